/*
 * Gets a single location fix and saves a reverse-geocoded address to preferences. getLocation
 * registers this listener with the best provider matching the criteria and also with the network
 * or GPS provider. The first onLocationChanged hands the coordinates to a background task and
 * unregisters the listener, and that task writes latitude, longitude, locality, country code and a
 * composed address through PrefHelper. The provider callbacks stop listening once both network and
 * GPS are off.
 */
package kr.dravevel.neonote2022.service;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.util.PrefHelper;
import kr.dravevel.sdk.util.NLog;

public class LocationChecker implements LocationListener {

	/**
	 * Minimum distance in meters between updates, passed with locationDelay to every
	 * requestLocationUpdates call.
	 */
	private static final int LOCATION_CHECK_DISTANCE_METER = 10000;

	/**
	 * Minimum time between updates in milliseconds.
	 */
	int locationDelay;

	Context mContext;

	/**
	 * Set in getLocation; the listener callbacks use it, so getLocation must run before any fix
	 * can arrive.
	 */
	LocationManager manager = null;

	public LocationChecker(Context context, int delay) {
		mContext = context;
		locationDelay = delay;
	}

	public void getLocation() {

		manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		boolean isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Criteria criteria = new Criteria();
		criteria.setAltitudeRequired(true);
		criteria.setSpeedRequired(true);

		// Only enabled providers that meet the altitude and speed criteria qualify; if none does,
		// provider is null and only the explicit network or GPS request below registers.
		String provider = manager.getBestProvider(criteria, true);

		try {
			if (provider != null)
				manager.requestLocationUpdates(provider, locationDelay, LOCATION_CHECK_DISTANCE_METER, this);

			// Network provider takes precedence over GPS
			if (isNetworkEnabled) {
				getNetworkLocation();
			} else if (isGPSEnabled) {
				getGPSLocation();
			} else {
				Log.i("address", "Network, GPS disable");
			}

			NLog.d("LocationChecker locationDelay="+locationDelay);

		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	private void getNetworkLocation() {
		try {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, locationDelay, LOCATION_CHECK_DISTANCE_METER, this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}

	private void getGPSLocation() {
		try {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, locationDelay, LOCATION_CHECK_DISTANCE_METER, this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// Coordinates are narrowed to float before geocoding and storing.
		float Longitude = (float) location.getLongitude(); // 경도
		float Latitude = (float) location.getLatitude();   // 위도

		// Geocoder.getFromLocation can block on network access, so it runs on the thread pool
		// instead of the callback thread.
		new LocationInfoAsyncTask(Latitude, Longitude).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		try {
			// One fix is enough: removeUpdates unregisters this listener from every provider it
			// was registered with.
			manager.removeUpdates(this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onProviderDisabled(String arg0) {
		try {
			// Listening stops only when both network and GPS are off; losing one keeps updates
			// from the other.
			if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				manager.removeUpdates(this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onProviderEnabled(String arg0) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		try {
			if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				manager.removeUpdates(this);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	private class LocationInfoAsyncTask extends AsyncTask<Void, Void, Boolean> {
		private float lon;
		private float lat;

		public LocationInfoAsyncTask(float lat, float lon) {
			this.lat = lat;
			this.lon = lon;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Address addr;
			boolean is_success = true;

			// Uses the device's default locale, so stored place names follow the device language.
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			try {
				List<Address> listAddresses = null;
				listAddresses = geocoder.getFromLocation(lat, lon, 1);

				if (listAddresses != null && listAddresses.size() > 0) {
					addr = listAddresses.get(0);

					String locality = addr.getLocality();
					String fullAddress = "";
					// Example: admin area "A", locality "B", thoroughfare "C" gives "A B C"; with
					// no admin area it gives " B C", with a leading space.
					if (addr.getAdminArea() != null)
						fullAddress += addr.getAdminArea();
					if (locality != null)
						fullAddress += " " + locality;
					if (addr.getThoroughfare() != null)
						fullAddress += " " + addr.getThoroughfare();

					// Preferences are written only when an address was found, so a failed lookup
					// keeps the previous values.
					PrefHelper.getInstance(mContext).setLatitude(lat);
					PrefHelper.getInstance(mContext).setLongitude(lon);
					PrefHelper.getInstance(mContext).setLocality(locality);
					PrefHelper.getInstance(mContext).setLocationCountryCode(addr.getCountryCode());
					PrefHelper.getInstance(mContext).setFullAddress(fullAddress);

					NLog.d("LocationInfoAsyncTask fullAddr="+fullAddress+",locallity="+locality+",getCountryCode="+addr.getCountryCode());

				} else {
					is_success = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				is_success = false;
			}

			return is_success;
		}

		// 이 밑은 UI Thread 영역이기 때문에 UI 작업을 수행해도 됩니다.
		@Override
		protected void onPostExecute(Boolean is_success){
		}
	}
}
