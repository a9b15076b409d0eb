/*
 * Collects a signature either drawn on screen or picked as a photo, and uploads it as a multipart
 * JPEG; the "onscreen" intent extra, read in onCreate, picks the mode. In photo mode a Dexter
 * permission check opens ImagePickerActivity, onActivityResult decodes and downscales the returned
 * Uri into galleryBit, and loadSignatureImage shows it and records its JPEG size in kilobytes.
 * Pressing upload sends a photo first as a base64 data URL to a cleaning endpoint, writes the
 * returned image to the cache directory and opens a dialog comparing the original and cleaned
 * versions; the user's pick goes to uploadSignatureBitmapApi, while a drawn signature goes there
 * directly. Both requests share session cookie and Referer headers and one progress dialog, log
 * successful responses through insertApiData, and show the session-expired dialog on a 401. A
 * successful upload either returns the filename to the caller with result code 3 or opens
 * DocSubmitActivity, depending on the "comeFrom" extra.
 */
package lorvabex.common.onboarding.signature

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.AuthFailureError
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
import com.squareup.picasso.Picasso

import lorvabex.activity.AppApplication
import lorvabex.broker.bseOnboarding.BrokerBse_DocSubmitActivity
import lorvabex.common.debugmode.db.ApiDataBase
import lorvabex.common.debugmode.db.ApiDataModel
import lorvabex.common.debugmode.db.AppExecutors
import lorvabex.common.onboarding.DocSubmitActivity
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.TimeDateUtils
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomProgressBar
import lorvabex.utils.customView.ImagePickerActivity
import lorvabex.utils.volleyCustom.VolleyMultipartRequest

