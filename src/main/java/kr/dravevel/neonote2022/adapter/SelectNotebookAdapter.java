/*
 * Shows a list of notebooks to pick from. Each row has its cover, name, last modified date and
 * pages used, plus its transcription language when the policy allows. Callers push a new list
 * through setData, which diffs it against the current list with DiffUtil so only changed rows are
 * notified. Tapping a row hands that notebook to the SelectListener. PostDiffCallback matches rows
 * by page or notebook id and compares their contents with equals.
 */
package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.SelectNotebookViewHolder;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.policy.PolicyChecker;
import kr.dravevel.neonote2022.repository.NoteBooksRepository;
import kr.dravevel.neonote2022.repository.PageRepository;
import kr.dravevel.neonote2022.resourcestudio.ResourceStudioService;
import kr.dravevel.neonote2022.room.data.NoteBookWithPages;
import kr.dravevel.neonote2022.room.data.PageWithStrokes;
import kr.dravevel.neonote2022.room.data.SelectableData;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.sdk.util.NLog;

public class SelectNotebookAdapter extends RecyclerView.Adapter<SelectNotebookViewHolder> {
    private Context mContext;
    /**
     * Null until the first setData; binding and counting treat null as empty.
     */
    private List<? extends SelectableData> dataList;

    private NoteBooksRepository mNoteBooksRepository;
    private PageRepository mPageRepository;
    DisplayImageOptions options;
    private SelectListener selectListener;

    /**
     * Repositories are built from the given context, and the display options are reused for every
     * cover load.
     */
    public SelectNotebookAdapter(Context mContext, DisplayImageOptions options, SelectListener selectListener) {
        this.mContext = mContext;
        this.options = options;
        this.mNoteBooksRepository = new NoteBooksRepository(mContext);
        this.mPageRepository = new PageRepository(mContext);
        this.selectListener = selectListener;
    }

    @Override
    public SelectNotebookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_notebook, parent, false);
        return new SelectNotebookViewHolder(view);
    }

    /**
     * The first call only stores the list and refreshes everything, since there is no old list to
     * diff against.
     */
    public void setData(final List<? extends SelectableData> posts) {
        if (dataList != null) {
            // The diff is computed while dataList still holds the old list.
            final PostDiffCallback diffCallback = new PostDiffCallback(this.dataList, posts);
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

            // dataList is replaced before dispatchUpdatesTo, because the notifications it fires
            // can lead to binds that read dataList.
            dataList = posts;
            diffResult.dispatchUpdatesTo(this);
        } else {
            // first initialization
            dataList = posts;
            notifyDataSetChanged();
        }
    }

    public List<? extends SelectableData> getData() {
        return dataList;
    }

    @Override
    public void onBindViewHolder(SelectNotebookViewHolder holder, int position) {

        if (dataList == null) {
            return;
        }
        // Every row is cast to NoteBookWithPages, so any list given to setData must hold only
        // notebooks.
        final NoteBookWithPages book = (NoteBookWithPages)dataList.get(position);
        long noteId = book.noteBook.id;

        String cover = book.noteBook.cover;
        // The cover path is built from the notebook's section, owner and type together with its
        // cover value.
        String imageUri = ImageLoaderUtils.getNoteCoverPath(mContext, book.noteBook.section, book.noteBook.owner, book.noteBook.type, cover);

        NLog.d("[SelectNotebookAdapter/bindView] cover=" + cover + ",book.noteBook.is_activated=" + book.noteBook.is_activated);
        NLog.d("[SelectNotebookAdapter/bindView] imageUri=" + imageUri);

        ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, holder.notebook_image, options);

        // getBestDateTimePattern reorders the year-month-day skeleton into the device locale's
        // usual order.
        SimpleDateFormat date_format_default = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyy-MM-dd"));
        String last_modified_date_for_view = date_format_default.format(new Date(book.noteBook.modified_date));

        holder.text_notebook_title.setText(book.noteBook.name);

        // Each bind replaces the click listener, so a recycled holder reports the notebook it now
        // shows.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(book);
            }
        });
        holder.text_last_modified_date.setText(last_modified_date_for_view);

        // When the total is 0, only the used count is shown. For example, 5 used pages with a
        // total of 96 shows "5 / 96", while a total of 0 shows just "5".
        int totalPageCount = ResourceStudioService.INSTANCE.getTotalPages(book.noteBook.section, book.noteBook.owner, book.noteBook.type);
        String page_for_view = "";
        if (totalPageCount == 0) {
            page_for_view = book.page_count + "";
        } else {
            page_for_view = book.page_count + " / " + totalPageCount;
        }
        holder.text_notebook_usepages.setText(page_for_view);

        // The divider and language label show only when the policy's background text flag is on.
        // Otherwise they are GONE and take no space.
        if(PolicyChecker.getInstance(mContext).getPolicy().getBackgroundText()) {
            holder.view_bar.setVisibility(View.VISIBLE);
            holder.text_transcribe_language.setVisibility(View.VISIBLE);

            // The stored hwr_lang value is turned into a ResourceType, then into a readable name.
            String languageString = CommonUtils.getResourceNameFromType(mContext, HwrCore.ResourceType.toType(book.noteBook.hwr_lang));
            holder.text_transcribe_language.setText(languageString);
        }else{
            holder.view_bar.setVisibility(View.GONE);
            holder.text_transcribe_language.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return (dataList == null) ? 0 : dataList.size();
    }

    /**
     * onSelect gets the tapped notebook. onSelectNewNote is called by the sectioned wrapper's
     * header tile, not by this adapter.
     */
    public interface SelectListener{
        void onSelect(NoteBookWithPages noteBook);

        void onSelectNewNote();
    }


    /**
     * Matches rows between the old and new lists for DiffUtil.
     */
    class PostDiffCallback extends DiffUtil.Callback {

        private final List<? extends SelectableData> oldPosts;
        private final List<? extends SelectableData> newPosts;

        public PostDiffCallback(List<? extends SelectableData> oldPosts, List<? extends SelectableData> newPosts) {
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
            // Identity is by page id for pages and by notebook id for notebooks, and the new item
            // is cast to the old item's class. Any other type never matches, so DiffUtil treats it
            // as removed and reinserted.
            if(oldPosts.get(oldItemPosition) instanceof PageWithStrokes) {
                return ((PageWithStrokes) oldPosts.get(oldItemPosition)).page.id
                        == ((PageWithStrokes) newPosts.get(newItemPosition)).page.id;
            }else if(oldPosts.get(oldItemPosition) instanceof NoteBookWithPages){
                return ((NoteBookWithPages) oldPosts.get(oldItemPosition)).noteBook.id
                        == ((NoteBookWithPages) newPosts.get(newItemPosition)).noteBook.id;
            }
            return false;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // DiffUtil asks this only for pairs judged to be the same item. Unequal contents make
            // it report a change so that row rebinds.
            return oldPosts.get(oldItemPosition).equals(newPosts.get(newItemPosition));
        }
    }
}
