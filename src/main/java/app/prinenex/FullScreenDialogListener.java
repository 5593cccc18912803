/*
 * An options-overlay button that flips the stored "fullScreenMode" flag, applies it to the game
 * window through GameActivity.setFullScreen and hides the overlay it was given. GameActivity reads
 * the same key in onResume, so the choice holds when the screen comes back.
 */
package app.prinenex;

import android.view.View;
import android.widget.RelativeLayout;

class FullScreenDialogListener implements View.OnClickListener {
    final GameActivity activity;
    private final RelativeLayout layout;

    FullScreenDialogListener(GameActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void onClick(View v) {
        // Flips the stored flag; a missing key reads as false, so the first tap turns full screen
        // on.
        boolean fullScreen = true;
        if (this.activity.prefs.getBoolean("fullScreenMode", false)) {
            fullScreen = false;
            this.activity.editor.putBoolean("fullScreenMode", false);
        } else {
            this.activity.editor.putBoolean("fullScreenMode", true);
        }
        // commit() writes synchronously, so the flag is stored before the mode is applied.
        this.activity.editor.commit();
        this.activity.setFullScreen(fullScreen);
        // Hides only the overlay passed in, which GameActivity sets to optionsLayout.
        this.layout.setVisibility(View.GONE);
    }
}
