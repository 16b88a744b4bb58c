/*
 * Shows the account withdrawal screen. The confirm button stays disabled until the user ticks the
 * agreement checkbox. Confirming opens a dialog, and its action deletes the signed-in Firebase
 * user. If that succeeds, a completion dialog appears; its OK clears every Room table on a worker
 * thread, then finishes with RESULT_OK. If the deletion fails, a toast is shown and the screen
 * stays open. The cancel and back buttons close the screen without setting a result.
 */
package kr.dravevel.neonote2022.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.room.NeoNoteRoomDatabase;
import kr.dravevel.neonote2022.util.PrefHelper;

public class WithdrawalActivity extends BaseActivity {

    private Button withdrawal_ok_btn;
    private Button withdrawal_cancel_btn;
    private CheckBox withdrawal_check_checkbox;
    private ImageView btn_back;

    private String title;
    private String url;

    Context context;
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (PrefHelper.getInstance(this).getThemeDarkMode()) {
            setTheme(R.style.Theme_Dark);//테마 설정은 setContentView 전에
        } else {
            setTheme(R.style.Theme_White);//테마 설정은 setContentView 전에
        }
        setContentView(R.layout.activity_withdrawal);

        title = getIntent().getStringExtra("intent.webview_title");

        url = getIntent().getStringExtra("intent.webview_url");

        withdrawal_ok_btn = (Button) findViewById(R.id.withdrawal_ok_btn);
        // The button starts disabled; the checkbox listener below is the only code that enables
        // it.
        withdrawal_ok_btn.setEnabled(false);
        withdrawal_ok_btn.setOnClickListener(view -> {
            CommonDialog.showDlg(getSupportFragmentManager(),
                    getString(R.string.withdrawal_popup_title),
                    getString(R.string.withdrawal_popup_desc),
                    getString(R.string.withdrawal),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // This needs a signed-in Firebase user. Any failure from the deletion
                            // lands in the else branch and shows the withdrawal_fail toast, for
                            // example when Firebase demands a recent sign-in.
                            FirebaseAuth.getInstance().getCurrentUser().delete().addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    if (task.isSuccessful()) {

                                        CommonDialog.showDlg(getSupportFragmentManager(),
                                                getString(R.string.withdrawal_popup_complete_title),
                                                getString(R.string.withdrawal_popup_complete_desc),
                                                getString(R.string.ok),
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        // Room does not allow clearAllTables on the main
                                                        // thread, so it runs on a one-off single-thread
                                                        // executor. Calling shutdown right after submit lets
                                                        // the queued task finish and then frees the thread.
                                                        ExecutorService executor = Executors.newSingleThreadExecutor();
                                                        executor.submit(() -> {
                                                            // 회원탈퇴 후 DB 삭제
                                                            NeoNoteRoomDatabase.getDatabase(WithdrawalActivity.this).clearAllTables();
                                                            // setResult comes before finish so the caller sees
                                                            // RESULT_OK and can react to the wiped local data.
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        });
                                                        executor.shutdown();

                                                    }
                                                });

                                    } else {
                                        Toast.makeText(WithdrawalActivity.this, R.string.withdrawal_fail, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    },
                    getString(R.string.cancel),
                    null,
                    false);
        });

        withdrawal_cancel_btn = findViewById(R.id.withdrawal_cancel_btn);
        // Both cancel and back finish without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        withdrawal_cancel_btn.setOnClickListener(view -> {
            finish();
        });

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(view -> {
            finish();
        });

        withdrawal_check_checkbox = (CheckBox) findViewById(R.id.withdrawal_check_checkbox);
        withdrawal_check_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The confirm button's enabled state mirrors the checkbox on every change,
                // including when it is unticked again.
                if(isChecked) {
                    withdrawal_ok_btn.setEnabled(true);
                } else {
                    withdrawal_ok_btn.setEnabled(false);
                }
            }
        });

        context = this;
    }
}
