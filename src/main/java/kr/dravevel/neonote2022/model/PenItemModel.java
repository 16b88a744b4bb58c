/*
 * Observable model for one pen. It joins stored fields copied from a Pens entity with live state
 * such as battery, used memory, offline note count and device settings. It is passed between
 * Android components as a Parcelable: writeToParcel and the Parcel constructor form a pair that
 * must handle the same fields in the same order. Bound views read it through the @Bindable
 * getters.
 */
package kr.dravevel.neonote2022.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import kr.dravevel.neonote2022.BR;
import kr.dravevel.neonote2022.room.entity.Pens;

public class PenItemModel extends BaseObservable implements Parcelable {
    /**
     * Connection state is not part of Pens; it comes from the constructor argument.
     */
    private boolean isConnected;

    private long id;
    private String address;
    private String name;
    private String bt_id;
    private String model_name;
    private String password;
    private int protocol_version;
    private int color_index;
    private String color_history;
    /**
     * Both constructors overwrite this starting value.
     */
    private int size = 1;
    private long connected_time;
    private String image_path;
    //배터리 수준
    private int battery;
    //사용한 메모리
    private int usedMemory = -1;
    // offline note count
    public int offlineNoteCount = -1;
    //자동 전원 켜짐
    private boolean autoPower;
    //자동 전원 켜짐 by pencap
    private boolean autoPowerByPenCap;
    //사운드
    private boolean sound;
    //자동 전원 끄짐 시간
    private int autoPowerOffTime;
    //감도
    private int sensitivity;
    private int color;
    //회사
    private int companyCode = 0x100;
    //모델
    private int modelCode = 1;
    private int colorCode = 1;

    /**
     * These two start false and change only through their setters.
     */
    private boolean echoMode;
    private boolean supportSystemSetting;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Each boolean is one byte, and
     * any nonzero byte reads as true. A new field must be added at the same position in both
     * methods, or every later value is read into the wrong field. Fields are assigned directly
     * here, so no change notifications fire.
     */
    protected PenItemModel(Parcel in) {
        isConnected = in.readByte() != 0;
        id = in.readLong();
        address = in.readString();
        name = in.readString();
        bt_id = in.readString();
        model_name = in.readString();
        password = in.readString();
        protocol_version = in.readInt();
        color_index = in.readInt();
        color_history = in.readString();
        size = in.readInt();
        connected_time = in.readLong();
        image_path = in.readString();
        battery = in.readInt();
        usedMemory = in.readInt();
        offlineNoteCount = in.readInt();
        autoPower = in.readByte() != 0;
        autoPowerByPenCap = in.readByte() != 0;
        sound = in.readByte() != 0;
        autoPowerOffTime = in.readInt();
        sensitivity = in.readInt();
        color = in.readInt();
        companyCode = in.readInt();
        modelCode = in.readInt();
        colorCode = in.readInt();
    }

    /**
     * Android builds instances from a Parcel through this static field; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<PenItemModel> CREATOR = new Creator<PenItemModel>() {
        @Override
        public PenItemModel createFromParcel(Parcel in) {
            return new PenItemModel(in);
        }

        @Override
        public PenItemModel[] newArray(int size) {
            return new PenItemModel[size];
        }
    };

    /**
     * 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies only the stored pen fields through their setters, so each one fires a notification,
     * though nothing can observe it yet. Battery, memory, counts and device settings keep their
     * initial values, and color_history is not taken from pen.
     */
    public PenItemModel(boolean isConnected, Pens pen){
        setConnected(isConnected);

        setId(pen.id);
        setAddress(pen.address);
        setName(pen.name);
        setBt_id(pen.bt_id);
        setModel_name(pen.model_name);
        setPassword(pen.password);
        setProtocol_version(pen.protocol_version);
        setColor_index(pen.color_index);
        setSize(pen.size);
        setConnected_time(pen.connected_time);
        setImage_path(pen.image_path);
        setCompanyCode(pen.companyCode);
        setModelCode(pen.modelCode);
        setColorCode(pen.colorCode);
    }

    /**
     * Write order is the contract with the Parcel constructor. For example, isConnected true is
     * written as byte 1 and read back as 1 != 0, which is true. Null strings are allowed;
     * readString returns them as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isConnected ? 1 : 0));
        dest.writeLong(id);
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(bt_id);
        dest.writeString(model_name);
        dest.writeString(password);
        dest.writeInt(protocol_version);
        dest.writeInt(color_index);
        dest.writeString(color_history);
        dest.writeInt(size);
        dest.writeLong(connected_time);
        dest.writeString(image_path);
        dest.writeInt(battery);
        dest.writeInt(usedMemory);
        dest.writeInt(offlineNoteCount);
        dest.writeByte((byte) (autoPower ? 1 : 0));
        dest.writeByte((byte) (autoPowerByPenCap ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
        dest.writeInt(autoPowerOffTime);
        dest.writeInt(sensitivity);
        dest.writeInt(color);
        dest.writeInt(companyCode);
        dest.writeInt(modelCode);
        dest.writeInt(colorCode);
    }

    /**
     * Because the getter is named isConnected, data binding generates the id BR.connected, which
     * setConnected notifies.
     */
    @Bindable
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Each setter stores the value and then notifies with a binding field id. That id must
     * be the one generated for the matching getter, or bound views will not refresh.
     */
    public void setConnected(boolean connected) {
        isConnected = connected;
        notifyPropertyChanged(BR.connected);
    }

