/*
 * Shows up to three selectable rows, one per exchange the session has opted into, and turns a tap
 * into an exchange code of "1", "2" or "3". The code is stored both in the static
 * AppApplication.sExchangeType and in AppSession. It then chooses which profile-picker activity to
 * start, based on the "type" extra received in onCreate. onCreate must run first, because it fills
 * mType and mBundle, which redirectMethod reads. Going back clears the static code. The screen
 * never finishes itself after starting the next activity, so back from that activity returns here.
 */
package lorvabex.common.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.iw.wealthtracker.R;

import lorvabex.activity.AppApplication;
import lorvabex.broker.bseOnboarding.BrokerBse_ProfileBrokerActivity;
import lorvabex.broker.nseOnborading.BrokerNseOnboardProfileListActivity;
import lorvabex.common.factsheet.profile.ChooseFactBseProfileActivity;
import lorvabex.common.factsheet.profile.ChooseFactMfuProfileActivity;
import lorvabex.common.factsheet.profile.ChooseFactNseProfileActivity;
import lorvabex.common.nfo.profile.ChooseNfoBseProfileActivity;
import lorvabex.common.nfo.profile.ChooseNfoMfuProfileActivity;
import lorvabex.common.nfo.profile.ChooseNfoNseProfileActivity;
import lorvabex.common.onboarding.profile.ChooseOnBoardBseProfileActivity;
import lorvabex.common.onboarding.profile.ChooseOnBoardMfuProfileActivity;
import lorvabex.common.onboarding.profile.ChooseOnBoardNseProfileActivity;
import lorvabex.common.topscheme.profile.ChooseTopSchemeBseProfileActivity;
import lorvabex.common.topscheme.profile.ChooseTopSchemeMfuProfileActivity;
import lorvabex.common.topscheme.profile.ChooseTopSchemeNseProfileActivity;
import lorvabex.utils.AppSession;

