/*
 * Declares the typed binding for the view_connected_pen layout and exposes its views. These
 * include a ViewPager with a MyIconPageIndicator and arrow images, several ConstraintLayout
 * layers, a progress bar, text views, ten colour RadioButtons and five thickness RadioButtons,
 * plus one observable ThemeItemModel variable. The constructor only stores the views it is given;
 * a concrete subclass supplies them and implements setThemeItemModel. The inflate and bind
 * overloads without a component use DataBindingUtil's default component and delegate to deprecated
 * overloads that pass R.layout.view_connected_pen to ViewDataBinding.
 */
package kr.dravevel.neonote2022.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.model.ThemeItemModel;
import kr.dravevel.neonote2022.widget.MyIconPageIndicator;

public abstract class ViewConnectedPenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnDisablePagemove;
    @NonNull
    public final ImageView btnPenSetting;
    /**
     * The indicator is a widget class from the app's own widget package and is held beside
     * connectedViewpager.
     */
    @NonNull
    public final MyIconPageIndicator connectedIndicator;
    @NonNull
    public final ConstraintLayout connectedPenContainer;
    @NonNull
    public final ViewPager connectedViewpager;
    @NonNull
    public final ImageView indiArrowNext;
    @NonNull
    public final ImageView indiArrowPrev;
    @NonNull
    public final ConstraintLayout layerBottom;
    @NonNull
    public final LinearLayout layerColor;
    @NonNull
    public final ConstraintLayout layerIndicator;
    @NonNull
    public final ConstraintLayout layerPenAttr;
    @NonNull
    public final ConstraintLayout layerPenRegister;
    @NonNull
    public final ConstraintLayout layerTitle;
    @NonNull
    public final ProgressBar progressOffline;
    /**
     * radioColor0 through radioColor9 are ten separate fields with no array, so code that handles
     * every colour must name each one.
     */
    @NonNull
    public final RadioButton radioColor0;
    @NonNull
    public final RadioButton radioColor1;
    @NonNull
    public final RadioButton radioColor2;
    @NonNull
    public final RadioButton radioColor3;
    @NonNull
    public final RadioButton radioColor4;
    @NonNull
    public final RadioButton radioColor5;
    @NonNull
    public final RadioButton radioColor6;
    @NonNull
    public final RadioButton radioColor7;
    @NonNull
    public final RadioButton radioColor8;
    @NonNull
    public final RadioButton radioColor9;
    /**
     * The five thickness buttons, radioThickness0 to radioThickness4, are likewise separate
     * fields.
     */
    @NonNull
    public final RadioButton radioThickness0;
    @NonNull
    public final RadioButton radioThickness1;
    @NonNull
    public final RadioButton radioThickness2;
    @NonNull
    public final RadioButton radioThickness3;
    @NonNull
    public final RadioButton radioThickness4;
    @NonNull
    public final TextView registerPen;
    @NonNull
    public final TextView txtOffline;
    @NonNull
    public final TextView txtPenName;
    /**
     * Bindable variable read by getThemeItemModel; only the subclass setter writes it.
     */
    @Bindable
    protected ThemeItemModel mThemeItemModel;

    /**
     * The parameters run in the same order as the fields. A caller must pass views in exactly this
     * order, because many share a type and a swapped pair would still compile.
     */
    protected ViewConnectedPenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnDisablePagemove, ImageView btnPenSetting, MyIconPageIndicator connectedIndicator
        , ConstraintLayout connectedPenContainer, ViewPager connectedViewpager, ImageView indiArrowNext
        , ImageView indiArrowPrev, ConstraintLayout layerBottom, LinearLayout layerColor
        , ConstraintLayout layerIndicator, ConstraintLayout layerPenAttr, ConstraintLayout layerPenRegister
        , ConstraintLayout layerTitle, ProgressBar progressOffline, RadioButton radioColor0
        , RadioButton radioColor1, RadioButton radioColor2, RadioButton radioColor3, RadioButton radioColor4
        , RadioButton radioColor5, RadioButton radioColor6, RadioButton radioColor7, RadioButton radioColor8
        , RadioButton radioColor9, RadioButton radioThickness0, RadioButton radioThickness1
        , RadioButton radioThickness2, RadioButton radioThickness3, RadioButton radioThickness4
        , TextView registerPen, TextView txtOffline, TextView txtPenName
    ) {
        // _localFieldCount tells the base class how many observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDisablePagemove = btnDisablePagemove;
        this.btnPenSetting = btnPenSetting;
        this.connectedIndicator = connectedIndicator;
        this.connectedPenContainer = connectedPenContainer;
        this.connectedViewpager = connectedViewpager;
        this.indiArrowNext = indiArrowNext;
        this.indiArrowPrev = indiArrowPrev;
        this.layerBottom = layerBottom;
        this.layerColor = layerColor;
        this.layerIndicator = layerIndicator;
        this.layerPenAttr = layerPenAttr;
        this.layerPenRegister = layerPenRegister;
        this.layerTitle = layerTitle;
        this.progressOffline = progressOffline;
        this.radioColor0 = radioColor0;
        this.radioColor1 = radioColor1;
        this.radioColor2 = radioColor2;
        this.radioColor3 = radioColor3;
        this.radioColor4 = radioColor4;
        this.radioColor5 = radioColor5;
        this.radioColor6 = radioColor6;
        this.radioColor7 = radioColor7;
        this.radioColor8 = radioColor8;
        this.radioColor9 = radioColor9;
        this.radioThickness0 = radioThickness0;
        this.radioThickness1 = radioThickness1;
        this.radioThickness2 = radioThickness2;
        this.radioThickness3 = radioThickness3;
        this.radioThickness4 = radioThickness4;
        this.registerPen = registerPen;
        this.txtOffline = txtOffline;
        this.txtPenName = txtPenName;
    }
    /**
     * Implemented by the concrete binding; this class only stores and returns the field.
     */
    public abstract void setThemeItemModel(@Nullable ThemeItemModel themeItemModel);
    @Nullable
    public ThemeItemModel getThemeItemModel() {
        return mThemeItemModel;
    }
    @NonNull
    public static ViewConnectedPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewConnectedPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root.
        return ViewDataBinding.<ViewConnectedPenBinding>inflateInternal(inflater, R.layout.view_connected_pen, root, attachToRoot, component);
    }
    @NonNull
    public static ViewConnectedPenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewConnectedPenBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller must place the root view
        // itself.
        return ViewDataBinding.<ViewConnectedPenBinding>inflateInternal(inflater, R.layout.view_connected_pen, null, false, component);
    }
    @NonNull
    public static ViewConnectedPenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViewConnectedPenBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from view_connected_pen.
        return (ViewConnectedPenBinding)bind(component, view, R.layout.view_connected_pen);
    }
}
