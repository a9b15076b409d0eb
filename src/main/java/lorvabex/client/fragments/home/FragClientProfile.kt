/*
 * Shows the signed-in client's profile: name, phone, email, date of birth with PAN, address, city,
 * state, pin, an optional contact card and a profile photo. onAttach records the host activity,
 * which is either the client or the broker one, and fetches the shared session. onCreateView then
 * inflates the binding, sets the toolbar, wires the photo tap and fills every view from
 * AppApplication.sClientInfo through updateClientData. The photo source depends on the session's
 * login type. Broker sessions load "investorImageLink" with the session token appended. Other
 * sessions build a URL from the session's domain, hosting path, selected uid and photo file name.
 */
package lorvabex.client.fragments.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import com.iw.wealthtracker.R
import com.iw.wealthtracker.databinding.FragProfileClientBinding
import com.squareup.picasso.Picasso

import lorvabex.activity.AppApplication
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.client.fragments.others.ToolbarFragment
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.UtilityKotlin
import lorvabex.utils.Utils

import org.json.JSONObject

class FragClientProfile : Fragment(), View.OnClickListener {
    private var mAppJSONObject: JSONObject? = null
    private lateinit var binding: FragProfileClientBinding
    /**
     * At most one of these two is set in onAttach. If the host is neither activity type, both stay
     * null and so does mSession, and the mSession!! reads in updateClientData then throw.
     */
    private var mClientActivity: ClientActivity? = null
    private var mBrokerActivity: BrokerActivity? = null
    private var mSession: AppSession? = null

    /**
     * super.onAttach runs first. The let block then inspects the context, and the expression's
     * Unit result becomes the override's return value.
     */
    override fun onAttach(context: Context) = super.onAttach(context).let {
        if (context is ClientActivity) {
            mClientActivity = context
            mSession = AppSession.getInstance(context)
        }else if (context is BrokerActivity) {
            mBrokerActivity = context
            mSession = AppSession.getInstance(context)
        }
    }

    /**
     * setting toolbar details
     */
    private fun setUpToolBar() {
        (childFragmentManager.findFragmentById(R.id.frag_toolBar) as ToolbarFragment?)?.setUpToolBar(resources.getString(R.string.txt_client_profile), true, false, false, false, false, false, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be assigned before updateClientData runs, because that method writes
        // straight into its views.
        binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.frag_profile_client, container, false) as FragProfileClientBinding
        setUpToolBar()
        binding.relPhoto.setOnClickListener(this)
        // This relies on mSession having been set in onAttach, which always runs before
        // onCreateView.
        updateClientData()
        return binding.root
    }

