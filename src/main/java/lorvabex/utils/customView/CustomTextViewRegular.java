/*
 * Text view fixed to the platform's plain default typeface: every constructor calls init after the
 * superclass has applied the XML attributes, so a bold textStyle or fontFamily from the layout is
 * overridden.
 */
package lorvabex.utils.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's regular typeface.
 */
public class CustomTextViewRegular extends AppCompatTextView {

    public CustomTextViewRegular(Context context) {
        super(context);
        init();
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTextViewRegular(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTypeface(Typeface.DEFAULT);
    }
}