import kotlinx.android.synthetic.main.activity_signature.*

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class SignatureUploadActivity : AppCompatActivity() {

    /**
     * Content Uri returned by ImagePickerActivity under the "path" extra; the comparison dialog
     * loads the original image from it.
     */
    var mUri: Uri? = null
    /**
     * Set in getDataFromBundle and dereferenced with !! afterwards, so getDataFromBundle must run
     * before any upload or header building.
     */
    var mSession: AppSession? = null
    /**
     * Parsed from the "result" extra and assigned only when that extra exists, yet the
     * "brokerBseDocUpload" success path writes into it, so callers on that path have to supply it.
     */
    private lateinit var mDocsObject: JSONObject
    /**
     * Starts empty in onCreate and is then replaced by the full intent extras, which are forwarded
     * to whichever activity receives the upload result.
     */
    private lateinit var mBundle: Bundle
    /**
     * Decoded and possibly downscaled picked image; being lateinit, reading it before a photo is
     * chosen throws.
     */
    private lateinit var galleryBit: Bitmap
    private var mBase64Image: String = ""
    private var mComeFrom: String = ""
    /**
     * Host for the multipart upload URL; it falls back to the session's broker domain when the
     * "domain_name" extra is absent, whereas the cleaning URL and every Referer header always use
     * the session domain.
     */
    private var mDomainName: String = ""
    private var mIInId: String = ""
    var mAppId: String = ""
    private var mCleanedImage: Bitmap? = null
    /**
     * Set in onCreate; insertApiData dereferences it with !!.
     */
    private var db: ApiDataBase? = null

    /**
     * Builds a log record tagged "Signature Upload" and inserts it on the disk-IO executor, so the
     * database write stays off the main thread.
     */
    private fun insertApiData(api: String, req: String, res: String, dateTime: String, apiName: String) {
        val adm = ApiDataModel(api, req, res, "Signature Upload", dateTime, apiName)
        AppExecutors.getInstance().diskIO().execute {
            db!!.apiDao().insertApiData(adm)
        }
    }

    /**
     * Order matters: db is set before any upload can log, and mBundle is initialised before
     * getDataFromBundle may overwrite it and touch the views inflated by setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)
        db = ApiDataBase.getInstance(applicationContext)
        mBundle = Bundle()
        getDataFromBundle()
        setListener()
        ImagePickerActivity.clearCache(this)
    }

    private fun setListener() {
        // One button serves both modes: in drawing mode it wipes the canvas and forces landscape;
        // in photo mode it shows the size hint and restarts the permission check and picker.
        btn_clear.setOnClickListener {

            // Kotlin's String?.equals is null-safe, so a missing "onscreen" extra compares as
            // false and selects photo mode.
            if (intent.getStringExtra("onscreen").equals("true")) {
                signature_view.clearCanvas()
                image_view.setImageDrawable(null)
                image_view.visibility = View.GONE
                signature_view.visibility = View.VISIBLE
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ivMaxPhotoSize.visibility = View.GONE
            } else {
                ivMaxPhotoSize.visibility = View.VISIBLE
                onImageUploadClickClick();
            }
        }
        btn_up_sign.setOnClickListener {
            // photoSizeIn is set only by loadSignatureImage, so in drawing mode it stays 0 and
            // always passes; in photo mode 154,624 bytes gives 151 and the upload is refused with
            // a snackbar.
            if (photoSizeIn <= 150) {
                saveImage()
            } else {
                UtilityKotlin.onSnackFailure(
                    iv_sign_back,
                    "Please select image less than 150kb",
                    this@SignatureUploadActivity
                )
            }
        }

        iv_sign_back.setOnClickListener {
            onBackPressed()
        }

    }

    /**
     * Camera and storage are requested together: the picker opens only when both are granted, a
     * permanent denial offers the settings dialog instead, and an ordinary denial leads to nothing
     * further.
     */
    private fun onImageUploadClickClick() {
        Dexter.withActivity(this)
            .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {
                        showImagePickerOptions()
                    }

                    // check for permanent denial of any permission
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showSettingsDialog()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken
                ) {
                    // Continuing lets the system prompt appear again without a custom rationale
                    // first.
                    token.continuePermissionRequest()
                }
            }).check()
    }

    /**
     * Both choices open ImagePickerActivity with request code IMAGE and differ only in the
     * "image_picker_option" extra.
     */
    fun showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(this, object :
            ImagePickerActivity.PickerOptionListener {
            override fun onTakeCameraSelected() {
                launchCameraIntent()
            }

            override fun onChooseGallerySelected() {
                launchGalleryIntent()
            }
        })
    }

    /**
     * Shown after a permanent denial, since the system will no longer prompt; the positive button
     * closes it and opens this app's details page in Settings.
     */
    fun showSettingsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.dialog_permission_title))
        builder.setMessage(getString(R.string.dialog_permission_message))
        builder.setPositiveButton(getString(R.string.go_to_settings)) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(getString(android.R.string.cancel)) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    // navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // onActivityResult does not handle request code 101, so returning from Settings does not
        // reopen the picker by itself.
        startActivityForResult(intent, 101)
    }

    /**
     * Request code shared by the camera and gallery launches; onActivityResult acts only on
     * results carrying it.
     */
    private val IMAGE = 100

    fun launchCameraIntent() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_IMAGE_CAPTURE)
        startActivityForResult(intent, IMAGE)
    }

    fun launchGalleryIntent() {
        val intent = Intent(this, ImagePickerActivity::class.java)
        intent.putExtra("image_picker_option", ImagePickerActivity.REQUEST_GALLERY_IMAGE)
        startActivityForResult(intent, IMAGE)
    }

    private fun getDataFromBundle() {
        mSession = AppSession.getInstance(this@SignatureUploadActivity)

        // hasExtra is checked first so the !! runs only when the key exists; an extra present with
        // a null value would still throw here.
        mComeFrom = if (intent != null && intent.hasExtra("comeFrom"))
            intent.getStringExtra("comeFrom")!!
        else
            ""
        // JSONObject throws JSONException for text that is not valid JSON, and nothing here
        // catches it, so onCreate would stop.
        if (intent != null && intent.hasExtra("result"))
            mDocsObject = JSONObject(intent.getStringExtra("result"))

        mDomainName = if (intent != null && intent.hasExtra("domain_name"))
            intent.getStringExtra("domain_name")!!
        else
            mSession!!.userBrokerDomain

        if (getIntent().extras != null) {
            mBundle = intent.extras!!
            // toString on a null String? yields the text "null", so a missing "appid" is sent as
            // "null" in the appid form field.
            mAppId = mBundle.getString("appid").toString()
            mIInId = mBundle.getString("nseid").toString()
        }

        // Same null-safe check as the clear button; photo mode also starts the permission and
        // picker flow at once, so the picker can appear as soon as the screen opens.
        if (intent.getStringExtra("onscreen").equals("true")) {
            btn_clear.text = "Clear"
            signature_view.visibility = View.VISIBLE
            image_view.visibility = View.GONE
        } else {
            signature_view.visibility = View.GONE
            image_view.visibility = View.VISIBLE
            btn_clear.text = "Re-upload"
            onImageUploadClickClick();
        }
    }


    /**
     * Preview visibility decides the path: a visible preview means photo mode and goes through the
     * cleaning request, otherwise the drawn bitmap is uploaded directly. Any exception, including
     * reading galleryBit before a photo was picked, is caught and dropped without a message.
     */
    private fun saveImage() {
        try {
            if (image_view.visibility == View.VISIBLE) {
                val outputStream = ByteArrayOutputStream()
                // Quality 50 matches the encoding measured in loadSignatureImage, so the bytes
                // sent are the ones the 150 KB check approved.
                galleryBit.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
                // NO_WRAP keeps the base64 text on one line, free of line breaks inside the JSON
                // field.
                val profileImage = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)
                val dataUrl = "data:image/png;base64,$profileImage"
                mBase64Image = dataUrl
                uploadAndCleanImage()
            } else {
                // When getSignatureBitmap returns null, nothing is uploaded and no message
                // appears.
                signature_view.getSignatureBitmap()?.let {
                    val outputStream = ByteArrayOutputStream()
                    // This compressed stream is not used; the upload re-encodes the bitmap as a
                    // quality-50 JPEG in getFileDataFromDrawable.
                    it.compress(Bitmap.CompressFormat.JPEG, 30, outputStream)
                    uploadSignatureBitmapApi(it)
                }
            }

        } catch (ex: Exception) {
        }
    }

    /**
     * Reset to 0 whenever the cleaning request receives a response.
     */
    var mRequestCount = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or another request code leaves the previous image and size in place.
        if (requestCode == IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                // If data is null, mUri keeps any earlier value, and that earlier image is decoded
                // again.
                mUri = data.getParcelableExtra<Parcelable>(
                    "path"
                ) as Uri?
            }
            try {
                if (mUri != null) {
                    galleryBit = MediaStore.Images.Media.getBitmap(contentResolver, mUri)
                    // Division comes before multiplying, so a 6000 by 4550 image takes the first
                    // branch: 60 * 20 = 1200 high and 45 * 20 = 900 wide. Images at most 2000 high
                    // and 1500 wide match no branch and keep their size.
                    var height = galleryBit.height
                    var width = galleryBit.width
                    // shrink large images by a factor chosen from their dimensions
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
                    val outputStream = ByteArrayOutputStream()
                    // A side under 100 pixels becomes 0 in a matching branch, for example a width
                    // of 50 with a height of 6000; createScaledBitmap rejects zero sizes, so that
                    // case keeps the full-size bitmap.
                    if (height > 0 && width > 0) {
                        galleryBit = Bitmap.createScaledBitmap(galleryBit, width, height, true)
                        galleryBit.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
                    } else {
                        galleryBit.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                    }
                    // The preview loads the Uri itself, while the size measurement and later
                    // uploads use the scaled galleryBit.
                    loadSignatureImage(mUri.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Size in whole kilobytes of the last picked image at JPEG quality 50; stays 0 until a photo
     * is loaded.
     */
    var photoSizeIn = 0
    /**
     * Picasso loads and displays asynchronously, whereas the size below is computed at once from
     * galleryBit.
     */
    private fun loadSignatureImage(url: String?) {
        Picasso.with(this)
            .load(url)
            .into(image_view)

        try {
            val outputStream = ByteArrayOutputStream()
            galleryBit.compress(Bitmap.CompressFormat.JPEG, 50, outputStream)
            // The size check on upload uses this JPEG at quality 50 in whole kilobytes, e.g.
            // 153,700 bytes gives 150 and passes. The stream written in onActivityResult is not
            // what is measured; getFileDataFromDrawable uploads this same encoding.
            photoSizeIn = (outputStream.toByteArray().size) / 1024
        } catch (e: IOException) {

        }
    }

    /**
     * Each multipart upload encodes its bitmap here at JPEG quality 50, whether it came from the
     * canvas, the scaled photo or the cleaned file.
     */
    fun getFileDataFromDrawable(bitmap: Bitmap): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }

    /**
     * One dialog shared by both requests; their listeners dismiss it.
     */
    val progressBar = CustomProgressBar()

    /**
     * A logged-in broker acts for the client held in AppApplication.mJsonObjectClient, anyone else
     * for the session user. The JSON text is appended to the upload URL as the selectedUser query
     * value.
     */
    private fun getSelectedUser(): JSONObject {
        val objPayload = JSONObject()
        try {
            var sUid=""
            var sLevelNo=""

            // optString returns an empty string for a missing key, so a client object without
            // "uid" sends an empty uid instead of failing.
            if (mSession!!.hasLoging && mSession!!.getLoginType() == "broker") {
                sUid = AppApplication.mJsonObjectClient.optString("uid")
                sLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            }else{
                sUid =  mSession!!.uid
                sLevelNo = mSession!!.levelNo
            }

            objPayload.put("uid", sUid)
            objPayload.put("levelNo", sLevelNo)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return objPayload
    }

    private fun uploadAndCleanImage() {
        val mAPI: String = "https://" + mSession!!.userBrokerDomain
            .toString() + mSession!!.getHostingPath() + Config.CLEAN_IMAGE

        val objPayload = JSONObject()
        try {

            val objSelectUser = JSONObject()
            var sUid=""
            var sLevelNo=""
            // Same user selection as getSelectedUser, nested under "selectedUser" and repeated as
            // "investorUid".
            if (mSession!!.hasLoging && mSession!!.getLoginType() == "broker") {
                sUid = AppApplication.mJsonObjectClient.optString("uid")
                sLevelNo = AppApplication.mJsonObjectClient.optString("levelNo")
            }else{
                sUid =  mSession!!.uid
                sLevelNo = mSession!!.levelNo
            }

            objSelectUser.put("uid", sUid)
            objSelectUser.put("levelNo", sLevelNo)
            objPayload.put("selectedUser", objSelectUser)
            objPayload.put("investorUid", sUid)
            // Any exception while filling the payload is ignored, and the request goes out with
            // whatever fields were already added.
            objPayload.put("imageData",mBase64Image)
        } catch (ignored: Exception) {
        }
        progressBar.show(this, "Uploading Signature...", R.drawable.ic_cloud_upload)
        val myReq = object : JsonObjectRequest(
            Request.Method.POST, mAPI, objPayload,
            Response.Listener { response: JSONObject ->
                mRequestCount = 0
                progressBar.dialog.dismiss()

                try {
                    // Status 0 is success and -1 carries a server message; any other status only
                    // dismisses the dialog.
                    if (response.optInt("status") == 0) {

                        val reesult_response = response.toString()
                        val date = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                        val apiName=Config.PLACE_NSE_ORDER
                        // The log entry stores the whole response under Config.PLACE_NSE_ORDER as
                        // its API name.
                        insertApiData(mAPI,"GET REQUEST URL",reesult_response,date,apiName)

                        // "result" holds the cleaned image as base64; saving it also opens the
                        // comparison dialog, and a write or decode failure lands in the catch
                        // below.
                        saveImageInPhone(this@SignatureUploadActivity, response.optString("result"))


                    } else if (response.optInt("status") == -1) {
                        UtilityKotlin.onSnackFailure(
                            iv_sign_back, response.getString("message"),
                            this@SignatureUploadActivity
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener { error ->
                progressBar.dialog.dismiss()
                // An error body is parsed as JSON and its "error" field toasted; a body that is
                // not JSON is only logged, and errors without a response other than
                // NoConnectionError show nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    val jsonError = String(error.networkResponse.data)
                    try {
                        // VolleyError keeps the given text as its message, so this parses the raw
                        // body.
                        val jsonObject = JSONObject(VolleyError(jsonError).message)

                        Toast.makeText(this@SignatureUploadActivity, jsonObject.optString("error"), Toast.LENGTH_LONG).show()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }else if (error is NoConnectionError){
                    Toast.makeText(this@SignatureUploadActivity, resources.getString(com.iw.wealthtracker.R.string.no_internet), Toast.LENGTH_LONG).show()

                }
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["User-Agent"] = "MintApp"
                // Both session tokens travel as cookies; string concatenation turns a null token
                // into the text "null".
                headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" + mSession?.serverTokenID
                headers["Referer"] =
                    ("https://" + mSession!!.userBrokerDomain.toString() + mSession!!.getHostingPath())
                        .replace("api/", "")

                return headers
            }
        }
        myReq.setRetryPolicy(object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Here comes the logic to decide whether to resend or not.
                val networkResponse = error.networkResponse

                // error.networkResponse is null for timeouts and no-connection errors. A 401 also
                // shows the session-expired dialog; every error is then rethrown so Volley stops
                // resending.
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = getApplication() as AppApplication
                        mApplication.showCommonDailog(
                            this@SignatureUploadActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }

                }
                throw error
            }

            // Each attempt may wait 50,000 ms before timing out; since retry always rethrows, only
            // one attempt is made whatever count is returned below.
            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        })
        Volley.newRequestQueue(this@SignatureUploadActivity).add(myReq)
    }

    /**
     * Decodes the base64 image, writes it to a new file under the app cache and shows the
     * comparison dialog before returning the file; write errors propagate as IOException.
     */
    @Throws(IOException::class)
    fun saveImageInPhone(
        context: Context,
        imageData: String?,
    ): File? {
        // Base64.decode throws IllegalArgumentException on malformed input.
        val decodedString: ByteArray = Base64.decode(imageData, Base64.DEFAULT)

        val dir =
            File(context.cacheDir, "Mint_Lorvabex/")
        // mkdirs creates missing parents; its result is not checked, so a failed create surfaces
        // as an IOException from createNewFile.
        if (!dir.isDirectory) {
            dir.mkdirs()
        }
        // The millisecond timestamp keeps each saved image distinct unless two saves fall in the
        // same millisecond.
        val frame_file_name = "sig" + Calendar.getInstance().time.time + ".png"
        val imageFile = File(dir, frame_file_name)


        imageFile.createNewFile()
        val fos = FileOutputStream(imageFile)
        fos.write(decodedString)
        fos.close()

        // Called from the network response on the main thread; no upload happens until the user
        // picks an image in the dialog.
        showBothImage(imageFile)

        return imageFile
    }

    /**
     * Full-screen dialog showing the original Uri next to the cleaned file; the buttons upload
     * without dismissing it, so it stays open until closed.
     */
    private fun showBothImage(fileSave: File) {
        val dialog = Dialog(this@SignatureUploadActivity, android.R.style.ThemeOverlay_Material_Light)
        dialog.setContentView(R.layout.dialog_two_images_signature)
        val ivReal = dialog.findViewById<ImageView>(R.id.ivReal)
        val ivCleaned = dialog.findViewById<ImageView>(R.id.ivCleaned)
        val ivClose = dialog.findViewById<ImageView>(R.id.iv_dialog_close)
        val btUseRealImage = dialog.findViewById<Button>(R.id.btUseReal)
        val btUseCleanedImage = dialog.findViewById<Button>(R.id.btUseCleaned)
        Picasso.with(this@SignatureUploadActivity)
            .load(mUri)
            .into(ivReal)
        Picasso.with(this@SignatureUploadActivity)
            .load(fileSave)
            .into(ivCleaned)

        btUseRealImage.setOnClickListener {
            // The "real" choice uploads the scaled galleryBit, not the full-size image behind
            // mUri.
            uploadSignatureBitmapApi(galleryBit!!)
        }

        btUseCleanedImage.setOnClickListener {
            println()
            // decodeFile returns null for an unreadable file, and passing null to the non-null
            // parameter throws.
            val myBitmap = BitmapFactory.decodeFile(fileSave!!.path)
            uploadSignatureBitmapApi(myBitmap)
        }
        ivClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Sends the bitmap as a multipart form, with the selected user in the URL query; the JSON
     * reply decides where the flow continues.
     */
    fun uploadSignatureBitmapApi(bitmap: Bitmap) {
        // The session's signature-screen flag is cleared as the upload starts, before any result
        // is known.
        mSession?.setHasSignatureScreen(false)
        val mAPI: String = "https://" + mDomainName + mSession!!.getHostingPath() + Config.POST_SIGN_CHEQUE_UPLOAD_API +
                "?selectedUser=" + getSelectedUser()
        progressBar.show(this, "Uploading Signature...", R.drawable.ic_cloud_upload)
        val myReq: VolleyMultipartRequest =
            object : VolleyMultipartRequest(Request.Method.POST, mAPI,
                Response.Listener<NetworkResponse?> { response: NetworkResponse? ->
                    try {
                        progressBar.dialog.dismiss()
                        val jsonObject = JSONObject(
                            if (response != null && response.data != null) String(response.data) else null
                        )
                        // The server message is shown as success before the status is checked; a
                        // failing status then replaces it with a failure snackbar.
                        UtilityKotlin.onSnackSuccess(iv_sign_back, jsonObject.getString("message"), this@SignatureUploadActivity)
                        if (jsonObject.optInt("status") == 0) {
                            val resultData: JSONObject? = jsonObject.optJSONObject("result")
                            val reesult_response = resultData.toString()
                            val date = TimeDateUtils.getTimeFromTimeStamp(System.currentTimeMillis())
                            val apiName=Config.POST_SIGN_CHEQUE_UPLOAD_API
                            insertApiData(mAPI,"GET API has REQ in URL",reesult_response,date,apiName)
                            if (resultData != null) {
                                // From the broker document flow, the updated document and original
                                // extras go back through setResult with code 3, and this screen
                                // closes.
                                if (mComeFrom.equals("brokerBseDocUpload")) {
                                    mDocsObject.put("isSubmitted", true)
                                    mDocsObject.put("image", resultData.optString("filename"))
                                    var intent = Intent(this, BrokerBse_DocSubmitActivity::class.java)
                                    intent.putExtra("DOCS", mDocsObject.toString())
                                    intent.putExtras(mBundle!!)
                                    setResult(3, intent);
                                    finish()
                                } else {
                                    // Otherwise the returned "iinid" and filename are saved to the
                                    // session and DocSubmitActivity opens on top; this activity is
                                    // not finished, so Back returns here.
                                    mSession?.setIinId(resultData.optString("iinid"))
                                    var intent = Intent(this, DocSubmitActivity::class.java)
                                    intent.putExtra("domain_name", mDomainName)
                                    intent.putExtra("nseid", mIInId)
                                    intent.putExtra("appid", mAppId)
                                    intent.putExtra("signFile", resultData.optString("filename"))
                                    mSession?.setSignFileName(resultData.optString("filename"))
                                    intent.putExtras(mBundle)
                                    startActivity(intent)
                                }
                            } else {
                                // Status 0 without a "result" object keeps the user on this screen
                                // with the message shown again.
                                UtilityKotlin.onSnackSuccess(iv_sign_back, jsonObject.getString("message"), this@SignatureUploadActivity)
                                progressBar.dialog.dismiss()
                            }
                        } else {
                            progressBar.dialog.dismiss()
                            UtilityKotlin.onSnackFailure(iv_sign_back, jsonObject.getString("message"), this@SignatureUploadActivity)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    progressBar.dialog.dismiss()
                    // toString turns a null error message into the text "null".
                    UtilityKotlin.onSnackFailure(iv_sign_back, error.message.toString(), this@SignatureUploadActivity)
                }) {
                @Throws(AuthFailureError::class)
                override fun getParams(): Map<String, String> {
                    val params: MutableMap<String, String> = HashMap()
                    // Form fields sent beside the file; the selected user travels in the URL
                    // instead.
                    params["fileHandle"] = "1"
                    params["appid"] = mAppId;
                    return params
                }

                // The file part is the bitmap encoded by getFileDataFromDrawable.
                override fun getByteData(): Map<String, DataPart> {
                    val params: MutableMap<String, DataPart> = HashMap()
                    // The file part is named from the current time and holds the JPEG bytes of the
                    // chosen bitmap.
                    params["file"] = DataPart("${System.currentTimeMillis()}.jpg", getFileDataFromDrawable(bitmap))
                    return params
                }

                override fun getHeaders(): MutableMap<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["User-Agent"] = "MintApp"
                    headers["cookie"] = "connect.sid=" + mSession?.serverToken + "; c_ux=" +
                            mSession?.serverTokenID
                    // Same headers as the cleaning request, built from the session domain even
                    // when mDomainName differs.
                    headers["Referer"] = ("https://" + mSession!!.userBrokerDomain.toString() + mSession!!.getHostingPath()).replace("api/", "")
                    return headers
                }
            }
        myReq.retryPolicy = object : RetryPolicy {
            @Throws(VolleyError::class)
            override fun retry(error: VolleyError) {
                // Here comes the logic to decide whether to resend or not.
                val networkResponse = error.networkResponse

                // A 401 also raises the session-expired dialog on the UI thread; the rethrow ends
                // the request after one attempt.
                if (networkResponse != null && networkResponse.statusCode == 401) {
                    runOnUiThread {
                        val mApplication = application as AppApplication
                        mApplication.showCommonDailog(
                            this@SignatureUploadActivity,
                            getString(R.string.txt_session_expired),
                            getString(R.string.txt_please_login_again_for_continue),
                            "sessionExpired"
                        )
                    }
                }
                throw error
            }

            override fun getCurrentTimeout(): Int {
                return 50000
            }

            override fun getCurrentRetryCount(): Int {
                return 50000
            }
        }
        // Each call creates its own new request queue, as the cleaning request does.
        val queue = Volley.newRequestQueue(this)
        queue.add(myReq)
    }
}
