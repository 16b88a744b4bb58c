/*
 * Signs the user in with Google or Apple through Firebase Auth, then makes sure the user has a
 * Firestore root document before returning RESULT_OK and closing. For Google, the button calls
 * singIn, which launches the sign-in intent. The requestGoogleSignInResult callback passes the
 * account to firebaseAuthWithGoogle, which trades the ID token for a Firebase credential. Apple
 * either finishes a pending provider result or starts a new provider flow. Both paths end in
 * registerUserIfNotExist, which updates an existing document, migrates a sync document or creates
 * a new user. The activity shares myDocument, the progress dialog and the ViewModel's consent and
 * push flags across these asynchronous callbacks.
 */
package kr.dravevel.neonote2022.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.OAuthProvider;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ActivityLoginBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.LoginViewModel;
import kr.dravevel.sdk.util.NLog;

public class LoginActivity extends FragmentActivity {
    /**
     * Request code compared in onActivityResult; the launcher field below delivers its results to
     * its own callback and does not use this code.
     */
    public static final int RC_GOOGLE_SIGN_IN = 123;
    public static final int RC_APPLE_SIGN_IN = 456;

    /**
     * Holds the LoginModel bound to the layout; its push flag is read later when the user document
     * is written.
     */
    private LoginViewModel loginViewModel;
    private ActivityLoginBinding mBinding;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;
    /**
     * Shown when Google authentication starts and dismissed by whichever registration or failure
     * branch ends the flow.
     */
    private ExProgressDialog mDialog;
    /**
     * Points at the signed-in user's root Firestore document; it is reassigned in onStart, after
     * Google sign-in and at the start of registration.
     */
    private DocumentReference myDocument;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the activity reaches STARTED; registering later from a click would throw.
     */
    ActivityResultLauncher<Intent> requestGoogleSignInResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // A cancelled result or a failed sign-in falls through silently, leaving the user on
            // the login screen with no message and no dialog shown.
            if (result.getResultCode() == RESULT_OK) {
                Intent data = result.getData();
                GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (signInResult.isSuccess()) {
                    GoogleSignInAccount account = signInResult.getSignInAccount();
                    firebaseAuthWithGoogle(account);

                }
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme choice is read directly from preferences here because this screen can be the
        // first one shown.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // 다크 테마/라이트 테마 테마 설정 Loginactivity는 맨 처음이라 PrefHelper는 따로 가져온다
        if (PrefHelper.getInstance(this).getThemeDarkMode()){
            setTheme(R.style.Theme_Dark);
        }else{
            setTheme(R.style.Theme_White);
        }

        // The layout is inflated only after setTheme, so its theme attributes resolve against the
        // chosen dark or white theme.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The ViewModel is scoped to this activity and outlives configuration changes, so consent
        // checkbox and push switch states survive a rotation.
        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        // Bind data
        mBinding.setLoginModel(loginViewModel.getLoginModel());
        // Binds the current theme item so layout colours follow ThemeLoader's active theme.
        mBinding.setThemeItemModel(ThemeLoader.getInstance(this).getCurrentTheme());

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        // One dialog instance is reused for every sign-in attempt in this activity.
        mDialog = new ExProgressDialog(LoginActivity.this);

        // Google login runs through singIn, which needs the ID token requested in the options
        // above; without requestIdToken, firebaseAuthWithGoogle would get no token to exchange.
        mBinding.googleLogin.setOnClickListener(view -> singIn());
        mBinding.appleLogin.setOnClickListener(view -> {
            // Apple sign-in uses Firebase's generic OAuth provider for the "apple.com" id and asks
            // for the email and name scopes.
            OAuthProvider.Builder provider = OAuthProvider.newBuilder("apple.com");
            ArrayList<String> scopes =
                    new ArrayList<String>() {
                        {
                            add("email");
                            add("name");
                        }
                    };
            provider.setScopes(scopes);
            // A non-null pending result means a provider sign-in is already in flight, so it is
            // finished instead of starting a second one.
            Task<AuthResult> pendingResultTask = mAuth.getPendingAuthResult();
            if (pendingResultTask != null) {
                // There's something already here! Finish the sign-in for your user.
                pendingResultTask
                        .addOnSuccessListener(
                                authResult -> {
                                    // User is signed in.
                                    // IdP data available in
                                    // authResult.getAdditionalUserInfo().getProfile().
                                    // The OAuth access token can also be retrieved:
                                    // authResult.getCredential().getAccessToken().
                                    // The OAuth secret can be retrieved by calling:
                                    // authResult.getCredential().getSecret().
                                    NLog.d("checkPending:onSuccess:" + authResult);
                                    // A pending result resumes the same registration step as a
                                    // fresh sign-in, so a flow that was interrupted still creates
                                    // or updates the user document.
                                    registerUserIfNotExist(authResult.getUser());
                                })
                        .addOnFailureListener(
                                e -> {
                                    // Handle failure.
                                    NLog.w("checkPending:onFailure : " + e.getMessage());
                                });
            } else {
                // There's no pending result so you need to start the sign-in flow.
                NLog.d("pending: null");
                // The provider sign-in opens an external sign-in page with this activity as host;
                // success and failure come back through the returned task, not through
                // onActivityResult.
                mAuth
                        .startActivityForSignInWithProvider(/* activity= */ this, provider.build())
                        .addOnSuccessListener(
                                authResult -> {
                                    // User is signed in.
                                    // IdP data available in
                                    // authResult.getAdditionalUserInfo().getProfile().
                                    // The OAuth access token can also be retrieved:
                                    // authResult.getCredential().getAccessToken().
                                    // The OAuth secret can be retrieved by calling:
                                    // authResult.getCredential().getSecret().
                                    NLog.d("activitySignIn:onSuccess:" + authResult.getUser());
                                    // The provider flow goes on to registration and closes this
                                    // screen.
                                    registerUserIfNotExist(authResult.getUser());
                                })
                        .addOnFailureListener(
                                e -> {
                                    // Handle failure.
                                    NLog.w("activitySignIn:onFailure : " + e.getMessage());
                                });
            }
        });

        // 서비스 이용약관 동의 체크
        mBinding.tosChk.setOnClickListener(v -> loginViewModel.getLoginModel().setCheckedTos(!loginViewModel.getLoginModel().isCheckedTos()));
        // Tapping the label fires the checkbox's own click listener, so the model flag is flipped
        // in one place only.
        mBinding.tosText.setOnClickListener(v -> mBinding.tosChk.performClick());
        // The format argument is 1 in dark mode and 0 otherwise, so the loaded terms page matches
        // the app theme.
        String tosUrl = getResources().getString(R.string.login_tos_url, PrefHelper.getInstance(this).getThemeDarkMode() ? 1 : 0);
        // The terms page opens in a separate web view activity; returning from it triggers
        // onResume, which re-checks the network.
        mBinding.tosNext.setOnClickListener(view -> WebViewNonBaseActivity.startWebViewActivity(LoginActivity.this,
                getResources().getString(R.string.login_tos_webview_title), tosUrl, true));

        // 개인정보 수집 및 이용 동의 여부
        mBinding.privacyChk.setOnClickListener(v -> loginViewModel.getLoginModel().setCheckedPrivacy(!loginViewModel.getLoginModel().isCheckedPrivacy()));
        mBinding.privacyText.setOnClickListener(v -> mBinding.privacyChk.performClick());
        // Built the same way as the terms URL: the argument is 1 in dark mode, otherwise 0.
        String privacyUrl = getResources().getString(R.string.login_privacy_url, PrefHelper.getInstance(this).getThemeDarkMode() ? 1 : 0);
        mBinding.privacyNext.setOnClickListener(view -> WebViewNonBaseActivity.startWebViewActivity(LoginActivity.this,
                getResources().getString(R.string.login_privacy_webview_title), privacyUrl, true));

        // 마케팅 및 푸시 알림 (선택)
        mBinding.pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> loginViewModel.getLoginModel().setCheckedPush(isChecked));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // An already signed-in user only gets myDocument set here; the screen is not closed until
        // a login button completes registration.
        if (currentUser != null) {
            myDocument = NeoNoteApplication.getRootDocument(currentUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from settings or a web page re-checks connectivity.
        checkNetworkStatus();
    }

    private void checkNetworkStatus()
    {
        // 네트워크 상태 체크 (네트워크 사용 불가 시 팝업 창을 띄우고 로그인 불가능하게 함)
        String networkStatus = CommonUtils.checkNetworkStatus(this);
        // Only the no-network state blocks; any other status string lets the screen continue
        // without a dialog.
        if (networkStatus.equals(CommonUtils.NETWORK_STATE_NONE))
        {
            NLog.d("[LoginActivity] login STOP / Network Status : " + networkStatus);

            // The retry button calls this method again, which shows a new dialog if the device is
            // still offline and does nothing once a connection exists.
            CommonDialog.showDlg(
                    getSupportFragmentManager(),
                    null,
                    getResources().getString(R.string.login_network_status_unavailable_msg),
                    getResources().getString(R.string.login_network_status_unavailable_retry),
                    view1 -> checkNetworkStatus(),
                    null,
                    null,
                    false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity together with those under it in the task, so Back
        // leaves the app instead of returning to a caller without a signed-in user.
        finishAffinity();
    }

    /**
     * Handles results started with RC_GOOGLE_SIGN_IN and gives them the same handling as the
     * launcher callback; any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            }
        }
    }

    /**
     * The dialog shown here stays up through registration; it is dismissed here only when Firebase
     * rejects the credential.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        NLog.d("firebaseAuthWithGoogle:" + acct.getId());
        mDialog.show();

        // Firebase's Google credential needs only the ID token, so the access token argument is
        // null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        NLog.d("signInWithCredential:success");
                        FirebaseUser user = mAuth.getCurrentUser();
                        myDocument = NeoNoteApplication.getRootDocument(user);
                        registerUserIfNotExist(user);
                    } else {
                        // If sign in fails, display a message to the user.
                        Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        mDialog.dismiss();
                    }
                });
    }

    // [START signin_anonymously]
    private void signInAnonymously() {
        // Unlike the Google path, this flow only points myDocument at the new user and dismisses
        // the dialog; it neither registers the user nor finishes the screen.
        mDialog.show();

        mAuth.signInAnonymously()
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // Sign in success, update UI with the signed-in user's information
                        NLog.d("[signInAnonymously] signInAnonymously:success");
                        Toast.makeText(LoginActivity.this, "Authentication success.", Toast.LENGTH_SHORT).show();
                        FirebaseUser user = mAuth.getCurrentUser();
                        myDocument = NeoNoteApplication.getRootDocument(user);
                    } else {
                        // If sign in fails, display a message to the user.
                        NLog.w("[signInAnonymously] signInAnonymously:failure " + task.getException().getMessage());
                        Toast.makeText(LoginActivity.this, "Authentication failed.", Toast.LENGTH_SHORT).show();
                    }

                    mDialog.dismiss();
                });
    }
    // [END signin_anonymously]

    private void singIn(){
        // FirebaseAuth
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back through the requestGoogleSignInResult callback, which calls
        // firebaseAuthWithGoogle on success.
        requestGoogleSignInResult.launch(signInIntent);
    }

    // [START signout]
    private void signOut() {
        // Firebase sign out
        mAuth.signOut();

        // Google sign out
        mGoogleSignInClient.signOut().addOnCompleteListener(this, task -> {
        });
    }
    // [END signout]

    // 계정 등록 ( 마이그레이션도 해줌 )
    private void registerUserIfNotExist(FirebaseUser fireUser) {
        // Resolves the user's root document and then takes one of three paths: merge into an
        // existing document, migrate from the sync collection, or create a new user. Each path
        // sets RESULT_OK and finishes only when its Firestore write succeeds.
        myDocument = NeoNoteApplication.getRootDocument(fireUser);

        // 1. MyDocument가 있는 지 체크
        myDocument.get()
                .addOnCompleteListener(task -> {
                    // If the read fails, document stays null and the code below treats it like a
                    // missing document, falling into the sync lookup; the failure listener at the
                    // end also dismisses the dialog.
                    DocumentSnapshot document = null;
                    if (task.isSuccessful()) {
                        document = task.getResult();
                    }

                    // An existing user gets only uid and the current push choice merged in, so
                    // every other stored field is kept.
                    if (document != null && document.exists()) { // 내 도큐먼트가 있으면 사용자 정보 업데이트
                        NLog.d("[LoginActivity] DocumentSnapshot data: " + document.getData());

                        Map<String, Object> updateData = new HashMap<>();
                        updateData.put("uid", fireUser.getUid());
                        updateData.put("isReceivePush", loginViewModel.getLoginModel().isCheckedPush());
                        myDocument.set(updateData, SetOptions.merge())
                                .addOnCompleteListener(task1 -> {
                                    // When the write fails, this listener returns early and the
                                    // failure listener below dismisses the dialog; the activity
                                    // stays open.
                                    if (!task1.isSuccessful()) return;
                                    NLog.d("[registerUserIfNotExist] Success to update user");

                                    mDialog.dismiss();

                                    // Existing users are reported with is_new_user false.
                                    setResult(RESULT_OK, makeIntentForResult(false));
                                    finish();
                                })
                                .addOnFailureListener(e -> {
                                    NLog.d("[registerUserIfNotExist] Fail to update user");
                                    mDialog.dismiss();
                                });

                    } else { // 내가 처음 로그인했고 sync 데이터 가져와야함
                        // 기존 로직 마이그레이션 적용
                        NeoNoteApplication.getCollectionReferenceOfSync().document(fireUser.getUid()).get()
                                .addOnCompleteListener(task12 -> {

                                    // The sync lookup uses the Firebase uid as the document id in
                                    // the sync collection.
                                    if (task12.isSuccessful()) { // 이전 SDK sync를 찾았음
                                        DocumentSnapshot doc = task12.getResult();
                                        if (doc.exists()) {
                                            // The sync document's data is carried over through
                                            // UserModel together with the Firebase uid and email.
                                            UserModel userModel = new UserModel();
                                            userModel.setUid(fireUser.getUid());
                                            userModel.setEmail(fireUser.getEmail());
                                            userModel.setData(doc.getData());

                                            Map<String, Object> migrateData= userModel.toMap();
                                            // The local dark-mode preference is added to the
                                            // migrated map, so the theme chosen before login is
                                            // stored with the user.
                                            migrateData.put("darkMode", PrefHelper.getInstance(this).getThemeDarkMode());

                                            myDocument.set(migrateData, SetOptions.merge())
                                                    .addOnCompleteListener(task1 -> {
                                                        if (!task1.isSuccessful()) return;
                                                        NLog.d("[LoginActivity] addOnCompleteListener");
                                                        mDialog.dismiss();
                                                        // A migrated user is also reported with is_new_user
                                                        // false because data already existed for them.
                                                        setResult(RESULT_OK, makeIntentForResult(false));
                                                        finish();
                                                    })
                                                    .addOnFailureListener(e -> {
                                                        NLog.d("[LoginActivity] addOnFailureListener : " + e.getMessage());
                                                        mDialog.dismiss();
                                                    });
                                        } else { // 이전 sync 문서가 없으면 새 사용자로 등록
                                            NLog.d("[LoginActivity] No such root of sync document.");

                                            // A brand-new user document holds only uid, name and
                                            // the push choice from the switch.
                                            Map<String, Object> newUser = new HashMap<>();
                                            newUser.put("uid", fireUser.getUid());
                                            // TextUtils.isEmpty is true for both null and "", so
                                            // either display name is stored as "Unknown".
                                            newUser.put("name", TextUtils.isEmpty(fireUser.getDisplayName()) ? "Unknown" : fireUser.getDisplayName());
                                            newUser.put("isReceivePush", loginViewModel.getLoginModel().isCheckedPush());
                                            myDocument.set(newUser, SetOptions.merge())
                                                    .addOnCompleteListener(task13 -> {
                                                        if (!task13.isSuccessful()) return;
                                                        NLog.d("[registerUserIfNotExist] Success to register user");
                                                        mDialog.dismiss();
                                                        // This is the only branch that reports is_new_user
                                                        // true.
                                                        setResult(RESULT_OK, makeIntentForResult(true));
                                                        finish();
                                                    })
                                                    .addOnFailureListener(e -> {
                                                        NLog.d("[registerUserIfNotExist] Fail to register user");
                                                        mDialog.dismiss();
                                                    });
                                        }

                                    } else { // sync 로드 에러
                                        // A failed sync read dismisses the dialog and leaves the
                                        // user on the login screen with no result set and no
                                        // message.
                                        NLog.d("[LoginActivity] root document migration error : " + task12.getException());

                                        mDialog.dismiss();
                                    }

                                });

                    }
                })
                .addOnFailureListener(e -> {
                    // Runs alongside the complete listener when the root document read fails, so
                    // the dialog is dismissed even while the fallback sync lookup is still
                    // running.
                    mDialog.dismiss();
                });
    }

    /**
     * Builds the result Intent for the caller; the "intent.is_new_user" extra is true only when a
     * new user document was created, and false for updated or migrated users.
     */
    private Intent makeIntentForResult(boolean isNewCreateUser) {
        Intent intent = new Intent();
        intent.putExtra("intent.is_new_user", isNewCreateUser);

        return intent;
    }
}
