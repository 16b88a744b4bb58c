/*
 * Shows a horizontal row of theme-tinted icons that follows a ViewPager, with at most MAX_NUM
 * icons per group of pages. setViewPager binds the pager and calls notifyDataSetChanged, which
 * rebuilds the row when its size differs, using ensureIconViews to build or reuse ImageViews kept
 * in mIconViews. Selecting a page marks the child at position % MAX_NUM and queues a scroll that
 * centres it. Page callbacks are passed on to registered listeners, and onPageSelected updates the
 * selection before it forwards. A pager whose adapter is an IconPagerAdapter must be bound before
 * notifyDataSetChanged, setIndicatorsWithCount or setCurrentItem run.
 */
package kr.dravevel.neonote2022.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.ThemeLoader;

public class MyIconPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Holds the icons on screen; its children are always the first entries of mIconViews.
     */
    private final IcsLinearLayout mIconsLayout;
    /**
     * Group size: at most this many icons are shown, and setCurrentItem highlights child item %
     * MAX_NUM.
     */
    private final int MAX_NUM = 10;
    private ViewPager mViewPager;
    private ArrayList<ViewPager.OnPageChangeListener> mListeners = new ArrayList<>();
    /**
     * Scroll still waiting to run, or null when none is queued; kept so detach can cancel it and
     * attach can post it again.
     */
    private Runnable mIconSelector;
    /**
     * Absolute page index, not the index within the current group.
     */
    private int mSelectedIndex;
    private ArrayList<ImageView> mIconViews;
    /**
     * When true, ensureIconViews rebuilds the whole list on each call and may give the last slot
     * the adapter's final icon.
     */
    private boolean differentLastIcon = false;

    public void setDifferentLastIcon(boolean differentLastIcon){
        this.differentLastIcon = differentLastIcon;
    }

    public MyIconPageIndicator(Context context) {
        this(context, null);
    }

    public MyIconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);

        mIconsLayout = new IcsLinearLayout(context, R.attr.vpiIconPageIndicatorStyle);
        // The row wraps its content and is centred, so it can grow wider than this view and be
        // scrolled.
        addView(mIconsLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mIconViews = new ArrayList<ImageView>();
    }

    private void animateToIcon(final int position) {
        // Only the latest target scrolls, because any earlier queued runnable is removed first.
        // Posting defers the scroll until after layout, so getLeft and getWidth hold real values.
        final View iconView = mIconsLayout.getChildAt(position);
        if (mIconSelector != null) {
            removeCallbacks(mIconSelector);
        }
        mIconSelector = new Runnable() {
            @Override
            public void run() {
                // Centres the icon: icon left 300, icon width 40, view width 200 gives 300 - (200
                // - 40) / 2 = 220.
                int scrollPos = iconView.getLeft() - (getWidth() - iconView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                // Cleared after running, so onAttachedToWindow does not post a scroll that has
                // already happened.
                mIconSelector = null;
            }
        };
        post(mIconSelector);
    }

    @SuppressLint("NewApi")
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIconSelector != null) {
            // Re-post the selector we saved
            post(mIconSelector);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIconSelector != null) {
            // The field stays set, so the pending scroll is posted again when the view is
            // reattached.
            removeCallbacks(mIconSelector);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        for (ViewPager.OnPageChangeListener listener : mListeners) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (ViewPager.OnPageChangeListener listener : mListeners) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Listeners are told only after the row already shows the new selection.
        setCurrentItem(position);
        for (ViewPager.OnPageChangeListener listener : mListeners) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing and does not rebuild the icons.
        if (mViewPager == view) {
            return;
        }
        // Throws before mViewPager changes, so a failed call keeps the previous binding.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {

        // Throws NullPointerException if no pager is bound, and ClassCastException if the adapter
        // is not an IconPagerAdapter.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();

        int count = iconAdapter.getCount();

        // The test uses the full adapter count, before the group cap below. With 23 pages and 10
        // icons shown, 10 != 23, so the row is rebuilt on every call.
        if (mIconsLayout.getChildCount() != count) {
            mIconsLayout.removeAllViews();

            if (count > MAX_NUM) {
                // When fewer than MAX_NUM + 1 pages remain from the start of the current group,
                // only the last group is shown. With 23 pages at page 20, 3 remain, so 3 icons
                // show. At page 15, the group starts at 10, 13 remain and 10 icons show.
                int groupStart = mViewPager.getCurrentItem() / MAX_NUM * MAX_NUM;
                if ((iconAdapter.getCount() - groupStart) < (MAX_NUM + 1)) {
                    count = iconAdapter.getCount() - groupStart;
                } else {
                    count = MAX_NUM;
                    //count 는 MAX_NUM으로 고정
                }

            }
            ensureIconViews(iconAdapter, count);

            for (int i = 0; i < count; i++) {
                mIconsLayout.addView(mIconViews.get(i));
            }


        }

        // Clamps a stale selection: 5 pages with index 7 gives 4, and an empty adapter gives 0.
        if (mSelectedIndex >= iconAdapter.getCount()) {
            mSelectedIndex = Math.max(iconAdapter.getCount() - 1, 0);
        }

        // Applies the selection to the new children and moves the pager to the same page.
        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    public void setIndicatorsWithCount(int count) {
        // Like notifyDataSetChanged, but the caller chooses the icon count. The row is compared
        // with its current child count and no group cap is applied.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        if (count != mIconsLayout.getChildCount()) {
            mIconsLayout.removeAllViews();

            ensureIconViews(iconAdapter, count);

            for (int i = 0; i < count; i++) {
                mIconsLayout.addView(mIconViews.get(i));
            }
        }

        if (mSelectedIndex >= iconAdapter.getCount()) {
            mSelectedIndex = Math.max(iconAdapter.getCount() - 1, 0);
        }

        setCurrentItem(mSelectedIndex);
        requestLayout();
    }

    /**
     * The first loop appends only the icons the list still lacks. Callers add only the first count
     * entries, so views built by earlier calls stay in use. The theme colour is a hex string without
     * '#', and SRC_IN tints only the icon's opaque pixels.
     */
    private void ensureIconViews(IconPagerAdapter iconAdapter, int count) {

        for (int j = mIconViews.size(); j < count; j++) {
            ImageView iconView = new ImageView(getContext(), null, R.attr.vpiIconPageIndicatorStyle);
            iconView.setImageResource(iconAdapter.getIconResId(j));

            //테마색 적용
            iconView.setColorFilter(Color.parseColor("#" + ThemeLoader.getInstance(getContext()).getCurrentTheme().getP1()), PorterDuff.Mode.SRC_IN);
            mIconViews.add(iconView);
        }

        // Discards the cache and builds exactly count new views. Slot i shows icon i, except the
        // last slot, which shows the adapter's final icon when (total - 1) % MAX_NUM equals that
        // slot. With 23 pages and count 3, 22 % 10 = 2, so slot 2 shows icon 22. With count 10, 2
        // != 9, so slot 9 shows icon 9.
        if (differentLastIcon) {
            mIconViews.clear();
            for (int i = 0; i < count; i++) {

                ImageView iconView = new ImageView(getContext(), null, R.attr.vpiIconPageIndicatorStyle);
                if (i == count - 1) {
                    if ((iconAdapter.getCount() - 1) % MAX_NUM == i) {
                        iconView.setImageResource(iconAdapter.getIconResId(iconAdapter.getCount() - 1));
                    } else {
                        iconView.setImageResource(iconAdapter.getIconResId(i));
                    }
                } else {
                    iconView.setImageResource(iconAdapter.getIconResId(i));
                }
                //테마색 적용
                iconView.setColorFilter(Color.parseColor("#" + ThemeLoader.getInstance(getContext()).getCurrentTheme().getP1()), PorterDuff.Mode.SRC_IN);
                mIconViews.add(iconView);
            }
        } else {
            if (mIconViews.size() < count) {
                int diff = count - mIconViews.size();
                for (int i = 0; i < diff; i++) {
                    ImageView iconView = new ImageView(getContext(), null, R.attr.vpiIconPageIndicatorStyle);
                    iconView.setImageResource(iconAdapter.getIconResId(i));
                    iconView.setColorFilter(Color.parseColor("#" + ThemeLoader.getInstance(getContext()).getCurrentTheme().getP1()), PorterDuff.Mode.SRC_IN);
                    mIconViews.add(iconView);
                }
            }
        }
    }


    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // The pager is bound first, because setCurrentItem throws when no pager is bound.
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        mViewPager.setCurrentItem(item);

        // Page 23 highlights child 3. With only 3 children and item 17, index 7 matches no child,
        // so nothing is selected and nothing scrolls.
        int tabCountTmp = item % MAX_NUM;

        int tabCount = mIconsLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = mIconsLayout.getChildAt(i);
            boolean isSelected = (i == tabCountTmp);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToIcon(tabCountTmp);
            }
        }
    }

    @Override
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Duplicates are allowed, so a listener added twice gets each callback twice; remove drops
        // only one occurrence.
        mListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListeners.remove(listener);
    }
}
