/*
 * Asks the user to choose an email app from the list EmailUtils returns, or shows a plain notice
 * when that list is null or empty. Each row shows the app's label and icon. A tap passes the
 * target request code and the app's ResolveInfo to a listener, then dismisses the dialog. The
 * listener is the one set through setOnEmailAppSelectedListener, else the target fragment, else
 * the host activity, whichever implements the interface. Both dismiss methods also notify it.
 */
package kr.dravevel.neonote2022.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.EmailUtils;

public class EmailAppSelectDialogFragment extends DialogFragment {
    private OnEmailAppSelectedListener mListener;
    public interface  OnEmailAppSelectedListener {
        void onEmailAppSelected(final int requestCode, ResolveInfo info);
        void onEmailAppSelectDismiss();
    }

    /**
     * Uses no target fragment and -1 as the request code, so a listener reached this way receives
     * -1.
     */
    public static void show(FragmentManager fm) {
        show(fm, null, -1);
    }

    /**
     * setTargetFragment stores the request code that onEmailAppSelected later reports.
     */
    public static void show(FragmentManager fm, @Nullable Fragment targetFragment, int requestCode) {
        EmailAppSelectDialogFragment dlg = new EmailAppSelectDialogFragment();
        dlg.setTargetFragment(targetFragment, requestCode);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(dlg, "EmailAppSelectDialogFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Looks up the platform's titleDivider view by name and clears its background; nothing
        // changes when no such view is found.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackground(null);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<ResolveInfo> emailAppList = EmailUtils.getEmailPackageList(getActivity());
        // Which dialog to build is decided once, when the dialog is created.
        if (emailAppList == null|| emailAppList.size() == 0) {
            return buildNoEmailAppDlg();
        } else {
            return buildDefaultAppSelectDlg(emailAppList);
        }
    }

    private Dialog buildNoEmailAppDlg() {
        // The OK button has no listener, so it only closes the notice.
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Light_Dialog_Alert);
        bld.setTitle(R.string.setting_email_no_app_title)
                .setMessage(R.string.setting_email_no_app_msg)
                .setPositiveButton(R.string.ok, null)
                .setCancelable(true)
        ;
        return bld.create();
    }

    private Dialog buildDefaultAppSelectDlg(List<ResolveInfo> emailAppList) {
        EmailAppAdapter adapter = new EmailAppAdapter(getActivity(), emailAppList);

        // The app list sits in a custom view with no buttons, so the user leaves by tapping an app
        // or cancelling.
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        View content =  getActivity().getLayoutInflater().inflate(R.layout.dialog_select_email_app_title, null);

        RecyclerView list_email_app = content.findViewById(R.id.email_app_list);
        list_email_app.setAdapter(adapter);

        bld.setView(content)
                .setCancelable(true);

        return bld.create();
    }

    class EmailAppAdapter extends RecyclerView.Adapter<EmailAppAdapter.EmailAppViewHolder> {
        private Context context;
        List<ResolveInfo> appList;

        public EmailAppAdapter(Context context, List<ResolveInfo> appList) {
            this.context = context;
            this.appList = appList;
        }

        @NonNull
        @Override
        public EmailAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_select_email, parent, false);
            return new EmailAppViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull EmailAppViewHolder holder, int position) {
            // Label and icon are loaded from the PackageManager each time a row is bound.
            final ResolveInfo info = appList.get(position);
            final String label = info.loadLabel(context.getPackageManager()).toString();
            final Drawable icon = info.loadIcon(context.getPackageManager());
            final String pkg = info.activityInfo.packageName;
            final ArrayList<String> accounts = EmailUtils.getPackageAccountNames(context, pkg);
            final String account = TextUtils.join(", ", accounts.toArray(new String[accounts.size()]));

            holder.appName.setText(label);
            holder.icon.setImageDrawable(icon);
            // After a selection the listener also receives onEmailAppSelectDismiss, because
            // dismissAllowingStateLoss notifies it; onEmailAppSelected comes first.
            holder.rootView.setOnClickListener(view -> {
                OnEmailAppSelectedListener l = getValidListener();
                if (l != null) {
                    l.onEmailAppSelected(getTargetRequestCode(), info);
                }
                dismissAllowingStateLoss();
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return appList == null ? 0 : appList.size();
        }

        /**
         * Replaces the whole list and redraws every row.
         */
        public void setAppList(List<ResolveInfo> appList) {
            this.appList = appList;
            notifyDataSetChanged();
        }

        class EmailAppViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            ImageView icon;
            TextView appName;

            EmailAppViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                icon = itemView.findViewById(R.id.email_icon);
                appName = itemView.findViewById(R.id.email_label);
            }
        }
    }

    @Override
    public void dismiss() {
        // Notifies the listener after the base class has started the dismissal; nothing is called
        // when no listener is found.
        super.dismiss();
        OnEmailAppSelectedListener l = getValidListener();
        if (l != null) {
            l.onEmailAppSelectDismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Same notification as dismiss, for the variant that the row click uses.
        super.dismissAllowingStateLoss();
        OnEmailAppSelectedListener l = getValidListener();
        if (l != null) {
            l.onEmailAppSelectDismiss();
        }
    }

    /**
     * An explicitly set listener wins; otherwise the target fragment is tried before the activity,
     * and null is returned when neither implements the interface.
     */
    private OnEmailAppSelectedListener getValidListener() {
        OnEmailAppSelectedListener l = mListener;
        if (l == null) {
            if (getTargetFragment() instanceof OnEmailAppSelectedListener) {
                l = (OnEmailAppSelectedListener)getTargetFragment();
            } else if (getActivity() instanceof OnEmailAppSelectedListener) {
                l = (OnEmailAppSelectedListener)getActivity();
            }
        }
        return l;
    }

    public void setOnEmailAppSelectedListener(OnEmailAppSelectedListener listener) {
        mListener = listener;
    }
}
