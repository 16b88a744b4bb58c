/*
 * Runs the page editor screen: a DrawableView shows one note page and takes stylus input, live
 * dots from connected smart pens, and lasso edits of selected strokes. onCreate binds the layout,
 * gets the view model, applies the saved pen and highlighter settings, and subscribes to the
 * connected-pen list and to stroke-insert events. onResume renders the page and registers the
 * broadcast receivers and the pen dot receiver; onPause removes them before syncing the page. The
 * currentBrushType field links the toolbar buttons, the floating toolbar's color and thickness
 * changes, and the DrawableView callbacks. Lasso actions go through bottom-sheet menus whose
 * request codes come back to onSelectRoundedBottomSheetMenu. A Handler keeps the screen on while a
 * pen writes.
 */
package kr.dravevel.neonote2022.app;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.disposables.Disposable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.databinding.ActivityEditPageBinding;
import kr.dravevel.neonote2022.dialog.BottomSheetData;
import kr.dravevel.neonote2022.dialog.MediaExportDialogFragment;
import kr.dravevel.neonote2022.dialog.MenuRoundedBottomSheetDialogFragment;
import kr.dravevel.neonote2022.eventBus.InsertStrokeEvent;
import kr.dravevel.neonote2022.eventBus.RxBus;
import kr.dravevel.neonote2022.model.EditPageActivityModel;
import kr.dravevel.neonote2022.noteserver.NoteChecker;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.renderer.DrawableView;
import kr.dravevel.neonote2022.renderer.structure.DrawablePage;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.service.IPenDotReceiver;
import kr.dravevel.neonote2022.sync.SyncCtrl;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.viewmodel.EditPageViewModel;
import kr.dravevel.neonote2022.widget.FloatingToolbarLayout;
import kr.dravevel.sdk.ink.structure.DotType;

/**
 * Acts as the listener for the DrawableView and its page, the floating toolbar, the bottom-sheet
 * menu, and its own Handler. Several of these callbacks may arrive off the main thread, so they
 * hop back to it with runOnUiThread.
 */
