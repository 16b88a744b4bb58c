/*
 * Image-loader displayer that blurs each loaded bitmap off the UI thread before showing it.
 * display starts a thread-pool task: its background step may shrink the bitmap, blurs it with the
 * configured radius and recycles the shrunk copy, and its completion step sets the result on the
 * target on the main thread.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import kr.dravevel.neonote2022.util.ImageLoaderUtils;

public class BlurBitmapDisplayer implements BitmapDisplayer {

	private final float radius;
	private final Context context;

	public BlurBitmapDisplayer(Context context, float radius) {
		// Radius must lie in 0 to 25 inclusive; any other value fails here at construction instead
		// of later during display.
		if (radius < 0.f || radius > 25.f) { throw new IllegalArgumentException("BlurBitmap radius range is 0 ~ 25"); }

		this.radius = radius;
		this.context = context;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		new AsyncTask<Object, Void, Bitmap>() {
			private ImageAware mImageAware;

			@Override
			protected Bitmap doInBackground(Object... obj) {
				mImageAware = (ImageAware) obj[0];
				Bitmap bitmap = (Bitmap) obj[1];
				Bitmap scaledBitmap = null;
				int targetWidth = mImageAware.getWidth();
				int targetHeight = mImageAware.getHeight();
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// Shrinks only when the target reports more than 2 px each way and the source
				// exceeds it on either axis; e.g. a 1000x800 bitmap for a 300x200 target is scaled
				// to 150x100 before blurring.
				if (targetWidth > 2 && targetHeight > 2 && (width > targetWidth || height > targetHeight)) {
					scaledBitmap = ImageLoaderUtils.getResizedBitmap(bitmap, targetWidth / 2, targetHeight / 2);
				}
				Bitmap blurBitmap = ImageLoaderUtils.createBlurBitmap(context, scaledBitmap != null ? scaledBitmap : bitmap, radius);
				if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
					scaledBitmap.recycle();
				}
				return blurBitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				mImageAware.setImageBitmap(result);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageAware, bitmap);
	}
}
