package lorvabex.common.alltransactions

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewMfuTransactionBinding
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.Utils
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject

/**
 * Screen for placing an MFU purchase transaction.
 */
class MfuTransactionActivity : AppCompatActivity() {

    private lateinit var binding: ActivityOnBoardNewMfuTransactionBinding
    lateinit var mOldSchemeObj: JSONObject
    lateinit var mJSONObjectMfuProfile: JSONObject
    lateinit var mSession: AppSession
    private var isProfileSelected = false
    private var mCalendar: Calendar? = null
    private var mRequestCount = 0
    private var mYearList: ArrayList<String>? = null
    private var mYearList2: ArrayList<String>? = null
    private var mMonthListNumber: ArrayList<String>? = null
    private var mMonthListNumber2: ArrayList<String>? = null
    private var mMandateList: ArrayList<JSONObject>? = null
    private var mJsonTopSchemeList: List<JSONObject>? = null
    private var mJsonFundList: List<JSONObject>? = null
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mDateAfter8days = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeGroupId = ""
    private var mSchemeName = ""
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
    var mStartDate: String? = ""
    var mEndDate: String? = ""
    var mStartYear: String? = ""
    var mStartMonth: String? = ""
    var mEndMoth: String? = ""
    var mEndYear: String? = ""
    var mSeletedEndDate: String? = ""
    var mSeletedDate: String = ""
    var mFrequency: String? = ""
    var mMfuId = ""
    var mCanNumber = ""
    private var mJsonFolioList: List<JSONObject>? = null
    var mFundID: String = ""
    var mChequeMode: String? = "MFSS"
    private var mJsonARNList = ArrayList<JSONObject>()
    private var mSIPDateArray: JSONArray? = null
    private var mBankAdapter: RecycleBankAdapter? = null
    private var mBankList: ArrayList<JSONObject>? = null
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private var db: ApiDataBase? = null

    var mNseRouteName = ""

    override fun onPause() {
        super.onPause()
    }


