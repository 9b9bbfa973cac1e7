package com.fenlavia.cocal.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ShareImageUtils {

    /**
     * The FileProvider's authority in the manifest.
     */
    private static final String AUTHORITY = "com.fenlavia.cocal.fileprovider";

    private ShareImageUtils() {
    }

    /**
     * Writes the bitmap as a JPEG under the app's external pictures folder and returns a content
     * Uri that a receiving app can read, or null when it can't be written.
     */
    public static Uri saveImage(Context context, Bitmap bitmap) {
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null) {
            return null;
        }
        File file = new File(folder, "cocal_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
