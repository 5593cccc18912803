/*
 * Opens GameActivity with a GameMode extra of "fortythieves", started for a result with request
 * code 1 so MainActivity is called back when that activity finishes.
 */
package app.prinenex;

import android.content.Intent;
import android.view.View;

class FortyThievesClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    FortyThievesClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("GameMode", "fortythieves");
        activity.startActivityForResult(intent, 1);
    }
}
