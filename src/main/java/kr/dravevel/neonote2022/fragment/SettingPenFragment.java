/*
 * Shows the pen settings screen, sliding it in over the activity's container and listing
 * registered pens in a connected group and a not-connected group. A SettingPenViewModel scoped to
 * this fragment supplies three LiveData pen lists. The fragment pushes the currently connected
 * device addresses into it when the view is created, on every resume and on each connection
 * broadcast, and the two adapters redraw from whatever lists it emits. Tapping a pen in either
 * list opens SettingPenDetailFragment for that pen's address. When the full pen list is empty the
 * fragment pops itself off the back stack. The broadcast receiver is registered only between
 * onResume and onPause.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.MainActivity;
import kr.dravevel.neonote2022.app.OfflineTransferHistoryActivity;
import kr.dravevel.neonote2022.databinding.FragmentSettingPenBinding;
import kr.dravevel.neonote2022.databinding.ItemSettingPenBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.PenBottomDialogFragment;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.SettingPenViewModel;

public class SettingPenFragment extends Fragment {

    private FragmentSettingPenBinding mBinding;
    private SettingPenViewModel settingPenViewModel;
    /**
     * Both adapters are created in onCreateView before their observers are attached, so the
     * observers below can rely on them being non-null.
     */
    private ConnectedPenListAdapter connectedPenListAdapter;
    private NotConnectPenListAdapter notConnectPenListAdapter;

    /**
     * Pops any existing "SettingPenFragment" entry (inclusive) before adding a new one, so
     * repeated calls leave one copy on the back stack instead of stacking several; the same tag
     * names both the fragment and its back-stack entry.
     */
    public static void show(FragmentManager fm)
    {
        SettingPenFragment dlg = new SettingPenFragment();
        fm.popBackStack("SettingPenFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();

        // The four animations are enter, exit, pop-enter and pop-exit; pop-enter is 0, so nothing
        // is animated when this screen is revealed again by popping another one above it.
        ft.setCustomAnimations(R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                0,
                R.anim.slide_out_bottom);
        ft.add( R.id.container, dlg, "SettingPenFragment" );
        ft.addToBackStack( "SettingPenFragment" );

        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, accepting that it may be dropped if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * The section header follows the list size: an empty list hides it (GONE) and a list of 2
     * shows it; the adapter then takes the same list reference.
     */
    private final Observer<List<Pens>> connectedPenListObserver = penList -> {
        mBinding.settingPenConnectedText.setVisibility(penList.size() > 0 ? View.VISIBLE : View.GONE);
        connectedPenListAdapter.setPensList(penList);
    };

    private final Observer<List<Pens>> notConnectPenListObserver = penList -> {
        mBinding.settingPenNotConnectText.setVisibility(penList.size() > 0 ? View.VISIBLE : View.GONE);
        notConnectPenListAdapter.setPensList(penList);
    };

    /**
     * A null or empty list of all registered pens means there is nothing left to configure, so the
     * screen pops the back stack and returns to the previous screen.
     */
    private final Observer<List<Pens>> allPenListObserver = penList -> {
        if(penList == null || penList.size() <= 0) {
            // 더이상 등록된 펜이 없으므로 본화면으로 이동
            getActivity().getSupportFragmentManager().popBackStack();
        }
    };
    
    /**
     * 펜과 블루투스 연결 상태 수신 [연결, 해제]
     */
    private BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {
        // Connection broadcasts don't use the status extra; they re-read the connected devices
        // from ServiceBindingHelper, and the view model re-splits the pens into the two lists. The
        // autopower result shows the AL_005 dialog only when status is 19, which is also the value
        // used when the extra is absent.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("kr.dravevel.neonote2022.broadcast.action.connection".equals(action))
            {
                intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                settingPenViewModel.setConnectedAddresses(ServiceBindingHelper.getConnectedDevice());
            }
            else if("kr.dravevel.neonote2022.broadcast.action.status".equals(action))
            {
                // 펜 건전지 상태 수신
            }
            else if("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result".equals(action)) {
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 19);
                if(status == 19)
                {
                    CommonDialog.showDlg(getFragmentManager(), getString(R.string.AL_005), getString(R.string.ok), null);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports this screen name to Firebase Analytics only when both the analytics instance and
        // the hosting activity are available.
        FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());

        // Firebase Analytics
        if(firebaseAnalytics != null)
        {
            if(getActivity() != null)
                firebaseAnalytics.setCurrentScreen(getActivity(), "SettingPenFragment", null);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: the view model must exist before the binding takes it and before the
        // connected addresses are pushed into it.
        settingPenViewModel = ViewModelProviders.of(this).get(SettingPenViewModel.class);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_pen, container, false);
        mBinding.setSettingPenViewModel(settingPenViewModel);
        mBinding.setThemeItemModel(ThemeLoader.getInstance(getContext()).getCurrentTheme());
        // Seeds the connected addresses so the lists are split correctly before any connection
        // broadcast arrives.
        settingPenViewModel.setConnectedAddresses(ServiceBindingHelper.getConnectedDevice());

        mBinding.settingPenRegister.setOnClickListener(view -> {
            // Casts the host to MainActivity, so this screen has to be hosted by MainActivity for
            // the register button to work.
            PenBottomDialogFragment.showDailog(getActivity().getSupportFragmentManager(), (MainActivity) getActivity());
        });

        // Both switches forward each toggle straight to the view model, which owns the stored
        // preference.
        mBinding.autoMoveOnWritingSwitch.setOnCheckedChangeListener((compoundButton, onoff) -> {
            settingPenViewModel.setAutoMoveOnWritingSwitch(onoff);
        });

        mBinding.showOfflinePopupOnConnectSwitch.setOnCheckedChangeListener((compoundButton, onoff) -> {
            settingPenViewModel.setAutoShowOfflineTransferScreen(onoff);
        });

        connectedPenListAdapter = new ConnectedPenListAdapter();
        mBinding.settingPenConnectedList.setAdapter(connectedPenListAdapter);
        settingPenViewModel.getConnectedPenList().observe(SettingPenFragment.this, connectedPenListObserver);

        notConnectPenListAdapter = new NotConnectPenListAdapter();
        mBinding.settingPenNotConnectList.setAdapter(notConnectPenListAdapter);
        settingPenViewModel.getNotConnectPenList().observe(SettingPenFragment.this, notConnectPenListObserver);

        // Observes the full pen list only to detect that no pens remain; nothing else here reacts
        // to it.
        settingPenViewModel.getAllPenList().observe(SettingPenFragment.this, allPenListObserver);

        // 뒤로 가기
        mBinding.btnBack.setOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        // 오프라인 전송 내역으로 이동.
        mBinding.settingPenHistoryTransferLayout.setOnClickListener(v -> OfflineTransferHistoryActivity.startOfflineTransferHistoryActivity(getContext(), true));

        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers for all three actions handled in onReceive.
        IntentFilter intentFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.autopower_onoff_result");
        getActivity().registerReceiver( mReceiverPenStatus, intentFilter);
        // Connections may have changed while the screen was paused and no broadcasts were
        // received, so the addresses are refreshed on every resume.
        settingPenViewModel.setConnectedAddresses(ServiceBindingHelper.getConnectedDevice());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Mirrors the registration in onResume; the receiver is registered once per resume and
        // must be unregistered once per pause.
        getActivity().unregisterReceiver(mReceiverPenStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the list reference handed over by the view model; the item count is 0 until the first
     * emission sets it.
     */
    public class ConnectedPenListAdapter extends RecyclerView.Adapter<ConnectedPenListAdapter.ConntedPenItemViewHolder>
    {
        private List<Pens> pensList;

        @NonNull
        @Override
        public ConntedPenItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSettingPenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_setting_pen, parent, false);

            return new ConntedPenItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull ConntedPenItemViewHolder holder, int position) {
            Pens pens = pensList.get(position);
            holder.itemSettingPenBinding.setPen(pens);
            // The click handler captures this row's pen and opens its detail screen by address.
            holder.itemSettingPenBinding.itemPenLaytout.setOnClickListener(v -> {
                SettingPenDetailFragment.show(SettingPenFragment.this.getActivity().getSupportFragmentManager(), pens.address);
            });

            holder.itemSettingPenBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return pensList == null ? 0 : pensList.size();
        }

        /**
         * Replaces the whole list and redraws every row; there is no per-item diffing.
         */
        public void setPensList(List<Pens> pensList)
        {
            this.pensList = pensList;
            notifyDataSetChanged();
        }

        class ConntedPenItemViewHolder extends RecyclerView.ViewHolder
        {
            private final ItemSettingPenBinding itemSettingPenBinding;

            public ConntedPenItemViewHolder(ItemSettingPenBinding itemSettingPenBinding) {
                super(itemSettingPenBinding.getRoot());
                this.itemSettingPenBinding = itemSettingPenBinding;
            }
        }
    }

    /**
     * Same row layout and click behaviour as the connected adapter; it differs only in which
     * view-model list feeds it.
     */
    public class NotConnectPenListAdapter extends RecyclerView.Adapter<NotConnectPenListAdapter.NotConnectPenItemViewHolder>
    {
        private List<Pens> pensList;

        @NonNull
        @Override
        public NotConnectPenItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSettingPenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_setting_pen, parent, false);

            return new NotConnectPenItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull NotConnectPenItemViewHolder holder, int position) {
            Pens pens = pensList.get(position);
            holder.itemSettingPenBinding.setPen(pens);
            holder.itemSettingPenBinding.itemPenLaytout.setOnClickListener(v -> {
                SettingPenDetailFragment.show(SettingPenFragment.this.getActivity().getSupportFragmentManager(), pens.address );
            });

            holder.itemSettingPenBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return pensList == null ? 0 : pensList.size();
        }

        public void setPensList(List<Pens> pensList)
        {
            this.pensList = pensList;
            notifyDataSetChanged();
        }

        class NotConnectPenItemViewHolder extends RecyclerView.ViewHolder
        {
            private final ItemSettingPenBinding itemSettingPenBinding;
            public NotConnectPenItemViewHolder(ItemSettingPenBinding itemSettingPenBinding) {
                super(itemSettingPenBinding.getRoot());
                this.itemSettingPenBinding = itemSettingPenBinding;
            }
        }
    }
}
