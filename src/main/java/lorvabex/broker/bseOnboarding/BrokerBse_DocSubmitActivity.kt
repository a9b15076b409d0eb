/*
 * Collects a BSE profile's documents and submits them: a cancelled cheque, and one signature for
 * each holder. onCreate fetches the holders through getHolderList. The cheque button and each
 * holder row open a child screen for a result, and onActivityResult stores what comes back in
 * mChequeDocs or in the adapter's rows. onSubmit checks that every document is marked submitted,
 * posts the image names, then restarts the broker home. All network calls go through send, which
 * adds the session cookies and a single-attempt retry policy.
 */
package lorvabex.broker.bseOnboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.broker.activity.BrokerActivity
import lorvabex.common.onboarding.cheque.ChequeUploadActivity
import lorvabex.common.onboarding.signature.PreSignatureActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config

import org.json.JSONObject

/**
 * Documents of a new BSE (UCC) profile made by a broker (bundle "bseid"): the cancelled cheque and
 * one signature per holder. The cheque and signature screens return "DOCS" with result code 2
 * (cheque) or 3 (signature); "Submit" needs every document, sends them (BSE_SUBMIT_DOCUMENT_API, as
 * an investor's DocSubmitActivity does) and then returns to the broker home.
 */
class BrokerBse_DocSubmitActivity : AppCompatActivity(), BrokerBse_SignatureAdapter.OnItemClickListener {

