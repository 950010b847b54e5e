package com.brirotro.sdk.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** The SDK's files: the app's external files directory, or its internal one when there is none. */
    public static File getDataDir(Context context) {
        // The external directory is null when shared storage is unavailable.
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /** Creates the file (and its directories) if it is not there; true when it exists afterwards. */
    public static boolean makeFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is ignored. If it fails, createNewFile throws and the method
            // returns false.
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        // A null or missing file gives false.
        return file != null && file.exists() && file.delete();
    }

    public static boolean writeFile(String path, String content, boolean append) {
        if (!makeFile(path)) {
            return false;
        }
        // With append false, the existing content is replaced.
        try (FileWriter writer = new FileWriter(path, append)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the stream to the file at {@code path}, then closes the stream. */
    public static void copy(InputStream in, String path) throws IOException {
        // The result of makeFile is ignored. If the file can't be opened, FileOutputStream throws
        // instead.
        makeFile(path);
        // The caller's stream is closed here too, even when copying fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
