/*
 * Profile-editing screen for the signed-in user. On start it reads the user's root Firestore
 * document into the view model's UserModel, and listeners for name, gender, birthday, country and
 * city spinners and the push switch write edits into that same model. Leaving through back merges
 * the model into the document, but only when the name is non-empty; otherwise a dialog sends focus
 * back to the name field. Logout, or an OK result from the withdrawal screen, signs out of
 * Firebase and Google, revokes Google access, closes the task's activities and restarts the app.
 */
package kr.dravevel.neonote2022.app;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.ActivityMypageBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.dialog.ExProgressDialog;
import kr.dravevel.neonote2022.model.UserModel;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.viewmodel.MyPageViewModel;
import kr.dravevel.neonote2022.widget.CircularImageView;
import kr.dravevel.neonote2022.widget.LetterInputFilter;
import kr.dravevel.sdk.util.NLog;

public class MyPageActivity extends BaseActivity {

    // [START Google SignIn 처리
    private GoogleApiClient mGoogleApiClient;
    /**
     * Built in onCreate to request an ID token, email and profile; signOut uses it to sign out and
     * then revoke access.
     */
    private GoogleSignInClient mGoogleSignInClient;
    // [END Google SignIn 처리

    private FirebaseAuth mAuth;
    private CircularImageView user_profile;

    /**
     * Assigned only in onStart when a user is signed in. saveUserInfo does nothing while it is
     * null, so backing out with no signed-in user writes nothing.
     */
    private DocumentReference myDocument;
    private ActivityMypageBinding mBinding;
    /**
     * Holds the UserModel that the binding, every listener, the Firestore load and the save all
     * share.
     */
    private MyPageViewModel myPageViewModel;

    /**
     * Non-cancelable progress dialog for the document load and sign-out. Those paths dismiss it on
     * completion, failure or cancel.
     */
    private ExProgressDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before the layout is inflated at setContentView below, so the views
        // resolve the dark or white theme attributes.
        if( PrefHelper.getInstance(this).getThemeDarkMode() ) {
            setTheme(R.style.Theme_Dark);
        } else {
            setTheme(R.style.Theme_White);
        }

        mDialog = new ExProgressDialog(this);
        mDialog.setCancelable(false);

        // [START Google SignIn configure Google Sign In]
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Configure Google API Client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // [END Google SignIn configure Google Sign In]

        // [START initialize_auth]
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        // [END initialize_auth]

        // Retrieve ViewModel instance
        myPageViewModel = ViewModelProviders.of(this).get(MyPageViewModel.class);

        // The layout is bound to the model object returned by the view model, so setters called by
        // the listeners below act on what the screen displays.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mypage);
        mBinding.setUserModel(myPageViewModel.getUserModel());
        mBinding.setThemeItemModel( ThemeLoader.getInstance(MyPageActivity.this).getCurrentTheme());

        // post runs after the view is laid out, so updateProfile can size its placeholder from the
        // measured size. If the size is still 0, it falls back to 70dp.
        mBinding.userProfile.post(() -> {
            updateProfile( mAuth.getCurrentUser() );
        });

        // LetterInputFilter runs first, then the 25-character cap, so the name never exceeds 25
        // characters.
        InputFilter[] filterArray = {new LetterInputFilter(), new InputFilter.LengthFilter(25)};
        mBinding.nameEdit.setFilters(filterArray);
        // Clearing the name leaves it empty, which makes onBackPressed refuse to leave until a
        // name is entered.
        mBinding.nameEditDel.setOnClickListener(v -> mBinding.nameEdit.setText(""));

        // 여성 버튼
        mBinding.genderFemale.setOnClickListener(v -> {
            toggleSoftKeyboard(false);
            mBinding.nameEdit.clearFocus();
            myPageViewModel.getUserModel().setGender(UserModel.GENDER.FEMALE);
        });

