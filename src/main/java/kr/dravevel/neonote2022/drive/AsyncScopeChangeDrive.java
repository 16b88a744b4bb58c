/*
 * Requests an OAuth token for the given account with a server client id and the full Drive scope,
 * then invalidates any token it gets, all on a background thread. Failures to get a token are only
 * printed. onPostExecute then calls the listener's onComplete with zero and null arguments
 * whatever happened, so callers cannot tell success from failure through this task.
 */
package kr.dravevel.neonote2022.drive;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.util.Arrays;

import kr.dravevel.sdk.util.NLog;

public class AsyncScopeChangeDrive extends AsyncTask<Void, Integer, Void> {

    AsyncDriveListener mListener;
    GoogleApiClient mGClient = null;
    boolean bError = false;
    Bundle para;
    String accountName;
    Context context;

    public AsyncScopeChangeDrive(AsyncDriveListener listener,String accountName,Context context) {
        this.mListener = listener;
        this.para = para;
        this.accountName = accountName;
        this.context = context;
    }
    @Override
    protected Void doInBackground(Void... params) {
        String token = null;
        // Builds a scope of the form oauth2:server:client_id:<id>:api_scope:<scopes>, with the
        // scopes joined by spaces; the only scope here is full Drive access.
        String scope = String.format("oauth2:server:client_id:%s:api_scope:%s", "YOUR_OAUTH_CLIENT_ID.apps.googleusercontent.com", TextUtils.join(" ", Arrays.asList(new String[]{"https://www.googleapis.com/auth/drive"})));
        try {
            token = GoogleAuthUtil.getToken(context, accountName, scope);
        }
        catch (IOException transientEx) {
            // Network or server error, try later
            transientEx.printStackTrace();
        } catch (GoogleAuthException e) {
            e.printStackTrace();
        }
        if (token != null) {
            NLog.d("GoogleDriveMainActivity ConnectionCallbacks token received");
            // Invalidating removes the token from the cache, so a later getToken call has to fetch
            // a fresh one.
            GoogleAuthUtil.invalidateToken(context, token);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }


    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        mListener.onComplete(0, null, 0, null);
    }
}
