/*
 * Runs the nominee step of an onboarding flow: it shows a nominee form, restores earlier answers
 * from the fragment arguments, validates the input and hands the nominee data to the host
 * OnBoardingActivity for one of three step-three API calls. The session value exchangeNseBseMfu
 * picks the layout and the request. Value 1 takes one nominee's name and relation, value 2 takes
 * up to three nominees, each with share, minor flag, birth date and guardian, and value 3 takes a
 * name only. Control starts in onAttach, which must find an OnBoardingActivity host, and then
 * onViewCreated wires the listeners before loading the saved data. On the multi-nominee form, the
 * counter mClickCount, the three share fields and the shared JSON objects carry state between add,
 * edit, delete and Next clicks, and Next is enabled only once the shares total exactly 100.
 */
package lorvabex.common.onboarding

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.customView.CustomTextViewRegular
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import es.dmoury.toasty.Toasty
import lorvabex.utils.AppUtility
import kotlinx.android.synthetic.main.fragment_step_3_nominee.*
import org.json.JSONArray
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import lorvabex.utils.customView.CustomButton
import lorvabex.utils.customView.CustomEditText
import androidx.constraintlayout.widget.Group

/**
 * Fragment whose mutable fields hold the whole nominee form state between clicks. Its views come
 * from the fragment_step_3_nominee layout through synthetic accessors and findViewById. Every
 * method that touches a view therefore needs the view to exist, so it must run after onViewCreated
 * and before the view is destroyed.
 */
class Step3NomineeFragment : Fragment() {
    /**
     * Session obtained in onAttach. Its exchangeNseBseMfu, stepNo and isNomineeOptionSkip values
     * select the branches below. Many methods dereference it with !!, so the fragment must be
     * attached to an OnBoardingActivity before they run.
     */
    var mSession: AppSession? = null

    /**
     * Set only when the host is an OnBoardingActivity. The step-three API calls and the snackbars
     * go through it with a safe call or a null check, so they are skipped while it is null.
     */
    private var mActivity: OnBoardingActivity? = null

    /**
     * The fragment arguments, kept so that onProceedClick and onBackClick can pass the same bundle
     * on to the next or previous step.
     */
    private var mBundle: Bundle? = null

    /**
     * Read from the stepNo entry of the result JSON; optInt gives 0 when that entry is missing.
     */
    private var mStepNoToProceed: Int = 0

    /**
     * Filled from the domain_name argument. When the argument is absent, toString on the null
     * result stores the text null rather than an empty string.
     */
    private var mDomainName: String = ""

    /**
     * Filled from the appid argument, by the same toString rule as mDomainName.
     */
    private var mAppId: String = ""

    /**
     * Account id passed as the second argument of every step-three API call. getDataFromBundle
     * takes it from iinid, uccid or canid, depending on the exchange value.
     */
    private var mIInId: String = ""

    /**
     * Number of nominees accepted so far on the exchange 2 form, normally 0 to 3. It selects which
     * card, table row and edit or delete icons are shown, and it gates btn_add and Next. onClick
     * and the onAddNominee methods raise it; the delete and edit handlers lower it or reset it.
     */
    private var mClickCount: Int = 0

    /**
     * The host activity viewed as OnFragmentChangeListener. onProceedClick and onBackClick use it
     * to switch to step 3 or to step 1.
     */
    private var onFragmentChangeListener: OnFragmentChangeListener? = null

    /**
     * Share texts for nominees 1 to 3. bseViewVisibility copies them from the share fields, and
     * initiateUiDataViaBundle can replace nominee 1's value with the saved one.
     */
    private var mNomineePercent1: String = "0"

    private var mNomineePercent2: String = "0"

    private var mNomineePercent3: String = "0"

    /**
     * Set to 1 by the matching onCheckNChecked method once that minor box has been handled. When
     * box 2 or box 3 is unticked, onClick uses these values to choose between an N flag and an
     * empty flag.
     */
    private var mClickCheckCount1: String = "0"

    private var mClickCheckCount2: String = "0"

    private var mClickCheckCount3: String = "0"

    /**
     * Minor flags sent as nominee1MinorFlag to nominee3MinorFlag, holding Y, N or empty. Nominee 1
     * starts at N and is only ever set to Y or N. Nominees 2 and 3 start empty and stay empty
     * until their box is ticked or its handler has run.
     */
    private var isMinorFlag1: String = "N"

    private var isMinorFlag2: String = ""

    private var isMinorFlag3: String = ""

    /**
     * Share given to the single nominee on exchange 3 in proceed. It is never reassigned, so that
     * nominee always gets 100.
     */
    private var mNomineePercent: String = "100"

    /**
     * Set by onEditFirstClick. While it is true, onClick leaves the table rows as they are instead
     * of resetting which rows show; onDeleteFirstClick clears it.
     */
    private var isEdit1Click: Boolean = false

    /**
     * Same role as isEdit1Click for nominee 2, set by onEditSecClick and cleared by
     * onDeleteSecClick.
     */
    private var isEdit2Click: Boolean = false

    /**
     * Same role for nominee 3, set by onEditThirdClick and cleared by onDeleteThirdClick.
     */
    private var isEdit3Click: Boolean = false

    /**
     * Set to true by onDeleteFirstClick when nominee 1 is removed.
     */
    private var isDelete1Click: Boolean = false

    /**
     * Set to true by onDeleteSecClick when nominee 2 is removed.
     */
    private var isDelete2Click: Boolean = false

    /**
     * Set to true by onDeleteThirdClick when nominee 3 is removed.
     */
    private var isDelete3Click: Boolean = false

    /**
     * Request body for the exchange 2 call. onClick rewrites all eighteen flat nominee keys on
     * every call, and onSkipNomineeClick blanks them. For exchange 1, onAddNominee_1 and
     * onAddNominee_2 also add nested nominee1 and nominee2 objects. proceedWithBseData and
     * onSkipNomineeClick send it as it stands.
     */
    val mNomineeJson = JSONObject()

