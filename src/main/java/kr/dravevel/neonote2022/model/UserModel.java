/*
 * Observable user profile and sync settings that can also be passed through a Parcel and converted
 * to and from a string-keyed map. The Parcel constructor and writeToParcel read and write the
 * fields in one fixed order that both must keep. setData fills the fields from a map, accepting
 * two spellings for the country and city keys and falling back to zero, false or UNKNOWN when a
 * value is absent. toMap goes the other way, blanking placeholder codes, and every setter on the
 * way fires its property change.
 */
package kr.dravevel.neonote2022.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.BR;

// Ids passed to notifyPropertyChanged are the generated data binding property ids.
public class UserModel extends BaseObservable implements Parcelable
{
    private String uid;
    private String email;
    private String name;
    /**
     * Defaults to UNKNOWN so writeToParcel and toMap can call gender.getValue() on an instance
     * that never had a gender set.
     */
    private GENDER gender = GENDER.UNKNOWN;
    private long birthday;
    private String countryCode;
    private String country;
    private String cityCode;
    private String city;
    /**
     * Starts true, but setData sets it to false when the map has no isReceivePush entry.
     */
    private boolean isReceivePush = true;
    private long visitCount;
    private int themeId;

    private boolean isSyncEnable;
    private long syncTime;
    private boolean isSyncAuto;
    private boolean isSyncOnlyWifi;
    private int syncAutoTime;

    public UserModel() {}

    /**
     * Must read each field with the same type and in the same order writeToParcel wrote it, or
     * every later field is misread. Booleans come back from one byte, where any non-zero value is
     * true, and gender from its int code.
     */
    protected UserModel(Parcel in) {
        uid = in.readString();
        email = in.readString();
        name = in.readString();
        gender = GENDER.getByvalue(in.readInt());
        birthday = in.readLong();
        countryCode = in.readString();
        country = in.readString();
        cityCode = in.readString();
        city = in.readString();
        isReceivePush = in.readByte() != 0;
        visitCount = in.readLong();
        themeId = in.readInt();
        isSyncEnable = in.readByte() != 0;
        syncTime = in.readLong();
        isSyncAuto = in.readByte() != 0;
        isSyncOnlyWifi = in.readByte() != 0;
        syncAutoTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(email);
        dest.writeString(name);
        // The gender is written as its int code (0, 1 or 2) and turned back into a constant by
        // GENDER.getByvalue when read.
        dest.writeInt(gender.getValue());
        dest.writeLong(birthday);
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeString(cityCode);
        dest.writeString(city);
        dest.writeByte((byte) (isReceivePush ? 1 : 0));
        dest.writeLong(visitCount);
        dest.writeInt(themeId);
        dest.writeByte((byte) (isSyncEnable ? 1 : 0));
        dest.writeLong(syncTime);
        dest.writeByte((byte) (isSyncAuto ? 1 : 0));
        dest.writeByte((byte) (isSyncOnlyWifi ? 1 : 0));
        dest.writeInt(syncAutoTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild a UserModel, or an array of them, from
     * a Parcel.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Bindable
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        notifyPropertyChanged(BR.uid);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public GENDER getGender() {
        return gender;
    }

    public void setGender(GENDER gender) {
        this.gender = gender;
        notifyPropertyChanged(BR.gender);
    }

    @Bindable
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
        notifyPropertyChanged(BR.birthday);
    }

    @Bindable
    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        notifyPropertyChanged(BR.countryCode);
    }

