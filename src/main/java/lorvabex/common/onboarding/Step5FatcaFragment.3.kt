package lorvabex.common.onboarding

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import org.json.JSONArray

/**
 * Onboarding step that collects the FATCA details of the investor and the joint holders.
 */
class Step5FatcaFragment : Fragment() {

    private var mPanJh1: String = ""
    private var mPanJh2: String = ""
    private var mPanJh3: String = ""
    private var mbirthCountry1: String = ""
    private var mbirthCountry2: String = ""
    private var mbirthCountry3: String = ""
    private var mNameJh1: String = ""
    private var mNameJh2: String = ""
    private var mNameJh3: String = ""
    // index of the holder whose FATCA details are being entered
    private var mClickCount = 0
    private var isEditable = false
    private var fatcaArrayForMfu = JSONArray()
    internal var mSession: AppSession? = null
    private var mOnFragmentChangeListener: OnFragmentChangeListener? = null
    private var mActivity: OnBoardingActivity? = null
    private  var mBundle:Bundle? = null

    private var taxRecordArray = JSONArray()


    private fun onBackClick(view: View) {

        // Back navigation depends on how this screen was opened. Without a bundle or a "cameFrom"
        // key, the else branch runs.
        val cameFrom = mBundle?.getString("cameFrom")

        // When opened from the profile, Back returns to the previous screen instead of stepping
        // the onboarding flow back.
        if (cameFrom == "profile") {

           mActivity?.onBackPressed()

        } else {
            // Outside the profile route, Back goes to onboarding screen 3 and passes the same
            // bundle on.
            mOnFragmentChangeListener?.replaceFragments(3,mBundle)
        }

    }



    private fun onNextJh2Click(view: View) {
        // A PAN counts as present only when it is non-empty and is not the literal text "null".
        // Stored values can hold that text instead of being blank.
        if (mPanJh2.isNotEmpty() && mPanJh2 != "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
            if (mPanJh2.isEmpty() && mPanJh2 == "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
                proceedWithJointHolder2Data(true)
            } else {
                proceedWithJointHolder1Data(true)
            }
        } else {
            // With no second or third joint holder PAN, only the investor's FATCA record is sent.
            proceedWithInvestorDataOnly()
        }
    }


    private fun onSaveJh1Click(view: View) {
        if (mPanJh2.isNotEmpty() && mPanJh2 != "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
            if (mPanJh2.isEmpty() && mPanJh2 == "null" || mPanJh3.isNotEmpty() && mPanJh3 != "null") {
                proceedWithJointHolder2Data(true)
            } else {
                proceedWithJointHolder1Data(true)
                mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                mbirthCountry2 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
            }
        } else {
            // The single place-of-birth field is shared by every holder. Its value is copied into
            // the investor slot before the field is cleared.
            mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
            proceedWithInvestorDataOnly()
            requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
        }

    }

    private fun onEnableEditClick(view: View) {
        enableUi()
        // Unlocking the form puts the session back on step 4, so the flow treats this step as
        // unfinished again.
        mSession?.setStepNo(4)
    }

