package com.garvolin.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * App-market lookup for rating the app.
 */
public class GetUriUtils {

    /** The installed apps that can open this app's market page. */
    public static List<ResolveInfo> getGradedData(Context context) {
        // The market: scheme is answered by installed store apps, keyed by this app's package
        // name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // MATCH_DEFAULT_ONLY keeps only activities startActivity could open with this intent. An
        // empty list means no store app is installed.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }
}
