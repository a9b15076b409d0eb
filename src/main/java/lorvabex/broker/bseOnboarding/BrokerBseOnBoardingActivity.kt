/*
 * Runs a five-step onboarding flow inside one activity by swapping step fragments into a single
 * container and repainting a step indicator to match the current step. At start-up it parses the
 * "result" intent extra into a profile JSON and picks the first step from its stepNo. Each step
 * fragment calls back into the public callCreateUcc*Api methods. Those methods POST to the broker
 * server with session cookies, log the exchange to a local API database, merge the submitted
 * fields into the shared mJSONObject and mBundle, and then load the next step. mStepNoToProceed,
 * mBundle and mJSONObject are shared by every step, by the video KYC dialog and by back
 * navigation, so they must be updated before a step is loaded.
 */
package lorvabex.broker.bseOnboarding

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.KycActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements OnFragmentChangeListener so the step fragments can ask the activity to load another
 * step through replaceFragments.
 */
class BrokerBseOnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {

    /**
     * Holds the "uccid" read from the resumed profile JSON. Step four falls back to it when its
     * caller passes an empty uccid.
     */
    private lateinit var mUccId: String
    /**
     * Assigned in onCreate before getDataFromBundle runs. getDataFromBundle and the URL builders
     * dereference it with !!, so that order must be kept.
     */
    var mSession: AppSession? = null
    /**
     * This one Bundle instance is set as the arguments of every step fragment the activity
     * creates. Keys put by earlier steps (result, appid, iinid, bseid, actionType) therefore
     * travel forward to later steps until they are overwritten.
     */
    lateinit var mBundle: Bundle
    /**
     * Accumulated profile data. Successful step responses copy the submitted fields into it, and
     * it is re-serialized into mBundle under "result" before the next step is loaded.
     */
    private lateinit var mJSONObject: JSONObject
    /**
     * Zero-based step index used by initiateUiSetup and replaceFragments (0 PAN/KYC, 1 personal
     * info, 2 nominee, 3 bank, 4 FATCA). API handlers set it to the server's stepNo minus one.
     */
    private var mStepNoToProceed: Int = 0
    /**
     * Passed through callKYCDialog into callVideoKycBseApi, where it becomes the "result" extra of
     * KycActivity.
     */
    private var mResultData: String = ""
    /**
     * Copied into the bundle as "cameFrom" when the activity starts.
     */
    private var mNavFrom: String = ""
    /**
     * Shared loader. Each API call shows it, and each listener path dismisses its dialog before
     * showing a result or navigating.
     */
    val progressBar = CustomProgressBar()
    /**
     * Assigned only in callKYCDialog. The video KYC success handler dismisses it, so that handler
     * relies on callKYCDialog having run first.
     */
    private lateinit var dialog: Dialog
    /**
     * Set on a successful step one from the KYC status the fragment passed in. Back navigation
     * from step two reads it to decide between closing the activity and returning to step one.
     */
    private var mKycStatusFromApi: String = ""
    var mRequestCount = 0
    /**
     * Assigned in onCreate. insertApiData dereferences it with !! on the disk executor.
     */
    private var db: ApiDataBase? = null

