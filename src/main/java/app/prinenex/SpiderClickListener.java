/*
 * Opens GameActivity in "spider" mode via the GameMode extra, started for a result under request
 * code 1 so MainActivity hears back when it ends.
 */
package app.prinenex;

import android.content.Intent;
import android.view.View;

class SpiderClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    SpiderClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("GameMode", "spider");
        activity.startActivityForResult(intent, 1);
    }
}
