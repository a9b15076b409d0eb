/*
 * Small UI helpers: a short toast, and a picker for past dates whose chosen day reaches a
 * caller-set callback as a Date at local midnight.
 */
package lorvabex.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.widget.Toast

import java.util.Calendar
import java.util.Date

object AppUtility {

    @JvmStatic
    fun showShortToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** A date picker opened on today and limited to dates up to today (dates of birth). */
    @JvmStatic
    fun getCurrentDateDialog(activity: Activity): CurrentDateDialog {
        return CurrentDateDialog(activity)
    }

    /**
     * Date picker whose listener gets the chosen day as a Date, and the dialog itself.
     */
    class CurrentDateDialog(private val activity: Activity) {
        /**
         * This is null until setListener is called, and a pick made before then is dropped.
         */
        private var listener: ((Date, DatePickerDialog) -> Unit)? = null

        fun setListener(listener: (Date, DatePickerDialog) -> Unit) {
            this.listener = listener
        }

        fun show() {
            val today = Calendar.getInstance()
            // lateinit lets the pick callback refer to its own dialog; the callback runs only
            // after show, by which point dialog is assigned.
            lateinit var dialog: DatePickerDialog
            dialog = DatePickerDialog(activity, { _, year, month, dayOfMonth ->
                val picked = Calendar.getInstance()
                // The picker's month is zero-based like Calendar's, so it passes through
                // unchanged; hours, minutes and seconds are zeroed in local time.
                picked.set(year, month, dayOfMonth, 0, 0, 0)
                picked.set(Calendar.MILLISECOND, 0)
                listener?.invoke(picked.time, dialog)
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
            // This is the current instant, so today can still be picked and later days cannot.
            dialog.datePicker.maxDate = today.timeInMillis
            dialog.show()
        }
    }
}
