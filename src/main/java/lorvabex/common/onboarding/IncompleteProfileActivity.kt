/*
 * Shows a summary of an onboarding result that arrives as JSON, and lists the onboarding steps
 * that are still open, each leading to another screen. onCreate runs three steps in order.
 * initializer sets up the session, the empty step list and the toolbar, and hides the joint-holder
 * and nominee rows. getDataFromBundle parses the "result" extra into mJSONObject and fills the
 * summary views. setProfileAdapter attaches the list and fills it. The session value
 * exchangeNseBseMfu, together with the JSON fields fatcaReg and activationStatus, decides which
 * steps are listed and, in onProfileItemClick, what a tap at each position opens.
 */
package lorvabex.common.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.iw.wealthtracker.R

import lorvabex.client.fragments.mandate.MandateListActivity
import lorvabex.common.onboarding.adapter.IncompleteProfileAdapter
import lorvabex.common.onboarding.callback.OnItemProfileClickListener
import lorvabex.common.onboarding.model.IncompleteProfileModel
import lorvabex.utils.AppSession
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils
import lorvabex.utils.customView.CustomTextViewBold
import lorvabex.utils.customView.CustomTextViewRegular

import org.json.JSONObject

/**
 * Acts as its own OnItemProfileClickListener. The adapter is built with this activity as the
 * listener and reports taps by row position to onProfileItemClick.
 */
class IncompleteProfileActivity : AppCompatActivity(), OnItemProfileClickListener {
    /**
     * Set in initializer and dereferenced with !! in every later method, so any use before
     * initializer runs throws a NullPointerException.
     */
    var mSession: AppSession? = null
    /**
     * Step rows shown in the RecyclerView. The list is created empty in initializer and filled
     * once by prepareIncompleteProfileData. The order of the rows fixes the positions that
     * onProfileItemClick switches on.
     */
    private lateinit var profileList: MutableList<IncompleteProfileModel>
    private lateinit var mAdapter: IncompleteProfileAdapter
    /**
     * The parsed "result" extra. Every summary field, every step choice and every forwarded
     * "result" extra comes from it. It is read with optString, which gives "" for a missing key
     * and the text "null" for a JSON null.
     */
    private lateinit var mJSONObject: JSONObject
    /**
     * Collects domain_name, result, nseid and appid in getDataFromBundle. The Intents built in
     * onProfileItemClick set their own extras directly from mJSONObject and mDomainName.
     */
    private lateinit var mBundle: Bundle
    /**
     * Profile id shown on the card. Which JSON field supplies it depends on the exchange value and
     * on LoginUserType.
     */
    private var mProfileId: String? = null
    /**
     * Holding label shown on the card. getDataFromBundle sets it on every exchange path, falling
     * back to "Not Available" on the third path.
     */
    private var mHolding: String? = null
    /**
     * Taken from the domain_name extra, or from the session's userBrokerDomain when the extra is
     * absent, and passed as domain_name to DocSubmitActivity and OnBoardingActivity.
     */
    private var mDomainName = ""
    /**
     * Assigned on both paths of getDataFromBundle: nseid when the exchange value is "1", uccid
     * otherwise. onProfileItemClick reads it, and a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mNseId: String


    /**
     * The order matters. getDataFromBundle dereferences mSession and writes into mBundle, and
     * initializer creates both. setProfileAdapter chooses steps from mJSONObject, which only
     * getDataFromBundle sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_incomplete_profile)
        initializer()
        getDataFromBundle()
        setProfileAdapter()
    }


    /**
     * Creates the state that the later steps rely on. It also puts the joint-holder and nominee
     * rows into a hidden default, so getDataFromBundle only needs to reveal rows that have data.
     */
    private fun initializer() {
        mSession = AppSession.getInstance(this)
        profileList = ArrayList()
        mBundle = Bundle()

        findViewById<CustomTextViewBold>(R.id.tv_toolbar_title).text = "Profile"
        // The toolbar back arrow behaves like the system back action.
        findViewById<ImageView>(R.id.iv_back_on_board).setOnClickListener {
            onBackPressed()
        }

        /*
        Initially set visibility of joint holders layout and nominee layout is gone
         */

        findViewById<LinearLayout>(R.id.llJH1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llJH2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llJH3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llNominee).visibility = View.GONE

    }


