/*
 * Edits a pen's force calibration curve through three control points on a graph and draws that
 * pen's live dots onto the page it is writing on. onCreate raises the calibration flag, and init
 * snapshots the stored and default control points. onCreate then registers for pen dots,
 * page-changed broadcasts and connection status. Every graph edit writes the factors and points
 * straight to preferences and the pen controller. onDestroy keeps them only when the save button
 * set saveOn; otherwise it writes the snapshot back. mRenderLock guards the current page ids and
 * page redraws, which are shared by the binder dot callback, the broadcast receivers and the graph
 * callback.
 */
package kr.dravevel.neonote2022.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ActivitySettingForceModifyBinding;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.service.IPenDotReceiver;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.widget.PressGraphView;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.util.NLog;

public class SettingForceModifyActivity extends BaseActivity implements DrawablePage.DrawablePageListener, DrawableView.DrawableViewGestureListener, View.OnClickListener {
    public DrawableView mRenderView;
    private ActivitySettingForceModifyBinding mBinding;

    /**
     * Page ids stay -1 until a dot or a page-changed broadcast supplies real ones; init renders
     * once with these -1 values.
     */
    private int currSection = -1;
    private int currOwner = -1;
    private int currNotebook = -1;
    private int currPageNumber = -1;
    private String macAddress;
    /**
     * Held whenever the current page ids change or the page is re-rendered or redrawn, because
     * dots arrive on a binder thread while broadcasts and graph edits arrive elsewhere.
     */
    private final Object mRenderLock = new Object();

