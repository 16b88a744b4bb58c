/*
 * Describes one entry of a list as an observable model: its kind, icon resource id, label and a
 * new marker. The constructor assigns fields directly, while the setters also notify their BR ids.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class MoreItem extends BaseObservable {
    private ItemType itemType;
    private int iconResId;
    private String name;
    private boolean isNew;

    public enum ItemType{RECORDING, FAVORITE, THEME, SUPPORT, STORE, FAQ, MANUAL, BACKUP_RESTORE, SYNCHRONIZATION}
    /**
     * Assigns fields without notifications. No listener can be registered on an object that is
     * still being built, so no notification is missed.
     */
    public MoreItem(ItemType itemType, int iconResId, String name, boolean isNew){
        this.itemType = itemType;
        this.iconResId = iconResId;
        this.name = name;
        this.isNew = isNew;
    }

    @Bindable
    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
        notifyPropertyChanged(BR.itemType);
    }

    @Bindable
    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        notifyPropertyChanged(BR.iconResId);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    /**
     * Named getIsNew, so data binding exposes it as isNew and the setter notifies BR.isNew.
     */
    @Bindable
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
        notifyPropertyChanged(BR.isNew);
    }
}
