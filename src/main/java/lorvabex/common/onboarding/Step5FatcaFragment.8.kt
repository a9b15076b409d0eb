package lorvabex.common.onboarding

import android.view.View
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomTextViewRegular
import org.json.JSONObject

@Suppress("DEPRECATION")
class Step5FatcaFragment : Fragment() {

    /**
     * This must be assigned before proceedWithOutOtherCountry runs. It supplies firstHolderPAN,
     * and for NSE also dob and email. optString returns an empty string for missing keys, so
     * absent fields are sent as "" rather than failing.
     */
    private lateinit var mJsonObject: JSONObject
    /**
     * The host activity performs the actual submit calls. When it is null, the safe-call skips
     * submission without any error shown.
     */
    private var mActivity: OnBoardingActivity? = null
    /**
     * The non-null assertions on this in proceedWithOutOtherCountry throw if the session has not
     * been set before submit.
     */
    var mSession: AppSession? = null
    /**
     * Default income-slab code sent when the user has picked no other slab.
     */
    private var mSelectedInComeSlab = "31"
    private var mIInId = ""
    /**
     * Default address-type code sent with both exchange submissions.
     */
    private var addressTypeCode = "1"
    /**
     * PEP and tax-registration flags start as "N", so both submissions send "N" unless they are
     * changed elsewhere.
     */
    private var mPep = "N"
    private var mTaxReg = "N"
    private var birthCountrySpinnerCode = ""
    /**
     * Default occupation code. It is only sent on the BSE path.
     */
    private var mOccupationSelectedCode = "01"
    /**
     * Default wealth-source code. It is only sent on the BSE path.
     */
    private var mWealthSelectedCode = "01"
    /**
     * The same instance is passed to whichever exchange call runs. Anything put into it before
     * submit goes out with the request.
     */
    private val extraJson = JSONObject()
    /**
     * This starts empty, so an unset name is submitted as "" to either exchange.
     */
    private var mInvestorName = ""

    // Submits the FATCA details through the exchange chosen in the session (1 = NSE, 2 = BSE)
    private fun proceedWithOutOtherCountry()
    {
        // The place of birth is the only field checked here. When it is empty, nothing is
        // submitted and only the place-of-birth error is shown. Other error labels keep whatever
        // visibility they already had.
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString().isNotEmpty()) {
            // GONE collapses the label, so the layout below shifts up. The per-field validators
            // hide it with INVISIBLE instead, which keeps its space.
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.GONE)
            // Any exchange value other than "1" or "2" falls through both branches. The form then
            // passes validation but no submit call is made and no message is shown.
            if (mSession!!.exchangeNseBseMfu.equals("1")) {
                // The NSE call takes date of birth and email from mJsonObject. It does not take
                // the wealth or occupation codes.
                mActivity?.callSubmitNseApi(
                    mIInId!!,
                    addressTypeCode,
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString(),
                    birthCountrySpinnerCode,
                    mSelectedInComeSlab,
                    mPep!!,
                    mInvestorName,
                    mJsonObject.optString("firstHolderPAN"),
                    mJsonObject.optString("dob"),
                    mJsonObject.optString("email"),
                    mTaxReg!!,
                    extraJson
                )
            } else if (mSession!!.exchangeNseBseMfu.equals("2")) {
                // The BSE call differs from the NSE one. It takes mWealthSelectedCode and
                // mOccupationSelectedCode instead of date of birth and email, with the arguments
                // in a different order. Keep each argument list matched to its own method.
                mActivity?.callSubmitBseApi(
                    mIInId!!,
                    addressTypeCode,
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString(),
                    birthCountrySpinnerCode,
                    mSelectedInComeSlab,
                    mPep!!,
                    mInvestorName,
                    mJsonObject.optString("firstHolderPAN"),
                    mWealthSelectedCode, mTaxReg!!,
                    mOccupationSelectedCode, extraJson
                )
            }
        } else {
            // Both the visibility and the text are set here, so this works even if the label was
            // hidden with GONE or still holds another message.
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.VISIBLE)
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(getString(R.string.error_place_of_birth))
        }
    }

    /**
     * This shows the place-of-birth error and hides every country, TIN and document error. Only
     * one message is visible at a time.
     */
    private fun onPlaceOfBirthValidate() {
        // Unlike the success path in proceedWithOutOtherCountry, this uses VISIBLE/INVISIBLE only.
        // A label hidden earlier with GONE is made visible again here.
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(getString(R.string.error_place_of_birth))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Each of the validators below follows one pattern. It shows the error for one field, sets
     * that label's text, and hides the other ten labels, so the last failing check is the only
     * message on screen. Adding a new error label means adding it to every one of these methods,
     * or it stays visible after another field fails.
     */
    private fun onCountry1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        // The text is set on every call because the label is shared only by row 1. Setting it each
        // time means a reused or recreated view shows the empty-country message, not leftover
        // text.
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setText(getString(R.string.personal_details_error_empty_country))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * This is the same as onCountry1Validate, but for the second country row.
     */
    private fun onCountry2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setText(getString(R.string.personal_details_error_empty_country))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * This is the same as onCountry1Validate, but for the third country row.
     */
    private fun onCountry3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setText(getString(R.string.personal_details_error_empty_country))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.VISIBLE)
    }
    /**
     * This shows the empty-TIN error for row 1 only and hides the place-of-birth, country and
     * document errors.
     */
    private fun onTin1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setText(getString(R.string.personal_details_error_empty_tin))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }
    /**
     * This is the row-2 counterpart of onTin1Validate.
     */
    private fun onTin2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setText(getString(R.string.personal_details_error_empty_tin))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }
    /**
     * This is the row-3 counterpart of onTin1Validate.
     */
    private fun onTin3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setText(getString(R.string.personal_details_error_empty_tin))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }

    /**
     * This shows the empty-document error for row 1 only. All other labels are set to INVISIBLE,
     * so their layout space is kept.
     */
    private fun onDoc1Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setText(getString(R.string.personal_details_error_empty_doc))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)

    }

    /**
     * This is the row-2 counterpart of onDoc1Validate.
     */
    private fun onDoc2Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setText(getString(R.string.personal_details_error_empty_doc))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)

    }

    /**
     * This is the row-3 counterpart of onDoc1Validate.
     */
    private fun onDoc3Validate() {
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setText(getString(R.string.personal_details_error_empty_doc))
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_tin_3).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_doc_3).setVisibility(View.VISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_1).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_2).setVisibility(View.INVISIBLE)
        requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_country_3).setVisibility(View.INVISIBLE)
    }
}
