/*
 * Plain holder that pairs a scheme version number with a list of change-log entries.
 */
package kr.dravevel.neonote2022.syncdrive.model;

import java.util.List;

public class ChangeLogListModel {

    public int scheme_version;

    public List<ChangeLogModel> changeLogs;

}
