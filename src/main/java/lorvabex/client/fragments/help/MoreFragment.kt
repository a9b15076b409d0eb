/*
 * Shows a menu of cards that each open a page in WebViewActivity. onAttach gets the AppSession
 * from the host activity. onCreateView then parses the session's appInfo JSON and hides each card
 * whose link key is empty. onClick later reads the URL for the tapped card from that same parsed
 * object. The host must be a ClientActivity or BrokerActivity; otherwise mSession stays null and
 * the !! in setUiVisibility throws during view creation.
 */
package lorvabex.client.fragments.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.iw.wealthtracker.R
import lorvabex.activity.WebViewActivity
import lorvabex.broker.activity.BrokerActivity
import lorvabex.client.activity.ClientActivity
import lorvabex.utils.AppSession
import org.json.JSONObject

class MoreFragment : Fragment(), View.OnClickListener {


    /**
     * Set only in onAttach, and only when the host is one of the two accepted activity types.
     */
    private var mSession: AppSession? = null

    /**
     * Holds the host when it is a ClientActivity; stays null under any other host.
     */
    private var mClientActivity: ClientActivity? = null

    /**
     * Holds the host when it is a BrokerActivity; stays null under any other host.
     */
    private var mBrokerActivity: BrokerActivity? = null

    /**
     * Built in setUiVisibility on both of its branches, so it is non-null once onCreateView has
     * run, which is what the !! reads in onClick depend on.
     */
    private var mAppJSONObject: JSONObject? = null

    /**
     * Fixed target for the scheme offer card; unlike the other cards, its URL does not come from
     * appInfo.
     */
    private val schemaUrl:String="https://app.example/updation/parameter/par_schemeOfferDocument.jsp"


