/*
 * Turns page ids into text strings in the background and shares them all as one plain-text
 * message. A cancellable spinner shows while the subclass's getStreamUris runs off the UI thread.
 * onPostExecute joins the results one per line, opens the chooser and logs a share analytics
 * event, or shows a failure toast when the list is null or empty.
 */
package kr.dravevel.neonote2022.ctrl;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageContentsRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.repository.StrokeRepository;
import kr.dravevel.neonote2022.util.Constants;

public abstract class AbsSharePagesAsyncTaskForString extends AsyncTask<Void, Void, ArrayList<String>> {
    /**
     * Held weakly so a pending task doesn't keep its activity alive; getContext may return null
     * after collection.
     */
    private WeakReference<Context> context;
    private long[] ids;
    private ExProgressDialog spinnerDialog;

    protected PageRepository pageRepository;
    protected StrokeRepository strokeRepository;
    protected NoteBooksRepository noteBooksRepository;
    protected PageContentsRepository pageContentsRepository;
    protected FirebaseAnalytics mFirebaseAnalytics;

    AbsSharePagesAsyncTaskForString(Context context, long[] ids) {
        this.context = new WeakReference<>(context);
        this.ids = ids;
        this.pageRepository = new PageRepository(context);
        this.strokeRepository = new StrokeRepository(context);
        this.noteBooksRepository = new NoteBooksRepository(context);
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        return getStreamUris(getContext());
    }

    @Override
    protected void onPreExecute() {
        spinnerDialog = new ExProgressDialog(getContext());
        spinnerDialog.setCancelable(true);
        spinnerDialog.setMessage(getContext().getString(R.string.plz_wait));
        // Cancelling the spinner cancels the task, so onCancelled runs instead of onPostExecute.
        spinnerDialog.setOnCancelListener(dialog -> cancel(true));
        spinnerDialog.show();
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        // Dismiss can throw when the dialog's window is gone; the field is cleared regardless.
        try {
            if (spinnerDialog != null) {
                spinnerDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            spinnerDialog = null;
        }

        if (result != null && result.size() != 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // Every entry ends with a newline, the last included: entries a and b give "a\nb\n".
            StringBuilder sb = new StringBuilder();
            for (String address : result) {
                sb.append(address).append("\n");
            }
            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            intent.setType("text/plain");
            Intent sendInt = Intent.createChooser(intent, "공유");
            getContext().startActivity(sendInt);

            // The event is logged only for a non-empty result, after the chooser is opened, and
            // its content type is always the web-URL share type.
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,
                    Constants.Share.TYPE.SHARE_WEBURL.getContentType(false, false));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
        } else {
            Toast.makeText(getContext(), R.string.share_file_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // The spinner is the only dialog this task creates, and its cancel listener is what brings
        // the task here.
        spinnerDialog.dismiss();
        spinnerDialog = null;
    }

    public long[] getIds() {
        return ids;
    }

    /**
     * Boxes the ids into a new list in array order.
     */
    public List<Long> getIdList() {
        List<Long> result = new ArrayList<>();
        for (long id : ids) {
            result.add(id);
        }
        return result;
    }

    public Context getContext() {
        return context.get();
    }

    /**
     * Called on the background thread; null or an empty list makes onPostExecute show the failure
     * toast.
     */
    protected abstract ArrayList<String> getStreamUris(Context context);
}
