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

class Step3NomineeFragment : Fragment() {
    var mSession: AppSession? = null
    private var mActivity: OnBoardingActivity? = null
    private var mBundle: Bundle? = null
    private var mStepNoToProceed: Int = 0
    private var mDomainName: String = ""
    private var mAppId: String = ""
    private var mIInId: String = ""
    private var mClickCount: Int = 0
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    private var mNomineePercent1: String = "0"
    private var mNomineePercent2: String = "0"
    private var mNomineePercent3: String = "0"
    private var mClickCheckCount1: String = "0"
    private var mClickCheckCount2: String = "0"
    private var mClickCheckCount3: String = "0"
    private var isMinorFlag1: String = "N"
    private var isMinorFlag2: String = ""
    private var isMinorFlag3: String = ""
    /**
     * This starts at "100", the full share, while each per-nominee percent starts at "0".
     */
    private var mNomineePercent: String = "100"
    private var isEdit1Click: Boolean = false
    private var isEdit2Click: Boolean = false
    private var isEdit3Click: Boolean = false
    private var isDelete1Click: Boolean = false
    private var isDelete2Click: Boolean = false
    private var isDelete3Click: Boolean = false
    val arrayElementOneArrayElementOne = JSONObject()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fields are only filled when the host is an OnBoardingActivity. Under any other host,
        // mSession, mActivity and the listener stay null.
        if (context is OnBoardingActivity) {
            mActivity = context
            mSession = AppSession.getInstance(mActivity)
            // This cast throws a ClassCastException if OnBoardingActivity does not implement
            // OnFragmentChangeListener.
            onFragmentChangeListener = mActivity as OnFragmentChangeListener
        }
    }

    /**
     * Error labels are hidden with INVISIBLE rather than GONE, so the layout keeps their space and
     * does not shift while the user types.
     */
    private fun clearErrorMessage() {
        // view!! throws if this runs after the fragment's view has been destroyed. The same
        // applies to every watcher and listener here that reaches into the view.
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = ""
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).text = ""
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_2).visibility = View.INVISIBLE
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).text = ""
        view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_3).visibility = View.INVISIBLE
    }


    private val mDateTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // This clears the error labels of all three nominees, not just this one.
            // afterTextChanged then shows this field's error again if it is still invalid, so the
            // other two fields lose their messages until they are edited.
            clearErrorMessage()
        }

        override fun afterTextChanged(s: Editable) {
            // A length of 10 matches the "dd-MM-yyyy" shape, for example "05-03-2010". The
            // "DD-MM-YYYY" placeholder is also 10 characters, so it has to be excluded by name.
            if (view!!.findViewById<EditText>(R.id.dateofBirth_1).text.toString().trim().length != 10 ||
                view!!.findViewById<EditText>(R.id.dateofBirth_1).text.toString()
                    .equals("DD-MM-YYYY", ignoreCase = true)
            ) {
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).text = getString(R.string.ivalid_dob)
                view!!.findViewById<CustomTextViewRegular>(R.id.tv_error_dob_1).visibility = View.VISIBLE
            } else {
                // Today is formatted to the same day-only pattern and then parsed back in
                // compareDates. That way both sides are midnight dates and the time of day never
                // affects the result.
                val df = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                val mCurrentDate = df.format(Date())
                compareDates(view!!.findViewById<EditText>(R.id.dateofBirth_1).text.toString().trim(), mCurrentDate)
            }
        }
    }

    private fun compareDates(mStartDate: String, mEndDate: String) {
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        // Parsing is lenient by default, so an out-of-range value such as "32-01-2010" rolls over
        // into the next month instead of failing. Text that does not match the pattern at all
        // makes parse throw a ParseException.
        val date1 = sdf.parse(mStartDate)
        val date2 = sdf.parse(mEndDate)

        // Only a date strictly before today clears the error. Today itself and any future date
        // both show the invalid-date message.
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
            // All three pickers write into the one shared myCalendar, so its value always reflects
            // whichever picker fired last. Only year, month and day are replaced; the time of day
            // stays as it was when the fragment was created.
            myCalendar[Calendar.MONTH] = monthOfYear
            myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
            // The cut-off is "now minus 18 years", time of day included. For example, if today is
            // 15-06-2024, the cut-off is 15-06-2006. Picking 14-06-2006 is rejected, and
            // 16-06-2006 is accepted.
            val age18minus = Calendar.getInstance()
            age18minus.add(Calendar.YEAR, -18)
            // A rejected pick leaves the field text unchanged. myCalendar still holds the rejected
            // date until the next pick overwrites it.
            if (age18minus.after(myCalendar)) {
                if (mActivity != null) {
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
     * The listeners above refer to this property but only read it when a date is picked. By then
     * this initializer has already run, so declaring it after them is fine.
     */
    val myCalendar: Calendar = Calendar.getInstance()

    private fun updateLabel() {
        // Formatting with Locale.US keeps ASCII digits, so the resulting text passes the length-10
        // check in the watcher.
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        // If a date watcher is attached to this field, setText triggers it. The picked date is
        // then checked again against today.
        view!!.findViewById<EditText>(R.id.dateofBirth_1).setText(format.format(myCalendar.time))
    }

    private val mDateTextWatcher2: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        // This is the same check as for the first nominee, applied to dob_2 and its own error
        // label tv_error_dob_2.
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

    val date2 =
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
                updateLabel2()
            }

        }

    /**
     * This mirrors compareDates but writes to tv_error_dob_2. Only a date strictly before today
     * counts as valid.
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

    private fun updateLabel2() {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        view!!.findViewById<EditText>(R.id.dob_2).setText(format.format(myCalendar.time))
    }


    private val mDateTextWatcher3: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            clearErrorMessage()
        }

        // This is the same check as for the first nominee, applied to dob_3 and its own error
        // label tv_error_dob_3.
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
     * This mirrors compareDates but writes to tv_error_dob_3. Only a date strictly before today
     * counts as valid.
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

    private fun updateLabel3() {
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        view!!.findViewById<EditText>(R.id.dob_3).setText(format.format(myCalendar.time))
    }

}
