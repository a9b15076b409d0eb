/*
 * Runs the FATCA step of onboarding: it shows the form, loads a country list for the exchange
 * chosen in the session (exchangeNseBseMfu "1", "2" or "3"), and turns the form into submission
 * calls on OnBoardingActivity. onViewCreated reads the arguments, fills the spinners and
 * autocomplete fields, and wires listeners whose choices land in shared fields such as
 * addressTypeCode, mPep, mTaxReg, birthCountrySpinnerCode and the per-row country and ID-type
 * codes. For exchanges "1" and "2" the next button validates the tax-residency rows and calls
 * callSubmitNseApi or callSubmitBseApi with a taxDetails object. For exchange "3",
 * callMfuTempDataApi loads the holders, onAddJh1Holder builds one JSON object per holder in
 * fatcaArrayForMfu, and the next button sends that array through callSubmitCanApi. When the
 * session's stepNo is not 4 the form opens read-only until the edit icon is tapped.
 */
package lorvabex.common.onboarding

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.common.onboarding.adapter.FatcaHolderAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.Utils
import lorvabex.utils.model.FatcaHoldersModel
import kotlinx.android.synthetic.main.fragment_fatca.*
import org.json.JSONArray
import org.json.JSONObject
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomTextViewRegular
import androidx.cardview.widget.CardView
import lorvabex.utils.UtilityKotlin
import android.util.Log
import android.view.animation.TranslateAnimation
import android.widget.RadioButton
import android.widget.Spinner
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import android.widget.ProgressBar
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import lorvabex.activity.AppApplication
import lorvabex.utils.Config
import kotlinx.android.synthetic.main.fragment_step5_fatca.*
import org.json.JSONException

// Onboarding step that collects the investor's FATCA details and builds the FATCA JSON payloads.
class Step5FatcaFragment : Fragment() {
    /**
     * Arguments' "result" string parsed into JSON by getDataFromBundle. It supplies the investor
     * name, stepNo, bseid or canid, and, at submit time, firstHolderPAN, dob and email. Being
     * lateinit, any read before getDataFromBundle runs throws.
     */
    private lateinit var mJsonObject: JSONObject

    /**
     * The host activity seen as a step switcher; onBackClick uses it to go to step 3 when the
     * screen was not opened from the profile.
     */
    private var mOnFragmentChangeListener: OnFragmentChangeListener? = null

    /**
     * Set in onAttach only when the host is an OnBoardingActivity; the adapters below are built
     * from it with let, so they stay null if it is null.
     */
    var mContext: Context? = null

    /**
     * The host activity; it receives all submit calls (callSubmitNseApi, callSubmitBseApi,
     * callSubmitCanApi) and is the context for toasts, snackbars and request queues.
     */
    var mActivity: OnBoardingActivity? = null

    /**
     * Country codes from the country master response, index for index with mCountryName. The list
     * shown to the user has "India" put in front, so shown position p maps to mCountryCode[p - 1].
     */
    private lateinit var mCountryCode: Array<String?>

    /**
     * Country names from the same response; each name is appended to the shown country list after
     * the leading "India" entry.
     */
    private lateinit var mCountryName: Array<String?>

    private lateinit var placeOfBirth: Array<String>

    private lateinit var placeOfBirthCode: Array<String>

    /**
     * Source-of-wealth labels from R.array.wealth_score; setWealthSource turns the chosen label
     * into a two-digit code by matching its text.
     */
    private lateinit var wealthScore: Array<String>

    private var mRvAdapter : FatcaHolderAdapter?= null

    /**
     * Session singleton; exchangeNseBseMfu chooses the NSE ("1"), BSE ("2") or MFU ("3") paths
     * throughout, and stepNo 4 means the form is editable. Most reads use !!, so the fragment must
     * be attached to an OnBoardingActivity first.
     */
    var mSession: AppSession?= null

    /**
     * Country code of the entry named "India" in the country master response. It stays null until
     * that response arrives, and toString() then gives the text "null".
     */
    private var mIndiaValue: String? = null

    /**
     * Income slab code sent with every submit; it keeps "31" until the income slab spinner reports
     * a selection, after which it holds the code at the same index as the chosen label.
     */
    private var mSelectedInComeSlab = "31"

    /**
     * The fragment's arguments, kept so onBackClick can read "cameFrom" and pass the same bundle
     * to the previous step.
     */
    private var mBundle: Bundle? = null

    /**
     * Investor id sent with every submit: the bundle's iinid for exchange "1", bseid or canid from
     * the result JSON when present for "2" and "3", otherwise iinid.
     */
    private var mIInId = ""

    /**
     * The "result" object of the MFU temporary-data response; it holds the PANs and names of the
     * first holder and the two joint holders.
     */
    private var mFatcaTemJson: JSONObject? = null

    private var mStepNoToProceed = 0

    private var mDomainName = ""

    /**
     * Address type code from setAddress: "1" Residential or Business, "2" Residential, "3"
     * Business, "4" Registered Office, "5" Unspecified. It starts at "1" and keeps its last value
     * when a label matches none of these.
     */
    private var addressTypeCode ="1"

    /**
     * Address type labels from R.array.address_type. setFatcaStaticSpinners loads them, and
     * setAddress reads them, so that call order must hold.
     */
    private lateinit var addressType: Array<String>

    private var mBankScreenMsg =""

    /**
     * Politically-exposed flag set by the PEP radio group. Exchanges "1" and "2" use "Y", "N" or
     * "R", exchange "3" uses "PEP", "NA" or "RPEP". getDataFromBundle starts it at the exchange's
     * "no" value.
     */
    private var mPep ="N"

    /**
     * "Y" when the investor declares tax residency elsewhere, otherwise "N". It picks
     * proceedWithOtherCounty or proceedWithOutOtherCountry, and createFatcaJson attaches
     * taxRecords only for "Y".
     */
    private var mTaxReg ="N"

    /**
     * Code of the chosen birth country, set by the listener in setCountry. It is sent as the birth
     * country and, in the MFU holder objects, also as citizenship and nationality.
     */
    private var birthCountrySpinnerCode =""

    /**
     * Country code of tax row 1 as picked in et_country_1. proceedWithOtherCounty reads the
     * mCountryCode fields, while proceedInvestorWithCountry reads the countryCode copies that the
     * same listeners fill.
     */
    private var mCountryCode1 =""

    /**
     * Country code of tax row 2, filled by the setResCountryList2 listener.
     */
    private var mCountryCode2 =""

    /**
     * Country code of tax row 3, filled by the setResCountryList3 listener.
     */
    private var mCountryCode3 =""

    /**
     * ID document type codes of the three tax rows, set when a label is picked in et_spinner_doc_1
     * to 3. Typing text without picking from the list leaves the code unchanged.
     */
    private var mIdTypeCode1 =""

    private var mIdTypeCode2 =""

    private var mIdTypeCode3 =""

    /**
     * PAN of the first holder from the MFU temp data. The numbering here is shifted: mPanJh2 holds
     * JH1PANNo and mPanJh3 holds JH2PANNo.
     */
    private var mPanJh1 =""

    /**
     * Joint holder PANs; "" or "null" means no such holder. onAddJh1Holder uses which of them are
     * present to choose between the one-joint-holder and two-joint-holder flows.
     */
    private var mPanJh2 =""

    private var mPanJh3 =""

    private var mRequestCount =0

    /**
     * Which holder the next add-holder click records: 0 the first holder, 1 the second, 2 the
     * third. onAddJh1Holder advances it, and the edit icons set it directly.
     */
    private var mClickCount = 0

    /**
     * Place-of-birth text saved for each holder in order, so that rebuilding fatcaArrayForMfu can
     * reuse earlier answers and the edit icons can load them back into the form.
     */
    private var mbirthCountry1 =""

    private var mbirthCountry2 =""

    private var mbirthCountry3 =""

    /**
     * Holder names from the MFU temp data, with the same shifted numbering as the PANs: mNameJh1
     * is the first holder, mNameJh2 is JH1Name, mNameJh3 is JH2Name.
     */
    private var mNameJh1 = ""

    private var mNameJh2 = ""

    private var mNameJh3 = ""

    /**
     * Occupation code taken from occupationCode at the chosen spinner position; "01" until the
     * spinner reports a selection.
     */
    private var mOccupationSelectedCode ="01"

    /**
     * Set to true by the holder edit icons. While true, onAddJh1Holder finishes after recording
     * the edited holder and shows the next button again instead of moving on to the next holder.
     */
    private var isEditable = false

    /**
     * Source-of-wealth code from setWealthSource, "01" to "08"; "01" until a selection is made.
     */
    private var mWealthSelectedCode ="01"

    /**
     * Occupation codes matched to the shown list by position: Utils.occupation_code_MFU for
     * exchange "3" with itemsMFU, Utils.occupation_code otherwise with items. Both arrays must
     * line up with their label lists.
     */
    private lateinit var occupationCode : Array<String>

    private  val `object` = JSONObject()

    /**
     * Name sent to the NSE and BSE submit calls; getDataFromBundle picks it from the arguments or
     * the session.
     */
    private var mInvestorName = ""

    private var mFatcaHolderList = ArrayList<FatcaHoldersModel>()

    /**
     * FATCA objects for exchange "3", one per holder in order (first holder, then the joint
     * holders). onAddJh1Holder builds it, and the next button sends it through callSubmitCanApi.
     */
    private var fatcaArrayForMfu = JSONArray()

