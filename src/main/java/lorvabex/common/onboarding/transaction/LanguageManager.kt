/*
 * Reads the stored language code and turns it into a Locale.
 */
package lorvabex.common.onboarding.transaction

import android.content.Context
import java.util.Locale

/**
 * Language chosen in the app's preferences ("language" in the default shared preferences); null
 * when none was chosen, so the system language stays.
 */
class LanguageManager(private val context: Context) {

    fun getLocale(): Locale? {
        // packageName plus "_preferences" is the file name the default shared preferences use.
        val language = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .getString("language", null)
        // An empty value counts as unset; "hi" gives Locale("hi").
        return if (language.isNullOrEmpty()) null else Locale(language)
    }
}