    /**
     * Runs before any view exists, so the session and the listener are ready by onViewCreated. The
     * host must be an OnBoardingActivity; otherwise all three fields stay null and the mSession!!
     * uses in onViewCreated cannot proceed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnBoardingActivity) {
            mActivity = context
            mSession = AppSession.getInstance(mActivity)
            // The as cast assumes the same activity also implements OnFragmentChangeListener; a
            // host that does not would make the cast throw.
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    /**
     * Blanks the three date-of-birth error labels. INVISIBLE rather than GONE keeps their space,
     * so the form does not shift as errors come and go. Each date watcher calls this on every
     * change, so editing one date field also clears the errors shown for the other two.
     */
    private fun clearErrorMessage() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = ""
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).text = ""
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).text = ""
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Checks nominee 1's birth date whenever it is typed or set by a picker. onTextChanged runs
     * before afterTextChanged, so each change first clears all three date errors and then
     * re-checks only this field.
     */
    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            // A value is only parsed when it is exactly ten characters and is not the DD-MM-YYYY
            // placeholder. For example, a nine-character partial entry shows the invalid message
            // straight away without any parsing.
            if (view!!.findViewById<EditText>(R.id.dateofBirth_1).text.toString().trim().length != 10 ||
                view!!.findViewById<EditText>(R.id.dateofBirth_1).text.toString()
                    .equals("DD-MM-YYYY", ignoreCase = true)
            ) {
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = getString(R.string.ivalid_dob)
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.VISIBLE
            } else {
                // Today's date is formatted in the same pattern and parsed back inside
                // compareDates. Both sides therefore fall at midnight, and the comparison works in
                // whole days.
                val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val mCurrentDate = df.format(Date())
                compareDates(view!!.findViewById<EditText>(R.id.dateofBirth_1).text.toString().trim(), mCurrentDate)
            }
        }
    }

    /**
     * Shows the invalid message when the birth date is today or later, and clears it when the date
     * is earlier. Both strings go through the same dd-MM-yyyy pattern, so a birth date equal to
     * today compares as 0 and is rejected.
     */
    private fun compareDates(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val date1 = sdf.parse(mStartDate)
        val date2 = sdf.parse(mEndDate)

        // Example: a birth date one day before today gives a negative compareTo and clears the
        // label, while tomorrow gives a positive one and shows the message.
        if (date1.compareTo(date2) > 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = getString(R.string.ivalid_dob)
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.VISIBLE
        } else if (date1.compareTo(date2) < 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = ""
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        } else if (date1.compareTo(date2) == 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = getString(R.string.ivalid_dob)
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.VISIBLE
        }
    }

    // Rejects dates of birth more than 18 years back; otherwise shows the picked date
    val date =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            // The picked year, month and day are written into the shared myCalendar before the age
            // test. A rejected pick therefore still changes the starting date of the next picker
            // dialog.
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // age18minus is the current moment minus 18 years, keeping the time of day. after() is
            // true when the picked date lies before that point. Example: a date 19 years back is
            // refused with the snackbar, and a date 5 years back is written by updateLabel.
            val age18minus = Calendar.getInstance()
            age18minus.add(Calendar.YEAR, -18)
            if (age18minus.after(myCalendar)) {
                if (mActivity != null) {
                    // The snackbar is anchored on nominee 1's date field and is only shown while
                    // the activity reference is set.
                    UtilityKotlin.onSnackFailureWithoutAction(
                        this.view!!.findViewById<EditText>(R.id.dateofBirth_1),
                        "Minor Nominee should not be more than 18yrs of age.", mActivity!!
                    )
                }
            } else {
                updateLabel()
            }

        }

    /**
     * One calendar shared by all three birth-date pickers and their label writers. The listeners
     * above are declared before it but only read it when a date is picked, by which time the
     * property has been initialised.
     */
    val myCalendar: Calendar = Calendar.getInstance()

    /**
     * Formats with Locale.US so the written date always uses plain Western digits. The setText
     * fires mDateTextWatcher, which then checks the new value against today.
     */
    private fun updateLabel() {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        view!!.findViewById<EditText>(R.id.dateofBirth_1).setText(format.format(myCalendar.time))
    }

    /**
     * Same checks as mDateTextWatcher, applied to nominee 2's dob_2 field and its tv_error_dob_2
     * label.
     */
    private val mDateTextWatcher2: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        // Any change to dob_2 ends here. The ten-character and placeholder test comes first, and
        // compareDates2 handles only full-length values.
        override fun afterTextChanged(s: Editable) {
            if (view!!.findViewById<EditText>(R.id.dob_2).text.toString().trim().length != 10 ||
                view!!.findViewById<EditText>(R.id.dob_2).text.toString()
                    .equals("DD-MM-YYYY", ignoreCase = true)
            ) {
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).text = getString(R.string.ivalid_dob)
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.VISIBLE
            } else {
                val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val mCurrentDate = df.format(Date())
                compareDates2(view!!.findViewById<EditText>(R.id.dob_2).text.toString().trim(), mCurrentDate)
            }
        }
    }

    /**
     * Picker callback for nominee 2. It updates the shared calendar and applies the 18-year test
     * like date, but a passing pick goes to updateLabel2 and dob_2.
     */
    val date2 =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // Example as in date: today minus 18 years is the cut-off, and any earlier pick is
            // refused while later ones are written.
            val age18minus = Calendar.getInstance()
            age18minus.add(Calendar.YEAR, -18)
            if (age18minus.after(myCalendar)) {
                if (mActivity != null) {
                    UtilityKotlin.onSnackFailureWithoutAction(
                        this.view!!.findViewById<EditText>(R.id.dateofBirth_1),
                        "Minor Nominee should not be more than 18yrs of age.",
                        mActivity!!
                    )
                }
            } else {
                updateLabel2()
            }

        }

    /**
     * Same whole-day rule as compareDates, for tv_error_dob_2: today or later shows the message,
     * and an earlier date clears it.
     */
    private fun compareDates2(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val date1 = sdf.parse(mStartDate)
        val date2 = sdf.parse(mEndDate)

        if (date1.compareTo(date2) > 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).text = getString(R.string.ivalid_dob)
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.VISIBLE
        } else if (date1.compareTo(date2) < 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).text = ""
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        } else if (date1.compareTo(date2) == 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).text = getString(R.string.ivalid_dob)
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.VISIBLE
        }
    }

    /**
     * Writing dob_2 fires mDateTextWatcher2, which re-checks the new date against today.
     */
    private fun updateLabel2() {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        view!!.findViewById<EditText>(R.id.dob_2).setText(format.format(myCalendar.time))
    }

    /**
     * Same checks as mDateTextWatcher, applied to nominee 3's dob_3 field and its tv_error_dob_3
     * label.
     */
    private val mDateTextWatcher3: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            if (view!!.findViewById<EditText>(R.id.dob_3).text.toString().trim().length != 10 ||
                view!!.findViewById<EditText>(R.id.dob_3).text.toString()
                    .equals("DD-MM-YYYY", ignoreCase = true)
            ) {
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).text = getString(R.string.ivalid_dob)
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.VISIBLE
            } else {
                val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val mCurrentDate = df.format(Date())
                compareDates3(view!!.findViewById<EditText>(R.id.dob_3).text.toString().trim(), mCurrentDate)
            }
        }
    }

    /**
     * Picker callback for nominee 3. It uses the same shared-calendar update and 18-year test, and
     * a passing pick goes to updateLabel3.
     */
    val date3 =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            val age18minus = Calendar.getInstance()
            age18minus.add(Calendar.YEAR, -18)
            if (age18minus.after(myCalendar)) {
                if (mActivity != null) {
                    UtilityKotlin.onSnackFailureWithoutAction(
                        this.view!!.findViewById<EditText>(R.id.dateofBirth_1),
                        "Minor Nominee should not be more than 18yrs of age.",
                        mActivity!!
                    )
                }
            } else {
                updateLabel3()
            }

        }

    /**
     * Same whole-day rule for tv_error_dob_3: a date that is today or later is flagged, and an
     * earlier one clears the label.
     */
    private fun compareDates3(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val date1 = sdf.parse(mStartDate)
        val date2 = sdf.parse(mEndDate)

        if (date1.compareTo(date2) > 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).text = getString(R.string.ivalid_dob)
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.VISIBLE
        } else if (date1.compareTo(date2) < 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).text = ""
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
        } else if (date1.compareTo(date2) == 0) {
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).text = getString(R.string.ivalid_dob)
            view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.VISIBLE
        }
    }

    /**
     * Writing dob_3 fires mDateTextWatcher3, which re-checks the new date.
     */
    private fun updateLabel3() {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        view!!.findViewById<EditText>(R.id.dob_3).setText(format.format(myCalendar.time))
    }

    /**
     * Inflates with attachToRoot false because the fragment manager adds the returned view to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_step_3_nominee, container, false)
    }

    /**
     * Reads the step's arguments, picks the layout for the session's exchange value and the
     * account id for the API calls, and then restores saved nominee values. It runs from
     * onViewCreated after setListener, so the date watchers are already attached when saved dates
     * are written into the fields.
     */
    private fun getDataFromBundle() {
        mBundle = arguments

        // The result argument carries the JSON saved for this onboarding. Its stepNo, uccid, canid
        // and nominee entries are read here and in initiateUiDataViaBundle.
        val mJsonData: JSONObject = JSONObject(mBundle?.getString("result"))
        mDomainName = mBundle?.getString("domain_name").toString()
        mStepNoToProceed = (mJsonData.optInt("stepNo"))
        mAppId = mBundle?.getString("appid").toString()

        // Exchange 1 uses the iinid argument and the one-nominee layout with name and relation.
        if (mSession!!.exchangeNseBseMfu == "1") {
            mIInId = (mBundle?.getString("iinid") ?: null).toString()
            nseViewVisibility()
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            // Exchange 2 prefers uccid from the result JSON and falls back to the iinid argument.
            // has() tests only that the key is present, so a present but empty uccid is used as it
            // is.
            mIInId = if (mJsonData.has("uccid")) {
                mJsonData.optString("uccid")
            } else {
                (mBundle?.getString("iinid") ?: null).toString()
            }
            bseViewVisibility()
        } else {
            // Any other exchange value, 3 included, hides the skip button, keeps only the nominee
            // name and takes canid when the JSON has it.
            btn_skip_nominee.visibility = GONE
            nseViewVisibility()
            // nseViewVisibility has just made the relation group visible, so hiding it has to come
            // after that call, not before.
            grp_nse_nse_nominee_rel.visibility = GONE
            mIInId = if (mJsonData.has("canid")) {
                mJsonData.optString("canid")
            } else {
                (mBundle?.getString("iinid") ?: null).toString()
            }
        }

        // Runs after the visibility calls. Saved values therefore land in the layout already
        // chosen and replace defaults such as the 100 share set by bseViewVisibility.
        initiateUiDataViaBundle(mJsonData)
    }

    /**
     * Shows the one-nominee name and relation groups and hides the exchange 2 multi-nominee block.
     */
    private fun nseViewVisibility() {
        grp_nse_nse_nominee_name.visibility = VISIBLE
        grp_nse_nse_nominee_rel.visibility = VISIBLE
        ll_bse_view.visibility = GONE
    }

    /**
     * Switches to the multi-nominee layout with the first nominee card open and a default share of
     * 100 for it. It then copies the three share fields into mNomineePercent1 to mNomineePercent3.
     */
    private fun bseViewVisibility() {
        grp_nse_nse_nominee_name.visibility = GONE
        grp_nse_nse_nominee_rel.visibility = GONE

        ll_bse_view.visibility = VISIBLE
        cv_nominee_1.visibility = VISIBLE
        if (cv_nominee_1.visibility == VISIBLE && cv_nominee_2.visibility == GONE && cv_nominee_3.visibility == GONE) {
            // The first share is set to 100 whatever the other cards show, so a lone nominee
            // already totals 100.
            et_nominee_applicable_1.setText("100")
            mNomineePercent1 = et_nominee_applicable_1.text.toString()
        } else {
            et_nominee_applicable_1.setText("100")
            mNomineePercent1 = et_nominee_applicable_1.text.toString()
        }
        // These read whatever the nominee 2 and 3 share fields hold at this point, which can be
        // empty before onResume fills them with 0.
        mNomineePercent2 = et_nominee_2_applicable.text.toString()
        mNomineePercent3 = et_nominee_3_applicable.text.toString()
    }

    /**
     * setListener runs first, so its handlers and date watchers are in place before
     * getDataFromBundle fills the fields. A session at stepNo 2 opens the form editable with the
     * edit icon hidden; any other stepNo opens it read-only with the edit icon shown.
     */
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setListener()
        getDataFromBundle()
        if (mSession?.stepNo == 2) {
            enableUi()
            iv_nominee_form_edit.visibility = GONE
        } else {
            disableUi()
            iv_nominee_form_edit.visibility = VISIBLE
        }
    }

    /**
     * Copies saved nominee values from the result JSON into the form for the session's exchange.
     * optString gives an empty text for a missing key and the text null for a JSON null, and each
     * value is skipped in both cases. Such entries leave the field's current content alone.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        //////////////NSE nominee data//////////////////
        if (mSession!!.exchangeNseBseMfu == "1") {
            // Exchange 1 restores name and relation into the single-nominee fields. The share goes
            // only into mNomineePercent1 and is not shown on screen.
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
                mNomineePercent1 = mJsonViewData.optString("nominee1Percent")
            }
        }
        //////////////BSE nominee data//////////////////
        else if (mSession!!.exchangeNseBseMfu == "2") {
            // Exchange 2 restores all six values for each of the three nominees, each into that
            // nominee's own fields.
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
                // This replaces the 100 that bseViewVisibility wrote moments earlier, so the saved
                // share wins.
                et_nominee_applicable_1.setText(mJsonViewData.optString("nominee1Percent"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Dob")) && !mJsonViewData.optString(
                    "nominee1Dob"
                ).equals("null", ignoreCase = true)
            ) {
                // Setting a date field fires its date watcher, so a saved date that is today or
                // later shows its error as soon as the form opens.
                dateofBirth_1.setText(mJsonViewData.optString("nominee1Dob"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Guardian")) && !mJsonViewData.optString(
                    "nominee1Guardian"
                ).equals("null", ignoreCase = true)
            ) {
                et_guardian_name_1.setText(mJsonViewData.optString("nominee1Guardian"))
            }

            if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1MinorFlag")) && !mJsonViewData.optString(
                    "nominee1MinorFlag"
                ).equals("null", ignoreCase = true)
            ) {
                // A flag of y, in either case, ticks the box and any other non-empty value clears
                // it. Setting isChecked in code does not run the box's OnClickListener, so this
                // restore leaves the guardian field's visibility unchanged.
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
                // Each nominee's relation goes into that nominee's own relation field.
                et_nominee_2_relation.setText(mJsonViewData.optString("nominee2Relation"))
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
                // Same y test for nominee 2's box, with the same effect on the guardian field's
                // visibility.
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
                et_nominee_3_relation.setText(mJsonViewData.optString("nominee3Relation"))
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
                // Same y test for nominee 3's box.
                if (mJsonViewData.optString("nominee3MinorFlag").equals("y", true)) {
                    cb_nominee_3.isChecked = true
                } else {
                    cb_nominee_3.isChecked = false
                }
            }
        }
        else if (mSession!!.exchangeNseBseMfu == "3") {
            // Exchange 3 reads the nominees array. When the key is absent, optJSONArray gives null
            // and nothing is restored.
            var nomineeList = mJsonViewData.optJSONArray("nominees")

            var nomineeObj = JSONObject()

            if (nomineeList != null) {
                // only the last nominee in the list is kept
                for (i in 0 until nomineeList!!.length()) {
                    nomineeObj = nomineeList!!.getJSONObject(i)
                }
                // Only nomineeName is restored. With an empty array, nomineeObj stays the new
                // empty object, its optString is empty and the name field keeps its content. With
                // two entries, the entry at index 1 supplies the name.
                if (!TextUtils.isEmpty(nomineeObj.optString("nomineeName")) && !nomineeObj.optString(
                        "nomineeName"
                    ).equals("null", ignoreCase = true)
                ) {
                    et_nominee_name.setText(nomineeObj.optString("nomineeName"))
                }

            }

        }
    }

    /**
     * Holds nominee 1's name and relationship, appended by onAddNominee_1 on exchange 2.
     * onAddNominee_2 reads its element 0.
     */
    private val arr1 = JSONArray()

    /**
     * Built by onAddNominee_2: first nominee 2's entry when the count was 2, then arr1's first
     * entry or an empty object. onAddNominee_3 writes shares into its first two elements.
     */
    private val arr2 = JSONArray()

    /**
     * Filled by onAddNominee_3 with nominee 2's entry at count 2 and, when arr2 holds three
     * elements, nominee 3's entry at count 3.
     */
    private val arr3 = JSONArray()

    /**
     * Starts as an empty array. iv_del_1 trims its last element or replaces it, and iv_del_2
     * replaces it with a new empty array.
     */
    private var mUccNomineeData: JSONArray? = JSONArray()

    /**
     * Makes every nominee input editable, covering the single-nominee fields and all three
     * multi-nominee sets. It also hides the edit icon, since editing is then already open.
     */
    private fun enableUi(){
        et_nominee_name.isEnabled =true
        et_nominee_relation.isEnabled =true
        et_nominee_name_1.isEnabled =true
        et_nominee_2_name.isEnabled =true
        et_nominee_3_name.isEnabled =true
        et_nominee_relation_1.isEnabled =true
        et_nominee_2_relation.isEnabled =true
        et_nominee_3_relation.isEnabled =true
        et_nominee_applicable_1.isEnabled =true
        et_nominee_2_applicable.isEnabled =true
        et_nominee_3_applicable.isEnabled =true
        dateofBirth_1.isEnabled =true
        dob_2.isEnabled =true
        dob_3.isEnabled =true
        et_guardian_name_1.isEnabled =true
        et_guardian_name_2.isEnabled =true
        et_guardian_name_3.isEnabled =true
        iv_nominee_form_edit.visibility =View.GONE
    }

    /**
     * Locks the same inputs as enableUi. It leaves the edit icon as it is, so a caller that wants
     * the icon shown sets it itself, as onViewCreated does.
     */
    private fun disableUi(){
        et_nominee_name.isEnabled =false
        et_nominee_relation.isEnabled =false
        et_nominee_name_1.isEnabled =false
        et_nominee_2_name.isEnabled =false
        et_nominee_3_name.isEnabled =false
        et_nominee_relation_1.isEnabled =false
        et_nominee_2_relation.isEnabled =false
        et_nominee_3_relation.isEnabled =false
        et_nominee_applicable_1.isEnabled =false
        et_nominee_2_applicable.isEnabled =false
        et_nominee_3_applicable.isEnabled =false
        dateofBirth_1.isEnabled =false
        dob_2.isEnabled =false
        dob_3.isEnabled =false
        et_guardian_name_1.isEnabled =false
        et_guardian_name_2.isEnabled =false
        et_guardian_name_3.isEnabled =false
    }

    /**
     * Checks and submits the single-nominee form for exchanges 1 and 3. Exchange 1 needs a name
     * and a relation and sends a nominee1 object with a fixed 100 share through
     * callCreateIiNStepThreeApi. Exchange 3 needs only the name and goes to
     * callCreateCanStepThreeApi. Any other exchange value does nothing here.
     */
    private fun proceed(){
        if(mSession!!.exchangeNseBseMfu.equals("1")){
            when {
                // The when stops at the first empty field, so one message shows per tap and the
                // relation is checked only once the name is present.
                et_nominee_name.text.toString() == "" -> {
                    onNomineeNameValidate()
                }
                et_nominee_relation.text.toString() == "" -> {
                    onNomineeRelationValidate()
                }
                else -> {
                    val nominee1 = JSONObject()
                    val nomineeDetails = JSONObject()
                    nominee1.put("name", et_nominee_name.text.toString().trim())
                    nominee1.put("relation", et_nominee_relation.text.toString().trim())
                    nominee1.put("percent", "100")
                    nomineeDetails.put("nominee1", nominee1)

                    // Inside this branch the exchange is 1, so the IIN call is the one made, with
                    // step 3 and the id chosen in getDataFromBundle.
                    if(mSession!!.exchangeNseBseMfu.equals("1")){
                        mActivity?.callCreateIiNStepThreeApi(3, mIInId, nomineeDetails)
                    }
                    else if(mSession!!.exchangeNseBseMfu.equals("2")){
                        mActivity?.callCreateUccStepThreeApi(3, mIInId, nomineeDetails)
                    }

                }
            }
        }
        else if(mSession!!.exchangeNseBseMfu.equals("3")){
            when {
                et_nominee_name.text.toString() == "" -> {
                    onNomineeNameValidate()
                }
                else -> {
                    val nominee1 = JSONObject()
                    val nomineeDetails = JSONObject()

                    if(mSession!!.exchangeNseBseMfu.equals("1")){
                        nominee1.put("name", et_nominee_name.text.toString().trim())
                        nominee1.put("relation", et_nominee_relation.text.toString().trim())
                        nominee1.put("percent", mNomineePercent.trim())
                        nomineeDetails.put("nominee1", nominee1)
                        mActivity?.callCreateIiNStepThreeApi(3, mIInId, nomineeDetails)
                    }
                    else if(mSession!!.exchangeNseBseMfu.equals("2")){
                        nominee1.put("name", et_nominee_name.text.toString().trim())
                        nominee1.put("relation", et_nominee_relation.text.toString().trim())
                        nominee1.put("percent", mNomineePercent.trim())
                        nomineeDetails.put("nominee1", nominee1)
                        mActivity?.callCreateUccStepThreeApi(3, mIInId, nomineeDetails)
                    }
                    else{
                        // With the outer test on exchange 3, this branch is the one taken. The
                        // request is an array holding one object with nomineeName and percentage,
                        // not the nominee1 object the other calls take.
                        val nomineeArray = JSONArray()
                        nominee1.put("nomineeName",et_nominee_name.text.toString().trim() )
                        nominee1.put("percentage", mNomineePercent.trim() )
                        nomineeArray.put(nominee1)
                        mActivity?.callCreateCanStepThreeApi(3, mIInId, nomineeArray)
                    }
                }
            }
        }
    }

    /**
     * Sends mNomineeJson through callCreateUccStepThreeApi when one to three nominees have been
     * added; at any other count nothing is sent. The flat nominee keys it carries are written by
     * onClick, so the request reflects the form as it stood at the last add.
     */
    private fun proceedWithBseData(){
        when (mClickCount) {
            1 -> {
                mActivity?.callCreateUccStepThreeApi(3, mIInId, mNomineeJson)
            }
            2 -> {
                mActivity?.callCreateUccStepThreeApi(3, mIInId, mNomineeJson)
            }
            3 -> {
                mActivity?.callCreateUccStepThreeApi(3, mIInId, mNomineeJson)
            }
        }
    }

    /**
     * Besides the lifecycle call, the delete handlers and the onAddNominee methods call this
     * directly to refresh btn_add. Empty nominee 2 and 3 shares become 0 so the sum can be parsed.
     */
    override fun onResume() {
        super.onResume()
        if(et_nominee_2_applicable.text.toString() == ""){
            et_nominee_2_applicable.setText("0")
        }
        if(et_nominee_3_applicable.text.toString() == ""){
            et_nominee_3_applicable.setText("0")
        }

        // btn_add hides once at least one nominee is added and the shares make exactly 100.
        // Example: 60, 40 and 0 hide it, while 60, 30 and 0 show it. The count test comes first
        // and && short-circuits, so with no nominee added the share fields are not parsed.
        if (mClickCount >= 1 && et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100) {
            btn_add.visibility = View.GONE
        }
        else {
            btn_add.visibility = View.VISIBLE
        }
    }

    /**
     * Wires every button, checkbox and date field of the form and sets the starting state of Next
     * for exchange 2. onViewCreated calls it once, before the saved data is loaded.
     */
    private fun setListener() {
        if(mSession!!.exchangeNseBseMfu.equals("2")){
            // mClickCount is still 0 when this runs from onViewCreated, so on exchange 2 Next
            // starts disabled with the grey background. It stays that way until onClick or a
            // delete brings the shares to 100.
            if (mClickCount >= 1 && et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
        }

        btn_add.setOnClickListener {

            // mClickCount counts the nominee forms added so far and is capped at 3 here. onClick
            // checks the open nominee form, puts it in the table, sets the add button and the
            // forms from the shares and enables Next once they make 100.
            if (mClickCount+1 <= 3) {
                // On the first add, onClick runs only while cl_nominee_2 is hidden; later adds go
                // straight to it.
                when (mClickCount) {
                    0 -> {
                        if (cl_nominee_2.visibility == View.GONE) {
                            onClick(it)
                        }
                    }
                    else -> {
                        onClick(it)
                    }
                }
            }
        }

        // The skip button shows a toast and changes no state.
        btn_skip_nominee.setOnClickListener {
            AppUtility.showShortToast(requireActivity(),"Skip Nominee")
        }

        // The watcher is attached before any date is set, so both picked dates and restored dates
        // are checked.
        dateofBirth_1.addTextChangedListener(mDateTextWatcher)

        dateofBirth_1.setOnClickListener {
            // AppUtility.getCurrentDateDialog builds the picker. Its callback hands over a Date,
            // which is formatted here and written to the field, and that write fires
            // mDateTextWatcher.
            val datePickerDialog = AppUtility.getCurrentDateDialog(requireActivity())
            datePickerDialog.setListener { date, _ ->
                // the form the date watcher and the request read, for example 05-01-2000
                val pattern = "dd-MM-yyyy"
                val simpleDateFormat = SimpleDateFormat(pattern)
                dateofBirth_1.setText(simpleDateFormat.format(date))
            }
            datePickerDialog.show()
        }

        // Same wiring for nominee 2: the watcher first, then the picker on click.
        dob_2.addTextChangedListener(mDateTextWatcher2)

        dob_2.setOnClickListener {
            val datePickerDialog = AppUtility.getCurrentDateDialog(requireActivity())
            datePickerDialog.setListener { date, _ ->
                val pattern = "dd-MM-yyyy"
                val simpleDateFormat = SimpleDateFormat(pattern)
                dob_2.setText(simpleDateFormat.format(date))
            }
            datePickerDialog.show()
        }

        // Same wiring for nominee 3.
        dob_3.addTextChangedListener(mDateTextWatcher3)

        dob_3.setOnClickListener {
            val datePickerDialog = AppUtility.getCurrentDateDialog(requireActivity())
            datePickerDialog.setListener { date, _ ->
                val pattern = "dd-MM-yyyy"
                val simpleDateFormat = SimpleDateFormat(pattern)
                // The safe call skips the write when the synthetic lookup for dob_3 returns null.
                dob_3?.setText(simpleDateFormat.format(date))
            }
            datePickerDialog.show()
        }

        // Ticking a minor box shows that nominee's guardian name field, and unticking hides it.
        // onClick reads the box's checked state later to decide whether date of birth and guardian
        // are required.
        cbMinor.setOnClickListener {
            if (cbMinor.isChecked) {
                et_guardian_name_1.visibility = View.VISIBLE
            } else {
                et_guardian_name_1.visibility = View.GONE
            }
        }

        // Same toggle for nominee 2's guardian field.
        cb_nominee_2.setOnClickListener {
            if (cb_nominee_2.isChecked) {
                et_guardian_name_2.visibility = View.VISIBLE
            } else {
                et_guardian_name_2.visibility = View.GONE
            }
        }

        // Same toggle for nominee 3's guardian field.
        cb_nominee_3.setOnClickListener {
            if (cb_nominee_3.isChecked) {
                et_guardian_name_3.visibility = View.VISIBLE
            } else {
                et_guardian_name_3.visibility = View.GONE
            }
        }

        btn_next_nominee.setOnClickListener {
            // the single-nominee fields show on NSE, the name alone on MFU, neither on BSE
            when {
                // The checks run in order and stop at the first hit: any exchange but 2 needs a
                // name, and exchange 1 also needs a relation.
                mSession?.exchangeNseBseMfu != "2" && et_nominee_name.text.toString() == "" -> {
                    onNomineeNameValidate()
                }
                mSession?.exchangeNseBseMfu == "1" && et_nominee_relation.text.toString() == "" -> {
                    onNomineeRelationValidate()
                }
                else -> {
                    // For exchange "2", Next switches to the summary view and sends the added
                    // nominees through the Ucc path (onProceedClick).
                    if(mSession?.exchangeNseBseMfu.equals("2")){
                        // Hides all three entry forms and shows the summary list with the edit
                        // icon, so the user sees the added nominees before the data is sent.
                        nominee_form_1.visibility = View.GONE
                        nominee_form_2.visibility = View.GONE
                        nominee_form_3.visibility = View.GONE
                        ll_nominee_details.visibility = View.VISIBLE
                        btn_add.visibility = View.GONE

                        iv_nominee_form_edit.visibility = View.VISIBLE

                        // Only the most recently added nominee gets a delete icon. With 2 added,
                        // row 1 shows edit only and row 2 shows edit and delete, so nominees are
                        // removed from the last one back.
                        when (mClickCount) {
                            1 -> {
                                iv_edit_1.visibility = View.VISIBLE
                                iv_del_1.visibility = View.VISIBLE

                                iv_edit_2.visibility = View.GONE
                                iv_del_2.visibility = View.GONE

                                iv_edit_3.visibility = View.GONE
                                iv_del_3.visibility = View.GONE
                            }
                            2 -> {
                                iv_edit_1.visibility = View.VISIBLE
                                iv_del_1.visibility = View.GONE

                                iv_edit_2.visibility = View.VISIBLE
                                iv_del_2.visibility = View.VISIBLE

                                iv_edit_3.visibility = View.GONE
                                iv_del_3.visibility = View.GONE
                            }

                            3 -> {

                                iv_edit_1.visibility = View.VISIBLE
                                iv_del_1.visibility = View.GONE

                                iv_edit_2.visibility = View.VISIBLE
                                iv_del_2.visibility = View.GONE

                                iv_edit_3.visibility = View.VISIBLE
                                iv_del_3.visibility = View.VISIBLE
                            }
                        }
                        // onProceedClick sends the data only at stepNo 2 with shares totalling
                        // 100. Otherwise it shows a snackbar or, at another stepNo, moves on to
                        // step 3.
                        onProceedClick()
                    }
                    else if(mSession?.exchangeNseBseMfu.equals("3")){
                        // isNomineeOptionSkip is read with !!, so mSession must be set. With the
                        // skip option on, no nominee is sent: the open-account step flag is reset
                        // and the activity moves to its open-account screen.
                        if (!(mSession?.isNomineeOptionSkip!!)) {
                            proceed()
                        } else {
                            AppSession.mIsOpenAccountStepDone = false
                            (activity as OnBoardingActivity).onBoardingOpenAccount()
                        }
                    }
                    else{
                        // Same as the exchange 3 branch, for exchange 1 and any other value.
                        if (!(mSession?.isNomineeOptionSkip!!)) {
                            proceed()
                        } else {
                            AppSession.mIsOpenAccountStepDone = false
                            (activity as OnBoardingActivity).onBoardingOpenAccount()
                        }
                    }
                }
            }
        }

        // Removes the last added nominee as chosen by mClickCount. It then lowers the count, works
        // out Next from the new share total and calls onResume to update btn_add. The count is
        // lowered whatever its value.
        iv_del_1.setOnClickListener {
            when (mClickCount) {
                3 -> {
                    et_nominee_3_name.setText("")
                    et_nominee_3_relation.setText("")
                    et_nominee_3_applicable.setText("0")
                    ll_nominee_3.visibility = View.GONE

                    // The range is fixed at the starting length. With three entries, the end
                    // element is removed once, when i reaches 2, leaving two; with two or fewer
                    // entries nothing is removed.
                    for(i in 0 until mUccNomineeData?.length()!!){
                        if(i == 2){
                            mUccNomineeData?.remove(mUccNomineeData?.length()!! -1)
                        }
                    }

                }
                2 -> {
                    et_nominee_2_name.setText("")
                    et_nominee_2_relation.setText("")
                    et_nominee_2_applicable.setText("0")
                    ll_nominee_2.visibility = View.GONE
                    // An array of exactly one entry is replaced by a new empty one; other lengths
                    // are kept.
                    if(mUccNomineeData?.length()!! == 1){
                        mUccNomineeData = JSONArray()
                    }
                }
                // With one nominee, nominee 1's share is set to 0 rather than emptied, so the
                // toInt sum below can still parse it.
                1 -> {
                    et_nominee_name.setText("")
                    et_nominee_relation.setText("")
                    et_nominee_applicable_1.setText("0")
                    ll_nominee_2.visibility = View.GONE
                }
            }

            mClickCount -= 1
            // Worked case: three nominees at 50, 30 and 20. Deleting the third leaves 50 + 30 + 0
            // = 80, so Next is disabled, and onResume with a count of 2 shows btn_add again.
            // btn_add is only hidden here; showing it is left to onResume.
            if ((et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100)) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
                btn_add.visibility = View.GONE
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
            onResume()
        }

        // Acts only when exactly two nominees exist: it clears nominee 2, hides its row and
        // empties mUccNomineeData. The count is lowered and the buttons refreshed even when
        // nothing was cleared.
        iv_del_2.setOnClickListener {
            when (mClickCount) {

                2 -> {
                    et_nominee_2_name.setText("")
                    et_nominee_2_relation.setText("")
                    et_nominee_2_applicable.setText("0")
                    ll_nominee_2.visibility = View.GONE
                    mUccNomineeData = JSONArray()

                }
            }

            mClickCount -= 1
            // Example: 70 and 30 with nominee 2 removed gives 70 + 0 + 0 = 70, so Next is disabled
            // and onResume shows btn_add for a new second nominee.
            if ((et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100)) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
                btn_add.visibility = View.GONE
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
            onResume()
        }

        // Clears nominee 3 only when three exist. The count, Next and btn_add are then refreshed
        // as in the other delete handlers.
        iv_del_3.setOnClickListener {
            when (mClickCount) {

                3 -> {
                    et_nominee_3_name.setText("")
                    et_nominee_3_relation.setText("")
                    et_nominee_3_applicable.setText("0")
                    ll_nominee_3.visibility = View.GONE
                }
            }

            mClickCount -= 1
            if ((et_nominee_applicable_1.text.toString().toInt() + et_nominee_2_applicable.text.toString().toInt() + et_nominee_3_applicable.text.toString().toInt() == 100)) {
                btn_next_nominee.isEnabled = true
                btn_next_nominee.isClickable = true
                btn_next_nominee.setBackgroundResource(R.drawable.background_blue)
                btn_add.visibility = View.GONE
            } else {
                btn_next_nominee.isEnabled = false
                btn_next_nominee.isClickable = false
                btn_next_nominee.setBackgroundResource(R.drawable.btn_disable)
            }
            onResume()
        }

        // Leaves the summary for the entry forms. With two or more nominees it opens form 2, plus
        // form 3 when there are three, and calls onAddNominee_2 and onAddNominee_3, which add to
        // arr2 and arr3 again. With one nominee it opens form 1.
        iv_edit_1.setOnClickListener {
            ll_nominee_details.visibility = View.GONE
            iv_del_1.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            if (mClickCount >= 2) {
                nominee_form_1.visibility = View.GONE
                nominee_form_2.visibility = View.VISIBLE
                onAddNominee_2()
                if (mClickCount == 3) {
                    nominee_form_3.visibility = View.VISIBLE
                    onAddNominee_3()
                    onResume()
                }
            } else {
                nominee_form_1.visibility = View.VISIBLE
            }
            // The edit icon is hidden only after those calls. While it is still visible,
            // onAddNominee_2 and onAddNominee_3 skip their mClickCount increments, so the count
            // stays as it was.
            iv_nominee_form_edit.visibility = View.GONE
            enableUi()
        }

        // Opens only form 2 for editing, with its delete icon, and unlocks all inputs. The count
        // and the JSON arrays are left unchanged.
        iv_edit_2.setOnClickListener {
            ll_nominee_details.visibility = View.GONE
            iv_nominee_form_edit.visibility = View.GONE
            enableUi()
            iv_del_2.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            nominee_form_2.visibility = View.VISIBLE
        }

        // Same for form 3: it opens with its delete icon, and the count stays as it was.
        iv_edit_3.setOnClickListener {
            ll_nominee_details.visibility = View.GONE
            iv_nominee_form_edit.visibility = View.GONE
            enableUi()
            iv_del_3.visibility = View.VISIBLE
            btn_add.visibility = View.GONE
            nominee_form_3.visibility = View.VISIBLE
        }

        // Goes back to the personal-holding step through the activity. No nominee state is stored
        // first.
        btn_prev_nominee.setOnClickListener {
            (activity as OnBoardingActivity).onBoardingPersonalHolding()
        }

        // Reopens the summary list and unlocks the inputs. The icon rules match the Next handler,
        // except that with three nominees no row gets a delete icon here.
        iv_nominee_form_edit.setOnClickListener {
            nominee_form_1.visibility = View.GONE
            nominee_form_2.visibility = View.GONE
            nominee_form_3.visibility = View.GONE
            ll_nominee_details.visibility = View.VISIBLE
            enableUi()
            btn_add.visibility = View.GONE

            when (mClickCount) {
                1 -> {
                    iv_edit_1.visibility = View.VISIBLE
                    iv_del_1.visibility = View.VISIBLE

                    iv_edit_2.visibility = View.GONE
                    iv_del_2.visibility = View.GONE

                    iv_edit_3.visibility = View.GONE
                    iv_del_3.visibility = View.GONE
                }
                2 -> {
                    iv_edit_1.visibility = View.VISIBLE
                    iv_del_1.visibility = View.GONE

                    iv_edit_2.visibility = View.VISIBLE
                    iv_del_2.visibility = View.VISIBLE

                    iv_edit_3.visibility = View.GONE
                    iv_del_3.visibility = View.GONE
                }

                3 -> {

                    iv_edit_1.visibility = View.VISIBLE
                    iv_del_1.visibility = View.GONE

                    iv_edit_2.visibility = View.VISIBLE
                    iv_del_2.visibility = View.GONE

                    iv_edit_3.visibility = View.VISIBLE
                    iv_del_3.visibility = View.GONE
                }
            }

        }

    }

    /**
     * Records the first nominee and advances the count, storing different data for each exchange.
     * At count 0 it locks the inputs; on exchange 2 it switches to form 2 and stores name and
     * relationship in arr1, and on exchange 1 it stores a nominee1 object in mNomineeJson. At
     * count 1 it records nominee 2 and hands on to onAddNominee_2, and at any other count it only
     * raises the count.
     */
    private fun onAddNominee_1() {
        if (mClickCount == 0) {
            ll_nominee_2.visibility = View.VISIBLE
            disableUi()

            if(mSession?.exchangeNseBseMfu.equals(("2"))){

                // The count rises and the forms switch only while the edit icon is hidden, so a
                // pass made while it shows leaves both unchanged.
                if (!(iv_nominee_form_edit.visibility == View.VISIBLE)) {

                    nominee_form_2.visibility = View.VISIBLE
                    nominee_form_1.visibility = View.GONE
                    mClickCount += 1
                }

                // The entry holds name and relationship only; no share is stored with it here.
                val mNomineeDetailsObject_1 = JSONObject()

                mNomineeDetailsObject_1.put("nomineeName", et_nominee_name.text.toString().trim())
                mNomineeDetailsObject_1.put("relationship", et_nominee_relation.text.toString().trim())

                arr1.put(mNomineeDetailsObject_1)
            }

            if(mSession?.exchangeNseBseMfu.equals(("1"))){
                val nominee1JsonObject = JSONObject()
                nominee1JsonObject.put("name", et_nominee_name_1.text.toString())
                nominee1JsonObject.put("dob", dateofBirth_1.text.toString())
                nominee1JsonObject.put("guardianname", et_guardian_name_1.text.toString())

                // The nested nominee1 object sits in the same mNomineeJson that onClick fills with
                // flat keys, so both forms travel in one request.
                mNomineeJson.put("nominee1", nominee1JsonObject)
            }

        } else if (mClickCount == 1) {
            et_nominee_name_1.setText("")
            et_nominee_relation.text.clear()
            et_nominee_applicable_1.text?.clear()

            // The count goes to 2 before onResume, so btn_add's sum test already counts this
            // nominee. It also comes before onAddNominee_2, whose count-2 branch then records
            // nominee 2 in arr2.
            mClickCount += 1
            onResume()
            val nominee2JsonObject = JSONObject()
            nominee2JsonObject.put("name", et_nominee_2_name.text.toString())
            nominee2JsonObject.put("dob", dob_2.text.toString())
            nominee2JsonObject.put("guardianname", et_guardian_name_2.text.toString())

            mNomineeJson.put("nominee2", nominee2JsonObject)


            // onAddNominee_2 then raises the count again unless the edit icon shows, so one call
            // at count 1 can end at 3.
            onAddNominee_2()
        } else {
            // At count 2 or above, nothing is recorded and only the count rises.
            mClickCount += 1
        }
    }

    /**
     * Adds nominee 2's entry to arr2 when the count is 2, then nominee 1's arr1 entry or an empty
     * object. Unless the edit icon shows, it then opens form 3, raises the count and, on exchange
     * 1, stores nominee1 in mNomineeJson. Example: count 2 with one arr1 entry gives arr2 holding
     * nominee 2 then nominee 1, and a count of 3.
     */
    private fun onAddNominee_2() {

        var mNomineeDetailsObject_2: JSONObject? = null
        if(mClickCount == 2){
            mNomineeDetailsObject_2 =  JSONObject()
            mNomineeDetailsObject_2.put("nomineeName", et_nominee_2_name.text.toString().trim())
            mNomineeDetailsObject_2.put("relationship", et_nominee_2_relation.text.toString().trim())
            mNomineeDetailsObject_2.put("percent", et_nominee_2_applicable.text.toString().trim())

            arr2.put(mNomineeDetailsObject_2)
        }

        // Starts as an empty object, so arr2 still gains an element when arr1 is empty.
        var mNomineeDetailsObject_1: JSONObject? =  JSONObject()

        if(arr1.length() > 0){
            mNomineeDetailsObject_1 = arr1.getJSONObject(0)
        }

        // This append happens on every call, so each call grows arr2 by at least one element,
        // including the calls made from iv_edit_1.
        arr2.put(mNomineeDetailsObject_1)


        // The edit-icon test keeps passes made from the summary's edit mode from raising the
        // count.
        if (!(iv_nominee_form_edit.visibility == View.VISIBLE)) {
            nominee_form_3.visibility = View.VISIBLE
            mClickCount += 1

            if(mSession?.exchangeNseBseMfu.equals(("1"))){
                val nominee1JsonObject = JSONObject()
                nominee1JsonObject.put("name", et_nominee_name_1.text.toString())
                nominee1JsonObject.put("dob", dateofBirth_1.text.toString())
                nominee1JsonObject.put("guardianname", et_guardian_name_1.text.toString())

                mNomineeJson.put("nominee1", nominee1JsonObject)
            }
        }
    }

    /**
     * When arr2 holds two or three elements, writes nominee 1's share into element 0 and nominee
     * 2's into element 1. It adds nominee 2 or 3 to arr3 at counts 2 and 3, and any other arr2
     * length goes straight to the count step. The count rises by one unless the edit icon shows.
     */
    private fun onAddNominee_3() {
        if(arr2.length() == 2){
            arr2.getJSONObject(0).put("percent", et_nominee_applicable_1.text.toString().trim())

            arr2.getJSONObject(1).put("percent", et_nominee_2_applicable.text.toString().trim())

            var mNomineeDetailsObject_2: JSONObject? = null
            if(mClickCount == 2){
                mNomineeDetailsObject_2 =  JSONObject()
                mNomineeDetailsObject_2.put("nomineeName", et_nominee_2_name.text.toString().trim())
                mNomineeDetailsObject_2.put("relationship", et_nominee_2_relation.text.toString().trim())
                mNomineeDetailsObject_2.put("percent", et_nominee_2_applicable.text.toString().trim())

                arr3.put(mNomineeDetailsObject_2)
            }
        }
        else if(arr2.length() == 3){
            arr2.getJSONObject(0).put("percent", et_nominee_applicable_1.text.toString().trim())

            arr2.getJSONObject(1).put("percent", et_nominee_2_applicable.text.toString().trim())

            val mNomineeDetailsObject_2: JSONObject?
            if(mClickCount == 2){
                mNomineeDetailsObject_2 =  JSONObject()
                mNomineeDetailsObject_2.put("nomineeName", et_nominee_2_name.text.toString().trim())
                mNomineeDetailsObject_2.put("relationship", et_nominee_2_relation.text.toString().trim())
                mNomineeDetailsObject_2.put("percent", et_nominee_2_applicable.text.toString().trim())

                arr3.put(mNomineeDetailsObject_2)
            }

            // In this branch the count test picks at most one of the two entries, since the count
            // cannot be 2 and 3 at once.
            val mNomineeDetailsObject_3: JSONObject?
            if(mClickCount == 3){
                mNomineeDetailsObject_3 =  JSONObject()
                mNomineeDetailsObject_3.put("nomineeName", et_nominee_3_name.text.toString())
                mNomineeDetailsObject_3.put("relationship", et_nominee_3_relation.text.toString())
                mNomineeDetailsObject_3.put("percent", et_nominee_3_applicable.text.toString())

                arr3.put(mNomineeDetailsObject_3)
            }
        }

        // Same edit-icon rule as onAddNominee_2, so passes from iv_edit_1 leave the count
        // unchanged.
        if (!(iv_nominee_form_edit.visibility == View.VISIBLE)) {
            mClickCount += 1
        }
    }

    /**
     * Toast used by the single-nominee paths in proceed and the Next handler; the multi-nominee
     * form shows inline labels through the onNomineeName1Validate family instead.
     */
    private fun onNomineeNameValidate() {
        Toasty.info(requireContext(), getString(R.string.msg_enter_nominee_name_validation)).show()
    }

    /**
     * Toast for a missing relation on the single-nominee form.
     */
    private fun onNomineeRelationValidate() {
        Toasty.info(requireContext(), getString(R.string.msg_enter_nominee_relation_validation))
            .show()
    }

    // Validates the nominee currently being entered, shows it in the nominee table,
    // updates the add and next buttons and collects all nominee values.
    private fun onClick(view: View) {
        // mClickCount picks which nominee is being accepted: 0 for nominee 1, 1 for nominee 2 and
        // 2 for nominee 3. Each branch checks that nominee's fields in order and stops at the
        // first empty one. Only when all pass does the count rise and the table row fill.
        if (mClickCount == 0) {
            // A ticked minor box adds date of birth and guardian name to the required fields;
            // unticked, only name, relation and share are needed. An empty share reuses the name
            // error routine.
            if (requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked) {
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString() == "") {
                    onNomineeName1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString() == "") {
                    onNomineeRelation1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString() == "") {
                    onNomineeName1Validate()
                } else if (requireView().findViewById<EditText>(R.id.dateofBirth_1).text.toString() == "") {
                    onNomineeDob1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_guardian_name_1).text.toString() == "") {
                    onNomineeGuard1Validate()
                } else {
                    // The count rises before the share test below, so that test always takes its
                    // share-sum branch on this path.
                    mClickCount++
                    requireView().findViewById<TextView>(R.id.tv_name_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString().trim())
                    // Trimmed values go into row 1 of the summary table; tv_per_1 shows the share
                    // as typed.
                    requireView().findViewById<TextView>(R.id.tv_rel_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_per_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().trim())
                    requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.table_headers).visibility = View.VISIBLE
                    // isEdit1Click keeps the rows as they were, since each test writes back the
                    // visibility it read. On a first add, only row 1 shows.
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
                    // Blank shares for nominees 2 and 3 become 0 so the three-way toInt sum below
                    // parses.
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
                        // Example: nominee 1 at 100 with the others at 0 sums to 100, so btn_add
                        // and the cards hide and Next is the way on. At 60, btn_add stays and card
                        // 2 opens for the next nominee.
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
                    // isMinorFlag1 starts as N and is only ever set to Y or N, so this test always
                    // passes and the three flags are refreshed on every accepted nominee. An
                    // unticked box 2 or 3 gives N only if its onCheckNChecked handler has run, and
                    // an empty flag otherwise.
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
                // Adult nominee 1 goes through the same steps as above, without the date and
                // guardian checks.
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString() == "") {
                    onNomineeName1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString() == "") {
                    onNomineeRelation1Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString() == "") {
                    onNomineeName1Validate()
                } else {
                    mClickCount++
                    requireView().findViewById<TextView>(R.id.tv_name_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_rel_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString().trim())
                    requireView().findViewById<TextView>(R.id.tv_per_1)
                        .setText(requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().trim())

                    // The table and its headers appear as soon as the first nominee is accepted.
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
                        // Same 100 test as the minor branch: a full total hides btn_add and both
                        // cards, and anything else opens card 2.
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
            // Nominee 2 is accepted at count 1 and moves into table row 2, with its share in
            // tv_share_2.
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
                    // The count goes to 2 here, so the next accepted nominee is nominee 3.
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
                    // With isEdit2Click set, the rows keep their state; otherwise rows 1 and 2
                    // show and row 3 stays hidden.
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
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        // If the three shares make 100, all cards and btn_add hide. Otherwise card
                        // 3 opens for a third nominee and btn_add keeps its current visibility.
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
            } else {
                // Adult nominee 2 takes the same path without the date and guardian checks.
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString() == "") {
                    onNomineeName2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString() == "") {
                    onNomineeRelation2Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString() == "") {
                    onNomineeName2Validate()
                } else {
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
                    if (mClickCount >= 1) {
                        val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                        val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                        val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                        // Example: 50 and 50 with nominee 3 at 0 hides every card and btn_add,
                        // while 50 and 30 open card 3.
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
            // Nominee 3 is accepted at count 2. After it, every card is hidden whatever the total.
            // When the total is not 100, btn_add keeps its state and the check at the end leaves
            // Next disabled.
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
                    // The count reaches 3 here, the most this method raises it to.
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
                    // With isEdit3Click set, the rows keep their state; otherwise all three rows
                    // show.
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
            } else {
                // Adult nominee 3 takes the same path without the date and guardian checks.
                if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString() == "") {
                    onNomineeName3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString() == "") {
                    onNomineeRelation3Validate()
                } else if (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString() == "") {
                    onNomineeName3Validate()
                } else {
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
            // With three nominees already accepted, the cards hide and a snackbar states the
            // limit; no fields are checked.
            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
            mActivity?.let {
                UtilityKotlin.onSnackFailureWithoutAction(
                    requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3),
                    "You can add upto 3 nominees only", it
                )
            }
        }

        // These writes sit outside the checks above, so they run on every call, even when a field
        // was missing, and mNomineeJson always mirrors the current form.
        mNomineeJson.put(
            "nominee1Name",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee1Relation",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee1Percent",
            (requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().trim()).toDoubleOrNull() ?: 0.0
        )
        // The minor flags go in as last set by onClick or the onCheck handlers: Y, N or empty.
        mNomineeJson.put(
            "nominee1MinorFlag",
            isMinorFlag1
        )
        mNomineeJson.put(
            "nominee1Dob",
            requireView().findViewById<EditText>(R.id.dateofBirth_1).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee1Guardian",
            requireView().findViewById<CustomEditText>(R.id.et_guardian_name_1).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee2Name",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee2Relation",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee2Percent",
            (requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().trim()).toDoubleOrNull() ?: 0.0
        )
        mNomineeJson.put(
            "nominee2MinorFlag",
            isMinorFlag2
        )
        mNomineeJson.put(
            "nominee2Dob",
            requireView().findViewById<EditText>(R.id.dob_2).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee2Guardian",
            requireView().findViewById<CustomEditText>(R.id.et_guardian_name_2).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee3Name",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).text.toString().trim()
        )

        mNomineeJson.put(
            "nominee3Relation",
            requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).text.toString().trim()
        )
        // Unlike the other two shares, this text is not trimmed before it is converted.
        mNomineeJson.put(
            "nominee3Percent",
            (requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString()).toDoubleOrNull() ?: 0.0
        )
        mNomineeJson.put(
            "nominee3MinorFlag",
            isMinorFlag3
        )
        mNomineeJson.put(
            "nominee3Dob",
            requireView().findViewById<EditText>(R.id.dob_3).text.toString().trim()
        )
        mNomineeJson.put(
            "nominee3Guardian",
            requireView().findViewById<CustomEditText>(R.id.et_guardian_name_3).text.toString().trim()
        )
        // On exchange 2, Next is enabled only with at least one nominee and a share total of
        // exactly 100; every other case disables it and sets the grey background.
        if (mSession!!.exchangeNseBseMfu == "2") {
            if (mClickCount >= 1) {
                val per1: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString().toInt()
                val per2: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString().toInt()
                val per3: Int = requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString().toInt()
                if (per1 + per2 + per3 == 100) {
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isEnabled = true
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isClickable = true
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).setBackgroundResource(R.drawable.background_blue)
                } else {
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isEnabled = false
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isClickable = false
                    requireView().findViewById<CustomButton>(R.id.btn_next_nominee).setBackgroundResource(R.drawable.btn_disable)
                }
            } else {
                requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isEnabled = false
                requireView().findViewById<CustomButton>(R.id.btn_next_nominee).isClickable = false
                requireView().findViewById<CustomButton>(R.id.btn_next_nominee).setBackgroundResource(R.drawable.btn_disable)
            }
        }
    }

    /**
     * When the box is ticked, shows nominee 3's date and guardian groups and sets its flag to Y;
     * otherwise hides them and sets N.
     */
    private fun onCheck3Click() {
        if (requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked) {
            requireView().findViewById<Group>(R.id.grp_dob_3).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.grp_guard_3).visibility = View.VISIBLE
            isMinorFlag3 = "Y"
        } else {
            requireView().findViewById<Group>(R.id.grp_dob_3).visibility = View.GONE
            requireView().findViewById<Group>(R.id.grp_guard_3).visibility = View.GONE
            isMinorFlag3 = "N"
        }
    }

    // Submits step three with empty nominee details
    private fun onSkipNomineeClick() {
        // Every nominee key is overwritten with an empty text or 0.0, except the minor flags of
        // nominees 2 and 3, which keep their current values. The request then goes out through the
        // exchange 2 call.
        mNomineeJson.put("nominee1Name", "")
        mNomineeJson.put("nominee1Relation", "")
        mNomineeJson.put("nominee1Percent", 0.0)
        mNomineeJson.put("nominee1MinorFlag", "")
        mNomineeJson.put("nominee1Dob", "")
        mNomineeJson.put("nominee1Guardian", "")
        mNomineeJson.put("nominee2Name", "")
        mNomineeJson.put("nominee2Relation", "")
        mNomineeJson.put("nominee2Percent", 0.0)
        mNomineeJson.put("nominee2MinorFlag", isMinorFlag2)
        mNomineeJson.put("nominee2Dob", "")
        mNomineeJson.put("nominee2Guardian", "")
        mNomineeJson.put("nominee3Name", "")
        mNomineeJson.put("nominee3Relation", "")
        mNomineeJson.put("nominee3Percent", 0.0)
        mNomineeJson.put("nominee3MinorFlag", isMinorFlag3)
        mNomineeJson.put("nominee3MinorFlag", isMinorFlag3)
        mNomineeJson.put("nominee3Dob", "")
        mNomineeJson.put("nominee3Guardian", "")
        mActivity?.callCreateUccStepThreeApi(3, mIInId, mNomineeJson)
    }

    /**
     * Opens the platform date picker at the date last held by myCalendar. Because the calendar is
     * shared, a date picked for one nominee becomes the starting date for the others. Nothing
     * opens while mActivity is null.
     */
    private fun onDob1Click() {
        if (mActivity != null) {
            DatePickerDialog(mActivity as Context, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * Same as onDob1Click, with date2 handling the pick for nominee 2.
     */
    private fun onDob2Click() {
        if (mActivity != null) {
            DatePickerDialog(mActivity as Context, date2, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * Same as onDob1Click, with date3 handling the pick for nominee 3.
     */
    private fun onDob3Click() {
        if (mActivity != null) {
            DatePickerDialog(mActivity as Context, date3, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * Resets nominee 1's fields and puts the share back to 100, so a lone nominee again totals
     * 100. Unticking the box in code does not run its click listener, so the guardian field's
     * visibility is left as it was.
     */
    private fun clearFirstNominee() {
        requireView().findViewById<CustomEditText>(R.id.et_nominee_name_1).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_relation_1).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).setText("100")
        requireView().findViewById<EditText>(R.id.dateofBirth_1).setText("")
        requireView().findViewById<CheckBox>(R.id.cbMinor).isChecked = false
        requireView().findViewById<CustomEditText>(R.id.et_guardian_name_1).setText("")
    }

    /**
     * Resets nominee 2 with a 0 share, so it adds nothing to the total.
     */
    private fun clearSecNominee() {
        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_name).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_relation).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).setText("0")
        requireView().findViewById<EditText>(R.id.dob_2).setText("")
        requireView().findViewById<CheckBox>(R.id.cb_nominee_2).isChecked = false
        requireView().findViewById<CustomEditText>(R.id.et_guardian_name_2).setText("")

    }

    /**
     * Resets nominee 3 with a 0 share, so it adds nothing to the total.
     */
    private fun clearThirdNominee() {
        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_name).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_relation).setText("")
        requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).setText("0")
        requireView().findViewById<EditText>(R.id.dob_3).setText("")
        requireView().findViewById<CheckBox>(R.id.cb_nominee_3).isChecked = false
        requireView().findViewById<CustomEditText>(R.id.et_guardian_name_3).setText("")

    }

    /**
     * Unlocks the form and records stepNo 2 in the session. onViewCreated and onProceedClick read
     * that value to treat the step as editable and ready to send.
     */
    private fun onEnableUiClick() {
        enableUi()
        mSession?.setStepNo(2)
    }

    /**
     * At stepNo 2 the form is sent: exchanges 1 and 3 go through proceed, and exchange 2 goes
     * through proceedWithBseData once the three shares total 100. At any other stepNo nothing is
     * sent, and the activity is asked to show step 3 with the same bundle.
     */
    private fun onProceedClick() {

        if (mSession != null && mSession!!.stepNo == 2) {
            if (mSession!!.exchangeNseBseMfu == "1" || mSession!!.exchangeNseBseMfu == "3") {
                proceed()
            } else if (mSession!!.exchangeNseBseMfu == "2") {
                if (mClickCount >= 1) {
                    val totalNominee1 = Integer.valueOf(requireView().findViewById<CustomEditText>(R.id.et_nominee_applicable_1).text.toString())
                    val totalNominee2 = Integer.valueOf(requireView().findViewById<CustomEditText>(R.id.et_nominee_2_applicable).text.toString())
                    val totalNominee3 = Integer.valueOf(requireView().findViewById<CustomEditText>(R.id.et_nominee_3_applicable).text.toString())
                    // Example: 50, 30 and 20 give 100 and the data is sent; 50, 30 and 0 give 80,
                    // so the snackbar below asks for a total of 100.
                    val totalNominee = totalNominee1 + totalNominee2 + totalNominee3
                    if (totalNominee == 100) {
                        proceedWithBseData()
                        return
                    }
                }
                // Reached with no nominee added or with a total other than 100.
                if (mActivity != null) {
                    UtilityKotlin.onSnackFailureWithoutAction(requireView().findViewById(R.id.row_1), "Total Nominee Sharing percentage should be equal to 100", mActivity as Context)
                }
            }
        } else if (onFragmentChangeListener != null) {
            onFragmentChangeListener!!.replaceFragments(3, mBundle)
        }
    }

    /**
     * Asks the activity to show step 1 with the same arguments; nothing happens if onAttach set no
     * listener.
     */
    private fun onBackClick() {
        if (onFragmentChangeListener != null) {
            onFragmentChangeListener!!.replaceFragments(1, mBundle)
        }
    }

    /**
     * Refuses while other nominees exist, so nominees are removed from the last one back.
     * Otherwise it hides the table, resets nominee 1 with a 100 share and returns the count to 0.
     */
    private fun onDeleteFirstClick() {
        if (mClickCount > 1) {
            if (mActivity != null) {
                UtilityKotlin.onSnackFailureWithoutAction(requireView().findViewById(R.id.row_1), "You need to delete other nominees first", mActivity as Context)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_nominee_table).visibility = View.GONE
            clearFirstNominee()
            mClickCount = 0
            isEdit1Click = false
            isDelete1Click = true
        }
    }

    /**
     * Refuses while nominee 3 exists. Otherwise it shows only row 1, resets nominee 2's fields
     * with a 0 share and sets the count to 0.
     */
    private fun onDeleteSecClick() {
        if (mClickCount > 2) {
            if (mActivity != null) {
                UtilityKotlin.onSnackFailureWithoutAction(requireView().findViewById(R.id.row_1), "Please delete nominee 3 first", mActivity as Context)
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
            clearSecNominee()
            mClickCount = 0
            isEdit2Click = false
            isDelete2Click = true
        }
    }

    /**
     * Has no count check. It always shows rows 1 and 2 with card 2 open, resets nominee 3 and sets
     * the count to 1, so the next add through onClick checks nominee 2 again from card 2.
     */
    private fun onDeleteThirdClick() {
        requireView().findViewById<LinearLayout>(R.id.row_1).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.row_2).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.row_3).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
        clearThirdNominee()
        mClickCount = 1
        isEdit3Click = false
        isDelete3Click = true
    }

    /**
     * Sets the count back to 0 and opens card 1 with btn_add, so the next add checks nominee 1
     * again through onClick. isEdit1Click then keeps the table rows as they are.
     */
    private fun onEditFirstClick() {
        mClickCount = 0
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        isEdit1Click = true
    }

    /**
     * Sets the count to 1 and opens card 2, so the next add checks nominee 2 again; isEdit2Click
     * keeps the rows unchanged.
     */
    private fun onEditSecClick() {
        mClickCount= 1
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        isEdit2Click = true
    }

    /**
     * Sets the count to 2 and opens card 3, so the next add checks nominee 3 again; isEdit3Click
     * keeps the rows unchanged.
     */
    private fun onEditThirdClick() {
        mClickCount= 2
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_1).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_2).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.cv_nominee_3).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btn_add).visibility = View.VISIBLE
        isEdit3Click = true
    }

    /**
     * Records that box 1's handler has run, then applies the box state through onCheck1Click.
     */
    private fun onCheck1Checked() {
        mClickCheckCount1 = "1"
        onCheck1Click()
    }

    /**
     * Marks box 2 as handled, which lets onClick send N rather than an empty flag when the box is
     * later unticked.
     */
    private fun onCheck2Checked() {
        mClickCheckCount2 = "1"
        onCheck2Click()
    }

    /**
     * Marks box 3 as handled, with the same effect on onClick's flag choice for nominee 3.
     */
    private fun onCheck3Checked() {
        mClickCheckCount3 = "1"
        onCheck3Click()
    }

    /**
     * When box 2 is ticked, shows nominee 2's date and guardian groups and sets its flag to Y;
     * otherwise hides them and sets N.
     */
    private fun onCheck2Click() {
        if (view!!.findViewById<CheckBox>(R.id.cb_nominee_2).isChecked) {
            view!!.findViewById<Group>(R.id.grp_dob_2).visibility= View.VISIBLE
            view!!.findViewById<Group>(R.id.grp_guard_2).visibility=View.VISIBLE
            isMinorFlag2 = "Y"
        } else {
            view!!.findViewById<Group>(R.id.grp_dob_2).visibility= View.GONE
            view!!.findViewById<Group>(R.id.grp_guard_2).visibility=View.GONE
            isMinorFlag2 = "N"
        }
    }

    /**
     * Same toggle for nominee 1's date and guardian groups and isMinorFlag1.
     */
    private fun onCheck1Click() {
        if (view!!.findViewById<CheckBox>(R.id.cbMinor).isChecked) {
            view!!.findViewById<Group>(R.id.grp_dob).visibility=View.VISIBLE
            view!!.findViewById<Group>(R.id.grp_guard).visibility=View.VISIBLE
            isMinorFlag1 = "Y"
        } else {
            view!!.findViewById<Group>(R.id.grp_dob).visibility=View.GONE
            view!!.findViewById<Group>(R.id.grp_guard).visibility=View.GONE
            isMinorFlag1 = "N"
        }
    }

    /**
     * Shows the name error for nominee 1 and hides the other labels it lists. INVISIBLE keeps each
     * label's space so the form does not jump. onClick also calls it when nominee 1's share is
     * empty.
     */
    private fun onNomineeName1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the relation error for nominee 1 and hides the other labels it lists.
     */
    private fun onNomineeRelation1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the name error for nominee 2 and hides the listed labels. onClick also calls it when
     * nominee 2's share is empty.
     */
    private fun onNomineeName2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the relation error for nominee 2 and hides the listed labels.
     */
    private fun onNomineeRelation2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the name error for nominee 3 and hides the listed labels. onClick also calls it when
     * nominee 3's share is empty.
     */
    private fun onNomineeName3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).text = resources.getString(
            R.string.nominnee_name_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the relation error for nominee 3 and hides the listed labels.
     */
    private fun onNomineeRelation3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).text = resources.getString(
            R.string.nominnee_rel_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the share error for nominee 1 using the nominnee_per_error text and hides the listed
     * labels.
     */
    private fun onNomineeApplicable1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).text = resources.getString(
            R.string.nominnee_per_error)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1).visibility = View.VISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility= View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }

    /**
     * Shows the share error for nominee 2 and hides the listed labels.
     */
    private fun onNomineeApplicable2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setText(this.resources.getString(R.string.nominnee_per_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows the share error for nominee 3 and hides the listed labels.
     */
    private fun onNomineeApplicable3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setText(this.resources.getString(R.string.nominnee_per_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Shows the missing-date message for nominee 1 when the minor box is ticked and the date is
     * empty. It uses the nominnee_dob_error text, not the ivalid_dob text the date watchers show.
     */
    private fun onNomineeDob1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1)
            .setText(this.resources.getString(R.string.nominnee_dob_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Missing-date message for nominee 2, shown by onClick when box 2 is ticked and dob_2 is
     * empty.
     */
    private fun onNomineeDob2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2)
            .setText(this.resources.getString(R.string.nominnee_dob_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Missing-date message for nominee 3, shown by onClick when box 3 is ticked and dob_3 is
     * empty.
     */
    private fun onNomineeDob3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3)
            .setText(this.resources.getString(R.string.nominnee_dob_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
    }

    /**
     * Missing-guardian message for nominee 1, the last required field for a minor, shown after
     * name, relation, share and date have passed.
     */
    private fun onNomineeGuard1Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setText(this.resources.getString(R.string.nominnee_guard_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Missing-guardian message for nominee 2, shown once its other required fields have passed.
     */
    private fun onNomineeGuard2Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setText(this.resources.getString(R.string.nominnee_guard_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).setVisibility(View.INVISIBLE)
    }

    /**
     * Missing-guardian message for nominee 3, shown once its other required fields have passed.
     */
    private fun onNomineeGuard3Validate() {
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setText(this.resources.getString(R.string.nominnee_guard_error))
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_3)
            .setVisibility(View.VISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_3_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_2).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nom_rel_3).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_name)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_applicable_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_nominee_2_applicable)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_1)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_err_guardian_name_2)
            .setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).setVisibility(View.INVISIBLE)
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).setVisibility(View.INVISIBLE)
    }
}
