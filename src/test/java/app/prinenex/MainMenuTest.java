/*
 * Clicks the main menu's buttons and checks what each one stores, changes on the window or starts,
 * reading started intents back from Robolectric.
 */
package app.prinenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.solitair.R;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * JUnit makes a new test object for each method, so each test gets its own freshly set-up
     * menu.
     */
    private final MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Intent click(int button) {
        menu.findViewById(button).performClick();
        // Returns the next intent the menu started, or null if it started none.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void fullScreenTurnsOnAndOffAndIsSaved() {
        // One button toggles: the first click sets both the pref and the window flag, and the
        // second clears both.
        click(R.id.btn_full_screen);
        assertTrue(menu.prefs.getBoolean("fullScreenMode", false));
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        click(R.id.btn_full_screen);
        assertFalse(menu.prefs.getBoolean("fullScreenMode", true));
        assertEquals(0, menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void rateOpensTheStorePageOfThisApp() {
        assertEquals("market://details?id=ae.solitair", click(R.id.btn_rate).getDataString());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.slideme.sam.manager";
        // Once the package the test installs is present, the rate button switches from the market:
        // scheme to sam: for the same app id.
        shadowOf(menu.getPackageManager()).installPackage(store);
        assertEquals("sam://details?id=ae.solitair", click(R.id.btn_rate).getDataString());
    }

    @Test
    public void proVersionOpensItsStorePage() {
        Intent intent = click(R.id.btn_pro);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=ae.solitair_pro", intent.getDataString());
    }

    @Test
    public void rankingButtonOpensTheRankingScreen() {
        assertEquals(RankingActivity.class.getName(), click(R.id.btn_ranking).getComponent().getClassName());
    }
}
