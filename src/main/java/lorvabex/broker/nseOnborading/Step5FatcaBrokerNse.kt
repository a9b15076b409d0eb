/*
 * Collects the FATCA step of the NSE onboarding flow for up to three account holders and posts one
 * request per holder. On view creation it reads the step's arguments and binds the fixed spinners.
 * It then starts two GET calls: one fills the country lists used for country of birth and the
 * three tax-residency rows, the other loads the holders into mHolderList. Spinner and dropdown
 * listeners keep the chosen codes in fields, and the next and add buttons validate the form, write
 * the tax rows into mOtherCountryObject and call createFatcaJson. Each successful post moves
 * mHolderType from self to jh1 to jh2 and clears the per-holder inputs; after the last holder the
 * activity shows its confirmation dialog.
 */
package lorvabex.broker.nseOnborading

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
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

import java.util.Locale

/**
 * Keeps all form state in fields rather than reading it back from the views at submit time, so
 * every spinner and dropdown listener below must run before createFatcaJson sees the right codes.
 */
class Step5FatcaBrokerNse : Fragment() {
    /**
     * Set in onAttach only when the host is BrokerNseOnBoardingActivity; it supplies the broker
     * domain, hosting path and the two token values used in every request URL and cookie header.
     */
    var mSession: AppSession? = null
    /**
     * Holds the host as its concrete type so the fragment can call showAccountConfirmationDialog
     * and onBackPressed on it; it stays null if the host is any other activity.
     */
    private var mActivity: BrokerNseOnBoardingActivity? = null
    private var mContext: Context? = null
    private var mBundle: Bundle? = null
    /**
     * The host cast to OnFragmentChangeListener, used only by the previous button to swap back to
     * step 3.
     */
    private var mOnFragmentChangeListener: OnFragmentChangeListener? = null
    /**
     * Read from the "result" JSON only when the arguments contain an "iin" key; otherwise it keeps
     * its empty default.
     */
    private var mIinNo = ""
    /**
     * Filled from the country master response in step with mCountryName, one entry per server row.
     * Unlike the display list, neither array has the leading "India" entry, so a display position
     * p maps to code index p - 1.
     */
    private lateinit var mCountryCode: Array<String?>
    private lateinit var mCountryName: Array<String?>
    /**
     * Labels for the address and wealth spinners, loaded from string resources in
     * setFatcaStaticSpinners; their listeners map the chosen label back to a code by exact text.
     */
    private lateinit var addressType: Array<String>
    private lateinit var wealthScore: Array<String>
    /**
     * Taken from Utils in setFatcaStaticSpinners together with the matching code array.
     */
    private lateinit var placeOfBirth: Array<String>
    private lateinit var placeOfBirthCode: Array<String>
    private var mNseId = ""
    private var mStepNoToProceed = 0
    /**
     * Address type code sent as "addrType"; it starts at "1", the same code the listener gives
     * "Residential or Business", and keeps its last value when a label matches none of the five
     * known ones.
     */
    private var addressTypeCode = "1"
    /**
     * Politically-exposed choice sent as "pep": "N", "Y" or "R", set by onCheckedChangeListener
     * from the index of the checked button.
     */
    private var mPep: String = "N"
    /**
     * "Y" or "N" from the tax radio group; "Y" makes both buttons go through proceedWithCountry
     * and adds otherCountryReferences to the request.
     */
    private var mTaxRegidency: String = "N"
    private var isEditable = false
    /**
     * Code of the chosen country of birth, sent as "countryOfBirth"; it stays empty until the
     * country list loads and the birth spinner reports a selection.
     */
    private var birthCountrySpinnerCode: String = ""
    /**
     * Codes of the three tax-residency rows, set only when the user picks an entry from the
     * matching dropdown. Typing a name without picking leaves the earlier code, or "" if none was
     * picked.
     */
    private var mCountryCode1: String = ""
    private var mCountryCode2: String = ""
    private var mCountryCode3: String = ""
    /**
     * Values for the three identification-type dropdowns, found by matching the picked label in
     * UtilityKotlin.mLabelIdType and taking the same index from mValueIdType.
     */
    private var mIdTypeCode1: String = ""
    private var mIdTypeCode2: String = ""
    private var mIdTypeCode3: String = ""
    /**
     * Place of birth last saved for self, jh1 and jh2; written after a successful post and put
     * back into the field when that holder's icon is tapped.
     */
    private var mbirthCountry1: String = ""
    private var mbirthCountry2: String = ""
    private var mbirthCountry3: String = ""
    /**
     * Code of the server row whose name equals "India" ignoring case. It is used for display
     * position 0, the manually added "India", and stays null when no such row exists, in which
     * case toString() yields the text "null".
     */
    private var mIndiaValue: String? = null
    /**
     * The step's "result" argument parsed as JSON; "iin" and "stepNo" are read from it.
     */
    private lateinit var mJsonObject: JSONObject
    /**
     * Occupation labels and codes from Utils, treated as parallel arrays: the code at the index of
     * the matched label becomes mOccupationSelectedCode.
     */
    private lateinit var occupationNameList: Array<String>
    /**
     * Income-slab code sent as "appIncomeCode"; the default holds until the income spinner's
     * listener replaces it with the code at the selected index.
     */
    private var mSelectedInComeSlab = "31"
    private var mOccupationSelectedCode = "01"
    private var mWealthSelectedCode = "01"
    private lateinit var occupationCode: Array<String>
    /**
     * Which holder the next submit is for: "self", "jh1" or "jh2", mapped in createFatcaJson to
     * mHolderList index 0, 1 or 2.
     */
    private var mHolderType = "self"
    /**
     * This object is shared across holders and submits. Its country keys are removed before each
     * holder's rows are written.
     */
    private val mOtherCountryObject = JSONObject()
    private var mClickCount: Int = 0
    val progressBar = CustomProgressBar()
    /**
     * Holder JSON objects in the order the holders API returned them; createFatcaJson does nothing
     * while it is empty and reads the holder's name, PAN, email, date of birth and flags from it.
     */
    private var mHolderList = ArrayList<JSONObject>()



