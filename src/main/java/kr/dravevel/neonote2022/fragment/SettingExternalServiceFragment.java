/*
 * Settings screen where the user links either Google Calendar (through a Google account and OAuth
 * token) or Outlook calendar (through MsGraphCtrl), and sets a Wi‑Fi‑only auto-save flag. Switch
 * listeners ask for confirmation with CommonDialog, then call setGoogleAuth, setGoogleCalendar and
 * setUseOutlookCalendar. Those methods write PrefHelper and the view model's externalServiceModel,
 * which the data-bound layout shows. The Google path is permission check, then building the
 * credential and client, then haveGooglePlayServices, then either the account chooser or a
 * background token fetch. Recoverable errors start activities whose results call back into
 * haveGooglePlayServices. The credential, the clients and the progress dialog mDialog are shared
 * by all these steps, and turning on one calendar turns the other off.
 */
package kr.dravevel.neonote2022.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.util.Utils;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.drive.Drive;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.exception.MsalException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingExternalServicesBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.drive.AsyncResultObject;
import kr.dravevel.neonote2022.one.MsGraphCtrl;
import kr.dravevel.neonote2022.policy.Policy;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingExternalServiceViewModel;
import kr.dravevel.sdk.util.NLog;

public class SettingExternalServiceFragment extends Fragment {
    /**
     * Used as the fragment tag and back-stack name in show(), and as the analytics screen name in
     * onCreate.
     */
    public static final String TAG = "SettingExternalServiceFragment";

    /**
     * Request codes 12–14 belong to the Drive flow and 15–17 to the calendar flow.
     * onActivityResult switches on them, and the two error codes tag the Play Services error
     * dialog.
     */
    public static final int REQUEST_CODE_RESOLUTION = 12;
    public static final int REQUEST_CODE_ERROR = 13;
    public static final int REQUEST_CODE_AUTH_EXCEPTION = 14;
    public static final int REQUEST_CODE_CALENDAR_RESOLUTION = 15;
    public static final int REQUEST_CODE_CALENDAR_ERROR = 16;
    public static final int REQUEST_CODE_CALENDAR_AUTH_EXCEPTION = 17;

    /**
     * Permission request codes that onRequestPermissionsResult tells apart. Each one leads to a
     * different client being built and a different flag being reset on denial.
     */
    public static final int REQ_ACCOUNT_GD_PERMISSION = 112;
    public static final int REQ_ACCOUNT_GOOGLE_CALENDAR_PERMISSION = 113;

    /**
     * Passed through haveGooglePlayServices, chooseAccount, the token fetch and the error dialog
     * to pick the matching launcher or flag. Any value other than DRIVE is handled as the calendar
     * case.
     */
    public static final int TYPE_GOOGLE_SERVICE_DRIVE = 0;
    public static final int TYPE_GOOGLE_SERVICE_CALENDAR = 1;

    private FragmentSettingExternalServicesBinding mBinding;
    private SettingExternalServiceViewModel settingExternalServiceViewModel;

    /**
     * Shared by the builder paths, the result launchers and the token fetch. It is replaced each
     * time a client is built and set to null by setGoogleCalendar(false), so code reading it must
     * allow for null.
     */
    private GoogleAccountCredential credential;
    private Drive service;
    private Calendar calendarService;
    /**
     * Created in onCreateView. It is shown before each login or token step and dismissed by
     * whichever result handler finishes the step.
     */
    private ExProgressDialog mDialog;

    private FirebaseUser user;
    private Policy mPolicy;
    /**
     * One transport and one JSON factory are reused for every Drive and Calendar client this
     * screen builds.
     */
    protected final HttpTransport httpTransport = Utils.getDefaultTransport();
    protected final JsonFactory jsonFactory = Utils.getDefaultJsonFactory();

