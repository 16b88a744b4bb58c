/*
 * Collects nearby pens into a shared list and lets the user pick one to connect. Entries come from
 * setMode before the dialog is displayed and from the BLE scan callback afterwards. addDevice
 * merges them by LE or SPP address. The pager adapter reads that same list object, so each change
 * is followed by notifyDataSetChanged. Connection broadcasts set or clear an entry's connecting
 * flag, remove entries or close the dialog.
 */
package kr.dravevel.neonote2022.dialog;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kr.dravevel.neonote2022.R;
import kr.dravevel.neonote2022.app.BaseActivity;
import kr.dravevel.neonote2022.databinding.DialogAutoPenBinding;
import kr.dravevel.neonote2022.databinding.ItemSearchingPenBinding;
import kr.dravevel.neonote2022.util.CommonUtils;
import kr.dravevel.neonote2022.util.ImageLoaderUtils;
import kr.dravevel.neonote2022.util.ServiceBindingHelper;
import kr.dravevel.neonote2022.util.ThemeLoader;
import kr.dravevel.neonote2022.widget.MyIconPageIndicator;
import kr.dravevel.neonote2022.widget.RoundedBottomSheetDialogFragment;
import kr.dravevel.sdk.pen.MultiPenCtrl;
import kr.dravevel.sdk.pen.bluetooth.BLENotSupportedException;
import kr.dravevel.sdk.pen.bluetooth.BTLEAdt;
import kr.dravevel.sdk.util.NLog;
import kr.dravevel.sdk.util.UuidUtil;

/**
 * Bottom sheet that pages through nearby pens one per ViewPager page, fed by a BLE scan started in
 * onCreateView. The receivers registered in onCreate and the scan are released only in onDismiss,
 * both on the held context.
 */
public class AutoPenConnectDialogFragment extends RoundedBottomSheetDialogFragment {
	/**
	 * Context used for inflation, theme lookup and receiver registration; set by the one-argument
	 * constructor or, when that was not used, by onAttach.
	 */
	private Context context;
	private TextView btn_cancel;
	private DialogInterface.OnDismissListener listener;
	private ImageView mIndicatorPrev;
	private ImageView mIndicatorNext;
	private MyIconPageIndicator mSearchIndicator;

	private TextView btn_connect;
	private ViewPager searching_viewpager;
	private ConstraintLayout searching_pen_container, progress_container;
	private SearchPenAdapter searchPenAdapter;
	private Object bluetoothDevice;
	/**
	 * Backing list shared by reference with SearchPenAdapter, so each entry is one pager page and
	 * the page count is its size.
	 */
	private ArrayList<SearchPenData> penList = new ArrayList<>();

	private static final int SCREEN_CONNECTED_PEN = 0;
	private static final int SCREEN_SEARCHED_PEN = 1;
	private static final int SCREEN_SEARCHING_PEN = 2;
	private static final int SCREEN_INPUT_PASSWORD = 3;
	private static final int SCREEN_CONNECT_RESULT = 4;

	public AutoPenConnectDialogFragment() {
	}

