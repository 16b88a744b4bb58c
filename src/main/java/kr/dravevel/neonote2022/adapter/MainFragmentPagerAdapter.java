/*
 * Supplies the main pager's pages from a fixed-size cache, so a page index always maps to the same
 * fragment instance.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kr.dravevel.neonote2022.fragment.MoreFragment;
import kr.dravevel.neonote2022.fragment.NoteBookFragment;
import kr.dravevel.neonote2022.fragment.TimeLineFragment;

/**
 * MainActivity's three tabs in tab order: timeline, notebooks, more. Each fragment is made once, so
 * getItem can be called again without building a new page.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Sizes both the cache and getCount; a fourth tab also needs its own case in getItem, or it
     * falls to the default branch.
     */
    public static final int TAB_COUNT = 3;

    private final Fragment[] fragments = new Fragment[TAB_COUNT];

    public MainFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0..2 fit; any index outside the array throws
        // ArrayIndexOutOfBoundsException before the switch.
        if (fragments[position] == null) {
            switch (position) {
                case 0:
                    fragments[position] = new TimeLineFragment();
                    break;
                case 1:
                    fragments[position] = new NoteBookFragment();
                    break;
                // Position 2, the last tab.
                default:
                    fragments[position] = new MoreFragment();
                    break;
            }
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return TAB_COUNT;
    }
}
