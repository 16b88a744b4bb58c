/*
 * Horizontal insets for a GridLayoutManager list. With noSpace every side is 0. Otherwise adapter
 * position 0 gets no inset, an item in the first span gets 15dp on the left, an item in the last
 * span gets 15dp on the right, and middle spans get none. Top and bottom are always 0.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.sdk.util.NLog;

public class GridTimelineItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private boolean noSpace;

    private Context mContext;

    public GridTimelineItemDecoration(Context context,int spanCount,boolean noSpace) {
        this.spanCount=spanCount;
        this.mContext=context;
        this.noSpace=noSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if (noSpace){
            outRect.top=0;
            outRect.bottom=0;
            outRect.left=0;
            outRect.right=0;
            return;
        }

        outRect.top=0;
        outRect.bottom=0;

        // The cast requires a GridLayoutManager. With spanCount 3, span 0 gets a 15dp left inset,
        // span 2 gets 15dp on the right and span 1 gets nothing. With spanCount 1, span 0 takes
        // the first branch, so only the left inset applies.
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        NLog.d("spanIndex="+spanIndex+",spanCount="+spanCount);
        // Position 0 is checked before span index, so the first item never gets a side inset even
        // though it sits in span 0.
        if (position==0){
            outRect.left=0;
            outRect.right=0;
            return;
        }

        if (spanIndex==0){
            outRect.left = CommonUtils.dpToPixel(mContext,15);
            outRect.right=0;
            return;
        }else if (spanIndex==spanCount-1){
            outRect.left = 0;
            outRect.right=CommonUtils.dpToPixel(mContext,15);
            return;
        }else{
            outRect.left = 0;
            outRect.right=0;
        }
    }
}
