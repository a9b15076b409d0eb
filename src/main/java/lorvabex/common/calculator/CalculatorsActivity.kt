/*
 * Shows a menu of calculators and opens the one that was tapped. Most entries start BrokerActivity
 * through one shared Intent. Before starting it, they write an integer "calculator" extra and a
 * "cameFrom" extra set to "calculator". The remaining entries build a fresh Intent for WebActivity
 * that carries a "title" and a "url". setupViews wires every listener once, and onCreate calls it
 * after setContentView so the lookups can find the inflated views.
 */
package lorvabex.common.calculator

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.iw.wealthtracker.R

import lorvabex.activity.WebActivity
import lorvabex.broker.activity.BrokerActivity

class CalculatorsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculators)
        // This must run after setContentView, because before it findViewById finds nothing and the
        // non-null calls in setupViews would fail.
        setupViews()
    }

    private fun setupViews() {

        // The close icon and the floating close button run the same two steps, so either one
        // leaves the screen the same way.
        findViewById<ImageView>(R.id.iv_close_calc).setOnClickListener {
            onBackPressed()
            finish()
        }
        findViewById<FloatingActionButton>(R.id.fab_close_calc).setOnClickListener {
            onBackPressed()
            finish()
        }

        // Every BrokerActivity listener below shares this one Intent. Each handler rewrites both
        // extras right before startActivity, so the "calculator" value from an earlier tap is
        // replaced rather than carried into the next launch. Any new handler that uses this Intent
        // must set both keys as well.
        var intent= Intent(this,BrokerActivity::class.java)
        findViewById<TextView>(R.id.lumpsum_cal).setOnClickListener {

            // The integer put under "calculator" is the only thing that differs between these
            // BrokerActivity launches.
            intent.putExtra("calculator",10)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.sip_cal).setOnClickListener {

            // This sends 3, the same value the tvExtra handler sends.
            intent.putExtra("calculator",3)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }

        findViewById<TextView>(R.id.cost_cal).setOnClickListener {
            intent.putExtra("calculator",5)
            intent.putExtra("cameFrom", "calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.education_cal).setOnClickListener {
            intent.putExtra("calculator",7)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.marriage_cal).setOnClickListener {
            intent.putExtra("calculator",8)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.retirement_cal).setOnClickListener {
            intent.putExtra("calculator",6)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.sip_tenure).setOnClickListener {

            // A new local Intent shadows the shared one, so the "title" and "url" extras never end
            // up on the BrokerActivity Intent.
            var intent = Intent(this@CalculatorsActivity, WebActivity::class.java)
            intent.putExtra("title", "SIP Tenure")
            intent.putExtra("url", "https://m.calc-portal.example/parameter/calculator/par_siptenure_calculatorM.jsp?bid=10003")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvEmiCal).setOnClickListener {
            // Like the other BrokerActivity taps, this reuses the shared Intent and overwrites the
            // previous "calculator" value.
            intent.putExtra("calculator",4)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvExtra).setOnClickListener {
            intent.putExtra("calculator",3)
            intent.putExtra("cameFrom","calculator")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvSipPlanner).setOnClickListener {
            // WebActivity launches each get their own Intent that carries only a title and a page
            // address.
            var intent = Intent(this@CalculatorsActivity, WebActivity::class.java)
            intent.putExtra("title", "SIP Planner")
            intent.putExtra("url","https://m.calc-portal.example/parameter/calculator/par_sipcalculatorM.jsp?bid=10003")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvStpPlanner).setOnClickListener {
            var intent = Intent(this@CalculatorsActivity, WebActivity::class.java)
            intent.putExtra("title", "STP Planner")
            intent.putExtra("url","https://m.calc-portal.example/parameter/calculator/par_stpcalculatorM.jsp?bid=10003")
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tvSwpPlanner).setOnClickListener {
            var intent = Intent(this@CalculatorsActivity, WebActivity::class.java)
            intent.putExtra("title", "SWP Planner")
            intent.putExtra("url","https://m.calc-portal.example/parameter/calculator/par_swpcalculatorM.jsp?bid=10003")
            startActivity(intent)
        }
    }
}
