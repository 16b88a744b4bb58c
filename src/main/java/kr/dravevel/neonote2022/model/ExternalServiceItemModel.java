/*
 * Describes one external service entry as an observable model that can also travel in a Parcel:
 * its name, login state, user name, auto-save, calendar and backup-restore switches, and a
 * position. Setters notify bound views. writeToParcel and the Parcel constructor move the same
 * seven fields in the same order, and CREATOR lets Android rebuild instances from a Parcel.
 */
package kr.dravevel.neonote2022.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;

public class ExternalServiceItemModel extends BaseObservable implements Parcelable {
    private String serviceName;
    private boolean isLogin;
    private String userName;
    private boolean isAutoSave;
    private boolean isUseCalendar;
    private boolean isUseBackupRestore;
    private int position;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as single bytes, 1 for true and 0 for false. The field order here must
     * match the Parcel constructor exactly, since Parcel data carries no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceName);
        dest.writeByte(this.isLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.userName);
        dest.writeByte(this.isAutoSave ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseCalendar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUseBackupRestore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them, and any byte other than 0
     * becomes true. Values set this way bypass the setters, so no change notifications fire.
     */
    protected ExternalServiceItemModel(Parcel in) {
        this.serviceName = in.readString();
        this.isLogin = in.readByte() != 0;
        this.userName = in.readString();
        this.isAutoSave = in.readByte() != 0;
        this.isUseCalendar = in.readByte() != 0;
        this.isUseBackupRestore = in.readByte() != 0;
        this.position = in.readInt();
    }

    /**
     * Leaves every field at its Java default: null strings, false flags and position 0.
     */
    public ExternalServiceItemModel(){

    }

    /**
     * Goes through each setter rather than assigning fields directly, so each property sends its
     * change notification as it is set.
     */
    public ExternalServiceItemModel(String serviceName, boolean isLogin, String userName, boolean isAutoSave, boolean isUseCalendar, boolean isUseBackupRestore, int position){
        setServiceName(serviceName);
        setLogin(isLogin);
        setUserName(userName);
        setAutoSave(isAutoSave);
        setUseCalendar(isUseCalendar);
        setUseBackupRestore(isUseBackupRestore);
        setPosition(position);
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected
     * constructor, and newArray returns a typed array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ExternalServiceItemModel> CREATOR = new Parcelable.Creator<ExternalServiceItemModel>() {
        @Override
        public ExternalServiceItemModel createFromParcel(Parcel source) {
            return new ExternalServiceItemModel(source);
        }

        @Override
        public ExternalServiceItemModel[] newArray(int size) {
            return new ExternalServiceItemModel[size];
        }
    };

    @Bindable
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
        notifyPropertyChanged(BR.serviceName);
    }

    @Bindable
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
        notifyPropertyChanged(BR.login);
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
    }

    @Bindable
    public boolean isAutoSave() {
        return isAutoSave;
    }

    public void setAutoSave(boolean autoSave) {
        isAutoSave = autoSave;
        notifyPropertyChanged(BR.autoSave);
    }

    @Bindable
    public boolean isUseCalendar() {
        return isUseCalendar;
    }

    public void setUseCalendar(boolean useCalendar) {
        isUseCalendar = useCalendar;
        notifyPropertyChanged(BR.useCalendar);
    }

    @Bindable
    public boolean isUseBackupRestore() {
        return isUseBackupRestore;
    }

    public void setUseBackupRestore(boolean useBackupRestore) {
        isUseBackupRestore = useBackupRestore;
        notifyPropertyChanged(BR.useBackupRestore);
    }


    @Bindable
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyPropertyChanged(BR.position);
    }
}
