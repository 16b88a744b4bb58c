/*
 * Shows a grid of the apps that can receive a send intent whose action and MIME type come from the
 * dialog's arguments. Tapping an app passes it, the share type and the caller's data object to a
 * listener, then closes the dialog. Both static show methods store the share type and the multiple
 * flag. One also stores a request code, and the other uses a target fragment instead. onCreate
 * resolves the listener and builds the intent, and onCreateDialog queries the package manager with
 * that intent to fill the grid.
 */
package kr.dravevel.neonote2022.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.Constants;

public class ShareDialogFragment extends DialogFragment implements Constants.Share {


    /**
     * Receives the chosen app with the request code, the share type and the data object given to
     * the show method.
     */
    public interface OnShareAppSelectedListener {
        void onSharedAppSelected(int reqeustCode, ResolveInfo selectedApp, int shareType, Object data);
    }

    private GridView mGridView;
    private ShareAppAdapter mAdapter;
    private int shareType;
    private Intent mSendIntent;

    /**
     * Set through setData before the dialog is added, and handed back unchanged in the callback.
     */
    private Object data;

    /**
     * Stays -1 until onCreate takes it from the target fragment or from the arguments.
     */
    private int mReqCode = -1;
    private OnShareAppSelectedListener mListener = null;

    /**
     * Assigned a label per share type in onCreate.
     */
    private String trackerAction = "";




    /**
     * Show Share Dlg
     *
     * @param fragmentManager FragmentManager
     * @param shareType       Share Data Type
     * @param data            data
     * @param reqCode         request Code
     */
    public static void showShareAppsDlg(FragmentManager fragmentManager, int shareType, Object data, boolean isMultiple, int reqCode) {

        // The request code goes into the arguments because there is no target fragment, so
        // onCreate expects the activity to implement the listener and throws otherwise.
        ShareDialogFragment dialog = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("request_code", reqCode);
        bundle.putBoolean("multiple", isMultiple);
        bundle.putInt("share_type", shareType);
        dialog.setArguments(bundle);
        dialog.setData(data);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "ShareDialogFragment");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Show Share Dlg
     *
     * @param fragmentManager FragmentManager
     * @param shareType       Share Data Type
     * @param data            data
     * @param targetFragment  Target Fragment
     * @param reqCode         request Code
     */
    public static void showShareAppsDlg(FragmentManager fragmentManager, int shareType, Object data, boolean isMultiple, Fragment targetFragment, int reqCode) {

        // The request code travels with the target fragment, so no "request_code" argument is
        // stored.
        ShareDialogFragment dialog = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("multiple", isMultiple);
        bundle.putInt("share_type", shareType);
        dialog.setTargetFragment(targetFragment, reqCode);
        dialog.setArguments(bundle);
        dialog.setData(data);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "ShareDialogFragment");
        transaction.commitAllowingStateLoss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The target fragment wins over the activity; if both implement the listener, the fragment
        // gets the callback with getTargetRequestCode().
        if (getTargetFragment() instanceof OnShareAppSelectedListener) {
            mListener = (OnShareAppSelectedListener) getTargetFragment();
            mReqCode = getTargetRequestCode();

        } else if (getActivity() instanceof OnShareAppSelectedListener) {
            mListener = (OnShareAppSelectedListener) getActivity();
            mReqCode = getArguments().getInt("request_code");

        } else {
            throw new RuntimeException("Activity or Fragment must implement OnShareAppSelectedListener for ShareDialogFragment");
        }

        shareType = getArguments().getInt("share_type");
        // The data is not kept when the system re-creates the dialog, so a re-created one closes
        // instead of sharing nothing.
        if (savedInstanceState != null) {
            // onCreate still finishes building the intent after this call, so onCreateDialog has a
            // non-null intent to query.
            dismissAllowingStateLoss();
        }

        mSendIntent = new Intent();
        // A missing flag counts as false, which gives ACTION_SEND.
        if (getArguments().getBoolean("multiple", false)) {
            mSendIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        } else {
            mSendIntent.setAction(Intent.ACTION_SEND);

        }

        // Each share type maps to one MIME type, for example SHARE_PDF to application/pdf. Any
        // other value throws, so the dialog is never created without a type.
        if (shareType == TYPE.SHARE_IMG.getValue()) {
            trackerAction = "Share_Img";
            mSendIntent.setType("image/png");

        } else if (shareType == TYPE.SHARE_PDF.getValue()) {
            trackerAction = "Share_Pdf";
            mSendIntent.setType("application/pdf");

        } else if (shareType == TYPE.SHARE_TXT.getValue()) {
            trackerAction = "Share_Txt";
            mSendIntent.setType("text/plain");

        } else if (shareType == TYPE.SHARE_SVG.getValue()) {
            trackerAction = "Share_Svg";
            mSendIntent.setType("image/svg+xml");

        } else if (shareType == TYPE.SHARE_DOCX.getValue()) {
            trackerAction = "Share_Docx";
            mSendIntent.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");

        } else if (shareType == TYPE.SHARE_PPTX.getValue()) {
            trackerAction = "Share_Pptx";
            mSendIntent.setType("application/vnd.openxmlformats-officedocument.presentationml.presentation");

        } else if (shareType == TYPE.SHARE_GIF.getValue()) {
            trackerAction = "Share_Gif";
            mSendIntent.setType("image/gif");

        } else if (shareType == TYPE.SHARE_MP4.getValue()) {
            trackerAction = "Share_Mp4";
            mSendIntent.setType("video/mp4");

        } else {
            throw new RuntimeException("Unknown share type: " + shareType);
        }


    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Depends on mSendIntent, which onCreate builds before onCreateDialog runs.
        initAppList();


        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_app, null);
        mGridView = v.findViewById(R.id.gridview);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(mOnItemClickListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(v);

        return builder.create();
    }

    public void setData(Object data) {
        this.data = data;
    }

    private void initAppList() {

        // Flags 0 returns every matching activity; with no match the list is empty and so is the
        // grid.
        List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(mSendIntent, 0);
        mAdapter = new ShareAppAdapter(getActivity());
        mAdapter.addAll(activities);
    }



    /**
     * The listener is called before the dialog closes, and mListener cannot be null here because
     * onCreate throws when none is found.
     */
    private void doShare(int position){
        ResolveInfo launchable = mAdapter.getItem(position);
        mListener.onSharedAppSelected(mReqCode, launchable, shareType, data);

        dismissAllowingStateLoss();
    }

    /**
     * A single tap shares at once; this dialog keeps no selection state.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = (parent, view, position, id)-> doShare(position);


    /**
     * Starts empty and is filled through addAll in initAppList; unlike the email adapter, it draws
     * no selection highlight.
     */
    private class ShareAppAdapter extends ArrayAdapter<ResolveInfo> {

        public ShareAppAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Same holder pattern: each newly inflated row looks up its label and icon once and
            // stores them in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_share_app, parent, false);
                holder = new ViewHolder();
                holder.labelView = convertView.findViewById(R.id.app_label);
                holder.iconView = convertView.findViewById(R.id.app_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ResolveInfo info = getItem(position);
            holder.labelView.setText(info.loadLabel(getContext().getPackageManager()));
            Drawable d = info.loadIcon(getContext().getPackageManager());

            holder.iconView.setImageDrawable(d);

            return convertView;

        }


        private class ViewHolder {
            public TextView labelView;
            public ImageView iconView;
        }
    }
}
