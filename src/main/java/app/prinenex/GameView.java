/*
 * Connects touch input and drawing to a Game. A touch on the stock deals. Otherwise, the first
 * pile that lets cards go hands them, with itself, to a CardStack that follows the finger, and on
 * release drop offers the stack to the other piles or returns it. After every touch event the view
 * checks once for a win and repaints.
 */
package app.prinenex;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

/**
 * Shows the game and plays it by touch: a touch on the stock deals, a touch elsewhere picks up
 * what the pile lets go, a move drags it and lifting the finger drops it onto the pile that
 * accepts it, or returns it. The clock runs from the deal.
 */
public class GameView extends View {
    final Game game;
    private final GameActivity activity;
    private final CardStack stack = new CardStack();
    private final CardRenderer renderer = new CardRenderer();
    private long startTime;
    private boolean won;
    private float lastX;
    private float lastY;

    GameView(GameActivity activity, String mode) {
        super(activity);
        this.activity = activity;
        game = new Game(mode);
        startNewGame();
    }

    public void startNewGame() {
        game.deal(new Random());
        // The clock uses elapsedRealtime, which keeps counting while the device sleeps and does
        // not follow changes to the wall clock.
        startTime = SystemClock.elapsedRealtime();
        won = false;
        invalidate();
    }

    /**
     * Takes every move of this game back to its deal; the clock runs on.
     */
    public void resetGame() {
        game.undoAll();
        won = false;
        invalidate();
    }

    public void restartGame() {
        resetGame();
        // Resetting first and then restarting the clock gives a new timed attempt at the same
        // deal.
        startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Card size and pile positions depend on the view size, so they are set here before the
        // first draw and again whenever the size changes.
        game.layout(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Pile pile : game.piles)
            pile.draw(renderer, canvas);
        // The dragged cards are drawn after the piles, so they lie above them.
        stack.drawCards(renderer, canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch on the stock only deals; it never starts a drag.
                if (game.stock != null && game.stock.canTouchAt(x, y)) {
                    game.dealFromStock();
                    break;
                }
                for (Pile pile : game.piles) {
                    if (pile.canDragAt(x, y)) {
                        // The first pile in piles order that lets cards go wins. popCards takes
                        // them off that pile at once, so they must later be dropped elsewhere or
                        // returned.
                        stack.addCardGroup(new CardGroup(pile, pile.popCards()), x, y);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY hold the previous event's point, so each move shifts the stack
                // by the finger's step since the last event.
                stack.moveCards(x - lastX, y - lastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stack.getCardCount() > 0)
                    drop();
                break;
        }
        lastX = x;
        lastY = y;
        // won makes onGameWon fire once per game. For example, a win 95000 ms after the deal
        // reports 95000.
        if (!won && game.isWon()) {
            won = true;
            activity.onGameWon(SystemClock.elapsedRealtime() - startTime);
        }
        invalidate();
        return true;
    }

    private void drop() {
        for (Pile pile : game.piles) {
            // The source pile is skipped, so a card released over its own pile goes back.
            // Otherwise the first other pile, in piles order, that accepts the card gets it.
            if (pile != stack.getSource() && pile.tryDropOn(stack, 0)) {
                game.drop(stack, pile);
                return;
            }
        }
        stack.returnCards();
    }
}
