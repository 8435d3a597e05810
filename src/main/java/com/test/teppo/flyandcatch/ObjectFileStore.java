/*
 * Serializes maps into the app's private files directory and reads serialized objects back. A
 * write goes through a temporary file: the map is serialized to "temp" plus the name, copied byte
 * for byte over the real file, and the temporary file is then deleted. Outcomes are reported as
 * status strings instead of exceptions.
 */
package com.test.teppo.flyandcatch;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Map;

public class ObjectFileStore {

    /**
     * Returns null when the file is missing or cannot be deserialized; errors are only printed.
     */
    public Object readObjectFile(Context context, File from) {
        Object objectFromFile = null;
        if (from.exists()) {
            try (FileInputStream inputStream = new FileInputStream(from);
                 ObjectInputStream inputObjectStream = new ObjectInputStream(inputStream)) {
                objectFromFile = inputObjectStream.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return objectFromFile;
    }

    /**
     * Returns "OK"; "tempNOK" if writing the temporary file failed; or "actualNOK" if copying it
     * to the real file failed.
     */
    public String writeMapFile(Context context, Map map, String savename) {
        String result = "OK";
        // For "flyhashmap.ser" the temporary file is "tempflyhashmap.ser" in the same directory.
        String tempname = "temp" + savename;
        File toFile = new File(context.getFilesDir(), tempname);
        try {
            if (!toFile.exists()) {
                toFile.createNewFile();
            }
            try (FileOutputStream outputStream = new FileOutputStream(toFile);
                 ObjectOutputStream outputObjectStream = new ObjectOutputStream(outputStream)) {
                outputObjectStream.writeObject(map);
            }
        } catch (IOException e) {
            // The real file has not been opened yet at this point, so previously saved data is
            // still intact.
            return "tempNOK";
        }
        toFile = new File(context.getFilesDir(), savename);
        try {
            if (!toFile.exists()) {
                toFile.createNewFile();
            }
            try (InputStream input = new FileInputStream(new File(context.getFilesDir(), tempname));
                 OutputStream output = new FileOutputStream(toFile)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            }
            File tempFile = new File(context.getFilesDir(), tempname);
            tempFile.delete();
        } catch (IOException e) {
            File tempFile = new File(context.getFilesDir(), tempname);
            // On a copy failure, the temporary file, which holds a complete serialization, is
            // renamed to the real name as a fallback.
            tempFile.renameTo(toFile);
            return "actualNOK";
        }
        return result;
    }
}
