/*
 * Shows the handwriting-recognition result for one page, either for all of its strokes or for a
 * caller-supplied subset of stroke ids. onCreate reads the page id and the optional stroke list
 * from the intent, loads them into HwrViewModel and observes the page's notebook. Each notebook
 * value reaches observerNotebook, which either reports that there is nothing to recognise or
 * starts an HwrThread. That thread reuses a stored transcription while it is still valid, or else
 * runs HwrCtrl.analyzeAsync, whose handler writes the text into the view model and toggles the
 * transcribing flag that blocks the back key. The text view also supports tagging selected text,
 * sharing the result and passing text to other apps through a context menu.
 */
package kr.dravevel.neonote2022.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.ctrl.ShareAsyncTaskFactory;
import kr.dravevel.neonote2022.databinding.ActivityHwrBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.fragment.TranscribeFragment;
import kr.dravevel.neonote2022.hwr.AnalyzeResponseHandler;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrResult;
import kr.dravevel.neonote2022.room.data.PageContentsWithPage;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.HwrViewModel;

public class HwrActivity extends BaseActivity {
	/**
	 * Source-only annotation that just holds the two hwrType values: Page means the whole page was
	 * requested and results are saved, and Strokes means only the given stroke ids were requested
	 * and nothing is saved.
	 */
	@Retention(RetentionPolicy.SOURCE)
	private @interface HwrType {
		int Strokes = 1;
		int Page = 0;
	}

	private HwrViewModel viewModel;
	/**
	 * Holds one of the HwrType values; onCreate sets it, and HwrThread reads it to choose between
	 * reusing the stored text and saving a new result.
	 */
	private int hwrType;
	/**
	 * Item id of the Tag entry added to the text-selection action mode, used to recognise that
	 * entry in onActionItemClicked.
	 */
	private final static int MENU_TAG_ITEM_ID = 999;
	/**
	 * Notebook last delivered to observerNotebook; HwrThread reads its language, modified date,
	 * section, owner and type.
	 */
	private NoteBooks currentNoteBooks;

	/**
	 * Opens recognition for every stroke of the page; with no stroke-list extra, onCreate treats
	 * the request as HwrType.Page.
	 */
	public static void start(Context packageContext, long pageId,
							  boolean newTask) {
		Intent intent = new Intent(packageContext, HwrActivity.class);
		intent.putExtra("intent.page_id", pageId);
		// FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
		// Activity.
		if (newTask)
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK);

