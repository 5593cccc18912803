/*
 * Click handler for an options overlay that returns to the game menu and then hides the overlay
 * layout it was given.
 */
package app.prinenex;

import android.view.View;
import android.widget.RelativeLayout;

class OptionsDismissListener implements View.OnClickListener {
    final GameActivity activity;
    private final RelativeLayout layout;

    OptionsDismissListener(GameActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        // Brings the menu back, then hides this options overlay.
        this.activity.showMenu();
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        this.layout.setVisibility(View.GONE);
    }
}
