package lorvabex.common.onboarding

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession

import kotlinx.android.synthetic.main.fragment_nominee.*

import org.json.JSONObject

class Step3NomineeFragment : Fragment() {

    private var mSession: AppSession? = null
    private var mBundle: Bundle? = null

    private var mStepNoToProceed = 0
    private var mDomainName = ""


    private var mAppId = ""

    private var mIInId = ""
    private var mNomineePercent1 = "0"
    private var mNomineePercent2 = "0"
    private var mNomineePercent3 = "0"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_nominee, container, false)

    }

    private fun getDataFromBundle() {
        mBundle = arguments

        // Reads the saved onboarding state from the "result" argument. A missing argument passes
        // null to the JSONObject constructor, which then throws.
        val mJsonData: JSONObject = JSONObject(mBundle?.getString("result"))
        mDomainName = mBundle?.getString("domain_name").toString()
        mStepNoToProceed = (mJsonData.optInt("stepNo"))
        mAppId = mBundle?.getString("appid").toString()

        if (mSession!!.exchangeNseBseMfu == "1") {
            // The ?: null changes nothing. When "iinid" is absent, toString() on null gives the
            // four-letter string "null", not an empty string, so mIInId is never null.
            mIInId = (mBundle?.getString("iinid") ?: null).toString()
            nseViewVisibility()
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            // For exchange mode "2", a "uccid" in the saved JSON wins over the "iinid" argument.
            // Mode "3" below does the same with "canid".
            mIInId = if (mJsonData.has("uccid")) {
                mJsonData.optString("uccid")
            } else {
                (mBundle?.getString("iinid") ?: null).toString()
            }
            bseViewVisibility()
        } else {
            // Modes other than "1" and "2" reuse the mode "1" layout with the skip button and the
            // relation group hidden. Those calls must come after nseViewVisibility(), because it
            // sets the relation group to VISIBLE again.
            btn_skip_nominee.visibility = GONE
            nseViewVisibility()
            grp_nse_nse_nominee_rel.visibility = GONE
            mIInId = if (mJsonData.has("canid")) {
                mJsonData.optString("canid")
            } else {
                (mBundle?.getString("iinid") ?: null).toString()
            }
        }

        initiateUiDataViaBundle(mJsonData)
    }

    private fun nseViewVisibility() {
        grp_nse_nse_nominee_name.visibility = VISIBLE
        grp_nse_nse_nominee_rel.visibility = VISIBLE
        ll_bse_view.visibility = GONE
    }

    private fun bseViewVisibility() {
        grp_nse_nse_nominee_name.visibility = GONE
        grp_nse_nse_nominee_rel.visibility = GONE

        ll_bse_view.visibility = VISIBLE
        cv_nominee_1.visibility = VISIBLE
        // Both branches do the same thing: nominee 1 always starts at "100" when this layout is
        // shown. Saved values restored later in initiateUiDataViaBundle overwrite that text.
        if (cv_nominee_1.visibility == VISIBLE && cv_nominee_2.visibility == GONE && cv_nominee_3.visibility == GONE) {
            et_nominee_applicable_1.setText("100")
            mNomineePercent1 = et_nominee_applicable_1.text.toString()
        } else {
            et_nominee_applicable_1.setText("100")
            mNomineePercent1 = et_nominee_applicable_1.text.toString()
        }
        // This captures whatever text the nominee 2 and 3 fields hold at this moment. Saved
        // percentages are written into those fields only afterwards, so these two fields do not
        // pick them up.
        mNomineePercent2 = et_nominee_2_applicable.text.toString()
        mNomineePercent3 = et_nominee_3_applicable.text.toString()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. Listeners go on first, then getDataFromBundle() fills the fields.
        // That means listeners reacting to text or checkbox changes also fire for restored data.
        // Enabling or disabling the UI happens last, so it applies to the filled-in fields.
        setListener()
        getDataFromBundle()
        // A null session fails this test, so the form opens read-only with the edit icon showing.
        if (mSession?.stepNo == 2) {
            enableUi()
            iv_nominee_form_edit.visibility = GONE
        } else {
            disableUi()
            iv_nominee_form_edit.visibility = VISIBLE
        }
    }


    /**
     * The exchange mode chooses both the set of views to fill and the JSON keys to read. A field
     * changes only when its key is present, non-empty and not the literal text "null", which is
     * how missing values can arrive from the server. Any other field keeps its current text.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        //////////////NSE nominee data//////////////////
        if (mSession!!.exchangeNseBseMfu == "1") {
            // optString returns "" for a missing key, so the TextUtils.isEmpty check covers absent
            // keys. The "null" comparison ignores case.
            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Name")) && !mJsonViewData.optString(
                    "nominee1Name"
                ).equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                et_nominee_name.setText(mJsonViewData.optString("nominee1Name"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Relation")) && !mJsonViewData.optString(
                    "nominee1Relation"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_relation.setText(mJsonViewData.optString("nominee1Relation"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Percent")) && !mJsonViewData.optString(
                    "nominee1Percent"
                ).equals("null", ignoreCase = true)
            ) {
                // Mode "1" keeps the percentage only in this field and shows no input for it.
                mNomineePercent1 = mJsonViewData.optString("nominee1Percent")
            }
        }
        //////////////BSE nominee data//////////////////
        else if (mSession!!.exchangeNseBseMfu == "2") {
            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Name")) && !mJsonViewData.optString(
                    "nominee1Name"
                ).equals(
                    "null",
                    ignoreCase = true
                )
            ) {
                et_nominee_name_1.setText(mJsonViewData.optString("nominee1Name"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Relation")) && !mJsonViewData.optString(
                    "nominee1Relation"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_relation_1.setText(mJsonViewData.optString("nominee1Relation"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Percent")) && !mJsonViewData.optString(
                    "nominee1Percent"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_applicable_1.setText(mJsonViewData.optString("nominee1Percent"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Dob")) && !mJsonViewData.optString(
                    "nominee1Dob"
                ).equals("null", ignoreCase = true)
            ) {
                dateofBirth_1.setText(mJsonViewData.optString("nominee1Dob"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Guardian")) && !mJsonViewData.optString(
                    "nominee1Guardian"
                ).equals("null", ignoreCase = true)
            ) {
                et_guardian_name_1.setText(mJsonViewData.optString("nominee1Guardian"))
            }

            // Only "y", in either case, ticks the box. Any other non-empty flag unticks it. A
            // missing flag leaves the box as it was.
            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1MinorFlag")) && !mJsonViewData.optString(
                    "nominee1MinorFlag"
                ).equals("null", ignoreCase = true)
            ) {
                if (mJsonViewData.optString("nominee1MinorFlag").equals("y", true)) {
                    cbMinor.isChecked = true
                } else {
                    cbMinor.isChecked = false
                }
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Name")) && !mJsonViewData.optString(
                    "nominee2Name"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_2_name.setText(mJsonViewData.optString("nominee2Name"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Relation")) && !mJsonViewData.optString(
                    "nominee2Relation"
                ).equals("null", ignoreCase = true)
            ) {
                // Both the nominee 2 and nominee 3 relations go into et_nominee_relation_1. That
                // field ends up showing the last non-empty relation among nominees 1, 2 and 3.
                et_nominee_relation_1.setText(mJsonViewData.optString("nominee2Relation"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Percent")) && !mJsonViewData.optString(
                    "nominee2Percent"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_2_applicable.setText(mJsonViewData.optString("nominee2Percent"))
            }
            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Dob")) && !mJsonViewData.optString(
                    "nominee2Dob"
                ).equals("null", ignoreCase = true)
            ) {
                dob_2.setText(mJsonViewData.optString("nominee2Dob"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Guardian")) && !mJsonViewData.optString(
                    "nominee2Guardian"
                ).equals("null", ignoreCase = true)
            ) {
                et_guardian_name_2.setText(mJsonViewData.optString("nominee2Guardian"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2MinorFlag")) && !mJsonViewData.optString(
                    "nominee2MinorFlag"
                ).equals("null", ignoreCase = true)
            ) {
                if (mJsonViewData.optString("nominee2MinorFlag").equals("y", true)) {
                    cb_nominee_2.isChecked = true
                } else {
                    cb_nominee_2.isChecked = false
                }
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Name")) && !mJsonViewData.optString(
                    "nominee3Name"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_3_name.setText(mJsonViewData.optString("nominee3Name"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Relation")) && !mJsonViewData.optString(
                    "nominee3Relation"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_relation_1.setText(mJsonViewData.optString("nominee3Relation"))
            }
            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Percent")) && !mJsonViewData.optString(
                    "nominee3Percent"
                ).equals("null", ignoreCase = true)
            ) {
                et_nominee_3_applicable.setText(mJsonViewData.optString("nominee3Percent"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Dob")) && !mJsonViewData.optString(
                    "nominee3Dob"
                ).equals("null", ignoreCase = true)
            ) {
                dob_3.setText(mJsonViewData.optString("nominee3Dob"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Guardian")) && !mJsonViewData.optString(
                    "nominee3Guardian"
                ).equals("null", ignoreCase = true)
            ) {
                et_guardian_name_3.setText(mJsonViewData.optString("nominee3Guardian"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3MinorFlag")) && !mJsonViewData.optString(
                    "nominee3MinorFlag"
                ).equals("null", ignoreCase = true)
            ) {
                if (mJsonViewData.optString("nominee3MinorFlag").equals("y", true)) {
                    cb_nominee_3.isChecked = true
                } else {
                    cb_nominee_3.isChecked = false
                }
            }
        }
        else if (mSession!!.exchangeNseBseMfu == "3") {
            // optJSONArray returns null when "nominees" is missing or is not an array. In that
            // case nothing gets filled.
            var nomineeList = mJsonViewData.optJSONArray("nominees")

            var nomineeObj = JSONObject()

            if (nomineeList != null) {
                // only the last nominee in the list is kept
                for (i in 0 until nomineeList!!.length()) {
                    // Each pass replaces nomineeObj, so after the loop it holds the last element.
                    // An empty array leaves the blank JSONObject, and no name is set.
                    nomineeObj = nomineeList!!.getJSONObject(i)
                }
                if (!TextUtils.isEmpty(nomineeObj.optString("nomineeName")) && !nomineeObj.optString(
                        "nomineeName"
                    ).equals("null", ignoreCase = true)
                ) {
                    // Mode "3" fills only the nominee name. It ignores the relation and the
                    // percentage.
                    et_nominee_name.setText(nomineeObj.optString("nomineeName"))
                }

            }

        }
    }


}
