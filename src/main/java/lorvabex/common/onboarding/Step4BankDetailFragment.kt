/*
 * Collects a user's bank account during onboarding and sends it to the host activity as JSON. The
 * branch taken depends on mSession.exchangeNseBseMfu ("1", "2" or "3"), which picks the spinner
 * labels, the visible groups, the id sent with the data, the payload keys and the activity method
 * called. Saved values are prefilled from the "result" JSON in the fragment arguments. An
 * 11-character IFSC triggers a detail lookup that fills the bank panel and the bank code, MICR and
 * name fields. The Next button submits only when mSession.stepNo is 3; otherwise the form stays
 * read-only and the fragment simply moves on.
 */
package lorvabex.common.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomTextViewRegular
import lorvabex.utils.edittext.MaskedEditText

import java.nio.charset.Charset
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_bank_detail.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Expects to be attached to an OnBoardingActivity, because most methods dereference mSession with
 * !! and submit through mActivity.
 */
class Step4BankDetailFragment : Fragment() {
    private var mContext: Context? = null
    private var mActivity: OnBoardingActivity? = null
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    var mSession: AppSession? = null
    /**
     * Account type code sent with the bank. It starts at "SB" and is replaced by the account
     * spinner listener or by the saved "accType" in mode "3".
     */
    var accountTypeCode:String = "SB"
    /**
     * Proof code sent only in the mode "3" payload. The start value "14" is the code the proof
     * listener gives "Latest Bank Passbook".
     */
    var proofTypeSelectedCode:String = "14"
    /**
     * Sent as "bankCode". It is overwritten by BANKCODE from the IFSC lookup or by the code of the
     * bank picked in the dropdown, whichever happens last.
     */
    private var mBankCode: String = "162"
    private var mAppId: String = ""
    /**
     * Id passed to the step-four API. Depending on the mode it is read from "iinid", "uccid" or
     * "canid".
     */
    private var mIInId: String = ""
    private var mBundle: Bundle? = null
    private var mDomainName:String = ""
    /**
     * "Y" while cb_uc is checked and "N" otherwise. It is sent only in the mandate payloads.
     */
    private var uc:String = "Y"
    /**
     * Set to "Y" or "N" by the mandate radio group. It decides which submit path the Next button
     * takes.
     */
    private var mCreateMandate: String = "N"
    /**
     * Label of the chosen account type. Only the mode "2" payloads carry it.
     */
    private var mAccLabelType : String = "Saving"
    private var mCreateMandateLabel:String = "No"
    /**
     * Index of the bank last picked from the dropdown, or -1 if none has been picked.
     */
    private var mPosScheme:Int = -1
    private var mToDate : String? = null
    private var mStepNoToProceed = 0
    /**
     * Parallel arrays filled by callBankMasterApi. Index i of each describes the same bank, and
     * setBanksList looks up both by that index.
     */
    private var mBankCodeArray : Array<String?>? = null
    private var mBankNameArray : Array<String?>? = null
    /**
     * MICR returned by the IFSC lookup. Only the mode "3" payload without a mandate sends it.
     */
    private var mMiCrCode :String = ""
    private var mBankName : String = ""


    private lateinit var accType : Array<String>
    private lateinit var proofType : Array<String>

    private lateinit var accTypeCode : Array<String>
    private lateinit var proofTypeCode : Array<String>

