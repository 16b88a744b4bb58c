/*
 * Backs the handwriting-recognition language screen. It splits the recognizer languages into a
 * downloaded list and a not-downloaded list, publishes both through LiveData, and downloads,
 * unpacks or deletes each language's resource files. The constructor builds one item per language,
 * and every rebuild reuses and changes those same item objects. A download starts in
 * startDownload. On success the archive is unzipped on an io thread, and onUnzipComplete then
 * moves the item between the lists on the main thread. Preferences hold the set of downloaded
 * languages, the app-wide chosen language and a per-language download marker.
 */
package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.hwr.HwrCtrl;
import kr.dravevel.neonote2022.model.ResourceTypeItem;
import kr.dravevel.neonote2022.network.download.Download;
import kr.dravevel.neonote2022.network.download.DownloadAPI;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class TranscribeViewModel extends AndroidViewModel {

    private Application mApplication;
    private NoteBooksRepository noteBooksRepository;
    /**
     * One item per HwrCore.ResourceType, built once. The constructor passes -1 as notebook id, so
     * each selection flag starts from the app-wide preference; getLanguages overwrites it later.
     */
    private List<ResourceTypeItem> allLanguages;

    /**
     * Both LiveData objects are created lazily by their getters. onUnzipComplete reads both
     * values, so both getters must have run before a download finishes or an existing resource is
     * found.
     */
    private MutableLiveData<List<ResourceTypeItem>> supportLanguages;
    private MutableLiveData<List<ResourceTypeItem>> notSupportLanguages;

    public TranscribeViewModel(Application application) {
        super(application);

        mApplication = application;

        noteBooksRepository = new NoteBooksRepository(application);

        allLanguages = new ArrayList<>();

        for (HwrCore.ResourceType lang : HwrCore.ResourceType.values()) {

            allLanguages.add(new ResourceTypeItem(lang, isUsingLanguage(lang, -1), getViewType(lang)));
        }

    }

    /**
     * Returns -1 when the blocking lookup fails or is interrupted, which keeps a failure apart
     * from a real count of zero.
     */
    public int getNotebookCountByLang(String lang) {
        try {
            return noteBooksRepository.getNotebookCountByLang(lang);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Each call rebuilds the list and sets it on the same LiveData instance, so observers already
     * attached get the new list. setValue requires the main thread.
     */
    public MutableLiveData<List<ResourceTypeItem>> getSupportLanguages(long notebook_id) {
        if (supportLanguages == null) {
            supportLanguages = new MutableLiveData<>();
        }

        List<ResourceTypeItem> lang = getLanguages(true, notebook_id);

        supportLanguages.setValue(lang);

        return supportLanguages;
    }

    public MutableLiveData<List<ResourceTypeItem>> getNotSupportLanguages(long notebook_id) {
        if (notSupportLanguages == null) {
            notSupportLanguages = new MutableLiveData<>();
        }

        List<ResourceTypeItem> lang = getLanguages(false, notebook_id);

        notSupportLanguages.setValue(lang);

        return notSupportLanguages;
    }

    /**
     * The en_US item goes only to the downloaded list, always at the front, whether or not it is
     * in the preference set. Every other language goes to whichever list matches its membership in
     * that set, so it appears in exactly one of the two lists.
     */
    private List<ResourceTypeItem> getLanguages(boolean isSupport, long notebook_id) {

        ArrayList<ResourceTypeItem> list = new ArrayList<>();

        Set<String> hwrSupportLang = PrefHelper.getInstance(mApplication).getHwrSupportLang();

        for (ResourceTypeItem item : allLanguages) {
            switch (item.getResourceType()) {
                // 영문은 별도 처리
                case en_US:
                    // 지원 언어일 때만, 맨 앞에 추가
                    if (isSupport) {
                        // The selection flag is refreshed for this notebook. The item is the
                        // shared instance, so the change is also seen by any list that already
                        // holds it.
                        item.setUsingLanguage(isUsingLanguage(item.getResourceType(), notebook_id));
                        list.add(0, item);
                    }
                    break;
                default:
                    // hwrSupportLang.contains 값이 isSupport 값과 동일한 경우에만 추가
                    if (hwrSupportLang.contains(item.getResourceType().toString()) == isSupport) {
                        item.setUsingLanguage(isUsingLanguage(item.getResourceType(), notebook_id));
                        list.add(item);
                    }
                    break;
            }
        }

        return list;
    }


    /**
     * With -1 the language is compared with the app-wide choice; otherwise it is compared with the
     * notebook's hwr_lang. A missing notebook or a failed lookup gives false.
     */
    private boolean isUsingLanguage(HwrCore.ResourceType lang, long notebook_id) {
        if (notebook_id == -1) {
            return lang.name().equals(PrefHelper.getInstance(mApplication).getHwrUsingLang());
        } else {
            try {
                NoteBooks notebook = noteBooksRepository.getNoteBook(notebook_id);

                if (notebook != null) {
                    return lang.name().equals(notebook.hwr_lang);
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private int getViewType(HwrCore.ResourceType lang) {
        // 0: 다운로드됨, 2: 다운로드 안 됨
        if (PrefHelper.getInstance(mApplication).getHwrSupportLang().contains(lang.name())) {
            return ResourceTypeItem.VT_FINISH;
        } else {
            return ResourceTypeItem.VT_READY;
        }
    }

    /**
     * Downloads a language's zip to its temp path and writes the progress into the item. On
     * success the archive is unzipped; on failure the item is reset and the partial file is
     * removed.
     */
    public void startDownload(ResourceTypeItem resourceTypeItem, boolean onlyWifi) {
        NLog.d("TranscribeViewModel startDownload");

        // 이미 리소스 파일이 있으면, 아래의 작업들을 수행하지 않는다.
        if (HwrCtrl.getInstance().isExistsResource(mApplication, resourceTypeItem.getResourceType())) {
            // If the resources already exist, no network access happens. The item is shown at 100
            // percent, moved to the downloaded list and recorded in the preference set.
            resourceTypeItem.setDownloadPercent(100);
            onUnzipComplete(resourceTypeItem);
            AddHwrSupportLang(resourceTypeItem.getResourceType());
            return;
        }

        removeResourceTempFile(resourceTypeItem.getResourceType());

        String zipName = resourceTypeItem.getResourceType().toString() + ".zip";
        File resourceDir = new File(HwrCore.getResourcePath(mApplication, resourceTypeItem.getResourceType()));
        if (!resourceDir.isDirectory())
            resourceDir.mkdirs();

        String resourceDownloadTempPath = HwrCore.getResourceDownloadTempPath(mApplication, resourceTypeItem.getResourceType());

        File file = new File(HwrCore.getResourcePath(mApplication, resourceTypeItem.getResourceType()));
        if (!file.exists()) {
            file.mkdirs();
        }
        // From here file points to the temp download path, not to the resource directory. This
        // temp file is the target passed to the download call.
        file = new File(resourceDownloadTempPath);

        if (file.exists()) {
            file.delete();
        }

        DownloadAPI downloadAPI = new DownloadAPI("https://downloads.example/resource/res_iink_1.3/", (bytesRead, contentLength, done) -> {

            Download download = new Download();
            download.setTotalFileSize(contentLength);
            download.setCurrentFileSize(bytesRead);

            // Integer percent, for example 512 of 2048 bytes gives 51200 / 2048 = 25. A zero or
            // unknown length gives 0 instead of dividing by zero. Multiplying before dividing
            // keeps small fractions from dropping to 0.
            int progress = contentLength <= 0 ? 0 : (int) ((bytesRead * 100) / contentLength);

            download.setProgress(progress);
            NLog.d("Download percent = " + progress);


            resourceTypeItem.setDownloadPercent(progress);

        });

        downloadAPI.downloadHwrResourceFile(
                zipName,
                file,
                resourceTypeItem,
                () -> {
                    onDownloadComplete(resourceTypeItem);
                },
                errModel -> {
                    // The error callback's argument is passed on as the item to reset.
                    onDownloadError(errModel);
                });

        // After the request is issued, this language's marker is set to 1. onDownloadError and
        // onUnzipComplete set it back to -1.
        PrefHelper.getInstance(mApplication).setResourceDownloadID(resourceTypeItem.getResourceType(), 1);

    }

    private void removeResourceTempFile(HwrCore.ResourceType lang) {
        FileUtils.deleteFile(HwrCore.getResourceDownloadTempPath(mApplication, lang));
    }

    private void AddHwrSupportLang(HwrCore.ResourceType resource) {
        PrefHelper.getInstance(mApplication).addHwrSupportLang(resource);
    }

    /**
     * Puts the item back in the not-downloaded view state and deletes the temp file. It does not
     * move the item between the lists.
     */
    private void onDownloadError(ResourceTypeItem resourceTypeItem) {
        resourceTypeItem.setViewType(ResourceTypeItem.VT_READY);

        removeResourceTempFile(resourceTypeItem.getResourceType());
        PrefHelper.getInstance(mApplication).setResourceDownloadID(resourceTypeItem.getResourceType(), -1);
    }

    private void onDownloadComplete(ResourceTypeItem resourceTypeItem) {
        unzip(resourceTypeItem);
    }

    /**
     * Opens the archive both as a ZipFile and as a stream and walks every entry. It returns false
     * for any zip or I/O error, for an archive with no entries, or when closing fails; a return in
     * finally replaces an earlier true.
     */
    public boolean isValid(File file) {
        ZipFile zipfile = null;
        ZipInputStream zis = null;
        try {
            zipfile = new ZipFile(file);
            zis = new ZipInputStream(new FileInputStream(file));
            ZipEntry ze = zis.getNextEntry();
            if (ze == null)
                return false;
            // 각 엔트리를 읽어 손상 여부 확인
            while (ze != null) {
                zipfile.getInputStream(ze);
                ze.getCrc();
                ze.getCompressedSize();
                ze.getName();
                ze = zis.getNextEntry();
            }
        } catch (ZipException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (zipfile != null)
                    zipfile.close();

                if (zis != null)
                    zis.close();
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    public void unzip(ResourceTypeItem resourceTypeItem) {

        // Extraction runs on the io scheduler, and the result is observed on the main thread
        // because onUnzipComplete calls LiveData.setValue. A false result resets the item to
        // "not downloaded" through the error path.
        Observable.fromCallable(() -> unzipProc(resourceTypeItem.getResourceType()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res)
                        onUnzipComplete(resourceTypeItem);
                    else
                        onDownloadError(resourceTypeItem);
                });
    }

    /**
     * If a temp download exists, it is first renamed to the final zip path, and a failed rename
     * gives false. With no temp file, the zip already at that path is extracted. An IOException
     * during extraction also gives false.
     */
    public boolean unzipProc(HwrCore.ResourceType lang) {
        String resourceDownloadTempPath = HwrCore.getResourceDownloadTempPath(mApplication, lang);
        String resourceZipPath = HwrCore.getResourceZipPath(mApplication, lang);

        File tempFile = new File(resourceDownloadTempPath);

        if (tempFile.exists()) {
            if (!FileUtils.renameFile(resourceDownloadTempPath, resourceZipPath)) {
                return false;
            }
        }

        String outDirPath = HwrCore.getResourcePath(mApplication, lang);

        try {
            return CommonUtils.unzip(resourceZipPath, outDirPath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Both LiveData values must already be set by their getters. The item moves from the
     * not-downloaded list to the downloaded one and both lists are republished. The download
     * marker is cleared, the language is recorded as downloaded, and the item is marked finished.
     */
    private void onUnzipComplete(ResourceTypeItem resourceTypeItem) {

        List<ResourceTypeItem> notSupportValue = notSupportLanguages.getValue();
        List<ResourceTypeItem> supportValue = supportLanguages.getValue();

        notSupportValue.remove(resourceTypeItem);
        supportValue.add(resourceTypeItem);

        notSupportLanguages.setValue(notSupportValue);
        supportLanguages.setValue(supportValue);

        PrefHelper.getInstance(mApplication).setResourceDownloadID(resourceTypeItem.getResourceType(), -1);

        PrefHelper.getInstance(mApplication).addHwrSupportLang(resourceTypeItem.getResourceType());

        resourceTypeItem.setViewType(ResourceTypeItem.VT_FINISH);
    }

    /**
     * Deletes the language's extracted directory, its zip and its temp file, then removes it from
     * the downloaded set. If it was the app-wide chosen language, the choice falls back to en_US.
     */
    public void clearResource(ResourceTypeItem resourceTypeItem, long notebook_id) {
        FileUtils.deleteDir(HwrCore.getResourcePath(mApplication, resourceTypeItem.getResourceType()));

        FileUtils.deleteFile(HwrCore.getResourceZipPath(mApplication, resourceTypeItem.getResourceType()));

        FileUtils.deleteFile(HwrCore.getResourceDownloadTempPath(mApplication, resourceTypeItem.getResourceType()));

        PrefHelper.getInstance(mApplication).removeHwrSupportLang(resourceTypeItem.getResourceType());

        if (PrefHelper.getInstance(mApplication).getHwrUsingLang().equals(resourceTypeItem.getResourceType().name())) {
            PrefHelper.getInstance(mApplication).setHwrUsingLang(HwrCore.ResourceType.en_US);
        }

        resourceTypeItem.setViewType(ResourceTypeItem.VT_READY);

        // Each getter call rebuilds its list from the updated preference set, so the removed
        // language moves to the not-downloaded list here. The setValue calls that follow republish
        // those same lists.
        List<ResourceTypeItem> notSupportLanguages = getNotSupportLanguages(notebook_id).getValue();
        List<ResourceTypeItem> supportLanguages = getSupportLanguages(notebook_id).getValue();

        getNotSupportLanguages(notebook_id).setValue(notSupportLanguages);
        getSupportLanguages(notebook_id).setValue(supportLanguages);
    }

    public LiveData<NoteBooks> getNotebbok(long notebook_id) {
        return noteBooksRepository.getNoteBookLiveData(notebook_id);
    }

    /**
     * Both an unknown id and a failed lookup give an empty string.
     */
    public String getNotebookName(long notebook_id) {

        try {
            NoteBooks notebook = noteBooksRepository.getNoteBook(notebook_id);

            if (notebook != null)
                return notebook.name;
            else
                return "";
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void updateBookHwrLanguage(long notebookID, String hwrLanguage) {
        noteBooksRepository.updateBookHwrLanguage(notebookID, hwrLanguage);
    }
}
