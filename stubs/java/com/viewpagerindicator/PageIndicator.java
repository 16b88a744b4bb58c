/*
 * Stand-in for com.viewpagerindicator.PageIndicator of the ViewPagerIndicator library, which is
 * served only as an apklib written for the old support ViewPager. Written against androidx's
 * ViewPager with the members MyIconPageIndicator implements.
 */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * A page indicator bound to a ViewPager: it follows the pager's pages and passes page changes on
 * to its own listeners.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /** Binds the indicator to a pager that already has its adapter. */
    void setViewPager(ViewPager view);

    /** Binds the indicator to a pager and moves both to initialPosition. */
    void setViewPager(ViewPager view, int initialPosition);

    /** Moves the pager and the indicator to item. */
    void setCurrentItem(int item);

    /** Rebuilds the indicator after the pager's adapter changed. */
    void notifyDataSetChanged();

    void addOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
