package app.prinenex;

import android.view.View;
import android.widget.RelativeLayout;

class NewGameDialogListener implements View.OnClickListener {
    final GameActivity activity;
    private final RelativeLayout layout;

    NewGameDialogListener(GameActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        this.activity.solitaireView.startNewGame();
        // The overlay is removed after the new game has been started.
        this.layout.setVisibility(View.GONE);
    }
}
