/*
 * Runs the nominee step of the NSE onboarding flow as a fragment inside
 * BrokerNseOnBoardingActivity, from which it reads the shared JSON, IIN id and app id once its
 * view exists. Saved nominee1 to nominee3 fields are rebuilt into up to three small JSON objects
 * held in the nested RecyclerView adapter's list. That list is the one piece of state that the
 * form dialog, the delete icon and the Next button all read and write. A switch and a radio group
 * reset the list to one, two or three empty slots. Tapping an empty slot or the edit icon opens a
 * form dialog that validates input and writes into that slot's object. Next requires the percents
 * to total exactly 100 before passing the nominees to the activity's step-three call, or sends an
 * empty object when nominees are switched off.
 */
package lorvabex.broker.nseOnborading

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.FragStep3NomineeClientBrokerNseBinding

import lorvabex.utils.AppSession
import lorvabex.utils.OnFragmentChangeListener
import lorvabex.utils.UtilityKotlin

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Objects

import org.json.JSONObject

class Step3NomineeBrokerClientNse : Fragment() {
    private lateinit var binding: FragStep3NomineeClientBrokerNseBinding
    /**
     * Set only when the attached context is BrokerNseOnBoardingActivity; onViewCreated
     * dereferences it with !!, so any other host fails there.
     */
    private var mBrokerNseOnboardActivity: BrokerNseOnBoardingActivity? = null
    private lateinit var mJsonObject: JSONObject
    private var mAppId = ""
    private var mIInId = ""
    private var onFragmentChangeListener: OnFragmentChangeListener? = null
    /**
     * Kept as a field, not a local, because the shared date listener below writes into it; it
     * points at the DOB field of the most recently opened form dialog.
     */
    private lateinit var etNomineeDob: EditText

    private var mStepNoToProceed = 0
    private var mActionType = ""

    var mSession: AppSession? = null

    /**
     * Running total rebuilt from zero on every Save in the form dialog. initiateUiDataViaBundle
     * declares its own local of the same name and does not touch this one.
     */
    private var mNomineePercent = 0

    /**
     * Built in initializer(); initiateUiDataViaBundle and every click handler use it, so
     * initializer() must run before any of them.
     */
    private lateinit var mNomineeADapter: NomineListAdapter
    /**
     * The session, host and change listener all come from the same context and are set only for
     * that activity type; otherwise they stay null and the Prev button does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BrokerNseOnBoardingActivity) {
            mSession = AppSession.getInstance(context)
            mBrokerNseOnboardActivity = context
            onFragmentChangeListener = context
        }
    }

    /**
     * The inflated binding is cast to the generated type for frag_step3_nominee_client_broker_nse;
     * the cast fails if the layout does not produce that binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.frag_step3_nominee_client_broker_nse, container, false)
        binding = viewBinding as FragStep3NomineeClientBrokerNseBinding
        return binding.root
    }

    /**
     * Order matters: shared values are read first, initializer() creates the adapter and the
     * switch and radio listeners, setListener() wires Next and Prev, and only then is saved data
     * loaded into the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mJsonObject = mBrokerNseOnboardActivity!!.mJsonTempObject
        mIInId = mBrokerNseOnboardActivity!!.mIInid
        mAppId = mBrokerNseOnboardActivity!!.mAppId
        initializer()
        setListener()
        initiateUiDataViaBundle(mJsonObject)
    }

    /**
     * Each numbered nominee is taken only if its name is non-empty and does not read "null" in any
     * letter case. Slots are packed in order, so saved names in slots 1 and 3 with an empty slot 2
     * give a two-item list, check radio2, and the third nominee lands at index 1. On Next it is
     * then sent under the nominee2 key.
     */
    private fun initiateUiDataViaBundle(mJsonViewData: JSONObject) {
        val allNominne = ArrayList<JSONObject>()
        var mNomineePercent = 0


        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee1Name")) && !mJsonViewData.optString("nominee1Name").equals("null", true)) {
            val bankObject = JSONObject()
            bankObject.put("name", mJsonViewData.optString("nominee1Name"))
            bankObject.put("relation", mJsonViewData.optString("nominee1Relation"))
            bankObject.put("percent", mJsonViewData.optString("nominee1Percent"))
            val dob = UtilityKotlin.formatApiDateIOSintoSimple(mJsonViewData.optString("nominee1Dob"))
            bankObject.put("dob", dob)

            // Type "Y" marks a minor; only then are the guardian name and PAN copied, and
            // otherwise both are stored blank.
            if (mJsonViewData.optString("nominee1Type") == "Y") {
                bankObject.put("type", mJsonViewData.optString("nominee1Type"))
                bankObject.put("guardianName", mJsonViewData.optString("nominee1Guardian"))
                bankObject.put("guardianPan", mJsonViewData.optString("nominee1GuardianPan"))


            } else {
                bankObject.put("type", mJsonViewData.optString("nominee1Type"))
                bankObject.put("guardianName", "")
                bankObject.put("guardianPan", "")
            }
            mNomineePercent += mJsonViewData.optInt("nominee1Percent")
            allNominne.add(bankObject)
        }

        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee2Name")) && !mJsonViewData.optString("nominee2Name").equals("null", true)) {
            val bankObject = JSONObject()
            bankObject.put("name", mJsonViewData.optString("nominee2Name"))
            bankObject.put("relation", mJsonViewData.optString("nominee2Relation"))
            bankObject.put("percent", mJsonViewData.optString("nominee2Percent"))
            val dob = UtilityKotlin.formatApiDateIOSintoSimple(mJsonViewData.optString("nominee2Dob"))
            bankObject.put("dob", dob)

