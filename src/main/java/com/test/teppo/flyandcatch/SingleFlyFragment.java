package com.test.teppo.flyandcatch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shows and edits one fly and its linked catches; state survives orientation changes through a
 * retained fragment tagged "RETAINED_FLY".
 */
public class SingleFlyFragment extends ListFragment implements AdapterView.OnItemSelectedListener {
    Fly fly;
    Spinner flyTypeSpinner;
    boolean editable;
    EditText nameEdit;
    EditText descriptionEdit;
    EditText recipeEdit;
    private Button addButton;
    private Button showButton;
    private Button hideButton;
    CatchObjectPass flyListener;
    FlyObjectPass catchListener;
    FlyRetainFragment retainedFragment;
    View rootView;

    /**
     * Must be called before the view is created; onCreateView stores these values only when no
     * retained fragment exists yet.
     */
    public void setFly(Fly incomingFly, boolean enabled) {
        this.fly = incomingFly;
        this.editable = enabled;
    }

    public void clearName() {
        nameEdit.setText("");
    }

    // Here we update set fly to the retainfragment for orientation changes.
    // Synchronise the fragment editing views with views in the activity layout.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        retainedFragment = (FlyRetainFragment) getFragmentManager().findFragmentByTag("RETAINED_FLY");
        // No retained fragment means a first start, so the fly, edit state and button states come
        // from this fragment and its arguments.
        if (retainedFragment == null) {
            // add the fragment
            retainedFragment = new FlyRetainFragment();
            getFragmentManager().beginTransaction().add(retainedFragment, "RETAINED_FLY").commit();
            // Store the fly and its state in the retained fragment.
            retainedFragment.setFly(this.fly);
            retainedFragment.setEditable(this.editable);
            // Argument 0 selects the mode: "Fac_Show_Fly" locks fields but allows catch buttons,
            // "Fac_View_Fly" locks both, anything else allows both.
            String[] arguments = getArguments().getStringArray("com.test.teppo.flyandcatch_FLY_KEY");
            if(arguments[0].equals("Fac_Show_Fly")) {
                retainedFragment.setEnabled(false);
                retainedFragment.setFlyButtonEnabled(true);
            }
            else if(arguments[0].equals("Fac_View_Fly")) {
                    retainedFragment.setEnabled(false);
                    retainedFragment.setFlyButtonEnabled(false);
            }
            else {
                retainedFragment.setEnabled(true);
                retainedFragment.setFlyButtonEnabled(true);
            }
            // The orientation is saved so onPause can tell a rotation from a normal pause.
            retainedFragment.setOrientation(getResources().getConfiguration().orientation);
            retainedFragment.setNewFly(false);
        }
        else {
            // Get old fly for orientation changes.
            fly = retainedFragment.getFly();
            editable=retainedFragment.isEditable();
        }
        // Set root view for other methods.
        rootView = inflater.inflate(R.layout.fragment_single_fly, container, false);
        // Initialise fragments ui objects.
        flyTypeSpinner = (Spinner) rootView.findViewById(R.id.flytype_spinner);
        flyTypeSpinner.setOnItemSelectedListener(this);
        nameEdit = (EditText) rootView.findViewById(R.id.fly_name_edittext);
        descriptionEdit = (EditText) rootView.findViewById(R.id.fly_description_edittext);
        recipeEdit = (EditText) rootView.findViewById(R.id.fly_recipe_edittext);
        // Initialise ui objects with the fly object's data.
        nameEdit.setText(fly.getName());
        descriptionEdit.setText(fly.getHookSize());
        recipeEdit.setText(fly.getNotes());
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.flytype_array, R.layout.spinner);
        // Apply the adapter to the spinner
        flyTypeSpinner.setAdapter(adapter);
        // The spinner is set to the fly's category by matching its text in the string array.
        int spinnerPosition = adapter.getPosition(fly.getCategory());
        flyTypeSpinner.setSelection(spinnerPosition);
        // Buttons for handling catches in this fly.
        addButton = (Button) rootView.findViewById(R.id.button_add_fish);
        addButton.setOnClickListener(new AddCatchClickListener(this));
        showButton = (Button) rootView.findViewById(R.id.button_fish_data_show);
        showButton.setOnClickListener(new ShowCatchDataClickListener(this));
        hideButton = (Button) rootView.findViewById(R.id.button_hide_fish_data);
        hideButton.setOnClickListener(new HideCatchDataClickListener(this));


        refreshCatchList();
        //Handle Catch data TextViews visibilities


        if(retainedFragment.isNewFly()){
            LinearLayout addFish = (LinearLayout) rootView.findViewById(R.id.caught_fish_linear);
            addFish.setVisibility(View.VISIBLE);
            ScrollView catchDataList = (ScrollView) rootView.findViewById(R.id.catch_list_scrollview);
            catchDataList.setVisibility(View.GONE);

        }
        //Handle fields accepting input when not in editMode.
        setEditable(retainedFragment.isEnabled());
        //Handle buttons working when not in editMode.
        setAddButtonEnabled(retainedFragment.isFlyButtonEnabled());

        return rootView;

    }

    // List item click listener.
    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {
        // Catches can be opened only when the fly button is enabled.
        if(retainedFragment.isFlyButtonEnabled()) {
            // Show the clicked catch.
            selectCatch(fly.getCatchIds().get(position));
        }
        else{
            Toast toast = new Toast(getActivity());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
            toast.setView(toastRoot);
            TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
            text.setText("Not allowed! View fly data only.");
            toast.show();
        }
    }


    // Here we call the fly activity to show chosen catch's data with catch's ID.
    public void selectCatch(int id) {
        flyListener.selectItem(id);
    }

    // Here the result from the request is handled.
    // If a new catch was chosen, add the chosen catches ID to the catch list (fly's own list)
    // and send the news to fly activity about catch's list change.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Request code 6 is the catch pick started by AddCatchClickListener.
        if(requestCode==6){
            if(resultCode==Activity.RESULT_OK) {
                // The picked catch key defaults to 1 when the extra is missing.
                int key = data.getIntExtra("com.test.teppo.flyandcatch_FLY_KEY", 1);
                DataStore FaC = new DataStore();
                //Restore the current map.
                HashMap<Integer, Catch> catchMap = FaC.getCatchMap();
                Catch flyMember = catchMap.get(key);
                // A catch may belong to only one fly; -1 means it is unlinked and may be added.
                if (flyMember.getFlyIndex() == -1) {
                    //Add catch as a new member to existing fly.
                    fly.addCatch(key);
                    //Refresh list.
                    refreshCatchList();
                    //Handle catch as a member of new fly in maps.
                    flyMember.setFlyIndex(fly.getId());
                    //Send updates about catches back to the fly activity.
                    sendCatch(flyMember);
                } else {
                    Toast toast = new Toast(getActivity());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    View toastRoot = getActivity().getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) rootView.findViewById(R.id.toast_layout_root));
                    toast.setView(toastRoot);
                    TextView text = (TextView) toastRoot.findViewById(R.id.toastText);
                    text.setText("Catch has already fly defined.");
                    toast.show();
                }
            }
        }
    }

    // The host activity has to implement both data pass interfaces.
    @Override
    public void onAttach(Activity activity) {
        // Both casts fail fast with a ClassCastException when the host activity lacks either
        // interface.
        super.onAttach(activity);
        try {
            flyListener = (CatchObjectPass) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CatchObjectPass");
        }
        try {
            catchListener = (FlyObjectPass) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement FlyObjectPass");
        }
    }

    public void sendCatch(Catch member) {
        catchListener.passCatch(member);
    }

    public void sendFly(Fly flyObject) {
        flyListener.passFly(flyObject);
    }

    // Here we check the spinner selection and each spinnerItem as a string fly category.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String category = parent.getItemAtPosition(pos).toString();
        fly.setCategory(category);
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }
    /**
     * Text stays black so disabled fields remain readable; the state is also stored for rotation.
     */
    public void setEditable(boolean allow){
        flyTypeSpinner.setEnabled(allow);
        nameEdit.setEnabled(allow);
        nameEdit.setTextColor(Color.BLACK);
        descriptionEdit.setEnabled(allow);
        descriptionEdit.setTextColor(Color.BLACK);
        recipeEdit.setEnabled(allow);
        recipeEdit.setTextColor(Color.BLACK);

        retainedFragment.setEnabled(allow);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * The state is stored in the retained fragment so it is restored after rotation.
     */
    public void setAddButtonEnabled(boolean allow){
        //Set button working and store the state for orientation changes.
        addButton.setEnabled(allow);
        retainedFragment.setFlyButtonEnabled(allow);
    }
    public final void refreshCatchList(){
        ArrayList listItems = buildCatchList();
        // These keys must match the ones buildRow puts into each row.
        String[] fields = {"data1", "data2"};
        //Data source describes the data to be shown on the listview, view target array describes the ui components to be edited.
        ListAdapter adapter = new SimpleAdapter(getActivity(), listItems, R.layout.catch_list_layout, fields, new int[]{R.id.catch_list_text1, R.id.catch_list_text2});
        setListAdapter(adapter);
    }
    // Build the rows of the data to be shown on the listview.
    private ArrayList buildCatchList() {

        ArrayList listItems = new ArrayList();
        //Most of the work of building the list is taken care of here and the return
        // of the item is a simple call to buildRow.

        if(!fly.getCatchIds().isEmpty()){
            DataStore FaC = new DataStore();
            Iterator<Integer> catchIds = fly.getCatchIds().iterator();
            while (catchIds.hasNext()) {
                // Ids whose catch no longer exists in the store are removed from the fly's list
                // while iterating, through the iterator to avoid a concurrent change.
                int catchId = catchIds.next();
                if (FaC.getCatchMap().containsKey(catchId)) {
                    Catch catchObject = FaC.getCatchMap().get(catchId);
                    String size ="";
                    // When both are set, length wins over weight since it is assigned last.
                    if(catchObject.getWeight()!=0){size= catchObject.getWeight()+catchObject.getWeightUnit();}
                    if(catchObject.getLength()!=0){size= catchObject.getLength()+catchObject.getLengthUnit();}
                    String location="";
                    String date="";
                    if(catchObject.getLocation().length()!=0){location= catchObject.getLocation();}
                    // A zero day is treated as no date; the date reads year-month-day, for example
                    // "2024-3-5".
                    if(catchObject.getDay()!=0){date= catchObject.getYear()+"-"+catchObject.getMonth()+"-"+catchObject.getDay();}
                    listItems.add(buildRow(catchObject.getSpecies().trim() + " " + size.trim() + " " + "".trim(), location.trim() + " " + date.trim()));
                } else {
                    //Catch already deleted. Synchronise catch ID arraylist.
                    catchIds.remove();
                }
            }
        }
        return listItems;
    }
    private HashMap buildRow(String item1, String item2) {
        HashMap row = new HashMap();
        //Define the elements of the row as keys of the item row
        row.put("data1", item1);
        row.put("data2", item2);
        return row;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setOnItemLongClickListener(new CatchLongClickListener(this));
    }
    @Override
    public void onPause(){
        super.onPause();
        // Edits are saved and sent only when the orientation did not change, so a rotation does
        // not send the fly again.
        if(getResources().getConfiguration().orientation==retainedFragment.getOrientation()) {
            // Update the fly proporties and send it back to the single fly activity for storing.
            fly.setName(nameEdit.getText().toString().trim());
            fly.setHookSize(descriptionEdit.getText().toString());
            fly.setNotes(recipeEdit.getText().toString());
            // A fly with a blank name is not sent to the activity.
            if (fly.getName().trim().length() != 0) {
                sendFly(fly); // Sends the updated fly object to the activity
            }
        }
        // Send the fly object to retainFragment.
        retainedFragment.setFly(fly);
        retainedFragment.setOrientation(getResources().getConfiguration().orientation);
    }
}
