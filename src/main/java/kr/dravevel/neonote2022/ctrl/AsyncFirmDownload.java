/*
 * Downloads a file over HTTP GET to a local path on an AsyncTask worker thread and reports
 * progress through broadcasts of one fixed action. doInBackground runs download, which streams the
 * body to disk and sends throttled DOWNLOADING broadcasts capped at 99 percent. On failure,
 * doInBackground sends a FAIL or CANCEL broadcast itself, and onPostExecute sends the END
 * broadcast only when download returned true. setCancel may be called from another thread; the
 * read loop checks the flag after each chunk and then deletes the partial file.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kr.dravevel.sdk.util.NLog;

public class AsyncFirmDownload extends AsyncTask<Void, Integer, Void> {

    String url = "";
    Context mContext = null;

    /**
     * Minimum gap in milliseconds between progress broadcasts; the loop sends one only when more
     * than this has passed since the last one.
     */
    private final static long BR_INTERVAL = 100;

    /**
     * Set by setCancel and read both by the read loop and by sendBrFail, which uses it to choose
     * CANCEL over FAIL.
     */
    boolean m_bDownloadCancel = false;
    /**
     * Result of download, written on the worker thread and read in onPostExecute to decide whether
     * to send END.
     */
    boolean success = false;
    String filePath = "";
    public final static int DOWNLOAD_STATE_DOWNLOADING = 1;
    public final static int DOWNLOAD_STATE_END = 2;
    public final static int DOWNLOAD_STATE_FAIL = 3;
    public final static int DOWNLOAD_STATE_CANCEL = 4;

    public AsyncFirmDownload(Context context, String sUrl, String filename) {
        NLog.d("AsyncNoteDownload");
        url = sUrl;
        mContext = context;
        filePath = filename;
    }

    public void setCancel() {
        // Logs the flag's value before it is set, so the log normally shows false.
        NLog.d("AsyncFirmDownload setCancel=" + m_bDownloadCancel);
        m_bDownloadCancel = true;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        if (success) {
            sendBrProcessPercent(100, 0);
        }

    }

    @Override
    protected Void doInBackground(Void... params) {
        // Failure and cancellation are broadcast here on the worker thread; success is broadcast
        // later, in onPostExecute.
        success = download(url, filePath);
        if (!success) {
            sendBrFail();
        }
        return null;
    }

    private void sendBrProcessPercent(int process, long downloadBytes) {

        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.firm_download_state");
        // A value of 100 marks completion: the END broadcast carries no percent or byte extras, so
        // downloadBytes is ignored in that case.
        if (process == 100) {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_END);
        } else {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_DOWNLOADING);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_percent", process);
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_byte", downloadBytes);


        }
        mContext.sendBroadcast(intent);
    }

    private void sendBrFail() {
        Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.firm_download_state");
        if (m_bDownloadCancel) {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_CANCEL);
        } else {
            intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_FAIL);
        }

        mContext.sendBroadcast(intent);
    }

    private boolean download(String url, String filePath) {

        InputStream in = null;
        HttpURLConnection conn = null;

        BufferedInputStream bufin = null;
        FileOutputStream fos = null;
        BufferedOutputStream bufout = null;
        byte[] buf = new byte[1024];
        int totalCount = 0;
        File destFile = null;


        try {
            // Spaces become %20 first; '%' is in the allowed set passed to Uri.encode, so these
            // and any existing escapes are kept, while other characters outside the set are
            // percent-encoded.
            url = url.replace(" ", "%20");
            URL http = null;
            try {
                http = new URL(Uri.encode(url, "@#&=*+-_.,:!?()/~'%"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            NLog.d("AsyncFirmDownload url=" + url.toString());

            conn = (HttpURLConnection) http.openConnection();
            conn.setRequestMethod("GET");

            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);

            conn.connect();

            // Any status other than 200 ends the download before the target file is touched, and
            // doInBackground then broadcasts FAIL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }


            long lastTime = 0; //last sendBrcast Time

            destFile = new File(filePath);
            // An existing file at the path is removed, so the new body starts from an empty file.
            if (destFile.exists()) {
                destFile.delete();
            }

            in = conn.getInputStream();

            bufin = new BufferedInputStream(in);
            fos = new FileOutputStream(destFile);

            bufout = new BufferedOutputStream(fos);


            //filesize
            int contentLength = conn.getContentLength();

            // If contentLength is 0 or unknown this keeps its last value, so the next report repeats
            // the previous percent.
            int process = 0;

            while (true) {
                int read = bufin.read(buf);
                // Cancellation is checked only between reads, so a read already in progress
                // finishes first.
                if (read == -1 || m_bDownloadCancel) {
                    break;
                }
                bufout.write(buf, 0, read);
                totalCount += read;

                long now = System.currentTimeMillis();

                // lastTime starts at 0, so the first chunk always triggers a broadcast. Example:
                // with contentLength 2048 and totalCount 1024, the percent is 1024 * 100 / 2048 =
                // 50.
                if (now - lastTime > BR_INTERVAL) {
                    if (contentLength > 0) {
                        process = totalCount * 100 / contentLength;
                    }

                    // 100 is reported only when the download has finished
                    if (process >= 100) {
                        process = 99;
                    }
                    sendBrProcessPercent(process, totalCount);

                    lastTime = now;
                }
            }

            bufout.flush();

            NLog.d("AsyncFirmDownload download filesize=" + totalCount + "contentLength=" + contentLength+"destFile"+destFile.length()+"m_bDownloadCancel="+ m_bDownloadCancel);

            // A cancelled download leaves a partial file, which is deleted; returning false makes
            // doInBackground send CANCEL because the flag is set.
            if (m_bDownloadCancel) {
                if (destFile.exists()) {
                    destFile.delete();
                }
                return false;
            }


        } catch (Exception e) {

            // Any exception, including an I/O error mid-stream, removes the partly written file
            // and reports failure.
            if (destFile != null && destFile.exists()) {
                destFile.delete();
            }

            return false;
        } finally {
            // Each close is tried on its own and its exception ignored, so one failing close does
            // not skip the others or the disconnect.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignore) {
                }
            }

            if (bufin != null) {
                try {
                    bufin.close();
                } catch (Exception ignore) {
                }
            }

            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignore) {
                }
            }

            if (bufout != null) {
                try {
                    bufout.close();
                } catch (Exception ignore) {
                }
            }

            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignore) {
                }
            }
        }

        // Reached only when the stream ended without cancellation and without an exception.
        return true;
    }

}
