/*
 * Runs one image pick for a caller and hands back a private copy of the image under cacheDir. A
 * caller shows showImagePickerOptions and, on the listener's callback, starts this activity with
 * INTENT_IMAGE_PICKER_OPTION set to REQUEST_IMAGE_CAPTURE or REQUEST_GALLERY_IMAGE. onCreate
 * launches the matching system picker with that same value as request code, so onActivityResult
 * routes to the same branch, copies the result and finishes. clearCache removes the copies later.
 */
package lorvabex.utils.customView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo (extra image_picker_option 0) or picks an image from the gallery (1), copies it
 * into the cache folder and returns its file Uri as the extra "path" with RESULT_OK. A cancelled
 * or failed pick returns RESULT_CANCELED.
 */
class ImagePickerActivity : AppCompatActivity() {

    /**
     * Callback of showImagePickerOptions: the dialog's first row calls onTakeCameraSelected and
     * the second onChooseGallerySelected; starting this activity is up to the implementer.
     */
    interface PickerOptionListener {
        fun onTakeCameraSelected()
        fun onChooseGallerySelected()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the picker was already started before the state was saved, so it is not
        // launched a second time; its result still arrives through onActivityResult.
        if (savedInstanceState != null) return
        // A missing or unknown option, read as the default -1, ends at once with RESULT_CANCELED.
        when (intent.getIntExtra(INTENT_IMAGE_PICKER_OPTION, -1)) {
            REQUEST_IMAGE_CAPTURE -> takeCameraImage()
            REQUEST_GALLERY_IMAGE -> chooseImageFromGallery()
            else -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun takeCameraImage() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startPicker(intent, REQUEST_IMAGE_CAPTURE)
    }

    private fun chooseImageFromGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startPicker(intent, REQUEST_GALLERY_IMAGE)
    }

    private fun startPicker(intent: Intent, requestCode: Int) {
        try {
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var picked: Uri? = null
        if (resultCode == Activity.RESULT_OK) {
            // Any failure while copying, such as an unreadable Uri or a full disk, becomes null
            // and so a cancelled result.
            picked = try {
                when (requestCode) {
                    REQUEST_IMAGE_CAPTURE -> saveCameraImage(data)
                    REQUEST_GALLERY_IMAGE -> data?.data?.let { copyToCache(it) }
                    else -> null
                }
            } catch (e: Exception) {
                null
            }
        }
        // Only a non-null Uri counts as success; a RESULT_OK from the picker with no usable data
        // is reported as RESULT_CANCELED.
        if (picked != null) {
            setResult(Activity.RESULT_OK, Intent().putExtra("path", picked))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /** The camera's picture: the file it wrote to data's Uri, or the bitmap in its "data" extra. */
    private fun saveCameraImage(data: Intent?): Uri? {
        data?.data?.let { return copyToCache(it) }
        // Without an output Uri the camera app puts only a small preview bitmap in the "data"
        // extra; it is saved as JPEG at quality 90.
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return null
        val file = newCacheFile()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private fun copyToCache(source: Uri): Uri? {
        val file = newCacheFile()
        // A provider that yields no stream gives null before any FileOutputStream opens, so no
        // empty file is left behind.
        val input = contentResolver.openInputStream(source) ?: return null
        input.use { inp -> FileOutputStream(file).use { out -> inp.copyTo(out) } }
        return Uri.fromFile(file)
    }

    private fun newCacheFile(): File {
        val dir = File(cacheDir, CACHE_FOLDER)
        if (!dir.isDirectory) dir.mkdirs()
        // Only the path is built here; the file comes into being when a FileOutputStream opens it,
        // named by the current time in milliseconds plus ".jpg".
        return File(dir, "${System.currentTimeMillis()}.jpg")
    }

    companion object {
        const val INTENT_IMAGE_PICKER_OPTION = "image_picker_option"
        const val REQUEST_IMAGE_CAPTURE = 0
        const val REQUEST_GALLERY_IMAGE = 1
        private const val CACHE_FOLDER = "camera"

        /** Asks camera or gallery; the choice goes to the listener. */
        @JvmStatic
        fun showImagePickerOptions(context: Context, listener: PickerOptionListener) {
            val options = arrayOf(
                context.getString(R.string.shell_picker_take_picture),
                context.getString(R.string.shell_picker_choose_gallery)
            )
            AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.shell_picker_title))
                .setItems(options) { _, which ->
                    when (which) {
                        0 -> listener.onTakeCameraSelected()
                        1 -> listener.onChooseGallerySelected()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
        }

        /** Deletes the images earlier picks left in the cache folder. */
        @JvmStatic
        fun clearCache(context: Context) {
            val dir = File(context.cacheDir, CACHE_FOLDER)
            if (dir.isDirectory) {
                // Only the folder's entries are deleted, not the folder itself; listFiles gives
                // null on an I/O error, which is skipped.
                dir.listFiles()?.forEach { it.delete() }
            }
        }
    }
}
