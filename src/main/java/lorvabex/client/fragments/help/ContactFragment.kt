/*
 * Fills the contact page from the session's appInfo JSON: phone numbers, e-mail, website and a
 * joined postal address. Each value passes through setRow, which hides the TextView when the value
 * is blank or "null". Tapping the phone row opens the dialer with the first number, and tapping
 * the e-mail row opens a mail app addressed to the e-mail.
 */
package lorvabex.client.fragments.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.iw.wealthtracker.R

import lorvabex.utils.AppSession

import org.json.JSONObject

/**
 * "Contact us" page of the help screen: the broker's phone numbers, e-mail, website and address
 * from the session's appInfo JSON. A value that is empty or the text "null" hides its row.
 */
class ContactFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_contact, container, false)
        val appInfo = AppSession.getInstance(requireContext()).appInfo
        // An empty or "null" appInfo becomes an empty object, so every optString below returns ""
        // and every row is hidden.
        val mAppJSONObject = if (TextUtils.isEmpty(appInfo) || appInfo.equals("null", true)) JSONObject() else JSONObject(appInfo)

        // optString gives "" for a missing key and "null" for a JSON null, and both are dropped.
        // For example, mobileNo1 "111" and mobileNo2 "null" give "111", and two numbers give "111,
        // 222".
        val phone = listOf(mAppJSONObject.optString("mobileNo1"), mAppJSONObject.optString("mobileNo2"))
            .filter { it.isNotEmpty() && !it.equals("null", true) }.joinToString(", ")
        // The address parts join in this fixed order, skipping blank or "null" parts, so a missing
        // address2 leaves no empty ", ," gap.
        val address = listOf("address1", "address2", "address3", "city", "state", "pin").map { mAppJSONObject.optString(it) }
            .filter { it.isNotEmpty() && !it.equals("null", true) }.joinToString(", ")
        setRow(view.findViewById(R.id.tv_contact_phone), phone)
        setRow(view.findViewById(R.id.tv_contact_email), mAppJSONObject.optString("email"))
        setRow(view.findViewById(R.id.tv_contact_website), mAppJSONObject.optString("website"))
        setRow(view.findViewById(R.id.tv_contact_address), address)

        view.findViewById<TextView>(R.id.tv_contact_phone).setOnClickListener {
            // substringBefore returns the whole string when there is no comma, so "111, 222" dials
            // "111" and "111" also dials "111".
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.substringBefore(","))))
        }
        view.findViewById<TextView>(R.id.tv_contact_email).setOnClickListener {
            // Uses the raw "email" value. The row is hidden when that value is blank or "null", so
            // it cannot be tapped then.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mAppJSONObject.optString("email"))))
        }
        return view
    }

    private fun setRow(textView: TextView, value: String) {
        if (value.isEmpty() || value.equals("null", true)) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = value
        }
    }
}
