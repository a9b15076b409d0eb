/*
 * Every constructor applies the same setup, so buttons inflated from XML and built in code both
 * show their text as written instead of all caps.
 */
package lorvabex.utils.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button (regular typeface, text as written).
 */
public class CustomButton extends AppCompatButton {

    public CustomButton(Context context) {
        super(context);
        init();
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs after super has applied XML and style attributes, so it overrides any textAllCaps
        // set there.
        setAllCaps(false);
    }
}
