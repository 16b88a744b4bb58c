package kr.dravevel.neonote2022.widget;

/**
 * Holds the contract of lists whose rows can be dragged to a new place or swiped away.
 */
public class ItemTouchHelper {

    /**
     * Implemented by a list adapter: it changes its own data and notifies the RecyclerView.
     */
    public interface ItemTouchHelperAdapter {

        /**
         * The row at fromPosition was dragged to toPosition. Returns true when the move was taken.
         */
        boolean onItemMove(int fromPosition, int toPosition);

        /**
         * The row at position was swiped away.
         */
        void onItemDismiss(int position);
    }
}
