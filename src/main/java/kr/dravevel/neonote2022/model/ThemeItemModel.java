/*
 * Observable record for one theme: its text, image references, archive location and the local
 * download and selection state shown for it. Each setter stores its value and fires the matching
 * property change, so a bound list item or detail view follows every update. The two message
 * setters also turn literal backslash-n pairs into real line breaks as they store. changeFrom
 * copies another instance into this one through those same setters, so views already bound to this
 * object refresh in place, and toJson turns the current fields into JSON.
 */
package kr.dravevel.neonote2022.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.Gson;

import java.util.regex.Matcher;

import kr.dravevel.neonote2022.BR;

// Ids passed to notifyPropertyChanged are the generated data binding property ids.
public class ThemeItemModel extends BaseObservable
{
    private int id;
    private String name;
    private String description;
    private String timelineMessage;
    private String notebookMessage;

    private String p1;
    private String p2;
    private String p3;
    private String p4d;
    private String p4w;

    private String screenShot01;
    private String screenShot02;
    private String screenShot03;

    private boolean userShow;
    private String userTitle;

    // 앱 버전
    private String version;

    private boolean darkMode;

    // 개인정보보호정책
    private String policy;

    private boolean publish;
    private long updated;

    private String mainImage;
    private String moreImage;
    private String searchImage;
    private String floatingImage;
    private String splashImage;
    private String splashLogoImage;

    /**
     * This field and the five below hold local download state rather than theme content, yet
     * toJson and changeFrom carry them along with everything else.
     */
    private String androidZipURL;
    private boolean isDownloading;
    /**
     * Starts at 0 and is stored as given; no setter or other method keeps it within 0 to 100.
     */
    private int downloadPercent = 0;
    private boolean isDownloaded;
    private boolean isSelected;
    private boolean isUpdatable;

    /**
     * Leaves every reference null, every flag false and every number zero, with downloadPercent at
     * its initializer of 0.
     */
    public ThemeItemModel()
    {}

    /**
     * Goes through the setters, so notifications fire before any view can be listening; fields not
     * named here keep their defaults.
     */
    public ThemeItemModel(String name, String description, boolean isSelected, boolean isDownloaded)
    {
        setName(name);
        setDescription(description);
        setSelected(isSelected);
        setDownloaded(isDownloaded);
    }

