/*
 * On click, vibrates for 30 ms, plays the bounce animation and opens a fixed store page through a
 * market: URI. When no installed app handles that URI, the ActivityNotFoundException is caught and
 * the click does nothing more.
 */
package app.prinenex;

import ae.solitair.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

class ProVersionClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    ProVersionClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        activity.vibrator.vibrate(30L);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pushed_bounce_anim));
        Uri uri = Uri.parse("market://details?id=ae.solitair_pro");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
