/*
 * Builds pen strokes from incoming dots and, when a stroke ends, asks ResourceStudioService which
 * printed symbols it touched, then carries out each symbol's action: mailing or sharing page
 * images, opening URLs, web views or in-app screens, starting calendar recognition tasks, updating
 * pen color or thickness, playing audio, switching language or sending broadcasts. Mail and Line
 * requests are wrapped in CheckedSymbol and queued, and a single daemon MailingThread drains the
 * queue, rendering pages to PNG files in the cache directory before handing them to an email
 * client or another app. The instance is created once by startup, and getInstance returns null
 * until then. Stroke state is guarded by the synchronized methods, lastEmailSentTime throttles
 * mail requests, and language set by ChangeLanguage symbols changes the audio path chosen for
 * later strokes. The repositories are created lazily and shared by the calling thread and the
 * mailing thread.
 */
package kr.dravevel.neonote2022.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.AppsInAppActivity;
import kr.dravevel.neonote2022.app.GotoURLActivity;
import kr.dravevel.neonote2022.app.TagActivity;
import kr.dravevel.neonote2022.app.WebViewActivity;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo;
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta;
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.EmailUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.ink.structure.Stroke;
import kr.dravevel.sdk.util.NLog;

public class SymbolChecker {
	/**
	 * Set only by the first startup call and never cleared, so it stays null until startup has
	 * run.
	 */
	public static SymbolChecker myInstance 	= null;
	/**
	 * Minimum gap in milliseconds between two accepted email symbols. A mail accepted at 10000 ms
	 * and another at 11500 ms differ by 1500, which is under 2000, so the second is rejected.
	 */
	public final static long	EMAIL_THRESHOLD_TIME = 2000;

	
	public static synchronized SymbolChecker getInstance() { return myInstance ;} 
	
	/**
	 * Only the first call builds the instance; later calls leave it unchanged and their context
	 * and handler are not used.
	 */
	public static synchronized void startup(Context _context, Handler _handler){
		if(myInstance == null){
			myInstance = new SymbolChecker(_context, _handler);			
		}
	}
	
	private Context context;
	/**
	 * Offered on the main looper by enqueueEmailTask and polled by MailingThread; the queue object
	 * is also the monitor for the worker's wait and notifyAll.
	 */
	private Queue<CheckedSymbol> mEmailTaskQueue;
	private MailingThread mMailingThread;
	/**
	 * Used only by showToast to post toasts.
	 */
	private Handler 			handler;
	private Stroke				currStroke;
	/**
	 * The notebook and page recorded when the current stroke began; -1 means no stroke is open.
	 */
	private long cNotebookId = -1, cPageDbId = -1;
	/**
	 * -1 means no mail has been accepted yet, so the first email symbol is never throttled.
	 */
	private long lastEmailSentTime = -1;

