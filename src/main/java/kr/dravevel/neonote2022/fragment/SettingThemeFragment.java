/*
 * Shows the theme settings screen. Each time the fragment starts, it reads the published theme
 * entries once from the realtime database, filters them, and hands them to the view model, whose
 * LiveData drives the list adapter. The list observer marks each theme as downloaded, updatable or
 * selected by comparing it with the theme models stored in preferences and with the current theme
 * id. Row buttons start downloads or switch the current theme through the view model, preferences
 * and ThemeLoader. The dark-mode switch asks for confirmation before storing the choice and
 * restarting the app. The view model is created in onCreate, so it exists before onStart's
 * callback and onCreateView's bindings use it.
 */
package kr.dravevel.neonote2022.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentReference;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingThemeBinding;
import kr.dravevel.neonote2022.databinding.ItemSettingThemeBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingThemeViewModel;
import kr.dravevel.sdk.util.NLog;

public class SettingThemeFragment extends Fragment {
    private FragmentSettingThemeBinding mBinding;
    private SettingThemeViewModel settingThemeViewModel;
    private ThemeListAdapter themeListAdapter;
    /**
     * Non-cancelable progress dialog, shown while the theme list is being read and dismissed in
     * both database callbacks.
     */
    private ExProgressDialog mDialog;
    /**
     * Assigned in onStart only when a user is signed in, so it can stay null.
     */
    private DocumentReference myDocument;