public class EditPageActivity extends BaseActivity implements
		DrawablePage.DrawablePageListener, DrawableView.DrawableViewGestureListener,
		DrawablePage.EditActionListener, MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener, FloatingToolbarLayout.OnChangeListener, Handler.Callback {

	/**
	 * Equals 512. It is the only action value that onSharedAppSelected acts on.
	 */
	private final int STROKE_SHARE = 1 << 9;

	private EditPageViewModel viewModel;
	private EditPageActivityModel bindingModel;
	private ActivityEditPageBinding editPageBinding;

	/**
	 * Brush selector shared by the toolbar and DrawableView callbacks. The switches below treat 0
	 * as smart pen, 1 as pen, 2 as highlighter and 1001 as selected strokes; 1000 appears only in
	 * setBrushType.
	 */
	private int currentBrushType;
	/**
	 * Built in onCreate with this activity as its Callback, so MESSAGE_WRITING and
	 * MESSAGE_SCREEN_OFF are handled in handleMessage on the thread that created it.
	 */
	private Handler handler;
	private static final int MESSAGE_WRITING = 2;
	private static final int MESSAGE_SCREEN_OFF = 3;

	/**
	 * Holds the RxBus subscription so it can be disposed before resubscribing and again in
	 * onDestroy.
	 */
	private Disposable rxBusDisposable = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bindingModel = new EditPageActivityModel();
		editPageBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_page);
		editPageBinding.setModel(bindingModel);
		editPageBinding.setLifecycleOwner(this);
		editPageBinding.executePendingBindings();

		viewModel = ViewModelProviders.of(this).get(EditPageViewModel.class);
		handler = new Handler(this);

		// Seeds the pen list synchronously from the currently connected addresses, so the dot
		// receiver can look up pen color and size before the LiveData observer fires for the first
		// time.
		connectedPenList = viewModel.getPenListByAddress(ServiceBindingHelper.getConnectedDevice());

		// Order matters: init selects the current page in the view model and sets up the
		// DrawableView before initModel pushes brush settings into it and initObserver starts
		// reacting to pens and strokes.
		init();
		initModel();
		initObserver();
	}

	private void init() {
		editPageBinding.editHeaderLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
		editPageBinding.editDrawableView.setTouchMode(DrawableView.TouchMode.Stylus);
		editPageBinding.editDrawableView.init(this, this, this);
		editPageBinding.editDrawableView.resumeSurfaceView();
		editPageBinding.floatingToolbarLayout.setOnChangeListener(this);
		int color = getColor(R.color.com_Edit_bg);
		editPageBinding.editDrawableView.setBackgroundColor(color);

		editPageBinding.editDrawableView.checkHasCopyStrokes();

		// A missing extra yields -1, which is passed on to the view model as the page id
		// unchanged.
		long currentPageId = getIntent().getLongExtra("intent.page_id", -1);
		viewModel.setCurrentPage(currentPageId);
	}

	private void initModel() {
		PrefHelper prefHelper = PrefHelper.getInstance(this);

		int penColorIndex = prefHelper.getEditPenColorIndex();
		int penThicknessIndex = prefHelper.getEditPenSize();

		// pen
		currentBrushType = 1;
		// Fills the floating toolbar with the pen's saved indexes, because the pen is the starting
		// brush.
		setFloatingAttribute(penColorIndex, penThicknessIndex);
		setPenColor(1, penColorIndex);
		setPenThickness(1, penThicknessIndex);

		int highlightColorIndex = prefHelper.getEditHighlightColorIndex();
		int highlightThicknessIndex = prefHelper.getEditHighlightSize();

		// highlighter
		setPenColor(2, highlightColorIndex);
		setPenThickness(2, highlightThicknessIndex);
	}

	/**
	 * setting toolbar layout direction
	 */
	private void initFloatingToolbar() {
		// Reads the stored toolbar direction on each resume, so a direction saved elsewhere takes
		// effect when the screen returns.
		int direction = PrefHelper.getInstance(this).getFloatingToolbarDirection();
		editPageBinding.floatingToolbarLayout.initDirection(direction);
	}

	/**
	 * Sets the color of the toolbar(pen, highlighter, EDIT_MENU_CHANGE_COLOR) and sets the corresponding index value to sharedPref.
	 * @param brushType : pen, highlighter, smart pen, ...
	 * @param index : colorIndex you want to set.
	 */
	private void setPenColor(int brushType, int index) {
		// Every branch uses the same index-to-color conversion. Only the highlighter converts the
		// result again before it reaches the DrawableView.
		int color = NeoColor.getColorFromIndex(index);

		switch (brushType) {
			case 0: // smart pen
				// Smart-pen color is stored per pen address in the view model, not in preferences.
				// With no activated pen, the change is dropped.
				Pens penData = viewModel.getActivatedPen();
				if (penData != null) {
					bindingModel.setSmartPenColor(color);
					viewModel.updatePenColorIndex(penData.address, index);
				}
				break;

			case 1: // pen
				bindingModel.setStylusPenColor(color);
				PrefHelper.getInstance(this).setEditPenColorIndex(index);
				editPageBinding.editDrawableView.setBrushColor(brushType, color);
				break;

			case 2: // highlighter
				bindingModel.setStylusHighlightColor(color);
				PrefHelper.getInstance(this).setEditHighlightColorIndex(index);
				int highlightColor = NeoColor.convertHightlightColor(color);
				editPageBinding.editDrawableView.setBrushColor(brushType, highlightColor);
				break;

			// Recolors the lasso selection only. No preference is written, so the stylus defaults
			// stay as they were.
			case 1001 : // selected strokes
				editPageBinding.editDrawableView.editChangeSelectedStrokeColor(color);
				break;
		}
	}

	/**
	 * Set the thickness of the toolbar (pen, highlighter , EDIT_MENU_CHANGE_COLOR) and set the corresponding index value to sharedPref.
	 * @param brushType : pen, highlighter, smart pen, ...
	 * @param index : levelIndex you want to set.
	 * @see Constants#PEN_THICKNESS_LEVEL_VALUE
	 */
	private void setPenThickness(int brushType, int index) {
		// Out-of-range indexes are clamped by getThicknessFromIndex before they reach any brush.
		int value = getThicknessFromIndex(index);

		switch (brushType) {
			case 0: // smart pen
				Pens penData = viewModel.getActivatedPen();
				if ( penData != null ) {
					bindingModel.setSmartPenThicknessIndex(index);
					viewModel.updatePenSize(penData.address, index);
				}
				break;

			case 1: // pen
				bindingModel.setStylusPenThicknessIndex(index);
				PrefHelper.getInstance(this).setEditPenSize(index);
				editPageBinding.editDrawableView.setBrushThickness(brushType, value);
				break;

			case 2: // highlighter
				bindingModel.setStylusHighlightThicknessIndex(index);
				PrefHelper.getInstance(this).setEditHighlightSize(index);
				editPageBinding.editDrawableView.setBrushThickness(brushType, value);
				break;

			// Changes the thickness of the current lasso selection directly and stores nothing.
			case 1001 : // selected strokes
				editPageBinding.editDrawableView.editChangeSelectedStrokeThickness(value);
		}
	}
	/**
	 * Maps a level index to a thickness value. Indexes 0 to 4 read the table directly; any other
	 * value, such as 7 or -1, falls back to level 1, so a bad stored index never throws.
	 */
	private int getThicknessFromIndex(int index) {
		int thickness;
		if ( index == 0 || index == 1 || index == 2 || index == 3 || index == 4  ) {
			thickness = Constants.PEN_THICKNESS_LEVEL_VALUE[index];
		} else {
			thickness = Constants.PEN_THICKNESS_LEVEL_VALUE[1];
		}
		return thickness;
	}

	private List<Pens> connectedPenList;
	/**
	 * Runs on each change of the connected-pen list. It finds the activated pen's position by
	 * address and falls back to position 0 when the pen is gone or none is active. For example, if
	 * the list changes from [A, B] to [B] while B is active, the index becomes 0 and B stays
	 * activated.
	 */
	private final Observer<List<Pens>> observerConnectedPenList = pens -> {
		connectedPenList = pens;
		Pens activatedPen = viewModel.getActivatedPen();
		String activatedAddress = activatedPen == null ? "" : activatedPen.address;

		int cnt = pens.size();
		int activateSmartPenIndex = 0;

		int i = 0;
		for (Pens p: pens) {
			if ( p.address.equals(activatedAddress) ) {
				activateSmartPenIndex = i;
				break;
			}
			i ++;
		}

		// The count and the active position drive the header's pen indicator through the binding
		// model.
		bindingModel.setConnectedPenCount(cnt, activateSmartPenIndex);

		setActivateSmartPen(activateSmartPenIndex);

		// With no pens connected, setActivateSmartPen has just cleared the active pen, so drawing
		// falls back to the stylus pen brush.
		if ( cnt == 0 ) {
			setBrushType(1);
		}
	};

	/**
	 * Initializes an observer to monitor the value in the viewModel.
	 * @see #observerConnectedPenList
	 */
	private void initObserver() {
		// Bound to the activity lifecycle, so updates arrive only while the activity is at least
		// started and stop after destroy.
		viewModel.getConnectedPenList().observe(this, observerConnectedPenList);

		// Disposes any earlier subscription first, so that calling this twice cannot deliver each
		// inserted stroke two times.
		if ( rxBusDisposable != null ) {
			rxBusDisposable.dispose();
		}

		rxBusDisposable = RxBus.listen(InsertStrokeEvent.class).subscribe( insertStrokeEvent -> {
			Strokes strokes = insertStrokeEvent.getStrokes();
			Pages currentPage = viewModel.getCurrentPage();
			// Strokes inserted for other pages are ignored; only strokes whose page_id matches the
			// open page are drawn.
			if ( currentPage == null || strokes.page_id != currentPage.id ) return;
			editPageBinding.editDrawableView.addNewStoredStrokes(strokes);
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// renderPage runs before the receivers are registered, so the page's metadata and a stroke
		// load are already in progress when dots and broadcasts start arriving.
		renderPage();
		resumeView();
		setConnectedPens();
		registerReceiver();
		initFloatingToolbar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Receivers are removed first, so no dots reach a paused surface. The page sync then runs
		// on each pause while a page is loaded.
		unregisterReceiver();
		pauseView();
		Pages currentPage = viewModel.getCurrentPage();
		if ( currentPage != null ) {
			SyncCtrl.getInstance(this).syncPage(EditPageActivity.this, currentPage.id);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleanup runs in this order: pending deleted strokes in the view model, then the RxBus
		// subscription, then the view's background jobs and content.
		viewModel.cleanDeleteStrokes();
		if ( rxBusDisposable != null ) {
			rxBusDisposable.dispose();
		}
		clearResources();
	}

	@Override
	public void onPenConnected() {
		super.onPenConnected();
		// Both pen connection events refresh the view model's connected addresses, which updates
		// connectedPenList through the observer.
		setConnectedPens();
	}

	@Override
	public void onPenDisconnected(String address) {
		super.onPenDisconnected(address);
		setConnectedPens();
	}

	/**
	 * Redraws the page after offline data arrives for the notebook on screen.
	 */
	private BroadcastReceiver offlineBroadcastReceiver = new android.content.BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("kr.dravevel.neonote2022.broadcast.action.offline_data".equals(intent.getAction())) {
				int state = intent.getIntExtra(
						"kr.dravevel.neonote2022.broadcast.extra.offline_result",
						52);
				// Acts only when the result extra equals 51. A missing extra defaults to 52 and is
				// ignored.
				if (state == 51) {
					int sectionId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -1);
					int ownerId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -1);
					int bookId = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -1);
					String pageIds = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.book_id_list");

					NoteBooks currentNotebook = viewModel.getCurrentNotebook();
					Pages currentPage = viewModel.getCurrentPage();
					// The section, owner and book type must all match the open notebook, and the
					// page-id string from the broadcast must include the current page number. Only
					// then is the page reloaded with isReload set to true.
					if ( currentNotebook != null && sectionId == currentNotebook.section &&
							ownerId == currentNotebook.owner && bookId == currentNotebook.type && CommonUtils.hasCurrentPage(pageIds, currentPage.page_number) ) {
						renderPage(true);
					}
				}
			}
		}
	};
	/**
	 * When a note resource download ends for the open notebook, the paper size and offset are
	 * refreshed without reloading the strokes.
	 */
	private BroadcastReceiver noteServerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ( "kr.dravevel.neonote2022.broadcast.action.note_download_state".equals(intent.getAction())) {
				int section = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", -2);
				int owner = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", -2);
				int noteType = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.book_id", -2);

				NoteBooks currentNotebook = viewModel.getCurrentNotebook();
				Pages currentPage = viewModel.getCurrentPage();

				if ( currentNotebook != null && section == currentNotebook.section && owner == currentNotebook.owner && noteType == currentNotebook.type ) {
					int downloadState = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", -1);
					// download finished
					if ( downloadState == NoteChecker.DOWNLOAD_STATE_END ) {
						// Skips the refresh while the DrawableView has no page loaded yet.
						if ( editPageBinding.editDrawableView.m_page == null ) {
							return;
						}
						int pageNum = currentPage.page_number;
						NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(currentNotebook.section, currentNotebook.owner, currentNotebook.type);
						PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(currentNotebook.section, currentNotebook.owner, currentNotebook.type, pageNum);
						// Uses the render-thread variant of the paper setter, unlike renderPage,
						// which runs on the main thread before the strokes load.
						editPageBinding.editDrawableView.setPaperSizeAndOffsetInRenderThread(noteMeta, pageMeta);
						editPageBinding.editDrawableView.refreshFrameBuffer(true);
					}
				}
			}
		}
	};

	/**
	 * Receives raw pen dots from the pen service. It filters out dots for other pages, manages
	 * keep-screen-on, picks each pen's color and thickness, and feeds the dots to the
	 * DrawableView.
	 */
	private IPenDotReceiver penDotReceiver = new IPenDotReceiver.Stub() {
		@Override
		public void onDotReceived(String address, int section, int owner, int notebook, int pageId, int x, int y, int fx,
								  int fy, int force, long timestamp, int type) {
			Pages currentPage = viewModel.getCurrentPage();
			// Only the notebook type and page number are compared with the open page; section and
			// owner are not checked here.
			if ( currentPage == null || currentPage.notebook_type != notebook || currentPage.page_number != pageId ) {
				return;
			}

			DrawableView dv = editPageBinding.editDrawableView;
			// Dots that arrive before the view has been laid out are dropped, because there is no
			// surface size to map them onto.
			if ( dv.getHeight() == 0 || dv.getWidth() == 0 ) return;

			// Pen-up restarts the 30-second screen-off timer. Pen-down keeps the screen on and
			// switches the active smart pen to the writer, which touches UI state and so is posted
			// to the main thread.
			if ( DotType.isPenActionUp(type) ) {
				handler.removeMessages(MESSAGE_SCREEN_OFF);
				handler.sendEmptyMessageDelayed(MESSAGE_SCREEN_OFF, 30_000);
			} else if ( DotType.isPenActionDown(type) ) {
				handler.sendEmptyMessage(MESSAGE_WRITING);
				runOnUiThread(() -> changeCurrentPen(address));
			}

			// Fine parts are in hundredths. For example, x = 12 with fx = 35 gives 12.35.
			float fxf = fx * 0.01f;
			float fyf = fy * 0.01f;
			float xf = x + fxf;
			float yf = y + fyf;
			// Black and level-1 thickness are used when the dot's pen is not in connectedPenList.
			int normalColor = Color.BLACK;
			int thickness = Constants.PEN_THICKNESS_LEVEL_VALUE[1];

			// If several entries share the address, the last match decides the color and
			// thickness.
			if ( connectedPenList != null ) {
				for (Pens pen : connectedPenList) {
					if ( pen.address.equals(address) ) {
						thickness = getThicknessFromIndex(pen.size);
						normalColor = NeoColor.getColorFromIndex(pen.color_index);
					}
				}
			}

			// Every dot that passes the filters goes to the view with the pen address, so strokes
			// from different pens are told apart.
			dv.inputDot(type, xf, yf, force, timestamp, normalColor, thickness, address);
		}
	};

	/**
	 * Register the dot receiver by sending a broadcast that a page of the note has been rendered.
	 * @see #unregisterPenDotReceiver()
	 */
	private void registerPenDotReceiver() {
		Pages currentPage = viewModel.getCurrentPage();
		NoteBooks noteBook = viewModel.getCurrentNotebook();

		// Without a loaded page and notebook, nothing is registered and no ready broadcast is
		// sent.
		if ( noteBook == null || currentPage == null ) {
			return;
		}

		// A failed registration is only logged, and the ready broadcast below is still sent.
		if ( !ServiceBindingHelper.registerPenDotReceiver(penDotReceiver) ) {
			Log.e("test", "dot receiver register failed..");
		}

		// Tells in-app listeners, with status true, which section, owner, notebook type and page
		// number are now on screen.
		Intent readyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", true);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", noteBook.section);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", noteBook.owner);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", noteBook.type);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", currentPage.page_number);

		LocalBroadcastManager.getInstance(this).sendBroadcast(readyIntent);
	}

	/**
	 * unregister the dot receiver by sending a broadcast that a page of the note has been rendered.
	 * @see #registerPenDotReceiver()
	 */
	private void unregisterPenDotReceiver() {
		// Unregistration is attempted even when no page is loaded, unlike registration, which
		// bails out first.
		if ( !ServiceBindingHelper.unregisterPenDotReceiver(penDotReceiver) ) {
			Log.e("test", "dot receiver unregister failed..");
		}

		Pages currentPage = viewModel.getCurrentPage();
		NoteBooks noteBook = viewModel.getCurrentNotebook();

		if ( noteBook == null || currentPage == null ) {
			return;
		}

		// Same broadcast as in registerPenDotReceiver but with status false, marking that the page
		// is no longer being rendered.
		Intent readyIntent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_ready");
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", noteBook.section);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", noteBook.owner);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", noteBook.type);
		readyIntent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", currentPage.page_number);

		LocalBroadcastManager.getInstance(this).sendBroadcast(readyIntent);
	}

	/**
	 * Called from onResume and paired with unregisterReceiver in onPause, so each receiver is
	 * registered at most once at a time.
	 */
	private void registerReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.offline_data");
		registerReceiver(offlineBroadcastReceiver, intentFilter);
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("kr.dravevel.neonote2022.broadcast.action.note_download_state");
		registerReceiver(noteServerReceiver, intentFilter2);
		registerPenDotReceiver();
	}

	private void unregisterReceiver() {
		unregisterReceiver(offlineBroadcastReceiver);
		unregisterReceiver(noteServerReceiver);
		unregisterPenDotReceiver();
	}

	private void setConnectedPens() {
		// Pushes the service's connected addresses into the view model, which republishes
		// connectedPenList to the observer.
		viewModel.setConnectedAddresses(ServiceBindingHelper.getConnectedDevice());
	}

	private void pauseView() {
		editPageBinding.editDrawableView.pauseSurfaceView();
	}

	private void resumeView() {
		editPageBinding.editDrawableView.resumeSurfaceView();
	}

	private void renderPage() {
		renderPage(false);
	}

	/**
	 * Loads the open page into the DrawableView. It first stops any running background work, then
	 * applies the note and page paper metadata, then starts an asynchronous stroke load. isReload
	 * is passed through so offline-data refreshes can be told apart from the first load.
	 */
	private void renderPage(boolean isReload) {
		NoteBooks noteBook = viewModel.getCurrentNotebook();
		Pages currentPage = viewModel.getCurrentPage();

		if ( noteBook == null || currentPage == null ) {
			return;
		}

		DrawableView dv = editPageBinding.editDrawableView;
		// Stopping earlier jobs first keeps a previous load from finishing after the new paper
		// size has been set.
		dv.stopBackgroundJobs();

		long pageId = currentPage.id;
		long noteId = currentPage.notebook_id;
		int section = noteBook.section;
		int owner = noteBook.owner;
		int noteBookType = noteBook.type;
		int pageNumber = currentPage.page_number;

		NoteMeta noteMeta = ResourceStudioService.INSTANCE.getNoteDataOrDefault(section, owner, noteBookType);
		PageMeta pageMeta = ResourceStudioService.INSTANCE.getPageDataOrDefault(section, owner, noteBookType, pageNumber);
		dv.setPaperSizeAndOffset(noteMeta, pageMeta);

		dv.loadPageStrokesAsync(noteId, section, owner, noteBookType, pageNumber, isReload, pageId);
	}

	private void clearResources() {
		// Background jobs are stopped before the view is cleared, so no job writes into a cleared
		// view.
		editPageBinding.editDrawableView.stopBackgroundJobs();
		editPageBinding.editDrawableView.clear();
	}

	/**
	 * Sets the painting properties in the drawview.
	 * @param brushType
	 * (eg. After the pen's properties are changed, pass a new brush to the drawview)
	 */
	private void setBrushType(int brushType) {
		setBrushType(brushType, false);
	}
	/**
	 * The early return on an unchanged type means repeated onInput calls with the same action, or
	 * a second tap on the same brush, do nothing. The floating toolbar is shown first and then
	 * filled from the chosen brush's stored color and thickness.
	 */
	private void setBrushType(int brushType, boolean isNotUseDefaultFloatingToolbar) {
		if ( brushType == currentBrushType ) {
			return;
		}

		currentBrushType = brushType;
		editPageBinding.editDrawableView.setBrushType(brushType);
		bindingModel.setSelectedBrushType(brushType);
		editPageBinding.floatingToolbarLayout.setVisibility(View.VISIBLE);

		switch (brushType) {
			// Colors are stored as values in the binding model and converted back to palette
			// indexes for the toolbar.
			case 2 : // highlighter
				setFloatingAttribute(NeoColor.getIndexFromColor(bindingModel.getStylusHighlightColor()), bindingModel.getStylusHighlightThicknessIndex());
				break;

			case 1 : // pen
				setFloatingAttribute(NeoColor.getIndexFromColor(bindingModel.getStylusPenColor()), bindingModel.getStylusPenThicknessIndex());
				break;

			case 0 : // smart pen
				// If no smart pen is active, setFloatingAttribute(Pens) returns early and the
				// toolbar keeps its previous values.
				setFloatingAttribute(viewModel.getActivatedPen());
				break;

			// For these two types the toolbar is hidden unless the caller asks to keep it. Paste
			// passes true, so the toolbar stays visible.
			case 1000 :
			case 1001 :
				if ( !isNotUseDefaultFloatingToolbar ) {
					editPageBinding.floatingToolbarLayout.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Activates the pen at a position in connectedPenList. An index past the end activates null,
	 * which clears the active pen in the view model.
	 */
	private void setActivateSmartPen(int index) {
		Pens pen = null;

		if ( connectedPenList != null && connectedPenList.size() > index ) {
			pen = connectedPenList.get(index);
		}

		viewModel.setActivatedPen(pen);

		if ( pen != null ) {
			bindingModel.setCurrentPenIndex(index);
			bindingModel.setSmartPenColor(NeoColor.getColorFromIndex(pen.color_index));
			bindingModel.setSmartPenThicknessIndex(pen.size);

			// The floating toolbar follows the newly activated pen only while the smart-pen brush
			// is selected.
			if ( currentBrushType == 0 ) {
				setFloatingAttribute(pen);
			}
		}
	}
	private void changeActivateSmartPen() {
		// Cycling needs at least two connected pens. With a single pen, repeated smart-pen taps do
		// nothing.
		if ( connectedPenList != null && connectedPenList.size() > 1 ) {
			Pens current = viewModel.getActivatedPen();
			int idx = -1;
			int cnt = 0;
			if ( current != null ) {
				int i = 0;
				cnt = connectedPenList.size();
				for (Pens pen : connectedPenList) {
					if ( pen.id == current.id ) {
						idx = i;
						break;
					}
					i++;
				}
			}

			// if last index -> first index, else -> +1 index
			int nextIdx = idx == cnt-1 ? 0 : idx+1;
			// Wraps from the last index to 0. With three pens and the active one at index 2, the
			// next is 0; at index 0, the next is 1. If no pen is active, idx stays -1 and cnt
			// stays 0, so -1 equals cnt-1 and index 0 is chosen.
			setActivateSmartPen(nextIdx);
		}
	}

	private void changeCurrentPen(String address) {
		// activate the connected pen that is writing
		List<Pens> pens = viewModel.getConnectedPenList().getValue();
		// Reads the LiveData's current value rather than connectedPenList. A single pen is never
		// re-selected here.
		if ( pens != null && pens.size() > 1 ) {
			int i = 0;
			for (Pens pen : pens) {
				if ( pen.address.equals(address) ) {
					setActivateSmartPen(i);
					break;
				}
				i++;
			}
		}
	}

	private void setFloatingAttribute(Pens penData) {
		if ( penData == null ) {
			return;
		}

		int colorIndex = penData.color_index;
		int thicknessIndex = penData.size;

		setFloatingAttribute(colorIndex, thicknessIndex);
	}
	/**
	 * Only updates the toolbar display. Brush changes made from the toolbar come back through
	 * onChangeColor and onChangeThickness.
	 */
	private void setFloatingAttribute(int colorIndex, int thicknessIndex) {
		editPageBinding.floatingToolbarLayout.setAttribute(colorIndex, thicknessIndex);
	}

	@Override
	public void onCatchSingleTab() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onRequestProgress(boolean isStarted) {

	}

	/**
	 * Shares the copied selection for the current page. Nothing happens without a current page or
	 * for any action other than STROKE_SHARE.
	 */
	public void onSharedAppSelected(int action, int shareType, int requestType) {
		Pages currentPage = viewModel.getCurrentPage();
		if ( currentPage == null ) {
			return;
		}

		switch (action) {
			case STROKE_SHARE :
				List<Strokes> strokes = editPageBinding.editDrawableView.getCopiedSelectedStroke();
				ShareAsyncTaskFactory.executeStrokeShareTask(this, shareType, currentPage.id, strokes, null, requestType);
				break;
		}
	}
	/**
	 * replayType goes where onSharedAppSelected passes requestType.
	 */
	private void onExecuteMediaShare(int replayType , int shareType) {
		List<Strokes> strokes = editPageBinding.editDrawableView.getCopiedSelectedStroke();
		ShareAsyncTaskFactory.executeStrokeShareTask(this, shareType, viewModel.getCurrentPage().id, strokes, null, replayType);
	}

	private void showBottomSheet(ArrayList<BottomSheetData> documentArrayList){
		MenuRoundedBottomSheetDialogFragment.showDailog(getSupportFragmentManager(), null, this, documentArrayList);
	}
	private void showBottomSheet(ArrayList<BottomSheetData> documentArrayList, boolean isPenUpActivate){
		MenuRoundedBottomSheetDialogFragment.showDailog(getSupportFragmentManager(), null, this, documentArrayList);
	}

	private void showMediaBottomSheet(MediaExportDialogFragment.OnExportListener onExportListener){
		MediaExportDialogFragment.show(getSupportFragmentManager(), onExportListener);
	}

	/**
	 * Each call cancels a pending screen-off first. Turning it on schedules a screen-off in 30
	 * seconds, so the screen stays on until 30 seconds pass with no pen-down or pen-up.
	 */
	private void setKeepScreenOn(boolean isNeed) {
		handler.removeMessages(MESSAGE_SCREEN_OFF);
		editPageBinding.getRoot().setKeepScreenOn(isNeed);
		if ( isNeed ) {
			handler.sendEmptyMessageDelayed(MESSAGE_SCREEN_OFF, 30_000);
		}
	}

	/////////////////////////////////////// OnClick Events ///////////////////////////////////////

	public void closeButtonEvent(View view) {
		finish();
	}

	public void smartPenButtonEvent(View view) {
		// The first tap switches to the smart-pen brush; later taps while it is selected cycle
		// through the connected pens.
		if ( currentBrushType != 0 ) {
			setBrushType(0);
		} else {
			changeActivateSmartPen();
		}
	}

	public void brushButtonEvent(View view) {
		// The view's tag must be an Integer brush type; any other tag is ignored.
		if ( view.getTag() instanceof Integer ) {
			int brushType = (Integer) view.getTag();
			setBrushType(brushType);
		}
	}

	public void undoButtonEvent(View view) {
		editPageBinding.editDrawableView.undo();
	}

	public void redoButtonEvent(View view) {
		editPageBinding.editDrawableView.redo();
	}

	public void pasteButtonEvent(View view) {
		// Passes true so the floating toolbar stays visible for the pasted selection, then asks
		// the view to paste.
		setBrushType(1001, true);
		editPageBinding.editDrawableView.pasteStrokes();
	}
	/////////////////////////////////////// FloatingToolbarLayout.OnChangeListener ///////////////////////////////////////

	@Override
	public void onChangeColor(int index) {
		// Applies to whichever brush is current. 1001 recolors the lasso selection, and 1000 has
		// no case in setPenColor, so it changes nothing.
		setPenColor(currentBrushType, index);
	}

	@Override
	public void onChangeThickness(int index) {
		setPenThickness(currentBrushType, index);
	}

	/**
	 * Kept only in source as a holder of constants. The values are the request codes carried by
	 * BottomSheetData and returned to onSelectRoundedBottomSheetMenu, so they must stay distinct
	 * as switch labels.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@interface BottomSheetMenu {
		int LassoResize = 1;
		int LassoCut = 3;
		int LassoCopy = 4;
		int LassoDelete = 5;
		int LassoShare = 6;
		int LassoTranscribe = 7;

		int LassoShareAnimation = 20;

		int LassoSharePDF = 21;
		int LassoSharePNG = 22;
		int LassoShareSVG = 23;

		/**
		 * Second-level choices reached from the PDF and PNG share sub-menus.
		 */
		int LassoSharePdfWhiteBackground = 100;
		int LassoSharePdfTransparentBackground = 101;

		int LassoSharePngWhiteBackground = 110;
		int LassoSharePngTransparentBackground = 111;
	}
	/////////////////////////////////////// MenuRoundedBottomSheetDialogFragment.OnSelectRoundedBottomSheetListener ///////////////////////////////////////
	@Override
	public void onSelectRoundedBottomSheetMenu(int requestCode, Object data) {
		// Handles both the top lasso menu and the share sub-menus it opens, because every sheet
		// reports back through this same callback.
		switch ( requestCode ) {

			/**
			 * Lasso -- start
			 */
			case BottomSheetMenu.LassoResize :
				editPageBinding.editDrawableView.changeLassoModeToResize();
				break;
			case BottomSheetMenu.LassoCut :
				editPageBinding.editDrawableView.cutSelectedStrokes();
				CommonUtils.showToast(this, getString(R.string.edit_toast_stroke_cut));
				break;
			case BottomSheetMenu.LassoCopy :
				editPageBinding.editDrawableView.copySelectedStrokes();
				CommonUtils.showToast(this, getString(R.string.edit_toast_stroke_copy));
				break;
			case BottomSheetMenu.LassoDelete :
				editPageBinding.editDrawableView.deleteSelectedStrokes();
				break;
			case BottomSheetMenu.LassoShare :
				ArrayList<BottomSheetData> shareMenuList = new ArrayList<>();
				shareMenuList.add(new BottomSheetData(R.drawable.ic_animation_popup, getString(R.string.bottom_menu_detail_more_media_share), BottomSheetMenu.LassoShareAnimation));
				shareMenuList.add(new BottomSheetData(R.drawable.ic_pdf_popup, getString(R.string.bottom_menu_page_pdf), BottomSheetMenu.LassoSharePDF));
				shareMenuList.add(new BottomSheetData(R.drawable.ic_png_popup, getString(R.string.bottom_menu_page_png), BottomSheetMenu.LassoSharePNG));
				shareMenuList.add(new BottomSheetData(R.drawable.ic_svg_popup, getString(R.string.bottom_menu_page_svg), BottomSheetMenu.LassoShareSVG));
				// Opens a second sheet; the format chosen there returns here as a new request
				// code.
				showBottomSheet(shareMenuList, true);
				break;
			case BottomSheetMenu.LassoTranscribe :
				Pages currentPage = viewModel.getCurrentPage();
				List<Strokes> strokes = editPageBinding.editDrawableView.getSelectedStroke();

				// Transcription needs a current page and at least one selected stroke; otherwise
				// the menu choice is ignored.
				if ( currentPage == null || strokes == null || strokes.size() == 0 ) {
					return;
				}

				ArrayList<Long> strokeIds = new ArrayList<>();
				for (Strokes s : strokes) {
					strokeIds.add(s.id);
				}

				// Only stroke ids are passed, so the handwriting screen works from stored strokes.
				HwrActivity.start(this, currentPage.id, strokeIds, false);
				break;
			/**
			  * End -- Lasso
			 */
			case BottomSheetMenu.LassoShareAnimation :
				// The listener gives (type, replayType), and onExecuteMediaShare takes them as
				// (replayType, shareType), so the arguments are swapped on purpose.
				showMediaBottomSheet((type, replayType) -> onExecuteMediaShare(replayType, type));
				break;
			case BottomSheetMenu.LassoSharePDF :
				ArrayList<BottomSheetData> sharePdfList = new ArrayList<>();
				sharePdfList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_white), BottomSheetMenu.LassoSharePdfWhiteBackground));
				sharePdfList.add(new BottomSheetData(-1 , getString(R.string.bottom_menu_page_bg_transparent), BottomSheetMenu.LassoSharePdfTransparentBackground));
				showBottomSheet(sharePdfList, true);
				break;
			case BottomSheetMenu.LassoSharePNG :
				ArrayList<BottomSheetData> sharePngList = new ArrayList<>();
				sharePngList.add(new BottomSheetData(-1, getString(R.string.bottom_menu_page_bg_white), BottomSheetMenu.LassoSharePngWhiteBackground));
				sharePngList.add(new BottomSheetData(-1 , getString(R.string.bottom_menu_page_bg_transparent), BottomSheetMenu.LassoSharePngTransparentBackground));
				showBottomSheet(sharePngList, true);
				break;
			case BottomSheetMenu.LassoSharePdfWhiteBackground :
				// The last argument is 1 for the white-background choices and 2 for the
				// transparent ones; SVG also passes 1.
				onSharedAppSelected(STROKE_SHARE, Constants.Share.TYPE.SHARE_PDF.getValue(), 1);
				break;
			case BottomSheetMenu.LassoSharePdfTransparentBackground :
				onSharedAppSelected(STROKE_SHARE, Constants.Share.TYPE.SHARE_PDF.getValue(), 2);
				break;
				case BottomSheetMenu.LassoShareSVG :
				onSharedAppSelected(STROKE_SHARE, Constants.Share.TYPE.SHARE_SVG.getValue(), 1);
				break;
			case BottomSheetMenu.LassoSharePngWhiteBackground :
				onSharedAppSelected(STROKE_SHARE, Constants.Share.TYPE.SHARE_IMG.getValue(), 1);
				break;
			case BottomSheetMenu.LassoSharePngTransparentBackground :
				onSharedAppSelected(STROKE_SHARE, Constants.Share.TYPE.SHARE_IMG.getValue(), 2);
				break;
		}
	}

	@Override
	public void onSelected(int selectedType, int color, int size) {
		// DrawableView, DrawablePage daemon thread callback..
		runOnUiThread(() -> {
			// A value of -1 hides the toolbar unless a drawing brush (0, 1 or 2) is active.
			if ( selectedType == -1 ) {
				if ( currentBrushType != 0 && currentBrushType != 1 && currentBrushType != 2 ) {
					editPageBinding.floatingToolbarLayout.setVisibility(View.GONE);
				}
			} else {
				// Bit 1 of selectedType blanks the color index and bit 2 blanks the thickness
				// index, each to -1. For example, a value of 3 sends (-1, -1) to the toolbar, and
				// a value of 0 sends both real indexes.
				int colorIdx = ((selectedType & 1) == 1) ? -1 : NeoColor.getIndexFromColor(color);
				int thicknessIdx = ((selectedType & 2) == 2) ? -1 : getThicknessIndex(size);

				editPageBinding.floatingToolbarLayout.setAttribute(colorIdx, thicknessIdx);
				editPageBinding.floatingToolbarLayout.setVisibility(View.VISIBLE);
			}
		});
	}
	/**
	 * Reverse of getThicknessFromIndex by exact match. A size not in the table returns -1, which
	 * the toolbar receives as is.
	 */
	private int getThicknessIndex (int size) {
		int len = Constants.PEN_THICKNESS_LEVEL_VALUE.length;
		for (int i = 0; i < len; ++ i) {
			if ( Constants.PEN_THICKNESS_LEVEL_VALUE[i] == size ) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onInput(int action) {
		// The view reports a brush type from its own threads, so the change is posted to the main
		// thread.
		runOnUiThread(() -> {
			setBrushType(action);
		});
	}

	@Override
	public void onActivateUndo(boolean isActivate) {
		bindingModel.setIsUndoActivate(isActivate);
	}

	@Override
	public void onActivateRedo(boolean isActivate) {
		bindingModel.setIsRedoActivate(isActivate);
	}

	@Override
	public void onLongPressInLasso() {
		showLassoMenu();
	}

	@Override
	public void onSingleTapInLasso() {
		showLassoMenu();
	}

	private void showLassoMenu() {
		Policy policy = PolicyChecker.getInstance(this).getPolicy();
		ArrayList<BottomSheetData> lassoList = new ArrayList<>();
		lassoList.add(new BottomSheetData(R.drawable.ic_rotation_popup, getString(R.string.detail_lasso_menu_transform), BottomSheetMenu.LassoResize));
		lassoList.add(new BottomSheetData(R.drawable.ic_duplicate_popup, getString(R.string.detail_lasso_menu_copy), BottomSheetMenu.LassoCopy));
		lassoList.add(new BottomSheetData(R.drawable.ic_crop_popup, getString(R.string.detail_lasso_menu_cut), BottomSheetMenu.LassoCut));
		// The transcribe entry appears only when the current policy allows text export.
		if ( policy.getExportText() ) {
			lassoList.add(new BottomSheetData(R.drawable.ic_transcribe_popup, getString(R.string.bottom_menu_detail_more_hwr), BottomSheetMenu.LassoTranscribe));
		}
		lassoList.add(new BottomSheetData(R.drawable.ic_del_popup, getString(R.string.detail_lasso_menu_delete), BottomSheetMenu.LassoDelete));
		lassoList.add(new BottomSheetData(R.drawable.ic_share_popup, getString(R.string.detail_lasso_menu_share), BottomSheetMenu.LassoShare));
		showBottomSheet(lassoList);
	}

	/**
	 * DrawPage의 onPaste UI처리<br>
	 * @param active paste 버튼 enable / disable
	 */
	@Override
	public void onCopiedStrokes(boolean active) {
		bindingModel.setHasPasteStrokes(active);
	}

	@Override
	public boolean handleMessage(@NonNull Message msg) {
		switch (msg.what) {
			case MESSAGE_WRITING :
				setKeepScreenOn(true);
				break;

			case MESSAGE_SCREEN_OFF :
				setKeepScreenOn(false);
				break;
		}
		return true;
	}

	// intent -------

	/**
	 * Opens the page screen for the given page.
	 * @param context
	 * @param id page id of the page to be displayed
	 */
	public static void start(Context context, long id) {
		start(context, id, false);
	}
	/**
	 * The page id goes in the same extra key that init reads. When started from an app widget,
	 * FLAG_ACTIVITY_NEW_TASK is set so the activity can be launched from a non-activity context.
	 */
	public static void start(Context context, long id, boolean isFromAppWidget) {
		Intent intent = new Intent(context, EditPageActivity.class);
		intent.putExtra("intent.page_id", id);
		if ( isFromAppWidget ) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
