package lorvabex.common.alltransactions

import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.client.adapter.RecycleBankAdapter
import lorvabex.utils.AppSession
import org.json.JSONObject

class NseTransactionActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    private var mSchemeId = ""

    private var mSession: AppSession? = null
    private var mPaymentMode = ""

    private var mBankList: ArrayList<JSONObject>? = null
    private var mBankAdapter: RecycleBankAdapter? = null

    private var mPurchaseType = "NRP" // NRP means lumpsum (onetime)
    private var mSchemeType = ""
    private var mJsonARNList: ArrayList<JSONObject> = ArrayList()

    /**
     * Payment-mode boxes behave as one exclusive choice. Checking box 5 selects UPI and unchecks
     * and unhighlights boxes 1 to 4; unchecking it leaves no mode at all, with mPaymentMode empty
     * and every payment section hidden.
     */
    private fun onCheck5Click() {
        if (binding.contentNseTransaction.checkbox5.isChecked) {
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.selected_payment_mode)
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox5.isChecked = true
            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false

            mPaymentMode = "upi"
            binding.contentNseTransaction.tvListLavel.text = getString(R.string.Choose_Bank)
            binding.contentNseTransaction.radio1.text = getString(R.string.Pay_Now)
            binding.contentNseTransaction.radio2.text = getString(R.string.Send_Payment)
            // The two radio labels were just renamed for UPI, so any earlier pick is cleared
            // rather than carried over under a new meaning.
            binding.contentNseTransaction.radioGroup1.clearCheck()
            // mBankList and mBankAdapter must already be set before this box can be tapped; the
            // list is only pushed to the adapter when it has entries, together with the mode so
            // rows can show for UPI.
            if (mBankList!!.size > 0) {
                mBankAdapter!!.updateList(mBankList!!, mPaymentMode)
            }
            binding.contentNseTransaction.linerPaymentOption.visibility = View.VISIBLE
            binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        } else {
            // An empty mode means no payment method is chosen, which setButtonsToggle then sees.
            mPaymentMode = ""
            binding.contentNseTransaction.linerCheck5.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck1.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck2.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck3.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.linerCheck4.setBackgroundResource(R.drawable.unselected_payment_mode)
            binding.contentNseTransaction.checkbox5.isChecked = false
            binding.contentNseTransaction.checkbox1.isChecked = false
            binding.contentNseTransaction.checkbox2.isChecked = false
            binding.contentNseTransaction.checkbox3.isChecked = false
            binding.contentNseTransaction.checkbox4.isChecked = false
            binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
            binding.contentNseTransaction.linerBankList.visibility = View.GONE
            binding.contentNseTransaction.linerDate.visibility = View.GONE
            binding.contentNseTransaction.linerCheque.visibility = View.GONE
            binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
            binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        }
        // Runs on both branches so the buttons always follow the mode just set.
        setButtonsToggle()
    }

    private fun initialUiSetUp() {
        binding.contentNseTransaction.llSchemeType.visibility = View.GONE
        binding.contentNseTransaction.llOtherPart.visibility = View.GONE
        binding.contentNseTransaction.relFrequency.visibility = View.GONE
        binding.contentNseTransaction.tilFolio.visibility = View.GONE
        binding.contentNseTransaction.linerPaymentOption.visibility = View.GONE
        binding.contentNseTransaction.linerBankList.visibility = View.GONE
        binding.contentNseTransaction.linerDate.visibility = View.GONE
        binding.contentNseTransaction.linerCheque.visibility = View.GONE
        binding.contentNseTransaction.linerChequeDate.visibility = View.GONE
        binding.contentNseTransaction.llChequeDepositMode.visibility = View.GONE
        binding.contentNseTransaction.rlFilters.visibility = View.GONE
        // The ARN picker is shown only to broker logins that have more than one ARN; with one or
        // none there is nothing to choose. mSession must be set before this runs.
        if (mSession!!.loginType == "broker") {
            if (mJsonARNList.size > 1)
                binding.contentNseTransaction.llArn.visibility = View.VISIBLE
            else
                binding.contentNseTransaction.llArn.visibility = View.GONE
        } else {
            binding.contentNseTransaction.llArn.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the date of birth error on every return to the screen, including after a picker
        // or another activity closes.
        binding.contentNseTransaction.dateofBirth.error = null
    }

    private fun updateAmountAndFreq() {
        // For scheme type "G", matched ignoring case, frequency applies only to SIP. For every
        // other scheme type the frequency row stays visible for both purchase types.
        if (mSchemeType.equals("G", true)) {
            if (mPurchaseType.equals("SIP", true))
                binding.contentNseTransaction.llFreq.visibility = View.VISIBLE
            else
                binding.contentNseTransaction.llFreq.visibility = View.GONE

        } else
            binding.contentNseTransaction.llFreq.visibility = View.VISIBLE

        getSchemeDetails()
        // Payment option 2 is made visible again after each refresh of amount and frequency.
        binding.contentNseTransaction.linerCheck2.visibility = View.VISIBLE
    }

    // Switches between lumpsum and SIP purchase when the invest option radio changes
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        when (binding.contentNseTransaction.rgChooseInvestOpt.indexOfChild(
            findViewById(
                checkedId
            )
        )) {
            0 -> {
                mPurchaseType = "NRP"
                binding.contentNseTransaction.rbLumpsum.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorWhite
                    )
                )
                binding.contentNseTransaction.rbSip.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorGrey_500
                    )
                )
            }
            1 -> {
                mPurchaseType = "SIP"
                binding.contentNseTransaction.rbLumpsum.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorGrey_500
                    )
                )
                binding.contentNseTransaction.rbSip.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.colorWhite
                    )
                )
            }
        }
        // This runs for any index, including -1 when the group is cleared, so the views refresh
        // even when mPurchaseType is left as it was.
        updateAmountAndFreq()
        // Investment types are fetched only while no scheme is picked; once mSchemeId is set,
        // switching lumpsum and SIP keeps the chosen scheme and only refreshes amount and
        // frequency.
        if (mSchemeId.isEmpty()) getInvestmentType()
    }

}