    /**
     * set client data
     */
    fun updateClientData() {
        val mClientInfo = AppApplication.sClientInfo
        binding.tvName.text = Utils.setFirstLetterCapital(mClientInfo.optString("name"))
        binding.tvPhone.text = mClientInfo.optString("mobile")
        binding.tvEmail.text = mClientInfo.optString("email")
        //set dob and pan details
        val mDobAnPan: String = UtilityKotlin.formatApiDate(mClientInfo.optString("dob"))+" | "+mClientInfo.optString("pan")
        binding.tvDobAndPan.text = mDobAnPan
        //set address details
        var mAddress = Utils.setFirstLetterCapital(mClientInfo.optString("address1"))
        val mAddress2 = Utils.setFirstLetterCapital(mClientInfo.optString("address2"))
        val mAddress3 = Utils.setFirstLetterCapital(mClientInfo.optString("address3"))

        // Only four combinations produce text, and each joins its parts with ", ". For example,
        // address1 "a", address2 "" and address3 "c" give "a, c". Any other mix, including a lone
        // non-empty part, leaves the address empty.
        when{
            mAddress.isNotEmpty() && mAddress2.isNotEmpty() && mAddress3.isNotEmpty() -> mAddress = "$mAddress, $mAddress2, $mAddress3"
            mAddress.isNotEmpty() && mAddress2.isNotEmpty() && mAddress3.isEmpty() -> mAddress = "$mAddress, $mAddress2"
            mAddress.isNotEmpty() && mAddress3.isNotEmpty() && mAddress2.isEmpty() -> mAddress = "$mAddress, $mAddress3"
            mAddress.isEmpty() && mAddress2.isNotEmpty() && mAddress3.isNotEmpty() -> mAddress = "$mAddress2, $mAddress3"
            else -> mAddress = ""
        }
        binding.tvAddress.text = mAddress

        binding.tvCity.text = Utils.setFirstLetterCapital(mClientInfo.optString("city"))
        binding.tvState.text = Utils.setFirstLetterCapital(mClientInfo.optString("state"))
        binding.tvPinCode.text = mClientInfo.optString("pin")

        val mJsonContactDetails = mClientInfo.optJSONObject("contactDetails")
        // The contact card is shown only when "contactDetails" is present and has at least one
        // key; otherwise the whole card is hidden.
        if (mJsonContactDetails != null && mJsonContactDetails.length() > 0) {
            binding.cvBrokerDetials.visibility = View.VISIBLE

            binding.tvTagName.text = mJsonContactDetails.optString("levelName")
            binding.tvSubBrokerName.text = Utils.setFirstLetterCapital(mJsonContactDetails.optString("name"))
            binding.tvSubBrokerPhone.text = mJsonContactDetails.optString("phone")
            binding.tvSubBrokerEmail.text = mJsonContactDetails.optString("email")
        } else {
            binding.cvBrokerDetials.visibility = View.GONE
        }
        // The check is an exact string match on "broker". Every other login type falls through to
        // the URL built from the session.
        if(mSession!!.loginType =="broker"){


            val mImageURL = AppApplication.mJsonObjectClient.optString("investorImageLink")
            // An empty value and the literal text "null" both count as having no image.
            if (mImageURL  =="" || mImageURL =="null") {
                binding.ivProfile.setImageResource(R.mipmap.profileplaceholder)
            } else {
                // The session token is appended straight onto the stored link with no separator
                // added.
                val imageUrl = mImageURL + "connect.sid=" + this.mSession!!.serverToken
                    // Picasso shows the placeholder while loading and on failure. The request is
                    // tagged with the activity so requests can be grouped by it.
                    Picasso.with(requireActivity())
                        .load(imageUrl)
                        .tag(requireActivity())
                        .placeholder(R.mipmap.profileplaceholder)
                        .error(R.mipmap.profileplaceholder)
                        .into(binding.ivProfile)
            }

        }else {
            if (mSession!!.clientPhotoName.isNotEmpty()) {
                // The URL carries the selected uid, the stored photo file name and the session
                // cookie as query values. It is only built when a photo file name exists.
                val imageUrl = "https://" + this.mSession!!.userBrokerDomain +
                        this.mSession!!.hostingPath + Config.GET_CLIENT_PROFILE_IMAGE +
                        "uid=" + Utils.getSelectedUid(mSession) +
                        "&fileName=" + this.mSession!!.clientPhotoName +
                        "&cookie=" + "connect.sid=" + this.mSession!!.serverToken

                Picasso.with(requireActivity())
                    .load(imageUrl)
                    .tag(requireActivity())
                    .placeholder(R.mipmap.profileplaceholder)
                    .error(R.mipmap.profileplaceholder)
                    .into(binding.ivProfile)
            } else {
                binding.ivProfile.setImageResource(R.mipmap.profileplaceholder)
            }
        }
    }
    /**
     * show client profile pic
     */
    fun showProfileImage() {
        // This checks the photo file name before the login type. So a broker session that has a
        // file name uses the domain-built URL here, unlike in updateClientData.
        if (mSession!!.clientPhotoName.isNotEmpty()) {
            val imageUrl = "https://" + mSession!!.userBrokerDomain +
                    mSession!!.hostingPath + Config.GET_CLIENT_PROFILE_IMAGE +
                    "uid=" + Utils.getSelectedUid(mSession) +
                    "&fileName=" + this.mSession!!.clientPhotoName +
                    "&cookie=" + "connect.sid=" + mSession!!.serverToken
            Picasso.with(requireActivity())
                .load(imageUrl)
                .tag(requireActivity())
                .placeholder(R.mipmap.profileplaceholder)
                .error(R.mipmap.profileplaceholder)
                .into(binding.ivProfile)
        }else{
            // The broker link is only reached when no photo file name is stored.
            if(mSession!!.loginType =="broker"){


                val mImageURL = AppApplication.mJsonObjectClient.optString("investorImageLink")
                if (mImageURL  =="" || mImageURL =="null") {
                    binding.ivProfile.setImageResource(R.mipmap.profileplaceholder)
                } else {
                    val imageUrl = mImageURL + "connect.sid=" + this.mSession!!.serverToken
                    Picasso.with(requireActivity())
                        .load(imageUrl)
                        .tag(requireActivity())
                        .placeholder(R.mipmap.profileplaceholder)
                        .error(R.mipmap.profileplaceholder)
                        .into(binding.ivProfile)
                }

            }else {
                // A non-broker session with no stored file name always gets the placeholder.
                binding.ivProfile.setImageResource(R.mipmap.profileplaceholder)
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // The tap is forwarded only when the host is ClientActivity. Under BrokerActivity,
            // mClientActivity is null, so the click does nothing.
            R.id.relPhoto -> mClientActivity?.onImageUploadClickClick()
        }
    }
}
