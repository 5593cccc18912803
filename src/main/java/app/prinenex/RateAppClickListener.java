/*
 * Opens a store page for this app's own package on click, after the same vibration and bounce
 * feedback as the other menu buttons. The URI scheme depends on whether a particular store client
 * is installed, and a missing handler is caught and ignored.
 */
package app.prinenex;

import ae.solitair.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;

class RateAppClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    RateAppClickListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        activity.vibrator.vibrate(30L);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pushed_bounce_anim));
        String packageName = activity.getApplicationContext().getPackageName();
        Intent intent;
        Uri uri;
        // Falls back to the market: scheme whenever that client's package is absent.
        if (activity.isPackageInstalled("com.slideme.sam.manager"))
            uri = Uri.parse("sam://details?id=" + packageName);
        else
            uri = Uri.parse("market://details?id=" + packageName);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