    @Bindable
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
        notifyPropertyChanged(BR.description);
    }

    @Bindable
    public String getTimelineMessage() {
        return timelineMessage;
    }

    public void setTimelineMessage(String timelineMessage) {
        // Matcher.quoteReplacement turns the two characters backslash and n into a regex that
        // matches exactly that pair, so the text a\nb (four characters with a literal backslash)
        // is stored as a, a line separator, b. A null argument throws NullPointerException, since
        // replaceAll is called on it.
        this.timelineMessage = timelineMessage.replaceAll(Matcher.quoteReplacement("\\n"), System.lineSeparator());
        notifyPropertyChanged(BR.timelineMessage);
    }

    @Bindable
    public String getNotebookMessage() {
        return notebookMessage;
    }

    public void setNotebookMessage(String notebookMessage) {
        // Same conversion as setTimelineMessage, with the same need for a non-null argument.
        this.notebookMessage = notebookMessage.replaceAll(Matcher.quoteReplacement("\\n"), System.lineSeparator());
        notifyPropertyChanged(BR.notebookMessage);
    }

    @Bindable
    public String getP1() {
        return p1;
    }

    public void setP1(String p1) {
        this.p1 = p1;
        notifyPropertyChanged(BR.p1);
    }

    @Bindable
    public String getP2() {
        return p2;
    }

    public void setP2(String p2) {
        this.p2 = p2;
        notifyPropertyChanged(BR.p2);
    }

    @Bindable
    public String getP3() {
        return p3;
    }

    public void setP3(String p3) {
        this.p3 = p3;
        notifyPropertyChanged(BR.p3);
    }

    @Bindable
    public String getP4d() {
        return p4d;
    }

    public void setP4d(String p4d) {
        this.p4d = p4d;
        notifyPropertyChanged(BR.p4d);
    }

    @Bindable
    public String getP4w() {
        return p4w;
    }

    public void setP4w(String p4w) {
        this.p4w = p4w;
        notifyPropertyChanged(BR.p4w);
    }

    @Bindable
    public String getScreenShot01() {
        return screenShot01;
    }

    public void setScreenShot01(String screenShot01) {
        this.screenShot01 = screenShot01;
        notifyPropertyChanged(BR.screenShot01);
    }

    @Bindable
    public String getScreenShot02() {
        return screenShot02;
    }

    public void setScreenShot02(String screenShot02) {
        this.screenShot02 = screenShot02;
        notifyPropertyChanged(BR.screenShot02);
    }

    @Bindable
    public String getScreenShot03() {
        return screenShot03;
    }

    public void setScreenShot03(String screenShot03) {
        this.screenShot03 = screenShot03;
        notifyPropertyChanged(BR.screenShot03);
    }

    @Bindable
    public boolean isUserShow() {
        return userShow;
    }

    public void setUserShow(boolean userShow) {
        this.userShow = userShow;
        notifyPropertyChanged(BR.userShow);
    }

    @Bindable
    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
        notifyPropertyChanged(BR.userTitle);
    }

    @Bindable
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
        notifyPropertyChanged(BR.version);
    }

    @Bindable
    public boolean isDarkMode() {
        return darkMode;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        notifyPropertyChanged(BR.darkMode);
    }

    @Bindable
    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
        notifyPropertyChanged(BR.policy);
    }

    @Bindable
    public boolean isPublish() {
        return publish;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
        notifyPropertyChanged(BR.publish);
    }

    @Bindable
    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
        notifyPropertyChanged(BR.updated);
    }

    @Bindable
    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
        notifyPropertyChanged(BR.mainImage);
    }

    @Bindable
    public String getMoreImage() {
        return moreImage;
    }

    public void setMoreImage(String moreImage) {
        this.moreImage = moreImage;
        notifyPropertyChanged(BR.moreImage);
    }

    @Bindable
    public String getSearchImage() {
        return searchImage;
    }

    public void setSearchImage(String searchImage) {
        this.searchImage = searchImage;
        notifyPropertyChanged(BR.searchImage);
    }

    @Bindable
    public String getFloatingImage() {
        return floatingImage;
    }

    public void setFloatingImage(String floatingImage) {
        this.floatingImage = floatingImage;
        notifyPropertyChanged(BR.floatingImage);
    }

    @Bindable
    public String getSplashImage() {
        return splashImage;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
        notifyPropertyChanged(BR.splashImage);
    }

    @Bindable
    public String getSplashLogoImage() {
        return splashLogoImage;
    }

    public void setSplashLogoImage(String splashLogoImage) {
        this.splashLogoImage = splashLogoImage;
        notifyPropertyChanged(BR.splashLogoImage);
    }

    @Bindable
    public String getAndroidZipURL() {
        return androidZipURL;
    }

    public void setAndroidZipURL(String androidZipURL) {
        this.androidZipURL = androidZipURL;
        notifyPropertyChanged(BR.androidZipURL);
    }

    @Bindable
    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
        notifyPropertyChanged(BR.downloading);
    }

    @Bindable
    public int getDownloadPercent() {
        return downloadPercent;
    }

    /**
     * No clamping: 150 or -1 is stored and notified as is.
     */
    public void setDownloadPercent(int downloadPercent) {
        this.downloadPercent = downloadPercent;
        notifyPropertyChanged(BR.downloadPercent);
    }

    @Bindable
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
        notifyPropertyChanged(BR.downloaded);
    }

    @Bindable
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyPropertyChanged(BR.selected);
    }

    @Bindable
    public boolean isUpdatable() {
        return isUpdatable;
    }

    public void setUpdatable(boolean updatable) {
        isUpdatable = updatable;
        notifyPropertyChanged(BR.updatable);
    }

    /**
     * Gson reads the fields by reflection and names each JSON key after the Java field, for
     * example isDownloading and androidZipURL, so renaming a field changes the output; a new Gson
     * is built on every call.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    /**
     * Copies all 32 fields, reading the other instance's private fields directly and writing
     * through the setters, so one notification fires per property even when the value is
     * unchanged. The other instance is only read.
     */
    public void changeFrom(ThemeItemModel another) {
        this.setId(another.id);
        this.setName(another.name);
        this.setDescription(another.description);
        // The message setters rerun the backslash-n conversion, so the source must have non-null
        // messages or this call throws partway, leaving the id, name and description already
        // copied.
        this.setTimelineMessage(another.timelineMessage);
        this.setNotebookMessage(another.notebookMessage);
        this.setP1(another.p1);
        this.setP2(another.p2);
        this.setP3(another.p3);
        this.setP4d(another.p4d);
        this.setP4w(another.p4w);

        this.setScreenShot01(another.screenShot01);
        this.setScreenShot02(another.screenShot02);
        this.setScreenShot03(another.screenShot03);

        this.setUserShow(another.userShow);
        this.setUserTitle(another.userTitle);

        this.setVersion(another.version);
        this.setDarkMode(another.darkMode);
        this.setPolicy(another.policy);
        this.setPublish(another.publish);
        this.setUpdated(another.updated);
        this.setMainImage(another.mainImage);
        this.setMoreImage(another.moreImage);
        this.setSearchImage(another.searchImage);
        this.setFloatingImage(another.floatingImage);
        this.setSplashImage(another.splashImage);
        this.setSplashLogoImage(another.splashLogoImage);
        this.setAndroidZipURL(another.androidZipURL);
        // The download, selection and update flags are copied as well, so this object takes over
        // the other's progress and selection state, not only its content.
        this.setDownloading(another.isDownloading);
        this.setDownloadPercent(another.downloadPercent);
        this.setDownloaded(another.isDownloaded);
        this.setSelected(another.isSelected);
        this.setUpdatable(another.isUpdatable);
    }
}
