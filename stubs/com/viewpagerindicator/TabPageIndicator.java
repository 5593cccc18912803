/* Stand-in for the tab strip library's page indicator, written from CustomTabPageIndicator and
 * RankingActivity: one tab per page of a ViewPager, with the adapter's title in the named asset
 * font; a tap on a tab shows its page, and the current page's tab is selected. */
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        pager.setOnPageChangeListener(this);
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            addTab(i, adapter.getPageTitle(i), 0, null);
        onPageSelected(pager.getCurrentItem());
    }

    /** Adds the tab of page index. */
    public void addTab(final int index, CharSequence text, int iconResId, String fontFileName) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        if (fontFileName != null)
            tab.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontFileName));
        tab.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                pager.setCurrentItem(index);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            // Fixed colours here; the library styles its tabs through theme attributes.
            getChildAt(i).setBackgroundColor(i == position ? Color.rgb(102, 153, 0) : Color.TRANSPARENT);
        }
    }

    /**
     * Empty here; the library passes scroll events on to a listener set through its
     * setOnPageChangeListener, which this stub lacks.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }
}