    /**
     * Popping any existing entry with this tag, inclusive, first leaves at most one copy of the
     * screen on the back stack. commitAllowingStateLoss lets this run after the activity has saved
     * its state, but the transaction may then be lost on restore.
     */
    public static void show(FragmentManager manager) {
        Fragment fragment = new SettingExternalServiceFragment();
        manager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom,
                R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        transaction.replace(R.id.container, fragment, TAG);
        transaction.addToBackStack(TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics instance and the activity are both null-checked, so a missing analytics
        // setup does not stop the screen.
        FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if(firebaseAnalytics != null && getActivity() != null)  firebaseAnalytics.setCurrentScreen(getActivity(), TAG, null);

        // The signed-in user is read only here. A sign-in change made while the screen is alive is
        // not seen until the fragment is recreated.
        user = FirebaseAuth.getInstance().getCurrentUser();
        // Starting policy. mReceiverPolicyChange replaces it when a policy broadcast arrives.
        mPolicy = PolicyChecker.getInstance(getActivity()).getPolicy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cancelable, so a back press can close the spinner if a login step stalls.
        mDialog = new ExProgressDialog(getActivity());
        mDialog.setCancelable(true);

        // Scoped to this fragment, so the same view model and externalServiceModel survive
        // configuration changes.
        settingExternalServiceViewModel = ViewModelProviders.of(this).get(SettingExternalServiceViewModel.class);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_external_services, container, false);
        mBinding.setSettingExternalServiceViewModel(settingExternalServiceViewModel);
        mBinding.setExternalServiceModel(settingExternalServiceViewModel.externalServiceModel);
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());

        // Shows the Firebase email when the user signed in with Google, otherwise the credential's
        // account. The credential is only set by the auth paths, so on a first creation without
        // Google sign-in this is null.
        settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(CommonUtils.isGoogleLogin(user) ? user.getEmail() :
                (credential != null && credential.getSelectedAccountName() != null ? credential.getSelectedAccountName() : null));

        setVisibilityByPolicy();

