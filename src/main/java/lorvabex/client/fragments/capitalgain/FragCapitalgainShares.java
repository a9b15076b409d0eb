/*
 * Shows a realized capital gain report for one year as a list with up to five sections: short and
 * long term debt, short and long term equity, and speculation. When the view is created, getUserID
 * fetches a user list and fills a spinner with an "All" entry followed by each user's name. Each
 * spinner selection then calls getScreenViewData for the chosen user and toYear. SetData turns the
 * report response into section objects for the list adapter, or shows a no-data panel when no
 * section has rows. Both requests share one Volley queue, send the same session cookie headers,
 * and use a retry policy that gives up on the first error.
 */
package lorvabex.client.fragments.capitalgain;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iw.wealthtracker.R;

import lorvabex.activity.AppApplication;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.adapter.CapitalGainMFAdapter;
import lorvabex.client.adapter.FragViewPagerAdapter;
import lorvabex.client.fragments.others.ToolbarFragment;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragCapitalgainShares extends Fragment implements View.OnClickListener {

    public FragViewPagerAdapter mPagerAdapter;
    private ClientActivity mActivity;
    private LinearLayout mCardView;
    private ToolbarFragment fragToolBar;
    /**
     * call_from picks which user-list URL getUserID builds. toYear is the year sent with every
     * report request.
     */
    private String call_from = "", toYear;
    private AppSession mSession;
    private RecyclerView mRecycleView;
    private RequestQueue requestQueue;
    private Spinner mSpClient;
    /**
     * mListUser holds the spinner labels with "All" at index 0. mUserListJson holds only the user
     * objects, so spinner position p matches mUserListJson index p - 1.
     */
    private List<String> mListUser, mListYear;
    private List<JSONObject> mUserListJson;
    private CapitalGainMFAdapter mAdapterForClient;
    /**
     * Only getUserID uses this dialog. getScreenViewData creates a local dialog of its own with
     * the same name.
     */
    private ProgressDialog mBar;
    /**
     * The shimmer placeholder runs until the first report response reaches SetData, which stops
     * and hides it.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    private LinearLayout mLinerNoData;

    public FragCapitalgainShares() {
        // Required empty public constructor
    }

    /**
     * The year passed here is sent as the "year" parameter of every report request. It is kept in
     * the arguments too, so a fragment the system recreates through the empty constructor has it.
     */
    public FragCapitalgainShares(String toYear) {
        this.toYear = toYear;
        Bundle bundle = new Bundle();
        bundle.putString("toYear", toYear);
        setArguments(bundle);
    }

    /**
     * Reports the screen name to Firebase Analytics. mActivity is only set in onCreateView, so a
     * resume before that reports nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set screen name.
        if (mActivity != null) {
            FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, this.getClass().getSimpleName(), null);
        }
    }

    /**
     * Configures the toolbar child fragment with the capital gain title and fixed flags. It does
     * nothing if the fragment is not found.
     */
    private void setUpToolBar() {
        fragToolBar = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if (fragToolBar != null)
            fragToolBar.setUpToolBar(getResources().getString(R.string.capital_gain), true, false, false, true, false, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.frag_capitalgain_view_mf, container, false);
        // Reads the year back from the arguments, so a fragment recreated through the empty
        // constructor still sends the right year.
        if (getArguments() != null) toYear = getArguments().getString("toYear");
        setUpToolBar();
        initializer(convertView);
        mSession = AppSession.getInstance(getActivity());
        // This must run before getUserID, which shows its dialog on mActivity and builds the
        // request queue from it. The cast requires the host to be a ClientActivity.
        mActivity = (ClientActivity) getActivity();
        mActivity.setMainVisibility(this, null);

        mSpClient = convertView.findViewById(R.id.spMfCleint);

        getUserID();

        // lIST VIEW
        mRecycleView = (RecyclerView) convertView.findViewById(R.id.rviw_cg_sh);
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        // The adapter starts empty. SetData replaces its rows through updateList after each report
        // response.
        mAdapterForClient = new CapitalGainMFAdapter(getActivity(), new ArrayList<>());
        mRecycleView.setAdapter(mAdapterForClient);

        return convertView;
    }

    private void initializer(View convertView) {
        mShimmerViewContainer = convertView.findViewById(R.id.shimmer_view_container);
        mLinerNoData = convertView.findViewById(R.id.linerNoData);
    }

    /**
     * Binds the labels to the spinner and requests a report on each selection. Any exception is
     * swallowed, which leaves the spinner without an adapter, so no report is requested.
     */
    private void setUsers(List listMem) {
        try {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown, listMem);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpClient.setAdapter(arrayAdapter);
            mSpClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The year comes from toYear, not from the spinner. getScreenViewData reads
                    // the selected position itself to decide whose report to fetch.
                    mListUser = listMem;
                    getScreenViewData(toYear);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
        }
    }

    private void getUserID() {
        // Shows an indeterminate, non-cancelable dialog. Only the response or error callback below
        // dismisses it.
        mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        String reqUrl = "";
        try {

            String uid = "", levelNo = "";
            JSONObject selectedUser = new JSONObject();
            // A broker session takes uid and levelNo from the client object held in
            // AppApplication. Any other session uses its own uid and level.
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            selectedUser.put("uid", uid);
            selectedUser.put("levelNo", levelNo);

            // The broker_menu case sends only the levelNo. Otherwise the request uses level 100
            // and adds the investor uid and the selected user as JSON.
            if (call_from.equals("broker_menu")) {
                reqUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_USER_LIST + "levelNo=" + levelNo + "&componentForLoader={\"componentName\":\"getLevelUser\"}";
            } else {
                reqUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_USER_LIST + "levelNo=" + 100 + "&componentForLoader={\"componentName\":\"getLevelUser\"}" + "&investorUid=" + mSession.getUid() + "&selectedUser=" + selectedUser.toString();
            }
            reqUrl = URLDecoder.decode(reqUrl, "UTF-8");
        } catch (Exception e) {
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, reqUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String sResponse) {

                if (mBar != null)
                    mBar.dismiss();

                try {
                    JSONObject response = new JSONObject(sResponse);
                    // Only a status of 0 fills the spinner. Any other status leaves the spinner
                    // empty, so no report request is ever made.
                    if (response.optInt("status") == 0) {
                        mListUser = new ArrayList<>();
                        mUserListJson = new ArrayList<>();
                        // "All" goes first, so three users returned give four labels: "All" and
                        // then the three names in server order.
                        mListUser.add("All");
                        JSONArray jsonUser = response.optJSONObject("result").getJSONArray("data");
                        for (int i = 0; i < jsonUser.length(); i++) {
                            JSONObject jsonObject = jsonUser.getJSONObject(i);
                            mUserListJson.add(jsonObject);
                            mListUser.add(jsonObject.optString("name"));
                        }

                        if (mListUser.size() > 0) {
                            setUsers(mListUser);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (mBar != null)
                    mBar.dismiss();

                // A response body is parsed as JSON and its "error" field is shown in a toast. A
                // body that is not JSON is only logged.
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                    try {
                        JSONObject error = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, error.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    volleyError.getLocalizedMessage();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                // The session token and token id travel as cookies on every request of this
                // fragment.
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                // The Referer is the request base URL with "api/" removed, so a base ending in
                // "api/" loses that final segment.
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50 seconds.
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Rethrowing ends the request, and Volley calls the error listener. A 401 response
                // also raises the session-expired dialog, on the main thread.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        // One request queue serves every request of this fragment; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(mActivity);
        requestQueue.add(stringRequest);
    }

    /**
     * Works out whose report to fetch from the spinner position, builds the report URL with fixed
     * preferences and filters, and sends it. The parsed response goes to SetData.
     */
    private void getScreenViewData(String year) {
        String reqUrl = "";
        JSONObject selectedUser = new JSONObject();
        String applicantUid = "", levelNo = "", investorUid = "", brokerUid = "";
        try {
            int pos = mSpClient.getSelectedItemPosition();
            // Position 0 is the "All" entry
            if (pos == 0) {
                // For "All", the applicant and investor are both the logged-in account (or the
                // broker's client). The broker uid comes from the session.
                if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                    applicantUid = AppApplication.mJsonObjectClient.optString("uid");
                    levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                    investorUid = AppApplication.mJsonObjectClient.optString("uid");
                } else {
                    applicantUid = mSession.getUid();
                    levelNo = mSession.getLevelNo();
                    investorUid = mSession.getUid();
                }
                brokerUid = mSession.getBrokerUID();

            } else {
                // For example, position 2 reads mUserListJson index 1, the second user the server
                // returned. Applicant, level and broker uid all come from that user.
                JSONObject clientJson = mUserListJson.get(pos - 1);
                applicantUid = clientJson.optString("uid");
                levelNo = clientJson.optString("levelNo");
                brokerUid = clientJson.optString("brokerUid");
                // The investor uid is the logged-in account (or the broker's client) whichever
                // user is selected.
                if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                    investorUid = AppApplication.mJsonObjectClient.optString("uid");
                } else {
                    investorUid = mSession.getUid();
                }
            }
        } catch (Exception e) {
            // On failure the request still goes out with the ids filled so far. The rest stay
            // empty strings.
            System.out.println("---Error---" + e.toString());
        }

        try {
            // selectedUser pairs the investor uid with the levelNo chosen above, which for a
            // picked user is that user's level.
            selectedUser.put("uid", investorUid);
            selectedUser.put("levelNo", levelNo);

            JSONObject jsonObject = new JSONObject();
            // The filter list serializes as a one-element JSON array holding casArnOption "0".
            jsonObject.put("casArnOption", "0");
            ArrayList<JSONObject> listFilter = new ArrayList<>();
            listFilter.add(jsonObject);

            // The preferences ask the server for all four debt and equity short- and long-term
            // gain types, each marked as required.
            String arr = "[{\"gainTypes\":[{\"name\":\"debtShortTerm\",\"isRequired\":true},{\"name\":\"debtLongTerm\",\"isRequired\":true}, {\"name\":\"equityShortTerm\",\"isRequired\":true},{\"name\":\"equityLongTerm\",\"isRequired\":true}]}]";
            JSONArray historicalPreferences = new JSONArray(arr);

            reqUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.Capitalgain_Realized_Report_SB + "preferences=" +
                    historicalPreferences.toString() + "&clubTxns=true&filters=" + listFilter.toString() + "&applicantUid=" + applicantUid + "&levelNo=" + levelNo + "&year=" + year + "&brokerUid=" + brokerUid +
                    "&investorUid=" + investorUid + "&selectedUser=" + selectedUser.toString();
        } catch (Exception e) {
        }

        // This local dialog hides the field of the same name. Each call gets its own dialog, and
        // its own callbacks dismiss it, so quick repeated selections each clear their own.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, reqUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String sResponse) {
                mBar.dismiss();
                try {
                    JSONObject response = new JSONObject(sResponse);
                    // A body that fails to parse is ignored. SetData is then not called, so the
                    // shimmer and the previous rows stay as they were.
                    SetData(response);
                } catch (Exception e) {

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mBar.dismiss();
                if (volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    volleyError = new VolleyError(new String(volleyError.networkResponse.data));
                    try {
                        JSONObject error = new JSONObject(volleyError.getMessage());
                        Toast.makeText(mActivity, error.optString("error"), Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (volleyError instanceof NoConnectionError) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    volleyError.getLocalizedMessage();
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("User-Agent", "MintApp");
                headers.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                headers.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                // Same rule as in getUserID: a 401 raises the session-expired dialog on the main
                // thread, and rethrowing stops Volley from sending again.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        // The queue usually exists already from getUserID. This check covers the case where it
        // does not.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the list sections from the debt, equity and speculation parts of a report response,
     * then shows them or the no-data panel.
     */
    @SuppressLint("WrongConstant")
    private void SetData(JSONObject response) {

        // The placeholder and the no-data panel are cleared first, so each response fully replaces
        // the state left by the previous one.
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        mLinerNoData.setVisibility(View.GONE);

        ArrayList<JSONObject> listCgReceivable = new ArrayList<>();

        try {
            // A non-zero status or a missing result leaves the list empty, and the finally block
            // shows the no-data panel.
            if (response.optInt("status") == 0 && response.has("result")) {
                JSONObject result = response.optJSONObject("result");
                JSONObject debt = result.optJSONObject("debt");
                JSONObject equity = result.optJSONObject("equity");
                JSONObject speculation = result.optJSONObject("speculation");

                // Each section is an object with type "SB", a display name and the matching data
                // object. It is added only when that data's fifo array has at least one entry.
                JSONObject shortTermDebtObj = new JSONObject();
                shortTermDebtObj.put("type", "SB");
                shortTermDebtObj.put("name", "Short Term Debt");
                shortTermDebtObj.put("data", debt.optJSONObject("shortTerm"));
                if (debt.optJSONObject("shortTerm").optJSONArray("fifo").length() > 0)
                    listCgReceivable.add(shortTermDebtObj);

                JSONObject longTermDebtObj = new JSONObject();
                longTermDebtObj.put("type", "SB");
                longTermDebtObj.put("name", "Long Term Debt");
                longTermDebtObj.put("data", debt.optJSONObject("longTerm"));
                if (debt.optJSONObject("longTerm").optJSONArray("fifo").length() > 0)
                    listCgReceivable.add(longTermDebtObj);

                JSONObject shortTermEquityObj = new JSONObject();
                shortTermEquityObj.put("type", "SB");
                shortTermEquityObj.put("name", "Short Term Equity");
                shortTermEquityObj.put("data", equity.optJSONObject("shortTerm"));
                if (equity.optJSONObject("shortTerm").optJSONArray("fifo").length() > 0)
                    listCgReceivable.add(shortTermEquityObj);

                JSONObject longTermEquityObj = new JSONObject();
                longTermEquityObj.put("type", "SB");
                longTermEquityObj.put("name", "Long Term Equity");
                longTermEquityObj.put("data", equity.optJSONObject("longTerm"));
                if (equity.optJSONObject("longTerm").optJSONArray("fifo").length() > 0)
                    listCgReceivable.add(longTermEquityObj);

                // Speculation passes the whole speculation object as its data, where the debt and
                // equity sections pass their shortTerm or longTerm child.
                JSONObject speculationObj = new JSONObject();
                speculationObj.put("type", "SB");
                speculationObj.put("name", "Speculation");
                speculationObj.put("data", speculation);
                if (speculation.optJSONArray("fifo").length() > 0)
                    listCgReceivable.add(speculationObj);
            }

        } catch (Exception e) {
            // An exception partway keeps the sections already added. For example, if the equity
            // object is missing, up to two debt sections are still shown.
            e.printStackTrace();
        } finally {

            // The finally block runs after success or failure, so the adapter always gets the new
            // list.
            if (listCgReceivable.size() > 0) {
                mRecycleView.setAdapter(mAdapterForClient);
                mAdapterForClient.updateList(listCgReceivable);
            } else {
                // Passing the empty list clears rows from an earlier selection before the no-data
                // panel is shown.
                mAdapterForClient.updateList(listCgReceivable);
                mLinerNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // after the fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onClick(View view) {

    }
}
