package lorvabex.common.onboarding

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iw.wealthtracker.R
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardMfuProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomTextViewBold
import org.json.JSONObject

class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {
    private var mNavFrom: String = ""
    var mSession: AppSession? = null
    private var mKycStatusFromApi: String = ""

    private fun onStepThreeProceed() {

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
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fl_main_container)
        val count = supportFragmentManager.backStackEntryCount

        if (fragment is Step1PanKycFragment) {
            finish()
        } else if (fragment is Step2PersonalInfoFragment) {
            if (mKycStatusFromApi.equals("0",true) || mKycStatusFromApi == "" || mKycStatusFromApi.equals("null",true))
                finish()
            else
                replaceFragments(0, mBundle)

        } else if (fragment is Step3NomineeFragment) {
            replaceFragments(1, mBundle)
        } else if (fragment is Step4BankDetailFragment) {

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
            if (mNavFrom.equals("profile",true))
                finish()
            else replaceFragments(3,mBundle)

        } else {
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
        val revealView = dialogView.findViewById(R.id.dialog) as View
        val cx = revealView.width
        val cy = revealView.height
        val finalRadius = Math.hypot(cx.toDouble(), cy.toDouble()).toInt()
        val x = (findViewById<FloatingActionButton>(R.id.fab).x + findViewById<FloatingActionButton>(
            R.id.fab
        ).width / 2).toInt()
        val y =
            findViewById<FloatingActionButton>(R.id.fab).y.toInt() + findViewById<FloatingActionButton>(
                R.id.fab
            ).height + 56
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
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    private fun showStepFourDialog(mMessage: String, response: JSONObject?) {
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
            showContinueDialog(response, dialog)
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()


    }

    fun showContinueDialog(response: JSONObject?, d: Dialog) {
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
            d.dismiss()
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}
