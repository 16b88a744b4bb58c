package kr.dravevel.neonote2022.calendar;

/**
 * Callbacks for the calendar authorization that runs before a quick add. The two onSuccess
 * overloads hand the quick-add request back, either as year, month and day or as start and end
 * dates.
 */
public interface CalendarAuthListener {
    public void onFail();
    public void onSuccess(String quickAddText, String year, String month, String day, String engQuickAddText, boolean ignoreTime);
    void onSuccess(String quickAddText, String startDate, String endDate);
}
