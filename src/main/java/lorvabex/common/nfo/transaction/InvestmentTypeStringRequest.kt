/*
 * Sends a Volley string request whose headers carry session and product identity read from
 * AppSession. For a logged-in broker, some values come from JSON held on AppApplication instead of
 * the stored session. The method, URL and listeners pass straight to StringRequest, and each
 * getHeaders call builds a new AppSession from the stored context.
 */
package lorvabex.common.nfo.transaction

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.AuthFailureError
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.textfield.TextInputLayout
import com.iw.wealthtracker.BuildConfig
import com.iw.wealthtracker.R
import lorvabex.activity.AppApplication
import lorvabex.utils.AppSession
import lorvabex.utils.Config
import lorvabex.utils.Constant
import lorvabex.utils.TimeDateUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class InvestmentTypeStringRequest(
    method: Int,
    mUrl: String?,
    context: Context?,
    listener: Response.Listener<String>?,
    errorListener: Response.ErrorListener?
) : StringRequest(method, mUrl, listener, errorListener) {
    /**
     * Kept only so AppSession can be built when headers are requested; a null context is passed on
     * as is.
     */
    private val mContext: Context?

    init {
        mContext = context
    }

    @Throws(AuthFailureError::class)
    override fun getHeaders(): MutableMap<String?, String?> {
        val session = AppSession(mContext);
        var acInsProductUid = ""
        // A logged-in broker uses the broker JSON value. If the key is absent, optString yields an
        // empty string, leaving just the prefix. Everyone else uses the stored session value.
        if (session.hasLoging && session.loginType == "broker") {
            acInsProductUid =
                "AcInsProductuid " + AppApplication.mJsonObjectBroker.optString("acInsProductuid")
        } else {
            acInsProductUid =  "AcInsProductuid " + session.AcInsProductuid
        }
        // Although this map is named params, it is returned as the HTTP headers, not as form
        // fields.
        val params: MutableMap<String?, String?> = HashMap()
        params["sessionPK"] = session.sessionPK
        // Appending an empty string turns the numeric code into text, so 42 becomes "42".
        params["versionCode"] = BuildConfig.VERSION_CODE.toString() + ""
        params["lt"] = session.lt
        params["ln"] = session.ln
        params["productTypes"] = Constant.PRODUCT_TYPE
        params["isMobile"] = Constant.isMobileNo
        params["uid"] = session.uid
        params["OTPUIDPk"] = Constant.OTPUIDPk
        params["acInsProductuid"] = acInsProductUid
        params["OTPPK"] = Constant.OTPPK
        params["resolution"] = session.screenResolution
        // This is the same broker test as above: a broker sends the client JSON's levelNo and uid,
        // and anyone else sends their own.
        if (session.hasLoging && session.loginType == "broker") {
            params["userType"] = AppApplication.mJsonObjectClient.optString("levelNo")
            params["userUid"] = AppApplication.mJsonObjectClient.optString("uid")
        } else {
            params["userType"] = session.levelNo
            params["userUid"] = session.uid
        }
        return params
    }
}
