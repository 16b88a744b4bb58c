/*
 * Turns a stream of pen dots into stored strokes, each tied to the notebook and page its dots were
 * written on. insert is the entry point: it runs checkNotebookAndPageChange to close any open
 * stroke on a coordinate change and resolve ids, buffers down and move dots in dotArray, and on an
 * up dot hands the buffer to insertStrokeDotsArray. That method saves a Strokes row, publishes an
 * InsertStrokeEvent, updates the notebook and page dates and empties the buffer. The cached ids
 * and the buffer persist between calls, so dots must arrive in writing order.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.eventBus.InsertStrokeEvent;
import kr.dravevel.neonote2022.eventBus.RxBus;
import kr.dravevel.neonote2022.renderer.global.GlobalValue;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.Dots;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.sdk.ink.structure.Dot;
import kr.dravevel.sdk.ink.structure.DotType;
import kr.dravevel.sdk.util.NLog;

public class DotStoreHelper {

	private static final int DOT_INSERT_DELAY = 100;

	private Context mContext;
	/**
	 * The -1 values mean "not resolved yet"; reset returns every id here, and a -1 notebookId
	 * forces a notebook lookup on the next dot.
	 */
	private long notebookId = -1;
	private long pageId = -1;
	private int sectionId = -1;
	private int ownerId = -1;
	/**
	 * Holds dot.noteId, the note type used as part of the notebook key, not a database id.
	 */
	private int noteType = -1;
	/**
	 * Holds the dot's page number, while pageId holds the database row id of that page.
	 */
	private int pageNumber = -1;
	/**
	 * Number of dots buffered for the open stroke; zero means no stroke is open, which insert uses
	 * to detect a missing down dot.
	 */
	private int dotCount = 0;

	/**
	 * True while the open stroke began with a synthesized down dot, so its up dot can be marked.
	 */
	private boolean isMakeDownDot = false;


	private ArrayList<Dot> dotArray = new ArrayList<>(100);

	private final PensRepository pensRepository;
	private final NoteBooksRepository noteBooksRepository;
	private final PageRepository pageRepository;
	private final StrokeRepository strokeRepository;

	public DotStoreHelper(Context context) {
		mContext = context;
		pensRepository = new PensRepository(mContext);
		noteBooksRepository = new NoteBooksRepository(mContext);
		pageRepository = new PageRepository(mContext);
		strokeRepository = new StrokeRepository(mContext);
	}

	/**
	 * Only a match with the cached notebook clears state, so the next dot looks its notebook up
	 * again instead of writing to the deleted one.
	 */
	public void notebookDeleted(long removedNotebookId) {
		if (notebookId == removedNotebookId) reset();
	}

	/**
	 * The two arrays are parallel: the cached pageId is swapped for the result at the same index,
	 * and only the first match is used.
	 */
	public void changePageIds(long[] originalPageId, long[] resultPageIds) {
		for (int i = 0; i < originalPageId.length; i++) {
			if (pageId == originalPageId[i]) {
				pageId = resultPageIds[i];
				break;
			}
		}
	}

	/**
	 * Buffered dots are dropped here, not stored, so a stroke open at reset time is lost.
	 */
	public void reset() {
		notebookId = -1;
		pageId = -1;
		sectionId = -1;
		ownerId = -1;
		noteType = -1;
		pageNumber = -1;
		dotCount = 0;
		dotArray.clear();
	}

	/**
	 * pui_process false also passes the dot to SymbolChecker; section 4 dots return before
	 * anything, including that check.
	 */
	public void insert(Dot dot, boolean pui_process) {

		if (dot.sectionId == 4)
			return;

		///////////////////////////////////////////////////////////////////////////////////
		// neonote2022 Only Solution - PUI Only Note
		///////////////////////////////////////////////////////////////////////////////////
		if (NeoNoteService.isOnlyPuiNote(dot.sectionId, dot.ownerId, dot.noteId))
			;
		else {
			// Must run before buffering so a stroke left open is stored on its own page and pageId
			// refers to this dot's page.
			checkNotebookAndPageChange(dot);

			// neonote2022 Only Solution - 정상적인 Dot인 경우만 처리
			if (DotType.isPenActionDown(dot.dotType)) {
				dotArray.add(dot);
				dotCount++;

				isMakeDownDot = false;

			} else if (DotType.isPenActionMove(dot.dotType)) {

				// neonote2022 Only Solution - Down Dot이 누락되었을 경우 보정을 위한 코드
				if (dotCount==0) {
					// A move with no open stroke gets a down dot made from it, stored through the
					// normal down path; isMakeDownDot is set after the recursive call, because the
					// down branch clears it.
					Dot downDot = Dot.makeDownDot(dot);
					insert(downDot, false); // 정상적인 Down으로 처리되도록
					isMakeDownDot = true;
				}

				dotArray.add(dot);
				dotCount++;

			} else if (DotType.isPenActionUp(dot.dotType)) {

				///////////////////////////////////////////////////////////////////////////////////
				// neonote2022 Only Solution - Page UI 강제 변경을 위한 코드
				///////////////////////////////////////////////////////////////////////////////////
				if (DotType.isPenActionUp(dot.dotType) && PrefHelper.getInstance(mContext).getAutoMovePageOnWriting() && ServiceBindingHelper.getDotReceiverReadyPageMapSize()==0) {
					// Auto page move is only broadcast once both ids are resolved, the app is in
					// the foreground and the top activity is not AppsInAppActivity; it uses a
					// global broadcast carrying the pen address.
					if (notebookId != -1 && pageId != -1 && CommonUtils.isForegroundNeoNotes(mContext) && !CommonUtils.getTopActivityName(mContext).equals("AppsInAppActivity")) {
						Intent rendering_page_start_intent = new Intent("kr.dravevel.neonote2022.broadcast.action.rendering_page_start");
						rendering_page_start_intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_id", notebookId);
						rendering_page_start_intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_id", pageId);
						rendering_page_start_intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress", dot.macAddress);
						mContext.sendBroadcast(rendering_page_start_intent);
					}
				}

				// Marks a stroke with a synthesized down dot: insertStrokeDotsArray copies these
				// image counts from the last dot, so such strokes are stored with -1 counts.
				if (isMakeDownDot) {
					dot.dotCount = -1;
					dot.totalImgCount = -1;
					dot.processImgCount = -1;
					dot.successImgCount = -1;
					dot.sendImgCount = -1;
					isMakeDownDot = false;
				}

				dotArray.add(dot);
				dotCount++;
				// The up dot completes the stroke, which is saved and the buffer emptied.
				insertStrokeDotsArray(dotArray);
			}
		}

		if (!pui_process) {
			// For PUI-only notes checkNotebookAndPageChange was skipped, so the ids passed here
			// are whatever was cached last.
			SymbolChecker.getInstance().checkRawDot(notebookId, pageId, dot);
		}
	}

	private void checkNotebookAndPageChange (Dot dot) {

		boolean isPageChanged = false;

		// The open stroke is closed with an up dot built from its last dot, so it is stored whole
		// on its own page before the notebook or page ids are switched.
		if (dotArray.size()>0 && (sectionId != dot.sectionId || ownerId != dot.ownerId || noteType != dot.noteId || pageNumber != dot.pageId)) {

			// Example: a move on page 3 followed by a dot on page 4 closes the page-3 stroke with
			// an up dot copied from that move.
			Dot pen_up_dot = dotArray.get(dotArray.size()-1);

			Dot upDot = Dot.makeUpDot(pen_up_dot);
			dotArray.add(upDot);

			insertStrokeDotsArray(dotArray);
		}

		// The notebook key is section, owner and note type; if the lookup throws, notebookId keeps
		// its previous value.
		if (notebookId == -1 || sectionId != dot.sectionId || ownerId != dot.ownerId || noteType != dot.noteId) {
			isPageChanged = true;
			sectionId = dot.sectionId;
			ownerId = dot.ownerId;
			noteType = dot.noteId;
			try {
				notebookId = noteBooksRepository.getActiveNotebookId(dot.sectionId, dot.ownerId, dot.noteId, true);

				NLog.d("checkNotebookAndPageChange getActiveNotebookId notebookId=" + notebookId + ",noteType=" + noteType + ",dot.noteId=" + dot.noteId);

			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}

			// Clearing both forces the page lookup below for the new notebook.
			pageId = -1;
			pageNumber = -1;
		}
		// Example: a dot on page 5 of the same notebook after page 4 skips the notebook block and
		// runs only this one.
		if (pageId == -1 || pageNumber != dot.pageId) {
			isPageChanged = true;
			pageNumber = dot.pageId;
			try {
				// Returns the existing page row for this notebook and page number, or creates one,
				// and its row id is cached.
				pageId = pageRepository.getPageOrInsertPageIfNotExists(notebookId, noteType, dot.pageId, true).id;
			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}
		}

		// Sent locally with the pen's section, owner, note type and page number rather than
		// database ids, including on the first dot after reset.
		if (isPageChanged) {

			Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.write_page_changed");
			intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", sectionId);
			intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", ownerId);
			intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", noteType);
			intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", pageNumber);
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
		}
	}

	/**
	 * Needs a non-empty list, as the first and last dots are read directly.
	 */
	private void insertStrokeDotsArray (ArrayList<Dot> dot_array) {

		Dot first_dot = dot_array.get(0);
		Dot last_dot = dot_array.get(dot_array.size()-1);

		/////////////////////////////////////////////////////////////////////
		// Stroke 생성
		/////////////////////////////////////////////////////////////////////
		Pens penInfo = null;
		try {
			penInfo = pensRepository.getPenInfo(first_dot.macAddress);
		} catch (ExecutionException | InterruptedException e) {
			e.printStackTrace();
		}
		// A pen with no stored info falls back to size level 1.
		int penSize = (penInfo != null) ? penInfo.size : 1;

		// Color comes from the per-pen map keyed by pen address, defaulting to black.
		Integer penColor = GlobalValue.getInstance().penColorMap.get(first_dot.macAddress);

		Strokes stroke = new Strokes();
		ArrayList<Dots> dots = new ArrayList<>();
		for (Dot dot_info : dot_array) {
			Dots nDot = new Dots(dot_info.dotType, dot_info.x, dot_info.y, dot_info.pressure, dot_info.timestamp);
			dots.add(nDot);
		}
		stroke.dots = dots;
		stroke.pen_address = first_dot.macAddress;
		stroke.color = (penColor!=null) ? penColor : Color.BLACK;
		stroke.thickness = CommonUtils.penThicknessLevelToValue(penSize);
		stroke.page_id = pageId;
		stroke.start_time = first_dot.timestamp;
		stroke.end_time = last_dot.timestamp;
		stroke.updated = last_dot.timestamp;
		stroke.type = 100;
		stroke.transfer_type = 0;
		// Counts every buffered dot, including any synthesized down or up dot.
		stroke.dot_count = dots.size();

		// 이미지 전송 정보
		stroke.process_image_count = last_dot.processImgCount;
		stroke.total_image_count = last_dot.totalImgCount;
		stroke.success_image_count = last_dot.successImgCount;
		stroke.send_image_count = last_dot.sendImgCount;

		NLog.d("stroke.page_id="+stroke.page_id+",pageId="+pageId);

		try {
			// The generated id is assigned before the event is published, so subscribers receive
			// the stored id.
			stroke.id = strokeRepository.insert(stroke);
			RxBus.publish(new InsertStrokeEvent(stroke));
		} catch (InterruptedException | ExecutionException e1) {
			e1.printStackTrace();
		}

		// Repeats the notebook lookup keyed on the last dot when the cache does not match it, so
		// the update below targets that dot's notebook; pageId is not changed here.
		if (notebookId == -1 || sectionId != last_dot.sectionId || ownerId != last_dot.ownerId || noteType != last_dot.noteId) {
			sectionId = last_dot.sectionId;
			ownerId = last_dot.ownerId;
			noteType = last_dot.noteId;
			try {
				notebookId = noteBooksRepository.getActiveNotebookId(last_dot.sectionId, last_dot.ownerId, last_dot.noteId, true);

				NLog.d("insertStrokeDotsArray getActiveNotebookId notebookId=" + notebookId + ",noteType=" + noteType + ",lastDot.noteId=" + last_dot.noteId);

			} catch (ExecutionException | InterruptedException e) {
				e.printStackTrace();
			}
		}

		/////////////////////////////////////////////////////////////////////
		// note book modified
		/////////////////////////////////////////////////////////////////////
		try {
			// The notebook's modified date is the last dot's pen timestamp, while the page edit
			// date uses the device clock.
			NoteBooks notebook = noteBooksRepository.getNoteBook(notebookId);
			notebook.section = sectionId;
			notebook.owner = ownerId;
			notebook.modified_date = last_dot.timestamp;
			noteBooksRepository.update(notebook);

			pageRepository.updatePageEditDate (pageId, System.currentTimeMillis());
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}

		// Clears the list passed in, which is dotArray itself, ending the stroke.
		dot_array.clear();
		dotCount = 0;
	}
}
