/*
 * Shows leaderboard pages for four card games in a swipeable pager and signs the user in to Google
 * Play Games through one GoogleApiClient built in onCreate. The client connects in onCreate and
 * onStart and disconnects in onStop. A successful connection swaps the sign-in button for the
 * signed-in layout and asks each page's RankingFragment to load best times. A failed connection
 * tries a resolution flow only when sign-in was requested; that flow's result returns through
 * onActivityResult, which reconnects on success. A switch chooses between public and social
 * leaderboards and is re-enabled through a delayed runnable on the shared Handler.
 */
package app.prinenex;

import ae.solitair.R;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;

import nao.prinenex.fragment.RankingFragment;
import nao.prinenex.helper.CustomTabPageIndicator;
import nao.prinenex.helper.FontHolder;
import nao.prinenex.helper.ZoomOutPageTransformer;

public class RankingActivity extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{

	/**
	 * Request code for the sign-in resolution flow, matched again in onActivityResult.
	 */
	private final static int RC_SIGN_IN = 9001;
	/**
	 * Its length sets the bound of the page loop in onConnected.
	 */
	static final String [] gameNames = {"Solitair", "Spider", "Freecell", "Forty Thieves"};
	
	AdView adView;
	private ViewPager viewPager;
	/**
	 * True while a resolution flow is running, so repeated failure callbacks return early instead
	 * of starting a second one.
	 */
	private boolean signingIn = false;
	private SharedPreferences preferences;
	/** Editor for preferences file.*/
    SharedPreferences.Editor editor;
	SignInButton signInButton;
	private Button logoutButton;
	GoogleApiClient apiClient;

    boolean signInRequested = false;
    private boolean signInPending = false;
    long disabledSince;
    Handler handler = new Handler();
    Runnable enableSwitch = new EnableSwitchTask(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranking);

		initApiClient();
		
		initViews();

