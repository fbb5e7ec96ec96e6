package com.garvolin.contect233621.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.garvolin.contect233621.TestCApplication;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a launcher does: the manifest's LAUNCHER activity, then each activity the
 * app starts. Prints every screen's visible texts; with -Drobolectric.graphicsMode=NATIVE it also
 * saves target/screens/NN-Name.png. Taps: -Dapp.taps=idName,idName (view ids, dialogs first).
 * The app's server is the local stand-in (stubs/server), started first.
 * Not named *Test, so `mvn test` leaves it out; scripts/start-app.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class, qualifiers = "w411dp-h731dp-xhdpi")
public class LaunchApp {
    private Activity current;
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("[server] " + server.KuaisServer.startForApp().baseUrl());
        TestCApplication.installWeChat(); // the WeChat app stand-in (stubs/com/tencent/mm), signed in
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, ri.activityInfo.name);
        open(launch);
        for (String tap : System.getProperty("app.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            int id = app.getResources().getIdentifier(tap.trim(), "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View v = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (v == null) v = current.findViewById(id);
            System.out.println("[tap] " + tap + (v == null ? " (not on screen)" : ""));
            if (v != null) {
                if (!v.performClick()) v.callOnClick();
                settle();
            }
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        current = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
    }

    /** Lets the main looper and background work run, prints the screen, follows started activities. */
    private void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        print();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("[start] " + next.getComponent().getShortClassName());
            open(next);
        }
    }

    private void print() throws Exception {
        String name = current.getClass().getSimpleName();
        System.out.println("[screen] " + name + (current.isFinishing() ? " (finishing)" : ""));
        texts(current.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[dialog]");
            texts(dialog.getWindow().getDecorView(), "  ");
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                File dir = new File(System.getProperty("app.outputDir", "target"), "screens");
                dir.mkdirs();
                File png = new File(dir, String.format("%02d-%s.png", ++shot, name));
                Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bmp));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("[screenshot] " + png);
            }
        }
    }

    private static void texts(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + ": " : "";
            System.out.println(indent + id + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("app.taps", String.join(",", args));
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