	public AutoPenConnectDialogFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Keeps a context passed to the constructor in preference to the attaching one, so
		// registration in onCreate and unregistration in onDismiss use the same object.
		if (this.context == null) {
			this.context = context;
		}
	}

	/**
	 * Seeds the list with the given device before the view exists, so onCreateView opens on the
	 * pen page instead of the progress view; commitAllowingStateLoss lets the dialog be added even
	 * after state has been saved.
	 */
	public static AutoPenConnectDialogFragment showDialog(FragmentManager fm, Context context, String sppAddress, BluetoothDevice device, DialogInterface.OnDismissListener listener, int colorCode, BTLEAdt.UUID_VER uuidVer, String btId) {
		AutoPenConnectDialogFragment dialog = new AutoPenConnectDialogFragment(context);
		dialog.setMode(sppAddress, device, colorCode, uuidVer, btId);
		dialog.setOnDismissListener(listener);
		dialog.setArguments(new Bundle());
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(dialog, "AutoPenConnectDialogFragment");
		ft.commitAllowingStateLoss();
		return dialog;
	}

	public static AutoPenConnectDialogFragment showDialog(FragmentManager fm, Context context, DialogInterface.OnDismissListener listener) {
		AutoPenConnectDialogFragment dialog = new AutoPenConnectDialogFragment(context);
		dialog.setOnDismissListener(listener);
		dialog.setArguments(new Bundle());
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(dialog, "AutoPenConnectDialogFragment");
		ft.commitAllowingStateLoss();
		return dialog;
	}

	/**
	 * Adds the device as a list entry without the duplicate check of addDevice, trimming the name
	 * the same way, e.g. "Pen_D" becomes "Pen"; bluetoothDevice must not be null since getName is
	 * called on it.
	 */
	public void setMode(String sppAddress, BluetoothDevice bluetoothDevice, int colorCode, BTLEAdt.UUID_VER uuidVer, String btId) {
		this.bluetoothDevice = bluetoothDevice;
		String name = bluetoothDevice.getName();
		if (!TextUtils.isEmpty(name) && name.toLowerCase().endsWith("_d")) {
			name = name.substring(0, name.length() - 2);
		}

		SearchPenData penData = new SearchPenData(sppAddress, name, colorCode, uuidVer, btId);
		penData.leAddress = bluetoothDevice.getAddress();
		NLog.d("setMode addDevice addDevice=" + penData.leAddress);
		penList.add(penData);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		this.listener = listener;
	}

	/**
	 * Sets the dot count and arrows for pages grouped ten at a time. With 25 pens, page 22 is in
	 * the last group (24/10 == 22/10 == 2), so 25 % 10 = 5 dots show with only the back arrow.
	 * Page 5 shows 10 dots and only the forward arrow. Page 15 fails the group test (24/10 = 2,
	 * 15/10 = 1) and shows both arrows. Fewer than 11 pens hides both arrows and leaves the dot
	 * count as it was.
	 */
	private void IndicatorHandling(int current) {
		int itemCount = searchPenAdapter.getCount();
		if (itemCount < 11) {
			mIndicatorPrev.setVisibility(View.INVISIBLE);
			mIndicatorNext.setVisibility(View.INVISIBLE);
		} else if (itemCount - current <= 10 && (itemCount - 1) / 10 == current / 10) {
			int indicatorSize = itemCount % 10;
			// A full last group, e.g. 20 pens, gives 20 % 10 = 0, so it is raised to 10 dots.
			if (indicatorSize == 0) indicatorSize = 10;
			mSearchIndicator.setIndicatorsWithCount(indicatorSize);
			mIndicatorPrev.setVisibility(View.VISIBLE);
			mIndicatorNext.setVisibility(View.INVISIBLE);
		} else if (current < 10) {
			mSearchIndicator.setIndicatorsWithCount(10);
			mIndicatorPrev.setVisibility(View.INVISIBLE);
			mIndicatorNext.setVisibility(View.VISIBLE);
		} else {
			mSearchIndicator.setIndicatorsWithCount(10);
			mIndicatorPrev.setVisibility(View.VISIBLE);
			mIndicatorNext.setVisibility(View.VISIBLE);
		}

	}

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeScanner mBluetoothLeScanner;
	private ScanSettings mScanLowPowerSetting;
	private List<ScanFilter> mScanFilters = new ArrayList<>();
	private ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			BluetoothDevice device = result.getDevice();
			String sppAddress = UuidUtil.changeAddressFromLeToSpp(result.getScanRecord().getBytes());

			NLog.d("ScanCallback onScanResult" + " device=" + device.getType() + ",Name:" + device.getName() + "Address:" + device.getAddress() + ":sppAddress:" + ((sppAddress == null) ? "null" : (sppAddress + ",result:" + result.toString())));

			List<ParcelUuid> advUuids = result.getScanRecord().getServiceUuids();
			if (sppAddress != null && result.getRssi() > -70 && (device.getType() == BluetoothDevice.DEVICE_TYPE_LE || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL)) {
				try {
					boolean isAvailablePen = MultiPenCtrl.getInstance().isAvailableDevice(sppAddress);
					// A null getContext makes the device count as not connectable, so it is
					// skipped when no context is attached.
					boolean isConnectableDevice = ((getContext() != null) && CommonUtils.isConnectableDeviceByBTID(getContext(), device.getName()));

					if (isAvailablePen && isConnectableDevice) {
						int colorCode = UuidUtil.getColorCodeFromUUID(result.getScanRecord().getBytes());
						// Defaults to VER_2 and switches to VER_5 only when the advertised service
						// UUIDs include ServiceUuidV5; this version later decides the last
						// argument of connectDevice.
						BTLEAdt.UUID_VER uuid_ver = BTLEAdt.UUID_VER.VER_2;
						for(ParcelUuid uuid : advUuids) {
							if(uuid.toString().equals(BaseActivity.ServiceUuidV5.toString())) {
								uuid_ver = BTLEAdt.UUID_VER.VER_5;
								break;
							}
						}
						BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
						// Results that arrive while the adapter is off are dropped, so nothing is
						// added while Bluetooth is disabled.
						if (adapter != null && adapter.isEnabled()) {
							addDevice(device, sppAddress, colorCode, uuid_ver, device.getName());
						}
					}
				} catch (BLENotSupportedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			super.onBatchScanResults(results);
		}
	};

	/**
	 * Starts a low-power scan with report delay 0, so matches go to onScanResult rather than
	 * onBatchScanResults; the two filters match either the V2 or the V5 service UUID. The scanner
	 * is kept so onDismiss can stop it with the same callback.
	 */
	private void penScan() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

		ScanSettings.Builder builder = new ScanSettings.Builder();
		builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
		builder.setReportDelay(0);
		mScanLowPowerSetting = builder.build();

		ScanFilter penFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BaseActivity.ServiceUuidV2)).build();
		ScanFilter neoPenFilter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BaseActivity.ServiceUuidV5)).build();
		mScanFilters.add(penFilter);
		mScanFilters.add(neoPenFilter);

		mBluetoothLeScanner.startScan(mScanFilters, mScanLowPowerSetting, mScanCallback);
	}

	/**
	 * Synchronized so two concurrent calls cannot both miss a device and add it twice. An existing
	 * entry matches first by LE address, then by an SPP address ending with the new one, in which
	 * case that entry takes the new LE address; only unmatched devices become a new page.
	 */
	synchronized public void addDevice(BluetoothDevice device, String sppAddress, int colorCode, BTLEAdt.UUID_VER uuid_ver, String btId) {
		boolean isExist = false;
		for(SearchPenData data : penList) {
			if(data.leAddress.equals(device.getAddress())) {
				isExist = true;
				break;
			} else {
				if(data.sppAddress.endsWith(sppAddress)) {
					isExist = true;
					data.leAddress = device.getAddress();
					break;
				}
			}
		}

		if(!isExist) {
			String name = device.getName();
			if (!TextUtils.isEmpty(name) && name.toLowerCase().endsWith("_d")) {
				name = name.substring(0, name.length() - 2);
			}
			SearchPenData penData = new SearchPenData(sppAddress, name, colorCode, uuid_ver, btId);
			penData.leAddress = device.getAddress();
			// The first entry swaps the progress view for the pager, mirroring the empty check in
			// onCreateView.
			if (penList.size() == 0) {
				searching_pen_container.setVisibility(View.VISIBLE);
				progress_container.setVisibility(View.INVISIBLE);
			}
			penList.add(penData);
			searchPenAdapter.notifyDataSetChanged();
			mSearchIndicator.notifyDataSetChanged();
			// Recomputes arrows and dot count for the current page because the page count just
			// changed.
			IndicatorHandling(searching_viewpager.getCurrentItem());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.connection");
		intentFilter.addAction("kr.dravevel.neonote2022.broadcast.action.pen_data_reset");

		context.registerReceiver(connectReceiver, intentFilter);

		IntentFilter btIntentFilter = new IntentFilter();
		btIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(mBluetoothStateReceiver, btIntentFilter);
	}

	private BroadcastReceiver connectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("kr.dravevel.neonote2022.broadcast.action.connection".equals(action)) {
				// A missing status extra falls back to 4, which clears the entry's connecting
				// flag.
				int status = intent.getIntExtra("kr.dravevel.neonote2022.broadcast.extra.status", 4);
				String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
				// Status 1 sets the connecting flag, 84, 3 and 4 clear it, 5 closes the dialog,
				// and other values are ignored. Only the first entry with an equal SPP address is
				// changed, and the adapter refresh rebuilds pages so the spinner or pen image is
				// redrawn.
				if (status == 1) {
					for(SearchPenData data : penList) {
						if(data.sppAddress.equals(sppAddress)) {
							data.isConnecting = true;
							break;
						}
					}
					searchPenAdapter.notifyDataSetChanged();
				} else if (status == 84) {
					for(SearchPenData data : penList) {
						if(data.sppAddress.equals(sppAddress)) {
							data.isConnecting = false;
							break;
						}
					}
					searchPenAdapter.notifyDataSetChanged();
				} else if (status == 3) {
					for(SearchPenData data : penList) {
						if(data.sppAddress.equals(sppAddress)) {
							data.isConnecting = false;
							break;
						}
					}
					searchPenAdapter.notifyDataSetChanged();

				} else if (status == 4) {
					for(SearchPenData data : penList) {
						if(data.sppAddress.equals(sppAddress)) {
							data.isConnecting = false;
							break;
						}
					}
					searchPenAdapter.notifyDataSetChanged();
				} else if(status == 5) {
					dismiss();
				}
			} else if(action.equals("kr.dravevel.neonote2022.broadcast.action.pen_data_reset")) {
				// Removes the first entry with that SPP address and returns to the progress view
				// when the list becomes empty.
				String sppAddress = intent.getStringExtra("kr.dravevel.neonote2022.broadcast.extra.sppAddress");
				SearchPenData removed = null;
				for(SearchPenData data : penList) {
					if(data.sppAddress.equals(sppAddress)) {
						removed = data;
						break;
					}
				}
				// nothing to update when the pen is not in the list
				if (removed == null) {
					return;
				}
				penList.remove(removed);
				if (penList.size() == 0) {
					searching_pen_container.setVisibility(View.INVISIBLE);
					progress_container.setVisibility(View.VISIBLE);
				}
				searchPenAdapter.notifyDataSetChanged();
				mSearchIndicator.notifyDataSetChanged();
			}
		}
	};

	private BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Closes the dialog when Bluetooth turns off; onDismiss then skips stopScan because
			// the adapter is no longer enabled.
			if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
				if(state == BluetoothAdapter.STATE_OFF) {
					// off
					dismiss();
				}
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		// Inflates from the held context rather than the supplied inflater.
		DialogAutoPenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_auto_pen, container, false);
		binding.setThemeItemModel(ThemeLoader.getInstance(context).getCurrentTheme());
		View view = binding.getRoot();

		searching_pen_container = (ConstraintLayout) view.findViewById(R.id.searching_pen_container);
		progress_container = (ConstraintLayout) view.findViewById(R.id.progress_container);

		btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		btn_connect = (TextView) view.findViewById(R.id.btn_connect);
		btn_connect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connects the pen on the visible page; the size check covers an empty list, where
				// getCurrentItem is 0.
				int position = searching_viewpager.getCurrentItem();
				if (penList.size() > position) {
					ServiceBindingHelper.connectDevice(penList.get(position).sppAddress, penList.get(position).leAddress, true, penList.get(position).uuidVer == BTLEAdt.UUID_VER.VER_2);
				}
			}
		});


		searching_viewpager = (ViewPager) view.findViewById(R.id.searching_viewpager);
		searchPenAdapter = new SearchPenAdapter(penList);
		searching_viewpager.setAdapter(searchPenAdapter);
		searching_viewpager.setOffscreenPageLimit(1);
		searching_viewpager.setCurrentItem(0);
		searching_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the dot indicator in step with swipes and recomputes the arrows for the
				// new page.
				mSearchIndicator.setCurrentItem(position);
				IndicatorHandling(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mSearchIndicator = (MyIconPageIndicator) view.findViewById(R.id.search_indicator);
		mIndicatorPrev = (ImageView) view.findViewById(R.id.indi_arrow_prev);
		mIndicatorNext = (ImageView) view.findViewById(R.id.indi_arrow_next);
		// The indicator is bound only after the pager has its adapter, and IndicatorHandling(0)
		// runs after the arrow views are looked up because it changes their visibility.
		mSearchIndicator.setDifferentLastIcon(false);
		mSearchIndicator.setViewPager(searching_viewpager);
		mSearchIndicator.setCurrentItem(0);
		IndicatorHandling(0);


		NLog.d("onCreateView penList=" + penList.size());
		// Entries from setMode can exist before the view, so the starting view depends on the list
		// size.
		if (penList.size() == 0) {
			searching_pen_container.setVisibility(View.INVISIBLE);
			progress_container.setVisibility(View.VISIBLE);
		} else {
			searching_pen_container.setVisibility(View.VISIBLE);
			progress_container.setVisibility(View.INVISIBLE);
		}

		// Scanning starts only after the views exist, because addDevice updates them from the scan
		// callback.
		penScan();
		return view;
	}

	/**
	 * One listed pen: sppAddress is the key for broadcasts and connect calls, leAddress can be
	 * replaced by addDevice, and isConnecting chooses spinner or image on the page.
	 */
	class SearchPenData {
		public String sppAddress;
		public String leAddress;
		public String name;
		public boolean isConnecting = false;
		public int colorCode;
		public BTLEAdt.UUID_VER uuidVer;
		public String btId;


		public SearchPenData(String sppAddress, String name, int colorCode, BTLEAdt.UUID_VER uuidVer, String btId) {
			this.sppAddress = sppAddress;
			this.name = name;
			this.colorCode = colorCode;
			this.uuidVer = uuidVer;
			this.btId = btId;
		}
	}

	/**
	 * Builds one page per list entry. getItemPosition returns POSITION_NONE, which makes ViewPager
	 * drop and re-create its pages on notifyDataSetChanged, so flag changes and removals show at
	 * once.
	 */
	class SearchPenAdapter extends PagerAdapter implements IconPagerAdapter {
		ArrayList<SearchPenData> data;
		DisplayImageOptions options;

		public SearchPenAdapter(ArrayList<SearchPenData> data) {
			this.data = data;
			// Pen images are cached in memory and on disk, with a placeholder shown while loading.
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.img_noconnect).build();
		}

		@NonNull
		@NotNull
		@Override
		public Object instantiateItem(@NonNull @NotNull ViewGroup container, int position) {
			ItemSearchingPenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_searching_pen, container, false);
			binding.setThemeItemModel(ThemeLoader.getInstance(context).getCurrentTheme());
			View view = binding.getRoot();

			ConstraintLayout layout_pen = (ConstraintLayout) view.findViewById(R.id.layout_pen);
			// The click reads penList at the position fixed when this page was built; pages are
			// rebuilt after each list change, so that position follows the list.
			layout_pen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ServiceBindingHelper.connectDevice(penList.get(position).sppAddress, penList.get(position).leAddress, true, penList.get(position).uuidVer == BTLEAdt.UUID_VER.VER_2);
				}
			});

			ImageView img_pen_land = (ImageView) view.findViewById(R.id.img_pen_land);
			ProgressBar progress_connecting = (ProgressBar) view.findViewById(R.id.progress_connecting);
			// A connecting pen shows a progress bar instead of its image, and no image is
			// requested.
			if(penList.get(position).isConnecting){
				img_pen_land.setVisibility(View.GONE);
				progress_connecting.setVisibility(View.VISIBLE);
			} else {
				img_pen_land.setVisibility(View.VISIBLE);
				progress_connecting.setVisibility(View.GONE);

				// A colorCode of 0 or below uses "default" in the file name, e.g. btId X with
				// colorCode 3 gives X/X_3.png.
				String colorString = (penList.get(position).colorCode <= 0) ? "default" : String.valueOf(penList.get(position).colorCode);
				// The image address is built from btId and the color string, each path part
				// URI-encoded.
				String url = "https://assets.example/pen/" + Uri.encode("" + penList.get(position).btId) + "/" + Uri.encode(penList.get(position).btId + "_" + colorString + ".png");
				ImageLoaderUtils.displayImage(ImageLoader.getInstance(), url, img_pen_land, options);
			}

			TextView txt_pen_name = (TextView)view.findViewById(R.id.txt_pen_name);
			txt_pen_name.setText(data.get(position).name);

			TextView txt_mac_address = (TextView)view.findViewById(R.id.txt_mac_address);
			txt_mac_address.setText(penList.get(position).sppAddress);
			container.addView(view);

			return view;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public void destroyItem(ViewGroup collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its view, as returned by instantiateItem, so identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public int getIconResId(int index) {
			// Every page uses the same indicator icon.
			return R.drawable.indi_normal;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		NLog.d("onResume / AutoPenConnectDialog");
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Forwards the dismissal to the caller's listener, stops the scan if one was started and
		// Bluetooth is still on, and unregisters both receivers.
		super.onDismiss(dialog);
		if (listener != null)
			listener.onDismiss(dialog);

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(mBluetoothLeScanner != null && adapter != null && adapter.isEnabled()) {
			mBluetoothLeScanner.stopScan(mScanCallback);
		}

		context.unregisterReceiver(connectReceiver);
		context.unregisterReceiver(mBluetoothStateReceiver);
	}
}
