/*
 * Click handler that recentres the map activity's map on its stored latitude and longitude at zoom
 * 15, first starting location updates if it is not yet tracking and editing is still allowed.
 */
package com.test.teppo.flyandcatch;

import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

class CenterMapListener implements View.OnClickListener
{
	final MapActivity activity;

	CenterMapListener (MapActivity act)
	{
		this.activity = act;
	}

	public void onClick(View v)
	{
		// Whether or not locating starts, the camera uses the latitude and longitude values the
		// activity holds at this moment.
		if (!activity.tracking && activity.editable)
		{ // Start locating if editing is still possible
			activity.startLocating();
		}
		// Update map
		activity.map.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(activity.latitude, activity.longitude), 15.0F));
		activity.map.animateCamera(CameraUpdateFactory.zoomTo(15.0F), 2000, null);
	}
}
