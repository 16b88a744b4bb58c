/*
 * Holds the timeline card's ItemTimelineBinding, whose root becomes the item view; TimeLineAdapter
 * reaches every card control through this binding field.
 */
package kr.dravevel.neonote2022.adapter.view;

import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.databinding.ItemTimelineBinding;
import kr.dravevel.sdk.util.NLog;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    public ItemTimelineBinding binding;

    public TimeLineViewHolder(ItemTimelineBinding binding, int viewMode) {
        super(binding.getRoot());

        NLog.d("TimeLineViewHolder");
        this.binding = binding;
    }
}
