/*
 * Edits the recipient and CC addresses and the chosen email app, and persists them through
 * PrefHelper. Choosing an app goes through a GET_ACCOUNTS permission check on API 23 and later. A
 * permission that is already held, or granted on request, opens EmailAppSelectDialogFragment,
 * which reports back through onEmailAppSelected. Saving validates the recipient before the CC
 * through the fragment-scoped SettingEmailViewModel, flags the first invalid field on its model
 * and focuses it. Both fields are written only when both pass, and the Done key on either field
 * runs the same save path.
 */
package kr.dravevel.neonote2022.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingEmailBinding;
import kr.dravevel.neonote2022.dialog.EmailAppSelectDialogFragment;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingEmailViewModel;

public class SettingEmailFragment extends Fragment implements EmailAppSelectDialogFragment.OnEmailAppSelectedListener {

    private FragmentSettingEmailBinding mBinding;
    private SettingEmailViewModel settingEmailViewModel;
    /**
     * Request code that ties the permission requests in the click handlers to their result in
     * onRequestPermissionsResult.
     */
    public static final int REQ_ACCOUNT_EMAIL_SELECT_PERMISSION = 34;

    public SettingEmailFragment() {
    }

    public static void show(FragmentManager fm) {
        SettingEmailFragment fragment = new SettingEmailFragment();
        // Removes any earlier instance under this tag, inclusive, so replacing the container
        // leaves at most one on the back stack. commitAllowingStateLoss avoids the exception a
        // plain commit throws after the state is saved.
        fm.popBackStack("SettingEmailFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
        );
        ft.replace(R.id.container, fragment, "SettingEmailFragment");
        ft.addToBackStack("SettingEmailFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        if(mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "SettingEmailFragment", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment rather than the activity, so it lives only as long as this
        // screen.
        settingEmailViewModel = ViewModelProviders.of(this).get(SettingEmailViewModel.class);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_email, container, false);
        mBinding.setSettingEmailViewModel(settingEmailViewModel);
        // Both the ViewModel and the current theme are handed to the layout binding.
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getActivity()).getCurrentTheme());

        mBinding.emailSettingAccountLayout.setOnClickListener(v -> {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //permission is automatically granted on sdk<23 upon installation
                // Without the permission, opening the dialog waits for onRequestPermissionsResult.
                // With it, the dialog opens at once in mode 0.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_DENIED) {
                    List<String> listPermissionsNeeded = new ArrayList<>();
                    listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQ_ACCOUNT_EMAIL_SELECT_PERMISSION);
                } else {
                    EmailAppSelectDialogFragment.show(getActivity().getSupportFragmentManager(), this, 0);
                }
            } else {
                EmailAppSelectDialogFragment.show(getActivity().getSupportFragmentManager(), this, 0);
            }
        });

        InputFilter[] filterArray = new InputFilter[1];
        // Caps each address field at 30 characters, so pasting 40 characters keeps only the first
        // 30.
        filterArray[0] = new InputFilter.LengthFilter(30);
        mBinding.recipientEdit.setFilters(filterArray);
        // One filter array serves both fields.
        mBinding.ccEdit.setFilters(filterArray);

        // Same permission flow as the account row, so both rows lead to the same dialog.
        mBinding.emailSenderLayout.setOnClickListener(v -> {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //permission is automatically granted on sdk<23 upon installation
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_DENIED) {
                    List<String> listPermissionsNeeded = new ArrayList<>();
                    listPermissionsNeeded.add(Manifest.permission.GET_ACCOUNTS);
                    requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQ_ACCOUNT_EMAIL_SELECT_PERMISSION);
                } else {
                    EmailAppSelectDialogFragment.show(getActivity().getSupportFragmentManager(), this, 0);
                }
            } else {
                EmailAppSelectDialogFragment.show(getActivity().getSupportFragmentManager(), this, 0);
            }
        });

        mBinding.recipientEditDel.setOnClickListener(v -> {
            // Clears only the field. Nothing is stored until the save button runs.
            mBinding.recipientEdit.setText("");
        });
        mBinding.ccEditDel.setOnClickListener(v -> {
            mBinding.ccEdit.setText("");
        });

        mBinding.saveBtn.setOnClickListener(v -> {
            // Checks the recipient first. An invalid recipient stops the check there, so the CC
            // flag keeps its earlier value.
            if(settingEmailViewModel.isValidRecipient()) {
                settingEmailViewModel.settingEmailModel.setVaildRecipient(true);
                if(settingEmailViewModel.isValidCC()) {
                    settingEmailViewModel.settingEmailModel.setVaildCc(true);
                    // Preferences change only after both checks pass, and the toast then confirms
                    // the save.
                    saveEmail();
                    CommonUtils.showToast(getActivity(), R.string.TS_024);
                } else {
                    settingEmailViewModel.settingEmailModel.setVaildCc(false);
                    mBinding.ccEdit.requestFocus();
                    CommonUtils.showToast(getActivity(), R.string.setting_email_invalid);
                }
            } else {
                settingEmailViewModel.settingEmailModel.setVaildRecipient(false);
                mBinding.recipientEdit.requestFocus();
                CommonUtils.showToast(getActivity(), R.string.setting_email_invalid);
            }
        });

        mBinding.recipientEdit.setOnEditorActionListener(mOnEditEnter);
        mBinding.ccEdit.setOnEditorActionListener(mOnEditEnter);

        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        return mBinding.getRoot();
    }

    private TextView.OnEditorActionListener mOnEditEnter = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done runs the save button's handler. Returning false leaves the event to the default
            // editor handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) mBinding.saveBtn.performClick();
            return false;
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQ_ACCOUNT_EMAIL_SELECT_PERMISSION:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and shows the explanation toast.
                if ( grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the dialog through this fragment's manager, while the click handlers
                    // use the activity's manager.
                    EmailAppSelectDialogFragment.show(getFragmentManager(), this, 0);
                } else {
                    CommonUtils.showLongToast(getActivity(), R.string.permission_email_account);
                }
                break;
        }
    }

    private void saveEmail() {
        // Stores the raw field text, so an empty field is saved as an empty string.
        PrefHelper.getInstance(getActivity()).setEmailTo(mBinding.recipientEdit.getText().toString());
        PrefHelper.getInstance(getActivity()).setEmailCc(mBinding.ccEdit.getText().toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen pauses, including when it is popped.
        hideKeyboard();
    }

    private void hideKeyboard() {
        if(mBinding.ccEdit == null || mBinding.recipientEdit == null) return;

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Takes the window token from the CC field when it has focus, otherwise from the recipient
        // field.
        imm.hideSoftInputFromWindow(mBinding.ccEdit.isFocused() ? mBinding.ccEdit.getWindowToken() : mBinding.recipientEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onEmailAppSelected(int mode, ResolveInfo ri) {
        String packageName;
        // A null selection leaves both the preferences and the ViewModel untouched.
        if(ri != null) {
            packageName = ri.activityInfo.packageName;
            PrefHelper.getInstance(getActivity()).setEmailPackageName(packageName);

            // Runs only after the package name has been written to preferences.
            settingEmailViewModel.setEmailAppInfo();
        }
    }

    @Override
    public void onEmailAppSelectDismiss() {
        // do nothing
    }
}
