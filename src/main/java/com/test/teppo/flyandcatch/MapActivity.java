package com.test.teppo.flyandcatch;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Lets the user pick a position or view a saved one. latitude and longitude always hold the latest
 * position from GPS, a map tap or a marker drag.
 */
public class MapActivity extends android.support.v7.app.ActionBarActivity implements LocationListener,
        com.google.android.gms.maps.GoogleMap.OnMapClickListener, com.google.android.gms.maps.GoogleMap.OnMarkerDragListener {

    /**
     * Both stay 0 until a location fix, tap or drag sets them.
     */
    double latitude = 0;
    double longitude = 0;

    LocationManager locationManager;
    com.google.android.gms.maps.GoogleMap map;

    com.google.android.gms.maps.model.Marker marker; //Acts as user-controlled cursor

    boolean tracking = false; //Automatic tracking of the position is active
    boolean editable = true; //User can edit the position only if Select position option is chosen

    /**
     * In both branches, marker ends up referring to the newest marker built at latLng, so later
     * drag and removal calls act on that one.
     */
    private void placeMarker(LatLng latLng) {

        //If marker hasn't been placed, create it
        if(marker == null)
          marker = map.addMarker(new MarkerOptions()
                  .position(latLng)
                  .draggable(true));

        //Else move marker to the position marker was dropped
        else {
            marker.remove();
            marker = map.addMarker(new MarkerOptions()
                    .position(latLng)
                    .draggable(true));
        }
    }

    /**
     * map must already be assigned, because the last known location is passed to onLocationChanged
     * right away, which uses map. getBestProvider with enabledOnly true returns null when no
     * provider is enabled; then nothing is located and tracking stays off.
     */
    final void startLocating()
    {
        //Get location
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        // Define the criteria how to select the locatioin provider -> use default
        Criteria cr = new Criteria();

        String provider = locationManager.getBestProvider(cr, true);
        if (provider == null) return;
        Location location = locationManager.getLastKnownLocation(provider);

        if (location != null) {
            onLocationChanged(location);
        }

        // Register listener for location changes

        //Automatic updates every 20 seconds
        long minTime = 20000;
        // minTime is 20000 ms and minDistance is 0, so updates are limited by time only.
        locationManager.requestLocationUpdates(provider, minTime, 0, this);
        tracking = true;
    }

    //Map clicked
    @Override
    public void onMapClick(LatLng latLng)
    {
        //User selects new position manually -> stop location updates
        locationManager.removeUpdates(this);
        // Updates are removed before the marker is placed, so a later GPS fix cannot overwrite the
        // manual choice. locationManager is only set in startLocating, which runs only in
        // GET_COORDINATES mode, the same mode where these callbacks are registered.
        tracking = false;

        //Place (or move) marker to user-selected position
        placeMarker(latLng);

        // Stored before the toast is built, so the chosen point is kept even if the toast
        // inflation fails.
        latitude = latLng.latitude;
        longitude = latLng.longitude;

        //Show popup to inform user that they're now modifying the location manually
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();

        View layout
                = inflater
                .inflate(R.layout.toast_layout,
                        (ViewGroup)findViewById(R.id.toast_layout_root));

        toast.setView(layout);
        TextView tv = (TextView)layout.findViewById(R.id.toastText);
        tv.setText("Setting position manually");

        toast.show();
    }

    //Marker drag started
    @Override
    public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker)
    {
        //User selects new position manually -> stop location updates
        locationManager.removeUpdates(this);
        // Only the drag end stores the position, and intermediate drag events are ignored.
        tracking = false;
    }

    //Marker dragged
    @Override
    public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {}

    //Marker drag ended
    @Override
    public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker)
    {
        // Reads the dragged marker's final position.
        latitude = marker.getPosition().latitude;
        longitude = marker.getPosition().longitude;

        //Show popup to inform user that they're now modifying the location manually
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        LayoutInflater inflater = getLayoutInflater();

        View layout
                = inflater
                .inflate(R.layout.toast_layout,
                        (ViewGroup)findViewById(R.id.toast_layout_root));

        toast.setView(layout);
        TextView tv = (TextView)layout.findViewById(R.id.toastText);
        tv.setText("Setting position manually");

        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        //Check how the map was called and adjust view accordingly
        String[] values = getIntent().getStringArrayExtra("com.test.teppo.flyandcatch_MAP_KEY");

        // Without the extra, the activity shows only the layout, with no map setup.
        if(values != null) {

            android.support.v7.app.ActionBar actionBar = getSupportActionBar();

            //Check that google play services are available on device
            int error = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
            //Not available
            if(error != 0) {
                // The title is cleared while Play services are unavailable.
                actionBar.setTitle("");

                //Attempt to fix google play services installation
                if (com.google.android.gms.common.GooglePlayServicesUtil.isUserRecoverableError(error)) {
                    Dialog dialog = com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(error, this, 10);
                    dialog.show();
                }
                //Map aren't supported on device
                else {

                    //Show popup to inform user that maps aren't supported
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    LayoutInflater inflater = getLayoutInflater();

                    View layout
                            = inflater
                            .inflate(R.layout.toast_layout,
                                    (ViewGroup)findViewById(R.id.toast_layout_root));

                    toast.setView(layout);
                    TextView tv = (TextView)layout.findViewById(R.id.toastText);
                    tv.setText("This device is not supported.");

                    toast.show();

                    //Exit activity
                    finish();
                }
            }
            //Available
            else {
                //Activity is called to select coordinates
                if (values[0].equals("GET_COORDINATES")) {
                    actionBar.setTitle("Set position");

                    // map is assigned before startLocating, which needs it.
                    map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

                    //Read map type from preferences and adjust view accordingly
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    String mapType = prefs.getString("pref_maps_type", "");
                    if (mapType.equals("MAP_TYPE_NORMAL"))
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    if (mapType.equals("MAP_TYPE_TERRAIN"))
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    if (mapType.equals("MAP_TYPE_HYBRID"))
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    // Tracking starts before the map callbacks are registered, so the first fix
                    // places the marker automatically.
                    startLocating();

                    //Activate select button
                    Button selectButton = (Button) findViewById(R.id.button_select_gps);
                    selectButton.setOnClickListener(new ReturnLocationListener(this));

                    //Give MapActivity implementation access to marker etc.
                    map.setOnMapClickListener(this);
                    map.setOnMarkerDragListener(this);

                }

                //Activity is called to show saved coordinates
                if (values[0].equals("SHOW_COORDINATES")) {
                    actionBar.setTitle("Catch position");

                    //User can't modify the saved position
                    editable = false;

                    Button selectButton = (Button)findViewById(R.id.button_select_gps);
                    selectButton.setVisibility(View.GONE);

                    //Show gps point as marker
                    String[] coordinates = values[1].split(" ");
                    latitude = Double.parseDouble(coordinates[0]);
                    longitude = Double.parseDouble(coordinates[1]);

                    map = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

                    //Read map type from preferences and adjust view accordingly
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    String mapType = prefs.getString("pref_maps_type", "");
                    if (mapType.equals("MAP_TYPE_NORMAL"))
                        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    if (mapType.equals("MAP_TYPE_TERRAIN"))
                        map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    if (mapType.equals("MAP_TYPE_HYBRID"))
                        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                    marker = map.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude, longitude)));

                    map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));
                    map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(15), 2000, null);
                }

                //Enable centering to users location
                ImageButton locImage = (ImageButton) findViewById(R.id.button_my_loc);
                // Set up in both modes, after the mode-specific map setup.
                locImage.setOnClickListener(new CenterMapListener(MapActivity.this));

            }

        }
    }

    // Updates still running when the activity goes (no tap or drag stopped them) are removed.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tracking) locationManager.removeUpdates(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_map, menu);
        return true;
    }

    /**
     * Every fix moves the camera and replaces the marker, until a tap or drag stops tracking.
     */
    @Override
    public void onLocationChanged(android.location.Location location)
    {

        // Place marker to the current location

        // Getting latitude of the current location
        latitude = location.getLatitude();

        // Getting longitude of the current location
        longitude = location.getLongitude();

        // Creating a LatLng object for the current location
        LatLng latLng = new LatLng(latitude, longitude);

        // Showing the current location in Google Map
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(latLng));

        // Zoom in the Google Map
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(15));

        //Place marker
        placeMarker(latLng);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
}
