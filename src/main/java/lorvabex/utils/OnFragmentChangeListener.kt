/*
 * Callback contract; the bundle is nullable for steps that need no arguments.
 */
package lorvabex.utils

import android.os.Bundle

/**
 * Implemented by the onboarding hosts: a step fragment asks its host to show another step.
 */
interface OnFragmentChangeListener {
    fun replaceFragments(fragmentId: Int, mBundle: Bundle?)
}
