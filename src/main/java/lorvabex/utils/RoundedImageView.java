/*
 * Clips the image to the largest circle that fits centred in the view. In a view that isn't
 * square, the areas outside the circle are left undrawn.
 */
package lorvabex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image clipped to a circle (profile photos).
 */
public class RoundedImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. a 200x120 view gives radius 60, centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The same Path is reused on every draw so onDraw allocates nothing; reset drops the
        // previous circle.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // save and restore bracket the clip, so drawing after super.onDraw on this canvas isn't
        // clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
