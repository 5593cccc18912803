/*
 * Reacts to the public/social switch by storing the choice, relabelling the switch and asking
 * every ranking page it can reach to reload.
 */
package app.prinenex;

import ae.solitair.R;

import android.widget.CompoundButton;
import android.widget.TextView;

import nao.prinenex.fragment.RankingFragment;

/**
 * The public/social switch: stores COLLECTION (0 public, 1 social), labels it, disables it for a
 * while and has each existing page reload its best times.
 */
class LeaderboardSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final RankingActivity activity;
    private final TextView label;

    LeaderboardSwitchListener(RankingActivity activity, TextView label) {
        this.activity = activity;
        this.label = label;
    }

    public void onCheckedChanged(CompoundButton button, boolean social) {
        // commit writes synchronously, so COLLECTION is stored before the pages reload below.
        activity.editor.putInt("COLLECTION", social ? 1 : 0);
        activity.editor.commit();
        label.setText(social ? R.string.social_leaderboard : R.string.public_leaderboard);
        // Re-enabling the switch is left to activity.scheduleSwitchEnable.
        button.setEnabled(false);
        activity.scheduleSwitchEnable();
        for (int i = 0; i < RankingActivity.gameNames.length; i++) {
            RankingFragment rf = (RankingFragment) activity.getFragmentAt(i);
            // Pages for which getFragmentAt returns null are skipped.
            if (rf != null) {
                rf.loadBestTimes();
            }
        }
    }
}
