package lorvabex.common.onboarding

import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.customView.CustomTextViewRegular

// Handlers that toggle the minor date-of-birth and guardian groups and that show or hide
// the nominee validation messages.
class Step3NomineeFragment : Fragment(){
    /**
     * Holds "Y" while the first minor checkbox is ticked and "N" otherwise. It starts at "N", so
     * it reads as not a minor until the box is toggled.
     */
    private var isMinorFlag1: String = "N"
    /**
     * Same "Y"/"N" meaning for the second nominee. It starts as an empty string, not "N", and
     * stays empty until onCheck2Click runs once, so anything reading it must handle "" as well as
     * "Y" and "N".
     */
    private var isMinorFlag2: String = ""

    /**
     * Keeps the second nominee's date-of-birth and guardian groups in step with cb_nominee_2. It
     * also records the choice in isMinorFlag2, so the flag only matches the screen after this
     * runs. view!! throws if it is called while the fragment has no view, that is before
     * onCreateView or after onDestroyView.
     */
    private fun onCheck2Click() {
        // A Group sets the visibility of every view it references, so one assignment shows or
        // hides the whole date-of-birth or guardian block.
        if (view!!.findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
            view!!.findViewById<Group>(R.id.grp_dob_2).visibility= View.VISIBLE
            view!!.findViewById<Group>(R.id.grp_guard_2).visibility=View.VISIBLE
            isMinorFlag2 = "Y"
        } else {
            // GONE rather than INVISIBLE, so the hidden minor fields give up their layout space
            // and the form below moves up.
            view!!.findViewById<Group>(R.id.grp_dob_2).visibility= View.GONE
            view!!.findViewById<Group>(R.id.grp_guard_2).visibility=View.GONE
            isMinorFlag2 = "N"
        }
    }
    /**
     * Same toggle for the first nominee, driven by cbMinor and the unnumbered grp_dob and
     * grp_guard groups. It sets isMinorFlag1.
     */
    private fun onCheck1Click() {
        if (view!!.findViewById<CheckBox>(R.id.cbMinor).isChecked) {
            view!!.findViewById<Group>(R.id.grp_dob).visibility=View.VISIBLE
            view!!.findViewById<Group>(R.id.grp_guard).visibility=View.VISIBLE
            isMinorFlag1 = "Y"
        } else {
            view!!.findViewById<Group>(R.id.grp_dob).visibility=View.GONE
            view!!.findViewById<Group>(R.id.grp_guard).visibility=View.GONE
            isMinorFlag1 = "N"
        }
    }
    /**
     * Shows the name error for the unnumbered nominee block and hides only that block's relation
     * error. It does not touch the numbered error views.
     */
    private fun onNomineeNameValidate() {
        // The text is set before the view is made visible, so the message is already in place when
        // it appears.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name).visibility = View.VISIBLE
        // INVISIBLE, not GONE, so the hidden error keeps its space and the layout does not jump
        // between messages.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel).visibility = View.INVISIBLE
    }

    /**
     * Mirror of onNomineeNameValidate: shows the relation error and hides the name error of the
     * same unnumbered block.
     */
    private fun onNomineeRelationValidate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name).visibility = View.INVISIBLE
    }


    /**
     * Shows the name error for nominee 1 and hides every other nominee, relation, percentage,
     * guardian and date-of-birth error across nominees 1 to 3, so at most one message is visible
     * at a time. A new error view added to the form has to be hidden here and in each sibling
     * validator, or an old message can stay on screen beside the new one.
     */
    private fun onNomineeName1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the relation error for nominee 1 and hides all other nominee errors, following the
     * same one-message rule as onNomineeName1Validate.
     */
    private fun onNomineeRelation1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the name error for nominee 2 and hides the rest. tv_err_nom_rel_2 is set INVISIBLE
     * twice, and the result is the same as setting it once.
     */
    private fun onNomineeName2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the relation error for nominee 2 and hides all the other nominee errors.
     */
    private fun onNomineeRelation2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the name error for nominee 3. The later INVISIBLE assignments never name
     * tv_err_nominee_3_name, so it stays visible, while tv_err_nom_rel_3 and tv_err_nominee_2_name
     * are each hidden twice.
     */
    private fun onNomineeName3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the relation error for nominee 3 and hides the others. tv_err_nom_rel_3 is not in the
     * hide list, so the message just shown is kept.
     */
    private fun onNomineeRelation3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Uses nominnee_per_error, the only validator here that shows that string, on nominee 1's
     * applicable field. The other nominee errors are cleared as in the sibling validators.
     */
    private fun onNomineeApplicable1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).text = resources.getString(
            R.string.nominnee_per_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.VISIBLE
        // The hide list omits tv_err_nominee_applicable_1, so the message made visible just above
        // stays on screen.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

}
