/*
 * Callback for reporting scroll changes, flagging whether the horizontal offset changed.
 */
package kr.dravevel.neonote2022.fragment;

public interface FragmentScrollListener {
    void onScrolling(boolean isScrollX, int scrollX, int scrollY);
}
