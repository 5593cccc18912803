/*
 * Flips the stored full-screen preference on each click: after a short vibration and a bounce
 * animation, it writes the opposite of the current value, commits it synchronously, and then
 * applies the new mode through the activity.
 */
package app.prinenex;

import ae.solitair.R;

import android.view.View;
import android.view.animation.AnimationUtils;

class FullScreenToggleListener
        implements View.OnClickListener {
    final MainActivity activity;

    FullScreenToggleListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(View view) {
        activity.vibrator.vibrate(30L);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.pushed_bounce_anim));
        boolean fullScreen;
        // A missing key reads as false, so the first click ever turns full screen on.
        if (!activity.prefs.getBoolean("fullScreenMode", false)) {
            fullScreen = true;
        } else {
            fullScreen = false;
        }
        if (fullScreen) {
            activity.editor.putBoolean("fullScreenMode", true);
            activity.editor.commit();
        } else {
            activity.editor.putBoolean("fullScreenMode", false);
            activity.editor.commit();
        }
        activity.setFullScreen(fullScreen);
    }
}
