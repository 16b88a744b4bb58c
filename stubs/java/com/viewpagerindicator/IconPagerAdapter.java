/*
 * Stand-in for com.viewpagerindicator.IconPagerAdapter of the ViewPagerIndicator library, which
 * is served only as an apklib written for the old support ViewPager. Holds the members the app's
 * pager adapters implement for MyIconPageIndicator.
 */
package com.viewpagerindicator;

/**
 * Implemented by a pager adapter whose pages are shown as icons in an icon page indicator.
 */
public interface IconPagerAdapter {

    /** Drawable resource of the icon for the page at index. */
    int getIconResId(int index);

    /** Number of pages (the pager adapter's own count). */
    int getCount();
}