    /*
   Get all info. from the intent extras that were filled in onBoarding
    */
    private fun getDataFromBundle() {
        val intent = intent
        // When the domain_name extra exists, its value is asserted non-null with !!, so an extra
        // stored as null throws here. Without the extra, the session's broker domain is used.
        mDomainName =
            if (intent != null && intent.hasExtra("domain_name")) intent.getStringExtra("domain_name")!!
            else mSession!!.userBrokerDomain
        // The "result" extra must hold JSON object text. In the string template a missing extra
        // becomes the text "null", which the JSONObject constructor rejects with a JSONException,
        // so the screen cannot start without it.
        mJSONObject = JSONObject("${intent.getStringExtra("result")}")
        mBundle.putString("domain_name", mDomainName)
        mBundle.putString("result", mJSONObject.toString())
        // For "1", both the bundle's nseid and mNseId come from the nseid field. On every other
        // value, the bundle gets bseid while mNseId gets uccid.
        if (mSession!!.exchangeNseBseMfu == "1") {
            mBundle.putString("nseid", "${mJSONObject.optString("nseid")}")
            mNseId = mJSONObject.optString("nseid")
        } else {
            mBundle.putString("nseid", "${mJSONObject.optString("bseid")}")
            mNseId = mJSONObject.optString("uccid")
        }
        /*
        Profile id as per NSE,BSE and MFU
         */
        if (mSession!!.exchangeNseBseMfu == "1") {
            // Broker logins show the broker-side id: iinNo here, ucc on the "2" path. Any other
            // LoginUserType shows customerid or uccNumber. The match ignores case, so "Broker" and
            // "BROKER" both take the broker branch.
            if (mJSONObject.optString("LoginUserType")
                .equals("broker", ignoreCase = true)
            ) mProfileId = mJSONObject.optString("iinNo")
            else mProfileId = "${mJSONObject.optString("customerid")}"
            // For "1" the holding text comes from holdingNatureDescription, for "2" from holding,
            // both passed through Utils.setFirstLetterCapital.
            mHolding = Utils.setFirstLetterCapital(mJSONObject.optString("holdingNatureDescription"))
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            if (mJSONObject.optString("LoginUserType").equals("broker", ignoreCase = true)) {
                mProfileId = "${mJSONObject.optString("ucc")}".toString()
            } else {
                mProfileId = "${mJSONObject.optString("uccNumber")}"
            }
            mHolding = Utils.setFirstLetterCapital(mJSONObject.optString("holding"))
        } else {
            // Any exchange value other than "1" and "2" takes canNumber as the profile id,
            // whatever LoginUserType holds.
            if (mJSONObject.optString("LoginUserType").equals("broker", ignoreCase = true)) {
                mProfileId = "${mJSONObject.optString("canNumber")}".toString()
            } else {
                mProfileId = "${mJSONObject.optString("canNumber")}"
            }
            when {
                mJSONObject.optString("holdingCode") == "SI" -> {
                    mHolding = "Single"
                }
                mJSONObject.optString("holdingCode") == "JO" -> {
                    mHolding = "Joint"
                }
                mJSONObject.optString("holdingCode") == "AS" -> {
                    mHolding = "Anyone or Survivor"
                }
                mJSONObject.optString("holdingCode") == "ES" -> {
                    mHolding = "Either or Survivor"
                }
                mJSONObject.optString("holdingCode") == "ES" -> {
                    mHolding = "Either or Survivor"
                }
                else -> {
                    mHolding = "Not Available"
                }
            }
        }



        // A joint-holder row is shown only when its name is neither empty (absent key) nor the
        // text "null" (JSON null). The PAN is wrapped in parentheses as it stands, so a missing
        // PAN shows as "()". The three rows are tested independently, so holder 3 can show while
        // holder 2 stays hidden.
        if (mJSONObject.optString("JH1Name") != null &&
            mJSONObject.optString("JH1Name").isNotEmpty() &&
            mJSONObject.optString("JH1Name") != "null"
        ) {
            findViewById<LinearLayout>(R.id.llJH1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvJhName1).text =
                Utils.setFirstLetterCapital(mJSONObject.optString("JH1Name"))
            findViewById<TextView>(R.id.tvJhPan1).text =
                "(${mJSONObject.optString("JH1PANNo")})"
        } else {
            findViewById<LinearLayout>(R.id.llJH1).visibility = View.GONE
        }
        if (mJSONObject.optString("JH2Name") != null &&
            mJSONObject.optString("JH2Name").isNotEmpty() &&
            mJSONObject.optString("JH2Name") != "null"
        ) {
            findViewById<LinearLayout>(R.id.llJH2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvJhName2).text =
                Utils.setFirstLetterCapital(mJSONObject.optString("JH2Name"))
            findViewById<TextView>(R.id.tvJhPan2).text =
                "(${mJSONObject.optString("JH2PANNo")})"
        } else {
            findViewById<LinearLayout>(R.id.llJH2).visibility = View.GONE
        }
        if (mJSONObject.optString("JH3Name") != null &&
            mJSONObject.optString("JH3Name").isNotEmpty() &&
            mJSONObject.optString("JH3Name") != "null"
        ) {
            findViewById<LinearLayout>(R.id.llJH3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvJhName3).text =
                Utils.setFirstLetterCapital(mJSONObject.optString("JH3Name"))
            findViewById<TextView>(R.id.tvJhPan3).text =
                "(${mJSONObject.optString("JH3PANNo")})"
        } else {
            findViewById<LinearLayout>(R.id.llJH3).visibility = View.GONE
        }
        /*
        Status for nominee details
         */
        var nominees = ""
        if (mJSONObject.optString("nominee1Name") != null &&
            mJSONObject.optString("nominee1Name")
                .isNotEmpty() && mJSONObject.optString("nominee1Name") != "null"
        ) {
            nominees = Utils.setFirstLetterCapital(mJSONObject.optString("nominee1Name"))
        }
        if (mJSONObject.optString("nominee2Name") != null &&
            mJSONObject.optString("nominee2Name")
                .isNotEmpty() && mJSONObject.optString("nominee2Name") != "null"
        ) {
            nominees += " & " + Utils.setFirstLetterCapital(mJSONObject.optString("nominee2Name"))
        }
        if (mJSONObject.optString("nominee3Name") != null &&
            mJSONObject.optString("nominee3Name")
                .isNotEmpty() && mJSONObject.optString("nominee3Name") != "null"
        ) {
            nominees += " & " + Utils.setFirstLetterCapital(mJSONObject.optString("nominee3Name"))
        }
        // The nominee row is only made visible here. With no nominee names it keeps the GONE state
        // set in initializer.
        if (nominees.isNotEmpty() && nominees.length > 0) {
            findViewById<LinearLayout>(R.id.llNominee).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvNominee).text = nominees
        }



