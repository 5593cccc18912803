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
        // 8 is View.GONE, so the overlay stops taking space and touches once the game is reset.
        this.layout.setVisibility(8);
    }
}