        // Checking the switch while Outlook is on asks to switch over (CF_010). Cancel or dismiss
        // unchecks the switch again. If neither calendar is on, Google is enabled directly. If
        // prefs already say Google is on, a check does nothing, so a repeated check event does not
        // restart auth.
        mBinding.googleCalendarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                if(PrefHelper.getInstance(getActivity()).getUseOutlookCalendar()){
                    CommonDialog.showDlg(getFragmentManager(), null, getString(R.string.CF_010), getString(R.string.ok), v -> {
                        setGoogleAuth(true);
                        setGoogleCalendar(true);
                        setUseOutlookCalendar(false);
                    }, getString(R.string.cancel), v -> buttonView.setChecked(false), true).setOnCancelListener(dialog -> buttonView.setChecked(false));
                } else if(!PrefHelper.getInstance(getActivity()).getUseGoogleCalendar()){
                    setGoogleAuth(true);
                    setGoogleCalendar(true);
                    setUseOutlookCalendar(false);
                }
            } else {
                if(PrefHelper.getInstance(getActivity()).getUseGoogleCalendar()){
                    String message = getString(R.string.CF_012, getString(R.string.setting_external_service_detail_google_calendar));
                    CommonDialog.showDlg(getFragmentManager(), null, message, getString(R.string.ok), v -> {
                        setGoogleAuth(false);
                        setGoogleCalendar(false);
                    }, getString(R.string.cancel), v -> buttonView.setChecked(true), true).setOnCancelListener(dialog -> buttonView.setChecked(true));
                }
            }
        });

        // Mirrors the Google switch: Outlook can only be turned on after Google is turned off, and
        // a cancel reverts the switch.
        mBinding.outlookCalendarSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                if(PrefHelper.getInstance(getActivity()).getUseGoogleCalendar()){
                    CommonDialog.showDlg(getFragmentManager(), null, getString(R.string.CF_010), getString(R.string.ok), v -> {
                        setGoogleAuth(false);
                        setGoogleCalendar(false);
                        setUseOutlookCalendar(true);
                    }, getString(R.string.cancel), v -> buttonView.setChecked(false), true).setOnCancelListener(dialog -> buttonView.setChecked(false));
                } else if(!PrefHelper.getInstance(getActivity()).getUseOutlookCalendar()){
                    setUseOutlookCalendar(true);
                }
            } else {
                if(PrefHelper.getInstance(getActivity()).getUseOutlookCalendar()){
                    String message = getString(R.string.CF_012, getString(R.string.setting_external_service_detail_outlook_calendar));
                    // Turning Outlook off signs out of Microsoft entirely (logoutMS), not just the
                    // calendar flag.
                    CommonDialog.showDlg(getFragmentManager(), null, message, getString(R.string.ok), v -> {
                        logoutMS();
                    }, getString(R.string.cancel), v -> buttonView.setChecked(true), true).setOnCancelListener(dialog -> buttonView.setChecked(true));
                }
            }
        });

        // Seeded before the listener is attached, so setting the starting state does not write the
        // preference back.
        mBinding.onlyWifiSwitch.setChecked(settingExternalServiceViewModel.externalServiceModel.isOnlyWifi());
        mBinding.onlyWifiSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PrefHelper.getInstance(getContext()).setAutoSaveWifiOnly(isChecked);
        });

        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        // Registered on the activity so policy changes arrive while the screen is open. onDestroy
        // unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.change_policy");
        getActivity().registerReceiver(mReceiverPolicyChange, filter);

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the auth flow for whichever calendar prefs mark as in use, which refreshes the
        // credential and the shown names on every resume. Google wins if both flags are set.
        if(PrefHelper.getInstance(getActivity()).getUseGoogleCalendar()){
            setGoogleAuth(true);
            setGoogleCalendar(true);
        } else if(PrefHelper.getInstance(getActivity()).getUseOutlookCalendar()){
            setUseOutlookCalendar(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreateView.
        getActivity().unregisterReceiver(mReceiverPolicyChange);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On grant, builds a credential and a Drive client, stores both in the fields, and
        // continues the Drive flow. On denial, it shows a toast and clears only the Google auth
        // flag.
        if (requestCode == REQ_ACCOUNT_GD_PERMISSION) {

            // An empty grantResults array, which Android returns when the request is interrupted,
            // is treated as a denial.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GoogleAccountCredential credential;
                Drive service;
                if(!mDialog.isShowing()){
                    mDialog.show();
                }
                List<String> scopes = new ArrayList<>();
                scopes.add(CalendarScopes.CALENDAR);

                credential =
                        GoogleAccountCredential.usingOAuth2(
                                getActivity(), scopes);
                // A Google sign-in email takes precedence over the stored account name. If both
                // are missing, the name is null and haveGooglePlayServices opens the account
                // chooser.
                credential.setSelectedAccountName(CommonUtils.isGoogleLogin(user) ? user.getEmail() : PrefHelper.getInstance(getContext()).getDriveAccountName());

                service = new Drive.Builder(httpTransport, jsonFactory, credential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                this.credential = credential;
                this.service = service;
                haveGooglePlayServices(TYPE_GOOGLE_SERVICE_DRIVE);

            } else {
                CommonUtils.showToast(getActivity(), R.string.setting_external_service_permission_gd_account);
                setGoogleAuth(false);
            }
        } else if(requestCode == REQ_ACCOUNT_GOOGLE_CALENDAR_PERMISSION) {
            // Same build steps as setGoogleCalendar(true) after permission is already held, so the
            // calendar flow picks up where the request left off.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GoogleAccountCredential credential;
                Calendar service;
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                List<String> scopes = new ArrayList<>();
                scopes.add(CalendarScopes.CALENDAR);

                credential =
                        GoogleAccountCredential.usingOAuth2(
                                getActivity(), scopes);
                credential.setSelectedAccountName(CommonUtils.isGoogleLogin(user) ? user.getEmail() : PrefHelper.getInstance(getContext()).getDriveAccountName());

                service = new Calendar.Builder(httpTransport, jsonFactory, credential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                this.credential = credential;
                this.calendarService = service;
                haveGooglePlayServices(TYPE_GOOGLE_SERVICE_CALENDAR);

            } else {
                CommonUtils.showToast(getActivity(), R.string.setting_external_service_permission_google_calendar_account);
                // Denial clears only the use flag through setUseGoogleCalendar. The existing
                // credential and stored account name are kept.
                setUseGoogleCalendar(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is dismissed for every request code, including ones this method does not
        // otherwise handle.
        if(mDialog.isShowing()){
            mDialog.dismiss();
        }

        // These branches repeat what the ActivityResultLauncher callbacks below do, so a result
        // that arrives through this legacy callback follows the same path.
        if (requestCode == REQUEST_CODE_RESOLUTION) {
            if(resultCode == Activity.RESULT_OK){

                // The account chooser returns the picked name under
                // AccountManager.KEY_ACCOUNT_NAME. It is saved on the credential, in prefs and in
                // the view model before the token is requested.
                String userName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                credential.setSelectedAccountName(userName);
                PrefHelper.getInstance(getActivity()).setDriveAccountName(userName);
                settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(userName);

                if(mDialog != null && !mDialog.isShowing()){
                    mDialog.show();
                }

                // With an account now picked, this goes straight to the token fetch instead of
                // back through haveGooglePlayServices.
                getAndUseAuthTokenInAsyncTask(TYPE_GOOGLE_SERVICE_DRIVE);
            }else{
                setGoogleAuth(false);
            }
        }else if(requestCode == REQUEST_CODE_CALENDAR_RESOLUTION){
            if(resultCode == Activity.RESULT_OK){
                String userName = data.getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                credential.setSelectedAccountName(userName);
                // The calendar branch does not update the shown user name here.
                // setUseGoogleCalendar does that once the token fetch succeeds.
                PrefHelper.getInstance(getActivity()).setDriveAccountName(userName);

                if(mDialog != null && !mDialog.isShowing()){
                    mDialog.show();
                }

                getAndUseAuthTokenInAsyncTask(TYPE_GOOGLE_SERVICE_CALENDAR);
            }else{
                setUseGoogleCalendar(false);
            }
        }else if(requestCode == REQUEST_CODE_ERROR) {
            // Only an explicit cancel of the Play Services error dialog turns the feature off.
            // Other results leave the flags as they are.
            if(resultCode == Activity.RESULT_CANCELED){
                setGoogleAuth(false);
            }
        }else if(requestCode == REQUEST_CODE_CALENDAR_ERROR) {
            if(resultCode == Activity.RESULT_CANCELED){
                setUseGoogleCalendar(false);
            }
        }else if(requestCode == REQUEST_CODE_AUTH_EXCEPTION) {
            // RESULT_OK after the consent screen retries from haveGooglePlayServices, which checks
            // the account again before fetching the token.
            if(resultCode == Activity.RESULT_OK){
                haveGooglePlayServices(TYPE_GOOGLE_SERVICE_DRIVE);
            }else{
                setGoogleAuth(false);
            }
        }else if(requestCode == REQUEST_CODE_CALENDAR_AUTH_EXCEPTION) {
            if(resultCode == Activity.RESULT_OK){
                haveGooglePlayServices(TYPE_GOOGLE_SERVICE_CALENDAR);
            }else{
                setUseGoogleCalendar(false);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        NLog.d("SettingAuthCenterFragment requestCode=" + requestCode + "resultCode=" + resultCode);
    }

    /**
     * Requires credential to be non-null. A Google-signed-in user's email overrides any chosen
     * account and is saved. Otherwise, with no account selected, the chooser opens and this
     * returns; the launcher callback continues the flow. Example: not signed in with Google and no
     * stored name, so the name is null and the chooser is launched.
     */
    private void haveGooglePlayServices(int type) {
        if(CommonUtils.isGoogleLogin(user)) {
            credential.setSelectedAccountName(user.getEmail());
            PrefHelper.getInstance(getActivity()).setDriveAccountName(user.getEmail());
            settingExternalServiceViewModel.externalServiceModel.setGoogleLogin(true);
            settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(user.getEmail());
        } else if (credential.getSelectedAccountName() == null) {
            chooseAccount(type);
            return;
        }
        getAndUseAuthTokenInAsyncTask(type);
    }

    // Leaves this screen when the policy disables calendar integration
    private void setVisibilityByPolicy(){
        if(!mPolicy.getCalendar()){
            mBinding.btnBack.performClick();
        }
    }


    /**
     * The launcher is chosen by type so the picked account continues the Drive or the calendar
     * flow.
     */
    private void chooseAccount(int type) {
        if(type == TYPE_GOOGLE_SERVICE_DRIVE) {
            startActivityForResultRESOLUTION.launch(credential.newChooseAccountIntent());
        }else{
            startActivityForResultCALENDAR_RESOLUTION.launch(credential.newChooseAccountIntent());
        }
    }

    private void getAndUseAuthTokenInAsyncTask(int type) {
        // GoogleAuthUtil.getToken blocks, so it runs on the io scheduler, and the result is
        // handled on the main thread where the dialog and view model are touched. A false success
        // with no error changes nothing but the dialog, since the recoverable cases carry on
        // elsewhere. A kept error, like any thrown one, switches off both Drive auth and Google
        // Calendar.
        Single.fromCallable(() -> getAndUseAuthTokenBlocking(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object -> {
                    if (mDialog.isShowing())
                        mDialog.dismiss();
                    if (object.success) {
                        // Drive success only sets the auth flag. Calendar success turns Google
                        // Calendar on and Outlook off, keeping the two calendars exclusive.
                        if (type == TYPE_GOOGLE_SERVICE_DRIVE) {
                            setGoogleAuth(true);
                        } else {
                            setUseGoogleCalendar(true);
                            setUseOutlookCalendar(false);
                        }
                    } else if (object.error != null) {
                        setGoogleAuth(false);
                        setGoogleCalendar(false);
                    }
                    NLog.d("[getAndUseAuthTokenInAsyncTask] onSuccess.");
                }, e -> {
                    if (mDialog.isShowing())
                        mDialog.dismiss();
                    NLog.d("[getAndUseAuthTokenInAsyncTask] onError. = " + e.toString());
                    setGoogleAuth(false);
                    setGoogleCalendar(false);
                });

    }

    /**
     * Requests a token for both the Drive and Calendar scopes only to bring out failures or
     * consent needs; the token itself is discarded. The catch order matters:
     * GooglePlayServicesAvailabilityException extends UserRecoverableAuthException, which extends
     * GoogleAuthException, so the most specific type must be caught first.
     */
    private AsyncResultObject getAndUseAuthTokenBlocking(int type) {
        final AsyncResultObject object = new AsyncResultObject();
        try {
            GoogleAuthUtil.getToken(getActivity(), credential.getSelectedAccount(), "oauth2: https://www.googleapis.com/auth/drive https://www.googleapis.com/auth/calendar");
            // success stays false on both recoverable paths, with error left null, so the
            // subscriber changes only the dialog for them.
            object.success = true;
        }catch(GooglePlayServicesAvailabilityException playEx) {
            showGooglePlayServicesAvailabilityErrorDialog(playEx.getConnectionStatusCode(), type);
        }catch(UserRecoverableAuthException userAuthEx) {
            if(type == TYPE_GOOGLE_SERVICE_DRIVE) {
                startActivityForResultAUTH_EXCEPTION.launch(userAuthEx.getIntent());
            }else{
                startActivityForResultCALENDAR_AUTH_EXCEPTION.launch(userAuthEx.getIntent());
            }
        }catch(IOException iOEx) {
            // String.valueOf turns a null message into the text "null", so error is still non-null
            // and the caller treats the result as a failure.
            object.error = String.valueOf(iOEx.getMessage());
        }catch(GoogleAuthException authEx) {
            object.error = String.valueOf(authEx.getMessage());
        }
        return object;
    }

    /**
     * Runs on the UI thread because it is called from the io thread inside the token fetch. The
     * request code is picked by type to match the error branches in onActivityResult.
     */
    private void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode, int type) {

        getActivity().runOnUiThread(() -> {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            if (type == TYPE_GOOGLE_SERVICE_DRIVE) {
                apiAvailability.getErrorDialog(getActivity(), connectionStatusCode, REQUEST_CODE_ERROR).show();
            } else {
                apiAvailability.getErrorDialog(getActivity(), connectionStatusCode, REQUEST_CODE_CALENDAR_ERROR).show();
            }
        });
    }

    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the fragment is created. Handles the account picked for the Drive flow.
     */
    ActivityResultLauncher<Intent> startActivityForResultRESOLUTION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK){

                        // Same steps as the REQUEST_CODE_RESOLUTION branch: save the picked name
                        // on the credential, in prefs and in the view model, then fetch the token.
                        String userName = result.getData().getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                        credential.setSelectedAccountName(userName);
                        PrefHelper.getInstance(getActivity()).setDriveAccountName(userName);
                        settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(userName);

                        if(mDialog != null && !mDialog.isShowing()){
                            mDialog.show();
                        }

                        getAndUseAuthTokenInAsyncTask(TYPE_GOOGLE_SERVICE_DRIVE);
                    }else{
                        setGoogleAuth(false);
                    }
                }
            });

    /**
     * Account pick for the calendar flow. On cancel, only the Google Calendar use flag is cleared.
     */
    ActivityResultLauncher<Intent> startActivityForResultCALENDAR_RESOLUTION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        String userName = result.getData().getExtras().getString(AccountManager.KEY_ACCOUNT_NAME);
                        credential.setSelectedAccountName(userName);
                        PrefHelper.getInstance(getActivity()).setDriveAccountName(userName);

                        if(mDialog != null && !mDialog.isShowing()){
                            mDialog.show();
                        }

                        getAndUseAuthTokenInAsyncTask(TYPE_GOOGLE_SERVICE_CALENDAR);
                    }else{
                        setUseGoogleCalendar(false);
                    }
                }
            });

    /**
     * Result of the Google consent screen for the Drive flow. Approval retries through
     * haveGooglePlayServices; anything else clears the auth flag.
     */
    ActivityResultLauncher<Intent> startActivityForResultAUTH_EXCEPTION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        haveGooglePlayServices(TYPE_GOOGLE_SERVICE_DRIVE);
                    }else{
                        setGoogleAuth(false);
                    }
                }
            });

    /**
     * Same as the Drive consent launcher, but a refusal clears the Google Calendar use flag
     * instead.
     */
    ActivityResultLauncher<Intent> startActivityForResultCALENDAR_AUTH_EXCEPTION = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == Activity.RESULT_OK){
                        haveGooglePlayServices(TYPE_GOOGLE_SERVICE_CALENDAR);
                    }else{
                        setUseGoogleCalendar(false);
                    }
                }
            });

    /**
     * Saves the auth flag and mirrors it to the view model. The shown name uses the same rule as
     * onCreateView, so it becomes null once the credential has been cleared.
     */
    void setGoogleAuth(boolean auth){
        PrefHelper.getInstance(getActivity()).setAuthGoogle(auth);
        settingExternalServiceViewModel.externalServiceModel.setGoogleLogin(auth);
        settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(CommonUtils.isGoogleLogin(user) ? user.getEmail() :
                (credential != null && credential.getSelectedAccountName() != null ? credential.getSelectedAccountName() : null));
    }

    /**
     * When enabling on Android M and later, GET_ACCOUNTS is a runtime permission. If it is
     * missing, it is requested and onRequestPermissionsResult continues the flow. Below M it is
     * granted at install, so the client is built directly. Disabling does not touch the auth flag,
     * which is why callers pair it with setGoogleAuth(false).
     */
    void setGoogleCalendar(boolean set){
        if(set) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_DENIED) {
                    List<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.GET_ACCOUNTS);
                    requestPermissions(permissions.toArray(new String[permissions.size()]), REQ_ACCOUNT_GOOGLE_CALENDAR_PERMISSION);
                } else {
                    GoogleAccountCredential credential;
                    Calendar service;
                    if(!mDialog.isShowing()){
                        mDialog.show();
                    }
                    List<String> scopes = new ArrayList<>();
                    scopes.add(CalendarScopes.CALENDAR);

                    credential =
                            GoogleAccountCredential.usingOAuth2(
                                    getActivity(), scopes);
                    credential.setSelectedAccountName(CommonUtils.isGoogleLogin(user) ? user.getEmail() : PrefHelper.getInstance(getContext()).getDriveAccountName());

                    service = new Calendar.Builder(httpTransport, jsonFactory, credential)
                            .setApplicationName(getResources().getString(R.string.app_name))
                            .build();

                    this.credential = credential;
                    this.calendarService = service;
                    haveGooglePlayServices(TYPE_GOOGLE_SERVICE_CALENDAR);
                }
            } else {
                GoogleAccountCredential credential;
                Calendar service;
                if(!mDialog.isShowing()){
                    mDialog.show();
                }
                List<String> scopes = new ArrayList<>();
                scopes.add(CalendarScopes.CALENDAR);

                credential =
                        GoogleAccountCredential.usingOAuth2(
                                getActivity(), scopes);
                credential.setSelectedAccountName(CommonUtils.isGoogleLogin(user) ? user.getEmail() : PrefHelper.getInstance(getContext()).getDriveAccountName());

                service = new Calendar.Builder(httpTransport, jsonFactory, credential)
                        .setApplicationName(getResources().getString(R.string.app_name))
                        .build();

                this.credential = credential;
                this.calendarService = service;
                haveGooglePlayServices(TYPE_GOOGLE_SERVICE_CALENDAR);
            }
        }else{
            // Clearing the credential and the stored account name means the next enable goes
            // through the account chooser unless the user is signed in with Google.
            credential = null;
            calendarService = null;
            settingExternalServiceViewModel.externalServiceModel.setUseGoogleCalendar(false);
            settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(null);
            PrefHelper.getInstance(getActivity()).setUseGoogleCalendar(false);
            PrefHelper.getInstance(getActivity()).setDriveAccountName(null);
        }
    }

    /**
     * Signs out of Microsoft and clears the MSA auth flag, the Outlook flag and the shown
     * Microsoft account. OneNote auto-save is turned off and broadcast only if it was on, so
     * listeners hear about it only when something actually changed.
     */
    void logoutMS() {
        MsGraphCtrl.getInstance(getContext()).logout();

        if (PrefHelper.getInstance(getContext()).getAutoSaveOneNote()) {
            PrefHelper.getInstance(getContext()).setAutoSaveOneNote(false);
            Intent intent = new Intent("kr.dravevel.neonote2022.broadcast.action.auto_save_change");
            getActivity().sendBroadcast(intent);
        }

        // Dismissed unconditionally, since logout can follow a step that left the spinner showing.
        mDialog.dismiss();
        PrefHelper.getInstance(getContext()).setAuthMsa(false);
        NLog.d("logout success");
        setUseOutlookCalendar(false);
        settingExternalServiceViewModel.externalServiceModel.setMSUserName(null);
        settingExternalServiceViewModel.externalServiceModel.setMSLogin(false);
        CommonUtils.showToast(getActivity(), R.string.TS_025);
    }

    /**
     * Only flips the use flag and the view model. Unlike setGoogleCalendar(false), it keeps the
     * credential and the stored account name.
     */
    void setUseGoogleCalendar(boolean set){
        PrefHelper.getInstance(getActivity()).setUseGoogleCalendar(set);
        settingExternalServiceViewModel.externalServiceModel.setUseGoogleCalendar(set);
        settingExternalServiceViewModel.externalServiceModel.setGoogleUserName(CommonUtils.isGoogleLogin(user) ? user.getEmail() :
                (credential != null && credential.getSelectedAccountName() != null ? credential.getSelectedAccountName() : null));

    }

    /**
     * Enabling starts an interactive login. Prefs are written only in onSuccess, and success also
     * turns Google Calendar off. Error and cancel reset only the view model, so prefs keep their
     * earlier values. Disabling clears the flags without signing out of Microsoft.
     */
    void setUseOutlookCalendar(boolean set){
        if(set) {
            if (!mDialog.isShowing())
                mDialog.show();
            // The singleton is fetched with the application context, while the login itself is
            // given the activity so it can show its sign-in UI.
            MsGraphCtrl.getInstance(getActivity().getApplicationContext()).login(getActivity(), new AuthenticationCallback() {
                @Override
                public void onSuccess(IAuthenticationResult authenticationResult) {
                    NLog.d("loginAndBuildClient success");
                    NLog.d("loginAndBuildClient success getUser :" + "getName=" + authenticationResult.getAccount().getUsername());
                    mDialog.dismiss();
                    PrefHelper.getInstance(getContext()).setAuthMsa(true);
                    PrefHelper.getInstance(getActivity()).setUseOutlookCalendar(true);
                    setUseGoogleCalendar(false);
                    settingExternalServiceViewModel.externalServiceModel.setMSUserName(authenticationResult.getAccount().getUsername());
                    settingExternalServiceViewModel.externalServiceModel.setUseOutlookCalendar(true);
                }

                @Override
                public void onError(MsalException exception) {
                    NLog.d("loginAndBuildClient onError. code = " + exception.getErrorCode() + ", msg = " + exception.getMessage());
                    mDialog.dismiss();
                    settingExternalServiceViewModel.externalServiceModel.setMSUserName(null);
                    settingExternalServiceViewModel.externalServiceModel.setUseOutlookCalendar(false);
                    exception.printStackTrace();
                }

                @Override
                public void onCancel() {
                    NLog.d("loginAndBuildClient onCancel ");
                    settingExternalServiceViewModel.externalServiceModel.setMSUserName(null);
                    settingExternalServiceViewModel.externalServiceModel.setUseOutlookCalendar(false);
                    mDialog.dismiss();
                }
            });
        }else{
            PrefHelper.getInstance(getActivity()).setUseOutlookCalendar(false);
            settingExternalServiceViewModel.externalServiceModel.setUseOutlookCalendar(false);
            settingExternalServiceViewModel.externalServiceModel.setMSUserName(null);
        }
    }

    /**
     * Ignores broadcasts with another action or with no policy extra. A new policy is stored and
     * checked at once, so this screen closes if calendar use is no longer allowed.
     */
    private BroadcastReceiver mReceiverPolicyChange = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            Policy policy = intent.getParcelableExtra("kr.dravevel.neonote2022.broadcast.extra.policy");
            if(!"kr.dravevel.neonote2022.broadcast.action.change_policy".equals(actionName) || policy == null){
                return;
            }
            mPolicy = policy;
            setVisibilityByPolicy();
        }
    };
}
