/*
 * Downloads files over a Retrofit client whose OkHttp network interceptor passes the given
 * listener to DownloadProgressInterceptor. Each download method asks DownloadFileService for the
 * URL and takes the body stream on the io scheduler. It then copies the stream to a file with
 * writeFile on the computation scheduler and calls onCompleted or onError on the Android main
 * thread. downloadSyncFile closes the stream without saving it. The failure callbacks receive the
 * item the caller passed in, so the caller can tell which download failed.
 */
package kr.dravevel.neonote2022.network.download;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import kr.dravevel.neonote2022.model.FirmwareUpdateModel;
import kr.dravevel.neonote2022.model.ResourceTypeItem;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.sdk.util.NLog;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 파일 다운로드
 *
 */
public class DownloadAPI {
    /**
     * Built once in the constructor and shared by every download method; each call creates a fresh
     * DownloadFileService from it.
     */
    public Retrofit retrofit ;
    private final static String TAG = "DownloadAPI";
    /**
     * Seconds allowed for connecting only; read and write timeouts are not set here, so OkHttp's
     * defaults apply to them.
     */
    private static final int DEFAULT_TIMEOUT = 15;


    public DownloadAPI(String baseUrl, DownloadProgressListener listener){
        // As a network interceptor it runs on each network request this client makes, so the
        // listener is tied to every download started through this instance.
        DownloadProgressInterceptor interceptor = new DownloadProgressInterceptor(listener);

        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Returns the Disposable so the caller can cancel the download; resourceTypeItem is used only
     * to tell onError which item failed.
     */
    public Disposable downloadHwrResourceFile(String url, final File outFile, final ResourceTypeItem resourceTypeItem, Action onCompleted, Consumer<ResourceTypeItem> onError){
        NLog.d(TAG, "downloadHwrResourceFile url: "+url);
        Disposable subscriber = retrofit.create(DownloadFileService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.byteStream())
                .observeOn(Schedulers.computation())
                .doOnSuccess(inputStream->{writeFile(inputStream, outFile);})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                    NLog.d("downloadHwrResourceFile onCompleted");
                    onCompleted.run();
                }, e -> {
                    NLog.d("downloadHwrResourceFile onError");
                    onError.accept(resourceTypeItem);
                });
        return subscriber;
    }

    /**
     * Same pipeline as downloadHwrResourceFile, but no Disposable is returned, so the caller
     * cannot cancel this download.
     */
    public void downloadThemeResourceFile(String url, final File outFile, final ThemeItemModel themeItemModel, Action onCompleted, Consumer<ThemeItemModel> onError){
        NLog.d(TAG, "downloadThemeResourceFile url: "+url);
        retrofit.create(DownloadFileService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.byteStream())
                .observeOn(Schedulers.computation())
                .doOnSuccess(inputStream->{writeFile(inputStream, outFile);})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                    NLog.d("downloadHwrResourceFile onCompleted");
                    onCompleted.run();
                }, e -> {
                    NLog.d("downloadHwrResourceFile onError");
                    onError.accept(themeItemModel);
                });
    }

    /**
     * Same pipeline as downloadHwrResourceFile; firmwareUpdateModel is only passed to onError to
     * identify the failed item.
     */
    public Disposable downloadFirmwareFile(String url, final File outFile, final FirmwareUpdateModel firmwareUpdateModel, Action onCompleted, Consumer<FirmwareUpdateModel> onError){
        NLog.d(TAG, "downloadFirmwareFile url: "+url);
        Disposable subscriber = retrofit.create(DownloadFileService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.byteStream())
                .observeOn(Schedulers.computation())
                .doOnSuccess(inputStream->{writeFile(inputStream, outFile);})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                    NLog.d("downloadFirmwareFile onCompleted");
                    onCompleted.run();
                }, e -> {
                    NLog.d("downloadFirmwareFile onError");
                    onError.accept(firmwareUpdateModel);
                });

        return subscriber;
    }

    /**
     * 동기화에 필요한 파일 다운로드
     * @param url 다운로드 url
     * @param onCompleted 완료시 실행
     * @param onError 실패시 실행
     */
    public void downloadSyncFile(String url, Action onCompleted, Action onError){
        NLog.d(TAG, "downloadSyncFile url: "+url);
        retrofit.create(DownloadFileService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.byteStream())
                .observeOn(Schedulers.computation())
                .doOnSuccess(inputStream -> inputStream.close())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                    NLog.d("downloadSyncFile onCompleted");
                    onCompleted.run();
                }, e -> {
                    NLog.d("downloadSyncFile onError");
                    // No item is passed, unlike the other download methods, because there is no
                    // file or model tied to this request.
                    onError.run();
                });
    }

    /**
     * Writes the body to outFile like downloadHwrResourceFile and reports failure with
     * resourceTypeItem, but returns no Disposable.
     */
    public void checkFirmware(String url, final File outFile, final ResourceTypeItem resourceTypeItem, Action onCompleted, Consumer<ResourceTypeItem> onError){
        NLog.d(TAG, "checkFirmware url: "+url);
        retrofit.create(DownloadFileService.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.byteStream())
                .observeOn(Schedulers.computation())
                .doOnSuccess(inputStream->{writeFile(inputStream, outFile);})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inputStream -> {
                    NLog.d("checkFirmware onCompleted");
                    onCompleted.run();
                }, e -> {
                    NLog.d("checkFirmware onError");
                    onError.accept(resourceTypeItem);
                });
    }

    /**
     * An IOException while copying is rethrown as a RuntimeException, so the subscriber runs
     * onError instead of onCompleted. Errors while closing are only logged. FileOutputStream
     * replaces any existing outFile.
     */
    private void writeFile(InputStream inputStream, final File outFile) {
        // Kept in a local so the finally block can close the caller's stream whether or not
        // copying succeeds.
        InputStream is = null;
        OutputStream os = null;

        try {
            is = inputStream;
            // Copies in chunks of up to 4096 bytes. For a 10,000-byte body, reads might return
            // 4096, 4096 and 1808 bytes and then -1, giving totals of 4096, 8192 and 10000.
            // Shorter reads are handled the same way.
            byte[] fileReader = new byte[4096];
            long fileSizeDownloaded = 0;

            // Opening can fail, for example when the parent directory does not exist; the
            // resulting FileNotFoundException is an IOException and ends in onError.
            os = new FileOutputStream(outFile);

            while (true) {
                int read = is.read(fileReader);

                if (read == -1) {
                    break;
                }

                // Only the first read bytes of the buffer are written, because the last chunk is
                // usually shorter than the buffer.
                os.write(fileReader, 0, read);

                fileSizeDownloaded += read;

                NLog.d("fileSizeDownloaded  = " + fileSizeDownloaded);
            }

            // Pushes any buffered bytes out before the stream is closed in finally.
            os.flush();

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on failure, so both streams are released even when the copy
            // throws.
            try {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
