/*
 * As a Kotlin object, the single dialog reference is app-wide, so a dialog shown from one screen
 * is closed by a dismiss call from any screen.
 */
package lorvabex.utils

import android.app.Dialog
import android.content.Context

import lorvabex.utils.customView.CustomProgressBar

/**
 * One shared progress dialog: showDialog replaces any dialog still open, dismissDialog closes it
 * (and does nothing when none is open).
 */
object ProgressBarCommon {

    private var dialog: Dialog? = null

    @JvmStatic
    fun showDialog(context: Context) {
        dismissDialog()
        dialog = CustomProgressBar().show(context)
    }

    @JvmStatic
    fun dismissDialog() {
        // dismiss can throw once the dialog's window has gone; the exception is swallowed so the
        // reference below is still cleared.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
        dialog = null
    }
}