    private fun onEditHolder1Click(view: View) {
        // Editing reloads that holder's saved place of birth into the shared field. It also points
        // mClickCount at that holder, 0 for the first.
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry1)
        mClickCount = 0
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
        // isEditable makes the next save handle just this holder and return to the Next button.
        // Without it, the flow would move on to the following holder.
        isEditable = true
    }

    private fun onEditHolder2Click(view: View) {
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry2)
        // Index 1 selects the second holder's branch in onAddJh1Holder.
        mClickCount = 1
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
        isEditable = true
    }

    private fun onEditHolder3Click(view: View) {
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry3)
        // Index 2 is reached only in the three-holder branch of onAddJh1Holder. The two-holder
        // branch has no case for it.
        mClickCount = 2
        requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
        requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
        isEditable = true
    }

    /**
     * Saves FATCA details one holder at a time. mClickCount gives the holder being entered, from 0
     * up to the number of joint holders minus one. The first branch handles exactly two named
     * holders, with the third PAN and name empty. The second branch handles three.
     */
    private fun onAddJh1Holder() {
        if (
            mPanJh2.isNotEmpty() && mPanJh2 != "null" && mNameJh2.isNotEmpty() && mNameJh2 != "null"
            && mPanJh3.isEmpty() && mPanJh3 != "null" && mNameJh3.isEmpty() && mNameJh3 != "null"
        ) {
            if (mClickCount == 0) {

                // fatcaArrayForMfu is only appended to and is never cleared in this method. Each
                // save adds records, and later steps add the earlier holders again.
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray,mNameJh1,mPanJh1, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                // The field value must be stored in mbirthCountry1 before the field is cleared for
                // the next holder. Otherwise the first holder's answer is lost.
                mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                // Advances to the second holder, so the next save takes the mClickCount == 1 path.
                mClickCount++
                if (isEditable) {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                    // In edit mode the field is refilled with the second holder's stored value
                    // after the save. mClickCount goes back to 0, so another save rewrites the
                    // first holder.
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry2)

                    mClickCount = 0
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "FATCA detail modified added successfully",
                            it
                        )
                    }
                } else {
                    // In first-time entry the Add button stays visible, and the field is emptied
                    // for the next holder's input.
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "Fatca detail added successfully", it
                        )
                    }
                }

            } else if (mClickCount == 1) {

                // The first holder's record is rebuilt from the stored mbirthCountry1, because the
                // shared field now holds the second holder's answer.
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, mbirthCountry1))

                // The second holder's record uses createFatcaJson1, and the third holder's uses
                // createFatcaJson2. Each holder position has its own builder.
                fatcaArrayForMfu.put(createFatcaJson1(taxRecordArray, mNameJh2, mPanJh2, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE

                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView432).visibility = View.VISIBLE
                mbirthCountry2 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                // With two holders this is the last entry, so the index resets and Next replaces
                // Add.
                mClickCount = 0
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                mActivity?.let {
                    UtilityKotlin.onSnackSuccess(
                        requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                        "FATCA detail added successfully", it
                    )
                }
            }
        } else if (
            mPanJh2.isNotEmpty() && mPanJh2 != "null" && mNameJh2.isNotEmpty() && mNameJh2 != "null"
            && mPanJh3.isNotEmpty() && mPanJh3 != "null" && mNameJh3.isNotEmpty() && mNameJh3 != "null"
        ) {
            // Three-holder path. It mirrors the two-holder path but continues to index 2 before
            // showing Next.
            if (mClickCount == 0) {

                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                mbirthCountry1 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                mClickCount++
                if (isEditable) {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                    // Edit mode here reloads mbirthCountry3 into the field after saving. The index
                    // is then reset to 0.
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry3)
                    mClickCount = 0
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "FATCA detail modified added successfully",
                            it
                        )
                    }
                } else {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "Fatca detail added successfully", it
                        )
                    }
                }

            } else if (mClickCount == 1) {

                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, mbirthCountry1))

                fatcaArrayForMfu.put(createFatcaJson1(taxRecordArray, mNameJh2, mPanJh2, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                // The third holder's card is shown once the second holder is saved, ready for the
                // last entry.
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_3).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView432).visibility = View.VISIBLE
                mbirthCountry2 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                // Advances to index 2, the third holder, for the next save.
                mClickCount++
                if (isEditable) {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText(mbirthCountry3)
                    mClickCount = 0
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "FATCA detail modified added successfully",
                            it
                        )
                    }
                } else {
                    requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.VISIBLE
                    requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.GONE
                    requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).setText("")
                    mActivity?.let {
                        UtilityKotlin.onSnackSuccess(
                            requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                            "Fatca detail added successfully", it
                        )
                    }
                }

            } else if(mClickCount == 2) {

                // At the last step all three records are appended. The first two are rebuilt from
                // the stored places of birth, and the third comes from the field.
                fatcaArrayForMfu.put(createFatcaJson(taxRecordArray, mNameJh1, mPanJh1, mbirthCountry1))

                fatcaArrayForMfu.put(createFatcaJson1(taxRecordArray, mNameJh2, mPanJh2, mbirthCountry2))

                fatcaArrayForMfu.put(createFatcaJson2(taxRecordArray, mNameJh3, mPanJh3, requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()))

                // Stored so that onEditHolder3Click can reload the third holder's answer later.
                mbirthCountry3 = requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).text.toString()
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_1).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_2).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.cv_fatca_holder_3).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView431).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView432).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.imageView433).visibility = View.VISIBLE
                requireView().findViewById<CustomButton>(R.id.btn_add_jh1_fatca).visibility = View.GONE
                requireView().findViewById<CustomButton>(R.id.btn_next_fatca).visibility = View.VISIBLE
                // After the third holder the index wraps to 0, and the Next button becomes the way
                // forward.
                mClickCount = 0
                mActivity?.let {
                    UtilityKotlin.onSnackSuccess(
                        requireView().findViewById<CardView>(R.id.cv_fatca_holder_2),
                        "FATCA detail added successfully", it
                    )
                }
            }
        }
    }
}
