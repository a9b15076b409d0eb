/*
 * Collects FATCA details for up to three account holders and posts them one holder at a time.
 * onViewCreated reads the arguments, fills the spinners and dropdowns, and starts two requests:
 * one for the country master list and one for the holder list. Spinner, dropdown and radio
 * listeners turn each on-screen choice into a code kept in a field. The next or add-holder button
 * validates the form, and then createFatcaJson posts those codes for the holder named by
 * mHolderType. A successful post moves mHolderType from self to jh1 to jh2 as far as the holder
 * list allows, clearing parts of the form between holders. After the last holder it asks the host
 * activity to show its confirmation dialog.
 */
package lorvabex.broker.bseOnboarding

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import lorvabex.utils.customView.CustomTextViewRegular

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Apart from onAttach and onCreateView, the methods and listeners reach their views through
 * requireView(), which throws while the fragment has no view. The request callbacks share state
 * with the listeners only through the fields below, so a callback sees whatever the user has
 * picked by the time it runs.
 */
class Step5FatcaBrokerBse : Fragment() {
    /**
     * Set only in onAttach, and only when the host is BrokerBseOnBoardingActivity. Later code
     * asserts mContext, mActivity and mSession non-null with !!, so the fragment must be hosted by
     * that activity.
     */
    private var mContext: Context? = null
    private var mActivity: BrokerBseOnBoardingActivity? = null
    var mSession: AppSession? = null
    /**
     * The parsed "result" argument, read once in getDataFromBundle for the tax status, name, UCC
     * id and step number.
     */
    private var mJsonObject: JSONObject? = null
    private var mOnFragmentChangeListener: OnFragmentChangeListener? = null
    private var mBundle: Bundle? = null
    /**
     * These are filled by setFatcaStaticSpinners and getDataFromBundle. Being lateinit, they throw
     * if any setup method reads them first, which is why onViewCreated calls those two before the
     * spinner setters.
     */
    private lateinit var addressType: Array<String>
    private lateinit var wealthScore: Array<String>
    private lateinit var occupationCode: Array<String>
    private lateinit var placeOfBirth: Array<String>
    private lateinit var placeOfBirthCode: Array<String>
    private var mStepNoToProceed: Int = 0
    /**
     * Income slab code sent as incomeSlab. It keeps "31" until the income spinner reports a
     * selection, then holds the code at the chosen position.
     */
    private var mSelectedInComeSlab: String? = "31"
    /**
     * Replaced in getDataFromBundle by the argument's taxStatusCode, which optString turns into ""
     * when that key is missing.
     */
    private var mTaxSTatus: String? = "01"
    private var mUccId = ""
    private var mBseId = ""
    private var mDomainName: String = ""
    /**
     * Address type code "1" to "5", written by the address spinner listener from the label the
     * user chose.
     */
    private var addressTypeCode: String = "1"
    private var mBankScreenMsg: String = ""
    /**
     * Politically exposed flag: "N", "Y" or "R", from the first, second or third child of
     * rg_choose_pep.
     */
    private var mPep: String? = "N"
    /**
     * Chooses the submit path. "Y" runs proceedWithCountry and adds otherCountryReferences to the
     * payload; any other value runs proceedWithoutCountry and sends no country rows.
     */
    private var mTaxRegidency: String = "N"
    /**
     * Country-of-birth code sent as countryOfBirth. It stays "" until the birth country spinner
     * reports a selection.
     */
    private var birthCountrySpinnerCode: String = ""

    /**
     * Codes for the three tax-residence rows. Each is set only when an item is picked from the
     * matching dropdown, so typing a name without picking leaves the earlier code in place.
     */
    private var mCountryCode1: String = ""
    private var mCountryCode2: String = ""
    private var mCountryCode3: String = ""
    /**
     * Id document codes for the three rows, taken from UtilityKotlin.mValueIdType when a label is
     * picked from the matching dropdown.
     */
    private var mIdTypeCode1: String = ""
    private var mIdTypeCode2: String = ""
    private var mIdTypeCode3: String = ""

    /**
     * Names and PANs of the three holders, filled from the holder list response and sent by
     * callAsPerHolder. They stay "" for any holder the response lacks.
     */
    private var mPanJh1: String = ""
    private var mPanJh2: String = ""
    private var mUserPan: String = ""
    /**
     * Place-of-birth text last saved for self, jh1 and jh2. Each is written after a successful
     * post and put back into the field when that holder's card is tapped.
     */
    private var mbirthCountry1: String = ""
    private var mbirthCountry2: String = ""
    private var mbirthCountry3: String = ""
    private var mNameJh1: String = ""
    private var mNameJh2: String = ""
    private var mUserFullName: String = ""
    private var mClickCount: Int = 0

    /**
     * Codes sent as occupationCode and wealthSource. Both hold "01" until their spinners report a
     * choice.
     */
    private var mOccupationSelectedCode: String = "01"
    private var mWealthSelectedCode: String = "01"
    private var mRequestCount: Int = 0
    /**
     * Code of the fetched country named India, used whenever the list entry "India" is chosen. It
     * stays null if no fetched entry has that name.
     */
    private var mIndiaValue: String? = null

    private val `object` = JSONObject()
    /**
     * Parallel arrays from the country master response: mCountryName[i] and mCountryCode[i]
     * describe the same country, which sits at index i + 1 of every country list built here.
     */
    private var mCountryCode = arrayOf<String>()
    private var mCountryName = arrayOf<String>()
    private var mInvestorName = ""
    /**
     * Which holder the next save is for: "self", "jh1" or "jh2" in lower case. The mHolderList
     * entries carry "self", "JH1" and "JH2" instead.
     */
    private var mHolderType = "self"
    /**
     * This object collects the other-country rows. Its row keys are cleared before each submit
     * writes them.
     */
    private val mOtherCountryObject = JSONObject()
    /**
     * One loader shared by every FATCA save. Its dialog is dismissed by both the success and the
     * error listener of that request.
     */
    val progressBar: CustomProgressBar = CustomProgressBar()
    private var mFatcaTemJson: JSONObject? = null

    private var isEditable: Boolean = false

