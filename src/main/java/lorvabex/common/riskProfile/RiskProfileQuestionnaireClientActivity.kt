/*
 * Runs a risk-profile questionnaire as a chat: it fetches the questions, shows one question at a
 * time with its choices, and posts the answered questionnaire to get a risk profile. onCreate
 * starts the fetch, and the response fills mPrimaryList with the unasked questions and
 * mJsonArrayToBeSend with the same question objects. Each tap in onAnswerClick adds the answer and
 * the next question to mChatList, refills mAnswerList with the next choices and marks the chosen
 * choice inside mJsonArrayToBeSend. The submit button appears only after every question is
 * answered, and a successful submit opens RiskProfileActivity and closes this screen.
 */
package lorvabex.common.riskProfile

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.callback.OnAnswerItemClick
import kotlinx.android.synthetic.main.activity_risk_profile_client.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RiskProfileQuestionnaireClientActivity : AppCompatActivity(), OnAnswerItemClick {
    /**
     * Chat entries built by prepareRiskModel, with a question entry and then an answer entry for
     * each step, read by the questions adapter.
     */
    private var mChatList: ArrayList<JSONObject>? = null
    /**
     * Choices of the question now on screen; it is cleared and refilled in place for each
     * question, then the answer adapter is notified.
     */
    private var mAnswerList: ArrayList<JSONObject>? = null
    private var mSession: AppSession? = null
    private var mApplication: AppApplication? = null
    private var mAnswerAdapter: RiskAnswerAdapter? = null
    private var mQuestionsAdapter: RiskQuestionsAdapter? = null
    /**
     * Questions not yet shown, in server order; the head is removed each time it is moved into the
     * chat.
     */
    private var mPrimaryList: ArrayList<JSONObject>? = null
    var mRequestCount: Int=0
    /**
     * Holds the server's questionnaire array itself, so "selected" flags set on its choice objects
     * are what the submit call posts.
     */
    private var mJsonArrayToBeSend = JSONArray()
    /**
     * Number of questions in the last fetched questionnaire; onAnswerClick compares the chat size
     * against twice this value.
     */
    private var count = 0
    private var mRiskProfile: String?=""


    /**
     * initializer must run first because the adapter setters and the request code read mSession
     * and the lists it creates. The fetch is queued before the adapters are set, but Volley
     * delivers its response on the main thread after onCreate returns, so the adapters exist by
     * then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_profile_client)
        initializer()
        callRiskProfilerApi()
        setRiskQuesAdapter()
        setRiskAnswerAdapter()
        iv_back_risk_profile.setOnClickListener { onBackPressed() }
        btn_submit_risk.setOnClickListener { callSubmitRiskProfileApi(mJsonArrayToBeSend) }
    }

    /**
     * The answer adapter is only created when mAnswerList already exists, so this must follow
     * initializer.
     */
    private fun setRiskAnswerAdapter() {
        rv_risk_asses_ans?.setHasFixedSize(true)
        rv_risk_asses_ans.layoutManager =
            LinearLayoutManager(this@RiskProfileQuestionnaireClientActivity, RecyclerView.VERTICAL, false)
        mAnswerAdapter = if(mAnswerList == null) {
            null
        }
        else{
            RiskAnswerAdapter(this@RiskProfileQuestionnaireClientActivity, mAnswerList!!, this)
        }
        rv_risk_asses_ans?.adapter = mAnswerAdapter
    }

    /**
     * The questions adapter gets the question count as it stands now, which is still 0 because the
     * fetch has not answered yet.
     */
    private fun setRiskQuesAdapter() {
        rv_risk_asses_ques?.setHasFixedSize(true)
        rv_risk_asses_ques?.layoutManager= LinearLayoutManager(this@RiskProfileQuestionnaireClientActivity, RecyclerView.VERTICAL, false)
        mQuestionsAdapter = if(mChatList == null){
            null
        }
        else{
            RiskQuestionsAdapter(this@RiskProfileQuestionnaireClientActivity, mChatList!!, count)
        }
        rv_risk_asses_ques?.adapter = mQuestionsAdapter
    }


    /**
     * Fetches the questionnaire, resets every choice to unselected and shows the first question
     * with its choices.
     */
    private fun callRiskProfilerApi() {
        var url = ""
        // With no broker domain the URL stays empty and the request goes to an empty address.
        if (!TextUtils.isEmpty(mSession?.userBrokerDomain)){
             url="https://" + mSession?.userBrokerDomain + mSession?.hostingPath+
                     Config.GET_RISK_PROFILE_DATA
        }

        val mStringRequest: StringRequest = object : StringRequest(Request.Method.GET,
            url,
            Response.Listener { response ->
                mPrimaryList= ArrayList()
                try {

                    val jsonObject = JSONObject(response)
                    if (jsonObject.optInt("status")==0){
                        val mJsonResult = jsonObject.optJSONObject("result")
                        if (mJsonResult!=null){
                            val jsonArray = mJsonResult.optJSONArray("questionnaire")

                            if (jsonArray != null) {
                                for (i in 0 until jsonArray.length()) {
                                    // Set inside the loop, but it ends equal to the array length,
                                    // for example 5 for five questions.
                                    count=jsonArray.length()
                                    val mJsonObj = jsonArray.optJSONObject(i)
                                    val jsonArray2 = mJsonObj.optJSONArray("choices")

                                    if (jsonArray2!=null){
                                        for (j in 0 until jsonArray2.length()) {
                                            val mSubJson = jsonArray2.optJSONObject(j)
                                            // Every choice starts with an explicit false, so the
                                            // posted array carries a flag on all choices, not only
                                            // on the chosen ones.
                                            mSubJson.put("selected", false)
                                        }
                                    }
                                    // The same object is kept here and in mJsonArrayToBeSend, so
                                    // changes to its choices are seen by both.
                                    mPrimaryList?.add(mJsonObj)
                                }
                            }
                            if (jsonArray != null) {
                                mJsonArrayToBeSend=jsonArray
                            }
                        }

                        // Shows only the first question; the rest wait in mPrimaryList for
                        // onAnswerClick.
                        if (!mPrimaryList.isNullOrEmpty()) {
                            val mJson = mPrimaryList!![0]
                            mChatList?.add(prepareRiskModel(mJson.optString("question"), 0, "isQuestion"))
                            mQuestionsAdapter?.notifyDataSetChanged()
                            val mOptionsArray = mJson.optJSONArray("choices")
                            val mOptionList: ArrayList<JSONObject> = ArrayList()
                            if (mOptionsArray != null) {
                                for (i in 0 until mOptionsArray.length()) {
                                    mOptionList.add(mOptionsArray.getJSONObject(i))
                                }
                            }
                            mAnswerList?.clear()
                            mAnswerList?.addAll(mOptionList)
                            // Removing the shown question keeps the head of mPrimaryList as the
                            // next question to ask.
                            mPrimaryList?.removeAt(0)
                            mAnswerAdapter?.notifyDataSetChanged()
                        }

                    }
                    else{
                        // A status other than 0 is treated as a failure, and the server's message
                        // is shown.
                        UtilityKotlin.onSnackFailure(rv_risk_asses_ques,jsonObject.optString("message"),this@RiskProfileQuestionnaireClientActivity)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val htmlBodyBytes = error.networkResponse.data
                    // The error body is decoded with Kotlin's default UTF-8 and shown as the snack
                    // text.
                    val htmlBodyText = String(htmlBodyBytes!!)
                    val v = VolleyError(htmlBodyText)
                    try {

                        UtilityKotlin.onSnackFailure(rv_risk_asses_ques,v.message.toString(),this@RiskProfileQuestionnaireClientActivity)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                else {
                    // Errors without a body are only reported when there is no connection; others
                    // pass silently.
                    if (error is NoConnectionError) {
                        UtilityKotlin.onSnackFailure(rv_risk_asses_ques,resources.getString(R.string.no_internet),this@RiskProfileQuestionnaireClientActivity)
                    }
                }

            }
        ) {
            /**
             * Passing some request headers
             * */
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                // The Referer is the broker host and hosting path with "api/" removed, so a path
                // "/app/api/" becomes "/app/".
                headers["Referer"] = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace("api/", "")
                return headers
            }
        }


        // The request waits up to 50000 ms for an answer.
        mStringRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                // A 401 shows the session-expired dialog on the main thread; the error is rethrown,
                // so the request ends in the error listener instead of being sent again.
                when (error.networkResponse?.statusCode) {
                    401 -> runOnUiThread {
                        val myApp = application as AppApplication
                        myApp.showCommonDailog(
                            this@RiskProfileQuestionnaireClientActivity,
                        getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue),
                        "sessionExpired")
                    }
                }
                throw error
            }
        }


        Volley.newRequestQueue(this@RiskProfileQuestionnaireClientActivity).add(mStringRequest)

    }

    /**
     * Posts the questionnaire with its selected flags and, on success, hands the computed profile
     * to RiskProfileActivity.
     */
    private fun callSubmitRiskProfileApi(mJsonArrayToBeSend: JSONArray) {

        val selectedUser = JSONObject()
        // The loader replaces the submit button while the request runs, so it cannot be tapped
        // twice.
        ll_loader.visibility = View.VISIBLE
        load_risk.smoothToShow()
        btn_submit_risk.visibility = View.GONE

        val uid: String
        val levelNo: String?
        if (mSession!!.hasLoging
            && mSession!!.getLoginType() == "broker"
        ) {
            // A broker login takes uid and levelNo from AppApplication.mJsonObjectClient, while
            // any other login uses the session's own values.
            uid = AppApplication.mJsonObjectClient.optString("uid")
            levelNo = AppApplication.mJsonObjectClient.optString("levelNo")

        } else {
            uid = mSession!!.getUid()
            levelNo = mSession!!.getLevelNo()
        }

        selectedUser.put("uid", uid)
        selectedUser.put("levelNo", levelNo)

        val mainObj = JSONObject()
        // The request body is the whole questionnaire as received, with "selected" set on the
        // chosen choices.
        mainObj.put("questionnaire",mJsonArrayToBeSend)

        var url:String=""
        if (!TextUtils.isEmpty(mSession?.userBrokerDomain)){
            // The selectedUser JSON text is put into the query unencoded, and uid is sent again as
            // investorUid.
            url = "https://" + mSession?.userBrokerDomain + mSession?.hostingPath+
                    Config.SUBMIT_RISK_PROFILE_CLIENT+"?selectedUser="+selectedUser+"&investorUid="+uid

        }
        val mRiskProfileSubmit = object : JsonObjectRequest(Request.Method.POST,
            url,
            mainObj,
            Response.Listener { `object` ->
                try {
                    load_risk.smoothToHide()
                    ll_loader.visibility = View.GONE
                    btn_submit_risk.visibility = View.VISIBLE
                    // Status 0 with a result opens the next screen; status 0 without a result
                    // shows the server message.
                    if (`object`.optInt("status") == 0) {
                        val jsonObject = `object`.optJSONObject("result")
                        if (jsonObject!=null){
                            mRiskProfile = jsonObject.optString("riskProfile")
                            // The next screen gets the computed risk profile string and its valid-upto date, and this
                            // screen finishes so back does not return to a completed
                            // questionnaire.
                            startActivity(Intent(this@RiskProfileQuestionnaireClientActivity, RiskProfileActivity::class.java).putExtra("riskProfile",mRiskProfile).putExtra("validUpto",jsonObject.optString("validUpto")))
                            finish()
                        }
                        else{
                            UtilityKotlin.onSnackFailure(appbar,`object`.optString("message"),this@RiskProfileQuestionnaireClientActivity)
                        }
                    }
                    else{
                        load_risk.smoothToHide()
                        ll_loader.visibility = View.GONE
                        btn_submit_risk.visibility = View.VISIBLE
                        // Status -1 and any other status both show the server's message in the
                        // same way.
                        if(`object`.optInt("status") == -1) {
                            UtilityKotlin.onSnackFailure(appbar,`object`.optString("message"),this@RiskProfileQuestionnaireClientActivity)
                        } else{
                            UtilityKotlin.onSnackFailure(appbar,`object`.optString("message"),this@RiskProfileQuestionnaireClientActivity)
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error ->
                // The loader gives way to the submit button on every error, so the submit can be
                // tried again.
                load_risk.smoothToHide()
                ll_loader.visibility = View.GONE
                btn_submit_risk.visibility = View.VISIBLE
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    // Touches are enabled again only when the error carries a body.
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    val htmlBodyBytes = error.networkResponse.data
                    val htmlBodyText = String(htmlBodyBytes)
                    val v = VolleyError(htmlBodyText)
                    try {
                        if (v.message != null) {
                            // The body is parsed as JSON for its "error" field; a body that is not
                            // JSON throws and is only logged.
                            UtilityKotlin.onSnackFailure(appbar,JSONObject(htmlBodyText).optString("error"),this@RiskProfileQuestionnaireClientActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    if (error is NoConnectionError) {
                        UtilityKotlin.showSnack(this@RiskProfileQuestionnaireClientActivity, getString(R.string.no_internet))
                    }
                }

            }
        ) {
            @Throws(AuthFailureError::class)
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = "https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}".replace("api/", "")
                return headers
            }
        }

        // Same handling as the fetch: a 401 shows the session-expired dialog, and every error is
        // rethrown so nothing is sent again.
        mRiskProfileSubmit.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {

                when (error.networkResponse?.statusCode) {
                    401 -> runOnUiThread {
                        val myApp = application as AppApplication
                        myApp.showCommonDailog(
                            this@RiskProfileQuestionnaireClientActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired")
                    }
                }
                throw error
            }
        }


        Volley.newRequestQueue(this@RiskProfileQuestionnaireClientActivity).add(mRiskProfileSubmit)


    }


    private fun initializer() {
        mSession= AppSession.getInstance(this@RiskProfileQuestionnaireClientActivity)
        mApplication= application as AppApplication
        mChatList= ArrayList()
        mAnswerList= ArrayList()
    }

    /**
     * Builds one chat entry: desc is the text, marksTotal is the score (0 for questions) and type
     * is "isQuestion" or "isAns".
     */
    private fun prepareRiskModel(mChat:String,mMarks:Int,mType:String):JSONObject{
        val mJson= JSONObject()
        mJson.put("desc",mChat)
        mJson.put("marksTotal",mMarks)
        mJson.put("type",mType)
        return mJson
    }

    /**
     * Records a tapped choice, moves the next question and its choices on screen, and decides
     * whether submit may be shown.
     */
    override fun onAnswerClick(mJson: JSONObject, isClicked: Boolean) {

        // Sets the flag on the tapped object itself; the loop below does it again only if that
        // object is one of the choices inside mJsonArrayToBeSend.
        mJson.put("selected",true)
        // The answer entry carries the choice's option text and score.
        mChatList?.add(prepareRiskModel(mJson.optString("option"),mJson.optInt("score"),"isAns"))
        if(!mPrimaryList.isNullOrEmpty()){
            // This mJson is the next question and hides the parameter only inside this block; the
            // identity check below uses the tapped choice again.
            val mJson = mPrimaryList!![0]
            mChatList?.add(prepareRiskModel(mJson.optString("question"),0,"isQuestion"))
            val mOptionsArray = mJson.optJSONArray("choices")
            val mOptionList: ArrayList<JSONObject> = ArrayList()
            if (mOptionsArray != null) {
                for (i in 0 until mOptionsArray.length()) {
                    mOptionList.add(mOptionsArray.getJSONObject(i))
                }
            }
            mAnswerList?.clear()
            mAnswerList?.addAll(mOptionList)
            mPrimaryList?.removeAt(0)
        }else{
            // With no question left the choice list is emptied, so nothing more can be tapped.
            mAnswerList?.clear()
        }
        mQuestionsAdapter?.notifyDataSetChanged()
        mAnswerAdapter?.notifyDataSetChanged()

        // Marks the tapped choice itself, so a choice of another question with the same text stays
        // as it was.
        for (i in 0 until mJsonArrayToBeSend.length()) {
            val jsonArray = mJsonArrayToBeSend.optJSONObject(i).optJSONArray("choices")
            if (jsonArray != null) {
                for (j in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(j)
                    if (mJson === jsonObject) {
                        jsonObject.put("selected", true)
                    }
                }
            }
        }

        // Each answered question adds a question entry and an answer entry to the chat
        if (mPrimaryList!!.isEmpty() && mChatList?.size == count*2){
            btn_submit_risk.visibility = View.VISIBLE
        }
        else{
            btn_submit_risk.visibility = View.GONE
        }
        Log.e("RISK ARRAY:","$mJsonArrayToBeSend")
    }

    /**
     * Keeps a growing list scrolled to new items, but only when the user is already at the end.
     */
    class ScrollToTopDataObserver(
        val layoutManager: LinearLayoutManager,
        val recyclerView: RecyclerView
    ) : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Returns -1 when no item is fully visible, for example before the first layout.
            val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // && binds tighter than ||, so the scroll runs when nothing is fully visible, or when
            // the insert is at or past itemCount - 1 and the item just before it was the last
            // fully visible. Inserting 1 item at 7 while item 6 is last visible scrolls to 7; if
            // only item 3 is visible it does not scroll.
            if (lastVisiblePosition == -1 ||
                positionStart >= itemCount - 1 && lastVisiblePosition == positionStart - 1
            ) {
                recyclerView.scrollToPosition(positionStart)
            }
        }
    }
}
