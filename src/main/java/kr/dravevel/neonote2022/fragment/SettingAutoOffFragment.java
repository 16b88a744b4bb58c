/*
 * Lets the user pick a pen's auto power-off time from a list, and keeps the stored preference, the
 * shared pen model and the pen in step. The pen model comes from an activity-scoped
 * SettingPenDetailViewModel, and its address keys the stored time and decides which broadcasts are
 * handled. A row click saves the old stored time in mPreTime, writes the new time to the model and
 * preferences, and asks the pen to apply it. The answer arrives as an auto_shutdown_time_result
 * broadcast that either confirms the change or makes the receiver restore mPreTime. The receiver
 * is registered in onResume and unregistered in onPause, so answers are handled only while the
 * screen is resumed.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingAutoOffBinding;
import kr.dravevel.neonote2022.databinding.ItemSettingPenAutoPowerOffTimeBinding;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;

public class SettingAutoOffFragment extends Fragment {

    private FragmentSettingAutoOffBinding mBinding;
    private SettingPenDetailViewModel settingPenDetailViewModel;
    /**
     * Stored time before the latest change, used to roll back when the pen reports that the
     * setting failed. It is refreshed from preferences at view creation, before each row click
     * writes a new time, and after each confirmed change.
     */
    private int mPreTime;

    public SettingAutoOffFragment() {
    }

    /**
     * Pops any earlier entry under the same tag, inclusive, before replacing the container, so the
     * back stack holds at most one of these screens. commitAllowingStateLoss lets the commit go
     * through even after the activity state was saved.
     */
    public static void show(FragmentManager fm) {
        SettingAutoOffFragment fragment = new SettingAutoOffFragment();
        fm.popBackStack("SettingAutoOffFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom
        );
        ft.replace(R.id.container, fragment, "SettingAutoOffFragment");
        ft.addToBackStack("SettingAutoOffFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics mFirebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
        // Screen tracking is skipped when analytics or the activity is unavailable.
        if(mFirebaseAnalytics != null && getActivity() != null) {
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "SettingAutoOffFragment", null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so the pen item model is the one the calling screen set. It must
        // already hold a pen with an address.
        settingPenDetailViewModel = ViewModelProviders.of(getActivity()).get(SettingPenDetailViewModel.class);

        // The stored time is loaded into the model before the list is built, so the adapter's
        // checked row and the model agree from the start.
        mPreTime = PrefHelper.getInstance(getActivity()).getAutoPowerOff(settingPenDetailViewModel.getPenItemModel().getAddress());
        settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(mPreTime);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_auto_off, container, false);
        mBinding.btnBack.setOnClickListener(view -> getActivity().getSupportFragmentManager().popBackStack());

        AutoOffListAdapter adapter = new AutoOffListAdapter(mPreTime);
        mBinding.autoOffList.setAdapter(adapter);

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a fresh pen status each time the screen resumes. The answer arrives through the
        // receiver registered just below.
        ServiceBindingHelper.reqPenStatus(settingPenDetailViewModel.getPenItemModel().getAddress());

        IntentFilter filter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.auto_shutdown_time_result");
        // Registered here and unregistered in onPause, so the two calls must stay paired.
        // Unregistering a receiver that was never registered throws.
        getContext().registerReceiver(mReceiverPenStatus, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(mReceiverPenStatus);
    }

    private void updatePenStatusUI(Intent intent) {
        // When the broadcast carries no time, 10 is used, so a status broadcast without this extra
        // sets the model to 10.
        int time = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.auto_power_off_time", 10);
        settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(time);
    }

    private final BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String addr = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            // Broadcasts with no address, or for another pen, are dropped before any action is
            // checked.
            if (TextUtils.isEmpty(addr) || !addr.equals(settingPenDetailViewModel.getPenItemModel().getAddress())) return;

            if ("kr.dravevel.neonote2022.broadcast.action.auto_shutdown_time_result".equals(action)) {
                boolean isSuccess = intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.status", false);
                if (isSuccess) {
                    // On success the preference already holds the new time written by the row
                    // click, so reading it back makes that time the new rollback point.
                    mPreTime = PrefHelper.getInstance(context).getAutoPowerOff(addr);
                    ServiceBindingHelper.reqPenStatus(addr);
                    CommonUtils.showToast(getActivity(), R.string.TS_022);
                } else {
                    // setting failed: roll back to the previous time
                    PrefHelper.getInstance(context).setAutoPowerOff(settingPenDetailViewModel.getPenItemModel().getAddress(), mPreTime);
                    settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(mPreTime);
                    // A fresh adapter recomputes the checked row from mPreTime, which moves the
                    // check mark back to the old time.
                    mBinding.autoOffList.setAdapter(new AutoOffListAdapter(mPreTime));
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                // A missing status extra counts as 4, so it also closes the screen. Only 5 marks
                // the pen connected.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                settingPenDetailViewModel.getPenItemModel().setConnected(status == 5);
                if (status == 4) {
                    // Reuses the back button's handler to pop this screen.
                    mBinding.btnBack.performClick();
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.status".equals(action)) {
                updatePenStatusUI(intent);
            }
        }
    };

    /**
     * Shows the labels from set_pen_auto_off_array with a single checked row. The time for a row
     * comes from CommonUtils.getAutoOffTimeArray, looked up by row position.
     */
    public class AutoOffListAdapter extends RecyclerView.Adapter<AutoOffListAdapter.AutoOffItemViewHolder> {
        final String[] autoOffList;
        final SparseIntArray array;

        int selectedItem;

        public AutoOffListAdapter(int time) {
            autoOffList = getResources().getStringArray(R.array.set_pen_auto_off_array);
            array = CommonUtils.getAutoOffTimeArray();

            // The checked row is the index whose stored value equals time. When no entry matches,
            // row 1, the one labelled recommended, is checked.
            if ((selectedItem = array.indexOfValue(time)) < 0) {
                selectedItem = 1;
            }
        }

        @Override
        public AutoOffItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemSettingPenAutoPowerOffTimeBinding itemNoteBinding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_setting_pen_auto_power_off_time, parent, false);

            return new AutoOffItemViewHolder(itemNoteBinding);
        }

        @Override
        public void onBindViewHolder(AutoOffItemViewHolder holder, int position) {
            holder.itemSettingPenAutoPowerOffTimeBinding.checkbox.setChecked(position == selectedItem);
            // Only row 1 gets the recommended suffix appended to its label.
            holder.itemSettingPenAutoPowerOffTimeBinding.autoPowerOffTime.setText(
                    position == 1 ? autoOffList[position] + getResources().getString(R.string.set_pen_auto_off_array_recommended) : autoOffList[position]);
            holder.itemSettingPenAutoPowerOffTimeBinding.itemLayout.setOnClickListener(v -> {
                AutoOffListAdapter.this.selectedItem = position;

                // The stored time is read before it is overwritten below, so mPreTime keeps the
                // value to roll back to if the pen rejects the change.
                mPreTime = PrefHelper.getInstance(getActivity()).getAutoPowerOff(
                        settingPenDetailViewModel.getPenItemModel().getAddress());

                // Looks up the time with the row position as the key, and falls back to 10 when
                // the array has no such key.
                int time = array.get(position, 10);
                settingPenDetailViewModel.getPenItemModel().setAutoPowerOffTime(time);
                PrefHelper.getInstance(getContext()).setAutoPowerOff(
                        settingPenDetailViewModel.getPenItemModel().getAddress(), time);
                // The time is narrowed to short for the request. The outcome comes back as an
                // auto_shutdown_time_result broadcast to the receiver above.
                ServiceBindingHelper.reqSetupPenAutoShutdownTime(
                        settingPenDetailViewModel.getPenItemModel().getAddress(), (short)time);

                // Rebinds every row, so the previous check mark is cleared and the new one is
                // shown.
                AutoOffListAdapter.this.notifyDataSetChanged();
            });
            holder.itemSettingPenAutoPowerOffTimeBinding.checkbox.setOnClickListener(v -> {
                // Tapping the checkbox runs the row's click handler, so both paths select a time
                // the same way.
                holder.itemSettingPenAutoPowerOffTimeBinding.itemLayout.performClick();
            });

            // Applies pending binding changes now rather than on the next frame, so the row is up
            // to date before it is drawn.
            holder.itemSettingPenAutoPowerOffTimeBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            // The row count follows the label array.
            return autoOffList.length;
        }

        class AutoOffItemViewHolder extends RecyclerView.ViewHolder {
            private final ItemSettingPenAutoPowerOffTimeBinding itemSettingPenAutoPowerOffTimeBinding;

            public AutoOffItemViewHolder(ItemSettingPenAutoPowerOffTimeBinding itemSettingPenAutoPowerOffTimeBinding) {
                super(itemSettingPenAutoPowerOffTimeBinding.getRoot());

                this.itemSettingPenAutoPowerOffTimeBinding = itemSettingPenAutoPowerOffTimeBinding;
            }
        }
    }
}
