/*
 * Holds the views of one recording row: a checkbox image, the row container, a more button, and
 * text fields for title, date, pages, and time. Each view is found once from the item view when
 * the holder is created, so every later bind reuses these references.
 */
package kr.dravevel.neonote2022.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.sdk.util.NLog;

public class RecordingViewHolder extends RecyclerView.ViewHolder {
    public ImageView checkbox_record;
    public ConstraintLayout layout_item;
    public ImageView btn_more;
    public TextView text_title;
    public TextView text_date;
    public TextView text_pages;
    public TextView text_time;

    public RecordingViewHolder(@NonNull View itemView) {
        super(itemView);
        NLog.d("RecordingViewHolder");
        // All seven lookups return null for any id missing from the row layout, so the layout must
        // define every one of them.
        checkbox_record = itemView.findViewById(R.id.checkbox_record);
        layout_item = itemView.findViewById(R.id.layout_item);
        btn_more = itemView.findViewById(R.id.btn_more);
        text_title = itemView.findViewById(R.id.text_title);
        text_date = itemView.findViewById(R.id.text_date);
        text_pages = itemView.findViewById(R.id.text_pages);
        text_time = itemView.findViewById(R.id.text_time);
    }
}
