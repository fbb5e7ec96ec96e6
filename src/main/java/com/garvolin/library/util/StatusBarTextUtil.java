package com.garvolin.library.util;

import android.app.Activity;
import android.view.View;

/**
 * Status bar text colour.
 */
public class StatusBarTextUtil {

    /** Light (white) status bar text and icons, for a dark background. */
    public static void setLightText(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only the light-bar flag is cleared; all other UI flags are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
