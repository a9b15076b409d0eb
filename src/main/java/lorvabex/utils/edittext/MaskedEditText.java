/*
 * Date field that rebuilds its whole text from the typed digits whenever it changes.
 * afterTextChanged strips every non-digit, lays the digits over mask with applyMask and writes the
 * result back, while formatting guards against the edit that write causes.
 */
package lorvabex.utils.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Date field that fills in its separators as the user types digits: "05012024" reads
 * "05-01-2024" (mask "##-##-####"). The mask can be changed with setMask.
 */
public class MaskedEditText extends AppCompatEditText {

    private String mask = "##-##-####";
    /**
     * True only while the watcher writes its own result, so the nested afterTextChanged that
     * replace fires returns at once instead of looping.
     */
    private boolean formatting;

    public MaskedEditText(Context context) {
        super(context);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String masked = applyMask(s.toString());
                // Replacing only on a difference leaves text that is already masked untouched.
                if (!masked.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), masked);
                    formatting = false;
                }
            }
        });
    }

    /**
     * Takes effect from the next edit; the current text is not reformatted.
     */
    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getMask() {
        return mask;
    }

    /** The digits without the separators. */
    public String getRawText() {
        return getText() == null ? "" : getText().toString().replaceAll("[^0-9]", "");
    }

    private String applyMask(String text) {
        // Each '#' takes the next digit and any other mask character is copied; the loop stops
        // when the digits run out, so "050" gives "05-0" and "05" gives "05" with no trailing '-'.
        // Digits beyond the mask's slots are dropped: nine digits keep the first eight.
        String digits = text.replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder();
        int d = 0;
        for (int i = 0; i < mask.length() && d < digits.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                out.append(digits.charAt(d++));
            } else {
                out.append(m);
            }
        }
        return out.toString();
    }
}
