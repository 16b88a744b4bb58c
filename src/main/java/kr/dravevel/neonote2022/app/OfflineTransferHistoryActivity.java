/*
 * Lists offline transfer history, grouped under date and pen headers. The view model's history
 * LiveData feeds each emission to the item adapter, and the sectioned adapter wrapping it gets
 * headers built by parseSection from pen names in PensRepository. An empty list swaps the list for
 * an empty-state layout.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.OfflineTransferHistoryAdapter;
import kr.dravevel.neonote2022.adapter.SectionedOfflineHistoryRecyclerViewAdapter;
import kr.dravevel.neonote2022.adapter.model.Section;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.repository.TransferOfflineRepository;
import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.TransferOfflineViewModel;
import kr.dravevel.neonote2022.widget.GridSpacingItemDecoration;
import kr.dravevel.sdk.util.NLog;

public class OfflineTransferHistoryActivity extends BaseActivity {

    private OfflineTransferHistoryAdapter mOfflineTransferHistoryAdapter;
    private FrameLayout progressContrainer;
    private ConstraintLayout layout_empty;
    private TransferOfflineRepository mTransferOfflineRepository;
    private PensRepository mPensRepository;
    private DisplayImageOptions options;

    private SectionedOfflineHistoryRecyclerViewAdapter mSectionedAdapter;
    private RecyclerView mRecyclerView;

    private TransferOfflineViewModel mTransferOfflineViewModel;

    /**
     * isNewTask adds FLAG_ACTIVITY_NEW_TASK, which Android needs when the context passed in is not
     * an Activity.
     */
    public static void startOfflineTransferHistoryActivity(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, OfflineTransferHistoryActivity.class);
        if(isNewTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        NLog.d("TransferOfflineRepository startOfflineTransferHistoryActivity ");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if( PrefHelper.getInstance(this).getThemeDarkMode() ) {
            setTheme(R.style.Theme_Dark);
        } else {
            setTheme(R.style.Theme_White);
        }

        // The options are built before the layout setup because the item adapter receives them
        // when it is constructed.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_loading_page)
                .cacheInMemory(true)                        // 메모리 캐시 사용
                .cacheOnDisk(true)                          // 디스크 캐시 사용
                .build();

        mTransferOfflineRepository = new TransferOfflineRepository(this);
        mPensRepository = new PensRepository(this);

        // Calls this class's private no-arg findViewById, which sets the content view. It runs
        // after setTheme and after the repositories exist, since parseSection uses
        // mPensRepository.
        findViewById();
    }

    private void findViewById() {
        setContentView(R.layout.activity_transfer_history);
        layout_empty = findViewById(R.id.layout_empty);

        progressContrainer = findViewById(R.id.progress_container);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);

        int spacingInPixels = 0;
        // One column with zero spacing, matching the single-span grid below.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(1, spacingInPixels, true);
        mRecyclerView.addItemDecoration(itemDecoration);

        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRecyclerView.setLayoutManager(manager);

        mOfflineTransferHistoryAdapter = new OfflineTransferHistoryAdapter(this, options);
        mSectionedAdapter = new SectionedOfflineHistoryRecyclerViewAdapter(this, mRecyclerView, mOfflineTransferHistoryAdapter);
        mRecyclerView.setAdapter(mSectionedAdapter);
        mTransferOfflineViewModel = ViewModelProviders.of(this).get(TransferOfflineViewModel.class);
        // Each emission rebuilds every header and replaces the item data before the sections are
        // handed over.
        mTransferOfflineViewModel.getHistory().observe(this, history->{
            ArrayList<Section> sections = parseSection(history);
            // The zero-filled array only gives toArray its type and size.
            Section[] dummy = new Section[sections.size()];
            mOfflineTransferHistoryAdapter.setData(history);
            mSectionedAdapter.setSections(sections.toArray(dummy));
            if(history.size() == 0){
                layout_empty.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else{
                layout_empty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
    }

    /**
     * Walks history in the order given. A header is added whenever the formatted date string
     * changes (FIRST at index 0, SECOND after that), and a pen header whenever the mac changes.
     * Each header's index is the first item under it. Example: items at 10:00 pen X, 10:00 pen Y,
     * 11:00 pen Y give (0,10:00,FIRST), (0,X,PEN), (1,Y,PEN), (2,11:00,SECOND), (2,Y,PEN).
     */
    private ArrayList<Section> parseSection(List<TransferOfflineWithHistory> history) {
        String day = "";
        String mac = "";
        ArrayList<Section> sections = new ArrayList<>();

        for(int i = 0; i < history.size(); i++) {
            TransferOfflineWithHistory item = history.get(i);

            // The skeleton includes hour and minute, so despite the name "day", items are grouped
            // per minute in the locale's format.
            SimpleDateFormat sdf_yyyyMMdd = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd hh:mm"));
            String _day =  sdf_yyyyMMdd.format(new Date(item.transferred_date));
            if(!day.equals(_day)){
                if(i == 0) { // first date
                    Section etcSection = new Section(i, _day, SectionedOfflineHistoryRecyclerViewAdapter.SECTION_TYPE_FIRST);
                    sections.add(etcSection);
                }
                else {
                    Section etcSection = new Section(i, _day, SectionedOfflineHistoryRecyclerViewAdapter.SECTION_TYPE_SECOND);
                    sections.add(etcSection);
                }

                NLog.d("Day= " + _day + ",index="+ i);
                day = _day;
                // Resetting mac makes a pen header follow every date header, even when the pen is
                // the same as before.
                mac = "";
            }
            String _mac = item.transferOffline.mac_address;
            if(!mac.equals(_mac)){
                Pens penInfo = null;
                try {
                    // If lookup throws or finds nothing, no pen header is added. mac is still
                    // updated, so consecutive items with that address are not looked up again.
                    penInfo = mPensRepository.getPenInfo(_mac);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(penInfo != null) {
                    Section etcSection = new Section(i, penInfo.name, SectionedOfflineHistoryRecyclerViewAdapter.SECTION_TYPE_PEN);
                    sections.add(etcSection);
                }
                mac = _mac;
            }
        }
        return sections;
    }

}
