/*
 * Lets a user photograph or pick an image, shrinks it, previews it and sends it to the server in
 * two requests, then closes the screen. onCreate reads the insurance record from the launching
 * intent. The upload button checks camera and storage permissions, opens the picker and receives
 * the result in onActivityResult, which scales the bitmap into galleryBit and shows it. The save
 * button sends galleryBit as a multipart PNG upload; when the reply carries a result object, its
 * filename is posted with the record id to a broker or client endpoint. Both requests read host,
 * path and cookie values from the shared AppSession and reuse one progress dialog.
 */
package lorvabex.client.fragments.insurance

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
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
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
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

class InsuranceUploadActivity : AppCompatActivity() {
    /**
     * Size in kilobytes, by integer division, of the preview image compressed as JPEG at quality
     * 50; it is set in loadSignatureImage.
     */
    var photoSizeIn: Int = 0
    var mRequestCount: Int = 0
    var mSession: AppSession? = null

    /**
     * Record id from the "id" key of the launch object, sent as "id" in the second request; it is
     * empty when the key is missing, since optString returns "" then.
     */
    private var mInsuranceId: String = ""
    private var mDocsCan: String? = null
    private var mDocs: String? = null
    /**
     * Comes from the "appid" key of the launch object and is sent as a form field with the image
     * upload.
     */
    var mAppId: String = ""

    private lateinit var mBundle: Bundle
    private var db: ApiDataBase? = null
    private lateinit var mOldJsonObject: JSONObject
    /**
     * Set only in onActivityResult, after scaling. Because it is lateinit, reading it before a
     * successful pick throws; the save handler avoids this by checking the preview's drawable
     * first.
     */
    private lateinit var galleryBit: Bitmap
    val progressBar = CustomProgressBar()
    /**
     * Request code shared by the camera and gallery launches, so onActivityResult treats both
     * sources alike.
     */
    private val IMAGE = 100


    /**
     * Logs a call to the local API database on the disk IO executor, which keeps the database
     * write off the main thread. db must already be set; onCreate does this before any button can
     * trigger an upload.
     */
    private fun insertApiData(url: String, req: String, res: String, dateTime: String, endPoint: String) {
        val apiData = ApiDataModel(url, req, res, "Cheque Upload ", dateTime, endPoint)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(apiData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.upload_insurance_activity)
        db = ApiDataBase.getInstance(applicationContext)
        // Throws if the activity is started without extras or without a JSON "object" string, so
        // the launcher must supply both.
        getDataFromBundle()
        setListener()
        ImagePickerActivity.clearCache(this)
    }

    private fun getDataFromBundle() {
        mSession = AppSession.getInstance(this)
        db = ApiDataBase.getInstance(applicationContext)
        val args = intent
        mBundle = Bundle()
        // The !! makes a missing extras bundle fail here with a NullPointerException.
        mBundle = args.extras!!
        val mStringobject = mBundle.getString("object")
        // The JSONObject constructor throws JSONException if "object" is not valid JSON; optString
        // below returns "" for absent keys rather than throwing.
        mOldJsonObject = JSONObject(mStringobject)
        mInsuranceId = mOldJsonObject.optString("id")
        mAppId = mOldJsonObject.optString("appid")
        println()
    }

    private fun setListener() {
        findViewById<CustomButton>(R.id.btn_upload_cheque).setOnClickListener {
            onImageUploadClickClick()

        }

        findViewById<CustomButton>(R.id.btn_save_cheque).setOnClickListener {
            val imageActivityChequeImage = findViewById<ImageView>(R.id.cheque_image)
            // In this code the preview gets a drawable only from loadSignatureImage, which runs
            // after galleryBit is assigned, so this check keeps the upload from reading an unset
            // galleryBit.
            if (imageActivityChequeImage.drawable == null) {
                UtilityKotlin.onSnackFailureWithoutAction(imageActivityChequeImage, "Upload Image First", this)

            } else {

                uploadSignatureBitmapApi(galleryBit)
            }
        }

        findViewById<ImageView>(R.id.iv_cheque_back).setOnClickListener {
            onBackPressed()
        }

    }

