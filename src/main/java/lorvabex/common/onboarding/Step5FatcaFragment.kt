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

// Onboarding step that collects the investor's FATCA details and builds the FATCA JSON payloads.
class Step5FatcaFragment : Fragment() {
    private lateinit var mJsonObject: JSONObject
    private var mOnFragmentChangeListener: OnFragmentChangeListener? = null
    private var mContext: Context? = null
    private var mActivity : OnBoardingActivity? = null
    private var mCountryCode : Array<String?>?= null
    private var mCountryName : Array<String?>?= null
    private var placeOfBirth : Array<String?>?= null
    private var placeOfBirthCode : Array<String?>?= null
    private var wealthScore: Array<String?>?=null
    private var mRvAdapter : FatcaHolderAdapter?= null
    var mSession: AppSession?= null
    private var mIndiaValue: String? = null
    /**
     * Default income-slab code sent when the user makes no selection.
     */
    private var mSelectedInComeSlab = "31"
    private var mBundle: Bundle? = null
    private var mIInId = ""
    private var mFatcaTemJson: JSONObject? = null
    private var mStepNoToProceed = 0
    private var mDomainName = ""
    /**
     * Default KRA address-type code sent when no address type is picked.
     */
    private var addressTypeCode ="1"
    private var addressType : Array<String?>?= null
    private var mBankScreenMsg =""
    /**
     * PEP defaults to "N" and is overwritten with "NA" for exchange "3" in getDataFromBundle.
     */
    private var mPep ="N"
    /**
     * Controls whether taxRecords is included in the FATCA JSON. Only "Y" adds it.
     */
    private var mTaxReg ="N"
    private var birthCountrySpinnerCode =""
    private var mCountryCode1 =""
    private var mCountryCode2 =""
    private var mCountryCode3 =""
    private var mIdTypeCode1 =""
    private var mIdTypeCode2 =""
    private var mIdTypeCode3 =""
    private var mPanJh1 =""
    private var mPanJh2 =""
    private var mPanJh3 =""

    private var mRequestCount =0
    private var mClickCount = 0
    private var mbirthCountry1 =""
    private var mbirthCountry2 =""
    private var mbirthCountry3 =""
    private var mNameJh1 = ""
    private var mNameJh2 = ""
    private var mNameJh3 = ""
    private var mOccupationSelectedCode ="01"
    private var isEditable = false
    private var mWealthSelectedCode ="01"
    private lateinit var occupationCode : Array<String>
    private  val `object` = JSONObject()
    private var mInvestorName = ""
    private var mFatcaHolderList = ArrayList<FatcaHoldersModel>()
    private var fatcaArrayForMfu = JSONArray()
    private var taxRecordArray = JSONArray()




    override fun onAttach(context: Context) {
        super.onAttach(context)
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataFromBundle()
        setFatcaStaticSpinners()
        setAddress()
        setWealthSource()
        callCountryMasterApi()
        // Exchange code "1" hides the occupation and wealth-source groups; "2" and "3" show them.
        // Any other value leaves the layout's default visibility untouched.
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
        // Only step 4 opens the form editable. Every other step starts read-only and shows the
        // edit icon so the user can unlock it.
        if (mSession?.stepNo !=4){
            disableUi()
            iv_fatca_form_edit.visibility=View.VISIBLE
        }else{
            enableUi()
            iv_fatca_form_edit.visibility=View.GONE
        }
    }





