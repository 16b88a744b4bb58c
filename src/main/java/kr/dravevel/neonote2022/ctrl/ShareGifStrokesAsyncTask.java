/*
 * Renders a caller-supplied list of strokes from one page as a GIF through the shared getStreamUri
 * helper, and returns at most one URI. The page id is wrapped in a one-element array so the parent
 * task's constructor accepts it. The stroke list is stored at construction and used as given; it
 * is not reloaded from the database. onPostExecute logs the same GIF share analytics event as the
 * page variant.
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
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;

public class ShareGifStrokesAsyncTask extends AbsShareGifAsyncTask {
    private List<Strokes> strokeList;

    public ShareGifStrokesAsyncTask(Context context, long pageId, List<Strokes> strokes, String package_name, int optionType) {
        // Only one id is stored, which is why getStreamUris reads index 0.
        super(context, new long[]{pageId}, package_name, optionType);
        strokeList = strokes;
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> uriList = new ArrayList<>();
        List<Strokes> strokeList = this.strokeList;
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Calendar.getInstance().getTime());
        Paint paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Pages page = null;
        try {
            // If the lookup throws, page stays null and is passed to getStreamUri as is.
            page = pageRepository.getPage(getIds()[0]);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        Uri path = getStreamUri(page, strokeList, date, paint);
        // A null URI leaves the list empty.
        if (path != null) {
            uriList.add(path);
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
