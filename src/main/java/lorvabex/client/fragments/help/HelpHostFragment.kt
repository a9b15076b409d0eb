/*
 * Builds a "Contact us" screen that can be hosted by either ClientActivity or BrokerActivity. It
 * reads the app-info JSON saved in the session, shows a row for each social link that has a usable
 * value, and fills a tabbed pager with a Contact page, a FAQ page and an optional More page.
 * onAttach caches the host and the session, and onCreateView inflates the layout and sets up the
 * toolbar. onViewCreated then parses the JSON into mAppJSONObject, which the link, pager and
 * tab-title steps all read, and finally attaches click listeners that open WebViewActivity. A
 * value counts as usable only when it is non-empty and is not the text "null" in any letter case.
 */
package lorvabex.client.fragments.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.iw.wealthtracker.R

import lorvabex.activity.WebViewActivity
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.client.adapter.FragViewPagerAdapter
import lorvabex.client.fragments.others.ToolbarFragment
import lorvabex.utils.AppSession
import lorvabex.utils.CustomViewPager

import org.json.JSONException
import org.json.JSONObject

class HelpHostFragment : Fragment() {

    /**
     * Assigned only when the host is a ClientActivity, while mBrokerActivity is assigned only for
     * a BrokerActivity, so at most one of the two is ever initialized.
     */
    private lateinit var mClientActivity: ClientActivity
    private var mSession: AppSession? = null
    private var fragToolBar: ToolbarFragment? = null
    private var mPagerAdapter: FragViewPagerAdapter? = null

    private lateinit var mBrokerActivity: BrokerActivity
    private lateinit var mAppJSONObject: JSONObject
    /**
     * Each URL field is assigned only when setUpSocialMediaLink finds a usable value for its key.
     */
    private lateinit var fbUrl: String
    private lateinit var ytUrl: String
    private lateinit var twUrl: String
    private lateinit var instaUrl: String
    private lateinit var ldUrl: String
    private lateinit var waUrl: String

