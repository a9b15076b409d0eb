/*
 * Builds a context whose resources resolve in a chosen locale.
 */
package lorvabex.common.onboarding.transaction

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context so its resources resolve in the given locale.
 */
class ContextWrapper(base: Context) : android.content.ContextWrapper(base) {

    companion object {
        fun wrap(context: Context, locale: Locale): Context {
            // Also sets the JVM default locale, which affects the whole process, including
            // String.format.
            Locale.setDefault(locale)
            // A copy, so the base context's configuration stays unchanged.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return ContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
