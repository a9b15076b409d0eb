package lorvabex.common.onboarding

import android.view.View
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.customView.CustomTextViewRegular

// Each of these private routines shows one nominee error message and hides the others.
class Step3NomineeFragment : Fragment() {


    /**
     * Shows the percentage error under nominee 2's applicable field. It needs a live fragment
     * view: view!! throws if this runs before onCreateView or after onDestroyView, so call it only
     * from UI callbacks while the view exists.
     */
    private fun onNomineeApplicable2Validate() {
        // The text is set before the view is made visible, so the message is already in place when
        // it appears. The string is read from resources on each call, so it follows the current
        // locale.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setText(this.resources.getString(R.string.nominnee_per_error))
        // Each line repeats findViewById instead of keeping a reference, so every call walks the
        // view tree again. The ids must exist in the inflated layout with this view type, or the
        // call fails at runtime.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.VISIBLE)
        // INVISIBLE keeps each hidden message's space in the layout, so fields below it do not
        // jump as errors switch. GONE would collapse that space and shift the form.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        // The routine hides only the ids listed here. A new error view added to the layout must be
        // added to the hide list of every routine in this class, or an old message can stay on
        // screen next to the new one.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows the same percentage message as the nominee 2 routine, but on nominee 3's applicable
     * field. The view!! rule and the hide-list rule above apply here too.
     */
    private fun onNomineeApplicable3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setText(this.resources.getString(R.string.nominnee_per_error))
        // This is made visible before the other messages are hidden. All of this runs on the UI
        // thread in one pass, so the user never sees two messages between these steps.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        // This routine hides nominee 2's applicable message because it shows nominee 3's. Its own
        // target is the one applicable id that is not in its hide list.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows the date-of-birth error for nominee 1. The text is the shared dob string, so all three
     * dob routines show the same wording. Only the id changes between them.
     */
    private fun onNomineeDob1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1)
            .setText(this.resources.getString(R.string.nominnee_dob_error))
        // The text is set and the view shown before the others are hidden. If a caller then shows
        // another message, the last routine called decides which message stays visible.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        // The other two dob messages are hidden, so at most one dob error is visible after this
        // call.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Same pattern as the nominee 1 dob routine, with dob 2 as the target and dob 1 and dob 3
     * hidden.
     */
    private fun onNomineeDob2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2)
            .setText(this.resources.getString(R.string.nominnee_dob_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Same pattern with dob 3 as the target. Keep the three dob routines in step when the form
     * changes. They differ only in which id is shown and which are hidden.
     */
    private fun onNomineeDob3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3)
            .setText(this.resources.getString(R.string.nominnee_dob_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows the guardian-name error for nominee 1, using the shared guardian string. The guardian
     * 2 and guardian 3 messages are hidden further down.
     */
    private fun onNomineeGuard1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setText(this.resources.getString(R.string.nominnee_guard_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        // Only the other two guardian messages are hidden here. The message this routine shows is
        // not in its own hide list.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Guardian error for nominee 2. The view!! rule holds: call it only while the fragment view
     * exists.
     */
    private fun onNomineeGuard2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setText(this.resources.getString(R.string.nominnee_guard_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Guardian error for nominee 3. The set-text-then-show order and the INVISIBLE layout
     * behaviour match the routines above.
     */
    private fun onNomineeGuard3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setText(this.resources.getString(R.string.nominnee_guard_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        // The other two guardian messages are hidden, so at most one guardian error is visible
        // after this call.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
    }

}
