/*
 * Shows short or long toast messages with the library's application context, cancelling any toast
 * this class showed before so that its messages replace one another instead of piling up.
 */
package com.garvolin.library.util;

import android.widget.Toast;

import com.garvolin.library.APPLibrary;

public class ToastUtil {
    private static Toast toast;

    public static void show(String message){
        if (toast != null) toast.cancel();
        toast = Toast.makeText(APPLibrary.getInstance().getContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLong(String message) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(APPLibrary.getInstance().getContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

}
