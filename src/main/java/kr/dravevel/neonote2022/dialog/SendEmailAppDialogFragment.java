/*
 * Shows a dialog listing the email apps found by EmailUtils.getEmailPackageList, or a message with
 * a single OK button when none are found. Tapping a grid cell toggles one selection, kept in
 * mSelectedItemPosition, which the adapter reads to highlight that cell. The two buttons pass the
 * selected ResolveInfo to an "always" or "once" callback together with getTargetRequestCode().
 * Each callback looks up its receiver through getValidListener, and dismiss,
 * dismissAllowingStateLoss and cancel all send onSendEmailAppDissmiss.
 */
package kr.dravevel.neonote2022.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.util.EmailUtils;

/**
 * SendEmailAppDialogFragment
 * <pre>
 * 이메일 앱리스트를 보여줌.
 * If target fragment or request code is provided, result data is provided to the target fragment.
 * </pre>

 */
public class SendEmailAppDialogFragment extends DialogFragment {

	/**
	 * Callbacks for the chosen app; the two selection methods differ only in which button was
	 * pressed, and both receive the request code set through setTargetFragment.
	 */
	public interface OnSendEmailAppListener{
		void onSendEmailAppAlways(int reqCode, ResolveInfo resolveInfo);
		void onSendEmailAppOnce(int reqCode, ResolveInfo resolveInfo);
		void onSendEmailAppDissmiss();
	}



	private SendEmailAppAdapter mAdapter;
	private GridView mGridView;
	private OnSendEmailAppListener mListener;
	private View mOnceBtn, mAlwaysBtn;


	/**
	 * -1 means nothing is selected; getView compares each position against this value to choose
	 * its background.
	 */
	private int mSelectedItemPosition = -1;
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

			// A second tap on the selected cell clears it: tapping 2 gives 2, tapping 2 again
			// gives -1, and tapping 4 then gives 4.
			if(mSelectedItemPosition == i){
				mSelectedItemPosition = -1;
			}else{
				mSelectedItemPosition = i;
			}

			if(mOnceBtn!=null)  mOnceBtn.setEnabled(mSelectedItemPosition != -1);
			if(mAlwaysBtn!=null)mAlwaysBtn.setEnabled(mSelectedItemPosition != -1);

