/*
 * Holds the views of one offline transfer history row: the row container, the notebook name, the
 * page count, and the notebook image. Each view is looked up once from the item view when the
 * holder is built, so binds can set them directly.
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

public class OfflineTransferHistoryViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout layout_item;
    public TextView txt_note_name;
    public TextView txt_page_count;
    public ImageView notebook_image;
    public OfflineTransferHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        NLog.d("OfflineTransferHistoryViewHolder");
        layout_item = itemView.findViewById(R.id.layout_item);
        txt_note_name = itemView.findViewById(R.id.txt_note_name);
        txt_page_count = itemView.findViewById(R.id.txt_page_count);
        notebook_image = itemView.findViewById(R.id.notebook_image);

    }
}
