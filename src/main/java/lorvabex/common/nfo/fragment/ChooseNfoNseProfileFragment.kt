/*
 * Shows a list of profiles for the current investor and hands the chosen one to the host activity.
 * When the view is created, a shimmer placeholder starts and a GET for client info fetches an
 * appid, which is saved into the session. That appid then drives a second GET whose result array
 * fills the adapter, or shows the empty-state layout. Both requests share the same header and
 * retry setup, and the shimmer stays on until the second request answers or either request fails.
 * Tapping an item writes it into the argument bundle and asks the activity to open screen 69.
 */
package lorvabex.common.nfo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.facebook.shimmer.ShimmerFrameLayout
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.client.activity.ClientActivity
import lorvabex.client.fragments.others.ToolbarFragment
import lorvabex.common.nfo.adapter.NfoNseProfileAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import org.json.JSONException
import org.json.JSONObject

class ChooseNfoNseProfileFragment : Fragment() , NfoNseProfileAdapter.OnItemClickListener {

    /**
     * Set only when the host is a ClientActivity; the snackbar paths check it for null before
     * showing anything.
     */
    private var mClientActivity: ClientActivity? = null
    /**
     * Lateinit, and assigned only in onAttach under a ClientActivity host, so setNfoProfileAdapter
     * fails under any other host.
     */
    private lateinit var mApplication: AppApplication
    /**
     * Created empty in setNfoProfileAdapter and filled later by the appid response through
     * updateList.
     */
    private lateinit var mInvestProfileAdapter: NfoNseProfileAdapter
    /**
     * Points to the fragment's own arguments object, so the keys added in onItemClick also land in
     * those arguments.
     */
    private lateinit var mBundle: Bundle
    var mSession: AppSession? = null
    var mRequestCount = 0


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Under any other host, the activity, application and session fields all stay unset.
        if (context is ClientActivity) {
            mClientActivity = context
            mApplication = mClientActivity!!.application as AppApplication
            mSession = AppSession.getInstance(mClientActivity)
            mClientActivity!!.setMainVisibility(this, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private fun setUpToolBar() {
        // The toolbar is a child fragment found by container id, and the safe call skips setup
        // when it is absent; only the first flag is passed as true.
        val toolbarFragment = childFragmentManager.findFragmentById(R.id.nfo_toolbar) as ToolbarFragment?
        toolbarFragment?.setUpToolBar(
            getString(R.string.tool_bar_title_nfo_profile),
            true,
            false,
            false,
            false,
            false,
            false,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_choose_nfo_nse_profile, container, false)
    }

    private fun setNfoProfileAdapter() {
        with(requireView().findViewById<RecyclerView>(R.id.rv_nfo_nse_profile)) {
            // The layout manager gets the application context rather than the RecyclerView's own
            // context.
            layoutManager = LinearLayoutManager(mApplication, RecyclerView.VERTICAL, false)
            // The fragment itself is passed as the click listener, so adapter clicks reach
            // onItemClick.
            mInvestProfileAdapter = NfoNseProfileAdapter(context, ArrayList(), this@ChooseNfoNseProfileFragment )
            adapter = mInvestProfileAdapter
        }
    }

    /**
     * Runs after onViewCreated, so mBundle is assigned only after both requests have been sent,
     * but before any user tap can call onItemClick.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpToolBar()
        getDataFromBundle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The request is queued before the adapter exists. This is fine because Volley delivers
        // responses on the main thread after this method returns, so mInvestProfileAdapter is set
        // before any updateList call.
        callClientInfoApi()
        setNfoProfileAdapter()
    }

    private fun getDataFromBundle() {
        // Throws if the fragment was added without arguments.
        mBundle = arguments!!
    }

    /**
     * First request of the chain; on success it hands the appid to callAppIInApi, which stops the
     * shimmer.
     */
    private fun callClientInfoApi() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).startShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).visibility = View.VISIBLE

