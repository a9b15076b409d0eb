/*
 * Shows a one-time intro screen with a pulsing card, rotating captions, and register, login and
 * skip actions. onCreate checks the session's first-launch flag and, if it is set, goes straight
 * to launchHomeScreen, which routes by login type and sets that flag. A background thread posts a
 * fade on textView73 every 1500 ms and increments mCount, which SingleIntroTextAnimationListener
 * reads to pick the next caption; onDestroy interrupts that thread.
 */
package lorvabex.common.intro

import android.content.Intent
import android.os.Bundle
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.activity.LoginActivity
import lorvabex.activity.RegisterActivity
import lorvabex.admin.activity.AdminActivity
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.utils.AppSession

class SingleIntroActivity : AppCompatActivity() {

    private var mSession: AppSession? = null
    private var mCaptionThread: Thread? = null
    /**
     * This caption index is shared with SingleIntroTextAnimationListener. Only the UI thread
     * changes it: it counts from 1 to 5, and the listener resets it to 0.
     */
    var mCount = 0

    override fun onDestroy() {
        // Interrupting ends the caption loop, either at the while check or by breaking its sleep,
        // so it stops posting work to this activity.
        mCaptionThread?.interrupt()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mSession = AppSession.getInstance(this@SingleIntroActivity)

        // Skip the intro if it has already been shown

        if (mSession?.hasFirstTimeAppIntroLaunched!!) {
            // Returning before setContentView means the layout is never inflated; the !! above
            // throws if the session or its flag is null.
            launchHomeScreen()
            finish()
            return
        }

        setContentView(R.layout.activity_single_intro)

        setUpAnimatedTextUi()

        findViewById<Button>(R.id.imageView41).setOnClickListener {

            startActivity(Intent(applicationContext, RegisterActivity::class.java))
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left)
        }

        findViewById<Button>(R.id.imageView42).setOnClickListener {

            startActivity(Intent(applicationContext, LoginActivity::class.java))
        }

        findViewById<TextView>(R.id.textView74).setOnClickListener {
            launchHomeScreen()
        }
    }

    /**
     * A logged-in broker goes to BrokerActivity and an admin to AdminActivity, and any other login
     * type goes to ClientActivity. With no session or no login, the user goes to BrokerActivity.
     * The admin branch still sets COMING_FROM_PATH to "broker". The task-clearing flags leave no
     * screen behind to navigate back to.
     */
    private fun launchHomeScreen() {

        if (mSession != null && mSession!!.hasLoging) {
            if (mSession!!.loginType == "broker") {
                val intent = Intent(applicationContext, BrokerActivity::class.java)
                AppApplication.COMING_FROM_PATH = "broker"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                // Each branch records this flag, which is what makes later launches skip the
                // intro.
                mSession?.setHasFirstTimeAppIntroLaunched(true)
                startActivity(intent)
                finish()
            } else if (mSession!!.loginType == "admin") {
                val intent = Intent(applicationContext, AdminActivity::class.java)
                AppApplication.COMING_FROM_PATH = "broker"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                mSession?.setHasFirstTimeAppIntroLaunched(true)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(applicationContext, ClientActivity::class.java)
                AppApplication.COMING_FROM_PATH = "client"
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
                mSession?.setHasFirstTimeAppIntroLaunched(true)
                startActivity(intent)
                finish()
            }
        } else {
            val intent = Intent(applicationContext, BrokerActivity::class.java)
            AppApplication.COMING_FROM_PATH = "broker"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            mSession?.setHasFirstTimeAppIntroLaunched(true)
            startActivity(intent)
            finish()
        }
    }

    private fun setUpAnimatedTextUi() {
        // Width grows from 0 to full while height goes from 1 to 1.15, scaling from the default
        // top-left pivot; the second animation reverses both.
        val scaleAnim1 = ScaleAnimation(0.0f, 1.0f, 1.0f, 1.15f)
        val scaleAnim2 = ScaleAnimation(1.0f, 0.0f, 1.15f, 1.0f)

        scaleAnim1.duration = 1200
        scaleAnim2.duration = 1200
        findViewById<CardView>(R.id.v_progress).animation = scaleAnim1
        scaleAnim1.start()
        scaleAnim1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Each animation's end starts the other one, so the card keeps pulsing back and forth
            // with no stop condition of its own.
            override fun onAnimationEnd(animation: Animation) {
                findViewById<CardView>(R.id.v_progress).animation = scaleAnim2
                scaleAnim2.start()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        scaleAnim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                findViewById<CardView>(R.id.v_progress).animation = scaleAnim1
                scaleAnim1.start()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        mCaptionThread = object : Thread() {
            override fun run() {
                try {
                    while (!isInterrupted) {
                        // Once the thread is interrupted, sleep throws InterruptedException, and
                        // the empty catch below ends the thread quietly.
                        sleep(1500)
                        runOnUiThread {
                            // Fading from 1 to 0 over 1000 ms and then reversing once gives a 2000
                            // ms cycle. The repeat callback fires at the fully transparent
                            // midpoint, which is where the text is swapped.
                            val fadeOut = AlphaAnimation(1.0f, 0.0f)
                            fadeOut.duration = 1000
                            fadeOut.repeatCount = 1
                            fadeOut.repeatMode = Animation.REVERSE
                            fadeOut.setAnimationListener(SingleIntroTextAnimationListener(this@SingleIntroActivity))
                            findViewById<TextView>(R.id.textView73).startAnimation(fadeOut)
                            // The increment runs right after the animation starts, so by the
                            // repeat about 1000 ms later the listener sees the new value, e.g. 1
                            // on the first pass.
                            mCount++
                        }
                    }
                } catch (e: InterruptedException) {

                }
            }
        }.also { it.start() }
    }
}
