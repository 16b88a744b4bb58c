/*
 * Shows a rounded bottom-sheet dialog for choosing a color and a thickness in one of four modes:
 * connected smart pens, the pen brush, the highlight brush, or lasso-selected strokes. A static
 * start method picks the mode through a private constructor, attaches the listener and adds the
 * fragment. onCreateView builds the color grid, then initPen seeds the current selection from the
 * pen repository, from PrefHelper, or from the given defaults. Color and thickness clicks go
 * through updateColor and updateThickness. Each of these stores the value for the current mode and
 * reports it to the OnChangeListener, keyed by a pen address, "PEN", "Highlight" or
 * LassoStrokesString. In smart-pen mode a view pager lists the connected pens, and a broadcast
 * receiver registered from onResume to onPause rebuilds that list.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.common.base.Strings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.DialogPenToolBinding;
import kr.dravevel.neonote2022.databinding.ItemColorBinding;
import kr.dravevel.neonote2022.renderer.structure.NeoColor;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.Constants;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.widget.RoundedBottomSheetDialogFragment;

public class PenToolDialogFragment extends RoundedBottomSheetDialogFragment {

    private static final String TAG = "PenToolDialogFragment";
    /**
     * Key handed to the listener in lasso mode; it is public so callers can tell lasso changes
     * apart from pen addresses.
     */
    public static final String LassoStrokesString = "LassoStrokes";

    private DialogPenToolBinding dataBinding;
    private ColorRecyclerAdapter colorRecyclerAdapter;
    private PenPagerAdapter viewPagerAdapter;
    private PensRepository pensRepository;
    private OnChangeListener onChangeListener;

    /**
     * Address of the pen to show first in smart-pen mode; setConnectedPens clears it after its
     * first use so later list refreshes keep whatever pen is showing then.
     */
    private String defaultPenAddress;
    /**
     * Lasso-mode defaults: a real color value, later mapped to an index through NeoColor, and a
     * real thickness value, later matched against the thickness table.
     */
    private int defaultColor;
    private int defaultThickness;

    /**
     * penType holds exactly one of these four values, and the data-bound layout reads it through
     * getPenType.
     */
    private final int SmartPen = 0;
    private final int PenBrush = 1;
    private final int HighlightBrush = 2;
    private final int LassoStrokes = 3;

    private ObservableField<String> titleString = new ObservableField<>("test");
    /**
     * Index into Constants.PEN_THICKNESS_LEVEL_VALUE for the highlighted thickness button: 0 to 4,
     * or -1 when a stored value matches no table entry.
     */
    private ObservableInt thicknessIndex = new ObservableInt(1);
    private ObservableInt penType = new ObservableInt(SmartPen);

    public ObservableField<String> getTitleString() {
        return titleString;
    }

    public ObservableInt getThicknessIndex() {
        return thicknessIndex;
    }

    public ObservableInt getPenType() {
        return penType;
    }

    /**
     * Used when the system re-creates the fragment; such an instance gets its mode and defaults
     * back in onCreate.
     */
    public PenToolDialogFragment() {
    }

    private PenToolDialogFragment(int penType) {
        this.penType.set(penType);
    }

    private PenToolDialogFragment(int color, int thickness) {
        this.penType.set(LassoStrokes);
        this.defaultColor = color;
        this.defaultThickness = thickness;
    }

    private PenToolDialogFragment(String address) {
        this.penType.set(SmartPen);
        this.defaultPenAddress = address;
    }

    private void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    /**
     * Lasso mode: the dialog starts on the given color and thickness, and changes are reported
     * under LassoStrokesString without being stored here.
     */
    public static void startDialogFragment(FragmentManager fm, int color, int thickness, OnChangeListener listener) {
        PenToolDialogFragment dialog = new PenToolDialogFragment(color, thickness);
        dialog.setOnChangeListener(listener);
        Bundle args = new Bundle();
        args.putBoolean("isRounded", true);
        dialog.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, PenToolDialogFragment.class.getSimpleName());
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, at the cost of the transaction possibly being lost.
        transaction.commitAllowingStateLoss();
    }

    /**
     * For PenBrush or HighlightBrush, whose starting values come from PrefHelper; SmartPen can
     * also be passed here, in which case no pen is preselected.
     */
    public static void startDialogFragment(FragmentManager fm, int penType, OnChangeListener listener) {
        PenToolDialogFragment dialog = new PenToolDialogFragment(penType);
        dialog.setOnChangeListener(listener);
        Bundle args = new Bundle();
        args.putBoolean("isRounded", true);
        dialog.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, PenToolDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Smart-pen mode, opening on the connected pen with this address if one is in the list.
     */
    public static void startDialogFragment(FragmentManager fm, String currentPenAddress, OnChangeListener listener) {
        PenToolDialogFragment dialog = new PenToolDialogFragment(currentPenAddress);
        dialog.setOnChangeListener(listener);
        Bundle args = new Bundle();
        args.putBoolean("isRounded", true);
        dialog.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(dialog, PenToolDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system: the pen type and defaults come back from the saved state, the
        // listener does not.
        if (savedInstanceState != null) {
            penType.set(savedInstanceState.getInt("penType"));
            defaultColor = savedInstanceState.getInt("defaultColor");
            defaultThickness = savedInstanceState.getInt("defaultThickness");
            defaultPenAddress = savedInstanceState.getString("defaultPenAddress");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("penType", penType.get());
        outState.putInt("defaultColor", defaultColor);
        outState.putInt("defaultThickness", defaultThickness);
        outState.putString("defaultPenAddress", defaultPenAddress);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_pen_tool, container, false);
        // The layout gets this fragment so it can call thicknessButton_click and observe
        // titleString, thicknessIndex and penType.
        dataBinding.setFragment(this);
        dataBinding.executePendingBindings();

        // The order matters: setConnectedPens in initPen queries pensRepository, and every branch
        // of initPen selects a color through colorRecyclerAdapter, so both must exist first.
        pensRepository = new PensRepository(getContext());
        initAdapter();
        initPen();

        return dataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration and unregistration test the same condition, and penType is only set in a
        // constructor or in onCreate, so the two calls stay paired.
        if(penType.get() == SmartPen) {
            final IntentFilter filter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.connection");
            CommonUtils.registerAppReceiver(getActivity(), broadcastReceiverPenStatus, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(penType.get() == SmartPen)
            getActivity().unregisterReceiver(broadcastReceiverPenStatus);
    }

    /**
     * Seeds the color and thickness selection for the current mode; in smart-pen mode this happens
     * indirectly, through the pager adapter's current pen.
     */
    private void initPen() {
        if(this.penType.get() == SmartPen) {
            viewPagerAdapter = new PenPagerAdapter(getContext());
            dataBinding.viewPager.setAdapter(viewPagerAdapter);
            dataBinding.viewPager.addOnPageChangeListener(mOnPageChangeListener);

            dataBinding.indicator.setItemWidth(3);
            dataBinding.indicator.createDotPanel(0, R.drawable.img_indicator_n, R.drawable.img_indicator_p);

            setConnectedPens();
        } else if(this.penType.get() == PenBrush) {
            PrefHelper pref = PrefHelper.getInstance(getContext());
            colorRecyclerAdapter.setSelectColor(pref.getEditPenColorIndex());
            thicknessIndex.set(getThicknessIndex(pref.getEditPenSize()));
        } else if(this.penType.get() == HighlightBrush) {
            PrefHelper pref = PrefHelper.getInstance(getContext());
            colorRecyclerAdapter.setSelectColor(pref.getEditHighlightColorIndex());
            thicknessIndex.set(getThicknessIndex(pref.getEditHighlightSize()));
        } else if(this.penType.get() == LassoStrokes) {
            // Lasso mode has no stored settings, so the values passed to the start method are
            // shown as they are.
            colorRecyclerAdapter.setSelectColor(NeoColor.getIndexFromColor(defaultColor));
            thicknessIndex.set(getThicknessIndex(defaultThickness));
        }
    }

    private void initAdapter() {
        colorRecyclerAdapter = new ColorRecyclerAdapter(NeoColor.COLOR_LIST);
        // Five color swatches per row.
        dataBinding.colorList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        dataBinding.colorList.setAdapter(colorRecyclerAdapter);
    }

    /**
     * Loads the Pens rows for the addresses ServiceBindingHelper reports as connected, blocking
     * until the repository answers. If the query throws, pens stays null and the dialog is
     * dismissed, exactly as when no pen is connected.
     */
    private void setConnectedPens() {
        List<String> addresses = ServiceBindingHelper.getConnectedDevice();
        List<Pens> pens = null;
        try {
            pens = pensRepository.getPenListByAddressesNonLiveData(addresses);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(pens != null && pens.size() != 0) {
            viewPagerAdapter.setPenList(pens);
            // Applied after setPenList so it overrides the first-page or same-pen choice that
            // setPenList makes.
            if(defaultPenAddress != null) {
                viewPagerAdapter.setCurrentPenAddress(defaultPenAddress);
                defaultPenAddress = null;
            }
        } else {
            getDialog().dismiss();
        }
    }

    /**
     * One page per connected pen showing its image; currentPen is the pen whose color and size the
     * dialog shows and edits.
     */
    private class PenPagerAdapter extends PagerAdapter {

        private Context context;

        List<Pens> penList;
        Pens currentPen;

        PenPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return penList == null ? 0 : penList.size();
        }

        /**
         * Copies the pen's stored color index and size into the selection; size holds a thickness
         * index, because updateThickness stores getThicknessIndex of the value.
         */
        void setCurrentIndex(int index) {
            if(penList == null)
                return;

            currentPen = penList.get(index);

            colorRecyclerAdapter.setSelectColor(currentPen.color_index);
            thicknessIndex.set(currentPen.size);
        }

        /**
         * Takes the first pen whose address matches and jumps the pager there without animation;
         * with no match, nothing changes.
         */
        void setCurrentPenAddress(String address) {
            if(penList == null)
                return;

            for(Pens p : penList) {
                if(p.address.equals(address)) {
                    currentPen = p;
                    dataBinding.viewPager.setCurrentItem(penList.indexOf(p), false);
                    colorRecyclerAdapter.setSelectColor(currentPen.color_index);
                    thicknessIndex.set(currentPen.size);
                    break;
                }
            }
        }

        Pens getCurrentPen() {
            return currentPen;
        }

        /**
         * Keeps the same pen visible across refreshes by matching ids. For example, if currentPen
         * has id 7 and the new list holds id 7 at position 2, lastShowIndex becomes 2; with no
         * current pen or no match it stays 0. currentPen is then reset to the object from the new
         * list, so later edits update that row.
         */
        void setPenList(List<Pens> list) {
            penList = list;

            int penSize = penList.size();
            int lastShowIndex = 0;

            if(currentPen != null) {
                for (int i = 0; i < penSize; i++)
                    if (currentPen.id == penList.get(i).id) {
                        lastShowIndex = i;
                        break;
                    }
            }

            dataBinding.indicator.recreateDots(penSize, lastShowIndex);
            notifyDataSetChanged();
            dataBinding.viewPager.setCurrentItem(lastShowIndex, false);
            // Called directly because setCurrentItem raises no page-selected event when the
            // position stays the same, and the selection would otherwise keep the old values.
            setCurrentIndex(lastShowIndex);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a bare ImageView; it falls back to a placeholder image when the pen has
            // no image path, the file is missing, or decoding returns null.
            ImageView view = new ImageView(context);
            Pens pen = penList.get(position);
            Bitmap image = null;
            if(!Strings.isNullOrEmpty(pen.image_path)) {
                File imageFile = new File(pen.image_path);
                if (imageFile.exists())
                    image = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            }
            if(image == null)
                view.setImageResource(R.drawable.img_noconnect);
            else
                view.setImageBitmap(image);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((ImageView)obj);
        }

        /**
         * Returning POSITION_NONE makes the pager drop and rebuild every page after
         * notifyDataSetChanged, so a refreshed list shows the new pens' images.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Maps a thickness value back to its button index. For example, a value equal to
     * PEN_THICKNESS_LEVEL_VALUE[2] gives 2, and any value not in the first five entries gives -1.
     */
    private int getThicknessIndex(int thickness) {
        if(thickness == Constants.PEN_THICKNESS_LEVEL_VALUE[0])
            return 0;
        else if(thickness == Constants.PEN_THICKNESS_LEVEL_VALUE[1])
            return 1;
        else if(thickness == Constants.PEN_THICKNESS_LEVEL_VALUE[2])
            return 2;
        else if(thickness == Constants.PEN_THICKNESS_LEVEL_VALUE[3])
            return 3;
        else if(thickness == Constants.PEN_THICKNESS_LEVEL_VALUE[4])
            return 4;
        else
            return -1;

    }

    private BroadcastReceiver broadcastReceiverPenStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                // A missing status extra falls back to 4, so such an intent also triggers a
                // refresh.
                final int connectedStatus = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                // refresh the pen list on status 4 or 5
                if (connectedStatus == 4 || connectedStatus == 5) {
                    setConnectedPens();
                }
            }
        }
    };

    /**
     * Builds one ItemColor per entry of the given array in order, so position i in the grid shows
     * colors[i].
     */
    public class ColorRecyclerAdapter extends RecyclerView.Adapter<ColorRecyclerAdapter.ColorItemViewHolder> {

        private final List<ItemColor> colorList = new ArrayList<>();
        /**
         * The one selected swatch; select() clears the previous item before marking a new one,
         * which keeps at most one swatch selected.
         */
        private ItemColor currentItem;

        ColorRecyclerAdapter(int[] colors) {
            for(int c : colors)
                colorList.add(new ItemColor(c));
        }

        /**
         * Out-of-range indices, such as -1 from an unmatched color, leave the previous selection
         * as it is.
         */
        void setSelectColor(int colorIndex) {
            if(colorIndex < 0 || colorIndex >= colorList.size())
                return;

            // No adapter notification is needed, because bound rows observe isSelected through
            // data binding.
            colorList.get(colorIndex).select();
        }


        @NonNull
        @Override
        public ColorItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemColorBinding dataBinding = ItemColorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ColorItemViewHolder(dataBinding);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorItemViewHolder holder, int position) {
            holder.bind(colorList.get(position));
        }

        @Override
        public int getItemCount() {
            return colorList == null ? 0 : colorList.size();
        }

        class ColorItemViewHolder extends RecyclerView.ViewHolder {
            ItemColorBinding dataBinding;

            ColorItemViewHolder(ItemColorBinding data) {
                super(data.getRoot());

                dataBinding = data;
            }

            /**
             * Tints the swatch background in place; only shape, gradient and plain color drawables
             * are handled, and any other background keeps its color.
             */
            public void setColor(int color) {
                Drawable background = dataBinding.colorView.getBackground();
                if (background instanceof ShapeDrawable) {
                    ((ShapeDrawable) background).getPaint().setColor(color);
                } else if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(color);
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable) background).setColor(color);
                }
            }

            void bind(ItemColor item) {
                setColor(item.color);
                dataBinding.setModel(item);
                dataBinding.executePendingBindings();
            }
        }

        public class ItemColor {
            private int color;
            private ObservableBoolean isSelected = new ObservableBoolean(false);

            ItemColor(int color) {
                this.color = color;
            }

            public ObservableBoolean getIsSelected() {
                return isSelected;
            }

            private void setIsSelected(boolean isSelected) {
                this.isSelected.set(isSelected);
            }

            /**
             * Bound from the item layout. It marks this swatch selected, then turns its color back
             * into a NeoColor index for updateColor.
             */
            public void item_click() {
                select();
                updateColor(NeoColor.getIndexFromColor(color));
            }

            void select() {
                if(currentItem != null)
                    currentItem.setIsSelected(false);
                isSelected.set(true);
                currentItem = this;
            }
        }

    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the indicator dots and the edited pen in step with the page the user swiped
            // to.
            dataBinding.indicator.selectDot(position);
            viewPagerAdapter.setCurrentIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The button tag carries the thickness index as text. For example, tag "2" selects index 2 and
     * passes PEN_THICKNESS_LEVEL_VALUE[2] on, so tags must be integers within the table.
     */
    public void thicknessButton_click(View view) {
        int selectedIndex = Integer.parseInt(view.getTag().toString());
        thicknessIndex.set(selectedIndex);
        updateThickness(Constants.PEN_THICKNESS_LEVEL_VALUE[selectedIndex]);
    }

    /**
     * In smart-pen mode it changes the current Pens row and writes it through the repository. If
     * that write throws, address stays null and the listener is not told. With no current pen it
     * returns before anything is stored.
     */
    private void updateColor(int colorIndex) {
        String address = null;

        if(this.penType.get() == SmartPen) {
            Pens pen = viewPagerAdapter.getCurrentPen();
            if(pen == null)
                return;

            pen.color_index = colorIndex;
            try {
                pensRepository.update(pen);
                address = pen.address;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else if(this.penType.get() == PenBrush) {
            PrefHelper pref = PrefHelper.getInstance(getContext());
            pref.setEditPenColorIndex(colorIndex);

            address = "PEN";
        } else if(this.penType.get() == HighlightBrush) {
            PrefHelper pref = PrefHelper.getInstance(getContext());
            pref.setEditHighlightColorIndex(colorIndex);

            address = "Highlight";
        } else {
            address = LassoStrokesString;
        }

        // After the system re-creates the fragment the listener is null, so changes are still
        // stored but nobody is notified.
        if(!Strings.isNullOrEmpty(address) && onChangeListener != null) {
            onChangeListener.onChangeColor(address, NeoColor.getColorFromIndex(colorIndex));
        }
    }

    /**
     * In smart-pen mode the pen row stores the thickness index, while both brush modes store the
     * raw value in preferences. The listener always gets the raw value.
     */
    private void updateThickness(int thickness) {
        String address = null;
        if(this.penType.get() == SmartPen) {
            Pens pen = viewPagerAdapter.getCurrentPen();
            if(pen == null)
                return;

            // A thickness outside the table would be stored as -1 here.
            pen.size = getThicknessIndex(thickness);
            try {
                pensRepository.update(pen);
                address = pen.address;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        } else if(this.penType.get() == PenBrush) {
            PrefHelper pref = PrefHelper.getInstance(getContext());
            pref.setEditPenSize(thickness);

            address = "PEN";
        } else if(this.penType.get() == HighlightBrush) {
            PrefHelper pref = PrefHelper.getInstance(getContext());
            pref.setEditHighlightSize(thickness);

            address = "Highlight";
        } else {
            address = LassoStrokesString;
        }

        if(!Strings.isNullOrEmpty(address) && onChangeListener != null) {
            onChangeListener.onChangeThickness(address, thickness);
        }
    }

    /**
     * The first argument is either a smart pen's address or one of "PEN", "Highlight" and
     * LassoStrokesString; the color is an actual color value taken from NeoColor, not an index.
     */
    public interface OnChangeListener {
        void onChangeColor(String penAddressHighlightPenBrushLassoSodtkesString, int color);
        void onChangeThickness(String penAddressHighlightPenBrushLassoSodtkesString, int thickness);

    }

}