	public PageRepository pageRepository;
	public PensRepository pensRepository;
	public NoteBooksRepository noteBooksRepository;
	private FirebaseAnalytics mFirebaseAnalytics;

	
	private SymbolChecker(Context _context, Handler _handler) { 
				
		this.context = _context;
		this.handler = _handler;
		
		// The queue must exist before the thread starts, because run reads it immediately; the
		// daemon flag keeps this endless loop from holding the process open.
		mEmailTaskQueue = null;
		mEmailTaskQueue = new ConcurrentLinkedQueue<>();
		mMailingThread = new MailingThread(_context);
		mMailingThread.setDaemon(true);
		mMailingThread.start();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);
	}
	
	/**
	 * A pen-down dot, or any dot when no stroke is open, starts a new black stroke; the dot is
	 * then added, and pen-up closes the stroke. A stroke that begins and ends on page 5 is passed
	 * to checkStroke. If pen-up arrives with a different notebook or page, the stroke is logged
	 * and dropped. In both cases the state is reset for the next stroke.
	 */
	synchronized public void checkRawDot(long notebookDbId, long pageDbId, Dot currDot){


		if(DotType.isPenActionDown(currDot.dotType) || currStroke == null){
			this.cNotebookId = notebookDbId;
			this.cPageDbId = pageDbId;
			currStroke = new Stroke(currDot.sectionId, currDot.ownerId, currDot.noteId, currDot.pageId, Color.BLACK);
		}
		currStroke.add(currDot);
		
		if(DotType.isPenActionUp(currDot.dotType)){
			if (cNotebookId == notebookDbId && cPageDbId == pageDbId) {
				checkStroke(currDot.macAddress, notebookDbId, pageDbId, currStroke, true, null);
			} else {
				NLog.e("[SymbolCheck] notebookId or pageDbId was changed.");
			}
			this.cNotebookId = -1;
			this.cPageDbId = -1;
			currStroke = null;
		}
	}

	/**
	 * Each symbol hit by the stroke is handled by the first branch it matches, so branch order
	 * decides priority; param and action are compared in lower case for the prefix checks. Every
	 * symbol that reaches the end of the loop body logs a "pui" analytics event, and unmatched
	 * ones also log "pui_unknown". A throttled email breaks out of the loop, so symbols after it
	 * get no action and no event.
	 */
	synchronized public void checkStroke(String macAddress, long notebookDbId, long pageDbId, Stroke inkStroke, boolean showToast, String ignoreSymbol){
		ResourceStudioService resourceStudioService = ResourceStudioService.INSTANCE;
		List<SymbolMeta> symbols = resourceStudioService.findApplicableSymbols(inkStroke);

		if (symbols.size() > 0) {
			for (SymbolMeta symbol : symbols) {
				String action = symbol.action.toLowerCase();
				String param = symbol.param.toLowerCase();

				// ignore symbol
				if (ignoreSymbol != null && param.startsWith(ignoreSymbol.toLowerCase())) {
					// The match is on a prefix, so ignoreSymbol "email" skips both "email" and
					// "email_crop_area".
					continue;
				}

				Policy policy = PolicyChecker.getInstance(context).getPolicy();

				// This prefix covers "email" and "email_crop_area"; the crop variant shows no
				// start toast. The timestamp is updated only after a request is queued, so a
				// rejected request does not extend the wait.
				if (param.startsWith(PARAM_EMAIL)) {

					if (lastEmailSentTime > 0 && System.currentTimeMillis() - lastEmailSentTime < EMAIL_THRESHOLD_TIME) {
						NLog.e("[SymbolCheck] your mailing request was rejected.");
						break;
					}

					if (!symbol.param.equalsIgnoreCase("email_crop_area")) {
						String msg = context.getResources().getString(R.string.t_touch_mail_start);
						showToast(msg, showToast);
					}
					// MailingThread acts only when the param equals one of its known values,
					// ignoring case; other params starting with "email" are taken off the queue
					// and nothing is sent.
					enqueueEmailTask(new CheckedSymbol(notebookDbId, pageDbId, symbol, showToast));

					lastEmailSentTime = System.currentTimeMillis();
				} else if (action.startsWith(PARAM_GOTOURL)) {
					processGotoURL(new CheckedSymbol(notebookDbId, pageDbId, symbol, showToast));
				} else if (param.startsWith(PARAM_LINESEND)
						&& PrefHelper.getInstance(context).getConnectedPenDeviceType().equals("type_line")) {
					NLog.d("Line PUI!!");
					if (CommonUtils.isInstalled(context, "jp.naver.line.android")) {
						// Line requests share the mail queue; the worker sends to Line only when
						// the param equals "linesend", ignoring case.
						enqueueEmailTask(new CheckedSymbol(notebookDbId, pageDbId, symbol, showToast));
					} else {
						showToast(context.getString(R.string.toast_line_not_installed), true);
					}
				} else if ( param.startsWith(PARAM_POSTCARD_PUI)){
					// Sends the postcard broadcast without attaching any page image.
					Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.postcard_pui");
					context.sendBroadcast(intent);
				} else if (symbol.isPostAction()) {
					NLog.d("[Symbol Checker] action is post, param = " + symbol.param );
					// Resolves the symbol's page numbers to database ids, falling back to the
					// stroke's own page when none are given.
					long[] pageIds = getPageIds(notebookDbId, symbol.getPageNumbers(), inkStroke.pageId);
					SendPostPUIPagesAsyncTask sendPostPUIPagesAsyncTask = new SendPostPUIPagesAsyncTask(context, pageIds, symbol.param, false);
					sendPostPUIPagesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (policy.getCalendar() && symbol.isAllDaySchedule()) {
					String bodyParam = symbol.getDateParam();
					RectF dateParam = symbol.getArea();

					if (!TextUtils.isEmpty(bodyParam) && dateParam != null) {
						CalendarNCPlanner2021RecognizeAsyncTask asyncTask = new CalendarNCPlanner2021RecognizeAsyncTask(notebookDbId, pageDbId, inkStroke.pageId, bodyParam, dateParam, new RectF());
						asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						NLog.e("[Symbol Checker] Error in all day schedule. symbol = " + symbol.toString());
					}
				} else if (policy.getCalendar() && symbol.isTimedSchedule()) {
					String bodyParam = symbol.getDateParam();
					RectF dateParam = symbol.getArea();
					RectF hourParam = symbol.getHourArea();
					RectF minuteParam = symbol.getMinuteArea();
					if (!TextUtils.isEmpty(bodyParam) && dateParam != null) {
						// Same as the all-day case, with the hour and minute areas added.
						CalendarNCPlanner2021RecognizeAsyncTask asyncTask = new CalendarNCPlanner2021RecognizeAsyncTask(notebookDbId, pageDbId, inkStroke.pageId, bodyParam, dateParam, hourParam, minuteParam, new RectF());
						asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						NLog.e("[Symbol Checker] Error in all day schedule. symbol = " + symbol.toString());
					}
				} else if (policy.getCalendar() && symbol.isCropWithFrame()) {
					// The framed crop also passes the date extra; the unframed crop below sends
					// only the area.
					Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.share_crop_pui");
					intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.area", symbol.getArea());
					intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.date", symbol.getDateExtra());
					context.sendBroadcast(intent);
				} else if (policy.getCalendar() && symbol.isCropWithoutFrame()) {
					Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.share_crop_pui");
					intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.area", symbol.getArea());
					context.sendBroadcast(intent);
				} else if (symbol.isWebview()) {
					String name = CommonUtils.getTopActivityName(context);
					// No delay when the detail or edit page is on top, otherwise 1000 ms; the
					// activity is started from the main looper.
					long delayed = "DetailPageActivity".equals(name) || "EditPageActivity".equals(name) ? 0 : 1000;

					new Handler(Looper.getMainLooper()).postDelayed(() -> {
						WebViewActivity.startWebViewActivity(context, "", symbol.param, true);
					}, delayed);
				} else if (symbol.isBrowser()) {
					CommonUtils.openWebBrowser(context, symbol.param, true);
				} else if (symbol.isSetFavorite()) {
					if (pageRepository == null) pageRepository = new PageRepository(context);
					pageRepository.updatePageFavorite(pageDbId, true);
				} else if (symbol.isGoToTag()) {
					String name = CommonUtils.getTopActivityName(context);
					long delayed = "DetailPageActivity".equals(name) || "EditPageActivity".equals(name) ? 0 : 1000;

					new Handler(Looper.getMainLooper()).postDelayed(() -> {
						TagActivity.startTagActivity(context, pageDbId, true);
					}, delayed);
				} else if (symbol.isPenColor()) {
					// The parsed color is mapped to a palette index, and the pen's color index is
					// updated only when the pen is known and NeoColor returns an index of 0 or
					// more.
					int color = Color.parseColor(symbol.param);

					if (pensRepository == null) {
						pensRepository = new PensRepository(context);
					}

					try {
						if (pensRepository.getPenInfo(macAddress) != null) {
							int index = NeoColor.getIndexFromColor(color);

							if (index >= 0) {
								pensRepository.updatePenColorIndex(macAddress, index);
							}
						}
					} catch (ExecutionException | InterruptedException e) {
						e.printStackTrace();
					}
				} else if (symbol.isPenThickness()) {
					// dynamic value -> param=value
					try {
						// The param is scaled by 10 and truncated, so "0.35" gives 3, which
						// thicknessToLevel then maps; a param that doesn't parse is caught and
						// nothing is updated.
						int level = (int) (Float.parseFloat(symbol.param) * 10);

						if (pensRepository == null) {
							pensRepository = new PensRepository(context);
						}

						if (pensRepository.getPenInfo(macAddress) != null) {
							pensRepository.updatePenSize(macAddress, CommonUtils.thicknessToLevel(level));
						}

					} catch (NumberFormatException | ExecutionException | InterruptedException e) {
						e.printStackTrace();
					}
				} else if (symbol.isInApp()) {
					// Opens AppsInAppActivity with the resolved page ids, using the same
					// top-activity delay rule as the web view.
					long[] pageIds = getPageIds(notebookDbId, symbol.getPageNumbers(), inkStroke.pageId);

					String name = CommonUtils.getTopActivityName(context);
					long delayed = "DetailPageActivity".equals(name) || "EditPageActivity".equals(name) ? 0 : 1000;

					new Handler(Looper.getMainLooper()).postDelayed(() -> {
						AppsInAppActivity.start(context, symbol.param, pageIds, true);
					}, delayed);
				} else if (symbol.isInAppPost()) {
					long[] pageIds = getPageIds(notebookDbId, symbol.getPageNumbers(), inkStroke.pageId);

					// Same as the post branch, but with the last flag set to true.
					SendPostPUIPagesAsyncTask sendPostPUIPagesAsyncTask = new SendPostPUIPagesAsyncTask(context, pageIds, symbol.param, true);
					sendPostPUIPagesAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else if (symbol.isAudio()) {
					// The path is switched to the current language by replacing each "_KR" in it;
					// with "_EN", "/a/b_KR.mp3" becomes "/a/b_EN.mp3". When the language is "_KR"
					// the param is used as is.
					String filePath = symbol.param;

					if (!language.equals("_KR")) {
						if (language.equals("_EN")) {
							filePath = symbol.param.replace("_KR", "_EN");
						} else if (language.equals("_CN")) {
							filePath = symbol.param.replace("_KR", "_CN");
						} else if (language.equals("_JP")) {
							filePath = symbol.param.replace("_KR", "_JP");
						} else if (language.equals("_ES")) {
							filePath = symbol.param.replace("_KR", "_ES");
						}
					}

					playAudio(filePath);
				} else if (symbol.action.startsWith("ChangeLanguage")) {
					if (symbol.action.endsWith("_Korean")) {
						language = "_KR";
					} else if (symbol.action.endsWith("_English")) {
						language = "_EN";
					} else if (symbol.action.endsWith("_Chinese")) {
						language = "_CN";
					} else if (symbol.action.endsWith("_Japanese")) {
						language = "_JP";
					}
				} else {
					Bundle bundle = new Bundle();
					// Item id is "section_owner_note" and item name appends the action; the
					// general "pui" event below is also logged.
					bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.format(Locale.getDefault(), "%d_%d_%d", inkStroke.sectionId, inkStroke.ownerId, inkStroke.noteId));
					bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.format(Locale.getDefault(), "%d_%d_%d_%s", inkStroke.sectionId, inkStroke.ownerId, inkStroke.noteId, symbol.action));

					mFirebaseAnalytics.logEvent("pui_unknown", bundle);
				}

				Bundle bundle = new Bundle();
				// For example, section 3, owner 27, note 603, page 12 and action GotoURL_Web give
				// id "3_27_603" and name "3_27_603_12_GotoURL_Web".
				bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.format(Locale.getDefault(), "%d_%d_%d", inkStroke.sectionId, inkStroke.ownerId, inkStroke.noteId));
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.format(Locale.getDefault(), "%d_%d_%d_%d_%s", inkStroke.sectionId, inkStroke.ownerId, inkStroke.noteId, inkStroke.pageId, symbol.action));

				mFirebaseAnalytics.logEvent("pui", bundle);
			}
		}
	}

	/**
	 * Suffix used to choose audio files; it starts as "_KR" and is changed only by ChangeLanguage
	 * symbols.
	 */
	private String language = "_KR";

	/**
	 * A null or empty pageNumbers list means the stroke's current page. The ids follow the order
	 * of the returned Pages array, and a repository failure yields an empty array.
	 */
	private long[] getPageIds(long notebookDbId, int[] pageNumbers, int page) {
		if (pageNumbers == null || pageNumbers.length == 0) {
			pageNumbers = new int[] { page };
		}

		long[] pageIds;

		try {
			if (pageRepository == null) pageRepository = new PageRepository(context);
			Pages[] pages = pageRepository.getPages(notebookDbId, pageNumbers);
			pageIds = new long[pages.length];

			for (int i=0 ; i<pages.length;i++) {
				pageIds[i] = pages[i].id;
			}
		} catch (ExecutionException | InterruptedException e) {
			e.printStackTrace();
			pageIds = new long[0];
		}
		return pageIds;
	}

	private MediaPlayer mMediaPlayer;
	/**
	 * Does nothing when the ringer is silent or on vibrate. Any earlier player is stopped and
	 * released first, so at most one clip plays. prepare runs on the calling thread, and failures
	 * are only printed.
	 */
	public void playAudio(String filePath) {
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

		if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
				|| audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			return;
		}

		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(filePath);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The action is compared ignoring case: GotoURL_Web opens the param URL with ACTION_VIEW in a
	 * new task, and GotoURL_View opens GotoURLActivity with the URL in the "URL_adress" extra.
	 */
	private void processGotoURL (CheckedSymbol cSymbol) {
		if(cSymbol.symbol.action.equalsIgnoreCase("GotoURL_Web")){
			Intent _i = new Intent(Intent.ACTION_VIEW, Uri.parse(cSymbol.symbol.param));
			_i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			_i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			context.startActivity(_i);
		} else if(cSymbol.symbol.action.equalsIgnoreCase("GotoURL_View")){
			Intent _i = new Intent(context, GotoURLActivity.class);
			_i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			_i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_i.putExtra("URL_adress", cSymbol.symbol.param);
			context.startActivity(_i);
		}
	}


	/**
	 * The lowercase values are compared in checkStroke against the lowercased param or action.
	 */
	public static final String PARAM_GOTOURL = "gotourl";
	public static final String PARAM_GOTOURL_WEB = "GotoURL_Web";
	public static final String PARAM_GOTOURL_VIEW = "GotoURL_View";
	public static final String PARAM_EMAIL = "email";
	public static final String PARAM_EMAIL_PREFIX = "email";
	public static final String PARAM_LINESEND = "linesend";
	public static final String PARAM_POST_PUI = "post";
	public static final String PARAM_POSTCARD_PUI = "kakao";

	/**
	 * Returns today's date as eight digits, year then month then day, formatted with the US
	 * locale.
	 */
	private String getDateString() {
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Date curTime = new Date();
		return sDateFormat.format(curTime);
	}


	/**
	 * A queued mail or share request: it holds a clone of the matched symbol together with the
	 * notebook and page it was drawn on.
	 */
	public static class CheckedSymbol {
		long notebookId;
		SymbolMeta symbol;
		long pageDbId;
		boolean showToast;
		public CheckedSymbol(long noteDbId, long pageDbId, SymbolMeta sym, boolean showToast) {
			this.showToast = showToast;
			this.notebookId = noteDbId;
			this.symbol = sym.clone();
			this.pageDbId = pageDbId;
		}
	}
	
	/**
	 * The offer happens on the main looper after 500 ms, followed by notifyAll under the queue
	 * lock. Because the worker checks isEmpty again under the same lock before waiting, a request
	 * offered between its two checks is not missed.
	 */
	private void enqueueEmailTask(final CheckedSymbol symbol) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				mEmailTaskQueue.offer(symbol);
				synchronized (mEmailTaskQueue) {
					mEmailTaskQueue.notifyAll();
				}
			}
		}, 500);
	}

	/**
	 * The single worker that handles queued requests; each request's rendering, file writing and
	 * sending block this thread until they finish.
	 */
	private final class MailingThread extends Thread {
		private Context context;
		public MailingThread(Context context) {
			this.context = context;
		}

		/**
		 * Returns null when the page cannot be rendered or the PNG cannot be written.
		 */
		public File createImage(long notebookDbId, int section, int owner, int book, int page) {
			Bitmap bitmap = createBitmap(notebookDbId, section, owner, book, page);

			if (bitmap == null) {
				return null;
			}

			return createFile(notebookDbId, page, bitmap);
		}

		/**
		 * Looks up the page row, inserting it if it is missing; a failed lookup leaves pageId at
		 * -1 and returns null. A share background option of 0 renders without the background; 1 or
		 * 2 include it, with 2 passing 0 as the final argument and 1 passing -1. loadImageSync
		 * blocks until the 2048 by 2048 rendering is ready.
		 */
		public Bitmap createBitmap(long notebookDbId, int section, int owner, int book, int page) {
			long pageId = -1;

			try {
				if (pageRepository == null) pageRepository = new PageRepository(context);
				Pages pages = pageRepository.getPageOrInsertPageIfNotExists(notebookDbId, book, page, true);
				pageId = pages.id;
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}

			if (notebookDbId == -1 || pageId == -1) {
				return null;
			}

			PrefHelper pref = PrefHelper.getInstance(context);
			int shareBGOption = pref.getShareBGOption();
			String path;
			if (shareBGOption > 0) {
				path = ImageLoaderUtils.makeNotePageRenderingPath(context, section, owner, book, page, pageId, 2048, 2048, true, shareBGOption == 2 ? 0 : -1);
			} else {
				path = ImageLoaderUtils.makeNotePageRenderingPath(context, section, owner, book, page, pageId, 2048, 2048, false);
			}
			return ImageLoader.getInstance().loadImageSync(path);
		}

		/**
		 * The file is named "<notebook name>_p<page>_<date>.png", so notebook "Diary" page 4 gives
		 * "Diary_p4_" followed by the date. If the name lookup fails, the file name starts with
		 * "_p". The same page on the same day reuses the same name. Returns null when compress
		 * reports failure.
		 */
		public File createFile(long notebookId, int page, Bitmap bmp) {
			String fileName = "";

			try {
				if (noteBooksRepository == null) noteBooksRepository = new NoteBooksRepository(context);
				fileName = noteBooksRepository.getNoteBook(notebookId).name;
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}

			fileName = fileName + "_p" + page + "_" + getDateString() + ".png";
			File file = new File(ShareAsyncTaskFactory.getCacheDirectory(context), fileName);

			file.deleteOnExit();

			boolean b = false;
			FileOutputStream fos = null;
			//try put anything e.g. bitmap into file
			try {
				fos = new FileOutputStream(file);
				// For PNG the quality argument is ignored, since the format is lossless.
				b = bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return b ? file : null;
		}

		/**
		 * Pages whose image fails are skipped, and the subject uses page[0], so page must not be
		 * empty. If the default client accepts the mail, a success toast is shown and true is
		 * returned; otherwise the client chooser is shown and false is returned.
		 */
		public boolean sendMail(String emailTo, String emailCc, long notebookDbId, int section, int owner, int book, int[] page) {
			ArrayList<File> files = new ArrayList<File>();
			for(int i=0;i<page.length;i++){
				File f = createImage(notebookDbId, section, owner, book, page[i]);
				if(f != null)
					files.add(f);
			}

			String subject =  getEmailSubject(context.getContentResolver(), notebookDbId, page[0]);
			if(EmailUtils.sendPaperUIEmailByDefaultClient(context, subject, emailTo, emailCc, files)){
				String msg = context.getResources().getString(R.string.t_touch_mail_success);
				showToast(msg, true);
				return true;
			} else {
				EmailUtils.popupEmailClientSelectAndSend(context, subject, emailTo, emailCc, files);
				return false;
			}
		}

		/**
		 * Shares the page PNG through the app's FileProvider authority straight to the Line
		 * package; NEW_TASK is needed when the context is not an Activity.
		 */
		public void sendLine(long notebookDbId, int section, int owner, int book, int page) {
			File f = createImage(notebookDbId, section, owner, book, page);
			if (f == null) return;
			Uri imageUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", f);
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			sendIntent.setType("image/png");
			sendIntent.setPackage("jp.naver.line.android");
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(sendIntent);
		}

		/**
		 * Same as sendLine, but the target package is com.kakao.talk.
		 */
		public void sendKakao(long notebookDbId, int section, int owner, int book, int page) {
			File f = createImage(notebookDbId, section, owner, book, page);
			if (f == null) return;
			Uri imageUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", f);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			sendIntent.setType("image/png");
			sendIntent.setPackage("com.kakao.talk");
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(sendIntent);
		}

		/**
		 * Broadcasts the postcard action with the image URI instead of starting an activity.
		 */
		public void sendShareDialog(long notebookDbId, int section, int owner, int book, int page) {
			File f = createImage(notebookDbId, section, owner, book, page);
			if (f == null) return;
			Uri imageUri = FileProvider.getUriForFile(context, "kr.dravevel.neonote2022.fileprovider", f);
			Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.postcard_pui");
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			context.sendBroadcast(intent);
		}

		/**
		 * If any page fails to render, nothing is sent and false is returned. The area is in page
		 * units and is scaled by the ratio of bitmap width to page width. With a 2048-pixel bitmap
		 * and a page width of 512, the ratio is 4, so an area at (10, 20) sized 100 by 50 is cut
		 * at (40, 80) with a size of 400 by 200.
		 */
		public boolean sendCropMail(String emailTo, String emailCc, long notebookDbId, int section, int owner, int book, int[] page, float x1, float y1, float width, float height) {
			ArrayList<File> files = new ArrayList<>();
			for(int i=0;i<page.length;i++){
				Bitmap b = createBitmap(notebookDbId, section, owner, book, page[i]);
				if(b == null)
					return false;
				PageMeta meta = ResourceStudioService.INSTANCE.getPageDataOrDefault(section, owner, book, page[i]);

				float ratio = b.getWidth()/meta.getWidth();
				Bitmap cropped =Bitmap.createBitmap(b, (int)(x1*ratio), (int)(y1*ratio), (int)(width*ratio), (int)(height*ratio));

				File f = createFile(notebookDbId, page[i], cropped);
				files.add(f);
			}

			String subject =  getEmailSubject(context.getContentResolver(), notebookDbId, page[0]);
			if(EmailUtils.sendPaperUIEmailByDefaultClient(context, subject, emailTo, emailCc, files)){
				String msg = context.getResources().getString(R.string.t_touch_mail_success);
				showToast(msg, true);
				return true;
			} else {
				EmailUtils.popupEmailClientSelectAndSend(context, subject, emailTo, emailCc, files);
				return false;
			}
		}

		/**
		 * Uses the same pattern as the PNG file name, so the subject ends in ".png".
		 */
		private String getEmailSubject(ContentResolver res, long notebookId, int page) {
			String fileName = "";

			try {
				if (noteBooksRepository == null) noteBooksRepository = new NoteBooksRepository(context);
				fileName = noteBooksRepository.getNoteBook(notebookId).name;
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}

			return fileName + "_p" + page + "_" + getDateString() + ".png";
		}

		@Override
		public void run() {
			// Names the thread, then loops forever: it takes one request when the queue is not
			// empty and otherwise waits on the queue.
			this.setName(getClass().getSimpleName());
			while(true){
				if(mEmailTaskQueue.isEmpty() == false){
					CheckedSymbol cSymbol = null;
					cSymbol = mEmailTaskQueue.poll();
					if(cSymbol == null)
						continue;
					
					// The recipients are read again for each request, so a change in settings
					// applies to the next mail.
					String emailtTo = PrefHelper.getInstance(context).getEmailTo();
					String emailCc = PrefHelper.getInstance(context).getEmailCc();
					PageInfo pageInfo = cSymbol.symbol.getNoteIdentifier();
					
					// Only exact params are handled here, ignoring case; email_crop_area mails the
					// symbol's area of its page. A symbol whose param only starts with one of them is
					// taken off the queue and nothing is sent.
					if(cSymbol.symbol.param.equalsIgnoreCase(PARAM_EMAIL)){
						sendMail(emailtTo, emailCc, cSymbol.notebookId, pageInfo.getSection(), pageInfo.getOwner(), pageInfo.getBook(), new int[]{cSymbol.symbol.getPage()});
					}

					if(cSymbol.symbol.param.equalsIgnoreCase("email_crop_area")){
						RectF area = cSymbol.symbol.getArea();
						sendCropMail(emailtTo, emailCc, cSymbol.notebookId, pageInfo.getSection(), pageInfo.getOwner(), pageInfo.getBook(), new int[]{cSymbol.symbol.getPage()}, area.left, area.top, area.width(), area.height());
					}
					
					if(cSymbol.symbol.param.equalsIgnoreCase(PARAM_LINESEND)){
						sendLine(cSymbol.notebookId, pageInfo.getSection(), pageInfo.getOwner(), pageInfo.getBook(), cSymbol.symbol.getPage());
					}

					if(cSymbol.symbol.param.equalsIgnoreCase(PARAM_POSTCARD_PUI)){
						sendShareDialog(cSymbol.notebookId, pageInfo.getSection(), pageInfo.getOwner(), pageInfo.getBook(), cSymbol.symbol.getPage());
					}

				} else {
					try {
						synchronized (mEmailTaskQueue) {
							// Checks again under the lock before waiting, pairing with the
							// notifyAll in enqueueEmailTask.
							if (mEmailTaskQueue.isEmpty()) mEmailTaskQueue.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}			
		}	
	}
	
	/**
	 * Does nothing when show is false. Otherwise the toast is posted through the handler, which
	 * lets the mailing thread call this too.
	 */
	private void showToast(final String msg, boolean show){
		if(!show) return;
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});					
	}
}
