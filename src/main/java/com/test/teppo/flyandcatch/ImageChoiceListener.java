/*
 * Carries out the option picked from a ListDialogFragment's image list, matching on the item's
 * text. Picking an image starts the gallery chooser with request code 1, taking a photo starts the
 * camera with request code 2 writing into a new file, and removal only calls the fragment's
 * notifyFinished. Both results go to the host activity rather than to the dialog fragment.
 */
package com.test.teppo.flyandcatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

// This class listens image choice from dialog.
class ImageChoiceListener implements DialogInterface.OnClickListener {
    final ListDialogFragment fragment;

    ImageChoiceListener(ListDialogFragment fragment) {
        this.fragment = fragment;
    }

    // Here we apply the clicked option from the list dialog.
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes fragment.items; text matching none of the three labels does nothing.
        if (fragment.items[which].equals("Add New Image")) {
            Intent addImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            addImage.setType("image/*");
            // Started on the host activity, so its onActivityResult receives the picked image
            // under code 1.
            fragment.getActivity().startActivityForResult(Intent.createChooser(addImage, "Select File"), 1);
        } else if (fragment.items[which].equals("Take New Photo")) {
            String currentPhotoPath="";
            File imageFile=null;
            Intent takeImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The prefix holds the date and time to the second, and createTempFile adds its own
            // unique part, so two photos in one second still get separate files.
            String imageFileName = "FaC_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File appDirectory = new File(storageDir, "FaCPictures");
            // If the folder is absent and cannot be made, createTempFile throws and the camera is
            // not launched.
            appDirectory.mkdirs();
            try {
                imageFile = File.createTempFile(imageFileName, ".jpg", appDirectory);
                // The "file:" prefix turns the absolute path into a file URI string for
                // notifySelected.
                currentPhotoPath = "file:" + imageFile.getAbsolutePath();
            } catch (IOException e) {
                // Error occurred, imageFile is null.
            }
            if (imageFile != null) {
                // EXTRA_OUTPUT makes the camera app write the full image into this file.
                takeImage.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
                fragment.getActivity().startActivityForResult(takeImage, 2);
                //Notify about the path of the image we have to edit at the moment.
                fragment.notifySelected(currentPhotoPath);
            }
        } else if (fragment.items[which].equals("Remove This Image")) {
            fragment.notifyFinished();
        }
    }
}