            if (mJsonViewData.optString("nominee2Type") == "Y") {
                bankObject.put("type", mJsonViewData.optString("nominee2Type"))
                bankObject.put("guardianName", mJsonViewData.optString("nominee2Guardian"))
                bankObject.put("guardianPan", mJsonViewData.optString("nominee2GuardianPan"))

            } else {
                bankObject.put("type", mJsonViewData.optString("nominee2Type"))
                bankObject.put("guardianName", "")
                bankObject.put("guardianPan", "")
            }
            mNomineePercent += mJsonViewData.optInt("nominee2Percent")
            allNominne.add(bankObject)
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("nominee3Name")) && !mJsonViewData.optString("nominee3Name").equals("null", true)) {
            val bankObject = JSONObject()
            bankObject.put("name", mJsonViewData.optString("nominee3Name"))
            bankObject.put("relation", mJsonViewData.optString("nominee3Relation"))
            bankObject.put("percent", mJsonViewData.optString("nominee3Percent"))
            val dob = UtilityKotlin.formatApiDateIOSintoSimple(mJsonViewData.optString("nominee3Dob"))
            bankObject.put("dob", dob)

            if (mJsonViewData.optString("nominee3Type") == "Y") {
                bankObject.put("type", mJsonViewData.optString("nominee3Type"))
                bankObject.put("guardianName", mJsonViewData.optString("nominee3Guardian"))
                bankObject.put("guardianPan", mJsonViewData.optString("nominee3GuardianPan"))


            } else {
                bankObject.put("type", mJsonViewData.optString("nominee3Type"))
                bankObject.put("guardianName", "")
                bankObject.put("guardianPan", "")
            }
            mNomineePercent += mJsonViewData.optInt("nominee3Percent")
            allNominne.add(bankObject)
        }

        val mnomineeCountt = allNominne.size

        // Setting the switch in code fires no click listener, so the switch's reset to one empty
        // slot does not run here.
        if (mnomineeCountt > 0) {
            binding.switchBtnNominees.isChecked = true
            binding.llNomineeChoise.visibility = View.VISIBLE
            binding.rvNomineeList.visibility = View.VISIBLE

            // Checking a radio fires the checked-change listener, and that listener replaces the
            // list with empty slots. updateList must therefore come after check(), or the loaded
            // nominees would be wiped.
            if (allNominne.size == 1) {
                binding.rdoGroupNominees.check(R.id.radio1)
                mNomineeADapter.updateList(allNominne)
            } else if (allNominne.size == 2) {
                binding.rdoGroupNominees.check(R.id.radio2)
                mNomineeADapter.updateList(allNominne)
            } else if (allNominne.size == 3) {
                binding.rdoGroupNominees.check(R.id.radio3)
                mNomineeADapter.updateList(allNominne)
            }
        }
        // The list is made visible even when nothing was saved. With no items it shows nothing,
        // and the choice row stays invisible until the switch is turned on.
        binding.rvNomineeList.visibility = View.VISIBLE
    }

    private fun initializer() {
        binding.llNomineeChoise.visibility = View.INVISIBLE
        binding.rvNomineeList.visibility = View.GONE
        // Only user taps reach this listener. Turning the switch on always resets the list to one
        // empty slot and discards any loaded nominees. Turning it off only hides the views, and
        // Next then ignores the list entirely.
        binding.switchBtnNominees.setOnClickListener {
            val isChecked: Boolean = binding.switchBtnNominees.isChecked
            if (isChecked) {
                binding.llNomineeChoise.visibility = View.VISIBLE
                binding.rvNomineeList.visibility = View.VISIBLE
                setFirstTime(1)
            } else {
                binding.llNomineeChoise.visibility = View.INVISIBLE
                binding.rvNomineeList.visibility = View.GONE
            }
        }
        // Any change of choice replaces the whole list with that many empty slots. Going from
        // three nominees to one, for example, drops all three entries.
        binding.rdoGroupNominees.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radio1 -> setFirstTime(1)
                R.id.radio2 -> setFirstTime(2)
                R.id.radio3 -> setFirstTime(3)
            }
        }

        binding.rvNomineeList.setHasFixedSize(true)
        binding.rvNomineeList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter keeps a reference to this fragment so its rows can open the edit form and
        // reach mNomineeADapter for deletes. Tapping an empty slot opens the form in "add" mode.
        mNomineeADapter = NomineListAdapter(activity, this@Step3NomineeBrokerClientNse,
            ArrayList(), object : NomineListAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    popupNomineeForm(position, "add")
                }
            })
        binding.rvNomineeList.adapter = mNomineeADapter
    }

    /**
     * An empty JSONObject (length 0) is what ViewHolder.setItem draws as an "add nominee" slot.
     * Any count other than 1, 2 or 3 leaves the list empty.
     */
    private fun setFirstTime(noOfNominee: Int) {
        val allNominneFirstTime = ArrayList<JSONObject>()
        when (noOfNominee) {
            1 -> allNominneFirstTime.add(JSONObject())
            2 -> {
                allNominneFirstTime.add(JSONObject())
                allNominneFirstTime.add(JSONObject())
            }
            3 -> {
                allNominneFirstTime.add(JSONObject())
                allNominneFirstTime.add(JSONObject())
                allNominneFirstTime.add(JSONObject())
            }
        }
        mNomineeADapter.updateList(allNominneFirstTime)
    }

    /**
     * The list passed in is kept and mutated in place, and the fragment reads it directly as
     * mDataList. updateList, deletes and the form dialog all change that same instance.
     */
    class NomineListAdapter(mActivity: Context?, fragment: Step3NomineeBrokerClientNse, dataList: ArrayList<JSONObject>?, listener: OnItemClickListener) :
        RecyclerView.Adapter<NomineListAdapter.ViewHolder>() {
        val context: Context? = mActivity
        val mDataList: ArrayList<JSONObject>? = dataList
        val listener: OnItemClickListener = listener
        val fragment = fragment
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.onboarding_nominee_item, viewGroup, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.setItem(position, listener)
        }

        override fun getItemCount(): Int {
            return mDataList!!.size
        }

        /**
         * Clears the held list, copies the new contents into it and redraws everything. A null
         * argument throws at the !!.
         */
        fun updateList(bankObjList: List<JSONObject>?) {
            mDataList!!.clear()
            mDataList.addAll(bankObjList!!)
            notifyDataSetChanged()
        }

        /**
         * Builds a non-cancelable dialog from dialog_nominee_edit. On API 21 and up it uses a
         * transparent window with inset and header drawables; on older versions the header gets
         * the primary colour instead. Only the close icon dismisses it.
         */
        fun showBankListDailog(position: Int, mActivity: Context) {
            val builder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
            val inflater: LayoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view: View = inflater.inflate(R.layout.dialog_nominee_edit, null)
            builder.setView(view)
            val alertDialog: AlertDialog = builder.create()
            val imgClose: ImageView = view.findViewById(R.id.icClose)
            val linearLayout: LinearLayout = view.findViewById(R.id.linerMain)
            val relativeLayout: RelativeLayout = view.findViewById(R.id.relativeLayout)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (alertDialog != null) {
                    Objects.requireNonNull(alertDialog.window)?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                linearLayout.background = ContextCompat.getDrawable(mActivity, R.drawable.dialog_background_inset)
                relativeLayout.background = ContextCompat.getDrawable(mActivity, R.drawable.dialog_header_background)
            } else {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary))
            }

            imgClose.setOnClickListener(View.OnClickListener {
                alertDialog.dismiss()
            })
            alertDialog.setCancelable(false)
            alertDialog.show()
        }

        /**
         * Declared as an inner class so it can read the adapter's mDataList and fragment.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var llAddNominee: LinearLayout = itemView.findViewById(R.id.llAddNominee)
            var rlNomineeDetails: RelativeLayout = itemView.findViewById(R.id.rlNomineeDetails)
            var tvName: TextView = itemView.findViewById(R.id.tvName)
            var tvRelation: TextView = itemView.findViewById(R.id.tvRelation)
            var tvPercentage: TextView = itemView.findViewById(R.id.tvPercentage)
            var tvAddNominee: TextView = itemView.findViewById(R.id.tvAddNominee)
            var tvGaurdian: TextView = itemView.findViewById(R.id.tvGaurdian)
            var tvDob: TextView = itemView.findViewById(R.id.tvDob)
            var ivEdit: ImageView = itemView.findViewById(R.id.ivEdit)
            var ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

            /**
             * An empty object shows the add prompt with an ordinal label; a filled one shows the
             * details. The guardian line is set only for type "Y". Exceptions are printed, and
             * because the listeners are attached after the try block, each row keeps working
             * handlers. Each handler captures the position at bind time.
             */
            fun setItem(position: Int, listener: OnItemClickListener) {
                try {
                    val obj = mDataList!![position]
                    if (obj.length() == 0) {
                        llAddNominee.visibility = View.VISIBLE
                        rlNomineeDetails.visibility = View.GONE
                        when (position) {
                            0 -> tvAddNominee.text = "add first nominee"
                            1 -> tvAddNominee.text = "add second nominee"
                            2 -> tvAddNominee.text = "add third nominee"
                        }
                    } else {
                        llAddNominee.visibility = View.GONE
                        rlNomineeDetails.visibility = View.VISIBLE
                        tvName.text = obj.optString("name")
                        tvRelation.text = obj.optString("relation")
                        // A stored percent of "40" displays as "40%".
                        tvPercentage.text = obj.optString("percent") + "%"
                        if (obj.optString("type") == "Y") {
                            // For a minor whose saved dob is "2010-03-05" this reads "DOB:
                            // 2010-03-05(Minor)".
                            val dob = "DOB: " + obj.optString("dob") + "(Minor)"
                            tvDob.text = dob
                            val gaurdian = "Guardian: " + obj.optString("guardianName")
                            tvGaurdian.text = gaurdian
                        } else {
                            val dob = "DOB: " + obj.optString("dob")
                            tvDob.text = dob
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Opens the same form in "update" mode, prefilled from this slot's object.
                ivEdit.setOnClickListener { fragment.popupNomineeForm(position, "update") }

                // Deleting a nominee leaves an empty slot in its place
                ivDelete.setOnClickListener {
                    // The nominee is replaced rather than removed, so the list length still
                    // matches the radio choice and the other nominees keep their index and
                    // nomineeN key on Next.
                    fragment.mNomineeADapter.mDataList!!.removeAt(position)
                    fragment.mNomineeADapter.mDataList!!.add(position, JSONObject())
                    fragment.mNomineeADapter.notifyDataSetChanged()
                }
                // Routed through the fragment's listener, which opens the form in "add" mode for
                // this slot.
                llAddNominee.setOnClickListener { listener.onItemClick(position) }
            }
        }

        interface OnItemClickListener {
            fun onItemClick(position: Int)
        }

    }

    /**
     * The object at position is edited in place and is only written once Save passes every check.
     * Closing with the icon leaves it unchanged, and the dialog cannot be cancelled any other way.
     * Users see dates as dd-MM-yyyy; the object stores them as yyyy-MM-dd.
     */
    private fun popupNomineeForm(position: Int, type: String) {
        val nomineeObj = mNomineeADapter.mDataList?.get(position)
        val sourceFormat = SimpleDateFormat("dd-MM-yyyy")
        val destinationFormat = SimpleDateFormat("yyyy-MM-dd")
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = (context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        val dialogView: View = inflater.inflate(R.layout.popup_nominee_form_nse, null)
        builder.setView(dialogView)
        val alertDialog: AlertDialog = builder.create()
        val imgClose: ImageView = dialogView.findViewById(R.id.img_close)
        val tvTitleNom: TextView = dialogView.findViewById(R.id.txt_nominee_title)
        val etNomineeName: EditText = dialogView.findViewById(R.id.et_nominee_name)
        val etNomineeRel: EditText = dialogView.findViewById(R.id.et_nominee_relation)
        // Stored in the fragment field so the date listener writes into this dialog's DOB box.
        etNomineeDob = dialogView.findViewById(R.id.et_nominee_dob)
        val etNomineePercent: EditText = dialogView.findViewById(R.id.et_nominee_percent)
        val cbIsMinor: SwitchCompat = dialogView.findViewById(R.id.cbIsMinor)
        val etNomineeMinorGaurdian: EditText = dialogView.findViewById(R.id.et_nominee_minor_guardain)
        val etGuardianPan: EditText = dialogView.findViewById(R.id.et_guardian_pan)
        val btnSave: Button = dialogView.findViewById(R.id.btn_save)
        val llMinorInside: LinearLayoutCompat = dialogView.findViewById(R.id.llMinorInside)

        val tvErrNomineeName: TextView = dialogView.findViewById(R.id.tv_err_nominee_name)
        val tvErrNomineeRel: TextView = dialogView.findViewById(R.id.tv_err_nom_rel)
        val tvErrNomineeDob: TextView = dialogView.findViewById(R.id.tv_err_nominee_dob)
        val tvErrnomineePercent: TextView = dialogView.findViewById(R.id.tv_err_percentage)
        val tvErrGuardian: TextView = dialogView.findViewById(R.id.tv_err_minor_nom_gardian)
        val tvErrGuardianPan: TextView = dialogView.findViewById(R.id.tv_err_gardian_pan)

        // The minor section starts hidden, and update mode shows it again only for type "Y".
        llMinorInside.visibility = View.GONE
        cbIsMinor.isChecked = false


        when (position) {
            0 -> tvTitleNom.text = "First Nominee"
            1 -> tvTitleNom.text = "Second Nominee"
            2 -> tvTitleNom.text = "Third Nominee"
        }

        // Turning minor on clears any date already picked, because the minor and adult picker
        // ranges do not overlap. Turning it off keeps the date.
        cbIsMinor.setOnClickListener {
            if (cbIsMinor.isChecked) {
                llMinorInside.visibility = View.VISIBLE
                if (etNomineeDob.text.toString().isNotEmpty()) {
                    etNomineeDob.setText("")
                }
            } else {
                llMinorInside.visibility = View.GONE
            }
        }
        // The picker reads the switch when it opens, to choose between the minor and the adult
        // date range.
        etNomineeDob.setOnClickListener { popDatePickerDialog(cbIsMinor) }
        // Only "update" prefills the form. "add" is opened from empty slots, so the form starts
        // blank.
        if (type == "update") {
            etNomineeName.setText(nomineeObj!!.optString("name"))
            etGuardianPan.setText(nomineeObj!!.optString("guardianPan"))
            etNomineeRel.setText(nomineeObj!!.optString("relation"))
            etNomineePercent.setText(nomineeObj!!.optString("percent"))
            if (nomineeObj!!.optString("type") == "Y") {
                // The stored "dob" is yyyy-MM-dd (as loaded and as saved below), so it is parsed
                // with that pattern and reaches the field as dd-MM-yyyy.
                val sourceDate = destinationFormat.parse(nomineeObj!!.optString("dob"))
                val formattedDate: String
                formattedDate = sourceFormat.format(sourceDate)
                etNomineeDob.setText(formattedDate)
                cbIsMinor.isChecked = true
                llMinorInside.visibility = View.VISIBLE
                etNomineeMinorGaurdian.setText(nomineeObj!!.optString("guardianName"))
            } else {
                // An adult's dob may be empty, which gives a blank field instead of a parse
                // attempt.
                val adultDate = nomineeObj!!.optString("dob").takeIf { it.isNotEmpty() }?.let { destinationFormat.parse(it) }
                etNomineeDob.setText(adultDate?.let { sourceFormat.format(it) } ?: "")
                cbIsMinor.isChecked = false
                llMinorInside.visibility = View.GONE
            }
        }
        // All error labels are hidden first. Checks then run in a fixed order: name, relation,
        // percent empty, zero, over 100, then for minors DOB and guardian. Only the first failure
        // is shown. Adults need no DOB, and the guardian PAN is saved without any check.
        btnSave.setOnClickListener {
            tvErrNomineeName.visibility = View.INVISIBLE
            tvErrNomineeRel.visibility = View.INVISIBLE
            tvErrNomineeDob.visibility = View.INVISIBLE
            tvErrnomineePercent.visibility = View.INVISIBLE
            tvErrGuardian.visibility = View.INVISIBLE
            tvErrGuardianPan.visibility = View.INVISIBLE
            val isMinor = cbIsMinor.isChecked
            if (etNomineeName.text.toString() == "") {
                tvErrNomineeName.text = resources.getString(R.string.nominnee_name_error)
                tvErrNomineeName.visibility = View.VISIBLE
            } else if (etNomineeRel.text.toString() == "") {
                tvErrNomineeRel.text = resources.getString(R.string.nominnee_rel_error)
                tvErrNomineeRel.visibility = View.VISIBLE
            } else if (etNomineePercent.text.toString() == "") {
                tvErrnomineePercent.text = resources.getString(R.string.nominnee_per_error)
                tvErrnomineePercent.visibility = View.VISIBLE
            } else if (etNomineePercent.text.toString().toInt() == 0) {
                tvErrnomineePercent.text = resources.getString(R.string.nominee_per_zero_popup)
                tvErrnomineePercent.visibility = View.VISIBLE
            } else if (etNomineePercent.text.toString().toInt() > 100) {
                tvErrnomineePercent.text = resources.getString(R.string.nominee_popup)
                tvErrnomineePercent.visibility = View.VISIBLE
            } else if (isMinor) {
                if (etNomineeDob.text.toString() == "") {
                    tvErrNomineeDob.text = resources.getString(R.string.nominnee_dob_error)
                    tvErrNomineeDob.visibility = View.VISIBLE
                } else if (etNomineeMinorGaurdian.text.toString() == "") {
                    tvErrGuardian.text = resources.getString(R.string.nominnee_guard_error)
                    tvErrGuardian.visibility = View.VISIBLE
                } else {
                    // In "add" mode every slot's percent is summed; the slot being filled is empty
                    // and adds 0. In "update" mode other slots count as 0, so only the entered
                    // value is tested here, and the exact-100 rule is left to Next. For example,
                    // with slots of 50, 30 and one empty, adding 25 gives 105: a message is shown
                    // and nothing is saved.
                    mNomineePercent = 0
                    for (nomineeObj1 in mNomineeADapter.mDataList!!) {
                        mNomineePercent += if (type == "add") nomineeObj1.optInt("percent") else 0
                    }
                    val currentNomine = etNomineePercent.text.toString().toInt()
                    mNomineePercent += currentNomine
                    if (mNomineePercent > 100) {
                        popupMessage(getString(R.string.nominee_popup))
                    } else {
                        // Writing into the list's own object lets notifyDataSetChanged show the
                        // new values. A date typed as "05-03-2010" is stored as "2010-03-05". An
                        // empty date puts null, which org.json treats as removing the key.
                        nomineeObj!!.put("name", etNomineeName.text.toString().trim())
                        nomineeObj!!.put("guardianPan", etGuardianPan.text.toString().trim())
                        nomineeObj!!.put("relation", etNomineeRel.text.toString().trim())
                        nomineeObj!!.put("percent", etNomineePercent.text.toString().trim())
                        val srcDate = etNomineeDob.text.toString().trim().takeIf { it.isNotEmpty() }?.let { sourceFormat.parse(it) }
                        val formattedDate = srcDate?.let { destinationFormat.format(it) }
                        nomineeObj!!.put("dob", formattedDate)
                        if (isMinor) {
                            nomineeObj!!.put("type", "Y")
                            nomineeObj!!.put("guardianName", etNomineeMinorGaurdian.text.toString().trim())
                        } else {
                            nomineeObj!!.put("type", "N")
                            nomineeObj!!.put("guardianName", "")
                        }
                        binding.rvNomineeList.visibility = View.VISIBLE
                        mNomineeADapter.notifyDataSetChanged()
                        alertDialog.dismiss()
                    }
                }
            } else {
                // Same total rule as the minor branch. With slots of 60 and one empty, adding 40
                // gives exactly 100 and is saved.
                mNomineePercent = 0
                for (benObj in mNomineeADapter.mDataList!!) {
                    mNomineePercent += if (type == "add") benObj.optInt("percent") else 0
                }
                val currentNomine = etNomineePercent.text.toString().toInt()
                mNomineePercent += currentNomine
                if (mNomineePercent > 100) {
                    popupMessage(getString(R.string.nominee_popup))
                } else {
                    nomineeObj!!.put("name", etNomineeName.text.toString().trim())
                    nomineeObj!!.put("guardianPan", etGuardianPan.text.toString().trim())
                    nomineeObj!!.put("relation", etNomineeRel.text.toString().trim())
                    nomineeObj!!.put("percent", etNomineePercent.text.toString().trim())
                    val srcDate = etNomineeDob.text.toString().trim().takeIf { it.isNotEmpty() }?.let { sourceFormat.parse(it) }
                    val formattedDate = srcDate?.let { destinationFormat.format(it) }
                    nomineeObj!!.put("dob", formattedDate)
                    if (isMinor) {
                        nomineeObj!!.put("type", "Y")
                        nomineeObj!!.put("guardianName", etNomineeMinorGaurdian.text.toString().trim())
                    } else {
                        nomineeObj!!.put("type", "N")
                        nomineeObj!!.put("guardianName", "")
                    }

                    binding.rvNomineeList.visibility = View.VISIBLE
                    mNomineeADapter.notifyDataSetChanged()
                    alertDialog.dismiss()
                }
            }
        }
        // Dismisses without writing anything to the nominee object.
        imgClose.setOnClickListener { alertDialog.dismiss() }

        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * With the switch off, an empty object goes to the step-three call for step 3 with the IIN id.
     * With it on, the percents must total exactly 100: 60 + 40 proceeds, while 60 + 30 shows the
     * same message as the over-100 case. Empty slots count 0, so 100 plus an empty slot passes,
     * and the empty object is sent under its key.
     */
    private fun setListener() {
        binding.btnNextNominee.setOnClickListener {
            if (!binding.switchBtnNominees.isChecked) {

                val obj = JSONObject()
                mBrokerNseOnboardActivity?.callCreateIinStepThreeApi(3, mIInId, obj)
            } else {

                var totalPercent = 0
                for (nominee in mNomineeADapter.mDataList!!) {
                    totalPercent += nominee.optInt("percent")
                }
                if (totalPercent != 100) {
                    val messageValue = getString(R.string.nominee_popup)
                    popupMessage(messageValue)
                } else {
                    val obj = JSONObject()
                    // The key comes from the slot index, not from any stored number: index 0 maps
                    // to nominee1, 1 to nominee2 and 2 to nominee3.
                    for (i in mNomineeADapter.mDataList!!.indices) {
                        val nomineeObj = mNomineeADapter.mDataList!![i]
                        when (i) {
                            0 -> {
                                obj.put("nominee1", nomineeObj)
                            }
                            1 -> {
                                obj.put("nominee2", nomineeObj)
                            }
                            2 -> {
                                obj.put("nominee3", nomineeObj)
                            }
                        }
                    }


                    mBrokerNseOnboardActivity?.callCreateIinStepThreeApi(3, mIInId, obj)
                }
            }
        }

        // Copies the fragment's arguments, which throws if none were set, marks the copy as
        // editStep2 and asks the host to switch to fragment index 1.
        binding.btnPrevNominee.setOnClickListener {
            val bundle = Bundle(requireArguments())
            bundle.putString("actionType", "editStep2")
            onFragmentChangeListener?.replaceFragments(1, bundle)
        }
    }


    /**
     * The picker opens on today. For a minor, the earliest date is 18 years before today less one
     * second and the latest is now, so only ages under 18 can be picked. For an adult, the latest
     * date is 18 years before today and there is no earliest date.
     */
    private fun popDatePickerDialog(mIsMinor: SwitchCompat) {
        val calendar: Calendar = Calendar.getInstance()
        val mYear = calendar.get(Calendar.YEAR)
        val mMonth: Int = calendar.get(Calendar.MONTH)
        val mDay: Int = calendar.get(Calendar.DAY_OF_MONTH)

        //date picker dialog
        val datePickerDialog = DatePickerDialog(requireActivity(), date, mYear, mMonth, mDay)
        if (mIsMinor.isChecked) {
            calendar.add(Calendar.YEAR, -18)
            datePickerDialog.datePicker.minDate = calendar.timeInMillis - 1000
            datePickerDialog.datePicker.maxDate = Date().time
        } else {
            calendar.add(Calendar.YEAR, -18)
            datePickerDialog.datePicker.maxDate = calendar.timeInMillis
        }



        datePickerDialog.show()
    }

    //date picker dialog click property
    val date: DatePickerDialog.OnDateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        val myCalendar = Calendar.getInstance()
        // DatePicker and Calendar both count months from zero, so the values carry over unchanged.
        // Picking day 5 of the third month writes "05-03-" plus the year into the DOB field of the
        // most recently opened form.
        myCalendar[Calendar.YEAR] = year
        myCalendar[Calendar.MONTH] = monthOfYear
        myCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        etNomineeDob.setText(sdf.format(myCalendar.time))
    }

    private fun setDateForEdit(bankObj: JSONObject, position: Int) {
    }

    /**
     * A plain dialog with an OK button, used for percent-total messages. It uses the fragment's
     * context, so it only works while the fragment is attached.
     */
    private fun popupMessage(messageValue: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setMessage(messageValue)
        builder.setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
        val alert: AlertDialog = builder.create()
        alert.show()
    }
}
