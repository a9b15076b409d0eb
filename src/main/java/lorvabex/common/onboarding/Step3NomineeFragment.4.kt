package lorvabex.common.onboarding

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import org.json.JSONObject
import android.view.View

class Step3NomineeFragment : Fragment() {
    /**
     * Reused on every press, so each put overwrites the previous value for that key instead of
     * accumulating entries. It always holds the field contents from the most recent press.
     */
    private val arrayElementOneArrayElementOne: JSONObject = JSONObject()
    private var mActivity: OnBoardingActivity? = null
    private var mSession: AppSession? = null
    /**
     * Compared with "0" to decide whether an unchecked minor box for nominee 2 gives "N" or an
     * empty flag. This file never reassigns it, so here it stays "0".
     */
    private var mClickCheckCount2: String = "0"
    /**
     * Same role as mClickCheckCount2, but for nominee 3. This file never reassigns it either, so
     * it stays "0" here.
     */
    private var mClickCheckCount3: String = "0"
    /**
     * Starts as "N" and is only ever set to "Y" or "N" here. So it is never empty, and the
     * flag-refresh condition in onClick always holds.
     */
    private var isMinorFlag1: String = "N"
    /**
     * Empty means nominee 2's minor status is unset. It becomes "Y" when cb_nominee_2 is checked.
     */
    private var isMinorFlag2: String = ""
    private var isMinorFlag3: String = ""
    /**
     * Number of nominees accepted so far, from 0 to 3. It selects which nominee form the next
     * press validates. It only goes up after every required field of that form is non-empty.
     */
    private var mClickCount: Int = 0
    /**
     * When true, accepting nominee 1 keeps the current visibility of all three table rows instead
     * of forcing rows 2 and 3 to GONE.
     */
    private var isEdit1Click: Boolean = false
    /**
     * When true, accepting nominee 2 keeps the current visibility of the table rows instead of
     * forcing row 3 to GONE.
     */
    private var isEdit2Click: Boolean = false
    /**
     * When true, accepting nominee 3 keeps the current visibility of the table rows instead of
     * forcing all three visible.
     */
    private var isEdit3Click: Boolean = false

