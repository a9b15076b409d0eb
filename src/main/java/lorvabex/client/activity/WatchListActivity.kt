/*
 * Shows the watch list for the signed-in user, or for the client a broker has selected. onCreate
 * fills the header and attaches an empty adapter, then sends one Volley GET. The JSON reply is
 * cached in AppApplication.sWatchList, parsed into list, sorted by changePercent from highest to
 * lowest and passed to the adapter. Failures fill the shared no-data panel, and a 401 opens a
 * session-expired dialog. After loading, taps on the scheme and return headers re-sort the same
 * list in place, switching between ascending and descending through mSchemeCount and mReturn.
 */
package lorvabex.client.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.client.adapter.WatchListAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Collections
import kotlin.text.Charsets

import kotlinx.android.synthetic.main.activity_watch_list.*

import org.json.JSONException
import org.json.JSONObject

class WatchListActivity : AppCompatActivity() {

    lateinit var appSession: AppSession
    private var mWatchListAdapter: WatchListAdapter? = null
    /**
     * Rows handed to the adapter. callWatchListApi replaces it with an empty list,
     * setUpWatchListData fills it, and the header taps sort it in place.
     */
    var list = java.util.ArrayList<JSONObject>()
    var mRequestCount = 0
    /**
     * Next direction for the name sort: 0 means ascending and 1 means descending. The comparator
     * in setSchemeData flips it.
     */
    private var mSchemeCount = 0;
    /**
     * Same switch for the changePercent sort in setUpReturnData.
     */
    private var mReturn = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watch_list)

        // The order matters: initializer creates appSession, which callWatchListApi reads, and
        // setAdapter must create the adapter before any response can call updateList.
        initializer()
        setAdapter()
        callWatchListApi()
        onClick()
    }

    private fun onClick() {

        iv_back_on_board.setOnClickListener { onBackPressed() }
        ll_scheme.setOnClickListener { setSchemeData(mSchemeCount) }
        ll_return.setOnClickListener { setUpReturnData(mReturn) }
    }


    private fun setAdapter() {
        rv_watch_list.setHasFixedSize(true)
        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        rv_watch_list.layoutManager = llm
        rv_watch_list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Starts empty; rows arrive only through updateList.
        mWatchListAdapter = WatchListAdapter(this, java.util.ArrayList())
        rv_watch_list.adapter = mWatchListAdapter
    }

    private fun initializer() {
        appSession = AppSession(this)
        tv_toolbar_title.text = getString(R.string.toolbar_title_watch_list)

        // Broker logins show the client held in AppApplication.mJsonObjectClient, and other logins
        // show the session's own name. callWatchListApi picks uid and levelNo by the same rule.
        if (appSession.hasLoging && appSession.loginType == "broker")
            tv_client_name.text = AppApplication.mJsonObjectClient.optString("name")
        else
            tv_client_name.text = appSession.personName
    }

    private fun displayConnectionTimeOut() {
        content_no_data.visibility = View.VISIBLE
        iv_error_image.setImageResource(R.drawable.bg_connection_timeout)
        tv_error_message.setText(R.string.error_connection_timeout)
    }

    private fun displayServerErrorMessage(error: VolleyError) {
        content_no_data.visibility = View.VISIBLE
        iv_error_image.setImageResource(R.drawable.bg_no_data_found)
        // Shows Volley's message for the error, not the response body.
        tv_error_message.text = error.localizedMessage
    }

    private fun displayServerMessage(message: String) {
        content_no_data.visibility = View.VISIBLE
        iv_error_image.setImageResource(R.drawable.bg_no_data_found)
        tv_error_message.text = message
    }

    private fun displayNoInternetMessage() {
        content_no_data.visibility = View.VISIBLE
        iv_error_image.setImageResource(R.drawable.bg_no_interent)
        tv_error_message.setText(R.string.no_internet)
    }

    private fun callWatchListApi() {

        shimmer_view_container_watch.startShimmerAnimation()
        shimmer_view_container_watch.visibility = View.VISIBLE
        content_no_data.visibility = View.GONE
        var url = ""
        // A fresh list means a repeated call does not append to rows from an earlier reply.
        list = java.util.ArrayList()

        try {
            val selectedUser = JSONObject()
            val uid: String
            val levelNo: String?
            if (appSession.hasLoging && appSession.loginType == "broker") {

                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")


            } else {
                uid = appSession.uid
                levelNo = appSession.levelNo
            }
            selectedUser.put("uid", uid)
            selectedUser.put("levelNo", levelNo)
            val queries = JSONObject()
            queries.put("componentName", "investOnline")

            // selectedUser is appended in its JSON text form, for example
            // {"uid":"7","levelNo":"2"}.
            url =
                "https://" + appSession.userBrokerDomain + appSession.hostingPath + Config.GET_WATCH_LIST_API + "?selectedUser=" + selectedUser + "&orderBy=name"
            // Turns any percent sequences in the assembled string back into plain characters
            // before the string goes to Volley.
            url = URLDecoder.decode(url, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            shimmer_view_container_watch.stopShimmerAnimation()
            shimmer_view_container_watch.visibility = View.GONE

        } catch (e: JSONException) {
            e.printStackTrace()
            shimmer_view_container_watch.stopShimmerAnimation()
            shimmer_view_container_watch.visibility = View.GONE

        }

        val request = object : StringRequest(Request.Method.GET, url, Response.Listener { response ->
            shimmer_view_container_watch.stopShimmerAnimation()
            shimmer_view_container_watch.visibility = View.GONE
            mRequestCount = 0
            try {
                val data = JSONObject(response.toString())
                // The raw reply is cached on AppApplication, and setUpWatchListData parses it
                // again from there.
                AppApplication.sWatchList = response.toString()
                // A non-zero status leaves list empty and the view unchanged.
                if (data.optInt("status") == 0) {
                    setUpWatchListData()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, Response.ErrorListener {

            shimmer_view_container_watch.stopShimmerAnimation()
            shimmer_view_container_watch.visibility = View.GONE
            // The server sent a body. The panel shows Volley's message, and if the body parses as
            // JSON its "error" field also appears in a snackbar. A body that is not JSON is only
            // logged.
            if (it.networkResponse != null && it.networkResponse.data != null) {
                var error = VolleyError(String(it.networkResponse.data, Charsets.UTF_8))
                content_no_data.visibility = View.VISIBLE
                displayServerErrorMessage(it)

                try {
                    val jsonObject = JSONObject(error.message.toString())
                    UtilityKotlin.onSnackFailure(rv_watch_list, jsonObject.optString("error"), this)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else {
                // With no body, only timeouts and lost connections change the panel; any other
                // error leaves it hidden.
                if (it is TimeoutError) {
                    displayConnectionTimeOut()
                } else if (it is NoConnectionError) {
                    displayNoInternetMessage()
                } else {
                    it.localizedMessage
                }
            }
        }) {

            // Every attempt sends the session cookie built from AppSession and a Referer made from
            // the same base as the request URL, with "api/" removed.
            override fun getHeaders(): MutableMap<String, String> {
                val params = java.util.HashMap<String, String>()
                params["User-Agent"] = "MintApp"
                params["cookie"] =
                    "connect.sid=" + appSession.serverToken + "; c_ux=" + appSession.serverTokenID
                params["Referer"] =
                    ("https://" + appSession.userBrokerDomain + appSession.hostingPath).replace(
                        "api/",
                        ""
                    )

                return params
            }


        }

        request.retryPolicy = object : RetryPolicy {
            // Every error is rethrown, so Volley stops after the first failure. A 401 first posts
            // the session-expired dialog to the UI thread, because Volley calls retry off the main
            // thread.
            override fun retry(error: VolleyError) {

                if (error.networkResponse?.statusCode == 401) {

                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(
                            this@WatchListActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            // The socket timeout for the attempt, in milliseconds (50000 ms is 50 s).
            override fun getCurrentTimeout(): Int {
                return 50000
            }
        }

        // Each call creates its own RequestQueue.
        val requestQueue = Volley.newRequestQueue(this)
        requestQueue.add(request)
    }

    private fun setUpWatchListData() {

        try {
            val data = JSONObject(AppApplication.sWatchList)
            if (data.optInt("status") == 0) {
                val scheme = data.optJSONArray("result")
                val count = scheme.length()

                for (x in 0 until count) {
                    val jsonObject = scheme.optJSONObject(x)
                    list.add(jsonObject)
                }
                // highest change percent first
                list.sortWith(Comparator { e1, e2 ->
                    var changePercent1 = 0.0
                    var changePercent2 = 0.0
                    try {
                        changePercent1 = e1.get("changePercent").toString().toDouble()
                        changePercent2 = e2.get("changePercent").toString().toDouble()
                    } catch (e: JSONException) {
                    }
                    // Arguments are reversed for a descending order. For 2.5 and -1.0,
                    // -1.0.compareTo(2.5) is -1, so the 2.5 row comes first.
                    changePercent2.compareTo(changePercent1)
                })

            } else {
                displayServerMessage("Something went wrong")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even after a parse exception, so the adapter always receives either the rows or
            // the empty state.
            updateWatchListView()
        }
    }

    private fun updateWatchListView() {

        // An empty reply, a non-zero status and a parse failure all end in the same generic
        // message.
        if (list.size > 0) {
            mWatchListAdapter?.updateList(list)
            content_no_data.visibility = View.GONE
        } else {
            mWatchListAdapter?.updateList(ArrayList())
            content_no_data.visibility = View.VISIBLE
            displayServerMessage("Something went wrong")
        }
    }


    /**
     * Sorts list in place by "name": type 0 is ascending ("Alpha" before "Beta"), anything else is
     * descending. The flag is set inside the comparator, so with fewer than two rows it never runs
     * and the next tap repeats the same direction. If the first row's name lookup throws, both
     * names compare as empty.
     */
    private fun setSchemeData(type: Int) {
        Collections.sort(list, Comparator { e1, e2 ->
            var name1 = ""
            var name2 = ""
            try {
                name1 = e1.get("name") as String
                name2 = e2.get("name") as String
            } catch (e: JSONException) {
            }

            if (type == 0) {
                mSchemeCount = 1
                name1.compareTo(name2)
            } else {
                mSchemeCount = 0
                name2.compareTo(name1)
            }
        })
        // Hands the same list object back to the adapter after sorting.
        mWatchListAdapter?.updateList(list)
    }

    /**
     * Sorts list in place by changePercent, switching direction through mReturn the same way
     * setSchemeData uses mSchemeCount. A missing value counts as 0.0.
     */
    private fun setUpReturnData(type: Int) {
        Collections.sort(list, Comparator { e1, e2 ->
            var changePercent1 = 0.0
            var changePercent2 = 0.0
            try {
                changePercent1 = e1.get("changePercent").toString().toDouble()
                changePercent2 = e2.get("changePercent").toString().toDouble()
            } catch (e: JSONException) {

            }

            // type 0 is ascending, so -1.0 comes before 2.5. The other branch gives the
            // highest-first order used at load time.
            if (type == 0) {
                mReturn = 1
                changePercent1.compareTo(changePercent2)
            } else {
                mReturn = 0
                changePercent2.compareTo(changePercent1)
            }
        })
        mWatchListAdapter?.updateList(list)
    }
}
