/* Stand-in for Play Games: the game's server is not rebuilt; Leaderboards keeps its boards in
 * memory. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";
    public static final Leaderboards Leaderboards = new Leaderboards();

    /**
     * Returns nothing, unlike Play Games' signOut, which returns a PendingResult.
     */
    public static void signOut(GoogleApiClient client) {
        GoogleApiClient.signedIn = false;
    }
}
