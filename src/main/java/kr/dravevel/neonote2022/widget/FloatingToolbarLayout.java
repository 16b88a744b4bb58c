/*
 * Floating pen toolbar that shows either one page of color swatches or five thickness choices in a
 * vertical RecyclerView, inside a draggable FloatingLayout. init inflates the data-bound layout
 * and its FloatingToolbarModel, wires the type and color-page callbacks, and then creates the
 * adapter, which starts in COLOR mode. Host code pushes pen state in through setAttribute,
 * setColor or setThicknessIndex, and item taps go through the same setters before reaching the
 * OnChangeListener. initDirection and onChangePosition dock the toolbar to an edge, rotate the
 * inner strip by -90 degrees for top and bottom, and store the edge in PrefHelper. currentColor
 * and currentThicknessIndex are shared by the outer view and the inner adapter, and both of them
 * write the fields.
 */
package kr.dravevel.neonote2022.widget;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FloatingToolbarLayoutBinding;
import kr.dravevel.neonote2022.model.FloatingToolbarModel;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.util.PrefHelper;

public class FloatingToolbarLayout extends ConstraintLayout implements FloatingLayout.OnChangeListener
{
    /**
     * COLOR and THICKNESS serve as the adapter's mode, as FloatingItemModel.type and as
     * RecyclerView view types, so each mode gets its own item layout.
     */
    public static final int COLOR = 0;
    public static final int THICKNESS = 1;

    /**
     * Milliseconds for the rotation animation played when the toolbar is dragged to another edge.
     */
    private static final int DELAY_TIME_SHORT = 100;

    private OnChangeListener onChangeListener;

    private FloatingToolbarLayoutBinding floatingToolbarLayoutBinding;
    private FloatingToolbarModel floatingToolbarModel;
    private FloatingToolbarAdapter floatingToolbarAdapter;
    /**
     * Last known pen color and thickness index. changeType rebuilds the list for the other mode
     * from these, so the selection carries across mode switches.
     */
    private int currentColor = Color.BLACK;
    private int currentThicknessIndex = 0;

    public FloatingToolbarLayout(Context context)
    {
        super(context);
        init(context);
    }

    public FloatingToolbarLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public FloatingToolbarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        // Must run first: initAdapter reads views from the binding, and the adapter constructor
        // writes to floatingToolbarModel, which is created here.
        inflateView(context);

        initAdapter(getContext());

