/*
 * Reports a two-state scroll signal to one listener: 1 while nested scrolling runs, and 0 once
 * scrolling has stopped and 300 ms have passed with no new start. Each start clears any pending
 * stop message and reports 1 at once. Each stop posts a delayed 0 on the main looper.
 * dispatchScrollState passes on only changes of state, so repeated starts give a single callback.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class NestedScrollStateView extends ScrollView {
    /**
     * Last state reported. It starts at 0, so a stop that comes before any start is not reported.
     */
    private int mState = 0;
    private Handler mHandler;
    private NestedScrollViewScrollStateListener mScrollListener;

    public NestedScrollStateView(Context context) {
        super(context);
        // Uses the main looper, so the delayed stop report runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public NestedScrollStateView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler(Looper.getMainLooper());
    }

    public NestedScrollStateView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
    }
    public interface NestedScrollViewScrollStateListener {
        void onNestedScrollViewStateChanged(int stateCode);
    }

    public void setScrollListener(NestedScrollViewScrollStateListener scrollListener) {
        mScrollListener = scrollListener;
    }

    @Override
    public void stopNestedScroll() {
        // A start within the delay cancels this report, so gestures that follow each other quickly
        // do not report 0 and then 1.
        super.stopNestedScroll();
        // 0: scrolling stopped
        mHandler.postDelayed(
                () -> dispatchScrollState(0),
                300);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // 1: scrolling
        mHandler.removeCallbacksAndMessages(null);
        dispatchScrollState(1);
        return super.onStartNestedScroll(child, target, axes);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        boolean r = super.startNestedScroll(axes);
        // Passing null removes every pending message on this handler, which here means any delayed
        // stop report.
        mHandler.removeCallbacksAndMessages(null);
        dispatchScrollState(1);
        return r;
    }

    private void dispatchScrollState(int stateCode) {
        // While no listener is set, mState does not change either.
        if (mScrollListener != null && mState != stateCode) {
            mScrollListener.onNestedScrollViewStateChanged(stateCode);
            mState = stateCode;
        }
    }
}