        mBundle.putString("appid", "${mJSONObject.optString("appid")}")
        // The card shows investorName. The initials below are read back from this view's text
        // rather than from the JSON, so they follow whatever Utils.setFirstLetterCapital returned.
        findViewById<TextView>(R.id.card_user_name).text =
            Utils.setFirstLetterCapital(mJSONObject.optString("investorName"))

        /*
        Initials from the first letters of the first two words of the name
         */
        var abb_name = ""
        val str = findViewById<TextView>(R.id.card_user_name).text.toString()
        if (str != "") {
            // Splitting with limit 2 yields at most two pieces. "Abc Def Ghi" gives ["Abc", "Def
            // Ghi"] and the initials "AD", and a one-word name gives a single letter. The
            // empty-name check above skips the loop when there is no name.
            for (s in str.split(" ".toRegex(), limit = 2))
                abb_name += s[0]
        }

        findViewById<CustomTextViewRegular>(R.id.tv_abb_name).text = abb_name
        findViewById<TextView>(R.id.card_profile_id).text = mProfileId
        findViewById<TextView>(R.id.tvHolding).text = mHolding
    }

    /**
     * Attaches the layout manager and the adapter while the list is still empty, then fills it.
     * The adapter gets this activity both as context and as its click listener.
     */
    private fun setProfileAdapter() {
        findViewById<RecyclerView>(R.id.rv_incomplete_profile).layoutManager =
            LinearLayoutManager(this)
        mAdapter = IncompleteProfileAdapter(this, profileList, this)
        findViewById<RecyclerView>(R.id.rv_incomplete_profile).adapter = mAdapter
        prepareIncompleteProfileData()
    }

    /**
     * Picks the step rows from the exchange value and, for "1", from fatcaReg and
     * activationStatus, each compared ignoring case. "1" with fatcaReg Y and status NO lists
     * upload and autopay. "1" with fatcaReg N or "null" and status NO, "1" with Y or "null" and
     * status YES, and "2" list FATCA, upload and autopay. "3" lists upload alone. Any other
     * combination, such as "1" with fatcaReg missing (""), leaves the list empty.
     */
    private fun prepareIncompleteProfileData() {

        if (mSession!!.exchangeNseBseMfu == "1") {
            if ((mJSONObject.optString("fatcaReg")
                    .equals("Y", ignoreCase = true)
                        && mJSONObject.optString("activationStatus").equals("NO", true))
            ) {
                // sectionName holds the step drawables and sectionNumber the generic icon. Both
                // are read with the same index, and each row becomes (icon, step drawable, text
                // resource, false).
                val sectionName = intArrayOf(
                    R.drawable.upload_cheque,
                    R.drawable.autoplay_icon
                )
                val sectionNumber = intArrayOf(
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic
                )

                var data = IncompleteProfileModel(
                    sectionNumber[0],
                    sectionName[0],
                    getString(R.string.incomplete_profile_doc_upload_txt),
                    false
                )
                // This row is position 0 and the autopay row below is position 1. The matching
                // branch of onProfileItemClick opens DocSubmitActivity for 0 and
                // MandateListActivity for 1.
                profileList.add(data)

                data = IncompleteProfileModel(
                    sectionNumber[1],
                    sectionName[1],
                    getString(R.string.incomplete_profile_autopay_header_txt),
                    false
                )
                profileList.add(data)

            } else if ((mJSONObject.optString("fatcaReg")
                    .equals("N", ignoreCase = true) || mJSONObject.optString(
                    "fatcaReg"
                ).equals("null", ignoreCase = true)
                        ) && mJSONObject.optString("activationStatus").equals("NO", true)
            ) {
                val sectionName = intArrayOf(
                    R.drawable.pan_kyc,
                    R.drawable.profile_second,
                    R.drawable.fatca,
                    R.drawable.upload_cheque,
                    R.drawable.autoplay_icon
                )
                val sectionNumber = intArrayOf(
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic
                )

                // Indexes 2, 3 and 4 pick the fatca, upload_cheque and autoplay_icon drawables.
                // These become list positions 0, 1 and 2, which onProfileItemClick maps to
                // OnBoardingActivity, DocSubmitActivity and MandateListActivity.
                var data = IncompleteProfileModel(
                    sectionNumber[2],
                    sectionName[2],
                    getString(R.string.incomplete_profile_fatca_desc_txt),
                    false
                )
                profileList.add(data)
                data = IncompleteProfileModel(
                    sectionNumber[3],
                    sectionName[3],
                    getString(R.string.incomplete_profile_doc_upload_txt),
                    false
                )
                profileList.add(data)
                data = IncompleteProfileModel(
                    sectionNumber[4],
                    sectionName[4],
                    getString(R.string.incomplete_profile_autopay_header_txt),
                    false
                )
                profileList.add(data)

            } else if ((mJSONObject.optString("fatcaReg")
                    .equals("Y", ignoreCase = true) || mJSONObject.optString(
                    "fatcaReg"
                ).equals("null", ignoreCase = true)
                        ) && mJSONObject.optString("activationStatus").equals("YES", true)
            ) {
                val sectionName = intArrayOf(
                    R.drawable.pan_kyc,
                    R.drawable.profile_second,
                    R.drawable.fatca,
                    R.drawable.upload_cheque,
                    R.drawable.autoplay_icon
                )
                val sectionNumber = intArrayOf(
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic
                )

                // Same three rows as the previous branch. Here activationStatus is YES, so
                // onProfileItemClick answers positions 0 and 1 with an "already completed"
                // snackbar and opens only the autopay row.
                var data = IncompleteProfileModel(
                    sectionNumber[2],
                    sectionName[2],
                    getString(R.string.incomplete_profile_fatca_desc_txt),
                    false
                )
                profileList.add(data)
                data = IncompleteProfileModel(
                    sectionNumber[3],
                    sectionName[3],
                    getString(R.string.incomplete_profile_doc_upload_txt),
                    false
                )
                profileList.add(data)
                data = IncompleteProfileModel(
                    sectionNumber[4],
                    sectionName[4],
                    getString(R.string.incomplete_profile_autopay_header_txt),
                    false
                )
                profileList.add(data)

            } else if (mJSONObject.optString("fatcaReg")
                    .equals("Y", ignoreCase = true)
                && mJSONObject.optString("activationStatus").equals("YES", true)
            ) {
                val sectionName = intArrayOf(
                    R.drawable.pan_kyc,
                    R.drawable.profile_second,
                    R.drawable.upload_cheque,
                    R.drawable.autoplay_icon
                )
                val sectionNumber = intArrayOf(
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic,
                    R.drawable.ic_investment_profile_generic
                )

                var data = IncompleteProfileModel(
                    sectionNumber[2],
                    sectionName[2],
                    getString(R.string.incomplete_profile_doc_upload_txt),
                    false
                )
                profileList.add(data)
                data = IncompleteProfileModel(
                    sectionNumber[3],
                    sectionName[3],
                    getString(R.string.incomplete_profile_autopay_header_txt),
                    false
                )
                profileList.add(data)
            }
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            // For "2" the same three rows are listed whatever fatcaReg holds. It is the tap on the
            // FATCA row that checks fatcaReg instead.
            val sectionName = intArrayOf(
                R.drawable.pan_kyc,
                R.drawable.profile_second,
                R.drawable.fatca,
                R.drawable.upload_cheque,
                R.drawable.autoplay_icon
            )
            val sectionNumber = intArrayOf(
                R.drawable.ic_investment_profile_generic,
                R.drawable.ic_investment_profile_generic,
                R.drawable.ic_investment_profile_generic,
                R.drawable.ic_investment_profile_generic,
                R.drawable.ic_investment_profile_generic
            )

            var data = IncompleteProfileModel(
                sectionNumber[2],
                sectionName[2],
                getString(R.string.incomplete_profile_fatca_desc_txt),
                false
            )
            profileList.add(data)
            data = IncompleteProfileModel(
                sectionNumber[3],
                sectionName[3],
                getString(R.string.incomplete_profile_doc_upload_txt),
                false
            )
            profileList.add(data)
            data = IncompleteProfileModel(
                sectionNumber[4],
                sectionName[4],
                getString(R.string.incomplete_profile_autopay_header_txt),
                false
            )
            profileList.add(data)
        } else if (mSession!!.exchangeNseBseMfu == "3") {
            // For "3" a single document-upload row is listed at position 0.
            val sectionName = intArrayOf(
                R.drawable.upload_cheque
            )
            val sectionNumber = intArrayOf(
                R.drawable.ic_investment_profile_generic
            )
            val data = IncompleteProfileModel(
                sectionNumber[0],
                sectionName[0],
                getString(R.string.incomplete_profile_doc_upload_txt),
                false
            )
            profileList.add(data)
        }

        // Rows are added after the adapter was attached in setProfileAdapter, so the adapter is
        // told its data changed in order for the RecyclerView to show them.
        mAdapter.notifyDataSetChanged()

    }

    /**
     * pos is the tapped row index. Each branch repeats the exchange and fatcaReg/activationStatus
     * tests of prepareIncompleteProfileData to know which step that index means, and positions
     * with no case do nothing. Every screen opened gets the whole JSON as "result" and "profile"
     * as fromNavigationPoint.
     */
    override fun onProfileItemClick(pos: Int) {
        if (mSession!!.exchangeNseBseMfu == "1") {
            if (mJSONObject.optString("fatcaReg").equals(
                    "Y", ignoreCase = true
                ) && mJSONObject.optString(
                    "activationStatus"
                ).equals("NO", true)
            ) {
                when (pos) {
                    0 -> {
                        // Whether or not hasSignatureScreen is true, DocSubmitActivity starts with
                        // domain_name, appid, nseid, the session's signFileName, the JSON and
                        // stepNo 5.
                        if (mSession?.hasSignatureScreen == true) {
                            val intent = Intent(this, DocSubmitActivity::class.java)
                            intent.putExtra("domain_name", "$mDomainName")
                            intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("nseid")}"
                            )
                            intent.putExtra("result", "$mJSONObject")
                            intent.putExtra("signFile", mSession?.signFileName)
                            intent.putExtra("stepNo", 5)
                            intent.putExtra("fromNavigationPoint", "profile")
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, DocSubmitActivity::class.java)
                            intent.putExtra("domain_name", "$mDomainName")
                            intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("nseid")}"
                            )
                            intent.putExtra("result", "$mJSONObject")
                            intent.putExtra("signFile", mSession?.signFileName)
                            intent.putExtra("stepNo", 5)
                            intent.putExtra("fromNavigationPoint", "profile")
                            startActivity(intent)
                        }
                    }
                    1 -> {
                        // The autopay row opens MandateListActivity with only the JSON and the
                        // navigation point.
                        val intent = Intent(this, MandateListActivity::class.java)
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)

                    }
                }
            } else if ((mJSONObject.optString("fatcaReg").equals(
                    "N", ignoreCase = true
                ) || mJSONObject.optString("fatcaReg").equals(
                    "null",
                    ignoreCase = true
                )) && mJSONObject.optString("activationStatus").equals("NO", true)
            ) {
                when (pos) {
                    0 -> {
                        // The FATCA row returns to OnBoardingActivity at stepNo 4 and passes
                        // mNseId, which holds nseid on this "1" path, as iinid.
                        val intent = Intent(
                            this,
                            OnBoardingActivity::class.java
                        )
                        intent.putExtra("domain_name", "$mDomainName")
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("stepNo", 4)
                        intent.putExtra("iinid", "$mNseId")
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    }
                    1 -> {
                        if (mSession?.hasSignatureScreen == true) {
                            val intent = Intent(this, DocSubmitActivity::class.java)
                            intent.putExtra("domain_name", "$mDomainName")
                            intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("nseid")}"
                            )
                            intent.putExtra("signFile", mSession?.signFileName)
                            intent.putExtra("result", "$mJSONObject")
                            intent.putExtra("stepNo", 5)
                            intent.putExtra("fromNavigationPoint", "profile")
                            startActivity(intent)
                        } else {
                            val intent = Intent(this, DocSubmitActivity::class.java)
                            intent.putExtra("domain_name", "$mDomainName")
                            intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("nseid")}"
                            )
                            intent.putExtra("signFile", mSession?.signFileName)
                            intent.putExtra("result", "$mJSONObject")
                            intent.putExtra("stepNo", 5)
                            intent.putExtra("fromNavigationPoint", "profile")
                            startActivity(intent)
                        }
                    }
                    2 -> {
                        val intent = Intent(this, MandateListActivity::class.java)
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    }
                }
            } else if ((mJSONObject.optString("fatcaReg").equals(
                    "Y", ignoreCase = true
                ) || mJSONObject.optString("fatcaReg").equals(
                    "null",
                    ignoreCase = true
                )) && mJSONObject.optString("activationStatus").equals("YES", true)
            ) {
                when (pos) {
                    0 -> {
                        // With activationStatus YES the rows at 0 and 1 (FATCA and document
                        // upload) are not reopened. A snackbar anchored on the list reports them
                        // as done, and only the autopay row at 2 opens a screen.
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<RecyclerView>(R.id.rv_incomplete_profile),
                            "You already completed this step",
                            this
                        )
                    }
                    1 -> {
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<RecyclerView>(R.id.rv_incomplete_profile),
                            "You already completed this step",
                            this
                        )
                    }
                    2 -> {
                        val intent = Intent(this, MandateListActivity::class.java)
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    }
                }
            } else if (mJSONObject.optString("fatcaReg")
                    .equals("Y", ignoreCase = true)
                && mJSONObject.optString("activationStatus").equals("YES", true)
            ) {
                when (pos) {
                    0 -> {
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<RecyclerView>(R.id.rv_incomplete_profile),
                            "You already completed this step",
                            this
                        )
                    }
                    1 -> {
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<RecyclerView>(R.id.rv_incomplete_profile),
                            "You already completed this step",
                            this
                        )
                    }
                    2 -> {
                        val intent = Intent(this, MandateListActivity::class.java)
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    }
                }
            }
        } else if (mSession!!.exchangeNseBseMfu == "2") {
            when (pos) {
                0 -> {
                    // For "2" the FATCA row is blocked only when fatcaReg is Y, ignoring case. N,
                    // "null" or a missing value reopen OnBoardingActivity at stepNo 4, with mNseId
                    // (uccid on this path) sent as both bseid and iinid.
                    if (mJSONObject.optString("fatcaReg")
                            .equals("Y", ignoreCase = true)
                    ) {
                        UtilityKotlin.onSnackFailureWithoutAction(
                            findViewById<RecyclerView>(R.id.rv_incomplete_profile),
                            "You already completed this step",
                            this
                        )
                    } else {
                        val intent = Intent(
                            this,
                            OnBoardingActivity::class.java
                        )
                        intent.putExtra("domain_name", "$mDomainName")
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("stepNo", 4)
                        intent.putExtra("bseid", "$mNseId")
                        intent.putExtra("iinid", "$mNseId")
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    }

                }
                1 -> {
                    // Inside this branch the exchange value is "2", so the nseid extra is filled
                    // from the bseid field.
                    if (mSession?.hasSignatureScreen == true) {
                        val intent = Intent(this, DocSubmitActivity::class.java)
                        intent.putExtra("domain_name", "$mDomainName")
                        intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                        if (mSession!!.exchangeNseBseMfu == "1") {
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("nseid")}"
                            )
                        } else if (mSession!!.exchangeNseBseMfu == "2") {
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("bseid")}"
                            )
                        }
                        intent.putExtra("signFile", mSession?.signFileName)
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("stepNo", 5)
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, DocSubmitActivity::class.java)
                        intent.putExtra("domain_name", "$mDomainName")
                        intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                        if (mSession!!.exchangeNseBseMfu == "1") {
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("nseid")}"
                            )
                        } else if (mSession!!.exchangeNseBseMfu == "2") {
                            intent.putExtra(
                                "nseid",
                                "${mJSONObject.optString("bseid")}"
                            )
                        }
                        intent.putExtra("signFile", mSession?.signFileName)
                        intent.putExtra("result", "$mJSONObject")
                        intent.putExtra("stepNo", 5)
                        intent.putExtra("fromNavigationPoint", "profile")
                        startActivity(intent)
                    }
                }
                2 -> {
                    // Position 2 is the autopay row for "2", and it opens MandateListActivity like
                    // the other exchange paths.
                    val intent = Intent(this, MandateListActivity::class.java)
                    intent.putExtra("result", "$mJSONObject")
                    intent.putExtra("fromNavigationPoint", "profile")
                    startActivity(intent)
                }

            }
        } else if (mSession!!.exchangeNseBseMfu == "3") {
            when (pos) {
                0 -> {
                    // The only row for "3" opens DocSubmitActivity. On this path the nseid extra
                    // carries canNumber, the same field shown as the profile id.
                    val intent = Intent(this, DocSubmitActivity::class.java)
                    intent.putExtra("domain_name", "$mDomainName")
                    intent.putExtra("appid", "${mJSONObject.optString("appid")}")
                    if (mSession!!.exchangeNseBseMfu == "1") {
                        intent.putExtra(
                            "nseid",
                            "${mJSONObject.optString("nseid")}"
                        )
                    } else if (mSession!!.exchangeNseBseMfu == "2") {
                        intent.putExtra(
                            "nseid",
                            "${mJSONObject.optString("bseid")}"
                        )
                    } else if (mSession!!.exchangeNseBseMfu == "3") {
                        intent.putExtra(
                            "nseid",
                            "${mJSONObject.optString("canNumber")}"
                        )
                    }
                    intent.putExtra("signFile", mSession?.signFileName)
                    intent.putExtra("result", "$mJSONObject")
                    intent.putExtra("stepNo", 5)
                    intent.putExtra("fromNavigationPoint", "profile")
                    startActivity(intent)
                }
            }
        }
    }

}
