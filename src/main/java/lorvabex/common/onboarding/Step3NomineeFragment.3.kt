package lorvabex.common.onboarding

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import es.dmoury.toasty.Toasty
import lorvabex.utils.AppSession
import lorvabex.utils.AppUtility
import kotlinx.android.synthetic.main.fragment_step_3_nominee.*
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat

class Step3NomineeFragment : Fragment() {
    private var mActivity: OnBoardingActivity? = null
    private var mClickCount = 0
    private var mSession: AppSession? = null
    private var mIInId: String = ""
    /**
     * The percentage sent for a single nominee on the "3" paths. It is never changed in this
     * class.
     */
    private var mNomineePercent : String ="100"
    /**
     * Collects the per-nominee objects under the keys "nominee1", "nominee2" and "nominee3". put()
     * replaces an existing key, so re-adding a nominee overwrites it rather than duplicating it.
     */
    private val arrayElementOneArrayElementOne = JSONObject()

    /**
     * The date watchers are empty; dates are set only through the picker dialogs.
     */
    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val mDateTextWatcher2: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val mDateTextWatcher3: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    private val arr1 = JSONArray()
    private val arr2 = JSONArray()
    private val arr3 = JSONArray()
    private var mUccNomineeData: JSONArray? = JSONArray()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not an OnBoardingActivity;
        // every step call below goes through this reference.
        mActivity = context as OnBoardingActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_step_3_nominee, container, false)
    }

    /**
     * Re-enables every nominee field and hides the summary edit icon. disableUi below does not
     * show the icon again.
     */
    private fun enableUi(){
        et_nominee_name.isEnabled =true
        et_nominee_relation.isEnabled =true
        et_nominee_name_1.isEnabled =true
        et_nominee_2_name.isEnabled =true
        et_nominee_3_name.isEnabled =true
        et_nominee_relation_1.isEnabled =true
        et_nominee_2_relation.isEnabled =true
        et_nominee_3_relation.isEnabled =true
        et_nominee_applicable_1.isEnabled =true
        et_nominee_2_applicable.isEnabled =true
        et_nominee_3_applicable.isEnabled =true
        dateofBirth_1.isEnabled =true
        dob_2.isEnabled =true
        dob_3.isEnabled =true
        et_guardian_name_1.isEnabled =true
        et_guardian_name_2.isEnabled =true
        et_guardian_name_3.isEnabled =true
        iv_nominee_form_edit.visibility =View.GONE
    }

    /**
     * Locks all nominee fields after a nominee is added, so earlier entries cannot change without
     * an edit action.
     */
    private fun disableUi(){
        et_nominee_name.isEnabled =false
        et_nominee_relation.isEnabled =false
        et_nominee_name_1.isEnabled =false
        et_nominee_2_name.isEnabled =false
        et_nominee_3_name.isEnabled =false
        et_nominee_relation_1.isEnabled =false
        et_nominee_2_relation.isEnabled =false
        et_nominee_3_relation.isEnabled =false
        et_nominee_applicable_1.isEnabled =false
        et_nominee_2_applicable.isEnabled =false
        et_nominee_3_applicable.isEnabled =false
        dateofBirth_1.isEnabled =false
        dob_2.isEnabled =false
        dob_3.isEnabled =false
        et_guardian_name_1.isEnabled =false
        et_guardian_name_2.isEnabled =false
        et_guardian_name_3.isEnabled =false
    }

    private fun proceed(){
        // exchangeNseBseMfu picks the step-three endpoint: "1" calls the Iin API, "2" the Ucc API,
        // and the CAN branch below takes the remaining value.
        if(mSession!!.exchangeNseBseMfu.equals("1")){
            when {
                et_nominee_name.text.toString() == "" -> {
                    onNomineeNameValidate()
                }
                et_nominee_relation.text.toString() == "" -> {
                    onNomineeRelationValidate()
                }
                else -> {
                    val nominee1 = JSONObject()
                    val nomineeDetails = JSONObject()
                    nominee1.put("name", et_nominee_name.text.toString().trim())
                    nominee1.put("relation", et_nominee_relation.text.toString().trim())
                    // A single nominee here always carries the full 100 percent, whatever is in
                    // mNomineePercent.
                    nominee1.put("percent", "100")
                    nomineeDetails.put("nominee1", nominee1)

                    if(mSession!!.exchangeNseBseMfu.equals("1")){
                        mActivity?.callCreateIiNStepThreeApi(3, mIInId, nomineeDetails)
                    }
                    else if(mSession!!.exchangeNseBseMfu.equals("2")){
                        mActivity?.callCreateUccStepThreeApi(3, mIInId, nomineeDetails)
                    }

                }
            }
        }
        else if(mSession!!.exchangeNseBseMfu.equals("3")){
            when {
                et_nominee_name.text.toString() == "" -> {
                    onNomineeNameValidate()
                }
                else -> {
                    val nominee1 = JSONObject()
                    val nomineeDetails = JSONObject()

                    if(mSession!!.exchangeNseBseMfu.equals("1")){
                        nominee1.put("name", et_nominee_name.text.toString().trim())
                        nominee1.put("relation", et_nominee_relation.text.toString().trim())
                        nominee1.put("percent", mNomineePercent.trim())
                        nomineeDetails.put("nominee1", nominee1)
                        mActivity?.callCreateIiNStepThreeApi(3, mIInId, nomineeDetails)
                    }
                    else if(mSession!!.exchangeNseBseMfu.equals("2")){
                        nominee1.put("name", et_nominee_name.text.toString().trim())
                        nominee1.put("relation", et_nominee_relation.text.toString().trim())
                        nominee1.put("percent", mNomineePercent.trim())
                        nomineeDetails.put("nominee1", nominee1)
                        mActivity?.callCreateUccStepThreeApi(3, mIInId, nomineeDetails)
                    }
                    else{
                        // The CAN payload is a JSONArray of objects keyed nomineeName/percentage.
                        // The Iin/Ucc payloads are objects keyed nominee1 with
                        // name/relation/percent.
                        val nomineeArray = JSONArray()
                        nominee1.put("nomineeName",et_nominee_name.text.toString().trim() )
                        nominee1.put("percentage", mNomineePercent.trim() )
                        nomineeArray.put(nominee1)
                        mActivity?.callCreateCanStepThreeApi(3, mIInId, nomineeArray)
                    }
                }
            }
        }
    }

    private fun proceedWithBseData(){
        // Counts 1 to 3 all send the same accumulated object. Any other count sends nothing.
        when (mClickCount) {
            1 -> {
                mActivity?.callCreateUccStepThreeApi(3, mIInId, arrayElementOneArrayElementOne)
            }
            2 -> {
                mActivity?.callCreateUccStepThreeApi(3, mIInId, arrayElementOneArrayElementOne)
            }
            3 -> {
                mActivity?.callCreateUccStepThreeApi(3, mIInId, arrayElementOneArrayElementOne)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The empty optional percentages are normalized to "0" so the sum below can parse them.
        if(et_nominee_2_applicable.text.toString() == ""){
            et_nominee_2_applicable.setText("0")
        }
        if(et_nominee_3_applicable.text.toString() == ""){
            et_nominee_3_applicable.setText("0")
        }

        // toInt() throws NumberFormatException on empty or non-numeric text, so the two defaults
        // above must run first. Field 1 gets no default and must already hold a number. For
        // example, 60 + 40 + 0 = 100 hides the add button once at least one nominee was added.
        if (mClickCount >= 1 && et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100) {
            btn_add.visibility = View.GONE
        }
        else {
            btn_add.visibility = View.VISIBLE
        }
    }
    private fun setListener() {
        // For exchange "2", Next is enabled only when at least one nominee was added and the three
        // percentages total exactly 100.
        if(mSession!!.exchangeNseBseMfu.equals("2")){
            if (mClickCount >= 1 && et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
        }

        btn_add.setOnClickListener {

            // mClickCount counts the nominee forms added so far and is capped at 3 here.
            if (mClickCount+1 <= 3) {
                when (mClickCount) {
                    0 -> {
                        if (cl_nominee_2.visibility == View.GONE) {
                            // The count is raised before onAddNominee_1 runs, so that method sees
                            // 1 and takes its mClickCount == 1 branch, not the 0 branch.
                            mClickCount += 1
                            onAddNominee_1()
                            // onResume() is called directly to recompute the add button's
                            // visibility from the new percentages.
                            onResume()
                        }
                    }
                    1 -> {
                        onAddNominee_2()
                        onResume()
                    }
                    2 -> {
                        onAddNominee_3()
                        onResume()
                    }
                    else -> {
                        btn_add.visibility = View.GONE
                    }
                }
            }
        }

        btn_skip_nominee.setOnClickListener {
            // The skip button only shows a toast; the actual skip is decided by
            // isNomineeOptionSkip when Next is pressed.
            AppUtility.showShortToast(requireActivity(),"Skip Nominee")
        }

        dateofBirth_1.addTextChangedListener(mDateTextWatcher)

        dateofBirth_1.setOnClickListener {
            val datePickerDialog = AppUtility.getCurrentDateDialog(requireActivity())
            datePickerDialog.setListener { date, _ ->
                val pattern = "dd-MMM-yyyy"
                // SimpleDateFormat uses the default locale, so the MMM month name depends on the
                // device language, for example 05-Jan-2000 in English.
                val simpleDateFormat = SimpleDateFormat(pattern)
                dateofBirth_1.setText(simpleDateFormat.format(date))
            }
            datePickerDialog.show()
        }

        dob_2.addTextChangedListener(mDateTextWatcher2)

        dob_2.setOnClickListener {
            val datePickerDialog = AppUtility.getCurrentDateDialog(requireActivity())
            datePickerDialog.setListener { date, _ ->
                val pattern = "dd-MMM-yyyy"
                val simpleDateFormat = SimpleDateFormat(pattern)
                dob_2.setText(simpleDateFormat.format(date))
            }
            datePickerDialog.show()
        }

        dob_3.addTextChangedListener(mDateTextWatcher3)

        dob_3.setOnClickListener {
            val datePickerDialog = AppUtility.getCurrentDateDialog(requireActivity())
            datePickerDialog.setListener { date, _ ->
                val pattern = "dd-MMM-yyyy"
                val simpleDateFormat = SimpleDateFormat(pattern)
                // The safe call skips setText if the synthetic view is no longer available when
                // the dialog returns.
                dob_3?.setText(simpleDateFormat.format(date))
            }
            datePickerDialog.show()
        }

        // The guardian name field is shown only while the minor checkbox is checked. Hiding it
        // does not clear the text.
        cbMinor.setOnClickListener {
            if (cbMinor.isChecked) {
                et_guardian_name_1.visibility = View.VISIBLE
            } else {
                et_guardian_name_1.visibility = View.GONE
            }
        }

        cb_nominee_2.setOnClickListener {
            if (cb_nominee_2.isChecked) {
                et_guardian_name_2.visibility = View.VISIBLE
            } else {
                et_guardian_name_2.visibility = View.GONE
            }
        }

        cb_nominee_3.setOnClickListener {
            if (cb_nominee_3.isChecked) {
                et_guardian_name_3.visibility = View.VISIBLE
            } else {
                et_guardian_name_3.visibility = View.GONE
            }
        }

        btn_next_nominee.setOnClickListener {
            when {
                et_nominee_name.text.toString() == "" -> {
                    onNomineeNameValidate()
                }
                et_nominee_relation.text.toString() == "" -> {
                    onNomineeRelationValidate()
                }
                else -> {
                    // For exchange "2", Next switches to the summary view instead of calling an
                    // API. Sending is done through the Ucc path.
                    if(mSession?.exchangeNseBseMfu.equals("2")){
                        nominee_form_1.visibility = View.GONE
                        nominee_form_2.visibility = View.GONE
                        nominee_form_3.visibility = View.GONE
                        ll_nominee_details.visibility = View.VISIBLE
                        btn_add.visibility = View.GONE

                        iv_nominee_form_edit.visibility = View.VISIBLE

                        // Only the most recently added nominee shows a delete icon, so deletions
                        // always go from last to first.
                        when (mClickCount) {
                            1 -> {
                                iv_edit_1.visibility = View.VISIBLE
                                iv_del_1.visibility = View.VISIBLE

                                iv_edit_2.visibility = View.GONE
                                iv_del_2.visibility = View.GONE

                                iv_edit_3.visibility = View.GONE
                                iv_del_3.visibility = View.GONE
                            }
                            2 -> {
                                iv_edit_1.visibility = View.VISIBLE
                                iv_del_1.visibility = View.GONE

                                iv_edit_2.visibility = View.VISIBLE
                                iv_del_2.visibility = View.VISIBLE

                                iv_edit_3.visibility = View.GONE
                                iv_del_3.visibility = View.GONE
                            }

                            3 -> {

                                iv_edit_1.visibility = View.VISIBLE
                                iv_del_1.visibility = View.GONE

                                iv_edit_2.visibility = View.VISIBLE
                                iv_del_2.visibility = View.GONE

                                iv_edit_3.visibility = View.VISIBLE
                                iv_del_3.visibility = View.VISIBLE
                            }
                        }
                    }
                    else if(mSession?.exchangeNseBseMfu.equals("3")){
                        // The !! throws NullPointerException if the session is null. A skipped
                        // nominee bypasses proceed() and goes straight to the open-account step.
                        if (!(mSession?.isNomineeOptionSkip!!)) {
                            proceed()
                        } else {
                            // The flag is cleared before navigating, so the open-account step is
                            // treated as not yet done.
                            AppSession.mIsOpenAccountStepDone = false
                            (activity as OnBoardingActivity).onBoardingOpenAccount()
                        }
                    }
                    else{
                        if (!(mSession?.isNomineeOptionSkip!!)) {
                            proceed()
                        } else {
                            AppSession.mIsOpenAccountStepDone = false
                            (activity as OnBoardingActivity).onBoardingOpenAccount()
                        }
                    }
                }
            }
        }

        iv_del_1.setOnClickListener {
            when (mClickCount) {
                3 -> {
                    et_nominee_3_name.setText("")
                    et_nominee_3_relation.setText("")
                    et_nominee_3_applicable.setText("")
                    ll_nominee_3.visibility = View.GONE

                    // Only the pass with i == 2 removes anything, and it removes the last element.
                    // The array must hold at least three entries for this to happen.
                    for(i in 0 until mUccNomineeData?.length()!!){
                        if(i == 2){
                            mUccNomineeData?.remove(mUccNomineeData?.length()!! -1)
                        }
                    }

                }
                2 -> {
                    et_nominee_2_name.setText("")
                    et_nominee_2_relation.setText("")
                    et_nominee_2_applicable.setText("")
                    ll_nominee_2.visibility = View.GONE
                    // A single remaining entry is dropped by replacing the array with a new empty
                    // one.
                    if(mUccNomineeData?.length()!! == 1){
                        mUccNomineeData = JSONArray()
                    }
                }
                1 -> {
                    et_nominee_name.setText("")
                    et_nominee_relation.setText("")
                    et_nominee_applicable_1.setText("")
                    // Deleting the first nominee hides the second nominee's row, not a row for the
                    // first.
                    ll_nominee_2.visibility = View.GONE
                }
            }

            // The count drops on every delete click, even when no case in the when above matched.
            mClickCount -= 1
            // The same 100 percent rule as in setListener decides whether Next is enabled after a
            // delete. Empty fields are reset to "0" only by the onResume() call below, which runs
            // after this sum.
            if ((et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100)) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
                btn_add.visibility = View.GONE
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
            onResume()
        }

        iv_del_2.setOnClickListener {
            when (mClickCount) {

                2 -> {
                    et_nominee_2_name.setText("")
                    et_nominee_2_relation.setText("")
                    et_nominee_2_applicable.setText("")
                    ll_nominee_2.visibility = View.GONE
                    // Deleting nominee 2 always discards the whole Ucc nominee array.
                    mUccNomineeData = JSONArray()

                }
            }

            mClickCount -= 1
            if ((et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100)) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
                btn_add.visibility = View.GONE
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
            onResume()
        }

        iv_del_3.setOnClickListener {
            when (mClickCount) {

                1 -> {
                    et_nominee_3_name.setText("")
                    et_nominee_3_relation.setText("")
                    et_nominee_3_applicable.setText("")
                    ll_nominee_3.visibility = View.GONE
                }
            }

            mClickCount -= 1
            if ((et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100)) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
                btn_add.visibility = View.GONE
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
            onResume()
        }

        iv_edit_1.setOnClickListener {
            ll_nominee_details.visibility = View.GONE
            iv_nominee_form_edit.visibility = View.GONE
            enableUi()
            iv_del_1.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            // With two or more nominees, editing nominee 1 reopens the later forms, and
            // onAddNominee_2/3 rebuild their entries.
            if (mClickCount >= 2) {
                nominee_form_1.visibility = View.GONE
                nominee_form_2.visibility = View.VISIBLE
                onAddNominee_2()
                if (mClickCount == 3) {
                    nominee_form_3.visibility = View.VISIBLE
                    onAddNominee_3()
                    onResume()
                }
            } else {
                nominee_form_1.visibility = View.VISIBLE
            }
        }

        iv_edit_2.setOnClickListener {
            ll_nominee_details.visibility = View.GONE
            iv_nominee_form_edit.visibility = View.GONE
            enableUi()
            iv_del_2.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            // Editing nominee 2 or 3 only reveals its form. Its JSON is rebuilt only by a later
            // add.
            nominee_form_2.visibility = View.VISIBLE
        }

        iv_edit_3.setOnClickListener {
            ll_nominee_details.visibility = View.GONE
            iv_nominee_form_edit.visibility = View.GONE
            enableUi()
            iv_del_3.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            nominee_form_3.visibility = View.VISIBLE
        }

        btn_prev_nominee.setOnClickListener {
            (activity as OnBoardingActivity).onBoardingPersonalHolding()
        }

        // Returns to the summary with every field enabled and the add button hidden.
        iv_nominee_form_edit.setOnClickListener {
            nominee_form_1.visibility = View.GONE
            nominee_form_2.visibility = View.GONE
            nominee_form_3.visibility = View.GONE
            ll_nominee_details.visibility = View.VISIBLE
            enableUi()
            btn_add.visibility = View.GONE

            // Unlike the Next handler, the case for 3 hides every delete icon.
            when (mClickCount) {
                1 -> {
                    iv_edit_1.visibility = View.VISIBLE
                    iv_del_1.visibility = View.VISIBLE

                    iv_edit_2.visibility = View.GONE
                    iv_del_2.visibility = View.GONE

                    iv_edit_3.visibility = View.GONE
                    iv_del_3.visibility = View.GONE
                }
                2 -> {
                    iv_edit_1.visibility = View.VISIBLE
                    iv_del_1.visibility = View.GONE

                    iv_edit_2.visibility = View.VISIBLE
                    iv_del_2.visibility = View.VISIBLE

                    iv_edit_3.visibility = View.GONE
                    iv_del_3.visibility = View.GONE
                }

                3 -> {

                    iv_edit_1.visibility = View.VISIBLE
                    iv_del_1.visibility = View.GONE

                    iv_edit_2.visibility = View.VISIBLE
                    iv_del_2.visibility = View.GONE

                    iv_edit_3.visibility = View.VISIBLE
                    iv_del_3.visibility = View.GONE
                }
            }

        }

    }

    private fun onAddNominee_1() {
        if (mClickCount == 0) {
            ll_nominee_2.visibility = View.VISIBLE
            disableUi()

            if(mSession?.exchangeNseBseMfu.equals(("2"))){

                // The form switches and the count rises only when the summary edit icon is hidden.
                // While in edit mode the count is left unchanged.
                if (!(iv_nominee_form_edit.visibility == View.VISIBLE)) {

                    nominee_form_2.visibility = View.VISIBLE
                    nominee_form_1.visibility = View.GONE
                    mClickCount += 1
                }

                val mNomineeDetailsObject_1 = JSONObject()

                mNomineeDetailsObject_1.put("nomineeName", et_nominee_name.text.toString().trim())
                mNomineeDetailsObject_1.put("relationship", et_nominee_relation.text.toString().trim())

                // arr1 keeps nominee 1's name and relationship. onAddNominee_2 later copies its
                // first element into arr2.
                arr1.put(mNomineeDetailsObject_1)
            }

            if(mSession?.exchangeNseBseMfu.equals(("1"))){
                val nominee2JsonObject = JSONObject()
                nominee2JsonObject.put("name", et_nominee_name_1.text.toString())
                nominee2JsonObject.put("dob", dateofBirth_1.text.toString())
                nominee2JsonObject.put("guardianname", et_guardian_name_1.text.toString())

                arrayElementOneArrayElementOne.put("nominee2", nominee2JsonObject)
            }

        } else if (mClickCount == 1) {
            // Clears nominee 2's entry fields before the count advances to the next nominee.
            et_nominee_name_1.setText("")
            et_nominee_relation.text.clear()
            et_nominee_applicable_1.text?.clear()

            mClickCount += 1
            onResume()
            val nominee2JsonObject = JSONObject()
            nominee2JsonObject.put("name", et_nominee_2_name.text.toString())
            nominee2JsonObject.put("dob", dob_2.text.toString())
            nominee2JsonObject.put("guardianname", et_guardian_name_2.text.toString())

            // The key "nominee3" is filled from the second nominee's fields.
            arrayElementOneArrayElementOne.put("nominee3", nominee2JsonObject)


            onAddNominee_2()
        } else {
            mClickCount += 1
        }
    }

    private fun onAddNominee_2() {

        var mNomineeDetailsObject_3: JSONObject? = null
        // Nominee 2's details go into arr2 only when exactly two nominees exist.
        if(mClickCount == 2){
            mNomineeDetailsObject_3 =  JSONObject()
            mNomineeDetailsObject_3.put("nomineeName", et_nominee_2_name.text.toString().trim())
            mNomineeDetailsObject_3.put("relationship", et_nominee_2_relation.text.toString().trim())
            mNomineeDetailsObject_3.put("percent", et_nominee_2_applicable.text.toString().trim())

            arr2.put(mNomineeDetailsObject_3)
        }

        // If arr1 is empty, an empty object is appended so arr2 still gains one element per call.
        var mNomineeDetailsObject_1: JSONObject? =  JSONObject()

        if(arr1.length() > 0){
            // arr2 then holds the same JSONObject instance as arr1, so later percent writes
            // through arr2 also show in arr1.
            mNomineeDetailsObject_1 = arr1.getJSONObject(0)
        }

        arr2.put(mNomineeDetailsObject_1)


        // In edit mode the third form is not opened and the count does not advance.
        if (!(iv_nominee_form_edit.visibility == View.VISIBLE)) {
            nominee_form_3.visibility = View.VISIBLE
            mClickCount += 1

            if(mSession?.exchangeNseBseMfu.equals(("1"))){
                val nominee3JsonObject = JSONObject()
                nominee3JsonObject.put("name", et_nominee_name_1.text.toString())
                nominee3JsonObject.put("dob", dateofBirth_1.text.toString())
                nominee3JsonObject.put("guardianname", et_guardian_name_1.text.toString())

                // The key "nominee1" is rebuilt from the first nominee's fields.
                arrayElementOneArrayElementOne.put("nominee1", nominee3JsonObject)
            }
        }
    }

    private fun onAddNominee_3() {
        // arr2's length decides which percentages are written. Index 0 gets field 1's percentage
        // and index 1 gets nominee 2's.
        if(arr2.length() == 2){
            // These writes change the objects in place inside arr2 without adding elements.
            arr2.getJSONObject(0).put("percent", et_nominee_applicable_1.text.toString().trim())

            arr2.getJSONObject(1).put("percent", et_nominee_2_applicable.text.toString().trim())

            var mNomineeDetailsObject_3: JSONObject? = null
            if(mClickCount == 2){
                mNomineeDetailsObject_3 =  JSONObject()
                mNomineeDetailsObject_3.put("nomineeName", et_nominee_2_name.text.toString().trim())
                mNomineeDetailsObject_3.put("relationship", et_nominee_2_relation.text.toString().trim())
                mNomineeDetailsObject_3.put("percent", et_nominee_2_applicable.text.toString().trim())

                arr3.put(mNomineeDetailsObject_3)
            }
        }
        else if(arr2.length() == 3){
            arr2.getJSONObject(0).put("percent", et_nominee_applicable_1.text.toString().trim())

            arr2.getJSONObject(1).put("percent", et_nominee_2_applicable.text.toString().trim())

            val mNomineeDetailsObject_3: JSONObject?
            if(mClickCount == 2){
                mNomineeDetailsObject_3 =  JSONObject()
                mNomineeDetailsObject_3.put("nomineeName", et_nominee_2_name.text.toString().trim())
                mNomineeDetailsObject_3.put("relationship", et_nominee_2_relation.text.toString().trim())
                mNomineeDetailsObject_3.put("percent", et_nominee_2_applicable.text.toString().trim())

                arr3.put(mNomineeDetailsObject_3)
            }

            val mNomineeDetailsObject_4: JSONObject?
            if(mClickCount == 3){
                mNomineeDetailsObject_4 =  JSONObject()
                mNomineeDetailsObject_4.put("nomineeName", et_nominee_3_name.text.toString())
                mNomineeDetailsObject_4.put("relationship", et_nominee_3_relation.text.toString())
                mNomineeDetailsObject_4.put("percent", et_nominee_3_applicable.text.toString())

                arr3.put(mNomineeDetailsObject_4)
            }
        }

        // Advances the count only outside edit mode, as in onAddNominee_2.
        if (!(iv_nominee_form_edit.visibility == View.VISIBLE)) {
            mClickCount += 1
        }
    }

    private fun onNomineeNameValidate() {
        // Shown when the name is empty; it blocks the step until a name is entered.
        Toasty.info(requireContext(), getString(R.string.msg_enter_nominee_name_validation)).show()
    }

    private fun onNomineeRelationValidate() {
        // Shown when the relation is empty; the name check above always runs first.
        Toasty.info(requireContext(), getString(R.string.msg_enter_nominee_relation_validation))
            .show()
    }




}
