/*
 * Robolectric tests that drive the fly and catch screens through their photo jobs: picking a
 * gallery image, taking a camera photo, removing a photo, dropping photos whose files are gone,
 * list-row thumbnails through BitmapCache, and UriBitmapDecoder's down-sampling. Before each test,
 * PhoneMediaStore is installed so gallery URIs resolve to files under the cache folder's gallery/.
 * `pictures` names the folder where the app's copies and camera files are expected. A photo option
 * is reached by long-clicking the first pager page and clicking the dialog item with that label.
 * The activity the app started for a result is then answered with RESULT_OK.
 */
package com.test.teppo.flyandcatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest extends AppDriver {

    /**
     * Public Pictures/FaCPictures folder, reset before each test; assertions count and name the
     * files the app leaves here.
     */
    private File pictures;

    /** A real small image file, as a gallery or camera leaves one. */
    static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Files.copy without REPLACE_EXISTING throws if the target already exists, so callers
        // delete a file before making it again, as the camera test does.
        Files.copy(Paths.get("res/drawable/fac_default.png"), file.toPath());
        return file;
    }

    private static ImageView firstPhoto(SingleFly screen) {
        // Idles before the lookup; child 0 of the pager is taken as the first photo page, so the
        // pager must already hold its pages.
        idle();
        return ((ViewGroup) ((ViewPager) screen.findViewById(R.id.pager)).getChildAt(0)).findViewById(R.id.imageView);
    }

    /** What the pager shows: the photo URIs, or "default" for the default picture. */
    private static String shown(SingleFly screen) {
        PhotoPagerAdapter pages = (PhotoPagerAdapter) ((ViewPager) screen.findViewById(R.id.pager)).getAdapter();
        return pages.photos.contains(pages.currentUri) ? "default" : pages.photos.toString();
    }

    private static void choose(SingleFly screen, String option) {
        // A long click on the photo opens the option dialog; it is then read as the latest dialog.
        firstPhoto(screen).performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        // Every item whose label equals option is clicked; a label that matches nothing clicks
        // nothing and does not fail here.
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).equals(option)) {
                shadowOf(dialog).clickOnItem(i);
            }
        }
        idle();
    }

    private static Intent answer(SingleFly screen, Intent result) {
        // Takes and consumes the next activity started for a result; with none queued this fails
        // on .intent. result may be null, as the camera answer is.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        return request;
    }

    private static void setting(String key) {
        // commit() writes synchronously, so the screen opened next reads the setting as true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, true).commit();
    }

    @Before
    public void phoneMediaStore() {
        // Registers the provider under the media store authority, so content URIs from galleryUri
        // reach its openFile and delete.
        PhoneMediaStore.install();
        pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FaCPictures");
    }

    @Test
    public void anAddedImageIsCopiedAttachedStoredAndOpensInAViewer() throws Exception {
        setting("pref_delete_origadded_image");
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_fly, SingleFly.class);
        SingleFly fly = screen.get();
        type(fly, R.id.fly_name_edittext, "Adams");
        firstPhoto(fly).performClick();
        // With no photo attached, a click starts nothing; only an attached photo opens a viewer.
        assertNull(shadowOf(fly).getNextStartedActivity());

        // The file must sit in cache/gallery/ with the same name, because PhoneMediaStore maps a
        // URI's last segment to that folder.
        File original = image(new File(fly.getCacheDir(), "gallery/picked.png"));
        Uri picked = PhoneMediaStore.galleryUri("picked.png");
        // A copy is named by the second, so the same image picked twice in one second is one copy.
        choose(fly, "Add New Image");
        // Waits for the start of the next whole second. At 12345678 ms, 678 is the remainder, so
        // it sleeps 322 ms, and both picks fall in the same second as long as they finish within
        // it.
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);
        answer(fly, new Intent().setData(picked));
        // Read before the next line re-creates the original for the second pick. That copy would
        // throw if the first pick had left the file in place.
        boolean originalDeleted = !original.exists();
        image(original);
        choose(fly, "Add New Image");
        answer(fly, new Intent().setData(picked));
        assertEquals("Picture Already Attached", toast());
        assertTrue(originalDeleted);
        // One file after two picks: the second pick is refused, so there is no second copy.
        assertEquals(1, pictures.list().length);
        assertTrue(pictures.list()[0].matches("FaC_\\d{8}_\\d{6}\\.jpg"));
        assertEquals("[" + Uri.fromFile(new File(pictures, pictures.list()[0])) + "]", shown(fly));
        leave(screen);

        Uri copy = Uri.fromFile(new File(pictures, pictures.list()[0]));
        // The stored fly keeps the copy's file URI, not the gallery content URI.
        assertEquals(Collections.singletonList(copy.toString()), new DataStore().getFlyMap().get(0).getPhotos());
        SingleFly again = openFromCollection(R.id.button_fly_collection, 0).get();
        firstPhoto(again).performClick();
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(copy, viewer.getData());
        assertEquals("image/*", viewer.getType());
    }

    @Test
    public void aTakenPhotoIsTheFileTheCameraWasAskedToWrite() throws Exception {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class);
        SingleFly fish = screen.get();
        type(fish, R.id.catch_species_edittext, "Pike");
        choose(fish, "Take New Photo");
        Intent camera = shadowOf(fish).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app chooses where the camera writes, inside `pictures`.
        assertEquals(pictures, new File(output.getPath()).getParentFile());
        // Whatever is at that path is deleted first, so that image() can copy to it.
        new File(output.getPath()).delete();
        image(new File(output.getPath()));
        // The answer carries no data, so the app must take the photo from the output path it gave
        // the camera.
        answer(fish, null);
        leave(screen);
        assertEquals(Uri.parse(new DataStore().getCatchMap().get(0).getPhotos().get(0).toString()).getPath(), output.getPath());
    }

    @Test
    public void anAttachedPhotoSurvivesAScreenTurnOfANewCatch() throws Exception {
        ActivityController<SingleFly> screen = clickAndOpen(startApp(), R.id.button_new_catch, SingleFly.class);
        image(new File(screen.get().getCacheDir(), "gallery/pike.png"));
        choose(screen.get(), "Add New Image");
        answer(screen.get(), new Intent().setData(PhoneMediaStore.galleryUri("pike.png")));
        // Switching to landscape and recreating the activity checks that the pending, unsaved
        // attachment is kept across the rebuild.
        RuntimeEnvironment.setQualifiers("+land");
        screen.recreate();
        idle();
        assertEquals("[" + Uri.fromFile(new File(pictures, pictures.list()[0])) + "]", shown(screen.get()));
        type(screen.get(), R.id.catch_species_edittext, "Pike");
        leave(screen);
        // One photo after leaving, so the recreation neither lost nor doubled the attachment.
        assertEquals(1, new DataStore().getCatchMap().get(0).getPhotos().size());
    }

    private SingleFly openFlyWithPhotos(File... photos) {
        Fly fly = storedFly("Adams", "Dry fly");
        for (File photo : photos) {
            // Photos are stored as file URI strings; their files need not exist, and the test of
            // missing files relies on that.
            fly.addPhoto(Uri.fromFile(photo).toString());
        }
        // The fly is opened at collection index 0, so callers clear the fly map before storing
        // another one.
        return openFromCollection(R.id.button_fly_collection, 0).get();
    }

    @Test
    public void removeDetachesThePhotoAndDeletesItsFileOnlyWhenSetTo() throws Exception {
        File kept = image(new File(pictures, "kept.jpg"));
        File deleted = image(new File(pictures, "deleted.jpg"));
        SingleFly fly = openFlyWithPhotos(kept);
        firstPhoto(fly).performLongClick();
        // Outside edit mode a long click refuses with a toast instead of opening the options.
        assertEquals("Editing not allowed", toast());
        menu(fly, R.id.action_edit);
        choose(fly, "Remove This Image");
        assertTrue(new DataStore().getFlyMap().get(0).getPhotos().isEmpty());
        // Without the delete setting, removing detaches the photo but leaves its file.
        assertTrue(kept.exists());
        assertEquals("default", shown(fly));

        setting("pref_delete_onRemove_image");
        // Clears the flies so that the next stored fly is again at index 0.
        new DataStore().getFlyMap().clear();
        fly = openFlyWithPhotos(deleted);
        menu(fly, R.id.action_edit);
        choose(fly, "Remove This Image");
        assertFalse(deleted.exists());
    }

    @Test
    public void photosWhoseFilesAreGoneAreDroppedWhenTheItemOpens() throws Exception {
        File there = image(new File(pictures, "there.jpg"));
        // "gone too.jpg" has a space, which Uri.fromFile encodes. Only the existing file survives,
        // in both the pager and the stored fly.
        SingleFly fly = openFlyWithPhotos(new File(pictures, "gone.jpg"), new File(pictures, "gone too.jpg"), there);
        assertEquals("[" + Uri.fromFile(there) + "]", shown(fly));
        assertEquals(Collections.singletonList(Uri.fromFile(there).toString()), new DataStore().getFlyMap().get(0).getPhotos());
    }

    @Test
    public void listRowsShowTheFirstPhotoOrTheAppIconThroughTheBitmapCache() throws Exception {
        File photo = image(new File(pictures, "adams.jpg"));
        storedFly("Adams", "Dry fly").addPhoto(Uri.fromFile(photo).toString());
        storedFly("Zulu", "Wet fly");
        FlyList list = clickAndOpen(startApp(), R.id.button_fly_collection, FlyList.class).get();
        ListView rows = listOf(list);
        for (int i = 0; i < 2; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            idle();
            ImageView icon = row.findViewById(R.id.icon);
            // Row 0 has a photo, so its cache key is that photo's URI; row 1 has none and falls
            // back to the launcher icon's resource URI.
            String key = i == 0 ? Uri.fromFile(photo).toString()
                    : "android.resource://com.test.teppo.flyandcatch/drawable/ic_launcher";
            // assertSame requires the row to show the very Bitmap object that BitmapCache returns
            // for the key, not a separate decode.
            assertSame(new BitmapCache().get(key), ((BitmapDrawable) icon.getDrawable()).getBitmap());
        }
    }

    @Test
    public void decoderSamplesDownByPowersOfTwoOnlyWhileBothSidesStayLarger() throws Exception {
        // Traced as the name gives it, 120 by 80.
        Uri picture = Uri.fromFile(image(new File(pictures, "120x80.jpg")));
        UriBitmapDecoder decoder = new UriBitmapDecoder();
        // For 200 by 100 the image is already smaller than requested, so the sample size is 1.
        assertEquals(120, decoder.loadSampledBitmap(picture, 200, 100, RuntimeEnvironment.getApplication()).getWidth());
        // For 41 by 41, halving would give 60 by 40, and 40 is not larger than 41, so the sample
        // size stays 1.
        assertEquals(120, decoder.loadSampledBitmap(picture, 41, 41, RuntimeEnvironment.getApplication()).getWidth());
        // For 20 by 20, 60 by 40 is larger on both sides, but 30 by 20 is not, so the sample size
        // is 2 and the width is 60.
        assertEquals(60, decoder.loadSampledBitmap(picture, 20, 20, RuntimeEnvironment.getApplication()).getWidth());
        // For 10 by 10, both 60 by 40 and 30 by 20 are larger, but 15 by 10 is not, so the sample
        // size is 4 and the width is 30.
        assertEquals(30, decoder.loadSampledBitmap(picture, 10, 10, RuntimeEnvironment.getApplication()).getWidth());
    }
}
