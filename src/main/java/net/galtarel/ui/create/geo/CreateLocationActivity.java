/*
 * Lets the user choose a latitude and longitude by typing, by tapping the map or from the device
 * location, and turns the choice into a geo text for EncodeCreateActivity. The current choice is
 * kept in a preference as "lat lon zoom". showLocation reads that preference back to move the
 * marker, the camera and the two text fields, so each input path runs saveLocation and then
 * showLocation. If the preference is missing or malformed, a default for the current country is
 * saved in its place. The map arrives later through onMapReady, and location updates run from
 * onResume to onPause only while a location permission is granted.
 */
package net.galtarel.ui.create.geo;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import base.BaseActivity;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import dialogs.PermissionSettingsDialog;
import dialogs.RationaleDialog;

import i3.zHcT.PermissionAndTypeNames;

import java.util.Objects;

import java.util.Locale;

import net.galtarel.R;
import net.galtarel.Avn.GeoAndTimeZoneStrings;
import net.galtarel.ui.encode.EncodeCreateActivity;
import net.galtarel.ui.settings.PreferenceKey2;

import app.util.ToastUtils;

public class CreateLocationActivity extends BaseActivity implements OnMapReadyCallback {

    private EditText latitudeField, longitudeField;
    private GoogleMap map;
    private Marker marker;
    private FusedLocationProviderClient locationClient;
    /**
     * The callback overrides nothing, so any updates sent to it are ignored; it is kept as the
     * handle that onPause passes to removeLocationUpdates.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
    };

    public static void start(Context context) {
        launch(context, CreateLocationActivity.class);
    }

    private void submit() {
        // NaN marks a value that could not be read. If the latitude fails, the longitude is never
        // parsed, but the latitude check returns first, so only one field is flagged per submit.
        // The text "NaN" itself also counts as missing.
        double latitude = Double.NaN, longitude = Double.NaN;
        try {
            latitude = Double.parseDouble(latitudeField.getText().toString().trim());
            longitude = Double.parseDouble(longitudeField.getText().toString().trim());
        } catch (Exception e) {
            // a value that could not be parsed stays NaN
        }
        if (Double.isNaN(latitude)) {
            // The bad text is cleared so that only the error marker remains.
            latitudeField.setText("");
            latitudeField.setError(getString(R.string.text_required_error));
            return;
        }
        if (Double.isNaN(longitude)) {
            longitudeField.setText("");
            longitudeField.setError(getString(R.string.text_required_error));
            return;
        }
        // Written like the fields, so small values such as 0.0001 never turn into "1.0E-4".
        EncodeCreateActivity.startWithText(this, GeoAndTimeZoneStrings.geoScheme + formatCoordinate(latitude) + ',' + formatCoordinate(longitude), null);
    }

    private void enableMyLocation() {
        if (map == null) {
            return;
        }
        // A null client means startLocationUpdates has not run, so the my-location layer stays
        // off.
        if (locationClient == null) {
            map.setMyLocationEnabled(false);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                   || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            // Returning false lets the map run its default action of centring on the device, while
            // locateDevice also saves the position.
            map.setOnMyLocationButtonClickListener(() -> {
                CreateLocationActivity.this.locateDevice();
                return false;
            });
            map.setOnMyLocationClickListener(location -> {
                float zoom = map.getCameraPosition().zoom;
                saveLocation(location.getLatitude(), location.getLongitude(), zoom);
                showLocation(true);
            });
        }
    }

    private void startLocationUpdates() {
        if (locationClient == null) {
            // The client is created only here, and this method is called only once a location
            // permission is held, so a non-null client means permission was granted. locateDevice
            // relies on this to pick its branch.
            locationClient = LocationServices.getFusedLocationProviderClient(this);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationClient.requestLocationUpdates(LocationRequest.create(), locationCallback, Looper.getMainLooper());
            enableMyLocation();
        }
    }

    /**
     * With a client, this reads the last known position; without one, it either shows the
     * rationale dialog or asks for the permission.
     */
    private void locateDevice() {
        String permission = PermissionAndTypeNames.fineLocationPermission;
        if (locationClient != null) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationClient.getLastLocation()
                              .addOnSuccessListener(location -> {
                                  // A null last location, for example when no fix exists yet, is
                                  // reported with a toast.
                                  if (location == null) {
                                      ToastUtils.showToastRes(CreateLocationActivity.this, R.string.enable_location_service_message);
                                  } else {
                                      // Before the map is ready, the saved zoom is the one it will show.
                                      float zoom = map != null ? map.getCameraPosition().zoom
                                              : Float.parseFloat(PreferenceKey2.CREATE_LOCATION_LAT_LON_ZOOM.getValue(this, null).split(" ")[2]);
                                      saveLocation(location.getLatitude(), location.getLongitude(), zoom);
                                      showLocation(true);
                                  }
                              })
                              .addOnFailureListener(e -> ToastUtils.showToastRes(CreateLocationActivity.this, R.string.enable_location_service_message));
            }
        } else {
            if (shouldShowRequestPermissionRationale(permission)) {
                RationaleDialog.newInstance().show(this);
            } else {
                requestLocationPermission();
            }
        }
    }

    public void requestLocationPermission() {
        // Request code 1 is what onRequestPermissionsResult matches. Only fine location is
        // requested, although the checks elsewhere accept coarse as well.
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        this.map = map;
        // On first display the camera jumps without animation to the saved spot before the
        // listeners are attached.
        showLocation(false);
        enableMyLocation();
        // A tap saves the tapped point with the current zoom, and showLocation then animates the
        // marker and camera there.
        map.setOnMapClickListener(latLng -> {
            float zoom = CreateLocationActivity.this.map.getCameraPosition().zoom;
            saveLocation(latLng.latitude, latLng.longitude, zoom);
            showLocation(true);
        });
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(true);
        settings.setMyLocationButtonEnabled(true);
    }

    private void showLocation(boolean animate) {
        double latitude, longitude;
        float zoom;
        try {
            // For example, "10.5 20.25 12.0" splits into three parts. A null value, a wrong part
            // count or a bad number all fall to the country default, which is saved so the next
            // read succeeds.
            String[] location = PreferenceKey2.CREATE_LOCATION_LAT_LON_ZOOM.getValue(this, null).split(" ");
            if (location.length != 3)
                throw new IllegalStateException();
            latitude = Double.parseDouble(location[0]);
            longitude = Double.parseDouble(location[1]);
            zoom = Float.parseFloat(location[2]);
        } catch (Exception e) {
            CountryLocation location = CountryLocation.forCurrentCountry(this);
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            zoom = location.getZoom();
            saveLocation(latitude, longitude, zoom);
        }
        // Before onMapReady the map is null, so only the text fields are updated.
        if (map != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            if (marker == null) {
                marker = map.addMarker(new MarkerOptions().position(latLng));
            } else {
                marker.setPosition(latLng);
            }
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
            if (animate) {
                map.animateCamera(update);
            } else {
                map.moveCamera(update);
            }
        }
        // The fields are overwritten on every call, so typed values that have not been submitted
        // are replaced by the saved ones.
        latitudeField.setText(formatCoordinate(latitude));
        longitudeField.setText(formatCoordinate(longitude));
    }

    private static String formatCoordinate(double value) {
        // Locale.US forces '.' as the decimal separator, so the text parses with
        // Double.parseDouble and cannot clash with the ',' between latitude and longitude; 0.0001
        // becomes 0.0001000.
        return String.format(Locale.US, "%.7f", value);
    }

    private void saveLocation(double latitude, double longitude, float zoom) {
        // The numbers are joined with Double.toString and Float.toString, which ignore the locale,
        // so showLocation can parse them back; a zoom of 12 is written as 12.0.
        PreferenceKey2.CREATE_LOCATION_LAT_LON_ZOOM.setValue(this, latitude + " " + longitude + " " + zoom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_location);
        latitudeField = findViewById(R.id.geo_latitude_value);
        longitudeField = findViewById(R.id.geo_longitude_value);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geo_map);
        Objects.requireNonNull(mapFragment);
        mapFragment.getMapAsync(this);
        // Runs before the map exists, to fill the fields and make sure the preference holds a
        // readable value.
        showLocation(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume registers again only when a location permission is granted.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either fine or coarse permission is enough to start updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_location_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit:
                submit();
                break;
            case R.id.action_my_location:
                locateDevice();
                break;
        }
        // The base class still receives every item after it has been handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Updates start first so that locationClient exists and locateDevice takes the
                // branch that reads the last location. After a denial where no rationale should be
                // shown, the settings dialog is offered instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocationUpdates();
                    locateDevice();
                } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    PermissionSettingsDialog.newInstance().show(this);
                }
                break;
        }
    }

}
