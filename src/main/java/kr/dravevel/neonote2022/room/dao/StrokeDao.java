/*
 * Queries and edits handwriting strokes in the `strokes` table by page, id or time window. Most
 * reads keep only rows with `is_alive = 1`, and several keep only root strokes, where
 * `rootStrokeID` equals `strokeID`. `deleteStroke` only marks a stroke with `is_alive = 0`, while
 * `deleteStrokeInPage`, `deleteAll` and `cleanDeleteStrokes` remove rows. The default methods
 * combine these queries with the inherited `update` and `delete` inside a transaction.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.room.data.StrokesWithPage;
import kr.dravevel.neonote2022.room.entity.Strokes;

@Dao
public interface StrokeDao  extends BaseDao<Strokes> {
    @Query("SELECT * FROM strokes")
    List<Strokes> getAllStrokes();

    @Query("SELECT * FROM strokes" +" WHERE pageId =:pageID" +" AND rootStrokeID = strokeID" +" AND is_alive = 1"+
            "  ORDER BY strokeID")
    List<Strokes> getStrokes(long pageID);

    /**
     * Same page and root filter as `getStrokes`, but returns the rows with `is_alive = 0`.
     */
    @Query("SELECT * FROM strokes" +" WHERE pageId =:pageID" +" AND rootStrokeID = strokeID" +" AND is_alive = 0"+
            " ORDER BY strokeID")
    List<Strokes> getStrokesIsAlive(long pageID);

    /**
     * Both bounds are strict, so a stroke must lie fully inside the window. With 1000 to 5000, a
     * stroke from 1000 to 2000 is left out.
     */
    @Query("" +
            "SELECT *" +
            " FROM strokes AS A" +
            " WHERE A.pageID =:pageID" +
            " AND A.rootStrokeID = A.strokeID" +
            " AND A.is_alive = 1" +
            " AND A.strokeStartTime >:startTime" +
            " AND A.strokeEndTime <:endTime"
    )
    List<Strokes> getStrokesForAudioReplay(long pageID , long startTime , long endTime);

    /**
     * Same window as the audio-replay query, but without the root filter, so non-root strokes are
     * included and the order is not fixed.
     */
    @Query("" +
            "SELECT *" +
            " FROM strokes" +
            " WHERE pageID =:pageID " +
            " AND is_alive = 1"+
            " AND strokeStartTime >:startTime" +
            " AND strokeEndTime <:endTime"

    )
    List<Strokes> getStrokes(long pageID , long startTime , long endTime);

    @Query("" +
            "SELECT *" +
            " FROM strokes" +
            " WHERE pageID =:pageID" +
            " ORDER BY pageTimeStamp"
    )
    List<Strokes> getStrokesOrderbyTime(long pageID);

    @Query("SELECT * FROM strokes" +" WHERE strokeId =:strokeID ")
    Strokes getStroke(long strokeID);

    @Query("SELECT * FROM strokes" +" WHERE rootStrokeID =:strokeID")
    Strokes getStroke(String strokeID);

    @Query("" +
            "SELECT *" +
            " FROM strokes" +
            " WHERE strokeId in (:strokeIDs)"
    )
    List<Strokes> getStrokes(long ... strokeIDs);

    @Transaction
    default void moveStrokes(long pageID , long ... strokeIDs)
    {
        List<Strokes> pageStrokes = getStrokes(strokeIDs);
        for (Strokes stroke : pageStrokes)
        {
            stroke.page_id = pageID;
        }

        pageStrokes.forEach(this::update);
    }

    @Query("DELETE FROM strokes WHERE pageId =:pageId")
    void deleteStrokeInPage(long pageId);

    /**
     * Soft delete: the row stays in the table for the `is_alive = 0` queries and later removal.
     */
    @Query("UPDATE strokes SET is_alive = 0  WHERE strokeId =:strokeID")
    void deleteStroke(long strokeID);

    @Query("DELETE FROM strokes")
    void deleteAll();
    /**
     * Counts live strokes of every kind on the page, not only root strokes.
     */
    @Query("SELECT COUNT(*) FROM strokes WHERE pageId =:pageID and is_alive = 1")
    int getStrokeCount(long pageID);

    @Transaction
    default void cleanDeleteStrokes()
    {
        // 전체 stroke들을 가져옴
        List<Strokes> allStrokes = getAllStrokes();
        // 삭제 표시된(is_alive가 아닌) stroke만 모아서 실제로 지움
        List<Strokes> deletedStrokes = new ArrayList<>();

        for(Strokes stroke : allStrokes)
        {
            if(stroke.isDelete)
            {
                deletedStrokes.add(stroke);
            }
        }

        deletedStrokes.forEach(this::delete);

    }

    @Query("SELECT * FROM strokes" +" WHERE pageId =:pageID" +" AND is_alive = 1 "+
            " ORDER BY rootStrokeID , strokeID")
    List<StrokesWithPage> getPageStrokes(long pageID);

    /**
     * Returns one row id per list element, in list order.
     */
    @Insert
    long[] insert(List<Strokes> strokes);
}
