/*
 * Data record for one report entry, whose public fields match the ten keys that toMap writes. The
 * no-argument constructor lets Firebase build it from a DataSnapshot by reflection, and
 * @IgnoreExtraProperties makes that mapping skip stored keys with no matching field. toMap returns
 * the same values as a map keyed by field name, for writing to the database.
 */
package kr.dravevel.neonote2022.report;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class Report {
    public String app_name;
    public String app_version;
    public int book;
    public String file_url;
    public String mac;
    public int owner;
    public int page;
    public String platform;
    public int section;
    public long timestamp;

    public Report() {
        // Default constructor required for calls to DataSnapshot.getValue(Report.class)
    }

    /**
     * Each argument is stored in the field of the same name.
     */
    public Report(String app_name, String app_version, int book, String file_url, String mac, int owner, int page, String platform, int section, long timestamp) {
        this.app_name = app_name;
        this.app_version = app_version;
        this.book = book;
        this.file_url = file_url;
        this.mac = mac;
        this.owner = owner;
        this.page = page;
        this.platform = platform;
        this.section = section;
        this.timestamp = timestamp;
    }

    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("app_name", app_name);
        result.put("app_version", app_version);
        result.put("book", book);
        result.put("file_url", file_url);
        result.put("mac", mac);
        result.put("owner", owner);
        result.put("page", page);
        result.put("platform", platform);
        result.put("section", section);
        result.put("timestamp", timestamp);

        return result;
    }
}
