/*
 * Builds a capital-gain report screen where the user picks a client, a financial year and a report
 * type, can ask for the report by email, and then moves on to another view. onCreateView binds the
 * views and fills the year and report-type spinners from local data. It then starts Volley GET
 * requests for the client list and the family-head email, and their listeners fill the client
 * spinner and the email text when the server answers with status 0. onClick checks that the client
 * and year lists hold entries, optionally fires sendEmail, and then asks ClientActivity to display
 * the next view. Every request sends the same session cookie and Referer headers, and takes its
 * identity either from AppSession or from AppApplication.mJsonObjectClient for broker logins.
 */
package lorvabex.client.fragments.capitalgain;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iw.wealthtracker.R;

import lorvabex.activity.AppApplication;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.fragments.others.ToolbarFragment;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves both the download button and the email checkbox, so onClick tells them apart
 * by view id.
 */
public class FragCapitalGain extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView. onResume checks it for null, but the adapters, toasts and request
     * listeners use it directly, so they rely on onCreateView having run first.
     */
    private ClientActivity mActivity;
    private AppSession mSession;
    /**
     * mListUser holds the client names shown in the client spinner, and mListYear holds the
     * financial-year labels. mListUser stays null until a user-list response with status 0
     * arrives.
     */
    private List<String> mListUser, mListYear;
    private Spinner mSpClient, mSpYear, mSpReportType;
    private Button mTvButton;
    private File mFileSave;
    /**
     * Each request method assigns a freshly created queue here, so the field refers only to the
     * latest queue. Earlier queues still carry the request they were given.
     */
    private RequestQueue requestQueue;
    /**
     * Shared by getUserID and getCapitalGainDate, while getFamilyHeadEmail and sendEmail use local
     * dialogs instead. Dismissing the dialog does not reset this field to null.
     */
    private ProgressDialog mBar;
    private AppApplication mAppplication;
    /**
     * mUserListJson is filled in the same loop as mListUser, so a spinner position selects the
     * matching client's JSON object in it.
     */
    private List<JSONObject> mUserListJson, mMemberList,
            mMemberTypesList;
    private Spinner mMemberSpinner;
    private Button mTvApply;
    private TextView tvRmEmailId;
    private CheckBox cbSendOnEmail, cbCcRm;
    private int mRequestCount;
    /**
     * Starts empty and is replaced by the call_from argument when one is given. The value
     * broker_menu switches getUserID to the level-only URL.
     */
    private String call_from = "";
    private TextView mTvError;
    private RelativeLayout rlRmemail;
    private ToolbarFragment fragToolBar;

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            mFirebaseAnalytics.setCurrentScreen(mActivity, getClass().getSimpleName(), null);
        }
    }

    /**
     * Finds the toolbar child fragment declared in the layout and gives it the capital gain title.
     * The boolean flags are passed to ToolbarFragment.setUpToolBar as they stand.
     */
    private void setUpToolBar(){
        fragToolBar = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if (fragToolBar != null) {
            fragToolBar.setUpToolBar(getResources().getString(R.string.capital_gain),
                    true, false, false, false,
                    false, false, false);
        }
    }

    /**
     * The order in this method matters. The session, the activity and call_from are stored and
     * every view is bound before the four calls at the end, because getUserID reads call_from to
     * choose its URL and every helper uses mActivity and the bound views.
     */
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.frag_capital_gain, paramViewGroup, false);

        setUpToolBar();
        mSession = AppSession.getInstance(getActivity());
        mActivity = (ClientActivity) getActivity();
        mActivity.setMainVisibility(this, null);
        Bundle bundle = getArguments();
        // A missing bundle or key leaves call_from at its empty default, which sends getUserID
        // down the investor-scoped branch.
        if (bundle != null && bundle.containsKey("call_from")) {
            call_from = bundle.getString("call_from");
        }
        mSpClient = localView.findViewById(R.id.spCleint);
        mSpYear = localView.findViewById(R.id.spYear);
        mSpReportType = localView.findViewById(R.id.spReportType);

        mTvError = localView.findViewById(R.id.tvError);
        // The error text and the RM email row both start hidden. The user-list response and the
        // checkbox reveal them later.
        mTvError.setVisibility(View.GONE);
        tvRmEmailId = localView.findViewById(R.id.tvRmEmailId);
        rlRmemail = localView.findViewById(R.id.rlRmemail);
        cbSendOnEmail = localView.findViewById(R.id.checkBox);
        cbCcRm = localView.findViewById(R.id.cbCcRm);
        rlRmemail.setVisibility(View.GONE);
        mTvButton = localView.findViewById(R.id.tvDownload);
        mTvButton.setOnClickListener(this);
        cbSendOnEmail.setOnClickListener(this);

        // getUserID and getFamilyHeadEmail each open a progress dialog and start an asynchronous
        // request. setReportType and setFrequently only fill spinners from local data and finish
        // at once.
        getUserID();
        setReportType();
        setFrequently();
        getFamilyHeadEmail();
        return localView;
    }

    /**
     * The checkbox branch toggles the row holding the RM email and the CC option. The download
     * branch first queues the email request when the box is ticked, then passes 77 and a bundle to
     * displayViewOther. Any other id returns without effect.
     */
    public void onClick(View paramView) {
        int id = paramView.getId();
        if (id != R.id.checkBox) {
            if (id != R.id.tvDownload) return;
            // mListUser is assigned only in the user-list response with status 0, and mListYear in
            // setFrequently. Both must hold entries before the report screen opens; until then the
            // tap shows the try-again toast.
            if (mListUser != null && mListUser.size() > 0 && mListYear.size() > 0) {
                // sendEmail only queues an asynchronous request, so the switch to the next view
                // below happens without waiting for its reply.
                if (cbSendOnEmail.isChecked()) {
                    sendEmail();
                }
                Bundle bundle = new Bundle();
                bundle.putString("", "");
                mActivity.displayViewOther(77, bundle);
            } else {
                Toast.makeText(mActivity, R.string.txt_something_wrong_try_again_later, Toast.LENGTH_SHORT).show();
            }
        } else if (cbSendOnEmail.isChecked()) {

            // The RM email row is shown only while email delivery is ticked, and unticking hides
            // it again.
            rlRmemail.setVisibility(View.VISIBLE);
        } else {
            rlRmemail.setVisibility(View.GONE);
        }
    }

    /**
     * Binds mListUser to the client spinner. The selection listener looks up the JSON object at
     * the same position in mUserListJson, which works because both lists are built entry by entry
     * in the same loop. Any exception here is caught and dropped.
     */
    private void setUsers() {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter(mActivity, R.layout.spinner_dropdown, mListUser);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpClient.setAdapter(dataAdapter);
            mSpClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                  int getPos = mSpClient.getSelectedItemPosition();
                    JSONObject jSonUser = mUserListJson.get(getPos);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds five financial-year labels, newest first, for years that run April to March. Each
     * call replaces mListYear with a new list, so repeated calls do not pile up labels.
     */
    private void setFrequently() {
        try {
            mListYear = new ArrayList();
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMont = Calendar.getInstance().get(Calendar.MONTH);
            // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. Months 1 to 3 still belong
            // to the financial year that began the previous April.
            if ((currentMont + 1) <= 3) {
                int pastFinacYear = currentYear - 1;
                String yearWithLatestFinacYear = "FY " + pastFinacYear + "-" + currentYear;
                mListYear.add(yearWithLatestFinacYear);
                // With current year Y in February, the first label is FY (Y-1)-Y. i starts at Y-2
                // and last at Y-6, so the loop adds FY (Y-2)-(Y-1) down to FY (Y-5)-(Y-4), four
                // more labels.
                int i = Calendar.getInstance().get(Calendar.YEAR) - 2;
                int last = i - 4;
                while (i > last) {
                    String yEars = "FY " + i + "-" + (i + 1);
                    mListYear.add(yEars);
                    i = i - 1;
                }
            } else {
                // From April on, the current year opens a new financial year, so the list starts
                // with FY Y-(Y+1) and FY (Y-1)-Y. With i at Y-2 and last at Y-5, the loop adds
                // three more labels down to FY (Y-4)-(Y-3), five in all.
                String year = "FY " + currentYear + "-" + (currentYear + 1);
                mListYear.add(year);
                int pastFinacYear = currentYear - 1;
                String nearestFinYear = "FY " + pastFinacYear + "-" + currentYear;
                mListYear.add(nearestFinYear);
                String yearWithFinacYear;
                int i = Calendar.getInstance().get(Calendar.YEAR) - 2;
                int last = i - 3;
                while (i > last) {
                    yearWithFinacYear = "FY " + i + "-" + (i + 1);
                    mListYear.add(yearWithFinacYear);
                    i = i - 1;
                }
            }
            ArrayAdapter<String> locationAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_dropdown, mListYear);
            locationAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpYear.setAdapter(locationAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the report-type spinner with a prompt at position 0 followed by three report kinds.
     * The list lives only in the adapter, and no field keeps it.
     */
    private void setReportType() {
        try {
            List<String> mListNo = new ArrayList<>();
            mListNo.add("Select Report Type");
            mListNo.add("Summary");
            mListNo.add("Detailed");
            mListNo.add("ITR Report");
            ArrayAdapter<String> locationAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_dropdown, mListNo);
            locationAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mSpReportType.setAdapter(locationAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the family head's email for the current investor and shows it in the RM email text.
     * A broker login uses the client stored in AppApplication.mJsonObjectClient and falls back to
     * the session's own uid and level when that object is empty. Other logins use the session
     * values.
     */
    private void getFamilyHeadEmail() {
        String url = "";
        try {
            String uid = "", levelNo = "";
            JSONObject jsonObject = new JSONObject();
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                if (AppApplication.mJsonObjectClient.length() == 0) {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                } else {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                }
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            jsonObject.put("uid", uid);
            jsonObject.put("levelNo", levelNo);
            JSONObject jSonLoader = new JSONObject();
            jSonLoader.put("componentName", "SendReportOptions");
            // jSonLoader and jsonObject are concatenated through their toString, so the query
            // carries their JSON text directly.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()
                    + Config.GET_FAMILY_HEAD_EMAIL
                    + "levelNo=" + levelNo
                    + "&componentForLoader=" + jSonLoader
                    + "&investorUid=" + uid
                    + "&selectedUser=" + jsonObject.toString();
            // URLDecoder turns each + into a space and each %xx sequence into a character. If it
            // throws on a malformed sequence, the catch leaves url holding the undecoded string,
            // and an exception earlier in the block leaves url empty.
            url = URLDecoder.decode(url, "UTF-8");

        } catch (Exception e) {
        }

        // This local dialog is separate from the mBar field. The listeners below capture it, so
        // they dismiss only the dialog this call opened.
        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String mResultTypeResponse) {

                mBar.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(mResultTypeResponse);
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        JSONObject resultObj = jsonObject.optJSONObject("result");
                        // A status-0 reply without a result object makes resultObj null. The
                        // NullPointerException is caught and the email text stays as it was.
                        String familyHeadEmail = resultObj.optString("fhEmail");
                        tvRmEmailId.setText(familyHeadEmail);
                    }

                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // When the server sent a body, it is parsed as JSON and its error field is shown,
                // while a body that is not JSON only prints a stack trace. Without a body, a lost
                // connection shows the no-internet toast and any other error shows nothing.
                mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject mJsonObject = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, mJsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };
        // retry() rethrows the error, so Volley ends the request and calls the error listener; on a
        // 401 it first shows the session-expired dialog on the main thread. The timeout is in
        // milliseconds, so 50000 is 50 seconds.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {

                return 50000;
            }
        });


        // Volley.newRequestQueue creates and starts a new queue on each call, and the field now
        // points at it.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(mStringRequest);


    }

    /**
     * Loads the users offered in the client spinner, opening the shared progress dialog before the
     * URL is built. For a broker login, uid and level come from AppApplication.mJsonObjectClient
     * without the empty-object fallback used in getFamilyHeadEmail.
     */
    private void getUserID() {
        mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String url = "";
        try {
            JSONObject object = new JSONObject();
            String uid = "";
            String levelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            object.put("uid", uid);
            object.put("levelNo", levelNo);


            // From the broker menu the request is scoped only by the level number. Any other
            // caller sends a fixed levelNo of 100, the session uid as investorUid, and the chosen
            // uid and level as selectedUser JSON.
            if (call_from.equals("broker_menu")) {
                url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()
                        + Config.GET_USER_LIST
                        + "levelNo=" + levelNo
                        + "&componentForLoader={\"componentName\":\"getLevelUser\"}";
            } else {
                url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()
                        + Config.GET_USER_LIST
                        + "levelNo=100"
                        + "&componentForLoader={\"componentName\":\"getLevelUser\"}"
                        + "&investorUid=" + mSession.getUid()
                        + "&selectedUser=" + object.toString();
            }

            // Same decoding step as in getFamilyHeadEmail, with the same outcomes when an
            // exception occurs.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
        }


        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (mBar != null)
                    mBar.dismiss();
                try {
                    JSONObject mJsonObjectMain = new JSONObject(response);
                    int status = mJsonObjectMain.optInt("status");
                    // Only status 0 rebuilds the lists. Any other status leaves mListUser as it
                    // was, which is null on first load, so a tap on the download button shows the
                    // try-again toast.
                    if (status == 0) {
                        mListUser = new ArrayList<>();
                        mUserListJson = new ArrayList<>();
                        JSONObject resultObj = mJsonObjectMain.optJSONObject("result");
                        JSONArray dataLisy = resultObj.getJSONArray("data");
                        // Each entry adds its JSON object and its name at the same index, keeping
                        // the two lists aligned for lookups by spinner position.
                        for (int i = 0; i < dataLisy.length(); i++) {
                            JSONObject obj = dataLisy.getJSONObject(i);
                            mUserListJson.add(obj);
                            mListUser.add(obj.optString("name"));
                        }
                        // An empty data array hides the download button and shows the error text,
                        // so no spinner is bound to an empty list.
                        if (mListUser.size() > 0) {
                            mTvButton.setVisibility(View.VISIBLE);
                            mTvError.setVisibility(View.GONE);
                            setUsers();
                        } else {
                            mTvButton.setVisibility(View.GONE);
                            mTvError.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null)
                    mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject mJsonObject = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, mJsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };
        // Same retry policy as in getFamilyHeadEmail: a 401 triggers the session-expired dialog,
        // and the error is rethrown to the error listener.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {

                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {

                return 50000;
            }
        });

        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);
    }

    /**
     * Requests date entries for one applicant, sorted by start date ascending, and appends each
     * returned string to mListYear. A dialog is created only when the shared mBar field is still
     * null, so after getUserID has set the field no new dialog opens.
     */
    private void getCapitalGainDate(String UID) {
        String url = "";
        try {
            if (mBar == null) {
                mBar = ProgressDialog.show(mActivity, null, null, true, false);
                mBar.setContentView(R.layout.progress_layout);
                mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()
                    + Config.GET_CAPITAL_GAIN_DATE
                    + "applicantUid=" + UID
                    + "&orderBy=startDate"
                    + "&orderByDesc=false"
                    + "&componentForLoader={\"componentName\":\"CapGainRealized\"}";
            url = URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {

        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (mBar != null)
                    mBar.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.optInt("status");
                    if (status == 0) {
                        // result is read as a JSON array, and each item is appended through
                        // optString.
                        JSONArray listData = jsonObject.getJSONArray("result");
                        for (int i = 0; i < listData.length(); i++) {
                            mListYear.add(listData.optString(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs after a parse failure too, so the button and error
                    // visibility are always updated. setFrequently then replaces mListYear with a
                    // new calendar-based list, so the appended server entries affect only this
                    // size check.
                    if (mListYear.size() > 0) {
                        mTvButton.setVisibility(View.VISIBLE);
                        mTvError.setVisibility(View.GONE);
                        setFrequently();
                    } else {
                        mTvButton.setVisibility(View.GONE);
                        mTvError.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null)
                    mBar.dismiss();

                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject mJsonObject = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, mJsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {

                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {

                return 50000;
            }
        });

        requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server to email the Capital Gain Realized report for the chosen client, copying the
     * RM when that box is ticked. The client comes from mUserListJson at the spinner position.
     * With no selection the position is -1, and the code falls back to the broker-or-session
     * identity used by getUserID and takes the broker uid from the session.
     */
    private void sendEmail() {
        String url = "";
        try {
            String uid = "", levelNo = "", brokerUid = "";
            JSONObject jsonObject = new JSONObject();
            int getPos = mSpClient.getSelectedItemPosition();
            // A negative position also covers a spinner that never got an adapter because the user
            // list was empty or failed to load.
            if (getPos < 0) {

                if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                    uid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                } else {
                    uid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                }
                brokerUid = mSession.getBrokerUID();
            } else {
                JSONObject clientJson = mUserListJson.get(getPos);
                uid = clientJson.optString("uid");
                levelNo = clientJson.optString("levelNo");
                brokerUid = clientJson.optString("brokerUid");
            }
            jsonObject.put("uid", uid);
            jsonObject.put("levelNo", levelNo);

            // Unlike the other URLs, this one is not passed through URLDecoder, so the + signs in
            // the purpose value reach Volley unchanged. ccWithRm carries the CC checkbox state as
            // true or false.
            url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()
                    + Config.SEND_EMAIL_TO_USER
                    + "purpose=Capital+Gain+Realized"
                    + "&purposeVal=CGR"
                    + "&ccWithRm=" + cbCcRm.isChecked()
                    + "&componentForLoader={componentName:SendReportOptions}"
                    + "&brokerUid=" + brokerUid
                    + "&investorUid=" + uid
                    + "&selectedUser=" + jsonObject.toString();

        } catch (Exception e) {
        }

        // A local dialog, as in getFamilyHeadEmail, captured by both listeners below.
        ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String mResultTypeResponse) {

                // Closing the dialog is the only visible effect of a successful reply. Failures
                // surface only through the error listener's toasts.
                mBar.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(mResultTypeResponse);
                    int status = jsonObject.optInt("status");


                } catch (Exception e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject mJsonObject = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, mJsonObject.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (error instanceof NoConnectionError) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        error.getLocalizedMessage();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };
        // A 401 shows the session-expired dialog on the main thread, then the rethrown error
        // reaches the error listener above with its 50-second timeout.
        mStringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public void retry(VolleyError error) throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }

            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {

                return 50000;
            }
        });


        // Like the other request methods, this creates a new queue for this single request.
        requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(mStringRequest);
    }
}
