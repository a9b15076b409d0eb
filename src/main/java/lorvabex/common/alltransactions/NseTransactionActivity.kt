package lorvabex.common.alltransactions

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.activity.AppApplication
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

class NseTransactionActivity : AppCompatActivity() {

    private var db: ApiDataBase? = null

    var mPosFolio = -1

    override fun onPause() {
        super.onPause()

    }


    /**
     * Logs one API exchange under the fixed screen label "New Purchase Screen"; the write runs on
     * the disk executor so the UI thread never blocks on the database.
     */
    private fun insertApiData(url: String, req: String, res: String, date: String, end_point: String) {
        val model = ApiDataModel(url, req, res, "New Purchase Screen", date, end_point)

        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(model)
        }
    }


    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->

    }

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private lateinit var mSession: AppSession
    private var mJsonARNList = ArrayList<JSONObject>()
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mDateAfter8days = ""
    private var mPurchaseType = "NRP"
    private var mSchemeType = ""
    private var mSchemeId = ""
    private var mSchemeGroupId = ""
    private var mSchemeName = ""
    private var mIsBuyButtonEnable = false
    var mInvestorName = ""
    var mNseId = ""
    var mIINid = ""
    private var isProfileSelected = false
    var mFundID = ""
    var mChequeMode: String? = "MFSS"
    var mNseRouteName = ""
    lateinit var mJSONObjectNseProfile: JSONObject
    private lateinit var slideUpAnimation: Animation
    private lateinit var slideDownAnimation: Animation

    private lateinit var mMonthListNumber2: java.util.ArrayList<String>
    private var mIsRightDateFormatForMask2 = false
    private var mRequestCount = 0
    private lateinit var mJsonFolioList: List<JSONObject>
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private lateinit var mMandateList: java.util.ArrayList<JSONObject>
    lateinit var mOldSchemeObj: JSONObject
    private var mSIPDateArray: JSONArray? = null

    private var mBankAdapter: RecycleBankAdapter? = null
    private lateinit var mBankList: java.util.ArrayList<JSONObject>

    private lateinit var mJsonTopSchemeList: List<JSONObject>
    private lateinit var mJsonFundList: List<JSONObject>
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
    var mSeletedDate = ""
    var mFrequency: String? = ""
    private lateinit var mCalendar: Calendar
    private lateinit var mYearList: ArrayList<String>
    private lateinit var mYearList2: ArrayList<String>
    private lateinit var mMonthListNumber: java.util.ArrayList<String>


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_on_board_new_nse_transaction)

        // The database must be set before any step below can reach insertApiData, which
        // dereferences it with !!.
        db = ApiDataBase.getInstance(applicationContext)

        initializer()
        initialUiSetUp()
        // Runs after initializer, because the scheme branch reads mOldSchemeObj and the session
        // set up there.
        getDataFromBundle()
        makeDropDownOnlyView()
        // Adapters are created before setButtonsToggle and setListeners, which may refer to them.
        setAdapters()
        setButtonsToggle()
        setListeners()
        setChecqueMode()
        getArnList()
    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mMandateList = ArrayList()
        mOldSchemeObj = JSONObject()

        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        mBankList = ArrayList()
    }

    private fun getDataFromBundle() {
        mJSONObjectNseProfile = JSONObject()
        val bundle = intent.extras
        try {
            if (bundle != null) {
                isProfileSelected =
                    if (bundle.containsKey("profileSelected"))
                        bundle.getBoolean("profileSelected") else false
                if (bundle.containsKey("profileData")) {
                    mJSONObjectNseProfile = JSONObject(bundle.getString("profileData"))
                    mNseId = mJSONObjectNseProfile.optString("nseid")

                    mInvestorName = mJSONObjectNseProfile.optString("investorName")
                }
                // Without a "customerid" key this falls back to "iinNo"; when no "profileData" was
                // passed, the profile object is empty and both give an empty string.
                mIINid = if (mJSONObjectNseProfile.has("customerid"))
                    mJSONObjectNseProfile.optString("customerid") else mJSONObjectNseProfile.optString(
                    "iinNo"
                )
                // Publishes the profile object app-wide, even when it is the empty object created
                // above, so a later screen reading it sees this launch's profile.
                AppApplication.sIinProfileObject = mJSONObjectNseProfile
                if (bundle.containsKey("transactionRoute")) {
                    // The string template turns a missing value into the text "null" rather than a
                    // Kotlin null, so the comparison below simply fails and the scheme branch
                    // runs.
                    mNseRouteName = "${bundle.getString("transactionRoute")}"
                }
                // The "clientHome" route lets the user pick a fund and loads the fund list; any
                // other route, including none, expects a preselected scheme in "schemeObj".
                if (mNseRouteName == "clientHome") {
                    binding.contentNseTransaction.clFundName.visibility = View.VISIBLE
                    binding.contentNseTransaction.clSchemeName.visibility = View.GONE

                    binding.contentNseTransaction.tilScheme.isEnabled = true
                    getFundList()
                } else {
                    // Throws if "schemeObj" is absent; the catch below swallows it, leaving the
                    // scheme fields unset and the folio and validation calls skipped.
                    mOldSchemeObj = JSONObject(bundle.getString("schemeObj")!!)
                    binding.contentNseTransaction.tilScheme.isEnabled = false
                    binding.contentNseTransaction.clFundName.visibility = View.GONE
                    binding.contentNseTransaction.clSchemeName.visibility = View.VISIBLE
                    mSchemeId = Utils.getSchemeIdFromAll(mOldSchemeObj)
                    mSchemeGroupId = mOldSchemeObj.optString("schemeGroupId")
                    // Prefers the group name and falls back to the plain scheme name for objects
                    // that carry no group.
                    mSchemeName =
                        if (mOldSchemeObj.has("schemeGroupName"))
                            mOldSchemeObj.optString("schemeGroupName") else mOldSchemeObj.optString(
                            "schemeName"
                        )

                    // The amount is prefilled with the minimum lumpsum only when the scheme
                    // supplies one; otherwise the field keeps whatever it held.
                    if (mOldSchemeObj.has("lumpsumMinAmount"))
                        binding.contentNseTransaction.amount.setText(mOldSchemeObj.optString("lumpsumMinAmount"))
                    binding.contentNseTransaction.spTopScheme.setText(mSchemeName)
                    binding.contentNseTransaction.tilFolio.visibility = View.VISIBLE

                    getFolioList()
                    getInvestmentType()
                    checkValidationForIIn()
                }
            }
        } catch (e: Exception) {
            println("abc" + e.localizedMessage)
        }

    }


    /**
     * Returns the default display width in pixels, which the adapters receive as a sizing hint for
     * their items.
     */
    private fun getDisplayWidth(): Int {
        val display = windowManager!!.defaultDisplay
        return display.width
    }

    private fun setAdapters() {
        // Both lists scroll horizontally and use fixed size, so item changes do not trigger a
        // relayout of the RecyclerView itself.
        var layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.contentNseTransaction.recycleView.layoutManager = layoutManager
        binding.contentNseTransaction.recycleView.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.contentNseTransaction.rvMandateList.layoutManager = layoutManager
        binding.contentNseTransaction.rvMandateList.setHasFixedSize(true)


        // Adapters start with empty lists, filled once data arrives; selecting a bank re-evaluates
        // the button state.
        mBankAdapter = RecycleBankAdapter(this, ArrayList(), getDisplayWidth(),
            { position ->
                try {
                    setButtonsToggle()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })

        mMandateAdapter = RecycleMandateAdapter(this, ArrayList(), getDisplayWidth(),
            { position ->
                try {
                    // Looking up the tapped mandate throws on an out-of-range position; the catch
                    // keeps a stale position from crashing the screen.
                    mMandateAdapter?.mDataList!![position]
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            })

        binding.contentNseTransaction.rvMandateList.adapter = mMandateAdapter

        binding.contentNseTransaction.recycleView.adapter = mBankAdapter
    }
}
