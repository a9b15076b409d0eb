package lorvabex.common.onboarding

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomEditText

/**
 * Collects FATCA details: birth country, up to three residency countries with their ID types, and
 * the tax and income choices that enableUi and disableUi switch together.
 */
class Step5FatcaFragment : Fragment() {

    var mActivity: OnBoardingActivity? = null
    var mContext: Context? = null
    private var birthCountrySpinnerCode = ""
    private var mIndiaValue: String? = null
    private var mCountryCode1: String = ""
    private var mCountryCode2: String = ""
    private var mCountryCode3: String = ""
    private var mIdTypeCode1: String = ""
    private var mIdTypeCode2: String = ""
    private var mIdTypeCode3: String = ""

    /**
     * Must be assigned before any country is picked. Every selection handler reads it, and reading
     * it unset throws UninitializedPropertyAccessException.
     */
    private lateinit var mCountryCode: Array<String>
    /**
     * Calls requireView(), so this only works once the fragment's view exists; otherwise it throws
     * IllegalStateException.
     */
    private fun setCountry(mCountryList: ArrayList<String>) {
        var spinnerAdapter = ArrayAdapter(mActivity!!, R.layout.spinner_textview, mCountryList)
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_textview)
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).adapter = spinnerAdapter
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    p0: AdapterView<*>?, p1: View, p2: Int, p3: Long
                ) {
                    // Child 0 is the view the spinner shows for the current selection. It is
                    // restyled so a chosen country looks different from the prompt.
                    val view = p0?.getChildAt(0)
                    (view as TextView).setBackgroundResource(R.drawable.spinner_selected_item)
                    // India has its own code; other countries are looked up one position back
                    birthCountrySpinnerCode =
                        if (requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).selectedItem.toString().equals("India", ignoreCase = true)) {
                            mIndiaValue.toString()
                        } else {
                            // For example, spinner position 3 reads mCountryCode[2]. Position 0
                            // has no code of its own in this mapping.
                            mCountryCode[p2 - 1].toString()
                        }
                }

                override fun onNothingSelected(p0: AdapterView<*>?) {

                }
            }
    }

    /**
     * Hides the edit icon because the fields are now editable. disableUi does not show it again.
     */
    private fun enableUi() {
        requireView().findViewById<Spinner>(R.id.et_address_spinner).isEnabled = true
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).isEnabled = true
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_yes).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_no).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax).isEnabled = true
        requireView().findViewById<RadioButton>(R.id.rb_no_tax).isEnabled = true
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).isEnabled = true
        requireView().findViewById<ImageView>(R.id.iv_fatca_form_edit).visibility = View.GONE
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = true
    }

    /**
     * Leaves the edit icon's visibility as it is. Only enableUi changes it.
     */
    private fun disableUi() {
        requireView().findViewById<Spinner>(R.id.et_address_spinner).isEnabled = false
        requireView().findViewById<CustomEditText>(R.id.et_place_of_birth_spinner).isEnabled = false
        requireView().findViewById<Spinner>(R.id.et_country_birth_spinner).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_yes).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_no).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_yes_tax).isEnabled = false
        requireView().findViewById<RadioButton>(R.id.rb_no_tax).isEnabled = false
        requireView().findViewById<Spinner>(R.id.spIncomeSlab).isEnabled = false
        requireView().findViewById<Group>(R.id.group_tax).isEnabled = false
    }

    private fun setIdType1() {
        // With no context the adapter is null, so the field offers no suggestions and no code is
        // ever set.
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, UtilityKotlin.mLabelIdType
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_1)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                // AutoCompleteTextView filters as the user types, so position counts within the
                // filtered list, not the full label list. Matching on the label text recovers the
                // right index. If a label appears twice, the first match wins. If nothing matches,
                // the earlier code stays.
                for (i in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[i] == selectedItem) {
                        // mValueIdType must line up index for index with mLabelIdType. Label i
                        // always yields value i.
                        mIdTypeCode1 = UtilityKotlin.mValueIdType[i]
                        break
                    }
                }
            }
    }

    private fun setIdType2() {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, UtilityKotlin.mLabelIdType
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_2)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[i] == selectedItem) {
                        mIdTypeCode2 = UtilityKotlin.mValueIdType[i]
                        break
                    }
                }
            }
    }

    private fun setIdType3() {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, UtilityKotlin.mLabelIdType
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_spinner_doc_3)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in UtilityKotlin.mLabelIdType.indices) {
                    if (UtilityKotlin.mLabelIdType[i] == selectedItem) {
                        mIdTypeCode3 = UtilityKotlin.mValueIdType[i]
                        break
                    }
                }
            }
    }

    /**
     * Same pattern as the ID type fields. Here the code comes from mCountryCode, found through the
     * label's index in mCountryList.
     */
    private fun setResCountryList1(mCountryList: ArrayList<String>) {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, mCountryList
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_country_1)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                // Position is not used directly because filtering shifts it. Typing narrows the
                // list, so the clicked row's position no longer matches its index in mCountryList.
                for (i in mCountryList.indices) {
                    if (mCountryList[i] == selectedItem) {
                        // Unlike the birth spinner, there is no offset here: mCountryList[i] pairs
                        // with mCountryCode[i]. For example, the label at index 2 takes
                        // mCountryCode[2].
                        mCountryCode1 = mCountryCode[i].toString()
                        break
                    }
                }
            }
    }

    private fun setResCountryList2(mCountryList: ArrayList<String>) {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, mCountryList
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_country_2)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in mCountryList.indices) {
                    if (mCountryList[i] == selectedItem) {
                        mCountryCode2 = mCountryCode[i].toString()
                        break
                    }
                }
            }
    }

    private fun setResCountryList3(mCountryList: ArrayList<String>) {
        val mCountryAdapter = mContext?.let {
            ArrayAdapter(
                it,
                R.layout.list_item, mCountryList
            )
        }
        val mAutoComplete = requireView().findViewById<AutoCompleteTextView>(R.id.et_country_3)
        mAutoComplete.setAdapter(mCountryAdapter)
        mAutoComplete.onItemClickListener =
            AdapterView.OnItemClickListener { a, v, position, k ->
                val selectedItem = a.getItemAtPosition(position) as String
                for (i in mCountryList.indices) {
                    if (mCountryList[i] == selectedItem) {
                        mCountryCode3 = mCountryCode[i].toString()
                        break
                    }
                }
            }
    }


}
