/*
 * Shows offline transfer history in a RecyclerView, one row per TransferOfflineWithHistory, and
 * opens that transfer's page list when a row is tapped. setData stores the first list with a full
 * refresh and diffs later lists with PostDiffCallback. Each bind looks up the notebook and counts
 * the pages with strokes in the transfer's min_time to max_time window, then fills in the name,
 * cover and page count. A tap passes the history id, MAC address, notebook id and the same time
 * window to OfflineTransferHistoryPageListActivity.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.OfflineTransferHistoryViewHolder;
import kr.dravevel.neonote2022.app.OfflineTransferHistoryPageListActivity;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.room.data.TransferOfflineWithHistory;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.sdk.util.NLog;

public class OfflineTransferHistoryAdapter extends RecyclerView.Adapter<OfflineTransferHistoryViewHolder> {

    private Context mContext;
    /**
     * Null until the first setData call. Meanwhile getItemCount reports 0, and this null check is
     * what makes setData choose a full refresh over a diff.
     */
    private List<TransferOfflineWithHistory> dataList;
    private DisplayImageOptions options;
    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;

    public OfflineTransferHistoryAdapter(Context context, DisplayImageOptions options) {
        super();
        this.mContext = context;
        this.options = options;
        mNoteBooksRepository = new NoteBooksRepository(mContext);
        mPageRepository = new PageRepository(context);
    }

    @NonNull
    @Override
    public OfflineTransferHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_offline_history, parent, false);
        OfflineTransferHistoryViewHolder vh = new OfflineTransferHistoryViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    public void setData(List<TransferOfflineWithHistory> list) {
        if (dataList != null) {
            // The diff compares the old list with the new one, so it must run before the field is
            // replaced. The field is replaced before dispatch so the adapter already reports the
            // new size when the RecyclerView applies the updates.
            final PostDiffCallback diffCallback = new PostDiffCallback(this.dataList, list);
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

            this.dataList = list;
            diffResult.dispatchUpdatesTo(this);
        } else {
            this.dataList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineTransferHistoryViewHolder holder, int position) {
        TransferOfflineWithHistory data = dataList.get(position);

        NoteBooks book = null;
        try {
            // Both lookups run inline while binding. If either throws, the exception is only
            // printed and the rest of the try block is skipped. A failed notebook lookup therefore
            // leaves book null and the count text unset.
            book = mNoteBooksRepository.getNoteBook(data.transferOffline.notebook_id);

            // Counts pages with strokes between this transfer's min_time and max_time; for
            // example, three matching pages give pageCount 3 for the format string.
            int pageCount = mPageRepository.getPagesIncludeStrokesByTime(data.transferOffline.notebook_id, data.transferOffline.min_time, data.transferOffline.max_time).size();
            holder.txt_page_count.setText(mContext.getString(R.string.txt_transfer_history_page_count,pageCount));

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }

        // Name and cover image are written only when the notebook lookup returned a row.
        if (book != null) {
            String bookName = book.name;
            String coverImage = book.cover;
            holder.txt_note_name.setText(bookName);

            String imageUri = ImageLoaderUtils.getNoteCoverPath(mContext, book.section, book.owner, book.type, coverImage);
            NLog.d("[OfflineTransferHistoryAdapter/bindView] imageUri=" + imageUri);
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, holder.notebook_image, options);

        }

        // The listener is reattached on every bind so that it captures this row's data, not the
        // row the holder showed before.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflineTransferHistoryPageListActivity.startOfflineTransferHistoryPageListActivity(mContext,
                        data.transferOffline.history_id,
                        data.transferOffline.mac_address,
                        data.transferOffline.notebook_id,
                        data.transferOffline.min_time,
                        data.transferOffline.max_time,
                        true);
            }
        });
    }

    class PostDiffCallback extends DiffUtil.Callback {

        private final List<TransferOfflineWithHistory> oldPosts;
        private final List<TransferOfflineWithHistory> newPosts;

        public PostDiffCallback(List<TransferOfflineWithHistory> oldPosts, List<TransferOfflineWithHistory> newPosts) {
            this.oldPosts = oldPosts;
            this.newPosts = newPosts;
        }

        @Override
        public int getOldListSize() {
            return oldPosts.size();
        }

        @Override
        public int getNewListSize() {
            return newPosts.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Rows count as the same item when their transferOffline ids match.
            return oldPosts.get(oldItemPosition).transferOffline.id == newPosts.get(newItemPosition).transferOffline.id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // A matched item is redrawn only when equals on the whole TransferOfflineWithHistory
            // returns false.
            return oldPosts.get(oldItemPosition).equals(newPosts.get(newItemPosition));
        }
    }
}
