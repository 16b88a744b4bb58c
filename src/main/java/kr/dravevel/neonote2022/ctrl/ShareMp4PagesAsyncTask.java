/*
 * Shares pages as MP4 videos, passing the speed option to the superclass. Each page id is loaded,
 * and the inherited getStreamUri turns each page into a URI under one timestamp tag for the whole
 * run. After delivery, a share event is logged with the MP4 content type.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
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

public class ShareMp4PagesAsyncTask extends AbsShareMp4AsyncTask
{
    ShareMp4PagesAsyncTask(Context context, long[] pageIds, String appPackageName, int shareOptionSpeed)
    {
        super(context, pageIds, appPackageName, shareOptionSpeed);
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context)
    {
        ArrayList<Uri> uriList = new ArrayList<>();
        try
        {
            // All pages are loaded in one call; if the lookup fails, the catch below returns the
            // list as it stands.
            List<Pages> pageList = pageRepository.getPages(getIdList());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            // One tag for the whole run, so every video from the same share carries the same time.
            String timeTag = sdf.format(Calendar.getInstance().getTime());

            for (Pages page : pageList)
            {
                Uri streamUri = getStreamUri(context, page, timeTag);
                // Pages that produced no URI are skipped.
                if (streamUri != null)
                {
                    uriList.add(streamUri);
                }
            }
        }
        catch (ExecutionException | InterruptedException e)
        {
            e.printStackTrace();
        }

        return uriList;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> streamUris)
    {
        super.onPostExecute(streamUris);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, Constants.Share.TYPE.SHARE_MP4.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", params);
    }
}