    private fun getDataFromBundle() {
        mBundle = arguments
        // Throws if the "result" argument is missing, because JSONObject rejects a null string.
        // The fragment must always be created with it.
        mJsonObject = JSONObject(mBundle?.getString("result"))

        mDomainName = mBundle?.getString("domain_name").toString()
        // optString returns an empty string or the literal "null" for absent or JSON-null names,
        // so both are rejected before falling back to investorName and then the session name.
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
        // The exchange code sets both the id source and the PEP default. "1" reads the id from the
        // bundle, "2" prefers bseid, and "3" prefers canid, uses "NA" for PEP and shows the
        // joint-holder section.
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
                // When bseid is absent and the bundle has no "iinid", toString() on the null
                // yields the text "null" rather than an empty id.
                mIInId = (if (mJsonObject.has("bseid")) mJsonObject.optString("bseid") else mBundle?.getString("iinid")).toString()
                rb_relative.visibility= View.VISIBLE
                mPep ="N"
            }
            "3" -> {
                mPep ="NA"
                mIInId = (if (mJsonObject.has("canid")) mJsonObject.optString("canid") else mBundle?.getString("iinid")).toString()
                // For exchange "3", saved holder data is requested as soon as the id is known,
                // before the occupation spinner is set up.
                callMfuTempDataApi(mIInId)
                ll_holders.visibility=View.VISIBLE
                rb_relative.visibility= View.VISIBLE

            }
        }

        mBankScreenMsg = mBundle?.getString("messageFromBankScree").toString()
        // occupationCode must be assigned before either spinner listener fires. The listener
        // indexes it by the selected position, so it must have at least as many entries as the
        // matching label list.
        if (mSession!!.exchangeNseBseMfu == "3"){
            occupationCode = Utils.occupation_code_MFU
            setOccupationListMFU()
        }else{
            occupationCode = Utils.occupation_code
            setOccupationList()
        }

    }


    private fun setOccupationList(){
        val spinnerAdapter = mContext?.let { ArrayAdapter(it, R.layout.spinner_textview, items) }
        spinnerAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        et_occupation_spinner.adapter =spinnerAdapter
        et_occupation_spinner.onItemSelectedListener  = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(p0: AdapterView<*>?, p1: View, p2: Int, p3: Long) {
                (p0?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                val position = et_occupation_spinner.selectedItemPosition

                // The code is looked up by the selected position, so the order of items must match
                // Utils.occupation_code. For example, position 2 ("Professional") takes the third
                // code.
                mOccupationSelectedCode = occupationCode[position]


            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }
    }
    /**
     * These labels pair one-to-one and in order with Utils.occupation_code. Reordering or
     * inserting an entry here shifts every code that gets submitted.
     */
    private  val items = listOf("Business", "Services", "Professional", "Agriculture", "Retired", "Housewife", "Student", "Others")
    /**
     * These labels pair one-to-one and in order with Utils.occupation_code_MFU. They must be kept
     * aligned with it whenever either list changes.
     */
    private  val itemsMFU = listOf("Private Sector Service", "Public Sector", "Business", "Professional", "Agriculturist", "Retired", "Housewife", "Student", "Forex Dealer", "Government Service", "Doctor", "Service", "Others")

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

                mOccupationSelectedCode = occupationCode[position]


            }

            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

        }
    }

    /**
     * Builds one holder's FATCA object from the fragment's current selections. Birth country,
     * citizenship and nationality all come from the single birth-country selection.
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
        // "netDate" is filled with the income-slab code, the same value as grossIncome.
        `object`.put("netDate",mSelectedInComeSlab)
        `object`.put("citizenship",birthCountrySpinnerCode)
        `object`.put("nationality",birthCountrySpinnerCode)
        `object`.put("taxResidenceFlag",mTaxReg)

        // The tax records array is attached only when the tax-residence flag is "Y", compared
        // without regard to case. For any other flag the key is left out entirely instead of sent
        // empty.
        if (mTaxReg.equals("Y",true)){
            `object`.put("taxRecords", fatcaJsonArray)
        }

        return `object`
    }

    /**
     * Produces the same fields as createFatcaJson from the same shared selections. Only the name,
     * PAN, birth city and tax records passed in differ between holders.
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
     * Identical in output to createFatcaJson1, so a holder's occupation, wealth source and income
     * slab always match the first holder's.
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
}
