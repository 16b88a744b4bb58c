/*
 * Draggable frame that keeps a menu panel docked against one of the four edges of a separate
 * bounds view. onInterceptTouchEvent records the down point and whether it hit the content child,
 * then takes the gesture once it passes the touch slop; onTouchEvent moves the frame with the
 * finger and reports the nearest edge as it changes. On release or cancel, findNearDirection picks
 * the closest edge midpoint and moveToDirection animates the frame there with an overshoot.
 * setMoveBounds must be called and a layout pass done before touches arrive, since layout captures
 * the bounds rect and the content child the touch code reads. Measurement makes the frame a square
 * of its larger side.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Debug;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kr.dravevel.neonote2022.R;

/**
 * Desc : 메뉴항목이 담긴 레이아웃의 자동위치 보정 및 사용자의 이동을 처리하는 FrameLayout
 *        화면 외곽과 LinearLayout 각 경계면간의 거리를 조사하여 가까운 방향을 목표지점으로 설정
 *        자동 이동이 발생될 경우 애니메이션을 적용
 *        사용자 이동의 경우 클릭과 구분하기 위해 Touch Slop 값 만큼 확인하여 이동 처리
 */

public class FloatingLayout extends FrameLayout {

    private static final String TAG = "FloatingLayout";
    /**
     * Doubles as the velocity-tracker time unit in milliseconds and as the duration of the first
     * animated drag step.
     */
    private static final int VELOCITY_UNIT = 50;
    /**
     * Duration in milliseconds of the overshoot snap used by the one-argument moveToDirection.
     */
    private static final int DELAY_TIME = 300;
    private static final int DELAY_TIME_ZERO = 0;

    @Retention(RetentionPolicy.SOURCE)
    private @interface LayoutMode {
        int VERTICAL = 1, HORIZONTAL = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LayoutPosition {
        int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3, MOVE = 4;
    }

    private VelocityTracker mVelocityTracker;
    private LinearLayout contentLayout;
    /**
     * Reused across events: mHitRect for the nearest-edge search, mCurrentHitRect for the frame's
     * rect at touch down, mContentRect for the content hit test; mBounds holds the bounds view's
     * visible rect, refreshed on each changed layout.
     */
    private Rect mHitRect, mBounds, mCurrentHitRect, mContentRect;
    private ViewGroup mBoundsView;

    private float mActionDownX;
    private float mActionDownY;
    private float mMoveX;
    private float mMoveY;
    /**
     * Gap between the docked content and the bounds edge, read from a dimension resource in init.
     */
    private int positionMargin;
    /**
     * Half the free space beside the content on the axis across its orientation, set in onLayout;
     * moveToDirection subtracts it so the content, not the larger square frame, ends up
     * positionMargin from the edge.
     */
    private int verticalLeftMargin;
    private int verticalTopMargin;
    private int layoutMode = LayoutMode.VERTICAL;
    private int layoutDirection = LayoutPosition.LEFT;
    /**
     * Squared distances to the left, top, right and bottom edge midpoints, in LayoutPosition order
     * so the winning index is the direction.
     */
    private float[] tempDistance = new float[4];
    private OnChangeListener changeListener = null;
    /**
     * Set once the current gesture passes the dead zone and starts dragging; cleared on each touch
     * down.
     */
    private boolean isMove = false;
    private int MOVE_STATE_STOP = 0;
    private int mMoveState = 0;
    /**
     * Replaced by the system's scaled touch slop in init.
     */
    private int mTouchSlop = 6;
    /**
     * Whether the current gesture began over the content child; onTouchEvent returns false for
     * gestures that did not.
     */
    private boolean isContentRect = false;

    public FloatingLayout(Context context) {
        super(context);
        init();
    }

