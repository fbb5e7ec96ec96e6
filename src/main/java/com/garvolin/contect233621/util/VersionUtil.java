package com.garvolin.contect233621.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.garvolin.library.util.BaseVersionUtil;
import com.garvolin.library.util.RomUtil;
import com.garvolin.library.util.ToastUtil;

/**
 * The app's version helpers: the shared ones, plus the jump to an app market for an update.
 */
public class VersionUtil extends BaseVersionUtil {

    /**
     * Opens this app's page in a market: Huawei's on EMUI phones, else Tencent's (应用宝) when
     * installed, else Google Play when it can open it, else any market app.
     */
    public static void goUpdateApp(Activity activity) {
        // The market URI names this package; the package set below only picks which store app
        // should answer it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (RomUtil.isEmui()) {
            intent.setPackage("com.huawei.appmarket");
        } else if (hasTXBao(activity)) {
            intent.setPackage("com.tencent.android.qqdownloader");
        } else if (hasGooglePlay(activity)) {
            intent.setPackage("com.android.vending");
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no package set, any app that handles market links may take the intent, for when
            // the chosen store is absent or cannot open it.
            intent.setPackage(null);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException noMarket) {
                // Reached only when no installed app handles market links at all.
                ToastUtil.show("Application market not found");
            }
        }
    }
}
