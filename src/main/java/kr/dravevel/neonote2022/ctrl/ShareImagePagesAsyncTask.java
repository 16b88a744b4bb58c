/*
 * Renders notebook pages to PNG files in the share cache and returns content URIs for them,
 * zipping the set when more than one item is shared. getStreamUris picks the pages (every page of
 * each given notebook, or the given page ids), names each image from one shared timestamp tag, and
 * calls getStreamUri to render and write it. getStreamUri picks a cropped, coloured-background or
 * default render from the constructor fields. The isZipExport flag set during getStreamUris
 * decides both whether the images are replaced by one zip URI and what getMimeType reports, so the
 * MIME type reflects the last getStreamUris run.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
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

import kr.dravevel.neonote2022.renderer.util.MakeImageUtil;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.metadata.PageInfo;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.FileUtils;
import kr.dravevel.neonote2022.util.ZipUtils;

public class ShareImagePagesAsyncTask extends AbsSharePagesAsyncTask
{
	/**
	 * Set by getStreamUris and read by getMimeType; false until a run decides to zip.
	 */
	private boolean isZipExport;
	
	/**
	 * Crop region; when non-null, getStreamUri renders a crop of the page together with date
	 * instead of a full page. The shorter constructor leaves both null.
	 */
	private RectF area;
	private String date;
	
	/**
	 * Positive values select a background-colour render, with SHARE_BG_TRANS meaning transparent;
	 * zero or below uses the default render.
	 */
	private int shareOption;
	/**
	 * When true, the ids are notebook ids and every page of each notebook is exported; otherwise
	 * they are page ids.
	 */
	private boolean isNote;
	
	public ShareImagePagesAsyncTask(Context context, long[] ids, String appPackageName, int shareOption, boolean isNote) {
		super(context, ids, appPackageName);
		this.isZipExport = false;
		this.shareOption = shareOption;
		this.isNote = isNote;
	}
	
	public ShareImagePagesAsyncTask(Context context, long[] ids, String appPackageName, int shareOption, boolean isNote, RectF area, String date)
	{
		super(context, ids, appPackageName);
		this.isZipExport = false;
		this.shareOption = shareOption;
		this.isNote = isNote;
		
		this.area = area;
		this.date = date;
	}
	
	@Override
	protected ArrayList<Uri> getStreamUris(Context context)
	{
		// Millisecond name for a fresh working folder under the cache directory that holds every
		// image of this run and is the folder that gets zipped.
		long time = System.currentTimeMillis();

		ArrayList<Uri> imageUris = new ArrayList<>();
		
		List<Long> idList = getIdList();
		String imagePath = ShareAsyncTaskFactory.getCacheDirectory(getContext()) + File.separator + time;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
		String timeTag = sdf.format(Calendar.getInstance().getTime());
		
		// Reset so a reused task does not keep the zip choice of an earlier run.
		isZipExport = false;
		
		try
		{
			String notebookName = "";
			
			String zipPath = null;

			if (isNote)
			{
				// Notebook exports are always zipped, even a single notebook with one page.
				isZipExport = true;

				int idListSize = idList.size();

				for (Long noteBookId : idList)
				{
					// Still holds the last notebook's name after the loop, which names the zip
					// when only one notebook is shared.
					notebookName = noteBooksRepository.getNoteBook(noteBookId).name;
					List<PageWithStrokes> pageList = pageRepository.getAllPagesWithShowStatusNonLiveData(noteBookId);
					for (PageWithStrokes page : pageList)
					{
						// NeoStudio_<timeTag>_<notebookName>_<alias>.png
						String baseName = "NeoStudio_" + timeTag + "_" + notebookName;

						String filename = baseName + "_" + page.page.alias + ".png";

						String path = imagePath;
						// With several notebooks, each one's images go into a subfolder named by
						// baseName, such as NeoStudio_<timeTag>_Math, so notebooks stay apart
						// inside the zip. With one notebook, images sit directly in the working
						// folder.
						if (idListSize > 1)
						{
							path += File.separator + baseName;
						}

						File file = new File(path);
						if (!file.exists())
						{
							file.mkdirs();
						}

						Uri imageUri = getStreamUri(PageInfo.create(page.section, page.owner, page.book, page.page.page_number), page.page, path + File.separator + filename);
						imageUris.add(imageUri);
					}
				}
				
				if (idListSize > 1)
				{
					zipPath = ShareAsyncTaskFactory.getCacheDirectory(getContext()) + File.separator + "NeoStudio_" + timeTag + ".zip";
				}
				else
				{
					zipPath = ShareAsyncTaskFactory.getCacheDirectory(getContext()) + File.separator + "NeoStudio_" + timeTag + "_" + notebookName + ".zip";
				}
			}
			else
			{
				// multi page
				if (getIdList().size() > 1)
				{
					// A single page is shared as a bare PNG; two or more page ids are zipped.
					isZipExport = true;
				}
				
				List<PageWithStrokes> pageList = pageRepository.getPagesWithStrokes(getIdList());
				
				for (PageWithStrokes page : pageList)
				{
					// NeoStudio_<timeTag>_<notebookName>_<alias>.png
					String baseName = "NeoStudio_" + timeTag + "_" + page.notebook_name;
					String filename = baseName + "_" + page.page.alias + ".png";
					
					String path = imagePath;
					File file = new File(path);
					if (!file.exists())
					{
						file.mkdirs();
					}
					
					Uri imageUri = getStreamUri(PageInfo.create(page.section, page.owner, page.book, page.page.page_number), page.page, path + File.separator + filename);
					// Pages whose write failed are dropped here rather than passed on as null.
					if (imageUri != null)
					{
						imageUris.add(imageUri);
					}
				}
				// Set even for a single page, but only used when isZipExport is true.
				zipPath = ShareAsyncTaskFactory.getCacheDirectory(getContext()) + File.separator + "NeoStudio_" + timeTag + ".zip";
			}
			
			if (isZipExport)
			{
				// The per-image URIs are replaced by one URI for the zip; if zipping throws, the
				// list is returned empty.
				imageUris.clear();
				
				try
				{
					// Zips the whole working folder, including any notebook subfolders.
					File zippedFile = ZipUtils.zip(imagePath, zipPath);
					Uri zipUri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", zippedFile);
					
					imageUris.add(zipUri);

					// delete cached assets
					FileUtils.deleteDir(imagePath);
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		catch (ExecutionException | InterruptedException e)
		{
			// A failed repository lookup stops the loops early, and the URIs gathered so far are
			// returned without zipping.
			e.printStackTrace();
		}
		
		return imageUris;
	}
	
	@Override
	protected String getMimeType()
	{
		return (isZipExport ? "application/zip" : "image/png");
	}
	
	/**
	 * Renders one page to a bitmap, writes it as PNG at newImagePath, and returns its FileProvider
	 * content URI, or null if compress reports failure or writing throws.
	 */
	private Uri getStreamUri(PageInfo pageInfo, Pages page, String newImagePath)
	{
		Bitmap bitmap;
		
		if (area != null)
		{
			bitmap = MakeImageUtil.INSTANCE.makeCropBitmapFromPage(getContext(), pageInfo, page.id, 2048, 2048, area, date);
		}
		else if (shareOption > 0)
		{
			// Any positive option other than SHARE_BG_TRANS gets a white background.
			Integer color = Color.WHITE;
			if (shareOption == SHARE_BG_TRANS)
			{
				color = Color.TRANSPARENT;
			}
			
			bitmap = MakeImageUtil.INSTANCE.makeBitmapFromPage(getContext(), pageInfo, page.id, 2048, 2048, color);
		}
		else
		{
			bitmap = MakeImageUtil.INSTANCE.makeBitmapFromPage(getContext(), pageInfo, page.id, 2048, 2048);
		}

		Uri uri = null;
		File destination = new File(newImagePath);
		
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(destination);
			// The quality argument is ignored for lossless PNG.
			if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, out))
			{
				uri = FileProvider.getUriForFile(getContext(), "kr.dravevel.neonote2022.fileprovider", destination);
			}
		}
		catch (Exception e)
		{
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
		
		return uri;
	}
	
	@Override
	protected void onPostExecute(ArrayList<Uri> streamUris)
	{
		// After the superclass handles the URIs, a share event is logged with the image content
		// type.
		super.onPostExecute(streamUris);
		
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_IMG.getContentType(false, false));
		mFirebaseAnalytics.logEvent("share", params);
	}
}