    public FloatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHitRect = new Rect();
        mBounds = new Rect();
        mCurrentHitRect = new Rect();
        mContentRect = new Rect();
        positionMargin = (int) getContext().getResources().getDimension(R.dimen.floatingLayoutPositionMargin);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Clears any translation instantly and sets the direction without notifying the listener,
     * unlike setDirection.
     */
    public void initDirection(@LayoutPosition int position) {
        animate().translationX(0).translationY(0).setDuration(DELAY_TIME_ZERO).start();
        layoutDirection = position;
    }

    /**
     * Without an exact size, width is the sum of visible children's widths and height the sum of
     * their heights, clamped to any AT_MOST limit; padding and minimums are applied, then both
     * sides take the larger value. E.g. children 40x30 and 60x20 under unspecified specs with no
     * padding give 100 by 50, measured as 100 by 100.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();


        if (widthMode == MeasureSpec.EXACTLY) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            maxWidth = widthSize;
        } else {
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec);
                    maxWidth += child.getMeasuredWidth();
                }
            }
        }

        if (widthMode == MeasureSpec.AT_MOST) {
            maxWidth = Math.min(maxWidth, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            maxHeight = heightSize;
        } else {
            for (int i = 0; i < childCount; ++i) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    // Children were measured in the width branch above.
                    maxHeight += child.getMeasuredHeight();
                }
            }
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            maxHeight = Math.min(maxHeight, heightSize);
        }

        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                childState = combineMeasuredStates(childState, child.getMeasuredState());
            }
        }

        maxHeight = Math.max(getSuggestedMinimumHeight(), maxHeight + getPaddingBottom() + getPaddingTop());
        maxWidth = Math.max(getSuggestedMinimumWidth(), maxWidth + getPaddingLeft() + getPaddingRight());

        // Measured as a square using the larger side
        int maxSize = Math.max(maxWidth, maxHeight);
        setMeasuredDimension(
                resolveSizeAndState(maxSize, widthMeasureSpec, childState),
                resolveSizeAndState(maxSize, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * The first LinearLayout child becomes the content. For a vertical one verticalLeftMargin is
     * half the horizontal gap and verticalTopMargin half the vertical gap; for a horizontal one
     * the two swap. E.g. a 200 px frame around vertical content 60 px wide gives
     * verticalLeftMargin 70.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mBoundsView.getLocalVisibleRect(mBounds);
        }

        int count = getChildCount();

        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                contentLayout = (LinearLayout) child;
                if (contentLayout.getOrientation() == LinearLayout.VERTICAL) {
                    verticalLeftMargin = (int) ((getMeasuredWidth() - contentLayout.getMeasuredWidth()) / 2f);
                    verticalTopMargin = (int) ((getMeasuredHeight() - contentLayout.getMeasuredHeight()) / 2f);
                    layoutMode = LayoutMode.VERTICAL;
                } else {
                    verticalTopMargin = (int) ((getMeasuredWidth() - contentLayout.getMeasuredWidth()) / 2f);
                    verticalLeftMargin = (int) ((getMeasuredHeight() - contentLayout.getMeasuredHeight()) / 2f);
                    layoutMode = LayoutMode.HORIZONTAL;
                }
                break;
            }
        }
    }

    /**
     * The down is never intercepted, so children still receive it and can handle clicks; a move
     * takes the gesture from them once either axis exceeds the slop from the down point, and
     * onTouchEvent gets the events after that.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                /**
                 *  Content 영역이 Disabled 상태가 아닐경우 Click 가능 상태로 변경
                 */
                if (mMoveState == MOVE_STATE_STOP) {
                    // Being clickable makes the base onTouchEvent return true, so a down over the
                    // content that no child consumes still keeps the later events coming to this
                    // view.
                    setClickable(true);
                }

                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    mVelocityTracker.clear();
                }
                mVelocityTracker.addMovement(ev);

                mActionDownX = ev.getX();
                mActionDownY = ev.getY();

                // Frame rect in parent coordinates at the down; the first drag step uses its half
                // size.
                getHitRect(mCurrentHitRect);