        // AdMob init
        adView = (AdView) findViewById(R.id.adView_AdMob);
        // Package names containing "_pro" get no ad: the banner's height is set to 0 and no
        // request is loaded.
        if(getApplicationContext().getPackageName().contains("_pro")) {
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) adView.getLayoutParams();
            param.height = 0;
            adView.setLayoutParams(param);
        }
        else {
            // Create an ad request. Check logcat output for the hashed device ID to
            // get test ads on a physical device.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("3ACF6EBA01A1971672A3C1771155C78E")
                    .addTestDevice("E39C187E05BA1ADD5A3973F37F626730")
                    .addTestDevice("7B15923B35160DBAA4279FEE62392DB6")
                    .addTestDevice("0658BC8AA7DE1EB873C54E228D7C42DB")
                    .build();

            // Start loading the ad.
            adView.loadAd(adRequest);
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		apiClient.connect();
	}

	@Override
	protected void onStop() {
		if(apiClient.isConnected()) {
			apiClient.disconnect();
		}
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		adView.pause();
        // Cancels any pending delayed enable and enables the switch now, so it is not left
        // disabled after the activity pauses.
        enableLeaderboardSwitch();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
        // The preference is read on every resume, so a change made elsewhere takes effect when the
        // user returns here.
        setFullScreen(preferences.getBoolean("fullScreenMode", false));
		adView.resume();
		super.onResume();
	}
	
	private void initApiClient(){
		// load app preferences
		preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		editor = preferences.edit();
		
		// Create the Google API Client with access to the Play Games services
	    apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
          .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
          .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        apiClient.connect();
	}
	
	private void initViews() {
		final FontHolder fh = new FontHolder(this);
		
		signInButton = (SignInButton) findViewById(R.id.btn_sign_in);
		if (signInButton != null) {
			signInButton.setOnClickListener(new SignInClickListener(this));
		}
		logoutButton = (Button) findViewById(R.id.btn_logout);
		if (logoutButton != null) {
			logoutButton.setOnClickListener(new LogoutClickListener(this));
			logoutButton.setTypeface(fh.typeface);
		}
		
		viewPager = (ViewPager)findViewById(R.id.pager);
		if(viewPager != null) {
			RankingPagerAdapter mRankingPagerAdapter = new RankingPagerAdapter(this, getSupportFragmentManager());
			viewPager.setAdapter(mRankingPagerAdapter);
			viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
			
			CustomTabPageIndicator mIndicator = (CustomTabPageIndicator)findViewById(R.id.indicator);
			mIndicator.setViewPager(viewPager);
		}
		
		TextView tv = (TextView) findViewById(R.id.textview_leaderboard_type);
		if (tv != null) {
			tv.setTypeface(fh.typeface);
		}
		Switch s = (Switch) findViewById(R.id.leaderboard_type_switch);
		if (s != null) {
            // A stored COLLECTION of 0 means public; any other value shows the social leaderboard.
            // With no stored value the default 0 selects public.
            if (preferences.getInt("COLLECTION", 0) == 0) {
                s.setChecked(false);
                tv.setText(getString(R.string.public_leaderboard));
            } else {
                s.setChecked(true);
                tv.setText(getString(R.string.social_leaderboard));
            }
			s.setOnCheckedChangeListener(new LeaderboardSwitchListener(this, tv));
		}
	}
	
    private final void setFullScreen(boolean fullscreen) {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullscreen) {
            // Only the fullscreen bit is changed. If flags is 0x100 and FLAG_FULLSCREEN is 0x400,
            // setting gives 0x500 and clearing brings it back to 0x100.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The new flags only apply once the changed attributes are written back to the window.
        getWindow().setAttributes(attrs);
    }
    
    @Override
    public void onConnected(Bundle connectionHint) {
    	if (signInButton != null) {
			signInButton.setVisibility(View.GONE);
		}
    	RelativeLayout layout_signed_in = (RelativeLayout) findViewById(R.id.layout_signed_in);
		if (layout_signed_in != null) {
			layout_signed_in.setVisibility(View.VISIBLE);
		}

        // Each position is looked up by tag, and positions with no fragment return null and are
        // skipped. Fragments that are not yet created get no load call.
        for(int i=0; i<=gameNames.length; i++) {
            RankingFragment rf;
            rf = (RankingFragment)getFragmentAt(i);
            if (rf != null) {
                rf.loadBestTimes();
            }
        }
    }

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right away after a suspension, with no delay or retry limit.
		apiClient.connect();
	}
	
	@Override
    public void onConnectionFailed(ConnectionResult result) {
        if (signingIn) {
            // already resolving
            return;
        }

        if (signInRequested || signInPending) {
            signInRequested = false;
            signingIn = true;
            // The flag is cleared when no resolution could start, so a later failure can try
            // again.
            if (!BaseGameUtils.resolveConnectionFailure(this, apiClient, result, RC_SIGN_IN, getString(R.string.signin_other_error))) {
            	signingIn = false;
            }
        }
        
		// The sign-in button is shown after every failure, whether or not a resolution was
		// attempted.
		if (signInButton != null) {			
			signInButton.setVisibility(View.VISIBLE);
		}
		RelativeLayout layout_signed_in = (RelativeLayout) findViewById(R.id.layout_signed_in);
		if (layout_signed_in != null) {
			layout_signed_in.setVisibility(View.GONE);
		}
    }

    public Fragment getFragmentAt(int position) {
        // Uses the tag form that FragmentPagerAdapter gives its pages. The result is null when no
        // fragment with that tag is in the manager.
        String tag = "android:switcher:" + viewPager.getId() + ":" + position;
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void scheduleSwitchEnable() {
        // Each call removes the pending runnable before posting it again, so only one stays
        // queued. Calls 50 ms apart push the run to 100 ms after the last call.
        disabledSince = SystemClock.elapsedRealtime();
        handler.removeCallbacks(enableSwitch);
        handler.postDelayed(enableSwitch, 100);
    }

    public void enableLeaderboardSwitch() {
        handler.removeCallbacks(enableSwitch);
        Switch s = (Switch) findViewById(R.id.leaderboard_type_switch);
        if (s != null) {
            s.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        switch (requestCode) {
            case RC_SIGN_IN:
                // Both flags are cleared for any result, so a cancelled flow does not block the
                // next sign-in attempt.
                signInRequested = false;
                signingIn = false;
                if (responseCode == RESULT_OK) {
                    // Only a successful result reconnects. Any other result shows an error dialog,
                    // and request codes other than RC_SIGN_IN are ignored.
                    apiClient.connect();
                } else {
                    BaseGameUtils.showActivityResultError(this, requestCode, responseCode,
                            R.string.signin_failure, R.string.signin_other_error);
                }
                break;
        }
    }
}
