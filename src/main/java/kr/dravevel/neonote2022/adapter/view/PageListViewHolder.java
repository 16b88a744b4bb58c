/*
 * Holds a page-list row's generated ItemPagelistBinding; its root becomes the item view, and
 * callers reach the row's views through the binding.
 */
package kr.dravevel.neonote2022.adapter.view;

import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.databinding.ItemPagelistBinding;
import kr.dravevel.sdk.util.NLog;

public class PageListViewHolder extends RecyclerView.ViewHolder {
    public ItemPagelistBinding binding;

    public PageListViewHolder(ItemPagelistBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        NLog.d("PageListViewHolder");

    }
}
