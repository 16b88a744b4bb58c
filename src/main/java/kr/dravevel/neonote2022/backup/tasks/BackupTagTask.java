/*
 * Writes the notebook's tags to Tag.xml in the target directory as a TagFile element (version
 * "0001") holding one Tag element per tag-page pair. Each page id from the repository is turned
 * into a page folder name through the supplied map, so that map must already hold the ids written
 * by the page export; pairs whose page is missing from it are left out.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.neonote2022.room.data.PageIdWithTagTitle;
import kr.dravevel.sdk.util.NLog;

import org.xmlpull.v1.XmlSerializer;

/**
 * 태그 백업 태스크.
 */
public class BackupTagTask extends BackupTask<Object, Void> {
    public static final int TASK_ID = 3;

    private long mNotebookId;
    private File mTargetDir;
    /**
     * Page database id → page folder name such as "0003"; only read here.
     */
    private HashMap<Long, String> mPageId2PageSeq; // 대상 page seq

    private TagRepository tagRepository;

    // Tag - pageId의 UUID
    public BackupTagTask(Context context, IBackupTaskListener listener, long notebookId, File targetDir, HashMap<Long, String> page_UUID){
        super(context, listener);
        mNotebookId = notebookId;
        mTargetDir = targetDir;
        mPageId2PageSeq = page_UUID;

        tagRepository = new TagRepository(context);

    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }

    @Override
    public Void execute(Object... params) throws Exception {
        NLog.d("[BackupRestore/BackupTagTask] execute");

        exportTag(mContext.getContentResolver(), mTargetDir, mPageId2PageSeq);

        return null;
    }

    /**
     * An existing Tag.xml is deleted and the file is created before the query, so a failed query
     * leaves an empty Tag.xml. The XML is built in a StringWriter and written in one call.
     * Progress moves 1/3 before the query, 2/3 after it and 3/3 after writing.
     */
    private void exportTag(ContentResolver res, File workingDir, HashMap<Long, String> page_UUID) throws IOException, CanceledException {
        XmlSerializer mXS = Xml.newSerializer();
        StringWriter writer = new StringWriter();


        File tagFile = new File(workingDir.getAbsolutePath() + File.separator + "Tag.xml");
        if(tagFile.exists()) {
            tagFile.delete();
        }

        notifyProgress(1, 3);

        FileOutputStream fos = new FileOutputStream(tagFile);

        try {
            List<PageIdWithTagTitle> pageIdWithTags = tagRepository.getTagWithPageByNoteId(mNotebookId);

            notifyProgress(2, 3);

            mXS.setOutput(writer);
            // true writes standalone="yes" in the XML declaration.
            mXS.startDocument("UTF-8", true);

            mXS.startTag("", "TagFile");
            mXS.attribute("", "version", "0001");

            for(PageIdWithTagTitle pageIdWithTag : pageIdWithTags){
                long id = pageIdWithTag.page_id;

                // Pages absent from the map have no folder name, so their tags are dropped.
                String UUID = page_UUID.get(id);

                if(UUID!=null){
                    mXS.startTag("", "Tag");
                    // Each entry looks like <Tag String="title" pageId="0003"/>.
                    mXS.attribute("", "String", pageIdWithTag.tag_title);
                    mXS.attribute("", "pageId", UUID);
                    mXS.endTag("", "Tag");
                }
            }

            mXS.endTag("", "TagFile");
            mXS.endDocument();

            fos.write(writer.toString().getBytes());
            fos.close();

            notifyProgress(3, 3);

        } catch (ExecutionException e) {
            e.printStackTrace();
            throw new IOException(e);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            fos.close();
        }


    }
}