    /**
     * Tax-residency records of the form rows, added by proceedInvestorWithCountry. createFatcaJson
     * places this array in every holder object when mTaxReg is "Y".
     */
    private var taxRecordArray = JSONArray()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only an OnBoardingActivity host sets the activity, context, session and listener. Under
        // any other host they stay null, and the later mSession!! reads throw.
        if (context is OnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(mActivity)
            mOnFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fatca, container, false)
    }

    /**
     * Sets up the form once the layout exists: reads the arguments, fills spinners and
     * autocomplete fields, starts the country request, shows or hides the exchange-specific parts,
     * and decides between read-only and editable mode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataFromBundle()
        // This must come before setAddress and setWealthSource, because it assigns the lateinit
        // addressType and wealthScore arrays that they read.
        setFatcaStaticSpinners()
        setAddress()
        setWealthSource()
        // Asynchronous; next and previous stay disabled until the response or error listener runs,
        // and the country autocomplete fields get their adapters only then.
        callCountryMasterApi()
        // Occupation and source of wealth are hidden for exchange "1" and shown for "2" and "3";
        // any other value leaves the layout's own visibility.
        if (mSession!!.exchangeNseBseMfu == "1") {
            grp_occupation.visibility= View.GONE
            group_wsc.visibility=View.GONE
        }else if (mSession!!.exchangeNseBseMfu == "2"){
            grp_occupation.visibility= View.VISIBLE
            group_wsc.visibility=View.VISIBLE
        }else if (mSession?.exchangeNseBseMfu == "3"){
            grp_occupation.visibility=View.VISIBLE
            group_wsc.visibility=View.VISIBLE
        }
        setIdType1()
        setIdType2()
        setIdType3()
        setListeners()
        setInComeSlab()
        // A stepNo other than 4 opens the step read-only with the edit icon shown; in that state
        // the next button only shows a toast. Tapping the icon sets stepNo to 4 and enables the
        // inputs.
        if (mSession?.stepNo !=4){
            disableUi()
            iv_fatca_form_edit.visibility=View.VISIBLE
        }else{
            enableUi()
            iv_fatca_form_edit.visibility=View.GONE
        }
    }

    /**
     * Reads the arguments and sets the investor name, investor id, PEP default, holder section
     * visibility and occupation list for the current exchange. For exchange "3" it also starts the
     * MFU temporary-data request.
     */
    private fun getDataFromBundle() {
        mBundle = arguments
        // "result" must hold a JSON object string, because JSONObject's constructor throws on text
        // that does not parse as one.
        mJsonObject = JSONObject(mBundle?.getString("result"))

        // A missing "domain_name" becomes the text "null", because toString() on a null String?
        // gives "null".
        mDomainName = mBundle?.getString("domain_name").toString()
        // The first value that is neither empty nor the text "null" wins, in this order: "name",
        // then "investorName", then the session's personName. For example, an empty "name" with a
        // filled "investorName" gives the investorName value.
        mInvestorName = if (!TextUtils.isEmpty(mJsonObject.optString("name")) && mJsonObject.optString(
                "name") != "null") {
            mJsonObject.optString("name")
        } else if (!TextUtils.isEmpty(mJsonObject.optString("investorName")) && mJsonObject.optString("investorName") != "null") {
            mJsonObject.optString("investorName")
        }else{
            mSession?.personName.toString()
        }

        mJsonObject.optString("investorName")
        mStepNoToProceed = mJsonObject.optInt("stepNo")
        // Exchange "1" hides the joint-holder list and the relative PEP choice. Exchanges "2" and
        // "3" show the relative choice, and only "3" shows the holders and loads their data.
        when(mSession!!.exchangeNseBseMfu){
            "1" -> {
                ll_holders.visibility=View.GONE
                mIInId = mBundle?.getString("iinid").toString()
                rb_relative.visibility= View.GONE
                mPep ="N"
            }
            "2" -> {
                ll_holders.visibility=View.GONE
                mIInId = mJsonObject.optString("bseid")
                // This second assignment is the one that counts: bseid when the key exists in the
                // result JSON, otherwise the bundle's iinid, which becomes "null" if absent.
                mIInId = (if (mJsonObject.has("bseid")) mJsonObject.optString("bseid") else mBundle?.getString("iinid")).toString()
                rb_relative.visibility= View.VISIBLE
                mPep ="N"
            }
            "3" -> {
                // "NA" is the value the PEP listener gives the second (no) choice for exchange
                // "3", so the default matches that choice.
                mPep ="NA"
                mIInId = (if (mJsonObject.has("canid")) mJsonObject.optString("canid") else mBundle?.getString("iinid")).toString()
                // Starts the request that fills the holder PANs and names; they stay empty until
                // the response arrives, and onAddJh1Holder relies on them.
                callMfuTempDataApi(mIInId)
                ll_holders.visibility=View.VISIBLE
                rb_relative.visibility= View.VISIBLE

            }
        }

        mBankScreenMsg = mBundle?.getString("messageFromBankScree").toString()
        // Both branches also attach a selection listener to et_occupation_spinner.
        // setFatcaStaticSpinners later swaps in its own adapter over the same list, and the
        // listener stays attached.
        if (mSession!!.exchangeNseBseMfu == "3"){
            occupationCode = Utils.occupation_code_MFU
            setOccupationListMFU()
        }else{
            occupationCode = Utils.occupation_code
            setOccupationList()
        }

    }

    /**
     * Fills the occupation spinner with items for exchanges "1" and "2". On each selection it
     * tints the shown item and copies the code at the same position from occupationCode.
     */
    private fun setOccupationList(){
        val spinnerAdapter = mContext?.let { ArrayAdapter(it, R.layout.spinner_textview, items) }
        spinnerAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_occupation_spinner.adapter =spinnerAdapter
        et_occupation_spinner.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(p0: AdapterView<*>?, p1: View, p2: Int, p3: Long) {
                (p0?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                val position = et_occupation_spinner.selectedItemPosition

                // The position indexes occupationCode directly; for example, choosing "Retired" at
                // position 4 takes occupationCode[4].
                mOccupationSelectedCode = occupationCode[position]


            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }
    }

    /**
     * Occupation labels for exchanges "1" and "2"; their order must match Utils.occupation_code.
     */
    private  val items = listOf("Business", "Services", "Professional", "Agriculture", "Retired", "Housewife", "Student", "Others")

    /**
     * Occupation labels for exchange "3"; their order must match Utils.occupation_code_MFU.
     */
    private  val itemsMFU = listOf("Private Sector Service", "Public Sector", "Business", "Professional", "Agriculturist", "Retired", "Housewife", "Student", "Forex Dealer", "Government Service", "Doctor", "Service", "Others")

    /**
     * Same as setOccupationList but with itemsMFU. getDataFromBundle calls it only when
     * exchangeNseBseMfu is "3".
     */
    private fun setOccupationListMFU(){
        val spinnerAdapter = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview,
                itemsMFU
            )
        }
        spinnerAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_occupation_spinner.adapter =spinnerAdapter
        et_occupation_spinner.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(p0: AdapterView<*>?, p1: View, p2: Int, p3: Long) {
                (p0?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                val position = et_occupation_spinner.selectedItemPosition

                // For example, "Forex Dealer" at position 8 takes occupationCode[8] from the MFU
                // code array.
                mOccupationSelectedCode = occupationCode[position]


            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }
    }

    /**
     * Builds one holder's FATCA object for the MFU submit. Only the name, PAN and birth city come
     * from the arguments; address type, birth country, wealth source, income, PEP, occupation and
     * the tax flag come from the shared fields, so every holder built in one pass carries the same
     * selections.
     */
    private fun createFatcaJson(fatcaJsonArray: JSONArray, name: String, pan: String, cityOfBirth: String): JSONObject {
        val `object` = JSONObject()
        `object`.put("KRAAddressType",addressTypeCode)
        `object`.put("birthCountry",birthCountrySpinnerCode)
        `object`.put("name",name)
        `object`.put("pan",pan)
        `object`.put("birthCity",cityOfBirth)
        `object`.put("sourceOfWealth", mWealthSelectedCode)
        `object`.put("grossIncome",mSelectedInComeSlab)
        `object`.put("pep",mPep)
        `object`.put("occupation",mOccupationSelectedCode)
        `object`.put("netDate",mSelectedInComeSlab)
        `object`.put("citizenship",birthCountrySpinnerCode)
        `object`.put("nationality",birthCountrySpinnerCode)
        `object`.put("taxResidenceFlag",mTaxReg)

        // Compared case-insensitively; when the flag is "N" the object has no taxRecords key at
        // all.
        if (mTaxReg.equals("Y",true)){
            `object`.put("taxRecords", fatcaJsonArray)
        }

        return `object`
    }

    /**
     * Builds the same object as createFatcaJson; onAddJh1Holder uses it for the second holder.
     */
    private fun createFatcaJson1(fatcaJsonArray: JSONArray, name: String, pan: String, cityOfBirth: String): JSONObject {
        val `object` = JSONObject()
        `object`.put("KRAAddressType",addressTypeCode)
        `object`.put("birthCountry",birthCountrySpinnerCode)
        `object`.put("name",name)
        `object`.put("pan",pan)
        `object`.put("birthCity",cityOfBirth)
        `object`.put("sourceOfWealth", mWealthSelectedCode)
        `object`.put("grossIncome",mSelectedInComeSlab)
        `object`.put("pep",mPep)
        `object`.put("occupation",mOccupationSelectedCode)
        `object`.put("netDate",mSelectedInComeSlab)
        `object`.put("citizenship",birthCountrySpinnerCode)
        `object`.put("nationality",birthCountrySpinnerCode)
        `object`.put("taxResidenceFlag",mTaxReg)

        if (mTaxReg.equals("Y",true)){
            `object`.put("taxRecords", fatcaJsonArray)
        }

        return `object`
    }

    /**
     * Builds the same object as createFatcaJson; onAddJh1Holder uses it for the third holder.
     */
    private fun createFatcaJson2(fatcaJsonArray: JSONArray, name: String, pan: String, cityOfBirth: String): JSONObject {
        val `object` = JSONObject()
        `object`.put("KRAAddressType",addressTypeCode)
        `object`.put("birthCountry",birthCountrySpinnerCode)
        `object`.put("name",name)
        `object`.put("pan",pan)
        `object`.put("birthCity",cityOfBirth)
        `object`.put("sourceOfWealth", mWealthSelectedCode)
        `object`.put("grossIncome",mSelectedInComeSlab)
        `object`.put("pep",mPep)
        `object`.put("occupation",mOccupationSelectedCode)
        `object`.put("netDate",mSelectedInComeSlab)
        `object`.put("citizenship",birthCountrySpinnerCode)
        `object`.put("nationality",birthCountrySpinnerCode)
        `object`.put("taxResidenceFlag",mTaxReg)

        if (mTaxReg.equals("Y",true)){
            `object`.put("taxRecords", fatcaJsonArray)
        }

        return `object`
    }

    private var inId: String = ""

    /**
     * Tax-row country codes read by proceedInvestorWithCountry; the setResCountryList listeners
     * set them together with mCountryCode1 to 3.
     */
    private var countryCode1: String = ""

    private var countryCode2: String = ""

    private var countryCode3: String = ""

    /**
     * Tax-row ID type codes read by proceedInvestorWithCountry; the setIdType listeners set them
     * together with mIdTypeCode1 to 3.
     */
    private var idTypeCode1: String = ""

    private var idTypeCode2: String = ""

    private var idTypeCode3: String = ""

    /**
     * First holder's PAN and name copied from the MFU temp data; the investor-only and exchange
     * "3" submit paths pass them to createFatcaJson.
     */
    private var panJh1: String = ""

    private var nameJh1: String = ""

    /**
     * Passes the group events to the private function of the same name. Kotlin resolves the call
     * with arguments to the function, not to this property.
     */
    private val onCheckedChangeListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener({ group, checkedId ->
            onCheckedChangeListener(this, group, checkedId)
        })

    /**
     * Passes tax radio group events to the private function of the same name, which sets mTaxReg
     * and shows or hides the tax rows.
     */
    private val onCheckedChangeTaxListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener({ group, checkedId ->
            onCheckedChangeTaxListener(this, group, checkedId)
        })

    /**
     * Validates the three tax-residency rows, then adds one record per filled row to
     * taxRecordArray. After that it either appends the first holder's object to fatcaArrayForMfu
     * (isInvOnly) or moves on to the joint-holder flow in onAddJh1Holder.
     */
    private fun proceedInvestorWithCountry(
        isInvOnly: Boolean,
        isJh1Only: Boolean,
        isJh2Only: Boolean,
    ) {
        // The checks run in form order and stop at the first failure, which shows just that
        // field's error: place of birth, row 1 country, TIN and document, then row 2 TIN and
        // document if row 2 has a country.
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
            == ""
        ) {
            onPlaceOfBirthValidate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString()
            == ""
        ) {
            onCountry1Validate()
        } else if (requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
            == ""
        ) {
            onTin1Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString()
            == ""
        ) {
            onDoc1Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().length > 0
            && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
            == ""
        ) {
            onTin2Validate()
        } else if (
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                R.id.et_spinner_doc_2
            ).text.toString() == ""
        ) {
            onDoc2Validate()
        } else if (
            (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString().length == 0 &&
                    requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length == 0) || requireView().findViewById<AutoCompleteTextView>(
                R.id.et_country_2
            ).text.toString() != ""
        ) {
            // Reached when row 2 has a country or has neither TIN nor document. A TIN or document
            // without a country goes to onCountry2Validate in the outer else. Row 3 then gets the
            // same checks.
            if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                    R.id.et_tin_3
                ).text.toString() == ""
            ) {
                onTin3Validate()
            } else if (
                requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                    R.id.et_spinner_doc_3
                ).text.toString() == ""
            ) {
                onDoc3Validate()
            } else if (
                (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString().length == 0 &&
                        requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length == 0) || requireView().findViewById<AutoCompleteTextView>(
                    R.id.et_country_3
                ).text.toString() != ""
            ) {
                // One tax record per filled country row: row 1 alone, rows 1+2, rows 1+3, or all three
                if (
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                        R.id.et_tin_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_2
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_2
                    ).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_3
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_3
                    ).text.toString().length == 0
                ) {
                    // Record keys here are countryCode, taxPayerIdNo and idDocType, the same names
                    // proceedWithOtherCounty uses for BSE.
                    val json1 = JSONObject()
                    json1.put("countryCode", countryCode1)
                    json1.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                    )
                    json1.put("idDocType", idTypeCode1)
                    taxRecordArray.put(json1)
                    // Exactly one flag is true at each call site: the investor-only path appends
                    // the first holder's object here, and the joint-holder paths go through
                    // onAddJh1Holder.
                    if (isInvOnly) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    } else if (isJh1Only) {
                        onAddJh1Holder()
                    } else if (isJh2Only) {
                        onAddJh1Holder()
                    }
                } else if (
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                        R.id.et_tin_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_2
                    ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_2
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_3
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_3
                    ).text.toString().length == 0
                ) {
                    val json1 = JSONObject()
                    json1.put("countryCode", countryCode1)
                    json1.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                    )
                    json1.put("idDocType", idTypeCode1)

                    val json2 = JSONObject()
                    json2.put("countryCode", countryCode2)
                    json2.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
                    )
                    json2.put("idDocType", idTypeCode2)
                    taxRecordArray.put(json1)
                    taxRecordArray.put(json2)
                    if (isInvOnly) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    } else if (isJh1Only) {
                        onAddJh1Holder()
                    } else if (isJh2Only) {
                        onAddJh1Holder()
                    }
                } else if (
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                        R.id.et_tin_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_2
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_2
                    ).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_3
                    ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_3
                    ).text.toString().length > 0
                ) {
                    val json1 = JSONObject()
                    json1.put("countryCode", countryCode1)
                    json1.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                    )
                    json1.put("idDocType", idTypeCode1)

                    val json2 = JSONObject()
                    // With row 2 empty, row 3 becomes the second record, so the array holds rows 1
                    // and 3 with no gap.
                    json2.put("countryCode", countryCode3)
                    json2.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString()
                    )
                    json2.put("idDocType", idTypeCode3)
                    taxRecordArray.put(json1)
                    taxRecordArray.put(json2)
                    if (isInvOnly) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    } else if (isJh1Only) {
                        onAddJh1Holder()
                    } else if (isJh2Only) {
                        onAddJh1Holder()
                    }
                } else {
                    // After validation row 1 is full and rows 2 and 3 are each either full or
                    // empty, so by this point only the all-three case remains.
                    if (
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                            R.id.et_tin_1
                        ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_country_1
                        ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_spinner_doc_2
                        ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_country_2
                        ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_spinner_doc_3
                        ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_country_3
                        ).text.toString().length > 0
                    ) {
                        val json1 = JSONObject()
                        json1.put("countryCode", countryCode1)
                        json1.put(
                            "taxPayerIdNo",
                            requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                        )
                        json1.put("idDocType", idTypeCode1)

                        val json2 = JSONObject()
                        json2.put("countryCode", countryCode2)
                        json2.put(
                            "taxPayerIdNo",
                            requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
                        )
                        json2.put("idDocType", idTypeCode2)

                        val json3 = JSONObject()
                        json3.put("countryCode", countryCode3)
                        json3.put(
                            "taxPayerIdNo",
                            requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString()
                        )
                        json3.put("idDocType", idTypeCode3)
                        taxRecordArray.put(json1)
                        taxRecordArray.put(json2)
                        taxRecordArray.put(json3)
                        if (isInvOnly) {
                            fatcaArrayForMfu.put(
                                createFatcaJson(
                                    taxRecordArray, nameJh1, panJh1,
                                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                                )
                            )
                        } else if (isJh1Only) {
                            onAddJh1Holder()
                        } else if (isJh2Only) {
                            onAddJh1Holder()
                        }
                    }
                }
            } else {
                // Row 3 has a TIN or document but no country.
                onCountry3Validate()
            }
        } else {
            // Row 2 has a TIN or document but no country.
            onCountry2Validate()
        }
    }

    /**
     * Path for when no other tax residency is declared. Only the place of birth is required, then
     * the same dispatch as proceedInvestorWithCountry runs with whatever taxRecordArray already
     * holds.
     */
    private fun proceedInvestorWithoutCountry(
        isInvOnly: Boolean,
        isJh1Only: Boolean,
        isJh2Only: Boolean,
    ) {
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString().length > 0) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.GONE
            if (isInvOnly) {
                fatcaArrayForMfu.put(
                    createFatcaJson(
                        taxRecordArray, nameJh1, panJh1,
                        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                    )
                )
            } else if (isJh1Only) {
                onAddJh1Holder()
            } else if (isJh2Only) {
                onAddJh1Holder()
            }
        } else {
            // Shows the place-of-birth error and leaves fatcaArrayForMfu unchanged.
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.VISIBLE
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(
                getString(
                    R.string.error_place_of_birth
                )
            )
        }
    }

    /**
     * Adds the first holder's FATCA object when there are no joint holders. The tax flag decides
     * whether the country rows are validated first.
     */
    private fun proceedWithInvestorDataOnly() {
        if (mTaxReg.equals("Y", ignoreCase = true)) {
            proceedInvestorWithCountry(true, false, false)
        } else {
            proceedInvestorWithoutCountry(true, false, false)
        }
    }

    /**
     * Records the current holder in the joint-holder flow, validating the tax rows first when
     * mTaxReg is "Y".
     */
    private fun proceedWithJointHolder1Data(isPanJh1Available: Boolean) {
        if (mTaxReg.equals("Y", ignoreCase = true)) {
            proceedInvestorWithCountry(false, true, false)
        } else {
            proceedInvestorWithoutCountry(false, true, false)
        }
    }

    /**
     * Same routing as proceedWithJointHolder1Data, but sets the joint-holder-2 flag.
     */
    private fun proceedWithJointHolder2Data(isPanJh2Available: Boolean) {
        if (mTaxReg.equals("Y", ignoreCase = true)) {
            proceedInvestorWithCountry(false, false, true)
        } else {
            proceedInvestorWithoutCountry(false, false, true)
        }
    }

    /**
     * Wires the buttons, radio groups and edit icons. It must run after the view exists, because
     * every lookup goes through requireView().
     */
    private fun setListeners() {
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).setOnClickListener(View.OnClickListener {
            // In read-only mode (stepNo not 4) the button only shows a toast and submits nothing.
            if (mSession?.stepNo != 4) {
                Toast.makeText(mContext, "DONE", Toast.LENGTH_LONG).show()
            } else if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2") {
                if (mTaxReg.equals("Y", ignoreCase = true)) {
                    proceedWithOtherCounty()
                } else {
                    proceedWithOutOtherCountry()
                }
            } else if (mSession!!.exchangeNseBseMfu == "3") {
                // For exchange "3" the current place of birth is required even if holder records
                // already exist, because an empty field stops the submit.
                if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                        .length > 0
                ) {
                    // The array is empty only if no holder was recorded through the add-holder
                    // button, which is the case when there are no joint holders. The first
                    // holder's object is then built from the form here.
                    if (fatcaArrayForMfu.length() == 0) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    }
                    // Sends every holder object collected so far, together with the investor id,
                    // to the activity's MFU submit call.
                    mActivity?.callSubmitCanApi(5, mIInId, fatcaArrayForMfu)
                } else {
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
                        View.VISIBLE
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(
                        getString(
                            R.string.error_place_of_birth
                        )
                    )
                }
            }
        })

        // Previous goes back to the profile or to step 3, depending on the "cameFrom" argument.
        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca)
            .setOnClickListener(View.OnClickListener { onBackClick(it) })

        // Records the current holder. mTaxReg is read again inside proceedWithJointHolder1Data,
        // which picks the validating or the plain path.
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca)
            .setOnClickListener(View.OnClickListener {
                if (mTaxReg.equals("Y", ignoreCase = true)) {
                    proceedWithJointHolder1Data(panJh1.length == 10)
                } else {
                    proceedWithJointHolder1Data(panJh1.length == 10)
                }
            })

        // Also routes to the tax-flag check in proceedWithJointHolder2Data, with the
        // joint-holder-2 flag set.
        requireView().findViewById<CustomButton>(R.id.btn_add_jh2_fatca)
            .setOnClickListener(View.OnClickListener {
                if (mTaxReg.equals("Y", ignoreCase = true)) {
                    proceedWithJointHolder2Data(mPanJh2.length == 10)
                } else {
                    proceedWithJointHolder2Data(mPanJh2.length == 10)
                }

            })

        // Each radio group change recolours the buttons and sets mPep or mTaxReg through the two
        // listener properties.
        requireView().findViewById<RadioGroup>(R.id.rg_choose_pep)
            .setOnCheckedChangeListener(onCheckedChangeListener)

        requireView().findViewById<RadioGroup>(R.id.rg_choose_tax)
            .setOnCheckedChangeListener(onCheckedChangeTaxListener)

        // Turns the form editable and sets stepNo to 4 so the next button submits. When the
        // investor name field has text, the TIN and country fields of all three rows are cleared
        // for fresh entry and ll_country_submit is shown.
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit)
            .setOnClickListener(View.OnClickListener {
                onEnableEditClick(it)
                // Only the text inputs are cleared; the saved codes in mCountryCode1 to 3 and
                // mIdTypeCode1 to 3 keep their old values until new items are picked.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.tv_investor_name_fatca).text.toString()
                        .isNotEmpty()
                ) {
                    requireView().findViewById<CustomEditText>(R.id.et_tin_1).setText("")
                    requireView().findViewById<CustomEditText>(R.id.et_tin_2).setText("")
                    requireView().findViewById<CustomEditText>(R.id.et_tin_3).setText("")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).setText("")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).setText("")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).setText("")
                    requireView().findViewById<View>(R.id.ll_country_submit).visibility =
                        View.VISIBLE
                }
            })

        // The three holder-card icons reopen holder 1, 2 or 3 for editing through
        // onEditHolder1Click to onEditHolder3Click.
        requireView().findViewById<ImageView>(R.id.imageView431)
            .setOnClickListener(View.OnClickListener { onEditHolder1Click(it) })

        requireView().findViewById<ImageView>(R.id.imageView432)
            .setOnClickListener(View.OnClickListener { onEditHolder2Click(it) })

        requireView().findViewById<ImageView>(R.id.imageView433)
            .setOnClickListener(View.OnClickListener { onEditHolder3Click(it) })

    }

    /**
     * "profile" means the step was opened from the profile, so the activity's back handling runs.
     * Otherwise the host replaces this fragment with step 3, passing the same arguments back.
     */
    private fun onBackClick(view: View) {

        val cameFrom = mBundle?.getString("cameFrom")

        if (cameFrom == "profile") {

           mActivity?.onBackPressed()

        } else {
            mOnFragmentChangeListener?.replaceFragments(3,mBundle)
        }

    }

    /**
     * Routes to joint holder 2 when the third holder's PAN is present, to joint holder 1 when only
     * the second holder's PAN is present, and to the investor-only path when neither is.
     */
    private fun onNextJh2Click(view: View) {
        if (mPanJh2.isNotEmpty() && mPanJh2 != "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
            if (mPanJh2.isEmpty() && mPanJh2 == "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
                proceedWithJointHolder2Data(true)
            } else {
                proceedWithJointHolder1Data(true)
            }
        } else {
            proceedWithInvestorDataOnly()
        }
    }

    /**
     * Like onNextJh2Click, but it also saves the place of birth before routing and clears the
     * field for the next holder.
     */
    private fun onSaveJh1Click(view: View) {
        if (mPanJh2.isNotEmpty() && mPanJh2 != "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
            if (mPanJh2.isEmpty() && mPanJh2 == "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
                proceedWithJointHolder2Data(true)
            } else {
                proceedWithJointHolder1Data(true)
                // The same place-of-birth text is saved for the first and the second holder, and
                // the field is cleared after routing.
                mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                mbirthCountry2 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
            }
        } else {
            mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
            proceedWithInvestorDataOnly()
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
        }

    }

    /**
     * Setting stepNo to 4 switches the next button from the read-only toast to submitting.
     */
    private fun onEnableEditClick(view: View) {
        enableUi()
        mSession?.setStepNo(4)
    }

    /**
     * Reloads the first holder's saved place of birth and sets mClickCount to 0, so the next
     * add-holder click records that holder again. Add is shown and next hidden until the edit is
     * saved.
     */
    private fun onEditHolder1Click(view: View) {
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry1)
        // The holder icons differ only in the saved birth place they load and the mClickCount they
        // set (0, 1 or 2).
        mClickCount = 0
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
        isEditable = true
    }

    private fun onEditHolder2Click(view: View) {
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry2)
        mClickCount = 1
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
        isEditable = true
    }

    private fun onEditHolder3Click(view: View) {
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry3)
        mClickCount = 2
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
        isEditable = true
    }

    /**
     * Steps through the holders for exchange "3", one click at a time, using mClickCount. With one
     * joint holder (second PAN present, third absent) two clicks record holders 1 and 2. With two
     * joint holders three clicks record holders 1 to 3. Each later click rebuilds fatcaArrayForMfu
     * from the saved birth places plus the current field.
     */
    private fun onAddJh1Holder() {
        if (
            mPanJh2.isNotEmpty() && mPanJh2 != "null" && mNameJh2.isNotEmpty() && mNameJh2 != "null"
            && (mPanJh3.isEmpty() || mPanJh3 == "null") && (mNameJh3.isEmpty() || mNameJh3 == "null")
        ) {
            // First click: the first holder's record is appended with the current place of birth,
            // that place is saved to mbirthCountry1, and mClickCount becomes 1. If no joint holder
            // PAN and name are present, neither outer branch matches and nothing happens.
            if (mClickCount == 0) {

                // fatcaArrayForMfu is appended to here. Later steps clear it and rebuild the
                // earlier holders' records along with their own.
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray,mNameJh1,mPanJh1, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                // Saved so the later rebuild and the holder 1 edit icon can reuse it after the
                // field is cleared.
                mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                mClickCount++
                if (isEditable) {
                    // Editing branch: the edit ends here with next shown again. The field is
                    // loaded with the second holder's saved place and the counter goes back to 0.
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry2)

                    mClickCount = 0
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "FATCA detail modified added successfully",
                            it
                        )
                    }
                } else {
                    // Normal entry: add stays visible and the field is cleared so the second
                    // holder's place of birth can be typed.
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "Fatca detail added successfully", it
                        )
                    }
                }

            } else if (mClickCount == 1) {

                // Second click with one joint holder: the array is rebuilt as [first holder with
                // mbirthCountry1, second holder with the field text]. For example, "Pune" then
                // "Delhi" give two objects with birthCity "Pune" and "Delhi".
                fatcaArrayForMfu = JSONArray()
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, mbirthCountry1))

                // The second holder takes mNameJh2 and mPanJh2, which come from JH1Name and
                // JH1PANNo.
                fatcaArrayForMfu.put(createFatcaJson1(taxRecordArray, mNameJh2, mPanJh2, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE

                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView432).visibility = View.VISIBLE
                mbirthCountry2 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                // This flow is done: the counter returns to 0 and next replaces add, so the next
                // button sends the two records.
                mClickCount = 0
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                mActivity?.let {
                    UtilityKotlin.onSnackSuccess(
                        requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                        "FATCA detail added successfully", it
                    )
                }
            }
        } else if (
            mPanJh2.isNotEmpty() && mPanJh2 != "null" && mNameJh2.isNotEmpty() && mNameJh2 != "null"
            && mPanJh3.isNotEmpty() && mPanJh3 != "null" && mNameJh3.isNotEmpty() && mNameJh3 != "null"
        ) {
            // Two joint holders: the first click records the first holder exactly as in the
            // one-joint-holder case.
            if (mClickCount == 0) {

                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                // Moves to the second holder; only a rebuild at count 1 or 2 replaces what this
                // click appended.
                mClickCount++
                if (isEditable) {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry3)
                    mClickCount = 0
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "FATCA detail modified added successfully",
                            it
                        )
                    }
                } else {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "Fatca detail added successfully", it
                        )
                    }
                }

            } else if (mClickCount == 1) {

                // Second click with two joint holders: the array is rebuilt with holders 1 and 2,
                // and the counter then moves to 2 for the third holder.
                fatcaArrayForMfu = JSONArray()
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, mbirthCountry1))

                fatcaArrayForMfu.put(createFatcaJson1(taxRecordArray, mNameJh2, mPanJh2, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_3).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView432).visibility = View.VISIBLE
                mbirthCountry2 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                // The counter becomes 2 unless the editing branch below resets it to 0.
                mClickCount++
                if (isEditable) {
                    // When editing, the field is loaded with mbirthCountry3 and next is shown
                    // again.
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry3)
                    mClickCount = 0
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "FATCA detail modified added successfully",
                            it
                        )
                    }
                } else {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "Fatca detail added successfully", it
                        )
                    }
                }

            } else if(mClickCount == 2) {

                // Third click: the array is rebuilt with all three holders, using the saved places
                // for holders 1 and 2 and the field text for holder 3.
                fatcaArrayForMfu = JSONArray()
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, mbirthCountry1))

                fatcaArrayForMfu.put(createFatcaJson1(taxRecordArray, mNameJh2, mPanJh2, mbirthCountry2))

                // The third holder takes mNameJh3 and mPanJh3, which come from JH2Name and
                // JH2PANNo.
                fatcaArrayForMfu.put(createFatcaJson2(taxRecordArray, mNameJh3, mPanJh3, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                mbirthCountry3 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_3).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView432).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView433).visibility = View.VISIBLE
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                // All holders are recorded; next becomes the only way forward.
                mClickCount = 0
                mActivity?.let {
                    UtilityKotlin.onSnackSuccess(
                        requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                        "FATCA detail added successfully", it
                    )
                }
            }
        }
    }

    /**
     * Loads the static label arrays and gives the address, wealth and occupation spinners plain
     * adapters. setAddress and setWealthSource then replace the first two adapters, adding their
     * listeners.
     */
    private fun setFatcaStaticSpinners() {
        addressType = resources.getStringArray(R.array.address_type)
        wealthScore = resources.getStringArray(R.array.wealth_score)
        placeOfBirth = Utils.place_of_birth
        placeOfBirthCode = Utils.place_of_birth_code

        // Logs the sizes of the two place-of-birth arrays from Utils; they are not used elsewhere
        // in this class.
        Log.e("SIZE:",placeOfBirth.size.toString())
        Log.e("SIZE CODE:",placeOfBirthCode.size.toString())
        // The ArrayAdapter is built only when mContext is set; otherwise the spinner gets a null
        // adapter.
        val addressTypeAdapter: ArrayAdapter<String>? = mContext?.let {
            ArrayAdapter<String>(
                it,
                R.layout.spinner_textview,
                addressType
            )
        }
        addressTypeAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter = addressTypeAdapter
        // The occupation list is chosen here by exchange in the same way getDataFromBundle chooses
        // it, so both adapters show the same labels.
        val wealthScoreTypeAdapter = mContext?.let { ArrayAdapter<String>(it, R.layout.spinner_textview, wealthScore) }
        wealthScoreTypeAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).adapter = wealthScoreTypeAdapter
        // items and itemsMFU are declared below this function but are initialised with the
        // instance, so they are already set when this runs.
        val occupationTypeAdapter = mContext?.let { ArrayAdapter<String>(it, R.layout.spinner_textview, if (mSession?.exchangeNseBseMfu == "3") itemsMFU else items) }
        occupationTypeAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).adapter = occupationTypeAdapter


    }

    /**
     * Handles the PEP radio group. The checked button's position in rg_choose_pep gives the value:
     * 0 yes, 1 no, 2 relative. The values are Y/N/R for exchanges "1" and "2", and PEP/NA/RPEP for
     * exchange "3". The checked button's text turns white and the others grey.
     */
    private fun onCheckedChangeListener(
        step5FatcaFragment: Step5FatcaFragment,
        group: RadioGroup,
        checkedId: Int
    ) {
        // Radio events can arrive when the fragment has no activity; every path below needs one
        // for colours and lookups.
        if (step5FatcaFragment.activity != null) {
            if (step5FatcaFragment.mSession!!.exchangeNseBseMfu == "1") {
                // When the group is cleared checkedId is -1, the lookup finds nothing,
                // indexOfChild gives -1, and no branch runs, so mPep keeps its value.
                val checkedRadioButtonId2 = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
                // Exchange "1" handles only positions 0 and 1, because getDataFromBundle hides
                // rb_relative for that exchange.
                when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(checkedRadioButtonId2)) {
                    0 -> {
                        // Position 0 is the "yes" choice, rb_yes being first in the layout; the
                        // checked button gets colorWhite and the other colorGrey_500.
                        step5FatcaFragment.mPep = "Y"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    }
                        1 -> {
                            step5FatcaFragment.mPep = "N"
                            step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                                ContextCompat.getColor(
                                    step5FatcaFragment.requireActivity(),
                                    R.color.colorWhite
                                )
                            )
                            step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                                ContextCompat.getColor(
                                    step5FatcaFragment.requireActivity(),
                                    R.color.colorGrey_500
                                )
                            )
                        }
                }
            } else if (step5FatcaFragment.mSession!!.exchangeNseBseMfu == "2") {
                // Exchange "2" adds position 2, the relative choice, and also recolours
                // rb_relative.
                val checkedRadioButtonId = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
                when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(checkedRadioButtonId)) {
                    0 -> {
                        step5FatcaFragment.mPep = "Y"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    1 -> {
                        step5FatcaFragment.mPep = "N"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    // Relative choice for exchange "2": mPep becomes "R" and only rb_relative
                    // turns white.
                    2 -> {
                        step5FatcaFragment.mPep = "R"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    }
                }
            } else if (step5FatcaFragment.mSession?.exchangeNseBseMfu == "3") {
                // Exchange "3" uses the same positions but longer values: 0 "PEP", 1 "NA", 2
                // "RPEP".
                val checkedRadioButtonId3 = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
                when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(checkedRadioButtonId3)) {
                    0 -> {
                        // These strings go into the pep key of every holder object that
                        // createFatcaJson builds.
                        step5FatcaFragment.mPep = "PEP"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    1 -> {
                        step5FatcaFragment.mPep = "NA"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    2 -> {
                        step5FatcaFragment.mPep = "RPEP"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Handles the tax-residency radio group: position 0 sets mTaxReg to "Y" and shows the tax
     * rows, position 1 sets "N" and hides them. In both cases the chosen button turns white and
     * the other grey.
     */
    private fun onCheckedChangeTaxListener(
        step5FatcaFragment: Step5FatcaFragment,
        group: RadioGroup,
        checkedId: Int
    ) {
        if (step5FatcaFragment.activity != null) {
            // As with the PEP group, a cleared group gives index -1 and changes nothing.
            val checkedRadioTaxButtonId = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
            when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_tax).indexOfChild(checkedRadioTaxButtonId)) {
                0 -> {
                    // "Y" makes the next button validate the country rows and makes
                    // createFatcaJson attach taxRecords.
                    step5FatcaFragment.mTaxReg = "Y"
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorGrey_500
                        )
                    )
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorWhite
                        )
                    )

                    // The rows are shown first and then animated into place.
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).visibility = View.VISIBLE
                    // The group starts one fragment-view height lower and slides up to its place
                    // over 500 ms; fillAfter keeps the final position.
                    val animate = TranslateAnimation(
                        0F,
                        0F,
                        step5FatcaFragment.requireView().height.toFloat(),
                        0F
                    )
                    animate.duration = 500
                    animate.fillAfter = true
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).startAnimation(animate)
                }
                1 -> {
                    // "N" sends submits through the paths that need only the place of birth;
                    // values already typed in the rows stay in the fields.
                    step5FatcaFragment.mTaxReg = "N"
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorWhite
                        )
                    )
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorGrey_500
                        )
                    )
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).visibility = View.GONE
                    // The hide animation moves the group down by its own height over 500 ms; the
                    // group is already GONE when it starts.
                    val animate = TranslateAnimation(
                        0F,
                        0F,
                        0F,
                        step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).height.toFloat()
                    )
                    animate.duration = 500
                    animate.fillAfter = true
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).startAnimation(animate)
                }
            }
        }
    }

    /**
     * Fills the income slab spinner and keeps mSelectedInComeSlab in step with it, taking the code
     * at the chosen label's index from a parallel code array.
     */
    private fun setInComeSlab() {
        // Exchanges "1" and "3" share the NSE label and code arrays; exchange "2" uses the other
        // pair.
        if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "3") {
            val incomeSlabNSEAdapter = mContext?.let {
                ArrayAdapter<Any>(
                    it,
                    R.layout.spinner_textview,
                    UtilityKotlin.mIncomeSlabNSEArray
                )
            }
            incomeSlabNSEAdapter?.setDropDownViewResource(R.layout.spinner_textview)
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).adapter = incomeSlabNSEAdapter
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // The label and code arrays must have matching order and length, because the
                    // position indexes the code array directly.
                    mSelectedInComeSlab = UtilityKotlin.mIncomeSlabCodeNSEArray[position]
                    (parent?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } else {
            // Exchange "2" and any other value use UtilityKotlin.mIncomeSlabArray with its code
            // array mIncomeSlabCodeArray.
            val incomeSlabAdapter = mContext?.let {
                ArrayAdapter<Any>(
                    it,
                    R.layout.spinner_textview,
                    UtilityKotlin.mIncomeSlabArray
                )
            }
            incomeSlabAdapter?.setDropDownViewResource(R.layout.spinner_textview)
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).adapter = incomeSlabAdapter
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // For example, choosing the third label (position 2) sets mSelectedInComeSlab
                    // to mIncomeSlabCodeArray[2].
                    mSelectedInComeSlab = UtilityKotlin.mIncomeSlabCodeArray[position]
                    (parent?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Replaces the address spinner's adapter with one over the same labels and adds the listener
     * that turns the label into addressTypeCode.
     */
    private fun setAddress() {
        val addressAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_textview,
                addressType
            )
        }
        addressAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter = addressAdapter
        requireView().findViewById<Spinner>(R.id.et_address_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // The match is on the label text, ignoring case, so renamed labels in
                // R.array.address_type would stop matching and leave the last code in place.
                val selected = requireView().findViewById<Spinner>(R.id.et_address_spinner).selectedItem.toString()
                (parent?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                // Exact equality is used, so "Residential or Business" and "Residential" cannot
                // both match, and the order of the cases does not matter.
                when {
                    selected.equals("Residential or Business", true) -> {
                        addressTypeCode = "1"
                    }
                    selected.equals("Residential", true) -> {
                        addressTypeCode = "2"
                    }
                    selected.equals("Business", true) -> {
                        addressTypeCode = "3"
                    }
                    selected.equals("Registered Office", true) -> {
                        addressTypeCode = "4"
                    }
                    selected.equals("Unspecified", true) -> {
                        addressTypeCode = "5"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    private val mixPanelObject = JSONObject()

    /**
     * Gives the source-of-wealth spinner its adapter and a listener that sets mWealthSelectedCode
     * from the chosen label's text.
     */
    private fun setWealthSource() {
        val adapter = mContext?.let {
            ArrayAdapter(
                    it, R.layout.spinner_textview, wealthScore
            )
        }
        adapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_wealth_source_spinner.adapter = adapter

        et_wealth_source_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    parent: AdapterView<*>?, view: View, position: Int, id: Long
            ) {
                // The mapping goes by text, not position, so the order of R.array.wealth_score
                // does not affect the codes.
                val selectedStr = et_wealth_source_spinner.selectedItem.toString()
                (parent?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)

                // Salary "01", Business Income "02", Gift "03", Ancestral Property "04", Rental
                // Income "05", Prize Money "06", Royalty "07", Others "08". An unmatched label
                // keeps the previous code.
                if (selectedStr.equals("Salary", true)) {
                    mWealthSelectedCode = "01"
                } else if (selectedStr.equals("Business Income", true)) {
                    mWealthSelectedCode = "02"
                } else if (selectedStr.equals("Gift", true)) {
                    mWealthSelectedCode = "03"
                } else if (selectedStr.equals("Ancestral Property", true)) {
                    mWealthSelectedCode = "04"
                } else if (selectedStr.equals("Rental Income", true)) {
                    mWealthSelectedCode = "05"
                } else if (selectedStr.equals("Prize Money", true)) {
                    mWealthSelectedCode = "06"
                } else if (selectedStr.equals("Royalty", true)) {
                    mWealthSelectedCode = "07"
                } else if (selectedStr.equals("Others", true)) {
                    mWealthSelectedCode = "08"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    /**
     * Loads the country master for the current exchange. It fills mCountryCode, mCountryName and
     * mIndiaValue, and gives the birth spinner and the three tax-row country fields a shared list
     * that starts with "India". Next, previous and the birth spinner stay disabled until a
     * response or error arrives.
     */
    private fun callCountryMasterApi() {

        // The birth spinner is disabled when the progress bar is actually on screen, and both
        // buttons are disabled so nothing can submit before the country codes exist.
        pb_cob.visibility = ProgressBar.VISIBLE
        et_country_birth_spinner.isEnabled = !pb_cob.isShown
        btn_next_fatca.isEnabled = false
        btn_prev_fatca.isEnabled = false
        // Only the endpoint path differs by exchange; any value other than "1" or "2" uses the MFU
        // path.
        val url: String
        if (mSession!!.exchangeNseBseMfu == "1")
            url =
                    "https://" + mDomainName + mSession!!.hostingPath + Config.GET_COUNTRY_MASTER_API
        else if (mSession!!.exchangeNseBseMfu == "2")
            url = "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_COUNTRY_MASTER_API
        else
            url = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_COUNTRY_MASTER_API

        // Runs on the main thread, as Volley delivers there. The controls are re-enabled first, so
        // a JSON failure below does not leave them locked.
        val responseListener = Response.Listener<String> { response ->
            pb_cob.visibility = ProgressBar.GONE
            et_country_birth_spinner.isEnabled = true
            btn_next_fatca.isEnabled = true
            btn_prev_fatca.isEnabled = true
            try {
                // "India" is always item 0. Server countries follow from item 1 on, so list index
                // i matches mCountryCode[i - 1].
                val countryList = ArrayList<String>()
                countryList.add("India")
                val jsonObject = JSONObject(response)
                val jsonArray: JSONArray?
                if (jsonObject.optInt("status") == 0) {
                    // Status 0 means success. For "2" the array sits under result.data when the
                    // response text contains "data" anywhere, otherwise directly under result.
                    jsonArray = when (mSession!!.exchangeNseBseMfu) {
                        "1" -> {
                            jsonObject.optJSONArray("result")
                        }
                        "2" -> {
                            // The check is a plain text search over the whole response, not a key
                            // lookup.
                            if (jsonObject.toString().contains("data"))
                                jsonObject.optJSONObject("result")?.optJSONArray("data")
                            else
                                jsonObject.optJSONArray("result")
                        }
                        "3" -> {
                            jsonObject.optJSONArray("result")
                        }
                        else -> {
                            jsonObject.optJSONArray("result")
                        }
                    }

                    // A missing array leaves the lateinit mCountryCode and mCountryName unset, and
                    // the country fields get no adapters, so no selection listener can read them.
                    if (jsonArray != null) {
                        // Both arrays are sized to the server's entry count, so index i in each
                        // describes the same country.
                        mCountryCode = arrayOfNulls(jsonArray.length())
                        mCountryName = arrayOfNulls(jsonArray.length())
                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)
                            mCountryCode[i] = obj.getString("countryCode")
                            mCountryName[i] = obj.getString("countryName")
                            // getString throws JSONException for an entry without countryName or
                            // countryCode. The catch below then ends the loop, and later entries
                            // and the adapter setup are skipped.
                            if (mCountryName[i] != null)
                                countryList.add(mCountryName[i]!!)
                            // A case-insensitive match on the name; if several entries match, the
                            // last one's code is kept.
                            if (mCountryName[i].equals("India", true)) {
                                mIndiaValue = jsonArray.optJSONObject(i).optString("countryCode")
                            }
                            // The birth spinner gets an adapter over the growing list here;
                            // setCountry below replaces it with one that also carries the
                            // selection listener.
                            val dataAdapter1: ArrayAdapter<String> = ArrayAdapter(
                                    mActivity!!, R.layout.spinner_item, countryList
                            )
                            dataAdapter1.setDropDownViewResource(R.layout.spinner_textview)
                            et_country_birth_spinner.adapter = dataAdapter1
                        }
                        // The same countryList backs all four adapters, so the index rule above
                        // holds for the birth spinner and every tax row.
                        setCountry(countryList)
                        setResCountryList1(countryList)
                        setResCountryList2(countryList)
                        setResCountryList3(countryList)
                    }
                } else {
                    // The controls are re-enabled again here; the listener already did this before
                    // parsing.
                    pb_cob.visibility = ProgressBar.GONE
                    et_country_birth_spinner.isEnabled = true
                    btn_next_fatca.isEnabled = true
                    btn_prev_fatca.isEnabled = true
                    val error = jsonObject.optString("message")
                    Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Error path: the controls are re-enabled. A response body is shown as a toast, a missing
        // connection shows no_internet, and any other error, such as a timeout, shows nothing.
        val errorListener = Response.ErrorListener { volleyError ->
            pb_cob.visibility = ProgressBar.GONE
            et_country_birth_spinner.isEnabled = true
            btn_next_fatca.isEnabled = true
            btn_prev_fatca.isEnabled = true
            // networkResponse is null for errors without an HTTP response, which is why the body
            // is read only after this check.
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val errorString = String(volleyError.networkResponse.data)
                val volleyError1 = VolleyError(errorString)
                try {
                    Toast.makeText(
                            mActivity, volleyError1.message.toString(),
                            Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                // Only reached for errors without a response body.
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show()
            }
        }

        // An anonymous subclass of StringRequest with no overrides, so it behaves like a plain GET
        // whose body is handed to responseListener as a string.
        val request = object : StringRequest(Request.Method.GET, url, responseListener, errorListener) {}
        // Volley calls retry() on each failure and keeps retrying until it throws. This retry()
        // throws, so no further attempt is made after a failure. A 50000 ms timeout applies per
        // attempt.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and connection errors, so statusCode is
                // read with a safe call. The dialog is posted to the main thread.
                if (error.networkResponse?.statusCode == 401) {
                    activity?.let { act ->
                        act.runOnUiThread {
                            (act.application as AppApplication).showCommonDailog(act, act.getString(R.string.txt_session_expired), act.getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                        }
                    }
                }
                throw error
            }
        }
        // A new request queue is created for each call; when mActivity is null the request is
        // never sent.
        val requestQueue = mActivity?.let { Volley.newRequestQueue(it) }
        requestQueue?.add(request)
    }

    /**
     * Loads the MFU holder data for the given id. It fills the PAN and name fields for all three
     * holders and the holder cards, and shows the add-holder button when a joint holder exists. A
     * shimmer placeholder is shown while the request runs.
     */
    private fun callMfuTempDataApi(mCanId: String) {

        // The shimmer hides the holder area until the response or error listener runs.
        cv_shimmer.visibility = View.VISIBLE
        shimmer_view_fatca.startShimmerAnimation()
        // The id is sent as the canid query parameter of a GET.
        val url =
                "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_TEMP_DATA + "?canid=" + mCanId

        // The shimmer view is checked for null before stopping the animation; cv_shimmer is hidden
        // in every response case.
        val responseListener = Response.Listener<String> { response ->
            if (shimmer_view_fatca != null) {
                shimmer_view_fatca.stopShimmerAnimation()
            }
            cv_shimmer.visibility = View.GONE
            try {
                val jsonObject = JSONObject(response)

                // Status 0 means the result holds the holder data; any other status shows the
                // server's message and leaves the holder fields empty.
                if (jsonObject.optInt("status") == 0) {
                    mFatcaTemJson = jsonObject.optJSONObject("result")
                    // When "result" is absent mFatcaTemJson is null, and the safe call plus
                    // toString() turns each value into the text "null". That is why the holder
                    // checks elsewhere test for "null" as well as for empty.
                    mPanJh1 = mFatcaTemJson?.optString("firstHolderPAN").toString()
                    panJh1 = mPanJh1
                    // JH1PANNo and JH2PANNo go into mPanJh2 and mPanJh3, following the shifted
                    // numbering in which index 1 is the first holder.
                    mPanJh2 = mFatcaTemJson?.optString("JH1PANNo").toString()
                    mPanJh3 = mFatcaTemJson?.optString("JH2PANNo").toString()
                    mNameJh1 = mFatcaTemJson?.optString("investorName").toString()
                    nameJh1 = mNameJh1
                    mNameJh2 = mFatcaTemJson?.optString("JH1Name").toString()
                    mNameJh3 = mFatcaTemJson?.optString("JH2Name").toString()
                    tv_fatca_holder_name_1.text = mFatcaTemJson?.optString("investorName").toString()
                    tv_pan_holders_1.text = mFatcaTemJson?.optString("firstHolderPAN").toString()
                    tv_fatca_holder_name_2.text = mFatcaTemJson?.optString("JH1Name").toString()
                    tv_pan_holders_2.text = mFatcaTemJson?.optString("JH1PANNo").toString()
                    tv_fatca_holder_name_3.text = mFatcaTemJson?.optString("JH2Name").toString()
                    tv_pan_holders_3.text = mFatcaTemJson?.optString("JH2PANNo").toString()

                    // A second holder's PAN (not empty, not "null") means joint holders exist.
                    // Next is hidden and add is shown, so the holders must be recorded one by one
                    // through onAddJh1Holder before submitting.
                    if ((if (mPanJh2.isNotEmpty()) 1 else 0) != 0 && mPanJh2 != "null") {
                        btn_add_jh1_fatca.visibility = View.VISIBLE
                        btn_next_fatca.visibility = View.GONE
                    }
                } else {
                    // A failed status leaves the add button hidden, so the screen acts as
                    // single-holder.
                    val error = jsonObject.optString("message")
                    Toast.makeText(mActivity, error, Toast.LENGTH_LONG).show()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Same error handling as the country request, except that there is no progress bar or
        // button state to restore; the shimmer is left showing.
        val errorListener = Response.ErrorListener { volleyError ->
            if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                val errorString = String(volleyError.networkResponse.data)
                val volleyError1 = VolleyError(errorString)
                try {
                    Toast.makeText(
                            mActivity, volleyError1.message.toString(),
                            Toast.LENGTH_LONG
                    ).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (volleyError is NoConnectionError) {
                Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                        .show()
            }
        }

        val request = object : StringRequest(Request.Method.GET, url, responseListener, errorListener) {}
        // Same policy as the country request: a 50000 ms timeout and no second attempt, with a
        // session-expired dialog posted to the main thread on HTTP 401.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    activity?.let { act ->
                        act.runOnUiThread {
                            (act.application as AppApplication).showCommonDailog(act, act.getString(R.string.txt_session_expired), act.getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                        }
                    }
                }
                throw error
            }
        }
        // Like the country request, this uses a new queue and sends nothing when mActivity is
        // null.
        val requestQueue = mActivity?.let { Volley.newRequestQueue(it) }
        requestQueue?.add(request)
    }

    /**
     * Gives the birth-country spinner the shared country list and a listener that sets
     * birthCountrySpinnerCode from the chosen entry.
     */
    private fun setCountry(mCountryList: ArrayList<String>) {
        // mActivity!! throws if the response arrives after the fragment lost its activity
        // reference.
        var spinnerAdapter = ArrayAdapter(mActivity!!, R.layout.spinner_textview, mCountryList)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?, p1: View, p2: Int, p3: Long
                ) {
                    val view = p0?.getChildAt(0)
                    (view as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                    // India has its own code; other countries are looked up one position back
                    birthCountrySpinnerCode =
                        if (requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).selectedItem.toString().equals("India", ignoreCase = true)) {
                            mIndiaValue.toString()
                        } else {
                            // For example, position 3 is the third server country and reads
                            // mCountryCode[2]. A server entry named "India" at a later position
                            // still matches the label test above and gets mIndiaValue.
                            mCountryCode[p2 - 1].toString()
                        }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
    }

    /**
     * Turns on the inputs that read-only mode turned off and hides the edit icon. The TIN,
     * document and country rows are not touched here.
     */
    private fun enableUi() {
        requireView().findViewById<Spinner>(R.id.et_address_spinner).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).isEnabled = true
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_yes).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_no).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_no_tax).isEnabled = true
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).isEnabled = true
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).visibility = View.GONE
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = true
    }

    /**
     * Turns off the main inputs for read-only mode. The edit icon's visibility is left alone;
     * onViewCreated shows it.
     */
    private fun disableUi() {
        requireView().findViewById<Spinner>(R.id.et_address_spinner).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).isEnabled = false
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_yes).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_no).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_no_tax).isEnabled = false
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).isEnabled = false
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = false
    }

    /**
     * Gives tax row 1's document field the ID type labels. Picking an item sets mIdTypeCode1 and
     * idTypeCode1 to the code at the label's index in UtilityKotlin.mValueIdType.
     */
    private fun setIdType1() {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, UtilityKotlin.mLabelIdType
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                // A linear search for the first equal label; mLabelIdType and mValueIdType must
                // line up by index. For example, a label at index 2 gives mValueIdType[2].
                for (i in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[i] == selectedItem) {
                        // Both copies are kept in step because proceedWithOtherCounty reads
                        // mIdTypeCode1 and proceedInvestorWithCountry reads idTypeCode1.
                        mIdTypeCode1 = UtilityKotlin.mValueIdType[i]
                        idTypeCode1 = mIdTypeCode1
                        break
                    }
                }
            }
    }

    /**
     * Same as setIdType1 for row 2, setting mIdTypeCode2 and idTypeCode2.
     */
    private fun setIdType2() {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, UtilityKotlin.mLabelIdType
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[i] == selectedItem) {
                        mIdTypeCode2 = UtilityKotlin.mValueIdType[i]
                        idTypeCode2 = mIdTypeCode2
                        break
                    }
                }
            }
    }

    /**
     * Same as setIdType1 for row 3, setting mIdTypeCode3 and idTypeCode3.
     */
    private fun setIdType3() {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, UtilityKotlin.mLabelIdType
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[i] == selectedItem) {
                        mIdTypeCode3 = UtilityKotlin.mValueIdType[i]
                        idTypeCode3 = mIdTypeCode3
                        break
                    }
                }
            }
    }

    /**
     * Gives tax row 1's country field the shared country list. Picking an item sets mCountryCode1
     * and countryCode1 by the index rule of the country response.
     */
    private fun setResCountryList1(mCountryList: ArrayList<String>) {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, mCountryList
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                // The search finds the first equal label; a second "India" later in the list would
                // still stop at index 0 and take mIndiaValue.
                for (i in mCountryList.indices) {
                    if (mCountryList[i] == selectedItem) {
                        // As with the birth spinner, index 0 is the India entry put first, and
                        // mCountryList[i] pairs with mCountryCode[i - 1] after it. For example,
                        // the label at index 2 takes mCountryCode[1].
                        mCountryCode1 = if (i == 0) mIndiaValue.toString() else mCountryCode[i - 1].toString()
                        countryCode1 = mCountryCode1
                        break
                    }
                }
            }
    }

    /**
     * Same as setResCountryList1 for row 2, setting mCountryCode2 and countryCode2.
     */
    private fun setResCountryList2(mCountryList: ArrayList<String>) {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, mCountryList
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in mCountryList.indices) {
                    if (mCountryList[i] == selectedItem) {
                        mCountryCode2 = if (i == 0) mIndiaValue.toString() else mCountryCode[i - 1].toString()
                        countryCode2 = mCountryCode2
                        break
                    }
                }
            }
    }

    /**
     * Same as setResCountryList1 for row 3, setting mCountryCode3 and countryCode3.
     */
    private fun setResCountryList3(mCountryList: ArrayList<String>) {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, mCountryList
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in mCountryList.indices) {
                    if (mCountryList[i] == selectedItem) {
                        mCountryCode3 = if (i == 0) mIndiaValue.toString() else mCountryCode[i - 1].toString()
                        countryCode3 = mCountryCode3
                        break
                    }
                }
            }
    }

    /**
     * taxDetails is a field, not a local. "country2" and "country3" are removed at the start of
     * proceedWithOtherCounty, and put() on an existing key such as "country1" replaces the earlier value.
     */
    private val taxDetails = JSONObject()

    // Views of the FATCA form, looked up in the fragment's view on each access
    private val et_place_of_birth_spinner: CustomEditText
        get() = view!!.findViewById(R.id.et_place_of_birth_spinner)

    /**
     * Each getter looks the view up again on every read, and view!! throws once the fragment's
     * view has been destroyed.
     */
    private val et_country_1: AutoCompleteTextView
        get() = view!!.findViewById(R.id.et_country_1)

    private val et_country_2: AutoCompleteTextView
        get() = view!!.findViewById(R.id.et_country_2)

    private val et_country_3: AutoCompleteTextView
        get() = view!!.findViewById(R.id.et_country_3)

    private val et_tin_1: CustomEditText
        get() = view!!.findViewById(R.id.et_tin_1)

    private val et_tin_2: CustomEditText
        get() = view!!.findViewById(R.id.et_tin_2)

    private val et_tin_3: CustomEditText
        get() = view!!.findViewById(R.id.et_tin_3)

    private val et_spinner_doc_1: AutoCompleteTextView
        get() = view!!.findViewById(R.id.et_spinner_doc_1)

    private val et_spinner_doc_2: AutoCompleteTextView
        get() = view!!.findViewById(R.id.et_spinner_doc_2)

    private val et_spinner_doc_3: AutoCompleteTextView
        get() = view!!.findViewById(R.id.et_spinner_doc_3)

    /**
     * Validates the tax-residency rows for NSE or BSE, fills taxDetails with one object per filled
     * row under country1, country2 and country3 in order, and passes it to the activity's submit
     * call with the other form values. Only the first validation error found is shown.
     */
    private fun proceedWithOtherCounty() {
        taxDetails.remove("country2")
        taxDetails.remove("country3")
        // Checks run in form order: place of birth, then row 1's country, TIN and document, then
        // row 2's TIN and document when row 2 has a country.
        if (et_place_of_birth_spinner.text.toString() == "") {
            onPlaceOfBirthValidate()
        } else if (et_country_1.text.toString() == "") {
            onCountry1Validate()
        } else if (et_tin_1.text.toString() == "") {
            onTin1Validate()
        } else if (et_spinner_doc_1.text.toString() == "") {
            onDoc1Validate()
        } else if (et_country_2.text.toString().isNotEmpty() && et_tin_2.text.toString() == "") {
            onTin2Validate()
        } else if (et_country_2.text.toString().isNotEmpty() && et_spinner_doc_2.text.toString() == "") {
            onDoc2Validate()
        } else if (et_spinner_doc_2.text.toString().isEmpty() && et_tin_2.text.toString().isEmpty() || et_country_2.text.toString() != "") {
            // Row 3 gets the same checks as row 2; a TIN or document without a country ends in
            // onCountry3Validate.
            if (et_country_3.text.toString().isNotEmpty() && et_tin_3.text.toString() == "") {
                onTin3Validate()
            } else if (et_country_3.text.toString().isNotEmpty() && et_spinner_doc_3.text.toString() == "") {
                onDoc3Validate()
            } else if (et_spinner_doc_3.text.toString().isEmpty() && et_tin_3.text.toString().isEmpty() || et_country_3.text.toString() != "") {
                // Only row 1 is filled.
                if (et_spinner_doc_1.text.toString().isNotEmpty() && et_tin_1.text.toString()
                        .isNotEmpty() && et_country_1.text.toString().isNotEmpty() &&
                    et_spinner_doc_2.text.toString().isEmpty() && et_tin_2.text.toString()
                        .isEmpty() && et_country_2.text.toString().isEmpty() &&
                    et_spinner_doc_3.text.toString().isEmpty() && et_tin_3.text.toString()
                        .isEmpty() && et_country_3.text.toString().isEmpty()
                ) {
                    // One row object per filled row; its key names depend on the exchange.
                    val xOuterObject1 = JSONObject()

                    // NSE rows use countryTaxResidency, taxPayerIdentityno and idType, and the NSE
                    // submit also takes dob and email from the result JSON.
                    if (mSession!!.exchangeNseBseMfu == "1") {

                        //Params for NSE
                        xOuterObject1.put("countryTaxResidency", mCountryCode1)
                        xOuterObject1.put("taxPayerIdentityno", et_tin_1.text.toString())
                        xOuterObject1.put("idType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)

                        // The activity receives the same taxDetails object, and later calls here
                        // keep changing it, since it is a field.
                        mActivity?.callSubmitNseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mJsonObject.optString("dob"),
                                mJsonObject.optString("email"),
                                mTaxReg,
                                taxDetails,
                        )
                    } else if (mSession!!.exchangeNseBseMfu == "2") {

                        //Params for BSE
                        xOuterObject1.put("countryCode", mCountryCode1)
                        // BSE rows use countryCode, taxPayerIdNo and idDocType, and the BSE submit
                        // takes the wealth and occupation codes instead of dob and email.
                        xOuterObject1.put("taxPayerIdNo", et_tin_1.text.toString())
                        xOuterObject1.put("idDocType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)


                        mActivity?.callSubmitBseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mWealthSelectedCode,
                                mTaxReg,
                                mOccupationSelectedCode,
                                taxDetails,
                        )
                    } else if (mSession!!.exchangeNseBseMfu == "3") {

                        //Params for MFU
                        xOuterObject1.put("countryCode", mCountryCode1)
                        // Exchange "3" uses the BSE key names and callSubmitBseApi in this branch;
                        // setListeners sends only exchanges "1" and "2" here.
                        xOuterObject1.put("taxPayerIdNo", et_tin_1.text.toString())
                        xOuterObject1.put("idDocType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)


                        // The same argument list as the BSE call above.
                        mActivity?.callSubmitBseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mWealthSelectedCode,
                                mTaxReg,
                                mOccupationSelectedCode,
                                taxDetails,
                        )
                    }

                } else if (et_spinner_doc_1.text.toString().isNotEmpty() && et_tin_1.text.toString()
                        .isNotEmpty() && et_country_1.text.toString().isNotEmpty() &&
                    et_spinner_doc_2.text.toString().isNotEmpty() && et_tin_2.text.toString()
                        .isNotEmpty() && et_country_2.text.toString().isNotEmpty() &&
                    et_spinner_doc_3.text.toString().isEmpty() && et_tin_3.text.toString()
                        .isEmpty() && et_country_3.text.toString().isEmpty()
                ) {
                    // Rows 1 and 2 are filled and row 3 is empty; the objects go under country1
                    // and country2.
                    val xOuterObject1 = JSONObject()

                    if (mSession!!.exchangeNseBseMfu == "1") {
                        //Params for NSE
                        xOuterObject1.put("countryTaxResidency", mCountryCode1)
                        xOuterObject1.put("taxPayerIdentityno", et_tin_1.text.toString())
                        xOuterObject1.put("idType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)


                        // Row 2's object takes the same key names as row 1's for the exchange.
                        val xOuterObject2 = JSONObject()
                        xOuterObject2.put("countryTaxResidency", mCountryCode2)
                        xOuterObject2.put("taxPayerIdentityno", et_tin_2.text.toString())
                        xOuterObject2.put("idType", mIdTypeCode2)
                        taxDetails.put("country2", xOuterObject2)

                        mActivity?.callSubmitNseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mJsonObject.optString("dob"),
                                mJsonObject.optString("email"),
                                mTaxReg,
                                taxDetails,

                                )
                    } else if (mSession!!.exchangeNseBseMfu == "2") {

                        //Params for BSE
                        xOuterObject1.put("countryCode", mCountryCode1)
                        xOuterObject1.put("taxPayerIdNo", et_tin_1.text.toString())
                        xOuterObject1.put("idDocType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)

                        val xOuterObject2 = JSONObject()
                        xOuterObject2.put("countryCode", mCountryCode2)
                        xOuterObject2.put("taxPayerIdNo", et_tin_2.text.toString())
                        xOuterObject2.put("idDocType", mIdTypeCode2)
                        taxDetails.put("country2", xOuterObject2)

                        mActivity?.callSubmitBseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mWealthSelectedCode,
                                mTaxReg,
                                mOccupationSelectedCode,
                                taxDetails,
                        )
                    }


                } else if (et_spinner_doc_1.text.toString().isNotEmpty() && et_tin_1.text.toString()
                        .isNotEmpty() && et_country_1.text.toString().isNotEmpty() &&
                    et_spinner_doc_2.text.toString().isEmpty() && et_tin_2.text.toString()
                        .isEmpty() && et_country_2.text.toString().isEmpty() &&
                    et_spinner_doc_3.text.toString().isNotEmpty() && et_tin_3.text.toString()
                        .isNotEmpty() && et_country_3.text.toString().isNotEmpty()
                ) {
                    // Rows 1 and 3 are filled and row 2 is empty.
                    val xOuterObject1 = JSONObject()

                    if (mSession!!.exchangeNseBseMfu == "1") {
                        //Params for NSE
                        xOuterObject1.put("countryTaxResidency", mCountryCode1)
                        xOuterObject1.put("taxPayerIdentityno", et_tin_1.text.toString())
                        xOuterObject1.put("idType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)


                        // Row 3's values are stored under "country2", so the keys have no gap.
                        val xOuterObject2 = JSONObject()
                        xOuterObject2.put("countryTaxResidency", mCountryCode3)
                        xOuterObject2.put("taxPayerIdentityno", et_tin_3.text.toString())
                        xOuterObject2.put("idType", mIdTypeCode3)
                        taxDetails.put("country2", xOuterObject2)

                        mActivity?.callSubmitNseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mJsonObject.optString("dob"),
                                mJsonObject.optString("email"),
                                mTaxReg,
                                taxDetails,

                                )
                    } else if (mSession!!.exchangeNseBseMfu == "2") {

                        //Params for BSE
                        xOuterObject1.put("countryCode", mCountryCode1)
                        xOuterObject1.put("taxPayerIdNo", et_tin_1.text.toString())
                        xOuterObject1.put("idDocType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)

                        val xOuterObject2 = JSONObject()
                        xOuterObject2.put("countryCode", mCountryCode3)
                        xOuterObject2.put("taxPayerIdNo", et_tin_3.text.toString())
                        xOuterObject2.put("idDocType", mIdTypeCode3)
                        taxDetails.put("country2", xOuterObject2)

                        mActivity?.callSubmitBseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mWealthSelectedCode,
                                mTaxReg,
                                mOccupationSelectedCode,
                                taxDetails,
                        )
                    }

                } else if (et_spinner_doc_1.text.toString().isNotEmpty() && et_tin_1.text.toString()
                        .isNotEmpty() && et_country_1.text.toString().isNotEmpty() &&
                    et_spinner_doc_2.text.toString().isNotEmpty() && et_tin_2.text.toString()
                        .isNotEmpty() && et_country_2.text.toString().isNotEmpty() &&
                    et_spinner_doc_3.text.toString().isNotEmpty() && et_tin_3.text.toString()
                        .isNotEmpty() && et_country_3.text.toString().isNotEmpty()
                ) {

                    // All three rows are filled; each exchange branch builds its own three
                    // objects.
                    if (mSession!!.exchangeNseBseMfu == "1") {
                        val xOuterObject1 = JSONObject()
                        //Params for NSE
                        xOuterObject1.put("countryTaxResidency", mCountryCode1)
                        xOuterObject1.put("taxPayerIdentityno", et_tin_1.text.toString())
                        xOuterObject1.put("idType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)

                        val xOuterObject2 = JSONObject()
                        xOuterObject2.put("countryTaxResidency", mCountryCode2)
                        xOuterObject2.put("taxPayerIdentityno", et_tin_2.text.toString())
                        xOuterObject2.put("idType", mIdTypeCode2)
                        taxDetails.put("country2", xOuterObject2)

                        val xOuterObject3 = JSONObject()
                        xOuterObject3.put("countryTaxResidency", mCountryCode3)
                        xOuterObject3.put("taxPayerIdentityno", et_tin_3.text.toString())
                        xOuterObject3.put("idType", mIdTypeCode3)
                        taxDetails.put("country3", xOuterObject3)

                        mActivity?.callSubmitNseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mJsonObject.optString("dob"),
                                mJsonObject.optString("email"),
                                mTaxReg,
                                taxDetails,

                                )
                    } else if (mSession!!.exchangeNseBseMfu == "2") {
                        // This BSE branch puts the BSE keys (countryCode, taxPayerIdNo,
                        // idDocType) into each row, like the one- and two-country BSE
                        // branches above.
                        val xOuterObject1 = JSONObject()
                        //Params for BSE
                        xOuterObject1.put("countryCode", mCountryCode1)
                        xOuterObject1.put("taxPayerIdNo", et_tin_1.text.toString())
                        xOuterObject1.put("idDocType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)

                        val xOuterObject2 = JSONObject()
                        xOuterObject2.put("countryCode", mCountryCode2)
                        xOuterObject2.put("taxPayerIdNo", et_tin_2.text.toString())
                        xOuterObject2.put("idDocType", mIdTypeCode2)
                        taxDetails.put("country2", xOuterObject2)

                        val xOuterObject3 = JSONObject()
                        xOuterObject3.put("countryCode", mCountryCode3)
                        xOuterObject3.put("taxPayerIdNo", et_tin_3.text.toString())
                        xOuterObject3.put("idDocType", mIdTypeCode3)
                        taxDetails.put("country3", xOuterObject3)

                        mActivity?.callSubmitBseApi(
                                mIInId,
                                addressTypeCode,
                                et_place_of_birth_spinner.text.toString(),
                                birthCountrySpinnerCode,
                                mSelectedInComeSlab,
                                mPep,
                                mInvestorName,
                                mJsonObject.optString("firstHolderPAN"),
                                mWealthSelectedCode,
                                mTaxReg,
                                mOccupationSelectedCode,
                                taxDetails,
                        )
                    }


                }
            } else {
                onCountry3Validate()
            }
        } else {
            onCountry2Validate()
        }
    }

    /**
     * Passed as the tax details when no other residency is declared; nothing in this class puts
     * any key into it, so the activity receives an empty object.
     */
    private val extraJson = JSONObject()

    // Submits the FATCA details through the exchange chosen in the session (1 = NSE, 2 = BSE)
    private fun proceedWithOutOtherCountry()
    {
        // The place of birth is the only required field on this path; its error is hidden before
        // submitting.
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString().isNotEmpty()) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.GONE)
            // Only exchanges "1" and "2" reach this path from setListeners, so a session value of
            // "3" would submit nothing here.
            if (mSession!!.exchangeNseBseMfu.equals("1")) {
                mActivity?.callSubmitNseApi(
                    mIInId!!,
                    addressTypeCode,
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString(),
                    birthCountrySpinnerCode,
                    mSelectedInComeSlab,
                    mPep!!,
                    mInvestorName,
                    mJsonObject.optString("firstHolderPAN"),
                    mJsonObject.optString("dob"),
                    mJsonObject.optString("email"),
                    mTaxReg!!,
                    extraJson
                )
            } else if (mSession!!.exchangeNseBseMfu.equals("2")) {
                // The BSE submit gets the wealth and occupation codes; the NSE call above gets dob
                // and email from the result JSON.
                mActivity?.callSubmitBseApi(
                    mIInId!!,
                    addressTypeCode,
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString(),
                    birthCountrySpinnerCode,
                    mSelectedInComeSlab,
                    mPep!!,
                    mInvestorName,
                    mJsonObject.optString("firstHolderPAN"),
                    mWealthSelectedCode, mTaxReg!!,
                    mOccupationSelectedCode, extraJson
                )
            }
        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.VISIBLE)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(getString(R.string.error_place_of_birth))
        }
    }

    /**
     * Shows the place-of-birth error and hides the nine row errors, so only one message is on
     * screen at a time. The row errors become INVISIBLE, keeping their space.
     */
    private fun onPlaceOfBirthValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(getString(R.string.error_place_of_birth))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows row 1's empty-country message and hides every other error. The text is set before the
     * view is shown.
     */
    private fun onCountry1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        // The row 1 country error text is set on each call, so the message shown is always the
        // empty-country string.
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setText(getString(R.string.personal_details_error_empty_country))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows row 2's country error. It is used both for a missing row 2 country and for a row 2 TIN
     * or document typed without a country.
     */
    private fun onCountry2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setText(getString(R.string.personal_details_error_empty_country))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows row 3's country error in the same situations as row 2's.
     */
    private fun onCountry3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setText(getString(R.string.personal_details_error_empty_country))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.VISIBLE)
    }

    /**
     * Shows row 1's empty-TIN message and hides the other errors, including the place-of-birth
     * one.
     */
    private fun onTin1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setText(getString(R.string.personal_details_error_empty_tin))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows row 2's empty-TIN message; it is reached only when row 2 has a country.
     */
    private fun onTin2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setText(getString(R.string.personal_details_error_empty_tin))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows row 3's empty-TIN message; it is reached only when row 3 has a country.
     */
    private fun onTin3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setText(getString(R.string.personal_details_error_empty_tin))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows row 1's empty-document message, meaning no ID type label is in et_spinner_doc_1.
     */
    private fun onDoc1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setText(getString(R.string.personal_details_error_empty_doc))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)

    }

    /**
     * Shows row 2's empty-document message; it is reached only when row 2 has both a country and a
     * TIN.
     */
    private fun onDoc2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setText(getString(R.string.personal_details_error_empty_doc))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)

    }

    /**
     * Shows row 3's empty-document message; it is reached only when row 3 has both a country and a
     * TIN.
     */
    private fun onDoc3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setText(getString(R.string.personal_details_error_empty_doc))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }
}
