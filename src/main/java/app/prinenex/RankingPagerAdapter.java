/*
 * Supplies the ranking screen's pager. The page count and each tab title come from the static
 * RankingActivity.gameNames array, and each page is a RankingFragment built for the same position,
 * so titles and pages line up by index.
 */
package app.prinenex;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import nao.prinenex.fragment.RankingFragment;

/**
 * One leaderboard page per game in RankingActivity.gameNames, titled with its name.
 */
class RankingPagerAdapter extends FragmentPagerAdapter {
    RankingPagerAdapter(RankingActivity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return RankingFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return RankingActivity.gameNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return RankingActivity.gameNames[position];
    }
}
