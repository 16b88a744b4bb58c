/*
 * Lets the user manage handwriting-recognition language packs, either as the app-wide default or
 * for one notebook when a notebook id is passed in. show() attaches the fragment with that id as
 * an argument, and onCreateView binds two lists from the view model: installed languages, which
 * can be selected or deleted, and languages not yet installed, which can be installed. An install
 * goes through runInstall, which checks the network and, on API 23 to 29, the storage permission.
 * When it must ask for permission, the item is kept in tempResourceTypeItem and the result
 * callback resumes the install. Before downloading, loadResourceIfZipExistsBeforeDownload unzips a
 * valid zip already on disk instead.
 */
package kr.dravevel.neonote2022.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.dravevel.neonote2022.NeoNoteApplication;
import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.databinding.FragmentSettingTranscribeBinding;
import kr.dravevel.neonote2022.databinding.ItemAllLanguageBinding;
import kr.dravevel.neonote2022.databinding.ItemInstalledLanguageBinding;
import kr.dravevel.neonote2022.dialog.CommonDialog;
import kr.dravevel.neonote2022.hwr.BackgroundHwrCtrl;
import kr.dravevel.neonote2022.hwr.HwrCore;
import kr.dravevel.neonote2022.model.ResourceTypeItem;
import kr.dravevel.neonote2022.room.entity.NoteBooks;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.neonote2022.viewmodel.TranscribeViewModel;
import kr.dravevel.neonote2022.widget.ItemTouchHelper.ItemTouchHelperAdapter;
import kr.dravevel.sdk.util.NLog;

public class TranscribeFragment extends Fragment {

	public static final int REQ_EXTERNAL_TRANSCRIBE_DOWNLOAD_PERMISSION = 0x60;

	private TranscribeViewModel transcribeViewModel;
	private FragmentSettingTranscribeBinding mBinding;
	/**
	 * -1 means no notebook: languages then apply app-wide and selection is saved to preferences.
	 * onCreateView overwrites this from the arguments.
	 */
	private long notebook_id = -1;

	/**
	 * Opens the screen for the app-wide setting by passing the -1 sentinel.
	 */
	public static void show(FragmentManager fm) {
		show(fm, -1);
	}

	public static void show(FragmentManager fm, long nbkId) {
		TranscribeFragment transcribeFragment = new TranscribeFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("intent.transcribe_notebook_id", nbkId);
		transcribeFragment.setArguments(bundle);

		// Pops any earlier instance, itself included, under the same tag, so repeated calls leave
		// a single copy on the back stack.
		fm.popBackStack(TranscribeFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = fm.beginTransaction();

		ft.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_bottom);
		ft.replace(R.id.container, transcribeFragment, TranscribeFragment.class.getSimpleName());
		ft.addToBackStack(TranscribeFragment.class.getSimpleName());

		// Allows the commit after the activity's state is saved; such a transaction is not
		// restored if the activity is recreated.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is reported to analytics only when both the analytics instance and the
		// activity exist.
		FirebaseAnalytics firebaseAnalytics = NeoNoteApplication.getFirebaseAnalytics(getActivity());
		if (firebaseAnalytics != null && getActivity() != null) {
			firebaseAnalytics.setCurrentScreen(getActivity(), TranscribeFragment.class.getSimpleName(), null);
		}
	}

	@SuppressLint("SetTextI18n")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Both show overloads put this key, so here the value is -1 or the caller's notebook id.
		// Bundle.getLong would return 0 if the key were absent.
		notebook_id = bundle.getLong("intent.transcribe_notebook_id");

