package lorvabex.common.onboarding

import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.customView.CustomEditText
import org.json.JSONObject

// This file shows part of the Step5FatcaFragment class. This part checks the FATCA country,
// tax ID and document fields, then submits the tax details to the NSE or BSE API.
// Members used here but declared in other parts of the class:
//   private fun onPlaceOfBirthValidate()
//   private fun onCountry1Validate()
//   private fun onCountry2Validate()
//   private fun onCountry3Validate()
//   private fun onTin1Validate()
//   private fun onTin2Validate()
//   private fun onTin3Validate()
//   private fun onDoc1Validate()
//   private fun onDoc2Validate()
//   private fun onDoc3Validate()
class Step5FatcaFragment : Fragment() {

    /**
     * Must be assigned before proceedWithOtherCounty runs. Reading a lateinit property before it
     * is set throws UninitializedPropertyAccessException.
     */
    private lateinit var mJsonObject: JSONObject

    /**
     * Every branch that submits reads it with !!, so it must be non-null by then or a
     * NullPointerException is thrown.
     */
    var mSession: AppSession? = null
    /**
     * Submits go through ?. on this field, so when it is null the form passes validation but
     * nothing is sent and no error is shown.
     */
    private var mActivity: OnBoardingActivity? = null


    private var mInvestorName: String = ""

    /**
     * These defaults are sent unchanged if no other value is set before submit.
     */
    private var mSelectedInComeSlab = "31"
    private var mIInId = ""
    private var addressTypeCode = "1"
    private var mPep = "N"
    private var birthCountrySpinnerCode = ""

    /**
     * These hold the codes chosen for each row, separate from the text shown in the fields. They
     * are sent as-is and are not checked against the typed country here.
     */
    private var mCountryCode1 = ""
    private var mCountryCode2 = ""
    private var mCountryCode3 = ""
    /**
     * These are the document type codes for rows 1 to 3. They go into idType or idDocType,
     * depending on the exchange.
     */
    private var mIdTypeCode1 = ""
    private var mIdTypeCode2 = ""
    private var mIdTypeCode3 = ""

    private var mOccupationSelectedCode = "01"
    private var mWealthSelectedCode = "01"

    /**
     * Passed to both submit calls as the tax registration flag, "N" unless changed.
     */
    private var mTaxReg = "N"

    /**
     * taxDetails is a field, not a local, so entries put into it stay between calls to this
     * method. put() on an existing key such as "country1" replaces the earlier value.
     */
    private val taxDetails = JSONObject()

    // Views of the FATCA form, looked up in the fragment's view on each access
    private val et_place_of_birth_spinner: CustomEditText
        get() = view!!.findViewById(R.id.et_place_of_birth_spinner)
    /**
     * Each access calls findViewById again through view!!. Reading any of these before the
     * fragment's view exists, or after it is destroyed, throws a NullPointerException.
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
     * Checks the form in a fixed order and calls only the validator for the first problem it
     * finds, so the user sees one error at a time. Row 1 (country, TIN, document) is always
     * required. Rows 2 and 3 are optional, but once a country is typed in a row, that row's TIN
     * and document become required.
     */
    private fun proceedWithOtherCounty() {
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
            if (et_country_3.text.toString().isNotEmpty() && et_tin_3.text.toString() == "") {
                onTin3Validate()
            } else if (et_country_3.text.toString().isNotEmpty() && et_spinner_doc_3.text.toString() == "") {
                onDoc3Validate()
            } else if (et_spinner_doc_3.text.toString().isEmpty() && et_tin_3.text.toString().isEmpty() || et_country_3.text.toString() != "") {
                // Only four patterns of filled rows lead to a submit: row 1 alone, rows 1 and 2,
                // rows 1 and 3, or all three rows. Each pattern is matched on the exact emptiness
                // of all nine fields.
                if (et_spinner_doc_1.text.toString().isNotEmpty() && et_tin_1.text.toString()
                        .isNotEmpty() && et_country_1.text.toString().isNotEmpty() &&
                    et_spinner_doc_2.text.toString().isEmpty() && et_tin_2.text.toString()
                        .isEmpty() && et_country_2.text.toString().isEmpty() &&
                    et_spinner_doc_3.text.toString().isEmpty() && et_tin_3.text.toString()
                        .isEmpty() && et_country_3.text.toString().isEmpty()
                ) {
                    // Row 1 is the only filled row here, so only "country1" is added to taxDetails
                    // before submitting.
                    val xOuterObject1 = JSONObject()

                    // Per the branch comments, "1" selects NSE, "2" selects BSE and "3" selects
                    // MFU. Any other value builds nothing and submits nothing.
                    if (mSession!!.exchangeNseBseMfu == "1") {

                        //Params for NSE
                        xOuterObject1.put("countryTaxResidency", mCountryCode1)
                        // NSE uses the key names countryTaxResidency, taxPayerIdentityno and
                        // idType. BSE and MFU use countryCode, taxPayerIdNo and idDocType. Each
                        // exchange reads its own names.
                        xOuterObject1.put("taxPayerIdentityno", et_tin_1.text.toString())
                        xOuterObject1.put("idType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)

                        // The NSE call passes the holder's dob and email from mJsonObject. The BSE
                        // call instead passes the wealth and occupation codes, so the two argument
                        // lists differ in the middle.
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
                        xOuterObject1.put("taxPayerIdNo", et_tin_1.text.toString())
                        xOuterObject1.put("idDocType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)


                        // MFU builds the same BSE-style keys and goes through callSubmitBseApi. No
                        // separate MFU submit call is made here.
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
                    // Rows 1 and 2 are both complete here and row 3 is fully empty. Only NSE and
                    // BSE are handled in this case.
                    val xOuterObject1 = JSONObject()

                    if (mSession!!.exchangeNseBseMfu == "1") {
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
                    // Rows 1 and 3 are complete here and row 2 is fully empty. Only NSE and BSE
                    // are handled in this case.
                    val xOuterObject1 = JSONObject()

                    if (mSession!!.exchangeNseBseMfu == "1") {
                        //Params for NSE
                        xOuterObject1.put("countryTaxResidency", mCountryCode1)
                        xOuterObject1.put("taxPayerIdentityno", et_tin_1.text.toString())
                        xOuterObject1.put("idType", mIdTypeCode1)
                        taxDetails.put("country1", xOuterObject1)


                        // Row 2 is empty here, so row 3 is stored under "country2". This keeps the
                        // keys in taxDetails consecutive, with no gap at "country2".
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

                    if (mSession!!.exchangeNseBseMfu == "1") {
                        // In the three-country case the row objects are built inside each exchange
                        // branch, so an unmatched exchange value creates nothing.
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
                        // This BSE branch puts NSE-style keys (countryTaxResidency,
                        // taxPayerIdentityno, idType) into each row, unlike the one- and
                        // two-country BSE branches above.
                        val xOuterObject1 = JSONObject()
                        //Params for BSE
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
                // Reached when row 3 has a TIN or document but no country.
                onCountry3Validate()
            }
        } else {
            // Reached when row 2 has a TIN or document but no country.
            onCountry2Validate()
        }
    }


}
