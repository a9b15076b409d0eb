/*
 * Sets up an EditText for numeric PIN entry. Every constructor runs the same init step, so
 * instances inflated from XML behave the same as ones built in code.
 */
package lorvabex.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * OTP entry: up to 6 digits, spaced out and centred; getText() holds the digits typed.
 */
public class PinEntryView extends AppCompatEditText {

    public static final int DIGITS = 6;

    public PinEntryView(Context context) {
        super(context);
        init();
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // TYPE_CLASS_NUMBER with no variation flags brings up the digit keypad and allows neither
        // signs nor decimals.
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set in XML, so a maxLength there is overridden; pasted
        // text longer than six digits is cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        setGravity(Gravity.CENTER);
        // Letter spacing is measured in ems, so 0.5 adds half the text size between digits.
        setLetterSpacing(0.5f);
        setSingleLine(true);
    }
}
