package lorvabex.common.onboarding

import android.app.Dialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iw.wealthtracker.R
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONObject

// This file is one excerpt of the OnBoardingActivity class, covering its setup and step-screen handling.
// Members declared in other excerpts that this part uses:
//   private fun onStepThreeProceed()
//   private fun onStepFourProceed()
//   private fun onStepFiveProceed()
//   override fun onBackPressed()
class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {

    var mSession: AppSession? = null
    var mRequestCount: Int = 0

    private var mStepNoToProceed: Int = 0
    lateinit var mBundle: Bundle
    private var mIInid: String? = null

    private var mDomainName: String = ""
    private var mResultData: String = ""
    private var db: ApiDataBase? = null

    private var mNavFrom: String = ""

    val progressBar = CustomProgressBar()
    private var dialog: Dialog? = null

    private lateinit var mJSONObject: JSONObject

    private var mKycStatusFromApi: String = ""

    private var isManageProfileSection = false
    private var mHasBseId = true

    /**
     * The step argument is ignored: every row is recorded with the fixed label "Onboarding Step
     * 1". The insert runs on the disk executor, and db must be set by initializer before this is
     * called.
     */
    private fun insertApiData(url: String, req: String?, res: String?, step: String, dateTime: String, endPoint: String) {
        val apiData = ApiDataModel(url, req, res, "Onboarding Step 1", dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute(Runnable {
            db!!.apiDao().insertApiData(apiData)
        })
    }



    /**
     * initializer must run before getDataFromBundle, which dereferences mSession with !! and
     * writes into mBundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        initializer()
        getDataFromBundle()
        findViewById<ImageView>(R.id.iv_back_on_board).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initializer() {
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
    }

    private fun getDataFromBundle() {
        val mStartupIntent = intent
        //Initializations
        mDomainName = if (mStartupIntent != null && mStartupIntent.hasExtra("domain_name")) {

            mStartupIntent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }

        if (mStartupIntent != null && mStartupIntent.hasExtra("route")) {
            // equals on a nullable String returns false for a null extra, so a "route" extra
            // holding null leaves isManageProfileSection false.
            if (mStartupIntent.getStringExtra("route").equals("mp")) {
                isManageProfileSection = true
            }
        } else {
            isManageProfileSection = false
        }

        mNavFrom = if (mStartupIntent != null && mStartupIntent.hasExtra("fromNavigationPoint")) {
            mStartupIntent.getStringExtra("fromNavigationPoint")!!
        } else {
            "nowhere"
        }

        // The null-safe calls elsewhere do not protect this line: it reads intent without a null
        // check. A missing "result" extra becomes the text "null" through toString(), so it falls
        // to an empty JSONObject instead of being parsed; any other non-JSON text throws from the
        // JSONObject constructor.
        mJSONObject = if (!TextUtils.isEmpty(mStartupIntent.getStringExtra("result").toString()) &&
            !mStartupIntent.getStringExtra("result").toString()
                .equals("null", ignoreCase = true)
        ) {
            JSONObject(mStartupIntent.getStringExtra("result").toString())
        } else {
            JSONObject()
        }

        if (mStartupIntent != null && mStartupIntent.hasExtra("bseID")) {
            mHasBseId = mStartupIntent.getBooleanExtra("bseID", true)
        }

        // The default of 5 applies only if the extra exists with a type other than Int. A missing
        // extra reads stepNo from the result JSON, where optInt gives 0 when it is absent.
        mStepNoToProceed = if (mStartupIntent != null && mStartupIntent.hasExtra("stepNo")) {
            mStartupIntent.getIntExtra("stepNo", 5)
        } else {
            mJSONObject.optInt("stepNo")
        }

        // The step count is bumped by one when the user has a BSE id (the default is true), and
        // the session then stores one less. For example, stepNo 2 with mHasBseId true gives
        // mStepNoToProceed 3 and session stepNo 2; with mHasBseId false it gives 2 and 1.
        if (mHasBseId)
            mStepNoToProceed++
        if (mStepNoToProceed >= 1) {
            mSession?.stepNo = mStepNoToProceed - 1

        } else {
            mSession?.stepNo = mStepNoToProceed

        }
        // This sets mIInid from the exchange flag: "1" reads iinid, "2" reads bseid when coming
        // from profile and uccid otherwise, and any other value reads canid. The second block
        // below repeats the "2" and "3" cases with the same result.
        when (mSession!!.exchangeNseBseMfu) {
            "1" -> mIInid = mJSONObject.optString("iinid")
            "2" -> mIInid = if (mNavFrom.equals("profile", true)) {
                mJSONObject.optString("bseid")
            } else {
                mJSONObject.optString("uccid")
            }
            else -> mIInid = if (mNavFrom.equals("profile", true)) {
                mJSONObject.optString("canid")
            } else {
                mJSONObject.optString("canid")
            }
        }

        mBundle.putString("domain_name", mDomainName)
        mBundle.putString("result", mJSONObject.toString())
        mBundle.putString("cameFrom", mNavFrom)

        // Only exchange "1" puts an id into the bundle. It uses iinid when present and nseid
        // otherwise, because optString returns an empty string for a missing key.
        if (mSession!!.exchangeNseBseMfu == "1") {
            val iinID = mJSONObject.optString("iinid")
            if (iinID.isNotEmpty()){
                mBundle.putString("iinid", mJSONObject.optString("iinid"))
            }else{
                mBundle.putString("iinid", mJSONObject.optString("nseid"))
            }
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            mIInid = if (mNavFrom.equals("profile", true)) {
                mJSONObject.optString("bseid")
            } else {
                mJSONObject.optString("uccid")
            }
        } else if (mSession!!.exchangeNseBseMfu == "3") {
            mIInid = if (mNavFrom.equals("profile", true)) {
                mJSONObject.optString("canid")
            } else {
                mJSONObject.optString("canid")
            }
        }
        mBundle.putString("appid", mJSONObject.optString("appid"))
        mBundle.putInt("stepNo", mStepNoToProceed)


        // Fall back to the first step when no step is stored
        if (mSession != null && mSession!!.stepNo == -1) {
            mSession?.stepNo = 0
        }
        mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
    }

    /**
     * Step numbers 0 to 4 map to the five screens. Any value out of that range restarts at the
     * first screen.
     */
    private fun initiateUiSetup(mStepNo: Int, mBundle: Bundle) {
        when (mStepNo) {
            0 -> {
                replaceFragments(0, mBundle)
            }
            1 -> {
                replaceFragments(1, mBundle)
            }
            2 -> {
                replaceFragments(2, mBundle)
            }
            3 -> {
                replaceFragments(3, mBundle)
            }
            4 -> {
                replaceFragments(4, mBundle)
            }
            else -> {
                replaceFragments(0, mBundle)
            }
        }
    }

    /**
     * Each replacement is added to the back stack, so pressing back returns to the previous step
     * screen before leaving the activity.
     */
    private fun loadFragment(mFragment: Fragment) {
        val mTransaction = supportFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fl_main_container, mFragment).addToBackStack(null)
        mTransaction.transition = FragmentTransaction.TRANSIT_FRAGMENT_FADE
        mTransaction.commit()

    }

