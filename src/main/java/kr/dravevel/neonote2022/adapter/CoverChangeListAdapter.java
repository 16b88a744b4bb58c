package kr.dravevel.neonote2022.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.adapter.view.CoverChangeListViewHolder;
import kr.dravevel.neonote2022.dialog.CoverChangeDialogFragment;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;

/**
 * Cover choices of CoverChangeDialogFragment. coverType 1 is the gallery entry, which asks for a
 * picture instead of being selected; every other entry is a cover of which one at a time is
 * selected.
 */
public class CoverChangeListAdapter extends SelectableRecyclerViewAdapter<CoverChangeListViewHolder> {

    private ChangeSelectListener changeSelectListener;
    private SelectGalleryListener selectGalleryListener;
    private DisplayImageOptions options;

    public CoverChangeListAdapter(Context context, ChangeSelectListener changeSelectListener, SelectGalleryListener selectGalleryListener, DisplayImageOptions options) {
        super(context);
        this.changeSelectListener = changeSelectListener;
        this.selectGalleryListener = selectGalleryListener;
        this.options = options;

        setOnSelectChangeListener(new OnSelectChangeListener() {
            @Override
            public void onSelectChange(int position, boolean selected) {
                if (CoverChangeListAdapter.this.changeSelectListener != null)
                    CoverChangeListAdapter.this.changeSelectListener.onChangeSelect();
            }

            @Override
            public void onSelectChangeAll(boolean selectedAll) {
                if (CoverChangeListAdapter.this.changeSelectListener != null)
                    CoverChangeListAdapter.this.changeSelectListener.onChangeSelect();
            }
        });
    }

    @Override
    public CoverChangeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cover_change, parent, false);
        return new CoverChangeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoverChangeListViewHolder holder, int position) {
        CoverChangeDialogFragment.CoverData item = (CoverChangeDialogFragment.CoverData) dataList.get(position);

        if (item.coverType == 1) {
            // The gallery entry shows a fixed icon; the tag is cleared so a recycled holder loads
            // its cover again.
            holder.cover_image.setTag(null);
            holder.cover_image.setImageResource(android.R.drawable.ic_menu_gallery);
            holder.shadow_image.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (selectGalleryListener != null)
                    selectGalleryListener.onSelectGallery();
            });
            return;
        }

        // Type 2 already holds the note's cover uri; type 0 holds a built-in index or a file path.
        String imageUri = item.coverType == 2 ? item.coverPath : ImageLoaderUtils.getNoteCoverPath(mContext, item.coverPath);
        ImageLoaderUtils.displayImage(ImageLoader.getInstance(), imageUri, holder.cover_image, options);

        holder.shadow_image.setVisibility(isSelectedItem(position) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            if (isSelectedItem(pos)) {
                selectView(pos, false);
                return;
            }
            // One cover at a time: the earlier choice is dropped before this one is selected.
            selectAll(false);
            selectView(pos, true);
        });
    }

    public interface ChangeSelectListener {
        void onChangeSelect();
    }

    public interface SelectGalleryListener {
        void onSelectGallery();
    }
}
