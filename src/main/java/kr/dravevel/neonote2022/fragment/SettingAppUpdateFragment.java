/*
 * Shows whether a newer app version exists by reading version entries from a Firebase Realtime
 * Database node and comparing their version codes with the installed one. show first pops any
 * earlier instance through its class-name back-stack entry, so only one instance stays on the
 * stack. onStart calls checkAppVersion, which shows a progress dialog and registers a listener.
 * The listener removes itself on its first answer, sets the status and the latest version name on
 * the view model's AppUpdateModel, which the layout is bound to, and dismisses the dialog. onStop
 * detaches a listener that has not answered yet and dismisses the dialog.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingAppUpdateBinding;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.model.AppUpdateModel;
import kr.dravevel.neonote2022.model.AppVersion;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingAppUpdateViewModel;
import kr.dravevel.sdk.util.NLog;

public class SettingAppUpdateFragment extends Fragment {
    private SettingAppUpdateViewModel settingAppUpdateViewModel;
    private FragmentSettingAppUpdateBinding mBinding;
    /**
     * Created in onCreateView and shown by checkAppVersion. It is dismissed by either listener
     * callback or by onStop.
     */
    private ExProgressDialog mDialog;
    /**
     * The query and listener are kept so onStop can detach a listener that is still waiting for
     * its first answer.
     */
    private Query mAppVersionHistoryQuery;
    private ValueEventListener mAppVersionListener;


    public static void show(FragmentManager fm) {
        SettingAppUpdateFragment fragment = new SettingAppUpdateFragment();

        // POP_BACK_STACK_INCLUSIVE removes the existing entry with this name and everything above
        // it before the new instance is added.
        fm.popBackStack(SettingAppUpdateFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        fragmentTransaction.replace(R.id.container, fragment, SettingAppUpdateFragment.class.getSimpleName());
        fragmentTransaction.addToBackStack(SettingAppUpdateFragment.class.getSimpleName());
        fragmentTransaction.commitAllowingStateLoss();
    }

    public SettingAppUpdateFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if (mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), SettingAppUpdateFragment.class.getSimpleName(), null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the model the
        // layout is bound to survives configuration changes.
        settingAppUpdateViewModel = ViewModelProviders.of(this).get(SettingAppUpdateViewModel.class);
        mDialog = new ExProgressDialog(getActivity());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_app_update, container, false);
        mBinding.setAppUpdateModel(settingAppUpdateViewModel.getAppUpdateModel());
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());

        mBinding.updateBtn.setOnClickListener(view -> CommonUtils.goPlayStore(getContext()));
        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());
        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen checks the version again.
        checkAppVersion();
    }

    @Override
    public void onStop() {
        if (mAppVersionHistoryQuery != null && mAppVersionListener != null) {
            mAppVersionHistoryQuery.removeEventListener(mAppVersionListener);
            mAppVersionListener = null;
        }
        // Dismissed even when the check never answered, so the dialog does not outlive the visible
        // screen.
        mDialog.dismiss();
        super.onStop();
    }

    /**
     * Status values set on the model: STATUS_LATEST means up to date, STATUS_AVAILABLE means a
     * newer version exists, and STATUS_UNKNOWN means the check failed.
     */
    private void checkAppVersion(){
        mDialog.show();
        // Key ordering does not affect the result, because the loop keeps the highest version code
        // in any order.
        final Query appVersionHistoryQuery = NeoNoteApplication.getDatabaseOfAppVersion().child("Android_2022").orderByKey();
        mAppVersionHistoryQuery = appVersionHistoryQuery;
        mAppVersionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean isMyVersionTheLatestVersion = true;
                AppVersion latestAppVersion = null;
                // Removing itself on the first callback turns the persistent listener into a
                // single read.
                appVersionHistoryQuery.removeEventListener(this);
                PackageInfo appPackageInfo;
                long appVersionCode;

                try {
                    appPackageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    // getLongVersionCode combines the major and minor version codes into one long
                    // for the comparison.
                    appVersionCode = PackageInfoCompat.getLongVersionCode(appPackageInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // With no package info there is nothing to compare against, so the status
                    // becomes STATUS_UNKNOWN and the method returns before the loop.
                    settingAppUpdateViewModel.getAppUpdateModel().setAvailableStatus(AppUpdateModel.STATUS_UNKNOWN);
                    // 버전 예외처리
                    return;
                }

                // Example: with installed code 10 and entries 11, 13, 12, latestAppVersion ends at
                // 13 and the status is STATUS_AVAILABLE. With installed code 13, no entry is
                // higher, so the status is STATUS_LATEST and the installed versionName is shown.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    NLog.d("[SettingAppUpdateFragment/checkAppVersion] onDataChange : " + snapshot.toString());
                    AppVersion version = snapshot.getValue(AppVersion.class);
                    // Entries that cannot be mapped to AppVersion come back null and are skipped.
                    if (version != null) {
                        if (appVersionCode < version.getVersionCode()) {
                            // Entries with equal codes keep the one seen first, because the
                            // comparison is >=.
                            if (latestAppVersion != null && latestAppVersion.getVersionCode() >= version.getVersionCode())
                                isMyVersionTheLatestVersion = false;
                            else {
                                isMyVersionTheLatestVersion = false;
                                latestAppVersion = version;
                            }
                        }
                    }
                }
                if (isMyVersionTheLatestVersion) {
                    settingAppUpdateViewModel.getAppUpdateModel().setLatestVersion(appPackageInfo.versionName);
                    settingAppUpdateViewModel.getAppUpdateModel().setAvailableStatus(AppUpdateModel.STATUS_LATEST);
                } else {
                    // latestAppVersion is non-null here, because isMyVersionTheLatestVersion only
                    // turns false in branches where an entry above the installed code has been
                    // stored.
                    settingAppUpdateViewModel.getAppUpdateModel().setLatestVersion(latestAppVersion.getVersionName());
                    settingAppUpdateViewModel.getAppUpdateModel().setAvailableStatus(AppUpdateModel.STATUS_AVAILABLE);
                }
                mDialog.dismiss();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read is reported as STATUS_UNKNOWN, and the progress dialog
                // is closed.
                NLog.d("[SettingAppUpdateFragment/onCancelled] DatabaseError: " + databaseError.toException());
                appVersionHistoryQuery.removeEventListener(this);
                // 버전 체크 에러처리
                settingAppUpdateViewModel.getAppUpdateModel().setAvailableStatus(AppUpdateModel.STATUS_UNKNOWN);
                mDialog.dismiss();
            }
        };
        // addValueEventListener delivers the node's current value first. Combined with the
        // self-removal above, this yields exactly one answer per check.
        appVersionHistoryQuery.addValueEventListener(mAppVersionListener);
    }
}
