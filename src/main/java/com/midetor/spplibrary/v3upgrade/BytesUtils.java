package com.midetor.spplibrary.v3upgrade;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Reads an upgrade file given by Uri.
 */
public class BytesUtils {
    private BytesUtils() {
    }

    public static byte[] getBytesFromUri(Context context, Uri uri) throws UpgradeException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A null stream is reported as an UpgradeException, like a read error.
            if (in == null) {
                throw new UpgradeException("Cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            throw new UpgradeException("Cannot read " + uri, e);
        }
    }

    /**
     * The MD5 of the file, or null when it cannot be read.
     */
    public static byte[] getMD5FromUri(Context context, Uri uri) {
        // Reads the whole file again. Any read error gives null instead of an exception.
        try {
            return MessageDigest.getInstance("MD5").digest(getBytesFromUri(context, uri));
        } catch (UpgradeException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
