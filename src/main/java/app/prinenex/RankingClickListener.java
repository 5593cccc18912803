/*
 * Gives a 30 ms vibration and a bounce animation as click feedback, then starts RankingActivity
 * with a plain intent carrying no extras and expecting no result.
 */
package app.prinenex;

import ae.solitair.R;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

class RankingClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    RankingClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        activity.vibrator.vibrate(30L);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pushed_bounce_anim));
        Intent intent = new Intent(activity, RankingActivity.class);
        activity.startActivity(intent);
    }
}
