/*
 * Times SyncDriveParser on a synthetic run of 100000 change logs for one notebook and one page
 * when the task executes in the background. It builds a notebook create, a page create, then
 * stroke and image entries, serializes the list, deserializes the bytes and prints both elapsed
 * times to standard output. The deserialized result is not kept.
 */
package kr.dravevel.neonote2022.syncdrive;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.UUID;

import kr.dravevel.neonote2022.syncdrive.model.ChangeLogListModel;
import kr.dravevel.neonote2022.syncdrive.model.ChangeLogModel;
import kr.dravevel.neonote2022.syncdrive.model.DotModel;
import kr.dravevel.neonote2022.syncdrive.model.ImageModel;
import kr.dravevel.neonote2022.syncdrive.model.NotebookModel;
import kr.dravevel.neonote2022.syncdrive.model.PageModel;
import kr.dravevel.neonote2022.syncdrive.model.StrokeModel;

public class TestSyncDriveAsyncTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... params) {

        SyncDriveParser parser = SyncDriveParser.getInstance();

        // Taken before any model is built, so the printed serialize time also covers building all
        // 100000 models.
        long t1 = System.currentTimeMillis();

        String notebook_id = UUID.randomUUID().toString();
        String page_id = UUID.randomUUID().toString();
        // Total change logs generated, not only strokes: two of them are the notebook and page
        // entries.
        int noteStroke = 100000;

        ChangeLogListModel changeLogList = new ChangeLogListModel();
        changeLogList.scheme_version = 1;
        changeLogList.changeLogs = new ArrayList<>();
        for (int idx = 0; idx < noteStroke; idx++) {
            ChangeLogModel changelog = new ChangeLogModel();

            changelog.uuid = UUID.randomUUID().toString();
            // Read from the clock at each step, so many entries share a millisecond; the stable
            // sort in SyncDriveParser.reverse keeps their relative order.
            changelog.timestamp = System.currentTimeMillis();


            if( idx == 0 ) {
                changelog.action = ChangeLogModel.ActionType.CREATE;
                changelog.notebook_id = notebook_id;
                // The notebook-level entry has an empty page id.
                changelog.page_id = "";
                NotebookModel notebookModel = new NotebookModel();
                notebookModel.uuid = notebook_id;
                notebookModel.type = 617;
                notebookModel.name = "College Note 1";
                notebookModel.created_date = System.currentTimeMillis();
                notebookModel.modified_date = notebookModel.created_date;
                notebookModel.archived_date = notebookModel.created_date;
                notebookModel.cover = "";
                notebookModel.is_activated = true;
                notebookModel.hwr_lang = "en_US";
                changelog.logData = notebookModel;
            }else if( idx == 1 ) {
                changelog.action = ChangeLogModel.ActionType.CREATE;
                changelog.notebook_id = notebook_id;
                changelog.page_id = page_id;
                PageModel pageModel = new PageModel();
                pageModel.uuid = page_id;
                pageModel.page_number = 12;
                pageModel.show_status = 1;
                pageModel.date_copy = System.currentTimeMillis();
                pageModel.date_edit = System.currentTimeMillis();
                pageModel.date_di_update = System.currentTimeMillis();
                pageModel.date_autosave_update = System.currentTimeMillis();
                pageModel.date_autosave_google_update = System.currentTimeMillis();
                pageModel.notebook_type = 617;
                pageModel.ref_page_id = 0;
                pageModel.is_favorite = true;
                pageModel.alias = "College Note 1-12";
                changelog.logData = pageModel;

            } else {
                // Action by index: 2 to 5 are CREATE, 9 is DELETE, every other index is UPDATE, so
                // index 7 and index 10 are both updates.
                if (idx < 6) {
                    changelog.action = ChangeLogModel.ActionType.CREATE;
                } else if (idx == 9) {
                    changelog.action = ChangeLogModel.ActionType.DELETE;

                } else {
                    changelog.action = ChangeLogModel.ActionType.UPDATE;
                }
                changelog.notebook_id = notebook_id;
                changelog.page_id = page_id;

                // Every tenth index from 10 on is an image and the rest are strokes; index 0 also
                // matches but is already taken by the notebook branch. For 100000 entries that
                // gives 9999 images and 89999 strokes.
                if (idx % 10 == 0) {
                    ImageModel image = new ImageModel();
                    image.uuid = UUID.randomUUID().toString();
                    // For index 20 the path is "/stroage/path20/path20/".
                    image.path = "/stroage/path" + idx + "/path" + idx + "/";
                    changelog.logData = image;

                } else {
                    StrokeModel stroke = new StrokeModel();
                    stroke.uuid = UUID.randomUUID().toString();
                    stroke.pen_address = "AA\\:BB\\:CC\\:DD\\:EE\\:FF";
                    stroke.color = 0xFFFF0000;
                    stroke.thickness = 3;
                    stroke.type = 2;
                    stroke.start_time = System.currentTimeMillis();
                    stroke.end_time = stroke.start_time + 1000;
                    stroke.transfer_type = 1;
                    stroke.dot_count = 10;
                    stroke.total_image_count = 0;
                    stroke.process_image_count = 0;
                    stroke.success_image_count = 0;
                    stroke.send_image_count = 0;
                    stroke.dots = new ArrayList<>();
                    // The loop runs on dot_count, so the declared count and the length of the dots
                    // list agree at 10.
                    for (int d = 0; d < stroke.dot_count; d++) {
                        DotModel dot = new DotModel();
                        // The first dot gets 0x12, the last 0x14 and the ones between 0x13.
                        dot.type = (byte) (d == 0 ? 0x12 : (d == stroke.dot_count - 1 ? 0x14 : 0x13));
                        // Values run 0 to 99, which fits both the short casts here and the byte
                        // casts for fx and fy.
                        dot.x = (short) (Math.random() * 100);
                        dot.y = (short) (Math.random() * 100);
                        dot.fx = (byte) (Math.random() * 100);
                        dot.fy = (byte) (Math.random() * 100);
                        dot.force = 4;
                        // Dot times run from start_time to start_time + 9 in 1 ms steps, inside
                        // end_time at start_time + 1000.
                        dot.timestamp = stroke.start_time + d;
                        stroke.dots.add(dot);
                    }
                    changelog.logData = stroke;
                }
            }
            changeLogList.changeLogs.add( changelog );
        }

        byte[] totalBuf = parser.serialize(changeLogList);

        System.out.println("serialize time : " + (System.currentTimeMillis() - t1 ));
        t1 = System.currentTimeMillis();
        // The returned model is discarded, since only the elapsed time is measured.
        parser.deserialize(totalBuf);

        System.out.println("deserialize time : " + (System.currentTimeMillis() - t1 ));


        System.out.println("Finish!!");

        return null;
    }
}
