package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's tab pager (activity_main). Swiping between the tabs is allowed, as in a plain
 * ViewPager.
 */
public class ScrollAllowedViewPager extends ViewPager {

    public ScrollAllowedViewPager(Context context) {
        super(context);
    }

    public ScrollAllowedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
