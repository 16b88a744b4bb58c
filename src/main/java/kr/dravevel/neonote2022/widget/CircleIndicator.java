/*
 * Row of dot images marking a current position. Each dot is a 16 dp ImageView, kept both as a
 * child view and in imageDot at the same index, so the two lists must change together. Every dot
 * but the first gets a left margin taken from setItemWidth, which therefore only affects dots
 * created after it is called. A boolean view tag on each dot records whether it currently shows
 * the selected image. createDotPanel supplies the two drawable resources, so it must run before
 * dots are added.
 */
package kr.dravevel.neonote2022.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleIndicator extends LinearLayout {

	private int mDefaultCircle;
	private int mSelectCircle;
	private int currentIndex;

	private List<ImageView> imageDot;

	private Context mContext;
	private int itemInterval = 0;

	public CircleIndicator(Context context) {
		super(context);
		mContext = context;
		imageDot = new ArrayList<>();
	}

	public CircleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		imageDot = new ArrayList<>();
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setItemWidth(float val) {
		itemInterval = convertDpToPx(mContext, val);
	}

	public int convertDpToPx(Context context, float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public void createDotPanel(int count, int defaultCircle, int selectCircle) {
		mDefaultCircle = defaultCircle;
		mSelectCircle = selectCircle;

		recreateDots(count, 0);
	}

	/**
	 * Only dots whose state changes are redrawn: the target always gets the selected image, and
	 * the others are reset only if their tag says they were selected. An out-of-range position
	 * highlights nothing but is still stored as the current index.
	 */
	public void selectDot(int position) {
		if (imageDot.size() == 0) return;

		currentIndex = position;
		ImageView dot;
		int size = imageDot.size();

		for (int i = 0; i < size; i++) {
			dot = imageDot.get(i);

			if (i == position) {
				dot.setImageResource(mSelectCircle);
				dot.setTag(dot.getId(), true);
			} else if ((Boolean) dot.getTag(dot.getId())) {
				dot.setImageResource(mDefaultCircle);
				dot.setTag(dot.getId(), false);
			}
		}
	}

	public void addIndicator() {
		int mCircleSize = convertDpToPx(mContext, 16);
		ImageView dot = new ImageView(mContext);
		LayoutParams layoutParams = new LayoutParams(mCircleSize, mCircleSize);
		layoutParams.leftMargin = (imageDot.size() == 0) ? 0 : itemInterval;
		layoutParams.gravity = Gravity.CENTER;
		dot.setLayoutParams(layoutParams);
		dot.setImageResource(mDefaultCircle);
		dot.setTag(dot.getId(), false);
		addView(dot);

		imageDot.add(dot);

		if (imageDot.size() == 1) selectDot(0);
	}

	public void removeIndicator(int index) {
		if (imageDot.size() <= index) return;

		imageDot.remove(index);
		removeViewAt(index);

		// Reselecting the same index after a removal at or before it moves the highlight onto the
		// dot that shifted into that slot: with current 2, removing 1 highlights the dot that was
		// at 3.
		if (index <= currentIndex) selectDot(currentIndex);
	}

	public void recreateDots(int count, int selectedIndex) {
		removeAllViews();
		if(imageDot == null)
			imageDot = new ArrayList<ImageView>();
		else
			imageDot.clear();
		int mCircleSize = convertDpToPx(mContext, 16);
		ImageView dot;
		for(int i=0; i<count; i++){
			dot = new ImageView(mContext);
			LayoutParams layoutParams = new LayoutParams(mCircleSize, mCircleSize);
			layoutParams.leftMargin = i == 0 ? 0 : itemInterval;
			layoutParams.gravity = Gravity.CENTER;
			dot.setLayoutParams(layoutParams);
			dot.setImageResource(mDefaultCircle);
			dot.setTag(dot.getId(), false);
			addView(dot);

			imageDot.add(dot);
		}

		selectDot(selectedIndex);
	}
}
