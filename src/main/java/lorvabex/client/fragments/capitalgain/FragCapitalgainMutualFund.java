/*
 * Shows a realized mutual-fund capital-gain report for one fixed year, with a spinner to choose
 * whose gains are listed. onCreateView sets up the view and calls getUserID, which fetches the
 * user list. Its response fills the spinner with "All" followed by each user's name. Each spinner
 * selection calls getScreenViewData, which requests the report for that user and the stored year.
 * SetData turns the response into up to four section rows for the adapter, or shows the no-data
 * view. Both requests share one lazily created Volley queue, stopped in onDestroy, and
 * mUserListJson must stay aligned with the spinner entries after "All".
 */
package lorvabex.client.fragments.capitalgain;

import android.app.ProgressDialog;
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

public class FragCapitalgainMutualFund extends Fragment implements View.OnClickListener {

    /**
     * Created once in onCreateView with an empty list; SetData replaces its rows through
     * updateList rather than creating a new adapter.
     */
    private CapitalGainMFAdapter mAdapterForClient;
    private AppSession mSession;
    private List<String> mListYear;
    /**
     * Spinner labels: index 0 is "All" and index i greater than 0 is the name of
     * mUserListJson.get(i - 1).
     */
    private List<String> mListUser;
    /**
     * Raw user objects in the order the server returned them, offset by one from the spinner
     * positions because of the leading "All".
     */
    private List<JSONObject> mUserListJson;
    private Spinner mSpClient;
    private RecyclerView mRecycleView;
    /**
     * call_from picks the user-list URL in getUserID: "broker_menu" uses the level-user form, and
     * any other value, including the initial empty string, uses the investor form.
     */
    private String toYear, call_from = "";
    private LinearLayout mCardView;
    private LinearLayout mLinerNoData;
    public FragViewPagerAdapter mPagerAdapter;
    /**
     * Progress dialog for the user-list request only; each report request shows and dismisses its
     * own local dialog.
     */
    private ProgressDialog mBar;
    private ClientActivity mActivity;
    /**
     * Built on the first request, from either fetch method, and reused after that.
     */
    private RequestQueue requestQueue;
    private ToolbarFragment fragToolBar;
    private ShimmerFrameLayout mShimmerViewContainer;

    public FragCapitalgainMutualFund() {
        // Required empty public constructor
    }

