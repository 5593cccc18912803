/*
 * Drives the game screen through Robolectric much as a user would. Each test starts GameActivity
 * from the intent the main menu builds, then sends touch events to its game view and clicks its
 * buttons. Piles are often overwritten first with GameRulesTest.lay, so drags meet known cards,
 * and the piles' posX, posY and card positions decide where each touch lands. The main looper runs
 * only when a test idles it, and idleFor moves its clock on for the timing tests.
 */
package app.prinenex;

import static app.prinenex.GameRulesTest.card;
import static app.prinenex.GameRulesTest.lay;
import static app.prinenex.GameRulesTest.suit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ae.solitair.R;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private GameActivity activity;

    /** Starts the game of button as the main menu does. */
    private Game start(int button) {
        // Clicks the real menu button and reuses the intent it started for result, so the game
        // starts exactly as the menu asked.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(button).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
        activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Runs the looper's queued tasks so work posted during setup has finished before the game
        // is read.
        idle();
        return activity.solitaireView.game;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; the event goes straight to the
        // game view rather than through the window.
        activity.solitaireView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags the top of from by touch and lets it go over the top card (or spot) of to. */
    private void drag(Pile from, Pile to) {
        // The target height is read before the press, while to still holds only its own cards; an
        // empty pile is aimed at its spot at posY.
        float toY = to.cardCount == 0 ? to.posY : to.cards[to.cardCount - 1].getY();
        // Presses 5 px below the top edge of from's top card, at mid width, so the press lands on
        // that card.
        touch(MotionEvent.ACTION_DOWN, from.posX + Card.cardWidth / 2, from.cards[from.cardCount - 1].getY() + 5);
        touch(MotionEvent.ACTION_MOVE, to.posX + Card.cardWidth / 2, toY + Card.cardHeight / 2);
        touch(MotionEvent.ACTION_UP, to.posX + Card.cardWidth / 2, toY + Card.cardHeight / 2);
    }

    private void tap(Pile pile) {
        // No move comes between down and up, so nothing is dragged.
        touch(MotionEvent.ACTION_DOWN, pile.posX + 5, pile.posY + 5);
        touch(MotionEvent.ACTION_UP, pile.posX + 5, pile.posY + 5);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void assertDeal(Game game, int foundations, int... counts) {
        // counts gives the expected card count of each tableau column, and its length fixes how
        // many columns there must be.
        assertEquals(foundations, game.foundations.length);
        assertEquals(counts.length, game.tableau.length);
        for (int i = 0; i < counts.length; i++)
            assertEquals(counts[i], game.tableau[i].cardCount);
    }

    /** A legal drag lands on to, an illegal one returns to its pile. */
    private void assertDrags(Game game, Card top, Card legal, Card illegal) {
        // Each card lies alone in column 0 or 1, so the dragged card is always column 1's top; a
        // refused drag must leave it back at column 1's posY.
        lay(game.tableau[0], 0, top);
        lay(game.tableau[1], 0, illegal);
        drag(game.tableau[1], game.tableau[0]);
        assertEquals(1, game.tableau[0].cardCount);
        assertEquals(1, game.tableau[1].cardCount);
        assertEquals(game.tableau[1].posY, illegal.getY(), 0);
        lay(game.tableau[1], 0, legal);
        drag(game.tableau[1], game.tableau[0]);
        assertEquals(2, game.tableau[0].cardCount);
        assertEquals(0, game.tableau[1].cardCount);
    }

    @Test
    public void solitaireDealsAndPlays() {
        Game game = start(R.id.btn_solitaire);
        // Columns of 1 to 7 cards hold 28, leaving 24 of the 52 cards on the stock.
        assertDeal(game, 4, 1, 2, 3, 4, 5, 6, 7);
        assertEquals(1, game.tableau[6].getFaceUpCount());
        assertEquals(24, game.stock.cardCount);
        assertDrags(game, card(0, 10), card(1, 9), card(2, 9));
        tap(game.stock);
        assertEquals(23, game.stock.cardCount);
        assertEquals(1, game.waste.getFaceUpCount());
    }

    @Test
    public void spiderDealsAndPlays() {
        Game game = start(R.id.btn_spider);
        // Two decks: 54 cards in the columns plus 50 on the stock make 104, with eight
        // foundations.
        assertDeal(game, 8, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5);
        assertEquals(50, game.stock.cardCount);
        assertDrags(game, card(0, 10), card(1, 9), card(0, 8));
        // A tap deals ten cards, one per column, so column 0, which held two after the drags, gets
        // a third.
        tap(game.stock);
        assertEquals(40, game.stock.cardCount);
        assertEquals(3, game.tableau[0].cardCount);
    }

    @Test
    public void freeCellDealsAndPlays() {
        Game game = start(R.id.btn_freecell);
        // All 52 cards are dealt face up into eight columns of 7, 7, 7, 7, 6, 6, 6, 6.
        assertDeal(game, 4, 7, 7, 7, 7, 6, 6, 6, 6);
        assertEquals(0, game.tableau[0].faceDownCount);
        assertEquals(4, game.cells.length);
        assertDrags(game, card(0, 10), card(1, 9), card(2, 9));
        lay(game.tableau[2], 0, card(2, 5));
        drag(game.tableau[2], game.cells[2]);
        assertEquals(1, game.cells[2].cardCount);
    }

    @Test
    public void fortyThievesDealsAndPlays() {
        Game game = start(R.id.btn_fortythieves);
        // Ten columns of 4 plus 64 on the stock also make 104; the legal drag here keeps the suit.
        assertDeal(game, 8, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4);
        assertEquals(64, game.stock.cardCount);
        assertDrags(game, card(0, 10), card(0, 9), card(1, 9));
        tap(game.stock);
        assertEquals(1, game.waste.cardCount);
    }

    @Test
    public void menuOpensAndLeavesByItsButtonAndByBack() {
        start(R.id.btn_solitaire);
        click(R.id.btn_menu);
        assertTrue(shown(R.id.layout_menu));
        click(R.id.btn_back_to_game);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_menu).getVisibility());
        click(R.id.btn_menu);
        // Back while the menu shows closes the menu but leaves the activity running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_menu).getVisibility());
        assertTrue(!activity.isFinishing());
    }

    private void openOptions() {
        click(R.id.btn_menu);
        click(R.id.btn_options);
        assertTrue(shown(R.id.layout_options));
    }

    @Test
    public void newGameDealsAnotherShuffle() {
        Game game = start(R.id.btn_solitaire);
        // cards[0] is the deepest stock card; after a tap and New Game, the stock is full again at
        // 24 and the waste is empty.
        Card first = game.stock.cards[0];
        tap(game.stock);
        openOptions();
        click(R.id.btn_new_game);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_options).getVisibility());
        assertEquals(24, game.stock.cardCount);
        assertEquals(0, game.waste.cardCount);
        assertNotEquals(first, game.stock.cards[0]);
    }

    /** Lays Solitaire out one move short of a win, with one card on the stock. */
    private Game nearWin() {
        Game game = start(R.id.btn_solitaire);
        for (Pile pile : game.piles)
            lay(pile, 0);
        for (int i = 0; i < 4; i++)
            lay(game.foundations[i], 0, suit(i, i < 3 ? 13 : 12));
        lay(game.tableau[0], 0, card(3, 13));
        lay(game.stock, 1, card(0, 1));
        return game;
    }

    /** Taps the stock, lets two minutes pass, takes the game back with button, and wins it. */
    private String timeAfter(int button) {
        Game game = nearWin();
        tap(game.stock);
        // Two minutes pass on the main looper's clock, so a clock that kept running reads 2 min. 0
        // sec. at the win.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        openOptions();
        click(button);
        // Either button puts the stock card back, leaving 1 on the stock and none on the waste.
        assertEquals(1, game.stock.cardCount);
        assertEquals(0, game.waste.cardCount);
        drag(game.tableau[0], game.foundations[3]);
        return ((TextView) activity.findViewById(R.id.text_time)).getText().toString();
    }

    @Test
    public void restartTakesTheGameBackAndStartsTheClockAgain() {
        assertEquals("0 sec.", timeAfter(R.id.btn_restart));
    }

    @Test
    public void resetTakesTheGameBackWithTheClockRunningOn() {
        assertEquals("2 min. 0 sec.", timeAfter(R.id.btn_reset));
    }

    @Test
    public void fullScreenOptionTurnsFullScreenOn() {
        start(R.id.btn_solitaire);
        openOptions();
        click(R.id.btn_full_screen);
        assertTrue(activity.prefs.getBoolean("fullScreenMode", false));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_options).getVisibility());
    }

    @Test
    public void optionsBackReturnsToTheMenu() {
        start(R.id.btn_solitaire);
        openOptions();
        click(R.id.btn_options_back);
        assertTrue(shown(R.id.layout_menu));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_options).getVisibility());
    }

    @Test
    public void helpOpensFromTheMenuAndCloses() {
        start(R.id.btn_solitaire);
        click(R.id.btn_menu);
        click(R.id.btn_help);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        help.findViewById(R.id.btn_close).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void wonGameShowsItsTimeAndRank() {
        // Marks the client signed in so the won screen can fetch a rank; the flag is static and
        // outlives this test.
        GoogleApiClient.signedIn = true;
        Game game = nearWin();
        drag(game.tableau[0], game.foundations[3]);
        assertTrue(shown(R.id.layout_won));
        assertEquals("0 sec.", ((TextView) activity.findViewById(R.id.text_time)).getText().toString());
        // The time is shown at the win, but the rank appears only after the looper runs, and the
        // progress view is hidden by then.
        idle();
        assertEquals("Your rank: 1", ((TextView) activity.findViewById(R.id.text_rank)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_ranking).getVisibility());
    }
}
