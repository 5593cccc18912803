/*
 * Returns the activity to the game view when the attached view is clicked; the stored GameView is
 * not used here.
 */
package app.prinenex;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final GameView host;
    private final GameActivity activity;

    ExitClickListener(GameView gameview, GameActivity gameactivity) {
        host = gameview;
        activity = gameactivity;
    }

    @Override
    public void onClick(View view) {
        activity.showGameView();
    }
}
