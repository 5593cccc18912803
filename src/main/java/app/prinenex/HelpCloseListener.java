/*
 * Closes the help screen by finishing its activity whenever the attached view is clicked.
 */
package app.prinenex;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpCloseListener(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
