/*
 * When the animation it listens to ends, dismisses the dialog if one was given, then hides the
 * view while keeping its layout space.
 */
package lorvabex.broker.bseOnboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.view.View

class RevealShowAnimatorListener(private val dialog: Dialog?, private val view: View): AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        dialog?.dismiss()
        view.visibility = View.INVISIBLE
    }
}
