package app.prinenex;

import android.view.KeyEvent;
import android.view.View;

class ExitKeyListener
        implements View.OnKeyListener {
    final GameView host;
    private final GameActivity activity;


    ExitKeyListener(GameView gameview, GameActivity gameactivity) {
        host = gameview;
        activity = gameactivity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
        // HOME and BACK both return to the game view and consume the event. All other keys pass
        // through.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                activity.showGameView();
                return true;
            default:
                return false;
        }
    }
}
