/*
 * Holds no state apart from the public, non-final spinner arrays shared by all callers. The text
 * helpers treat null, empty and the literal "null" alike as no value and return "". All date
 * helpers go through one parser that tries a fixed list of patterns in order and then renders the
 * date in India time. The investor helpers read the session and the application's static client
 * object at call time, so the result follows the current login.
 */
package lorvabex.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.iw.wealthtracker.R;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import lorvabex.activity.AppApplication;

/**
 * Static helpers shared by Java and Kotlin screens: text formatting, dates, the selected investor,
 * Volley error text, and the label/code tables behind the onboarding spinners. Each code table is
 * index-aligned with its label table.
 */
public final class Utils {

    /**
     * The private constructor leaves only the static members usable.
     */
    private Utils() {
    }

    //region | Spinner tables (label i is sent as code i)
    /** BSE occupation codes, aligned with the 8 labels "Business" .. "Others" of the FATCA screens. */
    public static String[] occupation_code = {"01", "02", "03", "04", "05", "06", "07", "08"};

    /** MFU occupation codes, aligned with the 13 labels of Step5FatcaFragment.itemsMFU. */
    public static String[] occupation_code_MFU = {"PS", "PU", "BU", "PR", "AG", "RE", "HW", "ST", "FD", "GS", "DR", "SE", "OT"};

    /** NSE occupation labels and codes. */
    public static String[] occupation_name_list = {"Business", "Services", "Professional", "Agriculture", "Retired", "Housewife", "Student", "Others"};
    /**
     * These codes are plain digits, unlike the zero-padded BSE codes above; e.g. "Retired" at
     * index 4 sends "5".
     */
    public static String[] occupation_code_list = {"1", "2", "3", "4", "5", "6", "7", "8"};

    /** Holding nature, client side: positions 0, 1, 2 are SI, JO, AS. */
    public static String[] holding_name = {"Single", "Joint", "Anyone or Survivor"};
    public static String[] holding_code = {"SI", "JO", "AS"};

    /** Holding nature, broker side; the labels are matched by text in the broker screens. */
    public static String[] holding_name_broker = {"Single", "Joint", "Anyone or Survivor"};
    /**
     * Same values as holding_code but a separate array, so editing one table leaves the other
     * unchanged.
     */
    public static String[] holding_code_broker = {"SI", "JO", "AS"};

    /** Country of birth labels and ISO codes. */
    public static String[] place_of_birth = {"India", "United States of America", "United Kingdom", "United Arab Emirates",
            "Singapore", "Canada", "Australia", "Germany", "France", "Japan", "Saudi Arabia", "Qatar", "Kuwait", "Oman",
            "Bahrain", "Hong Kong", "Malaysia", "New Zealand", "Nepal", "Sri Lanka", "Bangladesh", "South Africa", "Others"};
    /**
     * 23 codes for 23 labels, with "Others" sending "XX"; a new country needs an entry at the same
     * index in both arrays.
     */
    public static String[] place_of_birth_code = {"IN", "US", "GB", "AE", "SG", "CA", "AU", "DE", "FR", "JP", "SA", "QA", "KW",
            "OM", "BH", "HK", "MY", "NZ", "NP", "LK", "BD", "ZA", "XX"};

    /** Whose e-mail / mobile it is (NSE relation codes). */
    public static String[] email_mobile_relation = {"Self", "Spouse", "Dependent Children", "Dependent Siblings",
            "Dependent Parents", "Guardian"};
    /**
     * E.g. "Dependent Parents" at index 4 sends "DP".
     */
    public static String[] email_mobile_relation_code = {"SE", "SP", "DC", "DS", "DP", "GD"};

    /** Relation of a minor's guardian. */
    public static String[] guardian_relation = {"Father", "Mother", "Court Appointed Legal Guardian"};
    /**
     * E.g. "Court Appointed Legal Guardian" sends "C".
     */
    public static String[] guardian_relation_code = {"F", "M", "C"};