    /**
     * Records a URL, request, response, step label, timestamp and endpoint for one API exchange.
     * The insert is posted to the disk IO executor, so Volley's main-thread listeners are not
     * blocked by the database write.
     */
    private fun insertApiData(mUrl: String?, mRequestJSON: String?, mResponseJSON: String?, step: String, date: String, endPoint: String) {
        val mApiDataModel = ApiDataModel(mUrl, mRequestJSON, mResponseJSON, step, date, endPoint)
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(mApiDataModel) }
    }

    /**
     * Back rules depend on which step fragment is in the container. PAN and FATCA close the
     * activity. Nominee and bank replace the container with the previous step in edit mode instead
     * of popping the back stack. Personal info depends on the KYC status. Any other fragment pops
     * the stack, or closes the activity when only one entry remains.
     */
    override fun onBackPressed() {
        val mFragment = supportFragmentManager.findFragmentById(R.id.fl_main_container)
        val count = supportFragmentManager.backStackEntryCount
        if (mFragment is Step1PanKycBrokerBse) {
            finish()
        } else if (mFragment is Step2PersonalInfoBrokerBse) {

            // Matches case-insensitively. A status of "0", an empty status or the text "null"
            // closes the activity. Any other value, such as "1", reloads the PAN step (index 0)
            // with the shared bundle.
            when {
                mKycStatusFromApi.equals("0", true) -> finish()
                (mKycStatusFromApi == "") -> finish()
                mKycStatusFromApi.equals("null", ignoreCase = true) -> {
                    finish()
                }
                else -> replaceFragments(0, mBundle = mBundle)

            }
        } else if (mFragment is Step3NomineeBrokerBse) {
            // The actionType key stays in mBundle after this call, so later fragments built from
            // the same bundle also receive "editStep2" until another value replaces it.
            mBundle.putString("actionType", "editStep2")
            replaceFragments(1, mBundle)
        } else if (mFragment is Step4BankDetailBrokerBse) {
            // Returns from bank details to the nominee step, tagging the shared bundle with
            // actionType "editStep3" first.
            mBundle.putString("actionType", "editStep3")
            replaceFragments(2, mBundle)
        } else if (mFragment is Step5FatcaBrokerBse) {
            finish()
        } else {
            // loadFragment adds every replacement to the back stack. Popping the only entry would
            // leave the container empty, so the activity is closed instead.
            if (count == 1) {
                finish()
            } else {
                super.onBackPressed()
            }
        }

    }

    /**
     * The database and session must be ready, and mBundle created, before getDataFromBundle.
     * getDataFromBundle writes into mBundle, reads the session domain with !!, and immediately
     * loads the first step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.broker_bse_onborading_activity)
        db = ApiDataBase.getInstance(applicationContext)
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        getDataFromBundle()
        // The toolbar back icon goes through the same per-step rules as the system back key.
        findViewById<ImageView>(R.id.iv_back_on_board).setOnClickListener { onBackPressed() }

    }

    /**
     * Builds the starting state from the launching intent and loads the first step. The profile
     * JSON, the adjusted step index and several ids are copied into mBundle so the first fragment
     * receives them as arguments.
     */
    private fun getDataFromBundle() {
        val intent = intent
        // A missing or empty "result" extra, or the text "null", yields an empty JSONObject.
        // optInt("stepNo") on that object gives 0, so the flow starts at the PAN step.
        mJSONObject = if (!TextUtils.isEmpty(intent.getStringExtra("result")?.toString()) && !intent.getStringExtra("result")?.toString().equals("null", true)) JSONObject(intent.getStringExtra("result")!!) else JSONObject()
        mStepNoToProceed = mJSONObject.optInt("stepNo")
        // With a "bseID" extra the stored stepNo is raised by one. Without it, values of 4 and
        // above are lowered by one. Examples: stepNo 4 without bseID gives 3 (bank details).
        // stepNo 4 with bseID gives 5, which initiateUiSetup sends to the PAN step. stepNo 2
        // without bseID stays 2 (nominee).
        if (intent != null && intent.hasExtra("bseID")) {
            mStepNoToProceed = mStepNoToProceed + 1
        } else {
            if (mStepNoToProceed >= 4) {
                mStepNoToProceed -= 1
            }
        }
        mUccId = mJSONObject.optString("uccid")
        mBundle.putString("domain_name", mSession!!.userBrokerDomain)
        mBundle.putString("result", mJSONObject.toString())
        mBundle.putString("cameFrom", mNavFrom)
        mBundle.putString("appid", mJSONObject.optString("appid"))
        mBundle.putString("bseid", mJSONObject.optString("bseid"))   // a profile resumed at FATCA (Step5) needs its bseid
        // Stores the adjusted index, not the raw server value.
        mBundle.putInt("stepNo", mStepNoToProceed)
        initiateUiSetup(mStepNoToProceed, mBundle)


    }

    /**
     * Indices 1 to 4 load the matching step. Every other value, including 0, negatives and
     * anything above 4, loads the PAN step.
     */
    private fun initiateUiSetup(mStepNo: Int, mBundle: Bundle) {
        when (mStepNo) {
            1 -> replaceFragments(1, mBundle)
            2 -> replaceFragments(2, mBundle)
            3 -> replaceFragments(3, mBundle)
            4 -> replaceFragments(4, mBundle)
            else -> replaceFragments(0, mBundle)
        }
    }

    /**
     * Each step change replaces the container and pushes a back-stack entry, so the stack grows by
     * one per navigation. onBackPressed chooses steps explicitly rather than relying on pops.
     */
    private fun loadFragment(mFragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_main_container, mFragment).addToBackStack(null)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.commit()
    }

    /**
     * Only ids 0 to 4 do anything. Each builds a new fragment with the shared bundle as arguments,
     * commits it, and repaints the step indicator and toolbar title for that step. Any other id is
     * ignored.
     */
    override fun replaceFragments(fragmentId: Int, mBundle: Bundle?) {
        when (fragmentId) {
            0 -> {
                val mFragment = Step1PanKycBrokerBse()
                mFragment.arguments = mBundle
                loadFragment(mFragment)
                onStepOneProceed()
            }
            1 -> {
                val mFragment = Step2PersonalInfoBrokerBse()
                mFragment.arguments = mBundle
                loadFragment(mFragment)
                onStepTwoProceed()
            }
            2 -> {
                val mFragment = Step3NomineeBrokerBse()
                mFragment.arguments = mBundle
                loadFragment(mFragment)
                onStepThreeProceed()
            }
            3 -> {
                val mFragment = Step4BankDetailBrokerBse()
                mFragment.arguments = mBundle
                loadFragment(mFragment)
                onStepFourProceed()
            }
            4 -> {
                val mFragment = Step5FatcaBrokerBse()
                mFragment.arguments = mBundle
                loadFragment(mFragment)
                onStepFiveProceed()
            }
        }


    }

    /**
     * The indicator has five step buttons and four connector bars, where bar i follows step i.
     * Steps up to the current one get a primary tint with a light label. Later steps get a white
     * tint with a primary label. Here only step 1 and bar 1 are filled.
     */
    private fun onStepOneProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_pan)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

    }

    /**
     * Same indicator scheme with steps 1 and 2 and bars 1 and 2 filled. The title is set to the
     * personal-details text.
     */
    private fun onStepTwoProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_personal)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

    }

    /**
     * Same indicator scheme with steps 1 to 3 and bars 1 to 3 filled, for the nominee step.
     */
    private fun onStepThreeProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_nominee_details)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))

    }

    /**
     * Same indicator scheme with steps 1 to 4 and all four bars filled, leaving only step 5 white.
     */
    private fun onStepFourProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_bank_details)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
    }

    /**
     * Every step button and bar is filled. Step 5 has no bar after it.
     */
    private fun onStepFiveProceed() {
        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = getString(R.string.toolBar_title_on_boarding_fatca)
        findViewById<FloatingActionButton>(R.id.fab_step_1).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_1).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_1).setTextColor(ContextCompat.getColor(this, R.color.colorWhite))

        findViewById<FloatingActionButton>(R.id.fab_step_2).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_2).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_2).setTextColor(ContextCompat.getColor(this, R.color.white))


        findViewById<FloatingActionButton>(R.id.fab_step_3).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_3).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_3).setTextColor(ContextCompat.getColor(this, R.color.white))


        findViewById<FloatingActionButton>(R.id.fab_step_4).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<TextView>(R.id.tv_horizontal_4).setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_4).setTextColor(ContextCompat.getColor(this, R.color.white))

        findViewById<FloatingActionButton>(R.id.fab_step_5).backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
        findViewById<CustomTextViewBold>(R.id.tv_step_5).setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * Both buttons have empty handlers, so either one just closes the dialog. Steps one and two
     * use it to show the server message when the response status is -1.
     */
    fun showDialogMessage(mTitle: String, mMessage: String, mPositive: String, mNegative: String) {

        val dialog = MaterialAlertDialogBuilder(this, R.style.CutShapeTheme)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPositive) { dialogInterface, i ->


                }

                .setNeutralButton(mNegative) { dialogInterface, i ->
                }.show()

    }

    /**
     * Animates the dialog's inner view with a circular reveal. The end radius is the diagonal of
     * that view, so the circle covers all of it. For example, a 300 by 400 view gets a radius of
     * 500.
     */
    private fun revealShow(dialogView: View, dialog: Dialog) {
        val dialog = dialogView.findViewById<View>(R.id.dialog)

        val w = dialog.width
        val h = dialog.height

        val endRadius = Math.hypot(w.toDouble(), h.toDouble()).toInt()

        // The reveal centre is horizontally at the middle of the activity's R.id.fab button, and
        // vertically 56 pixels below that button's bottom edge.
        val cx = (findViewById<FloatingActionButton>(R.id.fab).x + findViewById<FloatingActionButton>(R.id.fab).getWidth() / 2).toInt()
        val cy = findViewById<FloatingActionButton>(R.id.fab).getY().toInt() + findViewById<FloatingActionButton>(R.id.fab).getHeight() + 56


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val revealAnimator = ViewAnimationUtils.createCircularReveal(dialog, cx, cy, 0f, endRadius.toFloat())

            dialog.visibility = View.VISIBLE
            // Animator durations are in milliseconds.
            revealAnimator.duration = 700
            revealAnimator.start()

        } else {
            TODO("VERSION.SDK_INT < LOLLIPOP")
        }
    }

    /**
     * Shows the profile confirmation dialog with the given message. Its button opens
     * BrokerBse_DocSubmitActivity with the given bseid and closes this activity.
     */
    fun showAccountConfirmationDialog(mMessage: String, mBseId: String) {
        val view = View.inflate(this, R.layout.dialog_broker_bse_profile_confirmation, null)
        val dialog = Dialog(this, R.style.MyAlertDialogStyle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val back = dialog.findViewById<ImageView>(R.id.iv_back_conf_profile)
        back.visibility = View.VISIBLE
        dialog.findViewById<TextView>(R.id.textView20).visibility = View.VISIBLE
        dialog.findViewById<TextView>(R.id.textView23).text = mMessage
        val btn = dialog.findViewById<Button>(R.id.button2)

        // The reveal runs once the dialog is shown. The button handler runs it again just before
        // dismissing.
        dialog.setOnShowListener { dialogInterface -> revealShow(view, dialog) }
        // Back key events inside the dialog are sent to the activity's own back rules and marked
        // as handled, so the dialog does not process them itself.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
                if (i == KeyEvent.KEYCODE_BACK) {
                    onBackPressed()
                    return true
                }
                return false
            }
        })
        btn.setOnClickListener {
            revealShow(view, dialog)
            dialog.dismiss()
            val intent = Intent(this, BrokerBse_DocSubmitActivity::class.java)
            // CLEAR_TASK with NEW_TASK removes the existing task's activities when the document
            // screen starts. The finish() below also closes this activity.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION
            val bundle = Bundle()
            bundle.putString("bseid", mBseId)
            intent.putExtras(bundle)
            startActivity(intent)
            finish()

        }

        // A transparent window background leaves only the inflated layout visible, so the reveal
        // animation defines the dialog's visible shape.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    /**
     * Full-screen dialog offering video KYC after step one. "Later" closes it and loads the step
     * at mStepNoToProceed. "Proceed" calls the video KYC API. The proceed handler reads the
     * session name with !!, so it needs a non-null session and name when tapped.
     */
    fun callKYCDialog(mMail: String, mMobile: String, mAppId: String, mName: String, mRedirectUrl: String, mResultData: String, mBundle: Bundle) {

        // Stored in the field so callVideoKycBseApi can dismiss this dialog after a successful
        // response.
        dialog = Dialog(this, R.style.Theme_AppCompat_Light)

        dialog.setContentView(R.layout.dialog_video_kyc)

        val TvEmail = dialog.findViewById<TextView>(R.id.TvEmail)
        val TvMobile = dialog.findViewById<TextView>(R.id.TvMobile)
        val info = dialog.findViewById<TextView>(R.id.info)

        val laterBtn = dialog.findViewById<View>(R.id.later_btn)
        laterBtn.setOnClickListener {
            dialog.dismiss()
            initiateUiSetup(mStepNoToProceed, mBundle)
        }

        val proceedBtn = dialog.findViewById<View>(R.id.proceed_btn)
        proceedBtn.setOnClickListener { callVideoKycBseApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData) }

        info.text = "You can also contact ${getString(R.string.app_name)} for KYC at:"
        TvEmail.text = mSession?.userEmail
        TvMobile.text = mSession?.telNumber

        // The dismiss listener is empty. Cancelling with back or an outside tap therefore closes
        // the dialog without loading any step, and the container keeps showing the PAN step.
        dialog.setCancelable(true)

        dialog.setOnDismissListener { }

        dialog.show()

    }

    /**
     * Submits step one. A status of 0 with a result merges the submitted identity fields into
     * mJSONObject, records the KYC status and ids, and computes the next index. A KYC status of
     * "0" goes straight to that step; any other status shows the video KYC dialog. A non-zero
     * status shows a dialog for -1 and a snackbar for anything else.
     */
    fun callCreateUccStepOneApi(mKycStatus: String, jsonObject: JSONObject) {

        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)

        // The endpoint URL is built from the session's broker domain, its hosting path and
        // Config.BROKER_CREATE_UCC. Steps two to four post to the same URL.
        val mUrl = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.BROKER_CREATE_UCC

        val mCreateUccStepOneRequest = object : JsonObjectRequest(Request.Method.POST, mUrl, jsonObject, Response.Listener<JSONObject> { response ->
            try {
                this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                if (response.optInt("status") == 0) {
                    val result = response.optJSONObject("result")
                    // The log entry is written before the null check. A missing result is stored
                    // as the text null, because Kotlin's toString on null gives that.
                    insertApiData(mUrl, jsonObject.toString(), result.toString(), "Onboarding Step 1", TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BROKER_CREATE_UCC)
                    if (result != null) {
                        val mUserId = result.optString("uccid")

                        // This local URL shadows the request URL. It is the redirect address
                        // (domain, fixed host, REDIRECT_URL, then uccid) passed to the KYC dialog
                        // and sent as redirectUrl in the video KYC call.
                        val mUrl = "https://" + mSession?.userBrokerDomain + ".broker-portal.example/" + Config.REDIRECT_URL + mUserId

                        mJSONObject.put("investorName", jsonObject.optString("investorName"))
                        mJSONObject.put("email", jsonObject.optString("email"))
                        // The request's "mobile" field is stored under "mobileNo" in the profile
                        // JSON. The other keys keep their names.
                        mJSONObject.put("mobileNo", jsonObject.optString("mobile"))
                        mJSONObject.put("firstHolderPAN", jsonObject.optString("firstHolderPAN"))
                        mJSONObject.put("dob", jsonObject.optString("dob"))
                        mJSONObject.put("taxStatusCode", jsonObject.optString("taxStatusCode"))

                        mBundle.putString("result", mJSONObject.toString())
                        mBundle.putString("mKycStatus", mKycStatus)
                        // Saved so that back from step two can tell whether KYC was already
                        // complete.
                        mKycStatusFromApi = mKycStatus
                        mBundle.putString("iinid", result.optString("uccid"))
                        mBundle.putString("appid", result.optString("appid"))

                        // Server stepNo is one-based. For example, a returned stepNo of 2 gives
                        // index 1, the personal info step.
                        mStepNoToProceed = result.optInt("stepNo") - 1
                        if (mKycStatus.equals("0", true)) {
                            initiateUiSetup(mStepNoToProceed, mBundle)
                        } else {
                            val mEmail = jsonObject.optString("email")
                            val mMobileNo = jsonObject.optString("mobile")
                            val mAppId = result.optString("appid")
                            val mName = jsonObject.optString("investorName")
                            callKYCDialog(mEmail, mMobileNo, mAppId, mName, mUrl, mResultData, mBundle)
                        }


                    } else {
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                        this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    }

                } else {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    // Set on every non-zero status, both -1 and other values, before the message
                    // is shown.
                    mSession?.firstStepCompleted = true
                    if (response.optInt("status") == -1) {
                        showDialogMessage("Message", response.optString("message"), "Ok", "Cancel")

                    } else {
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                // When the server sent a body, its JSON "error" field is shown. A body that is not
                // JSON throws a JSONException, which is caught and only printed. The window's
                // FLAG_NOT_TOUCHABLE is cleared so the screen accepts touches again.
                this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                val responseBody = String(error.networkResponse.data!!, Charsets.UTF_8)
                // The VolleyError's message is the body text, so the snackbar path runs whenever
                // the body was read.
                val volleyError = VolleyError(responseBody)

                try {
                    if (volleyError.message != null) {
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(responseBody).optString("error"), this@BrokerBseOnBoardingActivity)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else {
                // Without a response body, only NoConnectionError shows a message. Timeouts and
                // other errors just close the loader.
                this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                if (error is NoConnectionError) {
                    UtilityKotlin.showSnack(this@BrokerBseOnBoardingActivity, getString(R.string.no_internet))
                }
            }

        }) {
            // Every onboarding request sends JSON with a cookie header built from the session's
            // two server tokens.
            override fun getHeaders(): MutableMap<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["Content-Type"] = "application/json"
                params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                return params
            }
        }
        // The retry policy reports a 401 through the common session dialog on the main thread and
        // then throws, so the error goes straight to the error listener.
        mCreateUccStepOneRequest.retryPolicy = object : RetryPolicy {
            override fun retry(error: VolleyError) {
                // networkResponse is null on timeouts and connection failures, so it is read safely.
                if (error.networkResponse?.statusCode == 401) {
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@BrokerBseOnBoardingActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }

            // Volley reads this timeout in milliseconds.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // Each call creates a new RequestQueue with Volley.newRequestQueue instead of reusing a
        // shared one.
        Volley.newRequestQueue(this).add(mCreateUccStepOneRequest)
    }

    /**
     * Requests a video KYC link for the application id, with the redirect URL built in step one. A
     * non-empty link opens KycActivity with the link, domain, redirect URL, source tag and the
     * passed result data.
     */
    private fun callVideoKycBseApi(mEmail: String, mMob: String, mAppId: String, mUserName: String, mName: String, mUrl: String, mResultData: String) {
        progressBar.show(this, "Proceeding to Video KYC...", R.drawable.ic_form_submit)


        val url = "https://${mSession?.userBrokerDomain}${mSession!!.hostingPath + Config.BSE_VIDEO_KYC_API}"
        try {
            val request = JSONObject()
            request.put("email", mEmail)
            // Removes the literal "+91" prefix from the mobile number before sending it.
            request.put("phone", mMob.replace("+91", ""))
            request.put("appid", mAppId)
            request.put("username", mUserName)
            request.put("name", mName)
            request.put("redirectUrl", mUrl)
            val mVideoKycBseRequest = object : JsonObjectRequest(Request.Method.POST, url, request, Response.Listener<JSONObject> { response ->
                try {
                    progressBar.dialog.dismiss()
                    // Runs for every parsed response, whatever its status. The step behind the KYC
                    // dialog is loaded even when the server reports a failure.
                    initiateUiSetup(mStepNoToProceed, mBundle)
                    if (response.optInt("status") == 0) {
                        // Relies on the dialog field assigned in callKYCDialog. Any other caller
                        // would hit an uninitialized lateinit.
                        dialog.dismiss()
                        insertApiData(url, request.toString(), response.optString("result").toString(), "Onboarding Step 1", TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BSE_VIDEO_KYC_API)
                        val mKyc_url = response.optString("result")
                        // optString returns an empty string for a missing key and the text "null"
                        // for a JSON null, so both cases are checked before treating the value as
                        // a link.
                        if (mKyc_url.isNullOrEmpty() || mKyc_url.equals("null", true)) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)

                        } else {
                            val intent = Intent(this@BrokerBseOnBoardingActivity, KycActivity::class.java)
                            intent.putExtra("result", mResultData)
                            intent.putExtra("domain_name", mSession!!.userBrokerDomain)
                            intent.putExtra("kyc_url", mKyc_url)
                            intent.putExtra("callFrom", "onboardFromBroker")
                            intent.putExtra("redirect_url", mUrl)
                            startActivity(intent)
                        }
                    } else {
                        this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // Same error handling as step one: a JSON body's "error" field goes to a
                    // snackbar, and with no body only a lost connection is reported.
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

                    val responseBody = String(error.networkResponse.data!!, Charsets.UTF_8)
                    val volleyError = VolleyError(responseBody)

                    try {
                        if (volleyError.message != null) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(responseBody).optString("error"), this@BrokerBseOnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    if (error is NoConnectionError) {
                        UtilityKotlin.showSnack(this@BrokerBseOnBoardingActivity, getString(R.string.no_internet))
                    }
                }
            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    return params
                }
            }
            mVideoKycBseRequest.retryPolicy = object : RetryPolicy {
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(this@BrokerBseOnBoardingActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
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
            Volley.newRequestQueue(this).add(mVideoKycBseRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun callCreateUccStepTwoApi(jsonObject: JSONObject) {
        progressBar.show(this, "Saving your  details...", R.drawable.ic_form_submit)

        // Posts the caller's JSON unchanged. The step fragment is expected to have filled in
        // stepNo, uccid and the address fields.
        val mUrl = "https://${mSession?.userBrokerDomain}${mSession!!.hostingPath + Config.BROKER_CREATE_UCC}"
        try {


            val mCreateUccStepOneRequest = object : JsonObjectRequest(Request.Method.POST, mUrl, jsonObject, Response.Listener<JSONObject> { response ->
                try {
                    progressBar.dialog.dismiss()
                    if (response.optInt("status") == 0) {
                        // Logged before the result object is read, so a response without a result
                        // object is still recorded.
                        insertApiData(mUrl, jsonObject.toString(), response.optString("result").toString(), "Onboarding Step 2", TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BROKER_CREATE_UCC)

                        val result = response.optJSONObject("result")
                        if (result != null) {
                            mBundle.putString("iinid", result.optString("uccid"))
                            mBundle.putString("appid", result.optString("appid"))
                            // The six address fields from the submitted JSON are copied into the
                            // profile before it is re-serialized into mBundle.
                            mJSONObject.put("address1", jsonObject.optString("address1"))
                            mJSONObject.put("address2", jsonObject.optString("address2"))
                            mJSONObject.put("address3", jsonObject.optString("address3"))
                            mJSONObject.put("pincode", jsonObject.optString("pincode"))
                            mJSONObject.put("city", jsonObject.optString("city"))
                            mJSONObject.put("state", jsonObject.optString("state"))
                            mBundle.putString("result", mJSONObject.toString())
                            // Example: a returned stepNo of 3 gives index 2, the nominee step.
                            mStepNoToProceed = result.optInt("stepNo") - 1
                            mSession?.stepNo = mStepNoToProceed
                            // Navigation uses the value read back from the session object. If the
                            // session is null, no step is loaded.
                            mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                        } else {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                            this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                        }
                    } else {
                        this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                        // A status of -1 shows the server message in a dialog. Other non-zero
                        // statuses use a snackbar.
                        if (response.optInt("status") == -1) {
                            showDialogMessage("Message", response.optString("message"), "Ok", "Cancel")

                        } else {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val responseBody = String(error.networkResponse.data!!, Charsets.UTF_8)
                    val volleyError = VolleyError(responseBody)

                    try {
                        if (volleyError.message != null) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(responseBody).optString("error"), this@BrokerBseOnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    if (error is NoConnectionError) {
                        UtilityKotlin.showSnack(this@BrokerBseOnBoardingActivity, getString(R.string.no_internet))
                    }
                }

            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    return params
                }
            }
            mCreateUccStepOneRequest.retryPolicy = object : RetryPolicy {
                override fun retry(error: VolleyError) {


                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(this@BrokerBseOnBoardingActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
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
            Volley.newRequestQueue(this).add(mCreateUccStepOneRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Submits the nominee step. The caller's nominee JSON is modified in place: stepNo,
     * taxStatusCode, uccid, a componentForLoader object naming "nomineeDetails" and an empty
     * selectedUser are added. The caller's object keeps these keys afterwards.
     */
    fun callCreateUccStepThreeApi(mStepNo: Int, taxStatusCode: String, mUccId: String, mNomineeJson: JSONObject) {
        progressBar.show(this, "Saving your nominee details...", R.drawable.ic_form_submit)
        val mUrl = "https://${mSession?.userBrokerDomain}${mSession!!.hostingPath + Config.BROKER_CREATE_UCC}"
        try {


            mNomineeJson.put("stepNo", mStepNo)
            mNomineeJson.put("taxStatusCode", taxStatusCode)
            mNomineeJson.put("uccid", mUccId)
            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "nomineeDetails")
            val selectedUser = JSONObject()
            mNomineeJson.put("componentForLoader", componentForLoader)
            mNomineeJson.put("selectedUser", selectedUser)

            val mCreateUccStepOneRequest = object : JsonObjectRequest(Request.Method.POST, mUrl, mNomineeJson, Response.Listener<JSONObject> { response ->
                try {
                    progressBar.dialog.dismiss()
                    if (response.optInt("status") == 0) {
                        val result = response.optJSONObject("result")
                        insertApiData(mUrl, mNomineeJson.toString(), response.optString("result").toString(), "Onboarding Step 3", TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BROKER_CREATE_UCC)

                        if (result != null) {
                            mBundle.putString("iinid", result.optString("uccid"))
                            mBundle.putString("appid", result.optString("appid"))
                            // The nominee step does not change the profile JSON. It only re-stores
                            // the current profile under "result".
                            mBundle.putString("result", mJSONObject.toString())
                            // Example: a returned stepNo of 4 gives index 3, the bank details
                            // step.
                            mStepNoToProceed = result.optInt("stepNo") - 1
                            mSession?.stepNo = mStepNoToProceed
                            mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                        } else {

                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                            this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                        }
                    } else {
                        // Unlike steps one and two, every non-zero status here goes to a snackbar,
                        // with no separate dialog for -1.
                        this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val responseBody = String(error.networkResponse.data!!, Charsets.UTF_8)
                    val volleyError = VolleyError(responseBody)

                    try {
                        if (volleyError.message != null) {
                            // When the error carries a body, this step shows fixed text instead of
                            // reading the body's "error" field.
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), "Something went wrong", this@BrokerBseOnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    if (error is NoConnectionError) {
                        UtilityKotlin.showSnack(this@BrokerBseOnBoardingActivity, getString(R.string.no_internet))
                    }
                }
            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    return params
                }
            }
            mCreateUccStepOneRequest.retryPolicy = object : RetryPolicy {
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(this@BrokerBseOnBoardingActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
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
            Volley.newRequestQueue(this).add(mCreateUccStepOneRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Submits the bank step with a new request object. On success it copies the first bank's
     * details into the profile, stores bseid and appid in the bundle, and always moves to the
     * FATCA step.
     */
    fun callCreateUccStepFourApi(mStepNo: Int, taxStatusCode: String, mUccId: String, mBankJson: JSONObject) {
        progressBar.show(this, "Saving your Bank details...", R.drawable.ic_form_submit)

        val mUrl = "https://${mSession?.userBrokerDomain}${mSession!!.hostingPath + Config.BROKER_CREATE_UCC}"
        try {


            val request = JSONObject()
            request.put("stepNo", mStepNo)
            request.put("taxStatusCode", taxStatusCode)
            // An empty uccid argument falls back to the uccid read from the launching intent.
            if (!TextUtils.isEmpty(mUccId)) {
                request.put("uccid", mUccId)
            } else {
                request.put("uccid", this.mUccId)
            }

            // The caller's bank JSON is nested whole under "banks". The success handler expects it
            // to contain a "bank1" object.
            request.put("banks", mBankJson)

            val componentForLoader = JSONObject()
            componentForLoader.put("componentName", "bankDetails")
            val selectedUser = JSONObject()
            request.put("componentForLoader", componentForLoader)
            request.put("selectedUser", selectedUser)

            val mCreateUccStepOneRequest = object : JsonObjectRequest(Request.Method.POST, mUrl, request, Response.Listener<JSONObject> { response ->
                try {
                    // The loader is dismissed in both the status-0 branch and the non-zero branch.
                    if (response.optInt("status") == 0) {
                        progressBar.dialog.dismiss()
                        val result = response.optJSONObject("result")
                        insertApiData(mUrl, request.toString(), response.optString("result").toString(), "Onboarding Step 4", TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis()), Config.BROKER_CREATE_UCC)

                        if (result != null) {
                            // getJSONObject("bank1") throws when that key is missing. The outer
                            // catch then only prints the exception, after the loader is closed and
                            // the exchange is logged, so no step is loaded.
                            mJSONObject.put("neftOrIfscCode1", mBankJson.getJSONObject("bank1").optString("neftOrIfscCode"))
                            mJSONObject.put("accountNo1", mBankJson.getJSONObject("bank1").optString("accountNo"))
                            mJSONObject.put("bankName1", mBankJson.getJSONObject("bank1").optString("bankName"))
                            mJSONObject.put("branchName1", mBankJson.getJSONObject("bank1").optString("branchName"))
                            mJSONObject.put("bankAddr1", mBankJson.getJSONObject("bank1").optString("bankAddr"))
                            // investorName is replaced by the first bank's bankHolderName,
                            // overwriting the value stored at step one.
                            mJSONObject.put("investorName", mBankJson.getJSONObject("bank1").optString("bankHolderName"))
                            mJSONObject.put("bankHolderName1", mBankJson.getJSONObject("bank1").optString("bankHolderName1"))
                            mJSONObject.put("bankHolderName2", mBankJson.getJSONObject("bank1").optString("bankHolderName2"))
                            mBundle.putString("result", mJSONObject.toString())
                            // The session lead flag is written only when the result has isLead
                            // equal to 0. It is then stored as the text "0".
                            if (result.has("isLead") && result.getInt("isLead") == 0) {
                                mSession?.lead = result.optInt("isLead").toString()
                            }
                            // bseid from this response is placed in the bundle for the FATCA step.
                            mBundle.putString("bseid", result.optString("bseid"))
                            mBundle.putString("appid", result.optString("appid"))

                            // The server's stepNo is not used here. The index is always 5 - 1 = 4,
                            // which initiateUiSetup maps to the FATCA step.
                            mStepNoToProceed = 5
                            mStepNoToProceed -= 1

                            mSession?.stepNo = mStepNoToProceed
                            mSession?.let { initiateUiSetup(it.stepNo, mBundle) }
                        } else {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("message"), this@BrokerBseOnBoardingActivity)
                        }
                    } else {
                        this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                        // On a non-zero status this step shows the response's "error" field, where
                        // the other steps show "message".
                        UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), response.optString("error"), this@BrokerBseOnBoardingActivity)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    val responseBody = String(error.networkResponse.data!!, Charsets.UTF_8)
                    val volleyError = VolleyError(responseBody)

                    try {
                        if (volleyError.message != null) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.appbar), JSONObject(responseBody).optString("error"), this@BrokerBseOnBoardingActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    this@BrokerBseOnBoardingActivity.progressBar.dialog.dismiss()
                    if (error is NoConnectionError) {
                        UtilityKotlin.showSnack(this@BrokerBseOnBoardingActivity, getString(R.string.no_internet))
                    }
                }
            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json"
                    params["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    return params
                }
            }
            mCreateUccStepOneRequest.retryPolicy = object : RetryPolicy {
                override fun retry(error: VolleyError) {
                    if (error.networkResponse?.statusCode == 401) {
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(this@BrokerBseOnBoardingActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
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
            Volley.newRequestQueue(this).add(mCreateUccStepOneRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
