/*
 * Turns a Google Play Games top-scores result into per-player Bundles and hands them to the owning
 * RankingFragment. onResult casts the generic result and forwards it to onScoresLoaded, which
 * caches the rows in the fragment's bestTimes, draws them if a view exists, and then hides the
 * progress bar.
 */
package nao.prinenex.fragment;

import ae.solitair.R;

import android.os.Bundle;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

class LeaderboardCallback implements ResultCallback {
	final RankingFragment fragment;
	LeaderboardCallback(RankingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Rows are built only for status code 0; otherwise nothing is cached and only the spinner is
	 * hidden.
	 */
	public void onScoresLoaded(Leaderboards.LoadScoresResult scoreResult) {
		
		if (scoreResult.getStatus().getStatusCode() == 0) {
			final LeaderboardScoreBuffer scores = scoreResult.getScores();
			SparseArray bundles = new SparseArray();
			for (int i = 0, len = scores.getCount(); i < len; i++) {
				LeaderboardScore score = scores.get(i);
				Bundle bundle = new Bundle();
				bundle.putString("rank", score.getDisplayRank());
				bundle.putString("formatScore", score.getDisplayScore());
				bundle.putLong("score", score.getRawScore());
				bundle.putString("name", score.getScoreHolderDisplayName());
				bundle.putString("playerId", score.getScoreHolder().getPlayerId());
				// The icon URI is optional, so profile_img_url may be absent from a Bundle.
				if (score.getScoreHolderIconImageUri() != null) {
					bundle.putString("profile_img_url", score.getScoreHolderIconImageUri().toString());
				}
				bundle.putLong("timestamp", score.getTimestampMillis());
				// Keys run 0..count-1 in buffer order, which showBestTimes relies on when it
				// indexes with get(i).
				bundles.put(i, bundle);
			}
			
			fragment.bestTimes = bundles; // cache best times
			
			// The view may be gone if the result arrives after onDestroyView; the data stays
			// cached for onCreateView.
			if (fragment.getView() == null) {
				scores.close();
				return;
			}
			
			final LinearLayout layout_besttimes_list = (LinearLayout) fragment.getView().findViewById(R.id.layout_besttimes_list);
			fragment.showBestTimes(fragment.bestTimes, layout_besttimes_list);
			scores.close();
		}
		// Runs on every path, so the spinner goes even for a failed status.
		fragment.hideLoading(fragment.getView());
	}

	@Override
	public void onResult(Result result) {
		onScoresLoaded((Leaderboards.LoadScoresResult) result);
	}
}
