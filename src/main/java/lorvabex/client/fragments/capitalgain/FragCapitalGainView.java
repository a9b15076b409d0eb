/*
 * Shows realized capital gains for one April–March financial year as two tabs, mutual funds and
 * shares/bonds, each a child fragment given the year's end, and lets the user step between years
 * or get the report as a file or by e-mail. onCreateView works out the year label from its
 * arguments or the clock and builds the pager; the arrow buttons shift the label by a year through
 * changeFY and getDataFromServer, which rebuild the pager. The download icon opens a dialog whose
 * spinners are filled by three calls and by cascading listeners; its button ends in sendEmail or
 * downloadFile2. Every request sends the session cookie headers, and a 401 shows the
 * session-expired dialog.
 */
package lorvabex.client.fragments.capitalgain;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.iw.wealthtracker.R;

import lorvabex.activity.AppApplication;
import lorvabex.client.activity.ClientActivity;
import lorvabex.client.adapter.FragViewPagerAdapter;
import lorvabex.client.fragments.others.ToolbarFragment;
import lorvabex.utils.AppSession;
import lorvabex.utils.Config;
import lorvabex.utils.CustomViewPager;
import lorvabex.utils.InputStreamVolleyRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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
 * Owns the report screen, its download dialog and the requests behind it. The dialog's widgets and
 * the client list are kept in fields because asynchronous responses and later clicks read them
 * after pdfDownloadDailog returns.
 */
public class FragCapitalGainView extends Fragment implements View.OnClickListener{
    /**
     * Set in onCreateView and used as the context for toasts, dialogs and request queues, so every
     * method below expects onCreateView to have run first.
     */
    private ClientActivity mActivity;
    /**
     * Spinner labels for the client choice: "All" at index 0, then one name per entry of
     * mUserListJson in the same order.
     */
    private List<String> mListUser;
    private List<String> mListYear;
    private List<String> mListYear2;
    private RequestQueue requestQueue;
    private ProgressDialog mBar;
    private AppSession mSession;
    private File mFileSave;
    /**
     * Client records from the user-list response; spinner position p above 0 maps to index p - 1
     * here.
     */
    private List<JSONObject> mUserListJson;
    public FragViewPagerAdapter mPagerAdapter;
    private List<JSONObject> mMemberList;
    private Spinner mMemberSpinner;
    private Spinner mdownloadClient;
    private Spinner mdownloadReportType;
    public TabLayout mTabLayout;
    private int mRequestCount;
    private Spinner mdownloadYear;
    private Spinner exportType;
    private CheckBox cbSendOnEmail;
    private ImageView iv_pdf_download;
    /**
     * Static, so every instance of this fragment shares the same pager reference and the last
     * onCreateView to run sets it.
     */
    public static CustomViewPager mViewPager;
    private List<JSONObject> mMemberTypesList;
    private ToolbarFragment fragToolBar;
    private TextView tvRmEmailId;
    private RelativeLayout rlRmemail;
    private CheckBox cbCcRm;
    /**
     * Written only by pdfDownloadDailog as calendar year plus one.
     */
    int currentYear;

