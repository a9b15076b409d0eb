/*
 * Lets the user pick a cheque image from the camera or gallery, shrinks it, previews it and
 * uploads it as a multipart JPEG to the broker domain. onCreate loads the intent extras into
 * fields and wires the buttons. The upload button asks for permissions through Dexter and opens
 * ImagePickerActivity with request code IMAGE. onActivityResult decodes and scales the image into
 * galleryBit, and loadSignatureImage shows it and records its compressed size in photoSizeIn. The
 * save button checks both before calling uploadSignatureBitmapApi, whose success marks mDocsObject
 * as submitted and returns result code 2, after first posting a document record through
 * callSubmitMfuDocApi when the exchange is "3".
 */
package lorvabex.common.onboarding.cheque

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.NetworkResponse
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.iw.wealthtracker.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import lorvabex.activity.AppApplication
import lorvabex.broker.bseOnboarding.BrokerBseOnBoardingActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.DocSubmitActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.ImagePickerActivity
import lorvabex.utils.volleyCustom.VolleyMultipartRequest
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

class ChequeUploadActivity : AppCompatActivity() {
    /**
     * Assigned in getDataFromBundle and dereferenced with !! everywhere, so onCreate must have run
     * before any listener or request uses it.
     */
    var mSession: AppSession? = null
    /**
     * Host part of every request URL: the "domain_name" extra when present, otherwise the
     * session's userBrokerDomain.
     */
    private var mDomainName = ""
    /**
     * Size in whole KiB of the quality-50 JPEG of the last loaded image; the save button only
     * uploads when it is at most 150.
     */
    var photoSizeIn = 0
    private var mIInId = ""
    var mAppId = ""
    /**
     * Raw "resultData" extra; parsed into mDocumentObject, which supplies canNumber for the MFU
     * submission.
     */
    private lateinit var mDocsCan: String
    /**
     * Raw "docs" extra; parsed into mDocsObject, which is updated after upload and returned as the
     * "DOCS" extra.
     */
    private lateinit var mDocs: String
    private lateinit var mBundle: Bundle
    private lateinit var mDocsObject: JSONObject
    private lateinit var mDocumentObject: JSONObject
    /**
     * The value "brokerBseDocUpload" sends the result back through the BrokerBseOnBoardingActivity
     * branch instead of the exchange-based branches.
     */
    private var mComeFrom = ""
    private var db: ApiDataBase? = null

    /**
     * One request code shared by the camera and gallery launches, so onActivityResult treats both
     * sources the same way.
     */
    private val IMAGE = 100

    var mRequestCount = 0
    /**
     * Writes one row describing an API call, with the fixed label "Cheque Upload ", on the disk IO
     * executor so the insert runs off the calling thread; db must already be set by onCreate.
     */
    private fun insertApiData(
        url: String,
        req: String,
        res: String,
        dateTime: String,
        endPoint: String
    ) {
        val apiDataModel = ApiDataModel(
            url, req, res, "Cheque Upload ",
            dateTime, endPoint
        )
        AppExecutors.getInstance().diskIO().execute { db!!.apiDao().insertApiData(apiDataModel) }
    }

    /**
     * setContentView must come before setListener, which looks up the buttons by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cheque_upload)
        db = ApiDataBase.getInstance(applicationContext)
        getDataFromBundle()
        setListener()
        ImagePickerActivity.clearCache(this)
    }

    /**
     * A logged-in broker acts for the client held in AppApplication.mJsonObjectClient; anyone else
     * uses the session's own uid and levelNo. The object's toString form becomes the selectedUser
     * query value of both request URLs. If a put fails, the exception is printed and the fields
     * already added are returned.
     */
    private fun getSelectedUser(): JSONObject {
        val mSelectedUserJsonObj = JSONObject()
        try {
            val uid: String
            val levelNo: String
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                uid = AppApplication.mJsonObjectClient.optString("uid")
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                uid = mSession!!.uid
                levelNo = mSession!!.levelNo
            }
            mSelectedUserJsonObj.put("uid", uid)
            mSelectedUserJsonObj.put("levelNo", levelNo)

        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return mSelectedUserJsonObj
    }