    /**
     * Handles the PEP radio group. The checked id is turned into a child index, so the result
     * depends on the order of the buttons in the layout, not on their ids.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { _, position ->
        if(activity != null) {

            // The checked id is looked up in the activity's view tree and then located among the
            // group's children; a cleared group reports an id that finds no child, giving -1,
            // which matches no branch.
            val radioButton = requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(
                requireActivity().findViewById(position))
            // Index 0 stores "N" and highlights rb_no, 1 stores "Y" and highlights rb_yes, 2
            // stores "R" and highlights rb_relative; the other two buttons are greyed in each
            // case.
            when (radioButton) {
                0 -> {
                    mPep = "N"
                    requireView().findViewById<RadioButton>(R.id.rb_no)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                    requireView().findViewById<RadioButton>(R.id.rb_yes)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    requireView().findViewById<RadioButton>(R.id.rb_relative)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                }
                1 -> {
                    mPep = "Y"
                    requireView().findViewById<RadioButton>(R.id.rb_no)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    requireView().findViewById<RadioButton>(R.id.rb_yes)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                    requireView().findViewById<RadioButton>(R.id.rb_relative)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                }
                2 -> {
                    mPep = "R"
                    requireView().findViewById<RadioButton>(R.id.rb_no)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    requireView().findViewById<RadioButton>(R.id.rb_yes)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    requireView().findViewById<RadioButton>(R.id.rb_relative)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                }

            }


        }
    }

    /**
     * Handles the tax-residency radio group by child index, like the PEP listener. Index 0 stores
     * "Y" and reveals the tax rows; index 1 stores "N" and hides them.
     */
    private val onCheckedChangeTaxListener = RadioGroup.OnCheckedChangeListener { _, position ->
        if(activity != null) {

            val radioButton = requireView().findViewById<RadioGroup>(R.id.rg_choose_tax).indexOfChild(
                requireActivity().findViewById(position))
            when (radioButton) {
                0 -> {
                    mTaxRegidency = "Y"
                    requireView().findViewById<RadioButton>(R.id.rb_no_tax)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    requireView().findViewById<RadioButton>(R.id.rb_yes_tax)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))

                    // The tax rows slide in from the bottom: the animation starts one full
                    // fragment height below and ends in place over 500 ms, and fillAfter keeps the
                    // end position.
                    requireView().findViewById<Group>(R.id.group_tax).visibility = View.VISIBLE
                    val anim = TranslateAnimation(
                        0f,
                        0f,
                        requireView().height.toFloat(),
                        0f
                    )
                    anim.duration = 500
                    anim.fillAfter = true
                    requireView().findViewById<Group>(R.id.group_tax).startAnimation(anim)


                }
                1 -> {
                    mTaxRegidency = "N"
                    requireView().findViewById<RadioButton>(R.id.rb_no_tax)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorWhite))
                    requireView().findViewById<RadioButton>(R.id.rb_yes_tax)
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorGrey_500))
                    // The group is set GONE before the slide-out starts, so the hidden rows leave
                    // the layout at once; fillAfter keeps them at the offset, which is the group's
                    // own height.
                    requireView().findViewById<Group>(R.id.group_tax).visibility = View.GONE
                    val anim = TranslateAnimation(
                        0f,
                        0f,
                        0f,
                        requireView().findViewById<Group>(R.id.group_tax).height.toFloat()
                    )
                    anim.duration = 500
                    anim.fillAfter = true
                    requireView().findViewById<Group>(R.id.group_tax).startAnimation(anim)

                }
            }


        }
    }

    /**
     * The fields are filled only when the host is BrokerNseOnBoardingActivity. Under any other
     * host the session, context and listener stay null, the adapters built from mContext are
     * skipped, and later mContext!! calls throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerNseOnBoardingActivity) {
            mActivity = context
            mContext = context
            mSession = AppSession.getInstance(context)
            mOnFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_step5_facta_broker_nse, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. getDataFromBundle must run before setOccupationList, which reads the
        // occupation arrays, and before getNseIINHolderList, which needs mNseId.
        // setFatcaStaticSpinners must run before setAddress and setWealthSource, which read the
        // lateinit label arrays.
        getDataFromBundle()
        setFatcaStaticSpinners()
        setAddress()
        setWealthSource()
        // Starts asynchronously; the birth-country spinner and the tax-row dropdowns get their
        // adapters only when this response arrives, so any selection before then leaves the codes
        // at "".
        callCountryMasterApi()
        requireView().findViewById<Group>(R.id.grp_occupation).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.group_wsc).visibility = View.VISIBLE
        setIdType1()
        setIdType2()
        setIdType3()
        setListeners()
        setInComeSlab()
        setOccupationList()
        // Also asynchronous; until it returns, mHolderList is empty and both submit buttons
        // silently do nothing in createFatcaJson.
        getNseIINHolderList()
        enableUi()
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).visibility = View.GONE
    }

    private fun getDataFromBundle() {
        mBundle = arguments
        // The arguments must carry "result" as a JSON string; a missing or malformed value fails
        // here while the view is being created.
        mJsonObject = JSONObject(mBundle?.getString("result"))
        mPep = "N"
        // The "iin" key only gates the read: the IIN value comes from the JSON, but the NSE id
        // comes from the "nseid" argument. Without "iin", mNseId stays "" and the holders URL ends
        // in "nseid=".
        if (mBundle?.containsKey("iin")!!) {
            mIinNo = mJsonObject.optString("iin")
            mNseId = mBundle?.getString("nseid").toString()
        }
        mStepNoToProceed = mJsonObject.optInt("stepNo")
        requireView().findViewById<RadioButton>(R.id.rb_relative).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_holders).visibility = View.VISIBLE
        requireView().findViewById<RadioButton>(R.id.rb_relative).visibility = View.VISIBLE
        // Occupation names and codes are taken from Utils here, before setOccupationList builds
        // its adapter from them.
        occupationNameList = Utils.occupation_name_list
        occupationCode= Utils.occupation_code_list
    }
    
    private fun setFatcaStaticSpinners() {
        // Loads the label arrays that setAddress and setWealthSource bind; those methods would
        // fail on the uninitialised lateinit fields if called first.
        addressType = resources.getStringArray(R.array.address_type)
        wealthScore = resources.getStringArray(R.array.wealth_score)
        placeOfBirth = Utils.place_of_birth
        placeOfBirthCode = Utils.place_of_birth_code
    }

    private fun setOccupationList(){
        // The adapter is built only when mContext is set; otherwise the spinner gets a null
        // adapter and shows nothing.
        val  mOccupationAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_textview,
                occupationNameList
            )
        }
        mOccupationAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).adapter =
            mOccupationAdapter

        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                l: Long
            ) {
                val mSelectedOccpationName = requireView().findViewById<Spinner>(
                    R.id.et_occupation_spinner
                ).selectedItem.toString()
                (adapterView?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                // Finds the first label equal to the selected text and copies the code at that
                // index; if none matches, the previous code stays. For example, if the label at
                // index 2 is chosen, occupationCode[2] is stored.
                for(i in 0 until occupationNameList.size){
                    if(occupationNameList[i] == mSelectedOccpationName) {
                        mOccupationSelectedCode = occupationCode[i]
                        break
                    }
                }


            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    private fun setInComeSlab() {
        // Binds the income-slab spinner; unlike occupation it maps by position, so
        // mIncomeSlabArray and mIncomeSlabCodeArray must be the same length and in the same order.
        val mCategoryAdapter = mContext?.let {
            ArrayAdapter(it, R.layout.spinner_textview, UtilityKotlin.mIncomeSlabArray)
        }
        mCategoryAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).adapter = mCategoryAdapter
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                    // Index i of the label list picks index i of the code list; a code list
                    // shorter than the labels would throw here.
                    mSelectedInComeSlab = UtilityKotlin.mIncomeSlabCodeArray[i]
                    (adapterView?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
    }

    private fun setAddress() {
        // The spinner_textview layout's root must be a TextView, because each listener below casts
        // the spinner's first child to TextView to restyle the selected item.
        var addressAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_textview,
                addressType
            )
        }
        addressAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter = addressAdapter

        requireView().findViewById<Spinner>(R.id.et_address_spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                l: Long
            ) {
                val mSelectedAddress = requireView().findViewById<Spinner>(
                    R.id.et_address_spinner
                ).selectedItem.toString()
                (adapterView?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                // Labels are compared whole and without regard to case, so only these five exact
                // texts change addressTypeCode; for example "Business" gives "3" and "Registered
                // Office" gives "4".
                if (mSelectedAddress.equals("Residential or Business", ignoreCase = true)) {
                    addressTypeCode = "1"
                } else if (mSelectedAddress.equals("Residential", ignoreCase = true)) {
                    addressTypeCode = "2"
                } else if (mSelectedAddress.equals("Business", ignoreCase = true)) {
                    addressTypeCode = "3"
                } else if (mSelectedAddress.equals("Registered Office", ignoreCase = true)) {
                    addressTypeCode = "4"
                } else if (mSelectedAddress.equals("Unspecified", ignoreCase = true)) {
                    addressTypeCode = "5"
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    private fun setWealthSource() {
        // Binds the wealth-source spinner; its listener turns the selected label into a two-digit
        // code by exact text match.
        var wealthAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_textview,
                wealthScore
            )
        }
        wealthAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).adapter = wealthAdapter

        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View,
                i: Int,
                l: Long
            ) {
                val mSelectedWealth = requireView().findViewById<Spinner>(
                    R.id.et_wealth_source_spinner
                ).selectedItem.toString()
                (adapterView?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)

                // Eight labels map to "01" through "08" in this order; a label outside the list
                // keeps the previous code, which starts at "01".
                if (mSelectedWealth.equals("Salary", ignoreCase = true)) {
                    mWealthSelectedCode= "01"
                } else if (mSelectedWealth.equals("Business Income", ignoreCase = true)) {
                    mWealthSelectedCode = "02"
                } else if (mSelectedWealth.equals("Gift", ignoreCase = true)) {
                    mWealthSelectedCode = "03"
                } else if (mSelectedWealth.equals("Ancestral Property", ignoreCase = true)) {
                    mWealthSelectedCode = "04"
                } else if (mSelectedWealth.equals("Rental Income", ignoreCase = true)) {
                    mWealthSelectedCode = "05"
                } else if (mSelectedWealth.equals("Prize Money", ignoreCase = true)) {
                    mWealthSelectedCode = "06"
                }else if (mSelectedWealth.equals("Royalty", ignoreCase = true)) {
                    mWealthSelectedCode = "07"
                }else if (mSelectedWealth.equals("Others", ignoreCase = true)) {
                    mWealthSelectedCode = "08"
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    private fun setListeners() {
        // The next and add-holder buttons run the same check-and-submit path; which one is visible
        // only changes the screen, not what is sent.
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).setOnClickListener {
            if (mTaxRegidency.equals("Y", ignoreCase = true)) {
                proceedWithCountry()
            } else {
                proceedWithoutCountry()
            }
        }
        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca)
            .setOnClickListener {
                // Arriving from the profile screen closes this step with the activity's back
                // handling; otherwise the flow goes back to fragment 3 with the same arguments.
                if(mBundle?.getString("cameFrom") == "profile"){
                    mActivity?.onBackPressed()
                }else {
                    mOnFragmentChangeListener?.replaceFragments(3, mBundle)
                }
            }
        // Shown in place of the next button by the holder icons; it validates and submits for
        // whatever holder mHolderType names at the moment.
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).setOnClickListener {
            if (mTaxRegidency.equals("Y", ignoreCase = true)) {
                proceedWithCountry()
            } else {
                proceedWithoutCountry()
            }
        }

        requireView().findViewById<RadioGroup>(R.id.rg_choose_pep)
            .setOnCheckedChangeListener(onCheckedChangeListener)

        requireView().findViewById<RadioGroup>(R.id.rg_choose_tax)
            .setOnCheckedChangeListener(onCheckedChangeTaxListener)

        // Re-enables the inputs and sets the session's step number to 4.
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).setOnClickListener {
            enableUi()
            mSession?.stepNo =  4
        }
        // Each holder icon loads that holder's stored place of birth, selects the index 0–2 and
        // makes that holder the one saved next. It also swaps the next button for the add-holder
        // button.
        requireView().findViewById<ImageView>(R.id.imageView431)
            .setOnClickListener {
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth)
                    .setText(mbirthCountry1)
                mClickCount = 0
                mHolderType = "self"
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca)
                    .visibility = View.GONE
                isEditable = true
            }

        requireView().findViewById<ImageView>(R.id.imageView432)
            .setOnClickListener {
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText(mbirthCountry2)
                mClickCount = 1
                mHolderType = "jh1"
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca)
                    .visibility = View.VISIBLE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca)
                    .visibility = View.GONE
                isEditable = true
            }

        requireView().findViewById<ImageView>(R.id.imageView433)
            .setOnClickListener {
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setText(mbirthCountry3)
                mClickCount = 2
                mHolderType = "jh2"
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca)
                    .visibility = View.GONE
                isEditable = true

            }
    }

    private fun proceedWithoutCountry() {
        // With no tax residency elsewhere, only the place of birth is checked; on failure the
        // error is shown, and on success it is hidden with GONE before the submit.
        if(requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).text.toString().isNotEmpty()) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.GONE
            callAsPerHolder()
        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.VISIBLE
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).text = getString(R.string.error_place_of_birth)
        }
    }

    private fun proceedWithCountry() {
        // Checks run in a fixed order and stop at the first failure, so only one error shows at a
        // time: place of birth, then row 1 country, TIN and document. Rows 2 and 3 come after
        // that, and each must be either fully filled or fully empty.
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).text.toString() == "") {
            onPlaceOfBirthValidate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString() == "") {
            onCountry1Validate()
        } else if (requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString() == "") {
            onTin1Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString() == "") {
            onDoc1Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().isNotEmpty() && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString() == "") {
            onTin2Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().isNotEmpty() && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString() == "") {
            onDoc2Validate()
        } else if ((requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString()
                .isEmpty() && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
                .isEmpty()) || requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString() != ""
        ) {
            // Row 3 follows the same rules as row 2, with its country error in the inner else.
            if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().isNotEmpty() && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString() == "") {
                onTin3Validate()
            } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().isNotEmpty() && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString() == "") {
                onDoc3Validate()
            } else if ((requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString()
                    .isEmpty()
                        && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().isEmpty()) ||
                requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString() != ""
            ) {
                // Clears the keys left by a previous submit, so a shorter set of rows does not
                // keep an older row 2 or row 3.
                mOtherCountryObject.remove("country2")
                mOtherCountryObject.remove("country3")
                mOtherCountryObject.remove("country4")
                // After validation, rows 2 and 3 are each either full or empty, so these four
                // branches cover every case that reaches here. Row 1 always goes under "country2";
                // the next filled row goes under "country3", and "country4" is used only when all
                // three are filled.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString().isEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().isEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().isEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString().isEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().isEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().isEmpty()
                ) {

                    val countryJson = JSONObject()
                    countryJson.put("countryTaxResidency", mCountryCode1)
                    countryJson.put(
                        "taxPayerIdentityno",
                        requireView().findViewById<TextView>(R.id.et_tin_1).text.toString()
                    )
                    countryJson.put("idType", mIdTypeCode1)
                    mOtherCountryObject.put("country2", countryJson)
                    callAsPerHolder()
                } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString()
                        .isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString().isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString().isEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().isEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().isEmpty()
                ) {
                    // Rows 1 and 2 filled: row 1 becomes "country2" and row 2 "country3", each
                    // with its picked country code, the typed TIN and the picked document code.
                    val countryJson = JSONObject()
                    countryJson.put("countryTaxResidency", mCountryCode1)
                    countryJson.put(
                        "taxPayerIdentityno",
                        requireView().findViewById<TextView>(R.id.et_tin_1).text.toString()
                    )
                    countryJson.put("idType", mIdTypeCode1)
                    mOtherCountryObject.put("country2", countryJson)

                    val countryJson1 = JSONObject()
                    countryJson1.put("countryTaxResidency", mCountryCode2)
                    countryJson1.put(
                        "taxPayerIdentityno",
                        requireView().findViewById<TextView>(R.id.et_tin_2).text.toString()
                    )
                    countryJson1.put("idType", mIdTypeCode2)
                    mOtherCountryObject.put("country3", countryJson1)
                    callAsPerHolder()
                } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString()
                        .isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString().isEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().isEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().isEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString().isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().isNotEmpty()) {

                    // Rows 1 and 3 filled with row 2 empty: row 3 moves up to "country3", so the
                    // keys stay consecutive. For example, with codes A and C picked, the object
                    // holds country2 → A and country3 → C.
                    val countryJson = JSONObject()
                    countryJson.put("countryTaxResidency", mCountryCode1)
                    countryJson.put("taxPayerIdentityno", requireView().findViewById<TextView>(R.id.et_tin_1).text.toString())
                    countryJson.put("idType", mIdTypeCode1)
                    mOtherCountryObject.put("country2", countryJson)

                    val countryJson1 = JSONObject()
                    countryJson1.put("countryTaxResidency", mCountryCode3)
                    countryJson1.put("taxPayerIdentityno", requireView().findViewById<TextView>(R.id.et_tin_3).text.toString())
                    countryJson1.put("idType", mIdTypeCode3)
                    mOtherCountryObject.put("country3", countryJson1)
                    callAsPerHolder()

                } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString().isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString().isNotEmpty()
                    && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().isNotEmpty()
                    && requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().isNotEmpty()) {

                    // All three rows filled: they go under "country2", "country3" and "country4"
                    // in row order.
                    val countryJson = JSONObject()
                    countryJson.put("countryTaxResidency", mCountryCode1)
                    countryJson.put("taxPayerIdentityno", requireView().findViewById<TextView>(R.id.et_tin_1).text.toString())
                    countryJson.put("idType", mIdTypeCode1)
                    mOtherCountryObject.put("country2", countryJson)

                    val countryJson1 = JSONObject()
                    countryJson1.put("countryTaxResidency", mCountryCode2)
                    countryJson1.put("taxPayerIdentityno", requireView().findViewById<TextView>(R.id.et_tin_2).text.toString())
                    countryJson1.put("idType", mIdTypeCode2)
                    mOtherCountryObject.put("country3", countryJson1)

                    val countryJson2 = JSONObject()
                    countryJson2.put("countryTaxResidency", mCountryCode3)
                    countryJson2.put("taxPayerIdentityno", requireView().findViewById<TextView>(R.id.et_tin_3).text.toString())
                    countryJson2.put("idType", mIdTypeCode3)
                    mOtherCountryObject.put("country4", countryJson2)
                    callAsPerHolder()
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
     * Holds the single path from both proceed methods to the request builder.
     */
    private fun callAsPerHolder(){
        createFatcaJson()
    }

    private fun createFatcaJson() {
        // Nothing is submitted until the holder list has loaded.
        if (mHolderList.isEmpty()) return
        // The progress dialog is shown only after the empty-list check; both listeners dismiss it.
        // mContext!! requires the fragment to still be attached.
        progressBar.show(mContext!!, "Saving your FATCA details...", R.drawable.ic_form_submit)
        val mInputJsonObject = JSONObject()
        // Fields shared by all holders come from the current form state and the codes kept by the
        // listeners; the place of birth is read from the field at this moment.
        mInputJsonObject.put("stepNo", 5)
        mInputJsonObject.put("nseid", mNseId)
        mInputJsonObject.put("addrType", addressTypeCode)
        mInputJsonObject.put("placeBirth", requireView().findViewById<TextView>(R.id.et_place_of_birth).text.toString())
        mInputJsonObject.put("countryOfBirth", birthCountrySpinnerCode)
        mInputJsonObject.put("sourceWealth", mWealthSelectedCode)
        mInputJsonObject.put("appIncomeCode", mSelectedInComeSlab)
        // Each holder type reads a fixed index of mHolderList, so jh1 needs at least two entries
        // and jh2 three; a shorter list throws IndexOutOfBoundsException here.
        when (mHolderType) {
            "self" -> {
                val mHolderJsonObject = mHolderList[0]
                mInputJsonObject.put("fatcaType", mHolderJsonObject.optString("fatcaType"))
                mInputJsonObject.put("investorName", mHolderJsonObject.optString("name"))
                mInputJsonObject.put("pan", mHolderJsonObject.optString("pan"))
                mInputJsonObject.put("email", mHolderJsonObject.optString("email"))
                mInputJsonObject.put("dob",UtilityKotlin.formatApiDateIOSintoSimple(mHolderJsonObject.optString("dob").toString()))
                // createIIN is added, as "Y", only when the holder record's fatcaReg is "Y";
                // otherwise the key is left out.
                if(mHolderJsonObject.optString("fatcaReg") == "Y"){
                    mInputJsonObject.put("createIIN","Y")
                }
            }
            "jh1" -> {
                val mHolderJsonObject = mHolderList[1]
                mInputJsonObject.put("fatcaType", mHolderJsonObject.optString("fatcaType"))
                mInputJsonObject.put("investorName", mHolderJsonObject.optString("name"))
                mInputJsonObject.put("pan", mHolderJsonObject.optString("pan"))
                mInputJsonObject.put("email", mHolderJsonObject.optString("email"))
                mInputJsonObject.put("dob",UtilityKotlin.formatApiDateIOSintoSimple(mHolderJsonObject.optString("dob").toString()))
                if(mHolderJsonObject.optString("fatcaReg") == "Y"){
                    mInputJsonObject.put("createIIN","Y")
                }
            }
            "jh2" -> {
                val mHolderJsonObject = mHolderList[2]
                mInputJsonObject.put("fatcaType", mHolderJsonObject.optString("fatcaType"))
                mInputJsonObject.put("investorName", mHolderJsonObject.optString("name"))
                mInputJsonObject.put("pan", mHolderJsonObject.optString("pan"))
                mInputJsonObject.put("email", mHolderJsonObject.optString("email"))
                mInputJsonObject.put("dob",UtilityKotlin.formatApiDateIOSintoSimple(mHolderJsonObject.optString("dob").toString()))
                if(mHolderJsonObject.optString("fatcaReg") == "Y"){
                    mInputJsonObject.put("createIIN","Y")
                }
            }
        }
        mInputJsonObject.put("pep", mPep)
        mInputJsonObject.put("occCode", mOccupationSelectedCode)
        // The other-country object is attached only for tax residency "Y"; with "N" it is not
        // sent, even if it still holds rows from an earlier submit.
        if (mTaxRegidency.equals("Y", ignoreCase = true)) {
            mInputJsonObject.put("taxResidency", "Y")
            mInputJsonObject.put("otherCountryReferences", mOtherCountryObject)
        } else {
            mInputJsonObject.put("taxResidency", "N")
        }
        // The request also carries a loader descriptor naming "fatcaCreation" and an empty
        // selectedUser object.
        val mLoaderComponentJSonObject = JSONObject()
        mLoaderComponentJSonObject.put("componentName", "fatcaCreation")
        mInputJsonObject.put("componentForLoader", mLoaderComponentJSonObject)
        mInputJsonObject.put("selectedUser",JSONObject())

        // The endpoint is built from session values on each call; any null part is spelled out in
        // the string.
        val url =
            "https://" + mSession?.userBrokerDomain + mSession?.hostingPath + Config.BROKER_SUBMIT_FACTA
        val requestPAN = object : JsonObjectRequest(
            Request.Method.POST,
            url,
            mInputJsonObject,
            Response.Listener { response ->
                progressBar.dialog.dismiss()
                try {
                    // Only status 0 counts as success; any other status shows the server's message
                    // and keeps the current holder so the user can correct and resend.
                    if (response.optInt("status") == 0) {
                        // The holder's saved place of birth, loaded again by its icon.
                        when (mHolderType) {
                            "self" -> mbirthCountry1 = mInputJsonObject.optString("placeBirth")
                            "jh1" -> mbirthCountry2 = mInputJsonObject.optString("placeBirth")
                            "jh2" -> mbirthCountry3 = mInputJsonObject.optString("placeBirth")
                        }
                        // Advancement depends on the holder count. With three holders, self moves
                        // to jh1, jh1 moves to jh2, and a jh2 submit reaches the else and shows
                        // the dialog. With two, the jh1 submit already reaches the else. With one,
                        // the outer else shows the dialog straight away.
                        if(mHolderList.size == 2 || mHolderList.size == 3) {
                            // Moving to the next holder reveals its card and clears the place of
                            // birth and the three TINs. The document dropdowns get new adapters,
                            // but their text, the country fields and the kept codes carry over.
                            if(mHolderType == "self" && mHolderList.size > 1){
                                mHolderType = "jh1"
                                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth)
                                    .setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_1).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_2).setText("")
                                requireView().findViewById<CustomEditText>(R.id.et_tin_3).setText("")
                                setIdType1()
                                setIdType2()
                                setIdType3()
                            } else if(mHolderType == "jh1" && mHolderList.size > 2){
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
                                mActivity?.showAccountConfirmationDialog("Investment account has been Successfully Created. Please check your email for account authentication. Authentication is required to proceed further",mNseId)
                            }
                        } else {
                            mActivity?.showAccountConfirmationDialog("Investment account has been Successfully Created. Please check your email for account authentication. Authentication is required to proceed further",mNseId)
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        // With both keys present, the snackbar shows the message in upper case, a
                        // blank line, then the error passed through Utils.setFirstLetterCapital;
                        // otherwise it shows the message alone.
                        if (response.has("message") && response.has("error")) {
                            val mMainMessage =
                                response.optString("message").toString().uppercase(Locale.getDefault()) + "\n\n" + Utils.setFirstLetterCapital(
                                    response.optString(
                                        "error"
                                    )
                                )
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById<CustomTextViewBold>(R.id.tv_step_1), mMainMessage, mContext!!
                            )
                        } else {
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById<CustomTextViewBold>(R.id.tv_step_1), response.optString("message"), mContext!!
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                progressBar.dialog.dismiss()
                // The error body is decoded with the platform default charset and parsed as JSON
                // for its "error" field. A body that is not JSON raises JSONException, which is
                // caught, so nothing is shown.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val err = String(error.networkResponse.data)
                    var volleyError = VolleyError(err)
                    try {
                        if (volleyError.message != null) {
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById<AppBarLayout>(R.id.appbar), JSONObject(err).optString("error"), mContext!!
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(
                        requireView().findViewById<AppBarLayout>(R.id.appbar),
                        getString(R.string.no_internet), mContext!!
                    )
                }
            }) {
            // Replaces the default headers with a single cookie carrying both session values; the
            // same header is sent by all three requests.
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }

        // Volley reads the timeout in milliseconds, so each attempt waits up to 50 seconds.
        // Because retry always throws, Volley never resends; the retry count returned is never
        // used up.
        requestPAN.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 response shows the session-expired dialog on the main thread.
                val host = activity
                if (error.networkResponse?.statusCode == 401 && host != null) {
                    host.runOnUiThread {
                        (host.application as AppApplication).showCommonDailog(
                            host,
                            host.getString(R.string.txt_session_expired),
                            host.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                // Rethrowing tells Volley to give up, so the first failure goes to the
                // ErrorListener above.
                throw error
            }
        }
        // A new request queue is created for each submit using the activity as context; nothing
        // here keeps or stops it.
        val requestQueue = Volley.newRequestQueue(mActivity)
        requestQueue.add(requestPAN)
    }


    /**
     * Loads the country master list and binds it to the birth-country spinner and the three
     * tax-country dropdowns. The next and previous buttons stay disabled while the call is in
     * flight.
     */
    private fun callCountryMasterApi() {
        requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.VISIBLE
        // The spinner is enabled only if the progress bar reports isShown as false; isShown also
        // depends on whether the view tree is attached yet.
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner)
            .setEnabled(!requireView().findViewById<ProgressBar>(R.id.pb_cob).isShown)
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = false
        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = false
        // The listener re-enables the progress bar, spinner and buttons before parsing, so they
        // come back even if parsing fails.
        val mUrl = "https://" + mSession?.userBrokerDomain + mSession?.hostingPath + Config.GET_COUNTRY_MASTER_API
        val mStringRequest = object : StringRequest(
            Request.Method.GET,
            mUrl,
            Response.Listener { response ->
                requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.GONE
                requireView().findViewById<Spinner>(R.id.et_country_birth_spinner)
                    .setEnabled(true)
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = true
                requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = true
                try {
                    val mCountryList = ArrayList<String>()
                    // "India" is always the first display entry, ahead of every server row; this
                    // is why later code maps display position p to mCountryCode[p - 1], and
                    // position 0 to mIndiaValue.
                    mCountryList.add("India")
                    val jsonObject = JSONObject(response)
                    if (jsonObject.optInt("status") == 0) {
                        (if (jsonObject.optJSONObject("result")?.optJSONArray("data") != null) {
                            jsonObject.optJSONObject("result")?.optJSONArray("data")
                        } else {
                            jsonObject.optJSONArray("result")
                        })!!.let {
                            mCountryCode = arrayOfNulls(it.length())
                            mCountryName = arrayOfNulls(it.length())
                            // A row missing countryCode or countryName makes getString throw
                            // JSONException. The catch below skips the rest, so the dropdowns get
                            // no lists and mCountryCode keeps nulls for the unread rows.
                            for (i in 0 until it.length()) {
                                val `object` = it.getJSONObject(i)
                                mCountryCode[i] = `object`.getString("countryCode")
                                mCountryName[i] = `object`.getString("countryName")
                                mCountryName[i]?.let { name -> mCountryList.add(name) }

                                // A server row named India is also appended to the display list,
                                // so "India" can appear twice; both copies resolve to mIndiaValue
                                // by name.
                                if(mCountryName[i].equals("India", true)){
                                    mIndiaValue = it.optJSONObject(i).optString("countryCode")
                                }

                                // The adapter is rebuilt on every pass with the list so far;
                                // setCountry replaces it after the loop, using a different item
                                // layout and adding the selection listener.
                                val countryAdapter =
                                    ArrayAdapter(
                                        mActivity!! as Context,
                                        R.layout.spinner_item,
                                        mCountryList
                                    )
                                countryAdapter.setDropDownViewResource(R.layout.spinner_textview)
                                requireView()
                                    .findViewById<Spinner>(R.id.et_country_birth_spinner).adapter =
                                    countryAdapter


                            }
                            // The same list object backs all four adapters, and each tax-row
                            // listener searches it by text to find the index.
                            setCountry(mCountryList)
                            setResCountryList1(mCountryList)
                            setResCountryList2(mCountryList)
                            setResCountryList3(mCountryList)
                        }
                    } else {
                        // For a non-zero status the controls are re-enabled again, as above, and
                        // the server's message is shown as a toast; the country adapters stay
                        // unset.
                        requireView().findViewById<ProgressBar>(R.id.pb_cob)
                            .visibility = View.GONE
                        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner)
                            .setEnabled(true)
                        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = true
                        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = true
                        Toast.makeText(mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                requireView().findViewById<ProgressBar>(R.id.pb_cob).visibility = View.GONE
                requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).setEnabled(true)
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).isEnabled = true
                requireView().findViewById<CustomButton>(R.id.btn_prev_fatca).isEnabled = true
                // The toast shows the raw error body as text, with no JSON parsing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val err = String(error.networkResponse.data)
                    var volleyError = VolleyError(err)
                    try {
                        Toast.makeText(mActivity, volleyError.message.toString(), Toast.LENGTH_LONG).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(mActivity, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
                }
            }) {
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }

        // Same policy as the submit request: a 50-second timeout and no resend. Here the 401 check
        // runs inside the posted block, which uses requireActivity.
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                activity?.runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        (requireActivity().application as AppApplication).showCommonDailog(
                            activity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // The request is queued only when the host activity is known; otherwise the progress bar
        // and disabled buttons stay as they are.
        mActivity?.let {
            val requestQueue = Volley.newRequestQueue(it)
            requestQueue.add(mStringRequest)
        }
    }

    /**
     * Loads the holders of the current NSE id and fills mHolderList and the holder cards. The
     * shimmer placeholder stays visible until a response arrives.
     */
    private fun getNseIINHolderList() {
        requireView().findViewById<CardView>(R.id.cv_shimmer).visibility = View.VISIBLE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_fatca).startShimmerAnimation()

        // The query parameter is appended directly after the configured path, so
        // Config.GET_NSE_IIN_HOLDERS_API must end with the separator the server expects.
        val mUrl = "https://" + mSession?.userBrokerDomain + mSession?.hostingPath + Config.GET_NSE_IIN_HOLDERS_API  + "nseid=" + mNseId
        val mStringRequest = object : StringRequest(
            Request.Method.GET,
            mUrl,
            Response.Listener { response ->
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_fatca).stopShimmerAnimation()
                requireView().findViewById<CardView>(R.id.cv_shimmer).visibility = View.GONE
                try {
                    val jsonObject = JSONObject(response)
                    when (jsonObject.optInt("status")){
                      0 ->{
                          // Holders are read from result.holders; the investor is added first,
                          // then JH1, then JH2, each only if its key exists.
                          val mHolderJson = jsonObject.optJSONObject("result").optJSONObject("holders")
                          val mHolderListJson = JSONObject()
                          // The investor's name and PAN fill the first card; index 0 of
                          // mHolderList is this record when the key is present.
                          if(mHolderJson.has("investor")) {
                              val mHolderInvestor = mHolderJson.optJSONObject("investor")
                              requireView().findViewById<TextView>(R.id.tv_fatca_holder_name_1).text = mHolderInvestor?.optString("name").toString()
                              requireView().findViewById<TextView>(R.id.tv_pan_holders_1).text = mHolderInvestor?.optString("pan").toString()
                              mHolderList.add(mHolderInvestor)
                          }
                          // List positions follow the keys found, not their names: if JH1 is
                          // absent but JH2 is present, JH2 lands at index 1, the slot
                          // createFatcaJson reads for "jh1".
                          if(mHolderJson.has("JH1")){
                              val mHolderJh1 = mHolderJson.optJSONObject("JH1")
                              mHolderList.add(mHolderJh1)
                              requireView().findViewById<TextView>(R.id.tv_fatca_holder_name_2).text = mHolderJh1?.optString("name").toString()
                              requireView().findViewById<TextView>(R.id.tv_pan_holders_2).text = mHolderJh1?.optString("pan").toString()
                          }
                          if(mHolderJson.has("JH2")){
                              val mHolderJh2 = mHolderJson.optJSONObject("JH2")
                              mHolderList.add(mHolderJh2)
                              requireView().findViewById<TextView>(R.id.tv_fatca_holder_name_3).text = mHolderJh2?.optString("name").toString()
                              requireView().findViewById<TextView>(R.id.tv_pan_holders_3).text = mHolderJh2?.optString("pan").toString()
                          }

                          if(mHolderListJson.optString("pan").isNotEmpty() && mHolderListJson.optString("pan") != "null"){
                              requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                              requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                          }
                      }
                      else ->{
                          // A non-zero status shows the server's message and leaves mHolderList
                          // empty, so later submits return without sending.
                          Toast.makeText(mActivity, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                      }
                  }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // As in the country call, the raw body is shown as a toast; only
                    // NoConnectionError has its own message.
                    val err = String(error.networkResponse.data)
                    var volleyError = VolleyError(err)
                    try {
                        Toast.makeText(mActivity, volleyError.message.toString(),
                            Toast.LENGTH_LONG).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    Toast.makeText(mActivity, resources.getString(R.string.no_internet),
                        Toast.LENGTH_LONG).show()
                }
            }) {
            override fun getHeaders(): Map<String, String> = mapOf("cookie" to "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID)
        }

        // Same 50-second, no-resend policy, with the session-expired dialog on 401.
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                activity?.runOnUiThread {
                    if (error.networkResponse?.statusCode == 401) {
                        (requireActivity().application as AppApplication).showCommonDailog(
                            activity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        mActivity?.let {
            val requestQueue = Volley.newRequestQueue(it)
            requestQueue.add(mStringRequest)
        }

    }

    /**
     * Binds the birth-country spinner and keeps birthCountrySpinnerCode in step with the
     * selection. mCountryCode must already be filled, which holds here because this runs only from
     * the country response.
     */
    private fun setCountry(mCountryList: java.util.ArrayList<String>) {
        val countryAdapter = ArrayAdapter(mActivity!! as Context, R.layout.spinner_textview, mCountryList)
        countryAdapter.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).adapter = countryAdapter
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, position: Int,
                                        id: Long) {
                (adapterView?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                 // Decides by the shown text, not the position: any entry reading "India" gives
                 // mIndiaValue. Every other position p takes mCountryCode[p - 1]; for example,
                 // with the list ["India", name0, name1], choosing position 2 stores
                 // mCountryCode[1].
                 birthCountrySpinnerCode = if(requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).selectedItem.toString().equals("India", true)){
                     mIndiaValue.toString()
                 } else
                     {
                     mCountryCode[position - 1].toString()
                 }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

    /**
     * Enables the address and birth fields, the PEP yes/no buttons, the tax buttons, the income
     * spinner and the tax group, and hides the edit icon. rb_relative and the occupation and
     * wealth spinners are not touched.
     */
    private fun enableUi(){
        requireView().findViewById<Spinner>(R.id.et_address_spinner)
            .setEnabled(true)
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth)
            .setEnabled(true)
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner)
            .setEnabled(true)
        requireView().findViewById<RadioButton>(R.id.rb_yes)
            .setEnabled(true)
        requireView().findViewById<RadioButton>(R.id.rb_no)
            .setEnabled(true)
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax)
            .setEnabled(true)
        requireView().findViewById<RadioButton>(R.id.rb_no_tax)
            .setEnabled(true)
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).setEnabled(true)
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).visibility = View.GONE
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = true
    }

    /**
     * Disables the same controls that enableUi enables, but leaves the edit icon's visibility as
     * it is.
     */
    private fun disableUi(){
        requireView().findViewById<Spinner>(R.id.et_address_spinner).setEnabled(false)
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth).setEnabled(false)
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).setEnabled(false)
        requireView().findViewById<RadioButton>(R.id.rb_yes).setEnabled(false)
        requireView().findViewById<RadioButton>(R.id.rb_no).setEnabled(false)
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax).setEnabled(false)
        requireView().findViewById<RadioButton>(R.id.rb_no_tax).setEnabled(false)
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).setEnabled(false)
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = false
    }


    /**
     * mContext?.let yields null when there is no context, and also still runs, so the dropdown
     * then gets a null adapter but keeps its listener.
     */
    private fun setIdType1() {
        mContext?.let {
            ArrayAdapter(it,
                R.layout.list_item,
                UtilityKotlin.mLabelIdType
            )
        }.also {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).setAdapter(it)
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).onItemClickListener = object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(p0: AdapterView<*>?, view: View?, p2: Int, p3: Long) {
                    // Finds the first label equal to the picked text and stores the value at that
                    // index. For example, picking the label at index 1 stores mValueIdType[1] in
                    // mIdTypeCode1; a label found nowhere leaves the old code.
                    val itemSelected: String = p0?.getItemAtPosition(p2) as String
                    for (i in 0 until UtilityKotlin.mLabelIdType.size) {
                        if (UtilityKotlin.mLabelIdType[i] == itemSelected) {
                            mIdTypeCode1 = UtilityKotlin.mValueIdType[i]
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Same label-to-value lookup for the second row, writing mIdTypeCode2.
     */
    private fun setIdType2() {
        mContext?.let {
            ArrayAdapter(it,
                R.layout.list_item,
                UtilityKotlin.mLabelIdType
            )
        }.also {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).setAdapter(it)
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).onItemClickListener = object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(p0: AdapterView<*>?, view: View?, p2: Int, p3: Long) {
                    val itemSelected: String = p0?.getItemAtPosition(p2) as String
                    for (i in 0 until UtilityKotlin.mLabelIdType.size) {
                        if (UtilityKotlin.mLabelIdType[i] == itemSelected) {
                            mIdTypeCode2 = UtilityKotlin.mValueIdType[i]
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Same label-to-value lookup for the third row, writing mIdTypeCode3.
     */
    private fun setIdType3() {
        mContext?.let {
            ArrayAdapter(it,
                R.layout.list_item,
                UtilityKotlin.mLabelIdType
            )
        }.also {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).setAdapter(it)
            requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).onItemClickListener = object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(p0: AdapterView<*>?, view: View?, p2: Int, p3: Long) {
                    val itemSelected: String = p0?.getItemAtPosition(p2) as String
                    for (i in 0 until UtilityKotlin.mLabelIdType.size) {
                        if (UtilityKotlin.mLabelIdType[i] == itemSelected) {
                            mIdTypeCode3 = UtilityKotlin.mValueIdType[i]
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the row 1 tax-country dropdown to the shared display list and keeps mCountryCode1 in
     * step with picks from it.
     */
    private fun setResCountryList1(mCountryList: java.util.ArrayList<String>) {
        mContext?.let {
            ArrayAdapter(it, R.layout.list_item, mCountryList)
        }.also {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).setAdapter(it)
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).onItemClickListener =
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        val itemSelected: String = p0?.getItemAtPosition(p2) as String
                        // The search stops at the first equal text, so picking a second "India"
                        // from the server rows still matches index 0 and stores mIndiaValue.
                        // Another name at index i stores mCountryCode[i - 1].
                        for (i in 0 until mCountryList.size) {
                            if (mCountryList[i] == itemSelected) {
                                // The list starts with a manually added "India" entry, so codes are shifted by one
                                mCountryCode1 = if (i == 0) mIndiaValue.toString() else mCountryCode[i - 1].toString()
                                break
                            }
                        }
                    }
                }
        }
    }

    /**
     * Row 2 version of the same binding, writing mCountryCode2 with the same index shift.
     */
    private fun setResCountryList2(mCountryList: java.util.ArrayList<String>) {
        mContext?.let {
            ArrayAdapter(it, R.layout.list_item, mCountryList)
        }.also {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).setAdapter(it)
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).onItemClickListener =
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        val itemSelected: String = p0?.getItemAtPosition(p2) as String
                        for (i in 0 until mCountryList.size) {
                            if (mCountryList[i] == itemSelected) {
                                mCountryCode2 = if (i == 0) mIndiaValue.toString() else mCountryCode[i - 1].toString()
                                break
                            }
                        }
                    }
                }
        }
    }

    /**
     * Row 3 version of the same binding, writing mCountryCode3 with the same index shift.
     */
    private fun setResCountryList3(mCountryList: java.util.ArrayList<String>) {
        mContext?.let {
            ArrayAdapter(it, R.layout.list_item, mCountryList)
        }.also {
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).setAdapter(it)
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).onItemClickListener =
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        val itemSelected: String = p0?.getItemAtPosition(p2) as String
                        for (i in 0 until mCountryList.size) {
                            if (mCountryList[i] == itemSelected) {
                                mCountryCode3 = if (i == 0) mIndiaValue.toString() else mCountryCode[i - 1].toString()
                                break
                            }
                        }
                    }
                }
        }
    }

    /**
     * Each validate method shows exactly one error text and hides the other nine with INVISIBLE,
     * which keeps their space in the layout. This one flags the empty place of birth.
     */
    private fun onPlaceOfBirthValidate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).text = getString(R.string.error_place_of_birth)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the empty-country error under row 1 only.
     */
    private fun onCountry1Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).text = getString(R.string.personal_details_error_empty_country)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }


    /**
     * Shows the country error under row 2, used when row 2 has a TIN or document but no country.
     */
    private fun onCountry2Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).text = getString(R.string.personal_details_error_empty_country)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the country error under row 3, used when row 3 has a TIN or document but no country.
     */
    private fun onCountry3Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).text = getString(R.string.personal_details_error_empty_country)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.VISIBLE
    }


    /**
     * Shows the empty-TIN error under row 1 only.
     */
    private fun onTin1Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).text = getString(R.string.personal_details_error_empty_tin)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the empty-TIN error under row 2, reached only when row 2 has a country.
     */
    private fun onTin2Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).text = getString(R.string.personal_details_error_empty_tin)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the empty-TIN error under row 3, reached only when row 3 has a country.
     */
    private fun onTin3Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).text = getString(R.string.personal_details_error_empty_tin)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.VISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the missing-document error under row 1 only.
     */
    private fun onDoc1Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).text = getString(R.string.personal_details_error_empty_doc)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the missing-document error under row 2, reached only when row 2 has a country and a
     * TIN.
     */
    private fun onDoc2Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).text = getString(R.string.personal_details_error_empty_doc)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.VISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the missing-document error under row 3, reached only when row 3 has a country and a
     * TIN.
     */
    private fun onDoc3Validate() {

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).text = getString(R.string.personal_details_error_empty_doc)

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).visibility = View.INVISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).visibility = View.VISIBLE

        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).visibility = View.INVISIBLE
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).visibility = View.INVISIBLE
    }

}