    @Bindable
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    @Bindable
    public String getName() {
        return name;
    }

    @Bindable
    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getBt_id() {
        return bt_id;
    }

    public void setBt_id(String bt_id) {
        this.bt_id = bt_id;
        notifyPropertyChanged(BR.bt_id);
    }

    @Bindable
    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
        notifyPropertyChanged(BR.model_name);
    }

    @Bindable
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    @Bindable
    public int getProtocol_version() {
        return protocol_version;
    }

    public void setProtocol_version(int protocol_version) {
        this.protocol_version = protocol_version;
        notifyPropertyChanged(BR.protocol_version);
    }

    @Bindable
    public int getColor_index() {
        return color_index;
    }

    public void setColor_index(int color_index) {
        this.color_index = color_index;
        notifyPropertyChanged(BR.color_index);
    }

    @Bindable
    public String getColor_history() {
        return color_history;
    }

    public void setColor_history(String color_history) {
        this.color_history = color_history;
        notifyPropertyChanged(BR.color_history);
    }

    @Bindable
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
        notifyPropertyChanged(BR.size);
    }

    @Bindable
    public long getConnected_time() {
        return connected_time;
    }

    public void setConnected_time(long connected_time) {
        this.connected_time = connected_time;
        notifyPropertyChanged(BR.connected_time);
    }

    @Bindable
    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
        notifyPropertyChanged(BR.image_path);
    }

    @Bindable
    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
        notifyPropertyChanged(BR.battery);
    }

    /**
     * -1 until a value is set or restored from a Parcel.
     */
    @Bindable
    public int getUsedMemory() {
        return usedMemory;
    }

    public void setUsedMemory(int usedMemory) {
        this.usedMemory = usedMemory;
        notifyPropertyChanged(BR.usedMemory);
    }

    @Bindable
    public int getOfflineNoteCount() {
        return offlineNoteCount;
    }

    /**
     * Use this instead of writing the public field, so bound views see the change.
     */
    public void setOfflineNoteCount(int offlineNoteCount) {
        this.offlineNoteCount = offlineNoteCount;
        notifyPropertyChanged(BR.offlineNoteCount);
    }

    @Bindable
    public boolean isAutoPower() {
        return autoPower;
    }

    public void setAutoPower(boolean autoPower) {
        this.autoPower = autoPower;
        notifyPropertyChanged(BR.autoPower);
    }

    @Bindable
    public boolean isAutoPowerByPenCap() {
        return autoPowerByPenCap;
    }

    public void setAutoPowerByPenCap(boolean autoPowerByPenCap) {
        this.autoPowerByPenCap = autoPowerByPenCap;
        notifyPropertyChanged(BR.autoPowerByPenCap);
    }

    @Bindable
    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
        notifyPropertyChanged(BR.sound);
    }

    @Bindable
    public int getAutoPowerOffTime() {
        return autoPowerOffTime;
    }

    public void setAutoPowerOffTime(int autoPowerOffTime) {
        this.autoPowerOffTime = autoPowerOffTime;
        notifyPropertyChanged(BR.autoPowerOffTime);
    }

    @Bindable
    public int getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
        notifyPropertyChanged(BR.sensitivity);
    }

    @Bindable
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        notifyPropertyChanged(BR.color);
    }

    /**
     * The getters and setters for companyCode, modelCode and colorCode are filled from Pens at
     * construction and kept in the Parcel.
     */
    @Bindable
    public int getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(int companyCode) {
        this.companyCode = companyCode;
        notifyPropertyChanged(BR.companyCode);
    }

    @Bindable
    public int getModelCode() {
        return modelCode;
    }

    public void setModelCode(int modelCode) {
        this.modelCode = modelCode;
        notifyPropertyChanged(BR.modelCode);
    }

    @Bindable
    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
        notifyPropertyChanged(BR.colorCode);
    }

    /**
     * echoMode and supportSystemSetting have no place in writeToParcel, so they are set here at
     * runtime.
     */
    @Bindable
    public boolean isEchoMode() {
        return echoMode;
    }

    public void setEchoMode(boolean echoMode) {
        this.echoMode = echoMode;
        notifyPropertyChanged(BR.echoMode);
    }

    @Bindable
    public boolean isSupportSystemSetting() {
        return supportSystemSetting;
    }

    public void setSupportSystemSetting(boolean supportSystemSetting) {
        this.supportSystemSetting = supportSystemSetting;
        notifyPropertyChanged(BR.supportSystemSetting);
    }
}
