/*
 * Lists the onboarding users found in a JSON result passed by the launching intent, and opens the
 * onboarding screen for the user tapped. onCreate keeps a fixed order: the session first, then the
 * intent data, which falls back to the session's domain, then an empty adapter, then filling it. A
 * tap passes the domain and that user's JSON object on to OnBoardingActivity.
 */
package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.iw.wealthtracker.R
import lorvabex.common.onboarding.adapter.SelectOnBoardUser
import lorvabex.utils.AppSession
import kotlinx.android.synthetic.main.activity_select_onboarding_user.*
import org.json.JSONArray
import org.json.JSONObject

class SelectOnBoardingUserActivity : AppCompatActivity() {

    var mSession: AppSession? = null
    private var mDomainName = ""
    private var mResultData = ""
    private lateinit var mJsonArray: JSONArray
    private lateinit var mSelectUserList: SelectOnBoardUser
    private lateinit var mBundle: Bundle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_onboarding_user)
        initializer()
        getDataFromBundle()
        setAdapter()
        prepareOnBoardUserData()
    }

    private fun initializer() {
        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        tv_toolbar_title.text = "Select User to Proceed"
    }

    private fun getDataFromBundle() {
        val intent = intent
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) intent.getStringExtra("domain_name")!! else mSession!!.userBrokerDomain
        mResultData = if (intent != null && intent.hasExtra("result")) intent.getStringExtra("result")!! else ""
        // With no "result" extra the text is empty, and the JSONObject constructor throws
        // JSONException on empty input.
        val mJsonObject = JSONObject(mResultData)
        mJsonArray = mJsonObject.optJSONArray("result")


    }

    private fun setAdapter() {
        rv_on_board_user.setHasFixedSize(true)
        val mLinearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_on_board_user.layoutManager = mLinearLayoutManager

        // The adapter starts with an empty list, and prepareOnBoardUserData fills it later through
        // updateList, so setAdapter must run first.
        mSelectUserList = SelectOnBoardUser(this, ArrayList<JSONObject>()) { position ->
            try {
                // The tapped row's object is read from the adapter's list by its position.
                val mDataObject = mSelectUserList.mDataList[position]
                val mIntent = Intent(this, OnBoardingActivity::class.java)
                mIntent.putExtra("domain_name", mDomainName)
                // The single user object is sent as JSON text under the same "result" key that
                // this screen reads.
                mIntent.putExtra("result", mDataObject.toString())

                startActivity(mIntent)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        rv_on_board_user.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rv_on_board_user.adapter = mSelectUserList
    }

    private fun prepareOnBoardUserData() {
        val mArray = ArrayList<JSONObject>()
        // Each object in the array is copied in order, and an empty array leaves the list empty.
        for (i in 0 until mJsonArray.length()) {
            val mJsonObject = mJsonArray.getJSONObject(i)
            mArray.add(mJsonObject)
        }

        mSelectUserList.updateList(mArray)
    }
}