    /**
     * Holders found by getUccHolderList, in the order investor, JH1, JH2. Its size decides how
     * many holders the save chain walks through before the confirmation dialog.
     */
    private var mHolderList: ArrayList<JSONObject> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerBseOnBoardingActivity) {
            this.mActivity = context
            mContext = context
            mSession = AppSession.getInstance(context)
            // The cast requires the activity to implement OnFragmentChangeListener; the previous
            // button uses it to switch steps.
            mOnFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Only inflates the layout; all setup waits for onViewCreated, where requireView() is
        // available.
        return inflater.inflate(R.layout.frag_step5_facta_broker_bse, container, false)
    }

    /**
     * The order of calls matters. getDataFromBundle sets mDomainName, mBseId and occupationCode
     * before the requests and the occupation listener use them. setFatcaStaticSpinners fills
     * addressType and wealthScore before setAddress and setWealthSource read them. Both network
     * calls return later, after the remaining setup has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getDataFromBundle()
        setFatcaStaticSpinners()
        setAddress()
        setWealthSource()
        callCountryMasterApi()
        // The occupation and wealth source inputs are shown for every account, whatever its
        // holders.
        requireView().findViewById<Group>(R.id.grp_occupation).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.group_wsc).visibility = View.VISIBLE
        setIdType1()
        setIdType2()
        setIdType3()
        setListeners()
        setInComeSlab()
        setOccupationList()
        getUccHolderList()
        enableUi()
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).visibility = View.GONE


    }

    private fun getDataFromBundle() {
        mBundle = arguments
        // The arguments must carry "result" as a JSON object string; every field read below comes
        // from it.
        mJsonObject = JSONObject(mBundle?.getString("result"))
        mTaxSTatus = mJsonObject!!.optString("taxStatusCode")
        // Calling toString() on a missing value gives the text "null", so a missing domain_name or
        // bseid ends up inside the request URLs as "null".
        mDomainName = mBundle?.getString("domain_name").toString()
        // Picks "name" first, then "investorName", skipping empty values and the text "null" that
        // optString returns for a JSON null. For example, {"name":null,"investorName":"A"} yields
        // "A", and with neither key set the result is "".
        mInvestorName = if (!TextUtils.isEmpty(mJsonObject!!.optString("name"))
            && !(mJsonObject!!.optString("name") == "null")
        ) {
            mJsonObject?.optString("name")!!
        } else if (!TextUtils.isEmpty(mJsonObject!!.optString("investorName"))
            && !(mJsonObject!!.optString("investorName") == "null")
        ) {
            mJsonObject?.optString("investorName")!!
        } else {
            ""
        }

        // Resets the PEP flag to "N" whenever the view is set up; after that it changes only
        // through the PEP radio listener.
        mPep = "N"
        mUccId = mJsonObject!!.optString("uccid") as String
        mBseId = mBundle?.getString("bseid").toString()
        mStepNoToProceed = mJsonObject!!.optInt("stepNo")
        // The third PEP option and the holder cards' container are made visible for every account.
        requireView().findViewById<RadioButton>(R.id.rb_relative).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_holders).visibility = View.VISIBLE
        requireView().findViewById<RadioButton>(R.id.rb_relative).visibility = View.VISIBLE
        // Occupation codes line up with items by position; the occupation listener reads
        // occupationCode[i] for the label items[i].
        occupationCode = Utils.occupation_code


    }

    private fun setListeners() {
        // Next and add-holder both validate and save the current holder. Which path runs depends
        // only on mTaxRegidency, compared without regard to case.
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).setOnClickListener {


            if (mTaxRegidency.equals("Y", ignoreCase = true)) {
                proceedWithCountry()

            } else {
                proceedWithoutCountry()
            }
        }
        // When the user came from the profile screen, this returns through the back stack.
        // Otherwise the host swaps in fragment 3 with the same arguments.
        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).setOnClickListener {
            if ((mBundle?.getString("cameFrom") == "profile")) {
                mActivity?.onBackPressed()
            } else
                mOnFragmentChangeListener?.replaceFragments(3, mBundle)
        }
        // Same routing as the next button. The two are swapped by visibility: add-holder is shown
        // once a JH2 PAN is present or a holder card is tapped.
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).setOnClickListener {
            if (mTaxRegidency.equals("Y", ignoreCase = true)) {
                proceedWithCountry()

            } else {
                proceedWithoutCountry()
            }
        }
        // Both radio listeners are property values built when the fragment is constructed; they
        // are only attached here.
        requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).setOnCheckedChangeListener(
            onCheckedChangeListener
        )
        requireView().findViewById<RadioGroup>(R.id.rg_choose_tax).setOnCheckedChangeListener(
            onCheckedChangeTaxListener
        )
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).setOnClickListener {
            enableUi()
        }
        // The three holder cards set mClickCount to 0, 1 or 2 and refill place of birth from that
        // holder's stored value, making that holder the one saved next. They also switch to the
        // add-holder button and set isEditable.
        requireView().findViewById<ImageView>(R.id.imageView431).setOnClickListener {
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText(mbirthCountry1)

            mClickCount = 0
            mHolderType = "self"
            requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility =
                View.VISIBLE
            requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility =
                View.GONE
            isEditable = true
        }
        requireView().findViewById<ImageView>(R.id.imageView432).setOnClickListener {
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText(mbirthCountry2)

            mClickCount = 1
            mHolderType = "jh1"
            requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility =
                View.VISIBLE
            requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility =
                View.GONE
            isEditable = true
        }
        requireView().findViewById<ImageView>(R.id.imageView433).setOnClickListener {
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText(mbirthCountry3)

            mClickCount = 2
            mHolderType = "jh2"
            requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility =
                View.VISIBLE
            requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility =
                View.GONE
            isEditable = true
        }
    }

    /**
     * Without other tax residency, only place of birth is required. The tax-row fields are
     * ignored, and their error labels keep whatever they showed before.
     */
    private fun proceedWithoutCountry() {
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).text.toString()
                .isNotEmpty()
        ) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
                View.GONE

            callAsPerHolder()
        } else {
            // The place-of-birth error text is set and shown, and the submit goes no further.
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
                View.VISIBLE
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).text =
                getString(R.string.error_place_of_birth)
        }
    }

    /**
     * Validates place of birth and up to three tax-residence rows, one error at a time in reading
     * order, then records the filled rows in mOtherCountryObject and saves. Row 1 must be
     * complete. Rows 2 and 3 must each be either entirely blank or have country, TIN and document
     * all filled.
     */
    private fun proceedWithCountry() {
        val placeOfBirth =
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).text.toString()
        val country1 =
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString()
        val tin1 = requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
        val doc1 =
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString()

        val country2 =
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString()
        val tin2 = requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
        val doc2 =
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString()
        val country3 =
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString()
        val tin3 = requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString()
        val doc3 =
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString()



        // The chain stops at the first problem and shows only that label, because each validate
        // helper hides the other nine.
        if (placeOfBirth == "") {
            onPlaceOfBirthValidate()
        } else if (country1 == "") {
            onCountry1Validate()
        } else if (tin1 == "") {
            onTin1Validate()
        } else if (doc1 == "") {
            onDoc1Validate()
        } else if (country2.isNotEmpty() && tin2 == "") {
            onTin2Validate()
        } else if (country2.isNotEmpty() && doc2 == "") {
            onDoc2Validate()
        } else if (doc2.isEmpty() && tin2.isEmpty() || country2 != "") {
            if (country3.isNotEmpty() && tin3 == "") {
                onTin3Validate()
            } else if (country3.isNotEmpty() && doc3 == "") {
                onDoc3Validate()
            } else if (doc3.isEmpty() && tin3.isEmpty() || country3 != "") {
                mOtherCountryObject.remove("country2")
                mOtherCountryObject.remove("country3")
                mOtherCountryObject.remove("country4")
                // Rows 2 and 3 are each all blank or all filled at this point, so exactly one of
                // the four branches below runs and every submit that passes validation saves.
                // Filled rows are packed into consecutive keys: the n-th filled row goes under
                // "country" + (n + 1).
                if (doc1.isNotEmpty() && tin1.isNotEmpty() && country1.isNotEmpty()
                    && doc2.isEmpty() && tin2.isEmpty() && country2.isEmpty()
                    && doc3.isEmpty() && tin3.isEmpty() && country3.isEmpty()
                ) {

                    // Row 1 always goes under "country2". The values are the picked codes and the
                    // typed TIN, not the typed country or document text.
                    val country2Json = JSONObject()
                    country2Json.put("countryCode", mCountryCode1)
                    country2Json.put("taxPayerIdNo", tin1)
                    country2Json.put("idDocType", mIdTypeCode1)

                    // mOtherCountryObject is a field whose row keys are cleared above, so a key
                    // written by an earlier submit, such as "country4", does not carry over.
                    mOtherCountryObject.put("country2", country2Json)

                    callAsPerHolder()

                } else if (doc1.isNotEmpty() && tin1.isNotEmpty() && country1.isNotEmpty()
                    && doc2.isNotEmpty() && tin2.isNotEmpty() && country2.isNotEmpty()
                    && doc3.isEmpty() && tin3.isEmpty() && country3.isEmpty()
                ) {

                    // Rows 1 and 2 filled, row 3 blank: row 2 goes under "country3" and no
                    // "country4" is written.
                    val country2Json = JSONObject()
                    country2Json.put("countryCode", mCountryCode1)
                    country2Json.put("taxPayerIdNo", tin1)
                    country2Json.put("idDocType", mIdTypeCode1)

                    mOtherCountryObject.put("country2", country2Json)

                    val country3Json = JSONObject()
                    country3Json.put("countryCode", mCountryCode2)
                    country3Json.put("taxPayerIdNo", tin2)
                    country3Json.put("idDocType", mIdTypeCode2)

                    mOtherCountryObject.put("country3", country3Json)

                    callAsPerHolder()

                } else if (doc1.isNotEmpty() && tin1.isNotEmpty() && country1.isNotEmpty()
                    && doc2.isEmpty() && tin2.isEmpty() && country2.isEmpty()
                    && doc3.isNotEmpty() && tin3.isNotEmpty() && country3.isNotEmpty()
                ) {
                    // Rows 1 and 3 filled, row 2 blank: row 3 moves up into "country3". For
                    // example, with countries A and C entered, country2 holds A's code, country3
                    // holds C's, and there is no country4.
                    val country2Json = JSONObject()
                    country2Json.put("countryCode", mCountryCode1)
                    country2Json.put("taxPayerIdNo", tin1)
                    country2Json.put("idDocType", mIdTypeCode1)

                    mOtherCountryObject.put("country2", country2Json)

                    val country3Json = JSONObject()
                    country3Json.put("countryCode", mCountryCode3)
                    country3Json.put("taxPayerIdNo", tin3)
                    country3Json.put("idDocType", mIdTypeCode3)

                    mOtherCountryObject.put("country3", country3Json)

                    callAsPerHolder()

                } else if (doc1.isNotEmpty() && tin1.isNotEmpty() && country1.isNotEmpty()
                    && doc2.isNotEmpty() && tin2.isNotEmpty() && country2.isNotEmpty()
                    && doc3.isNotEmpty() && tin3.isNotEmpty() && country3.isNotEmpty()
                ) {
                    // All three rows filled: rows 1, 2 and 3 map to country2, country3 and
                    // country4.
                    val country2Json = JSONObject()
                    country2Json.put("countryCode", mCountryCode1)
                    country2Json.put("taxPayerIdNo", tin1)
                    country2Json.put("idDocType", mIdTypeCode1)

                    mOtherCountryObject.put("country2", country2Json)

                    val country3Json = JSONObject()
                    country3Json.put("countryCode", mCountryCode2)
                    country3Json.put("taxPayerIdNo", tin2)
                    country3Json.put("idDocType", mIdTypeCode2)

                    mOtherCountryObject.put("country3", country3Json)

                    val country4Json = JSONObject()
                    country4Json.put("countryCode", mCountryCode3)
                    country4Json.put("taxPayerIdNo", tin3)
                    country4Json.put("idDocType", mIdTypeCode3)

                    mOtherCountryObject.put("country4", country4Json)

                    callAsPerHolder()

                }

            } else {
                onCountry3Validate()
            }

        } else {
            onCountry2Validate()
        }
    }

    /**
     * Picks the name and PAN for mHolderType; any other value sends nothing. These values come
     * from the holder list response, so before it arrives they are still "".
     */
    private fun callAsPerHolder() {
        when (mHolderType) {
            "jh1" -> {
                createFatcaJson(mNameJh1, mPanJh1)
            }
            "jh2" -> {
                createFatcaJson(mNameJh2, mPanJh2)
            }
            "self" -> {
                createFatcaJson(mUserFullName, mUserPan)
            }
        }
    }

    /**
     * Posts one holder's FATCA data. The payload is built from the code fields the listeners keep,
     * plus the place of birth read from the field at call time. The local `object` is the payload,
     * and the success listener reads its placeOfBirth back after the post.
     */
    private fun createFatcaJson(name: String, pan: String) {
        val `object` = JSONObject()
        `object`.put("taxStatusCode", mTaxSTatus)
        `object`.put("bseid", mBseId)
        `object`.put("addressType", addressTypeCode)
        `object`.put(
            "placeOfBirth",
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).text.toString()
        )
        // countryOfBirth is the code from the birth spinner, while placeOfBirth is the free text
        // from the field.
        `object`.put("countryOfBirth", birthCountrySpinnerCode)
        `object`.put("wealthSource", mWealthSelectedCode)
        `object`.put("incomeSlab", mSelectedInComeSlab)
        `object`.put("politicallyExposed", mPep)
        `object`.put("occupationCode", mOccupationSelectedCode)
        `object`.put(
            "name", name
        )
        `object`.put("pan", pan)

        // Holds the rows written by the proceedWithCountry run that led to this call.
        if (mTaxRegidency.equals("Y",true)){
            `object`.put("otherCountryReferences",mOtherCountryObject)
        }

        // The nested componentForLoader object tags this save as "fatcaCreation".
        val jsonObject = JSONObject()
        jsonObject.put("componentName", "fatcaCreation")
        `object`.put("componentForLoader", jsonObject)
        // The loader dialog is dismissed in the success listener and in the error listener.
        progressBar.show(mContext!!, "Saving your FATCA details...", R.drawable.ic_form_submit)

        // The host comes from the argument domain_name. The holder list request uses the session's
        // userBrokerDomain instead.
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_UPLOAD_FATCA_API

        val mRequest =
            Response.Listener<JSONObject> { response ->
                progressBar.dialog.dismiss()

                try {
                    // Status 0 means saved. Any other status is shown as a failure snackbar, and
                    // mHolderType stays the same so the user can submit that holder again.
                    if (response.optInt("status") == 0) {
                        // The holder's saved place of birth, loaded again by its card.
                        when (mHolderType) {
                            "self" -> mbirthCountry1 = `object`.optString("placeOfBirth")
                            "jh1" -> mbirthCountry2 = `object`.optString("placeOfBirth")
                            "jh2" -> mbirthCountry3 = `object`.optString("placeOfBirth")
                        }

                        // Advances to the next holder. With three holders, self moves to jh1, jh1
                        // moves to jh2, and a jh2 save ends in the confirmation dialog. With two,
                        // self moves to jh1 and the jh1 save ends it. With one or zero entries,
                        // the first save ends it. Tapping a card resets mHolderType, so the chain
                        // continues from that holder.
                        if (mHolderList.size == 2 || mHolderList.size == 3) {
                            if (mHolderType == "self" && mHolderList.size > 1) {
                                mHolderType = "jh1"
                                // The next holder's card is revealed only after the holder before
                                // it has been saved.
                                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility =
                                    View.VISIBLE
                                // Clears place of birth and the three TINs for the new holder and
                                // binds fresh id-type adapters. The country fields are not
                                // touched, and the row code fields keep their earlier values.
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_1).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_2).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_3).setText("")

                                setIdType1()
                                setIdType2()
                                setIdType3()
                            } else if (mHolderType == "jh1" && mHolderList.size > 2) {
                                mHolderType = "jh2"
                                requireView().findViewById<CardView>(R.id.cv_fatca_holder_3).visibility = View.VISIBLE
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_1).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_2).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_3).setText("")
                                setIdType1()
                                setIdType2()
                                setIdType3()

                            } else {
                                // The message and mBseId are handed to the host activity, which
                                // owns the dialog.
                                mActivity?.showAccountConfirmationDialog(
                                    "Investment account has been Successfully Created. " +
                                            "Please check your email for account authentication. Authentication is required to proceed further",
                                    mBseId
                                )

                            }
                        } else {
                            mActivity?.showAccountConfirmationDialog(
                                "Investment account has been Successfully Created. " +
                                        "Please check your email for account authentication. Authentication is required to proceed further",
                                mBseId
                            )
                        }

                        response.optJSONObject("result")

                    } else {
                        progressBar.dialog.dismiss()
                        // With both fields present, the snackbar shows the upper-cased message, a
                        // blank line, then the error passed through Utils.setFirstLetterCapital.
                        // For example, message "failed" shows as "FAILED" above the error.
                        // Otherwise only "message" is shown, or "" if it is absent.
                        if (response?.has("message") == true && response.has("error")) {
                            val mFinalMsg = "${
                                response.optString("message").toString()
                                    .toUpperCase()
                            }\n\n${Utils.setFirstLetterCapital(response.optString("error"))}"
                            // Snackbars anchor on tv_step_1 in this listener and on the app bar in
                            // the error listener.
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById<CustomTextViewBold>(R.id.tv_step_1),
                                mFinalMsg,
                                mContext!!
                            )
                        } else {
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById<CustomTextViewBold>(R.id.tv_step_1),
                                response.optString("message"),
                                mContext!!
                            )
                        }

                    }
                } catch (e: Exception) {
                    // Any exception while handling the response is only printed; this includes a
                    // view lookup made after the view is gone.
                    e.printStackTrace()
                }
            }


        // A failed request reaches this listener once retry() rethrows. A body in the error
        // response is parsed as JSON and its "error" field is shown. No body with no connection
        // shows the no-internet snackbar. Other failures, such as a timeout, show nothing beyond
        // closing the loader.
        val onErrorResponse =
            Response.ErrorListener { error -> // error in getting json
                progressBar.dialog.dismiss()
                if (error.networkResponse != null && error.networkResponse.data != null) {

                    val data = error.networkResponse.data
                    // Kotlin's String(ByteArray) decodes the body as UTF-8. A body that is not
                    // JSON makes the JSONObject constructor throw, and the catch below only prints
                    // it.
                    val jsonString = String(data!!)
                    val volleyError = VolleyError(jsonString)
                    try {
                        if (volleyError.message != null) {
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById<AppBarLayout>(R.id.appbar),
                                JSONObject(jsonString).optString("error"),
                                mContext!!
                            )

                        }
                    } catch (a: JSONException) {
                        a.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        requireView().findViewById<AppBarLayout>(R.id.appbar),
                        getString(R.string.no_internet),
                        mContext!!
                    )
                }
            }


        // The fragment itself is passed to FatcaJsonObjectRequest along with the URL, the payload
        // and both listeners.
        val request = FatcaJsonObjectRequest(
            url,
            `object`,
            this,
            mRequest,
            onErrorResponse
        )
        // All three requests in this file use a 50000 ms timeout. Here retry() rethrows, so a
        // failure ends the request. On a 401 it shows the common session-expired dialog on the
        // main thread with the "sessionExpired" tag.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // activity is read when retry runs, so a detached fragment gets no dialog; the
                // error is rethrown either way.
                val host = activity
                if (error.networkResponse?.statusCode == 401 && host != null) {
                    host.runOnUiThread {
                        val application = host.application as AppApplication
                        application.showCommonDailog(
                            host,
                            host.getString(R.string.txt_session_expired),
                            host.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }

        // Each call creates a new request queue from the activity and adds the request to it.
        Volley.newRequestQueue(mActivity)?.add(request)
    }

    /**
     * Fills the lateinit label arrays that setAddress and setWealthSource read. It also binds
     * adapters, which those two methods and setOccupationList then replace with their own and give
     * listeners.
     */
    private fun setFatcaStaticSpinners() {
        addressType = resources.getStringArray(R.array.address_type)
        wealthScore = resources.getStringArray(R.array.wealth_score)
        placeOfBirth = Utils.place_of_birth
        placeOfBirthCode = Utils.place_of_birth_code
        Log.e("SIZE:", placeOfBirth.size.toString())
        Log.e("SIZE CODE:", placeOfBirthCode.size.toString())
        // mContext?.let yields null when there is no context, and the spinner is then given a null
        // adapter.
        val adapterAddress: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, addressType)
        }
        adapterAddress?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter = adapterAddress

        val adapterWealth: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, wealthScore)
        }
        adapterWealth?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).adapter = adapterWealth

        val adapterOccupation: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, items)
        }
        adapterOccupation?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).adapter =
            adapterOccupation
    }

    /**
     * Occupation labels, in the order of Utils.occupation_code. Each label's position picks its
     * code, so reordering one list needs the same change in the other.
     */
    val items: List<String> = listOf(
        "Business",
        "Services",
        "Professional",
        "Agriculture",
        "Retired",
        "Housewife",
        "Student",
        "Others"
    )

    private fun setOccupationList() {

        val adapterIncomeSlab: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, items)
        }
        adapterIncomeSlab?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).adapter =
            adapterIncomeSlab

        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View,
                    position: Int,
                    id: Long
                ) {
                    val mOccupationName =
                        requireView().findViewById<Spinner>(R.id.et_occupation_spinner)
                            .selectedItem.toString()

                    (parentView?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)

                    // Maps the chosen label back to its position. For example, "Retired" at index
                    // 4 gives occupationCode[4]. A label not found in items leaves the previous
                    // code.
                    for (i in items.indices) {
                        if (items[i] == mOccupationName) {
                            mOccupationSelectedCode = occupationCode[i]
                            break
                        }
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }


    /**
     * Labels and codes come from two parallel arrays in UtilityKotlin. The arrays must stay the
     * same length and in the same order.
     */
    private fun setInComeSlab() {
        val adapterIncomeSlab: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, UtilityKotlin.mIncomeSlabArray)
        }
        adapterIncomeSlab?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).adapter =
            adapterIncomeSlab

        requireView().findViewById<Spinner>(R.id.spIncomeSlab).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View,
                    position: Int,
                    id: Long
                ) {

                    // The spinner position indexes the code array directly, unlike the address,
                    // wealth and occupation listeners, which match on label text. Position 2 sends
                    // mIncomeSlabCodeArray[2].
                    mSelectedInComeSlab = UtilityKotlin.mIncomeSlabCodeArray.get(position)


                    (parentView?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }


    private fun setAddress() {
        val adapterAddress: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, addressType)
        }
        adapterAddress?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter =
            adapterAddress

        requireView().findViewById<Spinner>(R.id.et_address_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View,
                    position: Int,
                    id: Long
                ) {

                    val mSelectedItemName =
                        requireView().findViewById<Spinner>(R.id.et_address_spinner)
                            .selectedItem.toString()

                    (parentView?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)

                    // Exact, case-insensitive label matches. For example, "Business" gives "3" and
                    // "registered office" gives "4". A label outside these five keeps the previous
                    // code, which starts as "1".
                    if (mSelectedItemName.equals("Residential or Business", true)) {
                        addressTypeCode = "1"
                    } else if (mSelectedItemName.equals("Residential", true)) {
                        addressTypeCode = "2"
                    } else if (mSelectedItemName.equals("Business", true)) {
                        addressTypeCode = "3"
                    } else if (mSelectedItemName.equals("Registered Office", true)) {
                        addressTypeCode = "4"
                    } else if (mSelectedItemName.equals("Unspecified", true)) {
                        addressTypeCode = "5"
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    private fun setWealthSource() {
        val adapterWealth: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, wealthScore)
        }
        adapterWealth?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).adapter =
            adapterWealth

        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View,
                    position: Int,
                    id: Long
                ) {

                    val mWealthName =
                        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner)
                            .selectedItem.toString()

                    (parentView?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)

                    // Labels map to "01" through "08" in the order listed, so "Gift" gives "03". A
                    // label outside the list keeps the previous code.
                    if (mWealthName.equals("Salary", true)) {
                        mWealthSelectedCode = "01"
                    } else if (mWealthName.equals("Business Income", true)) {
                        mWealthSelectedCode = "02"
                    } else if (mWealthName.equals("Gift", true)) {
                        mWealthSelectedCode = "03"
                    } else if (mWealthName.equals("Ancestral Property", true)) {
                        mWealthSelectedCode = "04"
                    } else if (mWealthName.equals("Rental Income", true)) {
                        mWealthSelectedCode = "05"
                    } else if (mWealthName.equals("Prize Money", true)) {
                        mWealthSelectedCode = "06"
                    } else if (mWealthName.equals("Royalty", true)) {
                        mWealthSelectedCode = "07"
                    } else if (mWealthName.equals("Others", true)) {
                        mWealthSelectedCode = "08"
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }


    /**
     * Loads country names and codes, builds the India-first list, and hands it to the birth
     * country spinner and the three tax-residence dropdowns. The next and previous buttons stay
     * disabled until a response or error arrives, so the next button cannot start a save before
     * the lists exist.
     */
    private fun callCountryMasterApi() {
        // The progress bar shows on the country-of-birth row while the list loads.
        requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.VISIBLE
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled =
            !requireView().findViewById<ProgressBar>(R.id.pb_cob).isShown
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = false
        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = false

        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_COUNTRY_MASTER_API

        val mRequest =
            Response.Listener<String> { response ->
                requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.GONE
                requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = true
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = true
                requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = true
                try {
                    // India is added first by hand, so list index j > 0 maps to mCountryCode[j -
                    // 1]. A fetched entry named India, if any, appears a second time further down.
                    var mCountryList: ArrayList<String> = arrayListOf()
                    mCountryList.add(("India"))
                    var countryArray: JSONArray = JSONArray()

                    // A body that is not JSON throws here. The catch below only prints it, and the
                    // controls were already re-enabled above.
                    val jsonObject = JSONObject(response)


                    if (jsonObject.optInt("status") == 0) {


                        // The country master response comes in two shapes. If result is an
                        // object holding a data array, the list is read from result.data;
                        // otherwise result itself is taken as the array.
                        countryArray = if (jsonObject.optJSONObject("result")?.optJSONArray("data") != null) {
                            jsonObject.optJSONObject("result")?.optJSONArray("data")!!
                        } else {
                            jsonObject.optJSONArray("result")
                        }
                        // Both arrays are resized to the fetched count and refilled, replacing any
                        // earlier load.
                        mCountryCode = Array(countryArray.length()) { "" }
                        mCountryName = Array(countryArray.length()) { "" }
                        // getString throws JSONException for an entry missing countryCode or
                        // countryName. That ends the loop and skips the list setup below.
                        for (i in 0 until countryArray.length()) {
                            val countryObject: JSONObject = countryArray.getJSONObject(i)
                            mCountryCode[i] = countryObject.getString("countryCode")
                            mCountryName[i] = countryObject.getString("countryName")
                            mCountryList.add(mCountryName[i])
                            // If several entries are named India, the last one's code is kept.
                            if (mCountryName[i].equals("India", ignoreCase = true)) {
                                mIndiaValue =
                                    (countryArray.optJSONObject(i)).optString("countryCode")
                            }
                            // The birth spinner adapter is rebuilt on each pass of the loop;
                            // setCountry replaces it once the loop ends.
                            val adapter =
                                ArrayAdapter(
                                    mActivity!!,
                                    R.layout.spinner_item,
                                    mCountryList
                                )
                            adapter.setDropDownViewResource(R.layout.spinner_textview)

                            requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).adapter =
                                adapter


                        }
                        // All four controls get the same India-first list, so index j means the
                        // same country in each.
                        setCountry(mCountryList)
                        setResCountryList1(mCountryList)
                        setResCountryList2(mCountryList)
                        setResCountryList3(mCountryList)

                    } else {
                        // A non-zero status shows the server's "message" in a toast ("" when
                        // absent). The lists keep whatever they held before.
                        requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.GONE
                        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled =
                            true
                        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled =
                            true
                        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled =
                            true
                        Toast.makeText(
                            mActivity,
                            "" + jsonObject.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

        // Unlike the save's error listener, this shows the raw response body as toast text rather
        // than a parsed field. No body with no connection shows the no-internet text.
        val mErrorResponse = Response.ErrorListener { error ->
            requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.GONE
            requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = true
            requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = true
            requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = true
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val data = error.networkResponse.data
                val jsonString = String(data!!)
                val volleyError = VolleyError(jsonString)
                try {
                    Toast.makeText(
                        mActivity,
                        volleyError.message.toString(),
                        Toast.LENGTH_LONG
                    ).show()

                } catch (a: JSONException) {
                    a.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                Toast.makeText(
                    mActivity,
                    resources.getString(R.string.no_internet),
                    Toast.LENGTH_LONG
                ).show()

            }
        }

        val request = CountryMasterStringRequest(url, this, mRequest, mErrorResponse)
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Because the error is rethrown after the 401 check, a 401 with a body shows the
                // session dialog and the error listener's toast of that body.
                val host = activity
                if (error.networkResponse?.statusCode == 401 && host != null) {
                    host.runOnUiThread {
                        val application = host.application as AppApplication
                        application.showCommonDailog(
                            host,
                            host.getString(R.string.txt_session_expired),
                            host.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }

        // The request is queued only while mActivity is set.
        mActivity?.let { Volley.newRequestQueue(it)?.add(request) }
    }


    /**
     * Fetches the account's holders, fills the three holder cards, records each holder's name and
     * PAN, and builds mHolderList. A shimmer placeholder stays on screen until a successful
     * response hides it.
     */
    private fun getUccHolderList() {
        requireView().findViewById<CardView>(R.id.cv_shimmer).visibility = View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_fatca)
            .startShimmerAnimation()
        var mUrlBTC = StringBuilder()
        // "bseid=" is appended straight after Config.GET_UCC_HOLDER_BROKER_BSE, followed by mBseId
        // as read from the arguments.
        mUrlBTC = mUrlBTC.append("https://").append(mSession?.userBrokerDomain)
            .append(mSession!!.hostingPath)
            .append(Config.GET_UCC_HOLDER_BROKER_BSE).append("bseid=").append(mBseId)
        // Nothing is requested while mActivity is null.
        mActivity?.let {
            val stringRequest = UccHolderListStringRequest(mUrlBTC.toString(), this,
                { response1: String ->
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_fatca)
                        .stopShimmerAnimation()
                    requireView().findViewById<CardView>(R.id.cv_shimmer).visibility = View.GONE
                    try {
                        val jsonObject = JSONObject(response1)
                        val status = jsonObject.optInt("status")
                        if (status == 0) {

                            // Holders sit under result.holders, keyed "investor", "JH1" and "JH2".
                            // Each key present adds one entry to mHolderList in that order.
                            val mHolderJson = jsonObject.optJSONObject("result")
                                .optJSONObject("holders")

                            if (mHolderJson.has("investor")) {
                                val adjustJson = mHolderJson.optJSONObject("investor")
                                // holderType and isFactaCreatedRequired are written into the
                                // response object itself before it is stored in the list.
                                adjustJson.put("holderType", "self")
                                adjustJson.put("isFactaCreatedRequired", true)
                                // optString gives "" for a missing pan or name and "null" for a
                                // JSON null. That text goes straight into the card and later into
                                // the payload.
                                mUserPan = adjustJson.optString("pan") as String
                                mUserFullName = adjustJson.optString("name") as String
                                requireView().findViewById<TextView>(R.id.tv_fatca_holder_name_1).text =
                                    mUserFullName
                                requireView().findViewById<TextView>(R.id.tv_pan_holders_1).text =
                                    mUserPan
                                mHolderList.add(adjustJson)

                            }
                            if (mHolderJson.has("JH1")) {
                                val adjustJson = mHolderJson.optJSONObject("JH1")
                                adjustJson.put("holderType", "JH1")
                                adjustJson.put("isFactaCreatedRequired", true)
                                mHolderList.add(adjustJson)
                                mPanJh1 = adjustJson.optString("pan") as String
                                mNameJh1 = adjustJson.optString("name") as String
                                requireView().findViewById<TextView>(R.id.tv_fatca_holder_name_2).text =
                                    mNameJh1
                                requireView().findViewById<TextView>(R.id.tv_pan_holders_2).text =
                                    mPanJh1
                            }

                            if (mHolderJson.has("JH2")) {
                                val adjustJson = mHolderJson.optJSONObject("JH2") as JSONObject
                                adjustJson.put("holderType", "JH2")
                                adjustJson.put("isFactaCreatedRequired", true)
                                mHolderList.add(adjustJson)
                                mPanJh2 = adjustJson.optString("pan") as String
                                mNameJh2 = adjustJson.optString("name") as String
                                requireView().findViewById<TextView>(R.id.tv_fatca_holder_name_3).text =
                                    mNameJh2
                                requireView().findViewById<TextView>(R.id.tv_pan_holders_3).text =
                                    mPanJh2
                            }

                            // A JH2 PAN that is neither empty nor the text "null" swaps the next
                            // button for add-holder.
                            if (mPanJh2.isNotEmpty() && mPanJh2 != "null") {
                                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility =
                                    View.VISIBLE
                                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility =
                                    View.GONE
                            }

                        } else {
                            // On a non-zero status the cards stay blank and mHolderList stays
                            // empty, so the first successful save goes straight to the
                            // confirmation dialog.
                            Toast.makeText(
                                mActivity,
                                "${jsonObject.optString("message")}",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }) { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // The raw error body is shown in a toast, unparsed, as in the country list
                    // request.
                    val data = error.networkResponse.data
                    val jsonString = String(data!!)
                    val volleyError = VolleyError(jsonString)

                    try {
                        Toast.makeText(
                            mActivity,
                            "${volleyError.message}",
                            Toast.LENGTH_LONG
                        ).show()

                    } catch (a: JSONException) {
                        a.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            stringRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    val host = activity
                    if (error.networkResponse?.statusCode == 401 && host != null) {
                        host.runOnUiThread {
                            val application = host.application as AppApplication
                            application.showCommonDailog(
                                host,
                                host.getString(R.string.txt_session_expired),
                                host.getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            Volley.newRequestQueue(it)?.add(stringRequest)
        }
    }

    /**
     * Binds the India-first list to the birth country spinner and turns each selection into
     * birthCountrySpinnerCode.
     */
    private fun setCountry(setResCountryList: ArrayList<String>) {
        val adapter =
            ArrayAdapter(
                mActivity!!,
                R.layout.spinner_textview,
                setResCountryList
            )
        adapter.setDropDownViewResource(R.layout.spinner_textview)

        // Replaces the adapter built during the country loop.
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).adapter =
            adapter


        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parentView: AdapterView<*>?,
                    selectedItemView: View,
                    position: Int,
                    id: Long
                ) {

                    (parentView?.getChildAt(0) as TextView)
                        .setBackgroundResource(R.drawable.spinner_selected_item)
                    val mBirthCountry =
                        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner)
                            .selectedItem.toString()

                    // Position 0 is the "India" entry added ahead of the fetched countries
                    birthCountrySpinnerCode = if (mBirthCountry.equals("India", true)) {
                        // Any entry named India, whether at position 0 or a fetched duplicate,
                        // takes mIndiaValue, which becomes the text "null" if no India code was
                        // found. Otherwise position p maps to mCountryCode[p - 1]. With fetched
                        // names [A, B], the list is [India, A, B], and picking B at position 2
                        // gives mCountryCode[1].
                        mIndiaValue.toString()
                    } else {
                        mCountryCode[position - 1]
                    }


                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * The checked id is resolved through the activity's views and turned into a child position of
     * rg_choose_pep. Positions 0, 1 and 2 give "N", "Y" and "R", so reordering the layout's
     * children changes the codes. Calls that arrive while detached are ignored.
     */
    private val onCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { radioGroup, i ->
            if (activity != null) {
                val checkedRadioButton =
                    requireView().findViewById<RadioGroup>(R.id.rg_choose_pep)
                // When the group is cleared, the id is -1, findViewById returns null and
                // indexOfChild gives -1, so no branch runs and mPep keeps its value.
                val checkedRadioButtonId = checkedRadioButton.indexOfChild(
                    requireActivity().findViewById(i)
                )
                // The checked button turns white and the other two grey.
                if (checkedRadioButtonId == 0) {
                    mPep = "N"
                    requireView().findViewById<RadioButton>(R.id.rb_no)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_yes)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.colorGrey_500
                        )
                    )

                } else if (checkedRadioButtonId == 1) {
                    mPep = "Y"
                    requireView().findViewById<RadioButton>(R.id.rb_no)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_yes)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.colorGrey_500
                        )
                    )
                } else if (checkedRadioButtonId == 2) {
                    mPep = "R"
                    requireView().findViewById<RadioButton>(R.id.rb_no)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_yes)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.colorWhite
                        )
                    )
                }
            }
        }


    /**
     * Here child 0 of rg_choose_tax is the yes option, the reverse of the PEP group. Position 0
     * sets mTaxRegidency to "Y" and shows the tax rows; position 1 sets "N" and hides them. Calls
     * while detached are ignored.
     */
    private val onCheckedChangeTaxListener =
        RadioGroup.OnCheckedChangeListener { radioGroup, i ->

            if (activity != null) {
                val checkedRadioButton =
                    requireView().findViewById<RadioGroup>(R.id.rg_choose_tax)
                val checkedRadioButtonId = checkedRadioButton.indexOfChild(
                    requireActivity().findViewById(i)
                )
                if (checkedRadioButtonId == 0) {
                    mTaxRegidency = "Y"
                    requireView().findViewById<RadioButton>(R.id.rb_no_tax)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_yes_tax)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    requireView().findViewById<Group>(R.id.group_tax).visibility = View.VISIBLE

                    // Slides group_tax up from the bottom. It starts offset by the full view
                    // height, ends in place after 500 ms, and holds the end position because
                    // fillAfter is set.
                    val view = requireView().height.toFloat()
                    val animSlide: Animation = TranslateAnimation(
                        0.0f,
                        0.0f,
                        view,
                        0.0f
                    )
                    animSlide.duration = 500
                    animSlide.fillAfter = true
                    requireView().findViewById<Group>(R.id.group_tax).startAnimation(animSlide)
                } else if (checkedRadioButtonId == 1) {
                    mTaxRegidency = "N"
                    requireView().findViewById<RadioButton>(R.id.rb_no_tax)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    requireView().findViewById<RadioButton>(R.id.rb_yes_tax)
                        .setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    // The group is hidden before its slide-down starts; the animation runs from
                    // its place to one group height lower.
                    requireView().findViewById<Group>(R.id.group_tax).visibility = View.GONE
                    val animSlide: Animation = TranslateAnimation(
                        0.0f,
                        0.0f,
                        0.0f,
                        requireView().findViewById<Group>(R.id.group_tax).height.toFloat()
                    )
                    animSlide.duration = 500
                    animSlide.fillAfter = true
                    requireView().findViewById<Group>(R.id.group_tax).startAnimation(animSlide)

                }
            }
        }

    /**
     * Turns on the main inputs and hides the edit icon, and the edit icon's click also calls it.
     * The occupation and wealth spinners, the third PEP option and the tax-row dropdowns are not
     * in this list.
     */
    private fun enableUi() {
        requireView().findViewById<Spinner>(R.id.et_address_spinner).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).isEnabled = true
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
     * Disables the same inputs that enableUi turns on, but leaves the edit icon's visibility as it
     * is.
     */
    private fun disableUi() {
        requireView().findViewById<Spinner>(R.id.et_address_spinner).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).isEnabled = false
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_yes).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_no).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_no_tax).isEnabled = false
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).isEnabled = false
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = false
    }

    /**
     * Binds the id-type labels to row 1's document dropdown and records the picked label's code.
     * The label is matched by text rather than by click position, because the position counts
     * within the filtered suggestions. If typing narrows the list so the fourth label is shown
     * first, the text lookup still finds index 3.
     */
    private fun setIdType1() {
        val idTypeAdapter: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item,
                UtilityKotlin.mLabelIdType
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).setAdapter(idTypeAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1)
            .setOnItemClickListener { parent, view, i, l ->

                val res = parent.getItemAtPosition(i) as String
                for (j in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[j] == res) {
                        // mValueIdType must follow mLabelIdType in order and be at least as long,
                        // since the label's index is reused to read it.
                        mIdTypeCode1 = UtilityKotlin.mValueIdType.get(j)
                        break
                    }
                }
            }
    }

    /**
     * Row 2 version of setIdType1, writing mIdTypeCode2.
     */
    private fun setIdType2() {
        val idTypeAdapter: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item,
                UtilityKotlin.mLabelIdType
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).setAdapter(idTypeAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2)
            .setOnItemClickListener { parent, view, i, l ->

                val res = parent.getItemAtPosition(i) as String
                for (j in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[j] == res) {
                        mIdTypeCode2 = UtilityKotlin.mValueIdType.get(j)
                        break
                    }
                }
            }
    }

    /**
     * Row 3 version of setIdType1, writing mIdTypeCode3.
     */
    private fun setIdType3() {
        val idTypeAdapter: ArrayAdapter<String?>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item,
                UtilityKotlin.mLabelIdType
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).setAdapter(idTypeAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3)
            .setOnItemClickListener { parent, view, i, l ->

                val res = parent.getItemAtPosition(i) as String
                for (j in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[j] == res) {
                        mIdTypeCode3 = UtilityKotlin.mValueIdType.get(j)
                        break
                    }
                }
            }
    }

    /**
     * Binds the India-first list to row 1's country dropdown and records the code of the picked
     * name in mCountryCode1. It matches by text for the same filtering reason as the id-type
     * dropdowns.
     */
    private fun setResCountryList1(mCountryList: ArrayList<String>) {
        val countryAdapter: ArrayAdapter<String>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item,
                mCountryList
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).setAdapter(countryAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1)
            .setOnItemClickListener { parent, view, i, l ->

                val res = parent.getItemAtPosition(i) as String
                // The first matching index wins, so a fetched duplicate of India resolves to index
                // 0 and mIndiaValue. A name at index j > 0 gives mCountryCode[j - 1].
                for (j in mCountryList.indices) {
                    if (mCountryList[j] == res) {
                        // Index 0 is the "India" entry added ahead of the fetched countries
                        mCountryCode1 = if (j == 0) mIndiaValue.toString() else mCountryCode.get(j - 1)
                        break
                    }
                }
            }
    }

    /**
     * Row 2 version of setResCountryList1, writing mCountryCode2.
     */
    private fun setResCountryList2(mCountryList: ArrayList<String>) {
        val countryAdapter: ArrayAdapter<String>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item,
                mCountryList
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).setAdapter(countryAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2)
            .setOnItemClickListener { parent, view, i, l ->

                val res = parent.getItemAtPosition(i) as String
                for (j in mCountryList.indices) {
                    if (mCountryList[j] == res) {
                        // Index 0 is the "India" entry added ahead of the fetched countries
                        mCountryCode2 = if (j == 0) mIndiaValue.toString() else mCountryCode.get(j - 1)
                        break
                    }
                }
            }
    }

    /**
     * Row 3 version of setResCountryList1, writing mCountryCode3.
     */
    private fun setResCountryList3(mCountryList: ArrayList<String>) {
        val countryAdapter: ArrayAdapter<String>? = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item,
                mCountryList
            )
        }
        requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).setAdapter(countryAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3)
            .setOnItemClickListener { parent, view, i, l ->

                val res = parent.getItemAtPosition(i) as String
                for (j in mCountryList.indices) {
                    if (mCountryList[j] == res) {
                        // Index 0 is the "India" entry added ahead of the fetched countries
                        mCountryCode3 = if (j == 0) mIndiaValue.toString() else mCountryCode.get(j - 1)
                        break
                    }
                }
            }
    }

    /**
     * Shows the place-of-birth error and hides the other nine labels. INVISIBLE keeps their space,
     * so the form does not shift as the error moves between fields.
     */
    private fun onPlaceOfBirthValidate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).text =
            getString(R.string.error_place_of_birth)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Each validate helper from here on follows the same pattern: set the target label's text,
     * show it and hide the other nine, so only one error is visible at a time. This one fires when
     * row 1 has no country.
     */
    private fun onCountry1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).text =
            getString(R.string.personal_details_error_empty_country)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 2 has a TIN or a document but no country, since row 2 must be all blank or
     * all filled.
     */
    private fun onCountry2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).text =
            getString(R.string.personal_details_error_empty_country)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 3 has a TIN or a document but no country.
     */
    private fun onCountry3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).text =
            getString(R.string.personal_details_error_empty_country)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.VISIBLE
    }

    /**
     * Fires when row 1 has a country but no TIN.
     */
    private fun onTin1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).text =
            getString(R.string.personal_details_error_empty_tin)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 2 has a country but no TIN.
     */
    private fun onTin2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).text =
            getString(R.string.personal_details_error_empty_tin)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 3 has a country but no TIN.
     */
    private fun onTin3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).text =
            getString(R.string.personal_details_error_empty_tin)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 1 has a country and a TIN but no document, the last check on row 1.
     */
    private fun onDoc1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).text =
            getString(R.string.personal_details_error_empty_doc)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 2 has a country and a TIN but no document.
     */
    private fun onDoc2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).text =
            getString(R.string.personal_details_error_empty_doc)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

    /**
     * Fires when row 3 has a country and a TIN but no document.
     */
    private fun onDoc3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).text =
            getString(R.string.personal_details_error_empty_doc)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility =
            View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility =
            View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility =
            View.INVISIBLE
    }

}
