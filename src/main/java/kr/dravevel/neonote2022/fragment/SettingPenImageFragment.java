/*
 * Lets the user choose the pen colour image for one pen. It fetches a JSON listing of image file
 * names for the pen's model sub-name, turns each name into an integer colour code and shows one
 * image per code. Choosing an image writes the code to the shared SettingPenDetailViewModel and
 * persists it through updatePenColorCode. The view model is scoped to the activity, so the pen
 * item model is shared with the detail screen that opened this one. The fetch runs on every
 * onStart behind a progress dialog, and a receiver active between onResume and onPause leaves the
 * screen when this pen's connection broadcast carries status 4.
 */
package kr.dravevel.neonote2022.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingPenImageBinding;
import kr.dravevel.neonote2022.databinding.ItemSettingPenImageBinding;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.network.PenImageAPI;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.viewmodel.SettingPenDetailViewModel;
import kr.dravevel.sdk.util.NLog;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SettingPenImageFragment extends Fragment {
    private FragmentSettingPenImageBinding mBinding;
    private SettingPenDetailViewModel settingPenDetailViewModel;
    /**
     * Holds the network subscription so onDestroy can dispose it.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    PenImageListAdapter penImageListAdapter;
    private ExProgressDialog mDialog;

    /**
     * The address travels in the arguments under "intent.pen_detail_address" and is read back in
     * checkPenImageInfo; as with the pen list screen, any previous instance is popped first so
     * only one stays on the back stack.
     */
    public static void show(FragmentManager fm, String address )
    {
        SettingPenImageFragment dlg = new SettingPenImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intent.pen_detail_address", address);
        dlg.setArguments(bundle);

        fm.popBackStack("SettingPenImageFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom);
        ft.add( R.id.container, dlg, "SettingPenImageFragment" );
        ft.addToBackStack("SettingPenImageFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());

        // Firebase Analytics
        if(firebaseAnalytics != null)
        {
            if (getActivity() != null)
                firebaseAnalytics.setCurrentScreen(getActivity(), "SettingPenImageFragment", null);
        }

        // The dialog is created here because checkPenImageInfo, called from onStart, shows it
        // before any view callback could create it.
        mDialog = new ExProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Scoped to the activity rather than this fragment, so it returns the same instance, and
        // the same pen item model, used by other fragments of that activity.
        settingPenDetailViewModel = ViewModelProviders.of(getActivity()).get(SettingPenDetailViewModel.class);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_pen_image, container, false);
        mBinding.setPenItemModel(settingPenDetailViewModel.getPenItemModel());

        penImageListAdapter = new PenImageListAdapter();
        mBinding.penImageList.setAdapter(penImageListAdapter);

        // 뒤로 가기
        mBinding.btnBack.setOnClickListener(v -> {
            getActivity().getSupportFragmentManager().popBackStack();
        });

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The image list is fetched again on every start, including when the screen returns from
        // the background.
        checkPenImageInfo();
    }

    @Override
    public void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
        intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.status");
        getContext().registerReceiver( mReceiverPenStatus, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();

        getContext().unregisterReceiver(mReceiverPenStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any pending request so its callbacks no longer run after the fragment is
        // destroyed.
        disposable.clear();
    }

    /**
     * 펜과 블루투스 연결 상태 수신 [연결, 해제]
     */
    private BroadcastReceiver mReceiverPenStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String address = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
            if(!TextUtils.isEmpty(address) && address.equals(settingPenDetailViewModel.getPenItemModel().getAddress())) {
                if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                    int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                    settingPenDetailViewModel.getPenItemModel().setConnected(status == 5);
                    if (status == 4) {
                        mBinding.btnBack.performClick();
                    }
                }
            }
        }
    };

    /**
     * Builds a new OkHttp client and Retrofit instance on each call, with the pen's sub-name
     * URL-encoded as the last path segment of the base URL. The scalars converter and the map step
     * turn the body into a raw string for manual JSON parsing.
     */
    private void checkPenImageInfo()
    {
        mDialog.show();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final OkHttpClient okHttpClient = builder.build();

        String penSubName = ServiceBindingHelper.getConnectedDeviceSubName(getArguments().getString("intent.pen_detail_address"));
        String baseUrl = "https://assets.example/pen/" + Uri.encode(penSubName) + "/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        PenImageAPI service = retrofit.create(PenImageAPI.class);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // adapter and dialog are only touched on the UI thread.
        disposable.add(service.getPenImageInfo()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(responseBody -> responseBody.string())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    NLog.d("getPenImageInfo onCompleted : " + response);

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // Each entry of "images" is a file name; each one that parses becomes one
                        // colour code, in server order.
                        JSONArray jsonArray = jsonObject.getJSONArray("images");
                        if(jsonArray != null && jsonArray.length() > 0)
                        {
                            ArrayList<Integer> colorCodeArray = new ArrayList<>();
                            for(int i=0; i < jsonArray.length(); i++) {
                                String fileName = jsonArray.getString(i);
                                try
                                {
                                    // Strips the sub-name prefix and the ".png" suffix: with
                                    // sub-name "ABC", "ABC_3.png" becomes "3" and then 3. Names
                                    // that leave non-numeric text are logged and skipped, so the
                                    // list can be shorter than the array.
                                    colorCodeArray.add(Integer.parseInt(fileName.replace(penSubName + "_", "").replace(".png", "")));
                                }
                                catch (NumberFormatException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            penImageListAdapter.setColorCodeList(colorCodeArray);

                            // Preselects the first code equal to the pen's current colour code; if
                            // none matches, selectedItem stays -1 and no row is highlighted.
                            for(int i=0; i < colorCodeArray.size(); i++)
                            {
                                if(settingPenDetailViewModel.getPenItemModel().getColorCode() == colorCodeArray.get(i)) {
                                    penImageListAdapter.selectedItem = i;
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after a successful parse and after a JSONException alike, so the
                    // dialog closes in both cases.
                    mDialog.dismiss();
                }, throwable -> {
                    NLog.d("getFirmwareVersion onError = " +throwable.getMessage());
                    PrefHelper.getInstance(getActivity()).setFWJson("");
                    PrefHelper.getInstance(getActivity()).setFWCheckTime(0L);
                    mDialog.dismiss();
                }));
    }

    /**
     * selectedItem is the highlighted row index, with -1 meaning none. The image options cache in
     * memory and on disk and show img_noconnect while an image loads.
     */
    public class PenImageListAdapter extends RecyclerView.Adapter<PenImageListAdapter.PenImageItemViewHolder>
    {
        int selectedItem = -1;
        private List<Integer> colorCodeList = new ArrayList<>();
        private DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.img_noconnect)
                .build();

        @NonNull
        @Override
        public PenImageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSettingPenImageBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_setting_pen_image, parent, false);

            return new PenImageItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull PenImageItemViewHolder holder, int position) {
            final int colorCode = colorCodeList.get(position);

            // Unselected rows use the theme's BG2_color and the selected row uses com_Press, so
            // each bind sets the background explicitly for recycled views.
            TypedValue typedValue = new TypedValue();
            getActivity().getTheme().resolveAttribute(R.attr.BG2_color, typedValue, true);

            // Codes of 0 or below map to the "default" image, so 0 loads "<sub>_default.png" and 7
            // loads "<sub>_7.png", matching the file names the list was parsed from.
            final String colorCodeStr = colorCode <= 0 ? "default" : String.valueOf(colorCode);

            String subName = ServiceBindingHelper.getConnectedDeviceSubName(settingPenDetailViewModel.getPenItemModel().getAddress());
            String url = "https://assets.example/pen/" + Uri.encode(subName) + "/" + Uri.encode(subName + "_" + colorCodeStr + ".png");
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), url, holder.itemSettingPenImageBinding.penImage, options);

            holder.itemSettingPenImageBinding.penImageContentLayout.setBackgroundColor(selectedItem == position ? getResources().getColor(R.color.com_Press) : typedValue.data);
            holder.itemSettingPenImageBinding.selectedImage.setVisibility(selectedItem == position ? View.VISIBLE : View.GONE);

            // The position is captured at bind time. A click updates the shared model, persists
            // the code for this pen's address, then redraws every row so the highlight moves from
            // the old row to the new one.
            holder.itemSettingPenImageBinding.itemPenImageLayout.setOnClickListener(v -> {
                selectedItem = position;

                // The code is narrowed to short for the model and the update call.
                settingPenDetailViewModel.getPenItemModel().setColorCode((short) colorCode);
                settingPenDetailViewModel.updatePenColorCode(settingPenDetailViewModel.getPenItemModel().getAddress(), (short) colorCode);
                notifyDataSetChanged();
            });
            holder.itemSettingPenImageBinding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return colorCodeList == null ? 0 : colorCodeList.size();
        }

        /**
         * Replaces the list and redraws; selectedItem is not reset here, so callers set it after
         * supplying a new list.
         */
        public void setColorCodeList(List<Integer> colorCodeList)
        {
            this.colorCodeList = colorCodeList;
            notifyDataSetChanged();
        }

        class PenImageItemViewHolder extends RecyclerView.ViewHolder
        {
            private final ItemSettingPenImageBinding itemSettingPenImageBinding;
            public PenImageItemViewHolder(ItemSettingPenImageBinding itemSettingPenImageBinding) {
                super(itemSettingPenImageBinding.getRoot());
                this.itemSettingPenImageBinding = itemSettingPenImageBinding;
            }
        }
    }
}
