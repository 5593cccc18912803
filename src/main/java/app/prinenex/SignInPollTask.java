package app.prinenex;

import android.os.SystemClock;

class SignInPollTask implements Runnable {
    final MainActivity activity;

    SignInPollTask(MainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Re-enables the switch only after 3000 ms without a tap.
        if (SystemClock.elapsedRealtime() - this.activity.lastTapTime >= 3000) {
            this.activity.enableLeaderboardSwitch();
        }
        // Posts enableSwitchTask again after 500 ms, so the check repeats while it is reposted.
        this.activity.handler.postDelayed(this.activity.enableSwitchTask, 500);
    }
}
