/*
 * Shows a modal loading dialog built from the progress_dialog_view layout, with translucent dark
 * backgrounds, a white title and a spinner tinted with the app's primary colour. Each show call
 * inflates a fresh view, creates a new Dialog and stores it in dialog, replacing any earlier
 * reference. Callers can close it through that field or through the returned Dialog.
 */
package lorvabex.utils.customView

import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater

import androidx.core.content.res.ResourcesCompat

import com.iw.wealthtracker.R

import kotlinx.android.synthetic.main.progress_dialog_view.view.*

class CustomProgressBar {
    // Assigned only in show, so reading it before the first show throws
    // UninitializedPropertyAccessException.
    lateinit var dialog: Dialog

    fun show(context: Context): Dialog {
        // Passes a null title, so the layout's own title text stays, and 0 as the image resource.
        return show(context, null, 0)
    }

    fun show(context: Context, title: CharSequence?, img: Int): Dialog {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val v = inflater.inflate(R.layout.progress_dialog_view, null)
        if (title != null) v.cp_title.text = title

        v.iv_progress.setImageResource(img)
        // These are ARGB colours with alpha: the outer background at 0x60 is more transparent than
        // the card at 0x70.
        v.cp_bg_view.setBackgroundColor(Color.parseColor("#60000000"))
        v.cp_cardview.setCardBackgroundColor(Color.parseColor("#70000000"))
        setColorFilter(
            v.cp_pbar.getIndeterminateDrawable(),
            ResourcesCompat.getColor(context.getResources(), R.color.colorPrimary, null)
        )
        // -1 is 0xFFFFFFFF, opaque white.
        v.cp_title.setTextColor(-1);
        dialog = Dialog(context, R.style.CustomProgressBarTheme)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(v)
        dialog.show()
        return dialog
    }

    fun setColorFilter(drawable: Drawable, color: Int) {
        // BlendModeColorFilter needs API 29 (Q), so older devices use the PorterDuff overload;
        // both tint with SRC_ATOP.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
