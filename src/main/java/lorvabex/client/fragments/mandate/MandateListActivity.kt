/*
 * Lists the investor's mandates for the active exchange and lets the user create, activate or
 * download them. onCreate resolves the exchange code from the session, wires the list adapter,
 * then reads the "result" JSON extra and fetches the NSE or BSE list with a Volley GET, swapping a
 * shimmer placeholder for the list when the reply arrives. Tapping a row routes by its status:
 * "Completed" rows go to the activation call, which opens the returned URL in WebActivity, and the
 * rest go to a PDF download. The download is written to public Downloads and offered through a
 * view and share dialog.
 */
package lorvabex.client.fragments.mandate

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import lorvabex.activity.AppApplication
import lorvabex.activity.WebActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.InputStreamVolleyRequest
import lorvabex.utils.UtilityKotlin

import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import java.util.Calendar

import kotlinx.android.synthetic.main.mandate_list_activity.*

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MandateListActivity : AppCompatActivity() {
    /**
     * Session singleton, assigned in initializer; every request reads the domain, hosting path and
     * user identity from it.
     */
    lateinit var mSession: AppSession
    private lateinit var mMandateAdapter: MandateListAdapter
    /**
     * IIN or customer id from the launch JSON, sent as the searchFor filter of the NSE list
     * request.
     */
    private var mIinNumber = ""
    private lateinit var mJSONObject: JSONObject
    private var mBundle: Bundle? = null

    private var mRequestCount: Int = 0
    private var mApplication: AppApplication? = null

    /**
     * Holds the bseid from the launch JSON for BSE, then is overwritten with the tapped row's id
     * by downloadMandateForm so the permission callback can retry with that same id.
     */
    var mId1 = ""
    var mAppId = ""
    /**
     * Exchange code compared as a string everywhere: "1" takes the NSE paths and "2" the BSE
     * paths; any other value loads no list and leaves the create button doing nothing.
     */
    var exchange: String? = ""
    /**
     * ARN id from the launch JSON, appended to the NSE form download URL.
     */
    var mArnId = ""
    /**
     * Second id of the row being downloaded, kept alongside mId1 for the retry after a permission
     * grant.
     */
    var mId2 = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mandate_list_activity)

        // Order matters: initializer must set exchange before getDataFromBundle branches on it,
        // and the adapter must exist before a list response calls updateList.
        initializer()
        setMadateAdapter()
        getDataFromBundle()
    }

    private fun initializer() {

        mSession = AppSession.getInstance(this)
        mBundle = Bundle()
        // Multi-exchange users follow the app-wide sExchangeType; otherwise the first opted
        // exchange wins in the order NSE, BSE, MFU, falling back to the session's stored value.
        exchange = if (mSession.hasMultiExchange) {
            AppApplication.sExchangeType
        } else if (mSession.hasNseOpted) {
            "1"
        } else if (mSession.hasBseOpted) {
            "2"
        } else if (mSession.hasMfuOpted) {
            "3"
        } else {
            mSession.exchangeNseBseMfu
        }

        tv_toolbar_title.text = getString(R.string.main_nav_title_mandate_list)

        iv_back_on_board.setOnClickListener { onBackPressed() }

        // mJSONObject is lateinit and is filled in getDataFromBundle, which onCreate runs before
        // any click can arrive; the launch JSON is forwarded unchanged to the form screen.
        btCreate.setOnClickListener {
            if (exchange == "1") {
                val intent = Intent(this, NseMandateFormActivity::class.java)
                intent.putExtra("result", mJSONObject.toString())
                intent.putExtra("fromNavigationPoint", "profile")
                startActivity(intent)
            } else if (exchange == "2") {
                val intent = Intent(this, BseMandateFormActivity::class.java)
                intent.putExtra("result", mJSONObject.toString())
                intent.putExtra("fromNavigationPoint", "profile")
                startActivity(intent)
            }
        }

    }

    private fun setMadateAdapter() {
        recycleView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Starts with an empty list; rows appear only when a list response calls updateList.
        mMandateAdapter = MandateListAdapter(this, ArrayList<JSONObject>(), object : MandateListAdapter.OnItemClickListener {
            override fun submit(id1: String, status: String?) {
                // Status doubles as the second argument: for completed rows it is sent as the
                // mandate code to activation, otherwise as the id for the form download. Example:
                // a row with id1 "X" and status "S" calls downloadMandateForm("X", "S").
                if (status.equals("Completed")) {
                    getActivateMandate(id1, status!!)
                } else {
                    downloadMandateForm(id1, status!!)

                }
            }

        })
        recycleView.adapter = mMandateAdapter
    }

    /**
     * Reads the launch JSON and starts the list load for the resolved exchange; nothing loads when
     * exchange is neither "1" nor "2".
     */
    private fun getDataFromBundle() {
        val intent = intent
        // The launching screen must pass a JSON object string under "result"; a missing or
        // malformed extra throws here and stops onCreate.
        mJSONObject = JSONObject(intent.getStringExtra("result"))
        if (exchange == "1") {         // nse
            // Both login types pick the same key: iinNo when present, else customerid.
            mIinNumber = if (mSession.loginType.equals("broker")) {
                if (mJSONObject.has("iinNo"))
                    mJSONObject.optString("iinNo")
                else
                    mJSONObject.optString("customerid")
            } else {
                if (mJSONObject.has("iinNo"))
                    mJSONObject.optString("iinNo")
                else
                    mJSONObject.optString("customerid")
            }
            mArnId = mJSONObject.optString("arnid")
            getMandateListNse()
        } else if (exchange == "2") {    // bse
            // BSE lists are keyed by bseid; appid is stored but the list request does not send it.
            mId1 = mJSONObject.optString("bseid")
            mAppId = mJSONObject.optString("appid")
            getMandateListBse()
        }
    }

    /**
     * Builds the NSE list GET URL, shows the shimmer while loading, and on reply fills the adapter
     * with each object in result.data.
     */
    private fun getMandateListNse() {
        relMain.visibility = View.GONE
        shimmer_view_container.visibility = View.VISIBLE
        shimmer_view_container.startShimmerAnimation()
        var result = ""

        try {

            val jsonObjectSelectedUser = JSONObject()
            var jsonValue = JSONObject()

            var mUid = ""
            var mLevelNo = ""
            // A logged-in broker acts for the client held in AppApplication.mJsonObjectClient;
            // anyone else acts as themselves from the session.
            if (mSession.hasLoging && mSession.loginType.equals("broker")) {
                mUid = AppApplication.mJsonObjectClient.optString("uid")
                mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                mUid = mSession.uid
                mLevelNo = mSession.levelNo
            }

            jsonObjectSelectedUser.put("uid", mUid)
            jsonObjectSelectedUser.put("levelNo", mLevelNo)
            jsonValue.put("componentName", "NseMandateList")

            val mArray = JSONArray()
            val jsonObjectFilter = JSONObject()
            jsonObjectFilter.put("searchFor", mIinNumber)
            mArray.put(jsonObjectFilter)

            // Query values are JSON texts joined in raw. Example: with IIN "A1", uid "u" and
            // levelNo "2", filters becomes [{"searchFor":"A1"}] and selectedUser
            // {"uid":"u","levelNo":"2"}. All statuses are requested, as one page of up to 1000
            // rows.
            val endPoint: String = mSession.userBrokerDomain.toString() + mSession.hostingPath + Config.GET_All_MANDATES_NSE +
                    "status=all&pageSize=1000&currentPage=1&filters=" + mArray +
                    "&investorUid=" + mUid + "&selectedUser=" + jsonObjectSelectedUser
            result = ("https://$endPoint")


        } catch (e: Exception) {

        }
        // If building the URL threw, result stays empty and that empty string is still handed to
        // the request below.
        val listener = com.android.volley.Response.Listener<String> { response ->
            mRequestCount = 0

            val mArrayList = ArrayList<JSONObject>()
            try {
                val jsonObject = JSONObject(response)
                // Only status 0 is read; any other status leaves the list empty, and no message is
                // shown on this NSE path.
                if (jsonObject.optInt("status") == 0) {
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val jsonArray = jsonObject1.optJSONArray("data")
                    for (i in 0 until jsonArray.length()) {

                        mArrayList.add(jsonArray.optJSONObject(i))

                    }

                }

            } catch (ex: Exception) {


            } finally {
                // The finally block reveals the content and stops the shimmer on every reply,
                // including one that fails to parse.
                relMain.visibility = View.VISIBLE
                shimmer_view_container.visibility = View.GONE
                shimmer_view_container.stopShimmerAnimation()
                // An empty result leaves the adapter's current rows in place.
                if (mArrayList.size != 0) {
                    mMandateAdapter.updateList(mArrayList, "MandateNSE")
                } else {
                    tvNothing.visibility
                    recycleView.visibility
                }
            }
        }
        // A server error with a body is expected to be JSON, and its "error" field is toasted; a
        // body that is not JSON only prints a stack trace; NoConnectionError shows the no-internet
        // text; other errors show nothing.
        val errorListener = com.android.volley.Response.ErrorListener { error ->
            tvNothing.visibility
            recycleView.visibility
            relMain.visibility = View.VISIBLE
            shimmer_view_container.visibility = View.GONE
            shimmer_view_container.stopShimmerAnimation()

            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val volleyError = VolleyError(json)
                try {
                    val jsonObject = JSONObject(volleyError.message)
                    Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()

            } else {
                error.localizedMessage
            }

        }
        // Sent as a GET with all data carried in the query string.
        val postRequest = object : StringRequest(Request.Method.GET, result, listener, errorListener) {}
        // retry() throwing the error makes Volley give up on the first failure, so each request is
        // tried once with the default timeout.
        postRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

            override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

            override fun retry(error: VolleyError) {
                throw error
            }
        }
        // A new request queue is created on each call.
        val queue = Volley.newRequestQueue(this)
        queue.add(postRequest)
    }

    /**
     * Same flow as the NSE list, keyed by bseid with no filter or paging parameters; here a
     * non-zero status also toasts the server's message.
     */
    private fun getMandateListBse() {
        relMain.visibility = View.GONE
        shimmer_view_container.visibility = View.VISIBLE
        shimmer_view_container.startShimmerAnimation()
        var result: String = ""

        try {

            val jsonObjectSelectedUser = JSONObject()
            var jsonValue = JSONObject()

            var mUid = ""
            var mLevelNo = ""
            if (mSession.hasLoging && mSession.loginType.equals("broker")) {
                mUid = AppApplication.mJsonObjectClient.optString("uid")
                mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                mUid = mSession.uid
                mLevelNo = mSession.levelNo
            }

            jsonObjectSelectedUser.put("uid", mUid)
            jsonObjectSelectedUser.put("levelNo", mLevelNo)
            jsonValue.put("componentName", "BseMandateList")
            val endPoint: String = mSession.userBrokerDomain.toString() + mSession.hostingPath + Config.BSE_GET_MANDATE_LIST_API +
                    "bseid=" + mId1 + "&investorUid=" + mUid + "&selectedUser=" + jsonObjectSelectedUser
            result = ("https://$endPoint")


        } catch (e: Exception) {

        }
        val listener = com.android.volley.Response.Listener<String> { response ->
            mRequestCount = 0

            val mArrayList = ArrayList<JSONObject>()
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.optInt("status") == 0) {
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    val jsonArray = jsonObject1.optJSONArray("data")
                    for (i in 0 until jsonArray.length()) {

                        mArrayList.add(jsonArray.optJSONObject(i))

                    }

                } else {
                    Toast.makeText(this, jsonObject.optString("message"), Toast.LENGTH_LONG).show()
                }

            } catch (ex: Exception) {


            } finally {
                relMain.visibility = View.VISIBLE
                shimmer_view_container.visibility = View.GONE
                shimmer_view_container.stopShimmerAnimation()
                if (mArrayList.size != 0) {
                    // The "MandateBSE" tag tells the adapter which exchange the rows came from, as
                    // "MandateNSE" does for the NSE list.
                    mMandateAdapter.updateList(mArrayList,"MandateBSE")
                } else {
                    tvNothing.visibility
                    recycleView.visibility
                }
            }
        }
        val errorListener = com.android.volley.Response.ErrorListener { error ->
            tvNothing.visibility
            recycleView.visibility
            relMain.visibility = View.VISIBLE
            shimmer_view_container.visibility = View.GONE
            shimmer_view_container.stopShimmerAnimation()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val volleyError = VolleyError(json)
                try {
                    val jsonObject = JSONObject(volleyError.message)
                    Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()

            } else {
                error.localizedMessage
            }

        }
        val postRequest = object : StringRequest(Request.Method.GET, result, listener, errorListener) {}
        postRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

            override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

            override fun retry(error: VolleyError) {
                throw error
            }
        }
        val queue = Volley.newRequestQueue(this)
        queue.add(postRequest)
    }

    /**
     * Asks the server for an activation link for a BSE mandate and opens it in WebActivity; a
     * progress dialog stays up until one of the listeners hides it.
     */
    fun getActivateMandate(bseid: String, mandateCode: String) {
        val dialog = UtilityKotlin.setProgressDialog(this, "")!!
        dialog.show()
        var result: String = ""

        try {

            val jsonObjectSelectedUser = JSONObject()

            var mUid = ""
            var mLevelNo = ""
            if (mSession.hasLoging && mSession.loginType.equals("broker")) {
                mUid = AppApplication.mJsonObjectClient.optString("uid")
                mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                mUid = mSession.uid
                mLevelNo = mSession.levelNo
            }

            jsonObjectSelectedUser.put("uid", mUid)
            jsonObjectSelectedUser.put("levelNo", mLevelNo)
            val componentLoader = JSONObject()
            componentLoader.put("componentName", "mandateList")

            // componentForLoader and selectedUser are JSON texts appended raw, as in the list
            // URLs.
            val endPoint: String = mSession.userBrokerDomain.toString() + mSession.hostingPath + Config.ACTIVATE_MANDATES_BSE +
                    "bseid=" + bseid + "&uccMandateCode=" + mandateCode +
                    "&componentForLoader=" + componentLoader + "&investorUid=" + mUid + "&selectedUser=" + jsonObjectSelectedUser
            result = ("https://$endPoint")

        } catch (e: Exception) {

        }

        val listener = com.android.volley.Response.Listener<String> { response ->
            mRequestCount = 0

            try {
                val jsonObject = JSONObject(response)
                // A non-zero status, or a reply that is not JSON, only hides the dialog.
                if (jsonObject.optInt("status") == 0) {
                    val jsonObject1 = jsonObject.optJSONObject("result")
                    // ResponseString under result is used as the page URL for WebActivity.
                    val responseString = jsonObject1.optString("ResponseString")
                    // Assigning intent replaces this activity's own intent, so the getIntent()
                    // calls below fill and start that new WebActivity intent, and later reads of
                    // intent no longer see the "result" extra.
                    intent = Intent(this, WebActivity::class.java)
                    getIntent().putExtra("title", "Mandate Activation")
                    getIntent().putExtra("url", responseString)
                    getIntent().putExtra("isShowLoader", true)
                    startActivity(getIntent())
                }

            } catch (ex: Exception) {
            } finally {
                dialog.hide()
            }
        }
        val errorListener = com.android.volley.Response.ErrorListener { error ->
            dialog.hide()
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val json = String(error.networkResponse.data)
                val volleyError = VolleyError(json)
                try {
                    val jsonObject = JSONObject(volleyError.message)
                    Toast.makeText(this, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            } else if (error is NoConnectionError) {
                Toast.makeText(this, this.resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()

            } else {
                error.localizedMessage
            }
        }
        val postRequest = object : StringRequest(Request.Method.GET, result, listener, errorListener) {}
        postRequest.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

            override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

            override fun retry(error: VolleyError) {
                throw error
            }
        }
        val queue = Volley.newRequestQueue(this@MandateListActivity)
        queue.add(postRequest)

    }

    /**
     * Downloads the mandate PDF for the tapped row. Without write-storage permission it stores the
     * ids, asks for permission and returns; setPermission calls back here once both storage
     * permissions are granted.
     */
    fun downloadMandateForm(bseid: String, id: String) {

        mId1 = bseid
        mId2 = id
        // Only WRITE_EXTERNAL_STORAGE is checked here, while setPermission asks for read and write
        // together.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            setPermission()
            return

        } else {
            val dialog = UtilityKotlin.setProgressDialog(this, getString(R.string.txt_downloading_file_please_wait))!!
            dialog.show()

            var url = ""
            try {
                // NSE forms are addressed by mandate id and ARN id, BSE forms by bseid and the row
                // id; any other exchange leaves url empty.
                if (exchange == "1") {   //nse
                    var endPoint: String? = null
                    endPoint =
                        mSession.userBrokerDomain.toString() + mSession.hostingPath + Config.DOWNLOAD_PHYSICAL_MANDATE_NSE + "mandateId=${mId1}&arnid=${mArnId}"
                    url = ("https://$endPoint")
                    // URLDecoder turns percent escapes back into characters, and any '+' into a
                    // space, across the whole URL before it is requested.
                    url = URLDecoder.decode(url, "UTF-8")
                } else if (exchange == "2") {        //bse
                    var endPoint: String? = null
                    endPoint =
                        mSession.userBrokerDomain.toString() + mSession.hostingPath + Config.DOWNLOAD_PHYSICAL_MANDATE_BSE + "bseid=${mId1}&id=${mId2}"
                    url = ("https://$endPoint")
                    url = URLDecoder.decode(url, "UTF-8")
                }

            } catch (e: Exception) {

            }

            // InputStreamVolleyRequest hands back the raw bytes; a null body writes nothing, but
            // the finally block still hides the dialog.
            val listener = com.android.volley.Response.Listener<ByteArray> { response ->
                try {
                    if (response != null) {
                        try {
                            // Files go under Mint_Lorvabex in the public Downloads folder, which
                            // is created on first use.
                            val outPutDirectory = File(
                                Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_DOWNLOADS
                                ).toString() + "/Mint_Lorvabex/"
                            )
                            // make outputfile directory
                            if (!outPutDirectory.isDirectory) {
                                outPutDirectory.mkdirs()
                            }

                            // The current time in epoch milliseconds keeps file names distinct
                            // between downloads.
                            val filename =
                                "mandate_form" + Calendar.getInstance().time.time + ".pdf"
                            val file = File(outPutDirectory, filename)
                            file.createNewFile()
                            val fos = FileOutputStream(file)
                            fos.write(response)
                            fos.close()
                            // The dialog receives the written file, so view and share act on this
                            // exact PDF.
                            showFormDialog(this, "pdf", file)
                        } catch (e: Exception) {
                            Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE")
                            e.printStackTrace()
                        }
                    }
                } finally {
                    dialog.hide()
                }
            }
            // Download failures are only printed; the user sees the progress dialog close with no
            // message.
            val errorListener = com.android.volley.Response.ErrorListener {
                it.printStackTrace()
                dialog.hide()
            }

            val postRequest = object : InputStreamVolleyRequest(Request.Method.GET, url, listener, errorListener, null) {}
            postRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS

                override fun getCurrentRetryCount(): Int = DefaultRetryPolicy.DEFAULT_MAX_RETRIES

                override fun retry(error: VolleyError) {
                    throw error
                }
            }
            var requestQueue = Volley.newRequestQueue(this, HurlStack())
            requestQueue.add(postRequest)
        }

    }
    /**
     * Shows a dialog over the downloaded file with share and view actions, each of which dismisses
     * it. pdfFile must be non-null for viewing, and for sharing on API 21 and above, because both
     * pass it to FileProvider with !!.
     */
    fun showFormDialog(context: Context, type: String, pdfFile: File?) {
        val builder = AlertDialog.Builder(context)
        // Get the layout inflater
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_factsheet_pdf, null)

        builder.setView(dialogLayout)
        var dialogAlert = builder.create()
        dialogLayout.apply {
            val tvTitle = findViewById<TextView>(R.id.textView35)
            val txtContent = findViewById<TextView>(R.id.textView30)
            val txtShare = findViewById<TextView>(R.id.textView31)
            val txtView = findViewById<TextView>(R.id.textView36)
            tvTitle.text = "Mandate Form"
            txtContent.text = "Mandate form downloaded successfully"
            // A transparent window background means only the inflated layout's own background is
            // drawn.
            dialogAlert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            txtShare.setOnClickListener {
                dialogAlert.dismiss()

                var contentUri: Uri? = null
                // Below API 21 a plain file Uri is shared; newer versions use the FileProvider
                // authority packageName + ".fileprovider", which has to match a provider declared
                // for this app.
                if (Build.VERSION.SDK_INT < 21) {
                    contentUri = Uri.fromFile(pdfFile)
                } else {
                    contentUri = FileProvider.getUriForFile(
                        applicationContext,
                        packageName + ".fileprovider",
                        pdfFile!!
                    )
                }

                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "application/pdf"
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                startActivity(Intent.createChooser(shareIntent, "Share with"))

            }
            txtView.setOnClickListener {

                // Only the "pdf" type opens a viewer; any other type just closes the dialog.
                if (type == "pdf") {
                    val target = Intent(Intent.ACTION_VIEW)
                    val providerAuth = packageName + ".fileprovider"

                    val fileUri: Uri =
                        FileProvider.getUriForFile(baseContext, providerAuth, pdfFile!!)

                    target.setDataAndType(fileUri, "application/pdf")
                    // The read grant lets the viewer app open the content Uri; NO_HISTORY keeps
                    // the viewer off the back stack once the user leaves it.
                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    target.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    // When no installed app can show PDFs, startActivity throws
                    // ActivityNotFoundException and a toast is shown instead.
                    try {
                        startActivity(target)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(
                            this@MandateListActivity,
                            getString(R.string.txt_no_pdf_viewer_installed),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
                dialogAlert.dismiss()
            }


        }

        dialogAlert.show()


    }

    /**
     * Requests both storage permissions through Dexter; when all are granted it restarts the
     * download with the saved mId1 and mId2.
     */
    private fun setPermission() {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                    if (report.areAllPermissionsGranted()) {
                        downloadMandateForm(mId1, mId2)
                    }

                    // The two checks run independently; a permanently denied permission only
                    // yields the toast, and no new request is made.
                    if (report.isAnyPermissionPermanentlyDenied()) {

                        Toast.makeText(applicationContext, getString(R.string.txt_storage_permission_required_for_download_pdf_file), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Continuing the token lets the system permission dialog appear without a
                    // custom rationale.
                    token.continuePermissionRequest()
                }

            })
            .withErrorListener { Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show() }
            .onSameThread()
            .check()
    }
}
