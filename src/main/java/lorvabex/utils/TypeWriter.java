/*
 * Reveals text by repeatedly posting one Runnable to a main-thread Handler; each run shows one
 * more leading character. animateText restarts from an empty view, and detaching from the window
 * cancels pending runs.
 */
package lorvabex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that types its text out one character at a time (animateText), one character every
 * setCharacterDelay milliseconds (150 unless set).
 */
public class TypeWriter extends AppCompatTextView {

    private CharSequence mText = "";
    private int mIndex;
    private long mDelay = 150;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // Trace for "abc": the runs show "", "a", "ab", "abc", so the first tick is blank;
            // after "abc" the index is 4, which exceeds the length 3, so posting stops.
            setText(mText.subSequence(0, mIndex++));
            if (mIndex <= mText.length()) {
                mHandler.postDelayed(characterAdder, mDelay);
            }
        }
    };

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeWriter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateText(CharSequence text) {
        mText = text == null ? "" : text;
        mIndex = 0;
        setText("");
        // Clearing pending runs first keeps a single chain going, so a call made mid-animation
        // restarts the text instead of interleaving two texts.
        mHandler.removeCallbacks(characterAdder);
        mHandler.postDelayed(characterAdder, mDelay);
    }

    public void setCharacterDelay(long millis) {
        // Takes effect from the next tick, because each run reads mDelay when it reposts.
        mDelay = millis;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Handler from holding and updating the view after it leaves the window.
        mHandler.removeCallbacks(characterAdder);
        super.onDetachedFromWindow();
    }
}