        // 남성 버튼
        mBinding.genderMale.setOnClickListener(v -> {
            toggleSoftKeyboard(false);
            mBinding.nameEdit.clearFocus();
            myPageViewModel.getUserModel().setGender(UserModel.GENDER.MALE);
        });

        // 생년월일
        mBinding.birthday.setOnClickListener(v -> {
            toggleSoftKeyboard(false);
            mBinding.nameEdit.clearFocus();

            Calendar calendar = Calendar.getInstance();
            // The birthday is stored as epoch milliseconds, and the picker opens on the date that
            // value falls on in the device time zone.
            calendar.setTime( new Date(myPageViewModel.getUserModel().getBirthday()) );
            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, which is the form DatePickerDialog expects, so no
            // adjustment is needed.
            int mMonth = calendar.get(Calendar.MONTH);
            int mYear = calendar.get(Calendar.YEAR);

            DatePickerDialog dpd = new DatePickerDialog(this, R.style.Theme_DialogStyle_light, (view, year, monthOfYear, dayOfMonth) -> {
                Calendar infoCalendar = Calendar.getInstance();
                // Calendar.getInstance keeps the current time of day, so the stored value is the
                // picked date at the current clock time, not midnight.
                infoCalendar.set(year, monthOfYear, dayOfMonth);
                myPageViewModel.getUserModel().setBirthday(infoCalendar.getTimeInMillis());
            }, mYear, mMonth, mDay);
            // A max date of now keeps future birthdays from being picked.
            dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
            dpd.setCancelable(true);
            dpd.setOnDismissListener(dialog -> {
                // Hiding the keyboard is posted 100 ms later on the main looper instead of running
                // directly in the dismiss callback.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    toggleSoftKeyboard(false);
                }, 100);
            } );
            // Blocking descendant focus keeps the picker's inner text fields from taking focus and
            // raising the keyboard.
            dpd.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            dpd.show();
        });

        // The code array and the name array are index-aligned. The adapter shows only names, and
        // the selected position picks the matching code.
        final String[] nationCodeArray = getResources().getStringArray(R.array.countryCodeArray);
        final String[] nationArray = getResources().getStringArray(R.array.countryArray);
        final SpinnerArrayAdapter nationAdapter = new SpinnerArrayAdapter(this, R.layout.item_spinner_nation_city, (Arrays.asList(nationArray)));
        nationAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mBinding.nationSpinner.setAdapter(nationAdapter);
        // Returning false lets the spinner handle the touch as usual. The keyboard is hidden only
        // on ACTION_UP.
        mBinding.nationSpinner.setOnTouchListener((v, event) -> {
            if( event.getAction() == MotionEvent.ACTION_UP ) {
                toggleSoftKeyboard(false);
                mBinding.nameEdit.clearFocus();
            }
            return false;
        });
        mBinding.nationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's own selected position is read and used to index both aligned
                // arrays, so the model gets the code and the name together.
                int nation_position = mBinding.nationSpinner.getSelectedItemPosition();
                myPageViewModel.getUserModel().setCountryCode( nationCodeArray[nation_position] );
                myPageViewModel.getUserModel().setCountry( nationArray[nation_position] );

                // The city spinner is enabled only for country code "KR".
                mBinding.citySpinner.setEnabled( myPageViewModel.getUserModel().getCountryCode().equals("KR") );
                // For KR, the city selection is restored from the stored city code; for any other
                // country it is reset to 0. If that changes the position, the city listener then
                // writes entry 0 of the city arrays into the model.
                mBinding.citySpinner.setSelection( mBinding.citySpinner.isEnabled() ? CommonUtils.getPositionOfCityCode(MyPageActivity.this, myPageViewModel.getUserModel().getCityCode()) : 0 );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // The city codes and names are index-aligned the same way as the country arrays.
        final String[] cityCodeArray = getResources().getStringArray(R.array.cityCodeArray);
        final String[] cityArray = getResources().getStringArray(R.array.cityArray);
        final SpinnerArrayAdapter cityAdapter = new SpinnerArrayAdapter(this, R.layout.item_spinner_nation_city, (Arrays.asList(cityArray)));
        cityAdapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        mBinding.citySpinner.setAdapter(cityAdapter);
        mBinding.citySpinner.setOnTouchListener((v, event) -> {
            if( event.getAction() == MotionEvent.ACTION_UP ) {
                toggleSoftKeyboard(false);
                mBinding.nameEdit.clearFocus();
            }
            return false;
        });
        mBinding.citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes both the code and the display name of the chosen city into the model;
                // neither is persisted until back is pressed.
                int city_position = mBinding.citySpinner.getSelectedItemPosition();
                myPageViewModel.getUserModel().setCityCode( cityCodeArray[city_position] );
                myPageViewModel.getUserModel().setCity( cityArray[city_position] );
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // The push flag goes into the model only and reaches Firestore on the next back-press
        // save.
        mBinding.pushSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            toggleSoftKeyboard(false);
            mBinding.nameEdit.clearFocus();
            myPageViewModel.getUserModel().setReceivePush(b);
        });

        mBinding.logout.setOnClickListener(v -> {
            toggleSoftKeyboard(false);
            mBinding.nameEdit.clearFocus();
            // OK calls signOut(false). Cancel passes a null listener, so it only closes the
            // dialog.
            CommonDialog.showDlg( getSupportFragmentManager(), getString(R.string.my_page_logout_confirm_msg), getString(R.string.ok),
                    v1 -> {
                        toggleSoftKeyboard(false);
                        signOut(false);

                    }, getString(R.string.cancel), null);
        });

        mBinding.btnBack.setOnClickListener(v -> {
            toggleSoftKeyboard(false);
            // Routes through onBackPressed, so the back button gets the same name check and save
            // as the system back key.
            onBackPressed();
        });

        mBinding.btnWithdrawal.setOnClickListener(v -> {
            // Launched through requestWithdrawalResult so that the screen's result can trigger
            // sign-out here.
            Intent intent = new Intent(this, WithdrawalActivity.class);
            requestWithdrawalResult.launch(intent);
        });
    }

    /**
     * Registered as a field initializer, which happens before the activity starts, as the Activity
     * Result API requires. Only RESULT_OK signs out (with true); any other result leaves the user
     * on this screen.
     */
    ActivityResultLauncher<Intent> requestWithdrawalResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        signOut(true);
                    }
                }
            });


    @Override
    public void onStart() {
        super.onStart();

        // With no signed-in user nothing is loaded: the dialog is not shown and myDocument stays
        // null.
        FirebaseUser currentUser = mAuth.getCurrentUser();

        if( currentUser != null ) {
            // This runs on every onStart, so returning from another screen reloads the document
            // and overwrites unsaved model edits.
            mDialog.show();

            // Retrieve user information
            myDocument = NeoNoteApplication.getRootDocument(currentUser);
            myDocument.get()
                    .addOnCompleteListener(task -> {
                        // A failed task is treated like a missing document: the model is left
                        // unchanged and the dialog is still dismissed.
                        DocumentSnapshot document = task.isSuccessful() ? task.getResult() : null;
                        if (document != null && document.exists()) {
                            NLog.d("[MyPageActivity] DocumentSnapshot data: " + document.getData());
                            // setData fills the model from the stored fields. Uid, email and theme
                            // id are then overwritten from the live auth and theme state, and an
                            // empty email becomes "Unknown".
                            myPageViewModel.getUserModel().setData(document.getData());
                            myPageViewModel.getUserModel().setUid(currentUser.getUid());
                            myPageViewModel.getUserModel().setEmail( TextUtils.isEmpty(currentUser.getEmail()) ? "Unknown" : currentUser.getEmail() );
                            myPageViewModel.getUserModel().setThemeId(ThemeLoader.getInstance(MyPageActivity.this).getCurrentTheme().getId());

                            int nation_position = CommonUtils.getPositionOfCountryCode(MyPageActivity.this, myPageViewModel.getUserModel().getCountryCode());
                            int city_position = CommonUtils.getPositionOfCityCode(MyPageActivity.this, myPageViewModel.getUserModel().getCityCode());
                            // Selecting by stored codes can fire the country listener, which may
                            // re-adjust the city spinner as described in onItemSelected.
                            mBinding.nationSpinner.setSelection(nation_position);
                            mBinding.citySpinner.setSelection(city_position);

                            // The isEmpty check comes before equals, so a country code that is
                            // null or empty just disables the city spinner.
                            mBinding.citySpinner.setEnabled( (!TextUtils.isEmpty(myPageViewModel.getUserModel().getCountryCode())) && (myPageViewModel.getUserModel().getCountryCode().equals("KR")) );
                        } else {
                            NLog.d("[MyPageActivity] No such root document.");
                        }

                        // The complete listener also runs when the task fails, so the dialog is
                        // dismissed on both paths. The failure listener dismisses it too.
                        mDialog.dismiss();
                    })
                    .addOnFailureListener(e -> {
                        mDialog.dismiss();
                    });
        }
    }

    /**
     * Spinner adapter that gives the closed view and the dropdown rows the same inflated layout.
     * Each row gets F2_color text, the list selector background, and the title at that position.
     */
    public class SpinnerArrayAdapter extends ArrayAdapter<String> {
        private final Context mContext;
        private final int mResource;
        private final LayoutInflater mInflater;

        private final List<String> items;

        public SpinnerArrayAdapter(Context context, int resource, List<String> titles) {
            super(context, resource, 0, titles);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            items = titles;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        private View createItemView(int position, View convertView, ViewGroup parent){
            // Inflates a new view for every call; convertView is not used.
            final View view = mInflater.inflate(mResource, parent, false);

            TextView tv_spinner_title = view.findViewById(R.id.spinner_title);

            TypedValue typedValue = new TypedValue();
            // resolveRefs is true, so typedValue.data holds the final color for the theme chosen
            // at runtime, dark or white.
            getContext().getTheme().resolveAttribute(R.attr.F2_color, typedValue, true);
            tv_spinner_title.setTextColor(typedValue.data);

            // Selector Background Set
            tv_spinner_title.setBackgroundResource(R.drawable.bg2_list_selector);

            tv_spinner_title.setText(items.get(position));

            return view;
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard while the window still exists, before the superclass tears the
        // activity down.
        toggleSoftKeyboard(false);
        super.onDestroy();
        NLog.d("onDestroy");
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the save-and-leave in onBackPressed, slides this screen out to
        // the right with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Firebase sign-out happens at once. Google sign-out follows, and its completion (successful
     * or not) triggers revokeAccess. When that completes, 1 second later the dialog is dismissed,
     * all task activities are finished and the app restarts. A failure or cancel in either Google
     * step dismisses the dialog and leaves this screen open.
     */
    private void signOut(boolean isWithdrawal) {
        mDialog.show();

        if(isWithdrawal) {
            mAuth.signOut();

            // Google sign out
            mGoogleSignInClient.signOut().addOnCompleteListener(this,
                    task ->
                            // Google revoke access
                            mGoogleSignInClient.revokeAccess()
                                    .addOnCompleteListener(MyPageActivity.this, task1 -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        mDialog.dismiss();
                                        // finishAffinity closes this activity and those below it
                                        // in the task before doRestart launches the app again.
                                        finishAffinity();
                                        CommonUtils.doRestart(MyPageActivity.this);
                                    }, 1000))
                                    .addOnFailureListener(e -> mDialog.dismiss())
                                    .addOnCanceledListener(mDialog::dismiss))
                    .addOnFailureListener(e -> mDialog.dismiss())
                    .addOnCanceledListener(mDialog::dismiss);
        } else {
            mAuth.signOut();

            // Google sign out
            mGoogleSignInClient.signOut().addOnCompleteListener(this,
                    task ->
                            // Google revoke access
                            mGoogleSignInClient.revokeAccess()
                                    .addOnCompleteListener(MyPageActivity.this, task1 -> new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        mDialog.dismiss();
                                        finishAffinity();
                                        CommonUtils.doRestart(MyPageActivity.this);
                                    }, 1000))
                                    .addOnFailureListener(e -> mDialog.dismiss())
                                    .addOnCanceledListener(mDialog::dismiss))
                    .addOnFailureListener(e -> mDialog.dismiss())
                    .addOnCanceledListener(mDialog::dismiss);
        }
    }

    private void updateProfile( FirebaseUser user ) {
        // The placeholder matches the view's measured size, or is 70dp square when the view is
        // unmeasured. It is filled with the theme's BG2_color.
        Bitmap defaultBitmap = Bitmap.createBitmap((mBinding.userProfile.getMeasuredWidth() == 0 ? CommonUtils.dpToPixel(this, 70) : mBinding.userProfile.getMeasuredWidth()),
                (mBinding.userProfile.getMeasuredHeight() == 0 ? CommonUtils.dpToPixel(this, 70) : mBinding.userProfile.getMeasuredHeight()), Bitmap.Config.ARGB_8888);

        // Color
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.BG2_color, typedValue, true);
        defaultBitmap.eraseColor(typedValue.data);

        BitmapDrawable defaultDrawable = new BitmapDrawable(getResources(), defaultBitmap);

        // With no user, the tag is cleared and only the placeholder is shown.
        if( user == null ) {
            mBinding.userProfile.setTag(null);
            mBinding.userProfile.setImageDrawable(defaultDrawable);
        }
        else {
            // Memory and disk caching are both off, so the photo is fetched anew each time this
            // runs.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .showImageOnLoading(defaultDrawable)        // 이미지 다운로드 중 보여줄 이미지 설정
                    .showImageOnFail(defaultDrawable)      // 이미지 다운로드 중 에러 발생하면 보여줄 이미지
                    .build();

            // A null photo URL is passed as an empty string. The failure image is the same
            // placeholder, so a missing photo looks like a plain colored circle.
            ImageLoaderUtils.displayImage(ImageLoader.getInstance(), user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString(), mBinding.userProfile, options);
        }
    }

    private boolean isValidUserName() {
        // A null or empty name fails this check and blocks leaving the screen.
        return !TextUtils.isEmpty(myPageViewModel.getUserModel().getName());
    }

    // Save the user info into the root document
    private void saveUserInfo() {
        if( myDocument != null ) {
            // The darkMode preference is added to the model's map. The merge option keeps document
            // fields that the map does not contain.
            Map userMap = myPageViewModel.getUserModel().toMap();

            userMap.put("darkMode", PrefHelper.getInstance(MyPageActivity.this).getThemeDarkMode());

            // The write is not awaited; onBackPressed calls finish right after starting it.
            myDocument.set(userMap, SetOptions.merge())
                    .addOnCompleteListener(task -> {
                    })
                    .addOnFailureListener(e -> {
                    });
        }
    }

    /**
     * show or hide the soft keyboard
     */
    private void toggleSoftKeyboard( boolean showKeyboard ) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        // Shows the keyboard only when some view has focus.
        if( showKeyboard && getCurrentFocus() != null  ) { // show the softkeyboard
            imm.showSoftInput( getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
            return;
        }

        // hide the soft-keyboard
        if( getCurrentFocus() != null ) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        else if( !showKeyboard && getCurrentFocus() == null ) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving requires a non-empty name: the model is saved and the screen closes. Otherwise
        // an alert appears, and its OK puts focus back in the name field.
        if( isValidUserName() ) {
            saveUserInfo();
            finish();
        } else {
            CommonDialog.showDlg(getSupportFragmentManager(), getResources().getString(R.string.AL_001), getResources().getString(R.string.ok), view -> {
                mBinding.nameEdit.requestFocus();
            });
        }
    }
}
