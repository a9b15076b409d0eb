package lorvabex.common.onboarding.transaction

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.volley.NoConnectionError
import com.android.volley.VolleyError
import com.google.android.material.textfield.TextInputLayout
import com.iw.wealthtracker.R
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

// This file shows part 10 of the OnBoardNewNseTransactionActivity class. It holds the
// scheme and fund list pickers, the name capitalising helper and the cheque deposit mode spinner.
// Members used here but declared in other parts:
//   fun setMChequeMode(mChequeMode: String)
//   private fun checkValidationForIIn()
//   private fun getInvestmentType()
//   private fun getSchemeList()
class OnBoardNewNseTransactionActivity : AppCompatActivity() {


    /**
     * Index of the picked scheme in the list last given to setTopSchemeList; stays -1 until a
     * scheme is picked.
     */
    private var mPosScheme = -1
    private var posFund = -1

    /**
     * Shows the server's "error" field when the failed response has a body; a body that is not
     * JSON is only logged, and other failures show no message.
     */
    private fun handleSchemeListError(error: VolleyError) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                val obj = JSONObject(String(error.networkResponse.data))
                Toast.makeText(this, obj.optString("error"), Toast.LENGTH_LONG).show()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        } else if (error is NoConnectionError) {
            Toast.makeText(this, resources.getString(R.string.no_internet), Toast.LENGTH_LONG)
                .show()
        } else {
            error.localizedMessage
        }
    }

    private fun setFundList(list: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, list)
            findViewById<AutoCompleteTextView>(R.id.spFund).setAdapter(adapter)
            findViewById<AutoCompleteTextView>(R.id.spFund).setOnItemClickListener { parent, view, position, id ->
                val sel = parent.getItemAtPosition(position) as String
                // The picker may show a filtered list, so the click position is not an index into
                // list; the index is found by matching the text. If the same name appears twice,
                // the first match wins.
                for (i in 0 until list.size) {
                    if (list[i] == sel) {
                        posFund = i
                        break
                    }
                }
                // Picking a fund loads its schemes and hides the sections that depend on the old
                // scheme, so a scheme from the previous fund cannot stay selected.
                getSchemeList()
                findViewById<ConstraintLayout>(R.id.cl_scheme_name).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llSchemeType).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llOtherPart).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.relFrequency).visibility = View.GONE
                findViewById<AutoCompleteTextView>(R.id.spTopScheme)!!.text.clear()
                findViewById<RadioGroup>(R.id.radioGroup2)!!.clearCheck()

            }
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    private fun setTopSchemeList(list: List<String>) {
        try {
            val adapter = ArrayAdapter(this, R.layout.list_item, list)
            findViewById<AutoCompleteTextView>(R.id.spTopScheme).setAdapter(adapter)
            findViewById<AutoCompleteTextView>(R.id.spTopScheme).setOnItemClickListener { parent, view, position, id ->
                val sel = parent.getItemAtPosition(position) as String
                // Same text lookup as for the fund, so mPosScheme points into list and not into
                // the filtered view.
                for (i in 0 until list.size) {
                    if (list[i] == sel) {
                        mPosScheme = i
                        break
                    }
                }
                findViewById<TextInputLayout>(R.id.til_folio).visibility = View.VISIBLE
                getInvestmentType()
                checkValidationForIIn()
            }
        } catch (e: Exception) {
            // binding failures are ignored
        }
    }

    fun setUsername(name: String): String {
        var realname = name
        val sb = StringBuffer()
        val p = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(realname)
        // Each run of letters becomes one capital plus lower case, and anything else is kept as
        // is; for example "rAM kumar-SINGH" becomes "Ram Kumar-Singh". An empty name returns an
        // empty string.
        while (m.find()) {
            // Matched text holds only letters, so it has no '$' or '\' for appendReplacement to
            // read as group references.
            m.appendReplacement(sb, m.group(1).toUpperCase() + m.group(2).toLowerCase())
        }
        return m.appendTail(sb).toString()
    }


    fun setChecqueMode() {
        val modeSpinner = arrayListOf("Deposit at the service center", "Deposit at the CMS Branch")
        val spChequeDepositMode =
            findViewById<Spinner>(R.id.spChequeDepositMode)

        // Application of the Array to the Spinner
        val spinnerModeArrayAdapter =
            ArrayAdapter(this, R.layout.spinner_item, modeSpinner)
        spinnerModeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown3) // The drop down view

        spChequeDepositMode.adapter =
            spinnerModeArrayAdapter

        spChequeDepositMode.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int,
                id: Long
            ) {
                // Positions follow the order of modeSpinner: 0 is the service centre (MFSS) and 1
                // is the CMS branch.
                when (position) {
                    0 -> {
                        setMChequeMode("MFSS")
                    }
                    1 -> {
                        setMChequeMode("CMS")
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }


}