        // Dereferences getLayoutTransition() directly, so the layout must give this view a
        // LayoutTransition; enabling CHANGING animates its size when the list is swapped between
        // modes.
        floatingToolbarLayoutBinding.floatingToolbarLinearLayout.getLayoutTransition().setDuration(150);
        floatingToolbarLayoutBinding.floatingToolbarLinearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }

    private void inflateView(Context context)
    {
        floatingToolbarModel = new FloatingToolbarModel();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated layout becomes a child of this ConstraintLayout.
        floatingToolbarLayoutBinding = DataBindingUtil.inflate(layoutInflater, R.layout.floating_toolbar_layout, this, true);
        floatingToolbarLayoutBinding.setModel(floatingToolbarModel);
        // These method references satisfy TypeCallback and ColorPageCallback for the layout and
        // forward to the adapter. The adapter field is only read when a callback fires.
        floatingToolbarLayoutBinding.setTypeCallback(this::changeType);
        floatingToolbarLayoutBinding.setColorPageCallback(this::changeColorPage);
        // Applies the model and callbacks now instead of on the next frame.
        floatingToolbarLayoutBinding.executePendingBindings();
    }

    private void initAdapter(Context context)
    {
        // Limits dragging to the root layout and makes this view receive onMove and
        // onChangePosition.
        floatingToolbarLayoutBinding.floatingLayout.setMoveBounds(floatingToolbarLayoutBinding.floatingToolbarRootLayout);
        floatingToolbarLayoutBinding.floatingLayout.setChangeListener(this);

        floatingToolbarAdapter = new FloatingToolbarAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The list stays vertical on every edge. For the top and bottom edges the whole linear
        // layout is rotated instead.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        floatingToolbarLayoutBinding.floatingToolbarList.setAdapter(floatingToolbarAdapter);
        floatingToolbarLayoutBinding.floatingToolbarList.setLayoutManager(linearLayoutManager);
    }

    /**
     * 현재 설정된 방향 값에 따라 화면 레이아웃을 설정한다.
     * @param direction 방향 값
     */
    public void initDirection(int direction)
    {
        // Clones the current constraints and clears all four anchors of floating_layout so an old
        // edge cannot conflict. Each case then pins one side to that edge's margin spacer and
        // connects both perpendicular sides to the root to center it. For example, RIGHT ties top
        // and bottom to the root and right to rightMarginSpacer.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(floatingToolbarLayoutBinding.floatingToolbarRootLayout);

        constraintSet.clear(R.id.floating_layout, ConstraintSet.LEFT);
        constraintSet.clear(R.id.floating_layout, ConstraintSet.TOP);
        constraintSet.clear(R.id.floating_layout, ConstraintSet.RIGHT);
        constraintSet.clear(R.id.floating_layout, ConstraintSet.BOTTOM);
        switch(direction)
        {
            case FloatingLayout.LayoutPosition.LEFT:
                constraintSet.connect(R.id.floating_layout, ConstraintSet.TOP, R.id.floating_toolbar_root_layout, ConstraintSet.TOP);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.BOTTOM, R.id.floating_toolbar_root_layout, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.LEFT, R.id.leftMarginSpacer, ConstraintSet.LEFT);
                // A duration of 0 applies the rotation at once, whereas onChangePosition animates
                // it.
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(0).setDuration(0).start();
                break;

            case FloatingLayout.LayoutPosition.RIGHT:
                constraintSet.connect(R.id.floating_layout, ConstraintSet.TOP, R.id.floating_toolbar_root_layout, ConstraintSet.TOP);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.BOTTOM, R.id.floating_toolbar_root_layout, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.RIGHT, R.id.rightMarginSpacer, ConstraintSet.RIGHT);
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(0).setDuration(0).start();
                break;

            case FloatingLayout.LayoutPosition.TOP:
                constraintSet.connect(R.id.floating_layout, ConstraintSet.LEFT, R.id.floating_toolbar_root_layout, ConstraintSet.LEFT);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.RIGHT, R.id.floating_toolbar_root_layout, ConstraintSet.RIGHT);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.TOP, R.id.topMarginSpacer, ConstraintSet.TOP);
                // A rotation of -90 turns the vertical strip into a horizontal bar along the top
                // edge.
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(-90).setDuration(0).start();
                break;

            case FloatingLayout.LayoutPosition.BOTTOM:
                constraintSet.connect(R.id.floating_layout, ConstraintSet.LEFT, R.id.floating_toolbar_root_layout, ConstraintSet.LEFT);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.RIGHT, R.id.floating_toolbar_root_layout, ConstraintSet.RIGHT);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.BOTTOM, R.id.bottomMarginSpacer, ConstraintSet.BOTTOM);
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(-90).setDuration(0).start();
                break;

            default:
                // Unknown values are normalized to LEFT, so floatingLayout and the stored
                // preference only ever receive one of the four edges.
                direction = FloatingLayout.LayoutPosition.LEFT;

                constraintSet.connect(R.id.floating_layout, ConstraintSet.TOP, R.id.floating_toolbar_root_layout, ConstraintSet.TOP);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.BOTTOM, R.id.floating_toolbar_root_layout, ConstraintSet.BOTTOM);
                constraintSet.connect(R.id.floating_layout, ConstraintSet.LEFT, R.id.leftMarginSpacer, ConstraintSet.LEFT);
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(0).setDuration(0).start();
                break;
        }

        // The constraints are applied before floatingLayout is told its edge, and the normalized
        // direction is persisted last.
        constraintSet.applyTo(floatingToolbarLayoutBinding.floatingToolbarRootLayout);
        floatingToolbarLayoutBinding.floatingLayout.initDirection(direction);

        savePref(direction);
    }

    /**
     * Both initDirection and onChangePosition call this, so the most recently docked edge is what
     * PrefHelper holds.
     */
    private void savePref(int direction)
    {
        PrefHelper prefHelper = PrefHelper.getInstance(getContext());
        prefHelper.setFloatingToolbarDirection(direction);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
    }

    @Override
    public void onMove(boolean isMove)
    {
        // Shows the guide layout while the toolbar is being dragged and hides it when dragging
        // ends.
        floatingToolbarModel.setGuideLayoutVisibility(isMove);
    }

    @Override
    public void onChangePosition(int direction)
    {
        // Only the rotation changes here, animated over DELAY_TIME_SHORT. An unknown direction
        // leaves the rotation as it is, but the raw value is still saved because nothing
        // normalizes it.
        switch(direction)
        {
            case FloatingLayout.LayoutPosition.LEFT:
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(0).setDuration(DELAY_TIME_SHORT).start();
                break;

            case FloatingLayout.LayoutPosition.RIGHT:
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(0).setDuration(DELAY_TIME_SHORT).start();
                break;

            case FloatingLayout.LayoutPosition.TOP:
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(-90).setDuration(DELAY_TIME_SHORT).start();
                break;

            case FloatingLayout.LayoutPosition.BOTTOM:
                floatingToolbarLayoutBinding.floatingToolbarLinearLayout.animate().rotation(-90).setDuration(DELAY_TIME_SHORT).start();
                break;

            default:
                break;
        }

        savePref(direction);
    }

    public void changeColorPage()
    {
        floatingToolbarAdapter.changeColorPage();
    }

    public void changeType()
    {
        floatingToolbarAdapter.changeType();
    }

    /**
     * Takes a color index rather than a value and converts it with
     * NeoColor.getColorFromIndex(colorIndex, 0). setPenAttribute then updates both stored values
     * and the model, but refreshes the list only for the current mode.
     */
    public void setAttribute(int colorIndex, int thicknessIndex)
    {
        if(floatingToolbarAdapter != null)
        {
            int colorValue = NeoColor.getColorFromIndex(colorIndex, 0);

            floatingToolbarAdapter.setPenAttribute(colorValue, thicknessIndex);
        }
    }

    /**
     * The stored color and the model are always updated. The list is refreshed only in COLOR mode,
     * and in THICKNESS mode the stored value is used when changeType switches back.
     */
    public void setColor(int colorValue)
    {
        currentColor = colorValue;

        floatingToolbarModel.setColor(colorValue);

        if(floatingToolbarAdapter != null && floatingToolbarAdapter.currentType == COLOR)
        {
            floatingToolbarAdapter.setPenColor(colorValue);
        }
    }

    public void setThicknessIndex(int index)
    {
        // Same pattern as setColor: the stored index and the model always change, and the list
        // changes only in THICKNESS mode.
        currentThicknessIndex = index;

        floatingToolbarModel.setThickness(index);

        if(floatingToolbarAdapter != null && floatingToolbarAdapter.currentType == THICKNESS)
        {
            floatingToolbarAdapter.setPenThickness(index);
        }
    }

    public void setOnChangeListener(OnChangeListener listener)
    {
        onChangeListener = listener;
    }

    /**
     * Listeners receive indices. A color tap is reported as NeoColor.getIndexFromColor of the
     * swatch value, not the raw color.
     */
    public interface OnChangeListener
    {
        void onChangeColor(int colorIndex);
        void onChangeThickness(int thicknessIndex);
    }

    public interface TypeCallback
    {
        void onChangeType();
    }

    public interface ColorPageCallback
    {
        void onChangeColorPage();
    }

    /**
     * Two items count as the same when type and value match. areContentsTheSame uses equals, which
     * FloatingItemModel does not override, so it compares references. Freshly built lists
     * therefore never match old items by content, and matching positions are rebound.
     */
    private static class FloatingItemDiffCallback extends DiffUtil.Callback
    {
        private final List<FloatingItemModel> oldItems;
        private final List<FloatingItemModel> newItems;

        FloatingItemDiffCallback(List<FloatingItemModel> oldItems, List<FloatingItemModel> newItems)
        {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public int getOldListSize()
        {
            // A null list counts as empty, so diffing against nothing reports pure insertions.
            return oldItems == null ? 0 : oldItems.size();
        }

        @Override
        public int getNewListSize()
        {
            return newItems == null ? 0 : newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
        {
            FloatingItemModel oldItemModel = oldItems.get(oldItemPosition);
            FloatingItemModel newItemModel = newItems.get(newItemPosition);

            return oldItemModel.type == newItemModel.type && oldItemModel.value.get() == newItemModel.value.get();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
        {
            FloatingItemModel oldItemModel = oldItems.get(oldItemPosition);
            FloatingItemModel newItemModel = newItems.get(newItemPosition);

            return oldItemModel.equals(newItemModel);
        }
    }

    /**
     * This is an inner (non-static) class, so it reads and writes the outer currentColor,
     * currentThicknessIndex and floatingToolbarModel directly.
     */
    public class FloatingToolbarAdapter extends RecyclerView.Adapter<FloatingToolbarAdapter.FloatingItemViewHolder>
    {
        /**
         * Page of colors currently in models; -1 means no color page is shown, which forces
         * setColors to rebuild.
         */
        private int currentColorPage = -1;
        private int currentType;

        List<FloatingItemModel> models;

        FloatingToolbarAdapter()
        {
            setCurrentType(COLOR);
        }

        void setCurrentType(int type)
        {
            currentType = type;

            // Keeps the data-bound model's type in step with the adapter's mode.
            floatingToolbarModel.setType(currentType);
        }

        void setData(List<FloatingItemModel> data)
        {
            // Once a list exists, changes are diffed. The new list must be stored before
            // dispatchUpdatesTo, because the dispatched notifications make RecyclerView bind from
            // models.
            if(models != null)
            {
                FloatingItemDiffCallback diffCallback = new FloatingItemDiffCallback(models, data);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

                models = data;

                diffResult.dispatchUpdatesTo(this);
            }
            else
            {
                models = data;

                // First load, or the first load after changeType nulls the list, uses a full
                // refresh.
                notifyDataSetChanged();
            }
        }

        void changeColorPage()
        {
            if(currentType == COLOR)
            {
                int currentColor = FloatingToolbarLayout.this.currentColor;

                // Toggles between pages 0 and 1: page 0 goes to 1, page 1 goes to 0, and -1 goes
                // to 0. Does nothing in THICKNESS mode.
                int changePage = (currentColorPage == 0) ? 1 : 0;

                setColors(changePage, currentColor);
            }
        }

        void changeType()
        {
            if(currentType == COLOR)
            {
                // 두께 선택으로 전환
                setCurrentType(THICKNESS);
                // Resetting the page means returning to COLOR later rebuilds the swatches instead
                // of hitting the "same page" shortcut in setColors.
                currentColorPage = -1;
            }
            else
            {
                // 색상 선택으로 전환
                setCurrentType(COLOR);
            }

            if(models != null)
            {
                models.clear();
            }
            // With models null, setPenAttribute takes its rebuild path and setData does a full
            // refresh rather than diffing color items against thickness items.
            models = null;

            setPenAttribute(currentColor, currentThicknessIndex);
        }

        void setColors(int page, int currentColor)
        {
            // Skips the work when the requested page is already shown. The currentColor parameter
            // shadows the outer field, and the one swatch equal to it is marked selected.
            if(currentColorPage != page)
            {
                List<FloatingItemModel> results = new ArrayList<>();

                int[] colorList = NeoColor.getColorList(page);
                for(int colorValue : colorList)
                {
                    FloatingItemModel model = new FloatingItemModel(COLOR, colorValue, (colorValue == currentColor));
                    results.add(model);
                }

                currentColorPage = page;

                setData(results);
            }
        }

        void setThicknesses(int thicknessIndex)
        {
            List<FloatingItemModel> results = new ArrayList<>();

            // There are always five thickness items with values 0 to 4, and the one equal to
            // thicknessIndex is selected. Unlike setColors, this always replaces the list.
            for(int i = 0; i < 5; i++)
            {
                FloatingItemModel model = new FloatingItemModel(THICKNESS, i, (i == thicknessIndex));
                results.add(model);
            }

            setData(results);
        }

        void setPenAttribute(int colorValue, int thicknessIndex)
        {
            // These assignments write the outer view's fields, which this inner class shares.
            currentColor = colorValue;
            currentThicknessIndex = thicknessIndex;

            floatingToolbarModel.setColor(colorValue);
            floatingToolbarModel.setThickness(thicknessIndex);

            if(currentType == COLOR)
            {
                setPenColor(colorValue);
            }
            else
            {
                setPenThickness(thicknessIndex);
            }
        }

        void setPenColor(int colorValue)
        {
            // Each page holds 5 colors, so page = floatingIndex / 5. For example, index 7 gives
            // page 1, and a color not found (-1) falls back to page 0.
            int floatingIndex = NeoColor.getFloatingIndexFromColor(colorValue);

            int page = (floatingIndex == -1) ? 0 : (floatingIndex / 5);

            if(currentColorPage != page)
            {
                setColors(page, colorValue);
            }
            else
            {
                if(models == null)
                {
                    setColors(page, colorValue);
                }
                else
                {
                    // Same page with a list already built: only isSelected is toggled on the
                    // existing items. Because it is observable, the bound views update without any
                    // notify call.
                    for(FloatingItemModel model : models)
                    {
                        model.isSelected.set(model.value.get() == colorValue);
                    }
                }
            }
        }

        void setPenThickness(int thicknessIndex)
        {
            if(models == null)
            {
                setThicknesses(thicknessIndex);
            }
            else
            {
                // Toggles selection in place, matching each item's value against the index.
                for(FloatingItemModel model : models)
                {
                    model.isSelected.set(model.value.get() == thicknessIndex);
                }
            }
        }

        @Override
        public int getItemViewType(int position)
        {
            // The item's type becomes the view type, so a list always inflates the layout for its
            // mode. Any other value makes onCreateViewHolder throw.
            FloatingItemModel model = models.get(position);

            return model.type;
        }

        @NonNull
        @Override
        public FloatingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            ViewDataBinding dataBinding;
            switch(viewType)
            {
                case COLOR:
                    LayoutInflater colorInflater = LayoutInflater.from(parent.getContext());
                    dataBinding = DataBindingUtil.inflate(colorInflater, R.layout.item_color_floating, parent, false);
                    break;

                case THICKNESS:
                    LayoutInflater thicknessInflater = LayoutInflater.from(parent.getContext());
                    dataBinding = DataBindingUtil.inflate(thicknessInflater, R.layout.item_thickness_floating, parent, false);
                    break;

                default:
                    throw new IllegalArgumentException("viewType is wrong : " + viewType);
            }

            return new FloatingItemViewHolder(dataBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull FloatingItemViewHolder holder, int position)
        {
            FloatingItemModel itemModel = models.get(position);
            holder.bind(itemModel);

            // A new listener is set on every bind and captures this position's model. A tap goes
            // through the outer setColor or setThicknessIndex, which updates selection in place,
            // before the listener is notified.
            holder.dataBinding.getRoot().setOnClickListener((view) ->
            {
                if(itemModel.type == COLOR)
                {
                    int colorValue = itemModel.value.get();

                    // Converts the swatch color back to an index for
                    // OnChangeListener.onChangeColor.
                    int colorIndex = NeoColor.getIndexFromColor(colorValue);

                    setColor(colorValue);

                    if(onChangeListener != null)
                    {
                        onChangeListener.onChangeColor(colorIndex);
                    }
                }
                else
                {
                    int thicknessIndex = itemModel.value.get();

                    setThicknessIndex(thicknessIndex);

                    if(onChangeListener != null)
                    {
                        onChangeListener.onChangeThickness(thicknessIndex);
                    }
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return (models == null) ? 0 : models.size();
        }

        class FloatingItemViewHolder extends RecyclerView.ViewHolder
        {
            ViewDataBinding dataBinding;

            FloatingItemViewHolder(ViewDataBinding dataBinding)
            {
                super(dataBinding.getRoot());

                this.dataBinding = dataBinding;
            }

            public void bind(FloatingItemModel model)
            {
                // 아이템 모델 바인딩 변수 id
                dataBinding.setVariable(BR.model, model);
                // Applies the new model at once, so a recycled view does not briefly show its
                // previous item.
                dataBinding.executePendingBindings();
            }
        }
    }

    /**
     * Fields are observable, so flipping isSelected or value updates the bound item view directly.
     * The getters expose them to data-binding expressions, and type is fixed at construction.
     */
    public static class FloatingItemModel
    {
        ObservableBoolean isSelected = new ObservableBoolean(false);
        ObservableInt value = new ObservableInt(0);

        int type;

        FloatingItemModel(int type, int value, boolean isSelected)
        {
            this.type = type;

            this.value.set(value);
            this.isSelected.set(isSelected);
        }

        public ObservableBoolean getIsSelected() { return isSelected; }
        public ObservableInt getValue() { return value; }
    }
}