    /**
     * Every extra except "appid" is optional and falls back to the session domain or an empty
     * string; "appid" is read with !!, so the caller must always supply it.
     */
    private fun getDataFromBundle() {
        mSession = AppSession.getInstance(this)
        db = ApiDataBase.getInstance(applicationContext)
        val intent = intent
        mDomainName = if (intent != null && intent.hasExtra("domain_name")) {
            intent.getStringExtra("domain_name")!!
        } else {
            mSession!!.userBrokerDomain
        }
        mComeFrom = if (intent != null && intent.hasExtra("comeFrom")) {
            intent.getStringExtra("comeFrom")!!
        } else {
            ""
        }
        mIInId = if (intent != null && intent.hasExtra("iinid")) {
            intent.getStringExtra("iinid")!!
        } else {
            ""
        }
        mDocsCan = if (intent != null && intent.hasExtra("resultData")) {
            intent.getStringExtra("resultData")!!
        } else {
            ""
        }
        mDocs = if (intent != null && intent.hasExtra("docs")) {
            intent.getStringExtra("docs")!!
        } else {
            ""
        }
        mDocsObject = JSONObject(mDocs)
        mDocumentObject = JSONObject(mDocsCan)
        mBundle = Bundle()
        // Keeps every incoming extra so the result intents can forward them unchanged with
        // putExtras.
        mBundle = intent.extras!!
        mAppId = intent.getStringExtra("appid")!!
    }

