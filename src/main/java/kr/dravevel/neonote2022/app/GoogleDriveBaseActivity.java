/*
 * Sets up authorized Google Drive access for subclass screens and offers helpers that start Drive
 * tasks. onCreate builds an OAuth credential and Drive service and checks Play Services, then
 * picks an account or asks for one. A background task then fetches a token and finds or creates
 * the app's root folder, and initView follows so a subclass can begin its requests. Each request
 * helper hands the shared service to an AsyncTask on the thread pool, which reports to the
 * caller's listener; list and upload tasks also get the root folder id. A broadcast receiver
 * closes the screen when Drive use is switched off in preferences.
 */
package kr.dravevel.neonote2022.app;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.util.Utils;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.drive.AsyncBackupDrive;
import kr.dravevel.neonote2022.drive.AsyncDownloadDrive;
import kr.dravevel.neonote2022.drive.AsyncDriveListener;
import kr.dravevel.neonote2022.drive.AsyncImageDownloadDrive;
import kr.dravevel.neonote2022.drive.AsyncListDrive;
import kr.dravevel.neonote2022.drive.AsyncRenameDrive;
import kr.dravevel.neonote2022.drive.AsyncResultObject;
import kr.dravevel.neonote2022.drive.AsyncTrashDrive;
import kr.dravevel.neonote2022.drive.AsyncUploadDrive;
import kr.dravevel.neonote2022.drive.DriveNoteBookFileInfo;
import kr.dravevel.neonote2022.drive.LocalNoteBookFileInfo;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class GoogleDriveBaseActivity extends BaseActivity {

    /**
     * Request codes matched in onActivityResult; REQUEST_CODE_ERROR is also the code the Play
     * Services error dialog reports back with.
     */
    private static final int REQUEST_CODE_AUTH_EXCEPTION = 13;
    private static final int REQUEST_CODE_ERROR = 12;
    protected static final int REQUEST_CODE_RESOLUTION = 11;
    protected final HttpTransport httpTransport = Utils.getDefaultTransport();
    protected final JsonFactory jsonFactory = Utils.getDefaultJsonFactory();
    /**
     * Built in requestDriveAuth and shared by every request helper; it is null again after
     * onDestroy.
     */
    private Drive service;
    private Drive.Files.List mRequest;
    /**
     * Id of the app's Drive root folder, set by checkRootFolder on the worker thread; it stays
     * null until the auth task has run, so list and upload requests made earlier receive null.
     */
    private String mRootId;
    private GoogleAccountCredential credential;
    /**
     * Finishes the screen when the Drive-use broadcast arrives and the preference says Drive is no
     * longer in use; registered in onCreate and unregistered in onDestroy, so the two must stay
     * paired.
     */
    private BroadcastReceiver mAccountBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!PrefHelper.getInstance(context).getGoogleDriveIsUse()) finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Auth starts before the receiver is registered, and from here it may already show the
        // Play Services dialog or launch the account chooser.
        requestDriveAuth();

        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.google_drive_use");
        registerReceiver(mAccountBroadcastReceiver, filter);

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mAccountBroadcastReceiver);
        if (service != null) service = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.d("onActivityResult requestCode=" + requestCode + "resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // When a Firebase user signed in with Google exists, its email wins over the account
        // returned from the chooser, both for the credential and for the stored account name.
        if (requestCode == REQUEST_CODE_RESOLUTION) {
            if (resultCode == RESULT_OK) {
                String authAccount = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                credential.setSelectedAccountName(CommonUtils.isGoogleLogin(firebaseUser) ? firebaseUser.getEmail() : authAccount);
                PrefHelper.getInstance(this).setAuthGoogle(true);
                PrefHelper.getInstance(this).setDriveAccountName(CommonUtils.isGoogleLogin(firebaseUser) ? firebaseUser.getEmail() : authAccount);
                getAndUseAuthTokenInAsyncTask();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_ERROR) {
            if (resultCode == Activity.RESULT_CANCELED) finish();
            else haveGooglePlayServices();
        } else if (requestCode == REQUEST_CODE_AUTH_EXCEPTION) {
            if (resultCode == RESULT_OK) haveGooglePlayServices();
            else finish();
        }
    }

    private void requestDriveAuth() {
        // Asks for the full Drive scope for the whole credential.
        credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton("https://www.googleapis.com/auth/drive"));

        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // The name comes from the Google sign-in email when there is one, otherwise from the name
        // saved after an earlier chooser run; it can be null on first use, which
        // haveGooglePlayServices turns into the chooser.
        credential.setSelectedAccountName(CommonUtils.isGoogleLogin(firebaseUser) ? firebaseUser.getEmail() : PrefHelper.getInstance(GoogleDriveBaseActivity.this).getDriveAccountName());

        service = new Drive.Builder(httpTransport, jsonFactory, credential).setApplicationName(getResources().getString(R.string.app_name)).build();

        // If Play Services needs user action, its dialog is shown instead and the flow resumes
        // from onActivityResult.
        if (checkGooglePlayServicesAvailable()) {
            haveGooglePlayServices();
        }
        NLog.d("requestDriveAuth connect");
    }

    private boolean checkGooglePlayServicesAvailable() {
        // Returns false only for user-resolvable errors, after showing their dialog; every other
        // status, success included, returns true.
        final int connectionStatusCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (GoogleApiAvailability.getInstance().isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
            return false;
        }
        return true;
    }


    private void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        // Posted to the UI thread because getAndUseAuthTokenBlocking calls this from the
        // background task.
        runOnUiThread(() -> {
            Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(GoogleDriveBaseActivity.this, connectionStatusCode, REQUEST_CODE_ERROR);
            dialog.show();
        });
    }

    private void haveGooglePlayServices() {
        if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else {
            FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
            // Recomputes the name with the same precedence as requestDriveAuth, so a Google
            // sign-in email replaces a stored account name.
            credential.setSelectedAccountName(CommonUtils.isGoogleLogin(firebaseUser) ? firebaseUser.getEmail() : PrefHelper.getInstance(GoogleDriveBaseActivity.this).getDriveAccountName());
            getAndUseAuthTokenInAsyncTask();
        }
    }

    /**
     * Handles the account chooser result the same way as the RESOLUTION branch of
     * onActivityResult: store the picked account or the sign-in email, mark Google auth as done,
     * then fetch a token; any other result closes the screen. It is registered as a field
     * initializer so it exists before the activity starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> startActivityForResultRESOLUTION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        String authAccount = result.getData().getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                        credential.setSelectedAccountName(CommonUtils.isGoogleLogin(firebaseUser) ? firebaseUser.getEmail() : authAccount);
                        PrefHelper.getInstance(GoogleDriveBaseActivity.this).setAuthGoogle(true);
                        PrefHelper.getInstance(GoogleDriveBaseActivity.this).setDriveAccountName(CommonUtils.isGoogleLogin(firebaseUser) ? firebaseUser.getEmail() : authAccount);
                        getAndUseAuthTokenInAsyncTask();
                    } else {
                        finish();
                    }
                }
            });

    private void chooseAccount() {
        startActivityForResult(startActivityForResultRESOLUTION, credential.newChooseAccountIntent());
    }

    private void getAndUseAuthTokenInAsyncTask() {
        AsyncTask<Void, Void, AsyncResultObject> task = new AsyncTask<Void, Void, AsyncResultObject>() {

            @Override
            protected AsyncResultObject doInBackground(Void... params) {
                // The root folder lookup runs only after a token was obtained; if no root id
                // results, success is reverted and the auth error text is reported instead.
                AsyncResultObject result = getAndUseAuthTokenBlocking();
                if (result.success) {
                    checkRootFolder();
                    if (mRootId == null) {
                        result.success = false;
                        result.error = getResources().getString(R.string.import_from_gd_auth_error);
                    }
                }
                return result;
            }

            @Override
            protected void onPostExecute(AsyncResultObject result) {
                super.onPostExecute(result);
                boolean success = result.success;
                // initView runs on the main thread whether or not setup succeeded; a null error,
                // which also covers the cases where a recovery dialog or screen was launched, adds
                // nothing more.
                initView();
                if (result.error == null) return;

                // Any error shows a dialog whose OK button closes the screen.
                CommonDialog.showDlg(getSupportFragmentManager(), result.error, getResources().getString(R.string.ok), view -> finish());
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Finds the app's root folder in Drive, creating it if it does not exist yet
    private void checkRootFolder() {
        boolean find = false;
        List<File> fileListOrg = new ArrayList<File>();
        try {
            // The assembled query keeps only folders directly under the Drive root that are not in
            // the trash.
            mRequest = service.files().list();
            String q = "";
            q += ("'" + "root" + "' in parents");
            q += " and trashed=false";
            String mimeType = " and (mimeType='";
            mimeType += "application/vnd.google-apps.folder";
            mimeType += "'";
            mimeType += ")";
            q += mimeType;
            mRequest.setQ(q);
            String npt = "";
            // Pages are fetched until a response carries no next page token; each token is set on
            // the same request before the next execute.
            do {
                FileList nfileList = mRequest.execute();
                fileListOrg.addAll(nfileList.getItems());
                npt = nfileList.getNextPageToken();
                mRequest.setPageToken(npt);
            } while (npt != null);

            for (File file : fileListOrg) {
                String fileName = file.getTitle();
                // Matches by exact title, and the first match wins, so further folders with the
                // same title are ignored.
                if (fileName.equals("NeoNotes(DO NOT MODIFY)")) {
                    find = true;
                    this.mRootId = file.getId();
                    break;
                }
            }

            // With no match, a new folder with that title is inserted and its id kept; a null
            // response leaves the id unset.
            if (!find) {
                File f = new File();
                f.setTitle("NeoNotes(DO NOT MODIFY)");
                f.setMimeType("application/vnd.google-apps.folder");
                File result = service.files().insert(f).execute();
                if (result != null) {
                    this.mRootId = result.getId();
                }
            }
        } catch (IOException ex) {
            // A network or API failure leaves mRootId as it was, and doInBackground reports an
            // auth error if it is still null.
            return;
        }
    }

    private AsyncResultObject getAndUseAuthTokenBlocking() {
        String errorMsg = null;
        AsyncResultObject result = new AsyncResultObject();

        try {
            // With no selected account the error is set without contacting the server.
            if (credential.getSelectedAccount() == null) {
                errorMsg = getResources().getString(R.string.import_from_gd_auth_error);
                result.error = errorMsg;
            } else {
                // The returned token is not kept; the call serves to confirm that the account can
                // be authorized for Drive, and it throws if not.
                GoogleAuthUtil.getToken(this, credential.getSelectedAccount(), "oauth2: https://www.googleapis.com/auth/drive");
                result.success = true;
            }
        } catch (GooglePlayServicesAvailabilityException e) {
            // These two exceptions start a user-facing recovery and leave success false with no
            // error, so onPostExecute shows no dialog and the recovery callback carries the flow
            // on.
            showGooglePlayServicesAvailabilityErrorDialog(e.getConnectionStatusCode());
        } catch (UserRecoverableAuthException e) {
            startActivityForResult(startActivityForResultAUTH_EXCEPTION, e.getIntent());
        } catch (IOException e) {
            errorMsg = e.getMessage();
            result.error = errorMsg;
        } catch (GoogleAuthException e) {
            errorMsg = e.getMessage();
            result.error = errorMsg;
        }
        return result;
    }

    /**
     * Result of the recovery screen from UserRecoverableAuthException: OK repeats the account and
     * token step, and anything else closes the screen.
     */
    ActivityResultLauncher<Intent> startActivityForResultAUTH_EXCEPTION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        haveGooglePlayServices();
                    } else {
                        finish();
                    }
                }
            });

    /**
     * mRootId is read at call time, so this should be called once initView has been reached.
     */
    public void requestDriveList(int listenerType, AsyncDriveListener listListener, Bundle para) {

        AsyncListDrive task = new AsyncListDrive(listenerType, listListener, service, mRootId, para);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void requestDriveImage(int listenerType, AsyncDriveListener imageListener, Bundle para, ArrayList<String> fileList) {
        AsyncImageDownloadDrive task = new AsyncImageDownloadDrive(listenerType, imageListener, service, fileList, para, false);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AsyncBackupDrive requestBackup(int listenerType, AsyncDriveListener listener, ArrayList<LocalNoteBookFileInfo> notebookList, Bundle para) {

        // Unlike the other helpers, this task gets the activity itself rather than the service and
        // root id.
        AsyncBackupDrive task = new AsyncBackupDrive(listenerType, this, notebookList, listener, para);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public AsyncUploadDrive upLoadNoteBook(int listenerType, AsyncDriveListener listener, ArrayList<LocalNoteBookFileInfo> notebookList, Bundle para) {
        // Copies the notebooks into a queue handed to the task as its execute argument; the list
        // itself is not passed on.
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        for (LocalNoteBookFileInfo info : notebookList)
            queue.add(info);

        // A null old file id sets this apart from updateNoteBook, which passes an existing Drive
        // file id.
        AsyncUploadDrive task = new AsyncUploadDrive(listenerType, listener, service, mRootId, null, para);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queue);
        return task;
    }

    public AsyncUploadDrive updateNoteBook(int listenerType, AsyncDriveListener listener, ArrayList<LocalNoteBookFileInfo> notebookList, String oldFileId, Bundle para) {
        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
        for (LocalNoteBookFileInfo info : notebookList)
            queue.add(info);
        AsyncUploadDrive task = new AsyncUploadDrive(listenerType, listener, service, mRootId, oldFileId, para);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queue);
        return task;
    }

    public AsyncDownloadDrive requestDownload(int listenerType, AsyncDriveListener listener, ArrayList<DriveNoteBookFileInfo> driveNoteBookList, Long id, Bundle para, boolean sharedScrap) {
        AsyncDownloadDrive task = new AsyncDownloadDrive(listenerType, listener, service, driveNoteBookList, id, this, para, sharedScrap);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }

    public void requestTrash(int listenerType, AsyncDriveListener listener, ArrayList<String> list, Bundle para) {
        AsyncTrashDrive task = new AsyncTrashDrive(listenerType, listener, service, list, para);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void requestRename(int listenerType, AsyncDriveListener listener, DriveNoteBookFileInfo fileinfo, String renameTitle, Bundle para) {
        AsyncRenameDrive task = new AsyncRenameDrive(listenerType, listener, service, fileinfo, renameTitle, para);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns true when the Wi-Fi-only preference is off; when it is on, only a network state
     * equal to the Wi-Fi constant passes, and anything else shows an alert and returns false.
     */
    public boolean checkWifi() {
        boolean isProcess = true;
        if (PrefHelper.getInstance(this).getGoogleDriveWifiOnly()) {
            String state = CommonUtils.checkNetworkStatus(this);
            if (!state.equals(CommonUtils.NETWORK_STATE_WIFI)) {
                isProcess = false;
                CommonUtils.showAlert(getSupportFragmentManager(), this, R.string.gd_alert_wifi);
            }
        }
        return isProcess;
    }

    /**
     * Hook for subclasses, called from onPostExecute once the token and root folder step has
     * ended, whether it succeeded or not.
     */
    public void initView(){ }

}