    /**
     * Wires up the activity, session and fragment-change listener only when the host is an
     * OnBoardingActivity. With any other host these fields stay null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(mActivity!!)
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }


    var mRequestCount = 0

    /**
     * Shows the bank detail panel and copies BANK, BRANCH, ADDRESS and CITY from the IFSC lookup
     * result. A field that is empty or the text "null" (any case) leaves the earlier view text in
     * place. BANK also fills et_bank_bse, the bank name field submitted in mode "2".
     */
    private fun initiateUiBankDetail(mJsonViewData: JSONObject) {
        content_bank_detail.visibility = View.VISIBLE

        if (!TextUtils.isEmpty(mJsonViewData.optString("BANK")) && !mJsonViewData.optString("BANK").equals("null", true)) {
            tv_bank.text = mJsonViewData.optString("BANK")
            et_bank_bse.setText(mJsonViewData.optString("BANK"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("BRANCH")) && !mJsonViewData.optString("BRANCH").equals("null", true)) {
            tv_branch.text = mJsonViewData.optString("BRANCH")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("ADDRESS")) && !mJsonViewData.optString("ADDRESS").equals("null", true)) {
            tv_address.text = mJsonViewData.optString("ADDRESS")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("CITY")) && !mJsonViewData.optString("CITY").equals("null", true)) {
            tv_bank_city.text = mJsonViewData.optString("CITY")
        }
    }

    /**
     * Reads the fragment arguments and prefills the form for the current mode. It then applies the
     * fields shared by all modes.
     */
    private fun getDataFromBundle() {
        mBundle = arguments
        val json = JSONObject(mBundle?.getString("result"))
        // Kotlin's toString on a null String? gives the text "null", so a missing argument becomes
        // "null" rather than an empty string.
        mDomainName = arguments?.getString("domain_name").toString()
        // Kept in mStepNoToProceed; navigation is driven by mSession.stepNo, not by this value.
        mStepNoToProceed = json.optInt("stepNo")
        mAppId = mBundle?.getString("appid").toString()

        // In mode "1" the id always comes from the "iinid" argument. A saved "ifscCode1" is set
        // into et_ifs_code, which fires textWatcher and can start a bank lookup.
        if (mSession!!.exchangeNseBseMfu == "1") {
            grp_create_men_date_toggle.visibility = View.GONE
            mIInId = mBundle?.getString("iinid").toString()
            if (!TextUtils.isEmpty(json.optString("ifscCode1")) && !json.optString("ifscCode1").equals("null",true)) {
                et_ifs_code.setText(json.optString("ifscCode1"))
            }
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            grp_create_men_date_toggle.visibility = View.GONE
            // In mode "2" a "uccid" key in the result wins over the "iinid" argument, even when
            // its value is empty.
            mIInId = if(json.has("uccid")){
                json.optString("uccid")
            }else{
                mBundle?.getString("iinid").toString()
            }
            if (!TextUtils.isEmpty(json.optString("ifscCode1")) && !json.optString("ifscCode1").equals("null",true)) {
                et_ifs_code.setText(json.optString("ifscCode1"))
            }
        } else if (mSession!!.exchangeNseBseMfu == "3") {
            grp_create_men_date_toggle.visibility = View.GONE
            mIInId = if(json.has("canid")){
                json.optString("canid")
            }else{
                mBundle?.getString("iinid").toString()
            }
            // In mode "3" saved banks arrive as a "banks" array, and the form is filled from
            // whichever object the loop leaves in jsonObj.
            val bankArray = json.optJSONArray("banks")
            var jsonObj = JSONObject()
            if (bankArray != null) {
                // The form is pre-filled from the last bank in the list
                for (i in 0 until bankArray.length()) {
                    jsonObj = bankArray.getJSONObject(i)
                }

                if (!TextUtils.isEmpty(jsonObj.optString("ifscCode")) && !jsonObj.optString("ifscCode").equals("null",true)) {
                    et_ifs_code.setText(jsonObj.optString("ifscCode"))
                }
                if (!TextUtils.isEmpty(jsonObj.optString("accNo")) && !jsonObj.optString("accNo").equals("null",true)) {
                    et_account_number.setText(jsonObj.optString("accNo"))
                }
                if (!TextUtils.isEmpty(jsonObj.optString("micrCode")) && !jsonObj.optString("micrCode").equals("null",true)) {
                    et_micr_code.setText(jsonObj.optString("micrCode"))
                }
                if (!TextUtils.isEmpty(jsonObj.optString("bankName")) && !jsonObj.optString("bankName").equals("null",true)) {
                    et_bank_spinner.setText(jsonObj.optString("bankName"))
                }
                if (!TextUtils.isEmpty(jsonObj.optString("proof")) && !jsonObj.optString("proof").equals("null",true)) {
                    proofTypeSelectedCode = jsonObj.optString("proof")
                    // Maps the saved proof code to a spinner position. For example, "77" selects
                    // index 2. An unknown code leaves the spinner as it was while still keeping
                    // the code in proofTypeSelectedCode.
                    when (proofTypeSelectedCode) {
                        "14" -> { et_proof_spinner.setSelection(0) }
                        "15" -> { et_proof_spinner.setSelection(1) }
                        "77" -> { et_proof_spinner.setSelection(2) }
                        "78" -> { et_proof_spinner.setSelection(3) }
                    }
                }
                if (!TextUtils.isEmpty(jsonObj.optString("accType")) && !jsonObj.optString("accType").equals("null",true)) {
                    accountTypeCode = jsonObj.optString("accType")
                    // Only "SB" and "CA" move the spinner. Any other saved code is kept but shown
                    // as whatever is already selected.
                    if(accountTypeCode == "SB"){
                        et_spinner.setSelection(0)
                    }else if(accountTypeCode == "CA"){
                        et_spinner.setSelection(1)
                    }
                }
            }
        }
        // Runs for every mode after the mode-specific prefill. A non-empty "accountNo1" therefore
        // replaces an account number taken from the mode "3" banks array.
        initiateUiDataViaBundle(json)
    }

    /**
     * Applies the flat "...1"/"...2" keys of the saved result to the form, skipping empty values
     * and the text "null". A saved "bankName1" also reveals the bank detail panel.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        if (!TextUtils.isEmpty(mJsonViewData.optString("accountNo1")) && !mJsonViewData.optString("accountNo1").equals("null",true)) {
            et_account_number.setText(mJsonViewData.optString("accountNo1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("bankName1")) && !mJsonViewData.optString("bankName1").equals("null",true)) {
            tv_bank.text = mJsonViewData.optString("bankName1")
            content_bank_detail.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("branchName1")) && !mJsonViewData.optString("branchName1").equals("null",true)) {
            tv_branch.text = mJsonViewData.optString("branchName1")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("bankAddr1")) && !mJsonViewData.optString("bankAddr1").equals("null",true)) {
            tv_address.text = mJsonViewData.optString("bankAddr1")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("investorName")) && !mJsonViewData.optString("investorName").equals("null",true)) {
            et_first_holder_name.setText(mJsonViewData.optString("investorName"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("bankHolderName1")) && !mJsonViewData.optString("bankHolderName1").equals("null",true)) {
            et_second_holder_name.setText(mJsonViewData.optString("bankHolderName1"))
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("bankHolderName2")) && !mJsonViewData.optString("bankHolderName2").equals("null",true)) {
            et_three_holder_name.setText(mJsonViewData.optString("bankHolderName2"))
        }
    }

    /**
     * Loads the label and code arrays for the current mode into the lateinit fields. These must be
     * set before setAccountType and setProofType read them. It also fills the start and end date
     * fields.
     */
    private fun initializer() {
        if(mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2"){
            accType = resources.getStringArray(R.array.account_type)
            accTypeCode = resources.getStringArray(R.array.account_type_code)
        }else{
            accType = resources.getStringArray(R.array.account_type_mfu)
            accTypeCode = resources.getStringArray(R.array.account_type_code_mfu)
        }
        proofType = resources.getStringArray(R.array.proof_mfu)
        proofTypeCode = resources.getStringArray(R.array.proof_code_mfu)

        // Both spinner adapters built here are replaced right after by setAccountType and
        // setProofType, which also attach the selection listeners.
        val accPosAdapter = this.mContext?.let { ArrayAdapter<String>(it, R.layout.simple_spinner_item, accType) }
        accPosAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_item)
        et_spinner.adapter = accPosAdapter

        val proofAdapter = this.mContext?.let { ArrayAdapter<String>(it, R.layout.simple_spinner_item, proofType) }
        proofAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_item)
        et_proof_spinner.adapter = proofAdapter

        // The end date is today's day and month with the year 2099. On day 5 of month 3, "5" is
        // padded to "05" and the text becomes "05032099".
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val month = SimpleDateFormat("MM").format(Date())

        var day1 = day.toString()
        var month1 = month.toString()

        if (day1.length == 1) day1=("0$day1");
        if (month1.length == 1) month1=("0$month1");

        mToDate = day1 + month1 + "2099"
        et_end_date.setText(mToDate)

        // The start date uses the same dd-MM-yyyy pattern that compareDates and the submit paths
        // parse. The field is never enabled, so this value is what gets sent.
        val sdf: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

        val currentDate: String = sdf.format(Date())
        et_start_date.setText(currentDate)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bank_detail, container, false)

    }

    /**
     * The call order matters. initializer must set the lateinit arrays before the spinner setup
     * reads them. setListener attaches the IFSC watcher before getDataFromBundle sets the saved
     * IFSC, so the prefill can trigger a lookup. mDomainName is assigned in getDataFromBundle just
     * before that setText.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializer()
        setAccountType()
        setProofType()
        setListener()
        getDataFromBundle()

        // Modes "1" and "3" load the bank dropdown and show grp_nse_bank. Mode "2" skips the load
        // and shows grp_bse_bank instead.
        if(mSession!!.exchangeNseBseMfu == "1"){
            callBankMasterApi()
            grp_nse_bank.visibility = View.VISIBLE
            grp_bse_bank.visibility = View.GONE
        }else if(mSession!!.exchangeNseBseMfu == "2"){
            grp_nse_bank.visibility = View.GONE
            grp_bse_bank.visibility = View.VISIBLE
        }else if(mSession!!.exchangeNseBseMfu == "3"){
            callBankMasterApi()
            grp_nse_bank.visibility = View.VISIBLE
            grp_bse_bank.visibility = View.GONE
        }

        if(mSession!!.exchangeNseBseMfu == "3"){
            grp_mfu_proof.visibility = View.VISIBLE
        }else{
            grp_mfu_proof.visibility = View.GONE
        }

        // Step 3 is the step where this form is edited. At any other step the fields are locked
        // and the edit icon is offered to unlock them.
        if (mSession?.stepNo != 3) {
            disableUi()
            iv_bank_form_edit.visibility = View.VISIBLE
        } else {
            enableUi()
            iv_bank_form_edit.visibility = View.GONE
        }
    }

    /**
     * Installs the account type adapter and a listener that turns the selected label into
     * accountTypeCode and mAccLabelType.
     */
    private fun setAccountType() {
        val accAdapter = this.mContext?.let { ArrayAdapter<String>(it, R.layout.simple_spinner_item, accType) }
        accAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        et_spinner.adapter = accAdapter
        et_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                val selectedLabel : String = et_spinner.selectedItem.toString()

                // Labels are compared case-insensitively. In modes "1" and "2", "Savings" gives
                // "SB" and "Current" gives "CB". Otherwise "Saving Account" gives "SB" and
                // "Current Account" gives "CA". A label outside these leaves both fields as they
                // were.
                if(mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2"){
                    if(selectedLabel.equals("Savings",true)){
                        accountTypeCode = "SB"
                        mAccLabelType = "Savings"
                    }else if(selectedLabel.equals("Current",true)){
                        accountTypeCode = "CB"
                        mAccLabelType = "Current"
                    }
                }else{
                    if(selectedLabel.equals("Saving Account",true)){
                        accountTypeCode = "SB"
                        mAccLabelType = "Saving Account"
                    }else if(selectedLabel.equals("Current Account",true)){
                        accountTypeCode = "CA"
                        mAccLabelType = "Current Account"
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    /**
     * Installs the proof adapter and a listener that maps the selected label to its code. The
     * pairs are Passbook 14, Statement 15, Cheque Copy 77 and Bank Letter 78.
     */
    private fun setProofType() {
        val accAdapter = this.mContext?.let { ArrayAdapter<String>(it, R.layout.simple_spinner_item, proofType) }
        accAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        et_proof_spinner.adapter = accAdapter
        et_proof_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                val selectedLabel : String = et_proof_spinner.selectedItem.toString()
                if(selectedLabel.equals("Latest Bank Passbook",true)){
                    proofTypeSelectedCode = "14"
                }else if(selectedLabel.equals("Latest Bank Account Statement",true)){
                    proofTypeSelectedCode = "15"
                }else if(selectedLabel.equals("Cheque Copy",true)){
                    proofTypeSelectedCode = "77"
                }else if(selectedLabel.equals("Bank Letter",true)){
                    proofTypeSelectedCode = "78"
                }

            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Watches the IFSC field after each edit. At exactly 11 characters it requests bank details;
     * at any other length it hides the bank detail panel. Each edit that leaves the length at 11
     * starts a new request.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (et_ifs_code.text.toString().length == 11) {
                callBankDetailApi(et_ifs_code.text.toString())
            }else{
                content_bank_detail.visibility = View.GONE
            }
        }
    }

    /**
     * Each of these validators sets its own error text and shows it while hiding the other errors,
     * so at most one error is visible after a submit.
     */
    private fun onIFSCValidate(){
        tv_err_ifs.text = resources.getString(R.string.personal_details_error_empty_ifsc)
        tv_err_ifs.visibility = View.VISIBLE
        tv_err_acc_no.visibility = View.INVISIBLE
        tv_error_amount.visibility = View.INVISIBLE
        tv_error_amount.visibility = View.INVISIBLE
        tv_error_end_date.visibility = View.INVISIBLE
    }

    private fun onIFSCLengthValidate(){
        tv_err_ifs.text = resources.getString(R.string.personal_details_error_invalid_ifsc)
        tv_err_ifs.visibility = View.VISIBLE
        tv_err_acc_no.visibility = View.INVISIBLE
        tv_error_amount.visibility = View.INVISIBLE
        tv_error_end_date.visibility = View.INVISIBLE
    }

    private fun onAccNoValidate(){
        tv_err_acc_no.text = resources.getString(R.string.error_empty_acc_no)
        tv_err_acc_no.visibility = View.VISIBLE
        tv_err_ifs.visibility = View.INVISIBLE
        tv_error_amount.visibility = View.INVISIBLE
        tv_error_end_date.visibility = View.INVISIBLE
    }

    private fun onAmountValidate(){
        tv_error_amount.text = resources.getString(R.string.error_empty_amount)
        tv_error_amount.visibility = View.VISIBLE
        tv_err_ifs.visibility = View.INVISIBLE
        tv_err_acc_no.visibility = View.INVISIBLE
        tv_error_end_date.visibility = View.INVISIBLE
    }

    private fun onEndDateValidate(){
        tv_error_end_date.text = resources.getString(R.string.empty_end_date)
        tv_error_end_date.visibility = View.VISIBLE
        tv_err_ifs.visibility = View.INVISIBLE
        tv_err_acc_no.visibility = View.INVISIBLE
        tv_error_amount.visibility = View.INVISIBLE
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure: IFSC empty, IFSC not 11
     * characters, account number empty, amount empty or "0", then end date empty while cb_uc is
     * unchecked. When all checks pass, it builds the "bank1" object with mandate fields for mode
     * "1" or "2".
     */
    private fun proceedWithMandateData(){
        if (et_ifs_code.text.toString() == "") {
            onIFSCValidate()
        } else if (et_ifs_code.text.toString().length != 11) {
            onIFSCLengthValidate()
        } else if (et_account_number.text.toString() == "") {
            onAccNoValidate()
        } else if (et_amount.text.toString() == "" || et_amount.text.toString() == "0") {
            onAmountValidate()
        } else if (!cb_uc.isChecked && et_end_date.text.toString() == ""
        ) {
            onEndDateValidate()
        } else {
            // In mode "1" the bank name, branch and address come from the lookup panel text views.
            // The code comes from mBankCode, and the proof text is fixed.
            if (mSession!!.exchangeNseBseMfu == "1") {
                val mJsonObject = JSONObject()
                val bank1 = JSONObject()
                bank1.put("accountType", accountTypeCode)
                bank1.put("accountNo", et_account_number.text.toString().trim())
                bank1.put("defaultBankFlag", "Y")
                bank1.put("bankName", tv_bank.text.toString().trim())
                bank1.put("ifscCode", et_ifs_code.text.toString().trim())
                bank1.put("bankCode", mBankCode)
                bank1.put("branchName", tv_branch.text.toString().trim())
                bank1.put("bankAddr", tv_address.text.toString().trim())
                bank1.put("proofOfAccount", "Original cancelled cheque")
                bank1.put("createMandate", mCreateMandate)
                bank1.put("uc",uc)
                bank1.put("bankHolderName",et_first_holder_name.text.toString().trim())
                bank1.put("amount",et_amount.text)
                bank1.put("bankHolderName1",et_second_holder_name.text.toString().trim())
                bank1.put("bankHolderName2",et_three_holder_name.text.toString().trim())

                val startDate = et_start_date.text.toString()
                val endDate   = et_end_date.text.toString()

                // Dates go from dd-MM-yyyy to yyyy-MM-dd, for example "05-03-2099" to
                // "2099-03-05".
                val inputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
                val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")

                val amodifiedStartDate: Date
                val amodifiedEndDate: Date
                try {
                    amodifiedStartDate = inputFormat.parse(startDate)
                    amodifiedEndDate = inputFormat.parse(endDate)
                } catch (e: ParseException) {
                    onEndDateValidate()
                    return
                }

                val outstartDate = outputFormat.format(amodifiedStartDate)
                val outendDate = outputFormat.format(amodifiedEndDate)

                bank1.put("fromDate",outstartDate)
                bank1.put("toDate",outendDate)

                mJsonObject.put("bank1", bank1)
                mActivity?.callCreateIiNStepFourApi(4, mIInId, mJsonObject)
            } else if (mSession!!.exchangeNseBseMfu == "2") {
                val mJsonObject = JSONObject()
                val bank1 = JSONObject()

                bank1.put("accountType", accountTypeCode)
                bank1.put("accountNo", et_account_number.text.toString().trim())
                bank1.put("defaultBankFlag", "Y")
                bank1.put("bankName", et_bank_bse.text.toString().trim())
                bank1.put("neftOrIfscCode", et_ifs_code.text.toString().trim())
                bank1.put("createMandate", mCreateMandate)
                bank1.put("uc",uc)
                bank1.put("bankHolderName",et_first_holder_name.text.toString().trim())
                bank1.put("amount",et_amount.text)
                bank1.put("bankHolderName1",et_second_holder_name.text.toString().trim())
                bank1.put("bankHolderName2",et_three_holder_name.text.toString().trim())

                val startDate = et_start_date.text.toString()
                val endDate   = et_end_date.text.toString()

                val inputFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
                val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")

                val amodifiedStartDate: Date
                val amodifiedEndDate: Date
                try {
                    amodifiedStartDate = inputFormat.parse(startDate)
                    amodifiedEndDate = inputFormat.parse(endDate)
                } catch (e: ParseException) {
                    onEndDateValidate()
                    return
                }

                val outstartDate = outputFormat.format(amodifiedStartDate)
                val outendDate = outputFormat.format(amodifiedEndDate)

                bank1.put("fromDate",outstartDate)
                bank1.put("toDate",outendDate)

                bank1.put("accountTypeLabel",mAccLabelType)
                bank1.put("createMandateLabel",mCreateMandateLabel)


                mJsonObject.put("bank1", bank1)

                mActivity?.callCreateUccStepFourApi(4, mIInId, mJsonObject)
            }
        }
    }


    /**
     * Submits without mandate fields after the same three IFSC and account checks as the mandate
     * path. Modes "1" and "2" send a "bank1" object, and any other mode sends a JSON array holding
     * one bank.
     */
    private fun proceedWithOutMandateData(){
        if (et_ifs_code.text.toString() == "") {
            onIFSCValidate()
        } else if (et_ifs_code.text.toString().length != 11) {
            onIFSCLengthValidate()
        } else if (et_account_number.text.toString() == "") {
            onAccNoValidate()
        } else {
            // The "1" and "2" branches declare their own bank1, so this outer object is filled
            // only in the else branch.
            val bank1 = JSONObject()
            when (mSession!!.exchangeNseBseMfu) {
                "1" -> {
                    val mJsonObject = JSONObject()
                    val bank1 = JSONObject()

                    bank1.put("accountType", accountTypeCode)
                    bank1.put("accountNo", et_account_number.text.toString().trim())
                    bank1.put("defaultBankFlag", "Y")
                    bank1.put("bankName", tv_bank.text.toString().trim())
                    bank1.put("ifscCode", et_ifs_code.text.toString().trim())
                    bank1.put("bankCode", mBankCode)
                    bank1.put("branchName", tv_branch.text.toString().trim())
                    bank1.put("bankAddr", tv_address.text.toString().trim())
                    bank1.put("proofOfAccount", "Original cancelled cheque")
                    bank1.put("createMandate", mCreateMandate)

                    mJsonObject.put("bank1", bank1)
                    mActivity?.callCreateIiNStepFourApi(4, mIInId, mJsonObject)
                }
                "2" -> {
                    val mJsonObject = JSONObject()
                    val bank1 = JSONObject()

                    bank1.put("accountType", accountTypeCode)
                    bank1.put("accountNo", et_account_number.text.toString().trim())
                    bank1.put("defaultBankFlag", "Y")
                    bank1.put("bankName", et_bank_bse.text.toString().trim())
                    bank1.put("neftOrIfscCode", et_ifs_code.text.toString().trim())
                    bank1.put("createMandate", mCreateMandate)

                    bank1.put("accountTypeLabel",mAccLabelType)
                    bank1.put("createMandateLabel",mCreateMandateLabel)

                    mJsonObject.put("bank1", bank1)

                    mActivity?.callCreateUccStepFourApi(4, mIInId, mJsonObject)
                }
                else -> {
                    val mainJsonArray = JSONArray()

                    // In the else branch, the MICR and bank name come from the IFSC lookup or the
                    // dropdown, whichever last set them. The proof code is sent as a number.
                    bank1.put("ifscCode", et_ifs_code.text.toString().trim())
                    bank1.put("bankCode", mBankCode)
                    bank1.put("accType", accountTypeCode)
                    bank1.put("accNo", et_account_number.text.toString().trim())
                    bank1.put("defaultAccountFlag", "Y")
                    bank1.put("micrCode", mMiCrCode)
                    // toInt on the proof code throws NumberFormatException if a non-numeric
                    // "proof" was prefilled from the saved banks.
                    bank1.put("proof", proofTypeSelectedCode.toInt())
                    bank1.put("bankName", mBankName)

                    mainJsonArray.put(bank1)
                    mActivity?.callCreateCanStepFourApi(4, mIInId, mainJsonArray)
                }
            }
        }
    }


    /**
     * Unlocks the form for editing and hides the edit icon. The start date stays disabled because
     * it always holds today's date.
     */
    private fun enableUi(){
        et_ifs_code.isEnabled = true
        et_account_number.isEnabled = true
        et_spinner.isEnabled = true
        et_amount.isEnabled = true
        cb_uc.isEnabled = true
        et_start_date.isEnabled = false
        et_end_date.isEnabled = true
        et_first_holder_name.isEnabled = true
        et_second_holder_name.isEnabled = true
        et_three_holder_name.isEnabled = true
        iv_bank_form_edit.visibility = View.GONE
    }

    /**
     * Locks every input, including the account spinner, so a completed step is shown read-only
     * until the edit icon is tapped.
     */
    private fun disableUi(){
        et_ifs_code.isEnabled = false
        et_account_number.isEnabled = false
        et_spinner.isEnabled = false
        et_amount.isEnabled = false
        cb_uc.isEnabled = false
        et_start_date.isEnabled = false
        et_end_date.isEnabled = false
        et_first_holder_name.isEnabled = false
        et_second_holder_name.isEnabled = false
        et_three_holder_name.isEnabled = false
    }

    /**
     * Handles the mandate radio group by child position. Position 0 shows the mandate section and
     * sets "Y"/"Yes"; position 1 hides it and sets "N"/"No". The selected button's text turns
     * white and the other turns grey.
     */
    @SuppressLint("ClickableViewAccessibility")

    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { _, i ->
        if (activity != null) {
            // The checked id is looked up in the activity's view tree. indexOfChild returns -1 for
            // a view that is not a direct child, which matches neither branch.
            val checkedIndex = rg_choose_mandate.indexOfChild(requireActivity().findViewById(i))
            when (checkedIndex) {
                0 -> {
                    create_mandate_content.visibility = View.VISIBLE
                    rb_no_mandate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    rb_yes_mandate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                    mCreateMandate = "Y"
                    mCreateMandateLabel = "Yes"
                }
                1 -> {
                    create_mandate_content.visibility = View.GONE
                    rb_no_mandate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                    rb_yes_mandate.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    mCreateMandate = "N"
                    mCreateMandateLabel = "No"
                }
            }
        }
    }

    /**
     * Attaches all listeners. It must run before getDataFromBundle so that prefilled IFSC and end
     * date values go through their watchers.
     */
    private fun setListener() {

        et_ifs_code.addTextChangedListener(textWatcher)
        btn_next_bank.setOnClickListener {
            // At any step other than 3, Next only moves to fragment 4 with the same arguments and
            // submits nothing. At step 3 the mandate flag picks the submit path.
            if(mSession?.stepNo != 3){
                onFragmentChangeListener?.replaceFragments(4,mBundle)
            }else if (mCreateMandate.equals("Y",true)) {
                proceedWithMandateData()
            } else {
                proceedWithOutMandateData()
            }
        }

        btn_prev_bank.setOnClickListener{
            mActivity?.onBackPressed()
        }

        rg_choose_mandate.setOnCheckedChangeListener(onCheckedChangeListener)

        // Checking cb_uc hides the end date and its label and clears the end date error.
        // Unchecking shows them again and sets uc to "N".
        cb_uc.setOnCheckedChangeListener{buttonView, isChecked ->
            if (cb_uc.isChecked) {
                uc = "Y"
                et_end_date.visibility = View.GONE
                tv_label_end_date.visibility = View.GONE
                tv_error_end_date.visibility = View.INVISIBLE
            }else{
                uc = "N"
                et_end_date.visibility = View.VISIBLE
                tv_label_end_date.visibility = View.VISIBLE
                tv_error_end_date.visibility = View.INVISIBLE
            }
        }

        et_end_date.addTextChangedListener(mDateTextWatcher)

        et_micr_code.addTextChangedListener(mMiCrTextWatcher)

        // Unlocking sets the session step to 3, so the next tap on Next submits instead of only
        // navigating.
        iv_bank_form_edit.setOnClickListener{
            enableUi()
            mSession?.stepNo = 3
        }

    }

    /**
     * Re-validates the end date after every edit. The text must be 10 characters, the length of
     * dd-MM-yyyy, and not the "DD-MM-YYYY" placeholder before it is compared with the start date.
     */
    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            if (et_end_date.text.toString().trim().length != 10 || et_end_date.text.toString().equals("DD-MM-YYYY",true)) {
                tv_error_end_date.text = "Please enter a valid date"
                tv_error_end_date.visibility = View.VISIBLE
            } else {
                compareDates(et_start_date.text.toString().trim(), et_end_date.text.toString().trim())
            }
        }
    }

    private val mMiCrTextWatcher : TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Parses both dates as dd-MM-yyyy. An end date on or before the start date shows the error; a
     * later one clears and hides it. A text that fails to parse throws ParseException out of the
     * watcher.
     */
    @SuppressLint("SimpleDateFormat")
    private fun compareDates(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val d1 = sdf.parse(mStartDate)
        val d2 = sdf.parse(mEndDate)
        if (d1?.compareTo(d2)!! > 0) {
            tv_error_end_date.text = "End Date should be after start date"
            tv_error_end_date.visibility = View.VISIBLE
        } else if (d1.compareTo(d2) < 0) {
            tv_error_end_date.text = ""
            tv_error_end_date.visibility = View.INVISIBLE
        } else if (d1.compareTo(d2) == 0) {
            tv_error_end_date.text = "End Date should be after start date"
            tv_error_end_date.visibility = View.VISIBLE
        }
    }

    /**
     * Fills the bank autocomplete with names. A tap maps the chosen name back to its index in
     * list, and that index is used for both parallel arrays.
     */
    private fun setBanksList(list: ArrayList<String>) {

        val adapter =  mContext?.let { ArrayAdapter(it, R.layout.list_item, list) }
        et_bank_spinner?.setAdapter(adapter)

        et_bank_spinner!!.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, id ->
                val selectPosToString = parent.getItemAtPosition(position) as String
                // The names were added in the same order as mBankNameArray, so index i lines up
                // with both arrays. With duplicate names, the first match wins because of the
                // break.
                for (i in list.indices) {
                    if (list[i] == selectPosToString) {
                        mPosScheme = i
                        mBankCode = mBankCodeArray!![i].toString()
                        mBankName  = mBankNameArray!![i].toString()
                        break
                    }
                }
            }
    }


    /**
     * Fetches bank details for an IFSC over Volley. A response with status 0 fills the panel and
     * stores BANKCODE, MICR and BANK for submission. Any other status shows the server message in
     * a toast.
     */
    private fun callBankDetailApi(mIFSCode : String) {
        progressBar2.visibility = View.VISIBLE
        // Builds the URL from the domain name taken from the arguments, the session hosting path
        // and the lookup endpoint, with the IFSC as the query value.
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.GET_BANK_DETAIL_API +"?ifsc="+ mIFSCode

        val callBankDetailApi: StringRequest = CallBankDetailApiStringRequest(url, this,{ response ->
            progressBar2.visibility = View.GONE
            try {

                val mJsonMain = JSONObject(response)
                val status = mJsonMain.optInt("status")

                // A status-0 response without a "result" object changes nothing but the progress
                // bar.
                if (status == 0) {
                    val result = mJsonMain.optJSONObject("result")
                    if (result != null) {
                        initiateUiBankDetail(result)
                        mBankCode = result.optString("BANKCODE")
                        mMiCrCode = result.optString("MICR")
                        mBankName = result.optString("BANK")
                    }
                } else {
                    progressBar2.visibility = View.GONE
                    Toast.makeText(mActivity, mJsonMain.optString("message"), Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }) { error ->
            progressBar2.visibility = View.GONE
            // When the server sent a body, it is decoded as UTF-8 and toasted as the error
            // message. A NoConnectionError shows the no-internet text. Other errors only hide the
            // progress bar.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    val errorResponse = String(error.networkResponse.data, Charset.forName("UTF-8"))
                    val volleyError = VolleyError(errorResponse)
                    Toast.makeText(mActivity, volleyError.message, Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }
        // The retry policy reports a 50000 ms timeout. Because retry always rethrows, Volley
        // delivers the first failure to the error listener without retrying.
        callBankDetailApi.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 also opens the session-expired dialog on the UI thread before the error is
                // rethrown.
                if (error.networkResponse?.statusCode == 401) {
                    val fragmentActivity = mActivity
                    fragmentActivity?.runOnUiThread {
                        (fragmentActivity.application as AppApplication).showCommonDailog(
                            fragmentActivity,
                            fragmentActivity.getString(R.string.txt_session_expired),
                            fragmentActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
            override fun getCurrentTimeout(): Int {
                return 50000
            }
            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        mActivity?.let { Volley.newRequestQueue(it).add(callBankDetailApi) }

    }

    /**
     * Loads the bank list for the dropdown and keeps the field disabled while loading. Mode "1"
     * calls the bank master endpoint, and every other mode calls the list endpoint.
     */
    private fun callBankMasterApi() {
        pb_bank.visibility = View.VISIBLE
        // isShown is true only when the progress bar and all its ancestors are visible, so the
        // field is disabled only if the bar is actually on screen.
        et_bank_spinner.isEnabled = !pb_bank.isShown
        val url = if (mSession!!.exchangeNseBseMfu == "1") {
            "https://" + mDomainName + mSession!!.hostingPath + Config.GET_BANK_MASTER_API
        } else {
            "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_GET_BANK_LIST_API
        }

        val callBankMasterApi: StringRequest = CallBankMasterApiStringRequest(url, this,{ response ->
            pb_bank.visibility = View.GONE
            et_bank_spinner.isEnabled = true
            try {
                val bankNameList = ArrayList<String>()
                val mJsonMain = JSONObject(response)
                val status = mJsonMain.optInt("status")

                if (status == 0) {
                    var mJsonArray: JSONArray? = null
                    if (mSession!!.exchangeNseBseMfu == "1") {
                        mJsonArray = mJsonMain.optJSONArray("result")
                    } else {
                        mJsonArray = mJsonMain.optJSONArray("result")
                    }

                    // Both arrays are sized to the result and filled in the same loop. getString
                    // throws JSONException if an entry lacks "bankCode" or "bankName", which ends
                    // the parse before the dropdown is filled.
                    mBankCodeArray = arrayOfNulls(mJsonArray.length())
                    mBankNameArray = arrayOfNulls(mJsonArray.length())
                    for (i in 0 until mJsonArray.length()) {
                        val jsonObject = mJsonArray.getJSONObject(i)
                        mBankCodeArray!![i] = jsonObject.getString("bankCode")
                        mBankNameArray!![i] = jsonObject.getString("bankName")
                        mBankNameArray!![i]?.let { bankNameList.add(it) }
                    }
                    // The dropdown is replaced only after the whole array parsed, so a failed
                    // parse leaves the earlier list and arrays as they were.
                    setBanksList(bankNameList)
                } else {
                    pb_bank.visibility = View.GONE
                    et_bank_spinner.isEnabled = true
                    Toast.makeText(mActivity, mJsonMain.optString("message"), Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }) { error ->
            pb_bank.visibility = View.GONE
            et_bank_spinner.isEnabled = true
            if (error.networkResponse != null && error.networkResponse.data != null) {
                try {
                    val errorResponse = String(error.networkResponse.data, Charset.forName("UTF-8"))
                    val volleyError = VolleyError(errorResponse)
                    Toast.makeText(mActivity, volleyError.message, Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }
        // Same policy as the detail lookup: a 50000 ms timeout, the session-expired dialog on 401,
        // and the error rethrown without a retry.
        callBankMasterApi.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val fragmentActivity = mActivity
                    fragmentActivity?.runOnUiThread {
                        (fragmentActivity.application as AppApplication).showCommonDailog(
                            fragmentActivity,
                            fragmentActivity.getString(R.string.txt_session_expired),
                            fragmentActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
            override fun getCurrentTimeout(): Int {
                return 50000
            }
            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        mActivity?.let { Volley.newRequestQueue(it).add(callBankMasterApi) }



    }

}