    @Bindable
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
        notifyPropertyChanged(BR.country);
    }

    @Bindable
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        notifyPropertyChanged(BR.cityCode);
    }

    @Bindable
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
        notifyPropertyChanged(BR.city);
    }

    @Bindable
    public boolean isReceivePush() {
        return isReceivePush;
    }

    public void setReceivePush(boolean receivePush) {
        isReceivePush = receivePush;
        notifyPropertyChanged(BR.receivePush);
    }

    @Bindable
    public long getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(long visitCount) {
        this.visitCount = visitCount;
        notifyPropertyChanged(BR.visitCount);
    }

    @Bindable
    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
        notifyPropertyChanged(BR.themeId);
    }

    @Bindable
    public boolean isSyncEnable() {
        return isSyncEnable;
    }

    public void setSyncEnable(boolean syncEnable) {
        isSyncEnable = syncEnable;
        notifyPropertyChanged(BR.syncEnable);
    }

    @Bindable
    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
        notifyPropertyChanged(BR.syncTime);
    }

    @Bindable
    public boolean isSyncAuto() {
        return isSyncAuto;
    }

    public void setSyncAuto(boolean syncAuto) {
        isSyncAuto = syncAuto;
        notifyPropertyChanged(BR.syncAuto);
    }

    @Bindable
    public boolean isSyncOnlyWifi() {
        return isSyncOnlyWifi;
    }

    public void setSyncOnlyWifi(boolean syncOnlyWifi) {
        isSyncOnlyWifi = syncOnlyWifi;
        notifyPropertyChanged(BR.syncOnlyWifi);
    }

    @Bindable
    public int getSyncAutoTime() {
        return syncAutoTime;
    }

    public void setSyncAutoTime(int syncAutoTime) {
        this.syncAutoTime = syncAutoTime;
        notifyPropertyChanged(BR.syncAutoTime);
    }

    /**
     * Reads only the keys named below; uid and email keep their current values. Numeric values
     * must be Long and flags Boolean, since each is cast directly; only the gender read is wrapped
     * in a try, so a wrong type under any other key throws out of this method with the earlier
     * fields already set.
     */
    public void setData(Map<String, Object> data)
    {
        // String.valueOf on a missing entry yields the text "null" rather than a null reference.
        setName(String.valueOf(data.get("name")));
        // Uses nation_code when that key has a non-null value and countryCode otherwise; the city
        // code below follows the same rule with city_code and cityCode.
        setCountryCode(String.valueOf(data.get(data.get("nation_code") == null ? "countryCode" : "nation_code")));
        setCityCode(String.valueOf(data.get(data.get("city_code") == null ? "cityCode" : "city_code")));

        try {
            // A Long of 2 gives MALE; a code outside 0 to 2 gives UNKNOWN, and a value of another
            // type throws ClassCastException, which the catch turns into UNKNOWN.
            setGender(data.get("gender") == null ? GENDER.UNKNOWN : GENDER.getByvalue(((Long)data.get("gender")).intValue()));
        } catch (Exception e) {
            e.printStackTrace();
            setGender(GENDER.UNKNOWN);
        }

        setBirthday(data.get("birth") == null ? 0 : (long)data.get("birth"));
        setReceivePush(data.get("isReceivePush") != null && (boolean)data.get("isReceivePush"));
        setVisitCount(data.get("visitCount") == null ? 0 : (long)data.get("visitCount"));
        // intValue keeps only the low 32 bits of the stored Long; syncAutoTime below is narrowed
        // the same way.
        setThemeId(data.get("theme") == null ? 0 : ((Long)data.get("theme")).intValue());
        setSyncEnable(data.get("syncEnable") != null && (boolean)data.get("syncEnable"));
        setSyncTime(data.get("syncTime") == null ? 0 : (long)data.get("syncTime"));
        setSyncAuto(data.get("syncAuto") != null && (boolean)data.get("syncAuto"));
        setSyncOnlyWifi(data.get("syncOnlyWifi") != null && (boolean)data.get("syncOnlyWifi"));
        setSyncAutoTime(data.get("syncAutoTime") == null ? 0 : ((Long)data.get("syncAutoTime")).intValue());
    }

    /**
     * Builds a new HashMap on every call, writing birthday under birth and themeId under theme,
     * the keys setData reads. Gender goes in as its int code, not as the enum constant.
     */
    public Map<String, Object> toMap()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("name", name);
        map.put("email", email);
        map.put("gender", gender.getValue());
        map.put("birth", birthday);
        // An empty or null code, or the text "nation", is written as an empty string; any other
        // code is written unchanged. The city code is treated the same way with the text "city".
        map.put("countryCode", TextUtils.isEmpty(countryCode) || "nation".equals(countryCode) ? "" : countryCode);
        map.put("cityCode", TextUtils.isEmpty(cityCode) || "city".equals(cityCode) ? "" : cityCode);
        map.put("isReceivePush", isReceivePush);
        map.put("visitCount", visitCount);
        map.put("theme", themeId);
        map.put("syncEnable", isSyncEnable);
        map.put("syncTime", syncTime);
        map.put("syncAuto", isSyncAuto);
        map.put("syncOnlyWifi", isSyncOnlyWifi);
        map.put("syncAutoTime", syncAutoTime);

        return map;
    }

    public enum GENDER
    {
        UNKNOWN(0), FEMALE(1), MALE(2);

        private final int value;

        GENDER(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Maps 1 to FEMALE and 2 to MALE; 0 and every other value, such as 7 or -1, give UNKNOWN,
         * so reading a code never fails.
         */
        public static GENDER getByvalue(int value) {
            switch (value) {
                case 1 : return FEMALE;
                case 2 : return MALE;
                case 0 :
                default:
                    return UNKNOWN;
            }
        }
    }
}
