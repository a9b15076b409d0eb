/*
 * Text field meant to sit inside a Material TextInputLayout; it adds no behaviour to
 * TextInputEditText, and each constructor forwards its arguments unchanged so both XML inflation
 * and creation in code work.
 */
package lorvabex.utils.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The app's text field inside a TextInputLayout.
 */
public class CustomTextInputEditText extends TextInputEditText {

    public CustomTextInputEditText(Context context) {
        super(context);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