		packageContext.startActivity(intent);
	}

	/**
	 * Opens recognition limited to the given strokes; a null list acts like the page-only
	 * overload, because onCreate then reads no stroke-list extra.
	 */
	public static void start(Context packageContext, long pageId, @Nullable
			ArrayList<Long> strokeIdList, boolean newTask)
	{
		Intent intent = new Intent(packageContext, HwrActivity.class);
		intent.putExtra("intent.page_id", pageId);
		intent.putExtra("intent.stroke_id_list", strokeIdList);
		if (newTask)
			intent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK);

		packageContext.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model is scoped to this activity, so it survives configuration changes and is
		// the same instance bound into the layout.
		viewModel = ViewModelProviders.of(this).get(HwrViewModel.class);
		final ActivityHwrBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_hwr);
		dataBinding.setViewModel(viewModel);
		dataBinding.setLifecycleOwner(this);
		// Pushes the view model's values into the views at once rather than on the next frame.
		dataBinding.executePendingBindings();

		// Adds a Tag action to the selection toolbar of the result text, turning the selected
		// words into a tag on the current page.
		dataBinding.hwrContent.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				menu.add(Menu.NONE, MENU_TAG_ITEM_ID, 3, getResources().getString(R.string.tag_title));
				return true;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				// Selection start can be larger than end when the user drags backwards, so min and
				// max give a valid substring range; for example, start 9 and end 4 become 4 to 9.
				int min = Math.min(dataBinding.hwrContent.getSelectionStart(), dataBinding.hwrContent.getSelectionEnd());
				int max = Math.max(dataBinding.hwrContent.getSelectionStart(), dataBinding.hwrContent.getSelectionEnd());
				final String tag = dataBinding.hwrContent.getText().toString().substring(min, max).trim();

				if (item.getItemId() == MENU_TAG_ITEM_ID) {
					// A selection made only of whitespace trims to an empty string and is rejected
					// here.
					if (TextUtils.isEmpty(tag)) {
						CommonUtils.showToast(HwrActivity.this, getString(R.string.t_invalid_tag));
					} else {
						// addTagToPage returns false when the tag is not added, and the toolbar
						// then stays open with an already-exists message.
						final boolean added = viewModel.addTagToPage(viewModel.getCurrentPage().id, tag);
						if (added) {
							CommonUtils.showToast(HwrActivity.this, getString(R.string.t_tag_created, tag));
							mode.finish();
						} else {
							CommonUtils.showToast(HwrActivity.this, getString(R.string.t_tag_already_exists));
						}
					}
				}
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}
		});

		Intent intent = getIntent();
		// A missing page id falls back to -1; the page loaded for it must not be null, because its
		// notebook_id is read right after.
		long pageId = intent.getLongExtra("intent.page_id", -1);
		viewModel.setCurrentPage(pageId);
		final Pages currentPages = viewModel.getCurrentPage();
		viewModel.setNotebookId(currentPages.notebook_id);

		// The presence of the stroke-id extra decides the mode: if it is absent, the whole page is
		// used; if it is present, only those strokes are.
		final Serializable strokeIds = intent.getSerializableExtra("intent.stroke_id_list");
		if(strokeIds == null)
		{
			viewModel.setStrokes(pageId);
			this.hwrType = HwrType.Page;
		}
		else
		{
			if(strokeIds instanceof ArrayList) {
				ArrayList<?> strokesIdList = (ArrayList<?>)strokeIds;
				long[] strokeIdArray = new long[strokesIdList.size()];
				int i=0;
				for(Object id : strokesIdList)
				{
					// Entries that are not Long become -1, so the array keeps the same length as
					// the list.
					strokeIdArray[i++] = id instanceof Long ? (Long)id : -1;
				}

				viewModel.setStrokes(strokeIdArray);
			}

			this.hwrType = HwrType.Strokes;
		}

		// Recognition starts from observerNotebook once the notebook is delivered, not directly
		// from onCreate.
		viewModel.getCurrentNotebook().observe(this, observerNotebook);
	}

	@Override
	public void onBackPressed() {
    	// While a transcription runs, the back key is ignored; the activity stays open until
    	// onFinish clears the flag or onFailure finishes it.
    	boolean isProcessingTranscribe = false;
		if(viewModel != null)
		{
			final ObservableBoolean isTranscribing = viewModel.getIsTranscribing();
			if(isTranscribing != null)
			{
				isProcessingTranscribe = isTranscribing.get();
			}
		}

		if(isProcessingTranscribe == false) {
			super.onBackPressed();
		}
	}

	/**
	 * Runs for each notebook value: it stores the notebook for HwrThread, sets the title when
	 * hwr_lang maps to a known resource type, and starts recognition.
	 */
	private final Observer<NoteBooks> observerNotebook = currentNotebook -> {
		this.currentNoteBooks = currentNotebook;

		final HwrCore.ResourceType resourceType = HwrCore.ResourceType.toType(currentNotebook.hwr_lang);
		if(resourceType != null)
		{
		    viewModel.setHwrTitle(CommonUtils.getResourceNameFromType(HwrActivity.this, resourceType));
		}
		final List<Strokes> strokes = viewModel.getCurrentStrokes();
		// With no strokes to recognise, a dialog is shown whose OK button closes the activity.
		if(strokes == null || strokes.size() == 0)
		{
			CommonDialog.showDlg(getSupportFragmentManager(), null, getString(R.string.hwr_dialog_cancel_popup_description),
					getString(R.string.ok),
					v -> finish(),
					null, null, false);
		}
		else {
			// The database read and the recognition call run on this worker thread, off the main
			// thread.
			new HwrThread(currentNotebook, viewModel.getCurrentPage().id, strokes).start();
		}
	};

	class HwrThread extends Thread{
		private List<Strokes> strokeList;
		private long pageId;
		private NoteBooks notebook;

		HwrThread(NoteBooks currentNotebook, long pageId, List<Strokes> strokes)
		{
			this.notebook = currentNotebook;
			this.pageId = pageId;
			strokeList = strokes;
		}

		/**
		 * onProgress checks this flag to stop the analysis; run resets it to false before each
		 * analysis starts.
		 */
		private boolean isCancel;

		@Override
		public void run() {
			isCancel = false;
			final PageContentsWithPage pageContentsWithPage = viewModel.getTranscribePages(pageId);
			// A fresh analysis is needed in stroke mode, when nothing is stored, when the stored
			// text is empty, when it was made in a language other than the notebook's current
			// hwr_lang, or when the notebook was modified after it; for example, a stored
			// modified_date of 100 against a notebook modified_date of 150 forces a rerun.
			if (hwrType == HwrType.Strokes || pageContentsWithPage == null ||
					TextUtils.isEmpty(pageContentsWithPage.pageContents.contents) ||
					pageContentsWithPage.pageContents.language.equals(currentNoteBooks.hwr_lang) == false ||
					currentNoteBooks.modified_date > pageContentsWithPage.pageContents.modified_date
			) {
				updateTranscribeContents(getApplication(), pageId);
			} else {
				// Otherwise the stored text is shown as it is, with no recognition call.
				viewModel.setHwrString(pageContentsWithPage.pageContents.contents);
			}
		}

		@SuppressLint("StaticFieldLeak")
		private void updateTranscribeContents(Context context, long pageId) {
			final Pages currentPage = viewModel.getCurrentPage();

			// Without strokes, a page or a notebook there is nothing to analyse, so the activity
			// closes.
			if(strokeList == null || currentPage == null || notebook == null)
			{
				finish();
				return;
			}

			// Setting this flag before the async call makes onBackPressed ignore the back key
			// until onFinish resets it.
			viewModel.setIsTranscribing(true);

			ArrayList<Strokes> scribeTarget = new ArrayList<>();
			// Strokes of type 2 are left out of the recognition input.
			for(Strokes stroke : strokeList)
			{
				if(stroke.type == 2) continue;
				scribeTarget.add(stroke);
			}

			try {
				// An empty notebook language falls back to the language chosen in preferences, and
				// that same value is saved with a page result.
				String language = TextUtils.isEmpty(notebook.hwr_lang) ? PrefHelper.getInstance(context).getHwrUsingLang() : notebook.hwr_lang;
				// The handler callbacks drive the screen state: onProgress can stop the work,
				// onSuccess publishes the text, onFinish clears the transcribing flag, and
				// onFailure closes the activity.
				HwrCtrl.getInstance().analyzeAsync(getApplicationContext(), language, scribeTarget,
                        currentNoteBooks.section, currentNoteBooks.owner, currentNoteBooks.type,
                        currentPage.page_number, new AnalyzeResponseHandler() {
                            @Override
                            public void onStart() { }

                            @Override
                            public boolean onProgress(int progress) {
                                // Returning false asks the analysis to stop, which happens only
                                // once isCancel is true.
                                return !isCancel;
                            }

                            @Override
                            public void onSuccess(@NonNull HwrResult hwrResult) {
                                // stroke_id_list 방식의 transcribe에서는 저장이 없음
                                if(hwrType == HwrType.Page) {
                                    // For a whole page, the result is saved with its language,
                                    // which run later compares against the notebook's hwr_lang,
                                    // and share data for the page is prepared.
                                    viewModel.updateTranscribeContents(pageId, hwrResult, language);
                                    viewModel.makeSharePageData(currentNoteBooks, currentPage, hwrResult);
                                }

                                final String string = hwrResult.getResultPlainText();
                                // The plain text goes into the observable string bound to the
                                // layout, which the share button reads later.
                                viewModel.setHwrString(string);
                                runOnUiThread(() -> Toast.makeText(HwrActivity.this, "OK SUccess async task ", Toast.LENGTH_SHORT));
                            }

                            @Override
                            public void onFinish() {
                                // Clears the flag that blocks the back key, whatever the outcome
                                // of the analysis.
                                viewModel.setIsTranscribing(false);
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // The toast is wrapped so that an error while showing it still
                                // lets finish run.
                                try {
                                    CommonUtils.showToast(HwrActivity.this, "failure transcribe 2");
                                } catch (Exception ignore) { }
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                try {
                                    CommonUtils.showToast(HwrActivity.this, "cancel transcribe");
                                } catch (Exception ignore) { }
                            }
                        });
			} catch (Exception e) {
				// Exceptions thrown while starting the analysis are only printed, and the activity
				// stays open.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Menu order starts at 100 and rises by one for each app, so these entries keep the order
		// in which the query returned them.
		int i = 100;
		for( ResolveInfo resolveInfo : getSupportedActivities() )
		{
			// Each entry carries an explicit intent for its app, so choosing it launches that
			// handler directly.
			menu.add(0,0,i,resolveInfo.activityInfo.name)
					.setIntent(createProcessTextIntentForResolveInfo(resolveInfo))
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			i++;
		}
	}

	private Intent createProcessTextIntent()
	{
		Intent intent = new Intent( Intent.ACTION_MAIN, null );
		intent.setType( "text/plain" );
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// ACTION_PROCESS_TEXT exists from API 23 (M); older devices look for ACTION_SEND handlers
		// instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			intent.setAction(Intent.ACTION_PROCESS_TEXT);
		else
			intent.setAction(Intent.ACTION_SEND);

		return intent;
	}

	private List<ResolveInfo> getSupportedActivities()
	{
		PackageManager packageManager = getPackageManager();
		// Returns the activities that can handle the plain-text intent built above; each one
		// becomes a context-menu entry.
		return packageManager.queryIntentActivities(createProcessTextIntent(), 0);
	}

	private Intent createProcessTextIntentForResolveInfo( ResolveInfo info )
	{
		// EXTRA_PROCESS_TEXT_READONLY tells the target app that it cannot return replacement text.
		return createProcessTextIntent()
				.putExtra( Intent.EXTRA_PROCESS_TEXT_READONLY, true )
				.setClassName( info.activityInfo.packageName, info.activityInfo.name );
	}

	public void hwrCloseButton_click(View v) {
		finish();
	}

	public void hwrShareButton_click(View view) {
		// hwrString holds the latest recognised text; nothing is shared when the field is null.
		final ObservableField<String> hwrString = viewModel.getHwrString();
		if(hwrString != null)
		{
			shareText(hwrString.get());
		}
	}

	private void shareText(final String text) {
		ShareAsyncTaskFactory.executeTextShareAsyncTask(this, text);
	}

	public void showLanguageButton_click(View v) {
		// Shows TranscribeFragment for the notebook id that onCreate stored from the current page.
		TranscribeFragment.show(getSupportFragmentManager(), viewModel.getNotebookId());
	}
}
