/*
 * Stand-in for Toasty (es.dmoury.toasty): styled toasts, here plain android.widget.Toast.
 */
package es.dmoury.toasty;

import android.content.Context;
import android.widget.Toast;

public final class Toasty {

    private Toasty() {
    }

    /**
     * A plain short toast, without Toasty's info icon and colouring.
     */
    public static Toast info(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
