/*
 * Shows the current player's leaderboard rank once a player-score load finishes, writing it into
 * the rank text view of the activity reached through the parent submit callback.
 * SubmitScoreCallback creates it after a successful score submission.
 */
package app.prinenex;

import ae.solitair.R;

import android.widget.TextView;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;

class PlayerRankCallback implements ResultCallback {
    final SubmitScoreCallback parent;

    PlayerRankCallback(SubmitScoreCallback submitScoreCallback) {
        this.parent = submitScoreCallback;
    }

    public void onPlayerScoreLoaded(LoadPlayerScoreResult res) {
        // A null result, or a layout without the rank view, leaves the screen unchanged.
        if (res != null) {
            TextView scoreRank = (TextView) this.parent.activity.findViewById(R.id.text_rank);
            if (scoreRank != null) {
                scoreRank.setText(this.parent.activity.getString(R.string.your_rank) + " " + res.getScore().getDisplayRank());
            }
        }
    }

    public void onResult(Result result) {
        // The cast relies on this callback being set only on a current-player score load, as
        // SubmitScoreCallback does.
        onPlayerScoreLoaded((LoadPlayerScoreResult) result);
    }
}
