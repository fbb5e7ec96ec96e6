package com.garvolin.contect233621.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Heart-rate / temperature alert drawn over other apps (needs the overlay permission): the
 * "title" and "content" extras and an OK button that closes it and stops the service. isStarted
 * is true while an alert is up, so a second one is not stacked.
 */
public class HeartTemNotifyService extends Service {
    /**
     * Static, so it stays readable without a bound instance. It is set and cleared only in service
     * callbacks, which run on the main thread.
     */
    public static boolean isStarted = false;

    private WindowManager windowManager;
    private LinearLayout alertView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String title = intent == null ? null : intent.getStringExtra("title");
        String content = intent == null ? null : intent.getStringExtra("content");
        // Ignores a start while an alert is up, a start with neither title nor content, and a
        // start without overlay permission. addView would fail without that permission.
        if (alertView != null || (title == null && content == null) || !Settings.canDrawOverlays(this)) {
            // Stops only when nothing is showing, so a second start does not close the visible
            // alert.
            if (alertView == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        isStarted = true;
        showAlert(title, content);
        return START_NOT_STICKY;
    }

    private void showAlert(String title, String content) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 16 dp in pixels, for example 48 px at density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        alertView = new LinearLayout(this);
        alertView.setOrientation(LinearLayout.VERTICAL);
        alertView.setPadding(pad, pad, pad, pad);
        alertView.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TextView contentView = new TextView(this);
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        // stopSelf leads to onDestroy, which removes the view.
        ok.setOnClickListener(v -> stopSelf());
        alertView.addView(titleView);
        alertView.addView(contentView);
        alertView.addView(ok);
        // From API 26, overlays must use TYPE_APPLICATION_OVERLAY. Older releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE lets touches outside the alert reach the app below, while the OK
        // button still takes taps.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(alertView, params);
    }

    @Override
    public void onDestroy() {
        // alertView is null when the service stops without ever showing an alert.
        if (alertView != null) {
            windowManager.removeView(alertView);
            alertView = null;
        }
        isStarted = false;
        super.onDestroy();
    }
}