public class CommonExchangeNewPurchase extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rows and check icons are paired by index: mRel1 with mRb1, and so on, and onClick styles
     * each pair together.
     */
    private RelativeLayout mRel1, mRel2, mRel3;
    private ImageView mRb1, mRb2, mRb3;
    private AppSession mSession;
    /**
     * Holds the caller's extras and is assigned only when the "type" extra exists. The same Bundle
     * is later mutated and forwarded by redirectMethod.
     */
    private Bundle mBundle;
    /**
     * Starts empty so redirectMethod can call equalsIgnoreCase without a null check when no "type"
     * extra arrived. With an empty type no branch matches, so the still-null mBundle is never
     * touched.
     */
    private String mType = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static code is cleared here, so a later screen reading AppApplication.sExchangeType
        // does not see a choice made on this one.
        AppApplication.sExchangeType = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_for_new_purchase);

        mSession = AppSession.getInstance(this);

        mRb1 = findViewById(R.id.radioButton);
        mRb2 = findViewById(R.id.radioButton2);
        mRb3 = findViewById(R.id.radioButton3);
        mRel1 = findViewById(R.id.cl_radio_1);
        mRel2 = findViewById(R.id.cl_radio_2);
        mRel3 = findViewById(R.id.cl_radio_3);

        mRel1.setOnClickListener(this);
        mRel2.setOnClickListener(this);
        mRel3.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // Exactly two or all three opted flags show the matching rows and mark the session as
        // multi-exchange. Any other combination falls to the last branch, which hides all three
        // rows and sets it false. For example, BSE opted alone matches none of the first four
        // conditions, so every row is GONE and the user has nothing to tap.
        if(mSession.getHasBseOpted() && mSession.getHasNseOpted() && mSession.getHasMfuOpted()) {
            mRel1.setVisibility(View.VISIBLE);
            mRel2.setVisibility(View.VISIBLE);
            mRel3.setVisibility(View.VISIBLE);
            mSession.setHasMultiExchange(true);
        }else if(mSession.getHasBseOpted() && mSession.getHasNseOpted() && !mSession.getHasMfuOpted()){
            // hide MFU Option
            mRel1.setVisibility(View.VISIBLE);
            mRel2.setVisibility(View.VISIBLE);
            mRel3.setVisibility(View.GONE);
            mSession.setHasMultiExchange(true);
        }else if(mSession.getHasBseOpted() && mSession.getHasMfuOpted() && !mSession.getHasNseOpted()){
            //hide NSE Option
            mRel1.setVisibility(View.VISIBLE);
            mRel2.setVisibility(View.GONE);
            mRel3.setVisibility(View.VISIBLE);
            mSession.setHasMultiExchange(true);
        }else if(mSession.getHasNseOpted() && mSession.getHasMfuOpted() && !mSession.getHasBseOpted()){
            // hide BSE Option
            mRel1.setVisibility(View.GONE);
            mRel2.setVisibility(View.VISIBLE);
            mRel3.setVisibility(View.VISIBLE);
            mSession.setHasMultiExchange(true);
        }else{
            mSession.setHasMultiExchange(false);
            mRel1.setVisibility(View.GONE);
            mRel2.setVisibility(View.GONE);
            mRel3.setVisibility(View.GONE);
        }

        // Extras are read only when "type" is present. Otherwise mType stays empty and every tap
        // sets the code without starting anything.
        Intent intent = getIntent();
        if(intent != null)
            if(intent.hasExtra("type")){
                mBundle = intent.getExtras();
                mType = intent.getStringExtra("type");
            }
    }

    @Override
    public void onClick(View view) {
        // Each row case makes its own background and icon active and resets the other two. This
        // keeps exactly one row highlighted even when the user taps several rows in turn, since
        // this activity stays alive underneath the one it starts.
        switch (view.getId()){
            case R.id.cl_radio_1:
                mRb1.setImageResource(R.drawable.ic_check_mark_active);
                mRb2.setImageResource(R.drawable.ic_check_mark);
                mRel1.setBackgroundResource(R.drawable.bg_screen_lock_selected);
                mRel2.setBackgroundResource(R.drawable.bg_screen_lock);
                mRel3.setBackgroundResource(R.drawable.bg_screen_lock);
                mRb3.setImageResource(R.drawable.ic_check_mark);
                // The first row maps to code "2", not "1". redirectMethod sends "2" to the
                // Bse-named activities, while the second row's "1" goes to the Nse-named ones.
                AppApplication.sExchangeType = "2";
                redirectMethod();
                break;

            case R.id.cl_radio_2:
                mRel2.setBackgroundResource(R.drawable.bg_screen_lock_selected);
                mRel1.setBackgroundResource(R.drawable.bg_screen_lock);
                mRel3.setBackgroundResource(R.drawable.bg_screen_lock);
                mRb2.setImageResource(R.drawable.ic_check_mark_active);
                mRb1.setImageResource(R.drawable.ic_check_mark);
                mRb3.setImageResource(R.drawable.ic_check_mark);
                AppApplication.sExchangeType = "1";
                redirectMethod();
                break;

            case R.id.cl_radio_3:
                mRel3.setBackgroundResource(R.drawable.bg_screen_lock_selected);
                mRel2.setBackgroundResource(R.drawable.bg_screen_lock);
                mRel1.setBackgroundResource(R.drawable.bg_screen_lock);
                mRb3.setImageResource(R.drawable.ic_check_mark_active);
                mRb1.setImageResource(R.drawable.ic_check_mark);
                mRb2.setImageResource(R.drawable.ic_check_mark);
                // The third row's code "3" selects the Mfu-named activities in four of the five
                // type branches.
                AppApplication.sExchangeType = "3";
                redirectMethod();
                break;
            case R.id.iv_back:
                // onBackPressed runs before finish, so the static exchange code is cleared on this
                // path too, the same as with the system back button.
                onBackPressed();
                finish();
                break;
        }
    }

    private void redirectMethod() {
        // The code is written to the session before any activity starts, so the stored value
        // matches the current tap even when the type matches no branch.
        mSession.setExchangeNseBseMfu(AppApplication.sExchangeType);
        Intent intent;
        // The outer test picks the flow from mType, ignoring case, and the inner test picks the
        // target from the code. An unrecognised type or code starts nothing and leaves this screen
        // open.
        if (mType.equalsIgnoreCase("topScheme")) {
            if (AppApplication.sExchangeType.equalsIgnoreCase("1")) {
                intent = new Intent(this, ChooseTopSchemeNseProfileActivity.class);
                // The key goes into the shared mBundle rather than a copy. Repeated taps overwrite
                // the same "purpose" key, and all of the caller's original extras travel on to the
                // next activity.
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("2")) {
                intent = new Intent(this, ChooseTopSchemeBseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("3")) {
                intent = new Intent(this, ChooseTopSchemeMfuProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }else if(mType.equalsIgnoreCase("onboard_normal")){
            if (AppApplication.sExchangeType.equalsIgnoreCase("1")) {
                intent = new Intent(this, ChooseOnBoardNseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("2")) {
                intent = new Intent(this, ChooseOnBoardBseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("3")) {
                intent = new Intent(this, ChooseOnBoardMfuProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }else if (mType.equalsIgnoreCase("factsheet")) {
            if (AppApplication.sExchangeType.equalsIgnoreCase("1")) {
                intent = new Intent(this, ChooseFactNseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("2")) {
                intent = new Intent(this, ChooseFactBseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("3")) {
                intent = new Intent(this, ChooseFactMfuProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }else if (mType.equalsIgnoreCase("nfo")) {
            if (AppApplication.sExchangeType.equalsIgnoreCase("1")) {
                intent = new Intent(this, ChooseNfoNseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("2")) {
                intent = new Intent(this, ChooseNfoBseProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("3")) {
                intent = new Intent(this, ChooseNfoMfuProfileActivity.class);
                mBundle.putString("purpose", "showProfile");
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }else if(mType.equalsIgnoreCase("broker_onboard")){
            if (AppApplication.sExchangeType.equalsIgnoreCase("1")) {
                // The broker flow passes "call_from" as "broker_menu" in place of "purpose". Its
                // code "1" and "2" targets sit in the broker packages rather than the common ones.
                mBundle.putString("call_from", "broker_menu");
                intent = new Intent(this, BrokerNseOnboardProfileListActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("2")) {
                mBundle.putString("call_from", "broker_menu");
                intent = new Intent(this, BrokerBse_ProfileBrokerActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
            } else if (AppApplication.sExchangeType.equalsIgnoreCase("3")) {
            }
        }
    }
}
