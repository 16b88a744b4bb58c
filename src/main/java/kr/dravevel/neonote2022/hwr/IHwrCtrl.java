/*
 * Contract for a handwriting recognition controller. It analyzes a page's strokes either through
 * an AnalyzeResponseHandler callback or by returning an HwrResult. It also runs calendar analysis
 * and recognizes paper commands through their own handler. Every call carries the section, owner
 * and book values, plus a page number or page id, to identify the page.
 */
package kr.dravevel.neonote2022.hwr;

import android.content.Context;

import java.util.ArrayList;

import kr.dravevel.neonote2022.hwr.papercommand.PaperCommandRecognizeResponseHandler;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.sdk.ink.structure.Stroke;

public interface IHwrCtrl {
    void analyzeAsync(Context context, String rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int bookId, int pageNumber, AnalyzeResponseHandler cb);
    HwrResult analyzeSync(Context context, String rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int bookId, int pageNumber, boolean recycle) throws Exception;
    /**
     * Same as the overload above, with an extra cType string passed along with rType.
     */
    HwrResult analyzeSync(Context context, String cType, String rType, ArrayList<Strokes> strokes, int sectionId, int ownerId, int bookId, int pageNumber, boolean recycle) throws Exception;
    HwrResult analyzeCalendarSync(Context context, ArrayList<Stroke> strokes, int sectionId, int ownerId, int bookId, int pageId) throws Exception;
    void recognizePaperCommand(Context context, ArrayList<Stroke> strokes, int sectionId, int ownerId, int bookId, int pageId, PaperCommandRecognizeResponseHandler cb);
}
