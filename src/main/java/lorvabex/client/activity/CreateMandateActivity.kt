/*
 * A pass-through activity with no layout. It checks the bank count and either shows a warning or
 * opens the mandate form, then finishes at once. The profile goes to the form as JSON text under
 * "result", not as an object.
 */
package lorvabex.client.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.iw.wealthtracker.R

import lorvabex.activity.AppApplication
import lorvabex.client.fragments.mandate.NseMandateFormActivity

/**
 * "Add mandate" from the NSE purchase screen, which sends only the number of banks
 * ("bankDetails"). With no bank a mandate cannot be made; otherwise the NSE mandate form opens
 * for the NSE profile in use (AppApplication.sIinProfileObject).
 */
class CreateMandateActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra counts as zero banks, so a caller that never sets "bankDetails" always
        // gets the warning.
        if (intent.getIntExtra("bankDetails", 0) == 0) {
            Toast.makeText(this, getString(R.string.txt_mandate_needs_bank), Toast.LENGTH_LONG).show()
        } else {
            val nIntent = Intent(this, NseMandateFormActivity::class.java)
            nIntent.putExtra("result", AppApplication.sIinProfileObject.toString())
            nIntent.putExtra("fromNavigationPoint", "transaction")
            startActivity(nIntent)
        }
        // Runs in both branches, so this screen never stays in the back stack, and Back from the
        // form skips it.
        finish()
    }
}
