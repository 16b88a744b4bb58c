/*
 * Runs a floating recording overlay drawn over other apps through WindowManager. It uses two
 * windows: a draggable icon (mContainer) and a slide-out panel (mExpandView) that holds the
 * elapsed time and a stop button. A receiver registered in the constructor opens or closes the
 * overlay when start, stop or status broadcasts arrive. While the overlay is shown, a second
 * receiver takes amplitude broadcasts that feed the visualizer and the timer text. Touches on the
 * drag view do one of three things: move the icon, snap it to the nearer side edge on release, or,
 * on a short tap, slide the panel in or out with a timed animation.
 */
package kr.dravevel.neonote2022.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.audio.AudioSetting;
import kr.dravevel.neonote2022.audio.RecorderCtrlService;
import kr.dravevel.neonote2022.audio.RecorderVisualizerView;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class RecordManager {

    /**
     * mContainer is the icon window and mExpandView is the panel window. Each is positioned by its
     * own LayoutParams (mParams, mExpandParams), which are created in attachToWindowManager.
     */
    private WindowManager mWindowManager;
    private View mContainer;
    private View mExpandView;
    private WindowManager.LayoutParams mParams;
    private WindowManager.LayoutParams mExpandParams;
    private ImageView mRecordingIndicatorView = null;
    private ConstraintLayout mDragView;
    private Context mContext;

    private boolean mScreenOn = true;
    private boolean mAppIsForeground = true;
    private boolean mIsShown = false;
    private boolean mIsOpen = false;
    /**
     * True only after an expand animation has finished, and false after a collapse finishes. While
     * it is true, the icon cannot be dragged and a tap collapses the panel.
     */
    private boolean mIsSpread = false;
    private boolean mIsRecordingIndicatorShown = false;

    private float mDownX;
    private float mDownY;

    /**
     * Set while an expand or collapse timer is running, so that taps during the 300 ms slide are
     * ignored instead of starting a second animation.
     */
    private boolean isExpandAni = false;

    private TextView record_time_text;

    private ImageView btn_recording_record;
    private RecorderVisualizerView visualizer_view;
    private ImageView btn_recording_close;

    private ImageView recording_bg;
    private ImageView record_stop_img;

    /**
     * Raw finger position and icon window position captured on ACTION_DOWN. Moves and releases are
     * measured from these values.
     */
    private int x_init_cord, y_init_cord, x_init_margin, y_init_margin;

    /**
     * Lives from the constructor until destroy(). A status broadcast whose AUDIO_STATUS is
     * negative closes the overlay. A missing extra defaults to 0, which leaves the overlay as it
     * is.
     */
    private BroadcastReceiver record = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(AudioSetting.AUDIO_ACTION_START)) {
                open();
            } else if (action.equals(AudioSetting.AUDIO_ACTION_STOP)) {
                close();
            } else if (action.equals(AudioSetting.AUDIO_ACTION)) {
                long seconds = intent.getLongExtra("AUDIO_STATUS", 0);
                if (seconds < 0) {
                    close();
                }
            }
        }
    };
    /**
     * Display size in pixels, filled once in the constructor. It sets the screen-half split, the
     * right-edge positions and the bottom clamp.
     */
    private Point szWindow = new Point();
    long time_start = 0;
    long time_end = 0;

    /**
     * A tap is a release within 10 px of the press on both axes and under 300 ms after it.
     * Anything else is a drag, which is ignored while the panel is spread.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x_cord = (int)event.getRawX();
            int y_cord = (int)event.getRawY();
            NLog.d("mTouchListener mIsSpread="+mIsSpread);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    time_start = System.currentTimeMillis();
                    x_init_cord = x_cord;
                    y_init_cord = y_cord;
                    // When spread, the margins are not captured because ACTION_MOVE will not move
                    // the icon.
                    if (mIsSpread) return true;
                    x_init_margin = mParams.x;
                    y_init_margin = mParams.y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mIsSpread) return true;
                    int x_diff_move = x_cord - x_init_cord;
                    int y_diff_move = y_cord - y_init_cord;

                    // The new position is the window position at press time plus the finger's
                    // travel. For example, starting at x=0 and moving the finger 120 px right
                    // gives x=120.
                    int x_cord_Destination = x_init_margin + x_diff_move;
                    int y_cord_Destination = y_init_margin + y_diff_move;

                    mParams.x = x_cord_Destination;
                    mParams.y = y_cord_Destination;
                    mWindowManager.updateViewLayout(mContainer, mParams);
                    break;

                case MotionEvent.ACTION_UP:
                    boolean bIsClick = false;
                    int x_diff = (int) event.getRawX() - x_init_cord;
                    int y_diff = (int) event.getRawY() - y_init_cord;
                    // While spread, only a quick tap matters (it collapses the panel); a drag does
                    // nothing and the icon stays put.
                    if (mIsSpread){
                        if (Math.abs(x_diff) < 10 && Math.abs(y_diff) < 10) {
                            //事件为点击
                            NLog.d("onTouch diff < 5");
                            time_end = System.currentTimeMillis();
                            NLog.d("onTouch time_end - time_start <=" + (time_end - time_start));
                            if (time_end - time_start < 300) {
                                onFloatingWidgetClick();
                            }
                        }
                        return true;
                    }
                    NLog.d("onTouch Math.abs(x_diff)="+Math.abs(x_diff) + ",Math.abs(y_diff)="+Math.abs(y_diff));
                    if (Math.abs(x_diff) < 10 && Math.abs(y_diff) < 10) {
                        //事件为点击
                        time_end = System.currentTimeMillis();
                        NLog.d("onTouch time_end - time_start <=" + (time_end - time_start));
                        if (time_end - time_start < 300) {
                            onFloatingWidgetClick();
                            bIsClick = true;
                        }
                    }
                    // A drag, or a slow tap, clamps y to the screen and then snaps x to an edge.
                    // With szWindow.y=1920, a 150 px tall icon and a 63 px barrier, y is capped at
                    // 1707. The new y is pushed to WindowManager by the snap timer's ticks.
                    if (!bIsClick) {
                        y_cord_Destination = y_init_margin + y_diff;
                        //bottom barrier
                        int barrier = getStatusBarHeight();
                        if (y_cord_Destination < 0 ) {
                            y_cord_Destination = 0;
                        }
                        else {
                            if (y_cord_Destination + mContainer.getHeight() + barrier > szWindow.y) {
                                y_cord_Destination = szWindow.y - (mContainer.getHeight() + barrier);
                            }
                        }
                        mParams.y = y_cord_Destination;
                        resetPosition(x_cord);
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }

    };

    /**
     * Tells which side edge the icon sits on. It is decided in resetPosition and starts true to
     * match the initial x of 0.
     */
    private boolean isLeft = true;

    /**
     * AUDIO_STATUS holds the recording start time in milliseconds, so the elapsed time is now
     * minus that value. For example, 3,725,000 ms gives h=1, m=2, ss=5, formatted as "01", "02",
     * "05". Hours do not wrap, so 100 or more shows three digits.
     */
    private BroadcastReceiver mAMPBroadcastReceiver = new android.content.BroadcastReceiver() {
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (intent.getAction().equals(AudioSetting.AUDIO_AMP)) {
                long seconds = intent.getLongExtra("AUDIO_STATUS", 0);
                int amplitude = intent.getIntExtra("amplitude", 0);

                if (visualizer_view != null) {
                    visualizer_view.addAmplitude(amplitude); // update the VisualizeView
                    visualizer_view.invalidate();
                }
                if (seconds > 0 && record_time_text != null) {
                    long s = System.currentTimeMillis() - seconds;
                    NLog.d("AUDIO_AMP recordTime=" + s);
                    int h = (int) (s / (1000 * 60 * 60));
                    int m = (int) (s / (1000 * 60) % 60);
                    int ss = (int) (s / 1000 % 60);
                    String h_str = "";
                    String m_str = "";
                    String s_str = "";
                    if (h < 10) {
                        h_str = "0" + h;
                    } else {
                        h_str = "" + h;
                    }
                    if (m < 10) {
                        m_str = "0" + m;
                    } else {
                        m_str = "" + m;
                    }
                    if (ss < 10) {
                        s_str = "0" + ss;
                    } else {
                        s_str = "" + ss;
                    }
                    String time = mContext.getString(R.string.record_time, h_str, m_str, s_str);
                    record_time_text.setText(time);
                }
            }

        }
    };

    /**
     * Panel width in pixels (180 dp), converted once here. Both windows slide by this distance
     * when the panel expands or collapses.
     */
    private int EXPEND_VIEW_WITH = 0;

    /**
     * Registers only the open/close receiver. The views are created later, by init() or show().
     */
    public RecordManager(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getSize(szWindow);
        EXPEND_VIEW_WITH = CommonUtils.dpToPixel(mContext, 180);
        NLog.d("RenderThumbManager");
        IntentFilter filter=new IntentFilter();
        filter.addAction(AudioSetting.AUDIO_ACTION_START);
        filter.addAction(AudioSetting.AUDIO_ACTION_STOP);
        filter.addAction(AudioSetting.AUDIO_ACTION);
        mContext.registerReceiver(record, filter);
    }

    public boolean isShown() {
        return mIsShown;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    /**
     * Only stores the flags; nothing else in this class reads them.
     */
    public void setAppVisibleStatus(boolean appIsForeground, boolean screenOn) {
        mAppIsForeground = appIsForeground;
        mScreenOn = screenOn;
    }

    /**
     * Swaps the visualizer and the close button at once, then animates toward the opposite of the
     * current spread state. It returns true only when the icon is on the right edge; the touch
     * listener ignores the result.
     */
    private boolean onFloatingWidgetClick(){
        if (!mIsSpread) {
            visualizer_view.setVisibility(View.INVISIBLE);
            btn_recording_close.setVisibility(View.VISIBLE);
            if (!isLeft) {
                // 在右侧
                expendView(true, isLeft);
                return true;
            }

            expendView(true, isLeft);
        } else {
            visualizer_view.setVisibility(View.VISIBLE);
            btn_recording_close.setVisibility(View.INVISIBLE);
            if (!isLeft) {
                expendView(false, isLeft);
                return true;
            }

            expendView(false, isLeft);
        }
        return false;
    }

    /**
     * Splits the screen at half its width. On a 1080 px display, a release at x=540 snaps left and
     * one at x=541 snaps right.
     */
    private void resetPosition(int x_cord_now) {
        if (x_cord_now <= szWindow.x / 2) {
            isLeft = true;
            moveToLeft(x_cord_now);
        } else {
            isLeft = false;
            moveToRight(x_cord_now);
        }
    }

    /**
     * Over 500 ms with 5 ms ticks, step goes from 0 to 100 and x shrinks linearly toward 0. For
     * example, starting at 400 with t=250 gives step 50 and x=200. onFinish sets exactly 0,
     * because the last tick need not reach step 100.
     */
    private void moveToLeft(final int current_x_cord) {
        final int x = szWindow.x;
        new CountDownTimer(500, 5) {
            @Override
            public void onTick(long t) {
                NLog.d("moveToLeft t=" + t);
                long step = (500 - t) / 5;
                mParams.x = (int) (current_x_cord - current_x_cord * step / 100);
                mWindowManager.updateViewLayout(mContainer, mParams);
            }

            @Override
            public void onFinish() {
                mParams.x = 0 - 0;
                mWindowManager.updateViewLayout(mContainer, mParams);
            }
        }.start();
    }

    /**
     * Interpolates from the release x to szWindow.x minus the icon width. With a 1080 px screen, a
     * 150 px icon, a start of 700 and step 50, x is 700 + (930 - 700) * 50 / 100 = 815. The params
     * used are read from the container when the timer is created.
     */
    private void moveToRight(final int current_x_cord) {
        new CountDownTimer(500, 5) {
            WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) mContainer.getLayoutParams();

            @Override
            public void onTick(long t) {
                long step = (500 - t) / 5;
                mParams.x = (int) (current_x_cord + (szWindow.x - mContainer.getWidth() - current_x_cord) * step / 100);
                mWindowManager.updateViewLayout(mContainer, mParams);
            }

            @Override
            public void onFinish() {
                mParams.x = szWindow.x - mContainer.getWidth();
                mWindowManager.updateViewLayout(mContainer, mParams);
            }
        }.start();

    }
    /**
     * A fixed 25 dp, rounded up to pixels. At density 2.5 this is 62.5, which becomes 63.
     */
    private int getStatusBarHeight() {
        return (int) Math.ceil(25 * mContext.getApplicationContext().getResources().getDisplayMetrics().density);
    }
    /**
     * Animated expand or collapse; the three-argument body does not read the extra flag.
     */
    private void expendView(final boolean isExpend, final boolean isLeft){
        expendView(isExpend, isLeft, false);
    }
    /**
     * Copies the icon's y to the panel so the two windows line up, then slides both for 300 ms.
     * step = (300 - t) / 3 runs from 0 to 100. On the left edge with W=450 and step 40, expanding
     * puts the icon at x=180 and the panel at x=-270, so the panel enters from off-screen left. On
     * the right edge, both windows move left by the same amount.
     */
    private void expendView(final boolean isExpend, final boolean isLeft, final boolean immediately){
        if (isExpandAni) {
            return;
        }
        mExpandParams.y = mParams.y;
        NLog.d("expendView isExpend="+isExpend+",isLeft="+isLeft);
        isExpandAni = true;
        new CountDownTimer(300, 5) {
            @Override
            public void onTick(long t) {
                NLog.d("moveToLeft t=" + t);
                long step = (300 - t) / 3;
                if (isLeft) {
                    if (isExpend) {
                        mParams.x = 0 + (int)(EXPEND_VIEW_WITH * step / 100);
                        mExpandParams.x = (int)(EXPEND_VIEW_WITH * step / 100) - EXPEND_VIEW_WITH;
                    } else {
                        mParams.x  = EXPEND_VIEW_WITH - (int)(EXPEND_VIEW_WITH * step / 100) ;
                        mExpandParams.x = 0 - (int)(EXPEND_VIEW_WITH * step / 100) ;
                    }
                } else {
                    if (isExpend) {
                        mParams.x = szWindow.x - mContainer.getWidth() - (int)(EXPEND_VIEW_WITH * step / 100);
                        mExpandParams.x = szWindow.x - (int)(EXPEND_VIEW_WITH * step / 100) ;
                        NLog.d("expendView isExpend="+isExpend+",isLeft="+isLeft + ",mExpandParams.x="+mExpandParams.x);
                    } else {
                        mParams.x = szWindow.x - mContainer.getWidth() - EXPEND_VIEW_WITH + (int)(EXPEND_VIEW_WITH * step / 100);
                        mExpandParams.x = szWindow.x - EXPEND_VIEW_WITH + (int)(EXPEND_VIEW_WITH * step / 100);
                    }
                }
                // The panel is made visible on the first tick so it is seen while it slides; only
                // onFinish of a collapse hides it again.
                if (mExpandView.getVisibility() != View.VISIBLE) {
                    mExpandView.setVisibility(View.VISIBLE);
                }
                mWindowManager.updateViewLayout(mContainer, mParams);
                mWindowManager.updateViewLayout(mExpandView, mExpandParams);
            }

            @Override
            public void onFinish() {
                // Exact end positions are set here because the last tick may stop short of step
                // 100. mIsSpread changes only now, so touches during the animation still see the
                // old state.
                isExpandAni = false;
                if (isLeft) {
                    if (isExpend) {
                        mParams.x = EXPEND_VIEW_WITH;
                        mExpandParams.x = 0;
                    } else {
                        mParams.x = 0;
                        mExpandParams.x = 0 - EXPEND_VIEW_WITH;
                        mExpandView.setVisibility(View.GONE);
                    }
                } else {
                    if (isExpend) {
                        mParams.x = szWindow.x - mContainer.getWidth() - EXPEND_VIEW_WITH;
                        mExpandParams.x = szWindow.x - EXPEND_VIEW_WITH ;
                    } else {
                        mParams.x = szWindow.x - mContainer.getWidth();
                        mExpandParams.x = szWindow.x;
                        mExpandView.setVisibility(View.GONE);
                    }
                }
                mWindowManager.updateViewLayout(mContainer, mParams);
                mWindowManager.updateViewLayout(mExpandView, mExpandParams);
                mIsSpread = isExpend;
            }
        }.start();
    }

    /**
     * Does nothing if the views already exist. Otherwise it inflates both layouts hidden, picks
     * dark or light drawables from the saved theme preference, wires the stop button and drag
     * listener, and adds both windows.
     */
    public void init() {
        if (mContainer != null) {
            return;
        }
        mContainer = LayoutInflater.from(mContext).inflate(R.layout.view_recording_icon, null, false);
        mContainer.setVisibility(View.GONE);
        btn_recording_record = mContainer.findViewById(R.id.btn_recording_record);
        btn_recording_close = mContainer.findViewById(R.id.btn_recording_close);
        mExpandView = LayoutInflater.from(mContext).inflate(R.layout.view_recording_expend, null, false);
        mExpandView.setVisibility(View.GONE);
        recording_bg = mExpandView.findViewById(R.id.recording_bg);
        record_stop_img = mExpandView.findViewById(R.id.record_stop_img);
        boolean isDarkTheme = PrefHelper.getInstance(mContext).getThemeDarkMode();
        if (isDarkTheme) {
            btn_recording_record.setBackgroundResource(R.drawable.b_btn_recording_record);
            btn_recording_close.setBackgroundResource(R.drawable.b_btn_recording_close);
            recording_bg.setBackgroundResource(R.drawable.b_recording_bg);
            record_stop_img.setBackgroundResource(R.drawable.btn_recording_stop_selector_dark);
        } else {
            btn_recording_record.setBackgroundResource(R.drawable.btn_recording_record);
            btn_recording_close.setBackgroundResource(R.drawable.btn_recording_close);
            recording_bg.setBackgroundResource(R.drawable.recording_bg);
            record_stop_img.setBackgroundResource(R.drawable.btn_recording_stop_selector_light);
        }
        // Stopping only ends RecorderCtrlService and restores the visualizer; this listener does
        // not hide the overlay.
        record_stop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visualizer_view.setVisibility(View.VISIBLE);
                btn_recording_close.setVisibility(View.INVISIBLE);
                mContext.stopService(new Intent(mContext, RecorderCtrlService.class));
            }
        });
        record_time_text = mExpandView.findViewById(R.id.record_time_text);
        mDragView = mContainer.findViewById(R.id.drag_view);
        mDragView.setOnTouchListener(mTouchListener);
        visualizer_view = mContainer.findViewById(R.id.visualizer_view);
        attachToWindowManager();
    }

    /**
     * The window type is TYPE_APPLICATION_OVERLAY above API 25 and TYPE_SYSTEM_ALERT below.
     * FLAG_NOT_FOCUSABLE keeps key input with the app underneath. Both windows start at x=0 and
     * y=62 dp, matching isLeft=true.
     */
    private void attachToWindowManager() {
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , PixelFormat.TRANSLUCENT
        );
        mParams.gravity = Gravity.LEFT | Gravity.TOP;  // 指定原点
        mParams.x = 0;
        mParams.y = CommonUtils.dpToPixel(mContext, 62);

        // FLAG_LAYOUT_NO_LIMITS lets the panel sit at negative x or past the right edge while
        // hidden or sliding.
        mExpandParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                , PixelFormat.TRANSLUCENT
        );
        mExpandParams.gravity = Gravity.LEFT | Gravity.TOP;  // 指定原点
        mExpandParams.x = 0;
        mExpandParams.y = CommonUtils.dpToPixel(mContext, 62);

        // If adding either window throws, the exception is printed and not rethrown.
        try {
            mWindowManager.addView(mContainer, mParams);
            mWindowManager.addView(mExpandView, mExpandParams);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes both windows and drops the view references so that a later init() inflates fresh
     * ones. The button and image fields keep their old references.
     */
    private void detachFromWindowManager() {
        if (mContainer != null) {
            mWindowManager.removeView(mContainer);
            mWindowManager.removeView(mExpandView);
            mExpandView = null;
            mContainer = null;
            mDragView = null;
            visualizer_view = null;
            record_time_text = null;
        }
    }

    public void clear() {
        close();
    }

    /**
     * Runs once per shown period, guarded by mIsShown, and creates the views lazily. It re-applies
     * mParams so that position changes made while hidden, such as the edge reset in close(), take
     * effect. The panel reappears only if it was spread.
     */
    public void show() {
        if (mIsShown) return;
        if (mContainer == null) {
            init();
        }

        mIsShown = true;
        mWindowManager.updateViewLayout(mContainer, mParams);
        mContainer.setVisibility(View.VISIBLE);
        if (mIsSpread) mExpandView.setVisibility(View.VISIBLE);

        // Paired with unregisterVmReceiver in hide(), so amplitude broadcasts are handled only
        // while the overlay is visible.
        registerVmReceiver();
    }

    /**
     * Hides both windows when they exist and stops amplitude updates. The windows stay attached,
     * so show() can reveal them again without re-adding them.
     */
    public void hide() {
        if (!mIsShown) return;
        if (mContainer != null && mDragView != null && mExpandView != null) {
            mContainer.setVisibility(View.GONE);
            mExpandView.setVisibility(View.GONE);
        }
        mIsShown =  false;
        unregisterVmReceiver();
    }

    public void dismiss() {     hide(); }

    /**
     * If the panel was spread, the icon's x is moved back to its edge without animation. The
     * change reaches WindowManager on the next show(), so the overlay comes back collapsed. The
     * panel is already GONE after hide().
     */
    public void close() {
        dismiss();
        if (mIsSpread) {
            mParams.x = isLeft ? 0 : (szWindow.x - mContainer.getWidth());
        }
        mIsShown = false;
        mIsOpen = false;
        mIsSpread = false;
    }
    /**
     * Exceptions from unregistering are ignored, so repeated calls do not throw. After this, start
     * broadcasts no longer reopen the overlay.
     */
    public void destroy() {
        try {
            mContext.unregisterReceiver(record);
        } catch (Exception e) {

        }
        dismiss();
        detachFromWindowManager();
        mIsShown = false;
        mIsOpen = false;
        mIsSpread = false;
    }

    public void open()
    {
        // Clearing mIsShown forces show() to run even if the overlay is already visible. The
        // layout is re-applied and the AMP receiver is unregistered first so it is registered once.
        unregisterVmReceiver();
        mIsShown = false;
        show();

        mIsOpen = true;
    }

    /**
     * Each call adds a registration. This is why show() is guarded by mIsShown and open()
     * unregisters first.
     */
    private void registerVmReceiver() {
        IntentFilter intentFilter = new IntentFilter(AudioSetting.AUDIO_AMP);
        mContext.registerReceiver(mAMPBroadcastReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
     * swallowed so that hide() and open() can call this freely.
     */
    private void unregisterVmReceiver() {
        try {
            mContext.unregisterReceiver(mAMPBroadcastReceiver);
        } catch (Exception e) {

        }
    }

}