                isMove = false;

                // The content hit rect and the event coordinates are both in this frame's
                // coordinate space, so they compare directly.
                contentLayout.getHitRect(mContentRect);
                isContentRect = mContentRect.contains((int) mActionDownX, (int) mActionDownY);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX() - mActionDownX;
                float moveY = ev.getY() - mActionDownY;

                return Math.abs(moveX) > mTouchSlop || Math.abs(moveY) > mTouchSlop;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int timeSlop;

        if (!isContentRect) return false;

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                mVelocityTracker.addMovement(ev);
                mVelocityTracker.computeCurrentVelocity(VELOCITY_UNIT);

                mMoveX = ev.getX() - mActionDownX;
                mMoveY = ev.getY() - mActionDownY;

                // Dead zone per axis: the full slop before dragging starts, a tenth of it
                // afterwards (e.g. 24 px, then 2 px), so jitter neither starts a drag nor yields
                // tiny moves.
                timeSlop = mTouchSlop;
                if (isMove) timeSlop = mTouchSlop / 10;
                if (-timeSlop <= mMoveX && mMoveX <= timeSlop) mMoveX = 0;
                if (-timeSlop <= mMoveY && mMoveY <= timeSlop) mMoveY = 0;

                if (mMoveX == 0 && mMoveY == 0) return false;

                timeSlop = DELAY_TIME_ZERO;
                // First real step adds the gap between the frame's half size and the down point,
                // then makes that half-size point the anchor for later moves. E.g. width 200, down
                // at x 30, finger at 60: offset 30 + (100 - 30) = 100 px, animated over 50 ms;
                // later steps use zero duration.
                if (!isMove) {
                    float diffX = mCurrentHitRect.centerX() - mCurrentHitRect.left;
                    float diffY = mCurrentHitRect.centerY() - mCurrentHitRect.top;
                    mMoveX += (diffX - mActionDownX);
                    mMoveY += (diffY - mActionDownY);
                    mActionDownX = diffX;
                    mActionDownY = diffY;

                    isMove = true;
                    timeSlop = VELOCITY_UNIT;
                    if (changeListener != null) {
                        changeListener.onMove(isMove);
                    }
                }

                /**
                 * 사용자 이동값 적용
                 */
                animate().xBy(mMoveX).yBy(mMoveY).setDuration(timeSlop).start();

