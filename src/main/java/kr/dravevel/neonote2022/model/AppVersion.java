package kr.dravevel.neonote2022.model;

/**
 * One entry of the app version history in the Realtime Database (Android_2022/&lt;key&gt;). The
 * empty constructor and the setters let the database map a snapshot onto it.
 */
public class AppVersion {
    private long versionCode;
    private String versionName;
    private boolean forceUpdate;

    public AppVersion() {
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
