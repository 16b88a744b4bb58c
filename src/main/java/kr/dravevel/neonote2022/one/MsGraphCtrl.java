/*
 * Keeps one shared wrapper around an MSAL single-account client for Microsoft Graph sign-in.
 * initApp must run first: it builds the client asynchronously from a raw config resource and then
 * loads the current account into mAccount. login takes a token silently when an account is known
 * and signs in interactively otherwise. The wrapped callback stores username, account id and
 * access token in PrefHelper and reloads the account, while errors and cancels clear the stored
 * token. When the account disappears, stored values are cleared and the client signs out.
 */
package kr.dravevel.neonote2022.one;

import android.app.Activity;
import android.content.Context;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class MsGraphCtrl {

    private static MsGraphCtrl mMsGraphCtrl = null;

    String GRAPH_URL = "https://graph.microsoft.com/v1.0/";
    String USER = "me/";

    /**
     * Permissions requested by both silent and interactive token calls.
     */
    public static String[] SCOPES = {
            "User.Read",
            "Notes.Create",
            "Notes.Read",
            "Notes.ReadWrite",
            "Files.ReadWrite.All",
            "Calendars.ReadWrite"
    };

    public static String CLIENT_ID = "YOUR_MSAL_CLIENT_ID";

    public ISingleAccountPublicClientApplication app;

    private IAccount mAccount;

    private Context mContext;

    private MsGraphCtrl(Context context){
        super();
        mContext = context;
    }

    /**
     * Not synchronized; the Context from the first call is kept and later arguments are ignored.
     */
    public static MsGraphCtrl getInstance(Context context){
        if(mMsGraphCtrl == null){
            mMsGraphCtrl = new MsGraphCtrl(context);
        }
        return mMsGraphCtrl;
    }

    public void initApp(){

        // Returns at once; app stays null until onCreated runs, and methods that check app return
        // without calling the caller's callback until then.
        PublicClientApplication.createSingleAccountPublicClientApplication(mContext, R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
            @Override
            public void onCreated(ISingleAccountPublicClientApplication application) {
                app = application;
                loadAccount();
            }
            @Override
            public void onError(MsalException exception) {
                NLog.e("[MSGraphCtrl] createSingleAccountPublicClientApplication error : " + exception.getMessage());
            }
        });
    }

    private void loadAccount() {

        if (app == null) {
            return;
        }

        app.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(IAccount activeAccount) {
                mAccount = activeAccount;
            }

            @Override
            public void onAccountChanged(IAccount priorAccount, IAccount currentAccount) {
                mAccount = currentAccount;
                // A null current account means the user was removed, so stored credentials are
                // wiped before signing out.
                if (currentAccount == null) {
                    PrefHelper.getInstance(mContext).setMSAccessToken("");
                    PrefHelper.getInstance(mContext).setMsAccountUsername(null);
                    PrefHelper.getInstance(mContext).setMsAccountIdentifier(null);
                    logout();
                }
            }
            @Override
            public void onError(MsalException exception) {
                NLog.e("[MSGraphCtrl] loadAccount error : " + exception.getMessage());
            }
        });
    }

    public void getTest() throws MsalException, InterruptedException {

        // The synchronous getCurrentAccount call is why it declares MsalException and
        // InterruptedException.
        NLog.d("AccountIdentifier="+PrefHelper.getInstance(mContext).getMsAccountIdentifier()+","+"IAccount="+(app.getCurrentAccount().getCurrentAccount()==null?"null":"exist!!!"));
    }

    public void silentLogin(String type, AuthenticationCallback authenticationCallback){
        if (app == null) {
            return;
        }

        // Expects mAccount to have been set by loadAccount, since its authority is read here.
        app.acquireTokenSilentAsync(SCOPES, mAccount.getAuthority(), getAuthenticationCallback(authenticationCallback));
    }

    public void login(Activity activity, AuthenticationCallback authenticationCallback) {
        if (app == null) {
            return;
        }
        if (mAccount != null) {
            app.acquireTokenSilentAsync(SCOPES, mAccount.getAuthority(), getAuthenticationCallback(authenticationCallback));
        } else {
            // An empty login hint leaves the account choice to the user.
            app.signIn(activity, "", SCOPES, getAuthenticationCallback(authenticationCallback));
        }

    }

    /**
     * Wraps the caller's callback so preferences are updated first and the caller is notified
     * afterwards.
     */
    private AuthenticationCallback getAuthenticationCallback(AuthenticationCallback callback) {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                PrefHelper.getInstance(mContext).setMsAccountUsername(authenticationResult.getAccount().getUsername());
                PrefHelper.getInstance(mContext).setMsAccountIdentifier(authenticationResult.getAccount().getId());
                PrefHelper.getInstance(mContext).setMSAccessToken(authenticationResult.getAccessToken());

                // Refreshes mAccount so a later login can take the silent path.
                loadAccount();
                callback.onSuccess(authenticationResult);
            }

            @Override
            public void onError(MsalException exception) {
                PrefHelper.getInstance(mContext).setMSAccessToken("");
                callback.onError(exception);
            }

            @Override
            public void onCancel() {
                PrefHelper.getInstance(mContext).setMSAccessToken("");
                callback.onCancel();
            }
        };
    }

    /**
     * Requires app to be created. On error nothing is cleared and no one is notified.
     */
    public void logout() {
        app.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                mAccount = null;
                PrefHelper.getInstance(mContext).setMSAccessToken("");
                PrefHelper.getInstance(mContext).setMsAccountUsername(null);
                PrefHelper.getInstance(mContext).setMsAccountIdentifier(null);
            }

            @Override
            public void onError(MsalException exception) {

            }
        });
    }
}