        var uId = ""
        var url = ""
        try {
            val obj = JSONObject()
            // A broker login reads the uid from the app-wide client JSON, and any other login uses
            // the session's own uid.
            uId = if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                AppApplication.mJsonObjectClient.optString("uid")
            } else {
                mSession!!.uid
            }
            obj.put("uid", uId)
            // If building this throws, the catch below only prints the trace and the request still
            // goes out with whatever url holds.
            url = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.GET_CLIENT_INFO_API + "?investorUid=" + uId
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The fragment's view can be gone by the time the reply arrives, and requireView would
        // then throw, so the listener returns early.
        val monthResponse = Response.Listener<String> { response ->
            if (view == null) return@Listener
            try {
                val responseNfo = JSONObject(response)
                val resultNfo = responseNfo.optJSONObject("result")

                // Status 0 means success; any other status shows the server's message field in a
                // snackbar.
                if (responseNfo.optInt("status") == 0) {
                    // With no result object, nothing is stored and no second request is made.
                    resultNfo?.run {
                        mSession?.appId = resultNfo.optString("appid")
                        val mAppId = resultNfo.optString("appid")
                        callAppIInApi(mAppId)
                    }
                } else {
                    if (mClientActivity != null)
                        UtilityKotlin.onSnackFailure(
                            requireView().findViewById(R.id.rv_nfo),
                            responseNfo.optString("message"),
                            mClientActivity!!
                        )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Stops the shimmer first, then tries to show a server-supplied error or a no-internet
        // message.
        val monthError = Response.ErrorListener { error ->
            if (view == null) return@ErrorListener
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).visibility = View.GONE

            // A response body is parsed as JSON and its error field is shown. If there is no body
            // and the error is not a NoConnectionError, nothing is shown.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                var trimmedString: String?

                val responseError = VolleyError(json)
                try {
                    if (responseError.message != null) {
                        trimmedString = responseError.message.toString()
                        val obj = JSONObject(trimmedString!!)
                        if (mClientActivity != null) {
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById(R.id.rv_nfo_nse_profile),
                                obj.optString("error"),
                                mClientActivity!!
                            )
                        }
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                if (mClientActivity != null) {
                    UtilityKotlin.onSnackFailure(
                        requireView().findViewById(R.id.rv_nfo_nse_profile),
                        resources.getString(R.string.no_internet),
                        mClientActivity!!
                    )
                }
            }
        }

        val volleyRequest = object :
            StringRequest(Method.GET, url, monthResponse, monthError) {
            override fun getHeaders(): Map<String, String> {
                val map = HashMap<String, String>()
                map["User-Agent"] = "MintApp"
                // Built from session values; a null token concatenates to the literal text null
                // rather than omitting the cookie.
                val token = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                map["cookie"] = token
                val mHeader = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath
                map["Referer"] = mHeader.replace("api/", "")
                return map
            }
        }

        // The timeout is 50000 ms. Because retry always rethrows, Volley makes no second attempt,
        // and each failure goes straight to the error listener.
        volleyRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // A 401 first shows the session-expired dialog on the UI thread, then the error is
                // rethrown like any other.
                if (error.networkResponse?.statusCode == 401) {
                    // Read once into a local so the lambda uses the same, possibly null, activity
                    // it checked.
                    val hostActivity = activity
                    hostActivity?.runOnUiThread {
                        (hostActivity.application as AppApplication).showCommonDailog(
                            hostActivity,
                            hostActivity.getString(R.string.txt_session_expired),
                            hostActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        // Each call creates a fresh request queue from the fragment's context.
        val requestQueue = Volley.newRequestQueue(context)
        requestQueue.add(volleyRequest)
    }

    /**
     * Second request of the chain, called only after the client-info reply has produced an appid;
     * type=1 is always sent with it.
     */
    private fun callAppIInApi(mAppId: String) {
        val mUrl = "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_IIN_BY_APP_ID_API + "?appid=" + mAppId + "&type=1"

        val monthResponse = Response.Listener<String> { response ->
            if (view == null) return@Listener
            // Every reply from this request ends the loading state, whether it succeeds or fails.
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).visibility = View.GONE

            try {
                val responseNfo = JSONObject(response)
                if (responseNfo.optInt("status") == 0) {
                    val resultArrayNfo = responseNfo.optJSONArray("result")
                    val resultList = arrayListOf<JSONObject>()

                    // A missing result array leaves resultList empty, which leads to the
                    // empty-state layout.
                    resultArrayNfo?.run {
                        for (index in 0 until resultArrayNfo.length()) {
                            val dialog = resultArrayNfo.getJSONObject(index)
                            resultList.add(dialog)
                        }
                    }
                    // Only a non-empty list reaches the adapter; an empty one keeps the adapter's
                    // previous rows and just shows the empty-state layout.
                    if (resultList.size > 0) {
                        mInvestProfileAdapter.updateList(resultList)
                        requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data_profile).visibility = View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data_profile).visibility = View.VISIBLE
                    }
                } else {
                    // A non-zero status shows both the empty-state layout and the server's
                    // message.
                    requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data_profile).visibility = View.VISIBLE
                    if (mClientActivity != null)
                        UtilityKotlin.onSnackFailure(
                            requireView().findViewById(R.id.rv_nfo_nse_profile),
                            responseNfo.optString("message"),
                            mClientActivity!!
                        )
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        val monthError = Response.ErrorListener { error ->
            if (view == null) return@ErrorListener
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_profile).visibility = View.GONE

            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                var trimmedString: String?

                val responseError = VolleyError(json)
                try {
                    // Unlike the first request, there is no null check on message here; a null
                    // message becomes the text null, which fails JSON parsing and is caught below.
                    trimmedString = responseError.message.toString()
                    val obj = JSONObject(trimmedString!!)
                    if (mClientActivity != null)
                        UtilityKotlin.onSnackFailure(
                            requireView().findViewById(R.id.rv_nfo_nse_profile),
                            obj.optString("error"),
                            mClientActivity!!
                        )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                if (mClientActivity != null) {
                    UtilityKotlin.onSnackFailure(
                        requireView().findViewById(R.id.rv_nfo_nse_profile),
                        resources.getString(R.string.no_internet),
                        mClientActivity!!
                    )
                }
            }
        }

        val volleyRequest = object :
            StringRequest(Method.GET, mUrl, monthResponse, monthError) {
            override fun getHeaders(): Map<String, String> {
                val map = HashMap<String, String>()
                map["User-Agent"] = "MintApp"
                val token = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                map["cookie"] = token
                val mHeader = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath
                map["Referer"] = mHeader.replace("api/", "")
                return map
            }
        }

        // Same policy as the client-info request: one attempt, a 50000 ms timeout, and the
        // session-expired dialog on a 401.
        volleyRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                if (error.networkResponse?.statusCode == 401) {
                    val hostActivity = activity
                    hostActivity?.runOnUiThread {
                        (hostActivity.application as AppApplication).showCommonDailog(
                            hostActivity,
                            hostActivity.getString(R.string.txt_session_expired),
                            hostActivity.getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }
        }
        val requestQueue = Volley.newRequestQueue(context)
        requestQueue.add(volleyRequest)
    }

    /**
     * The selected profile is stored as a JSON string under dataNse together with a
     * profileSelected flag, in the bundle taken from the arguments. It is then passed to
     * displayViewOther with 69, and nothing happens if the activity is null.
     */
    override fun onItemClick(position: Int, status: JSONObject) {
        mBundle.putString("dataNse", status.toString())
        mBundle.putBoolean("profileSelected", true)
        mClientActivity?.displayViewOther(69, mBundle)
    }
}
