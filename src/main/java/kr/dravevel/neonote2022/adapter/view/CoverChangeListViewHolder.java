/*
 * Holds a cover-choice row's cover image and shadow container. The views are looked up once, when
 * the holder is created, so later binds reuse these fields instead of searching the item view
 * again.
 */
package kr.dravevel.neonote2022.adapter.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.R;
import kr.dravevel.sdk.util.NLog;

public class CoverChangeListViewHolder extends RecyclerView.ViewHolder {

    public ImageView cover_image;
    public ConstraintLayout shadow_image;
    public CoverChangeListViewHolder(@NonNull View itemView) {
        super(itemView);
        NLog.d("CoverChangeListViewHolder");
        // findViewById returns null when the inflated layout lacks the id, so the layout must
        // define both cover_image and shadow_image.
        cover_image = itemView.findViewById(R.id.cover_image);
        shadow_image = itemView.findViewById(R.id.shadow_image);
    }
}
