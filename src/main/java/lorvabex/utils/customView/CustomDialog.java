/*
 * Builds a new Dialog on each showDialog call and keeps only the latest one in mDialog, which
 * dismiss acts on. Both buttons share one click listener: it closes the dialog first, then passes
 * the tapped view to the callback. The view's id tells the caller which button was tapped. The
 * layout must contain tvDialogTitle, tvDialogMessage, btDone and btCancel, because their lookups
 * are used without null checks.
 */
package lorvabex.utils.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.iw.wealthtracker.R;

/**
 * Two-button alert (layout dialog_custom_view). Either button closes the dialog and is passed to
 * DialogBtnCallBack; the confirm button has id btDone, the other btCancel.
 */
public class CustomDialog {

    public interface DialogBtnCallBack {
        void onDialogBtnClick(View v);
    }

    private final DialogBtnCallBack mCallBack;
    private Dialog mDialog;

    public CustomDialog(DialogBtnCallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * @param btnDone      text of the confirm button (btDone)
     * @param btnCancel    text of the other button (btCancel)
     * @param isCancelable whether back / an outside tap closes the dialog
     * @param showCancel   whether the second button is shown
     */
    public void showDialog(Activity activity, String title, String message, String btnDone, String btnCancel,
                           boolean isCancelable, boolean showCancel) {
        mDialog = new Dialog(activity);
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_view);
        mDialog.setCancelable(isCancelable);
        if (mDialog.getWindow() != null) {
            // The transparent window background lets the layout's own background show instead of
            // the default dialog frame.
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) mDialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) mDialog.findViewById(R.id.tvDialogMessage)).setText(message);
        Button done = mDialog.findViewById(R.id.btDone);
        Button cancel = mDialog.findViewById(R.id.btCancel);
        done.setText(btnDone);
        cancel.setText(btnCancel);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = v -> {
            // Dismissing before the callback means a callback that calls showDialog on this
            // instance again doesn't have its new dialog closed.
            dismiss();
            if (mCallBack != null) {
                mCallBack.onDialogBtnClick(v);
            }
        };
        done.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing when no dialog was shown or it is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
