/*
 * Tests GpsActivity against Robolectric's location and geocoder shadows, using a fixed GPS fix at
 * 52.5, 13.25 and a geocoder answer of one address in Berlin. Locating reads the last known
 * position and stores it in gps as "lat,lng". It then looks up cityName and shows "city (gps)", or
 * just the gps text when no city is found. Clear, confirm and cancel act on that state, and
 * confirm returns it along with the chosen range in the result intent.
 */
package com.selnevio.recordereditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GpsActivityTest {
    private GpsActivity activity;
    private LocationManager manager;

    @Before
    public void setUp() {
        // The permission is granted before the activity is built, so a locate click takes the
        // normal path unless a test denies it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.5);
        location.setLongitude(13.25);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        activity = Robolectric.buildActivity(GpsActivity.class).setup().get();
        Address address = new Address(Locale.GERMANY);
        address.setLocality("Berlin");
        // The geocoder shadow is configured after the activity is built, because the geocoder is
        // the activity's own field.
        shadowOf(activity.geocoder).setFromLocation(Collections.singletonList(address));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void locateShowsPositionAndCity() {
        click(R.id.gps_locate);
        assertEquals("52.5,13.25", activity.gps);
        assertEquals("Berlin", activity.cityName);
        assertEquals("Berlin (52.5,13.25)", activity.showValueView.getText().toString());
    }

    @Test
    public void locateWithoutCityOrPositionOrPermission() {
        // With an empty geocoder result, cityName stays null and the shown text drops the city and
        // the parentheses.
        shadowOf(activity.geocoder).setFromLocation(Collections.emptyList());
        click(R.id.gps_locate);
        assertNull(activity.cityName);
        assertEquals("52.5,13.25", activity.showValueView.getText().toString());

        // With no last known fix, the text is cleared first so an earlier value cannot satisfy the
        // check. It must stay empty, and the no-location toast must be shown.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        activity.showValueView.setText(null);
        click(R.id.gps_locate);
        assertEquals("", activity.showValueView.getText().toString());
        assertEquals(activity.getString(R.string.gps_no_location), ShadowToast.getTextOfLatestToast());

        // With the permission denied, locating must request ACCESS_FINE_LOCATION instead.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.gps_locate);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void clearEmptiesTextAndCityKeepsGps() {
        click(R.id.gps_locate);
        // Clear empties the text and cityName but keeps the last gps value.
        click(R.id.gps_clear);
        assertEquals("", activity.showValueView.getText().toString());
        assertNull(activity.cityName);
        assertEquals("52.5,13.25", activity.gps);
    }

    @Test
    public void confirmReturnsPlaceAndRange() {
        click(R.id.gps_locate);
        // Wheel index 2 picks the ranges entry "1 km", which must come back as the "range" extra.
        activity.rangeWheel.setValue(2);
        click(R.id.gps_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("Berlin (52.5,13.25)", data.getStringExtra("showValue"));
        assertEquals("52.5,13.25", data.getStringExtra("gps"));
        assertEquals("Berlin", data.getStringExtra("cityName"));
        assertEquals(activity.ranges.get(2), data.getStringExtra("range"));
        assertEquals("1 km", activity.ranges.get(2));
    }

    @Test
    public void cancelReturnsNothing() {
        // Cancelling without locating finishes with RESULT_CANCELED and no result intent.
        click(R.id.gps_cancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
