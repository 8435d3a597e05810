/*
 * Shows flies or catches as a list of PlaceInfo rows through a PlaceListAdapter and forwards each
 * row click to the host activity as a position. The host must implement PositionListener, which is
 * checked in onAttach. The position it receives is an index into the list passed to showFlies or
 * showCatches, so the host must keep that list in the same order.
 */
package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class FLyListFragment extends android.support.v4.app.ListFragment {

    /**
     * Assigned only in onAttach, so selectItem works only once the fragment is attached.
     */
    PositionListener listener;

    public FLyListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fly_list, container, false);
    }

    public void selectItem(int position) {

        //Notify the activity
        listener.onIndexChanged(position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        //Confirm that the parent activity implements interface
        try {
            listener = (PositionListener) activity;
        } catch (ClassCastException e) {
            // Rethrows with the activity's name so a host that does not implement PositionListener
            // fails with a clear message.
            throw new ClassCastException(activity.toString()
                    + " must implement PositionListener");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        selectItem(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The list view exists only after onCreateView, so the scroll listener is attached here.
        super.onActivityCreated(savedInstanceState);

        //Listen to scrolling of the list
        getListView().setOnScrollListener(new FlyListScrollListener(this));
    }

    public void showFlies(ArrayList sortedFlies)
    {
        ArrayList<PlaceInfo> tempFlies = new ArrayList<>();

        // The list is raw, so an element that is not a Fly fails with ClassCastException.
        for (Object sortedFly : sortedFlies) {

            PlaceInfo item = new PlaceInfo();

            Fly f = (Fly) sortedFly;
            item.setTitle(f.getName());
            item.setDescription(f.getCategory());
            item.setUris(f.getPhotos());

            tempFlies.add(item);
        }

        ListAdapter adapter = new PlaceListAdapter(getActivity(), tempFlies);

        setListAdapter(adapter);
    }
    public void showCatches(ArrayList sortedCatches) {

        ArrayList<PlaceInfo> tempCatches = new ArrayList<>();

        for (Object sortedCatch : sortedCatches) {
            Catch c = (Catch) sortedCatch;

            PlaceInfo item = new PlaceInfo();

            //Length replaces weight when both are given
            String measurement = "";
            if(c.getWeight() != 0.0)
                measurement = c.getWeight() + c.getWeightUnit();

            // If weight is 2.5 with unit "kg" and length is 40 with unit "cm", the measurement
            // becomes "40.0cm".
            if(c.getLength() != 0.0)
                measurement = c.getLength() + c.getLengthUnit();

            String location = "";
            if(!c.getLocation().isEmpty())
                location = c.getLocation();

            String date = "";
            // A day of 0 means no date is shown. Month and day are not zero-padded.
            if(c.getDay() != 0)
                date = c.getYear() + "-" + c.getMonth() + "-" + c.getDay();

            // With no measurement the title is the species followed by two spaces.
            item.setTitle(c.getSpecies() + " " + measurement.trim() + " ");
            item.setDescription(location.trim() + " " + date.trim());
            item.setUris(c.getPhotos());

            tempCatches.add(item);
        }

        ListAdapter adapter = new PlaceListAdapter(getActivity(), tempCatches);
        setListAdapter(adapter);
    }
}
