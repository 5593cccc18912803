package app.prinenex;

import android.view.View;
import android.widget.RelativeLayout;

class RestartDialogListener implements View.OnClickListener {
    final GameActivity activity;
    private final RelativeLayout layout;

    RestartDialogListener(GameActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        this.activity.solitaireView.restartGame();
        // The overlay is removed once the current game has been restarted.
        this.layout.setVisibility(View.GONE);
    }
}
