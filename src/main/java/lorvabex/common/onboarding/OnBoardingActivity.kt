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
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.Window
import android.widget.Button
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardMfuProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity
import lorvabex.utils.UtilityKotlin
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import lorvabex.activity.AppApplication
import lorvabex.client.activity.ClientActivity
import lorvabex.utils.Config
import java.io.UnsupportedEncodingException
import org.json.JSONException
import android.view.WindowManager
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Response
import lorvabex.utils.TimeDateUtils
import android.widget.Toast
import com.android.volley.Response.Listener
import com.android.volley.toolbox.StringRequest
import com.google.android.material.appbar.AppBarLayout
import lorvabex.utils.Utils
import org.json.JSONArray
import com.android.volley.Response.ErrorListener

// This file is one excerpt of the OnBoardingActivity class, covering its setup and step-screen handling.
// Members declared in other excerpts that this part uses:
//   private fun onStepThreeProceed()
//   private fun onStepFourProceed()
//   private fun onStepFiveProceed()
//   override fun onBackPressed()
class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {
    /**
     * Session store from AppSession.getInstance, set in initializer. It holds the
     * exchangeNseBseMfu selector, the current stepNo, the lead flag, tokens and user details that
     * the screens and requests here read. Many calls use mSession!!, so initializer must have run
     * before them.
     */
    var mSession: AppSession? = null

    var mRequestCount: Int = 0

    /**
     * Step number as received from the intent or the server, before it becomes a fragment index.
     * Each success handler overwrites it, usually with the server's stepNo minus one, and copies
     * it into mSession.stepNo, which is the value initiateUiSetup is actually given.
     */
    private var mStepNoToProceed: Int = 0

    /**
     * Argument bundle handed to each step fragment by replaceFragments. getDataFromBundle seeds it
     * with domain_name, result, cameFrom, appid and stepNo, and successful step responses
     * overwrite iinid, appid and result before the next screen loads, so later screens see the ids
     * the server returned for earlier ones.
     */
    lateinit var mBundle: Bundle

    /**
     * Id read from the launch JSON in getDataFromBundle: iinid, bseid or uccid, or canid depending
     * on exchangeNseBseMfu and mNavFrom. The UCC and CAN step two, three and four calls send it
     * when the id argument they get is empty. Being lateinit, it must be set by getDataFromBundle
     * before those calls.
     */
    private lateinit var mIInid: String

    private var mDomainName: String = ""

    /**
     * Forwarded through callKYCDialog to the video KYC calls, which put it into the result extra
     * of the KYC activity they open.
     */
    private var mResultData: String = ""

    /**
     * Handle from ApiDataBase.getInstance, set in initializer and dereferenced with !! by
     * insertApiData, so insertApiData needs onCreate to have run.
     */
    private var db: ApiDataBase? = null

    /**
     * Value of the fromNavigationPoint extra, or "nowhere" when absent. "profile" (any case)
     * changes which id field getDataFromBundle reads for exchangeNseBseMfu "2", and it makes back
     * on the FATCA screen close the activity.
     */
    private var mNavFrom: String = ""

    /**
     * One progress dialog shared by all requests: each call method shows it with its own text and
     * icon, and the response and error listeners dismiss progressBar.dialog.
     */
    val progressBar = CustomProgressBar()

    /**
     * The video KYC dialog built by callKYCDialog. The video KYC response handlers dismiss it on
     * status 0, and it is lateinit, so they rely on callKYCDialog having assigned it first.
     */
    private lateinit var dialog: Dialog

    /**
     * Running copy of the investor's profile JSON. It starts from the result extra (or empty),
     * step responses add entered fields such as investorName, address1 or ifscCode1, and its text
     * is put back into mBundle under result so the next fragment receives it.
     */
    private lateinit var mJSONObject: JSONObject

    /**
     * KYC status passed to the step one calls and stored before the request is sent. onBackPressed
     * on the personal info screen reads it: "0", empty or "null" closes the activity, and any
     * other value goes back to the first screen.
     */
    private var mKycStatusFromApi: String = ""

    /**
     * True only when the route extra equals "mp"; sent as isManageProfileSection in the IIN and
     * UCC step one bodies.
     */
    private var isManageProfileSection = false

    /**
     * From the bseID boolean extra, true when the extra is absent. When true, getDataFromBundle
     * adds one to the incoming step before converting it to a zero-based index.
     */
    private var mHasBseId = true