    /**
     * fromToDate holds a label such as "2024-2025"; fromDate and toDate are its two halves, and
     * changeNP is "prev", "next" or null.
     */
    private String fromToDate,toDate,fromDate,changeNP;
    private TextView mTvFromToDate;
    private ImageView mIvPrevDate;
    private ImageView mIvNextDate;
    /**
     * Empty no-argument constructor, which the Fragment framework uses when it recreates the
     * fragment.
     */
    public FragCapitalGainView(){

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity!=null) {
            FirebaseAnalytics.getInstance(mActivity).setCurrentScreen(mActivity, getClass().getSimpleName(), null /* class override */);
        }

    }

    private void setUpToolBar() {

        fragToolBar = (ToolbarFragment)getChildFragmentManager().findFragmentById(R.id.frag_toolBar);
        if(fragToolBar!=null){
            fragToolBar.setUpToolBar(getResources().getString(R.string.capital_gain),true,false,
                    false,true,false,
                    false,false);

        }

    }

    private TextView mTvError;
    private Button mTvButton;
    private Spinner mSpClient;
    private Spinner mSpYear;
    private Spinner mSpReportType;
    /**
     * Stays empty in this class, so getUserID always takes its second URL, the one that carries
     * investorUid and selectedUser.
     */
    private String call_from = "";
    /**
     * "pdf" or "xls"; decides the download URL, the MIME subtype passed on after saving and the
     * extension of the fallback file name.
     */
    private String mFileType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_capital_gain_view, container, false);
        setUpToolBar();
        mSession = AppSession.getInstance(getActivity());
        mActivity = (ClientActivity) getActivity();
        mActivity.setMainVisibility(this, null);
        mSpClient= (Spinner) view.findViewById(R.id.spCleint);
        mSpYear= (Spinner)view.findViewById(R.id.spYear);
        mSpReportType= (Spinner) view.findViewById(R.id.spReportType);
        iv_pdf_download = (ImageView) view.findViewById(R.id.iv_pdf_download);
        iv_pdf_download.setOnClickListener(this);
        iv_pdf_download.setImageResource(R.mipmap.ic_download_report);
        // The Excel icon is hidden, so the format is chosen in the dialog's export spinner instead
        // of by icon.
        view.findViewById(R.id.iv_excel_download).setVisibility(View.GONE);
        mViewPager =  view.findViewById(R.id.pager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mIvPrevDate=(ImageView)view.findViewById(R.id.ivPrevDate);
        mIvNextDate=(ImageView)view.findViewById(R.id.ivNextDate);
        mTvFromToDate=(TextView)view.findViewById(R.id.tvFromToDate);
        fromToDate=getArguments().getString("fromToDate");
        changeNP=getArguments().getString("changeNP");
        // With no arguments the current financial year is shown and the pager is built for it.
        // Otherwise the passed label is shifted one year: "2023-2024" with "next" gives
        // "2024-2025", fromDate "2024" and toDate "2025".
        if(fromToDate==null && changeNP==null) {
            fromToDate = getCurrentFinYear();
            fromDate = createFromDate(fromToDate);
            toDate = createToDate(fromToDate);
            mTvFromToDate.setText("FY "+fromToDate);
            updateViewPagerView(toDate);
        }else{
           fromToDate = getCustomFinYear(fromToDate, changeNP);
           fromDate = createFromDate(fromToDate);
            toDate = createToDate(fromToDate);
            mTvFromToDate.setText("FY "+fromToDate);
        }
        // Both arrows go through changeFY, which moves the label one year, updates the arrows'
        // visibility and rebuilds the pager.
        mIvPrevDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFY("prev");
            }
        });
        mIvNextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeFY("next");
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pdf_download:
                mFileType = "pdf";
                pdfDownloadDailog();
                break;

            case R.id.iv_excel_download:
                mFileType = "xls";
                pdfDownloadDailog();
                break;
        }

    }
    /**
     * Returns the start year of a label: "2024-2025" gives "2024".
     */
    private String createFromDate(String changedFinancialYear) {
        String fromDateFy=changedFinancialYear.split("-")[0];
        return fromDateFy;
    }
    /**
     * Returns the end year of a label: "2024-2025" gives "2025". A label without a "-" throws
     * ArrayIndexOutOfBoundsException here.
     */
    private String createToDate(String changedFinancialYear) {
        String toDateFy=changedFinancialYear.split("-")[1];
            return toDateFy;
    }

    /**
     * Builds the April–March financial year containing today. Calendar.MONTH is zero-based, hence
     * the +1. February 2025 is month 2, so the start year drops to 2024 and the result is
     * "2024-2025"; May 2025 gives "2025-2026".
     */
    private String getCurrentFinYear() {
        int returnYear;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth=Calendar.getInstance().get(Calendar.MONTH);
        currentMonth=currentMonth+1;
           if(currentMonth<=3){
            currentYear = currentYear-1;
               returnYear=currentYear+1;
                  return currentYear+"-"+returnYear;
        } else {
               returnYear=currentYear+1;
               return currentYear+"-"+returnYear;
        }

    }
    /**
     * Moves both halves of a label by one year in the given direction. changeNP must be non-null
     * because equals is called on it; any value other than "next" or "prev" returns an empty
     * string, which later breaks createToDate.
     */
    private String getCustomFinYear(String fromToDate, String changeNP) {

        String changeFY="";
        String nextFY,prevFY;
        if(changeNP.equals("next")){
            // Java evaluates left to right, so the parsed start year plus 1 is added as a number
            // before the "-" turns the rest into text: "2023-2024" gives 2024 then "2024-2025".
            nextFY=Integer.parseInt(fromToDate.split("-")[0])+1+"-"+(Integer.parseInt(fromToDate.split("-")[1])+1);
             changeFY=nextFY;
        }
        if(changeNP.equals("prev")){
            prevFY=Integer.parseInt(fromToDate.split("-")[0])-1+"-"+(Integer.parseInt(fromToDate.split("-")[1])-1);
            changeFY=prevFY;
        }
        return changeFY;
    }
    private void changeFY(String changeNP) {
        // The only step is getDataFromServer; the direction is passed on unchanged.
        getDataFromServer(changeNP);

    }
    /**
     * Despite the name this makes no request: it stores the direction, shifts the year label,
     * decides which arrows to show from the new end year and rebuilds the pager for that year.
     */
    private void getDataFromServer(String changeNP){
        this.changeNP=changeNP;
        if(fromToDate==null && changeNP==null) {
            fromToDate = getCurrentFinYear();
            fromDate = createFromDate(fromToDate);
            toDate = createToDate(fromToDate);
            mTvFromToDate.setText("FY "+fromToDate);
        }else{
            fromToDate = getCustomFinYear(fromToDate, changeNP);
            fromDate = createFromDate(fromToDate);
            toDate = createToDate(fromToDate);
            mTvFromToDate.setText("FY "+fromToDate);
        }
        // Next is shown only while the shown year ends before the current one. With the current
        // year "2024-2025", showing 2023-2024 (toDate 2024) keeps Next visible; at 2024-2025 it is
        // hidden.
        if(Integer.parseInt(getCurrentFinYear().split("-")[1])>Integer.parseInt(toDate)) {
            mIvNextDate.setVisibility(View.VISIBLE);
        }else{
            mIvNextDate.setVisibility(View.GONE);
        }

        // Prev stays visible while toDate is at least the current start year minus 2. With current
        // year 2024-2025 the limit is 2022: at "2021-2022" Prev still shows, one more step reaches
        // "2020-2021" (toDate 2021) and Prev is hidden, so that is the earliest year reachable.
        if( (Integer.parseInt(getCurrentFinYear().split("-")[0])-2) <= Integer.parseInt(toDate)) {
            mIvPrevDate.setVisibility(View.VISIBLE);
        }else{
            mIvPrevDate.setVisibility(View.GONE);
        }
        updateViewPagerView(toDate);
    }
    /**
     * Creates fresh tab fragments for the given end year each time and replaces the adapter, so
     * the tabs always show that year's data. The adapter must hold exactly the two pages created
     * here because tabs 0 and 1 are relabelled right after setupWithViewPager has created them.
     */
    public void updateViewPagerView(String toDate) {
        List<Fragment> fragList = new ArrayList<>();
        FragCapitalgainMutualFund fragCapitalgainMutualFund=new FragCapitalgainMutualFund(toDate);
        FragCapitalgainShares fragCapitalgainShares=new FragCapitalgainShares(toDate);
        fragList.add(fragCapitalgainMutualFund);
        fragList.add(fragCapitalgainShares);
        mPagerAdapter = new FragViewPagerAdapter(getChildFragmentManager(), fragList);
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText("Mutual Fund");
        mTabLayout.getTabAt(1).setText("Share & Bond");
        mViewPager.addOnPageChangeListener(onViewPageChange);
    }
    /**
     * A page-change listener whose three callbacks are all empty; it reacts to nothing.
     */
    ViewPager.OnPageChangeListener onViewPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the download dialog, binds its widgets into fields and starts the calls that fill it.
     * The fields must be assigned before getUserID and getFamilyHeadEmail run, since their
     * responses write into mdownloadClient and tvRmEmailId when they arrive.
     */
    private void pdfDownloadDailog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_capitalgain_pdf_download,null);
        builder.setView(layout);
        AlertDialog alertDialog = builder.create();
        mdownloadClient=(Spinner) layout.findViewById(R.id.downloadCleint);
        mdownloadYear=(Spinner)layout.findViewById(R.id.downloadYear);
        exportType=(Spinner)layout.findViewById(R.id.exportType);
        mdownloadReportType=(Spinner) layout.findViewById(R.id.downloadReportType);
        tvRmEmailId=(TextView)layout.findViewById(R.id.tvRmEmailId);
        rlRmemail=(RelativeLayout)layout.findViewById(R.id.rlRmemail);
        cbSendOnEmail=(CheckBox)layout.findViewById(R.id.checkBox);
        cbCcRm=(CheckBox)layout.findViewById(R.id.cbCcRm);
        // The dialog opens in download mode: the CC-RM row and the send-by-e-mail checkbox are
        // hidden until the E-Mail export or the "Tax package" report is picked.
        rlRmemail.setVisibility(View.GONE);
        cbSendOnEmail.setOnClickListener(this);
        final Button tvDownload=(Button)layout.findViewById(R.id.tvDownload);
        cbSendOnEmail.setVisibility(View.GONE);
        // Three fillers run in this order: the client list and the family-head e-mail arrive
        // asynchronously behind progress dialogs, while the five-entry year list is set at once.
        getUserID();
        getFamilyHeadEmail();
        setDownFrequently();
        // This stores the calendar year plus one. In 2024 the value is 2025.
        Calendar calendar=Calendar.getInstance();
        int currentyear= calendar.get(Calendar.YEAR);
        currentyear=currentyear+1;
        currentYear=currentyear;
        // Export choices by index: 0 PDF, 1 Excel, 2 E-Mail. The download button later maps index
        // 0 to "pdf" and every other index to "xls".
        List<String> strings=new ArrayList<>();
        strings.add("PDF");
        strings.add("Excel");
        strings.add("E-Mail");
        setExportType(strings);
       // The report-type spinner gets its items only from this listener, so its list always
       // matches the export choice. Items 1 and 2 are always "Summary" and "Detailed"; the fourth
       // item depends on the export type.
       exportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               List<String> strings = new ArrayList<>();
               strings.add("Select Report Type");
               strings.add("Summary");
               strings.add("Detailed");

               // PDF adds "ITR Report" and Excel adds "Schedule 112A Report", both in download
               // mode; E-Mail adds "Tax package", checks the send box and turns the button into
               // "Send".
               if(i==0){
                   strings.add("ITR Report");
                   rlRmemail.setVisibility(View.GONE);
                   cbSendOnEmail.setVisibility(View.GONE);
                   cbSendOnEmail.setChecked(false);
                   tvDownload.setText("Download");
               }else if(i==1){
                   strings.add("Schedule 112A Report");
                   rlRmemail.setVisibility(View.GONE);
                   cbSendOnEmail.setVisibility(View.GONE);
                   cbSendOnEmail.setChecked(false);
                   tvDownload.setText("Download");
               } else{
                   strings.add("Tax package");
                   cbSendOnEmail.setVisibility(View.VISIBLE);
                   cbSendOnEmail.setChecked(true);
                   rlRmemail.setVisibility(View.VISIBLE);
                   tvDownload.setText("  Send  ");
               }
               setDownReportType(strings);
           }

           @Override
           public void onNothingSelected(AdapterView<?> adapterView) {

           }
       });


        // The fourth item, position 3, has a different label per export type, so its text is
        // compared. Only "Tax package" switches to e-mail mode with the shorter year list; "ITR
        // Report" and "Schedule 112A Report" go back to download mode with the full list.
        mdownloadReportType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(position == 3){
                    if (mdownloadReportType.getSelectedItem().equals("Tax package")){
                        cbSendOnEmail.setVisibility(View.VISIBLE);
                        cbSendOnEmail.setChecked(true);
                        rlRmemail.setVisibility(View.VISIBLE);
                        tvDownload.setText("  Send  ");
                        setDownFrequently2();
                    }else {
                        rlRmemail.setVisibility(View.GONE);
                        cbSendOnEmail.setVisibility(View.GONE);
                        cbSendOnEmail.setChecked(false);
                        setDownFrequently();
                    }
                }
                else {
                    // For the placeholder, "Summary" or "Detailed", the export type alone decides:
                    // E-Mail keeps the box checked but hidden and uses the shorter year list; PDF
                    // or Excel unchecks it and uses the full list. Replacing the year adapter
                    // resets the chosen year.
                    if(exportType.getSelectedItem().toString().trim().equalsIgnoreCase("E-Mail")){
                        cbSendOnEmail.setVisibility(View.GONE);
                        setDownFrequently2();
                        cbSendOnEmail.setChecked(true);
                    }
                    else {
                        cbSendOnEmail.setVisibility(View.GONE);
                        setDownFrequently();
                        cbSendOnEmail.setChecked(false);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // isCurrentFy is true only for the first year entry, which both year-list builders fill
        // with the financial year containing today; sendEmail sends this flag.
        mdownloadYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i==0){
                    isCurrentFy = true;
                }else {
                    isCurrentFy = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

      // Replaces the listener registered earlier with this fragment's onClick. Checking the box
      // shows the CC-RM row and labels the button "Send"; unchecking hides the row and restores
      // "Download".
      cbSendOnEmail.setOnClickListener( view1 -> {
              if(cbSendOnEmail.isChecked()) {
                  rlRmemail.setVisibility(View.VISIBLE);
                  tvDownload.setText("  Send  ");

              }else{
                  rlRmemail.setVisibility(View.GONE);
                  tvDownload.setText("Download");
              }
      });
        // A checked box sends by e-mail; otherwise the file is downloaded. Both paths refuse
        // position 0, the "Select Report Type" placeholder, with a toast and leave the dialog
        // open.
        tvDownload.setOnClickListener(view1 -> {
                 if(cbSendOnEmail.isChecked()){
                     if(mdownloadReportType.getSelectedItemPosition() != 0) {
                         sendEmail();
                         alertDialog.dismiss();
                     }else {
                         Toast.makeText(mActivity, R.string.txt_please_select_report_type, Toast.LENGTH_SHORT).show();
                     }
                 }else {
                    if(mdownloadReportType.getSelectedItemPosition() != 0) {
                        alertDialog.dismiss();
                        // The export position sets the format just before downloading: 0 gives
                        // "pdf", 1 or 2 gives "xls". This overrides the value onClick set.
                        if (exportType.getSelectedItemPosition() == 0) {
                            mFileType = "pdf";
                        } else {
                            mFileType = "xls";
                        }
                        downloadFile2();
                    }else {
                        Toast.makeText(mActivity, R.string.txt_please_select_report_type, Toast.LENGTH_SHORT).show();
                    }
                }

        });
        alertDialog.show();
    }
    /**
     * Wraps the given labels in an adapter using the shared dropdown layout for both the closed
     * and the open spinner.
     */
    private void setExportType(List<String> strs) {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, strs);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            exportType.setAdapter(dataAdapter);
        } catch (Exception e) {
        }
    }
    /**
     * Fetches the clients selectable in the dialog. A broker session uses the uid and levelNo of
     * the client held in AppApplication.mJsonObjectClient; any other session uses its own. The
     * progress dialog is stored in mBar and cannot be cancelled by the user, so it stays until the
     * response or error handler dismisses it.
     */
    private void getUserID() {
        mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        String postUrl = "";
        try {
            JSONObject innerjson = new JSONObject();
            String mUid = "";
            String mLevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                mUid = AppApplication.mJsonObjectClient.optString("uid");
                mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
            } else {
                mUid = mSession.getUid();
                mLevelNo = mSession.getLevelNo();
            }
            innerjson.put("uid", mUid);
            innerjson.put("levelNo", mLevelNo);


            if (call_from.equals("broker_menu")) {
                postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_USER_LIST + "levelNo=" + mLevelNo + "&componentForLoader={\"componentName\":\"getLevelUser\"}";
            } else {
                postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_USER_LIST +
                         "levelNo=100&componentForLoader={\"componentName\":\"getLevelUser\"}&investorUid="+mSession.getUid()+"&selectedUser=" + innerjson.toString();
            }

            // URLDecoder.decode turns %xx sequences back into characters and every '+' into a
            // space before the URL is handed to Volley.
            postUrl = URLDecoder.decode(postUrl, "UTF-8");

        } catch (Exception ex) {

        }

        StringRequest mRequest = new StringRequest(Request.Method.GET, postUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                if (mBar != null) {
                    mBar.dismiss();
                }
                try {
                    // Only status 0 rebuilds the lists. The placeholder "All" goes first, so each
                    // name's spinner position is one more than its record's index: with data [A,
                    // B] the labels are "All", "A", "B" and position 2 maps to record B.
                    JSONObject jsonObjectUser = new JSONObject(response);
                    if (jsonObjectUser.optInt("status") == 0) {
                        mListUser = new ArrayList<>();
                        mUserListJson = new ArrayList<>();
                        mListUser.add("All");
                        JSONObject tempJson = jsonObjectUser.optJSONObject("result");
                        JSONArray jsonArray = tempJson.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject details = jsonArray.getJSONObject(i);
                            mUserListJson.add(details);
                            mListUser.add(details.optString("name"));
                        }

                        if (mListUser.size() > 0) {
                                setDownUsers();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mBar != null) {
                    mBar.dismiss();
                }
                // An error with a body is read as JSON and its "error" field is toasted; with no
                // body, a connection failure shows the no-internet message and other errors show
                // nothing.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError error2 = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(error2.getMessage());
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
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                String hostUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                hostUrl = hostUrl.replace("api/", "");
                params.put("Referer", hostUrl);
                return params;
            }
        };

        // Timeout is 50 seconds. Rethrowing ends the request, and Volley calls the error listener;
        // a 401 first shows the session-expired dialog, on the main thread.
        mRequest.setRetryPolicy(new RetryPolicy() {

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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppApplication application = (AppApplication) mActivity.getApplication();
                    mActivity.runOnUiThread(() -> application.showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        // A new request queue is created for each call rather than reused.
        requestQueue =Volley.newRequestQueue(mActivity);
        requestQueue.add(mRequest);
    }
    /**
     * Installs the report-type labels chosen by the export listener; a new adapter replaces the
     * old one, so the selection returns to the first item.
     */
    private void setDownReportType(List<String> strs) {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, strs);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mdownloadReportType.setAdapter(dataAdapter);
        } catch (Exception e) {
        }
    }
    /**
     * Fills the client spinner once the user list has arrived. The selection listener does
     * nothing; downloadFile2 and sendEmail read the selected position directly.
     */
    private void setDownUsers() {
        try {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, mListUser);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mdownloadClient.setAdapter(dataAdapter);
            mdownloadClient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Builds the five-year list for download mode, newest first, each as "FY start-end". In
     * January–March the current year Y gives "FY (Y-1)-Y" then i from Y-2 down to Y-5; February
     * 2025 yields FY 2024-2025 down to FY 2020-2021.
     */
    private void setDownFrequently() {
        try {
            mListYear = new ArrayList<>();
            int lastFinancialYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth=Calendar.getInstance().get(Calendar.MONTH);
            currentMonth=currentMonth+1;
            if(currentMonth<=3){
                String financialYear=("FY "+ (lastFinancialYear - 1)+"-"+lastFinancialYear);
                mListYear.add(financialYear);
                for (int i = Calendar.getInstance().get(Calendar.YEAR) - 2; i > (Calendar.getInstance().get(Calendar.YEAR) - 2) - 4; i--) {
                    financialYear = ("FY "+ i + "-" + (i + 1));
                    mListYear.add(financialYear);
                }
            }else{
                String financialYear = ("FY "+lastFinancialYear+"-"+(lastFinancialYear+1));
                mListYear.add(financialYear);
                String financialYear2 = ("FY "+(lastFinancialYear-1)+"-"+lastFinancialYear);
                mListYear.add(financialYear2);
                for (int i = Calendar.getInstance().get(Calendar.YEAR) - 2; i > (Calendar.getInstance().get(Calendar.YEAR) - 2) - 3; i--) {
                    financialYear = ("FY "+ i + "-" + (i + 1));
                    mListYear.add(financialYear);
                }
            }

            Log.i("tester", "setDownFrequently: "+mListYear);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, mListYear);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mdownloadYear.setAdapter(dataAdapter);
        } catch (Exception e) {
        }
    }
    /**
     * Year list for e-mail mode. In January–March it matches setDownFrequently with five entries;
     * from April it has only the current and previous years, so May 2025 gives FY 2025-2026 and FY
     * 2024-2025.
     */
    private void setDownFrequently2() {
        try {
            mListYear2 = new ArrayList<>();
            int lastFinancialYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth=Calendar.getInstance().get(Calendar.MONTH);
            currentMonth=currentMonth+1;
            if(currentMonth<=3){
                String financialYear=("FY "+ (lastFinancialYear - 1)+"-"+lastFinancialYear);
                mListYear2.add(financialYear);
                for (int i = Calendar.getInstance().get(Calendar.YEAR) - 2; i > (Calendar.getInstance().get(Calendar.YEAR) - 2) - 4; i--) {
                    financialYear = ("FY "+ i + "-" + (i + 1));
                    mListYear2.add(financialYear);
                }
            }else{
                String financialYear = ("FY "+lastFinancialYear+"-"+(lastFinancialYear+1));
                mListYear2.add(financialYear);
                String financialYear2 = ("FY "+(lastFinancialYear-1)+"-"+lastFinancialYear);
                mListYear2.add(financialYear2);
            }

            Log.i("tester", "setDownFrequently: "+mListYear2);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, mListYear2);
            dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            mdownloadYear.setAdapter(dataAdapter);
        } catch (Exception e) {
        }
    }

    private void setFyearSpinner(List<String> strs) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_dropdown, strs);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        mdownloadYear.setAdapter(dataAdapter);
    }
    /**
     * Set by the year spinner's listener in pdfDownloadDailog and sent by sendEmail.
     */
    boolean isCurrentFy = false;
    /**
     * Downloads the capital-gain report as a file. Without storage write permission it only asks
     * for permission; onRequestPermissionsResult calls this method again once the answer is in.
     * Otherwise it shows a progress dialog the user cannot dismiss, builds the URL from the
     * dialog's choices, and saves the returned bytes under the public Downloads folder.
     */
    private void downloadFile2(){
        String postUrl = "";
        int permission = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            setPermission();
        } else {
            ProgressDialog progressDialog = new ProgressDialog(mActivity);
            progressDialog.setMessage(getString(R.string.txt_downloading_file_please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

            try {
                JSONObject innerjson = new JSONObject();
                String mUid = "";
                String mLevelNo = "";

                // Position 0, "All", reports on the logged-in user or the broker's current client;
                // any other position takes that client's record from mUserListJson at position -
                // 1.
                int clientPos = mdownloadClient.getSelectedItemPosition();
                if (clientPos == 0) {
                    if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                        mUid = AppApplication.mJsonObjectClient.optString("uid");
                        mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                    } else {
                        mUid = mSession.getUid();
                        mLevelNo = mSession.getLevelNo();
                    }
                } else {
                    JSONObject mJsonClient = mUserListJson.get(clientPos - 1);
                    mUid = mJsonClient.optString("uid");
                    mLevelNo = mJsonClient.optString("levelNo");
                }
                innerjson.put("uid", mUid);
                innerjson.put("levelNo", mLevelNo);

                // Splitting a label such as "FY 2023-2024" on "-" gives "FY 2023" and "2024";
                // index 1, the end year, is what the server receives as the year.
                String strArray[] = mdownloadYear.getSelectedItem().toString().split("-");
                int reporttypepos = mdownloadReportType.getSelectedItemPosition();

                // Report type by position: 1 "summary", 2 "detailed", 3 "itrReport". Position 3
                // keeps "itrReport" because the later condition is false when mFileType is "pdf"
                // or "xls"; only another file type clears it.
                String reportType = "";
                if (reporttypepos == 0) {
                    Toast.makeText(mActivity, "Please select Report Type", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    reportType = "itrReport";
                }

                if (reporttypepos == 1) {
                    reportType = "summary";
                } else if (reporttypepos == 2) {
                    reportType = "detailed";
                }else if (!((mFileType.equals("pdf") && reporttypepos ==3)
                        || (mFileType.equals("xls") && reporttypepos ==3))){
                    reportType = "";
                }


                // PDF goes to one endpoint with pdfType; Excel goes to one of two endpoints, the
                // Schedule 112A one for position 3, with reportType, fixed preferences naming both
                // products and all four gain types, clubTxns=true and a filter with casArnOption
                // "0".
                if (mFileType.equals("pdf")) {
                    postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.DOWNLOAD_PDF + "year=" + strArray[1] + "&applicantUid=" + mUid + "&levelNo=" + mLevelNo + "&pdfType=" + reportType;
                } else if (mFileType.equals("xls")) {
                    try {
                        JSONObject innerJson = new JSONObject();
                        innerJson.put("casArnOption", "0");
                        JSONArray filterArry = new JSONArray();
                        filterArry.put(innerJson);

                        JSONArray jArry = new JSONArray("[{\"products\":[{\"name\":\"MF\",\"isRequired\":true},{\"name\":\"EQ\",\"isRequired\":true}]}, {\"gainTypes\":[{\"name\":\"debtShortTerm\",\"isRequired\":true},{\"name\":\"debtLongTerm\",\"isRequired\":true}, {\"name\":\"equityShortTerm\",\"isRequired\":true},{\"name\":\"equityLongTerm\",\"isRequired\":true}]}]");

                        if (reporttypepos == 3) {
                            postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.Capitalgain_Realized_SCH112ACSV + "year=" + strArray[1] + "&applicantUid=" + mUid + "&levelNo=" + mLevelNo + "&reportType=" + reportType + "&preferences=" + jArry.toString() + "&clubTxns=true&filters=" + filterArry.toString();
                        } else {
                            postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.Capitalgain_Realized_Exl + "year=" + strArray[1] + "&applicantUid=" + mUid + "&levelNo=" + mLevelNo + "&reportType=" + reportType + "&preferences=" + jArry.toString() + "&clubTxns=true&filters=" + filterArry.toString();
                        }
                    }
                    catch (Exception ex) {

                    }
                }

                // Decoded as in getUserID, so any %xx sequence or '+' in the built URL changes
                // before the request is made.
                postUrl = URLDecoder.decode(postUrl, "UTF-8");

            } catch (Exception ex) {

            }
            InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, postUrl,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            try {
                                if (response != null) {
                                    String FileName = "";
                                    File mFileSave = null;
                                    try {
                                        // The headers are read from a static field of
                                        // InputStreamVolleyRequest rather than from this response
                                        // object.
                                        Map<String, String> responseHeaders = InputStreamVolleyRequest.responseHeaders;
                                        // The file name is taken from the text after the first '='
                                        // in Content-Disposition, without the quotes a server may
                                        // put around it (filename="a.pdf"). A missing header or any
                                        // exception here falls through to the timestamped name
                                        // below.
                                        String rawCookies = responseHeaders.get("Content-Disposition");
                                        if (rawCookies.contains("filename")) {
                                            String str[] = rawCookies.split("=");
                                            FileName = str[1].replace("\"", "");
                                        }

                                        // The target folder sits under the public Downloads
                                        // directory and is created on first use.
                                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Mint_Lorvabex/");
                                        if (!folder.isDirectory()) {
                                            folder.mkdirs();
                                        }
                                        mFileSave = new File(folder, FileName);
                                        // The resolved file must lie inside the folder. A name
                                        // such as "../x.pdf" resolves outside it and throws; an
                                        // empty name resolves to the folder itself, which also
                                        // fails the check. Either way the catch block below takes
                                        // over.
                                        if (!mFileSave.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                                            throw new IOException("Invalid file name: " + FileName);
                                        }
                                        mFileSave.createNewFile();

                                    } catch (Exception ex) {
                                        // The fallback name uses the current time in milliseconds
                                        // and the requested format, for example
                                        // "RCGain_1700000000000.pdf" or the same with ".xls".
                                        FileName = "RCGain_" + Calendar.getInstance().getTime().getTime() + "." + mFileType;
                                        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Mint_Lorvabex/");
                                        if (!folder.isDirectory()) {
                                            folder.mkdirs();
                                        }
                                        mFileSave = new File(folder, FileName);
                                        mFileSave.createNewFile();
                                    }


                                    // The whole response body is written at once, replacing any
                                    // earlier content of a file with the same name.
                                    FileOutputStream fileOuputStream = new FileOutputStream(mFileSave);
                                    fileOuputStream.write(response);
                                    fileOuputStream.close();

                                    // The subtype passed along with the saved file follows the
                                    // requested format: "pdf" or "vnd.ms-excel".
                                    String mType = "pdf";
                                    if (mFileType.equals("xls")) {
                                        mType = "vnd.ms-excel";
                                    }
                                    mActivity.showCommonDownload(mActivity, getString(R.string.txt_successfully), getString(R.string.txt_capital_gain_download_successfully), mType, mFileSave);
                                }
                            } catch (Exception e) {
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                e.printStackTrace();
                            } finally {
                                // The progress dialog closes whether saving succeeded or failed;
                                // the error listener below closes it on network failure.
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                }
            }, null) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> params = new HashMap<>();
                    params.put("User-Agent", "MintApp");
                    params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                    String hostUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                    hostUrl = hostUrl.replace("api/", "");
                    params.put("Referer", hostUrl);
                    return params;
                }
            };

            // Same 401 handling and rethrow as the other requests, but with a 300-second timeout,
            // allowing for a slow report build.
            request.setRetryPolicy(new RetryPolicy() {

                @Override
                public int getCurrentTimeout() {
                    return 300000;
                }

                @Override
                public int getCurrentRetryCount() {
                    return 300000;
                }

                @Override
                public void retry(VolleyError error) throws VolleyError {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        AppApplication application = (AppApplication) mActivity.getApplication();
                        mActivity.runOnUiThread(() -> application.showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                    }
                    throw error;
                }
            });
            // This queue uses HurlStack explicitly, and a new one is made for each download.
            RequestQueue requestQueue = Volley.newRequestQueue(mActivity, new HurlStack());
            requestQueue.add(request);
        }
    }
    /**
     * Asks the server to e-mail the capital-gain report. Client resolution follows downloadFile2,
     * with one addition: the broker uid comes from the session for "All" and from the client's
     * "brokerUid" field otherwise. The URL is passed on as built, without the URLDecoder step the
     * other requests use.
     */
    private void sendEmail() {
        String postUrl = "";
        try {
            JSONObject innerjson = new JSONObject();
            String mUid = "";
            String mLevelNo = "";
            String borkerUid = "";

            int clientPos = mdownloadClient.getSelectedItemPosition();
            if (clientPos == 0) {
                if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                    mUid = AppApplication.mJsonObjectClient.optString("uid");
                    mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                } else {
                    mUid = mSession.getUid();
                    mLevelNo = mSession.getLevelNo();
                }

                borkerUid = mSession.getBrokerUID();
            } else {
                JSONObject mJsonClient = mUserListJson.get(clientPos - 1);
                mUid = mJsonClient.optString("uid");
                mLevelNo = mJsonClient.optString("levelNo");
                borkerUid = mJsonClient.optString("brokerUid");
            }
            innerjson.put("uid", mUid);
            innerjson.put("levelNo", mLevelNo);

            // isCurrentFy comes from the year spinner listener. endDate is the end year of the
            // label picked, as downloadFile2 sends it: "FY 2023-2024" gives 2024.
            postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.SEND_EMAIL_TO_USER +
                    "purpose=Capital Gain Realized&purposeVal=CGR&ccWithRm="+cbCcRm.isChecked()+"&componentForLoader=componentName=SendReportOptions&brokerUid=" + borkerUid + "&investorUid=" + mUid + "&selectedUser=" + innerjson.toString()+
                    "&isCurrentFy="+isCurrentFy+"&endDate="+mdownloadYear.getSelectedItem().toString().split("-")[1];

        } catch (Exception ex) {

        }

        // A local progress dialog that cannot be cancelled, closed by whichever of the two
        // listeners runs.
        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Log.i("sendmail", "sendEmail: "+postUrl);
        StringRequest mRequest = new StringRequest(Request.Method.GET, postUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                mBar.dismiss();
                try {
                    JSONObject mResJson = new JSONObject(response);
                    // Only status 0 shows feedback: the server's "message" text as a toast.
                    if (mResJson.optInt("status") == 0) {
                        Toast.makeText(mActivity, mResJson.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError error2 = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(error2.getMessage());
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
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                String hostUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                hostUrl = hostUrl.replace("api/", "");
                params.put("Referer", hostUrl);
                return params;
            }
        };

        // Same timeout and 401 handling as in getUserID.
        mRequest.setRetryPolicy(new RetryPolicy() {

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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppApplication application = (AppApplication) mActivity.getApplication();
                    mActivity.runOnUiThread(() -> application.showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue =Volley.newRequestQueue(getActivity());
        requestQueue.add(mRequest);
    }

    /**
     * Fetches the family-head e-mail address and shows it in the CC-RM row's text view. A broker
     * session whose client object is empty falls back to the session's own uid and levelNo.
     */
    private void getFamilyHeadEmail() {
        String postUrl = "";
        JSONObject innerjson = new JSONObject();
        try {
            String mUid = "";
            String mLevelNo = "";
            if (mSession.getHasLoging() && mSession.getLoginType().equals("broker")) {
                if (AppApplication.mJsonObjectClient.length()==0) {
                    mUid = mSession.getUid();
                    mLevelNo = mSession.getLevelNo();
                }else {
                    mUid = AppApplication.mJsonObjectClient.optString("uid");
                    mLevelNo = AppApplication.mJsonObjectClient.optString("levelNo");
                }
            } else {
                mUid = mSession.getUid();
                mLevelNo = mSession.getLevelNo();
            }


            innerjson.put("uid", mUid);
            innerjson.put("levelNo", mLevelNo);

            // Concatenated into the URL, this object becomes
            // {"componentName":"SendReportOptions"}, whereas getUserID writes the same kind of
            // value as a literal string.
            JSONObject innerJson = new JSONObject();
            innerJson.put("componentName", "SendReportOptions");

            postUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath() + Config.GET_FAMILY_HEAD_EMAIL + "levelNo=" + mLevelNo + "&componentForLoader=" + innerJson + "&investorUid=" + mUid + "&selectedUser=" + innerjson.toString();


            postUrl = URLDecoder.decode(postUrl, "UTF-8");

        } catch (Exception ex) {

        }

        final ProgressDialog mBar = ProgressDialog.show(mActivity, null, null, true, false);
        mBar.setContentView(R.layout.progress_layout);
        mBar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        StringRequest mRequest = new StringRequest(Request.Method.GET, postUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                mBar.dismiss();
                try {
                    JSONObject mResJson = new JSONObject(response);
                    // Only status 0 updates the text view; a result without "fhEmail" sets it to
                    // the empty string that optString returns.
                    if (mResJson.optInt("status") == 0) {
                        JSONObject tempJson = mResJson.optJSONObject("result");
                        String fhEmail = tempJson.optString("fhEmail");
                        tvRmEmailId.setText(fhEmail);
                    }
                } catch (Exception ex) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBar.dismiss();
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    VolleyError error2 = new VolleyError(new String(error.networkResponse.data));
                    try {
                        JSONObject jsonObject = new JSONObject(error2.getMessage());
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
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("User-Agent", "MintApp");
                params.put("cookie", "connect.sid=" + mSession.getServerToken() + "; c_ux=" + mSession.getServerTokenID());
                String hostUrl = "https://" + mSession.getUserBrokerDomain() + mSession.getHostingPath();
                hostUrl = hostUrl.replace("api/", "");
                params.put("Referer", hostUrl);
                return params;
            }
        };

        // Same timeout and 401 handling as in getUserID.
        mRequest.setRetryPolicy(new RetryPolicy() {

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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    AppApplication application = (AppApplication) mActivity.getApplication();
                    mActivity.runOnUiThread(() -> application.showCommonDailog(mActivity, mActivity.getString(R.string.txt_session_expired), mActivity.getString(R.string.txt_please_login_again_for_continue), "sessionExpired"));
                }
                throw error;
            }
        });
        requestQueue =Volley.newRequestQueue(getActivity());
        requestQueue.add(mRequest);
    }

    /**
     * Requests both storage permissions under code 11 only when neither is granted; if only one is
     * missing nothing is requested and just a log line is written.
     */
    private void setPermission() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
        } else {
            Log.e("DB", "PERMISSION GRANTED");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        boolean isAllGranted = true;
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        switch (requestCode) {
            case 11: {
                // Stops at the first denied entry so that its loop shows at most one toast.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        Toast.makeText(mActivity, getString(R.string.txt_storage_permission_required_for_download_pdf_file), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // falls through to the check of case 12
            }

            case 12: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        Toast.makeText(mActivity, getString(R.string.txt_storage_permission_required_for_download_pdf_file), Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                break;
            }

        }

        // isAllGranted starts true, so an empty result array, or any request code other than 11 or
        // 12, also leads to downloadFile2.
        if (isAllGranted) {
            downloadFile2();
        }
    }
}