    /**
     * The init values come from the application's default control point string, and the save
     * values are the points stored when the screen opened, kept so onDestroy can roll back unsaved
     * edits.
     */
    int initCPX1, initCPY1, initCPX2, initCPY2, initCPX3, initCPY3;
    int saveCPX1, saveCPY1, saveCPX2, saveCPY2, saveCPX3, saveCPY3;
    /**
     * Set only by the save button, just before finish, and read once in onDestroy to choose
     * between keeping and rolling back.
     */
    private boolean saveOn = false;
    /**
     * Snapshot of the "default calibration" flag at open time, restored together with the saved
     * points on rollback.
     */
    boolean saveIsDefault = false;
    boolean alertOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The calibration flag stays raised for this screen's whole lifetime and is cleared near
        // the end of onDestroy.
        Configuration.isCalibrationOn = true;

        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so that the inflated layout picks it up.
        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark);
        } else {
            setTheme(R.style.Theme_White);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting_force_modify);
        mBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        // Every preference read and write, the pen controller call and the dot filter key on this
        // address.
        macAddress = getIntent().getStringExtra("intent.mac_address");

        // init runs after the binding exists because it fills views through mBinding.
        init();

        ServiceBindingHelper.registerPenDotReceiver(mDotReceiver);

        IntentFilter noteFilter = new IntentFilter();
        noteFilter.addAction("kr.dravevel.neonote2022.broadcast.action.write_page_changed");
        LocalBroadcastManager.getInstance(this).registerReceiver(mNotePageChangedReceiver, noteFilter);

        // A force_ready true is announced on open, and onDestroy announces false, so listeners
        // know a rendering page is present only while this screen lives.
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.force_ready", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // The connection status broadcast uses the context's registerReceiver rather than
        // LocalBroadcastManager and is unregistered the same way in onDestroy.
        IntentFilter penFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        registerReceiver(mReceiverPenStatus, penFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ServiceBindingHelper.unregisterPenDotReceiver(mDotReceiver);
        unregisterReceiver(mReceiverPenStatus);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNotePageChangedReceiver);

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
        intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.force_ready", false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        clearResources();

        Configuration.isCalibrationOn = false;

        // Not saved: restore the calibration that was active when the screen opened
        if (!saveOn) {
            // Rollback: the graph listener has already pushed every drag to preferences, the
            // profile and the pen, so the open-time snapshot is rewritten to all of them, together
            // with its default flag.
            float[] factors = CommonUtils.getCalibrateFactor(saveCPX1, saveCPY1, saveCPX2, saveCPY2, saveCPX3, saveCPY3);
            PrefHelper.getInstance(this).setDefaultSetCalibrateFactor(macAddress, saveIsDefault);
            PrefHelper.getInstance(this).setCalibrateFactor(macAddress, factors);
            PrefHelper.getInstance(this).setCalibrateControlPoint(macAddress, saveCPX1, saveCPY1, saveCPX2, saveCPY2, saveCPX3, saveCPY3);
            ServiceBindingHelper.saveProfileUserCalibration(macAddress, saveCPX1, saveCPY1, saveCPX2, saveCPY2, saveCPX3, saveCPY3);
            MultiPenCtrl.getInstance().setCalibrate2(macAddress, factors);
        } else {
            // Saved path: preferences already hold the last edited points because each graph
            // change stored them, so only the profile calibration is refreshed from them.
            String[] strArr = PrefHelper.getInstance(this).getCalibrateControlPoint(macAddress).split(",");
            int x1 = Integer.parseInt(strArr[0]);
            int x2 = Integer.parseInt(strArr[2]);
            int x3 = Integer.parseInt(strArr[4]);
            int y1 = Integer.parseInt(strArr[1]);
            int y2 = Integer.parseInt(strArr[3]);
            int y3 = Integer.parseInt(strArr[5]);

            ServiceBindingHelper.saveProfileUserCalibration(macAddress, x1, y1, x2, y2, x3, y3);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // Any activity started from here slides in from the bottom.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.none);

    }

    /**
     * Stops the render view's background jobs before clearing it; it does nothing if the view was
     * never created.
     */
    public void clearResources() {
        if (mRenderView != null) {
            mRenderView.stopBackgroundJobs();
            mRenderView.clear();
        }
    }

    private void init() {
        // Points are stored as "x1,y1,x2,y2,x3,y3", so even indices are x and odd are y; for
        // example "10,5,120,130,250,240" gives saveCPX2=120 and saveCPY2=130.
        String[] strArr = PrefHelper.getInstance(this).getCalibrateControlPoint(macAddress).split(",");
        saveCPX1 = Integer.parseInt(strArr[0]);
        saveCPX2 = Integer.parseInt(strArr[2]);
        saveCPX3 = Integer.parseInt(strArr[4]);
        saveCPY1 = Integer.parseInt(strArr[1]);
        saveCPY2 = Integer.parseInt(strArr[3]);
        saveCPY3 = Integer.parseInt(strArr[5]);

        strArr = NeoNoteApplication.DEFAULT_CONTROL_POINT.split(",");
        initCPX1 = Integer.parseInt(strArr[0]);
        initCPX2 = Integer.parseInt(strArr[2]);
        initCPX3 = Integer.parseInt(strArr[4]);
        initCPY1 = Integer.parseInt(strArr[1]);
        initCPY2 = Integer.parseInt(strArr[3]);
        initCPY3 = Integer.parseInt(strArr[5]);

        saveIsDefault = PrefHelper.getInstance(this).isDefaultSetCalibrateFactor(macAddress);
        if (saveIsDefault) {
            mBinding.textCalibrationStatus.setText(R.string.calibration_status_1);
        } else {
            // Status choice: if the middle y is within 24 of both end ys, the curve counts as
            // flat; otherwise the middle y above 127 picks status 2. For example, y1=20, y2=30,
            // y3=40 gives differences of 10 and 10, so status 4. y1=0, y2=200, y3=255 fails the
            // flat test, and 200>127, so status 2.
            if (Math.abs(saveCPY2 - saveCPY3) < 25 && Math.abs(saveCPY2 - saveCPY1) < 25) {
                mBinding.textCalibrationStatus.setText(R.string.calibration_status_4);
            } else if (saveCPY2 > 127) {
                mBinding.textCalibrationStatus.setText(R.string.calibration_status_2);
            } else {
                mBinding.textCalibrationStatus.setText(R.string.calibration_status_3);
            }
        }
        setPointSText(saveCPX1, saveCPY1, saveCPX2, saveCPY2, saveCPX3, saveCPY3);

        mBinding.pressGraphView.setControlPoint(saveCPX1, saveCPY1, saveCPX2, saveCPY2, saveCPX3, saveCPY3);
        // Each graph change is applied at once: status text, preferences, pen controller and a
        // page redraw. Nothing is final until onDestroy decides between saving and rolling back.
        mBinding.pressGraphView.setControlPointListener(new PressGraphView.ControlPointListener() {
            @Override
            public void changeControlPoint(int cPX1, int cPY1, int cPX2, int cPY2, int cPX3, int cPY3) {
                final float[] factors = CommonUtils.getCalibrateFactor(cPX1, cPY1, cPX2, cPY2, cPX3, cPY3);
                // The text views are touched inside runOnUiThread so the update happens on the
                // main thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Math.abs(cPY2 - cPY3) < 25 && Math.abs(cPY2 - cPY1) < 25) {
                            mBinding.textCalibrationStatus.setText(R.string.calibration_status_4);
                        } else if (cPY2 > 127) {
                            mBinding.textCalibrationStatus.setText(R.string.calibration_status_2);
                        } else {
                            mBinding.textCalibrationStatus.setText(R.string.calibration_status_3);
                        }
                        setPointSText(cPX1, cPY1, cPX2, cPY2, cPX3, cPY3);
                    }
                });

                // Points the user moved are no longer the default set, so the flag is cleared
                // before the new factors and points are stored.
                PrefHelper.getInstance(SettingForceModifyActivity.this).setDefaultSetCalibrateFactor(macAddress, false);
                PrefHelper.getInstance(SettingForceModifyActivity.this).setCalibrateFactor(macAddress, factors);
                PrefHelper.getInstance(SettingForceModifyActivity.this).setCalibrateControlPoint(macAddress, cPX1, cPY1, cPX2, cPY2, cPX3, cPY3);

                MultiPenCtrl.getInstance().setCalibrate2(macAddress, factors);

                // The redraw takes the render lock so it cannot interleave with a re-render
                // triggered by a dot or a page change.
                synchronized (mRenderLock) {
                    if (mRenderView != null && mRenderView.m_page != null)
                        mRenderView.m_page.RedrawFrameBuffer(true);
                }

                NLog.d("setControlPointListener cPX1=" + cPX1 + "cPY1=" + cPY1 + "cPX2=" + cPX2 + "cPY2=" + cPY2 + "cPX3=" + cPX3 + "cPY3=" + cPY3);
            }

            @Override
            public void limitAlert() {
            }
        });

        // The view is wired with this activity as both page and gesture listener and resumed
        // before the first render.
        mRenderView = mBinding.renderView;
        mRenderView.init(this, this);
        mRenderView.resumeSurfaceView();

        render(currSection, currOwner, currNotebook, currPageNumber);

        mBinding.initialize.setOnClickListener(this);
        mBinding.btnBack.setOnClickListener(this);
        mBinding.saveBtn.setOnClickListener(this);
    }

    /**
     * Stops background jobs before swapping paper size and offset, then resets the page's strokes
     * and sets scale 5. The receivers call it under mRenderLock, while init calls it before any
     * receiver is registered.
     */
    public void render(int section, int owner, int notebook_type, int pageNumber) {
        mRenderView.stopBackgroundJobs();

        NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(section, owner, notebook_type);
        PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(section, owner, notebook_type, pageNumber);

        mRenderView.setPaperSizeAndOffset(noteMeta, pageMeta);

        mRenderView.m_page.initStroke();

        mRenderView.setScale(5.0F, true);
    }

    @Override
    public void onFinish() {

    }


    @Override
    public void onCatchSingleTab() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Reset moves the graph and all stored state to the default points and marks them as
            // default. It still rolls back on exit unless save is pressed afterwards.
            case R.id.initialize:
                mBinding.pressGraphView.setControlPoint(initCPX1, initCPY1, initCPX2, initCPY2, initCPX3, initCPY3);
                mBinding.pressGraphView.invalidate();

                float[] factors = CommonUtils.getCalibrateFactor(initCPX1, initCPY1, initCPX2, initCPY2, initCPX3, initCPY3);

                PrefHelper.getInstance(SettingForceModifyActivity.this).setDefaultSetCalibrateFactor(macAddress, true);
                PrefHelper.getInstance(this).setCalibrateFactor(macAddress, factors);
                PrefHelper.getInstance(this).setCalibrateControlPoint(macAddress, initCPX1, initCPY1, initCPX2, initCPY2, initCPX3, initCPY3);

                MultiPenCtrl.getInstance().setCalibrate2(macAddress, factors);

                mBinding.textCalibrationStatus.setText(R.string.calibration_status_1);

                setPointSText(initCPX1, initCPY1, initCPX2, initCPY2, initCPX3, initCPY3);
                break;

            // Back finishes with saveOn false, so onDestroy restores the snapshot.
            case R.id.btn_back:
                finish();
                break;

            case R.id.save_btn:
                // saveOn must be set before finish so that onDestroy reads true.
                saveOn = true;
                finish();

                break;
        }
    }

    private void setPointSText(int cPX1, int cPY1, int cPX2, int cPY2, int cPX3, int cPY3) {
        // Produces text such as "(10,5) (120,130) (250,240)" for the three points.
        String str = String.format("(%d,%d) (%d,%d) (%d,%d)", cPX1, cPY1, cPX2, cPY2, cPX3, cPY3);
        mBinding.textCalibrationPoint.setText(str);
    }

    /**
     * On a page change it re-announces the ready state, reads the new ids (each -1 when absent)
     * and, under the lock, stores them, hides the hint text and re-renders.
     */
    private BroadcastReceiver mNotePageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("kr.dravevel.neonote2022.broadcast.action.write_page_changed".equals(action)) {
                Intent intent2 = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
                intent2.putExtra("kr.dravevel.neonote2022.broadcast.extra.force_ready", true);
                LocalBroadcastManager.getInstance(SettingForceModifyActivity.this).sendBroadcast(intent2);

                int section = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
                int owner = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
                int notebookType = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", -1);
                int pageNumber = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", -1);

                synchronized (mRenderLock) {
                    currSection = section;
                    currOwner = owner;
                    currNotebook = notebookType;
                    currPageNumber = pageNumber;

                    mBinding.writeDescription.setVisibility(View.GONE);

                    render(section, owner, currNotebook, currPageNumber);
                }
            }
        }
    };

    /**
     * Binder callback for pen dots. It ignores other pens' addresses and re-renders when the dot's
     * page differs from the current one, hiding the hint and back button on the main thread.
     */
    private IPenDotReceiver mDotReceiver = new IPenDotReceiver.Stub() {
        @Override
        public void onDotReceived(String macAddress, int sectionId, int ownerId, int noteId, int pageId, int x, int y, int fx, int fy, int force, long timestamp, int type) throws RemoteException {
            if (mRenderView == null) {
                return;
            } else if (!macAddress.equals(SettingForceModifyActivity.this.macAddress)) {
                return;
            }

            synchronized (mRenderLock) {
                if (currSection != sectionId || currOwner != ownerId || currNotebook != noteId || currPageNumber != pageId) {
                    currSection = sectionId;
                    currOwner = ownerId;
                    currNotebook = noteId;
                    currPageNumber = pageId;

                    render(currSection, currOwner, currNotebook, currPageNumber);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.writeDescription.setVisibility(View.GONE);
                            mBinding.btnBack.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

            // Dots are dropped until the view has been laid out with a non-zero size.
            if (mRenderView.getHeight() == 0 || mRenderView.getWidth() == 0)
                return;

            // Integer and hundredths parts are combined; for example, x=12 and fx=34 give
            // rx=12.34.
            float rx = x + fx / 100f;
            float ry = y + fy / 100f;
            NLog.d("PageRenderFragment mDotReceiver type=" + type + " pageNumber=" + pageId + ",rx=" + rx + ",ry=" + ry + ",timestamp=" + timestamp);
            // Every dot is drawn in black at width 2, whatever the pen's own settings.
            mRenderView.inputDot(type, rx, ry, force, timestamp, Color.BLACK, 2, macAddress);
        }
    };

    private BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                // A status of 4, which is also the value used when the extra is missing, finishes
                // the screen, and onDestroy then rolls back any unsaved edits.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                if (status == 4) {
                    finish();
                }
            }
        }
    };
}
