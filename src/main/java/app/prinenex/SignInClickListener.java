/*
 * Handles the sign-in button by marking the ranking screen's sign-in request and connecting that
 * screen's API client, which it uses rather than owns.
 */
package app.prinenex;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final RankingActivity activity;

    SignInClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Set before connect(), so it is already true when the async connection callbacks run.
        this.activity.signInRequested = true;
        this.activity.apiClient.connect();
    }
}
