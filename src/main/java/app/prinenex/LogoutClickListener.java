/*
 * The ranking screen's sign-out button. It signs out of Play Games and disconnects, then shows the
 * sign-in button and hides the signed-in layout.
 */
package app.prinenex;

import ae.solitair.R;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.games.Games;

class LogoutClickListener implements View.OnClickListener {
    final RankingActivity activity;

    LogoutClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Signs out and disconnects only when connected; the UI below switches to signed-out
        // either way.
        if (this.activity.apiClient.isConnected()) {
            Games.signOut(this.activity.apiClient);
            this.activity.apiClient.disconnect();
        }
        // The null checks cover layouts that lack these views.
        if (this.activity.signInButton != null) {
            this.activity.signInButton.setVisibility(View.VISIBLE);
        }
        // The signed-in layout is looked up on each click rather than kept by the activity.
        RelativeLayout signOutLayout = (RelativeLayout) this.activity.findViewById(R.id.layout_signed_in);
        if (signOutLayout != null) {
            signOutLayout.setVisibility(View.GONE);
        }
    }
}
