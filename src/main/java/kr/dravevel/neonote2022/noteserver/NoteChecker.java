/*
 * Serves as a single shared coordinator that fetches the list of downloadable notebooks, caches
 * it, and starts downloads for single notebooks. getNoteCheckList either answers at once from the
 * cached downloadNoteList or starts one AsyncNoteList with this object as its listener. While that
 * fetch is running, callers wait in mAsyncNoteServerListenerList. onComplete parses the JSON on a
 * new thread, fills the cache, then notifies the waiting listeners and clears the queue.
 * downloadNote finds the notebook's entry, fetching the list first if none is cached, broadcasts a
 * start intent, and records the running AsyncNoteDownload in downloadQue under makeKey so that
 * repeated requests are ignored.
 */
package kr.dravevel.neonote2022.noteserver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.renderer.util.PageSizeProvider;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.sdk.util.NLog;

public class NoteChecker implements AsyncNoteServerListener {
    /**
     * Created with the context passed on the first getInstance call; later context arguments are
     * ignored.
     */
    private static NoteChecker sInstance;
    public Context context;

    private static final String COVER_FILE_PREFIX = "book_cover_";

    /**
     * State codes sent in the download-state broadcast extra; only START is sent from this class.
     */
    public static final int DOWNLOAD_STATE_READY = 0;
    public static final int DOWNLOAD_STATE_START = 1;
    public static final int DOWNLOAD_STATE_DOWNLOADING = 2;
    public static final int DOWNLOAD_STATE_END = 3;
    public static final int DOWNLOAD_STATE_FAIL = 4;
    public static final int DOWNLOAD_STATE_CANCEL = 5;

    public static final int FILE_TYPE_NPROJ = 0;
    public static final int FILE_TYPE_IMAGE = 1;
    public static final int FILE_TYPE_COVER = 2;
    /**
     * Null until the first successful fetch; after that the same Vector is refilled in place.
     */
    public Vector<DownloadNoteData> downloadNoteList = null;
    /**
     * Maps makeKey strings to running AsyncNoteDownload tasks; every access shown synchronizes on
     * the map itself.
     */
    public HashMap<String, Object> downloadQue = new HashMap<>();

