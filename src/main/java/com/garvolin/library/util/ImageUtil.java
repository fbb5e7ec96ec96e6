package com.garvolin.library.util;

import android.net.Uri;
import android.os.Environment;

import com.garvolin.library.APPLibrary;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Destination files for camera pictures.
 */
public class ImageUtil {
    /**
     * Remembered for getDestinationUri(); it is replaced by every saveFileName() call.
     */
    private static File lastFile;

    /**
     * A new, not yet existing file "IMG_yyyyMMdd_HHmmss.jpg" in the app's external Pictures folder;
     * null when that folder cannot be made.
     */
    public static File saveFileName() {
        File dir = APPLibrary.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // exists() is checked first, because mkdirs() also returns false for a folder that is
        // already there.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the phone's language. Two calls within the
        // same second give the same name.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        lastFile = new File(dir, name);
        return lastFile;
    }

    /** file: Uri of the file saveFileName() last gave (used below Android 7). */
    public static Uri getDestinationUri() {
        return lastFile == null ? null : Uri.fromFile(lastFile);
    }
}