    /**
     * Records one request/response pair with a step label, a formatted time and an endpoint
     * constant in the local ApiDataBase. The insert is queued on the AppExecutors disk IO
     * executor, so the Volley listener that calls it returns without waiting for the database
     * write.
     */
    private fun insertApiData(url: String, req: String?, res: String?, step: String, dateTime: String, endPoint: String) {
        val apiData = ApiDataModel(url, req, res, step, dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute(Runnable {
            db!!.apiDao().insertApiData(apiData)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)

        // setContentView must come first because getDataFromBundle ends by loading a fragment into
        // fl_main_container and recolouring the indicator views. initializer must come before it
        // because getDataFromBundle dereferences mSession and fills mBundle.
        initializer()
        getDataFromBundle()
        // The toolbar back arrow runs the same per-screen back logic as the system back key.
        findViewById<ImageView>(R.id.iv_back_on_board).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initializer() {
        // Creates the state the other methods assume: the database for insertApiData, the session
        // read with !! throughout, and an empty mBundle that getDataFromBundle fills.
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
    }

    private fun getDataFromBundle() {
        // Turns the launch intent into the starting state and shows the first screen. The domain,
        // route, navigation source and mJSONObject are read first because the step number may come
        // from mJSONObject and the id choice depends on mNavFrom; mBundle is filled last so the
        // fragment gets all of it.
        val mStartupIntent = intent
        //Initializations
        mDomainName = if (mStartupIntent != null && mStartupIntent.hasExtra("domain_name")) {

            mStartupIntent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }

        // isManageProfileSection becomes true only if route is present and equals "mp". Kotlin's
        // null-safe equals on the String? result gives false for a null extra instead of throwing.
        if (mStartupIntent != null && mStartupIntent.hasExtra("route")) {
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

        // getStringExtra returns null when result is missing, and null.toString() in Kotlin yields
        // the text "null", which the second test catches. A missing, empty or literal "null"
        // result therefore gives an empty JSONObject; any other value must be valid JSON object
        // text, because the JSONObject constructor throws on anything else.
        mJSONObject = if (!TextUtils.isEmpty(mStartupIntent.getStringExtra("result").toString()) &&
            !mStartupIntent.getStringExtra("result").toString()
                .equals("null", ignoreCase = true)
        ) {
            JSONObject(mStartupIntent.getStringExtra("result").toString())
        } else {
            JSONObject()
        }

        // mHasBseId keeps its default true unless the extra is present.
        if (mStartupIntent != null && mStartupIntent.hasExtra("bseID")) {
            mHasBseId = mStartupIntent.getBooleanExtra("bseID", true)
        }

        // An explicit stepNo extra wins, and its default of 5 never applies because hasExtra was
        // checked. Otherwise the step comes from the result JSON, where optInt gives 0 if the key
        // is missing or not numeric.
        mStepNoToProceed = if (mStartupIntent != null && mStartupIntent.hasExtra("stepNo")) {
            mStartupIntent.getIntExtra("stepNo", 5)
        } else {
            mJSONObject.optInt("stepNo")
        }

        // Worked example: a stepNo extra of 2 with no bseID extra gives 2 + 1 = 3, so the session
        // stores 3 - 1 = 2 and the nominee screen (index 2) is shown. With bseID false and stepNo
        // 0, the value stays 0 and the else branch stores 0, the first screen.
        if (mHasBseId)
            mStepNoToProceed++
        if (mStepNoToProceed >= 1) {
            mSession?.stepNo = mStepNoToProceed - 1

        } else {
            mSession?.stepNo = mStepNoToProceed

        }
        // Picks the id field by exchangeNseBseMfu: iinid for "1"; for "2", bseid when coming from
        // the profile and uccid otherwise; for any other value canid. The else branch covers every
        // remaining value, so the lateinit mIInid is always set here.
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

        // Every fragment gets the domain, the current profile JSON as text and the navigation
        // source.
        mBundle.putString("domain_name", mDomainName)
        mBundle.putString("result", mJSONObject.toString())
        mBundle.putString("cameFrom", mNavFrom)

        // For "1" the bundle's iinid is the JSON's iinid, or nseid when iinid is empty, since
        // optString gives an empty string for a missing key. For "2" and "3" this block sets
        // mIInid again by the same rules and puts no iinid into the bundle here.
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
        // stepNo holds the adjusted value before the minus one, for example 3 in the example above
        // while the screen index is 2.
        mBundle.putInt("stepNo", mStepNoToProceed)


        // Fall back to the first step when no step is stored
        if (mSession != null && mSession!!.stepNo == -1) {
            mSession?.stepNo = 0
        }
        // The screen is chosen from the session's stepNo, not from mStepNoToProceed. Values
        // outside 0..4 other than -1 stay in the session as they are, and initiateUiSetup maps
        // them to the first screen.
        mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
    }

    /**
     * Maps a zero-based step index to a screen: 0 Step1PanKycFragment, 1
     * Step2PersonalInfoFragment, 2 Step3NomineeFragment, 3 Step4BankDetailFragment, 4
     * Step5FatcaFragment. Any other value, such as 5 or -2, falls back to index 0. The success
     * handlers that advance the flow end here with mSession.stepNo.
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

    private fun loadFragment(mFragment: Fragment) {
        // Replaces the current content of fl_main_container and pushes the transaction onto the
        // back stack with a fade, so each step change, forward or back, adds one back stack entry.
        // commit() is asynchronous, so the new fragment is attached after this method returns.
        val mTransaction = supportFragmentManager.beginTransaction()
        mTransaction.replace(R.id.fl_main_container, mFragment).addToBackStack(null)
        mTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        mTransaction.commit()

    }

    /**
     * Overrides the OnFragmentChangeListener method, so it can also be reached through that
     * interface. Each branch attaches mBundle as the new fragment's arguments, loads it, and then
     * recolours the indicator and toolbar title for that step; ids outside 0..4 match no branch
     * and change nothing.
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

    private fun onStepOneProceed() {
        // Indicator state for the first step: step 1's circle and connector in colorPrimary with a
        // colorWhite label; steps 2 to 5 get white circles, white connectors and colorPrimary
        // labels. The other onStep methods use the same scheme, filling every step from 1 up to
        // the current one.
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

    private fun onStepTwoProceed() {
        // Same scheme with steps 1 and 2 filled: connectors 1 and 2 in colorPrimary, connectors 3
        // and 4 white, and steps 3 to 5 unfilled.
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

    private fun onStepThreeProceed() {

        // Steps 1 to 3 and connectors 1 to 3 filled, steps 4 and 5 unfilled. Each connector
        // tv_horizontal_k is filled together with step k, and step 5 has no connector.
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text =
            getString(R.string.toolBar_title_on_boarding_nominee_details)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )

        //Step Two
        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        //Step Three
        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        //Step Four
        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )

        //Step Five
        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
    }

    private fun onStepFourProceed() {

        // Steps 1 to 4 and all four connectors filled; only step 5 stays white with a colorPrimary
        // label.
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text =
            getString(R.string.toolBar_title_on_boarding_bank_details)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )

        //Step Two
        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        //Step Three
        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        //Step Four
        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        //Step Five
        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
    }

    private fun onStepFiveProceed() {

        // Final indicator state: all five steps and all four connectors in colorPrimary with white
        // labels.
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_fatca)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )

        //Step Two
        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        //Step Three
        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        //Step Four
        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )

        //Step Five
        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
    }

    override fun onBackPressed() {
        // Back is decided by which step fragment is visible, because the steps are loaded with
        // replaceFragments, which pushes a new entry on every change. Returning to an earlier step
        // calls replaceFragments again, which also recolours the indicator.
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_main_container)
        val count = supportFragmentManager.backStackEntryCount

        if (fragment is Step1PanKycFragment) {
            finish()
        } else if (fragment is Step2PersonalInfoFragment) {
            // equals with ignoreCase true, so "NULL" also closes the activity; any other KYC
            // status returns to the first screen instead.
            if (mKycStatusFromApi.equals("0",true) || mKycStatusFromApi == "" || mKycStatusFromApi.equals("null",true))
                finish()
            else
                replaceFragments(0, mBundle)

        } else if (fragment is Step3NomineeFragment) {
            replaceFragments(1, mBundle)
        } else if (fragment is Step4BankDetailFragment) {

            // lead "0" is stored by the step responses when the server returns isLead 0; from then
            // on back on the bank screen only shows this snackbar. A null session makes the
            // null-safe equals return false, so the user goes back to the nominee screen.
            if (mSession?.lead.equals("0",true)){
                UtilityKotlin.onSnackSuccess(
                    findViewById<ImageView>(R.id.iv_back_on_board),
                    "You profile is already created.Please proceed further",
                    this
                )
            }else{
                replaceFragments(2, mBundle)

            }

        } else if (fragment  is Step5FatcaFragment) {
            // Opened with fromNavigationPoint "profile" (any case), back from the FATCA screen
            // closes the activity; otherwise it returns to the bank details screen.
            if (mNavFrom.equals("profile",true))
                finish()
            else replaceFragments(3,mBundle)

        } else {
            // For any other fragment, a single back stack entry means popping would leave the
            // container empty, so the activity closes instead.
            if (count == 1) {
                finish()
            } else {
                super.onBackPressed()
            }

        }
    }

    //Function to show Dialog Message
    fun showDialogMessage(
        mTitle: String,
        mMessage: String,
        mPositive: String,
        mNegative: String
    ) {

        // Both click handlers are empty, so either button only dismisses the dialog, which alert
        // dialog buttons do by default. The mNegative text labels the neutral button.
        MaterialAlertDialogBuilder(this, R.style.CutShapeTheme)
            .setTitle(mTitle)
            .setMessage(mMessage)
            .setPositiveButton(mPositive) { _, _ ->

            } // Add action buttons
            .setNeutralButton(mNegative) { _, _ ->

            }
            .show()
    }

    private fun revealShow(dialogView: View, dialog: Dialog) {
        // Plays a circular reveal of the dialog's R.id.dialog view starting near the activity's
        // fab. The end radius is the view's diagonal: for a 300 by 400 px view, hypot gives 500.
        val revealView = dialogView.findViewById(R.id.dialog) as View
        val cx = revealView.width
        val cy = revealView.height
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toInt()
        // The reveal centre x is the fab's x plus half its width; y is the fab's y plus its height
        // plus 56 px.
        val x = (findViewById<FloatingActionButton>(R.id.fab).x + findViewById<FloatingActionButton>(
            R.id.fab
        ).width / 2).toInt()
        val y =
            findViewById<FloatingActionButton>(R.id.fab).y.toInt() + findViewById<FloatingActionButton>(
                R.id.fab
            ).height + 56
        // ViewAnimationUtils.createCircularReveal exists only from API 21 (LOLLIPOP), hence the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val anim = ViewAnimationUtils.createCircularReveal(revealView, x, y, 0f, finalRadius.toFloat())
            revealView.visibility = View.VISIBLE
            anim.duration = 700
            anim.start()
        } else {
            TODO("VERSION.SDK_INT < LOLLIPOP")
        }

    }

    private fun showAccountConfirmationDialog(mMessage: String, mBundle: Bundle) {
        // Full-screen confirmation shown when a profile is created or a FATCA step finishes. Its
        // button leaves onboarding for the profile chooser that matches exchangeNseBseMfu, and the
        // back key is consumed so it cannot dismiss the dialog.
        val view = View.inflate(this, R.layout.dialog_account_confirm, null)
        val dialog = Dialog(this, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val ivBack = dialog.findViewById<ImageView>(R.id.iv_back_conf_profile)
        ivBack.visibility = View.GONE
        val done = dialog.findViewById<TextView>(R.id.textView23)
        done.text = mMessage
        val button = dialog.findViewById<Button>(R.id.button2)
        dialog.setOnShowListener {
            revealShow(
                view,
                dialog
            )
        }

        // Returning true consumes the back key, so the dialog is never cancelled by it. With lead
        // "0" the user only gets a snackbar; otherwise the activity's own back logic runs behind
        // the open dialog.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mSession?.lead.equals("0",true)){
                    UtilityKotlin.onSnackSuccess(
                        done,
                        "You profile is already created.Please proceed further",
                        this
                    )
                }else{
                    onBackPressed()
                }
                true // pretend we've processed it
            } else false
        }
        button.setOnClickListener {
            // Each value opens its own profile chooser with NEW_TASK and CLEAR_TASK, which clears
            // the whole task, and then finishes this activity as well. For "1" and "2" the bundle
            // also carries forWhich newPayment; for "3" only purpose showProfile. A value outside
            // "1" to "3" starts nothing and only dismisses the dialog.
            revealShow(view, dialog)
            when {
                mSession!!.exchangeNseBseMfu.equals("1",true) -> {
                    val intent =
                        Intent(this, ChooseOnBoardNseProfileActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    val bundle = Bundle()
                    bundle.putString("purpose", "showProfile")
                    bundle.putString("forWhich", "newPayment")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                }
                mSession!!.exchangeNseBseMfu.equals("2",true) -> {
                    val intent =
                        Intent(this, ChooseOnBoardBseProfileActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    val bundle = Bundle()
                    bundle.putString("purpose", "showProfile")
                    bundle.putString("forWhich", "newPayment")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                }
                mSession!!.exchangeNseBseMfu.equals("3",true) -> {
                    val intent =
                        Intent(this, ChooseOnBoardMfuProfileActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    val bundle = Bundle()
                    bundle.putString("purpose", "showProfile")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                }

            }
            dialog.dismiss()
        }
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    private fun showStepFourDialog(mMessage: String, response: JSONObject?) {
        // Shown when the UCC bank step result has a non-empty popupMessage. Do later opens
        // showSkipDialog, Continue opens showContinueDialog with the result JSON, and the back key
        // behaves as in the account confirmation dialog.
        val view = View.inflate(this, R.layout.dialog_step_four, null)
        val dialog = Dialog(this, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val ivBack = dialog.findViewById<ImageView>(R.id.iv_back_conf_profile)
        ivBack.visibility = View.GONE
        val done = dialog.findViewById<TextView>(R.id.textView23)
        done.text = mMessage
        val btnSkip = dialog.findViewById<Button>(R.id.btn_do_later)
        val btnContinue = dialog.findViewById<Button>(R.id.btn_continue)
        dialog.setOnShowListener {
            revealShow(
                view,
                dialog
            )
        }

        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mSession?.lead.equals("0",true)){
                    UtilityKotlin.onSnackSuccess(
                        done,
                        "You profile is already created.Please proceed further",
                        this
                    )
                }else{
                    onBackPressed()
                }
                true // pretend we've processed it
            } else false
        }


        btnSkip.setOnClickListener {
            showSkipDialog()
        }

        btnContinue.setOnClickListener {
            // The outer dialog is passed along so the Yes button of the next dialog can close
            // both.
            showContinueDialog(response, dialog)
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()


    }

    fun showContinueDialog(response: JSONObject?, d: Dialog) {
        // Asks whether the email authentication is done and, on Yes, opens ResumeKycActivity with
        // the identity details it needs. The user id, mobile and email come from the given
        // response JSON, while PAN, date of birth and display name come from the session.
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_continue, null)
        builder.setView(dialogLayout)
        val alertDialog: androidx.appcompat.app.AlertDialog = builder.create()
        val tvTitle = dialogLayout.findViewById<TextView>(R.id.en_btn_go)
        tvTitle.text = this.getString(R.string.alert)

        val tvNo = dialogLayout.findViewById<TextView>(R.id.textView31)
        tvNo.text = this.getString(R.string.txt_no)

        val tvYes = dialogLayout.findViewById<TextView>(R.id.textView36)
        tvYes.text = this.getString(R.string.txt_yes)

        val tvMessage = dialogLayout.findViewById<TextView>(R.id.textView30)
        tvMessage.text = this.getString(R.string.done_authentication_in_email)
        tvTitle.isSelected = true
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val activity = this
        tvNo.setOnClickListener {
            alertDialog.dismiss()
        }
        tvYes.setOnClickListener {

            val intent2 = Intent(activity, ResumeKycActivity::class.java)
            val bundle2 = Bundle()
            bundle2.putString(UtilityKotlin.strPurpose, UtilityKotlin.strResumeKyc)
            // getString requires the user id, mobile and email keys in the response; a missing key
            // throws JSONException, unlike optString.
            bundle2.putString(UtilityKotlin.strUserId, response?.getString(UtilityKotlin.strUserId))
            bundle2.putString(UtilityKotlin.strPan, mSession!!.panNumber)
            bundle2.putString(UtilityKotlin.strMobileNo, response?.getString(UtilityKotlin.strMobile))
            bundle2.putString(UtilityKotlin.strEmailId, response?.getString(UtilityKotlin.strEmail))
            bundle2.putString(UtilityKotlin.strFrom, "")
            bundle2.putString(
                UtilityKotlin.strBirthDate,
                UtilityKotlin.getDateInStandardFormat(mSession!!.dob)
            )

            bundle2.putString(UtilityKotlin.strDisplayPan, mSession!!.panNumber)
            bundle2.putString(UtilityKotlin.strDob, UtilityKotlin.getDateInStandardFormat(mSession!!.dob))

            // An empty leadName is shown as "User".
            if (mSession!!.leadName.equals(""))
                bundle2.putString(UtilityKotlin.strDisplayName, "User")
            else
                bundle2.putString(UtilityKotlin.strDisplayName, mSession!!.leadName)

            bundle2.putString(
                UtilityKotlin.strDisplayDob,
                UtilityKotlin.getDateInStandardFormat(mSession!!.dob)
            )
            intent2.putExtras(bundle2)
            startActivity(intent2)
            // Closes the step four dialog first, then this one.
            d.dismiss()
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    private fun showContinueDialogLambda12(
        activity: OnBoardingActivity,
        mJsonObject: JSONObject?,
        alertDialog: AlertDialog,
        d: Dialog,
        view: View
    ) {
        // Moves straight to the FATCA screen with the bseid and appid from the given JSON. Worked
        // example: mStepNoToProceed is set to 5 and pre-decremented to 4, the session stores 4,
        // and initiateUiSetup(4) loads Step5FatcaFragment; then both dialogs are dismissed.
        activity.mBundle.putString("iinid", mJsonObject?.optString("bseid"))
        activity.mBundle.putString("appid", mJsonObject?.optString("appid"))
        activity.mStepNoToProceed = 5
        val stepNo = --activity.mStepNoToProceed
        activity.mSession?.stepNo = stepNo
        activity.mSession?.let { activity.initiateUiSetup(it.stepNo, activity.mBundle) }
        alertDialog.dismiss()
        d.dismiss()
    }

    fun showSkipDialog() {

        // Offers to finish onboarding later. Tapping the skip text opens ClientActivity and
        // dismisses the dialog without finishing this activity, so it stays on the activity stack
        // below ClientActivity.
        val dialogBuilder = android.app.AlertDialog.Builder(this)
        val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_do_later, null)
        dialogBuilder.setView(dialogView)

        val alertDialog: android.app.AlertDialog = dialogBuilder.create()

        val tvSkip:TextView=dialogView.findViewById(R.id.textView31)

        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvSkip.setOnClickListener {
            val i = Intent(this, ClientActivity::class.java)
            startActivity(i)
            alertDialog.dismiss()
        }

        alertDialog.show()

    }

    private fun showUccConfirmDialog(mMessage: String,mBundle: Bundle) {

        // Same layout and behaviour as showAccountConfirmationDialog, except that the chooser
        // bundle carries only purpose showProfile for every exchangeNseBseMfu value.
        val view = View.inflate(this, R.layout.dialog_account_confirm, null)
        val dialog =  Dialog(this,R.style.MyAlertDialogStyle)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val tvCancel: ImageView = dialog.findViewById(R.id.iv_back_conf_profile)
        tvCancel.visibility = View.GONE
        val tvMessage: TextView = dialog.findViewById(R.id.textView23)
        tvMessage.text=mMessage
        val btnOk: Button = dialog.findViewById(R.id.button2)
        dialog.setOnShowListener { dialogInterface ->
            revealShow(
                view,
                dialog
            )
        }

        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
                // The back key is consumed in both cases; lead "0" only shows the snackbar, any
                // other value runs the activity's back logic.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if(mSession?.lead.equals("0",true)){
                        UtilityKotlin.onSnackSuccess(tvMessage,"You profile is already created.Please proceed further",this@OnBoardingActivity)
                    }else{
                        onBackPressed()
                    }
                    return true
                }
                return false
            }
        })

        btnOk.setOnClickListener {
            revealShow(view, dialog)
            if(mSession!!.exchangeNseBseMfu.equals("1",true)) {
                val intent = Intent(
                    this,
                    ChooseOnBoardNseProfileActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // This local bundle shadows both the mBundle parameter and the field.
                val mBundle = Bundle()
                mBundle.putString("purpose", "showProfile")
                intent.putExtras(mBundle)
                startActivity(intent)
                finish()
            } else if(mSession!!.exchangeNseBseMfu.equals("2",true)) {
                val intent = Intent(
                    this,
                    ChooseOnBoardBseProfileActivity::class.java
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                val mBundle = Bundle()
                mBundle.putString("purpose", "showProfile")
                intent.putExtras(mBundle)
                startActivity(intent)
                finish()
            }else if(mSession!!.exchangeNseBseMfu.equals("3",true)) {
            val intent = Intent(
                this,
                ChooseOnBoardMfuProfileActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val mBundle = Bundle()
            mBundle.putString("purpose", "showProfile")
            intent.putExtras(mBundle)
            startActivity(intent)
            finish()
        }

            dialog.dismiss()
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun callKYCDialog(mMail: String, mMobile: String, mAppId: String, mName: String, mRedirectUrl: String, mResultData: String,mBundle: Bundle) {
        // Opens the video KYC dialog and stores it in the dialog field, which the video KYC
        // response handlers dismiss on success. The step one handlers set mSession.stepNo just
        // before calling this, so Later shows that next screen.
        dialog = Dialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light)
        dialog.setContentView(R.layout.dialog_video_kyc)
        val tvKycEmail = dialog.findViewById<TextView>(R.id.TvEmail)
        val tvKycMobile = dialog.findViewById<TextView>(R.id.TvMobile)
        val tvKycFirst = dialog.findViewById<TextView>(R.id.info)
        dialog.findViewById<View>(R.id.later_btn).setOnClickListener {
            dialog.dismiss()
            mSession?.let { it1 -> initiateUiSetup(it1.stepNo,mBundle) }
        }
        dialog.findViewById<View>(R.id.proceed_btn).setOnClickListener {
            // Proceed keeps the dialog open and sends the video KYC request: callVideoKycApi for
            // "1", callVideoKycBseApi for "2", callVideoKycMfuApi for anything else.
            // mSession?.name!! requires a session name, which is sent as username.
            if(mSession!!.exchangeNseBseMfu == "1")
                callVideoKycApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData)
            else if(mSession!!.exchangeNseBseMfu == "2" )
                callVideoKycBseApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData)
            else
                callVideoKycMfuApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData)
        }

        // The contact text names the app, and the email and phone shown come from the session.
        tvKycFirst!!.text = "You can also contact " + getString(R.string.app_name) + " for KYC at:"
        tvKycEmail!!.text = mSession?.userEmail
        tvKycMobile!!.text = mSession?.telNumber
        dialog.setCancelable(true)
        // Any dismissal, including the Later button's, reaches onKycDialogDismissed.
        dialog.setOnDismissListener { di -> onKycDialogDismissed(di) }
        dialog.show()
    }

    private fun getSelectedUser(): JSONObject {
        // Builds the {uid, levelNo} object that most requests append to their URL. A broker login
        // takes both from AppApplication.mJsonObjectClient; any other login uses the session's own
        // uid and levelNo. org.json removes a key whose value is put as null, so a null levelNo
        // leaves that key out.
        val cUser = JSONObject()
        try {
            val uid:String
            val levelNo:String?
            if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
               uid = AppApplication.mJsonObjectClient.optString("uid")
               levelNo =  AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
               uid = mSession!!.uid
               levelNo =  mSession!!.levelNo
            }
            cUser.put("uid", uid)
            cUser.put("levelNo",levelNo )
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
        return cUser
    }

    fun callCreateIiNStepApi(
        mStepNo: Int,
        mDob: String,
        mInvestorName: String,
        mEmail: String,
        mPan: String,
        mMob: String,
        mKycStatus: String,
        mEmailRelation: String,
        mPhoneRelation: String
    ) {
        // Step one for exchangeNseBseMfu "1": sends the first screen's details to the create IIN
        // endpoint with tax status fixed at 01 Individual and gender "M". The selected-user JSON
        // text is concatenated straight after the endpoint constant, and the outcome goes to
        // onCreateIinStepResponse or onCreateIinStepError.
        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)
        val mActivity = this
        val mPostUrl =
            "https://$mDomainName${mSession!!.hostingPath}${Config.POST_CREATE_IIN_API}${getSelectedUser()}"
        try {

            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("taxStatusCode", "01")
            jsonObject.put("taxStatusDescription", "Individual")
            jsonObject.put("dob", mDob)
            jsonObject.put("investorName", mInvestorName)
            jsonObject.put("email", mEmail)
            jsonObject.put("gender", "M")
            jsonObject.put("mobileNo", mMob)
            jsonObject.put("firstHolderPAN", mPan)
            jsonObject.put("isManageProfileSection",isManageProfileSection)
            jsonObject.put("mobileRelation",mPhoneRelation)
            jsonObject.put("emailRelation",mEmailRelation)

            // Stored before sending, so the session name and the KYC status read by onBackPressed
            // change even when the request fails.
            mSession?.personName = mInvestorName
            mKycStatusFromApi = mKycStatus

            val mRequest = object : JsonObjectRequest(Request.Method.POST, mPostUrl, jsonObject,
                { mJsonObject ->
                    onCreateIinStepResponse(
                        mPostUrl,
                        jsonObject,
                        mKycStatus,
                        mInvestorName,
                        mEmail,
                        mMob,
                        mPan,
                        mDob,
                        mJsonObject
                    )
                },
                {
                    onCreateIinStepError(jsonObject, it)
                }) {
            }


            // Volley calls retry() on its network thread after a timeout or an auth failure.
            // Throwing ends the request and delivers the error to the error listener, so the
            // returned retry count never causes a repeat. A 401 also opens the session-expired
            // dialog, posted with runOnUiThread because retry() does not run on the main thread.
            mRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    // Timeout per attempt in milliseconds, that is 50 seconds.
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if(error.networkResponse?.statusCode==401){
                        runOnUiThread { (application as AppApplication).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired") }
                    }
                    throw error
                }
            }
            // Each call builds a new queue with Volley.newRequestQueue rather than reusing one.
            Volley.newRequestQueue(this).add(mRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the response of the first IIN creation step: stores the investor details
     * and either continues the onboarding flow or opens the KYC dialog.
     */
    private fun onCreateIinStepResponse(
        url: String,
        jsonObject: JSONObject,
        mKycStatus: String,
        mInvestorName: String,
        mEmail: String,
        mMob: String,
        mPan: String,
        mDob: String,
        response: JSONObject
    ) {
        try {
            progressBar.dialog.dismiss()
            // status 0 is success; the request and result are logged before result is checked for
            // null.
            if (response.optInt("status") == 0) {
                val jsonObject1 = response.optJSONObject("result")
                insertApiData(
                    url,
                    jsonObject.toString(),
                    jsonObject1.toString(),
                    "Onboarding Step 1",
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                    Config.POST_CREATE_IIN_API
                )
                if (jsonObject1 != null) {
                    // Redirect address for the KYC flow, built from the domain, a fixed portal
                    // host, Config.REDIRECT_URL and the new iinid; only the KYC dialog branch uses
                    // it.
                    val redirectUrl =
                        "https://" + mDomainName + ".onboarding-portal.example/" + Config.REDIRECT_URL + jsonObject1.optString("iinid")
                    // KYC status "0" (any case) continues to the next screen at once. Any other
                    // status stores the same data and then asks for video KYC through
                    // callKYCDialog, whose Later button loads that same screen.
                    if (mKycStatus.equals("0", true)) {
                        mSession?.iinId = jsonObject1.optString("iinid")
                        mJSONObject.put("investorName", mInvestorName)
                        mJSONObject.put("email", mEmail)
                        mJSONObject.put("mobileNo", mMob)
                        mJSONObject.put("firstHolderPAN", mPan)
                        mJSONObject.put("dob", mDob)
                        mBundle.putString("result", mJSONObject.toString())
                        mBundle.putString("mKycStatus", mKycStatus)
                        mBundle.putString("iinid", jsonObject1.optString("iinid"))
                        mBundle.putString("appid", jsonObject1.optString("appid"))
                        // Worked example: result stepNo 2 becomes 1, the session stores it, and
                        // initiateUiSetup(1) loads Step2PersonalInfoFragment.
                        mStepNoToProceed = jsonObject1.optInt("stepNo")
                        mStepNoToProceed = mStepNoToProceed - 1
                        mSession?.stepNo = mStepNoToProceed
                        mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                    } else {
                        mSession?.iinId = jsonObject1.optString("iinid")
                        mJSONObject.put("investorName", mInvestorName)
                        mJSONObject.put("email", mEmail)
                        mJSONObject.put("mobileNo", mMob)
                        mJSONObject.put("firstHolderPAN", mPan)
                        mJSONObject.put("dob", mDob)
                        mBundle.putString("result", mJSONObject.toString())
                        mBundle.putString("mKycStatus", mKycStatus)
                        mBundle.putString("iinid", jsonObject1.optString("iinid"))
                        mBundle.putString("appid", jsonObject1.optString("appid"))
                        mStepNoToProceed = jsonObject1.optInt("stepNo")
                        mStepNoToProceed = mStepNoToProceed - 1
                        mSession?.stepNo = mStepNoToProceed
                        callKYCDialog(
                            mEmail,
                            mMob,
                            jsonObject1.optString("appid"),
                            mInvestorName,
                            redirectUrl,
                            mResultData,
                            mBundle
                        )
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"),
                        this
                    )
                    progressBar.dialog.dismiss()
                }
            } else {
                progressBar.dialog.dismiss()
                // Any non-zero status marks the first step as completed in the session before the
                // message is shown; -1 gets a dialog, other values a snackbar.
                mSession?.isFirstStepCompleted = true
                if (response.optInt("status") == -1) {
                    showDialogMessage("Message", response.optString("message"), "Ok", "Cancel")
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"),
                        this
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a failed request of the first IIN creation step.
     */
    private fun onCreateIinStepError(jsonObject: JSONObject, e: VolleyError) {
        // Every failure dismisses the progress dialog. A failure with a response body shows a
        // snackbar. A NoConnectionError without a body shows the no-internet message. Any other
        // failure shows nothing.
        progressBar.dialog.dismiss()
        // Clearing FLAG_NOT_TOUCHABLE lets the window take touches again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.dialog.dismiss()

            this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val jsonError = String(
                e.networkResponse.data!!,
                charset = Charsets.UTF_8
            )
            val errorObj = com.android.volley.VolleyError(jsonError)
            try {
                if (errorObj.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"),
                        this
                    )
                }
            } catch (exception: JSONException) {
                exception.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(
                this,
                getString(R.string.no_internet)
            )
        }
    }

    private fun callVideoKycApi(
        mEmail: String,
        mMob: String,
        mAppId: String,
        mUserName: String,
        mName: String,
        mUrl: String,
        mResultData: String
    ) {

        // Requests a video KYC link for "1". The body carries the contact details, application id
        // and redirect address from the step one handler; the headers carry client values from
        // Config, the device id and the session's bearer token. On success the KYC dialog closes
        // and KycActivity opens with the link.
        progressBar.show(this, "Proceeding to Video KYC...",
            com.iw.wealthtracker.R.drawable.ic_form_submit)
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.POST_DO_VIDEO_KYC_API;

        try {
            val jsonObject = JSONObject()
            jsonObject.put("email", mEmail)
            jsonObject.put("phone", mMob)
            jsonObject.put("appid", mAppId)
            jsonObject.put("username", mUserName)
            jsonObject.put("name", mName)
            jsonObject.put("redirectUrl", mUrl)


            val mOnBoardingActivity: OnBoardingActivity = this

            val objReq: JsonObjectRequest = object : JsonObjectRequest(Method.POST,
                url
                , jsonObject,
                Response.Listener { response ->

                    progressBar.dialog.dismiss()

                    // dialog is the KYC dialog field assigned by callKYCDialog.
                    if (response.optInt("status") == 0) {
                        dialog.dismiss()

                        insertApiData(
                            url,
                            jsonObject.toString(),
                            response.optString("result").toString(),
                            "Onboarding Step 2",
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                            Config.POST_CREATE_IIN_API
                        )


                        // optString returns the text "null" for a JSON null result, so an empty
                        // result and a "null" result both count as no link and show the server
                        // message.
                        if ((!TextUtils.isEmpty(response.optString("result"))) && (!response.optString(
                                "result"
                            ).equals(
                                "null",
                                true
                            ))
                        ) {

                            val intent =
                                Intent(mOnBoardingActivity, KycActivity::class.java)


                            intent.putExtra("result", mResultData)
                            intent.putExtra("domain_name", mDomainName)
                            intent.putExtra("kyc_url", response.optString("result"))
                            intent.putExtra("redirect_url", mUrl)
                            startActivity(intent)
                        } else {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.appbar),
                                response.optString("message"),
                                mOnBoardingActivity
                            )
                        }

                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(
                            findViewById(R.id.appbar),
                            response.optString("message"),
                            mOnBoardingActivity
                        )
                    }
                }, Response.ErrorListener { e ->
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    if (e.networkResponse != null && e.networkResponse.data != null) {
                        progressBar.dialog.dismiss()

                        this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        val jsonError = String(
                            e.networkResponse.data!!,
                            charset = Charsets.UTF_8
                        )
                        val errorObj = com.android.volley.VolleyError(jsonError)
                        try {
                            if (errorObj.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.appbar),
                                    jsonObject.optString("error"),
                                    this
                                )
                            }
                        } catch (exception: JSONException) {
                            exception.printStackTrace()
                        }
                    } else if (e is NoConnectionError) {
                        UtilityKotlin.showSnack(
                            mOnBoardingActivity,
                            getString(com.iw.wealthtracker.R.string.no_internet)
                        )
                    }

                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    // getHeaders builds the map on each call, so the access token is read when
                    // Volley prepares the request, not when the request object is built.
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Content-Type"] = "application/json"
                    headers["ClientTypeId"] = Config.CLIENT_TYPE_ID
                    headers["ClientId"] = Config.CLIENT_ID
                    headers["ClientSecret"] = Config.CLIENT_SECRET
                    headers["DeviceType"] = Config.DEVICE_TYPE
                    headers["DeviceId"] = UtilityKotlin.getDeviceId(mOnBoardingActivity)

                    headers["Authorization"] = "Bearer " +
                            mSession!!.accessToken
                    return headers
                }
            }
            // Same policy as step one: a 401 opens the session-expired dialog and retry()
            // rethrows, so there is a single 50-second attempt.
            val retry = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            objReq.retryPolicy = retry
            Volley.newRequestQueue(this).add(objReq)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callCreateIiNStepTwoApi(
        mStepNo: Int,
        mIinId: String,
        mPin: String,
        mCity: String,
        mState: String,
        mCountry: String,
        mAdd1: String,
        mAdd2: String
    ) {

        // Step two for "1": sends the address with a PUT, with the holding fixed to SI, Single.
        // The response goes to onCreateIinStepTwoResponse, and the inline error listener follows
        // the same pattern as onCreateIinStepError.
        progressBar.show(this, "Saving your  details...",
            com.iw.wealthtracker.R.drawable.ic_form_submit)
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.POST_CREATE_IIN_API + getSelectedUser()

        try {

            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("iinid", mIinId)
            jsonObject.put("holdingCode", "SI")
            jsonObject.put("holdingNatureDescription", "Single")
            jsonObject.put("pincode", mPin)
            jsonObject.put("city", mCity)
            jsonObject.put("state", mState)
            jsonObject.put("country", mCountry)
            jsonObject.put("address1", mAdd1)
            jsonObject.put("address2", mAdd2)

            val mOnBoardingActivity: OnBoardingActivity = this

            val objReq: JsonObjectRequest = object : JsonObjectRequest(Method.PUT,
                url
                , jsonObject,
                Response.Listener { response ->
                    onCreateIinStepTwoResponse(
                        url,
                        jsonObject,
                        mAdd1,
                        mAdd2,
                        mPin,
                        mCity,
                        mState,
                        mCountry,
                        response
                    )
                }, Response.ErrorListener { e ->
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    if (e.networkResponse != null && e.networkResponse.data != null) {
                        progressBar.dialog.dismiss()

                        this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        val jsonError = String(
                            e.networkResponse.data!!,
                            charset = Charsets.UTF_8
                        )
                        val errorObj = com.android.volley.VolleyError(jsonError)
                        try {
                            if (errorObj.message != null) {
                                UtilityKotlin.onSnackFailure(
                                    findViewById(R.id.appbar),
                                    jsonObject.optString("error"),
                                    this
                                )
                            }
                        } catch (exception: JSONException) {
                            exception.printStackTrace()
                        }
                    } else if (e is NoConnectionError) {
                        UtilityKotlin.showSnack(
                            mOnBoardingActivity,
                            getString(com.iw.wealthtracker.R.string.no_internet)
                        )
                    }

                }) {
                @Throws(AuthFailureError::class)
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Content-Type"] = "application/json"
                    headers["ClientTypeId"] = Config.CLIENT_TYPE_ID
                    headers["ClientId"] = Config.CLIENT_ID
                    headers["ClientSecret"] = Config.CLIENT_SECRET
                    headers["DeviceType"] = Config.DEVICE_TYPE
                    headers["DeviceId"] = UtilityKotlin.getDeviceId(mOnBoardingActivity)

                    headers["Authorization"] = "Bearer " +
                            mSession!!.accessToken
                    return headers
                }
            }
            // A 401 opens the session-expired dialog; retry() rethrows, so there is one 50-second
            // attempt.
            val retry = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {

                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            objReq.retryPolicy = retry
            Volley.newRequestQueue(this).add(objReq)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handles the create-IIN response of the address step.
    private fun onCreateIinStepTwoResponse(
        url: String,
        jsonObject: JSONObject,
        mAdd1: String,
        mAdd2: String,
        mPin: String,
        mCity: String,
        mState: String,
        mCountry: String,
        `object`: JSONObject
    ) {
        try {
            progressBar.dialog.dismiss()
            if (`object`.optInt("status") == 0) {
                val mResult = `object`.optJSONObject("result")
                val request = jsonObject.toString()
                val response = mResult.toString()
                // Logged before result is checked for null.
                insertApiData(url, request, response, "Onboarding Step 2", TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.POST_CREATE_IIN_API)
                if (mResult != null) {
                    if (mSession != null) {
                        // The session, the bundle and the profile JSON all take the server's ids
                        // and the entered address, so the next screen receives them in result.
                        mSession!!.iinId = mResult.optString("iinid")
                    }
                    mBundle.putString("iinid", mResult.optString("iinid"))
                    mBundle.putString("appid", mResult.optString("appid"))
                    mJSONObject.put("address1", mAdd1)
                    mJSONObject.put("address2", mAdd2)
                    mJSONObject.put("pincode", mPin)
                    mJSONObject.put("city", mCity)
                    mJSONObject.put("state", mState)
                    mJSONObject.put("country", mCountry)
                    mBundle.putString("result", mJSONObject.toString())
                    // Worked example: result stepNo 3 becomes index 2, the nominee screen.
                    mStepNoToProceed = mResult.optInt("stepNo")
                    mStepNoToProceed = mStepNoToProceed - 1
                    if (mSession != null) {
                        mSession!!.stepNo = mStepNoToProceed
                    }
                    // isLead 0 means the profile already exists. lead "0" is saved, which blocks
                    // back from the bank screen and from the confirmation dialogs, the
                    // confirmation dialog is shown, and return skips loading the next screen.
                    // has() guards getInt, which throws for a missing key.
                    if (mResult.has("isLead") && mResult.getInt("isLead") == 0) {
                        if (mSession != null) {
                            mSession!!.lead = mResult.optInt("isLead").toString()
                        }
                        val message = `object`.optString("message")
                        showAccountConfirmationDialog(message, mBundle)
                        return
                    }
                    if (mSession != null) {
                        initiateUiSetup(mSession!!.stepNo, mBundle)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        `object`.optString("message"),
                        this
                    )
                    progressBar.dialog.dismiss()
                }
            } else {
                progressBar.dialog.dismiss()
                // -1 gets a dialog, other non-zero statuses a snackbar.
                if (`object`.optInt("status") == -1) {
                    showDialogMessage(
                        "Message",
                        `object`.optString("message"),
                        "Ok",
                        "Cancel"
                    )
                } else UtilityKotlin.onSnackFailure(
                    findViewById(R.id.appbar),
                    `object`
                        .optString("message"), this
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handles a failed create-IIN request of the address step.
    private fun handleStepTwoError(jsonObject: JSONObject, e: VolleyError) {
        // Only a failure with a response body dismisses the progress dialog and clears
        // FLAG_NOT_TOUCHABLE here; a NoConnectionError only shows the no-internet snackbar.
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.dialog.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val response = VolleyError(String(e.networkResponse.data, Charsets.UTF_8))
            try {
                if (response.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"), this
                    )
                }
            } catch (e2: JSONException) {
                e2.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(this, getString(R.string.no_internet))
        }
    }

    fun callCreateIiNStepThreeApi(mStepNo: Int, mIinId: String, mNomineeJson: JSONObject) {
        // Step three for "1": sends the caller's nominee JSON under nominees through
        // IiNStepThreeJsonRequest, with the listeners written inline.
        progressBar.show(this, "Saving your nominee details...", R.drawable.ic_form_submit)
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.POST_CREATE_IIN_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("iinid", mIinId)
            jsonObject.put("nominees", mNomineeJson)
            val requestRegistration = IiNStepThreeJsonRequest(url, jsonObject, this, { `object` ->
                try {
                    progressBar.dialog.dismiss()
                    if (`object`.optInt("status") == 0) {
                        val mResult = `object`.optJSONObject("result")
                        val request = jsonObject.toString()
                        val response = mResult.toString()
                        val mApiText = "Onboarding Step 3"
                        val mTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        insertApiData(url, request, response, mApiText, mTime, Config.POST_CREATE_IIN_API)
                        if (mResult != null) {
                            if (mSession != null) {
                                mSession!!.iinId = mResult.optString("iinid")
                            }
                            mBundle.putString("iinid", mResult.optString("iinid"))
                            mBundle.putString("appid", mResult.optString("appid"))
                            // Only nominee1 is copied into the profile JSON, under nominee1Name,
                            // nominee1Relation and mNomineePercent. getJSONObject throws when
                            // nominee1 is missing; the catch below then only prints the stack
                            // trace and the screen does not change.
                            mJSONObject.put(
                                "nominee1Name",
                                mNomineeJson.getJSONObject("nominee1").optString("name")
                            )
                            mJSONObject.put(
                                "nominee1Relation",
                                mNomineeJson.getJSONObject("nominee1").optString("relation")
                            )
                            mJSONObject.put(
                                "mNomineePercent",
                                mNomineeJson.getJSONObject("nominee1").optString("percent")
                            )
                            mBundle.putString("result", mJSONObject.toString())
                            // Worked example: result stepNo 4 becomes index 3, the bank details
                            // screen.
                            mStepNoToProceed = mResult.optInt("stepNo")
                            mStepNoToProceed = mStepNoToProceed - 1
                            if (mSession != null) {
                                mSession!!.stepNo = mStepNoToProceed
                            }
                            if (mSession != null) {
                                initiateUiSetup(mSession!!.stepNo, mBundle)
                            }
                        } else {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.appbar),
                                `object`.optString("message"), this
                            )
                            progressBar.dialog.dismiss()
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(
                            findViewById(R.id.appbar),
                            `object`.optString("message"), this
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }) { e ->
                progressBar.dialog.dismiss()
                // Every failure dismisses progress and restores touch; a body gives a snackbar,
                // and a NoConnectionError gives the no-internet snackbar.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                if (e.networkResponse != null && e.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val response = VolleyError(String(e.networkResponse.data, Charsets.UTF_8))
                    try {
                        if (response.message != null) {
                            UtilityKotlin.onSnackFailure(
                                findViewById(R.id.appbar),
                                jsonObject.optString("error"), this
                            )
                        }
                    } catch (e2: JSONException) {
                        e2.printStackTrace()
                    }
                } else if (e is NoConnectionError) {
                    UtilityKotlin.showSnack(this, getString(R.string.no_internet))
                }
            }
            // This policy rethrows from retry, so the error listener runs after one attempt; the
            // returned timeout is 50000 ms.
            requestRegistration.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // networkResponse is null on timeouts, so it is read with a safe call; a 401
                    // shows the session-expired dialog on the main thread.
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(requestRegistration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callCreateIiNStepFourApi(mStepNo: Int, mIinId: String, mBankJson: JSONObject) {
        // Step four for "1": sends the caller's bank JSON under banks; handleStepFourResponse
        // applies the result and handleStepFourError reuses the UCC step two error handling.
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.POST_CREATE_IIN_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            jsonObject.put("iinid", mIinId)
            jsonObject.put("banks", mBankJson)
            val requestRegistration = IiNStepFourJsonRequest(
                url,
                jsonObject,
                this,
                { `object` -> handleStepFourResponse(url, jsonObject, mBankJson, `object`) }) { e ->
                handleStepFourError(
                    jsonObject,
                    e
                )
            }
            // Same retry policy as step three: a 401 opens the session-expired dialog, and retry
            // rethrows the error.
            requestRegistration.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue), "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(requestRegistration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callCheckFatcaApi(mNseFatcaCode: String, optString: String) {
        // Asks whether FATCA is already registered for an nseid, passing nseid and the
        // selected-user JSON as query parameters. fatcaReg "Y" skips the FATCA screen and shows
        // the confirmation dialog with the given optString text; any other answer stores the ids
        // and opens the FATCA screen.
        val mApiUrl = "https://$mDomainName${mSession!!.hostingPath}" + Config.GET_CHECK_NSE_FATCA_API + "?nseid=${mNseFatcaCode}&selectedUser=${getSelectedUser()}"
        var mStringRequest = object : StringRequest(
            Request.Method.GET,
            mApiUrl,
            Listener { response ->
                progressBar.dialog.dismiss()
                try {
                    // This local mJSONObject shadows the field, so parsing the response leaves the
                    // profile JSON untouched.
                    val mJSONObject = org.json.JSONObject(response)
                    if (mJSONObject.optInt("status") == 0) {
                        val mResult = mJSONObject.optJSONObject("result")
                        val mResponse = mJSONObject.toString()
                        val result = mResult.toString()
                        val timeFromTimeStamp =
                            TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        val mParameter = Config.GET_CHECK_NSE_FATCA_API
                        insertApiData(
                            mApiUrl,
                            mResponse,
                            result,
                            "Onboarding Step 5",
                            timeFromTimeStamp,
                            mParameter
                        )

                        if (mResult != null) {
                            if (mResult.optString("fatcaReg").equals("Y", ignoreCase = true)) {
                                showAccountConfirmationDialog(optString, mBundle)
                            } else {
                                mSession?.iinId = mResult.optString("iinid")
                                mBundle.putString("iinid", mNseFatcaCode)
                                // The text passed in reaches the FATCA screen under
                                // messageFromBankScree, and the bundle's iinid becomes the nseid
                                // that was checked.
                                mBundle.putString("messageFromBankScree", optString)
                                // Worked example: 5 - 1 = 4, so the session stores 4 and
                                // initiateUiSetup loads Step5FatcaFragment.
                                mStepNoToProceed = 5
                                var stepNo = mStepNoToProceed
                                stepNo -= 1
                                mStepNoToProceed = stepNo
                                mSession?.stepNo = stepNo

                                mSession?.let { session ->
                                    initiateUiSetup(session.stepNo, mBundle)
                                }
                            }

                        }
                    } else {
                        progressBar.dialog.dismiss()
                        // A non-zero status only shows a long toast with the server message.
                        Toast.makeText(
                            this,
                            mJSONObject.optString("message"),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                progressBar.dialog.dismiss()
                // The snackbar shows the raw body text of the failed response.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val networkResponse = error.networkResponse.data
                    val jsonString = networkResponse.toString(Charsets.UTF_8)
                    val volleyError = VolleyError(jsonString)
                    try {
                        UtilityKotlin.onSnackFailure(findViewById<AppBarLayout>(R.id.appbar), volleyError.message.toString(), this)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailure(findViewById<AppBarLayout>(R.id.appbar), resources.getString(R.string.no_internet), this)
                }
            }) {

            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Content-Type"] = "application/json; charset=utf-8"
                // authenticationCode is sent as the whole Authorization value, without a Bearer
                // prefix or client headers.
                headers["Authorization"] = "${mSession!!.authenticationCode}"

                return headers
            }
        }

        // On a 401 answer the session is over, so the user is asked to log in again
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@OnBoardingActivity,
                            this@OnBoardingActivity.getString(R.string.txt_session_expired),
                            this@OnBoardingActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(mStringRequest)
    }

    fun callSubmitNseApi(
        mIinId: String,
        mAddressTye: String,
        mPlaceOfBirth: String,
        mCountryBirth: String,
        mIncomeCode: String,
        mPoliticallyExposed: String,
        mInvestorName: String,
        mPan: String,
        mDob: String,
        mEmail: String,
        mTaxResidency: String,
        mJsonCountry: JSONObject
    ) {

        // Submits the FATCA form for "1". fatcaType is always "Y", and otherCountryReferences is
        // added only when mTaxResidency is "Y" (any case); otherwise both bodies carry the same
        // keys. On status 0 the result text becomes the message of the account confirmation
        // dialog.
        progressBar.show(this, "Saving your FATCA details...", R.drawable.ic_form_submit)

        val mJsonRequest = org.json.JSONObject()
        val mApiUrl = "https://$mDomainName${mSession!!.hostingPath}" + Config.POST_NSE_FATCA_API + "?selectedUser=${getSelectedUser()}"

        try {
            if (mTaxResidency.equals("Y", ignoreCase = true)) {
                mJsonRequest.put("nseid", mIinId)
                mJsonRequest.put("addrType", mAddressTye)
                mJsonRequest.put("placeBirth", mPlaceOfBirth)
                mJsonRequest.put("countryOfBirth", mCountryBirth)
                mJsonRequest.put("appIncomeCode", mIncomeCode)
                mJsonRequest.put("pep", mPoliticallyExposed)
                mJsonRequest.put("investorName", mInvestorName)
                mJsonRequest.put("pan", mPan)
                mJsonRequest.put("email", mEmail)
                mJsonRequest.put("dob", mDob)
                mJsonRequest.put("fatcaType", "Y")
                mJsonRequest.put("taxResidency", mTaxResidency)
                mJsonRequest.put("otherCountryReferences", mJsonCountry)
            } else {
                mJsonRequest.put("nseid", mIinId)
                mJsonRequest.put("addrType", mAddressTye)
                mJsonRequest.put("placeBirth", mPlaceOfBirth)
                mJsonRequest.put("countryOfBirth", mCountryBirth)
                mJsonRequest.put("appIncomeCode", mIncomeCode)
                mJsonRequest.put("pep", mPoliticallyExposed)
                mJsonRequest.put("investorName", mInvestorName)
                mJsonRequest.put("pan", mPan)
                mJsonRequest.put("email", mEmail)
                mJsonRequest.put("dob", mDob)
                mJsonRequest.put("fatcaType", "Y")
                mJsonRequest.put("taxResidency", mTaxResidency)
            }

            var mJsonObjectRequest: JsonObjectRequest =
                object : JsonObjectRequest(Request.Method.POST, mApiUrl,
                    mJsonRequest, Listener { response ->
                        progressBar.dialog.dismiss()
                        // Touch is restored as soon as any response arrives.
                        this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        try {
                            if (response.optInt("status") == 0) {
                                var jTransRequest = mJsonRequest.toString()
                                var jTransResponse = response.optString("result").toString()
                                val timeFromTimeStamp =
                                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                                var mParameter = Config.POST_NSE_FATCA_API

                                insertApiData(
                                    mApiUrl,
                                    jTransRequest,
                                    jTransResponse,
                                    "Onboarding Step 5",
                                    timeFromTimeStamp,
                                    mParameter
                                )
                                var mFatcaXmlCode = response.optString("result")
                                showAccountConfirmationDialog(mFatcaXmlCode, mBundle)
                            } else {
                                progressBar.dialog.dismiss()
                                // Failures here are anchored to the step 1 label instead of the
                                // app bar.
                                UtilityKotlin.onSnackFailure(findViewById<CustomTextViewBold>(R.id.tv_step_1), response.optString(
                                                "message"), this);
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        progressBar.dialog.dismiss()
                        try {
                            if (error.networkResponse != null && error.networkResponse.data != null) {
                                val mResponse = error.networkResponse.data
                                val jsonString = mResponse.toString(charset("UTF-8"))
                                val mError = VolleyError(jsonString)

                                if (mError.message != null) {
                                    UtilityKotlin.onSnackFailure(
                                        findViewById<AppBarLayout>(R.id.appbar),
                                        mJsonRequest.optString("error"),
                                        this
                                    )
                                }
                            } else if (error is NoConnectionError) {
                                UtilityKotlin.onSnackFailure(findViewById<AppBarLayout>(R.id.appbar), resources.getString(R.string.no_internet), this)
                            }

                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }) {

                    override fun getHeaders(): MutableMap<String, String> {
                        val params: MutableMap<String, String> = HashMap()
                        // authenticationCode!! requires a code in the session; otherwise
                        // getHeaders throws.
                        params["Authorization"] = mSession!!.authenticationCode!!
                        params["Content-Type"] = "application/json; charset=utf-8"
                        return params
                    }
                }

            // On a 401 answer the session is over, so the user is asked to log in again
            mJsonObjectRequest.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                this@OnBoardingActivity.getString(R.string.txt_session_expired),
                                this@OnBoardingActivity.getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(mJsonObjectRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Step 1: sends the details the user entered on the Create UCC screen to the server.
     * @param mStepNo
     * @param mDob
     * @param mMob
     * @param mInvestorName
     * @param mEmail
     * @param mPan
     */

    fun callCreateUccStepOneApi(
        mStepNo: Int,
        mDob: String,
        mInvestorName: String,
        mEmail: String,
        mPan: String,
        mMob: String,
        mKycStatus: String,
        mGender: String,
        mEmailRelation: String,
        mPhoneRelation: String
    ) {
        // Step one for "2": the flow matches the IIN step one, with the gender from the screen and
        // the relations sent as mobileDeclarationFlag and emailDeclarationFlag.
        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)

        // Only a broker login appends the selected-user JSON to the URL; other logins post to the
        // bare endpoint.
        val url: String = if (mSession?.loginType == "broker") {
            "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_CREATE_UCC_API}${getSelectedUser()}"
        } else
            "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_CREATE_UCC_API}"

        try {
            val jsonBody = JSONObject().apply {
                put("stepNo", mStepNo)
                put("taxStatusCode", "01")
                put("dob", mDob)
                put("investorName", mInvestorName)
                put("email", mEmail)
                put("gender", mGender)
                // Removes every "+91" in the number, e.g. "+911234567890" becomes "1234567890".
                put("mobile", mMob.replace("+91", ""))
                put("firstHolderPAN", mPan)
                put("isManageProfileSection", isManageProfileSection)
                put("mobileDeclarationFlag", mPhoneRelation)
                put("emailDeclarationFlag", mEmailRelation)
            }

            mSession?.personName = mInvestorName
            mKycStatusFromApi = mKycStatus

            // UccStepOneJsonRequest is subclassed with an empty body; the listeners passed to it
            // carry all the handling.
            val jsObjRequest = object : UccStepOneJsonRequest(
                url,
                jsonBody,
                this,
                Response.Listener { response ->

                    try {
                        progressBar.dialog.dismiss()
                        if (response.optInt("status") == 0) {
                            val result = response.optJSONObject("result")
                            insertApiData(
                                url,
                                jsonBody.toString(),
                                result.toString(),
                                "Onboarding Step 1",
                                TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()),
                                Config.BSE_CREATE_UCC_API
                            )

                            if (result != null) {
                                // The redirect address ends with the result's iinid.
                                val appid = result.optString("iinid")
                                val mRedirectUrl =
                                    "https://$mDomainName.portal.example/${Config.REDIRECT_URL}$appid"
                                // KYC status "0": continue straight to the next onboarding step.
                                if (mKycStatus.equals("0", ignoreCase = true)) {

                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)


                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    // For UCC the bundle's iinid key carries the uccid, so later
                                    // screens read the id from the same key for every
                                    // exchangeNseBseMfu value.
                                    mBundle.putString("iinid", result.optString("uccid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    // Worked example: result stepNo 2 gives index 1, the personal
                                    // info screen.
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed
                                    mSession?.let { initiateUiSetup(it.stepNo, mBundle) }

                                } else {
                                    // Otherwise the user is asked to complete KYC through the dialog.
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)

                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    mBundle.putString("iinid", result.optString("uccid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed

                                    callKYCDialog(
                                        mEmail,
                                        mMob,
                                        result.optString("appid"),
                                        mInvestorName,
                                        mRedirectUrl,
                                        mResultData,
                                        mBundle
                                    )
                                }
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    response.optString("message"),
                                    this
                                )
                                progressBar.dialog.dismiss()
                            }

                        } else {

                            progressBar.dialog.dismiss()
                            // Any non-zero status marks firstStepCompleted in the session; -1 gets
                            // a dialog, other values a snackbar.
                            mSession?.firstStepCompleted = true
                            if (response.optInt("status") == -1) {
                                showDialogMessage(
                                    "Message",
                                    response.optString("message"),
                                    "Ok",
                                    "Cancel"
                                )
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    response.optString("message"),
                                    this
                                )
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        progressBar.dialog.dismiss()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                        val body: String

                        val data = error.networkResponse.data
                        body = String(data, charset("UTF-8"))

                        val volleyError = VolleyError(body)

                        try {
                            if (volleyError.message != null) {
                                // The body is parsed as JSON and its error field shown; a non-JSON
                                // body throws JSONException, caught below, and no snackbar
                                // appears.
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    JSONObject(body).optString("error"),
                                    this
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }

                    } else if (error is NoConnectionError) {

                        UtilityKotlin.showSnack(this, getString(R.string.no_internet))
                    }

                }) {
            }
            // A 401 opens the session-expired dialog and retry() rethrows, giving a single
            // 50-second attempt.
            jsObjRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            })
            Volley.newRequestQueue(this).add(jsObjRequest)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sends the Video KYC request for the given application.
     */
    private fun callVideoKycBseApi(
        mEmail: String,
        mMob: String,
        mAppId: String,
        mUserName: String,
        mName: String,
        mUrl: String,
        mResultData: String
    ) {
        progressBar.show(
            this,
            "Proceeding to Video KYC...",
            R.drawable.ic_form_submit
        )
        // Video KYC request for "2", sent through VideoKycBseRequest with the phone stripped of
        // "+91"; both listeners delegate to onVideoKycBseResponse and onVideoKycBseError.
        val url: String = "https://$mDomainName${mSession!!.hostingPath}${Config.BSE_VIDEO_KYC_API}"
        try {
            val jsonBody = JSONObject().apply {
                put("email", mEmail)
                put("phone", mMob.replace("+91", ""))
                put("appid", mAppId)
                put("username", mUserName)
                put("name", mName)
                put("redirectUrl", mUrl)
            }
            val jsObjRequest = object : VideoKycBseRequest(
                url,
                jsonBody,
                this,
                Response.Listener { response ->
                    onVideoKycBseResponse(this, url, jsonBody, mResultData, mUrl, response)
                },
                Response.ErrorListener { error ->
                    onVideoKycBseError(this, jsonBody, error)
                }) {
            }
            // Same single-attempt policy with the session-expired dialog on a 401.
            jsObjRequest.setRetryPolicy(object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            })
            Volley.newRequestQueue(this).add(jsObjRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*   ************** VIDEO KYC API RESPONSE ************** */
    private fun onVideoKycBseResponse(
        activity: OnBoardingActivity,
        url: String,
        jsonObject: JSONObject,
        mResultData: String,
        mUrl: String,
        response: JSONObject
    ) {
        try {
            progressBar.dialog.dismiss()
            if (response.optInt("status") == 0) {
                // Closes the KYC dialog opened by callKYCDialog before leaving for KycActivity.
                dialog.dismiss()
                val req = jsonObject.toString()
                val res = response.optString("result").toString()
                val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BSE_VIDEO_KYC_API
                // Logged under the label Onboarding Step 1 with the BSE video KYC endpoint.
                insertApiData(
                    url, req, res, "Onboarding Step 1",
                    dateTime, endPoint
                )
                val mJSONObject = response.optString("result")
                // An empty result or the text "null" means no link, so the server message is shown
                // instead.
                if (!TextUtils.isEmpty(mJSONObject) && !mJSONObject.equals("null", true)) {
                    val intent = Intent(activity, KycActivity::class.java)
                    intent.putExtra("result", mResultData)
                    intent.putExtra("domain_name", mDomainName)
                    intent.putExtra("kyc_url", mJSONObject)
                    intent.putExtra("redirect_url", mUrl)
                    startActivity(intent)
                } else
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
            } else {
                progressBar.dialog.dismiss()
                UtilityKotlin.onSnackFailure(
                    findViewById(R.id.appbar),
                    response.optString("message"), this@OnBoardingActivity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onVideoKycBseError(
        activity: OnBoardingActivity,
        jsonObject: JSONObject,
        e: VolleyError
    ) {
        // Every failure dismisses the progress dialog and clears FLAG_NOT_TOUCHABLE so the screen
        // takes touches again. A NoConnectionError without a body also shows the no-internet
        // message.
        progressBar.dialog.dismiss()
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.dialog.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val error = VolleyError(String(e.networkResponse.data))
            try {
                if (error.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"), this@OnBoardingActivity
                    )
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }
        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(
                this@OnBoardingActivity,
                getString(R.string.no_internet)
            )
        }
    }

    /*   **************  CALL BSE CREATE UCC FOR STEP -2 ************** */
    fun callCreateUccStepTwoApi(
        mStepNo: Int,
        mUccId: String,
        mPin: String,
        mCity: String,
        mState: String,
        mStateCode: String,
        mAdd1: String,
        mAdd2: String,
        mOccupationCode: String
    ) {
        // Step two for "2": address, occupation and state code sent to the create UCC endpoint,
        // with holding fixed to SI and uccNumber sent empty.
        progressBar.show(
            this@OnBoardingActivity, "Saving your  details...", R.drawable.ic_form_submit
        )

        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            // An empty mUccId falls back to mIInid, read from the launch JSON in
            // getDataFromBundle.
            if (!TextUtils.isEmpty(mUccId)) {
                jsonObject.put("uccid", mUccId)
            } else {
                jsonObject.put("uccid", mIInid)
            }
            jsonObject.put("holdingCode", "SI")
            jsonObject.put("occupationCode", mOccupationCode)
            jsonObject.put("pincode", mPin)
            jsonObject.put("city", mCity)
            jsonObject.put("state", mState)
            jsonObject.put("stateCode", mStateCode)
            jsonObject.put("uccNumber", "")
            jsonObject.put("address1", mAdd1)
            jsonObject.put("address2", mAdd2)

            // This JsonObjectRequest constructor has no method argument; Volley picks POST because
            // the body is not null.
            val request = object : JsonObjectRequest(url, jsonObject, Response.Listener {
                onCreateUccStepTwoResponse(url, mPin, mCity, mState, mAdd1, mAdd2, jsonObject, it)
            }, Response.ErrorListener {
                onCreateUccStepTwoError(jsonObject, it)
            }) {
                // Only Content-Type is set here.
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    return params
                }
            }

            request.retryPolicy = object : RetryPolicy {

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // networkResponse is null on timeouts, so it is read with a safe call.
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            Volley.newRequestQueue(this).add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCreateUccStepTwoResponse(
        url: String,
        mPin: String,
        mCity: String,
        mState: String,
        mAdd1: String,
        mAdd2: String,
        jsonObject: JSONObject,
        response: JSONObject?
    ) {
        try {
            progressBar.dialog.dismiss()
            // A null response makes !! throw; the catch below only prints it.
            if (response!!.optInt("status") == 0) {
                val req = jsonObject.toString()
                val res = response.optString("result").toString()
                val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BSE_CREATE_UCC_API
                insertApiData(
                    url, req, res, "Onboarding Step 2",
                    dateTime, endPoint
                )
                val jData = response.optJSONObject("result")
                if (jData != null) {
                    // As in step one, the bundle's iinid carries the uccid.
                    mBundle.putString("iinid", jData.optString("uccid"))
                    mBundle.putString("appid", jData.optString("appid"))
                    mJSONObject.put("address1", mAdd1)
                    mJSONObject.put("address2", mAdd2)
                    mJSONObject.put("pincode", mPin)
                    mJSONObject.put("city", mCity)
                    mJSONObject.put("state", mState)
                    mBundle.putString("result", mJSONObject.toString())
                    // Worked example: result stepNo 3 becomes index 2, the nominee screen.
                    mStepNoToProceed = jData.optInt("stepNo")
                    mStepNoToProceed -= 1
                    if (mSession != null) {
                        mSession!!.stepNo = mStepNoToProceed
                    }
                    // isLead 0: the session lead becomes "0" and the confirmation dialog replaces
                    // the next screen; any other case loads the next screen.
                    if (jData.has("isLead") && jData.getInt("isLead") == 0) {
                        if (mSession != null) {
                            mSession!!.lead = jData.optInt("isLead").toString()
                        }
                        showAccountConfirmationDialog(response.optString("message"), mBundle)
                    } else {
                        if (mSession != null) {
                            initiateUiSetup(mSession!!.stepNo, mBundle)
                        }
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
                    progressBar.dialog.dismiss()
                }
            } else {
                progressBar.dialog.dismiss()
                if (response.optInt("status") == -1) {
                    showDialogMessage(
                        "Message",
                        response.optString("message"),
                        "Ok",
                        "Cancel"
                    )
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCreateUccStepTwoError(
        jsonObject: JSONObject,
        e: VolleyError
    ) {
        // Same as the video KYC error handler: every failure restores touch and dismisses
        // progress, and a connection failure shows the no-internet snackbar.
        progressBar.dialog.dismiss()
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        if (e.networkResponse != null && e.networkResponse.data != null) {
            progressBar.dialog.dismiss()
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            val error = VolleyError(String(e.networkResponse.data))
            try {
                if (error.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        jsonObject.optString("error"), this@OnBoardingActivity
                    )
                }
            } catch (jsonException: JSONException) {
                jsonException.printStackTrace()
            }

        } else if (e is NoConnectionError) {
            UtilityKotlin.showSnack(
                this@OnBoardingActivity,
                getString(R.string.no_internet)
            )
        }
    }

    /*   ************** CALL BSE CREATE UCC FOR STEP -3 ************** */

    fun callCreateUccStepThreeApi(mStepNo: Int, mUccId: String, mNomineeJson: JSONObject) {

        // Step three for "2". The caller's nominee JSON is the request body itself: stepNo and
        // uccid are written into it, so the caller's object keeps those keys afterwards.
        progressBar.show(
            this@OnBoardingActivity, "Saving your nominee details...", R.drawable.ic_form_submit
        )
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()

        try {
            mNomineeJson.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                mNomineeJson.put("uccid", mUccId)
            } else {
                mNomineeJson.put("uccid", mIInid)
            }
            val request = object : JsonObjectRequest(url, mNomineeJson, Response.Listener {
                onCreateUccStepThreeResponse(url, mNomineeJson, it)
            }, Response.ErrorListener {
                onCreateUccStepThreeError(it)
            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    return params
                }
            }

            // Single 50-second attempt; a 401 also opens the session-expired dialog.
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
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }
            }
            Volley.newRequestQueue(this).add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onCreateUccStepThreeResponse(
        url: String,
        mNomineeJson: JSONObject,
        response: JSONObject?
    ) {
        try {
            // Unlike the IIN nominee step, no nominee fields go into the profile JSON; only the
            // ids and the step change.
            progressBar.dialog.dismiss()
            if (response!!.optInt("status") == 0) {

                val jData = response.optJSONObject("result")
                val req = mNomineeJson.toString()
                val res = response.optString("result").toString()
                val dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                val endPoint = Config.BSE_CREATE_UCC_API
                insertApiData(
                    url, req, res, "Onboarding Step 3",
                    dateTime, endPoint
                )
                if (jData != null) {
                    mBundle.putString("iinid", jData.optString("uccid"))
                    mBundle.putString("appid", jData.optString("appid"))
                    mBundle.putString("result", mJSONObject.toString())
                    // Worked example: result stepNo 4 becomes index 3, the bank details screen.
                    mStepNoToProceed = jData.optInt("stepNo")
                    mStepNoToProceed -= 1
                    if (mSession != null) {
                        mSession!!.stepNo = mStepNoToProceed
                    }
                    if (mSession != null) {
                        initiateUiSetup(mSession!!.stepNo, mBundle)
                    }
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById(R.id.appbar),
                        response.optString("message"), this@OnBoardingActivity
                    )
                    progressBar.dialog.dismiss()
                }
            } else {
                progressBar.dialog.dismiss()
                UtilityKotlin.onSnackFailure(
                    findViewById(R.id.appbar),
                    response.optString("message"), this@OnBoardingActivity
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callCreateUccStepFourApi(mStepNo: Int, mUccId: String, mBankJson: JSONObject) {
        // Step four for "2": bank details under banks. On success the bank1 fields are copied into
        // the profile JSON and the flow either shows the step four dialog, when the result has a
        // non-empty popupMessage, or goes straight to the FATCA screen.
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val url = "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_CREATE_UCC_API + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                jsonObject.put("uccid", mUccId)
            } else {
                jsonObject.put("uccid", mIInid)
            }
            jsonObject.put("banks", mBankJson)
            val responseListener =
                Response.Listener<JSONObject> { response ->
                    try {
                        if (response.optInt("status") == 0) {
                            progressBar.dialog.dismiss()
                            val mResultJson = response.optJSONObject("result")
                            val mRequest = jsonObject.toString()
                            val mResponse = response.optString("result").toString()
                            val mTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                            val mEndPoint = Config.BSE_CREATE_UCC_API

                            insertApiData(url, mRequest, mResponse, "Onboarding Step 4", mTimeStamp, mEndPoint)

                            if (mResultJson != null) {
                                mJSONObject.put(
                                    "ifscCode1",
                                    mBankJson.getJSONObject("bank1").optString("neftOrIfscCode")
                                )
                                mJSONObject.put(
                                    "accountNo1",
                                    mBankJson.getJSONObject("bank1").optString("accountNo")
                                )
                                mJSONObject.put(
                                    "bankName1",
                                    mBankJson.getJSONObject("bank1").optString("bankName")
                                )
                                mJSONObject.put(
                                    "branchName1",
                                    mBankJson.getJSONObject("bank1").optString("branchName")
                                )
                                mJSONObject.put(
                                    "bankAddr1",
                                    mBankJson.getJSONObject("bank1").optString("bankAddr")
                                )
                                // investorName in the profile JSON is overwritten with bank1's
                                // bankHolderName.
                                mJSONObject.put(
                                    "investorName",
                                    mBankJson.getJSONObject("bank1").optString("bankHolderName")
                                )
                                mJSONObject.put(
                                    "bankHolderName1",
                                    mBankJson.getJSONObject("bank1").optString("bankHolderName1")
                                )
                                mJSONObject.put(
                                    "bankHolderName2",
                                    mBankJson.getJSONObject("bank1").optString("bankHolderName2")
                                )

                                mBundle.putString("result", mJSONObject.toString())

                                // An isLead of 0 is recorded, but here the flow continues rather
                                // than showing the confirmation dialog.
                                if (mResultJson.has("isLead") && mResultJson.getInt("isLead") == 0) {
                                    mSession?.lead = mResultJson.optInt("isLead").toString()
                                }
                                // The bundle's iinid now takes the result's bseid.
                                mBundle.putString("iinid", mResultJson.optString("bseid").toString())
                                mBundle.putString("appid", mResultJson.optString("appid").toString())

                                if (mResultJson.has("popupMessage")) {
                                    val mPopUpMsg = mResultJson.optString("popupMessage")
                                    if (mPopUpMsg.isNotEmpty()) {
                                        val mMessage = mResultJson.optString("popupMessage")
                                        showStepFourDialog(mMessage, mResultJson)
                                    } else {
                                        // Worked example: 5 - 1 = 4, Step5FatcaFragment; the
                                        // server's stepNo is not used on this path.
                                        mStepNoToProceed = 5
                                        mStepNoToProceed -= 1
                                        mSession?.stepNo = mStepNoToProceed
                                        if (mSession != null) {
                                            initiateUiSetup(mSession!!.stepNo, mBundle)
                                        }
                                    }
                                } else {
                                    mStepNoToProceed = 5
                                    mStepNoToProceed -= 1
                                    mSession?.stepNo = mStepNoToProceed
                                    if (mSession != null) {
                                        initiateUiSetup(mSession!!.stepNo, mBundle)
                                    }
                                }
                            } else {
                                val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                                val message = response.optString("message")
                                UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            // A non-zero status shows the response's error field rather than
                            // message.
                            val message = response.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            val errorListener = Response.ErrorListener { volleyError ->
                progressBar.dialog.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    this@OnBoardingActivity.window.clearFlags(
                        WindowManager.LayoutParams
                            .FLAG_NOT_TOUCHABLE
                    )
                    val str = volleyError.networkResponse.data
                    val error = VolleyError(String(str!!))
                    try {
                        if (error.message != null) {
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = jsonObject.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val message = this@OnBoardingActivity.getString(R.string.no_internet)
                    UtilityKotlin.showSnack(this@OnBoardingActivity, message)
                }
            }
            // UccStepFourJsonRequest takes the listeners built above.
            val jsonObjReq = UccStepFourJsonRequest(
                url, jsonObject, this, responseListener,
                errorListener
            )
            jsonObjReq.setRetryPolicy(object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            })
            Volley.newRequestQueue(this).add(jsonObjReq)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    fun callSubmitBseApi(
        mBseId: String,
        mAddressTye: String,
        mPlaceOfBirth: String,
        mCountryBirth: String,
        mIncomeCode: String,
        mPoliticallyExposed: String,
        mInvestorName: String,
        mPan: String,
        mWs: String,
        mTaxResidency: String,
        mOcc: String,
        mJsonCountry: JSONObject
    ) {
        // Submits the FATCA form for "2". otherCountryReferences is added only for tax residency
        // "Y"; taxStatusCode comes from the profile JSON when present, else "01".
        progressBar.show(this, "Saving your FATCA details...", R.drawable.ic_form_submit)
        val url =
            "https://" + mDomainName + mSession!!.hostingPath + Config.BSE_UPLOAD_FATCA_API + "?selectedUser=" + getSelectedUser()
        try {
            val jsonObject = JSONObject()
            // Removes all spaces from the place of birth, e.g. "New Delhi" becomes "NewDelhi";
            // trim then strips any other leading or trailing whitespace.
            val mPlace = mPlaceOfBirth.replace(" ", "").trim()
            if (mTaxResidency.equals("Y", ignoreCase = true)) {
                jsonObject.put("bseid", mBseId)
                jsonObject.put("addressType", mAddressTye)
                jsonObject.put("placeOfBirth", mPlace)
                jsonObject.put("countryOfBirth", mCountryBirth)
                jsonObject.put("incomeSlab", mIncomeCode)
                jsonObject.put("politicallyExposed", mPoliticallyExposed)
                jsonObject.put("name", mInvestorName)
                jsonObject.put("pan", mPan)
                jsonObject.put("occupationCode", mOcc)
                jsonObject.put("wealthSource", mWs)
                jsonObject.put("otherCountryReferences", mJsonCountry)
                if (mJSONObject.has("taxStatusCode")) {
                    jsonObject.put("taxStatusCode", mJSONObject.optString("taxStatusCode"))
                } else {
                    jsonObject.put("taxStatusCode", "01")
                }
            } else {
                jsonObject.put("bseid", mBseId)
                jsonObject.put("addressType", mAddressTye)
                jsonObject.put("placeOfBirth", mPlace)
                jsonObject.put("countryOfBirth", mCountryBirth)
                jsonObject.put("incomeSlab", mIncomeCode)
                jsonObject.put("politicallyExposed", mPoliticallyExposed)
                jsonObject.put("name", mInvestorName)
                jsonObject.put("pan", mPan)
                jsonObject.put("occupationCode", mOcc)
                jsonObject.put("wealthSource", mWs)
                if (mJSONObject.has("taxStatusCode")) {
                    jsonObject.put("taxStatusCode", mJSONObject.optString("taxStatusCode"))
                } else {
                    jsonObject.put("taxStatusCode", "01")
                }
            }

            val responseListener =
                Response.Listener<JSONObject> { response ->
                    try {
                        if (response.optInt("status") == 0) {
                            progressBar.dialog.dismiss()
                            if (response.optJSONObject("result") != null) {
                                val mCaption = response.optString("caption")
                                // The caption is shown as a success snackbar and reused as the
                                // confirmation dialog's message.
                                UtilityKotlin.onSnackSuccess(findViewById<AppBarLayout>(R.id.appbar), mCaption, this)

                                val mRequest = jsonObject.toString()
                                val mResponse = response.optString("result").toString()
                                val mTimeStamp = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                                val mEndPoint = Config.BSE_UPLOAD_FATCA_API

                                insertApiData(url, mRequest, mResponse, "FATCA Details", mTimeStamp, mEndPoint)

                                // The session step is set to 6 as is, without the minus one used
                                // by the step handlers.
                                mStepNoToProceed = 6
                                if (mStepNoToProceed - 1 == mStepNoToProceed - 1) {
                                    mSession?.stepNo = mStepNoToProceed
                                    if (mSession != null) {
                                        showAccountConfirmationDialog(mCaption, mBundle)
                                    }
                                }
                            } else {
                                val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                                val message = response.optString("message")
                                UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = response.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            val errorListener = Response.ErrorListener { volleyError ->
                progressBar.dialog.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    this@OnBoardingActivity.window.clearFlags(
                        WindowManager.LayoutParams
                            .FLAG_NOT_TOUCHABLE
                    )
                    val str = volleyError.networkResponse.data
                    val error = VolleyError(String(str!!))
                    try {
                        if (error.message != null) {
                            val coordinatorLayout = findViewById<AppBarLayout>(R.id.appbar)
                            val message = jsonObject.optString("error")
                            UtilityKotlin.onSnackFailure(coordinatorLayout, message, this)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (volleyError is NoConnectionError) {
                    val message = this@OnBoardingActivity.getString(R.string.no_internet)
                    UtilityKotlin.showSnack(this@OnBoardingActivity, message)
                }
            }
            val jsonObjReq =
                SubmitBseRequest(url, jsonObject, this, responseListener, errorListener)
            jsonObjReq.setRetryPolicy(object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@OnBoardingActivity,
                                getString(R.string.txt_session_expired),
                                getString(R.string.txt_please_login_again_for_continue),
                                "sessionExpired"
                            )
                        }
                    }
                    throw error
                }

                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }
            })
            Volley.newRequestQueue(this).add(jsonObjReq)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
    }

    private fun onSubmitBseApiResponse(url: String, bseCreateUccFinalRequest: JSONObject, mBseId: String, responseObject: JSONObject) {

        // Handles a final BSE submit result. On status 0 it logs the call, stores mBseId as both
        // nseid and bseid in the profile JSON, and opens DocSubmitActivity with the domain, appid,
        // signature file name, profile JSON, stepNo 5 and fromNavigationPoint profile.
        progressBar.dialog.dismiss()
        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        try {
            if (responseObject.optInt("status") == 0) {
                val request = bseCreateUccFinalRequest.toString()
                val response = responseObject.optString("result").toString()
                val currentTime: String =
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                insertApiData(
                    url,
                    request,
                    response,
                    "Onboarding Step 5",
                    currentTime,
                    Config.BSE_CREATE_UCC_API
                )
                mJSONObject.put("nseid", mBseId)
                mJSONObject.put("bseid", mBseId)
                if (mSession?.hasSignatureScreen == true) {
                    val intent = Intent(
                        this,
                        DocSubmitActivity::class.java
                    )
                    intent.putExtra("domain_name", mDomainName)
                    // appid prefers the profile JSON and falls back to the bundle; when neither
                    // has it, no appid extra is added.
                    if (mJSONObject.has("appid")) {
                        intent.putExtra("appid", mJSONObject.optString("appid"))
                    } else if (mBundle.containsKey("appid")) {
                        intent.putExtra("appid", mBundle?.getString("appid").toString())
                    }
                    intent.putExtra("signFile", mSession?.signFileName)
                    intent.putExtra("result", mJSONObject.toString())
                    intent.putExtra("stepNo", 5)
                    intent.putExtra("fromNavigationPoint", "profile")
                    startActivity(intent)
                } else {
                    val intent = Intent(
                        this,
                        DocSubmitActivity::class.java
                    )
                    intent.putExtra("domain_name", mDomainName)
                    if (mJSONObject.has("appid")) {
                        intent.putExtra("appid", mJSONObject.optString("appid"))
                    } else if (mBundle.containsKey("appid")) {
                        intent.putExtra("appid", mBundle?.getString("appid").toString())
                    }
                    intent.putExtra("signFile", mSession?.signFileName)
                    intent.putExtra("result", mJSONObject.toString())
                    intent.putExtra("stepNo", 5)
                    intent.putExtra("fromNavigationPoint", "profile")
                    startActivity(intent)
                }
            } else {
                progressBar.dialog.dismiss()
                // With both message and error present, the snackbar shows the message upper-cased,
                // a blank line, then the error passed through Utils.setFirstLetterCapital; e.g. a
                // message "failed" becomes "FAILED".
                if (responseObject.has("message") && responseObject.has("error")) {
                    val messageTitle: String = responseObject.optString("message").toString().toUpperCase()
                    val messageSub = messageTitle + "\n\n" + Utils.setFirstLetterCapital(responseObject.optString("error"))
                    UtilityKotlin.onSnackFailure(findViewById<CustomTextViewBold>(R.id.tv_step_1), messageSub, this)
                } else {
                    UtilityKotlin.onSnackFailure(
                        findViewById<CustomTextViewBold>(R.id.tv_step_1),
                        responseObject.optString("message"),
                        this
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onSubmitBseApiError(jsonObject: JSONObject, error: VolleyError) {
        // Only a failure with a response body dismisses the progress dialog and restores touch; a
        // NoConnectionError only shows the no-internet snackbar.
        if (error.networkResponse != null && error.networkResponse!!.data != null) {
            progressBar.dialog.dismiss()
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            val volleyError = VolleyError(String(error.networkResponse.data))
            try {
                if (volleyError.message != null) {
                    UtilityKotlin.onSnackFailure(
                        findViewById<AppBarLayout>(R.id.appbar),
                        jsonObject.optString("error"),
                        this
                    )
                }
            } catch (e1: JSONException) {
                e1.printStackTrace()
            }
        } else if (error is NoConnectionError) {
            UtilityKotlin.showSnack(this, getString(R.string.no_internet))
        }
    }

    fun callCreateCanStepOneApi(mStepNo: Int, mDob: String, mInvestorName: String, mEmail: String, mPan: String, mMob: String, mKycStatus: String, mEmailRelation: String, mPhoneRelation: String) {
        // Step one for "3": sends the first screen's details to the create CAN endpoint with
        // taxStatusCode "RI" and no selected-user suffix. The response handling matches the UCC
        // step one, and the redirect URL is also put into the bundle as mRedirectUrl.
        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)
        val url =
            "https://$mDomainName${mSession!!.hostingPath}" + Config.MFU_CREATE_CAN_API
        try {
            val reqObject = JSONObject()
            reqObject.put("stepNo", mStepNo)
            reqObject.put("taxStatusCode", "RI")
            reqObject.put("dob", mDob)
            reqObject.put("investorName", mInvestorName)
            reqObject.put("email", mEmail)
            reqObject.put("mobileNo", mMob.replace("+91",""))
            reqObject.put("firstHolderPAN", mPan)
            reqObject.put("mobileRelation", mPhoneRelation)
            reqObject.put("emailRelation", mEmailRelation)
            mKycStatusFromApi = mKycStatus
            val request = CanStepOneJsonRequest(
                url,
                reqObject,
                this,
                { responseObject ->
                    try {
                        progressBar.dialog.dismiss()
                        if (responseObject.optInt("status") == 0) {
                            val result = responseObject.optJSONObject("result")
                            if (result != null) {
                                val mCAN = result.optString("canid")
                                // Redirect address built from the domain, a fixed host,
                                // Config.REDIRECT_URL and the new canid.
                                val mRedirectUrl = "https://${mDomainName}.advisorhub.example/"+ Config.REDIRECT_URL +"$mCAN"

                                if (mKycStatus.equals("0", ignoreCase = true)) {
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)
                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    mBundle?.putString("mRedirectUrl", mRedirectUrl)
                                    // The bundle's iinid key carries the canid.
                                    mBundle.putString("iinid", result.optString("canid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    // Worked example: result stepNo 2 gives index 1, the personal
                                    // info screen.
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed
                                    mSession?.let { initiateUiSetup(it.stepNo, mBundle!!) }
                                } else {
                                    mJSONObject.put("investorName", mInvestorName)
                                    mJSONObject.put("email", mEmail)
                                    mJSONObject.put("mobileNo", mMob)
                                    mJSONObject.put("firstHolderPAN", mPan)
                                    mJSONObject.put("dob", mDob)
                                    mBundle.putString("result", mJSONObject.toString())
                                    mBundle?.putString("mRedirectUrl", mRedirectUrl)
                                    mBundle.putString("mKycStatus", mKycStatus)
                                    mBundle.putString("iinid", result.optString("canid"))
                                    mBundle.putString("appid", result.optString("appid"))
                                    mStepNoToProceed = result.optInt("stepNo") - 1
                                    mSession?.stepNo = mStepNoToProceed
                                    callKYCDialog(
                                        mEmail,
                                        mMob,
                                        result.optString("appid"),
                                        mInvestorName,
                                        mRedirectUrl,
                                        mResultData,
                                        mBundle!!
                                    )
                                }
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    responseObject.optString("message"),
                                    this
                                )
                                progressBar.dialog.dismiss()
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            mSession?.firstStepCompleted = true
                            if (responseObject.optInt("status") == -1) {
                                showDialogMessage("Message",responseObject.optString("message"), "Ok", "Cancel")
                            } else {
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    responseObject.optString("message"),
                                    this
                                )
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                },
                { error ->
                    if (error.networkResponse != null && error.networkResponse!!.data != null) {
                        progressBar.dialog.dismiss()
                        window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        val volleyError = VolleyError(String(error.networkResponse.data))
                        try {
                            if (volleyError.message != null) {  // Display the error from the server
                                UtilityKotlin.onSnackFailure(
                                    findViewById<AppBarLayout>(R.id.appbar),
                                    JSONObject(volleyError.message.toString()).optString("error"),
                                    this
                                )
                            }
                        } catch (e1: JSONException) {
                            e1.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<FloatingActionButton>(R.id.fab),
                            getString(R.string.txt_no_internet_connection),
                            this
                        )
                    }
                })

            request.retryPolicy = CanStepOneRetryPolicy()

            val queue = Volley.newRequestQueue(this)
            queue.add(request)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callCreateCanStepTwoApi(
            mStepNo: Int, mUccId: String, mJh1PanNo: String,
            mHoldingCode: String, mJh1Kyc: String, mJh1Dob: String,
            mJh2Name: String, mJh2Kyc: String, MJh2Dob: String,
            mJh1Name: String,
            mJh2PanNo: String
    ) {

        // Step two for "3": holding code and up to two joint holders, with the canid from the
        // argument or mIInid.
        progressBar.show(this, "Saving your  details...", R.drawable.ic_form_submit)
        val url = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_CREATE_CAN_API}"

        try {
            val jsonBody = JSONObject()
            jsonBody.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                jsonBody.put("canid", mUccId)
            } else {
                jsonBody.put("canid", mIInid)
            }
            jsonBody.put("holdingCode", mHoldingCode)

            // Joint holder fields depend on which PANs were entered: only JH1's PAN sends JH1's
            // four fields, both PANs send JH1 and JH2, and an empty JH1 PAN sends neither, even
            // when JH2's PAN is set.
            if (mJh2PanNo.isEmpty() && mJh1PanNo.isNotEmpty()) {
                jsonBody.put("JH1Name", mJh1Name)
                jsonBody.put("JH1PANNo", mJh1PanNo)
                jsonBody.put("JH1KYC", mJh1Kyc)
                jsonBody.put("JH1Dob", mJh1Dob)

            } else if (mJh1PanNo.isNotEmpty() && mJh2PanNo.isNotEmpty()) {
                jsonBody.put("JH1Name", mJh1Name)
                jsonBody.put("JH1PANNo", mJh1PanNo)
                jsonBody.put("JH1KYC", mJh1Kyc)
                jsonBody.put("JH1Dob", mJh1Dob)

                jsonBody.put("JH2Name", mJh2Name)
                jsonBody.put("JH2PANNo", mJh2PanNo)
                jsonBody.put("JH2KYC", mJh2Kyc)
                jsonBody.put("JH2Dob", MJh2Dob)
            }

            val delveryRequest = object : JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonBody,
                    Response.Listener { response ->
                        try {
                            progressBar.dialog.dismiss()
                            if (response.optInt("status") == 0) {
                                val mResultJsonobject = response.optJSONObject("result")
                                if (mResultJsonobject != null) {
                                    mBundle.putString("iinid", mResultJsonobject.optString("canid"))

                                    if (mResultJsonobject.has("appid")) {
                                        mBundle.putString("appid", mResultJsonobject.optString("appid"))
                                    }


                                    // The profile JSON goes on unchanged; this step adds nothing
                                    // to it.
                                    mBundle.putString("result", mJSONObject.toString())
                                    // Worked example: result stepNo 3 gives index 2, the nominee
                                    // screen.
                                    mStepNoToProceed = (mResultJsonobject.optInt("stepNo") - 1)
                                    mSession?.stepNo = mStepNoToProceed

                                    // isLead 0 stores lead "0" and shows the confirmation dialog
                                    // instead of the next screen.
                                    if (mResultJsonobject.has("isLead") && mResultJsonobject.getInt("isLead") == 0) {
                                        mSession?.lead = mResultJsonobject.optInt("isLead").toString()
                                        showAccountConfirmationDialog(response.optString("message"), mBundle)
                                    } else {
                                        mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                                    }

                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                                    progressBar.dialog.dismiss()
                                }

                            } else {
                                progressBar.dialog.dismiss()
                                if (response.optInt("status") == -1) {
                                    showDialogMessage("Message", response.optString("message"), "Ok", "Cancel")
                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        progressBar.dialog.dismiss()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // A body, when present, is parsed as JSON and its error field shown; with
                        // no response at all, only a NoConnectionError produces a message.
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                progressBar.dialog.dismiss()
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                val volleyError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                                try {
                                    if (volleyError.message != null) {
                                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(volleyError.message.toString()).optString("error"), this@OnBoardingActivity)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else if (error is NoConnectionError) {
                            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                        }
                    }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            // A 40-second timeout, a retry count of 0 and a retry() that rethrows: one attempt
            // only, and no session-expired dialog on this call.
            val socketTimeout = 40000
            delveryRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = socketTimeout

                override fun getCurrentRetryCount(): Int = 0

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            Volley.newRequestQueue(this@OnBoardingActivity).add(delveryRequest)
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    fun callCreateCanStepThreeApi(
            mStepNo: Int, mUccId: String,
            mNomineeJson: JSONArray
    ) {

        // Step three for "3": the nominee array is sent under nominees together with the canid.
        progressBar.show(this, "Saving your nominee details...", R.drawable.ic_form_submit)
        val url = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_CREATE_CAN_API}"

        try {
            val jsonBody = JSONObject()
            jsonBody.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                jsonBody.put("canid", mUccId)
            } else {
                jsonBody.put("canid", mIInid)
            }
            jsonBody.put("nominees", mNomineeJson)


            val delveryRequest = object : JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonBody,
                    Response.Listener { response ->
                        try {

                            progressBar.dialog.dismiss()
                            if (response.optInt("status") == 0) {
                                val mResultJsonobject = response.optJSONObject("result")
                                if (mResultJsonobject != null) {
                                    mBundle.putString("iinid", mResultJsonobject.optString("canid"))
                                    mBundle.putString("result", mJSONObject.toString())
                                    mStepNoToProceed = mResultJsonobject.optInt(
                                            "stepNo"
                                    )
                                    // Worked example: result stepNo 4 becomes index 3, the bank
                                    // details screen.
                                    mStepNoToProceed--
                                    mSession?.stepNo = mStepNoToProceed
                                    mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                                    progressBar.dialog.dismiss()
                                }

                            } else {
                                progressBar.dialog.dismiss()
                                UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        progressBar.dialog.dismiss()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                progressBar.dialog.dismiss()
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                val volleyError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                                try {
                                    if (volleyError.message != null) {
                                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(volleyError.message.toString()).optString("error"), this@OnBoardingActivity)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else if (error is NoConnectionError) {
                            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                        }
                    }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            // Same single 40-second attempt as step two.
            val socketTimeout = 40000
            delveryRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = socketTimeout

                override fun getCurrentRetryCount(): Int = 0

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            Volley.newRequestQueue(this@OnBoardingActivity).add(delveryRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun callVideoKycMfuApi(mEmail: String, mMob: String, mAppId: String, mUserName: String, mName: String, mUrl: String, mResultData: String) {

        // Video KYC request for any exchangeNseBseMfu value other than "1" and "2". Unlike the
        // other two video KYC calls it writes no log entry and opens VideoKycActivity instead of
        // KycActivity.
        progressBar.show(this, "Proceeding to Video KYC...", R.drawable.ic_form_submit)
        val url = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_VIDEO_KYC_API}"
        try {
            val jsonBody = JSONObject()
            jsonBody.put("email", mEmail)

            jsonBody.put("phone", mMob.replace("+91", ""))
            jsonBody.put("appid", mAppId)
            jsonBody.put("username", mUserName)
            jsonBody.put("name", mName)
            jsonBody.put("redirectUrl", mUrl)

            val videoKycRequest = object : JsonObjectRequest(
                    Request.Method.POST,
                    url, jsonBody,
                    Response.Listener { response ->
                        try {

                            progressBar.dialog.dismiss()
                            if (response.optInt("status") == 0) {
                                // Closes the KYC dialog opened by callKYCDialog.
                                dialog.dismiss()
                                val mVideoKYCUrl = response.optString("result")
                                if (!TextUtils.isEmpty(mVideoKYCUrl) && !mVideoKYCUrl.equals("null", ignoreCase = true)) {
                                    val intent = Intent(this@OnBoardingActivity, VideoKycActivity::class.java)
                                    intent.putExtra("result", mResultData)
                                    intent.putExtra("domain_name", mDomainName)
                                    intent.putExtra("kyc_url", mVideoKYCUrl)
                                    intent.putExtra("redirect_url", mUrl)
                                    startActivity(intent)
                                } else {
                                    UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)

                                }

                            } else {
                                progressBar.dialog.dismiss()
                                UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    Response.ErrorListener { error ->
                        progressBar.dialog.dismiss()
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        if (error.networkResponse != null) {
                            if (error.networkResponse.data != null) {
                                progressBar.dialog.dismiss()
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                val volleyError = VolleyError(String(error.networkResponse.data, Charsets.UTF_8))
                                try {
                                    if (volleyError.message != null) {
                                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(volleyError.message.toString()).optString("error"), this@OnBoardingActivity)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        } else if (error is NoConnectionError) {
                            UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                        }
                    }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            // One 50-second attempt; retry() rethrows.
            val socketTimeout = 50000
            videoKycRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = socketTimeout

                override fun getCurrentRetryCount(): Int = 0

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            Volley.newRequestQueue(this@OnBoardingActivity).add(videoKycRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callCreateCanStepFourApi(mStepNo: Int, mUccId: String, mBankJson: JSONArray) {
        // Step four for "3": the bank array is sent under banks; on success the canid is stored
        // and the FATCA screen loads whatever step number was sent or returned.
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)
        val mURL: String = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_CREATE_CAN_API
        try {
            val mRequest = JSONObject()
            mRequest.put("stepNo", mStepNo)
            if (!TextUtils.isEmpty(mUccId)) {
                mRequest.put("canid", mUccId)
            } else {
                mRequest.put("canid", mIInid)
            }
            mRequest.put("banks", mBankJson)
            val mJsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, mURL, mRequest, Listener { response ->
                try {
                    if (response.optInt("status") == 0) {
                        progressBar.dialog.dismiss()
                        val mResult = response.optJSONObject("result")
                        if (mResult != null) {
                            mBundle.putString("result", mJSONObject.toString())
                            mBundle.putString("iinid", mResult.optString("canid"))
                            // Both branches give 5, so after the minus one the session stores 4
                            // and Step5FatcaFragment loads.
                            mStepNoToProceed = when (mStepNo) {
                                4 -> 5
                                else -> 5
                            }
                            mStepNoToProceed -= 1
                            if (mSession != null) {
                                mSession?.stepNo = mStepNoToProceed
                            }
                            if (mSession != null) {
                                initiateUiSetup(mSession?.stepNo!!, mBundle)
                            }
                        } else {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message")!!, this@OnBoardingActivity)
                        }

                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@OnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ErrorListener { error ->
                progressBar.dialog.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    // Allow touch input on the window again
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val jsonError = String(error.networkResponse.data)
                    val mError = VolleyError(jsonError)
                    try {
                        if (mError.message != null) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), mRequest.optString("error"), this@OnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    // When there is no connection, the snackbar is anchored to the fab view.
                    UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                }
            }) {
                // Only the content type is overridden; no extra headers are sent.
                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            // Volley reads getCurrentTimeout as milliseconds, so each attempt may wait up to 50
            // seconds; retry() rethrows, so the request is treated as failed after one attempt
            // and the error listener runs.
            mJsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(mJsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callSubmitCanApi(mStepNo: Int, mBseId: String, mFatcaJson: JSONArray) {
        // Submits the FATCA array for "3". On status 0 with a result, can, mfuid and an appid go
        // into the bundle; the confirmation dialog with the MFUResponse text appears only when
        // isLead is 0, and no screen change happens otherwise.
        progressBar.show(this, "Saving your FATCA details...", R.drawable.ic_form_submit)
        val mURL: String = "https://" + mDomainName + mSession!!.hostingPath + Config.MFU_CREATE_CAN_API
        try {
            val mRequest = JSONObject()
            mRequest.put("stepNo", mStepNo)
            mRequest.put("canid", mBseId)
            mRequest.put("fatcaArray", mFatcaJson)
            val mJsonObjectRequest: JsonObjectRequest = object : JsonObjectRequest(Request.Method.POST, mURL, mRequest, Listener { response ->
                progressBar.dialog.dismiss()
                // Allow touch input on the window again
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                try {
                    if (response.optInt("status") == 0) {
                        val mResult = response.optJSONObject("result")
                        if (mResult != null) {
                            mBundle.putString("can", mResult.optString("can"))
                            mBundle.putString("mfuid", mResult.optString("mfuid"))
                            // appid comes from the result, else from the profile JSON, else from
                            // what the bundle already holds.
                            if (mResult.has("appid")) {
                                mBundle.putString("appid", mResult.optString("appid"))
                            } else if (mJSONObject.has("appid")) {
                                mBundle.putString("appid", mJSONObject.optString("appid"))
                            } else if (mBundle.containsKey("appid")) {
                                mBundle.putString("appid", mBundle?.getString("appid").toString())
                            }

                            if (mResult.has("isLead") && mResult.getInt("isLead") == 0) {
                                if (mSession != null) {
                                    mSession?.setLead(mResult.optInt("isLead").toString())
                                }
                                showAccountConfirmationDialog(mResult.optString("MFUResponse")!!, mBundle)
                            }
                        }
                    } else {
                        progressBar.dialog.dismiss()
                        // Failure text comes from the error field and is anchored to the step 1
                        // label.
                        UtilityKotlin.onSnackFailure(findViewById(R.id.tv_step_1), response.optString("error"), this@OnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ErrorListener { error ->
                progressBar.dialog.dismiss()
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val jsonError = String(error.networkResponse.data)
                    val mError = VolleyError(jsonError)
                    try {
                        if (mError.message != null) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), mRequest.optString("error"), this@OnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else if (error is NoConnectionError) {
                    UtilityKotlin.onSnackFailureWithoutAction(findViewById(R.id.fab), getString(R.string.txt_no_internet_connection), this@OnBoardingActivity)
                }
            }) {
                override fun getBodyContentType(): String {
                    return "application/json"
                }
            }
            // Same policy as the bank-details request: a 50-second timeout per attempt and a
            // retry() that rethrows.
            mJsonObjectRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            val requestQueue = Volley.newRequestQueue(this)
            requestQueue.add(mJsonObjectRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDialogMessage(mMessage: String, mBundle: Bundle?){
        val alertDialogBuilder = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alertDialogBuilder.setMessage(mMessage)
        // Both buttons only close the dialog
        alertDialogBuilder.setPositiveButton("Proceed Anyway") { _, _ ->
        }
        alertDialogBuilder.setNegativeButton("Complete Profile") { _, _ ->
        }
        alertDialogBuilder.show()
    }

    // Dismiss handler of the KYC dialog: both buttons already dismiss it and choose the next
    // screen, so nothing more is done here.
    private fun onKycDialogDismissed(di: DialogInterface) {
    }

    // Handles the create-IIN response of the bank step, the same way as the nominee step:
    // stores the bank1 fields in the result and moves to the FATCA step.
    private fun handleStepFourResponse(url: String, jsonObject: JSONObject, mBankJson: JSONObject, `object`: JSONObject) {
        try {
            progressBar.dialog.dismiss()
            val mResult = `object`.optJSONObject("result")
            // Both a zero status and a result object are required; a zero status without a result
            // falls to the last branch and shows the message.
            if (`object`.optInt("status") == 0 && mResult != null) {
                insertApiData(url, jsonObject.toString(), mResult.toString(), "Onboarding Step 4",
                    TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.POST_CREATE_IIN_API)
                mSession?.iinId = mResult.optString("iinid")
                mBundle.putString("iinid", mResult.optString("iinid"))
                mBundle.putString("appid", mResult.optString("appid"))
                val bank1 = mBankJson.optJSONObject("bank1") ?: JSONObject()
                // Each key is read from bank1 and stored with a 1 suffix, e.g. bank1's accountNo
                // becomes accountNo1; a missing bank1 stores empty strings.
                for (key in arrayOf("ifscCode", "accountNo", "bankName", "branchName", "bankAddr")) {
                    mJSONObject.put(key + "1", bank1.optString(key))
                }
                mBundle.putString("result", mJSONObject.toString())
                // Worked example: result stepNo 5 gives index 4, the FATCA screen.
                mStepNoToProceed = mResult.optInt("stepNo") - 1
                mSession?.stepNo = mStepNoToProceed
                mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
            } else if (`object`.optInt("status") == -1) {
                showDialogMessage("Message", `object`.optString("message"), "Ok", "Cancel")
            } else {
                UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), `object`.optString("message"), this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleStepFourError(jsonObject: JSONObject, e: VolleyError) {
        // Reuses the UCC step two error handling: progress dismissed, touch restored, and a
        // snackbar for a body or for no connection.
        onCreateUccStepTwoError(jsonObject, e)
    }

    private fun onCreateUccStepThreeError(e: VolleyError) {
        // Same handling, given an empty request JSON because this error listener has no request
        // body to pass.
        onCreateUccStepTwoError(JSONObject(), e)
    }

    // Nominee step skipped: go on to the bank step with the same bundle.
    fun onBoardingOpenAccount() {
        replaceFragments(3, mBundle)
    }

    // "Prev" on the nominee step: back to the personal details step.
    fun onBoardingPersonalHolding() {
        replaceFragments(1, mBundle)
    }
}
