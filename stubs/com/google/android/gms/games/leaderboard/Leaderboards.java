/* Stand-in for Play Games' leaderboards: the game's server is not rebuilt. One in-memory board per
 * id, shared by the process, keeping each player's best (lowest) time. The player's id and name
 * come from the system property games.player. Public and social collections read the same board. */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    private final Map<String, Map<String, LeaderboardScore>> boards = new HashMap<String, Map<String, LeaderboardScore>>();

    public interface LoadScoresResult extends com.google.android.gms.common.api.Result {
        LeaderboardScoreBuffer getScores();
    }

    public interface LoadPlayerScoreResult extends com.google.android.gms.common.api.Result {
        LeaderboardScore getScore();
    }

    public interface SubmitScoreResult extends com.google.android.gms.common.api.Result {
        ScoreSubmissionData getScoreData();
    }

    public static class ScoreSubmissionData {
        private final String leaderboardId;

        ScoreSubmissionData(String leaderboardId) {
            this.leaderboardId = leaderboardId;
        }

        public String getLeaderboardId() {
            return leaderboardId;
        }
    }

    private static String player(GoogleApiClient client) {
        if (!client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        // Every client is the same player, named by this property; Play Games uses the signed-in
        // account.
        return System.getProperty("games.player", "Player");
    }

    /** The board's entries, best first, each with its rank. */
    private synchronized List<LeaderboardScore> ranked(String leaderboardId) {
        Map<String, LeaderboardScore> board = boards.get(leaderboardId);
        List<LeaderboardScore> best = new ArrayList<LeaderboardScore>();
        if (board == null)
            return best;
        best.addAll(board.values());
        Collections.sort(best, new Comparator<LeaderboardScore>() {
            public int compare(LeaderboardScore a, LeaderboardScore b) {
                return a.rawScore != b.rawScore ? Long.compare(a.rawScore, b.rawScore) : Long.compare(a.timestamp, b.timestamp);
            }
        });
        for (int i = 0; i < best.size(); i++) {
            LeaderboardScore score = best.get(i);
            best.set(i, new LeaderboardScore(score.player, score.rawScore, score.timestamp, i + 1));
        }
        return best;
    }

    public synchronized PendingResult submitScoreImmediate(GoogleApiClient client, final String leaderboardId, long score) {
        String player = player(client);
        Map<String, LeaderboardScore> board = boards.get(leaderboardId);
        if (board == null)
            boards.put(leaderboardId, board = new HashMap<String, LeaderboardScore>());
        LeaderboardScore best = board.get(player);
        if (best == null || score < best.rawScore)
            board.put(player, new LeaderboardScore(player, score, System.currentTimeMillis(), 0));
        return new PendingResult(new SubmitScoreResult() {
            public Status getStatus() {
                return new Status(0);
            }

            public ScoreSubmissionData getScoreData() {
                return new ScoreSubmissionData(leaderboardId);
            }
        });
    }

    /**
     * Span and forceReload are ignored: every span reads the one all-time board, and nothing is
     * cached to reload.
     */
    public PendingResult loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection,
                                       int maxResults, boolean forceReload) {
        player(client);
        List<LeaderboardScore> best = ranked(leaderboardId);
        // maxResults is used as given; Play Games accepts only 1 to 25, while here a negative
        // value throws from subList.
        final LeaderboardScoreBuffer scores = new LeaderboardScoreBuffer(best.subList(0, Math.min(maxResults, best.size())));
        return new PendingResult(new LoadScoresResult() {
            public Status getStatus() {
                return new Status(0);
            }

            public LeaderboardScoreBuffer getScores() {
                return scores;
            }
        });
    }

    public PendingResult loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span,
                                                           int collection) {
        String player = player(client);
        LeaderboardScore own = null;
        for (LeaderboardScore score : ranked(leaderboardId))
            if (score.player.equals(player))
                own = score;
        final LeaderboardScore found = own;
        return new PendingResult(new LoadPlayerScoreResult() {
            public Status getStatus() {
                return new Status(0);
            }

            public LeaderboardScore getScore() {
                return found;
            }
        });
    }
}
