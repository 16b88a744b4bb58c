/*
 * Renders each selected page as an animated GIF through the getStreamUri helper from
 * AbsShareGifAsyncTask and collects the resulting URIs. All pages share one date stamp and one
 * Paint, with round caps, fill style and anti-aliasing. If the page lookup fails, the list stays
 * empty. onPostExecute logs a GIF share analytics event.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.util.Constants;

public class ShareGifPagesAsyncTask extends AbsShareGifAsyncTask {
    ShareGifPagesAsyncTask(Context context, long[] idArray, String package_name, int optionType) {
        super(context, idArray, package_name, optionType);
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> uriList = new ArrayList<>();
        try {
            // A failure here skips every page, because the catch covers the whole loop.
            List<Pages> pageList = pageRepository.getPages(getIdList());
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
            Paint paint = new Paint();
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            for (Pages pages : pageList) {
                // Pages whose GIF cannot be produced give null and are left out of the list.
                Uri path = getStreamUri(pages, date, paint);
                if (path != null) {
                    uriList.add(path);
                }
            }
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        return uriList;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uriList) {
        super.onPostExecute(uriList);

        Bundle bundle2 = new Bundle();
        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_GIF.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle2);
    }

}
