/*
 * Shows one fly or one catch in a fragment container above a pager of its photos, and lets the
 * user create, view, edit and delete it and attach or remove pictures. onCreate reads a two-string
 * intent extra (an action word and an id) and adds a fragment under a matching tag. On recreation,
 * restoreState instead checks which tagged fragments the fragment manager already holds and
 * reloads currentFly or currentCatch from them. showingFly decides which of the two objects the
 * photo, delete, edit and save-state code works on. Changes go into the DataStore maps and are
 * then handed to a SaveDataTask labelled "fly" or "catch".
 */
package com.test.teppo.flyandcatch;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * An activity showing a single fly or catch together with its pictures.
 * <p/>
 * The details are shown in a {@link SingleFlyFragment} or {@link CatchEditFragment},
 * the pictures in a pager.
 */
public class SingleFly extends android.support.v7.app.ActionBarActivity implements FlyObjectCallback, CatchObjectCallback, FlyObjectPass, CatchObjectPass, StatusCallback, ConfirmListener, PhotoViewHost, PhotoPagerListener {
    /**
     * Created fresh in onCreate, and only when the layout has a fragment container. Flies and
     * catches are looked up in its maps by their integer id.
     */
    DataStore store;
    /**
     * Rebuilt by refreshPictures. addNewPicture, onActivityResult and onFinished change it in
     * place and then set it on the pager again so the pager redraws.
     */
    PhotoPagerAdapter pictureAdapter;
    ViewPager pager;
    /**
     * Starts as a blank Fly in onCreate. It is replaced when an item is shown, selected or passed
     * back by a fragment, and replaced by a new blank Fly after deletion.
     */
    private Fly currentFly;
    private Catch currentCatch;
    /**
     * Set by onResult and read by addNewPicture when request code 2 returns. It is saved in the
     * instance state so it survives the activity being recreated while another app takes the
     * photo.
     */
    private String newPhotoPath = "";
    /**
     * Toggled from the edit menu item and pushed to the fragment through applyEditMode.
     * onPhotoLongPressed needs both this and editModeAllowed before it offers picture options.
     */
    private boolean editMode = false;
    /**
     * Static, so it is shared by every instance of this activity. It holds the pager index from
     * the last permitted long press, which onFinished removes; -1 means nothing has been picked
     * yet.
     */
    private static int selectedPictureIndex = -1;
    /**
     * Cleared by selectFly and selectItem, so an item opened from inside another item is
     * read-only. It blocks delete, the edit toggle and the picture options, and it is kept across
     * recreation.
     */
    boolean editModeAllowed = true;
    /**
     * True when currentFly is the item on screen, false when currentCatch is.
     */
    boolean showingFly = true;

