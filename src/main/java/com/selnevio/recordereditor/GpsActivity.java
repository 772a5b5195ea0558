/*
 * Lets the user pick a place. onCreate wires up the text field, a wheel of ranges from the
 * gps_ranges array and four buttons. locate fills the field with the last known position and its
 * city. Location permission is requested on first use; once granted, onRequestPermissionsResult
 * runs locate again, so the user doesn't have to tap twice. gps and cityName keep the last result
 * in package-visible fields.
 */
package com.selnevio.recordereditor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.selnevio.recordereditor.widget.WheelView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Picks the current place: the last known position, its city and a range around it. */
public class GpsActivity extends AppCompatActivity {
    EditText showValueView;
    String gps;
    String cityName;
    List<String> ranges;
    WheelView rangeWheel;
    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps);
        showValueView = findViewById(R.id.gps_info);
        // Arrays.asList gives a fixed-size view of the array, so the list handed to the wheel
        // can't grow or shrink.
        ranges = Arrays.asList(getResources().getStringArray(R.array.gps_ranges));
        rangeWheel = findViewById(R.id.gps_range_wheel);
        rangeWheel.setItems(ranges);
        geocoder = new Geocoder(this, Locale.getDefault());
        findViewById(R.id.gps_cancel).setOnClickListener(new GpsCancelListener(this));
        findViewById(R.id.gps_confirm).setOnClickListener(new GpsConfirmListener(this));
        findViewById(R.id.gps_locate).setOnClickListener(new GpsLocateListener(this));
        findViewById(R.id.gps_clear).setOnClickListener(new GpsClearListener(this));
    }

    /** Shows the last known position of any enabled provider, with its city when Geocoder knows it. */
    void locate() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The answer comes back in onRequestPermissionsResult, and this
            // call returns without a location in the meantime.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location location = null;
        // Only enabled providers are asked, in the order LocationManager lists them, and the first
        // cached fix wins. No fresh fix is requested, so a device that has never located itself
        // gets the toast below.
        for (String provider : manager.getProviders(true)) {
            location = manager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        if (location == null) {
            Toast.makeText(this, R.string.gps_no_location, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored as latitude,longitude, e.g. 39.9,116.4.
        gps = location.getLatitude() + "," + location.getLongitude();
        // Cleared first, so a city found by an earlier locate call never sticks to a new position.
        cityName = null;
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                cityName = addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            // No geocoding service: the position is shown without a city.
        }
        // Shows e.g. "Beijing (39.9,116.4)", or only the coordinates when no city was found.
        showValueView.setText(cityName == null ? gps : cityName + " (" + gps + ")");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission was requested, so grantResults[0] is its answer; a denial leaves the
        // field unchanged.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }
}
