/*
 * Lets the user pick which app sends a prepared email. onCreate reads the subject, to, cc and
 * attachment paths from the launching intent's extras, then shows the app chooser dialog, whose
 * listener callbacks come back to this activity. Choosing once sends with the picked app's
 * package, choosing always first stores that package in preferences, and dismissing sends nothing.
 * Every callback finishes the activity, so it lives only as long as the dialog.
 */
package kr.dravevel.neonote2022.app;

import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.dialog.SendEmailAppDialogFragment;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.EmailUtils;
import kr.dravevel.neonote2022.util.PrefHelper;

public class EmailSelectActivity extends FragmentActivity implements SendEmailAppDialogFragment.OnSendEmailAppListener {

    private String emailSubject = null;
    private String emailTo = null;
    private String emailCc = null;
    private ArrayList<String> attachmentPaths = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras all four fields stay null, and sendEmail then passes a null subject, to
        // and cc with an empty attachment list.
        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            emailSubject = arg.getString("kr.dravevel.neonote2.email.subject", null);
            emailTo = arg.getString("kr.dravevel.neonote2.email.to", null);
            emailCc = arg.getString("kr.dravevel.neonote2.email.cc", null);
            attachmentPaths = arg.getStringArrayList("kr.dravevel.neonote2.email.attachment");
        }
        showEmailAppSelectDialog();
    }


    private void showEmailAppSelectDialog() {
        SendEmailAppDialogFragment.show(getSupportFragmentManager());
    }

    private void setNewEmailApp(ResolveInfo info) {
        String packageName = info.activityInfo.packageName;
        PrefHelper.getInstance(this).setEmailPackageName(packageName);
    }

    @Override
    public void onSendEmailAppOnce(int which, ResolveInfo info) {
        // A null info sends nothing but still closes the activity.
        if (info != null) sendEmail(info.activityInfo.packageName);
        finish();
    }

    @Override
    public void onSendEmailAppAlways(int which, ResolveInfo info) {
        if (info != null) {
            setNewEmailApp(info);
            sendEmail(info.activityInfo.packageName);
        }
        finish();
    }

    @Override
    public void onSendEmailAppDissmiss() {
        finish();
    }

    private void sendEmail(String packageName) {

        ArrayList<File> attachments = new ArrayList<File>();
        // Each path becomes a File as given, with no test here that it exists.
        if (attachmentPaths != null && attachmentPaths.size() > 0) {
            for (String attchStr : attachmentPaths) {
                attachments.add(new File(attchStr));
            }
        }

        boolean result = EmailUtils.sendPaperUIEmail(this, packageName, emailSubject, emailTo, emailCc, attachments);
        // Only a true result shows the success toast; a false result shows nothing from here.
        if (result) {
            CommonUtils.showToast(this, R.string.t_touch_mail_success);
        }
    }
}
