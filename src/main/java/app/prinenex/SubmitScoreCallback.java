/*
 * Handles the outcome of a leaderboard score submission. On success it asks for the current
 * player's all-time score on that same leaderboard and passes the reply to PlayerRankCallback,
 * which displays the rank. Whether or not the submission succeeded, the ranking progress spinner
 * is hidden when the result arrives. PlayerRankCallback reaches the activity through this object's
 * field.
 */
package app.prinenex;

import ae.solitair.R;

import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards.SubmitScoreResult;

class SubmitScoreCallback implements ResultCallback {
    final GameActivity activity;

    SubmitScoreCallback(GameActivity activity) {
        this.activity = activity;
    }

    public void onSubmitScoreResult(SubmitScoreResult res) {
        ProgressBar rankProgress = (ProgressBar) this.activity.findViewById(R.id.progress_ranking);
        // Status code 0 means success; any other code skips the rank lookup.
        if (res.getStatus().getStatusCode() == 0) {
            try {
                Games.Leaderboards.loadCurrentPlayerLeaderboardScore(this.activity.apiClient, res.getScoreData().getLeaderboardId(), LeaderboardVariant.TIME_SPAN_ALL_TIME, 0).setResultCallback(new PlayerRankCallback(this));
            } catch (Exception e) {
                // An exception while starting the load is only printed, so the spinner below is
                // still hidden.
                e.printStackTrace();
            }
        }
        rankProgress.setVisibility(View.GONE);
    }

    public void onResult(Result result) {
        onSubmitScoreResult((SubmitScoreResult) result);
    }
}