    private fun insertApiData(
        url: String, req: String, res: String,
        dateTime: String, endPoint: String
    ) {
        val model =
            ApiDataModel(url, req, res, "New Purchase Screen", dateTime, endPoint)
        // The insert runs on the disk executor so the database write stays off the main thread; it
        // relies on db having been set in onCreate.
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(model) }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any step below touches views, so it is created first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_board_new_mfu_transaction)

        db = ApiDataBase.getInstance(applicationContext)

        // Order matters: the session and the empty scheme object must exist before the bundle is
        // read, and the bundle sets the route, scheme and profile that the later steps rely on.
        initializer()
        initialUiSetUp()
        getDataFromBundle()
        makeDropDownOnlyView()
        setListeners()
        getArnList()

    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mMandateList = ArrayList()
        mOldSchemeObj = JSONObject()
    }

    private fun getDataFromBundle() {
        // Starts as an empty object so this lateinit field is initialised even when there are no
        // extras or no profile data.
        mJSONObjectMfuProfile = JSONObject()

        val extras = intent.extras
        if (extras != null) {
            try {
                // A missing key means no profile was chosen.
                isProfileSelected = if (extras.containsKey("profileSelected")) {
                    extras.getBoolean("profileSelected")
                } else {
                    false
                }
                if (extras.containsKey("profileData")) {
                    mJSONObjectMfuProfile =
                        JSONObject(extras.getString("profileData"))
                    mMfuId = mJSONObjectMfuProfile.optString("mfuid")
                    mCanNumber = mJSONObjectMfuProfile.optString("canNumber")
                }
                // Without this key the route stays empty, which sends the screen down the
                // scheme-based branch below.
                if (extras.containsKey("transactionRoute"))
                    mNseRouteName = extras.getString("transactionRoute").toString()

                // Coming from the client home there is no preselected scheme, so the user picks a
                // fund and the scheme field stays editable.
                if (mNseRouteName == "clientHome") {
                    binding.contentMfuTransaction.clFundName.visibility = View.VISIBLE
                    binding.contentMfuTransaction.clSchemeName.visibility = View.GONE
                    binding.contentMfuTransaction.tilScheme.isEnabled = true
                    getFundList()
                } else {
                    // Every other route must pass a scheme object; if it is missing, the exception
                    // is caught below and the folio, investment-type and CAN steps are skipped.
                    mOldSchemeObj = JSONObject(extras.getString("schemeObj")!!)
                    binding.contentMfuTransaction.tilScheme.isEnabled = false
                    binding.contentMfuTransaction.clFundName.visibility = View.GONE
                    binding.contentMfuTransaction.clSchemeName.visibility = View.VISIBLE

                    mSchemeId = Utils.getSchemeIdFromAll(mOldSchemeObj)
                    mSchemeGroupId = mOldSchemeObj.optString("schemeGroupId")

                    // The group name is preferred when present; otherwise the plain scheme name is
                    // shown.
                    if (mOldSchemeObj.has("schemeGroupName"))
                        mSchemeName = mOldSchemeObj.optString("schemeGroupName")
                    else
                        mSchemeName = mOldSchemeObj.optString("schemeName")

                    // The amount is prefilled with the scheme minimum only when the scheme
                    // supplies one; otherwise the field is left as it was.
                    if (mOldSchemeObj.has("lumpsumMinAmount"))
                        binding.contentMfuTransaction.amount.setText(
                            mOldSchemeObj.optString(
                                "lumpsumMinAmount"
                            )
                        )

                    binding.contentMfuTransaction.spScheme.setText(mSchemeName)
                    binding.contentMfuTransaction.tilFolio.visibility = View.VISIBLE

                    getFolioList()

                    getInvestmentType()

                    checkValidationForCan()
                }


            } catch (e: Exception) {
                println("abc" + e.localizedMessage)
            }
        }
    }


    private fun setListeners() {
        binding.contentToolbar.ivBackTransactions.setOnClickListener { onBackPressed() }
        binding.contentMfuTransaction.tvBuy.setOnClickListener { checkValidation() }

        binding.contentMfuTransaction.rgChooseInvestOpt.setOnCheckedChangeListener(
            onCheckedChangeListener
        )

        // Records the payment option from the two choices; it stays empty until one is checked.
        binding.contentMfuTransaction.radioGroup1.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.radio1 ->
                    mPaymentOption = "payNow"

                R.id.radio2 ->
                    mPaymentOption = "email"

            }

        }



        // Each scheme-type choice sets its code first, because updateAmountAndFreq reads the new
        // type.
        binding.contentMfuTransaction.radioGroup2.setOnCheckedChangeListener { group, checkedId ->

            when (checkedId) {
                R.id.radioSchemeType1 -> {
                    mSchemeType = "G"
                    updateAmountAndFreq()
                }

                R.id.radioSchemeType2 -> {
                    mSchemeType = "DP"
                    updateAmountAndFreq()
                }

                R.id.radioSchemeType3 -> {
                    mSchemeType = "DR"
                    updateAmountAndFreq()
                }
            }

        }

        // With "until cancel" checked there is no end date, so its inputs are hidden.
        binding.contentMfuTransaction.untilCancel.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {
                binding.contentMfuTransaction.linerSipEndDate.visibility = View.GONE

            } else {
                binding.contentMfuTransaction.linerSipEndDate.visibility = View.VISIBLE

            }
        }



    }

    /**
     * This listener is attached only to the investment-option group, so the identity check ensures
     * it never reacts to another group.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->


        if (group === binding.contentMfuTransaction.rgChooseInvestOpt) {
            // Every child of the group is cast to RadioButton, so the group must hold only radio
            // buttons, each with a tag.
            for (i in 0 until group.childCount) {
                val btn = group.getChildAt(i) as RadioButton
                if (btn.id == checkedId) {
                    // The button tag is used as the purchase type code; until a button is checked
                    // the default "NRP" stays in place.
                    mPurchaseType = btn.tag.toString()
                    break
                }
            }
        }
    }


}
