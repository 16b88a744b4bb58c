/*
 * Reads and clears the ChangeLog table through Room. Insert, delete and update come from BaseDao,
 * and deleteAll empties the log. getAllChangeLog joins each log entry to the notebook, page or
 * stroke it refers to and returns one ChangeLogWithData per match, in ascending timestamp order.
 * Each row carries notebook, page and stroke columns plus the dots blob, and its changeLogTable
 * field holds the entry itself.
 */
package kr.dravevel.neonote2022.room.dao;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import kr.dravevel.neonote2022.room.data.ChangeLogWithData;
import kr.dravevel.neonote2022.room.entity.ChangeLogTable;

/**
 * The entity type is ChangeLogTable, so the inherited insert, delete and update act on the
 * changelog table.
 */
@Dao
public interface ChangeLogDao extends BaseDao<ChangeLogTable>{

    /**
     * Removes every log entry in one statement; the notebooks, pages and strokes it refers to are
     * left untouched.
     */
    @Query("DELETE FROM ChangeLog")
    public void deleteAll();

    /**
     * Each of the three SELECTs joins ChangeLog to the derived table data, which has one row per
     * stroke with its page and notebook; clashing columns get notebook_, page_ or stroke_ aliases.
     * dataType 1, 2 and 3 match data_id against notebook_id, page_id and stroke_id. GROUP BY folds
     * a target's many stroke rows into one, taking the other columns from an arbitrary row. Inner
     * joins drop entries whose target is missing or has no strokes. UNION removes duplicate rows,
     * and ORDER BY sorts the combined result by ChangeLog.timestamp, the only column of that name.
     */
    @Query(
            "SELECT *" +
                    "FROM ChangeLog JOIN (SELECT notebook_id, notebooks.type AS notebook_type, " +
                            "notebooks.name AS notebook_name, notebooks.created_date, notebooks.modified_date, " +
                            "notebooks.archived_date, notebooks.cover, notebooks.is_activated, " +
                            "notebooks.hwr_lang, notebooks.server_uuid AS notebook_uuid, " +
                            "                           pages.page_number, pages.show_status, " +
                            "pages.date_copy, pages.date_edit, pages.date_di_update, " +
                            "pages.date_autosave_update, pages.date_autosave_google_update, " +
                            "pages.ref_page_id, pages.is_favorite, pages.alias, " +
                            "pages.server_uuid AS page_uuid, " +
                            "                           strokes.id AS stroke_id, strokes.page_id, " +
                            "strokes.pen_address, strokes.color, strokes.thickness, " +
                            "strokes.type AS stroke_type, strokes.start_time, strokes.end_time, " +
                            "strokes.transfer_type, strokes.dot_count, strokes.total_image_count, " +
                            "strokes.process_image_count, strokes.success_image_count, " +
                            "strokes.send_image_count, strokes.server_uuid AS stroke_uuid, " +
                            "strokes.dots FROM notebooks JOIN pages on notebooks.id = pages.notebook_id " +
                            "JOIN strokes ON pages.id = strokes.page_id " +
                            ") AS data ON ChangeLog.dataType = 1 AND ChangeLog.data_id = data.notebook_id " +
                            "GROUP BY data.notebook_id " +
                    "UNION " +
                        "SELECT * " +
                                "FROM ChangeLog JOIN (SELECT notebook_id, notebooks.type AS notebook_type, " +
                                    "notebooks.name AS notebook_name, notebooks.created_date, notebooks.modified_date, " +
                                    "notebooks.archived_date, notebooks.cover, notebooks.is_activated, " +
                                    "notebooks.hwr_lang, notebooks.server_uuid AS notebook_uuid, " +
                                    "                           pages.page_number, pages.show_status, " +
                                    "pages.date_copy, pages.date_edit, pages.date_di_update, " +
                                    "pages.date_autosave_update, pages.date_autosave_google_update, " +
                                    "pages.ref_page_id, pages.is_favorite, pages.alias, " +
                                    "pages.server_uuid AS page_uuid, " +
                                    "                           strokes.id AS stroke_id, strokes.page_id, " +
                                    "strokes.pen_address, strokes.color, strokes.thickness, " +
                                    "strokes.type AS stroke_type, strokes.start_time, strokes.end_time, " +
                                    "strokes.transfer_type, strokes.dot_count, strokes.total_image_count, " +
                                    "strokes.process_image_count, strokes.success_image_count, " +
                                    "strokes.send_image_count, strokes.server_uuid AS stroke_uuid, " +
                                    "strokes.dots FROM notebooks JOIN pages on notebooks.id = pages.notebook_id " +
                                    "JOIN strokes ON pages.id = strokes.page_id " +
                                    ") AS data ON ChangeLog.dataType = 2 AND ChangeLog.data_id = data.page_id " +
                                    "GROUP BY data.page_id " +
                        "UNION " +
                        "SELECT * " +
                        "FROM ChangeLog JOIN (SELECT notebook_id, notebooks.type AS notebook_type, " +
                        "notebooks.name AS notebook_name, notebooks.created_date, notebooks.modified_date, " +
                        "notebooks.archived_date, notebooks.cover, notebooks.is_activated, " +
                        "notebooks.hwr_lang, notebooks.server_uuid AS notebook_uuid, " +
                        "                           pages.page_number, pages.show_status, " +
                        "pages.date_copy, pages.date_edit, pages.date_di_update, " +
                        "pages.date_autosave_update, pages.date_autosave_google_update, " +
                        "pages.ref_page_id, pages.is_favorite, pages.alias, " +
                        "pages.server_uuid AS page_uuid, " +
                        "                           strokes.id AS stroke_id, strokes.page_id, " +
                        "strokes.pen_address, strokes.color, strokes.thickness, " +
                        "strokes.type AS stroke_type, strokes.start_time, strokes.end_time, " +
                        "strokes.transfer_type, strokes.dot_count, strokes.total_image_count, " +
                        "strokes.process_image_count, strokes.success_image_count, " +
                        "strokes.send_image_count, strokes.server_uuid AS stroke_uuid, " +
                        "strokes.dots FROM notebooks JOIN pages on notebooks.id = pages.notebook_id " +
                        "JOIN strokes ON pages.id = strokes.page_id " +
                        ") AS data ON ChangeLog.dataType = 3 AND ChangeLog.data_id = data.stroke_id " +
                        "GROUP BY data.stroke_id " +
                    "ORDER BY timestamp")
    public List<ChangeLogWithData> getAllChangeLog();
}
