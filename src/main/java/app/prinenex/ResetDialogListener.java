package app.prinenex;

import android.view.View;
import android.widget.RelativeLayout;

class ResetDialogListener implements View.OnClickListener {
    final GameActivity activity;
    private final RelativeLayout layout;

    ResetDialogListener(GameActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        this.activity.solitaireView.resetGame();
        // Once the game is reset, the overlay stops taking space and touches.
        this.layout.setVisibility(View.GONE);
    }
}