    /**
     * The year is kept as given and sent unchanged as the "year" parameter on every report fetch,
     * whichever user is selected. It is kept in the arguments too, so a fragment the system
     * recreates through the empty constructor has it.
     */
    public FragCapitalgainMutualFund(String year) {
        this.toYear = year;
        Bundle bundle = new Bundle();
        bundle.putString("toYear", year);
        setArguments(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null)
            FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, getClass().getSimpleName(), null);
    }

    /**
     * The toolbar is a child fragment found by id in this fragment's own layout, so this must run
     * after inflation; if it is not found, the toolbar is left as it is.
     */
    private void setUpToolBar() {
        fragToolBar = (ToolbarFragment) getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if (fragToolBar != null)
            fragToolBar.setUpToolBar(getResources().getString(R.string.capital_gain), true, false, false, true,
                    false, false, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_capitalgain_view_mf, container, false);
        // Arguments win over the field, so a fragment rebuilt through the empty constructor gets
        // its year back here.
        if (getArguments() != null) toYear = getArguments().getString("toYear");
        setUpToolBar();
        // SetData uses the shimmer and no-data views, so they must be looked up before any
        // response can arrive.
        initializer(rootView);

        mSession = AppSession.getInstance(getActivity());
        // The host must be a ClientActivity; with any other host the cast throws and the view is
        // not created.
        mActivity = (ClientActivity) getActivity();
        mActivity.setMainVisibility(this, null);
        // Volley delivers responses on the main thread after this method returns, so mSpClient is
        // set before the user-list response calls setUsers.
        mSpClient = (Spinner) rootView.findViewById(R.id.spMfCleint);

        // Starts the chain: user list, then spinner, then report.
        getUserID();

        mRecycleView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        mRecycleView.setHasFixedSize(true);

        LinearLayoutManager ll = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(ll);

        // Starting with an empty list lets the RecyclerView lay out before any report data exists.
        mAdapterForClient = new CapitalGainMFAdapter(getActivity(), new ArrayList<JSONObject>());
        mRecycleView.setAdapter(mAdapterForClient);

        return rootView;
    }

    private void initializer(View view) {
        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        mLinerNoData = view.findViewById(R.id.linerNoData);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * A Spinner reports its initial selection, position 0 ("All"), once the adapter is bound and
     * laid out. Binding the adapter therefore triggers the first report fetch, and each later
     * change of selection fetches again for the new position.
     */
    private void setUsers(final List listMem) {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_dropdown, listMem);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mSpClient.setAdapter(adapter);

            mSpClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    FragCapitalgainMutualFund.this.mListUser = listMem;
                    // The year is always the one stored at construction; only the selected user
                    // changes between fetches.
                    getScreenViewData(toYear);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Works out whose users to list. Broker logins take uid and levelNo from
     * AppApplication.mJsonObjectClient; any other session takes them from AppSession.
     */
    private void getUserID() {
        // Indeterminate and not cancelable, so the user cannot dismiss it by hand; it is dismissed
        // when the response or error arrives.
        mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String url = "";
        try {
            JSONObject jsonObject = new JSONObject();
            String uid = "", levelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                uid = AppApplication.mJsonObjectClient.optString("uid");
                levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                uid = mSession.getUid();
                levelNo = mSession.getLevelNo();
            }

            jsonObject.put("uid", uid);
            jsonObject.put("levelNo", levelNo);
            if (call_from.equals("broker_menu")) {
                url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() +
                        Config.GET_USER_LIST + "levelNo=" + levelNo + "&componentForLoader={\"componentName\":\"getLevelUser\"}";
            } else {
                // The investor form sends levelNo=100 literally and carries the resolved identity
                // inside selectedUser, for example selectedUser={"uid":"u1","levelNo":"2"}.
                url = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() +
                        Config.GET_USER_LIST + "levelNo=100&componentForLoader={\"componentName\":\"getLevelUser\"}&investorUid=" + mSession.getUid() + "&selectedUser=" + jsonObject.toString();
            }
            // Decoding turns %xx escapes into characters and any '+' into a space before the
            // request is built.
            url = URLDecoder.decode(url, "UTF-8");

        } catch (Exception e) {
        }

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (mBar != null)
                            mBar.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status 0 fills the spinner; any other status leaves it empty,
                            // so no report is requested.
                            if (jsonObject.optInt("status") == 0) {
                                // "All" goes first so that spinner position p greater than 0 maps
                                // to mUserListJson.get(p - 1). For example, users A and B give
                                // [All, A, B], and choosing B reads mUserListJson.get(1).
                                mListUser = new ArrayList<>();
                                mListUser.add("All");

                                mUserListJson = new ArrayList<>();
                                JSONArray jsonArray = jsonObject.optJSONObject("result").getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject_user = jsonArray.getJSONObject(i);
                                    mUserListJson.add(jsonObject_user);
                                    mListUser.add(jsonObject_user.optString("name"));
                                }

                                if (mListUser.size() > 0)
                                    setUsers(mListUser);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (mBar != null)
                            mBar.dismiss();
                        // A response body is parsed as JSON and its "error" field is shown as a
                        // toast; a body that is not JSON only prints a stack trace. Without a
                        // response, NoConnectionError shows the no-internet message.
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                            try {
                                JSONObject jsonObject = new JSONObject(volleyError.getMessage());
                                Toast.makeText(mActivity, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            error.getLocalizedMessage();
                        }
                    }
                }
        ) {
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                params.put("Referer", ("https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath()).replace("api/", ""));
                return params;
            }
        };

        // Waits 50 seconds per attempt. retry always rethrows, which makes Volley give up after
        // the first failure; a 401 first shows the session-expired dialog on the UI thread.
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
            public void retry(VolleyError error)
                    throws VolleyError {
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
     * Picks the applicant for the selected spinner position. "All" (position 0) uses the logged-in
     * identity, or the broker's client, for both applicant and investor. A named user supplies
     * applicant uid, levelNo and brokerUid, while investorUid still comes from the login or broker
     * client.
     */
    private void getScreenViewData(String year) {
        String uid = "", levelNo = "", applicantUid = "", brokerUid = "", investorUid = "";

        try {
            JSONObject jsonObject = new JSONObject();
            // values resolved before a failure are kept; the request is still built
            try {
                if (mSpClient.getSelectedItemPosition() == 0) {
                    if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                        applicantUid = AppApplication.mJsonObjectClient.optString("uid");
                        levelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                        investorUid = AppApplication.mJsonObjectClient.optString("uid");
                        brokerUid = mSession.getBrokerUID();
                    } else {
                        applicantUid = mSession.getUid();
                        levelNo = mSession.getLevelNo();
                        investorUid = mSession.getUid();
                        brokerUid = mSession.getBrokerUID();
                    }
                } else {
                    // Position p reads entry p - 1, relying on the leading "All" to keep the two
                    // lists aligned.
                    JSONObject json = mUserListJson.get(mSpClient.getSelectedItemPosition() - 1);
                    applicantUid = json.optString("uid");
                    levelNo = json.optString("levelNo");
                    brokerUid = json.optString("brokerUid");
                    if (mSession.getHasLoging() && mSession.getLoginType().equals("broker"))
                        investorUid = AppApplication.mJsonObjectClient.optString("uid");
                    else
                        investorUid = mSession.getUid();
                }
            } catch (Exception e) {
                System.out.println("---Error---" + e.toString());
            }
            // selectedUser carries the investor uid together with the levelNo of whichever
            // applicant was resolved above.
            jsonObject.put("uid", investorUid);
            jsonObject.put("levelNo", levelNo);
            JSONObject json = new JSONObject();
            // Builds the filters parameter; list.toString renders each JSONObject, giving
            // [{"casArnOption":"0"}].
            json.put("casArnOption", "0");
            List<JSONObject> list = new ArrayList<>();
            list.add(json);

            // Asks for the four gain types that SetData later reads: debt and equity, each short
            // and long term.
            JSONArray array = new JSONArray("[{\"gainTypes\":[{\"name\":\"debtShortTerm\",\"isRequired\":true},{\"name\":\"debtLongTerm\",\"isRequired\":true}, {\"name\":\"equityShortTerm\",\"isRequired\":true},{\"name\":\"equityLongTerm\",\"isRequired\":true}]}]");
            // From here on, the variable uid holds the full report URL, not a user id.
            uid = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.Capitalgain_Realized_Report +
                    "preferences=" + array.toString() + "&clubTxns=true&filters=" + list.toString() + "&applicantUid=" + applicantUid + "&levelNo=" + levelNo +
                    "&year=" + year + "&brokerUid=" + brokerUid + "&investorUid=" + investorUid +
                    "&selectedUser=" + jsonObject.toString();
        } catch (Exception e) {
        }

        // This local dialog shadows the field, so each fetch dismisses exactly the dialog it
        // opened, even when selections overlap.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        StringRequest stringRequest = new StringRequest(Request.Method.GET, uid,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mBar.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // A body that is not valid JSON skips SetData, so the shimmer and the
                            // old rows stay as they were.
                            SetData(object);

                        } catch (Exception e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mBar.dismiss();
                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            VolleyError volleyError = new VolleyError(new String(error.networkResponse.data));
                            try {
                                JSONObject jsonObject = new JSONObject(volleyError.getMessage());
                                Toast.makeText(mActivity, jsonObject.optString("error"), Toast.LENGTH_LONG).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(mActivity, mActivity.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                        } else {
                            error.getLocalizedMessage();
                        }
                    }
                }
        ) {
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
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    mActivity.runOnUiThread(() -> ((AppApplication) mActivity.getApplication()).showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatchers, so requests still pending are not processed
        // after the fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
    }

    /**
     * Hides the loading shimmer and the no-data view first, then builds one row per non-empty
     * section, each tagged type "MF" with a display name. A section counts only when its "fifo"
     * array has entries.
     */
    private void SetData(JSONObject jsonObject) {
        mShimmerViewContainer.stopShimmerAnimation();
        mShimmerViewContainer.setVisibility(View.GONE);
        mLinerNoData.setVisibility(View.GONE);

        ArrayList<JSONObject> mList = new ArrayList<>();
        try {
            // A non-zero status or a missing "result" leaves the list empty, so the finally block
            // shows the no-data view.
            if (jsonObject.optInt("status") == 0 && jsonObject.has("result")) {
                JSONObject mJsonObject = jsonObject.optJSONObject("result");
                JSONObject debtjsonobj = mJsonObject.optJSONObject("debt");
                JSONObject equityjsonobj = mJsonObject.optJSONObject("equity");

                JSONObject mjson1 = new JSONObject();
                mjson1.put("type", "MF");
                mjson1.put("name", "Short Term Debt");
                // If debt, shortTerm or fifo is missing, a NullPointerException is thrown. The
                // catch keeps the rows already added, and the finally block still shows them.
                mjson1.put("data", debtjsonobj.optJSONObject("shortTerm"));
                if (debtjsonobj.optJSONObject("shortTerm").optJSONArray("fifo").length() > 0)
                    mList.add(mjson1);

                JSONObject mjson2 = new JSONObject();
                mjson2.put("type", "MF");
                mjson2.put("name", "Long Term Debt");
                mjson2.put("data", debtjsonobj.optJSONObject("longTerm"));
                if (debtjsonobj.optJSONObject("longTerm").optJSONArray("fifo").length() > 0)
                    mList.add(mjson2);

                JSONObject mjson3 = new JSONObject();
                mjson3.put("type", "MF");
                mjson3.put("name", "Short Term Equity");
                mjson3.put("data", equityjsonobj.optJSONObject("shortTerm"));
                if (equityjsonobj.optJSONObject("shortTerm").optJSONArray("fifo").length() > 0)
                    mList.add(mjson3);

                JSONObject mjson4 = new JSONObject();
                mjson4.put("type", "MF");
                mjson4.put("name", "Long Term Equity");
                // Long-term equity is shown when either the before or the after part has fifo
                // entries. For example, an empty before part and an after part with three entries
                // still adds the row. A part that is absent is left out of the row, since putting
                // null removes the key.
                if ((equityjsonobj.optJSONObject("longTermBeforeJan18") != null && equityjsonobj.optJSONObject("longTermBeforeJan18").optJSONArray("fifo").length() > 0)
                || (equityjsonobj.optJSONObject("longTermAfterJan18") != null && equityjsonobj.optJSONObject("longTermAfterJan18").optJSONArray("fifo").length() > 0)) {
                    mjson4.put("summary", equityjsonobj.optJSONObject("longTermSummary"));
                    mjson4.put("longTermBeforeJan18", equityjsonobj.optJSONObject("longTermBeforeJan18"));
                    mjson4.put("longTermAfterJan18", equityjsonobj.optJSONObject("longTermAfterJan18"));
                    mList.add(mjson4);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception. A non-empty list re-attaches the adapter and shows the
            // rows; an empty list clears the adapter and shows the no-data view. For example, if
            // only long-term debt has entries, exactly one row is shown.
            if (mList.size() > 0) {
                mRecycleView.setAdapter(mAdapterForClient);
                mAdapterForClient.updateList(mList);
            } else {
                mAdapterForClient.updateList(mList);
                mLinerNoData.setVisibility(View.VISIBLE);
            }
        }
    }
}