    /**
     * Both branches fetch the session the same way; they differ only in which host field is
     * filled.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ClientActivity) {
            mClientActivity = context
            mSession = AppSession.getInstance(context)
        } else if (context is BrokerActivity) {
            mBrokerActivity = context
            mSession = AppSession.getInstance(context)
        }
    }

    /**
     * All seven cards share this fragment as their listener, so onClick tells them apart by view
     * id.
     */
    private fun setListeners(v: View) {
        v.findViewById<CardView>(R.id.cvTerm).setOnClickListener(this)
        v.findViewById<CardView>(R.id.cv_about_us).setOnClickListener(this)
        v.findViewById<CardView>(R.id.cvPrivacy).setOnClickListener(this)
        v.findViewById<CardView>(R.id.cvSchemeOffre).setOnClickListener(this)
        v.findViewById<CardView>(R.id.cvCommission).setOnClickListener(this)
        v.findViewById<CardView>(R.id.cvCommissionDisclosure).setOnClickListener(this)
        v.findViewById<CardView>(R.id.cvCodeConduct).setOnClickListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View?
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_more, container, false)
        // Besides setting card visibility, this call creates mAppJSONObject, which onClick reads.
        setUiVisibility(view)
        setListeners(view)
        return view
    }

    private fun setUiVisibility(view: View) {
        // An appInfo that is null or empty falls to the else branch and hides every link card.
        if (mSession!!.appInfo != null && !TextUtils.isEmpty(mSession!!.appInfo)) {
            // The org.json constructor throws JSONException on malformed text, and nothing here
            // catches it.
            mAppJSONObject = JSONObject(mSession!!.appInfo!!)

            // optString returns an empty string for a missing key, so an absent key hides the card
            // just like an empty value; with {"aboutUsURL":"x"}, About Us shows and Terms is
            // hidden.
            if (!TextUtils.isEmpty(mAppJSONObject!!.optString("termsAndConditionsLink"))) {
                view.findViewById<CardView>(R.id.cvTerm).setVisibility(View.VISIBLE)
            } else {
                view.findViewById<CardView>(R.id.cvTerm).setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(mAppJSONObject!!.optString("aboutUsURL"))) {
                view.findViewById<CardView>(R.id.cv_about_us).setVisibility(View.VISIBLE)
            } else {
                view.findViewById<CardView>(R.id.cv_about_us).setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(mAppJSONObject!!.optString("privacyPolicyURL"))) {
                view.findViewById<CardView>(R.id.cvPrivacy).setVisibility(View.VISIBLE)
            } else {
                view.findViewById<CardView>(R.id.cvPrivacy).setVisibility(View.GONE)
            }

            if (!TextUtils.isEmpty(mAppJSONObject!!.optString("commission"))) {
                view.findViewById<CardView>(R.id.cvCommission).visibility = View.VISIBLE
            } else {
                view.findViewById<CardView>(R.id.cvCommission).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(mAppJSONObject!!.optString("commission_disclosure"))) {
                view.findViewById<CardView>(R.id.cvCommissionDisclosure).visibility = View.VISIBLE
            } else {
                view.findViewById<CardView>(R.id.cvCommissionDisclosure).visibility = View.GONE
            }

            if (!TextUtils.isEmpty(mAppJSONObject!!.optString("amfi_cc"))) {
                view.findViewById<CardView>(R.id.cvCodeConduct).visibility = View.VISIBLE
            } else {
                view.findViewById<CardView>(R.id.cvCodeConduct).visibility = View.GONE
            }
        } else {
            // An empty object keeps onClick's !! from failing; in both branches cvSchemeOffre
            // keeps whatever visibility the layout gives it.
            mAppJSONObject = JSONObject()
            view.findViewById<CardView>(R.id.cvTerm).visibility = View.GONE
            view.findViewById<CardView>(R.id.cv_about_us).visibility = View.GONE
            view.findViewById<CardView>(R.id.cvPrivacy).visibility = View.GONE
            view.findViewById<CardView>(R.id.cvCommission).visibility = View.GONE
            view.findViewById<CardView>(R.id.cvCodeConduct).visibility = View.GONE
            view.findViewById<CardView>(R.id.cvCommissionDisclosure).visibility = View.GONE
        }
    }

    /**
     * Each branch opens WebViewActivity with a "title" extra and a "url" extra.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cvTerm -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", "Terms of Use")
                // The URL is read from the same key that decided this card's visibility, so a
                // visible card passes a non-empty URL.
                intent.putExtra("url", mAppJSONObject!!.optString("termsAndConditionsLink"))
                startActivity(intent)
            }
            R.id.cv_about_us -> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", "About Us")
                intent.putExtra("url", mAppJSONObject!!.optString("aboutUsURL"))
                startActivity(intent)
            }
            R.id.cvPrivacy -> {
                val intent1 = Intent(activity, WebViewActivity::class.java)
                intent1.putExtra("title", "Privacy Policy")
                intent1.putExtra("url", mAppJSONObject!!.optString("privacyPolicyURL"))
                startActivity(intent1)
            }
            R.id.cvCommission -> {
                val intent2 = Intent(activity, WebViewActivity::class.java)
                intent2.putExtra("title", "Commission Earnings")
                intent2.putExtra("url", mAppJSONObject!!.optString("commission"))
                startActivity(intent2)
            }
            R.id.cvCommissionDisclosure -> {
                val intent3 = Intent(activity, WebViewActivity::class.java)
                intent3.putExtra("title", "Commission Disclosure")
                intent3.putExtra("url", mAppJSONObject!!.optString("commission_disclosure"))
                startActivity(intent3)
            }
            R.id.cvCodeConduct -> {
                val intent4 = Intent(activity, WebViewActivity::class.java)
                intent4.putExtra("title", "Code of Conduct")
                intent4.putExtra("url", mAppJSONObject!!.optString("amfi_cc"))
                startActivity(intent4)
            }

            // The scheme offer card always opens schemaUrl, whatever appInfo holds.
            R.id.cvSchemeOffre -> {
                val intent5 = Intent(activity, WebViewActivity::class.java)
                intent5.putExtra("title", "Scheme Offer Document")
                intent5.putExtra("url", schemaUrl)
                startActivity(intent5)
            }


        }
    }

}
