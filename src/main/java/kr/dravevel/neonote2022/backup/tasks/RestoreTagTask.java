/*
 * Reads Tag.xml from the unpacked backup and attaches each Tag element's String attribute as a tag
 * to a restored page. The page's new id is looked up in the page map by the element's pageId
 * attribute, so the map must already hold an entry for every pageId, as recorded when the pages
 * were restored. Progress is reported as 0 of 1 before the work and 1 of 1 after it.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.repository.TagRepository;
import kr.dravevel.sdk.util.NLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RestoreTagTask extends BackupTask<Object, Void> {
    public static final int TASK_ID = 8;
    private File mTargetDir;
    private HashMap<String, Long> mPageMap;
    private TagRepository mTagRepository;

    public RestoreTagTask(Context context, IBackupTaskListener listener, File targetDir, HashMap<String, Long> pageMap) {
        super(context, listener);
        this.mTargetDir = targetDir;
        this.mPageMap = pageMap;

        mTagRepository = new TagRepository(context);
    }

    @Override
    public Void execute(Object... params) throws Exception {
        NLog.d("[BackupRestore/RestoreTagTask] execute");
        importTag(mTargetDir, mPageMap);
        return null;
    }

    private void importTag(File targetDir, HashMap<String, Long> pageMap) throws IOException, XmlPullParserException, FileNotFoundException, CanceledException {
        notifyProgress(0, 1);

        File tagFile = new File(targetDir.getAbsolutePath() + File.separator + "Tag.xml");

        // A backup without Tag.xml fails here instead of being treated as having no tags.
        if (!tagFile.exists()) {
            throw new FileNotFoundException();
        }

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        FileInputStream tagStream = new FileInputStream(tagFile);
        try {
        parser.setInput(tagStream, null);

        int eventType = parser.getEventType();
        // These values carry over from one Tag to the next, so a Tag missing an attribute reuses
        // the previous Tag's value.
        String temp_page_id = "";
        String temp_tag_string = "";

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("Tag")) { //Tag
                        int tagCount = parser.getAttributeCount();
                        for (int j = 0; j < tagCount; j++) {
                            if (parser.getAttributeName(j).equals("pageId")) {
                                temp_page_id = parser.getAttributeValue(j);
                            } else if (parser.getAttributeName(j).equals("String")) {
                                temp_tag_string = parser.getAttributeValue(j);
                            }
                        }
                    }
                    break;

                case XmlPullParser.END_TAG:
                    // Guards the equals call below against an end tag the parser reports without a
                    // name.
                    if (parser.getName() == null) break;

                    if (parser.getName().equals("Tag")) { //Tag
                        // An unknown pageId makes get return null, and longValue then throws
                        // NullPointerException.
                        long ne_page_id = pageMap.get(temp_page_id).longValue();
                        try {
                            mTagRepository.addTagToPage(ne_page_id, temp_tag_string);
                        } catch (ExecutionException e) {
                            throw new IOException(e);
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored before wrapping, so callers further
                            // up can still see the interruption.
                            Thread.currentThread().interrupt();
                            throw new IOException(e);
                        }

                    }
                   break;
            }
            eventType = parser.next();
        }
        } finally {
            // Closed even when parsing or a tag insert throws.
            tagStream.close();
        }

        notifyProgress(1, 1);
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }
}
