/*
 * Moves or copies the strokes of one of the first two pages of the active notebook into a
 * destination page whose number comes from CommonUtils.getAdiPageNum, creating that page when
 * needed. Both public methods share the same lookup sequence through the notebook, page and stroke
 * repositories held by one shared instance. pageChange then moves the strokes and announces the
 * destination page number by local broadcast, while pageSave copies them and sends nothing.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.CommonUtils;

public class AdiManager {

    /**
     * One shared instance; the context passed on the first getInstance call is the one kept, and
     * contexts passed later are ignored.
     */
    private static AdiManager adiManager;

    private Context mContext;
    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private StrokeRepository strokeRepository;

    private AdiManager(Context mContext){
        this.mContext = mContext;
        noteBooksRepository = new NoteBooksRepository(mContext);
        pageRepository = new PageRepository(mContext);
        strokeRepository = new StrokeRepository(mContext);
    }

    public static AdiManager getInstance(Context mContext){
        if(adiManager == null){
            adiManager = new AdiManager(mContext);
        }
        return adiManager;
    }

    public void pageChange(boolean leftPage){

        try {
            NoteBooks noteBooks = noteBooksRepository.getActiveNotebook(3, 27, 1241, true);
            if(noteBooks == null) return;
            List<Pages> pagesList = pageRepository.getPages(noteBooks.id);
            int pageNum = CommonUtils.getAdiPageNum(pagesList);
            // The destination page is looked up or inserted before the source page is checked, so
            // it can be created even when the source lookup then finds nothing to move.
            long id = pageRepository.getPageIdOrInsertPageIfNotExists(noteBooks.id, noteBooks.type, pageNum, true);

            // The source is page number 1 for the left side and 2 for the right, regardless of the
            // computed destination number.
            Pages pages = pageRepository.getPage(noteBooks.id, leftPage ? 1 : 2);
            if(pages == null) return;

            List<Strokes> strokesList = strokeRepository.getStrokes(pages.id);
            strokeRepository.moveStrokes(strokesList, id);

            // The extras repeat the three values used for the notebook lookup, plus the
            // destination page number.
            Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.adi_page_changeed");
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", 3);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", 27);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", 1241);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.page_number", pageNum);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        } catch (ExecutionException e) {
            // A failed or interrupted repository call is only logged; no broadcast is sent and
            // steps already done stay in place.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void pageSave(boolean leftPage){
        try {
            NoteBooks noteBooks = noteBooksRepository.getActiveNotebook(3, 27, 1241, true);
            if(noteBooks == null) return;
            List<Pages> pagesList = pageRepository.getPages(noteBooks.id);
            int pageNum = CommonUtils.getAdiPageNum(pagesList);
            long id = pageRepository.getPageIdOrInsertPageIfNotExists(noteBooks.id, noteBooks.type, pageNum, true);

            Pages pages = pageRepository.getPage(noteBooks.id, leftPage ? 1 : 2);
            if(pages == null) return;

            List<Strokes> strokesList = strokeRepository.getStrokes(pages.id);
            // Copies rather than moves, so the source page keeps its strokes, and no broadcast
            // follows.
            strokeRepository.copyStrokes(strokesList, id);

        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }



}
