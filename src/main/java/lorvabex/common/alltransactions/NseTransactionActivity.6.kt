package lorvabex.common.alltransactions

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.ActivityOnBoardNewNseTransactionBinding
import lorvabex.client.adapter.RecycleMandateAdapter
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NseTransactionActivity : AppCompatActivity() {


    private lateinit var binding: ActivityOnBoardNewNseTransactionBinding
    private var isProfileSelected: Boolean = false
    private var mMandateAdapter: RecycleMandateAdapter? = null
    private var slideUpAnimation: Animation? = null

    private var mPaymentMode = ""

    private var mDateAfter8days: String = ""
    private var mPurchaseType: String? = "NRP"
    private var mSchemeId = ""
    private var mSeletedEndDate: String = ""
    private var mSeletedDate: String = ""
    private var mFundID = ""
    private var mNseRouteName = ""


    // Checks applicant, fund, scheme, scheme type and amount, then either opens the
    // payment sheet or, for a SIP, checks the dates and mandate before purchasing.
    private fun checkValidation(): Any =

        if (!isProfileSelected) {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_select_applicant), Toast.LENGTH_SHORT
            ).show()

        } else if (mFundID.isEmpty() && mNseRouteName == "clientHome") {
            // A fund is required only when entered from the client home route; other routes pass
            // with an empty fund ID.
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_fund),
                Toast.LENGTH_SHORT
            ).show()

        } else if (mSchemeId.isEmpty()) {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_scheme),
                Toast.LENGTH_SHORT
            ).show()
        } else if (binding.contentNseTransaction.radioGroup2.checkedRadioButtonId == -1) {
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_scheme_type), Toast.LENGTH_SHORT
            ).show()
        } else if (binding.contentNseTransaction.radioGroup2.checkedRadioButtonId != -1 && binding.contentNseTransaction.tvErrorMessage.visibility == View.VISIBLE) {
            // The error message being visible means the chosen scheme type is not allowed, so a
            // checked radio button alone is not enough.
            Toast.makeText(
                this,
                getString(R.string.new_purchase_text_select_another_scheme_type),
                Toast.LENGTH_SHORT
            ).show()
        } else if (binding.contentNseTransaction.amount.text.toString() == "") {
            Toast.makeText(
                this,
                getString(R.string.error_empty_amount),
                Toast.LENGTH_SHORT
            ).show()
        } else if (mPurchaseType.equals(
                "NRP",
                ignoreCase = true
            )
        ) {
            // NRP is a one-time purchase here: no date or mandate checks, just the payment sheet.
            Utils.hideKeyBoardFromAnyWhere(this)
            binding.contentNseTransaction.rlFilters.visibility =
                View.VISIBLE
            binding.contentNseTransaction.rlFilter.startAnimation(slideUpAnimation)
        } else {
            // Any thrown here, including a parse failure or a null mandate selection map, is only
            // logged, so validation then ends with no toast to the user.
            try {
                val mDateFormat = SimpleDateFormat("yyyy-MM-dd")
                val dateBefore8days = Date()
                val dateAfter8days = Date()

                val c = Calendar.getInstance()
                c.add(Calendar.DATE, 8)

                val resultDate = c.time

                mDateAfter8days = mDateFormat.format(resultDate)

                // Parsing the formatted string back drops the time of day, so the comparison below
                // is between midnights, not against the current clock.
                dateAfter8days.time = mDateFormat.parse(mDateAfter8days).time
                val mStartDateFormatSubmit: String =
                    UtilityKotlin.covertDateString(mSeletedDate)

                val mSeletedEndDateSubmit = if (binding.contentNseTransaction.untilCancel.isChecked
                    || TextUtils.isEmpty(mSeletedEndDate)
                ) "" else UtilityKotlin.covertDateString(mSeletedEndDate)

                // The selected start date is converted to yyyy-MM-dd first so it parses with the
                // same format as the eight-day cutoff.
                dateBefore8days.time = mDateFormat.parse(mStartDateFormatSubmit).time


                // Whole days between start and end, rounded down; for example 2024-01-01 to
                // 2024-12-29 gives 363. An open-ended SIP counts as 0 and skips the one-year
                // check.
                val numOfDays =
                    if (binding.contentNseTransaction.untilCancel.isChecked || mSeletedEndDate == "") 0L else (mDateFormat.parse(
                        mSeletedEndDateSubmit
                    ).time - dateBefore8days.time) / (1000 * 60 * 60 * 24)

                // A start date earlier than eight days from today is rejected; exactly eight days
                // ahead passes.
                if (dateBefore8days.time < dateAfter8days.time) {
                    Toast.makeText(
                        this,
                        getString(R.string.sip_date_will_be_8_days_ahead),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!binding.contentNseTransaction.untilCancel.isChecked && numOfDays < 363) {   //min 1 year

                    Toast.makeText(
                        this,
                        getString(R.string.sip_end_date_will_be_1_year),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The mandate adapter and its selection map must exist by now; if either is
                    // null this throws and falls to the catch below.
                    if (mMandateAdapter?.mHashSelection!!.containsValue(true)) {
                        Utils.hideKeyBoardFromAnyWhere(this)
                        if (binding.contentNseTransaction.checkPayNow.isChecked) {
                            // Selection keys are taken to be the row positions 0 to size-1,
                            // matching indexes into mDataList.
                            for (i in 0 until mMandateAdapter?.mHashSelection!!.size) {
                                if (mMandateAdapter?.mHashSelection!![i]!!) {

                                    val dataObj: JSONObject? =
                                        if (mMandateAdapter != null && mMandateAdapter!!.mDataList != null)
                                            mMandateAdapter!!.mDataList!![i]
                                        else null

                                    // A pending mandate hides linerCheck2; any other code, or a
                                    // missing row, shows it. With several rows selected, the last
                                    // selected row decides.
                                    if (dataObj?.optString("mandateCode")
                                            .equals("pending", ignoreCase = true)
                                    ) {
                                        binding.contentNseTransaction.linerCheck2.visibility = View.GONE
                                    } else {
                                        binding.contentNseTransaction.linerCheck2.visibility = View.VISIBLE
                                    }

                                }
                            }
                            binding.contentNseTransaction.rlFilters.visibility =
                                View.VISIBLE
                            binding.contentNseTransaction.rlFilter.startAnimation(slideUpAnimation)
                        } else {
                            // Without pay now, the purchase goes straight through on the mandate
                            // and the payment sheet is not shown.
                            mPaymentMode = "Mandate"
                            callPurchaseNseApi()
                        }

                    } else {
                        Toast.makeText(
                            this,
                            getString(R.string.purchase_mandate_selection),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("ERROR SIP:", e.localizedMessage)
            }
        }


}
