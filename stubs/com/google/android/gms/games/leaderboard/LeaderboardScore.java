/* Stand-in for Play Games' leaderboard entry: a player's best score, when it was made, and its
 * rank on the board. No icon. */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

public class LeaderboardScore {
    final String player;
    final long rawScore;
    final long timestamp;
    private final int rank;

    LeaderboardScore(String player, long rawScore, long timestamp, int rank) {
        this.player = player;
        this.rawScore = rawScore;
        this.timestamp = timestamp;
        this.rank = rank;
    }

    public static class Player {
        private final String id;

        Player(String id) {
            this.id = id;
        }

        public String getPlayerId() {
            return id;
        }
    }

    public String getDisplayRank() {
        return String.valueOf(rank);
    }

    /**
     * Plain digits here; Play Games formats the score as the board defines, for example as a time.
     */
    public String getDisplayScore() {
        return String.valueOf(rawScore);
    }

    public long getRawScore() {
        return rawScore;
    }

    public String getScoreHolderDisplayName() {
        return player;
    }

    public Player getScoreHolder() {
        return new Player(player);
    }

    public Uri getScoreHolderIconImageUri() {
        return null;
    }

    public long getTimestampMillis() {
        return timestamp;
    }
}
