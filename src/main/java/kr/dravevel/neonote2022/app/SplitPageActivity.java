/*
 * Shows a page's strokes in a replay view with a range seek bar whose stops fall at long pauses
 * between strokes, and moves or copies the chosen stroke range out of the page. onCreate adds the
 * view and asks it to load the page named in the intent; onReady, the view's range-listener
 * callback, builds the stops and clears the loading flag. Pin changes move the view's range and
 * refresh the start and end time labels bound to the layout. Both split paths end by finishing
 * with RESULT_OK and the resulting data.
 */
package kr.dravevel.neonote2022.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ActivitySplitPageBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.renderer.ReplayView2;
import kr.dravevel.neonote2022.repository.AsyncTask.CopyAsyncTask;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.widget.RangeSeekBar;

public class SplitPageActivity extends BaseActivity implements RangeSeekBar.OnRangeSeekBarChangeListener
															, CopyAsyncTask.CopyListener
															, ReplayView2.OnChangeRangeListener{

	/**
	 * Ten minutes in milliseconds (600,000); a pause longer than this between one kept stroke's
	 * end and the next one's start marks a gap.
	 */
	private static final long SPLIT_TIME = 1000 * 60 * 10;
	/**
	 * At most ten gaps become stops, so the seek bar has at most twelve positions.
	 */
	private static final int MAX_GAP_COUNT = 10;
	private static final int activityResultCode = 2098;	//request code for SelectNoteBookActivity

	private ActivitySplitPageBinding dataBinding;

	private ReplayView2 splitView;

	/**
	 * Stroke index at each seek bar stop: 0, then each kept gap's index, then the stroke count.
	 */
	private float[] gapIndexes;
	private NoteBooksRepository noteBooksRepository;

	private final ObservableField<String> startTime = new ObservableField<>();
	private final ObservableField<String> endTime = new ObservableField<>();
	private final ObservableBoolean isLoading = new ObservableBoolean(false);

	/**
	 * Puts the page id under "intent.page_id", the key onCreate reads back.
	 */
	public static void startActivity(Context context, long pageId, boolean newTask){
		Intent intent = new Intent(context, SplitPageActivity.class);
		intent.putExtra("intent.page_id", pageId);
		if (newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity context, long pageId, int requestCode, boolean newTask){
		Intent intent = new Intent(context, SplitPageActivity.class);
		intent.putExtra("intent.page_id", pageId);
		if (newTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivityForResult(intent, requestCode);
	}

	public ObservableField<String> getStartTime() {
		return startTime;
	}

	public ObservableField<String> getEndTime() {
		return endTime;
	}

	public ObservableBoolean getIsLoading() {
		return isLoading;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Falls back to -1 when the extra is missing; the value is passed to the view unchanged.
		long pageId = intent.getLongExtra("intent.page_id", -1);

		dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_split_page);
		dataBinding.setActivity(this);
		dataBinding.executePendingBindings();

		initTheme();

		splitView = new ReplayView2(this);
		splitView.setOnRangeListener(this);
		dataBinding.splitViewFrame.addView(splitView);
		splitView.setStrokesFromPage(pageId, false);

		// Stays true until onReady finds strokes.
		isLoading.set(true);

		noteBooksRepository = new NoteBooksRepository(this);

	}

	private void initTheme(){
		TypedValue typedValue = new TypedValue();
		getTheme().resolveAttribute(R.attr.BG2, typedValue, true);
		setColor(dataBinding.splitFooterLayout, typedValue.data);
	}

	public void setColor(View v, int color) {
		Drawable background = v.getBackground();
		if (background instanceof ShapeDrawable) {
			((ShapeDrawable) background).getPaint().setColor(color);
		} else if (background instanceof GradientDrawable) {
			((GradientDrawable) background).setColor(color);
		} else if (background instanceof ColorDrawable) {
			((ColorDrawable) background).setColor(color);
		}
	}

	/**
	 * Collects every pause longer than SPLIT_TIME, keeps the longest ones and hands their stroke
	 * indexes to the seek bar as stops.
	 */
	private void initRangeSeekBar(List<Strokes> strokes) {
		dataBinding.rangeSeekBar.setOnRangeSeekBarChangeListener(this);
		if (strokes == null) return;

		List<GapData> gapList = new ArrayList<>();
		int size = strokes.size();
		// Seeds beforeStroke with the first stroke not marked deleted, or with the last stroke
		// when all are deleted.
		Strokes beforeStroke = null;
		for (int i = 0; i < size; i++){
			beforeStroke = strokes.get(i);
			if (!beforeStroke.isDelete) break;
		}

		for (int i = 1; i < size; i++){
			Strokes stroke = strokes.get(i);
			if (stroke.isDelete) continue;
			// The gap is stored at the stroke that opens the new segment; e.g. a previous end of
			// 1,000,000 ms and a start of 1,700,000 ms give 700,000, which is over the limit.
			if ((stroke.start_time - beforeStroke.end_time) > SPLIT_TIME) {
				gapList.add(new GapData(i, stroke.start_time - beforeStroke.end_time));
			}
			beforeStroke = stroke;
		}

		// keep only the largest gaps, then restore stroke order
		int gapCounts = gapList.size();
		// With 13 gaps, sorting by length descending and clearing from position 10 keeps the ten
		// longest, and the second sort puts them back in stroke order so stops rise left to right.
		if (gapCounts > MAX_GAP_COUNT) {
			Collections.sort(gapList, (item1, item2)-> Long.compare(item2.value, item1.value));
			gapList.subList(MAX_GAP_COUNT, gapList.size()).clear();
			Collections.sort(gapList, (item1, item2)-> Long.compare(item1.index, item2.index));
			gapCounts = MAX_GAP_COUNT;
		}

		// E.g. gaps at strokes 5, 12 and 30 on a 40-stroke page give stops [0, 5, 12, 30, 40].
		gapIndexes = new float[gapCounts + 2];
		gapIndexes[0] = 0;
		for (int i = 0; i < gapCounts; i++){
			GapData gapData = gapList.get(i);
			gapIndexes[i + 1] = gapData.index;
		}
		gapIndexes[gapIndexes.length - 1] = strokes.size();

		// Seek bar and label updates are posted to the UI thread.
		runOnUiThread(()-> {
			dataBinding.rangeSeekBar.setCustomRange(gapIndexes);
			// The labels first span the whole page, from stroke 0 to the last stroke.
			setTimeString(0, strokes.size() - 1);
		});
	}

	@Override
	public void onProgressChanged(RangeSeekBar rangeSeekBar, int leftPinIndex, int rightPinIndex, boolean isFromUser) {
		// Ignores pin events that arrive before initRangeSeekBar has built the stops.
		if (gapIndexes == null || gapIndexes.length == 0) return;
		int leftIndex = (int)gapIndexes[leftPinIndex];
		// Pins are positions in gapIndexes, so each maps to that stop's stroke index; a right pin
		// past the end falls back to gapIndexes.length - 1.
		int rightIndex = rightPinIndex < gapIndexes.length ? (int)gapIndexes[rightPinIndex] : gapIndexes.length - 1;
		// Only user drags move the view's range; other changes just refresh the labels.
		if (isFromUser) {
			splitView.move(leftIndex, rightIndex);
		}
		setTimeString(leftIndex, rightIndex);
	}

	public void closeButton_Click(View view) {
		close();
	}

	private void close(){
		setResult(RESULT_CANCELED);
		finish();
	}

	public void splitButton_Click(View view){
		Pages curPage = splitView.getCurrentPage();

		// Failures while reading the notebook are printed or ignored, and the activity stays open.
		try {
			NoteBooks curNoteBook = noteBooksRepository.getNoteBook(curPage.notebook_id);
			splitData(curPage, curNoteBook);
		}catch (ExecutionException | InterruptedException e){
			e.printStackTrace();
		}catch (Exception e){

		}
	}

	private void splitData(Pages curPage, NoteBooks curNoteBook){
		if (curNoteBook == null) return;
		long[] strokeIds = splitView.getSelectedStrokeIds();
		// Type 0 notebooks copy the selected strokes straight away; other types open the notebook
		// picker with the MOVE action instead.
		if (curNoteBook.type == 0) {
			// Maps the current page id to the selected stroke ids; onFinishTask receives the
			// result.
			CopyAsyncTask copyAsyncTask = new CopyAsyncTask(this, curPage.notebook_id, new HashMap<Long, long[]>() {{
				put(curPage.id, strokeIds);
			}}, false, this);
			copyAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}else {
			SelectNoteBookActivity.startSelectNoteBookActivityStrokeForResult(this, strokeIds,
					SelectNoteBookActivity.ActionType.MOVE,
					curPage.id,
					curNoteBook.section, curNoteBook.owner, curNoteBook.type, curNoteBook.id,
					activityResultCode,
					false
			);
		}
	}

	/**
	 * Both labels use the stroke's start_time, the right one included; an index with no stroke
	 * leaves that label unchanged.
	 */
	private void setTimeString(int leftIndex, int rightIndex){
		Strokes leftStroke = splitView.getStroke(leftIndex);
		if (leftStroke != null){
			startTime.set(longTimeToString(leftStroke.start_time));
		}
		Strokes rightStroke = splitView.getStroke(rightIndex);
		if (rightStroke != null){
			endTime.set(longTimeToString(rightStroke.start_time));
		}
	}

	private String longTimeToString(long startTime){
		Date date = new Date(startTime);
		// "kk" prints hours 1–24, so midnight shows as 24.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd kk:mm", Locale.getDefault());
		return dateFormatter.format(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the notebook picker is forwarded; a cancel keeps this screen
		// open.
		if (resultCode == RESULT_OK) {
			if (requestCode == activityResultCode) {
				setResult(RESULT_OK, data);
				finish();
			}
		}
	}

	@Override
	public void onFinishTask(long[] copiedPageIdList) {
		Intent intent = new Intent();
		intent.putExtra("intent.copied_page_id_list", copiedPageIdList);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onStartTask() {

	}

	@Override
	public void onReady() {
		List<Strokes> strokes = splitView.getStrokes();
		// A page with no strokes shows a dialog whose button closes with RESULT_CANCELED, and the
		// loading flag is left set.
		if (strokes == null || strokes.size() == 0){
			CommonDialog.showDlg(getSupportFragmentManager(),
					null,
					getString(R.string.split_cancel_popup_description),
					getString(R.string.ok),
					(v)->{close();},
					null, null,
					false);
			return;
		}
		initRangeSeekBar(strokes);
		runOnUiThread(()-> isLoading.set(false));
	}

	@Override
	public void onChange(int leftIndex, int rightIndex) {

	}

	/**
	 * A gap found in initRangeSeekBar: index is the stroke that follows the pause, value the pause
	 * length in milliseconds.
	 */
	private static class GapData {
		int index;
		long value;
		GapData(int index, long value){
			this.index = index;
			this.value = value;
		}
	}
}
