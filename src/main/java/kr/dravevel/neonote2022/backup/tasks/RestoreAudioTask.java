/*
 * Restores voice memos from a backup's Audio folder. Each .ameta XML metadata file is paired with
 * an .m4a file of the same base name, or a .wav file if there is no .m4a, and that audio is copied
 * into the app's audio directory under a name from makeAudioFileName. The metadata's pageId and
 * displayName attributes are then read, and the copy is registered through the voice memo
 * repository. Page keys are turned into page ids with the map given to the constructor. execute
 * uses the directory and map set at construction, and progress is reported as 0/2, 1/2 and 2/2.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.ContentResolver;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.audio.FileCtrl;
import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RestoreAudioTask extends BackupTask<Object, Void> {
    private File mTargetDir;
    /**
     * Keys are pageId attribute strings as written in .ameta files, and values are the page ids to
     * attach memos to; a key absent from the map leaves the memo unattached to that page.
     */
    private HashMap<String, Long> mPageMap;
    private VoiceMemoRepository mVoiceMemoRepository;

    public RestoreAudioTask(Context context, IBackupTaskListener listener, File targetDir, HashMap<String, Long> pageMap) {
        super(context, listener);
        this.mTargetDir = targetDir;
        this.mPageMap = pageMap;
        mVoiceMemoRepository = new VoiceMemoRepository(context);
    }

    public static final int TASK_ID = 9;

    @Override
    public Void execute(Object... v) throws Exception {
        NLog.d("[BackupRestore/RestoreAudioTask] execute");

        ContentResolver res = mContext.getContentResolver();
        importAudio(res, mTargetDir, mPageMap);

        return null;
    }

    /**
     * If the Audio folder is missing or unreadable, listFiles returns null and the method returns
     * without error. The same happens if the folder holds no .ameta files: progress stops at 1/2
     * and nothing is restored.
     */
    private void importAudio(ContentResolver res, File rootDir, HashMap<String, Long> uuid_pageNumber2Page) throws FileNotFoundException, IOException, XmlPullParserException, CanceledException {
        notifyProgress(0, 2);

        File audioDir = new File(rootDir.getAbsoluteFile() + File.separator + "Audio");
        File targetDir = FileCtrl.getAudioFile(NeoNoteApplication.mAppContext);
        if(!targetDir.exists()) {
            targetDir.mkdirs();
        }

        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".ameta");
            }
        };
        // Only .ameta files drive the restore; audio files are found from them, so audio without
        // metadata is never copied.
        File[] fileList = audioDir.listFiles(filter);

        notifyProgress(1, 2);

        if(fileList != null && fileList.length > 0) {
            for(File f : fileList) {
                // An exception from any one metadata file propagates out and stops the remaining
                // files from being processed.
                importAudiometa(res, f, uuid_pageNumber2Page, targetDir);
            }

            notifyProgress(2, 2);
        }
    }

    private void importAudiometa(ContentResolver res, File soundMeta, HashMap<String, Long> uuid_pageNumber2Page, File soundFileDir) throws FileNotFoundException, IOException, XmlPullParserException {
        NLog.d("[RestoreAudioTask] importAudiometa()" + soundMeta.getAbsolutePath());

        // Looks for a sibling audio file, preferring m4a: for memo1.ameta it tries memo1.m4a, then
        // memo1.wav.
        File soundFile = new File(soundMeta.getAbsolutePath().replace(".ameta", ".m4a"));
        if(!soundFile.exists()) {
            soundFile = new File(soundMeta.getAbsolutePath().replace(".ameta", ".wav"));
        }

        // With neither format present, the whole task fails here, because importAudio does not
        // catch the exception.
        if(!soundFile.exists()) { // check .wav exists
            throw new FileNotFoundException();
        }

        String newName = makeAudioFileName(soundFile.getName());

        File newSound = new File(soundFileDir.getAbsolutePath() + File.separator + newName);
        // A file already holding the generated name is removed first, so the copy replaces it
        // rather than mixing with old content.
        if(newSound.exists()) { newSound.delete(); }

        FileUtils.copyFile(soundFile, newSound);

        // The copy's existence is checked before any metadata is parsed, so a memo is never
        // registered for a missing file.
        if(!newSound.exists()) { throw new FileNotFoundException(); }

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser xpp = factory.newPullParser();

        FileInputStream metaIn = new FileInputStream(soundMeta);
        // A null encoding lets the parser pick the encoding from the XML itself.
        xpp.setInput(metaIn, null);

        int eventType = xpp.getEventType();
        // Holds distinct page ids; the contains check keeps one entry per page even if several
        // VoiceMemo elements name the same page.
        ArrayList<Long> audiometaPageIdSet = new ArrayList<Long>();
        String audiometaPath = newSound.getAbsolutePath();
        String audiometaDisplayName = "";
        // Keeps the most recent pageId seen. A VoiceMemo element without that attribute therefore
        // reuses the previous value, or the empty string before any has been seen.
        String audiometaPageId = "";
        try {
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    NLog.d("[RestoreAudioTask] XmlPullParser.START_TAG");
                    if (xpp.getName().equals("VoiceMemo")) {
                        int ac = xpp.getAttributeCount();
                        for(int i = 0; i < ac; i++) {
                            String attrName = xpp.getAttributeName(i);
                            if(attrName.equals("pageId")) {
                                audiometaPageId = xpp.getAttributeValue(i);
                            }
                        }
                    }
                    else if(xpp.getName().equals("AudioInfo")) {
                        int ac = xpp.getAttributeCount();
                        for(int i = 0; i < ac; i++) {
                            String attrName = xpp.getAttributeName(i);
                            if(attrName.equals("displayName")) {
                                audiometaDisplayName = xpp.getAttributeValue(i);
                            }
                        }

                    }

                    break;

                case XmlPullParser.END_TAG:
                    NLog.d("[RestoreAudioTask] XmlPullParser.END_TAG");
                    if (xpp.getName() != null && xpp.getName().equals("VoiceMemo")) {
                        // Checking for null first avoids unboxing a missing entry. For example,
                        // "p1" mapped to 42 yields 42 and is added; an unmapped key yields -1 and
                        // is skipped.
                        long pageId = uuid_pageNumber2Page.get(audiometaPageId) == null ? -1 : uuid_pageNumber2Page.get(audiometaPageId);
                        if(pageId != -1 && !audiometaPageIdSet.contains(pageId))
                            audiometaPageIdSet.add(pageId);
                        NLog.d("[RestoreAudioTask] VoiceMemo:(pageid , path)  " + pageId + " , " + audiometaPath);
                    }
                    break;
            }
            eventType = xpp.next();
        }
        } finally {
            metaIn.close();
        }


        // With no mapped page, the memo is added once without a page. Otherwise it is added once
        // per page id. A display name is passed only when non-empty; for page-bound memos, null is
        // passed otherwise.
        if(audiometaPageIdSet.isEmpty()) {
            try {
                if(audiometaDisplayName.length() > 0)
                    this.mVoiceMemoRepository.addVoiceMemo(audiometaPath, audiometaDisplayName);
                else
                    this.mVoiceMemoRepository.addVoiceMemo(audiometaPath);
            } catch (ExecutionException | InterruptedException e) {
                // Repository failures are only printed, so the remaining pages and files are still
                // restored.
                e.printStackTrace();
            }
        }
        else {
            for(long id : audiometaPageIdSet) {
                try {
                    if(audiometaDisplayName.length() > 0)
                        this.mVoiceMemoRepository.addVoiceMemo(audiometaPath, id, audiometaDisplayName);
                    else
                        this.mVoiceMemoRepository.addVoiceMemo(audiometaPath, id, null);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }
}
