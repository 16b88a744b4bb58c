/*
 * Holds the views of one page card in an offline history page list: the card, the page image, the
 * check overlay and its icon, and the page name. Each view is looked up once, when the holder is
 * created, and every creation is logged.
 */
package kr.dravevel.neonote2022.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.sdk.util.NLog;

public class OfflineHistoryPageListViewHolder extends RecyclerView.ViewHolder {

    public CardView card_view;
    public ImageView page_image;
    public ConstraintLayout layout_chk;
    public ImageView btn_chk;
    public TextView text_page_name;

    public OfflineHistoryPageListViewHolder(@NonNull View itemView) {
        super(itemView);
        NLog.d("OfflineHistoryPageListViewHolder");
        // Each lookup returns null if item_view's layout lacks that id, so the row layout must
        // define all five ids.
        card_view = itemView.findViewById(R.id.card_view);
        page_image = itemView.findViewById(R.id.page_image);
        layout_chk = itemView.findViewById(R.id.layout_chk);
        btn_chk = itemView.findViewById(R.id.btn_chk);
        text_page_name = itemView.findViewById(R.id.text_page_name);
    }
}
