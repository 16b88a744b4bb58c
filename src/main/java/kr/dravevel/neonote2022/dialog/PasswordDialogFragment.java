/*
 * A four-digit keypad dialog that either sends a typed code to a connected device or sets or
 * changes the code stored for that device, asking for the new code twice. Keypad clicks build
 * `password`. Once four digits are in, requestPasswordIfPasswordFullfill submits them through
 * ServiceBindingHelper and sets `blockInput`. Results arrive as broadcasts, received only between
 * onResume and onPause, and lead to the success, failure, retry or reset handlers, which also
 * clear `blockInput`. The Pens record for `macAddress` in PensRepository supplies the old code and
 * titles, and is updated on success or cleared on failure or reset. The showDailog factories call
 * set() before the view exists, which init needs because it reads `mode`.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.concurrent.ExecutionException;

import kr.dravevel.neonote2022.Configuration;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.repository.PensRepository;
import kr.dravevel.neonote2022.room.entity.Pens;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.sdk.util.NLog;

public class PasswordDialogFragment extends DialogFragment {

    /**
     * In this mode the typed code goes to inputPassword, the remaining-attempts line is shown, and
     * leaving the dialog disconnects the device.
     */
    public final static int MODE_INPUT_PASSWORD = 0;
    /**
     * In this mode the new code is typed twice and then sent with the stored old code through
     * reqSetupPassword.
     */
    public final static int MODE_SET_PASSWORD = 1;

    /**
     * First entry in set mode. When it is empty, the next full entry becomes the first entry; when
     * it is not, the next full entry is the confirmation.
     */
    private String passwordTemp = "";
    /**
     * Holds 0 to 4 digit characters; onCreateView sets it to "", so it is null until the view is
     * created.
     */
    private String password;

    private ImageView img_back;
    private TextView pageTitle;
    private TextView message;
    private TextView txt_password_count;
    private TextView txt_password_except;
    private ImageView[] field;
    private LinearLayout[] btn;
    private ImageView backSpace;
    private View mProgBarContainer;

    private PensRepository pensRepository;

    /**
     * Set only in set mode, from whether the stored record has a non-empty code; it chooses the
     * change titles over the first-time set titles.
     */
    private boolean isPassword;
    private String macAddress = null;
    /**
     * Attempts shown are resetCount - retryCount; for example reset 11 and retry 2 shows 9.
     */
    private int retryCount;
    private int resetCount;
    private int mode = MODE_INPUT_PASSWORD;

    /**
     * Dispatches on the intent action; every branch touches views, so it relies on being
     * registered only while the view exists.
     */
    private BroadcastReceiver mReceiverPasswordSetup = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("kr.dravevel.neonote2022.broadcast.action.password_setup_result".equals(action)) {
                // A missing status extra defaults to false and is handled as a failure.
                if (intent.getBooleanExtra("kr.dravevel.neonote2022.broadcast.extra.status", false)) {
                    onSuccessPasswordChange();
                } else {
                    onFailurePasswordChange();
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
                // Status 4 or 5 closes the dialog, and so does a missing status, which defaults to
                // 4. The address check makes events for other devices leave it open.
                int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
                if (status == 4 || status == 5) {
                    String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
                    if (sppAddress != null && sppAddress.equals(PasswordDialogFragment.this.macAddress)) {
                        dismiss();
                    }
                }
            } else if ("kr.dravevel.neonote2022.broadcast.action.password_request".equals(action)) {
                txt_password_except.setVisibility(View.INVISIBLE);
                NLog.d("Action password request");
                // Defaults are 0 for retryCount and 11 for resetCount; invalidPassword compares
                // these against each other to choose between a data reset and another attempt.
                retryCount = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.arg1", 0);
                resetCount = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.arg2", 11);
                NLog.d("Action password request (" + retryCount + " / " + resetCount + ")");
                invalidPassword();
            } else if ("kr.dravevel.neonote2022.broadcast.action.password_illegal".equals(action)) {
                // Shows the exception text and unblocks input, then goes through the same retry or
                // reset path as a wrong code.
                txt_password_except.setVisibility(View.VISIBLE);
                blockInput = false;
                invalidPassword();
            }
        }
    };

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While a submission is pending every key is ignored, backspace included.
            if (blockInput) {
                return;
            }

            int id = v.getId();
            // Backspace on an empty code falls into the else branch, where no digit case matches,
            // so nothing changes. Digits are ignored once four are entered.
            if (id == R.id.set_btn_backspace && password.length() > 0) {
                password = password.substring(0, (password.length() - 1));
                updatePasswordUI();
            } else {
                if (password.length() < 4) {
                    switch (id) {
                        case R.id.set_btn_1:
                            password += "1";
                            break;
                        case R.id.set_btn_2:
                            password += "2";
                            break;
                        case R.id.set_btn_3:
                            password += "3";
                            break;
                        case R.id.set_btn_4:
                            password += "4";
                            break;
                        case R.id.set_btn_5:
                            password += "5";
                            break;
                        case R.id.set_btn_6:
                            password += "6";
                            break;
                        case R.id.set_btn_7:
                            password += "7";
                            break;
                        case R.id.set_btn_8:
                            password += "8";
                            break;
                        case R.id.set_btn_9:
                            password += "9";
                            break;
                        case R.id.set_btn_0:
                            password += "0";
                            break;
                        default:
                            break;
                    }
                }
            }
            updatePasswordUI();
            // Only a digit can bring the length to exactly four, so backspace never triggers a
            // submission.
            requestPasswordIfPasswordFullfill();
        }
    };

    /**
     * Set when four digits are submitted; cleared by the failure dialog, the illegal-code
     * broadcast, invalidPassword, resetPasswordField, or a missing record in set mode.
     */
    private boolean blockInput = false;

    /**
     * Input-mode factory. commitAllowingStateLoss lets the dialog be added even after the activity
     * has saved its state.
     */
    public static PasswordDialogFragment showDailog(FragmentManager fm, String macAddress, int retryCount, int resetCount) {
        PasswordDialogFragment f = new PasswordDialogFragment();
        f.set(macAddress, MODE_INPUT_PASSWORD);
        f.setPasswordCount(retryCount, resetCount);

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(f, "PasswordDialogFragment");
        ft.commitAllowingStateLoss();
        return f;
    }

    /**
     * Set-mode factory; retry and reset counts stay at 0, and their text is hidden in this mode.
     */
    public static PasswordDialogFragment showDailog(FragmentManager fm, String macAddress) {
        PasswordDialogFragment f = new PasswordDialogFragment();
        f.set(macAddress, MODE_SET_PASSWORD);

        FragmentTransaction ft = fm.beginTransaction();
        ft.add(f, "PasswordDialogFragment");
        ft.commitAllowingStateLoss();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen translucent theme with no title bar, so the layout draws its own title and
        // back button.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);

        // Created here because init, run from onCreateView, reads the repository in set mode.
        pensRepository = new PensRepository(getContext());
    }

    public void set(String macAddress, int mode) {
        this.macAddress = macAddress;
        this.mode = mode;
    }

    /**
     * 비밀번호 횟수 설정
     */
    public void setPasswordCount(int retry, int reset) {
        retryCount = retry;
        resetCount = reset;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_password, container, false);
        init(v);
        password = "";

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overrides the back key so it behaves the same as img_back: it closes the dialog and, in
        // input mode, disconnects the device.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
                if (mode == MODE_INPUT_PASSWORD) {
                    ServiceBindingHelper.disconnectDevice(macAddress);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on resume and unregistered on pause, so broadcasts sent while the dialog is
        // paused are not received.
        IntentFilter filter = new IntentFilter("kr.dravevel.neonote2022.broadcast.action.password_setup_result");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.password_illegal");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.connection");
        filter.addAction("kr.dravevel.neonote2022.broadcast.action.password_request");
        CommonUtils.registerAppReceiver(getActivity(), mReceiverPasswordSetup, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        getActivity().unregisterReceiver(mReceiverPasswordSetup);

        // Hides the spinner so a pending request doesn't leave it showing when the dialog comes
        // back.
        setProgressBarShown(false);
    }

    /**
     * Reads the stored code before overwriting it. Updating first would make it always non-empty
     * and always show AL_003 instead of AL_002 for a first-time setup. Both OK and cancel then
     * close this dialog.
     */
    private void onSuccessPasswordChange() {
        Pens p = null;
        try {
            p = pensRepository.getPenInfo(macAddress);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A missing record counts as having no stored code.
        boolean isPasswordEmpty = TextUtils.isEmpty(p == null ? "" : p.password);

        pensRepository.updatePenPassword(macAddress, password);

        String d_msg = getString(isPasswordEmpty ? R.string.AL_002 : R.string.AL_003);
        CommonDialog.showDlg(getActivity().getSupportFragmentManager(), null,
                d_msg, getString(R.string.ok), view -> dismiss(), null, null, true)
                .setOnCancelListener(dialog -> dismiss());

        setProgressBarShown(false);
    }

    /**
     * Clears the typed digits at once, but leaves `passwordTemp` as it is, so the next four digits
     * are compared against the earlier first entry. Input reopens only when the user taps OK or
     * cancels the message.
     */
    private void onFailurePasswordChange() {
        setProgressBarShown(false);

        CommonDialog.showDlg(getActivity().getSupportFragmentManager(), getString(R.string.set_password_d_fail_title),
                getString(R.string.set_password_d_fail), getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Pens p = null;
                        try {
                            p = pensRepository.getPenInfo(macAddress);
                            if (p != null) {
                                // The stored code is cleared only when a record exists for this
                                // address.
                                pensRepository.updatePenPassword(macAddress, "");
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        blockInput = false;
                    }
                }).setOnCancelListener(new CommonDialog.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                blockInput = false;
            }
        });

        password = "";
        updatePasswordUI();
    }

    /**
     * Binds views and listeners. It must run after set() because it reads `mode` for the count
     * line and the titles.
     */
    private void init(View v) {
        mProgBarContainer = v.findViewById(R.id.progress_container);

        img_back = (ImageView) v.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mode == MODE_INPUT_PASSWORD) {
                    ServiceBindingHelper.disconnectDevice(macAddress);
                }
            }
        });

        pageTitle = v.findViewById(R.id.txt_password_page_title);
        message = v.findViewById(R.id.txt_password_message);

        txt_password_except = v.findViewById(R.id.txt_password_except);
        txt_password_count = v.findViewById(R.id.txt_password_count);

        if (mode == MODE_INPUT_PASSWORD) {
            txt_password_count.setVisibility(View.VISIBLE);
            updatePasswordCount();
        } else {
            txt_password_count.setVisibility(View.GONE);
        }

        // Indicator circles in entry order; updatePasswordUI fills the first `password.length()`
        // of them.
        field = new ImageView[4];
        field[0] = v.findViewById(R.id.field_set_1);
        field[1] = v.findViewById(R.id.field_set_2);
        field[2] = v.findViewById(R.id.field_set_3);
        field[3] = v.findViewById(R.id.field_set_4);

        // Index i holds the key for digit i, but the shared listener decides which digit to add by
        // view id, not by this index.
        btn = new LinearLayout[10];
        btn[0] = v.findViewById(R.id.set_btn_0);
        btn[1] = v.findViewById(R.id.set_btn_1);
        btn[2] = v.findViewById(R.id.set_btn_2);
        btn[3] = v.findViewById(R.id.set_btn_3);
        btn[4] = v.findViewById(R.id.set_btn_4);
        btn[5] = v.findViewById(R.id.set_btn_5);
        btn[6] = v.findViewById(R.id.set_btn_6);
        btn[7] = v.findViewById(R.id.set_btn_7);
        btn[8] = v.findViewById(R.id.set_btn_8);
        btn[9] = v.findViewById(R.id.set_btn_9);

        backSpace = v.findViewById(R.id.set_btn_backspace);

        for (int i = 0; i < 10; i++) {
            btn[i].setOnClickListener(mClickListener);
        }
        backSpace.setOnClickListener(mClickListener);

        checkPasswordInitialiState();

        // If `passwordTemp` is already set, this replaces the first-time text with the "again"
        // text.
        updatePageMessage();
    }

    /**
     * In set mode the record is read directly. On either exception it is only logged, `p` stays
     * null, and the code is treated as unset.
     */
    private void checkPasswordInitialiState() {
        if (mode == MODE_INPUT_PASSWORD) {
            pageTitle.setText(R.string.txt_input_password_title);
            message.setText(R.string.txt_input_password_msg);
        } else {
            Pens p = null;
            try {
                p = pensRepository.getPenInfo(macAddress);
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            isPassword = p != null && !TextUtils.isEmpty(p.password);

            if (isPassword) {
                pageTitle.setText(R.string.set_password_change);
                message.setText(R.string.set_password_description_new);
            } else {
                pageTitle.setText(R.string.set_password_set);
                message.setText(R.string.set_password_description_first);
            }
        }
    }

    private void updatePageMessage() {
        if (!passwordTemp.equals("")) {
            message.setText(R.string.set_password_description_again);
        }
    }

    /**
     * Refreshes the count line, cuts `password` to four characters, resets all circles, then tints
     * the first N with the theme's P1 color. For "12", field[0] and field[1] are filled and
     * field[2] and field[3] stay empty.
     */
    private void updatePasswordUI() {
        if (txt_password_count != null && mode == MODE_INPUT_PASSWORD) {
            String str_except = getString(R.string.pr_register_description, (resetCount - retryCount));
            txt_password_count.setText(str_except);
            // Under 10 remaining attempts turns the text red; for example reset 11 and retry 2
            // leaves 9, which is red.
            if ((resetCount - retryCount) < 10) {
                txt_password_count.setTextColor(0xFFE60F0F);
            } else {
                txt_password_count.setTextColor(0xFF757575);
            }
        }

        if (field != null) {
            if (password.length() > 4) {
                password = password.substring(0, 4);
            }

            for (int i = 0; i < 4; i++) {
                field[i].setImageResource(R.drawable.password_circle_n);
            }

            for (int i = 0; i < password.length(); i++) {
                // The color is built as "#" plus getP1(), so P1 must be bare hex digits or
                // parseColor throws IllegalArgumentException.
                int theme = Color.parseColor("#" + ThemeLoader.getInstance(getContext()).getCurrentTheme().getP1());
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.password_circle_p, getContext().getTheme());
                drawable.setColorFilter(theme, PorterDuff.Mode.SRC);
                field[i].setImageDrawable(drawable);
            }
        }
    }

    private void updatePasswordCount() {
        if (txt_password_count != null && mode == MODE_INPUT_PASSWORD) {
            String str_except = getString(R.string.pr_register_description, (resetCount - retryCount));
            txt_password_count.setText(str_except);
            if ((resetCount - retryCount) < 10) {
                txt_password_count.setTextColor(0xFFE60F0F);
            } else {
                txt_password_count.setTextColor(0xFF757575);
            }
        }
    }

    /**
     * Runs only at exactly four digits. Input mode sends the code and waits for a broadcast. Set
     * mode takes a first entry, then a confirmation, and sends the new code only when both match.
     */
    private void requestPasswordIfPasswordFullfill() {
        if (password.length() == 4) {
            blockInput = true;
            if (mode == MODE_INPUT_PASSWORD) {
                ServiceBindingHelper.inputPassword(macAddress, password);
            } else {
                Pens p = null;
                try {
                    p = pensRepository.getPenInfo(macAddress);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // With no record, input is unblocked but the four digits stay, so more digits are
                // ignored until backspace.
                if (p == null) {
                    blockInput = false;
                    return;
                }

                // May be null or empty when no code has been set yet; it is passed on as it
                // stands.
                String oldPassword = p.password;

                if (TextUtils.isEmpty(passwordTemp)) {
                    // "0000" is refused as a first entry: the exception text is shown and entry
                    // starts over without changing `passwordTemp`.
                    if (password.equals("0000")) {
                        txt_password_except.setVisibility(View.VISIBLE);
                        password = "";
                        updatePasswordUI();
                        blockInput = false;
                    } else {
                        txt_password_except.setVisibility(View.INVISIBLE);
                        passwordTemp = password;
                        password = "";
                        // resetPasswordField shows the "different" message, but updatePageMessage
                        // below swaps it for "again" because `passwordTemp` is now set.
                        resetPasswordField();
                    }
                } else {
                    if (passwordTemp.equals(password)) {
                        // `blockInput` stays true until the setup-result broadcast arrives:
                        // success closes the dialog, failure unblocks through its dialog.
                        setProgressBarShown(true);
                        ServiceBindingHelper.reqSetupPassword(macAddress, oldPassword, password);
                    } else {
                        // On a mismatch both entries are dropped, and the "different" message
                        // stays because `passwordTemp` is empty again.
                        passwordTemp = "";
                        resetPasswordField();
                    }
                }
                updatePageMessage();
            }
        }
    }

    /**
     * Clears the digits and reopens input. Callers that want other text, such as
     * updatePageMessage, must set it afterwards.
     */
    private void resetPasswordField() {
        password = "";
        updatePasswordUI();
        message.setText(R.string.set_password_description_diff);

        blockInput = false;
    }

    private void setProgressBarShown(boolean shown) {
        // Returns early when the container is already in the requested state; hiding uses GONE, so
        // the container takes no space.
        if (shown == (mProgBarContainer.getVisibility() == View.VISIBLE)) {
            return;
        }

        if (shown) {
            mProgBarContainer.setVisibility(View.VISIBLE);
        } else {
            mProgBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Protocol version 1 resets the data when retryCount reaches 0. Version 2 resets when
     * retryCount equals resetCount; for example resetCount 10 and retryCount 10 leads to
     * resetPenData. Otherwise the field is cleared for another attempt.
     */
    private void invalidPassword() {
        int remain_except = retryCount;
        if ((ServiceBindingHelper.getConnectedDeviceProtocolVer(macAddress) == 1 && remain_except == 0) ||
                (ServiceBindingHelper.getConnectedDeviceProtocolVer(macAddress) == 2 && (remain_except == resetCount))) {
            resetPenData();
        } else {
            resetPasswordField();
        }

        updatePasswordCount();

        blockInput = false;
    }

    /**
     * The message offers only OK and does not close this dialog itself. It closes when a matching
     * connection broadcast with status 4 or 5 arrives.
     */
    private void resetPenData() {
        CommonDialog.showDlg(getActivity().getSupportFragmentManager(), getString(R.string.d_pen_reset_01),
                getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag for this address is set to false before disconnecting, so it is
                        // in place when the disconnect happens.
                        Configuration.DISCONNECT_DIALOG_SHOW.put(macAddress, false);
                        ServiceBindingHelper.disconnectDevice(macAddress);

                        Pens p = null;
                        try {
                            // The stored code is cleared after the disconnect, and only when a
                            // record exists; lookup exceptions are only logged.
                            p = pensRepository.getPenInfo(macAddress);
                            if (p != null) {
                                pensRepository.updatePenPassword(macAddress, "");
                            }
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
