/*
 * Opens GameActivity with GameMode "solitaire"; request code 1 lets MainActivity get a callback
 * when the game activity finishes.
 */
package app.prinenex;

import android.content.Intent;
import android.view.View;

class SolitaireClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    SolitaireClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GameActivity.class);
        intent.putExtra("GameMode", "solitaire");
        activity.startActivityForResult(intent, 1);
    }
}