		transcribeViewModel = ViewModelProviders.of(this).get(TranscribeViewModel.class);

		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting_transcribe, container, false);
		mBinding.setTranscribeViewModel(transcribeViewModel);

		// The title is set at once from the view model's name lookup. The observer registered
		// below replaces it whenever the notebook's LiveData emits.
		if (notebook_id != -1) {
			mBinding.settingTranscribeTitle.setText(transcribeViewModel.getNotebookName(notebook_id));
			mBinding.settingTranscribeDescription.setText(R.string.transcribe_specify_notebook_description);
		}

		if (notebook_id != -1) {
			transcribeViewModel.getNotebbok(notebook_id).observe(getViewLifecycleOwner(), noteBooksObserver);
		}

		InstalledLanguageListAdapter installedLanguageListAdapter = new InstalledLanguageListAdapter();
		mBinding.settingTranscribeInstalledList.setAdapter(installedLanguageListAdapter);
		// With notebook_id -1 the view model is asked for the app-wide installed list.
		transcribeViewModel.getSupportLanguages(notebook_id).observe(getViewLifecycleOwner(), supportLanguages -> installedLanguageListAdapter.setResourceTypes(supportLanguages));

		AllLanguageListAdapter allLanguageListAdapter = new AllLanguageListAdapter();
		mBinding.settingTranscribeAllList.setAdapter(allLanguageListAdapter);
		transcribeViewModel.getNotSupportLanguages(notebook_id).observe(getViewLifecycleOwner(), notSupportLanguages -> {
			allLanguageListAdapter.setResourceTypes(notSupportLanguages);
			// The header over the installable list is hidden when that list is null or empty.
			mBinding.settingTranscribeAllText.setVisibility(notSupportLanguages != null && notSupportLanguages.size()>0?View.VISIBLE:View.GONE);
		});

		mBinding.btnBack.setOnClickListener((v)->{
			// Pops the activity's top back-stack entry, which is this fragment when it was opened
			// through show.
			getActivity().getSupportFragmentManager().popBackStack();
		});

		return mBinding.getRoot();
	}

	/**
	 * Built when the fragment is constructed and observed with the view lifecycle owner, so it
	 * stops receiving updates when the view is destroyed. A null notebook leaves the current
	 * title.
	 */
	private final Observer<NoteBooks> noteBooksObserver = (notebooks) -> {
		if (notebooks != null) {
			mBinding.settingTranscribeTitle.setText(notebooks.name);
		}
	};

	@Override
	public void onDetach() { super.onDetach(); }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only REQ_EXTERNAL_TRANSCRIBE_DOWNLOAD_PERMISSION; other request codes fall
		// through.
		switch (requestCode) {
			case REQ_EXTERNAL_TRANSCRIBE_DOWNLOAD_PERMISSION:
				// Only the first result is read, since a single permission is requested.
				if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if (tempResourceTypeItem != null) {
						tempResourceTypeItem.setViewType(ResourceTypeItem.VT_DOWNLOADING);
						// Same order as runInstall: mark the item as downloading, then reuse a
						// valid zip or else start the download. The pending item is cleared so a
						// later result cannot repeat the install.
						if(!loadResourceIfZipExistsBeforeDownload(tempResourceTypeItem)) {
							transcribeViewModel.startDownload(tempResourceTypeItem, false);
						}
						tempResourceTypeItem = null;
					}
				} else {
					CommonUtils.showLongToast(getActivity(), R.string.permission_transcribe_external);
				}
				break;
		}
	}

	/**
	 * Returns true only when the zip exists and isValid accepts it; in that case the unzip is
	 * started and no download is needed. If there is no zip, nothing is touched and false is
	 * returned. If the zip is invalid, the temp download file, the zip and the resource path are
	 * deleted so a fresh download starts clean, and false is returned.
	 */
	private boolean loadResourceIfZipExistsBeforeDownload(ResourceTypeItem resourceTypeItem){
		String new_zip_path = HwrCore.getResourceZipPath(getActivity(), resourceTypeItem.getResourceType());
		File new_zip_file = new File(new_zip_path);
		if(new_zip_file.exists()){
			if(transcribeViewModel.isValid(new_zip_file)){
				transcribeViewModel.unzip(resourceTypeItem);
				return true;
			}else{
				String temp_zip_path = HwrCore.getResourceDownloadTempPath(getActivity(), resourceTypeItem.getResourceType());
				// Built from the same call and arguments as new_zip_path above.
				String new_zip_path_2 = HwrCore.getResourceZipPath(getActivity(), resourceTypeItem.getResourceType());
				String lang_res_path = HwrCore.getResourcePath(getActivity(), resourceTypeItem.getResourceType());
				File temp_zip_file = new File(temp_zip_path);
				File new_zip_file_2 = new File(new_zip_path_2);
				File lang_res_file = new File(lang_res_path);
				// The results of delete are not checked.
				if(temp_zip_file.exists())temp_zip_file.delete();
				if(new_zip_file_2.exists())new_zip_file_2.delete();
				if(lang_res_file.exists())lang_res_file.delete();
			}
		}
		return false;
	}

	/**
	 * Acts only on items of view type VT_READY. Every branch that proceeds sets VT_DOWNLOADING
	 * before the zip check or download.
	 */
	private void runInstall(ResourceTypeItem resourceTypeItem) {
		if (resourceTypeItem.getViewType() == ResourceTypeItem.VT_READY) {
			// There are three paths. API 30 and up checks only the network. API 23 to 29 also
			// needs a runtime grant of WRITE_EXTERNAL_STORAGE. Below 23 the permission comes with
			// installation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {		// check permission
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {	// API 30
					String nStateStr = CommonUtils.checkNetworkStatus(getActivity());
					// With no network the item keeps view type VT_READY, so its install button can
					// be pressed again.
					if (nStateStr.equals(CommonUtils.NETWORK_STATE_NONE)) {
						NLog.d("[SettingTranscribeFragment] download language pack STOP / Network Status : " + nStateStr);
						CommonUtils.showToast(getActivity(), R.string.check_internet);
					} else {
						// Leaving VT_READY before the zip check means another tap on the same
						// install button fails the guard at the top and does nothing.
						resourceTypeItem.setViewType(ResourceTypeItem.VT_DOWNLOADING);
						if(!loadResourceIfZipExistsBeforeDownload(resourceTypeItem)) {
							transcribeViewModel.startDownload(resourceTypeItem, false);
						}
					}
				} else {	// under API 30
					// getActivity() is assumed to be attached here, since the call comes from a
					// click on this fragment's list.
					if (ContextCompat.checkSelfPermission(getActivity(),
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
						List<String> denyPermissionList = new ArrayList<>();
						String Permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
						denyPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
						// The item is parked for the launcher callback, which resumes the install
						// after a grant. That callback does not check the network again.
						tempResourceTypeItem = resourceTypeItem;
						requestPermissionTRANSCRIBE_DOWNLOADLauncher.launch(Permission);
					} else {
						String nStateStr = CommonUtils.checkNetworkStatus(getActivity());
						if (nStateStr.equals(CommonUtils.NETWORK_STATE_NONE)) {
							NLog.d("[SettingTranscribeFragment] download language pack STOP / Network Status : " + nStateStr);
							CommonUtils.showToast(getActivity(), R.string.check_internet);
						} else {
							resourceTypeItem.setViewType(ResourceTypeItem.VT_DOWNLOADING);
							if(!loadResourceIfZipExistsBeforeDownload(resourceTypeItem)) {
								transcribeViewModel.startDownload(resourceTypeItem, false);
							}
						}
					}
				}
			} else {	// below API 23: no runtime permission needed
				String nStateStr = CommonUtils.checkNetworkStatus(getActivity());
				if (nStateStr.equals(CommonUtils.NETWORK_STATE_NONE)) {
					NLog.d("[SettingTranscribeFragment] download language pack STOP / Network Status : " + nStateStr);
					CommonUtils.showToast(getActivity(), R.string.check_internet);
				} else {
					resourceTypeItem.setViewType(ResourceTypeItem.VT_DOWNLOADING);
					if(!loadResourceIfZipExistsBeforeDownload(resourceTypeItem)) {
						transcribeViewModel.startDownload(resourceTypeItem, false);
					}
				}
			}
		}
	}

	/**
	 * The item waiting on a permission or settings result, shared by the result callbacks. It
	 * holds one item at a time, so a second request before a result replaces the first.
	 */
	private ResourceTypeItem tempResourceTypeItem;
	/**
	 * Registered as a field initializer, before the fragment is created, as
	 * registerForActivityResult requires. It proceeds only on API 30 and up when
	 * Environment.isExternalStorageManager() is true; otherwise it drops the pending item and
	 * shows the permission toast.
	 */
	ActivityResultLauncher<Intent> startMANAGE_APPActivityForResult = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
				@Override
				public void onActivityResult(ActivityResult result) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {	// API 30
						if(tempResourceTypeItem != null){
							tempResourceTypeItem.setViewType(ResourceTypeItem.VT_DOWNLOADING);
							if(!loadResourceIfZipExistsBeforeDownload(tempResourceTypeItem)) {
								transcribeViewModel.startDownload(tempResourceTypeItem, false);
							}
							tempResourceTypeItem = null;
						}
					}else {
						tempResourceTypeItem = null;
						CommonUtils.showLongToast(getActivity(), R.string.permission_transcribe_external);
					}
				}
			});

	/**
	 * Asks for one permission and receives a Boolean grant. On denial only a toast is shown and
	 * tempResourceTypeItem keeps its value.
	 */
	ActivityResultLauncher<String> requestPermissionTRANSCRIBE_DOWNLOADLauncher = registerForActivityResult(
			new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
				@Override
				public void onActivityResult(Boolean isGranted) {
					if (isGranted) {
						if(tempResourceTypeItem != null){
							tempResourceTypeItem.setViewType(ResourceTypeItem.VT_DOWNLOADING);
							if(!loadResourceIfZipExistsBeforeDownload(tempResourceTypeItem)) {
								transcribeViewModel.startDownload(tempResourceTypeItem, false);
							}
							tempResourceTypeItem = null;
						}
					} else {
						CommonUtils.showLongToast(getActivity(), R.string.permission_transcribe_external);
					}
				}
			});

	/**
	 * Lists installed languages. Because it implements ItemTouchHelperAdapter, drags and swipes
	 * reorder or remove entries in the bound list.
	 */
	public class InstalledLanguageListAdapter extends RecyclerView.Adapter<InstalledLanguageListAdapter.InstalledLanguageItemViewHolder> implements ItemTouchHelperAdapter {

		private List<ResourceTypeItem> resourceTypes;

		@NonNull
		@Override
		public InstalledLanguageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemInstalledLanguageBinding itemInstalledLanguageBinding = DataBindingUtil.inflate(
				LayoutInflater.from(parent.getContext()),
				R.layout.item_installed_language,
				parent,
				false
			);

			return new InstalledLanguageItemViewHolder(itemInstalledLanguageBinding);
		}

		@Override
		public void onBindViewHolder(@NonNull InstalledLanguageItemViewHolder holder, int position) {
			ResourceTypeItem resourceTypeItem = resourceTypes.get(position);
			holder.itemInstalledLanguageBinding.setResourceTypeItem(resourceTypeItem);
			// Listeners are attached on every bind because holders are recycled across positions,
			// and each closure must capture the item now shown.
			holder.itemInstalledLanguageBinding.itemInstalledLayout.setOnClickListener(v -> selectLanguage(resourceTypeItem));
			holder.itemInstalledLanguageBinding.deleteImg.setOnClickListener(v -> showDeleteDialog(resourceTypeItem));
			holder.itemInstalledLanguageBinding.executePendingBindings();
		}

		@Override
		public int getItemCount() {
			// Reports 0 until the first LiveData emission sets the list.
			return resourceTypes == null ? 0: resourceTypes.size();
		}

		@Override
		public void onItemDismiss(int position) {
			// Removes the row only from the list this adapter holds; no view-model call is made
			// here.
			resourceTypes.remove(position);
			notifyItemRemoved(position);
		}

		@Override
		public boolean onItemMove(int fromPosition, int toPosition) {
			// Swaps the two positions in place and returns true to accept the move.
			Collections.swap(resourceTypes, fromPosition, toPosition);
			notifyItemMoved(fromPosition, toPosition);
			return true;
		}

		class InstalledLanguageItemViewHolder extends RecyclerView.ViewHolder {

			private final ItemInstalledLanguageBinding itemInstalledLanguageBinding;

			public InstalledLanguageItemViewHolder(ItemInstalledLanguageBinding itemInstalledLanguageBinding) {

				super(itemInstalledLanguageBinding.getRoot());
				this.itemInstalledLanguageBinding = itemInstalledLanguageBinding;
			}
		}

		/**
		 * Keeps the caller's list reference, not a copy, and redraws every row.
		 */
		public void setResourceTypes(List<ResourceTypeItem> resourceTypes) {
			this.resourceTypes = resourceTypes;
			notifyDataSetChanged();
		}

		/**
		 * Clears the using flag on every item except those equal to the choice. For example,
		 * choosing B from [A, B, C] leaves A false, B true and C false. With no notebook the
		 * choice goes to preferences. Otherwise the notebook's language is stored by the enum
		 * name, and that notebook is queued for background transcription.
		 */
		private void selectLanguage(ResourceTypeItem resourceTypeItem) {
			for (ResourceTypeItem item : resourceTypes) {
				if (item.equals(resourceTypeItem)) {
					item.setUsingLanguage(true);
				} else {
					item.setUsingLanguage(false);
				}
			}

			if (notebook_id == -1) {
				PrefHelper.getInstance(getActivity()).setHwrUsingLang(resourceTypeItem.getResourceType());
			} else {
				transcribeViewModel.updateBookHwrLanguage(notebook_id, resourceTypeItem.getResourceType().name());
				BackgroundHwrCtrl.getInstance(getContext()).addBookTranscribe(notebook_id);
			}
		}

		private void showDeleteDialog(ResourceTypeItem resourceTypeItem) {
			// Counts the notebooks whose language matches this pack's name, to decide whether
			// deletion is offered.
			int count = transcribeViewModel.getNotebookCountByLang(resourceTypeItem.getResourceType().name());
			// If any notebook still uses the language, only an information dialog with OK is
			// shown, and nothing is deleted.
			if (count > 0) {
				CommonDialog.showDlg(getActivity().getSupportFragmentManager(),
						getString(R.string.set_transcribe_delete_title),
						getString(R.string.set_transcribe_delete_unavailable), getString(R.string.ok), null);
			} else {
				CommonDialog.showDlg(getActivity().getSupportFragmentManager(),
						getString(R.string.set_transcribe_delete_title),
						getString(R.string.set_transcribe_delete_msg),
						getString(R.string.delete),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Runs only when the user confirms with the delete button; cancel
								// passes no listener.
								transcribeViewModel.clearResource(resourceTypeItem, notebook_id);
								CommonUtils.showToast(getActivity(), R.string.TS_028);
							}
						},
						getString(R.string.cancel), null, true);
			}
		}
	}

	/**
	 * Lists languages that are not installed; each row's install button leads into runInstall.
	 */
	public class AllLanguageListAdapter extends  RecyclerView.Adapter<AllLanguageListAdapter.AllLanguageItemViewHolder>{

		class AllLanguageItemViewHolder extends RecyclerView.ViewHolder {

			private final ItemAllLanguageBinding itemAllLanguageBinding;

			public AllLanguageItemViewHolder(ItemAllLanguageBinding itemAllLanguageBinding) {

				super(itemAllLanguageBinding.getRoot());
				this.itemAllLanguageBinding = itemAllLanguageBinding;
			}
		}

		private List<ResourceTypeItem> resourceTypes;

		@NonNull
		@Override
		public AllLanguageItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			ItemAllLanguageBinding itemAllLanguageBinding = DataBindingUtil.inflate(
					LayoutInflater.from(parent.getContext()),
					R.layout.item_all_language,
					parent,
					false
			);

			return new AllLanguageItemViewHolder(itemAllLanguageBinding);
		}

		@Override
		public void onBindViewHolder(@NonNull AllLanguageItemViewHolder holder, int position) {
			ResourceTypeItem resourceTypeItem = resourceTypes.get(position);
			holder.itemAllLanguageBinding.setResourceTypeItem(resourceTypeItem);
			// runInstall ignores the tap unless the item's view type is VT_READY.
			holder.itemAllLanguageBinding.installBtn.setOnClickListener(v -> runInstall(resourceTypeItem));
			holder.itemAllLanguageBinding.executePendingBindings();
		}

		@Override
		public int getItemCount() {
			return resourceTypes == null ? 0: resourceTypes.size();
		}

		public void setResourceTypes(List<ResourceTypeItem> resourceTypes) {
			// Keeps the caller's list reference and redraws every row.
			this.resourceTypes = resourceTypes;
			notifyDataSetChanged();
		}
	}
}