			// Redraws every visible cell so the old highlight is removed and the new one is drawn.
			mAdapter.notifyDataSetChanged();
		}


	};

	/**
	 * The dialog is created here without arguments or a target fragment, so its listener is found
	 * through getValidListener, normally the hosting activity.
	 */
	@SuppressWarnings("ConstantConditions") public static void show(FragmentManager fragmentManager){
		SendEmailAppDialogFragment dialog = new SendEmailAppDialogFragment();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(dialog, "SendEmailAppDialogFragment");
		// Allowing state loss lets this run after the host has saved its state, but the
		// transaction may then be lost if the host is restored.
		transaction.commitAllowingStateLoss();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.dialog_share_app, container, false);
		// Hides the dialog's title bar; the feature request has to happen before the dialog window
		// gets its content.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// The button row and both messages are made visible first, and the branch below hides
		// whatever the chosen mode does not use.
		layout_button = mView.findViewById(R.id.layout_button);
		layout_button.setVisibility(View.VISIBLE);

		text_msg = mView.findViewById(R.id.text_msg);
		text_msg.setVisibility(View.VISIBLE);

		text_msg2 = mView.findViewById(R.id.text_msg2);
		text_msg2.setVisibility(View.VISIBLE);

		text_positive = mView.findViewById(R.id.text_positive);
		text_negative = mView.findViewById(R.id.text_negative);

		mGridView = mView.findViewById(R.id.gridview);



		//이메일 어플리케이션 리스트 출력
		List<ResolveInfo> listEmails = EmailUtils.getEmailPackageList(getActivity());

		// A null or empty list gives the no-app message: the grid and second button are hidden, so
		// only the OK button remains.
		if(listEmails==null || listEmails.size()==0) {
			text_negative.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			buildNoEmailAppDlg();
		}else{
			text_msg2.setVisibility(View.GONE);
			buildAppSelectDlg(listEmails);
		}

		return mView;
	}



	private TextView text_msg;
	private TextView text_msg2;
	private TextView text_positive;
	private TextView text_negative;
	private ConstraintLayout layout_button;



	private void buildAppSelectDlg(List<ResolveInfo> listEmails) {

		mAdapter = new SendEmailAppAdapter(getActivity(), listEmails);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mOnItemClickListener);
		// The selector is transparent, so the visible highlight comes only from the background
		// that getView sets.
		mGridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		mGridView.setDrawSelectorOnTop(true);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		//set dialog title
		text_msg.setText(R.string.set_email_select_title);

		//set dialog positive button
		text_positive.setText(R.string.set_email_select_always);
		// The "always" button does nothing while no cell is selected, and the dialog stays open
		// after reporting.
		text_positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnSendEmailAppListener listener = getValidListener();
				if (listener != null) {
					if (mSelectedItemPosition > -1) {
						ResolveInfo resolveInfo = mAdapter.getItem(mSelectedItemPosition);
						listener.onSendEmailAppAlways(getTargetRequestCode(), resolveInfo);
					}
				}
			}
		});

		//set dialog negative button

		text_negative.setText(R.string.set_email_select_once);
		// The negative button is reused as the "once" button and follows the same rules as the
		// "always" button.
		text_negative.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnSendEmailAppListener listener = getValidListener();
				if (listener != null) {
					if (mSelectedItemPosition > -1) {
						ResolveInfo resolveInfo = mAdapter.getItem(mSelectedItemPosition);
						listener.onSendEmailAppOnce(getTargetRequestCode(), resolveInfo);
					}
				}
			}
		});
	}

	/**
	 * The OK button closes the dialog through the overridden dismiss, which also tells the
	 * listener.
	 */
	private void buildNoEmailAppDlg() {

		//set dialog title
		text_msg.setText(R.string.set_email_no_app_title);
		text_msg2.setText(R.string.set_email_no_app_msg);

		text_positive.setText(R.string.ok);

		text_positive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Passes resource id 0 to ArrayAdapter because getView inflates item_share_app itself.
	 */
	private class SendEmailAppAdapter extends ArrayAdapter<ResolveInfo> {

		public SendEmailAppAdapter(Context context, List<ResolveInfo> objects) {
			super(context, 0, objects);
		}

		public SendEmailAppAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse their ViewHolder, so findViewById runs once per inflated row.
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

			// Both branches are needed because a recycled row may still carry the highlight of the
			// position it showed before.
			if(mSelectedItemPosition == position){
				convertView.setBackgroundResource(R.color.default_pressed_color);
			}else{
				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
			
			
			return convertView;

		}


		private class ViewHolder {
			public TextView labelView;
			public ImageView iconView;
		}
	}

	/**
	 * The listener is told after the base dismissal has run.
	 */
	@Override
	public void dismiss() {
		super.dismiss();

		OnSendEmailAppListener listener = getValidListener();
		if(listener!=null) listener.onSendEmailAppDissmiss();
	}

	@Override
	public void dismissAllowingStateLoss() {
		super.dismissAllowingStateLoss();

		OnSendEmailAppListener listener = getValidListener();
		if(listener!=null) listener.onSendEmailAppDissmiss();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);

		OnSendEmailAppListener listener = getValidListener();
		if(listener!=null) listener.onSendEmailAppDissmiss();
	}

	/**
	 * Picks the receiver in this order: the listener set through the setter, then a target
	 * fragment that implements the interface, then the activity. It returns null when none of them
	 * applies.
	 */
	private OnSendEmailAppListener getValidListener(){

		OnSendEmailAppListener listener = null;

		if(mListener != null){
			listener = mListener;

		}else if(getTargetFragment() instanceof OnSendEmailAppListener){
			listener = (OnSendEmailAppListener) getTargetFragment();

		}else if(getActivity() instanceof OnSendEmailAppListener){
			listener = (OnSendEmailAppListener) getActivity();
		}

		return listener;
	}



	/**
	 * A listener set here takes precedence over the target fragment and the activity.
	 */
	public void setOnEmailAppSelectedListener(OnSendEmailAppListener listener) {
		this.mListener = listener;
	}


}
