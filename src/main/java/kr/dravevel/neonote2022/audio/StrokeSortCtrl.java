/*
 * Returns a copy of a stroke list ordered by when each stroke's first dot was recorded.
 */
package kr.dravevel.neonote2022.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import kr.dravevel.neonote2022.model.NNStroke;

public class StrokeSortCtrl {
    /**
     * Orders by first-dot timestamp, ascending; Long.compare avoids the overflow a subtraction
     * could give.
     */
    private static final Comparator<NNStroke> myComparator = new Comparator<NNStroke>() {
        @Override
        public int compare(NNStroke object1, NNStroke object2) {

            return Long.compare(object1.getTsDotStart(), object2.getTsDotStart());
        }
    };

    /**
     * The input keeps its order; Collections.sort is stable, so strokes with equal start times
     * keep their input order.
     */
    public static ArrayList<NNStroke> SortStrokeArray(ArrayList<NNStroke> mlist){
        ArrayList<NNStroke> mSortedList = new ArrayList<>();
        for(int i=0;i<mlist.size();i++){
            mSortedList.add(mlist.get(i));
        }
        Collections.sort(mSortedList, myComparator);
        return mSortedList;
    }
}
