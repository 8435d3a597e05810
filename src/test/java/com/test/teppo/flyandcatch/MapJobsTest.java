/*
 * Drives the map screen that sets or shows a catch's position, with GPS simulated through
 * Robolectric's shadow LocationManager. Each test starts with fine-location permission granted and
 * the GPS provider on, feeds fixes with simulateLocation, and reads the screen's marker, map,
 * tracking and coordinate fields directly. A picked position goes back to the catch screen as an
 * activity result and is shown and stored rounded to three decimals, while a screen showing a
 * stored position ignores taps and my location.
 */
package com.test.teppo.flyandcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest extends AppDriver {

    /**
     * Shadow of the app's LocationManager, set before each test and used to switch providers and
     * feed fixes.
     */
    private ShadowLocationManager gps;

    @Before
    public void gpsOn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Builds a GPS fix at the given coordinates, stamped with the current time.
     */
    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static String gpsField(SingleFly screen) {
        return ((TextView) screen.findViewById(R.id.catch_gps_edittext)).getText().toString();
    }

    @Test
    public void setGpsPicksAPositionOnTheMapAndTheCatchStoresItRounded() {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class);
        SingleFly fish = screen.get();
        type(fish, R.id.catch_species_edittext, "Pike");
        fish.findViewById(R.id.button_set_gps).performClick();
        Intent request = shadowOf(fish).getNextStartedActivityForResult().intent;
        ActivityController<MapActivity> mapScreen = Robolectric.buildActivity(MapActivity.class, request).setup();
        MapActivity map = mapScreen.get();
        assertEquals("Set position", map.getTitle().toString());
        // While tracking, a new fix moves the marker and centres the camera on it at zoom 15.
        gps.simulateLocation(fix(61.49876, 23.76543));
        idle();
        assertEquals(61.49876, map.marker.getPosition().latitude, 0);
        assertEquals(23.76543, map.map.getCameraTarget().longitude, 0);
        assertEquals(15, map.map.getCameraZoom(), 0);

        // Select returns the position and finishes; destroying the screen must also remove its
        // location listener.
        map.findViewById(R.id.button_select_gps).performClick();
        assertTrue(map.isFinishing());
        mapScreen.pause().stop().destroy();
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
        shadowOf(fish).receiveResult(request, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        idle();
        // Rounded to three decimals: 61.49876 becomes 61.499 and 23.76543 becomes 23.765, both in
        // the field and in the stored catch.
        assertEquals("61.499 23.765", gpsField(fish));
        leave(screen);
        assertEquals(61.499, new DataStore().getCatchMap().get(0).getLatitude(), 0);
        assertEquals(23.765, new DataStore().getCatchMap().get(0).getLongitude(), 0);
    }

    private MapActivity openSetPosition() {
        SingleFly fish = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class).get();
        return clickAndOpen(fish, R.id.button_set_gps, MapActivity.class).get();
    }

    @Test
    public void aTapOrADragAfterAFixSetsThePositionByHandAndMyLocationLocatesAgain() {
        // The last known fix places the first marker before any update arrives.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(60.0, 24.0));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_maps_type", "MAP_TYPE_TERRAIN").commit();
        MapActivity map = openSetPosition();
        // MAP_TYPE_TERRAIN from the preference is map type 3.
        assertEquals(3, map.map.getMapType());
        assertEquals(60.0, map.marker.getPosition().latitude, 0);

        // A tap sets the position by hand and stops tracking, so the later fix at 62.0 leaves it
        // at 61.0 and adds no second marker.
        map.map.tap(new LatLng(61.0, 25.0));
        assertEquals("Setting position manually", toast());
        assertFalse(map.tracking);
        gps.simulateLocation(fix(62.0, 26.0));
        idle();
        assertEquals(61.0, map.latitude, 0);
        assertEquals(1, map.map.getMarkers().size());

        // Dragging the marker also updates the chosen coordinates.
        map.map.drag(map.marker, new LatLng(61.5, 25.5));
        assertEquals(61.5, map.latitude, 0);
        assertEquals(25.5, map.longitude, 0);

        // With every provider off, my location cannot start tracking and the camera stays at 61.5.
        for (String provider : map.locationManager.getAllProviders()) {
            gps.setProviderEnabled(provider, false);
        }
        map.findViewById(R.id.button_my_loc).performClick();
        assertFalse(map.tracking);
        assertEquals(61.5, map.map.getCameraTarget().latitude, 0);
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS on again, my location resumes tracking and moves the camera to the newest fix,
        // 62.0, which was ignored while the position was set by hand.
        map.findViewById(R.id.button_my_loc).performClick();
        assertTrue(map.tracking);
        assertEquals(62.0, map.map.getCameraTarget().latitude, 0);
    }

    @Test
    public void setGpsWithGpsOffSaysEnableItAndOpensNoMap() {
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        SingleFly fish = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class).get();
        // With GPS off the button answers with a toast and no map is opened.
        fish.findViewById(R.id.button_set_gps).performClick();
        assertEquals("Enable GPS first", toast());
        assertNull(shadowOf(fish).getNextStartedActivity());
    }

    @Test
    public void showGpsShowsTheStoredPositionOrAsksToSetOne() {
        Catch pike = storedCatch("Pike", "Oulujoki");
        pike.setLatitude(65.012);
        pike.setLongitude(25.465);
        storedCatch("Perch", "Oulujoki");
        SingleFly perch = openFromCollection(R.id.button_catch_collection, 1).get();
        // Perch has no stored position, so show GPS answers with a toast.
        perch.findViewById(R.id.button_show_gps).performClick();
        assertEquals("Set GPS position first", toast());

        SingleFly fish = openFromCollection(R.id.button_catch_collection, 0).get();
        MapActivity map = clickAndOpen(fish, R.id.button_show_gps, MapActivity.class).get();
        assertEquals("Catch position", map.getTitle().toString());
        assertEquals(65.012, map.marker.getPosition().latitude, 0);
        assertEquals(25.465, map.map.getCameraTarget().longitude, 0);
        // A screen showing a stored position hides the select button.
        assertEquals(View.GONE, map.findViewById(R.id.button_select_gps).getVisibility());
        // Taps and my location are ignored here: tracking stays off and the camera stays on the
        // catch.
        map.map.tap(new LatLng(1, 1));
        map.findViewById(R.id.button_my_loc).performClick();
        assertFalse(map.tracking);
        assertEquals(65.012, map.map.getCameraTarget().latitude, 0);
    }

    @Test
    public void focusOnAFilledGpsFieldClearsTheStoredPosition() {
        Catch pike = storedCatch("Pike", "Oulujoki");
        pike.setLatitude(65.012);
        pike.setLongitude(25.465);
        ActivityController<SingleFly> screen = openFromCollection(R.id.button_catch_collection, 0);
        // Edit mode comes first since the catch opens read-only; focus then clears the field to
        // 0.0 0.0 and leaving stores latitude 0.
        menu(screen.get(), R.id.action_edit);
        screen.get().findViewById(R.id.catch_gps_edittext).requestFocus();
        assertEquals("0.0 0.0", gpsField(screen.get()));
        leave(screen);
        assertEquals(0.0, pike.getLatitude(), 0);
    }
}