    // Validates the nominee currently being entered, shows it in the nominee table,
    // updates the add and next buttons and collects all nominee values.
    private fun onClick(view: View) {
        // Each branch handles one nominee slot. A press that fails validation leaves mClickCount
        // unchanged, so the next press retries the same slot.
        if (mClickCount == 0) {
            // A checked minor box adds date of birth and guardian name to the required fields for
            // nominee 1. The checks run in order and stop at the first empty field.
            if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString() == "") {
                    onNomineeName1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString() == "") {
                    onNomineeRelation1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString() == "") {
                    // An empty share field also stops acceptance here, but it calls the same
                    // validator as an empty name.
                    onNomineeName1Validate()
                } else if (requireView().findViewById<EditText>(R.id.dateofBirth_1).text.toString() == "") {
                    onNomineeDob1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_guardian_name_1).text.toString() == "") {
                    onNomineeGuard1Validate()
                } else {
                    // Incremented before the share check below. That makes mClickCount at least 1
                    // by then, so the else branch of that check is not taken from here.
                    mClickCount++
                    requireView().findViewById<TextView>(R.id.tv_name_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_per_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().trim())
                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    // The "keep" branches assign each row its current visibility, so nothing
                    // changes. Only the non-edit branch actually sets rows.
                    if (isEdit1Click) {
                        if (requireView().findViewById<LinearLayout>(R.id.row_1).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_2).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_3).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                        }
                    } else {
                        // On a first add, only nominee 1's row is shown. Rows 2 and 3 stay hidden
                        // until those nominees are accepted.
                        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
                    }
                    // Always true at this point, because mClickCount was just incremented.
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        // Shares are whole percentages and must total exactly 100. For example, 50
                        // + 30 + 20 hides the add button and every form, while 60 + 0 + 0 leaves
                        // the add button and opens nominee 2's form.
                        if (per1 + per2 + per3 == 100) {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        } else {
                            // The total is short of 100 (or over it), so another nominee can be
                            // added. Form 1 closes and form 2 opens.
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
                    }
                    // isMinorFlag1 is never empty here, so this block always runs. All three flags
                    // are refreshed from their check boxes on every accepted nominee.
                    if ((!TextUtils.isEmpty(isMinorFlag1)) || (!TextUtils.isEmpty(isMinorFlag2)) || (!TextUtils.isEmpty(isMinorFlag3))) {
                        // if Minor
                        if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                            // Flag 1 is always "Y" or "N", depending only on cbMinor.
                            isMinorFlag1 = "Y"
                        } else {
                            isMinorFlag1 = "N"
                        }

                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                            isMinorFlag2 = "Y"
                        } else {
                            // An unchecked box gives "N" only when mClickCheckCount2 is not "0".
                            // Otherwise the flag is cleared to empty.
                            if (mClickCheckCount2 != "0") {
                                isMinorFlag2 = "N"
                            } else {
                                isMinorFlag2 = ""
                            }
                        }
                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                            isMinorFlag3 = "Y"
                        } else {
                            // Same rule as nominee 2. With mClickCheckCount3 at "0", an unchecked
                            // box leaves the flag empty.
                            if (mClickCheckCount3 != "0") {
                                isMinorFlag3 = "N"
                            } else {
                                isMinorFlag3 = ""
                            }
                        }
                    }
                }
            } else {
                // When nominee 1 is not a minor, only name, relation and share are required. Date
                // of birth and guardian are not checked.
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString() == "") {
                    onNomineeName1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString() == "") {
                    onNomineeRelation1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString() == "") {
                    // An empty share blocks acceptance here too, and it calls the name validator.
                    onNomineeName1Validate()
                } else {
                    // After this increment mClickCount is 1, and the next press moves on to
                    // nominee 2.
                    mClickCount++
                    requireView().findViewById<TextView>(R.id.tv_name_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_per_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().trim())

                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    if (isEdit1Click) {
                        if (requireView().findViewById<LinearLayout>(R.id.row_1).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_2).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_3).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                    }
                    // Defaulting to "0" keeps the share sum and the JSON parsing working when
                    // nominees 2 and 3 have not been entered.
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
                    }
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        // With 100 reached by nominee 1 alone, no further forms are offered. The
                        // add button is hidden.
                        if (per1 + per2 + per3 == 100) {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        } else {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
                    }

                    if ((!TextUtils.isEmpty(isMinorFlag1)) || (!TextUtils.isEmpty(isMinorFlag2)) || (!TextUtils.isEmpty(isMinorFlag3))) {
                        // if Minor
                        if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                            isMinorFlag1 = "Y"
                        } else {
                            isMinorFlag1 = "N"
                        }

                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                            isMinorFlag2 = "Y"
                        } else {
                            if (mClickCheckCount2 != "0") {
                                isMinorFlag2 = "N"
                            } else {
                                isMinorFlag2 = ""
                            }
                        }
                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                            isMinorFlag3 = "Y"
                        } else {
                            if (mClickCheckCount3 != "0") {
                                isMinorFlag3 = "N"
                            } else {
                                isMinorFlag3 = ""
                            }
                        }
                    }
                }
            }
        } else if (mClickCount == 1) {
            // Nominee 2 is validated with the same field order as nominee 1. A checked
            // cb_nominee_2 adds date of birth and guardian name to the required fields.
            if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString() == "") {
                    onNomineeName2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString() == "") {
                    onNomineeRelation2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                    onNomineeName2Validate()
                } else if (requireView().findViewById<EditText>(R.id.dob_2).text.toString() == "") {
                    onNomineeDob2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_guardian_name_2).text.toString() == "") {
                    onNomineeGuard2Validate()
                } else {
                    // mClickCount becomes 2 here. The blank-share defaults come before tv_share_2
                    // is filled, so an empty share shows as "0".
                    mClickCount++
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_2)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_2)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString().trim())
                    // The share is shown exactly as typed, only trimmed.
                    requireView().findViewById<TextView>(R.id.tv_share_2)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().trim())
                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    if (isEdit2Click) {
                        if (requireView().findViewById<LinearLayout>(R.id.row_1).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_2).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_3).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                        }
                    } else {
                        // Rows 1 and 2 are shown. Row 3 stays hidden until nominee 3 is accepted.
                        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                    }
                    // mClickCount is 2 here, so this condition always holds.
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        // Example: 40 + 60 + 0 = 100 closes all forms and hides the add button.
                        // Example: 40 + 30 + 0 = 70 opens nominee 3's form.
                        if (per1 + per2 + per3 == 100) {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        } else {
                            // This branch does not touch the add button, so its visibility carries
                            // over from the previous press.
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.VISIBLE
                    }

                    if ((!TextUtils.isEmpty(isMinorFlag1)) || (!TextUtils.isEmpty(isMinorFlag2)) || (!TextUtils.isEmpty(isMinorFlag3))) {
                        // if Minor
                        if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                            isMinorFlag1 = "Y"
                        } else {
                            isMinorFlag1 = "N"
                        }

                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                            isMinorFlag2 = "Y"
                        } else {
                            if (mClickCheckCount2 != "0") {
                                isMinorFlag2 = "N"
                            } else {
                                isMinorFlag2 = ""
                            }
                        }
                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                            isMinorFlag3 = "Y"
                        } else {
                            if (mClickCheckCount3 != "0") {
                                isMinorFlag3 = "N"
                            } else {
                                isMinorFlag3 = ""
                            }
                        }
                    }
                }
            } else {
                // Without the minor box, nominee 2 needs only name, relation and share.
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString() == "") {
                    onNomineeName2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString() == "") {
                    onNomineeRelation2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                    onNomineeName2Validate()
                } else {
                    // mClickCount becomes 2, and the next valid press handles nominee 3.
                    mClickCount++
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_2)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_2)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_share_2)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().trim())
                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    if (isEdit2Click) {
                        if (requireView().findViewById<LinearLayout>(R.id.row_1).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_2).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_3).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                    }
                    // The same total-of-100 rule as for the earlier nominees. Nominee 1's share is
                    // parsed directly, without a blank default.
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        if (per1 + per2 + per3 == 100) {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.VISIBLE
                    }

                    if ((!TextUtils.isEmpty(isMinorFlag1)) || (!TextUtils.isEmpty(isMinorFlag2)) || (!TextUtils.isEmpty(isMinorFlag3))) {
                        // if Minor
                        if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                            isMinorFlag1 = "Y"
                        } else {
                            isMinorFlag1 = "N"
                        }

                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                            isMinorFlag2 = "Y"
                        } else {
                            if (mClickCheckCount2 != "0") {
                                isMinorFlag2 = "N"
                            } else {
                                isMinorFlag2 = ""
                            }
                        }
                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                            isMinorFlag3 = "Y"
                        } else {
                            if (mClickCheckCount3 != "0") {
                                isMinorFlag3 = "N"
                            } else {
                                isMinorFlag3 = ""
                            }
                        }
                    }
                }
            }
        } else if (mClickCount == 2) {
            // Nominee 3 is the last slot. A checked cb_nominee_3 adds date of birth and guardian
            // name to the required fields.
            if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString() == "") {
                    onNomineeName3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString() == "") {
                    onNomineeRelation3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                    onNomineeName3Validate()
                } else if (requireView().findViewById<EditText>(R.id.dob_3).text.toString() == "") {
                    onNomineeDob3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_guardian_name_3).text.toString() == "") {
                    onNomineeGuard3Validate()
                } else {
                    // mClickCount becomes 3, so every later press falls into the "more than 2"
                    // branch.
                    mClickCount++
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_3)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_3)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_share_3)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().trim())
                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE

                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    if (isEdit3Click) {
                        if (requireView().findViewById<LinearLayout>(R.id.row_1).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_2).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_3).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                        }
                    } else {
                        // All three rows are shown once the third nominee is accepted.
                        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                    }
                    // Both outcomes hide every form, because no slot is left. Only the add button
                    // differs, and it is hidden only when the total is 100.
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        if (per1 + per2 + per3 == 100) {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        } else {
                            // The total is not 100, but no fourth form exists. All three forms
                            // close anyway, and the add button keeps its previous state.
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                    }

                    if ((!TextUtils.isEmpty(isMinorFlag1)) || (!TextUtils.isEmpty(isMinorFlag2)) || (!TextUtils.isEmpty(isMinorFlag3))) {
                        // if Minor
                        if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                            isMinorFlag1 = "Y"
                        } else {
                            isMinorFlag1 = "N"
                        }

                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                            isMinorFlag2 = "Y"
                        } else {
                            if (mClickCheckCount2 != "0") {
                                isMinorFlag2 = "N"
                            } else {
                                isMinorFlag2 = ""
                            }
                        }
                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                            isMinorFlag3 = "Y"
                        } else {
                            if (mClickCheckCount3 != "0") {
                                isMinorFlag3 = "N"
                            } else {
                                isMinorFlag3 = ""
                            }
                        }
                    }
                }
            } else {
                // Without the minor box, nominee 3 needs only name, relation and share.
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString() == "") {
                    onNomineeName3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString() == "") {
                    onNomineeRelation3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                    onNomineeName3Validate()
                } else {
                    // After this, mClickCount is 3 and no further nominee can be accepted.
                    mClickCount++
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
                    }
                    if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
                    }
                    requireView().findViewById<TextView>(R.id.tv_name_3)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_3)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_share_3)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().trim())
                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE

                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    if (isEdit3Click) {
                        if (requireView().findViewById<LinearLayout>(R.id.row_1).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_2).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
                        }
                        if (requireView().findViewById<LinearLayout>(R.id.row_3).visibility == View.VISIBLE) {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.VISIBLE
                    }
                    // The same three-way sum. With all three slots used, a total other than 100
                    // leaves the forms closed.
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        if (per1 + per2 + per3 == 100) {
                            requireView().findViewById<TextView>(R.id.btn_add).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        } else {
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
                    }

                    if ((!TextUtils.isEmpty(isMinorFlag1)) || (!TextUtils.isEmpty(isMinorFlag2)) || (!TextUtils.isEmpty(isMinorFlag3))) {
                        // if Minor
                        if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                            isMinorFlag1 = "Y"
                        } else {
                            isMinorFlag1 = "N"
                        }

                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
                            isMinorFlag2 = "Y"
                        } else {
                            if (mClickCheckCount2 != "0") {
                                isMinorFlag2 = "N"
                            } else {
                                isMinorFlag2 = ""
                            }
                        }
                        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
                            isMinorFlag3 = "Y"
                        } else {
                            if (mClickCheckCount3 != "0") {
                                isMinorFlag3 = "N"
                            } else {
                                isMinorFlag3 = ""
                            }
                        }
                    }
                }
            }
        } else if (mClickCount > 2) {
            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
            // The snackbar is skipped when mActivity is null. The forms are still hidden.
            mActivity?.let {
                UtilityKotlin.onSnackFailureWithoutAction(
                    requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3),
                    "You can add upto 3 nominees only", it
                )
            }
        }

        // This collection runs after every press, whether or not validation passed. Every nominee
        // key is rewritten from the current field text, including slots that were never accepted.
        arrayElementOneArrayElementOne.put(
            "nominee1Name",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString().trim()
        )
        arrayElementOneArrayElementOne.put(
            "nominee1Relation",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString().trim()
        )
        // Shares are stored as doubles, although they were parsed as integers for the sum check.
        // For example, "40" is stored as 40.0.
        arrayElementOneArrayElementOne.put(
            "nominee1Percent",
            (requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().trim()).toDouble()
        )
        // Holds "Y" or "N", depending on the last accepted nominee's refresh of the flags.
        arrayElementOneArrayElementOne.put(
            "nominee1MinorFlag",
            isMinorFlag1
        )
        // Date of birth and guardian are stored even for non-minors, usually as empty strings.
        arrayElementOneArrayElementOne.put(
            "nominee1Dob",
            requireView().findViewById<EditText>(R.id.dateofBirth_1).text.toString().trim()
        )
        arrayElementOneArrayElementOne.put(
            "nominee1Guardian",
            requireView().findViewById<CustomEditText>(R.id.et_guardian_name_1).text.toString().trim()
        )
        arrayElementOneArrayElementOne.put(
            "nominee2Name",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString().trim()
        )
        arrayElementOneArrayElementOne.put(
            "nominee2Relation",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString().trim()
        )
        // Relies on the "0" default written to this field when a nominee is accepted, so an
        // unentered nominee 2 is stored as 0.0.
        arrayElementOneArrayElementOne.put(
            "nominee2Percent",
            (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().trim()).toDouble()
        )
        // It may be empty, which means nominee 2's minor status was never set.
        arrayElementOneArrayElementOne.put(
            "nominee2MinorFlag",
            isMinorFlag2
        )
        arrayElementOneArrayElementOne.put(
            "nominee2Dob",
            requireView().findViewById<EditText>(R.id.dob_2).text.toString().trim()
        )
        arrayElementOneArrayElementOne.put(
            "nominee2Guardian",
            requireView().findViewById<CustomEditText>(R.id.et_guardian_name_2).text.toString().trim()
        )
        // Nominee 3's keys are always written, so a profile with fewer nominees carries empty
        // names and a 0.0 share for the unused slots.
        arrayElementOneArrayElementOne.put(
            "nominee3Name",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString().trim()
        )

        arrayElementOneArrayElementOne.put(
            "nominee3Relation",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString().trim()
        )
        // Unlike the other share fields, this value is parsed without trimming.
        arrayElementOneArrayElementOne.put(
            "nominee3Percent",
            (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString()).toDouble()
        )
        arrayElementOneArrayElementOne.put(
            "nominee3MinorFlag",
            isMinorFlag3
        )
        arrayElementOneArrayElementOne.put(
            "nominee3Dob",
            requireView().findViewById<EditText>(R.id.dob_3).text.toString().trim()
        )
        arrayElementOneArrayElementOne.put(
            "nominee3Guardian",
            requireView().findViewById<CustomEditText>(R.id.et_guardian_name_3).text.toString().trim()
        )
        // The next button is only toggled when exchangeNseBseMfu is "2". For other values, its
        // state is left as it was.
        if (mSession!!.exchangeNseBseMfu == "2") {
            // At least one accepted nominee is needed before the next button can be enabled.
            if (mClickCount >= 1) {
                val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                // The next button is enabled only when shares total exactly 100. For example, 50 +
                // 50 + 0 enables it, while 50 + 40 + 0 disables it.
                if (per1 + per2 + per3 == 100) {
                    // isEnabled, isClickable and the background are set together, so the button's
                    // look matches its state.
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isEnabled = true
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isClickable = true
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).setBackgroundResource(R.drawable.background_blue)
                } else {
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isEnabled = false
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isClickable = false
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).setBackgroundResource(R.drawable.btn_disable)
                }
            } else {
                // With no accepted nominee, the next button stays disabled, whatever the fields
                // contain.
                requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isEnabled = false
                requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isClickable = false
                requireView().findViewById<CustomButton>(R.id.btn_next_nominee).setBackgroundResource(R.drawable.btn_disable)
            }
        }
    }
}
