/*
 * Uploads a signed mandate image in two steps that subclasses complete. The chosen image is
 * decoded into mBitmap in onActivityResult. The upload button sends it as a multipart PNG, and a
 * status-0 reply hands the returned file name to attachFile. attachFile posts attachJson(fileName)
 * to attachPath() and closes the screen on status 0. Both calls share headers(), a single-attempt
 * retryPolicy() that raises the session-expired dialog on a 401, and showError.
 */
package lorvabex.client.fragments.mandate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.volleyCustom.VolleyMultipartRequest

import org.json.JSONObject

import java.io.ByteArrayOutputStream

/**
 * Upload of a signed physical mandate form (extras "result" = the mandate row, "appid"): the user
 * picks the scanned form, it is uploaded as a file (POST_SIGN_CHEQUE_UPLOAD_API, fileHandle 1),
 * and the returned file name is attached to the mandate ([attachUrl] with [attachJson]).
 */
abstract class MandateUploadActivity : AppCompatActivity() {

    /**
     * Set in onCreate and read with !! when URLs and headers are built.
     */
    var mSession: AppSession? = null
    /**
     * Set in onCreate from the "result" extra, or an empty object when it is missing. Subclasses
     * read it in attachJson.
     */
    protected lateinit var mMandate: JSONObject
    /**
     * Sent both as the upload's "appid" param and in the attach body.
     */
    protected var mAppId = ""
    /**
     * Stays null until a picked image decodes, and the upload button refuses to send while it is
     * null.
     */
    private var mBitmap: Bitmap? = null

    /** Config path that attaches the uploaded file to the mandate. */
    abstract fun attachPath(): String

    /** Request body of the attach call for an uploaded file name. */
    abstract fun attachJson(fileName: String): JSONObject

    /** Row key of the mandate's amount (the mandate list reads a BSE row's "mandateAmount"). */
    open fun amountKey(): String = "amount"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_mandate)
        mSession = AppSession.getInstance(this)
        mMandate = JSONObject(intent.getStringExtra("result") ?: "{}")
        mAppId = intent.getStringExtra("appid") ?: ""
        // amountKey() lets a subclass choose which row key holds the amount.
        findViewById<TextView>(R.id.tv_mandate_info).text = getString(R.string.txt_mandate_info,
            mMandate.optString("bankName"), mMandate.optString(amountKey()))
        findViewById<ImageView>(R.id.iv_back_upload_mandate).setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_choose_mandate).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            // The picked content returns through onActivityResult under PICK_IMAGE.
            startActivityForResult(intent, PICK_IMAGE)
        }
        findViewById<Button>(R.id.btn_upload_mandate).setOnClickListener {
            val bitmap = mBitmap
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.txt_choose_mandate_image), Toast.LENGTH_LONG).show()
            } else {
                uploadImage(bitmap)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a missing URI leaves the current image
        // unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            // A stream that cannot be opened, or data that does not decode, gives null. This
            // replaces an earlier image and hides the preview.
            mBitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            val preview = findViewById<ImageView>(R.id.iv_mandate_form)
            preview.setImageBitmap(mBitmap)
            preview.visibility = if (mBitmap != null) View.VISIBLE else View.GONE
        }
    }

    private fun headers(): MutableMap<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["User-Agent"] = "MintApp"
        headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
        headers["Referer"] = ("https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath).replace("api/", "")
        return headers
    }

    private fun retryPolicy(): RetryPolicy = object : RetryPolicy {
        override fun getCurrentTimeout(): Int = 50000
        override fun getCurrentRetryCount(): Int = 0
        override fun retry(error: VolleyError) {
            if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                runOnUiThread {
                    (application as AppApplication).showCommonDailog(this@MandateUploadActivity, getString(R.string.txt_session_expired),
                        getString(R.string.txt_please_login_again_for_continue), "sessionExpired")
                }
            }
            throw error
        }
    }

    private fun showError(error: VolleyError) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            val body = String(error.networkResponse.data, Charsets.UTF_8)
            Toast.makeText(this, try { JSONObject(body).optString("error") } catch (e: Exception) { body }, Toast.LENGTH_LONG).show()
        } else if (error is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        }
    }

    private fun uploadImage(bitmap: Bitmap) {
        // The selectedUser query holds only the uid taken from the mandate row.
        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + Config.POST_SIGN_CHEQUE_UPLOAD_API +
            "?selectedUser=" + JSONObject().put("uid", mMandate.optString("uid")).toString()
        val request = object : VolleyMultipartRequest(Request.Method.POST, url, { response: NetworkResponse ->
            val obj = JSONObject(String(response.data))
            if (obj.optInt("status") == 0) {
                // A missing "result" or "filename" still calls attachFile, with an empty name.
                attachFile(obj.optJSONObject("result")?.optString("filename") ?: "")
            } else {
                Toast.makeText(this, obj.optString("message"), Toast.LENGTH_LONG).show()
            }
        }, { error -> showError(error) }) {
            // fileHandle "1" and the app id travel as plain multipart fields beside the file part.
            override fun getParams(): Map<String, String> = mapOf("fileHandle" to "1", "appid" to mAppId)

            override fun getByteData(): MutableMap<String, DataPart> {
                val out = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 80 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out)
                // The part is keyed "file". The current time in milliseconds makes each file name
                // differ between uploads.
                return hashMapOf("file" to DataPart("mandate_${System.currentTimeMillis()}.png", out.toByteArray()))
            }

            override fun getHeaders(): MutableMap<String, String> = headers()
        }
        request.retryPolicy = retryPolicy()
        Volley.newRequestQueue(this).add(request)
    }

    private fun attachFile(fileName: String) {
        val url = "https://" + mSession!!.userBrokerDomain + mSession!!.hostingPath + attachPath()
        val request = object : JsonObjectRequest(Request.Method.POST, url, attachJson(fileName), { response ->
            Toast.makeText(this, response.optString("message"), Toast.LENGTH_LONG).show()
            if (response.optInt("status") == 0) finish()
        }, { error -> showError(error) }) {
            override fun getHeaders(): MutableMap<String, String> = headers()
        }
        request.retryPolicy = retryPolicy()
        Volley.newRequestQueue(this).add(request)
    }

    companion object {
        /**
         * Marks the image picker's result in onActivityResult.
         */
        const val PICK_IMAGE = 41
    }
}
