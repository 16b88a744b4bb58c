/*
 * Holds the app's active theme as a single shared instance and resolves that theme's image files
 * under the app's internal "theme" directory. getCurrentTheme falls back to a built-in default
 * theme, and setCurrentTheme merges a new theme in, recomputes its image paths and notifies
 * observers. startDownload fetches a theme's Android zip on the io scheduler and reports progress
 * into the model. onDownloadComplete then unzips it, saves it to preferences and Firestore, and
 * makes it current. The theme root directory path is fixed when the instance is first built.
 */
package kr.dravevel.neonote2022.util;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.SetOptions;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.network.download.Download;
import kr.dravevel.neonote2022.network.download.DownloadAPI;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.sdk.util.NLog;

public class ThemeLoader {

    public static final String TAG = "ThemeLoader";
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile ThemeLoader instance; // 싱글톤 인스턴스

    /**
     * Only the first caller's context is used to build the instance; later calls ignore their
     * argument and return the same object.
     */
    public static ThemeLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ThemeLoader.class) {
                if (instance == null) {
                    instance = new ThemeLoader(context);
                }
            }
        }
        return instance;
    }

    private Context context;
    private ThemeItemModel currentTheme;

    private final String themeRootPath;

    private ThemeLoader(Context context) {
        this.context = context;
        // Resolves to the app's internal files directory plus "/theme", and the directory is
        // created once here if absent.
        themeRootPath = context.getFilesDir().getAbsolutePath() + File.separator + "theme";
        File themeDir = new File(themeRootPath);
        if (!themeDir.exists()) {
            themeDir.mkdir();
        }
    }

    /**
     * themeRootPath를 반환
     *
     * @return "internal-files/theme
     */
    public String getThemeRootPath() {
        return themeRootPath;
    }

    /**
     * currentTheme를 반환
     *
     * @return ThemeItemModel
     */
    public ThemeItemModel getCurrentTheme() {
        // With no theme set yet, the embedded JSON is parsed into the default theme (id 0) and
        // cached, so later calls return that same object.
        if (currentTheme == null) {
            String jsonString = "{\"androidZipURL\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2Fandroid0.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"darkMode\":false,\"description\":\"메모의 집중력을 더해주는 화이트 테마를 사용해보세요.\",\"id\":0,\"name\":\"Basic\",\"notebookMessage\":\"Time to think big.\",\"p1\":\"00838f\",\"p2\":\"FF3B30\",\"p3\":\"B2D7DA\",\"p4d\":\"ffffff\",\"p4w\":\"121212\",\"policy\":\"all\",\"publish\":true,\"screenShot01\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"screenShot02\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"screenShot03\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F3.png?alt=media&token=YOUR_DOWNLOAD_TOKEN\",\"timelineMessage\":\"Your idea starts \\nhere.\",\"updated\":1584431115763,\"userShow\":true,\"userTitle\":\"Hello\",\"version\":\"1.01\",\"zipURL\":\"https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/theme%2F0%2F0.zip?alt=media&token=YOUR_DOWNLOAD_TOKEN\"}";
            ThemeItemModel model = new Gson().fromJson(jsonString, ThemeItemModel.class);
            // Gson fills fields directly rather than through setters, so both messages are passed
            // back through their setters explicitly.
            model.setTimelineMessage(model.getTimelineMessage()); // 값을 setter로 다시 설정
            model.setNotebookMessage(model.getNotebookMessage()); // 값을 setter로 다시 설정
            currentTheme = model; // 테마 정보가 없는 경우 default테마 반환.
        }

        return currentTheme;
    }

    /**
     * currentTheme를 변경
     *
     * @param themeItemModel
     */
    public void setCurrentTheme(ThemeItemModel themeItemModel) {
        // The first theme is stored by reference; later themes are copied into the existing object
        // with changeFrom, so code already holding the current theme sees the new values.
        if (currentTheme == null) {
            currentTheme = themeItemModel;
        } else {
            currentTheme.changeFrom(themeItemModel);
        }
        // Image paths are filled in before notifyChange so observers read the new theme's images,
        // not the previous one's.
        initImages();
        currentTheme.notifyChange();
    }

    /**
     * 이미지 로드
     */
    private void initImages() {

        int themeId = currentTheme.getId();
        // The first density string is tried, and the alternate one from
        // getDeviceDensityString(context, false) is used only when no directory exists for it.
        String densityString = CommonUtils.getDeviceDensityString(context, true); // device density (hdpi, xhdpi, ...)

        String assetRootPath = context.getFilesDir().getAbsolutePath() + File.separator + "theme";
        // The expected layout is theme/<id>/<density>, for example files/theme/3/xxhdpi/main.png
        // for theme 3.
        String newThemeResourcePath = assetRootPath + File.separator + themeId + File.separator + densityString;
        boolean themeResourceExists = new File(newThemeResourcePath).exists();
        if (!themeResourceExists) { // 해당 density 디렉토리가 없으면 다른 density 문자열 사용
            densityString = CommonUtils.getDeviceDensityString(context, false);
        }

        // MAIN
        File mainFile = new File(assetRootPath + File.separator + themeId + File.separator + densityString + File.separator + "main.png");
        // The main, more, search and floating paths are set as file URIs whether or not the files
        // exist.
        String mainPath = Uri.fromFile(mainFile).toString();
        currentTheme.setMainImage(mainPath);

        // MORE
        File moreFile = new File(assetRootPath + File.separator + themeId + File.separator + densityString + File.separator + "more.png");
        String morePath = Uri.fromFile(moreFile).toString();
        currentTheme.setMoreImage(morePath);

        // SEARCH
        File searchFile = new File(assetRootPath + File.separator + themeId + File.separator + densityString + File.separator + "search.png");
        String searchPath = Uri.fromFile(searchFile).toString();
        currentTheme.setSearchImage(searchPath);

        // FLOATING
        File floatingFile = new File(assetRootPath + File.separator + themeId + File.separator + densityString + File.separator + "floating01.png");
        String floatingPath = Uri.fromFile(floatingFile).toString();
        currentTheme.setFloatingImage(floatingPath);

        // SPLASH
        File splashFile = new File(assetRootPath + File.separator + themeId + File.separator + densityString + File.separator + "splash.png");
        // Splash and splash logo are optional: they become null when the file is missing, so
        // callers can tell there is no themed splash.
        currentTheme.setSplashImage(splashFile.exists() ? Uri.fromFile(splashFile).toString() : null);

        // SPLASH LOGO
        File splashLogoFile = new File(assetRootPath + File.separator + themeId + File.separator + densityString + File.separator + "splash_logo.png");
        currentTheme.setSplashLogoImage(splashLogoFile.exists() ? Uri.fromFile(splashLogoFile).toString() : null);
    }

    /**
     * 테마 리소스 다운로드
     *
     * @param pen
     */
    public void startDownload(ThemeItemModel themeItemModel, Pens pen) {
        // The body runs on an io thread; the model's download percent and downloading flag are
        // updated from that thread and from the progress callback.
        Completable.fromAction(() -> {
            // 다운로드 시작
            themeItemModel.setDownloadPercent(0);
            themeItemModel.setDownloading(true);

            // zip file path
            File outFile = new File(ThemeLoader.getInstance(context).getThemeRootPath() + File.separator + themeItemModel.getId() + ".zip");

            // URL
            URI aZipURI = URI.create(themeItemModel.getAndroidZipURL());
            URL aZipURL = aZipURI.toURL();
            String baseUrl = aZipURL.getProtocol() + "://" + aZipURL.getAuthority() + "/";
            String aZipURLString = themeItemModel.getAndroidZipURL();
            String path = aZipURLString.substring(aZipURLString.indexOf(baseUrl) + baseUrl.length());

            // 다운로드
            DownloadAPI downloadApi = new DownloadAPI(baseUrl, (readBytes, totalBytes, done) -> {
                Download download = new Download();
                download.setTotalFileSize(totalBytes);
                download.setCurrentFileSize(readBytes);
                // Multiplying by 100 before dividing keeps the percent from truncating to 0; 512
                // of 2048 bytes gives 25, and an unknown total (zero or less) reports 0.
                int progress = totalBytes <= 0 ? 0 : (int) ((readBytes * 100L) / totalBytes);
                download.setProgress(progress);
                // 다운로드 퍼센트 캐스팅 및 넘겨주기.
                NLog.d("Theme Download percent = " + progress);
                themeItemModel.setDownloadPercent(progress);
            });
            downloadApi.downloadThemeResourceFile(
                    path,
                    outFile,
                    themeItemModel,
                    () -> onDownloadComplete(themeItemModel, outFile, pen),
                    t -> onDownloadError(t)
            );
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Runs after the archive is fully written; the steps go unzip, save to preferences, record in
     * Firestore, save the current id, apply the theme, then show the success toast with the pen's
     * bt_id.
     */
    public void onDownloadComplete(ThemeItemModel themeItemModel, File outFile, Pens pen) {
        String themeRootPath = ThemeLoader.getInstance(context).getThemeRootPath();
        try {
            // UNZIP
            ZipUtils.unzip(outFile.getAbsolutePath(), themeRootPath);
            // 테마 저장하기
            PrefHelper.getInstance(context).setThemeModel(themeItemModel);
            // Store to Database
            updateThemeInfoToFirestore(themeItemModel);
            // 현재 테마 id 저장하기
            PrefHelper.getInstance(context).setThemeCurrentId(themeItemModel.getId());
            // 테마 반영하기.
            ThemeLoader.getInstance(context).setCurrentTheme(themeItemModel);
            CommonUtils.showToast(context, context.getResources().getString(R.string.theme_autosetting_success, pen.bt_id));
        } catch (IOException e) {
            // Any IOException from extraction or the steps after it clears the downloading flag
            // and shows the failure toast instead of the success one.
            e.printStackTrace();
            themeItemModel.setDownloading(false);
            onDownloadError(themeItemModel);
        }
    }


    /**
     * The argument is not used; every call shows the same failure toast.
     */
    public void onDownloadError(ThemeItemModel themeItemModel) {
        // 에러 메시지 토스트 보여주기
        CommonUtils.showToast(context, R.string.theme_autosetting_fail);
    }

    /**
     * Does nothing when no user is signed in; otherwise the write is asynchronous and its result
     * is only logged.
     */
    private void updateThemeInfoToFirestore(ThemeItemModel themeItemModel) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            Map<String, Object> settings = new HashMap<>();
            settings.put("theme", themeItemModel.getId());

            // Merge writes only the "theme" field, so the user's other settings in the root
            // document are kept.
            NeoNoteApplication.getRootDocument(user)
                    .set(settings, SetOptions.merge())
                    .addOnSuccessListener(aVoid -> NLog.d("[SettingThemeFragment] Success on setting theme."))
                    .addOnFailureListener(e -> NLog.e("[SettingThemeFragment] Error on setting theme. msg = " + e.getMessage()));
        }

    }

}
