package lorvabex.common.alltransactions

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.client.fragments.mandate.NseMandateFormActivity

class NseTransactionActivity : AppCompatActivity() {
    private var mIsBuyButtonEnable = false
    private var mIsRightDateFormatForMask2 = false
    private var slideDownAnimation: Animation? = null
    private var mPaymentOption = ""
    private var mPaymentMode = ""
    private var mSchemeType = ""
    private lateinit var onCheckedChangeListener: RadioGroup.OnCheckedChangeListener

    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding

    private fun setListeners() {
        binding.lyToolbar.ivBackTransactions.setOnClickListener { onBackPressed() }
        binding.contentNseTransaction.tvPaymentMode.setOnClickListener { checkValidation() }
        // onCheckedChangeListener is lateinit, so it must be assigned before setListeners runs, or
        // this line throws.
        binding.contentNseTransaction.rgChooseInvestOpt.setOnCheckedChangeListener(onCheckedChangeListener)
        binding.contentNseTransaction.checkbox1.setOnClickListener { onCheck1Click() }
        binding.contentNseTransaction.checkbox2.setOnClickListener { onCheck2Click() }
        binding.contentNseTransaction.checkbox3.setOnClickListener { onCheck3Click() }
        binding.contentNseTransaction.checkbox4.setOnClickListener { onCheck4Click() }
        binding.contentNseTransaction.checkbox5.setOnClickListener { onCheck5Click() }
        // rlFilter is animated out here, while the end listener below hides rlFilters.
        binding.contentNseTransaction.ivClose.setOnClickListener { binding.contentNseTransaction.rlFilter.startAnimation(slideDownAnimation) }

        // A tap only calls the purchase API while mIsBuyButtonEnable is true; otherwise it does
        // nothing.
        binding.contentNseTransaction.tvBuy.setOnClickListener {
            if (mIsBuyButtonEnable)
                callPurchaseNseApi()
        }
        binding.contentNseTransaction.tvCreateMandate.setOnClickListener {
            val intent = Intent(this, NseMandateFormActivity::class.java)
            // The NSE profile is sent as its JSON string, so the mandate screen must parse it
            // back.
            intent.putExtra("result", mJSONObjectNseProfile.toString())
            intent.putExtra("fromNavigationPoint", "profile")
            startActivity(intent)
        }
        // What each radio option means depends on mPaymentMode. For netBanking or UPI, radio1
        // means payNow and radio2 means email. For RTGS, radio1 means pay_later and radio2 means
        // already_paid. Any other mode leaves mPaymentOption unchanged.
        binding.contentNseTransaction.radioGroup1.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radio1 -> {
                    if (mPaymentMode.equals(
                            "netBanking",
                            true
                        ) || mPaymentMode.equals("upi", true)
                    ) {
                        mPaymentOption = "payNow"
                        binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
                    } else if (mPaymentMode.equals("RTGS", true)) {
                        mPaymentOption = "pay_later"
                        // The date section only appears for already_paid, so pay_later hides it
                        // again after a switch from radio2.
                        binding.contentNseTransaction.linerDate.visibility = View.GONE
                    }
                    setButtonsToggle()
                }
                R.id.radio2 -> {
                    if (mPaymentMode.equals("netBanking", true) || mPaymentMode.equals(
                            "upi",
                            true
                        )
                    ) {
                        mPaymentOption = "email"
                        binding.contentNseTransaction.linerBankList.visibility = View.VISIBLE
                    } else if (mPaymentMode.equals(
                            "RTGS", true
                        )
                    ) {
                        mPaymentOption = "already_paid"
                        binding.contentNseTransaction.linerDate.visibility = View.VISIBLE
                    }


                    setButtonsToggle()
                }
            }
        }

        // Each option sets its scheme type code before updateAmountAndFreq runs, so the amount and
        // frequency are refreshed from the new code.
        binding.contentNseTransaction.radioGroup2.setOnCheckedChangeListener { radioGroup, i ->
            when (i) {
                R.id.radioSchemeType1 -> {
                    mSchemeType = "G"
                    updateAmountAndFreq()
                }
                R.id.radioSchemeType2 -> {
                    mSchemeType = "DP"
                    updateAmountAndFreq()
                }
                R.id.radioSchemeType3 -> {
                    mSchemeType = "DR"
                    updateAmountAndFreq()
                }
            }
        }
        // When the until-cancel option is checked there is no SIP end date, so its input section
        // is hidden.
        binding.contentNseTransaction.untilCancel.setOnCheckedChangeListener { compoundButton, isBoolChecked ->
            if (isBoolChecked) {
                binding.contentNseTransaction.linerSipEndDate.visibility = View.GONE
            } else {
                binding.contentNseTransaction.linerSipEndDate.visibility = View.VISIBLE
            }
        }

        binding.contentNseTransaction.dateofBirth.addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Backspacing shortens the text, so the length saved in beforeTextChanged is larger
            // and validation is skipped. A full date of 10 characters is checked by
            // validateDateFormat; any other length sets the error and keeps focus here.
            override fun afterTextChanged(s: Editable) {
                // No validation while characters are being deleted
                val newPasswordStr = s.length
                // Only deletions return early, so a paste that replaces text with something of
                // equal or greater length is still validated.
                if (beforeTextChangedLength > newPasswordStr) {
                    return
                }
                val text = s.toString()
                val length = text.length
                if (length == 10) {
                    if (validateDateFormat(text)) {
                        setButtonsToggle()
                    } else {
                        binding.contentNseTransaction.dateofBirth.error = ""
                        binding.contentNseTransaction.dateofBirth.requestFocus()
                        setButtonsToggle()
                    }
                } else {
                    binding.contentNseTransaction.dateofBirth.error = ""
                    binding.contentNseTransaction.dateofBirth.requestFocus()
                    setButtonsToggle()
                }
            }
        })


        binding.contentNseTransaction.etChequeDate.addTextChangedListener(object : TextWatcher {

            var beforeTextChangedLength = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                beforeTextChangedLength = s.length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same rule as the date of birth field, but this one also records the result in
            // mIsRightDateFormatForMask2. The flag is cleared whenever the text is not a valid
            // 10-character date.
            override fun afterTextChanged(s: Editable) {
                // No validation while characters are being deleted
                val newPasswordStr = s.length
                if (beforeTextChangedLength > newPasswordStr) {
                    return
                }
                val text = s.toString()
                val length = text.length
                if (length == 10) {
                    if (validateDateFormat(text)) {
                        // The flag is set before setButtonsToggle runs, so the button state is
                        // worked out from the new result and not the old one.
                        mIsRightDateFormatForMask2 = true
                        setButtonsToggle()
                    } else {
                        mIsRightDateFormatForMask2 = false
                        setButtonsToggle()
                        binding.contentNseTransaction.etChequeDate.error = ""
                        binding.contentNseTransaction.etChequeDate.requestFocus()
                    }
                } else {
                    mIsRightDateFormatForMask2 = false
                    binding.contentNseTransaction.etChequeDate.error = ""
                    binding.contentNseTransaction.etChequeDate.requestFocus()
                    setButtonsToggle()
                }
            }
        })

        // slideDownAnimation is nullable, so if it is still null here no end listener is attached
        // and the panel is never hidden after the animation.
        slideDownAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(arg0: Animation) {}
            override fun onAnimationRepeat(arg0: Animation) {}
            override fun onAnimationEnd(arg0: Animation) {
                binding.contentNseTransaction.rlFilters.visibility = View.GONE
            }
        })

        // Each edit to the transfer number or cheque number runs setButtonsToggle again, so the
        // buy button tracks the current input.
        binding.contentNseTransaction.etTransferNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })
        binding.contentNseTransaction.etChequeNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                setButtonsToggle()
            }
        })
    }

}
