package lorvabex.common.nfo.transaction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.edittext.MaskedEditText
import java.util.ArrayList
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NfoNseTransactionActivity: AppCompatActivity() {

    internal lateinit var mSession: AppSession

    private lateinit var mJSONObjectNseProfile: JSONObject
    private lateinit var mJsonObjectNfoScheme: JSONObject
    private var mMandateList: ArrayList<JSONObject>? = null

    private var mCalendar: Calendar? = null

    private var mPaymentOption: String = ""
    private var mPaymentMode: String = ""
    private var mSeletedDate: String = ""
    private var mSeletedEndDate: String = ""
    private var mDateAfter8days: String = ""
    /**
     * Defaults to the lumpsum code, which matches the lumpsum view built in onCreate before any
     * radio selection.
     */
    private var mPurchaseType: String = "NRP"
    private var mSchemeType: String = ""

    var posFund = -1
    var mPosScheme = -1
    var mPosFolio = -1
    var mPosArn = -1
    private var mSchemeId = ""
    private var mSchemeName = ""

    var mChequeMode: String = "MFSS"
    private var db: ApiDataBase? = null
    private var slideUpAnimation: Animation? = null
    private var slideDownAnimation: Animation? = null
    private var mRequestCount = 0

    // Stores the API call in the debug database on the disk executor
    private fun insertApiData(
        url: String, req: String, res: String, dateTime: String,
        endPoint: String
    ) {
        val model =
            ApiDataModel(url, req, res, "New Purchase Screen", dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(model)
        }
    }

    var mPosFreq = -1
    var mPosFreQuency = -1
    var mPosStartDate = -1
    var mPosEndDate = -1
    var mPosStartMonth = -1
    var mPosEndMonth = -1
    var mPosStartYear = -1
    var mPosEndYear = -1
    private var mStartDate = ""
    private var mEndDate = ""
    private var mStartYear = ""
    private var mStartMonth = ""
    private var mEndMoth = ""
    private var mEndYear = ""
    private var mFrequency = ""
    private var mInvestorName = ""
    private var mNseId = ""

    private var mBankList: ArrayList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null

    private var mYearList: ArrayList<String>? = null
    private var mMonthListNumber: ArrayList<String>? = null
    private var mYearList2: ArrayList<String>? = null
    private var mMonthListNumber2: ArrayList<String>? = null


    private var mIsBuyButtonEnable = false

    private var mIsRightDateFormatForMask2 = false
    private var isProfileSelected = false

    private var mJsonFolioList: List<JSONObject>? = null
    private var mSIPDateArray: JSONArray? = null

    /**
     * Maps the chosen option to mPurchaseType. Lumpsum gives "NRP", while SIP and SWP both give
     * "FP". Each branch ends with setButtonsToggle so the buy state follows the new choice.
     */
    private val onCheckedChangeListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.cb_lumpsum -> {
                    makeDropDownOnlyView()
                    // Re-checking the id that is already checked keeps the group in sync without
                    // firing this listener again.
                    findViewById<RadioGroup>(R.id.rg_choose_invest_opt).check(R.id.cb_lumpsum)
                    findViewById<LinearLayout>(R.id.ll_root_tenure_date_or_number).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ll_date_number).visibility = View.GONE
                    findViewById<TextView>(R.id.tvWhichOne).text = "Lumpsum"
                    setButtonsToggle()
                    mPurchaseType = "NRP"
                }
                R.id.cb_sip -> {
                    mPurchaseType = "FP"
                    findViewById<TextView>(R.id.tvWhichOne).text = "SIP"
                    findViewById<RadioGroup>(R.id.rg_choose_invest_opt).check(R.id.cb_sip)
                    findViewById<LinearLayout>(R.id.ll_root_tenure_date_or_number).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.ll_date_number).visibility = View.GONE
                    setButtonsToggle()
                }
                else -> {
                    // SWP starts from a clean state. The until-cancel box is cleared, which also
                    // resets the end-date fields through its listener, and the start date is
                    // blanked.
                    findViewById<CheckBox>(R.id.until_cancel).isChecked = false
                    findViewById<TextView>(R.id.tvStartDate).text = ""
                    findViewById<TextView>(R.id.tvWhichOne).text = "SWP"
                    mPurchaseType = "FP"
                    // SWP defaults the tenure input to the date-or-number option and shows its
                    // rows, which lumpsum and SIP keep hidden.
                    findViewById<MaterialButton>(R.id.date_number).isChecked = true
                    findViewById<TextView>(R.id.tvDateNumber).text = "Date * "
                    findViewById<RadioButton>(R.id.cb_after).text = "After * "
                    findViewById<RadioButton>(R.id.cb_years).text = "Years * "

                    findViewById<LinearLayout>(R.id.ll_root_tenure_date_or_number).visibility =
                        View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_date_number).visibility = View.VISIBLE


                    findViewById<RadioGroup>(R.id.rg_choose_invest_opt).check(R.id.cb_swp)
                    setButtonsToggle()

                }
            }
        }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Order matters. initializer sets db, mSession and the animations that later steps and
     * listeners use. Listeners are attached last, so the initial widget state set above does not
     * fire their callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfo_nse_transaction)
        initializer()
        initialUiSetUp()
        getDataFromBundle()
        makeDropDownOnlyView()
        setAdapters()
        setButtonsToggle()
        setListeners()
        setChecqueMode()
    }

    private fun initializer() {
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this@NfoNseTransactionActivity)
        mMandateList = ArrayList()
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }

    /**
     * A missing key yields an empty JSONObject, so later optString reads return empty strings
     * instead of failing. profileSelected defaults to false when absent.
     */
    private fun getDataFromBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            isProfileSelected =
                if (bundle.containsKey("profileSelected")) bundle.getBoolean("profileSelected") else false
            if (bundle.getString("dataNse") != null) {
                try {
                    mJSONObjectNseProfile =
                        if (bundle.getString("dataNse") != null) JSONObject(bundle.getString("dataNse")!!) else JSONObject()
                    // optString returns an empty string when the key is absent, so mNseId and
                    // mInvestorName are never null.
                    mNseId = mJSONObjectNseProfile.optString("nseid")
                    mInvestorName = mJSONObjectNseProfile.optString("investorName")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mJSONObjectNseProfile = JSONObject()
            }
            // The scheme header is filled only when the scheme JSON parses. On a JSONException the
            // error is printed and the header is left unset.
            if (bundle.getString("dataNfoScheme") != null) {
                try {
                    mJsonObjectNfoScheme =
                        if (bundle.getString("dataNfoScheme") != null) JSONObject(bundle.getString("dataNfoScheme")!!) else JSONObject()
                    setTopScheme(mJsonObjectNfoScheme)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else mJsonObjectNfoScheme = JSONObject()

        } else Bundle()

    }


    private fun getDisplayWidth(): Int {
        return windowManager!!.defaultDisplay.width
    }

    /**
     * Both lists scroll horizontally and start empty. Items are supplied to the adapters later.
     */
    private fun setAdapters() {

        var manager = LinearLayoutManager(this)
        // A fresh LayoutManager is created for the second list because a RecyclerView cannot share
        // one with another list.
        manager.orientation = LinearLayoutManager.HORIZONTAL;
        findViewById<RecyclerView>(R.id.recycleView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recycleView).setHasFixedSize(true)

        manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL;
        findViewById<RecyclerView>(R.id.rvMandateList).layoutManager = manager
        findViewById<RecyclerView>(R.id.rvMandateList).setHasFixedSize(true)

        // Selecting a bank can change whether purchase is allowed, so the buy state is recomputed.
        // Errors are printed rather than propagated to the click.
        mBankAdapter = RecycleBankAdapter(
            this,
            ArrayList(),
            getDisplayWidth()
        ) { position ->
            try {
                setButtonsToggle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The mandate click only reads the tapped item. An out-of-range position or a null list is
        // caught and printed.
        mMandateAdapter = RecycleMandateAdapter(this,
            ArrayList(),
            getDisplayWidth()) { position ->
            try {

                mMandateAdapter?.mDataList!![position]
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<RecyclerView>(R.id.rvMandateList).adapter = mMandateAdapter
        findViewById<RecyclerView>(R.id.recycleView).adapter = mBankAdapter
    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.iv_back_transactions).setOnClickListener { onBackPressed() }

        findViewById<RadioGroup>(R.id.rg_choose_invest_opt).setOnCheckedChangeListener(
            onCheckedChangeListener
        )

        findViewById<CheckBox>(R.id.checkbox1).setOnClickListener { onCheck1Click() }

        findViewById<CheckBox>(R.id.checkbox2).setOnClickListener { onCheck2Click() }

        findViewById<CheckBox>(R.id.checkbox3).setOnClickListener { onCheck3Click() }

        findViewById<CheckBox>(R.id.checkbox4).setOnClickListener { onCheck4Click() }

        findViewById<CheckBox>(R.id.checkbox5).setOnClickListener { onCheck5Click() }

        // Closing only starts the slide-down. The panel is hidden when the animation ends, in the
        // listener set below.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            findViewById<ScrollView>(R.id.rl_filter)
                .startAnimation(slideDownAnimation)
        }

        // Tapping the payment-mode row runs validation instead of opening a chooser directly.
        findViewById<TextView>(R.id.tvPaymentMode).setOnClickListener {
            checkValidation()
        }

        // Taps are ignored until mIsBuyButtonEnable has been set true by the validation in
        // setButtonsToggle.
        findViewById<TextView>(R.id.tvBuy).setOnClickListener {
            if (mIsBuyButtonEnable) {
                callPurchaseNseApi()
            }
        }

        // The cb_day option shows the frequency card and hides the month/date/year picker. Any
        // other option does the reverse and resets the picker labels to their required-field text.
        findViewById<RadioGroup>(R.id.radioGroup1).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.cb_day -> {
                    setButtonsToggle()
                    findViewById<MaterialCardView>(R.id.mcv_loop_and_date).visibility = View.GONE
                    findViewById<MaterialCardView>(R.id.mcv_available_frequency).visibility =
                        View.VISIBLE
                }
                else -> {
                    findViewById<MaterialCardView>(R.id.mcv_loop_and_date).visibility =
                        View.VISIBLE
                    findViewById<MaterialCardView>(R.id.mcv_available_frequency).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.loopMonth).text = "Month*"
                    findViewById<TextView>(R.id.loopDate).text = "Date*"
                    findViewById<TextView>(R.id.loopYear).text = "Year*"
                    setButtonsToggle()
                }
            }
        }

        // "After" switches to entering a count of instalments. Any other choice shows the
        // date-or-number layout instead. Both recompute the buy state.
        findViewById<RadioGroup>(R.id.radioGroup2).setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {

                R.id.cb_after -> {
                    findViewById<LinearLayout>(R.id.date_or_number_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.no_layout).visibility = View.VISIBLE
                    setButtonsToggle()
                }

                else -> {
                    findViewById<LinearLayout>(R.id.no_layout).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.date_or_number_layout).visibility =
                        View.VISIBLE
                    setButtonsToggle()
                }
            }
        }

        findViewById<CheckBox>(R.id.until_cancel)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // "Emp" fills all three end-date fields when the plan runs until cancelled.
                    // Unchecking clears them back to empty so a real end date is required again.
                    mEndDate = "Emp"
                    mEndYear = "Emp"
                    mEndMoth = "Emp"
                    setButtonsToggle()
                } else {
                    mEndDate = ""
                    mEndYear = ""
                    mEndMoth = ""
                    setButtonsToggle()
                }
            }


        findViewById<MaskedEditText>(R.id.dateofBirth).addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength: Int = 0

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // A shrinking text means the user deleted characters, so validation is skipped and
                // backspacing through the mask never sets an error or moves focus.
                if (beforeTextChangedLength > s.length) return
                val dateToValdate = s.toString()
                // Only a full 10-character entry is checked against the date format. Any shorter
                // value is treated as incomplete and flagged, but the buy state is still
                // recomputed.
                if (dateToValdate.length == 10) {
                    if (validateDateFormat(dateToValdate)) {
                        setButtonsToggle()
                    } else {
                        findViewById<MaskedEditText>(R.id.dateofBirth).error = ""
                        findViewById<MaskedEditText>(R.id.dateofBirth).requestFocus()
                        setButtonsToggle()
                    }
                } else {
                    findViewById<MaskedEditText>(R.id.dateofBirth).error = ""
                    findViewById<MaskedEditText>(R.id.dateofBirth).requestFocus()
                    setButtonsToggle()
                }
            }
        })


        findViewById<MaskedEditText>(R.id.etChequeDate).addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength: Int = 0
            override fun beforeTextChanged(
                s: CharSequence, start: Int,
                count: Int, after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Deletions are ignored here too. mIsRightDateFormatForMask2 therefore keeps its
                // last value while the user erases, until the text grows again.
                if (beforeTextChangedLength > s.length) return
                val dateToValdate = s.toString()
                // The mask flag is true only when the full 10 characters parse as a valid date.
                // Every other path sets it to false before setButtonsToggle reads it.
                if (dateToValdate.length == 10) {
                    if (validateDateFormat(dateToValdate)) {
                        mIsRightDateFormatForMask2 = true
                        setButtonsToggle()
                    } else {
                        mIsRightDateFormatForMask2 = false
                        setButtonsToggle()
                        findViewById<MaskedEditText>(R.id.etChequeDate).error = ""
                        findViewById<MaskedEditText>(R.id.etChequeDate).requestFocus()
                    }
                } else {
                    mIsRightDateFormatForMask2 = false
                    findViewById<MaskedEditText>(R.id.etChequeDate).error = ""
                    findViewById<MaskedEditText>(R.id.etChequeDate).requestFocus()
                    setButtonsToggle()
                }
            }
        })

        // Hiding rl_filters on animation end rather than at the click lets the slide-down play
        // fully before the view disappears.
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                findViewById<RelativeLayout>(R.id.rl_filters).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })


        // Every edit to the transfer or cheque number re-runs setButtonsToggle, so the buy state
        // tracks the field contents.
        findViewById<EditText>(R.id.etTransferNo).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })

        findViewById<EditText>(R.id.etChequeNumber).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })

    }

}