    /**
     * Popping inclusively by the same name removes any earlier instance and everything above it,
     * so only one copy sits on the back stack. The fragment is added over the container rather
     * than replacing it, so the screen beneath stays. commitAllowingStateLoss lets this run after
     * state is saved, but the transaction can be lost if the activity is restored.
     */
    public static void show(@NonNull FragmentManager fragmentManager) {
        SettingThemeFragment fragment = new SettingThemeFragment();
        fragmentManager.popBackStack("SettingThemeFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        transaction.add(R.id.container, fragment, "SettingThemeFragment");
        transaction.addToBackStack("SettingThemeFragment");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDialog = new ExProgressDialog(getActivity());
        mDialog.setCancelable(false);

        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());

        if (mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), SettingThemeFragment.class.getSimpleName(), null);
        }

        // Scoped to this fragment, so the same view model instance survives configuration changes.
        settingThemeViewModel = ViewModelProviders.of(this).get(SettingThemeViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null)
            myDocument = NeoNoteApplication.getRootDocument(firebaseUser);

        // Shown before the listener is registered, so the user cannot interact until onDataChange
        // or onCancelled dismisses it.
        mDialog.show();
        // A single-value event reads the themes once. Later database changes do not refresh the
        // list until the next onStart.
        NeoNoteApplication.getDatabaseOfTheme().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<ThemeItemModel> model = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    NLog.d("[SettingThemeViewModel] onDataChange : " + snapshot.toString());
                    ThemeItemModel itemModel = snapshot.getValue(ThemeItemModel.class);

                    // Snapshots that cannot be mapped to ThemeItemModel are skipped.
                    if (itemModel == null) continue;
                    itemModel.setTimelineMessage(itemModel.getTimelineMessage());
                    itemModel.setNotebookMessage(itemModel.getNotebookMessage());

                    String zipURL = itemModel.getAndroidZipURL();
                    // An entry is kept only if it has an Android zip URL, is published, and its
                    // policy passes the view model's containsInPolicy check.
                    if (TextUtils.isEmpty(zipURL)) continue;

                    if (!itemModel.isPublish()) continue;

                    if (settingThemeViewModel.containsInPolicy(itemModel.getPolicy())) {
                        model.add(itemModel);
                    }
                }

                // The filtered list replaces the view model's list even when it is empty, which
                // triggers themeItemModelsObserver to recompute the per-theme flags.
                settingThemeViewModel.setThemeModelList(model);
                mDialog.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                NLog.e(databaseError.getMessage());
                mDialog.dismiss();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_theme, container, false);
        mBinding.setSettingThemeViewModel(settingThemeViewModel);
        // The header binding shows whichever theme ThemeLoader currently reports as active.
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());

        themeListAdapter = new ThemeListAdapter();
        mBinding.themeList.setAdapter(themeListAdapter);


        // Both observers use the fragment as lifecycle owner, so they receive values only while
        // the fragment is at least started.
        settingThemeViewModel.getThemeModelList().observe(this, themeItemModelsObserver);
        settingThemeViewModel.isFinish().observe(this, isFinishObserver);

        mBinding.settingThemeDarkSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // This listener also fires on programmatic setChecked calls. Comparing with the stored
            // preference means the revert done on cancel, which sets the switch back to the stored
            // value, does not prompt again.
            if (isChecked != PrefHelper.getInstance(getContext()).getThemeDarkMode()) {
                CommonDialog dialog = CommonDialog.showDlg(getActivity().getSupportFragmentManager(),
                        getString(R.string.setting_theme_change_restart_msg),
                        getString(R.string.ok), v -> {
                            settingThemeViewModel.setDarkMode(isChecked);

                            // The restart runs on the main looper 1000 ms after the choice is
                            // stored.
                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.postDelayed(() -> CommonUtils.doRestart(getActivity()), 1000);
                        }, getString(R.string.cancel), v -> {
                            mBinding.settingThemeDarkSwitch.setChecked(PrefHelper.getInstance(getContext()).getThemeDarkMode());
                            settingThemeViewModel.setDarkMode(PrefHelper.getInstance(getContext()).getThemeDarkMode());
                        }
                );

                // Cancelling with back or an outside touch reverts the switch and the view model
                // exactly like the Cancel button does.
                dialog.setCancelable(true);
                dialog.setOnCancelListener(dialogInterface -> {
                    mBinding.settingThemeDarkSwitch.setChecked(PrefHelper.getInstance(getContext()).getThemeDarkMode());
                    settingThemeViewModel.setDarkMode(PrefHelper.getInstance(getContext()).getThemeDarkMode());
                });
            }
        });
        // Also triggered by performClick from the select confirmation and from isFinishObserver,
        // so closing the screen always goes through this back-stack pop.
        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });


        return mBinding.getRoot();
    }

    public class ThemeListAdapter extends RecyclerView.Adapter<ThemeListAdapter.ThemeItemViewHolder> {
        private List<ThemeItemModel> themeItemModels;
        int selectedItem = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable restartCallback = () -> CommonUtils.doRestart(getActivity());

        /**
         * Screenshots are cached both on disk and in memory, so scrolling back over rows does not
         * refetch them.
         */
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .build();

        @Override
        public ThemeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ItemSettingThemeBinding itemSettingThemeBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_setting_theme, parent, false);


            return new ThemeItemViewHolder(itemSettingThemeBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull ThemeItemViewHolder holder, int position) {
            // Listeners are reattached on every bind and capture this position's itemModel, so a
            // recycled row never acts on its previous theme.
            ThemeItemModel itemModel = themeItemModels.get(position);
            holder.itemSettingThemeBinding.setThemeItemModel(itemModel);

            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), itemModel.getScreenShot01(),
                    holder.itemSettingThemeBinding.screenshot01, options);

            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), itemModel.getScreenShot02(),
                    holder.itemSettingThemeBinding.screenshot02, options);
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), itemModel.getScreenShot03(),
                    holder.itemSettingThemeBinding.screenshot03, options);

            holder.itemSettingThemeBinding.downloadImage.setOnClickListener(v -> {
                // Already downloaded themes ignore the tap. Otherwise the download starts only
                // after the user confirms.
                if (!itemModel.isDownloaded()) {
                    CommonDialog.showDlg(getActivity().getSupportFragmentManager(),
                            getString(R.string.setting_theme_change_prompt),
                            getString(R.string.ok), v1 -> {
                                settingThemeViewModel.startDownload(itemModel);
                            }, getString(R.string.cancel), null
                    );
                }
            });

            holder.itemSettingThemeBinding.selectedImage.setOnClickListener(v -> {
                // On confirm, the choice is saved to Firestore through the view model, stored as
                // the current id in preferences, and applied in ThemeLoader. The view model's
                // selection is updated, then the screen closes through the back button.
                if (!itemModel.isSelected()) {
                    CommonDialog.showDlg(getActivity().getSupportFragmentManager(),
                            getString(R.string.setting_theme_change_prompt),
                            getString(R.string.ok), v1 -> {
                                settingThemeViewModel.updateThemeInfoToFirestore(itemModel);
                                PrefHelper.getInstance(getActivity()).setThemeCurrentId(itemModel.getId());
                                ThemeLoader.getInstance(getActivity()).setCurrentTheme(itemModel);
                                settingThemeViewModel.setSelected(itemModel.getId());
                                mBinding.btnBack.performClick();
                            }, getString(R.string.cancel), null
                    );
                }
            });

            holder.itemSettingThemeBinding.themeUpdate.setOnClickListener(v -> {
                // Only themes flagged updatable by themeItemModelsObserver react. The downloaded
                // flag is cleared before the view model restarts the download.
                if (itemModel.isUpdatable()) {
                    itemModel.setDownloaded(false);
                    settingThemeViewModel.startDownload(itemModel);
                }
            });

            // Forces the binding to apply now, so a recycled row does not briefly show the
            // previous theme's data.
            holder.itemSettingThemeBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // Returns 0 until the first list arrives from the observer.
            return themeItemModels == null ? 0 : themeItemModels.size();
        }

        public void setThemeItemModelList(List<ThemeItemModel> itemModels) {
            themeItemModels = itemModels;
            // Redraws every row, since the whole list may have changed flags.
            notifyDataSetChanged();
        }

        class ThemeItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSettingThemeBinding itemSettingThemeBinding;

            public ThemeItemViewHolder(ItemSettingThemeBinding itemSettingThemeBinding) {
                super(itemSettingThemeBinding.getRoot());

                this.itemSettingThemeBinding = itemSettingThemeBinding;
            }

        }
    }

    /**
     * When the view model reports that it is finished, the screen closes through the back button's
     * handler.
     */
    private final Observer<Boolean> isFinishObserver = isFinish -> {
        if (isFinish) {
            mBinding.btnBack.performClick();
        }
    };

    /**
     * For example, with current id 3 in preferences and theme 3 stored locally at version "1.0"
     * while the server lists "1.1", theme 3 becomes downloaded, updatable and selected. A theme 5
     * with no stored model becomes not downloaded, not updatable (the null check short-circuits)
     * and not selected.
     */
    private final Observer<List<ThemeItemModel>> themeItemModelsObserver = themeItemModels -> {
        int themeId = PrefHelper.getInstance(getContext()).getThemeCurrentId();
        for (ThemeItemModel model : themeItemModels) {
            ThemeItemModel itemModel = PrefHelper.getInstance(getContext()).getThemeModel(model.getId());

            model.setDownloaded(null != itemModel);
            model.setUpdatable((itemModel != null && model.getId() == itemModel.getId() && !model.getVersion().equals(itemModel.getVersion())));
            model.setSelected(themeId == model.getId());
        }

        // The flags are set on the same model objects the view model holds, and that list is
        // handed to the adapter.
        themeListAdapter.setThemeItemModelList(themeItemModels);
    };

}
