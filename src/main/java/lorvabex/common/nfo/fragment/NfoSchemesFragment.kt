/*
 * Loads a list of NFO schemes over HTTP with Volley and shows them in a RecyclerView, with a
 * shimmer placeholder while the request runs and a no-data layout when nothing comes back.
 * onAttach must run first, because it stores the ClientActivity, application and session that the
 * URL, headers and snackbars read later. onViewCreated sets up the toolbar, sends the request and
 * then attaches the adapter. Volley delivers results on the main thread after that call returns,
 * so the adapter exists before the response arrives. onDestroyView cancels the pending request so
 * that no callback calls requireView after the view is gone.
 */
package lorvabex.common.nfo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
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
import lorvabex.common.nfo.OnNfoItemClickListener
import lorvabex.common.nfo.adapter.NfoSchemeAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class NfoSchemesFragment : Fragment(), OnNfoItemClickListener {
    /**
     * Set only in onAttach when the host is a ClientActivity; setNfoAdapter reads it, and with any
     * other host it throws on first access.
     */
    private lateinit var mApplication: AppApplication
    private lateinit var mNfoAdapter: NfoSchemeAdapter
    private var mClientActivity: ClientActivity? = null
    /**
     * Held only so onDestroyView can cancel the in-flight request; callNfoApi sets it and
     * onDestroyView clears it.
     */
    private var mNfoRequest: StringRequest? = null
    var mRequestCount: Int = 0
    var mSession: AppSession? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With any other host, mSession stays null and the mSession!! calls in callNfoApi throw.
        if (context is ClientActivity) {
            mClientActivity = context
            mApplication = context.getApplication() as AppApplication
            mSession = AppSession.getInstance(context)
            context.setMainVisibility(this, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nfo_schemes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolBar()
        // The request is only queued here, so creating the adapter afterwards still happens before
        // the response listener can use mNfoAdapter.
        callNfoApi()
        setNfoAdapter()
    }

    override fun onDestroyView() {
        // A cancelled Volley request does not deliver to its listeners, which keeps requireView
        // from being called on a destroyed view.
        mNfoRequest?.cancel()
        mNfoRequest = null
        super.onDestroyView()
    }


    private fun setNfoAdapter() {
        val rvNfo: RecyclerView = requireView().findViewById((R.id.rv_nfo))

        // The application context is enough for the layout manager; the adapter gets the
        // RecyclerView's own context instead.
        rvNfo.layoutManager = LinearLayoutManager(mApplication, LinearLayoutManager.VERTICAL, false)

        mNfoAdapter = NfoSchemeAdapter(rvNfo.context, this)
        rvNfo.adapter = mNfoAdapter
    }


    private fun setUpToolBar() {
        // The toolbar is a child fragment found by container id; if it is absent, the safe call
        // skips setup without error.
        val fmSummary: ToolbarFragment? =
            childFragmentManager.findFragmentById(R.id.nfo_toolbar) as ToolbarFragment?

        fmSummary?.setUpToolBar(
            getString(R.string.tool_bar_title_nfo),
            true,
            false,
            false,
            false,
            false,
            false,
            false
        )
    }

    override fun onNfoItemClick(mNfo: JSONObject) {
        val args = Bundle()
        args.putString("dataNfoScheme", mNfo.toString())
    }

    private fun callNfoApi() {
        // Both the NFO shimmer and the no-data layout are looked up again on each use rather than
        // cached, so every lookup depends on the view still existing.
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo)
            .startShimmerAnimation()

        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo).visibility =
            View.VISIBLE

        val strReq: StringRequest = run {
            // Built from session values, so the session must be set; the query asks for the first
            // page of up to 100 rows, ordered by schemeGroupName ascending, with no filters.
            val url =
                "https://" + mSession?.userBrokerDomain + mSession!!.hostingPath + Config.GET_NFO_SCHEME_LIST_API + "?filters=[]&orderBy=schemeGroupName&orderByDesc=false&pageSize=100&componentForLoader=%7B%22componentName%22:%22newInvestmentTable%22%7D&currentPage=1"
            object : StringRequest(Method.GET,
                url,
                Response.Listener { response ->

                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo)
                        .stopShimmerAnimation()

                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo).visibility =
                        View.GONE
                    try {
                        val jsonObject = JSONObject(response)
                        // Only status 0 is treated as success; any other status shows the no-data
                        // layout plus the server's "message" in a snackbar.
                        if (jsonObject.optInt("status") == 0) {
                            val result = jsonObject.optJSONObject("result")

                            // A missing "result" or "data" leaves the list empty, so the
                            // empty-state branch handles both cases.
                            val array: JSONArray? = result?.optJSONArray("data")
                            val mNfoList = ArrayList<JSONObject>()
                            if (array != null) {
                                for (i in 0 until array.length()) {
                                    val obj: JSONObject = array.getJSONObject(i)
                                    mNfoList.add(obj)
                                }
                            }

                            // For example, a data array of 3 objects fills the adapter and hides
                            // the no-data layout, while [] shows it.
                            if (mNfoList.size > 0) {
                                mNfoAdapter.setAdapter(mNfoList)
                                requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data).visibility =
                                    View.GONE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data).visibility =
                                    View.VISIBLE
                            }

                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data).visibility =
                                View.VISIBLE
                            mClientActivity?.apply {
                                UtilityKotlin.onSnackFailure(
                                    requireView().findViewById(R.id.rv_nfo),
                                    jsonObject.optString(
                                        "message"
                                    ), this
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON is only logged, so the screen keeps the shimmer hidden
                        // and shows neither the list nor a message.
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
                        .stopShimmerAnimation()
                    requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
                        View.GONE

                    // Errors that carry a body read it as UTF-8 JSON and show its "error" field; a
                    // body-less NoConnectionError shows the no-internet text; other errors only
                    // hide the shimmer.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        requireView().findViewById<Group>(R.id.group_no_date).visibility =
                            View.VISIBLE
                        // The VolleyError only wraps the decoded body so that its message can be
                        // parsed as JSON.
                        val errorBody = VolleyError(
                            String(
                                error.networkResponse.data,
                                charset = charset("UTF-8")
                            )
                        )
                        try {
                            val jsonResult = JSONObject(errorBody.message)

                            mClientActivity?.apply {
                                UtilityKotlin.onSnackFailure(
                                    requireView().findViewById(R.id.rv_nfo),
                                    jsonResult.optString(
                                        "error"
                                    ), this
                                )
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        mClientActivity?.apply {
                            UtilityKotlin.onSnackFailure(
                                requireView().findViewById(R.id.rv_nfo),
                                this@NfoSchemesFragment.resources.getString(R.string.no_internet), this
                            )
                        }
                    }
                }) {
                override fun getHeaders(): Map<String, String> {
                    val headers = HashMap<String, String>()
                    // The cookie pairs the session's server token and token id, and both are read
                    // again on every header call.
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] =
                        "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                    headers["Referer"] =
                        ("https://${mSession!!.userBrokerDomain}${mSession!!.hostingPath}").replace(
                            "api/",
                            ""
                        )
                    return headers
                }
            }
        }
        // The timeout is 50000 ms, and retry always rethrows, so each failure ends the request at
        // once and goes to the error listener.
        strReq.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val errorResp = error.networkResponse

                // A retry call is not always tied to an HTTP response; networkResponse is null on
                // timeouts and lost connections, so the status check is null-safe.
                if (errorResp?.statusCode == 401) {
                    //unAuthorize user
                    val hostActivity = getActivity()
                    // Volley calls retry from its network thread, so the dialog is posted to the
                    // UI thread; a detached fragment has no activity and shows nothing.
                    hostActivity?.runOnUiThread {
                        val application =
                            hostActivity.getApplication() as AppApplication
                        application.showCommonDailog(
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
        // Each call creates a new request queue, tied to the fragment's current context.
        val requestQueue = Volley.newRequestQueue(context)
        mNfoRequest = strReq
        requestQueue.add(strReq)
    }
}
