package kr.dravevel.neonote2022.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.network.download.Download;
import kr.dravevel.neonote2022.network.download.DownloadAPI;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.util.ZipUtils;
import kr.dravevel.sdk.util.NLog;

/**
 * Drives the theme settings screen: the list of available themes with one marked selected, a dark
 * mode switch kept in preferences, and the download of theme archives. startDownload fetches a zip
 * on an IO thread and records progress on the theme model. On completion the archive is unpacked
 * and the theme is applied everywhere, after which isFinish turns true. containsInPolicy checks a
 * theme's policy string against the registered pens.
 */
public class SettingThemeViewModel extends AndroidViewModel {
    private MutableLiveData<List<ThemeItemModel>> themeModelList = new MutableLiveData<>();
    /**
     * Starts false and is posted true only after a downloaded theme has been unpacked and applied.
     */
    private MutableLiveData<Boolean> isFinish = new MutableLiveData<>();
    private ObservableField<Boolean> isDarkMode = new ObservableField<>();
    private Application application;
    private PensRepository pensRepository;

    public SettingThemeViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        pensRepository = new PensRepository(application);
        isFinish.setValue(false);
        isDarkMode.set(PrefHelper.getInstance(application).getThemeDarkMode());
    }

    public ObservableField<Boolean> isDarkMode() {
        return isDarkMode;
    }

    public void setDarkMode(boolean darkMode) {
        isDarkMode.set(darkMode);
        PrefHelper.getInstance(application).setThemeDarkMode(darkMode);
    }

    public MutableLiveData<Boolean> isFinish() {
        return isFinish;
    }

    public MutableLiveData<List<ThemeItemModel>> getThemeModelList() {
        return themeModelList;
    }

    /**
     * postValue lets a caller on any thread set the list, and the value arrives later on the main
     * thread.
     */
    public void setThemeModelList(List<ThemeItemModel> themeItemModelList) {
        themeModelList.postValue(themeItemModelList);
    }

    /**
     * Marks only the theme with a matching id as selected and clears all others. The list must
     * already hold a value, and because setValue is used the call must happen on the main thread.
     */
    public void setSelected(int themeId) {
        List<ThemeItemModel> themes = themeModelList.getValue();
        for(ThemeItemModel item : themes) {
            item.setSelected(item.getId() == themeId);
        }
        themeModelList.setValue(themes);
    }

    public void startDownload(ThemeItemModel model) {
        Completable.fromAction(() -> {
            model.setDownloadPercent(0);
            model.setDownloading(true);

            // The archive is saved as "<id>.zip" in the theme root, so theme 7 gives "7.zip".
            File fileZip = new File(
                    ThemeLoader.getInstance(application).getThemeRootPath()
                            + File.separator + model.getId() + ".zip"
            );

            URL url = URI.create(model.getAndroidZipURL()).toURL();
            // The URL is cut into a base made of protocol and authority with a trailing slash, and
            // a file path made of the text after that base, which is then given to the download
            // call.
            String baseURL = url.getProtocol() + "://" + url.getAuthority() + "/";
            String fileURL = model.getAndroidZipURL().substring(
                    model.getAndroidZipURL().indexOf(baseURL) + baseURL.length()
            );

            new DownloadAPI(baseURL, (bytesRead, contentLength, done) -> {
                Download download = new Download();
                download.setTotalFileSize(contentLength);
                download.setCurrentFileSize(bytesRead);

                // The percentage uses long arithmetic so large files do not overflow, and an
                // unknown or zero length gives 0. For example, 512 of 2048 bytes gives 25.
                int progress = contentLength <= 0 ? 0 : (int) (bytesRead * 100L / contentLength);
                download.setProgress(progress);
                NLog.d("Theme Download percent = " + progress);
                model.setDownloadPercent(progress);

            }).downloadThemeResourceFile(fileURL, fileZip, model,
                    () -> onDownloadComplete(model, fileZip),
                    model1 -> onDownloadError(model1));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Runs in order: unzip, save the theme model, send the id to Firestore, store the current id,
     * apply the theme in ThemeLoader, reselect it in the list and clear the downloading flag. An
     * IOException from unzip skips every later step and takes the error path instead.
     */
    private void onDownloadComplete(ThemeItemModel _model, File _file) {
        String rootPath = ThemeLoader.getInstance(application).getThemeRootPath();
        try {
            ZipUtils.unzip(_file.getAbsolutePath(), rootPath);
            PrefHelper.getInstance(getApplication()).setThemeModel(_model);
            updateThemeInfoToFirestore(_model);
            PrefHelper.getInstance(getApplication()).setThemeCurrentId(_model.getId());
            ThemeLoader.getInstance(getApplication()).setCurrentTheme(_model);
            setSelected(_model.getId());
            _model.setDownloaded(true);
            _model.setDownloading(false);

            isFinish.postValue(true);

        } catch (IOException e){
            e.printStackTrace();
            onDownloadError(_model);
        }
    }

    /**
     * Clears both flags so the theme shows as neither downloaded nor in progress.
     */
    private void onDownloadError(ThemeItemModel model) {
        model.setDownloaded(false);
        model.setDownloading(false);
    }

    /**
     * Does nothing when no user is signed in. Otherwise it merges only the "theme" field into the
     * user's root document, keeping the document's other fields, and logs the outcome.
     */
    public void updateThemeInfoToFirestore(ThemeItemModel model) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.getCurrentUser();
        if (user != null) {
            final Map<String, Object> map = new HashMap<>();
            map.put("theme", model.getId());
            NeoNoteApplication.getRootDocument(user)
                    .set(map, SetOptions.merge())
                    .addOnSuccessListener(result -> NLog.d("[SettingThemeFragment] Success on setting theme."))
                    .addOnFailureListener(e -> NLog.e("[SettingThemeFragment] Error on setting theme. msg = " + e.getMessage()));
        }
    }

    /**
     * The policy "all" returns true without querying any pens. Any other policy is read as a comma
     * list of trimmed bt ids and gives true once a registered pen's bt_id matches one of them, so
     * "A, B" with a pen "B" gives true. No pens, or a failed lookup, gives false.
     */
    public boolean containsInPolicy(String _policy) {
        boolean result = false;
        List<Pens> pensList = null;
        if (_policy.equals("all")) {
            result = true;
        } else {
            try {
                pensList = pensRepository.getPenList();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }

            if (pensList != null && !pensList.isEmpty()) {
                outer:
                for(String item : _policy.split(",")) {

                    for(Pens pen : pensList) {
                        if (item.trim().equals(pen.bt_id)) {
                            result = true;
                            break outer;
                        }
                    }
                }
            }
        }
        return result;
    }
}