    var mSession: AppSession? = null
    /**
     * Empty when the launching intent has no "bseid"; every request and child screen then gets the
     * empty id.
     */
    private var mBseId = ""
    /**
     * Starts empty, so optBoolean("isSubmitted") is false and Submit is refused until the cheque
     * screen returns its DOCS, which replace this object whole.
     */
    private var mChequeDocs = JSONObject()
    private lateinit var mAdapter: BrokerBse_SignatureAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.broker_doc_upload_activity)
        mSession = AppSession.getInstance(this)
        mBseId = intent.extras?.getString("bseid") ?: ""
        // Starts with no rows; getHolderList fills it when its reply arrives.
        mAdapter = BrokerBse_SignatureAdapter(this, ArrayList(), this)
        val rv = findViewById<RecyclerView>(R.id.rv_signature_list)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        findViewById<ImageView>(R.id.iv_back_doc_upload).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_upload_cheque).setOnClickListener { openChequeUpload() }
        findViewById<Button>(R.id.btn_save_cheque).setOnClickListener { onSubmit() }
        getHolderList()
    }

    /**
     * Both child screens get their extras from here, with the BSE id under appid, nseid and iinid,
     * so a change here reaches both.
     */
    private fun baseIntent(target: Class<*>): Intent {
        val intent = Intent(this, target)
        intent.putExtra("domain_name", mSession!!.userBrokerDomain)
        intent.putExtra("comeFrom", "brokerBseDocUpload")
        intent.putExtra("appid", mBseId)
        intent.putExtra("nseid", mBseId)
        intent.putExtra("iinid", mBseId)
        return intent
    }

    private fun openChequeUpload() {
        val intent = baseIntent(ChequeUploadActivity::class.java)
        intent.putExtra("resultData", JSONObject().put("bseid", mBseId).toString())
        // put changes mChequeDocs itself, so docType stays in the stored object; on the first tap
        // the screen receives just {"docType":"cheque"}.
        intent.putExtra("docs", mChequeDocs.put("docType", "cheque").toString())
        startActivityForResult(intent, 2)
    }

    override fun onItemClick(position: Int, data: JSONObject, viewId: String) {
        val intent = baseIntent(PreSignatureActivity::class.java)
        intent.putExtra("result", data.toString())
        startActivityForResult(intent, 3)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val docs = data?.getStringExtra("DOCS")
        // A child screen closed without a "DOCS" extra leaves everything unchanged.
        if (docs.isNullOrEmpty()) return
        val docsObject = JSONObject(docs)
        // Dispatch uses the result code the child screen sets (2 for the cheque, 3 for a
        // signature), not the request code.
        if (resultCode == 2) {
            mChequeDocs = docsObject
            findViewById<TextView>(R.id.tv_cheque_status).text = getString(R.string.txt_document_uploaded)
        } else if (resultCode == 3) {
            // The copy is a new list holding the same JSONObjects, so the puts below change the
            // adapter's rows directly; a reply whose pan matches no holder changes nothing.
            val list = ArrayList(mAdapter.mDataList)
            for (holder in list) {
                if (holder.optString("pan") == docsObject.optString("pan")) holder.put("isSubmitted", true).put("image", docsObject.optString("image"))
            }
            mAdapter.updateList(list)
        }
    }

    private fun onSubmit() {
        // all is true on an empty list, so with no holders only the cheque is required.
        val allSigned = mAdapter.mDataList.all { it.optBoolean("isSubmitted") }
        if (!mChequeDocs.optBoolean("isSubmitted") || !allSigned) {
            Toast.makeText(this, getString(R.string.txt_upload_all_documents), Toast.LENGTH_LONG).show()
            return
        }
        val body = JSONObject().put("bseid", mBseId).put("chequeName", mChequeDocs.optString("image"))
        // Signature keys follow list order: the first holder's image goes under signature1Name,
        // the second under signature2Name, and so on.
        mAdapter.mDataList.forEachIndexed { i, holder -> body.put("signature${i + 1}Name", holder.optString("image")) }
        send(Request.Method.POST, Config.BSE_SUBMIT_DOCUMENT_API, body) {
            val intent = Intent(this, BrokerActivity::class.java)
            // Clearing the task drops this screen and the screens below it, so Back from the
            // broker home does not return here.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }

    /**
     * GET the holders (investor, joint holders) of the UCC; each needs a signature.
     */
    private fun getHolderList() {
        // mBseId is appended to the path as it is, without URL encoding.
        send(Request.Method.GET, Config.GET_UCC_HOLDER_BROKER_BSE + "bseid=" + mBseId, null) { obj ->
            val rows = ArrayList<JSONObject>()
            // A reply without result.data gives an empty list, which shows tv_no_holders.
            val array = obj.optJSONObject("result")?.optJSONArray("data")
            if (array != null) for (i in 0 until array.length()) rows.add(array.getJSONObject(i))
            mAdapter.updateList(rows)
            findViewById<View>(R.id.tv_no_holders).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sends the request for the API path (with the JSON body, if any); a reply of status 0 goes to onSuccess, any
     * other shows its message.
     */
    private fun send(method: Int, path: String, body: JSONObject?, onSuccess: (JSONObject) -> Unit) {
        // The URL is the session's broker domain plus hostingPath plus path; mSession must be set,
        // as the !! throws otherwise.
        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + path
        val request = object : StringRequest(method, url, { response ->
            val obj = JSONObject(response)
            // optInt returns 0 when "status" is missing, so a reply without it also counts as
            // success.
            if (obj.optInt("status") == 0) {
                onSuccess(obj)
            } else {
                Toast.makeText(this, obj.optString("message"), Toast.LENGTH_LONG).show()
            }
        }, { error ->
            if (error.networkResponse != null && error.networkResponse.data != null) {
                val body = String(error.networkResponse.data, Charsets.UTF_8)
                Toast.makeText(this, try { JSONObject(body).optString("error") } catch (e: Exception) { body }, Toast.LENGTH_LONG).show()
            } else if (error is NoConnectionError) {
                Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
            }
        }) {
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
                return headers
            }

            override fun getBodyContentType(): String = "application/json; charset=utf-8"

            // GET calls pass a null body, so no body is sent.
            override fun getBody(): ByteArray? = body?.toString()?.toByteArray()
        }
        // One attempt with a 50-second timeout: retry always rethrows, which makes Volley stop and
        // call the error listener above.
        request.retryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int = 50000
            override fun getCurrentRetryCount(): Int = 0
            override fun retry(error: VolleyError) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    // retry runs on Volley's network thread, so the session-expired dialog for a
                    // 401 is posted to the UI thread.
                    runOnUiThread {
                        (application as AppApplication).showCommonDailog(this@BrokerBse_DocSubmitActivity, getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                    }
                }
                throw error
            }
        }
        Volley.newRequestQueue(this).add(request)
    }
}
