package app.prinenex;

import ae.solitair.R;

import android.view.View;
import android.view.animation.AnimationUtils;

class FullScreenToggleListener
        implements View.OnClickListener {
    final MainActivity activity;

    FullScreenToggleListener(MainActivity activity1) {
        activity = activity1;
    }

    /**
     * Taps flip the stored full-screen preference, vibrating 30 ms and bouncing the button for
     * feedback. The default is false, so the first tap switches full screen on.
     */
    @Override
    public void onClick(View view) {
        activity.vibrator.vibrate(30L);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pushed_bounce_anim));
        boolean flag;
        if (!activity.prefs.getBoolean("fullScreenMode", false)) {
            flag = true;
        } else {
            flag = false;
        }
        // The preference is written with commit() first, so the saved setting already holds the
        // new state when setFullScreen runs.
        if (flag) {
            activity.editor.putBoolean("fullScreenMode", true);
            activity.editor.commit();
        } else {
            activity.editor.putBoolean("fullScreenMode", false);
            activity.editor.commit();
        }
        activity.setFullScreen(flag);
    }
}