    /**
     * Registers this fragment with its host through setMainVisibility and caches the session. For
     * any other kind of host, neither branch runs and mSession stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClientActivity) {
            mClientActivity = context
            mClientActivity.setMainVisibility(this, null)
            mSession = AppSession.getInstance(context)
        }else if (context is BrokerActivity) {
            mBrokerActivity = context
            mBrokerActivity.setMainVisibility(this, null)
            mSession = AppSession.getInstance(context)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_help_host, container, false)

        // The toolbar is a child fragment declared in the inflated layout. It gets the title
        // "Contact us" with the first flag true and all the others false.
        fragToolBar = childFragmentManager.findFragmentById(R.id.frag_toolBar) as ToolbarFragment?
        fragToolBar!!.setUpToolBar("Contact us", true, false, false,
            false, false,false,false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null session or empty appInfo produces an empty JSONObject. Every optString lookup
        // then returns "", so no social rows are revealed and only the Contact and FAQ tabs
        // appear.
        try {
            if (!TextUtils.isEmpty(mSession?.appInfo)) {
                mAppJSONObject = JSONObject(mSession!!.appInfo)
            } else {
                mAppJSONObject = JSONObject()
            }
        }catch (e: JSONException) {
            e.printStackTrace()
        }

        // Social media links
        setUpSocialMediaLink(mAppJSONObject)
        // Runs after the links are set up and before the listeners are attached. requireView is
        // valid here because onCreateView has already returned the root view.
        updateViewPager(view)
        setListener()
    }

    /**
     * optString returns "" for an absent key, and a JSON null reads as "null". A row is made
     * visible, and its URL field set, only when the value passes both checks. For example,
     * {"youtubeLink":"NULL"} leaves the YouTube row in its layout default and ytUrl unassigned.
     */
    private fun setUpSocialMediaLink(mJsonViewData: JSONObject) {

        if (!TextUtils.isEmpty(mJsonViewData.optString("facebookLink")) && !mJsonViewData.optString("facebookLink").equals("null", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fb).visibility = View.VISIBLE
            fbUrl = mJsonViewData.optString("facebookLink")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("youtubeLink")) && !mJsonViewData.optString("youtubeLink").equals("null", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_yt).visibility = View.VISIBLE
            ytUrl = mJsonViewData.optString("youtubeLink")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("twitterLink")) && !mJsonViewData.optString("twitterLink").equals("null", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_twitter).visibility = View.VISIBLE
            twUrl = mJsonViewData.optString("twitterLink")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("instagramLink")) && !mJsonViewData.optString("instagramLink").equals("null", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_insta).visibility = View.VISIBLE
            instaUrl = mJsonViewData.optString("instagramLink")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("linkedinLink")) && !mJsonViewData.optString("linkedinLink").equals("null", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_link).visibility = View.VISIBLE
            ldUrl = mJsonViewData.optString("linkedinLink")
        }
        if (!TextUtils.isEmpty(mJsonViewData.optString("whatsappLink")) && !mJsonViewData.optString("whatsappLink").equals("null", true)) {
            requireView().findViewById<LinearLayout>(R.id.ll_wa).visibility = View.VISIBLE
            waUrl = mJsonViewData.optString("whatsappLink")
        }
    }

    /**
     * Page order is fixed: Contact at index 0, FAQ at index 1, and More at index 2. More is added
     * only when at least one of three links is usable, although fragment3 is created either way.
     */
    private fun updateViewPager(view: View) {
        val fragmentList: MutableList<Fragment> = ArrayList()
        val fragment1: Fragment = ContactFragment()
        val fragment2: Fragment = FaqFragment()
        val fragment3: Fragment = MoreFragment()

        // adding fragment in list
        fragmentList.add(fragment1)
        fragmentList.add(fragment2)

        // "More" page only when at least one of the terms, about-us or privacy links is set
        if ((!TextUtils.isEmpty(mAppJSONObject.optString("termsAndConditionsLink")) && !(mAppJSONObject.optString("termsAndConditionsLink").equals("null", true)))
            || (!TextUtils.isEmpty(mAppJSONObject.optString("aboutUsURL")) && !(mAppJSONObject.optString("aboutUsURL").equals("null", true)))
            || (!TextUtils.isEmpty(mAppJSONObject.optString("privacyPolicyURL")) && !(mAppJSONObject.optString("privacyPolicyURL").equals("null", true)))) {
            fragmentList.add(fragment3)
        }

        // The adapter is given childFragmentManager, so the pages are nested inside this fragment.
        // setupWithViewPager then builds one tab per page in the list.
        mPagerAdapter = FragViewPagerAdapter(childFragmentManager, fragmentList)
        view.findViewById<CustomViewPager>(R.id.v_pager).adapter = mPagerAdapter
        view.findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(view.findViewById<CustomViewPager>(R.id.v_pager))

        // Must run after setupWithViewPager, because the tabs only exist once the pager has been
        // linked to the TabLayout.
        setTabTitles(view)
    }

    /**
     * Each row starts WebViewActivity, passing its display name under the "title" extra and its
     * stored link under the "url" extra.
     */
    private fun setListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_wa).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "WhatsApp")
            intent.putExtra("url", waUrl)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_yt).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "Youtube")
            intent.putExtra("url", ytUrl)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_fb).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "Facebook")
            intent.putExtra("url", fbUrl)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_twitter).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "Twitter")
            intent.putExtra("url", twUrl)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_link).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "LinkedIn")
            intent.putExtra("url", ldUrl)
            startActivity(intent)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_insta).setOnClickListener {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("title", "Instagram")
            intent.putExtra("url", instaUrl)
            startActivity(intent)
        }
    }

    /**
     * The condition that decides the third title must stay identical to the one in
     * updateViewPager. Index 2 exists only when More was added, and getTabAt returns null for a
     * missing index, which the non-null assertion turns into a crash.
     */
    private fun setTabTitles(view: View) {
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.text = "Contact us"
        view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.text = "FAQ"
        if ((!TextUtils.isEmpty(mAppJSONObject.optString("termsAndConditionsLink")) && !(mAppJSONObject.optString("termsAndConditionsLink").equals("null", true))) || (!TextUtils.isEmpty(mAppJSONObject.optString("aboutUsURL")) && !(mAppJSONObject.optString("aboutUsURL").equals("null", true))) || (!TextUtils.isEmpty(mAppJSONObject.optString("privacyPolicyURL")) && !(mAppJSONObject.optString("privacyPolicyURL").equals("null", true)))) {
            view.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.text = "More"
        }
    }

}