    /**
     * This attaches the shared bundle as the new fragment's arguments and then recolours the step
     * indicator to match. An id outside 0 to 4 does nothing.
     */
    override fun replaceFragments(fragmentId: Int, mBundle: Bundle?) {
        var fragment: Fragment
        when (fragmentId) {
            0 -> {
                fragment = Step1PanKycFragment()
                fragment.arguments = mBundle
                loadFragment(fragment)
                onStepOneProceed()
            }
            1 -> {
                fragment = Step2PersonalInfoFragment()
                fragment.arguments = mBundle
                loadFragment(fragment)
                onStepTwoProceed()
            }
            2 -> {
                fragment = Step3NomineeFragment()
                fragment.arguments = mBundle
                loadFragment(fragment)
                onStepThreeProceed()
            }
            3 -> {
                fragment = Step4BankDetailFragment()
                fragment.arguments = mBundle
                loadFragment(fragment)
                onStepFourProceed()
            }
            4 -> {
                fragment = Step5FatcaFragment()
                fragment.arguments = mBundle
                loadFragment(fragment)
                onStepFiveProceed()
            }
        }
    }

    /**
     * Only step 1 and its connector are highlighted; steps 2 to 5 are reset to white with
     * primary-coloured labels.
     */
    private fun onStepOneProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_pan)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

    }

    /**
     * Steps 1 and 2 and their connectors are highlighted, and steps 3 to 5 are reset.
     */
    private fun onStepTwoProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_personal)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

    }

}
