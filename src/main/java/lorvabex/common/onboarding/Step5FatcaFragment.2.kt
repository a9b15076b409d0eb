package lorvabex.common.onboarding

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import lorvabex.utils.customView.CustomTextViewRegular
import org.json.JSONArray
import org.json.JSONObject

public class Step5FatcaFragment : Fragment() {
    private var mActivity: OnBoardingActivity? = null

    private var mContext: Context? = null

    var mSession: AppSession? = null

    private var inId: String = ""

    private var mTaxReg: String = "N"

    private var countryCode1: String = ""

    private var countryCode2: String = ""

    private var countryCode3: String = ""

    private var idTypeCode1: String = ""

    private var idTypeCode2: String = ""

    private var idTypeCode3: String = ""

    private var panJh1: String = ""

    private var nameJh1: String = ""

    private val `object`: JSONObject = JSONObject()

    private var fatcaArrayForMfu: JSONArray = JSONArray()

    private var taxRecordArray: JSONArray = JSONArray()

    private val onCheckedChangeListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener({ group, checkedId ->
        })

    private val onCheckedChangeTaxListener: RadioGroup.OnCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener({ group, checkedId ->
        })

    /**
     * Validates the tax-residency rows in a fixed order (place of birth, row 1, row 2, row 3) and
     * stops at the first empty field, showing only that field's error. Only once every check
     * passes are tax records built, and then only for one of four shapes: row 1 alone, rows 1 and
     * 2, rows 1 and 3, or all three rows. Any other mix of filled and empty fields adds nothing
     * and shows no error.
     */
    private fun proceedInvestorWithCountry(
        isInvOnly: Boolean,
        isJh1Only: Boolean,
        isJh2Only: Boolean,
    ) {
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
            == ""
        ) {
            onPlaceOfBirthValidate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).text.toString()
            == ""
        ) {
            onCountry1Validate()
        } else if (requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
            == ""
        ) {
            onTin1Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString()
            == ""
        ) {
            onDoc1Validate()
        } else if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().length > 0
            && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
            == ""
        ) {
            onTin2Validate()
        } else if (
            requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                R.id.et_spinner_doc_2
            ).text.toString() == ""
        ) {
            onDoc2Validate()
        } else if (
            (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2).text.toString().length == 0 &&
                    requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length == 0) || requireView().findViewById<AutoCompleteTextView>(
                R.id.et_country_2
            ).text.toString() != ""
        ) {
            // Row 3 follows the same rules as row 2, so a country makes its TIN and document
            // required.
            if (requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                    R.id.et_tin_3
                ).text.toString() == ""
            ) {
                onTin3Validate()
            } else if (
                requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                    R.id.et_spinner_doc_3
                ).text.toString() == ""
            ) {
                onDoc3Validate()
            } else if (
                (requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3).text.toString().length == 0 &&
                        requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length == 0) || requireView().findViewById<AutoCompleteTextView>(
                    R.id.et_country_3
                ).text.toString() != ""
            ) {
                // One tax record per filled country row: row 1 alone, rows 1+2, rows 1+3, or all three
                if (
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                        R.id.et_tin_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_2
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_2
                    ).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_3
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_3
                    ).text.toString().length == 0
                ) {
                    // The country and document codes come from the countryCode and idTypeCode
                    // fields, not from the text boxes. Only the TIN is read from the view, so a
                    // code left empty is sent as an empty string.
                    val json1 = JSONObject()
                    json1.put("countryCode", countryCode1)
                    json1.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                    )
                    json1.put("idDocType", idTypeCode1)
                    // taxRecordArray is a field and is never cleared here, so each successful pass
                    // appends to what earlier passes put in. For example, two passes with row 1
                    // alone leave two records in the array.
                    taxRecordArray.put(json1)
                    // Only the investor path builds a FATCA entry here. Both joint-holder flags
                    // lead to onAddJh1Holder, and the joint-holder 2 flag does too.
                    if (isInvOnly) {
                        // The entry is built from nameJh1 and panJh1 whichever holder is meant,
                        // with the place of birth read from the view at this moment.
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    } else if (isJh1Only) {
                        onAddJh1Holder()
                    } else if (isJh2Only) {
                        onAddJh1Holder()
                    }
                } else if (
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                        R.id.et_tin_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_2
                    ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_2
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_3
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_3
                    ).text.toString().length == 0
                ) {
                    val json1 = JSONObject()
                    json1.put("countryCode", countryCode1)
                    json1.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                    )
                    json1.put("idDocType", idTypeCode1)

                    val json2 = JSONObject()
                    json2.put("countryCode", countryCode2)
                    json2.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
                    )
                    json2.put("idDocType", idTypeCode2)
                    taxRecordArray.put(json1)
                    taxRecordArray.put(json2)
                    if (isInvOnly) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    } else if (isJh1Only) {
                        onAddJh1Holder()
                    } else if (isJh2Only) {
                        onAddJh1Holder()
                    }
                } else if (
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                        R.id.et_tin_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_1
                    ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_2
                    ).text.toString().length == 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_2
                    ).text.toString().length == 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_spinner_doc_3
                    ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                        R.id.et_country_3
                    ).text.toString().length > 0
                ) {
                    val json1 = JSONObject()
                    json1.put("countryCode", countryCode1)
                    json1.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                    )
                    json1.put("idDocType", idTypeCode1)

                    val json2 = JSONObject()
                    // In the rows 1 and 3 shape, row 3 is written as the second record, so the
                    // array stays dense with no empty slot for row 2.
                    json2.put("countryCode", countryCode3)
                    json2.put(
                        "taxPayerIdNo",
                        requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString()
                    )
                    json2.put("idDocType", idTypeCode3)
                    taxRecordArray.put(json1)
                    taxRecordArray.put(json2)
                    if (isInvOnly) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    } else if (isJh1Only) {
                        onAddJh1Holder()
                    } else if (isJh2Only) {
                        onAddJh1Holder()
                    }
                } else {
                    // This inner if has no else. A partial mix that got through the checks above,
                    // such as row 2 with a country but no TIN being impossible here yet a lone TIN
                    // in row 3 with no country, ends with nothing added and no message shown.
                    if (
                        requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1).text.toString().length > 0 && requireView().findViewById<CustomEditText>(
                            R.id.et_tin_1
                        ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_country_1
                        ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_spinner_doc_2
                        ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_country_2
                        ).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_spinner_doc_3
                        ).text.toString().length > 0 && requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString().length > 0 && requireView().findViewById<AutoCompleteTextView>(
                            R.id.et_country_3
                        ).text.toString().length > 0
                    ) {
                        val json1 = JSONObject()
                        json1.put("countryCode", countryCode1)
                        json1.put(
                            "taxPayerIdNo",
                            requireView().findViewById<CustomEditText>(R.id.et_tin_1).text.toString()
                        )
                        json1.put("idDocType", idTypeCode1)

                        val json2 = JSONObject()
                        json2.put("countryCode", countryCode2)
                        json2.put(
                            "taxPayerIdNo",
                            requireView().findViewById<CustomEditText>(R.id.et_tin_2).text.toString()
                        )
                        json2.put("idDocType", idTypeCode2)

                        val json3 = JSONObject()
                        json3.put("countryCode", countryCode3)
                        json3.put(
                            "taxPayerIdNo",
                            requireView().findViewById<CustomEditText>(R.id.et_tin_3).text.toString()
                        )
                        json3.put("idDocType", idTypeCode3)
                        taxRecordArray.put(json1)
                        taxRecordArray.put(json2)
                        taxRecordArray.put(json3)
                        if (isInvOnly) {
                            fatcaArrayForMfu.put(
                                createFatcaJson(
                                    taxRecordArray, nameJh1, panJh1,
                                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                                )
                            )
                        } else if (isJh1Only) {
                            onAddJh1Holder()
                        } else if (isJh2Only) {
                            onAddJh1Holder()
                        }
                    }
                }
            } else {
                onCountry3Validate()
            }
        } else {
            onCountry2Validate()
        }
    }

    /**
     * Used when no foreign tax residency is declared ("N"). Place of birth is the only required
     * field, and taxRecordArray is passed as it stands, which may be empty.
     */
    private fun proceedInvestorWithoutCountry(
        isInvOnly: Boolean,
        isJh1Only: Boolean,
        isJh2Only: Boolean,
    ) {
        // Any non-empty text counts as a place of birth, since the check is on length only.
        if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString().length > 0) {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.GONE
            if (isInvOnly) {
                fatcaArrayForMfu.put(
                    createFatcaJson(
                        taxRecordArray, nameJh1, panJh1,
                        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                    )
                )
            } else if (isJh1Only) {
                onAddJh1Holder()
            } else if (isJh2Only) {
                onAddJh1Holder()
            }
        } else {
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility = View.VISIBLE
            requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(
                getString(
                    R.string.error_place_of_birth
                )
            )
        }
    }

    /**
     * mTaxReg is compared without regard to case, so "y" and "Y" both choose the country path. It
     * starts at "N", so the path without countries is the default.
     */
    private fun proceedWithInvestorDataOnly() {
        if (mTaxReg.equals("Y", ignoreCase = true)) {
            proceedInvestorWithCountry(true, false, false)
        } else {
            proceedInvestorWithoutCountry(true, false, false)
        }
    }

    /**
     * isPanJh1Available is not read, and the path chosen depends only on mTaxReg.
     */
    private fun proceedWithJointHolder1Data(isPanJh1Available: Boolean) {
        if (mTaxReg.equals("Y", ignoreCase = true)) {
            proceedInvestorWithCountry(false, true, false)
        } else {
            proceedInvestorWithoutCountry(false, true, false)
        }
    }

    /**
     * isPanJh2Available is not read, and the flags passed mark this as the joint-holder 2 path.
     */
    private fun proceedWithJointHolder2Data(isPanJh2Available: Boolean) {
        if (mTaxReg.equals("Y", ignoreCase = true)) {
            proceedInvestorWithCountry(false, false, true)
        } else {
            proceedInvestorWithoutCountry(false, false, true)
        }
    }

    private fun setListeners() {
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).setOnClickListener(View.OnClickListener {
            // The FATCA submit runs only when the session step is 4. On any other step, including
            // when mSession is null, it just shows a toast. The !! calls below depend on mSession
            // being non-null, which holds because stepNo != 4 is true when it is null.
            if (mSession?.stepNo != 4) {
                Toast.makeText(mContext, "DONE", Toast.LENGTH_LONG).show()
            } else if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "2") {
                if (mTaxReg.equals("Y", ignoreCase = true)) {
                    proceedWithOtherCounty()
                } else {
                    proceedWithOutOtherCountry()
                }
            } else if (mSession!!.exchangeNseBseMfu == "3") {
                if (requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                        .length > 0
                ) {
                    // A FATCA entry is added only if none exists yet, so the tap does not repeat
                    // one made earlier by proceedInvestorWithCountry or
                    // proceedInvestorWithoutCountry. An entry that already exists is sent as it
                    // was built, even if the place of birth has changed since.
                    if (fatcaArrayForMfu.length() == 0) {
                        fatcaArrayForMfu.put(
                            createFatcaJson(
                                taxRecordArray, nameJh1, panJh1,
                                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                            )
                        )
                    }
                    // The value 5 is passed as the step to callSubmitCanApi. If mActivity is null,
                    // the request is skipped without any message.
                    mActivity?.callSubmitCanApi(5, inId, fatcaArrayForMfu)
                } else {
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).visibility =
                        View.VISIBLE
                    requireView().findViewById<CustomTextViewRegular>(R.id.tv_err_pob).setText(
                        getString(
                            R.string.error_place_of_birth
                        )
                    )
                }
            }
        })

        requireView().findViewById<CustomButton>(R.id.btn_prev_fatca)
            .setOnClickListener(View.OnClickListener {
            })

        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca)
            .setOnClickListener(View.OnClickListener {
                if (mTaxReg.equals("Y", ignoreCase = true)) {
                    // Both branches make the same call, so mTaxReg makes no difference at this
                    // point. A PAN counts as present only when it is exactly 10 characters long.
                    proceedWithJointHolder1Data(panJh1.length == 10)
                } else {
                    proceedWithJointHolder1Data(panJh1.length == 10)
                }
            })

        requireView().findViewById<CustomButton>(R.id.btn_add_jh2_fatca)
            .setOnClickListener(View.OnClickListener {
                if (mTaxReg.equals("Y", ignoreCase = true)) {
                    // This checks the length of panJh1, not a joint-holder 2 PAN, before going
                    // down the joint-holder 2 path.
                    proceedWithJointHolder2Data(panJh1.length == 10)
                } else {
                    proceedWithJointHolder2Data(panJh1.length == 10)
                }

            })

        requireView().findViewById<RadioGroup>(R.id.rg_choose_pep)
            .setOnCheckedChangeListener(onCheckedChangeListener)

        requireView().findViewById<RadioGroup>(R.id.rg_choose_tax)
            .setOnCheckedChangeListener(onCheckedChangeTaxListener)

        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit)
            .setOnClickListener(View.OnClickListener {
                // The form is reset only when an investor name is shown. The TIN and country
                // fields are cleared, but the document-type fields and the stored countryCode and
                // idTypeCode values are not.
                if (requireView().findViewById<AutoCompleteTextView>(R.id.tv_investor_name_fatca).text.toString()
                        .isNotEmpty()
                ) {
                    requireView().findViewById<CustomEditText>(R.id.et_tin_1).setText("")
                    requireView().findViewById<CustomEditText>(R.id.et_tin_2).setText("")
                    requireView().findViewById<CustomEditText>(R.id.et_tin_3).setText("")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1).setText("")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2).setText("")
                    requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3).setText("")
                    requireView().findViewById<View>(R.id.ll_country_submit).visibility =
                        View.VISIBLE
                }
            })

        requireView().findViewById<ImageView>(R.id.imageView431)
            .setOnClickListener(View.OnClickListener {
            })

        requireView().findViewById<ImageView>(R.id.imageView432)
            .setOnClickListener(View.OnClickListener {
            })

        requireView().findViewById<ImageView>(R.id.imageView433)
            .setOnClickListener(View.OnClickListener {
            })

    }
}
