/*
 * Shares one MP4 built from a stroke list that the caller supplies for a single page id.
 * getStreamUris looks up that page and its notebook, then hands them, the strokes and a timestamp
 * to the inherited getStreamUri. If a lookup throws, any value not yet found is passed on as null,
 * and a null URI leaves the list empty. onPostExecute logs the share with the MP4 content type.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.room.entity.Pages;
import kr.dravevel.neonote2022.room.entity.Strokes;
import kr.dravevel.neonote2022.util.Constants;

public class ShareMp4StokesAsyncTask extends AbsShareMp4AsyncTask {

    /**
     * Strokes to encode, held from construction until getStreamUris runs.
     */
    private List<Strokes> list;

    ShareMp4StokesAsyncTask(Context context, long id, List<Strokes> list, String packageName, int shareOption) {
        super(context, new long[] {id}, packageName, shareOption);
        this.list = list;
    }

    @Override
    protected ArrayList<Uri> getStreamUris(Context context) {
        ArrayList<Uri> result = new ArrayList<>();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date userDate = Calendar.getInstance().getTime();
        String sString = sdf.format(userDate);
        NoteBooks book = null;
        Pages page = null;
        try {
            long[] ids = getIds();
            page = pageRepository.getPage(ids[0]);
            book = noteBooksRepository.getNoteBook(page.notebook_id);
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        Uri uri = getStreamUri(context, book, page, this.list, sString);
        if (uri != null) result.add(uri);

        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<Uri> uris) {
        super.onPostExecute(uris);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE
                , Constants.Share.TYPE.SHARE_MP4.getContentType(false, false));
        mFirebaseAnalytics.logEvent("share", bundle);
    }
}
