/*
 * Image view with pinch zoom between MIN_SCALE and MAX_SCALE and one-finger panning while zoomed
 * in. The ScaleGestureDetector sees every touch first and applies zoom to drawMatrix in onScale,
 * while onTouchEvent pans the same matrix, so both gestures accumulate in one transform; scale
 * mirrors the zoom that matrix carries.
 */
package lorvabex.utils.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image the user can pinch to zoom (1x to 4x) and drag while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Total zoom applied so far, relative to the image before the first pinch; 1 means none, and
     * panning is allowed only above it.
     */
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamping and then dividing makes the matrix land exactly on a limit: at scale
                // 3.5 a factor of 1.5 would give 5.25, is cut to 4, and the matrix gets 4 / 3.5 ≈
                // 1.14.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(drawMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scale > MIN_SCALE) {
                    setScaleType(ScaleType.MATRIX);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // No panning mid-pinch, since onScale is already moving the image around the focus
                // point.
                if (scale > MIN_SCALE && !scaleDetector.isInProgress()) {
                    drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(drawMatrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the anchor moves to the finger still down, so the
                // next move does not jump by the distance between them.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Before the view leaves its layout scale type, the drawn matrix is copied into drawMatrix
        // so zooming continues from the image as shown.
        if (scaleDetector.isInProgress() && getScaleType() != ScaleType.MATRIX) {
            drawMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        // Always claims the event so the view keeps getting the rest of the gesture.
        return true;
    }
}
