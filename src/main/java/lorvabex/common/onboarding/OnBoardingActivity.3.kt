package lorvabex.common.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.client.activity.ClientActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardMfuProfileActivity
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar

import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

// Part 3 of 12 of the OnBoardingActivity class. This part holds the
// dialogs for continuing, skipping, confirming and KYC, the selected-user
// helper, and the request that creates the IIN step. Members used here but declared
// in other parts:
// fun getMSession(): AppSession?
// fun getMBundle(): Bundle
// fun initiateUiSetup(mStepNo: Int, mBundle: Bundle)
// fun onBackPressed()
// fun revealShow(dialogView: View, dialog: Dialog)
// fun callCreateIiNStepApiLambda22(activity: OnBoardingActivity, jsonObject: JSONObject, error: VolleyError)
// fun callVideoKycApi(mEmail: String, mMob: String, mAppId: String, mUserName: String, mName: String, mUrl: String, mResultData: String)
// fun callVideoKycBseApi(mEmail: String, mMob: String, mAppId: String, mUserName: String, mName: String, mUrl: String, mResultData: String)
// fun callVideoKycMfuApi(mEmail: String, mMob: String, mAppId: String, mUserName: String, mName: String, mUrl: String, mResultData: String)
// fun callKYCDialogLambda19(di: DialogInterface)
// fun callCreateIiNStepApiLambda21(...)
class OnBoardingActivity : AppCompatActivity(), OnFragmentChangeListener {
    private var mStepNoToProceed = 0
    private var mDomainName = ""
    private lateinit var dialog: Dialog
    private var mSession: AppSession? = null
    private val progressBar = CustomProgressBar()
    private var isManageProfileSection = false
    private var mKycStatusFromApi = ""


    private fun showContinueDialogLambda12(
        activity: OnBoardingActivity,
        mJsonObject: JSONObject?,
        alertDialog: AlertDialog,
        d: Dialog,
        view: View
    ) {
        // The "bseid" field of the response is stored under the "iinid" key. If mJsonObject is
        // null, both keys are stored with null values.
        activity.getMBundle().putString("iinid", mJsonObject?.optString("bseid"))
        activity.getMBundle().putString("appid", mJsonObject?.optString("appid"))
        activity.mStepNoToProceed = 5
        // Pre-decrement gives a step number of 4 (5 then minus 1), and mStepNoToProceed is also
        // left at 4.
        val stepNo = --activity.mStepNoToProceed
        // The session holds the step, and the UI setup reads it back from the session rather than
        // from the local value.
        activity.mSession?.stepNo = stepNo
        activity.mSession?.let { activity.initiateUiSetup(it.stepNo, activity.getMBundle()) }
        alertDialog.dismiss()
        d.dismiss()
    }

    fun showSkipDialog() {

        val dialogBuilder = android.app.AlertDialog.Builder(this)
        val inflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_do_later, null)
        dialogBuilder.setView(dialogView)

        val alertDialog: android.app.AlertDialog = dialogBuilder.create()

        val tvSkip:TextView=dialogView.findViewById(R.id.textView31)

