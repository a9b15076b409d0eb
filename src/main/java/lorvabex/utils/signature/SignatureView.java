/*
 * Finger-drawn signature kept as a single Path: onTouchEvent appends points, onDraw strokes the
 * path with paint, and getSignatureBitmap strokes the same path again onto a white bitmap of the
 * view's size. hasSignature turns true on the first touch and false only in clearCanvas, which
 * also empties the path.
 */
package lorvabex.utils.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Canvas the user signs on with a finger. getSignatureBitmap() gives the signature on white, or
 * null while nothing has been drawn; clearCanvas() wipes it.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean hasSignature;

    public SignatureView(Context context) {
        super(context);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // A second finger's down and up arrive as pointer actions carrying an index, which match
        // no case and are ignored; its moves still extend the stroke at the first pointer's
        // position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a new stroke inside the same path, so earlier strokes
                // stay.
                path.moveTo(x, y);
                hasSignature = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            // Other actions, such as ACTION_CANCEL, return false and trigger no redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void clearCanvas() {
        path.reset();
        hasSignature = false;
        invalidate();
    }

    public Bitmap getSignatureBitmap() {
        // Before layout the size is zero, and Bitmap.createBitmap rejects zero sizes, so null
        // comes back just as it does for an empty canvas.
        if (!hasSignature || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
