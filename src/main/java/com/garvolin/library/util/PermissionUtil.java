package com.garvolin.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Runtime-permission helpers.
 */
public class PermissionUtil {

    /** True where BLE scanning has its own runtime permission (Android 12 and later). */
    public static boolean bleScanPermission() {
        // Android 12 is API 31 (S); below it BLE scans depend on location permission.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** Whether the app may scan: BLUETOOTH_SCAN on Android 12+, fine location before. */
    public static boolean hasBleScan(Context context) {
        // Exactly one permission is checked per version; the other one does not count.
        String permission = bleScanPermission() ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION;
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void getAppDetailSettingIntent(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with our package name selects this app's details page.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The settings page opens in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
