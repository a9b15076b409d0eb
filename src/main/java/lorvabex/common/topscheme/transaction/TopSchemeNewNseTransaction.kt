package lorvabex.common.topscheme.transaction

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.iw.wealthtracker.R
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import java.util.ArrayList
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_nfo_nse_transaction.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TopSchemeNewNseTransaction : AppCompatActivity() {
    private var mRequestCount = 0
    private var db: ApiDataBase? = null
    private var slideDownAnimation: Animation? = null
    private var slideUpAnimation: Animation? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private lateinit var mJsonFolioList: List<JSONObject>
    private lateinit var mBankList: ArrayList<JSONObject>
    private var mMandateList: ArrayList<JSONObject>? = null
    private lateinit var mJSONObjectNseProfile: JSONObject
    private lateinit var mJsonObjectNfoScheme: JSONObject
    private var mSIPDateArray: JSONArray? = null
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mSeletedDate = ""
    private var mSeletedEndDate= ""
    private var mDateAfter8days: String = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeName = ""
    private var mIsBuyButtonEnable = false
    private var isProfileSelected = false
    private var mSession: AppSession? = null
    /**
     * Each option sets the purchase type string and rebuilds the matching drop-downs; any id other
     * than weekly or monthly falls back to "NRP".
     */
    private val onCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rb_weekly) {
                mPurchaseType = "WEEKLY"
                makeDropDownWeekly()
            } else if (checkedId == R.id.rb_monthly) {
                mPurchaseType = "MONTHLY"
                makeDropDownMonthly()
            } else {
                mPurchaseType = "NRP"
                makeDropDownOnlyView()
            }
        }

    var posFund = -1
    var mPosScheme = -1
    var mPosFolio = -1
    var mPosArn = -1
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
    var mChequeMode = "MFSS"
    private var mCalendar: Calendar? = null
    private lateinit var mMonthListNumber: ArrayList<String>
    private lateinit var mYearList: ArrayList<String>
    private lateinit var mMonthListNumber2: ArrayList<String>
    private lateinit var mYearList2: ArrayList<String>

    private var mIsRightDateFormatForMask2 = false

    /**
     * Stores the API call in the debug database on the disk thread.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        val model = ApiDataModel(url, req, res, "New Purchase Screen", dateTime, endPoint)
        // The insert runs on the disk executor and not on the UI thread; db is set in initializer,
        // which must run before this is called.
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(model) }
    }

    override fun onPause() {
        super.onPause()
    }

    private fun getDataFromBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            // The flag defaults to false when the key is absent.
            isProfileSelected = if (bundle.containsKey("profileSelected")) {
                bundle.getBoolean("profileSelected")
            } else {
                false
            }
            // If dataNse parses, the NSE id and investor name are read from it with optString,
            // which yields "" for missing keys. If parsing throws, the lateinit profile stays
            // unset, and any later read of it would throw.
            if (bundle.getString("dataNse") != null) {
                val dataNse = bundle.getString("dataNse")
                try {
                    if (dataNse != null) {
                        mJSONObjectNseProfile =
                            JSONObject(dataNse)
                        mNseId = mJSONObjectNseProfile.optString("nseid")
                        mInvestorName = mJSONObjectNseProfile.optString("investorName")
                    } else {
                        mJSONObjectNseProfile = JSONObject()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mJSONObjectNseProfile = JSONObject()
            }
            if (bundle.getString("dataNfoScheme") != null) {
                val dataNfoScheme = bundle.getString("dataNfoScheme")
                try {
                    if (dataNfoScheme != null) {
                        // setTopScheme runs only on a successfully parsed scheme; a missing extra
                        // gives an empty object and no setTopScheme call.
                        mJsonObjectNfoScheme =
                            JSONObject(dataNfoScheme)
                        setTopScheme(mJsonObjectNfoScheme)
                    } else {
                        mJsonObjectNfoScheme = JSONObject()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                mJsonObjectNfoScheme = JSONObject()
            }
        } else {
            // With no extras, both lateinit JSON fields stay uninitialised.
            Bundle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfo_nse_transaction)

        // Order matters: initializer loads the animations and the session before setListeners
        // attaches to them; the layout must be set first so the synthetic views exist; and
        // getDataFromBundle runs before the adapters and the initial button state.
        initializer()
        initialUiSetUp()
        getDataFromBundle()
        setAdapters()
        setButtonsToggle()
        makeDropDownOnlyView()
        setListeners()
        setChecqueMode()


    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        db = ApiDataBase.getInstance(applicationContext)
        mMandateList = ArrayList()
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
    }



    private val displayWidth: Int
        get() {
            // This uses the deprecated defaultDisplay width in pixels; the bank and mandate
            // adapters are given this value.
            val display = windowManager!!.defaultDisplay
            return display.width
        }



    private fun setAdapters() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycleView!!.layoutManager = layoutManager
        recycleView.setHasFixedSize(true)
        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.orientation = LinearLayoutManager.HORIZONTAL
        rvMandateList!!.layoutManager = layoutManager1
        rvMandateList.setHasFixedSize(true)
        // Both lists start empty and scroll horizontally; selecting a bank only re-evaluates the
        // buttons.
        mBankAdapter = RecycleBankAdapter(
            this, ArrayList(), displayWidth, RecycleBankAdapter.onItemClickListener { position ->
                try {
                    setButtonsToggle()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        mMandateAdapter = RecycleMandateAdapter(
            this, ArrayList(), displayWidth, RecycleMandateAdapter.onItemClickListener { position ->
                try {
                    // Indexing the list throws for an out-of-range position; the catch stops such
                    // a click from crashing the screen.
                    mMandateAdapter?.mDataList!![position]
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        rvMandateList!!.adapter = mMandateAdapter
        recycleView.adapter = mBankAdapter
    }

    private fun setListeners() {
        iv_back_transactions.setOnClickListener { onBackPressed() }
        rg_choose_invest_opt.setOnCheckedChangeListener(onCheckedChangeListener)


        checkbox1.setOnClickListener { onCheck1Click() }
        checkbox2.setOnClickListener { onCheck2Click() }
        checkbox3.setOnClickListener { onCheck3Click() }
        checkbox4.setOnClickListener { onCheck4Click() }
        checkbox5.setOnClickListener { onCheck5Click() }
        ivClose.setOnClickListener { rl_filter.startAnimation(slideDownAnimation) }

        tvPaymentMode.setOnClickListener {

            checkValidation()
        }
        // The payment panel opens only while mIsBuyButtonEnable is true, and it always shows the
        // payment card with the mandate card hidden.
        tvBuy.setOnClickListener { view ->
            if (mIsBuyButtonEnable) {
                rl_filters.visibility = View.VISIBLE
                rl_filter.startAnimation(slideUpAnimation)
                cardMandate.visibility = View.GONE
                cardPayment.visibility = View.VISIBLE

            }
        }
        radioGroup1.setOnCheckedChangeListener { group, checkedId ->
            if (radioYes.isChecked) {
                tvEndDate.isEnabled = true
                // Choosing an end date clears any earlier value, so the user must pick one again
                // before it is set.
                mSeletedEndDate = ""
                tvEndDate.text = "mmm"
                tvEndDate.hint = "mmm"
                tvEndDate.setHintTextColor(this.resources.getColor(R.color.grey))
            } else {
                tvEndDate.isEnabled = false; tvEndDate.text = ""
                // With no end date chosen, a far-future fixed date stands in as the end date so
                // the instalments run until cancelled; the end-date field is disabled and shows an
                // infinity sign.
                mSeletedEndDate = "14-02-2500"
                tvEndDate.hint = "\u221E"
                tvEndDate.setHintTextColor(this.resources.getColor(R.color.black))
            }
            setButtonsToggle()
        }

        radioGroup2.setOnCheckedChangeListener { group, checkedId ->
            mFrequency = if (radio_weekly.isChecked) "WEE" else "MNT"
            setButtonsToggle()
        }
        until_cancel.setOnCheckedChangeListener { compoundButton, b ->
            mFrequency = if (b) {
                tvLastInstallmentDate.isEnabled = false
                "1"
            } else {
                tvLastInstallmentDate.isEnabled = true
                ""
            }
            setButtonsToggle()
        }

        dateofBirth.addTextChangedListener(object : TextWatcher {
            var beforeTextChangedLength = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun afterTextChanged(editable: Editable) {
                val textLength = editable.length
                // Shrinking text (a deletion) returns before validation, so the error flag is
                // never raised while the user erases characters; only growth or same-length edits
                // are checked.
                if (beforeTextChangedLength > textLength) {
                    return
                }
                val mDate = editable.toString()
                // Only a full ten-character date is validated; any shorter typed value is flagged
                // with an empty error string and keeps focus, and the buttons are still
                // re-evaluated either way.
                if (mDate.length == 10) {
                    if (validateDateFormat(mDate)) setButtonsToggle()
                    else {
                        dateofBirth.error = ""
                        dateofBirth.requestFocus()
                        setButtonsToggle()
                    }
                } else {
                    dateofBirth.error = ""
                    dateofBirth.requestFocus()
                    setButtonsToggle()
                }
            }
        })
        etChequeDate.addTextChangedListener(object : TextWatcher {
            var beforeTextChangedLength = 0
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                beforeTextChangedLength = s.length
            }

            override fun afterTextChanged(editable: Editable) {
                val textLength = editable.length
                // Deletions skip validation entirely, so mIsRightDateFormatForMask2 keeps whatever
                // value it had before the user started erasing.
                if (beforeTextChangedLength > textLength) {
                    return
                }
                val mDate = editable.toString()
                if (mDate.length == 10) {
                    if (validateDateFormat(mDate)) {
                        // This flag records whether the cheque date passed validateDateFormat; it
                        // is set before setButtonsToggle so the toggle sees the current result.
                        mIsRightDateFormatForMask2 = true
                        setButtonsToggle()
                    } else {
                        mIsRightDateFormatForMask2 = false
                        setButtonsToggle()
                        etChequeDate.error = ""
                        etChequeDate.requestFocus()
                    }
                } else {
                    // Any length other than ten clears the flag, so a partly typed cheque date
                    // never counts as valid.
                    mIsRightDateFormatForMask2 = false
                    etChequeDate.error = ""
                    etChequeDate.requestFocus()
                    setButtonsToggle()
                }
            }
        })
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // rl_filters is hidden only once the slide-down ends, so the closing animation stays
            // visible; ivClose starts this animation.
            override fun onAnimationEnd(animation: Animation) {
                rl_filters.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        etTransferNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        etChequeNumber.addTextChangedListener(object :TextWatcher{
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
