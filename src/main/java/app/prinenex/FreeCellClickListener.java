/*
 * Opens GameActivity with GameMode set to "freecell", using startActivityForResult with request
 * code 1 so MainActivity receives a result when the game closes.
 */
package app.prinenex;

import android.content.Intent;
import android.view.View;

class FreeCellClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    FreeCellClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("GameMode", "freecell");
        activity.startActivityForResult(intent, 1);
    }
}
