/*
 * Wraps the Activity Result API so callers start an Intent and receive only successful result data
 * through a callback. Construct it before the activity reaches STARTED, since registration happens
 * in the constructor, then call launchActivity.
 */
package lorvabex.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class AppActivityResultLauncher(
    val activity: ComponentActivity,
    private val resultCallback: (Intent) -> Unit,
) {

    private val launcher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let { data ->
                    resultCallback(data)
                }
            }
        }

    fun launchActivity(intent: Intent) {
        launcher.launch(intent)
    }
}
