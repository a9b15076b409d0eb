package lorvabex.common.onboarding

import android.content.Context
import android.util.Log
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils

/**
 * Onboarding step for the FATCA details: fills the address, wealth source and occupation
 * spinners and the income slab spinner, and handles the PEP and tax radio groups and the
 * address spinner selection.
 */
class Step5FatcaFragment : Fragment() {
    var mSession: AppSession? = null
    private var mContext: Context? = null
    private lateinit var addressType: Array<String>
    private lateinit var wealthScore: Array<String>
    private lateinit var placeOfBirth: Array<String>
    private lateinit var placeOfBirthCode: Array<String>

    /**
     * Income slab code used until the user picks a slab; replaced by the code at the chosen index.
     */
    private var mSelectedInComeSlab = "31"
    private var addressTypeCode = "1"
    /**
     * Default PEP value until a radio choice is made; under setting "3" a choice replaces it with
     * a word code.
     */
    private var mPep = "N"
    private var mTaxReg = "N"

    /**
     * Fills the address, wealth source and occupation spinners. When mContext is null every
     * adapter is null and the spinners are left with no adapter. requireView() throws if called
     * before the view exists.
     */
    private fun setFatcaStaticSpinners() {
        addressType = resources.getStringArray(R.array.address_type)
        wealthScore = resources.getStringArray(R.array.wealth_score)
        placeOfBirth = Utils.place_of_birth
        placeOfBirthCode = Utils.place_of_birth_code

        // Logs the lengths of the place-of-birth name and code arrays, which are expected to be
        // index-aligned.
        Log.e("SIZE:",placeOfBirth.size.toString())
        Log.e("SIZE CODE:",placeOfBirthCode.size.toString())
        val addressTypeAdapter: ArrayAdapter<String>? = mContext?.let {
            ArrayAdapter<String>(
                it,
                R.layout.spinner_textview,
                addressType
            )
        }
        addressTypeAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter = addressTypeAdapter
        val wealthScoreTypeAdapter = mContext?.let { ArrayAdapter<String>(it, R.layout.spinner_textview, wealthScore) }
        wealthScoreTypeAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_wealth_source_spinner).adapter = wealthScoreTypeAdapter
        // items is declared below this function but is initialised with the instance, so it is
        // already set when this runs.
        val occupationTypeAdapter = mContext?.let { ArrayAdapter<String>(it, R.layout.spinner_textview, items) }
        occupationTypeAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_occupation_spinner).adapter = occupationTypeAdapter


    }

    private val items = listOf(
        "Business",
        "Services",
        "Professional",
        "Agriculture",
        "Retired",
        "Housewife",
        "Student",
        "Others"
    )


    private fun onCheckedChangeListener(
        step5FatcaFragment: Step5FatcaFragment,
        group: RadioGroup,
        checkedId: Int
    ) {
        if (step5FatcaFragment.activity != null) {
            // The PEP value written depends on the session's exchange setting: "1" and "2" store
            // "N"/"Y" (plus "R" under "2"), "3" stores "NA"/"PEP"/"RPEP". Any other setting leaves
            // mPep at its default "N". This branch dereferences mSession with !!, so a null
            // session throws here before the "3" branch's safe call is reached.
            if (step5FatcaFragment.mSession!!.exchangeNseBseMfu == "1") {
                // The button is looked up from the activity's view tree, so checkedId must be
                // unique across the whole activity for indexOfChild to find it in rg_choose_pep; a
                // missing match yields -1 and no branch runs.
                val checkedRadioButtonId2 = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
                // The choice is resolved by child position in rg_choose_pep, not by button id, so
                // reordering the radio buttons in the layout changes which code is stored.
                when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(checkedRadioButtonId2)) {
                    0 -> {
                        // Position 0 is the "no" choice; the highlighted button gets colorWhite
                        // and the others colorGrey_500, which is the inverse of what the button
                        // ids suggest here.
                        step5FatcaFragment.mPep = "N"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    }
                        // Under setting "1" only two positions are handled; a third child, if
                        // present, would be checked without changing mPep or the colours.
                        1 -> {
                            step5FatcaFragment.mPep = "Y"
                            step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                                ContextCompat.getColor(
                                    step5FatcaFragment.requireActivity(),
                                    R.color.colorWhite
                                )
                            )
                            step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                                ContextCompat.getColor(
                                    step5FatcaFragment.requireActivity(),
                                    R.color.colorGrey_500
                                )
                            )
                        }
                }
            } else if (step5FatcaFragment.mSession!!.exchangeNseBseMfu == "2") {
                // Under setting "2" there are three choices, and rb_relative's colour is set on
                // every branch so exactly one of the three buttons shows the selected colour.
                val checkedRadioButtonId = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
                when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(checkedRadioButtonId)) {
                    0 -> {
                        step5FatcaFragment.mPep = "N"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    1 -> {
                        step5FatcaFragment.mPep = "Y"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    2 -> {
                        step5FatcaFragment.mPep = "R"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    }
                }
            } else if (step5FatcaFragment.mSession?.exchangeNseBseMfu == "3") {
                val checkedRadioButtonId3 = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
                when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_pep).indexOfChild(checkedRadioButtonId3)) {
                    0 -> {
                        // Setting "3" uses word codes rather than single letters, so code reading
                        // mPep must accept both forms.
                        step5FatcaFragment.mPep = "NA"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    1 -> {
                        step5FatcaFragment.mPep = "PEP"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                    }
                    2 -> {
                        step5FatcaFragment.mPep = "RPEP"
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorGrey_500
                            )
                        )
                        step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_relative).setTextColor(
                            ContextCompat.getColor(
                                step5FatcaFragment.requireActivity(),
                                R.color.colorWhite
                            )
                        )
                    }
                }
            }
        }
    }

    private fun onCheckedChangeTaxListener(
        step5FatcaFragment: Step5FatcaFragment,
        group: RadioGroup,
        checkedId: Int
    ) {
        if (step5FatcaFragment.activity != null) {
            val checkedRadioTaxButtonId = step5FatcaFragment.requireActivity().findViewById<RadioButton>(checkedId)
            // Position 0 of rg_choose_tax means tax registration "Y" and reveals group_tax;
            // position 1 means "N" and hides it. Layout order therefore decides the stored value.
            when (step5FatcaFragment.requireView().findViewById<RadioGroup>(R.id.rg_choose_tax).indexOfChild(checkedRadioTaxButtonId)) {
                0 -> {
                    step5FatcaFragment.mTaxReg = "Y"
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorGrey_500
                        )
                    )
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorWhite
                        )
                    )

                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).visibility = View.VISIBLE
                    // Slides group_tax in from one fragment-view height below its final place to
                    // its resting position over 500 ms; fillAfter keeps the end position after the
                    // animation.
                    val animate = TranslateAnimation(
                        0F,
                        0F,
                        step5FatcaFragment.requireView().height.toFloat(),
                        0F
                    )
                    animate.duration = 500
                    animate.fillAfter = true
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).startAnimation(animate)
                }
                1 -> {
                    step5FatcaFragment.mTaxReg = "N"
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_no_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorWhite
                        )
                    )
                    step5FatcaFragment.requireView().findViewById<RadioButton>(R.id.rb_yes_tax).setTextColor(
                        ContextCompat.getColor(
                            step5FatcaFragment.requireActivity(),
                            R.color.colorGrey_500
                        )
                    )
                    // Visibility is set to GONE before the slide-out starts, so the hide takes
                    // effect immediately and the animation may not be visible.
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).visibility = View.GONE
                    val animate = TranslateAnimation(
                        0F,
                        0F,
                        0F,
                        step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).height.toFloat()
                    )
                    animate.duration = 500
                    animate.fillAfter = true
                    step5FatcaFragment.requireView().findViewById<Group>(R.id.group_tax).startAnimation(animate)
                }
            }
        }
    }

    private fun setInComeSlab() {
        // Settings "1" and "3" share the NSE income slab lists; every other setting uses the
        // default lists. The label array and its code array must be index-aligned, since the
        // selected position indexes the code array directly.
        if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "3") {
            val incomeSlabNSEAdapter = mContext?.let {
                ArrayAdapter<Any>(
                    it,
                    R.layout.spinner_textview,
                    UtilityKotlin.mIncomeSlabNSEArray
                )
            }
            incomeSlabNSEAdapter?.setDropDownViewResource(R.layout.spinner_textview)
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).adapter = incomeSlabNSEAdapter
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    // A code array shorter than the label array would throw IndexOutOfBounds here.
                    // mSelectedInComeSlab keeps "31" until the spinner first reports a selection.
                    mSelectedInComeSlab = UtilityKotlin.mIncomeSlabCodeNSEArray[position]
                    (parent?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } else {
            val incomeSlabAdapter = mContext?.let {
                ArrayAdapter<Any>(
                    it,
                    R.layout.spinner_textview,
                    UtilityKotlin.mIncomeSlabArray
                )
            }
            incomeSlabAdapter?.setDropDownViewResource(R.layout.spinner_textview)
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).adapter = incomeSlabAdapter
            requireView().findViewById<Spinner>(R.id.spIncomeSlab).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                    mSelectedInComeSlab = UtilityKotlin.mIncomeSlabCodeArray[position]
                    (parent?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Replaces the address spinner's adapter from setFatcaStaticSpinners with the same addressType
     * array and adds the selection listener, so addressType must already be loaded before this
     * runs.
     */
    private fun setAddress() {
        val addressAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.spinner_textview,
                addressType
            )
        }
        addressAdapter?.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_address_spinner).adapter = addressAdapter
        requireView().findViewById<Spinner>(R.id.et_address_spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Reads the chosen label back from the spinner and maps it to a code by text
                // match, ignoring case. For example "Registered Office" gives "4".
                val selected = requireView().findViewById<Spinner>(R.id.et_address_spinner).selectedItem.toString()
                (parent?.getChildAt(0) as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                // The labels in R.array.address_type must match these strings; a label that
                // matches none leaves addressTypeCode at its previous value, starting from "1".
                when {
                    selected.equals("Residential or Business", true) -> {
                        addressTypeCode = "1"
                    }
                    selected.equals("Residential", true) -> {
                        addressTypeCode = "2"
                    }
                    selected.equals("Business", true) -> {
                        addressTypeCode = "3"
                    }
                    selected.equals("Registered Office", true) -> {
                        addressTypeCode = "4"
                    }
                    selected.equals("Unspecified", true) -> {
                        addressTypeCode = "5"
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
    }

}
