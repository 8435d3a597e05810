package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.math.BigDecimal;

// show single catch edit fragment
// this fragment is shown when adding a new catch or editing an existing one
public class CatchEditFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    // callback interface for passing catch data and requesting fly selection
    FlyObjectCallback catchCallbacks;
    // callback interface for passing changed fly data
    CatchObjectCallback flyCallbacks;

    // catch object that is called with the fragment
    Catch catchData;

    // boolean value whether this catch is new
    boolean newCatch;

    // edittext views for catch attributes
    EditText speciesEdit;
    private EditText weightEdit;
    private EditText lengthEdit;
    EditText flyEdit;
    private EditText locationEdit;
    EditText dateTimeEdit;
    EditText gpsEdit;
    private EditText storyEdit;

    // buttons for setting catch attributes
    private Button setTimeButton;
    private Button setFlyButton;
    private Button showFlyButton;
    private Button setGpsButton;
    private Button showGpsButton;

    // spinners for setting catch weigth and length units
    private Spinner weightSpinner;
    private Spinner lengthSpinner;

    // root view of this fragment
    View rootView;

    // fragment for saving values over screen orientation change
    private CatchRetainFragment retainFragment;

    // method for updating GPS coordinates to textview
    private void updateGps(double lat, double lng){
        // round values to three decimals
        BigDecimal latBd = new BigDecimal(lat);
        BigDecimal lngBd = new BigDecimal(lng);
        // Rounds half up to three decimals, for example 60.12345 becomes 60.123; the BigDecimal
        // holds the exact binary value of the double.
        double latitude = latBd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        double longitude = lngBd.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
        gpsEdit.setText(String.valueOf(latitude) + " " + String.valueOf(longitude));
        // set values on catch
        catchData.setLatitude(latitude);
        catchData.setLongitude(longitude);
    }

    // private method for getting fly name by fly id
    private String getFlyName(int flyId){
        String flyString = "";
        DataStore dataStore = new DataStore();
        if(dataStore.getFlyMap().containsKey(flyId)) {
            flyString = dataStore.getFlyMap().get(flyId).getName();
        }
        else{
            // A fly id missing from the store clears the link on the catch, and an empty name is
            // returned.
            catchData.setFlyIndex(-1);
        }
        return flyString;
    }

    // method to clear species string
    public void clearSpecies(){ speciesEdit.setText(""); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // check if retain fragment already exists
        retainFragment = (CatchRetainFragment) getFragmentManager().findFragmentByTag("RETAINED_CATCH");
        // if fragment does not exist
        if (retainFragment == null) {
            // add fragment and set catch data and newCatch boolean on it
            retainFragment = new CatchRetainFragment();
            // The retain fragment is added under the tag looked up above, so later creations reuse
            // it instead of making a new one.
            getFragmentManager().beginTransaction().add(retainFragment, "RETAINED_CATCH").commit();
            // Fields are set right after commit, which is asynchronous; they are plain fields, so
            // the values are still in place when the fragment is added.
            retainFragment.setCatchData(catchData);
            retainFragment.setNewCatch(newCatch);

            // get arguments that can give information about this fragment action
            final String[] activityString = getArguments().getStringArray("com.test.teppo.flyandcatch_FLY_KEY");
            // show catch activity started this fragment from detailed view
            // disable all controls on this fragment and enable fly button
            if (activityString[0].equals("Fac_Show_Catch")) {
                retainFragment.setEnabled(false);
                retainFragment.setFlyButtonEnabled(true);
            }
            // disable all controls on this fragment if this was overview activity
            else if (activityString[0].equals("Fac_View_Catch")) {
                retainFragment.setEnabled(false);
                retainFragment.setFlyButtonEnabled(false);
            }
            // if not, this fragment was started to add a new catch
            // enable all controls on this fragment
            else {
                retainFragment.setEnabled(true);
                retainFragment.setFlyButtonEnabled(true);
            }
            // set active orientation on fragment
            retainFragment.setOrientation(getResources().getConfiguration().orientation);
        }
        // if fragment exists get and set catch data and newCatch boolean as saved values
        else {
            // On recreation the saved catch replaces any catch passed in, keeping unsaved edits.
            catchData = retainFragment.getCatchData();
            newCatch = retainFragment.isNewCatch();
        }

        // inflate fragment xml layout
        rootView = inflater.inflate(R.layout.fragment_single_catch, container, false);

        // find xml layout views
        speciesEdit = (EditText)rootView.findViewById(R.id.catch_species_edittext);
        weightEdit = (EditText)rootView.findViewById(R.id.catch_weight_edittext);
        lengthEdit = (EditText)rootView.findViewById(R.id.catch_length_edittext);
        flyEdit = (EditText)rootView.findViewById(R.id.catch_fly_used);
        locationEdit = (EditText)rootView.findViewById(R.id.catch_location_edittext);
        dateTimeEdit = (EditText)rootView.findViewById(R.id.catch_datetime_edittext);
        gpsEdit = (EditText)rootView.findViewById(R.id.catch_gps_edittext);
        storyEdit = (EditText)rootView.findViewById(R.id.catch_story_edittext);

        // set catch values onto their views
        speciesEdit.setText(catchData.getSpecies());
        weightEdit.setText(Float.toString(catchData.getWeight()));
        lengthEdit.setText(Float.toString(catchData.getLength()));
        // A fly index of -1 means no fly is set, so the field stays empty.
        if(catchData.getFlyIndex() != -1) {
            flyEdit.setText(getFlyName(catchData.getFlyIndex()));
        }
        locationEdit.setText(catchData.getLocation());
        // Written as year-month-day hour:minute without zero padding, the form onPause parses
        // back.
        dateTimeEdit.setText(catchData.getYear() + "-" + catchData.getMonth() + "-" + catchData.getDay()
                + " " + catchData.getHour() + ":" + catchData.getMinute());
        gpsEdit.setText(String.valueOf(catchData.getLatitude()) + " " + String.valueOf(catchData.getLongitude()));
        storyEdit.setText(catchData.getNotes());

        // find weight and length spinners and listen them for item selections
        weightSpinner = (Spinner)rootView.findViewById(R.id.catch_weight_spinner);
        weightSpinner.setOnItemSelectedListener(this);
        lengthSpinner = (Spinner)rootView.findViewById(R.id.catch_length_spinner);
        lengthSpinner.setOnItemSelectedListener(this);

        // find button for setting time and set click listener on it
        setTimeButton = (Button)rootView.findViewById(R.id.button_set_time);
        setTimeButton.setOnClickListener(new DateTimeClickListener(this));

        // find button for showing and setting fly and set click listeners on it
        showFlyButton = (Button)rootView.findViewById(R.id.button_show_fly);
        showFlyButton.setOnClickListener(new ShowFlyClickListener(this));
        // find set fly button and set click listener on it
        setFlyButton = (Button)rootView.findViewById(R.id.button_set_fly);
        setFlyButton.setOnClickListener(new GetFlyClickListener(this));
        flyEdit.setOnFocusChangeListener(new FlyNameFocusListener(this));

        // set focus listeners on edittexts
        dateTimeEdit.setOnFocusChangeListener(new DateFocusListener(this));
        gpsEdit.setOnFocusChangeListener(new CoordinatesFocusListener(this));

        // find button for setting gps location and set a click listener on it
        setGpsButton = (Button)rootView.findViewById(R.id.button_set_gps);
        setGpsButton.setOnClickListener(new GpsMapClickListener(this));
        // find button for showing gps location and set a click listener on it
        showGpsButton = (Button)rootView.findViewById(R.id.button_show_gps);
        showGpsButton.setOnClickListener(new ShowCoordinatesClickListener(this));

        // set array adapter for weight unit spinner
        ArrayAdapter<CharSequence> weightAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.weight_array, R.layout.spinner);
        weightSpinner.setAdapter(weightAdapter);
        // If the stored unit is not in the resource array, getPosition returns -1.
        int weightPosition = weightAdapter.getPosition(catchData.getWeightUnit());
        weightSpinner.setSelection(weightPosition);

        // set array adapter for length unit spinner
        ArrayAdapter<CharSequence> lengthAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.length_array, R.layout.spinner);
        lengthSpinner.setAdapter(lengthAdapter);
        int lengthPosition = lengthAdapter.getPosition(catchData.getLengthUnit());
        lengthSpinner.setSelection(lengthPosition);

        // set fragment controls with saved enabled values
        setFieldsEnabled(retainFragment.isEnabled());
        setFlyButtonEnabled(retainFragment.isFlyButtonEnabled());

        // return the view with this fragment
        return rootView;
    }

    // method for requesting fly selection from the activity
    public void requestFly(int flyId) {
        // notify callback
        catchCallbacks.selectFly(flyId);
    }

    // call when an activity returns it result, either Choose Fly dialog data or Map Coordinates
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if activity was Choose Fly dialog and it was successfully finished
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // get index of the fly chosen from the dialog and fly map
            int index = data.getIntExtra("com.test.teppo.flyandcatch_FLY_KEY", 1);
            DataStore dataStore = new DataStore();
            // if a fly was already set for this catch
            if(!flyEdit.getText().toString().equals("")){
                // find and get the old fly assigned with this catch and remove this catch from it
                Fly oldFly = dataStore.getFlyMap().get(catchData.getFlyIndex());
                oldFly.removeCatch(catchData.getId());
                // notify main activity about changing an existing object
                notifyFlyChanged(oldFly);
            }
            // set new fly name as the edittext text
            flyEdit.setText(getFlyName(index));
            // enable the text box
            flyEdit.setEnabled(true);
            // add new fly index to catch
            catchData.setFlyIndex(index);
            // find and get the fly assigned with this catch and add this catch to it
            Fly newFly = dataStore.getFlyMap().get(index);
            newFly.addCatch(catchData.getId());
            // notify main activity about changing an existing object
            notifyFlyChanged(newFly);
        }

        // if activity was GPS map and it was successfully finished
        if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            double[] coordinates = data.getDoubleArrayExtra("com.test.teppo.flyandcatch_MAP_KEY");
            updateGps(coordinates[0], coordinates[1]);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The activity must implement both callback interfaces; a missing one fails on attach.
            catchCallbacks = (FlyObjectCallback) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FlyObjectCallback");
        }
        try {
            flyCallbacks = (CatchObjectCallback) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CatchObjectCallback");
        }
    }

    // method to pass updated Catch object to main activity
    public void notifyCatchChanged(Catch catchObject){
        catchCallbacks.passCatch(catchObject);
    }

    // method for passing new catch data to this fragment
    public void setCatchData(Catch newCatchObject, boolean isNew){
        catchData = newCatchObject;
        newCatch = isNew;
    }

    // method for passing updated Fly object to main activity
    public void notifyFlyChanged(Fly flyObject){
        flyCallbacks.passFly(flyObject);
    }

    // method for setting edittexts and buttons enabled/disabled
    public void setFieldsEnabled(boolean value){

        speciesEdit.setEnabled(value);
        speciesEdit.setTextColor(Color.BLACK);
        weightEdit.setEnabled(value);
        weightEdit.setTextColor(Color.BLACK);
        lengthEdit.setEnabled(value);
        lengthEdit.setTextColor(Color.BLACK);

        // if a fly is set enable this field
        if(value && !flyEdit.getText().toString().equals("")) {
            flyEdit.setEnabled(value);
        }
        // if edittext is disabled always disable text style
        if(!value) {
            flyEdit.setEnabled(value);
            flyEdit.setTextColor(Color.BLACK);
        }

        locationEdit.setEnabled(value);
        locationEdit.setTextColor(Color.BLACK);

        // if edittext is not initial value enable this field
        if(value && !dateTimeEdit.getText().toString().equals("0-0-0 0:0")) {
            dateTimeEdit.setEnabled(value);
        }
        // if edittext is disabled always disable text style
        if(!value){
            dateTimeEdit.setEnabled(value);
            dateTimeEdit.setTextColor(Color.BLACK);
        }

        // if edittext is not initial value enable this field
        if(value && !gpsEdit.getText().toString().equals("0.0 0.0")) {
            gpsEdit.setEnabled(value);
        }
        // if edittext is disabled always disable text style
        if(!value){
            gpsEdit.setEnabled(value);
            gpsEdit.setTextColor(Color.BLACK);
        }

        // enable/disable spinners
        weightSpinner.setEnabled(value);
        lengthSpinner.setEnabled(value);
        // enable/disable buttons
        setTimeButton.setEnabled(value);
        setFlyButton.setEnabled(value);
        setGpsButton.setEnabled(value);
        // enable/disable story textview
        storyEdit.setEnabled(value);
        storyEdit.setTextColor(Color.BLACK);

        // set enabled values on retain fragment
        retainFragment.setEnabled(value);

    }

    // method for activating show fly button
    public void setFlyButtonEnabled(boolean value){
        // enable fly button
        showFlyButton.setEnabled(value);
        // set enabled value on retain fragment
        retainFragment.setFlyButtonEnabled(value);
    }

    // method called to save states and values to data objects and retain fragment
    @Override
    public void onPause() {
        super.onPause();
        // save values only if orientation has not changed
        if(getResources().getConfiguration().orientation == retainFragment.getOrientation()) {
            // set values of edittexts onto catch object
            catchData.setSpecies(speciesEdit.getText().toString().trim());
            // A cleared or unparsable weight or length is stored as 0, the value of a new catch.
            try {
                catchData.setWeight(Float.parseFloat(weightEdit.getText().toString()));
            } catch (NumberFormatException e) {
                catchData.setWeight(0);
            }
            try {
                catchData.setLength(Float.parseFloat(lengthEdit.getText().toString()));
            } catch (NumberFormatException e) {
                catchData.setLength(0);
            }
            catchData.setLocation(locationEdit.getText().toString());

            // parse date and time into seperate values
            String[] dateTime = dateTimeEdit.getText().toString().split("-");
            catchData.setYear(Integer.parseInt(dateTime[0]));
            catchData.setMonth(Integer.parseInt(dateTime[1]));
            String[] dateDay = dateTime[2].split(" ");
            catchData.setDay(Integer.parseInt(dateDay[0]));
            String[] time = dateDay[1].split(":");
            catchData.setHour(Integer.parseInt(time[0]));
            catchData.setMinute(Integer.parseInt(time[1]));

            // parse gps location into seperate values
            String[] coord = gpsEdit.getText().toString().split(" ");
            catchData.setLatitude(Double.parseDouble(coord[0]));
            catchData.setLongitude(Double.parseDouble(coord[1]));

            // set story text onto catch object
            catchData.setNotes(storyEdit.getText().toString());

            // notify callback only if species is not empty
            if (catchData.getSpecies().trim().length() != 0) {
                notifyCatchChanged(catchData);
            }
        }
        // save this catch data to retain fragment and set new orientation
        retainFragment.setCatchData(catchData);
        retainFragment.setOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    // get values from selected spinner items and set them to variable strings
    public void onItemSelected(AdapterView parent, View view, int pos, long id) {
        // One listener serves both spinners, so the spinner id decides which unit changes.
        if (R.id.catch_weight_spinner == parent.getId()) {
            catchData.setWeightUnit(parent.getItemAtPosition(pos).toString());
        }
        if (R.id.catch_length_spinner == parent.getId()) {
            catchData.setLengthUnit(parent.getItemAtPosition(pos).toString());
        }
    }

    @Override
    // empty method for unused default method
    public void onNothingSelected(AdapterView arg0) {
    }

}
