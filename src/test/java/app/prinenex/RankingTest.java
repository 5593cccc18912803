/*
 * Exercises the ranking screen: its pages and tabs, the leaderboard-type switch, sign-in and
 * sign-out, and the lifecycle. Scores go in through the Games leaderboard API the way a won game
 * sends them, and pages are read back row by row. The client's static signedIn flag sets the
 * starting state. The boards last for the whole process, so the asserts look only at the end of
 * each list.
 */
package app.prinenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.solitair.R;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * Leaderboard name strings in page order, so BOARDS[i] belongs to page and tab i.
     */
    private static final int BOARDS[] = {R.string.solitaire_best_times, R.string.spider_best_times,
            R.string.freecell_best_times, R.string.fortythieves_best_times};
    private RankingActivity activity;

    @Before
    public void signIn() {
        GoogleApiClient.signedIn = true;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        idle();
    }

    /** Submits a time for a player, as a won game does. */
    private void submit(String player, int board, long time) {
        // The name is set as a system property around building, connecting and submitting, then
        // cleared so it does not carry over to later submits.
        System.setProperty("games.player", player);
        GoogleApiClient client = new GoogleApiClient.Builder(activity).addApi(Games.API).build();
        client.connect();
        idle();
        // Times are in milliseconds: 90000 shows as 1 min. 30 sec.
        Games.Leaderboards.submitScoreImmediate(client, activity.getString(board), time);
        System.clearProperty("games.player");
    }

    /** The names and times that page shows, row by row. */
    private String page(int position) {
        View rows = activity.getFragmentAt(position).getView().findViewById(R.id.layout_besttimes_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) rows).getChildCount(); i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) rows).getChildAt(i);
            // Child ids 1, 4 and 3 hold rank, name and time, so a row reads like 2 Ann 1 min. 30
            // sec.;
            text.append(((TextView) row.findViewById(1)).getText()).append(' ')
                    .append(((TextView) row.findViewById(4)).getText()).append(' ')
                    .append(((TextView) row.findViewById(3)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void eachPageListsItsGamesBestTimesAndATabShowsIt() {
        open();
        for (int i = 0; i < 4; i++) {
            submit("Ann", BOARDS[i], 90000 + i * 1000);
            submit("Bob", BOARDS[i], 60000 + i * 1000);
            // Bob's slower 70000 comes after his 60000 and must not replace it; the screen is then
            // opened again so its pages load the new scores.
            submit("Bob", BOARDS[i], 70000);
        }
        open();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.indicator);
        assertEquals("Forty Thieves", ((TextView) tabs.getChildAt(3)).getText().toString());
        for (int i = 0; i < 4; i++) {
            tabs.getChildAt(i).performClick();
            idle();
            assertTrue(tabs.getChildAt(i).isSelected());
            // Other tests' faster times may stand above them on the process-wide boards.
            String rows = page(i);
            int n = rows.split(";").length;
            // With n rows, Bob must be second to last at rank n - 1 and Ann last; for i = 0 that
            // is 1 min. 0 sec. against 1 min. 30 sec.
            assertTrue(rows, rows.endsWith((n - 1) + " Bob 1 min. " + i + " sec.;" + n + " Ann 1 min. " + (30 + i) + " sec.;"));
        }
    }

    @Test
    public void switchStoresTheCollectionAndReloadsThePages() {
        open();
        submit("Cid", R.string.solitaire_best_times, 1000);
        Switch social = (Switch) activity.findViewById(R.id.leaderboard_type_switch);
        // Turning the switch on stores collection 1, relabels the screen and reloads page 0, where
        // Cid's 1000 ms shows as 1 sec.
        social.performClick();
        idle();
        assertEquals(1, activity.getSharedPreferences("MyPrefsFile", 0).getInt("COLLECTION", 0));
        assertEquals("Social leaderboard",
                ((TextView) activity.findViewById(R.id.textview_leaderboard_type)).getText().toString());
        assertTrue(page(0).contains(" Cid 1 sec.;"));
        assertFalse(social.isEnabled());
        // The switch stays disabled for more than 2 and at most 4 seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(social.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(social.isEnabled());
    }

    @Test
    public void signInGoesThroughTheResolutionAndItsResult() {
        GoogleApiClient.signedIn = false;
        open();
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        activity.signInButton.performClick();
        idle();
        // Sign-in starts a resolution activity for result; a cancelled result shows an alert, and
        // a later OK result shows the signed-in layout.
        ShadowActivity.IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Failed to sign in. Please try again.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(activity).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(View.GONE, activity.signInButton.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_signed_in).getVisibility());
    }

    @Test
    public void signOutShowsTheSignInButton() {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_signed_in).getVisibility());
        activity.findViewById(R.id.btn_logout).performClick();
        assertFalse(GoogleApiClient.signedIn);
        assertFalse(activity.apiClient.isConnected());
        assertEquals(View.VISIBLE, activity.signInButton.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_signed_in).getVisibility());
    }

    @Test
    public void signOutStillWorksAfterLeavingTheScreenAndComingBack() {
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        idle();
        // A full round trip from pause to resume must leave the logout button still signing out.
        controller.pause().stop().restart().start().resume();
        idle();
        controller.get().findViewById(R.id.btn_logout).performClick();
        assertFalse(GoogleApiClient.signedIn);
    }

    @Test
    public void leavingRightAfterSignInWhileThePagesConnectDoesNotCrash() {
        GoogleApiClient.signedIn = false;
        ActivityController<RankingActivity> controller = Robolectric.buildActivity(RankingActivity.class).setup();
        activity = controller.get();
        activity.signInButton.performClick();
        idle();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The screen connects and asks each page to connect; the user leaves before they do.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The activity is destroyed before idle, so the queued connects run after it is gone; the
        // test passes if nothing throws.
        controller.pause().stop().destroy();
        idle();
    }

    @Test
    public void adBannerLoads() {
        open();
        // The banner view is read as a TextView and must show the text Ad.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView_AdMob)).getText().toString());
    }
}
