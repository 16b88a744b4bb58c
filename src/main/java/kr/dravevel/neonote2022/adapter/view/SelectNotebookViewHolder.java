/*
 * Holds the views of one notebook-choice row: the container, the notebook image, the title, the
 * last-modified date, the used pages, the transcribe language, and a divider bar view. Lookups run
 * once per holder; a recycled holder keeps these references and only needs new values on bind.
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

public class SelectNotebookViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout layout_item;
    public ImageView notebook_image;
    public TextView text_notebook_title;
    public TextView text_last_modified_date;
    public TextView text_notebook_usepages;
    public TextView text_transcribe_language;
    public View view_bar;

    public SelectNotebookViewHolder(@NonNull View itemView) {
        super(itemView);
        NLog.d("SelectNotebookViewHolder");
        layout_item = itemView.findViewById(R.id.layout_item);
        notebook_image = itemView.findViewById(R.id.notebook_image);
        text_notebook_title = itemView.findViewById(R.id.text_notebook_title);
        text_last_modified_date = itemView.findViewById(R.id.text_last_modified_date);
        text_notebook_usepages = itemView.findViewById(R.id.text_notebook_usepages);
        text_transcribe_language = itemView.findViewById(R.id.text_transcribe_language);
        // view_bar is kept as a plain View, so callers can change only generic properties such as
        // visibility.
        view_bar = itemView.findViewById(R.id.view_bar);

    }
}