                // Reports the nearest edge live while dragging; the frame itself snaps only on
                // release or cancel.
                setDirection(findNearDirection());
                break;
            }
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.addMovement(ev);
                mVelocityTracker.computeCurrentVelocity(VELOCITY_UNIT);

                mMoveX = ev.getX() - mActionDownX;
                mMoveY = ev.getY() - mActionDownY;

                // Snaps to the nearest edge using the release offset, with the 300 ms overshoot
                // animation.
                moveToDirection(findNearDirection());

                /**
                 * 클릭 이벤트 방지를 위해 자식 Content 영역 Disabled 처리
                 */
                if (isMove) {
                    setClickable(false);
                    mMoveState = MOVE_STATE_STOP;
                }

                if (changeListener != null) {
                    changeListener.onMove(false);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                mVelocityTracker.recycle();
                mVelocityTracker = null;

                // Snaps using the offsets left by the last move event.
                moveToDirection(findNearDirection());
                if (changeListener != null) {
                    changeListener.onMove(false);
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Adds the pending drag offset to the frame's center and compares squared distances to each
     * bounds edge midpoint, so no square root is needed. A later edge replaces the best only if
     * more than 20 squared pixels closer, so near ties keep the earlier index: distances 400 and
     * 390 leave LEFT.
     */
    private int findNearDirection() {
        getHitRect(mHitRect);
        if (Debug.isDebuggerConnected()) {
            Log.w(TAG, "mHitRect = " + mHitRect.toString());
        }
        int centerX = mHitRect.centerX() + (int) mMoveX;
        int centerY = mHitRect.centerY() + (int) mMoveY;

        tempDistance[0] = calcDistance(centerX, centerY, mBounds.left, mBounds.centerY());
        tempDistance[1] = calcDistance(centerX, centerY, mBounds.centerX(), mBounds.top);
        tempDistance[2] = calcDistance(centerX, centerY, mBounds.right, mBounds.centerY());
        tempDistance[3] = calcDistance(centerX, centerY, mBounds.centerX(), mBounds.bottom);

        int findDirection = 0;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0, size = tempDistance.length; i < size; ++i) {
            float distance = tempDistance[i];
            if (distance + 20F < minDistance) {
                minDistance = distance;
                findDirection = i;
            }
        }

        return findDirection;
    }

    public void moveToDirection(@LayoutPosition int position) {
        moveToDirection(position, DELAY_TIME);
    }

    /**
     * Computes an absolute position: on left or right the frame is centered vertically in the
     * bounds, on top or bottom horizontally, inset by positionMargin minus verticalLeftMargin.
     * E.g. bounds 1080 wide, margin 16, verticalLeftMargin 70, frame 200: RIGHT gives x = 1080 -
     * 200 - 16 + 70 = 934. MOVE or any other value returns without moving or changing direction.
     */
    public void moveToDirection(@LayoutPosition int position, int delay) {
        Rect hitRect = new Rect();
        getHitRect(hitRect);

        float moveX;
        float moveY;
        switch (position) {
            case LayoutPosition.LEFT:
                moveX = mBounds.left + positionMargin - verticalLeftMargin;
                moveY = mBounds.centerY() - (hitRect.bottom - hitRect.top) / 2F;
                break;
            case LayoutPosition.TOP:
                moveX = mBounds.centerX() - (hitRect.right - hitRect.left) / 2F;
                moveY = mBounds.top + positionMargin - verticalLeftMargin;
                break;
            case LayoutPosition.RIGHT:
                moveX = mBounds.right - (hitRect.right - hitRect.left) - positionMargin + verticalLeftMargin;
                moveY = mBounds.centerY() - (hitRect.bottom - hitRect.top) / 2F;
                break;
            case LayoutPosition.BOTTOM:
                moveX = mBounds.centerX() - (hitRect.right - hitRect.left) / 2F;
                moveY = mBounds.bottom - (hitRect.bottom - hitRect.top) - positionMargin + verticalLeftMargin;
                break;
            default:
                return;
        }

        animate()
                .x(moveX)
                .y(moveY)
                .setDuration(delay)
                .setInterpolator(new OvershootInterpolator())
                .start();

        setDirection(position);
    }

    /**
     * Must be called before the first layout, which reads this view's visible rect into mBounds.
     */
    public void setMoveBounds(ViewGroup tempBounds) {
        mBoundsView = tempBounds;
    }

    /**
     * Overrides the ViewGroup method but only stores the value in this class's field without
     * calling super; onLayout overwrites it from the content's orientation.
     */
    @Override
    public void setLayoutMode(@LayoutMode int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * onMove gets true when a drag starts and false on release or cancel; onChangePosition gets
     * each new nearest edge.
     */
    public interface OnChangeListener {
        void onMove(boolean isMove);

        void onChangePosition(@LayoutPosition int position);
    }

    /**
     * Notifies only when the direction actually changes, before the field is updated.
     */
    public void setDirection(int direction) {
        if (direction != layoutDirection) {
            if (changeListener != null) {
                changeListener.onChangePosition(direction);
            }
            layoutDirection = direction;
        }
    }

    /**
     * Squared Euclidean distance in integer pixels.
     */
    private int calcDistance(int x1, int y1, int x2, int y2) {
        int dx = x2 - x1;
        int dy = y2 - y1;
        return dx * dx + dy * dy;
    }
}
