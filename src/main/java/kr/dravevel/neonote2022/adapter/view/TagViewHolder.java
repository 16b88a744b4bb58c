/*
 * Holds a tag row two ways: through its ItemTagBinding, whose root is the item view, and through
 * direct references to several of its views found by id. setModel hands the view model and the
 * TagWithPages item to the binding and applies them at once.
 */
package kr.dravevel.neonote2022.adapter.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ItemTagBinding;
import kr.dravevel.neonote2022.room.data.TagWithPages;
import kr.dravevel.neonote2022.viewmodel.TagViewModel;
import kr.dravevel.sdk.util.NLog;

public class TagViewHolder extends RecyclerView.ViewHolder {
    public ItemTagBinding dataBinding;
    public ConstraintLayout layout_item;
    public TextView text_tag;
    public TextView text_tag_count;
    public ImageView image_right;
    public ImageView image_tag;

    public TagViewHolder(ItemTagBinding binding) {
        super(binding.getRoot());
        dataBinding = binding;
        NLog.d("TagViewHolder");
        // itemView is the binding root, so these lookups return the same views the binding already
        // exposes.
        layout_item = itemView.findViewById(R.id.layout_item);
        text_tag =  itemView.findViewById(R.id.text_tag);
        text_tag_count =  itemView.findViewById(R.id.text_tag_count);
        image_right =  itemView.findViewById(R.id.image_right);
    }

    /**
     * executePendingBindings applies the new variables right away instead of on the next frame, so
     * a recycled row does not briefly show the previous tag's data.
     */
    public void setModel(TagViewModel viewModel, TagWithPages item) {
        dataBinding.setTagViewModel(viewModel);
        dataBinding.setTagItem(item);
        dataBinding.executePendingBindings();
    }
}