        // A transparent window background lets the layout's own shape and corners show.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        tvSkip.setOnClickListener {
            val i = Intent(this, ClientActivity::class.java)
            startActivity(i)
            alertDialog.dismiss()
        }

        alertDialog.show()

    }

    private fun showUccConfirmDialog(mMessage: String,mBundle: Bundle) {

        val view = View.inflate(this, R.layout.dialog_account_confirm, null)
        val dialog =  Dialog(this,R.style.MyAlertDialogStyle)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        val tvCancel: ImageView = dialog.findViewById(R.id.iv_back_conf_profile)
        tvCancel.visibility = View.GONE
        val tvMessage: TextView = dialog.findViewById(R.id.textView23)
        tvMessage.text=mMessage
        val btnOk: Button = dialog.findViewById(R.id.button2)
        // The reveal animation runs once the dialog is shown, and again when OK is pressed.
        dialog.setOnShowListener { dialogInterface ->
            revealShow(
                view,
                dialog
            )
        }

        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
                if (i == KeyEvent.KEYCODE_BACK) {
                    // If the lead is "0" the profile already exists, so Back is consumed and only
                    // shows a message. Otherwise Back leaves the activity.
                    if(getMSession()?.lead.equals("0",true)){
                        UtilityKotlin.onSnackSuccess(tvMessage,"You profile is already created.Please proceed further",this@OnBoardingActivity)
                    }else{
                        onBackPressed()
                    }
                    // Returning true for Back stops the dialog's default cancel on that key.
                    return true
                }
                return false
            }
        })

        btnOk.setOnClickListener {
            revealShow(view, dialog)
            // "1", "2" and "3" pick the NSE, BSE or MFU profile screen. Any other value opens no
            // screen, and the dialog is only dismissed.
            if(mSession!!.exchangeNseBseMfu.equals("1",true)) {
                val intent = Intent(
                    this,
                    ChooseOnBoardNseProfileActivity::class.java
                )
                // Clearing the task means Back from the profile screen cannot return to
                // onboarding.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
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

            // This runs for every exchange value, including the branches that already called
            // finish().
            dialog.dismiss()
        }

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }



    fun callKYCDialog(mMail: String, mMobile: String, mAppId: String, mName: String, mRedirectUrl: String, mResultData: String,mBundle: Bundle) {
        // This replaces the dialog field, so a second call loses the reference to any earlier KYC
        // dialog.
        dialog = Dialog(this, androidx.appcompat.R.style.Theme_AppCompat_Light)
        dialog.setContentView(R.layout.dialog_video_kyc)
        val tvKycEmail = dialog.findViewById<TextView>(R.id.TvEmail)
        val tvKycMobile = dialog.findViewById<TextView>(R.id.TvMobile)
        val tvKycFirst = dialog.findViewById<TextView>(R.id.info)
        // "Later" skips KYC and resumes the UI at the step already stored in the session.
        dialog.findViewById<View>(R.id.later_btn).setOnClickListener {
            dialog.dismiss()
            mSession?.let { it1 -> initiateUiSetup(it1.stepNo,mBundle) }
        }
        dialog.findViewById<View>(R.id.proceed_btn).setOnClickListener {
            // Only "1" and "2" are matched here. Every other value, including null, falls through
            // to the MFU KYC call.
            if(mSession!!.exchangeNseBseMfu == "1")
                // name!! throws if the session or its name is null.
                callVideoKycApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData)
            else if(mSession!!.exchangeNseBseMfu == "2" )
                callVideoKycBseApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData)
            else
                callVideoKycMfuApi(mMail, mMobile, mAppId, mSession?.name!!, mName, mRedirectUrl, mResultData)
        }

        // The text is built from the app_name resource so each branded build shows its own name.
        tvKycFirst!!.text = "You can also contact " + getString(R.string.app_name) + " for KYC at:"
        tvKycEmail!!.text = mSession?.userEmail
        tvKycMobile!!.text = mSession?.telNumber
        dialog.setCancelable(true)
        // The dismiss handler runs for every dismissal, whether from "Later", a back press or an
        // outside tap.
        dialog.setOnDismissListener { di -> callKYCDialogLambda19(di) }
        dialog.show()
    }

    private fun getSelectedUser(): JSONObject {
        val cUser = JSONObject()
        try {
            val uid:String
            val levelNo:String?
            if (mSession!!.hasLoging && mSession!!.loginType.equals("broker")) {
               uid = AppApplication.mJsonObjectClient.optString("uid")
               // optString returns "" when a key is absent, so a missing uid or levelNo is sent as
               // an empty string.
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
        progressBar.show(this, "Saving your Details...", R.drawable.ic_form_submit)
        val mActivity = this
        val mPostUrl =
            "https://$mDomainName${mSession!!.hostingPath}${Config.POST_CREATE_IIN_API}${getSelectedUser()}"
        try {

            val jsonObject = JSONObject()
            jsonObject.put("stepNo", mStepNo)
            // Tax status and gender are sent as fixed values ("01"/"Individual", "M"), whatever
            // the investor entered.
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

            // The name and KYC status are saved before the request is sent, so they are already
            // set when the response or error handler runs.
            mSession?.personName = mInvestorName
            mKycStatusFromApi = mKycStatus

            val mRequest = object : JsonObjectRequest(Request.Method.POST, mPostUrl, jsonObject,
                { mJsonObject ->
                    callCreateIiNStepApiLambda21(
                        mActivity,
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
                    callCreateIiNStepApiLambda22(mActivity, jsonObject, it)
                }) {
            }


            // Every timeout is 50000 ms, and the reported retry count is also 50000.
            mRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // A 401 status in the error response shows the session-expired dialog.
                    if(error.networkResponse.statusCode==401){
                        (application as AppApplication).showCommonDailog(mActivity, getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
            }
            Volley.newRequestQueue(this).add(mRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
