/*
 * Click handler that passes the map activity's current coordinates back to its caller as an OK
 * result and closes it.
 */
package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReturnLocationListener implements View.OnClickListener
{
	final MapActivity activity;

	ReturnLocationListener(MapActivity act)
	{
		this.activity = act;
	}

	public void onClick(View v)
	{
		// Latitude comes first and longitude second, so the receiver must read this array under
		// the same extra key in that order.
		double[] coords = new double[]{activity.latitude, activity.longitude};
		Intent i = new Intent();
		i.putExtra("com.test.teppo.flyandcatch_MAP_KEY", coords);
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
