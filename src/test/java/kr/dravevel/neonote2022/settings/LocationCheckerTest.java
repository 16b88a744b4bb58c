/*
 * Tests how NeoNoteService uses location. It asks for updates soon after it is created, stops
 * listening once a fix has been turned into a country code, and asks again half an hour later.
 * KnownPlaceGeocoder answers every reverse lookup with the same Seoul address, so any simulated
 * fix ends as "KR" in PrefHelper. Time moves by idling the main looper's clock, not by real
 * waiting.
 */
package kr.dravevel.neonote2022.settings;

import static kr.dravevel.neonote2022.settings.SettingsTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kr.dravevel.neonote2022.service.NeoNoteService;
import kr.dravevel.neonote2022.util.PrefHelper;

/**
 * The Config shadow swaps Geocoder's lookup for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationCheckerTest.KnownPlaceGeocoder.class)
public class LocationCheckerTest {

    /** The reverse geocoding service: every place is in Seoul. */
    @Implements(Geocoder.class)
    public static class KnownPlaceGeocoder {
        /**
         * Replaces getFromLocation for every call. The coordinates and maxResults are ignored, and
         * the result is always one address with country code "KR".
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.KOREA);
            address.setAdminArea("Seoul");
            address.setLocality("Jongno-gu");
            address.setCountryCode("KR");
            return Collections.singletonList(address);
        }
    }

    /** The network provider reports a fix in Seoul, and the app stores its country code. */
    private static void fixInSeoul(Application app, ShadowLocationManager locations) throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.57);
        fix.setLongitude(126.98);
        // Both the wall-clock time and the elapsed-realtime time are set to now, so the fix is
        // current by either clock.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to the listeners now registered with the shadow location manager.
        locations.simulateLocation(fix);
        // The stored country code is the only visible result of handling a fix, so it is polled
        // for up to waitFor's 30 seconds.
        waitFor(() -> "KR".equals(PrefHelper.getInstance(app).getLocationCountryCode()));
    }

    @Test
    public void checksSoonAfterTheServiceStartsThenEveryHalfHour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the service is created, since it requests
        // updates right after starting.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Robolectric.buildService(NeoNoteService.class).create();
        // 100 ms of looper time covers the service's first request for updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());

        fixInSeoul(app, locations);
        // One fix is enough until the next check, half an hour later.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
        // Thirty minutes of looper time runs the scheduled recheck, which registers on the network
        // provider again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        assertFalse(locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void fixStillArrivesWhenTheUserTurnsGpsOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the code first keeps a "KR" left by the other test from satisfying fixInSeoul
        // before this test's fix is handled.
        PrefHelper.getInstance(app).setLocationCountryCode("");   // the PrefHelper instance outlives a test
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // With both providers on, the service also listens on GPS, which is asserted next.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Robolectric.buildService(NeoNoteService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // GPS is turned off before the first fix; the network provider is still on.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Idling delivers the provider-disabled change to the service before the fix arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // Passes only if the network fix still reaches the service and gets stored after GPS was
        // turned off.
        fixInSeoul(app, locations);
    }
}