    private fun onImageUploadClickClick() {
        // Requests camera and external-storage write together, and the listener receives one
        // report covering both.
        Dexter.withActivity(this)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                // The two checks are independent. The picker opens only when every permission is
                // granted, and the settings dialog appears when any is permanently denied, so a
                // denial that is not permanent shows neither.
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {
                        showImagePickerOptions()
                    }

                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied) {
                        // show alert dialog navigating to Settings
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>?, token: PermissionToken) {
                    // Goes straight on to the system prompt without showing an explanation of its
                    // own.
                    token.continuePermissionRequest()
                }

            }).check()
    }


    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    fun showSettingsDialog() {
        // The positive button opens this app's system settings page, where a permanently denied
        // permission can be enabled.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { dialog, _ ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, _ -> dialog.cancel() }
        builder.show()

    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package" scheme with the app's package name points the settings screen at this
        // app's details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // The result comes back to onActivityResult with request code 101. It does not match
        // IMAGE, so only the layout visibility change applies to it.
        startActivityForResult(intent, 101)
    }

    fun showImagePickerOptions() {
        // Delegates the choice dialog to ImagePickerActivity; each option starts that activity
        // with a different picker option.
        ImagePickerActivity.showImagePickerOptions(this, object : ImagePickerActivity.PickerOptionListener {
            override fun onTakeCameraSelected() {
                launchCameraIntent()
            }

            override fun onChooseGallerySelected() {
                launchGalleryIntent()
            }
        })
    }

    fun launchCameraIntent() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        // The picker activity returns the chosen image Uri under the "path" extra, which
        // onActivityResult reads.
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_IMAGE_CAPTURE)
        startActivityForResult(intent, IMAGE)
    }

    fun launchGalleryIntent() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_GALLERY_IMAGE)
        startActivityForResult(intent, IMAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs before the request code and result checks, so the image layout becomes visible
        // after any returned result, including a cancelled pick.
        findViewById<LinearLayout>(R.id.image_layout).visibility = View.VISIBLE
        // IMAGE is the request code used by both picker launches. Results from the
        // settings screen (101) or a cancelled pick fall through untouched.
        if (requestCode == IMAGE && resultCode == Activity.RESULT_OK) {
            val uri = data?.getParcelableExtra<Uri>("path")
            if (uri != null) {
                try {
                    // getBitmap loads the full-resolution image. Failures such as an unreadable
                    // Uri are caught below and only printed, which leaves galleryBit and the
                    // preview unchanged.
                    galleryBit = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    // The cascade picks a scale percentage from the first band the image reaches:
                    // 20 when either side is above 5000, then 25, 30, 40, 45, 50, 55 and 60, and
                    // no change when height is at most 2000 and width at most 1500. Each side is
                    // divided by 100 before multiplying, so the remainder is dropped. A photo with
                    // h 4032 and w 3024 takes the 25 branch and becomes 40*25 = 1000 by 30*25 =
                    // 750.
                    var h = galleryBit.height
                    var w = galleryBit.width
                    if (h > 5000 || w > 5000) {
                        h = h / 100 * 20
                        w = w / 100 * 20

                    } else {
                        if ((h > 4000 || w > 4000)) {
                            h = h / 100 * 25
                            w = w / 100 * 25
                        } else {
                            // Earlier branches already took any h over 4000, so only a width from
                            // 3501 to 4000 reaches the 30 percent case here.
                            if (h > 4000 || w > 3500) {
                                h = h / 100 * 30
                                w = w / 100 * 30
                            } else {
                                if (h > 3500 || w > 3000) {
                                    h = h / 100 * 40
                                    w = w / 100 * 40
                                } else {
                                    if (h > 3000 || w > 2500) {
                                        h = h / 100 * 45
                                        w = w / 100 * 45
                                    } else {
                                        if (h > 2500 || w > 2000) {
                                            h = h / 100 * 50
                                            w = w / 100 * 50
                                        } else {
                                            // With h already at most 2500, only a width from 1501
                                            // to 2000 selects this case.
                                            if (h > 2500 || w > 1500) {
                                                h = h / 100 * 55
                                                w = w / 100 * 55
                                            } else {
                                                // Reached only with h at most 2500 and w at most
                                                // 1500, so a height from 2001 to 2500 selects 60
                                                // percent.
                                                if (h > 2000 || w > 1500) {
                                                    h = h / 100 * 60
                                                    w = w / 100 * 60
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                    }
                    val stream = ByteArrayOutputStream()
                    // A side under 100 pixels in a scaled branch becomes 0. For example, h 80 and
                    // w 6000 give 80/100*20 = 0 and 1200, and the bitmap is then left at full
                    // size. Otherwise createScaledBitmap runs even when the sizes were not
                    // changed, producing a filtered copy of the same size.
                    if (h > 0 && w > 0) {
                        galleryBit = Bitmap.createScaledBitmap(
                            galleryBit, w, h,
                            true
                        )

                        galleryBit.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                    } else {

                        galleryBit.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    }


                    loadSignatureImage(galleryBit)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This is the only place in this code that sets the preview image; it also relabels the upload
     * button for re-uploading.
     */
    private fun loadSignatureImage(galleryBit: Bitmap) {
        findViewById<ImageView>(R.id.cheque_image).setImageBitmap(galleryBit)
        findViewById<ImageView>(R.id.ivChequePreview).visibility = View.VISIBLE
        findViewById<CustomButton>(R.id.btn_upload_cheque).text = getString(R.string.re_upload)
        try {
            var stream = ByteArrayOutputStream()
            // This JPEG copy only measures photoSizeIn; the upload sends PNG bytes from
            // getFileDataFromDrawable instead.
            galleryBit.compress(Bitmap.CompressFormat.JPEG, 50, stream)
            photoSizeIn = stream.toByteArray().size / 1024
        } catch (e: IOException) {
        }
    }


    /**
     * @param bitmap sign bitmap
     * @return PNG bytes of the bitmap
     */
    fun getFileDataFromDrawable(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless and Android's compressor ignores the quality value for it, so the 80 has
        // no effect and the full scaled bitmap is encoded.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * Picks whose account the upload is for. A logged-in broker acts for the client held in
     * AppApplication.mJsonObjectClient, and anyone else uses their own session uid and levelNo.
     * optString yields "" for missing client keys.
     */
    private fun getSelectedUser(): JSONObject {
        var jsonObject = JSONObject()
        try {
            var userId = ""
            var levelId: String? = ""
            if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
                userId = AppApplication.mJsonObjectClient.optString("uid")
                levelId = AppApplication.mJsonObjectClient.optString("levelNo")
            } else {
                userId = mSession!!.uid
                levelId = mSession!!.levelNo
            }
            jsonObject.put("uid", userId)
            jsonObject.put("levelNo", levelId)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return jsonObject
    }

    private fun uploadSignatureBitmapApi(bitmap: Bitmap) {
        // The selectedUser JSON is appended through its toString(), for example
        // {"uid":"7","levelNo":"2"}, after the session host, hosting path and Config endpoint.
        val url = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.POST_SIGN_CHEQUE_UPLOAD_API + "?selectedUser=" + getSelectedUser()
        progressBar.show(this, "Uploading Insurance...", R.drawable.ic_cloud_upload)
        var mVolleyMultipartRequest: VolleyMultipartRequest = object : VolleyMultipartRequest(Request.Method.POST, url,
            Response.Listener { response ->
                try {
                    // The dialog is dismissed first on every response, before parsing;
                    // callSubmiInsuranceName later shows it again with its own message.
                    progressBar.dialog.dismiss()
                    val jsonObject = JSONObject(response?.data?.let { String(it) })
                    UtilityKotlin.onSnackSuccess(findViewById(R.id.iv_cheque_back), jsonObject.getString("message"), this)
                    // Status 0 is treated as success. Any other value shows the server's message
                    // as a failure and ends the flow here.
                    if (jsonObject.optInt("status") == 0) {
                        val imageObj = jsonObject.optJSONObject("result")
                        var res = imageObj?.toString() ?: ""
                        var dateTime = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        var endPoint = Config.POST_SIGN_CHEQUE_UPLOAD_API
                        // The local log records the fixed text shown here in place of a request
                        // body, with the result object's JSON, or an empty string, as the
                        // response.
                        insertApiData(url, "GET API has REQ in URL", res, dateTime, endPoint)
                        if (imageObj != null) {
                            // The filename the server gave the stored image links it to the
                            // insurance record in the second request. optString gives "" if the
                            // key is absent, and that value is still passed on.
                            var filename = imageObj.optString("filename")
                            callSubmiInsuranceName(filename)

                        } else {
                            UtilityKotlin.onSnackSuccess(findViewById(R.id.iv_cheque_back), jsonObject.getString("message"), this)
                            progressBar.dialog.dismiss()
                        }

                    } else {
                        progressBar.dialog.dismiss()
                        UtilityKotlin.onSnackFailure(findViewById(R.id.iv_cheque_back), jsonObject.getString("message"), this)
                    }

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                progressBar.dialog.dismiss()
                // When the error has no message, toString gives the text "null".
                UtilityKotlin.onSnackFailure(findViewById(R.id.iv_cheque_back), error.message.toString(), this)
            }) {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                // Sent as plain multipart form fields next to the file part.
                val params = HashMap<String, String>()
                params["fileHandle"] = "1"
                params["appid"] = mAppId
                return params
            }

            override fun getByteData(): MutableMap<String, DataPart> {
                val params = HashMap<String, DataPart>()
                // A millisecond timestamp names the part, so each upload gets a fresh file name
                // with a .png extension that matches the PNG bytes.
                val imagename = System.currentTimeMillis()
                params["file"] = DataPart("$imagename.png", getFileDataFromDrawable(bitmap))
                return params
            }

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers["User-Agent"] = "MintApp"
                // The session cookie is built from two session tokens; string concatenation writes
                // a null token as the text "null".
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                // The Referer is the base URL with every "api/" removed.
                headers["Referer"] = "https://${mSession!!.userBrokerDomain.toString()}${mSession!!.hostingPath}".replace("api/", "")
                return headers
            }
        }
        // retry() rethrows the error, so Volley stops after the first timeout or error, the
        // attempt waiting 50000 ms. The reported count is a constant and does not advance.
        mVolleyMultipartRequest.setRetryPolicy(object : RetryPolicy {
            override fun retry(error: VolleyError) {
                throw error
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }
        })
        Volley.newRequestQueue(this).add(mVolleyMultipartRequest)

    }

    private fun callSubmiInsuranceName(fileName: String) {
        // The dialog is shown again for this second step, while the record is updated.
        progressBar.show(this, "Please wait...", R.drawable.ic_form_submit)
        var url = ""
        // The same broker test as getSelectedUser chooses between the broker and client endpoints.
        if (mSession!!.hasLoging && mSession!!.loginType == "broker") {
            url = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.UPLOAD_INSURANCE_IMAGE_BROKER
        } else {
            url = "https://" + mSession!!.userBrokerDomain.toString() + mSession!!.hostingPath + Config.UPLOAD_INSURANCE_IMAGE_CLIENT
        }
        try {
            val json = JSONObject()
            json.put("id", mInsuranceId)
            // The body links the record id from the launch object to the filename returned by the
            // upload.
            json.put("attachment", fileName)
            val request = object : JsonObjectRequest(
                Request.Method.POST, url, json,
                Response.Listener { response ->
                    progressBar.dialog.dismiss()
                    try {
                        // On status 0 the screen shows a fixed success text and closes with
                        // finish(); any other status shows the server's "error" field.
                        if (response.optInt("status") == 0) {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.image_layout), "Successfully uploaded!", this@InsuranceUploadActivity)
                            finish()
                        } else {
                            progressBar.dialog.dismiss()
                            UtilityKotlin.onSnackFailure(findViewById(R.id.image_layout), response.optString("error"), this@InsuranceUploadActivity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, Response.ErrorListener { error ->
                    progressBar.dialog.dismiss()
                    // A reply with a body is parsed as JSON and its "error" field shown; a body
                    // that is not JSON is only printed. Errors without a body, other than
                    // NoConnectionError (for example a timeout), show nothing beyond dismissing
                    // the dialog.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        val errorString = String(error.networkResponse.data)
                        val newError = VolleyError(errorString)
                        try {
                            UtilityKotlin.onSnackFailure(findViewById(R.id.image_layout), JSONObject(newError.message.toString()).optString("error"), this@InsuranceUploadActivity)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else if (error is NoConnectionError) {
                        UtilityKotlin.showSnack(this@InsuranceUploadActivity, getString(R.string.no_internet))
                    }
                }
            ) {
                override fun getHeaders(): MutableMap<String, String> {
                    val headers = HashMap<String, String>()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] = "connect.sid=" + mSession!!.serverToken.toString() + "; c_ux=" + mSession!!.serverTokenID

                    return headers
                }

            }
            request.retryPolicy = object : RetryPolicy {
                @Throws(VolleyError::class)
                override fun retry(error: VolleyError) {
                    // networkResponse is null for timeouts and connection errors. A 401 shows the
                    // session-expired dialog, and every error is rethrown so no retry happens.
                    if (error.networkResponse?.statusCode == 401) {
                        // retry() is called on a Volley network thread, so the dialog is posted to
                        // the UI thread.
                        runOnUiThread {
                            (application as AppApplication).showCommonDailog(
                                this@InsuranceUploadActivity,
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

                override fun getCurrentTimeout(): Int {
                    return 50000
                }
            }
            Volley.newRequestQueue(this).add(request)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