    public static NoteChecker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NoteChecker(context);
        }
        return sInstance;
    }

    private NoteChecker(Context context) {
        this.context = context;
    }

    /**
     * Listeners waiting for the fetch in progress; a non-empty list means a fetch has already been
     * started.
     */
    private ArrayList<AsyncNoteServerListener> mAsyncNoteServerListenerList =
            new ArrayList<AsyncNoteServerListener>();

    public void getNoteCheckList(AsyncNoteServerListener listener) {
        getNoteCheckList(context, listener, -1);
    }

    public Vector<DownloadNoteData> getNoteCheckList() {
        return downloadNoteList;
    }

    /**
     * Three cases: with no waiters and no cache, the listener is queued and a fetch starts; with
     * no waiters and a cache, the listener gets the cached Vector at once on the calling thread;
     * with waiters, the listener only joins the queue, and contains() keeps it from being queued
     * twice.
     */
    private void getNoteCheckList(Context context, AsyncNoteServerListener listener, int note_id) {
        NLog.d("getNoteCheckList note_id=" + note_id);
        synchronized (mAsyncNoteServerListenerList) {
            if (mAsyncNoteServerListenerList.size() == 0) {
                if (downloadNoteList == null) {
                    if (listener != null) {
                        if (!mAsyncNoteServerListenerList.contains(listener)) {
                            mAsyncNoteServerListenerList.add(listener);
                        }
                    }
                    // Results come back through this object's onComplete or onError, which then
                    // fan out to the queued listeners.
                    new AsyncNoteList(context, this, note_id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    if (listener != null) {
                        listener.onComplete(context, downloadNoteList);
                    }
                }
            } else {
                if (listener != null) {
                    if (!mAsyncNoteServerListenerList.contains(listener)) {
                        mAsyncNoteServerListenerList.add(listener);
                    }
                }
            }
        }

    }

    public void downloadNote(final int section_id, final int owner_id, final int note_id) {
        NLog.d("downloadNote note_id=" + note_id);

        // With no network it returns without a broadcast, so callers get no signal of failure.
        String networkStatus = CommonUtils.checkNetworkStatus(context);
        if (networkStatus.equals(CommonUtils.NETWORK_STATE_NONE)) {
            NLog.d("[NoteChecker] downloadNote STOP / Network Status : " + networkStatus);
            return;
        }

        // For example, section 3, owner 27 and note 610 give the key "3_27_610".
        final String key = makeKey(section_id, owner_id, note_id);

        synchronized (downloadQue) {
            if (downloadQue.containsKey(key)) {
                return;
            }

            final DownloadNoteData findObj = findDownloadableNoteInfo(section_id, owner_id, note_id);

            if (findObj == null) {
                // A fetch is started only when no list is cached; if a list exists but lacks this
                // note, nothing happens.
                if (downloadNoteList == null) {
                    getNoteCheckList(new AsyncNoteServerListener() {
                        @Override
                        public void onError(String errorMsg) {
                            downloadQue.remove(key);
                        }

                        @Override
                        public void onComplete(Context context, Object object) {
                            // Searched again because the list has only just been loaded; if the
                            // note is still missing, nothing is downloaded.
                            final DownloadNoteData findObj = findDownloadableNoteInfo(section_id, owner_id, note_id);

                            if (findObj == null) {
                                return;
                            }

                            synchronized (downloadQue) {
                                // Checked again under the lock because another call may have
                                // queued the same key while the list was being fetched.
                                if (downloadQue.containsKey(key)) {
                                    return;
                                }

                                Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_download_state");
                                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_START);
                                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section_id);
                                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner_id);
                                // The note id travels under the notebook_type extra.
                                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", note_id);
                                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename", findObj.title);
                                NoteChecker.this.context.sendBroadcast(intent);

                                // The download is given the zipimage address from the resource
                                // block, not the zipfile one.
                                AsyncNoteDownload download = new AsyncNoteDownload(NoteChecker.this.context, findObj.download_image_url, section_id, owner_id, note_id, findObj.title);
                                // Recorded before execute so that any concurrent call finds the
                                // key and returns early.
                                downloadQue.put(key, download);
                                download.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    });
                }
            } else {
                if (downloadQue.containsKey(key)) {
                    return;
                }

                Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.note_download_state");
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_START);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.section_id", section_id);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.owner_id", owner_id);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_notename", findObj.title);
                intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.notebook_type", note_id);
                context.sendBroadcast(intent);

                AsyncNoteDownload download = new AsyncNoteDownload(context, findObj.download_image_url, section_id, owner_id, note_id, findObj.title);
                downloadQue.put(key, download);
                download.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Asks every recorded download to cancel; entries are not removed from the map here.
     */
    public void downloadCancel() {
        synchronized (downloadQue) {
            for (String key : downloadQue.keySet()) {
                AsyncNoteDownload at = (AsyncNoteDownload) downloadQue.get(key);
                at.setCancel();
            }
        }
    }

    public String makeKey(int section_id, int owner_id, int note_id) {
        return section_id + "_" + owner_id + "_" + note_id;
    }

    /**
     * Linear search that returns the first entry matching all three ids, or null when no list is
     * loaded or nothing matches.
     */
    public DownloadNoteData findDownloadableNoteInfo(int section_id, int owner_id, int note_id) {
        if (downloadNoteList != null) {
            Iterator<DownloadNoteData> iterator = downloadNoteList.iterator();

            while (iterator.hasNext()) {
                DownloadNoteData currentNoteData = iterator.next();
                if ((currentNoteData.section_id == section_id) && (currentNoteData.owner_id == owner_id) && (currentNoteData.note_id == note_id)) {
                    return currentNoteData;
                }
            }
        }

        return null;
    }

    /**
     * If Constants reports the unknown cover for this note, a downloaded cover file in internal
     * storage is used when present, and a fixed drawable URI otherwise; in all other cases the
     * drawable resource id from Constants is used.
     */
    public String getNoteCoverUri(int note_id) {
        if (Constants.NoteInfo.getNoteCover(note_id) == R.drawable.book_cover_unknown) {
            File f = FileUtils.findFileInternalStorage(this.context, getFileName(FILE_TYPE_COVER, note_id));

            if(f == null){
                return "drawable://2131231058";
            }else{
                return "file://" + context.getFilesDir() + File.separator + getFileName(FILE_TYPE_COVER, note_id);
            }
        } else
            return "drawable://" + Constants.NoteInfo.getNoteCover(note_id);
    }

    /**
     * True when PageSizeProvider holds a title for the note.
     */
    public boolean existNproj(int note_id) {
        return PageSizeProvider.getInstance().getNoteTitle(note_id) != null;
    }

    /**
     * %04d pads to at least four digits: 7 gives "note_0007.nproj" and 12345 gives
     * "note_12345.nproj"; any type other than COVER gets the nproj name.
     */
    public String getFileName(int fileType, int note_id) {
        String fileName = "";

        if (fileType == FILE_TYPE_NPROJ) {
            fileName = String.format("note_%04d.nproj", note_id);
        } else if (fileType == FILE_TYPE_COVER) {
            fileName = String.format("book_cover_%04d.png", note_id);
        } else {
            fileName = String.format("note_%04d.nproj", note_id);
        }

        return fileName;
    }

    /**
     * The cover name uses all three ids without padding: 3, 27, 610 gives
     * "book_cover_3_27_610.png".
     */
    public String getFileName(int type, int section_id, int owner_id, int note_id) {
        String fileName = "";

        if(type == FILE_TYPE_COVER){ //section_id 까지 사용
            fileName = String.format(Locale.getDefault(), COVER_FILE_PREFIX + "%d_%d_%d.png", section_id, owner_id, note_id);
        }else{
            fileName = String.format(Locale.getDefault(), "note_%04d.nproj", note_id);
        }

        return fileName;
    }

    /**
     * Every queued listener gets the message and the queue is cleared, so the next
     * getNoteCheckList starts a fresh fetch; any cached list is left as it was.
     */
    @Override
    public void onError(String errorMsg) {
        NLog.d("onError ===================\n" + errorMsg);

        synchronized (mAsyncNoteServerListenerList) {
            for (AsyncNoteServerListener listener : mAsyncNoteServerListenerList) {
                listener.onError(errorMsg);
            }
            mAsyncNoteServerListenerList.clear();
        }
    }

    @Override
    public void onComplete(final Context context, Object object) {
        NLog.d("onComplete ===================\n" + (String) object);
        final String json = (String) object;
        Thread thread = new Thread(() -> {
            ArrayList<AsyncNoteServerListener> listeners;
            synchronized (mAsyncNoteServerListenerList) {
                Vector<DownloadNoteData> list = new Vector<>();
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject jobj = parser.parse(json).getAsJsonObject();
                    JsonArray array = jobj.getAsJsonArray("attributes");

                    for (int i = 0; i < array.size(); i++) {

                        // A non-object element throws ClassCastException, which the
                        // RuntimeException handler catches.
                        DownloadNoteData no = new DownloadNoteData((JsonObject) array.get(i), context);
                        list.add(no);
                    }
                } catch (RuntimeException e) {
                    // Reentering the lock in onError is allowed, and a parse failure leaves the
                    // previous cache untouched.
                    onError(String.valueOf(e));
                    return;
                }

                if(downloadNoteList == null){
                    downloadNoteList = list;
                } else {
                    // The existing Vector is refilled so that callers still holding it see the new
                    // entries.
                    downloadNoteList.clear();
                    downloadNoteList.addAll(list);
                }

                // The queue is copied and cleared inside the lock; callbacks then run outside it
                // on this background thread, not the main thread.
                listeners = new ArrayList<>(mAsyncNoteServerListenerList);
                mAsyncNoteServerListenerList.clear();
            }
            for (AsyncNoteServerListener listener : listeners) {
                listener.onComplete(context, downloadNoteList);
            }
        });
        thread.start();
    }

    /**
     * Compares the third dot-separated part of verStr with the app's versionCode: "1.0.150" with
     * versionCode 160 gives true, and with 140 gives false. A null or empty string, a part count
     * other than three, a non-numeric or zero third part, or a failed package lookup all give
     * true.
     */
    public static boolean versionChk(Context context, String verStr) {
        if (verStr == null || verStr.length() == 0) {
            return true;
        }

        String[] vers = verStr.split("\\.");

        int appVer = 0;
        try {
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            appVer = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (vers != null && vers.length == 3) {
            int ver = 0;

            try {
                ver = Integer.parseInt(vers[2]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (appVer != 0 && ver != 0) {
                if (ver <= appVer) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }
}
