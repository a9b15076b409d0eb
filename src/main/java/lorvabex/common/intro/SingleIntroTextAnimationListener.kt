/*
 * Swaps the intro caption while textView73 is faded out, choosing the text from the activity's
 * shared mCount.
 */
package lorvabex.common.intro

import android.view.animation.Animation
import android.widget.TextView

import com.iw.wealthtracker.R

internal class SingleIntroTextAnimationListener(private val activity: SingleIntroActivity) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    /**
     * This fires at the transparent midpoint of each fade. Counts 1 to 4 pick captions in order,
     * and 5 shows the last one and resets mCount to 0, so the next increment starts again at 1.
     * Any other value leaves the text unchanged.
     */
    override fun onAnimationRepeat(animation: Animation) {

        when (activity.mCount) {
            1 -> activity.findViewById<TextView>(R.id.textView73).text = activity.getString(R.string.intro_txt_retire)
            2 -> activity.findViewById<TextView>(R.id.textView73).text = activity.getString(R.string.intro_txt_child_edu)
            3 -> activity.findViewById<TextView>(R.id.textView73).text = activity.getString(R.string.intro_txt_child_marriage)
            4 -> activity.findViewById<TextView>(R.id.textView73).text = activity.getString(R.string.intro_txt_dream_holiday)
            5 -> {
                activity.findViewById<TextView>(R.id.textView73).text = activity.getString(R.string.intro_txt_build_wealth)
                activity.mCount = 0
            }
        }
    }

}
