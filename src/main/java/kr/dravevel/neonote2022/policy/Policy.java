/*
 * Holds a BT_ID string and five boolean feature flags, and lets Android pass instances between
 * components as Parcels. writeToParcel writes the fields in a fixed order, storing each boolean as
 * int 1 or 0. The Parcel constructor that CREATOR calls reads them back in that same order, so the
 * two must always change together. apply merges another instance's flags into this one, while
 * equals compares only the flags.
 */
package kr.dravevel.neonote2022.policy;

import android.os.Parcel;
import android.os.Parcelable;

public class Policy implements android.os.Parcelable  {
    /**
     * Starts as an empty string, so an instance built with the no-arg constructor has a non-null
     * BT_ID.
     */
    private String BT_ID="";
    private boolean backgroundText=false;
    private boolean exportText=false;
    private boolean calendar=false;
    private boolean autoPowerOn=false;
    private boolean penSound=false;

    public String getBtID() {
        return BT_ID;
    }
    public boolean getBackgroundText() {
        return backgroundText;
    }
    public boolean getExportText() {
        return exportText;
    }
    public boolean getCalendar() {
        return calendar;
    }
    public boolean getAutoPowerOn() {
        return autoPowerOn;
    }
    public boolean getPenSound() { return penSound; }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only a string and ints, with no file descriptors.
        return 0;
    }
    public Policy(){

    }

    public Policy(String btID,boolean backgroundText, boolean exportText, boolean calendar, boolean autoPowerOn, boolean penSound) {
        this.BT_ID=btID;
        this.backgroundText = backgroundText;
        this.exportText = exportText;
        this.calendar = calendar;
        this.autoPowerOn = autoPowerOn;
        this.penSound = penSound;
    }

    /**
     * Merges by logical OR, so a flag that is already true stays true and any true flag in policy
     * turns it on. For example, calendar false here and true in policy gives true. BT_ID is left
     * unchanged.
     */
    public void apply(Policy policy) {
        backgroundText |= policy.backgroundText;
        exportText |= policy.exportText;
        calendar |= policy.calendar;
        autoPowerOn |= policy.autoPowerOn;
        penSound |= policy.penSound;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Any int other than 1 becomes false.
     */
    protected Policy(Parcel in) {
        BT_ID = in.readString();
        backgroundText = in.readInt() == 1;
        exportText = in.readInt() == 1;
        calendar = in.readInt() == 1;
        autoPowerOn = in.readInt() == 1;
        penSound = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(BT_ID);
        dest.writeInt(backgroundText ? 1 : 0);
        dest.writeInt(exportText ? 1 : 0);
        dest.writeInt(calendar ? 1 : 0);
        dest.writeInt(autoPowerOn ? 1 : 0);
        dest.writeInt(penSound ? 1 : 0);
    }

    public static final Creator<Policy> CREATOR = new Creator<Policy>() {
        @Override
        public Policy createFromParcel(Parcel in) {
            return new Policy(in);
        }

        @Override
        public Policy[] newArray(int size) {
            return new Policy[size];
        }
    };

    @Override
    public String toString() {
        return "BTID: " +  BT_ID
                + ", backgroundText: " + backgroundText
                + ", exportText: " + exportText
                + ", calendar: " + calendar;
    }

    /**
     * Compares only the five flags, so two policies with different BT_ID but identical flags are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Policy)
            return backgroundText == ((Policy) obj).backgroundText
                    && exportText == ((Policy) obj).exportText
                    && calendar == ((Policy) obj).calendar
                    && autoPowerOn == ((Policy) obj).autoPowerOn
                    && penSound == ((Policy) obj).penSound;
        else
            return false;
    }
}