    private fun setListener() {
        val mUploadChequeBtn = findViewById<CustomButton>(R.id.btn_upload_cheque)
        mUploadChequeBtn.setOnClickListener {
            onImageUploadClickClick()
        }
        val mSaveChequeBtn = findViewById<CustomButton>(R.id.btn_save_cheque)
        mSaveChequeBtn.setOnClickListener {
            when {
                // A null drawable means loadSignatureImage has not yet run, so there is no image
                // to send.
                findViewById<ImageView>(R.id.cheque_image).drawable == null -> {
                    val mView = findViewById<ImageView>(R.id.cheque_image)
                    UtilityKotlin.onSnackFailureWithoutAction(
                        mView,
                        "Upload Image First",
                        this
                    )
                }
                // The size gate reads photoSizeIn from the last image loaded. The bytes actually
                // sent are the same quality-50 JPEG, built from galleryBit in getFileDataFromDrawable.
                photoSizeIn <= 150 -> uploadSignatureBitmapApi(galleryBit)
                else -> {
                    // Snackbars in this screen are anchored to the back button's view.
                    val mView = findViewById<ImageView>(R.id.iv_cheque_back)
                    UtilityKotlin.onSnackFailure(
                        mView,
                        "Please select image less than 150kb",
                        this
                    )
                }
            }
        }
        val mBackBtn = findViewById<ImageView>(R.id.iv_cheque_back)
        mBackBtn.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Camera and storage permissions are requested together. The picker opens only when both are
     * granted, and the settings dialog appears if either is permanently denied; an ordinary denial
     * does nothing.
     */
    private fun onImageUploadClickClick() {
        Dexter.withActivity(this)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        showImagePickerOptions()
                    }
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?, token: PermissionToken
                ) {
                    // Continues the request straight away, so the system prompt shows again
                    // without a custom rationale screen.
                    token.continuePermissionRequest()
                }
            })
            .check()


    }

    /**
     * Both choices lead into ImagePickerActivity with the same IMAGE request code, differing only
     * in the picker option extra.
     */
    fun showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, object : ImagePickerActivity.PickerOptionListener {
            override fun onTakeCameraSelected() {
                launchCameraIntent()
            }

            override fun onChooseGallerySelected() {
                launchGalleryIntent()
            }
        })
    }

    /**
     * Offers a route to the app's system settings, the only way to grant a permission the user has
     * permanently denied.
     */
    fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { dialog, _ ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
            dialog.cancel()
        }
        builder.show()

    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Request code 101 has no branch of its own in onActivityResult; returning from settings
        // only makes image_layout visible.
        startActivityForResult(intent, 101)
    }

    fun launchCameraIntent() {
        val intent = Intent(this@ChequeUploadActivity, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_IMAGE_CAPTURE)
        startActivityForResult(intent, IMAGE)
    }

    fun launchGalleryIntent() {
        val intent = Intent(this@ChequeUploadActivity, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_GALLERY_IMAGE)
        startActivityForResult(intent, IMAGE)
    }

    /**
     * image_layout becomes visible for every result, including a cancelled pick or a return from
     * settings. An image is loaded only for IMAGE with RESULT_OK and a Uri in the "path" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mImageLayout = findViewById<LinearLayout>(R.id.image_layout)
        mImageLayout.visibility = View.VISIBLE
        if (requestCode == IMAGE && resultCode == Activity.RESULT_OK) {
            var imagePath = data?.getParcelableExtra<Parcelable>("path") as Uri?
            if (imagePath != null) {
                try {
                    // Decodes the image at full resolution before any scaling.
                    galleryBit = MediaStore.Images.Media.getBitmap(contentResolver, imagePath)
                    var height = galleryBit.height
                    var width = galleryBit.width
                    // The first matching branch picks a percentage, and integer division runs
                    // before the multiply. For example, 4032x3024 matches the height > 4000 test,
                    // giving 4032/100*25 = 1000 and 3024/100*25 = 750. An image with height at
                    // most 2000 and width at most 1500 keeps its size.
                    if (height > 5000 || width > 5000) {
                        height = height / 100 * 20
                        width = width / 100 * 20
                    } else if (height > 4000 || width > 4000) {
                        height = height / 100 * 25
                        width = width / 100 * 25
                    } else if (height > 4000 || width > 3500) {
                        height = height / 100 * 30
                        width = width / 100 * 30
                    } else if (height > 3500 || width > 3000) {
                        height = height / 100 * 40
                        width = width / 100 * 40
                    } else if (height > 3000 || width > 2500) {
                        height = height / 100 * 45
                        width = width / 100 * 45
                    } else if (height > 2500 || width > 2000) {
                        height = height / 100 * 50
                        width = width / 100 * 50
                    } else if (height > 2500 || width > 1500) {
                        height = height / 100 * 55
                        width = width / 100 * 55
                    } else if (height > 2000 || width > 1500) {
                        height = height / 100 * 60
                        width = width / 100 * 60
                    }
                    val out = ByteArrayOutputStream()
                    // createScaledBitmap needs positive sizes. A side under 100 px becomes 0 once
                    // scaled, as with 6000x50 → 1200x0, so such an image keeps its original size.
                    if (height > 0 && width > 0){
                        galleryBit = Bitmap.createScaledBitmap(galleryBit, width, height, true)
                        galleryBit.compress(Bitmap.CompressFormat.JPEG, 70, out)
                    }
                    else{
                        galleryBit.compress(Bitmap.CompressFormat.JPEG, 90, out)
                    }
                    // Hands the scaled bitmap to the preview, which also measures the size checked
                    // by the save button.
                    loadSignatureImage(galleryBit)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows the image, reveals the preview icon and relabels the upload button as re-upload. It
     * then measures the quality-50 JPEG, the same encoding getFileDataFromDrawable sends. The size
     * truncates to whole KiB, so 153,700 bytes gives 150, which still passes the ≤150 check.
     */
    private fun loadSignatureImage(galleryBit: Bitmap) {
        val mSignImage = findViewById<ImageView>(R.id.cheque_image)
        mSignImage.setImageBitmap(galleryBit)
        val mChequePreviewImage = findViewById<ImageView>(R.id.ivChequePreview)
        mChequePreviewImage.visibility = View.VISIBLE
        val mUploadChequeBtn = findViewById<CustomButton>(R.id.btn_upload_cheque)
        mUploadChequeBtn.text = getString(R.string.re_upload)
        try {
            val out = ByteArrayOutputStream()
            galleryBit.compress(Bitmap.CompressFormat.JPEG, 50, out)
            val bytes = out.toByteArray()
            photoSizeIn = (bytes.size / 1024).toLong().toInt()
        } catch (e: IOException) {
        }

    }

    /**
     * Called from getByteData, so the JPEG is encoded from the bitmap when the request body is
     * built.
     */
    internal fun getFileDataFromDrawable(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The quality-50 JPEG whose size loadSignatureImage checks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Shared by the upload and the MFU submission. Each shows it before sending, and their
     * listeners dismiss it.
     */
    val progressBar = CustomProgressBar()
    /**
     * POSTs one multipart part named "file" to the cheque upload endpoint on the broker domain.
     * The selected-user JSON goes in the query string.
     */
    private fun uploadSignatureBitmapApi(bitmap: Bitmap) {
        val REQUEST_URL = "https://$mDomainName${mSession!!.hostingPath}${Config.POST_SIGN_CHEQUE_UPLOAD_API}?selectedUser=${getSelectedUser()}"
        progressBar.show(this, "Uploading Cheque...", R.drawable.ic_cloud_upload)
        val successListener = Response.Listener<NetworkResponse> { response ->
            try {
                progressBar.dialog.dismiss()
                // The server's message is shown as a success snackbar before status is checked, so
                // a failure status produces a success snack followed by a failure snack.
                val obj = JSONObject(String(response?.data!!))
                var mView = findViewById<ImageView>(R.id.iv_cheque_back)
                UtilityKotlin.onSnackSuccess(mView, obj.getString("message"), this)
                // Status 0 is treated as success. Any other value shows the message as a failure
                // and leaves the screen open for another try.
                if (obj.optInt("status") == 0) {
                    val mJsonObject = obj.optJSONObject("result")
                    val res = mJsonObject?.toString() ?: ""
                    val timeDate = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                    // Only uploads with status 0 are logged: the URL, a fixed request text, the
                    // result JSON and the current time.
                    insertApiData(REQUEST_URL, "GET API has REQ in URL", res, timeDate, Config.POST_SIGN_CHEQUE_UPLOAD_API)
                    if (mJsonObject != null) {
                        // The returned filename becomes the document's image, and the updated
                        // object travels back in the "DOCS" extra.
                        mDocsObject.put("isSubmitted", true)
                        mDocsObject.put("image", mJsonObject.optString(
                                        "filename"))
                        // mComeFrom is checked before the exchange setting. Exchange "1" or "2"
                        // returns at once, and "3" needs a second request first. Any other value
                        // keeps the activity open after the upload, with the progress dialog
                        // already dismissed.
                        if (mComeFrom == "brokerBseDocUpload") {
                            val mIntent = Intent(this, BrokerBseOnBoardingActivity::class.java)
                            mIntent.putExtra("DOCS", mDocsObject.toString())
                            mIntent.putExtras(mBundle)
                            setResult(2, mIntent)
                            finish()
                        } else if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2") {
                            val intent = Intent(this, DocSubmitActivity::class.java)
                            intent.putExtra("domain_name", mDomainName)
                            intent.putExtra("iinid", mIInId)
                            intent.putExtra("appid", mAppId)
                            intent.putExtra("DOCS", mDocsObject.toString())
                            intent.putExtras(mBundle)
                            setResult(2, intent)
                            finish()
                        } else if (mSession!!.exchangeNseBseMfu == "3") {
                            callSubmitMfuDocApi(mJsonObject)
                        }
                    } else {
                        // Without a result object nothing is returned to the caller; the message
                        // is shown again and the user stays here.
                        mView = findViewById(R.id.iv_cheque_back)
                        UtilityKotlin.onSnackSuccess(mView, obj.getString("message"), this)
                        progressBar.dialog.dismiss()
                    }
                } else {
                    progressBar.dialog.dismiss()
                    mView = findViewById(R.id.iv_cheque_back)
                    UtilityKotlin.onSnackFailure(mView, obj.getString("message"), this)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        // Upload failures only show the error's message text. The activity stays open so the user
        // can save again.
        val errorListener = Response.ErrorListener {error ->
            progressBar.dialog.dismiss()
            val mView = findViewById<ImageView>(R.id.iv_cheque_back)
            UtilityKotlin.onSnackFailure(mView,error.message.toString(),this)
        }

        val multipartRequest = object : VolleyMultipartRequest(
            Request.Method.POST, REQUEST_URL, successListener, errorListener
        ) {
            override fun getByteData(): Map<String, VolleyMultipartRequest.DataPart> {
                val params: MutableMap<String, VolleyMultipartRequest.DataPart> = HashMap()
                // The part name comes from the current time in milliseconds and ends in .jpg to
                // match the JPEG bytes from getFileDataFromDrawable.
                val imageName = System.currentTimeMillis()
                params["file"] = VolleyMultipartRequest.DataPart("$imageName.jpg", getFileDataFromDrawable(bitmap))
                return params
            }
        }
        // Each attempt has a 50-second timeout. retry() rethrows the error, so Volley makes no
        // second attempt and errorListener receives the first failure.
        val retryPolicy: RetryPolicy = object : RetryPolicy {
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                throw error
            }
        }
        multipartRequest.setRetryPolicy(retryPolicy)
        // Each upload creates a new request queue instead of sharing one.
        Volley.newRequestQueue(this).add(multipartRequest)
    }

    /**
     * Adds appid, the CAN number, the document types and the returned filename to the upload
     * result object itself, then POSTs it as a JSON body. A success returns the same
     * DocSubmitActivity result as exchanges "1" and "2".
     */
    private fun callSubmitMfuDocApi(mJsonObject: JSONObject) {
        progressBar.show(this, "Please wait...", R.drawable.ic_form_submit)
        val mRequestUrl = "https://$mDomainName${mSession!!.hostingPath}${Config.MFU_UPLOAD_DOC_LIST_API}?selectedUser=${getSelectedUser()}"
        try {
            mJsonObject.put("appid", mAppId)
            mJsonObject.put("canNumber", mDocumentObject.optString("canNumber"))
            mJsonObject.put("fileHandle", 1)
            mJsonObject.put("fileName", mJsonObject.optString("filename"))
            mJsonObject.put("documentType", mDocsObject.optString("documentType"))
            mJsonObject.put("mfuDocumentType", mDocsObject.optString("mfuDocumentType"))
            val successListener = Response.Listener<JSONObject> { response ->
                progressBar.dialog.dismiss()
                try {
                    // Any status other than 0 keeps the user here and shows the response's "error"
                    // field.
                    if (response.optInt("status") == 0) {
                        val intent = Intent(this, DocSubmitActivity::class.java)
                        intent.putExtra("domain_name", mDomainName)
                        intent.putExtra("iinid", mIInId)
                        intent.putExtra("appid", mAppId)
                        intent.putExtra("DOCS", mDocsObject.toString())
                        intent.putExtras(mBundle)
                        setResult(2, intent)
                        finish()
                    } else {
                        progressBar.dialog.dismiss()
                        val mView = findViewById<LinearLayout>(R.id.image_layout)
                        UtilityKotlin.onSnackFailure(
                            mView,
                            response.optString("error"), this
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // With a response body, the body is parsed as JSON and its "error" field is shown.
            // With no connection, the no_internet text is shown. Any other failure only closes the
            // progress dialog.
            val errorListener = Response.ErrorListener { error ->
                progressBar.dialog.dismiss()
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    progressBar.dialog.dismiss()
                    val volleyError = VolleyError(String(error.networkResponse.data))
                    try {
                        if (volleyError.message != null) {
                            val mImageLayout = findViewById<LinearLayout>(R.id.image_layout)
                            UtilityKotlin.onSnackFailure(
                                mImageLayout,
                                JSONObject(volleyError.message).optString("error"), this
                            )
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else if (error is NoConnectionError) {
                    UtilityKotlin.showSnack(this as Activity, getString(R.string.no_internet))
                }
            }
            // A JsonObjectRequest whose header map sets only Content-Type to JSON in UTF-8.
            val multipartRequest = object : JsonObjectRequest(
                Request.Method.POST, mRequestUrl, mJsonObject,
                successListener, errorListener
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    params["Content-Type"] = "application/json; charset=utf-8"
                    return params
                }
            }
            // Same 50-second timeout as the upload.
            multipartRequest.retryPolicy = object : RetryPolicy {
                override fun getCurrentTimeout(): Int {
                    return 50000
                }

                override fun getCurrentRetryCount(): Int {
                    return 50000
                }

                // retry() rethrows after its check, so no second attempt is made. A 401 shows the
                // session-expired dialog from AppApplication on the main thread.
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    when (error.networkResponse?.statusCode) {
                        401 -> {
                            runOnUiThread {
                                (application as AppApplication).showCommonDailog(
                                    this@ChequeUploadActivity as Activity,
                                    getString(R.string.txt_session_expired), getString(R.string.txt_please_login_again_for_continue),
                                    "sessionExpired"
                                )
                            }
                        }
                    }
                    throw error
                }
            }

            // Like the upload, this request gets a new queue of its own.
            Volley.newRequestQueue(this).add(multipartRequest)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Assigned only in onActivityResult. The save button reads it only after the image view has a
     * drawable, which loadSignatureImage sets after the assignment, so an unset value is never
     * read there.
     */
    private lateinit var galleryBit: Bitmap
}
