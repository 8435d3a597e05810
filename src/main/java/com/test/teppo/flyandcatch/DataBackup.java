/*
 * Moves the app's saved data between internal storage and a chosen storage directory. Export
 * clears a FaCData folder under the target, then copies the two serialized map files from the
 * app's files directory under new names. It also copies the shared pictures folder recursively.
 * Import runs only when FaCData exists: it replaces the pictures folder and deletes the internal
 * map files. Then, for each backup file that deserializes to a non-null map, it installs the map
 * in the shared DataStore and copies the file back. Both methods return true only if no
 * IOException was thrown.
 */
package com.test.teppo.flyandcatch;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DataBackup {

    /**
     * Works on a file or a directory. A file is copied byte for byte, overwriting the target. A
     * directory is mirrored by creating the target directory and recursing into each child under
     * the same name.
     */
    public static void copyRecursive(File sourceDirectory, File targetDirectory) throws IOException {
        // Check if sourceDirectory is a directory or file
        // If sourceDirectory is file; copy its content to target.
        if (!sourceDirectory.isDirectory()) {
            try (InputStream inputStream = new FileInputStream(sourceDirectory);
                 OutputStream outputStream = new FileOutputStream(targetDirectory)) {
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                byte buffer[] = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
        } else {
            // If sourceDirectory is path, create same path in target,
            // then recursively iterate its content
            if (!targetDirectory.exists()) {
                // mkdir creates only the last path level, so the target's parent must already
                // exist. Both callers in this class create that parent first.
                targetDirectory.mkdir();
            }
            // list returns bare names, so each child is rebuilt against both parents to keep
            // source and target paths parallel.
            String[] children = sourceDirectory.list();

            for (int i = 0; i < children.length; i++) {
                copyRecursive(new File(sourceDirectory, children[i]),
                        new File(targetDirectory, children[i]));
            }
        }
    }

    /**
     * Deletes depth-first, children before their directory, because a non-empty directory cannot
     * be deleted.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Same chunked copy as the file branch of copyRecursive; the destination is created or
     * truncated.
     */
    public void copyFile(File source, File destination) throws IOException {
        try (InputStream input = new FileInputStream(source);
             OutputStream output = new FileOutputStream(destination)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    /**
     * extStorageTarget is the parent directory for the FaCData backup folder.
     */
    public boolean exportData(Context context, String extStorageTarget) {
        boolean result = false;
        try {
            File flyDataDirectory = new File(extStorageTarget, "FaCData");
            // If data directory exists, clear content
            if (flyDataDirectory.exists()) {
                // Clearing first means that files from an earlier export that no longer exist
                // internally do not linger in the backup.
                deleteRecursive(flyDataDirectory);
            }
            // Make (new) directory
            flyDataDirectory.mkdirs();
            // Backup names differ from the internal names flyhashmap.ser and catchhashmap.ser;
            // importData maps them back.
            File exportFlyDataFile = new File(flyDataDirectory, "facflydata" + ".ser");
            File exportCatchDataFile = new File(flyDataDirectory, "faccatchdata" + ".ser");
            // Copy informative data files from internal store to external directory
            File fileFlyData = new File(context.getFilesDir(), "flyhashmap.ser");
            File fileCatchData = new File(context.getFilesDir(), "catchhashmap.ser");
            // A missing internal file is skipped rather than treated as an error, so a fresh
            // install can still export.
            if (fileFlyData.exists()) {
                copyFile(fileFlyData, exportFlyDataFile);
            }
            if (fileCatchData.exists()) {
                copyFile(fileCatchData, exportCatchDataFile);
            }
            // Copy photos
            // Pictures directory in external storage
            File publicPicturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Fac directory
            File srcPicturesDirectory = new File(publicPicturesDirectory, "FaCPictures");
            // Pictures live in the shared external Pictures directory, not in app storage, so they
            // are copied from there into the backup under the same folder name.
            File targetPicturesDirectory = new File(flyDataDirectory, "FaCPictures");
            if (srcPicturesDirectory.exists()) {
                copyRecursive(srcPicturesDirectory, targetPicturesDirectory);
            }
            // Reached only when no copy threw.
            result = true;
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Restores a backup written by exportData. Returns false when extStorageTarget has no FaCData
     * folder, in which case nothing is touched, or when a copy throws.
     */
    public boolean importData(Context context, String extStorageTarget) {
        boolean result = false;
        try {
            File flyDataDirectory = new File(extStorageTarget, "FaCData");
            // If data directory exists, empty this application's data
            if (flyDataDirectory.exists()) {
                // Pictures directory in external storage
                File publicPicturesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Fac directory
                File publicFacPicturesDirectory = new File(publicPicturesDirectory, "FaCPictures");
                // Creating this folder ensures its Pictures parent exists for the later mkdir
                // inside copyRecursive.
                publicFacPicturesDirectory.mkdirs();
                // Copy external data to this application picture directory
                File srcPicturesDirectory = new File(flyDataDirectory, "FaCPictures");
                // If there are actual data, delete existing data & copy external content to pictures...
                if (srcPicturesDirectory.exists()) {
                    // Existing pictures are replaced only when the backup holds a pictures folder;
                    // otherwise the current photos stay.
                    if (publicFacPicturesDirectory.exists()) {
                        deleteRecursive(publicFacPicturesDirectory);
                    }
                    copyRecursive(srcPicturesDirectory, publicFacPicturesDirectory);
                }
                // Delete existing informative files
                File fileFlyData = new File(context.getFilesDir(), "flyhashmap.ser");
                // The internal map files are deleted whether or not the backup holds replacements.
                // A backup lacking one of them therefore leaves no internal file for that map.
                if (fileFlyData.exists()) {
                    fileFlyData.delete();
                }
                File fileCatchData = new File(context.getFilesDir(), "catchhashmap.ser");
                if (fileCatchData.exists()) {
                    fileCatchData.delete();
                }
                // Copy file to internal, then load map...
                File importFlyDataFile = new File(flyDataDirectory, "facflydata" + ".ser");
                File importCatchDataFile = new File(flyDataDirectory, "faccatchdata" + ".ser");
                // DataStore keeps its maps in static fields, so setting them on this new instance
                // updates the data that the rest of the app reads.
                DataStore importStore = new DataStore();
                ObjectFileStore fileStore = new ObjectFileStore();
                // Read fly data and copy it to internal
                HashMap importFlyMap;
                if (importFlyDataFile.exists()) {
                    // readObjectFile returns null on a read or class error; the map is then
                    // neither installed nor copied.
                    importFlyMap = (HashMap) fileStore.readObjectFile(context, importFlyDataFile);
                    if (importFlyMap != null) {
                        importStore.setFlyMap(importFlyMap);
                        // The file is copied only after it deserialized, so only a backup file
                        // that reads back as an object reaches internal storage.
                        copyFile(importFlyDataFile, fileFlyData);
                    }
                }
                // Read catch data and copy it to internal
                HashMap importCatchMap;
                if (importCatchDataFile.exists()) {
                    importCatchMap = (HashMap) fileStore.readObjectFile(context, importCatchDataFile);
                    if (importCatchMap != null) {
                        importStore.setCatchMap(importCatchMap);
                        copyFile(importCatchDataFile, fileCatchData);
                    }
                }
                // True even if neither map file was present or readable, as long as nothing threw.
                result = true;
            } else {
                result = false;
            }
        } catch (IOException e) {
        }
        return result;
    }
}