    // Copies file from URI to specified file
    private void copyUriToFile(Uri addedFileUri, File publicFile) throws IOException {
        // Reads through the content resolver, so both file URIs and content URIs from a picker can
        // be copied.
        // Both streams are closed also when read or write throws.
        try (InputStream in = this.getContentResolver().openInputStream(addedFileUri);
             OutputStream out = new FileOutputStream(publicFile)) {
            // Copies in 1024-byte chunks and stops once read returns zero or less, which includes
            // the -1 it returns at end of stream.
            int len;
            byte[] buf = new byte[1024];
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    // Restores previous state when activity is recreated
    void restoreState(Bundle savedInstanceState, String[] flyDataToPass) {
        // The combination of tagged fragments the fragment manager has re-attached identifies the
        // screen that was open. The checks run in order, so a later match overwrites showingFly
        // and the title set by an earlier one.
        android.support.v7.app.ActionBar ab = this.getSupportActionBar();
        // A fly opened from a catch screen, with no new catch underneath it. Its id comes from the
        // "flyid" that onSaveInstanceState stored.
        if (this.getSupportFragmentManager().findFragmentByTag("VIEW_FLY_FRAGMENT") != null && this.getSupportFragmentManager().findFragmentByTag("NEW_CATCH") == null) {
            this.currentFly = store.getFlyMap().get(savedInstanceState.getInt("flyid"));
            ab.setTitle(currentFly.getName());
            showingFly = true;
        }
        if (this.getSupportFragmentManager().findFragmentByTag("VIEW_CATCH_FRAGMENT") != null && this.getSupportFragmentManager().findFragmentByTag("NEW_FLY") == null) {
            this.currentCatch = store.getCatchMap().get(savedInstanceState.getInt("catchid"));
            ab.setTitle(currentCatch.getSpecies());
            showingFly = false;
        }
        // An unsaved new fly. It can't be looked up by id, so its photos are re-added to the blank
        // Fly made in onCreate from "flypictures". onSaveInstanceState writes that list only while
        // the name is empty.
        if (this.getSupportFragmentManager().findFragmentByTag("NEW_FLY") != null && this.getSupportFragmentManager().findFragmentByTag("VIEW_CATCH_FRAGMENT") == null) {    //New fly was being created
            ab.setTitle("Add New Fly");
            showingFly = true;
            String[] photoList = savedInstanceState.getStringArray("flypictures");
            if (photoList != null && photoList.length != 0) {
                for (int i = 0; i < photoList.length; i++) {
                    currentFly.addPhoto(photoList[i]);
                }
            }
        }
        // A catch was opened from the new-fly screen, so the catch on top is restored from the
        // saved "catchid".
        if (this.getSupportFragmentManager().findFragmentByTag("NEW_FLY") != null && this.getSupportFragmentManager().findFragmentByTag("VIEW_CATCH_FRAGMENT") != null) {        //catch was returned, fly was being created
            this.currentCatch = store.getCatchMap().get(savedInstanceState.getInt("catchid"));
            ab.setTitle(currentCatch.getSpecies());
            showingFly = false;
        }
        // The catch counterpart of the NEW_FLY branch, refilled from "catchpictures".
        if (this.getSupportFragmentManager().findFragmentByTag("NEW_CATCH") != null && this.getSupportFragmentManager().findFragmentByTag("VIEW_FLY_FRAGMENT") == null) {
            ab.setTitle("Add New Catch");
            showingFly = false;
            String[] photoList = savedInstanceState.getStringArray("catchpictures");
            if (photoList != null && photoList.length != 0) {
                for (int i = 0; i < photoList.length; i++) {
                    currentCatch.addPhoto(photoList[i]);
                }
            }
        }
        // A fly was opened from the new-catch screen, so the fly on top is restored from "flyid".
        if (this.getSupportFragmentManager().findFragmentByTag("NEW_CATCH") != null && this.getSupportFragmentManager().findFragmentByTag("VIEW_FLY_FRAGMENT") != null) {
            this.currentFly = store.getFlyMap().get(savedInstanceState.getInt("flyid"));
            ab.setTitle(currentFly.getName());
            showingFly = true;
        }
        // A fly shown directly from the launching intent. Its id is the second string of the
        // intent extra, not a bundle value, because getIntent still returns the intent that opened
        // the activity.
        if (this.getSupportFragmentManager().findFragmentByTag("SHOW_FLY") != null && this.getSupportFragmentManager().findFragmentByTag("VIEW_CATCH_FRAGMENT") == null) {
            this.currentFly = store.getFlyMap().get(Integer.parseInt(flyDataToPass[1]));
            showingFly = true;
            ab.setTitle(currentFly.getName());
        }
        if (this.getSupportFragmentManager().findFragmentByTag("SHOW_CATCH") != null && this.getSupportFragmentManager().findFragmentByTag("VIEW_FLY_FRAGMENT") == null) {
            this.currentCatch = store.getCatchMap().get(Integer.parseInt(flyDataToPass[1]));
            showingFly = false;
            ab.setTitle(currentCatch.getSpecies());
        }
    }

    // Updates picture viewer view
    final void refreshPictures() {
        // Each stored photo string is opened through the content resolver and closed at once. A
        // failure counts as a missing file, and the photo is removed from the object itself.
        // Example: with photos [a, b, c] and b gone, index 1 is removed and then checked again,
        // which now means c.
        Vector photos = new Vector<>();
        if (showingFly) {   // Check all pictures before adding them. This checks if files have been deleted
            for (int i = 0; i < currentFly.getPhotos().size(); i++) {
                try {
                    this.getContentResolver().openInputStream(Uri.parse(currentFly.getPhotos().get(i).toString())).close();
                } catch (IOException e) {
                    // Removing at i moves the next photo down to i, so i is checked again.
                    currentFly.removePhoto(i--);
                }
            }
            photos.addAll(currentFly.getPhotos());
        } else {
            for (int i = 0; i < currentCatch.getPhotos().size(); i++) {
                try {
                    this.getContentResolver().openInputStream(Uri.parse(currentCatch.getPhotos().get(i).toString())).close();
                } catch (IOException e) {
                    currentCatch.removePhoto(i--);
                }
            }
            photos.addAll(currentCatch.getPhotos());
        }
        // A new adapter is built, and the pager looked up again, on every call. This makes sure
        // the pager matches the object picked by showingFly after a switch between fly and catch.
        pictureAdapter = new PhotoPagerAdapter(this, photos);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pictureAdapter);
    }

    /**
     * Adds the newly taken photo to the media storage and to the current fly or catch.
     * The path of the photo is taken from a variable set beforehand.
     */
    private void addNewPicture() {
        // Asks the media scanner to index the new file so other apps can see it. The file is built
        // from the plain path that onResult stored.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(newPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
        // The same plain path string goes into the object's list and the adapter, so the two stay
        // in the same order.
        if (showingFly) {
            currentFly.addPhoto(newPhotoPath);
        } else {
            currentCatch.addPhoto(newPhotoPath);
        }
        pictureAdapter.addPhoto(newPhotoPath);
        // Setting the same adapter again makes the pager redraw with the added page.
        pager.setAdapter(pictureAdapter);
    }

    // Deletes current fly and all data related to it, and optionally deletes all the images attached to the fly from the device
    private void deleteFly() {
        // Catches that pointed at this fly get flyIndex -1, the value deleteCatch takes as "no
        // fly". Only catches still present in the map are changed, and the catch data is saved
        // only when the fly had catches.
        if (!currentFly.getCatchIds().isEmpty()) {
            for (int id : currentFly.getCatchIds()) {
                if (store.getCatchMap().containsKey(id)) {
                    store.getCatchMap().get(id).setFlyIndex(-1);
                }
            }
            SaveDataTask mAsyncTask = new SaveDataTask(this);
            mAsyncTask.execute("catch");    // Save catch data after possibly modifying catches
        }
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        toast.setView(toastView);

        TextView text = (TextView) toastView.findViewById(R.id.toastText);
        // The name is read here for the toast before currentFly is replaced further down.
        text.setText("Deleted: " + currentFly.getName());

        toast.show();

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Files are deleted from the device only when this setting is on; it is off by default.
        // Uri.getPath turns a file URI string into a filesystem path, and the result of delete is
        // not checked.
        if (settings.getBoolean("pref_delete_obj_images", false)) {
            if (currentFly.getPhotos().size() != 0) {
                for (int i = 0; i < currentFly.getPhotos().size(); i++) {
                    Uri tempUri = Uri.parse(currentFly.getPhotos().get(i).toString());
                    File f = new File(tempUri.getPath());
                    f.delete();
                }
            }
        }
        // The fly is removed from the map before the fly data is saved, so the saved data leaves
        // it out.
        store.getFlyMap().remove(currentFly.getId());
        // A blank Fly replaces the deleted one, and the fragment's name field is cleared. The cast
        // expects the container to hold a SingleFlyFragment while a fly is shown.
        currentFly = new Fly();
        ((SingleFlyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).clearName();
        SaveDataTask mAsyncTask = new SaveDataTask(this);
        mAsyncTask.execute("fly");
        finish();
    }

    // Deletes current catch and related data, removes catch also from fly
    private void deleteCatch() {
        // -1 means the catch is linked to no fly. Otherwise flyIndex is used as a key into the fly
        // map, and the fly loses this catch's id before the fly data is saved.
        if (currentCatch.getFlyIndex() != -1) {
            store.getFlyMap().get(currentCatch.getFlyIndex()).removeCatch(currentCatch.getId());
            SaveDataTask mAsyncTask = new SaveDataTask(this);
            mAsyncTask.execute("fly");    // Save fly data after removing the catch from it
        }
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        toast.setView(toastView);

        TextView text = (TextView) toastView.findViewById(R.id.toastText);
        text.setText("Deleted: " + currentCatch.getSpecies());
        toast.show();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getBoolean("pref_delete_obj_images", false)) {
            if (currentCatch.getPhotos().size() != 0) {
                for (int i = 0; i < currentCatch.getPhotos().size(); i++) {
                    Uri tempUri = Uri.parse(currentCatch.getPhotos().get(i).toString());
                    File f = new File(tempUri.getPath());
                    f.delete();
                }
            }
        }
        // Removed from the map before the catch data is saved. After that the fragment is cleared
        // and the activity closes, the same as in deleteFly.
        store.getCatchMap().remove(currentCatch.getId());
        currentCatch = new Catch();
        ((CatchEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container)).clearSpecies();
        SaveDataTask mAsyncTask = new SaveDataTask(this);
        mAsyncTask.execute("catch");
        finish();
    }

    // Drops the copy kept by an item shown here before, so the item shown next is the one kept
    private void dropRetained(String tag) {
        // The fragment is looked up again for the remove call. The commit is asynchronous, so the
        // removal runs after the caller's own transaction has been queued.
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentByTag(tag)).commit();
        }
    }

    // Checks if there are any flies in datastore
    private boolean hasFlies() {
        // The result is passed to a new fly fragment as the second argument of setFly.
        return store.getFlyMap().size() != 0;
    }

    // Checks if there are any catches in datastore
    private boolean hasCatches() {
        // The result is passed to a new catch fragment as the second argument of setCatchData.
        return store.getCatchMap().size() != 0;
    }

    @Override
    public void onPhotoLongPressed(int index) {                    // Shows the picture selection dialog here
        // Picture options need the item to be editable (editModeAllowed) and the edit toggle to be
        // on; otherwise the user only gets a toast.
        if (editModeAllowed && editMode) {
            // Stored before the dialog opens, because onFinished later removes the photo at this
            // index.
            selectedPictureIndex = index;
            ListDialogFragment mDialog;
            if (showingFly) {
                // "Remove This Image" is offered only when the item has at least one photo,
                // because an empty pager has nothing at the pressed index.
                if (currentFly.getPhotos().size() == 0) {
                    mDialog = ListDialogFragment.newInstance(new String[]{"Add New Image", "Take New Photo"});
                } else {
                    mDialog = ListDialogFragment.newInstance(new String[]{"Add New Image", "Take New Photo", "Remove This Image"});
                }
            } else {
                if (currentCatch.getPhotos().size() == 0) {
                    mDialog = ListDialogFragment.newInstance(new String[]{"Add New Image", "Take New Photo"});
                } else {
                    mDialog = ListDialogFragment.newInstance(new String[]{"Add New Image", "Take New Photo", "Remove This Image"});
                }
            }
            // Uses the framework fragment manager, not the support one that holds the detail
            // fragments.
            mDialog.show(getFragmentManager(), "ImageOptionsDialog");
        } else {
            Toast toast = new Toast(getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                    (ViewGroup) findViewById(R.id.toast_layout_root));
            toast.setView(toastView);

            TextView text = (TextView) toastView.findViewById(R.id.toastText);
            text.setText("Editing not allowed");

            toast.show();
        }
    }

    // Opens the picture in an image viewer
    @Override
    public void onPhotoSelected(Uri photoPath) {
        // An implicit view intent with an image MIME type, so the system chooses the viewer app.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(photoPath, "image/*");
        startActivity(intent);
    }

    // Gets catch data from fragment and saves it to datastore
    @Override
    public void passCatch(Catch findCatch) {
        // put by id replaces any existing entry, so both new and edited catches are stored this
        // way. The whole catch collection is then handed to the save task.
        this.currentCatch = findCatch;
        store.getCatchMap().put(currentCatch.getId(), currentCatch);
        SaveDataTask mAsyncTask = new SaveDataTask(this);
        mAsyncTask.execute("catch");
    }

    // Gets fly data from fragment and saves it to datastore
    @Override
    public void passFly(Fly findFly) {
        // The fly counterpart of passCatch: the fly is stored under its id, replacing an older
        // entry, and the fly data is saved.
        this.currentFly = findFly;
        store.getFlyMap().put(currentFly.getId(), currentFly);
        SaveDataTask mAsyncTask = new SaveDataTask(this);
        mAsyncTask.execute("fly");
    }

    @Override
    public void onConfirm(boolean approval, String message) {
        // The message text is ignored. Only a positive answer deletes, and showingFly picks which
        // item is deleted.
        if (approval) {
            if (showingFly) {
                deleteFly();
            } else {
                deleteCatch();
            }
        }
    }

    @Override
    public void selectFly(int id) {
        // Opens a fly from inside a catch screen. The id slot of the argument array is left empty
        // because the fly object is handed over directly through setFly.
        SingleFlyFragment fragment = new SingleFlyFragment();
        Bundle arguments = new Bundle();
        String[] flyDataToSend = {"Fac_View_Fly",
                ""};
        arguments.putStringArray("com.test.teppo.flyandcatch_FLY_KEY", flyDataToSend);
        fragment.setArguments(arguments);
        currentFly = store.getFlyMap().get(id);
        fragment.setFly(currentFly, true);
        // A fly reached this way can be viewed but not edited.
        editModeAllowed = false;
        // Removes a fragment tagged "RETAINED_FLY" before the replace, if one is attached.
        dropRetained("RETAINED_FLY");
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, "VIEW_FLY_FRAGMENT");
        // Added to the back stack so Back returns to the catch screen underneath.
        transaction.addToBackStack(null);
        transaction.commit();
        // Set before refreshPictures so the pager is rebuilt from the selected fly's photos. The
        // fragment commit is asynchronous, and refreshPictures does not depend on the new
        // fragment.
        showingFly = true;
        refreshPictures();
        getSupportActionBar().setTitle(currentFly.getName());
    }

    // Sets the fragment editing status, and tells fragment to refresh view
    public void applyEditMode(boolean status) {
        // The fragment in the container is cast by showingFly, so that flag must match the
        // fragment currently shown.
        editMode = status;
        if (showingFly) {
            SingleFlyFragment fragment = (SingleFlyFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            fragment.setEditable(status);
        } else {
            CatchEditFragment fragment = (CatchEditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            fragment.setFieldsEnabled(status);
        }
    }

    // Stores the path of the photo to add
    @Override
    public void onResult(String photoPath) {
        // Only stores the path. The photo is added later by onActivityResult with request code 2.
        this.newPhotoPath = photoPath;
    }

    // Shows the catch with the given id
    @Override
    public void selectItem(int id) {
        // The catch counterpart of selectFly: it replaces the fly screen with a read-only catch
        // fragment, drops any "RETAINED_CATCH" fragment, adds the step to the back stack and
        // rebuilds the pager.
        CatchEditFragment fragment = new CatchEditFragment();
        Bundle arguments = new Bundle();
        String[] catchDataToSend = {"Fac_View_Catch",
                ""};
        arguments.putStringArray("com.test.teppo.flyandcatch_FLY_KEY", catchDataToSend);
        fragment.setArguments(arguments);
        currentCatch = store.getCatchMap().get(id);
        fragment.setCatchData(currentCatch, true);
        dropRetained("RETAINED_CATCH");
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, "VIEW_CATCH_FRAGMENT");
        transaction.addToBackStack(null);
        transaction.commit();
        showingFly = false;
        refreshPictures();
        getSupportActionBar().setTitle(currentCatch.getSpecies());
        editModeAllowed = false;    // Disables editing when viewing catch data
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any successful result turns edit mode on before the request code is checked, so the
        // fragment becomes editable after adding a picture.
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            applyEditMode(true);
        }
        // Request 1: an image picked from another app. It is copied into a "FaCPictures" folder
        // under the public Pictures directory, and the copy is attached.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {

                    // Get the Uri of the selected file
                    Uri addedFileUri = intent.getData();
                    // The name has one-second resolution, so a second pick within the same second
                    // gets the same name. FileOutputStream then overwrites that file.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "FaC_" + timeStamp;
                    File storageDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                    File publicFileDir = new File(storageDir, "FaCPictures");
                    // Any missing folders are created first. The result of mkdirs is not checked,
                    // and a failed copy ends in the IOException branch.
                    publicFileDir.mkdirs();
                    File publicFile = new File(publicFileDir, imageFileName + ".jpg");
                    try {
                        copyUriToFile(addedFileUri, publicFile);
                        // The copy is stored as a file URI string, unlike camera photos, which are
                        // stored as the plain path from onResult.
                        Uri publicUri = Uri.fromFile(publicFile);
                        if (showingFly) {
                            if (currentFly.addPhoto(publicUri.toString())) {    // Only add picture if its not already in array
                                pictureAdapter.addPhoto(publicUri.toString());
                                pager.setAdapter(pictureAdapter);
                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                                if (settings.getBoolean("pref_delete_origadded_image", false)) {
                                    // Deletes the picked original through the content resolver
                                    // only when the setting is on. A return of 0 means no row was
                                    // deleted.
                                    int resultval = this.getContentResolver().delete(addedFileUri, null, null);
                                    if (resultval == 0) {
                                        Toast toast = new Toast(getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                                                (ViewGroup) findViewById(R.id.toast_layout_root));
                                        toast.setView(toastView);
                                        TextView text = (TextView) toastView.findViewById(R.id.toastText);
                                        text.setText("Deleting original image failed");
                                        toast.show();
                                    }
                                }
                            } else {
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));
                                toast.setView(toastView);
                                TextView text = (TextView) toastView.findViewById(R.id.toastText);
                                text.setText("Picture Already Attached");
                                toast.show();
                            }
                        } else {
                            if (currentCatch.addPhoto(publicUri.toString())) {    // Only add picture if its not already in array
                                pictureAdapter.addPhoto(publicUri.toString());
                                pager.setAdapter(pictureAdapter);
                                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
                                if (settings.getBoolean("pref_delete_origadded_image", false)) {
                                    int resultval = this.getContentResolver().delete(addedFileUri, null, null);
                                    if (resultval == 0) {
                                        Toast toast = new Toast(getApplicationContext());
                                        toast.setDuration(Toast.LENGTH_SHORT);
                                        View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                                                (ViewGroup) findViewById(R.id.toast_layout_root));
                                        toast.setView(toastView);
                                        TextView text = (TextView) toastView.findViewById(R.id.toastText);
                                        text.setText("Deleting original image failed");
                                        toast.show();
                                    }
                                }
                            } else {
                                Toast toast = new Toast(getApplicationContext());
                                toast.setDuration(Toast.LENGTH_SHORT);
                                View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                                        (ViewGroup) findViewById(R.id.toast_layout_root));
                                toast.setView(toastView);
                                TextView text = (TextView) toastView.findViewById(R.id.toastText);
                                text.setText("Picture Already Attached");
                                toast.show();
                            }
                        }
                        // Sent with the original URI after the copy and any deletion, so the media
                        // scanner re-checks the source file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(addedFileUri);
                        this.sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        Toast toast = new Toast(getApplicationContext());
                        toast.setDuration(Toast.LENGTH_SHORT);
                        View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                                (ViewGroup) findViewById(R.id.toast_layout_root));
                        toast.setView(toastView);
                        TextView text = (TextView) toastView.findViewById(R.id.toastText);
                        text.setText("Could not copy file");
                        toast.show();
                    }
                }
            }
        }
        // Request 2: a camera photo whose path was stored beforehand by onResult.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                addNewPicture();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fly);

        android.support.v7.app.ActionBar ab = this.getSupportActionBar();

        // The back-stack listener is given the saved bundle, so it can also handle a recreated
        // activity.
        this.getSupportFragmentManager().addOnBackStackChangedListener(new SingleFlyLoadListener(this, savedInstanceState));
        if (findViewById(R.id.fragment_container) != null) {
            // A new store and blank objects every time. The restore and intent branches below
            // replace the objects they need.
            store = new DataStore();
            currentFly = new Fly();
            currentCatch = new Catch();
            // On recreation the fragment manager has already re-attached the fragments, so none
            // are added here, and the early return skips the intent handling below.
            if (savedInstanceState != null) {            // Restore fragment state if it's not the first time activity is opened
                this.newPhotoPath = savedInstanceState.getString("NewPhotoPath");   // Used for adding photos
                this.editMode = savedInstanceState.getBoolean("editMode");
                this.editModeAllowed = savedInstanceState.getBoolean("editModeAllowed");
                String[] flyDataToPass = getIntent().getStringArrayExtra("com.test.teppo.flyandcatch_FLY_KEY");
                restoreState(savedInstanceState, flyDataToPass);
                refreshPictures();
                return;
            }
            // Create a new Fragment to be placed in the activity layout
            // Not restoring state, check content of passed bundle
            String[] flyDataToPass = getIntent().getStringArrayExtra("com.test.teppo.flyandcatch_FLY_KEY");
            // In case this activity was started with special instructions from an
            // Intent, pass the Intent's extras to the fragment as arguments
            if (flyDataToPass != null) {
                // The extra is a pair of strings: an action word and an id string. The add actions
                // give the blank object a new id with assignId, and they start in edit mode.
                if (flyDataToPass[0].equals("Fac_Add_New_Fly")) {
                    ab.setTitle("Add New Fly");
                    SingleFlyFragment fragment = new SingleFlyFragment();
                    currentFly.assignId();
                    fragment.setFly(currentFly, hasCatches());
                    // The whole intent extras bundle becomes the fragment's arguments, so the
                    // fragment reads the same key.
                    fragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "NEW_FLY").commit();
                    showingFly = true;
                    editMode = true;
                } else if (flyDataToPass[0].equals("Fac_Add_New_Catch")) {
                    ab.setTitle("Add New Catch");
                    CatchEditFragment fragment = new CatchEditFragment();
                    currentCatch.assignId();
                    fragment.setCatchData(currentCatch, hasFlies());
                    fragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "NEW_CATCH").commit();
                    showingFly = false;
                    editMode = true;
                } else if (flyDataToPass[0].equals("Fac_Show_Fly")) {
                    // With an empty id nothing is added, and showingFly keeps its earlier value. A
                    // non-numeric id makes Integer.parseInt throw NumberFormatException.
                    if (flyDataToPass[1].length() != 0) {
                        currentFly = store.getFlyMap().get(Integer.parseInt(flyDataToPass[1]));
                        ab.setTitle(currentFly.getName());
                        SingleFlyFragment fragment = new SingleFlyFragment();
                        fragment.setFly(currentFly, hasCatches());
                        fragment.setArguments(getIntent().getExtras());
                        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "SHOW_FLY").commit();
                        showingFly = true;
                    }
                } else if (flyDataToPass[0].equals("Fac_Show_Catch")) {
                    if (flyDataToPass[1].length() != 0) {
                        currentCatch = store.getCatchMap().get(Integer.parseInt(flyDataToPass[1]));
                        ab.setTitle(currentCatch.getSpecies());
                        CatchEditFragment fragment = new CatchEditFragment();
                        fragment.setCatchData(currentCatch, hasFlies());
                        fragment.setArguments(getIntent().getExtras());
                        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "SHOW_CATCH").commit();
                        showingFly = false;
                    }
                }
                // Runs whenever the extra exists, even for an unknown action word, and then shows
                // the photos of whichever object showingFly picks.
                refreshPictures();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.single_fly, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button closes the activity rather than moving back through the fragment back
        // stack.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_delete) {
            if (editModeAllowed) {
                if (showingFly) {
                    // An item with an empty name is closed without a confirm dialog. A confirmed
                    // deletion comes back through onConfirm.
                    if (currentFly.getName().length() != 0) {
                        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("Delete Fly " + currentFly.getName());
                        dialog.show(getFragmentManager(), "DecisionDialog");
                    } else {
                        finish();
                    }
                } else {
                    if (currentCatch.getSpecies().length() != 0) {
                        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("Delete Catch " + currentCatch.getSpecies());
                        dialog.show(getFragmentManager(), "DecisionDialog");
                    } else {
                        finish();
                    }
                }
            } else {
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                toast.setView(toastView);
                TextView text = (TextView) toastView.findViewById(R.id.toastText);
                text.setText("Editing not allowed");
                toast.show();
            }
            // Delete returns here. The edit branch falls through to the super call below.
            return true;
        } else if (id == R.id.action_edit) {
            if (editModeAllowed) {
                // Toggles editMode, shows the new state in a toast and then pushes it to the
                // fragment.
                if (editMode) {
                    editMode = false;
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    toast.setView(toastView);
                    TextView text = (TextView) toastView.findViewById(R.id.toastText);
                    text.setText("Edit Mode Disabled");
                    toast.show();
                } else {
                    editMode = true;
                    Toast toast = new Toast(getApplicationContext());
                    toast.setDuration(Toast.LENGTH_SHORT);
                    View toastView = this.getLayoutInflater().inflate(R.layout.toast_layout,
                            (ViewGroup) findViewById(R.id.toast_layout_root));
                    toast.setView(toastView);
                    TextView text = (TextView) toastView.findViewById(R.id.toastText);
                    text.setText("Edit Mode Enabled");
                    toast.show();
                }
                applyEditMode(editMode);
            } else {
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                View toastView = this.getLayoutInflater().inflate(R.layout.toast_layout,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                toast.setView(toastView);
                TextView text = (TextView) toastView.findViewById(R.id.toastText);
                text.setText("Editing not allowed");
                toast.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handle orientation change and others
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the fields that onCreate reads back before it calls restoreState.
        savedInstanceState.putString("NewPhotoPath", this.newPhotoPath);
        savedInstanceState.putBoolean("editMode", this.editMode);
        savedInstanceState.putBoolean("editModeAllowed", this.editModeAllowed);
        if (showingFly) {
            // The id is always saved for the item on screen. restoreState reads it in the branches
            // for a viewed fly or catch.
            savedInstanceState.putInt("flyid", currentFly.getId());
            // The photo list is saved only for an item with an empty name, because restoreState
            // re-adds photos only in the new-fly and new-catch branches.
            if (currentFly.getName().equals("") && currentFly.getPhotos().size() != 0) {
                String[] photoStringList;
                photoStringList = new String[currentFly.getPhotos().size()];
                for (int i = 0; i < currentFly.getPhotos().size(); i++) {
                    photoStringList[i] = currentFly.getPhotos().get(i).toString();
                }
                savedInstanceState.putStringArray("flypictures", photoStringList);
            }
        }
        if (!showingFly) {
            savedInstanceState.putInt("catchid", currentCatch.getId());
            if (currentCatch.getSpecies().equals("") && currentCatch.getPhotos().size() != 0) {
                String[] photoStringList;
                photoStringList = new String[currentCatch.getPhotos().size()];
                for (int i = 0; i < currentCatch.getPhotos().size(); i++) {
                    photoStringList[i] = currentCatch.getPhotos().get(i).toString();
                }
                savedInstanceState.putStringArray("catchpictures", photoStringList);
            }
        }
    }

    @Override
    protected void onStop() {
        // Only calls the superclass.
        super.onStop();
    }

    // Called when picture removed from pager OK
    @Override
    public void onFinished() {
        // The file is deleted before the list entry is removed, because its path is read from the
        // list at selectedPictureIndex. Deletion is off unless the setting is on.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        if (settings.getBoolean("pref_delete_onRemove_image", false)) {
            Uri tempUri;
            if (showingFly) {
                tempUri = Uri.parse(currentFly.getPhotos().get(selectedPictureIndex).toString());
            } else {
                tempUri = Uri.parse(currentCatch.getPhotos().get(selectedPictureIndex).toString());
            }
            File f = new File(tempUri.getPath());
            if (!f.delete()) {
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                View toastView = getLayoutInflater().inflate(R.layout.toast_layout,
                        (ViewGroup) findViewById(R.id.toast_layout_root));
                toast.setView(toastView);
                TextView text = (TextView) toastView.findViewById(R.id.toastText);
                text.setText("Deleting image from device failed");
                toast.show();
            }
        }
        if (showingFly) {
            // Removes the same index from the object and the adapter so the two lists stay in the
            // same order, then sets the adapter again to redraw the pager.
            currentFly.removePhoto(selectedPictureIndex);
        } else {
            currentCatch.removePhoto(selectedPictureIndex);
        }
        pictureAdapter.removePhoto(selectedPictureIndex);
        pager.setAdapter(pictureAdapter);

    }

}
