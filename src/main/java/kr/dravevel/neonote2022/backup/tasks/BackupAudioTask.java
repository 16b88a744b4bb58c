/*
 * Copies each voice memo of one notebook into an Audio subfolder of the target directory and
 * writes a matching .ameta XML metadata file beside each copy. execute calls exportAudio, which
 * gets the memos through the voice memo repository, keeps only .wav and .m4a paths, and passes
 * each one to createAudioBackupArchive while reporting progress. The metadata for each copy lists
 * the memo's own page and every page whose edit time falls between the two times FileCtrl reads
 * from the audio. Page ids are written as strings from the caller's page-to-sequence map. The
 * result is the notebook's stored voice memo count, or 0 if that lookup fails.
 */
package kr.dravevel.neonote2022.backup.tasks;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.audio.FileCtrl;
import kr.dravevel.neonote2022.backup.BackupTask;
import kr.dravevel.neonote2022.backup.IBackupTaskListener;
import kr.dravevel.neonote2022.backup.exceptions.CanceledException;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.VoiceMemoRepository;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.VoiceMemoWithPage;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

import org.xmlpull.v1.XmlSerializer;

public class BackupAudioTask extends BackupTask<Object, Integer> {
    public static final int TASK_ID = 4;
    /**
     * While true, a memo whose source file does not exist is skipped with no copy and no metadata.
     */
    public static final boolean SKIP_IF_FILE_NOT_EXISTS = true;

    private long mNotebookId;
    private File mTargetDir;

    /**
     * Maps a database page id to the string written into backup file names and pageId attributes;
     * a page missing from this map gets no VoiceMemo element.
     */
    private HashMap<Long, String> mPageId2PageSeq;
    /**
     * Receives the memo page id each time a primary VoiceMemo element is written.
     */
    private ArrayList<Long> mPages = new ArrayList<Long>();
    public BackupAudioTask(Context context, IBackupTaskListener listener,
                           long notebookId, File targetDir, HashMap<Long, String> pageId2PageSeq) {
        super(context, listener);
        mNotebookId = notebookId;
        mTargetDir = targetDir;
        mPageId2PageSeq = pageId2PageSeq;

        noteBooksRepository = new NoteBooksRepository(context);
        pageRepository = new PageRepository(context);
        voiceMemoRepository = new VoiceMemoRepository(context);
    }

    @Override
    public Integer execute(Object... objects) throws Exception {
        NLog.d("[BackupRestore/BackupAudioTask] execute");
        return exportAudio(mContext, mTargetDir, mPageId2PageSeq);
    }

    private static class AudioFile {
        private long pageId;
        private String filePath;
        private String dispName;

        private AudioFile(long pageId, String filePath, String dispName) {
            this.pageId = pageId;
            this.filePath = filePath;
            this.dispName = dispName;
        }

        public long getPageId() {
            return pageId;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getDispName() {
            return dispName;
        }
    }

    private NoteBooksRepository noteBooksRepository;
    private PageRepository pageRepository;
    private VoiceMemoRepository voiceMemoRepository;

    /**
     * Builds one AudioFile per memo row returned for the notebook, keeping the repository's order.
     */
    private ArrayList<AudioFile> getAudioFiles(long notebookId){
        ArrayList<AudioFile> result = new ArrayList<>();
        for (VoiceMemoWithPage voiceMemoWithPage: voiceMemoRepository.getVoiceMemoByNoteId(notebookId))
            result.add(new AudioFile(voiceMemoWithPage.page_id,
                    voiceMemoWithPage.voiceMemo.path,
                    voiceMemoWithPage.voiceMemo.name));
        return result;
    }


