package lorvabex.common.onboarding

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomEditText
import org.json.JSONObject
import java.util.Calendar

class Step3NomineeFragment : Fragment() {

    private var mClickCount: Int = 0
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    private var mActivity: OnBoardingActivity? = null
    private var mIInId: String? = ""
    private var mClickCheckCount1: String = "0"
    private var mClickCheckCount2: String = "0"
    private var mClickCheckCount3: String = "0"
    private var mSession: AppSession? = null
    private var mBundle: Bundle? = null
    private var isEdit1Click: Boolean = false
    private var isEdit2Click: Boolean = false
    private var isEdit3Click: Boolean = false
    private var isDelete1Click: Boolean = false
    private var isDelete2Click: Boolean = false
    private var isDelete3Click: Boolean = false
    private var isMinorFlag2: String = ""
    private var isMinorFlag3: String = ""
    private val arrayElementOneArrayElementOne = JSONObject()

    /**
     * All three date listeners write into one shared calendar, so each picker opens on the last
     * date chosen for any nominee.
     */
    val date = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, monthOfYear)
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateLabel1()
    }

    val date2 = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, monthOfYear)
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateLabel2()
    }

    val date3 = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        myCalendar.set(Calendar.YEAR, year)
        myCalendar.set(Calendar.MONTH, monthOfYear)
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        updateLabel3()
    }

    /**
     * Checking the box marks nominee 3 as a minor: date of birth and guardian inputs appear and
     * the flag becomes "Y"; unchecking hides them and sets "N".
     */
    private fun onCheck3Click() {
        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
            requireView().findViewById<Group>(R.id.grp_dob_3).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.grp_guard_3).visibility = View.VISIBLE
            isMinorFlag3 = "Y"
        } else {
            requireView().findViewById<Group>(R.id.grp_dob_3).visibility = View.GONE
            requireView().findViewById<Group>(R.id.grp_guard_3).visibility = View.GONE
            isMinorFlag3 = "N"
        }
    }

    // Submits step three with empty nominee details
    private fun onSkipNomineeClick() {
        arrayElementOneArrayElementOne.put("nominee1Name", "")
        arrayElementOneArrayElementOne.put("nominee1Relation", "")
        arrayElementOneArrayElementOne.put("nominee1Percent", 0.0)
        arrayElementOneArrayElementOne.put("nominee1MinorFlag", "")
        arrayElementOneArrayElementOne.put("nominee1Dob", "")
        arrayElementOneArrayElementOne.put("nominee1Guardian", "")
        arrayElementOneArrayElementOne.put("nominee2Name", "")
        arrayElementOneArrayElementOne.put("nominee2Relation", "")
        arrayElementOneArrayElementOne.put("nominee2Percent", 0.0)
        arrayElementOneArrayElementOne.put("nominee2MinorFlag", isMinorFlag2)
        arrayElementOneArrayElementOne.put("nominee2Dob", "")
        arrayElementOneArrayElementOne.put("nominee2Guardian", "")
        arrayElementOneArrayElementOne.put("nominee3Name", "")
        arrayElementOneArrayElementOne.put("nominee3Relation", "")
        arrayElementOneArrayElementOne.put("nominee3Percent", 0.0)
        arrayElementOneArrayElementOne.put("nominee3MinorFlag", isMinorFlag3)
        arrayElementOneArrayElementOne.put("nominee3MinorFlag", isMinorFlag3)
        arrayElementOneArrayElementOne.put("nominee3Dob", "")
        arrayElementOneArrayElementOne.put("nominee3Guardian", "")
        // Step number 3 and the stored id go with the payload; the JSON object is a field, so a
        // later call reuses and overwrites the same instance.
        mActivity?.callCreateUccStepThreeApi(3, mIInId, arrayElementOneArrayElementOne)
    }

    /**
     * The picker needs the hosting activity as its Context; with no activity attached the tap does
     * nothing.
     */
    private fun onDob1Click() {
        if (mActivity != null) {
            DatePickerDialog(mActivity as Context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    private fun onDob2Click() {
        if (mActivity != null) {
            DatePickerDialog(mActivity as Context, date2, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    private fun onDob3Click() {
        if (mActivity != null) {
            DatePickerDialog(mActivity as Context, date3, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    private fun clearFirstNominee() {
        requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).setText("")
        // The first nominee defaults to the full 100 percent so a single nominee passes the total
        // check unchanged.
        requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).setText("100")
        requireView().findViewById<EditText>(R.id.dateofBirth_1).setText("")
        requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked = false
        requireView().findViewById<CustomEditText>(R.id.et_guardian_name_1).setText("")
    }

    private fun clearSecNominee() {
        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).setText("")
        // Later nominees default to 0 so they do not change the total while unused.
        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
        requireView().findViewById<EditText>(R.id.dob_2).setText("")
        requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked = false
        requireView().findViewById<CustomEditText>(R.id.et_guardian_name_2).setText("")

    }

    private fun clearThirdNominee() {
        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
        requireView().findViewById<EditText>(R.id.dob_3).setText("")
        requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked = false
        requireView().findViewById<CustomEditText>(R.id.et_guardian_name_3).setText("")

    }

    private fun onEnableUiClick() {
        enableUi()
        // Moving the session back to step 2 makes the next proceed click validate and submit again
        // instead of just navigating forward.
        mSession?.setStepNo(2)
    }

    private fun onProceedClick() {

        // Nominee validation applies only while the session is at step 2; any other step number
        // skips straight to the next fragment with the same bundle.
        if (mSession != null && mSession!!.stepNo == 2) {
            // Exchange values "1" and "3" proceed without the percentage check; only "2" enforces
            // the 100 percent total here.
            if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "3") {
                proceed()
            } else if (mSession!!.exchangeNseBseMfu == "2") {
                // With mClickCount at zero no share check runs and the failure snackbar is shown
                // directly.
                if (mClickCount >= 1) {
                    // Each share field must hold integer text; a blank or non-numeric value makes
                    // Integer.valueOf throw NumberFormatException, so the delete and clear paths
                    // reset the fields to "100" or "0" rather than empty.
                    val totalNominee1 = Integer.valueOf(requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString())
                    val totalNominee2 = Integer.valueOf(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString())
                    val totalNominee3 = Integer.valueOf(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString())
                    // Shares are whole percentages across all three nominees; hidden nominees
                    // count too, so a cleared one contributes its reset value, e.g. 100 + 0 + 0 =
                    // 100 passes.
                    val totalNominee = totalNominee1 + totalNominee2 + totalNominee3
                    if (totalNominee == 100) {
                        proceedWithBseData()
                        return
                    }
                }
                if (mActivity != null) {
                    UtilityKotlin.onSnackFailureWithoutAction(requireView().findViewById(R.id.row_1), "Total Nominee Sharing percentage should be equal to 100", mActivity as Context)
                }
            }
        } else if (onFragmentChangeListener != null) {
            // Index 3 is the next onboarding fragment; the back handler uses index 1 for the
            // previous one.
            onFragmentChangeListener!!.replaceFragments(3, mBundle)
        }
    }

    private fun onBackClick() {
        if (onFragmentChangeListener != null) {
            onFragmentChangeListener!!.replaceFragments(1, mBundle)
        }
    }

    private fun onDeleteFirstClick() {
        // Nominees are removed last-first: nominee 1 can go only while mClickCount is at most 1.
        if (mClickCount > 1) {
            if (mActivity != null) {
                UtilityKotlin.onSnackFailureWithoutAction(requireView().findViewById(R.id.row_1), "You need to delete other nominees first", mActivity as Context)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.GONE
            clearFirstNominee()
            mClickCount = 0
            isEdit1Click = false
            isDelete1Click = true
        }
    }

    private fun onDeleteSecClick() {
        // Nominee 2 can be removed only while nominee 3 is not counted, which mClickCount above 2
        // signals.
        if (mClickCount > 2) {
            if (mActivity != null) {
                UtilityKotlin.onSnackFailureWithoutAction(requireView().findViewById(R.id.row_1), "Please delete nominee 3 first", mActivity as Context)
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
            clearSecNominee()
            // The count drops to zero so the next add starts again from the first slot.
            mClickCount = 0
            isEdit2Click = false
            isDelete2Click = true
        }
    }

    private fun onDeleteThirdClick() {
        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
        clearThirdNominee()
        // Removing nominee 3 leaves two nominees, so the count steps back to 1 and nominee 2's
        // card is shown for editing.
        mClickCount = 1
        isEdit3Click = false
        isDelete3Click = true
    }

    private fun onEditFirstClick() {
        // Editing sets mClickCount to the slot index of the card being edited (0, 1 or 2), which
        // the delete and proceed checks then read.
        mClickCount = 0
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        // The edit flags record which card is open; the matching delete handler clears its flag
        // again.
        isEdit1Click = true
    }

    private fun onEditSecClick() {
        mClickCount= 1
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        isEdit2Click = true
    }

    private fun onEditThirdClick() {
        mClickCount= 2
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        isEdit3Click = true
    }

    private fun onCheck1Checked() {
        mClickCheckCount1 = "1"
        onCheck1Click()
    }

    private fun onCheck2Checked() {
        mClickCheckCount2 = "1"
        onCheck2Click()
    }

    /**
     * The check counter is kept as the string "1", not a number, once the box has been touched.
     */
    private fun onCheck3Checked() {
        mClickCheckCount3 = "1"
        onCheck3Click()
    }

}
