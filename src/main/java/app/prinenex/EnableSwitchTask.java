/*
 * Polls on the activity's handler every 500 ms. It re-enables the leaderboard switch once 3000 ms
 * have passed since activity.disabledSince, and it keeps polling for as long as it reposts itself.
 */
package app.prinenex;

import android.os.SystemClock;

class EnableSwitchTask implements Runnable {
    final RankingActivity activity;

    EnableSwitchTask(RankingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Re-enables the switch only after 3000 ms without a tap.
        if (SystemClock.elapsedRealtime() - this.activity.disabledSince >= 3000) {
            this.activity.enableLeaderboardSwitch();
        }
        // Posts enableSwitch again after 500 ms, so the check repeats while it is reposted.
        this.activity.handler.postDelayed(this.activity.enableSwitch, 500);
    }
}
