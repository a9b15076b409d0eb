/*
 * Keyboard helper that Java code can call as a static method through @JvmStatic; the focused-view
 * lookup falls back to a new View so it never passes a null view.
 */
package lorvabex.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object LorvaBexCommonUtils {

    /** Hides the soft keyboard from the focused view of the activity (or its window). */
    @JvmStatic
    fun hideKeyboard(context: Context, activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
