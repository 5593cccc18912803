/*
 * The main menu screen. Each button gets a listener holding this activity. The activity exposes
 * vibrator, prefs, editor, setFullScreen and isPackageInstalled as package-visible members, and
 * reapplies the stored full-screen flag whenever it resumes.
 */
package app.prinenex;

import ae.solitair.R;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.WindowManager;

/**
 * The main menu: the four games, full screen, ranking, rating the app and the pro version.
 */
public class MainActivity extends Activity {
    Vibrator vibrator;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Uses the same "MyPrefsFile" as GameActivity, so the full-screen flag holds on both
        // screens.
        prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        editor = prefs.edit();
        findViewById(R.id.btn_solitaire).setOnClickListener(new SolitaireClickListener(this));
        findViewById(R.id.btn_spider).setOnClickListener(new SpiderClickListener(this));
        findViewById(R.id.btn_freecell).setOnClickListener(new FreeCellClickListener(this));
        findViewById(R.id.btn_fortythieves).setOnClickListener(new FortyThievesClickListener(this));
        findViewById(R.id.btn_full_screen).setOnClickListener(new FullScreenToggleListener(this));
        findViewById(R.id.btn_ranking).setOnClickListener(new RankingClickListener(this));
        findViewById(R.id.btn_rate).setOnClickListener(new RateAppClickListener(this));
        findViewById(R.id.btn_pro).setOnClickListener(new ProVersionClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing key reads as false, so the window starts out of full screen until the flag is
        // stored.
        setFullScreen(prefs.getBoolean("fullScreenMode", false));
    }

    /**
     * Only adds or clears the window flag; storing the choice is up to the caller.
     */
    void setFullScreen(boolean fullScreen) {
        if (fullScreen)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    boolean isPackageInstalled(String packageName) {
        try {
            // getPackageInfo with flags 0 asks for no extra details. A NameNotFoundException means
            // the package is not installed, which gives false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
