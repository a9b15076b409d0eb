/*
 * Shows the investor's BSE profiles in a list that the user picks from, fetched over Volley when
 * the view is created. onViewCreated starts the request first and then builds the empty adapter.
 * The response arrives later on the main thread, so the adapter already exists when the list data
 * comes in. onActivityCreated then sets up the toolbar and keeps the fragment arguments in
 * mBundle. A tap on a row writes the chosen profile into that same bundle and hands it to the host
 * activity.
 */
package lorvabex.common.nfo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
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
import lorvabex.common.nfo.adapter.NfoBseProfileAdapter
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChooseNfoBseProfileFragment : Fragment(), NfoBseProfileAdapter.OnItemClickListener {

    var mSession: AppSession? = null
    private var mClientActivity: ClientActivity? = null
    private lateinit var mApplication: AppApplication
    private lateinit var mInvestProfileAdapter: NfoBseProfileAdapter
    private lateinit var mBundle: Bundle
    var mRequestCount = 0

    /**
     * Only a ClientActivity host fills the activity, application and session fields. With any
     * other host they stay unset, and the later uses of mSession!! and the lateinit mApplication
     * throw.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClientActivity) {
            mClientActivity = context
            mApplication = context.application as AppApplication
            mSession = AppSession.getInstance(context)
            context.setMainVisibility(this, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_choose_nfo_bse_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        callBseProfileApi()
        setNfoProfileAdapter()
    }

    private fun setUpToolBar() {
        // The toolbar is a child fragment inside this layout. If no ToolbarFragment sits at
        // nfo_toolbar, the safe call skips setup without error.
        val mToolbarFragment: ToolbarFragment? =
            childFragmentManager.findFragmentById(R.id.nfo_toolbar) as ToolbarFragment?
        mToolbarFragment?.setUpToolBar(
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

    private fun setNfoProfileAdapter() {
        val rvJoinFaq = requireView().findViewById<RecyclerView>(R.id.rv_nfo_bse_profile)
        val layManager =
            LinearLayoutManager(mApplication, LinearLayoutManager.VERTICAL, false)
        rvJoinFaq.layoutManager = layManager
        // Starts with an empty list, and the response listener fills it through updateList. Clicks
        // come back to this fragment through onItemClick.
        mInvestProfileAdapter = NfoBseProfileAdapter(
            rvJoinFaq.context,
            ArrayList(),
            this
        )
        rvJoinFaq.adapter = mInvestProfileAdapter
    }

    private fun getDataFromBundle() {
        val bundle = arguments
        // mBundle is the arguments object itself, not a copy. The !! throws if the fragment was
        // created without arguments.
        mBundle = bundle!!
    }

    /**
     * This lifecycle step runs after onViewCreated, so mBundle is set before any row can be
     * tapped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpToolBar()
        getDataFromBundle()
    }

    override fun onItemClick(position: Int, mJsonData: JSONObject) {
        // These writes also change this fragment's own arguments, because mBundle refers to them.
        mBundle.putString("dataBse",mJsonData.toString())
        mBundle.putBoolean("profileSelected",true)
        mClientActivity?.displayViewOther(
           68,
            mBundle
        )
    }

    private fun callBseProfileApi() {
        // Hides the loading overlay and shows the shimmer placeholder instead. Every later path,
        // success, failure or URL-building exception, stops the shimmer again.
        requireView().findViewById<ConstraintLayout>(R.id.cl_loading_nfo)?.visibility = View.GONE
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)
            ?.startShimmerAnimation()
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.visibility = View.VISIBLE


        //-------- URL Binding---------------------------
        var mGetPostsUrl = ""

        try {
            val reqObject = JSONObject()
            val uid: String?
            val levelNo: String?
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            reqObject.put("uid", uid)
            reqObject.put("levelNo", levelNo)

            val mOrderObjectData = JSONObject()
            mOrderObjectData.put("componentName", "investOnline")
            val mString = mSession!!.userBrokerDomain.toString()

            // The selected user is appended as raw JSON text. For example, uid "7" and levelNo "2"
            // make the tail "&investorUid=7&selectedUser={"uid":"7","levelNo":"2"}".
            mGetPostsUrl =
                "https://" + mString + mSession!!.hostingPath + Config.GET_UCC_LIST + "&investorUid=" + uid + "&selectedUser=" + reqObject
            // Decoding the whole assembled URL turns any percent-escapes already in the session or
            // config parts back into literal characters.
            mGetPostsUrl = URLDecoder.decode(mGetPostsUrl, "UTF-8")

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.visibility = View.GONE

        } catch (e: JSONException) {
            e.printStackTrace()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.visibility = View.GONE
        }

        val mResponseListener = Response.Listener<String> { response ->
            if (view == null) return@Listener
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.visibility = View.GONE
            mRequestCount = 0
            val mBseProfileList = ArrayList<JSONObject>()
            try {
                val mResponse = JSONObject(response)
                // A status of 0 copies every object in result.data into the list. A missing result
                // or data gives an empty array and so an empty list. A status of -1 shows the
                // server's message. Any other status adds nothing.
                if (mResponse.optInt("status") == 0) {
                    val mResult = mResponse.optJSONObject("result")
                    val mDataArray = mResult?.optJSONArray("data") ?: JSONArray()
                    val mUcc = mDataArray.length()
                    for (i in 0 until mUcc) {
                        val mData = mDataArray.getJSONObject(i)
                        mBseProfileList.add(mData)

                    }
                } else if (mResponse.optInt("status") == -1) {
                    requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data_bse_profile).visibility = View.VISIBLE
                    mClientActivity?.let {
                        UtilityKotlin.onSnackFailure(
                            requireView().findViewById(R.id.rv_nfo_bse_profile),
                            mResponse.optString("message"),
                            it
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The empty state depends only on the list size, so a parse failure shows it too.
                // For example, status 0 with three data objects updates the adapter and hides the
                // empty layout, while status 0 with no data shows it.
                when {
                    mBseProfileList.size > 0 -> {
                        mInvestProfileAdapter.updateList(mBseProfileList)
                        requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data_bse_profile).visibility = View.GONE
                    }
                    else -> {
                        requireView().findViewById<LinearLayout>(R.id.ll_no_nfo_data_bse_profile).visibility = View.VISIBLE
                    }
                }
            }

        }

        val mErrorListener = Response.ErrorListener { error ->
            if (view == null) return@ErrorListener
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.stopShimmerAnimation()
            requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_nfo_bse_profile)?.visibility = View.GONE
            val networkResponse = error.networkResponse
            if (networkResponse != null && networkResponse.data != null) {

                // The raw response body becomes the message of a new VolleyError, and the next
                // step parses that message as JSON.
                val mError = VolleyError(String(networkResponse.data))

                try {
                    // Only a JSON body with an "error" field gives a snackbar. A non-JSON body
                    // lands in the catch, and the user sees no message.
                    val obj = JSONObject(mError.message.toString())
                    mClientActivity?.let {
                        UtilityKotlin.onSnackFailure(
                            requireView().findViewById(R.id.rv_nfo_bse_profile),
                            obj.optString("error"), it
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            } else if (error is NoConnectionError) {
                mClientActivity?.let {
                    UtilityKotlin.onSnackFailure(
                        requireView().findViewById(R.id.rv_nfo_bse_profile),
                        resources.getString(R.string.no_internet), it
                    )
                }
            } else {
                error.localizedMessage
            }
        }


        //------------ This is use for  pass header with url ------------------------
        val mVolleyRequest = object : StringRequest(Method.GET, mGetPostsUrl, mResponseListener, mErrorListener) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken+"; c_ux="+mSession?.serverTokenID
                headers["Referer"] = ("https://"+mSession!!.userBrokerDomain.toString()+mSession?.hostingPath).replace("api/", "")
                return headers
            }
        }

        // --------shows the session expired dialog when a retry gets HTTP 401---------------------
        mVolleyRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                // This is the socket timeout, in milliseconds, for the single attempt.
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            // This shows the session-expired dialog on HTTP 401 on the main thread and then
            // rethrows, so Volley stops and the error listener runs. An error with no networkResponse skips the dialog.
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                val networkResponse = error.networkResponse
                // Volley calls retry after a timeout or an auth failure. The dialog is posted
                // through the activity only while the fragment is still attached, because activity
                // is null otherwise.
                if (networkResponse?.statusCode == 401) {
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
                // Rethrowing on every call means no attempt is ever repeated, whatever count
                // getCurrentRetryCount reports.
                throw error
            }
        }
        // A new request queue is created on each call instead of sharing one across requests.
        Volley.newRequestQueue(context).add(mVolleyRequest)
    }
}
