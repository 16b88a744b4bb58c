/*
 * Wraps any ViewDataBinding so one holder type can serve different binding layouts; the binding's
 * root becomes the item view.
 */
package kr.dravevel.neonote2022.adapter.view;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.sdk.util.NLog;

public class NotebookViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;

    public NotebookViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        NLog.d("NotebookViewHolder");

    }
}
