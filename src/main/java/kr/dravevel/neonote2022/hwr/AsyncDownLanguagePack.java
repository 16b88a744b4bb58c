/*
 * Downloads a handwriting-recognition resource for one resource type on a background thread and
 * reports progress through broadcasts. onPreExecute sends READY. download sends START after an
 * HTTP 200 response, then sends DOWNLOADING with a percent at most once per 100 ms. doInBackground
 * finally sends END or FAIL. On both outcomes the stored download ID for the type is reset to -1
 * through PrefHelper. An exception during the transfer deletes the partially written temp file.
 */
package kr.dravevel.neonote2022.hwr;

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

import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class AsyncDownLanguagePack extends AsyncTask<Void, Integer, Void> {

	private Context context;
	private String url;

	/**
	 * These values travel in the download_state extra of every broadcast this task sends.
	 */
	public static final int DOWNLOAD_STATE_READY = 0;

	public static final int DOWNLOAD_STATE_START = 1;

	public static final int DOWNLOAD_STATE_DOWNLOADING = 2;

	public static final int DOWNLOAD_STATE_END = 3;

	public static final int DOWNLOAD_STATE_FAIL = 4;

	/**
	 * Minimum gap between DOWNLOADING broadcasts. Because before starts at 0, the first chunk read
	 * always triggers one.
	 */
	private static final long BR_INTERVAL = 100l; // 100 ms

	private HwrCore.ResourceType type;

	public AsyncDownLanguagePack(Context context, String url, HwrCore.ResourceType type) {
		this.context = context;
		this.url = url;
		this.type = type;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.language_download_state");
		intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.resource_type", type.toString());
		intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_READY);
		context.sendBroadcast(intent);
	}

	@Override
	protected Void doInBackground(Void... params) {
		// download catches every Exception itself, so only true or false comes back here.
		boolean success = download(url);

		if (success)
		{
			// Resets the stored ID to -1 before announcing END, matching the reset sendBrFail
			// performs on failure.
			PrefHelper.getInstance(context).setResourceDownloadID(type, -1);

			Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.language_download_state");
			intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.resource_type", type.toString());
			intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_END);
			context.sendBroadcast(intent);
		}
		else
		{
			sendBrFail();
		}

		return null;
	}

	private boolean download(String url)
	{
		int b_len = 1024;

		HttpURLConnection urlConnection = null;
		URL httpUrl = null;
		InputStream inputStream = null;
		BufferedInputStream bufferedInputStream = null;
		FileOutputStream fileOutputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		File destFile = null;
		long contentLength = 0;

		try {
			String urlValue = url;
			try {
				// Spaces become %20 first. Uri.encode then escapes every character outside the
				// allowed set; because '%' is in that set, the %20 sequences are not encoded a
				// second time.
				urlValue = url.replace(" ", "%20");

				String encodedUrl = Uri.encode(urlValue, "@#&=*+-_.,:!?()/~'%");

				httpUrl = new URL(encodedUrl);
			} catch(MalformedURLException e) {
				e.printStackTrace();
			}
			NLog.d("AsyncDownLanguagePack url="+urlValue.toString());

			urlConnection = (HttpURLConnection) httpUrl.openConnection();

			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(30000);
			urlConnection.setReadTimeout(30000);
			urlConnection.setDoInput(true);
			urlConnection.connect();

			// Any status other than 200 returns false before the temp file is touched and without
			// sending START.
			if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				{
					Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.language_download_state");
					intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.resource_type", type.toString());
					intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_START);
					context.sendBroadcast(intent);
				}

				String destPath = HwrCore.getResourceDownloadTempPath(context, type);

				// The resource directory is created if missing, and any leftover temp file is
				// removed before writing.
				File destDir = new File(HwrCore.getResourcePath(context, type));

				if (!destDir.exists())
				destDir.mkdirs();

				destFile = new File(destPath);

				if (destFile.exists())
					destFile.delete();

				inputStream = urlConnection.getInputStream();
				bufferedInputStream = new BufferedInputStream(inputStream);

				fileOutputStream = new FileOutputStream(destFile);
				bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

				byte[] buffer = new byte[b_len];
				int bufferLength = 0;
				long filesize = 0;

				// getContentLength gives -1 when the length is unknown, and that makes every
				// progress broadcast carry 0.
				contentLength = urlConnection.getContentLength();

				long before = 0l;
				long after = 0l;

				int percent = 0;

				while ((bufferLength = bufferedInputStream.read(buffer)) != -1) {
					bufferedOutputStream.write(buffer, 0, bufferLength);
					filesize += bufferLength;

					after = System.currentTimeMillis();

					if (after - before > BR_INTERVAL) {
						Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.language_download_state");
						intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.resource_type", type.toString());
						intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_DOWNLOADING);

						// Example: 512000 bytes read of 1024000 gives 100*512000/1024000 = 50. The
						// product is computed in long, and the clamp below holds the value at 100
						// if more bytes arrive than announced.
						percent = contentLength <= 0 ? 0 : (int)(100 * filesize / contentLength);

						if(percent >= 100)
							percent = 100;

						NLog.d("AsyncDownLanguagePack download percent="+percent +
							"contentLength=" + contentLength +
							"filesize="+ filesize);

						intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_percent", percent);

						context.sendBroadcast(intent);

						before = after;
					}
				}

				// Pushes the buffered tail to the file so destFile.length() in the log reflects
				// the full download.
				bufferedOutputStream.flush();

				NLog.d("AsyncDownLanguagePack download filesize="+filesize +
					"contentLength=" + contentLength +
					"destFile" + destFile.length()
					);

				return true;
			}
			else
			{
				return false;
			}
		}
		catch(Exception e) {
			// remove the partially downloaded file
			if (destFile != null)
			{
				if (destFile.exists())
					destFile.delete();
			}
			// Timeouts (30 s for connect and read) and I/O errors land here and are reported only
			// as false.
			return false;
		}
		finally {
			// Each close has its own try so that one failing close does not skip the others or the
			// disconnect.
			try {
				if (inputStream != null)
					inputStream.close();
			} catch(Exception e) {}

			try {
				if (bufferedInputStream != null)
					bufferedInputStream.close();
			} catch(Exception e) {}

			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
			} catch(Exception e) {}

			try {
				if (bufferedOutputStream != null)
					bufferedOutputStream.close();
			} catch(Exception e) {}

			try {
				if (urlConnection != null)
					urlConnection.disconnect();
			} catch(Exception e) {}
		}
	}

	/**
	 * Handles both non-200 responses and exceptions, since download reports both as false.
	 */
	private void sendBrFail()
	{
		PrefHelper.getInstance(context).setResourceDownloadID(type, -1);

		Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.language_download_state");
		intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.resource_type", type.toString());
		intent.putExtra("kr.dravevel.neonote2022.broadcast.extra.download_state", DOWNLOAD_STATE_FAIL);
		context.sendBroadcast(intent);
	}
}