    /**
     * On ExecutionException or InterruptedException the stack trace is printed and 0 is returned.
     */
    public int getVmCount(long id){
        try {
            return noteBooksRepository.getNoteBookWithPages(id).voice_memo_count;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 노트의 음성메모 파일들을 Audio 폴더에 백업한다.
     *
     * @return 노트의 음성메모 개수
     */
    private int exportAudio(Context context, File rootDir, HashMap<Long, String> pageId2PageSeq) throws CanceledException, FileNotFoundException, IOException {
        // Audio 폴더 생성
        File audioDir = new File(rootDir.getAbsoluteFile() + File.separator + "Audio");
        if (!audioDir.exists())
            audioDir.mkdirs();

        // Audio 파일들 Backup
        ArrayList<AudioFile> audioFiles = getAudioFiles(mNotebookId);

        // With no memos, progress is reported as 1 of 1 here before the loop is skipped.
        if (audioFiles == null || audioFiles.size() <= 0) {
            notifyProgress(1, 1);
        }

        // Progress is reported after each memo, so three memos report 0/3, 1/3 and 2/3, and then
        // 3/3 after the loop.
        for (int i = 0; i < audioFiles.size(); i++) {
            AudioFile audioFile = audioFiles.get(i);

            // Memos with other extensions are not copied but still advance progress.
            if (audioFile.getFilePath().endsWith(".wav") || audioFile.getFilePath().endsWith(".m4a")) {
                createAudioBackupArchive(context, audioFile, audioDir);
            }
            notifyProgress(i, audioFiles.size());
        }
        notifyProgress(audioFiles.size(), audioFiles.size());

        // The return value comes from the notebook record's count, not from the number of files
        // copied.
        return getVmCount(mNotebookId);
    }

    /**
     * 각 음성메모 파일에 대한 음성메모 파일(.wav, .m4a)과 메타정보 파일(.ameta)를 백업한다.
     */
    private void createAudioBackupArchive(Context context, AudioFile audioFile, File audioDir) throws FileNotFoundException, IOException {
        File audioIn = new File(audioFile.getFilePath());
        if (!audioIn.exists()) {
            if (SKIP_IF_FILE_NOT_EXISTS)
                return;
        }

        // The page's sequence string from the map becomes part of the backup file name.
        String pageId = mPageId2PageSeq.get(audioFile.getPageId());
        String audioFileName = makeAudioBackupFileName(audioIn.getName(), pageId);
        File audioOut = new File(audioDir.getAbsoluteFile() + File.separator + audioFileName);

        // Copy file
        FileUtils.copyFile(audioIn, audioOut);

        File metaFile;
        // The .ameta path is the copied path with its extension replaced, so Audio/a.wav gets
        // Audio/a.ameta.
        if (audioOut.getAbsolutePath().endsWith(".wav"))
            metaFile = new File(audioOut.getAbsolutePath().replace(".wav", ".ameta"));
        else
            metaFile = new File(audioOut.getAbsolutePath().replace(".m4a", ".ameta"));

        //페이지 시각과 ID 쌍이 들어 갈 array
        ArrayList pageLists = new ArrayList();

        //오디오 파일의 time을 읽어 오자.
        long[] timeValues = FileCtrl.getTime(audioIn, context);

        // pageLists alternates edit time and page id, so pair i sits at 2i and 2i+1. If the query
        // fails, the list stays empty and only the primary entry can be written.
        try {
            //time0부터 time1 사이의 페이지 조회
            List<PageWithStrokes> mQueryPage = pageRepository.getPagesInRange(timeValues[0], timeValues[1]);
            Long tId;
            for (PageWithStrokes page : mQueryPage) {
                tId = page.page.id;
                pageLists.add(page.page.date_edit);
                pageLists.add(tId);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The audio's first time value becomes the TimeStamp of the memo's own page entry.
        long tStamp = timeValues[0];
        long tPageId = audioFile.getPageId();
        // This counts list entries, which is twice the number of pages, so the loop below runs
        // waveCount / 2 times.
        int waveCount = pageLists.size();

        // Any earlier metadata file for the same copy is removed before it is rewritten.
        if (metaFile.exists())
            metaFile.delete();

        // The XML is built in memory, so the file is opened only after the whole document exists.
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "AudioMetaFile");
        serializer.attribute("", "version", "0002");
        {
            serializer.startTag("", "AudioInfo");
            serializer.attribute("", "displayName", audioFile.getDispName());
            serializer.endTag("", "AudioInfo");

            String temp = mPageId2PageSeq.get(tPageId);
            // If the memo's page is not in the map, no primary VoiceMemo element is written.
            if (temp == null) {

            } else {
                mPages.add(tPageId);

                serializer.startTag("", "VoiceMemo");
                serializer.attribute("", "TimeStamp", Long.toString(tStamp));
                serializer.attribute("", "pageId", temp);
                serializer.endTag("", "VoiceMemo");
            }

            for (int i = 0; i < waveCount / 2; i++) {
                // Pages in the time range that are missing from the map are skipped. For example,
                // [t1, 7, t2, 9] with only 7 mapped yields a single entry for page 7 at t1.
                temp = mPageId2PageSeq.get(pageLists.get(i * 2 + 1));
                if (temp == null) continue;

                serializer.startTag("", "VoiceMemo");
                serializer.attribute("", "TimeStamp", Long.toString((Long) pageLists.get(i * 2)));
                serializer.attribute("", "pageId", temp);
                serializer.endTag("", "VoiceMemo");
            }

        }
        serializer.endTag("", "AudioMetaFile");
        serializer.endDocument();

        // If the write throws, the stream is closed and the partial metadata file is deleted
        // before the exception propagates.
        FileOutputStream fos = new FileOutputStream(metaFile);
        boolean written = false;
        try {
            fos.write(writer.toString().getBytes());
            written = true;
        } finally {
            fos.close();
            if (!written)
                metaFile.delete();
        }
    }

    @Override
    public int getTaskId() {
        return TASK_ID;
    }


}
