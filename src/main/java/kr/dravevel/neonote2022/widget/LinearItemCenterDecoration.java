/*
 * Item decoration that centers a linear list along its scroll axis. Every item gets the given
 * margin as offsets, and the first item's leading offset is replaced by half the space left after
 * all items and the gaps between them. Item sizes come from the constructor, not from measurement.
 */
package kr.dravevel.neonote2022.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearItemCenterDecoration extends RecyclerView.ItemDecoration
{
    private Rect margin;

    private int itemWidth;
    private int itemHeight;

    public LinearItemCenterDecoration(Rect margin, int itemWidthPx, int itemHeightPx)
    {
        this.margin = margin;

        this.itemWidth = itemWidthPx;
        this.itemHeight = itemHeightPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // Any LinearLayoutManager subclass passes this check, and other layout managers cause an
        // exception.
        if(!(parent.getLayoutManager() instanceof LinearLayoutManager))
        {
            throw new IllegalArgumentException("LinearItemDecoration must use LinearLayoutManager");
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

        int itemCount = state.getItemCount();

        int firstItemPosition = parent.getChildAdapterPosition(view);

        if(firstItemPosition == 0)
        {
            int offset = 0;

            if(layoutManager.getOrientation() == LinearLayoutManager.VERTICAL)
            {
                // Only itemCount - 1 gaps are counted. For example, a height of 1000 with 3 items
                // of 200 and margins totalling 20 gives (1000 - (600 + 40)) / 2 = 180. When the
                // items overflow the parent, the offset is negative.
                offset = (parent.getHeight() - (itemCount * itemHeight + (margin.top + margin.bottom) * (itemCount - 1))) / 2;

                // The margin is copied first so the other three sides keep their normal offsets
                // and only the leading side is replaced.
                outRect.set(margin);
                outRect.top = offset;
            }
            else
            {
                offset = (parent.getWidth() - (itemCount * itemWidth + (margin.left + margin.right) * (itemCount - 1))) / 2;

                outRect.set(margin);
                outRect.left = offset;
            }
        }
        else
        {
            outRect.set(margin);
        }
    }
}
