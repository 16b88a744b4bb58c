package kr.dravevel.neonote2022.calendar;

/**
 * Callbacks for a calendar sign-in. The two onSuccess overloads carry either token or account
 * details.
 */
public interface CalendarAuthListener {
    public void onFail();
    public void onSuccess(String accessToken, String refreshToken, String accountId, String expiresAt, String userId, boolean isSuccess);
    void onSuccess(String accountId, String userName, String userEmail);
}