    /** NSE account process mode. */
    public static String[] process_mode = {"Physical", "Demat"};
    /**
     * "Physical" sends "P" and "Demat" sends "E".
     */
    public static String[] process_mode_code = {"P", "E"};
    //endregion

    /** Copies the set into an array, e.g. one PAN into the "panNo" JSON array. */
    public static String[] convert(Set<String> set) {
        // A zero-length array lets toArray allocate one of the right size; the order follows the
        // set's iterator, and a null set throws.
        return set.toArray(new String[0]);
    }

    /** At least 8 characters. */
    public static boolean isValidPassword(String password) {
        // Only the char count is checked: null fails, and no character classes are required.
        return password != null && password.length() >= 8;
    }

    /** "JOHN smith" -> "John Smith"; empty or "null" gives "". */
    public static String setFirstLetterCapital(String text) {
        // The literal "null" in any case, which optString returns for a JSON null, is treated the
        // same as empty.
        if (TextUtils.isEmpty(text) || text.equalsIgnoreCase("null")) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        boolean startOfWord = true;
        // Each whitespace character starts a new word and is copied as is, so runs of spaces
        // survive: "a  bC" becomes "A  Bc".
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                out.append(c);
            } else if (startOfWord) {
                out.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }

    /** Order type label: "NRP" -> "Purchase", anything else first letter capital ("SIP" -> "Sip"). */
    public static String SchemeNameFormat(String type) {
        if (TextUtils.isEmpty(type) || type.equalsIgnoreCase("null")) {
            return "";
        }
        if (type.equalsIgnoreCase("NRP")) {
            return "Purchase";
        }
        // One-letter input works because substring(1) is then empty, e.g. "s" gives "S";
        // Locale.ENGLISH keeps case mapping free of locale rules such as the Turkish dotted i.
        return type.substring(0, 1).toUpperCase(Locale.ENGLISH) + type.substring(1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The scheme id of a scheme object from any of the lists (top schemes, fund picks, NFO,
     * dividend options): the first non-empty of "schid", "schemeId", "schemeid", "id".
     */
    public static String getSchemeIdFromAll(JSONObject scheme) {
        if (scheme == null) {
            return "";
        }
        // The key order sets the priority: an object with both "schid" and "id" yields schid. A
        // numeric value comes back as its text, e.g. 42 gives "42".
        for (String key : new String[]{"schid", "schemeId", "schemeid", "id"}) {
            String value = scheme.optString(key);
            if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                return value;
            }
        }
        return "";
    }

    /** The investor acted for: the client a broker picked, else the logged-in user. */
    public static String getSelectedUid(AppSession session) {
        // Gives "" when the selected object has no uid.
        return getSelectedUserObject(session).optString("uid");
    }

    /** {"uid":..,"levelNo":..} of the investor acted for (the broker's client, else the session user). */
    public static JSONObject getSelectedUserObject(AppSession session) {
        JSONObject selected = new JSONObject();
        try {
            // The broker branch needs all three conditions: logged in, a login type exactly
            // "broker" (case-sensitive), and a picked client. Otherwise the session user's own uid
            // and level are used.
            if (session.getHasLoging() && "broker".equals(session.getLoginType())
                    && AppApplication.mJsonObjectClient != null) {
                selected.put("uid", AppApplication.mJsonObjectClient.optString("uid"));
                selected.put("levelNo", AppApplication.mJsonObjectClient.optString("levelNo"));
            } else {
                selected.put("uid", session.getUid());
                selected.put("levelNo", session.getLevelNo());
            }
        } catch (Exception e) {
            // If a put throws a JSONException, the partly filled object is still returned, so
            // callers can get an empty uid.
            e.printStackTrace();
        }
        return selected;
    }

    //region | Dates: each reads an API date (ISO UTC, or plain yyyy-MM-dd / dd-MM-yyyy); "" when empty or unreadable
    private static Date parseApiDate(String date) {
        if (TextUtils.isEmpty(date) || date.equalsIgnoreCase("null")) {
            return null;
        }
        // The first pattern that parses wins, and parse ignores trailing text. That is why the ISO
        // patterns come before "yyyy-MM-dd": otherwise "2024-01-05T20:00:00Z" would match as
        // midnight in the local zone and lose its time.
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd", "dd-MM-yyyy", "dd-MMM-yyyy", "dd/MM/yyyy"};
        for (String pattern : patterns) {
            try {
                // A fresh formatter for each attempt; SimpleDateFormat is not thread-safe, so no
                // instance is shared between calls.
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                // Non-lenient, so impossible values such as month 13 fail over to the next pattern
                // instead of rolling into the next year.
                format.setLenient(false);
                if (pattern.endsWith("'Z'")) {
                    // Only the patterns with a literal Z are read as UTC; the plain patterns use
                    // the device's default time zone.
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                return format.parse(date);
            } catch (Exception ignored) {
            }
        }
        // Nothing matched; format turns null into "".
        return null;
    }

    private static String format(String date, String pattern) {
        Date parsed = parseApiDate(date);
        if (parsed == null) {
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Output is always in India time, e.g. "2024-01-04T20:00:00Z" is 01:30 IST the next day
        // and prints as 05 Jan 2024.
        out.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
        return out.format(parsed);
    }

    /** e.g. "05 Jan 2024". */
    public static String formatedDate(String date) {
        return format(date, "dd MMM yyyy");
    }

    /** e.g. "05-01-2024". */
    public static String formatedDate3(String date) {
        return format(date, "dd-MM-yyyy");
    }

    /** e.g. "05-Jan-2024". */
    public static String formatedDate4(String date) {
        return format(date, "dd-MMM-yyyy");
    }

    /** NSE mandate dates, e.g. "05-Jan-2024". */
    public static String formatedDate5(String date) {
        // Same output pattern as formatedDate4.
        return format(date, "dd-MMM-yyyy");
    }

    /** e.g. "05 January 2024". */
    public static String formatedDateFullMonth(String date) {
        return format(date, "dd MMMM yyyy");
    }
    //endregion

    /** Gains in green, losses in red. */
    public static void checkNegativeAndPositiveValue(TextView textView, double value, Context context) {
        // Zero counts as a gain and shows green; NaN also shows green because NaN < 0 is false.
        if (value < 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
        }
    }

    public static void hideKeyBoardFromAnyWhere(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Same focused-view fallback as LorvaBexCommonUtils.hideKeyboard, but it needs only
            // the activity.
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showToast(String message, Context context) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The text to show for a failed request: the server's "message" (or "error") from the reply
     * body; no reply at all gives the no-connection text.
     */
    public static String getErrorMessage(Context context, VolleyError error) {
        // A null error is handled like an error with no reply and gets the generic text.
        NetworkResponse response = error == null ? null : error.networkResponse;
        if (response == null) {
            // Only connection and timeout errors get the no-connection text; any other error
            // without a reply gets the generic text.
            if (error instanceof NoConnectionError || error instanceof TimeoutError) {
                return context.getString(R.string.shell_error_no_connection);
            }
            return context.getString(R.string.shell_error_generic);
        }
        if (response.data != null && response.data.length > 0) {
            // The body is decoded as UTF-8 whatever charset the reply declares.
            String body = new String(response.data, StandardCharsets.UTF_8);
            try {
                JSONObject json = new JSONObject(body);
                // "message" is checked before "error", but empty and "null" values are skipped, so
                // {"message":"","error":"x"} gives "x".
                for (String key : new String[]{"message", "error"}) {
                    String value = json.optString(key);
                    if (!TextUtils.isEmpty(value) && !value.equalsIgnoreCase("null")) {
                        return value;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // A body that isn't JSON, such as an HTML error page, or JSON with neither key, ends up
        // here.
        return context.getString(R.string.shell_error_generic);
    }
}
