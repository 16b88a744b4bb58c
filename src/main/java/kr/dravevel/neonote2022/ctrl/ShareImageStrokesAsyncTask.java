/*
 * Shares a chosen set of strokes from one page as a single PNG in the share cache. getStreamUris
 * stamps the day. getStreamUri looks up the page and its notebook, and makeImagePartsOfStrokes
 * draws the strokes using shareOption. writeImage then saves the bitmap and returns its content
 * URI.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.sdk.util.NLog;

public class ShareImageStrokesAsyncTask extends AbsSharePagesAsyncTask
{
	private int shareOption;
	/**
	 * Strokes to draw; null or empty yields an empty URI list.
	 */
	private List<Strokes> strokeList;

	ShareImageStrokesAsyncTask(Context context, long pageId, List<Strokes> strokeList, String appPackageName, int shareOption)
	{
		// The page id is wrapped as a one-element array; getStreamUri reads it back as
		// getIds()[0].
		super(context, new long[] { pageId }, appPackageName);
		this.shareOption = shareOption;
		this.strokeList = strokeList;
	}
	
	@Override
	protected ArrayList<Uri> getStreamUris(Context context)
	{
		ArrayList<Uri> fileUris = new ArrayList<>();
			if (strokeList != null)
			{
				if (strokeList.size() > 0)
				{
					// Day-only tag, so shares of the same notebook and page on one day get the
					// same file name, and the later write overwrites the earlier file.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
					String date = sdf.format(Calendar.getInstance().getTime());
					Uri fileUri = getStreamUri(strokeList, date);
					if (fileUri != null)
					{
						fileUris.add(fileUri);
					}
				}
			}

		return fileUris;
	}
	
	private Uri getStreamUri(List<Strokes> strokeList, String timeTag)
	{
		Pages page = null;
		NoteBooks notebook = null;
		
		try
		{
			page = pageRepository.getPage(getIds()[0]);
			notebook = noteBooksRepository.getNoteBook(page.notebook_id);
		}
		catch (ExecutionException | InterruptedException e)
		{
			e.printStackTrace();
		}

		// A null bitmap ends the share with no URI.
		Bitmap bitmap = makeImagePartsOfStrokes(notebook, page, strokeList, shareOption);
		if (bitmap == null)
		{
			return null;
		}
		
		// The name is getFilename(timeTag), then the notebook name, then the page number, joined
		// by underscores; page 12 of notebook Math ends in _Math_12.png.
		String baseName = ShareAsyncTaskFactory.getFilename(timeTag) +
				"_" + notebook.name +
				"_" + page.page_number;
		
		String filename = baseName + ".png";
		return writeImage(bitmap, filename);
	}

	/**
	 * Writes straight into the cache directory, not a per-run folder, and returns null when
	 * compress reports failure or writing throws.
	 */
	private Uri writeImage(Bitmap bitmap, String filename)
	{
		File destination = new File(ShareAsyncTaskFactory.getCacheDirectory(getContext()), filename);
		
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(destination);
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, out))
			{
				return FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", destination);
			}
			else
				return null;
		}
		catch (Exception e)
		{
			NLog.e("failed writing image file", e);
			e.printStackTrace();
		}
		finally
		{
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(ArrayList<Uri> streamUris)
	{
		super.onPostExecute(streamUris);
		
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_IMG.getContentType(false, false));
		mFirebaseAnalytics.logEvent("share", params);
	}

	@Override
	protected String getMimeType()
	{
		// Always PNG, because at most one image is shared.
		return "image/png";
	}
}
