package com.garvolin.contect233621.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import com.garvolin.contect233621.TestCApplication;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Starts the app the way a launcher does: the manifest's LAUNCHER activity (or the activity class
 * that -Dapp.launch names), then each activity the app starts, on a back stack. Prints every
 * screen's visible texts and the state of its switches, check boxes and seek bars; with
 * -Drobolectric.graphicsMode=NATIVE it also saves target/screens/NN-Name.png. The steps, one a line
 * in the file -Dapp.args names: a view id taps it; id=text types into a field (id=N moves a seek
 * bar); press=id and release=id touch a view (at its centre, or at id@X,Y, percent of its width and height) and lift the finger; back; wait=N (seconds, at least as long in real time); file=PATH answers the next picker; any other word taps the view
 * showing that text; "-" reads further steps, one a line, from the file -Dapp.input names (the
 * start command's input). Dialogs and popups come first. The permissions the manifest asks for are granted
 * (display over other apps when the app asks). The services the app starts run; its notifications print.
 * The phone's clock shows today's date.
 * The app's server is the local stand-in (stubs/server), started first.
 * Not named *Test, so `mvn test` leaves it out; scripts/start-app.sh runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestCApplication.class, qualifiers = "w411dp-h731dp-xhdpi",
        shadows = {headsets.ShadowLarkHeadset.class, headsets.ShadowLarkHeadset.AllowingUsbManager.class, headsets.SenseHeadset.AudioConnectedAdapter.class,
                headsets.StandIns.Radio.class})
public class LaunchApp {
    // push and peek work on the head, so the first element is the screen in front.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private String file;
    private Toast toast;
    private int mediaKeys;
    // Identity set: the same request object is answered once, while a new request is answered even
    // if it asks for the same permissions.
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());
    // Lines shown while settling, in first-seen order. Those gone by the print are listed as shown
    // meanwhile.
    private final Set<String> seen = new LinkedHashSet<>();
    private final Map<Class<? extends Service>, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Object> notified = Collections.newSetFromMap(new IdentityHashMap<>());
    // Screenshot counter. The first file is 01.
    private int shot;

    @Test
    public void start() throws Exception {
        // Sets the emulated wall clock to the host's time, so dates on screen are today's.
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli()); // the phone's clock shows the date
        System.out.println("[server] " + server.KuaisServer.startForApp().baseUrl());
        TestCApplication.installWeChat(); // the WeChat app stand-in (stubs/com/tencent/mm), signed in
        // Installed before walk so that a System.exit from the app throws instead of ending the
        // JVM. Every other permission check passes.
        System.setSecurityManager(new SecurityManager() { // the app may end its own process (declining the terms)
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("[exit] the app ended its process");
            }
        });
        try {
            walk();
        } catch (SecurityException e) {
            // Only the exit marker is swallowed, so its text must equal the one thrown above. Any
            // other SecurityException still fails the run.
            if (!"[exit] the app ended its process".equals(e.getMessage())) throw e;
            System.out.println(e.getMessage());
        } finally {
            // Removed even on failure, so that main's System.exit can end the JVM afterwards.
            System.setSecurityManager(null);
        }
    }

    /** Puts app.headset in reach, starts app.launch (default: the manifest's launcher activity) and takes the steps in app.args. */
    protected void walk() throws Exception {
        if (System.getProperty("app.headset") != null) headsets.StandIns.install(System.getProperty("app.headset"));
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none.
        if (asked != null) shadowOf(app).grantPermissions(asked);
        BluetoothAdapter.getDefaultAdapter().enable(); // the phone's Bluetooth is on
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = System.getProperty("app.launch");
        // Without app.launch, the manifest must have a launcher activity, or resolveActivity finds
        // nothing.
        launch.setClassName(app, name != null ? name : app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        open(launch);
        settle(5000);
        String args = System.getProperty("app.args");
        // Without app.args, only the first screen is printed.
        for (String step : args == null ? Collections.<String>emptyList() : Files.readAllLines(new File(args).toPath())) {
            if (step.equals("-")) {
                System.out.println("[-] more steps from the input, one a line, until its end (Ctrl-D)");
                // Reads until end of input, from stdin by default. Blank lines are skipped and the
                // others are trimmed.
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(System.getProperty("app.input", "/dev/stdin")), "UTF-8"));
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) step(line.trim());
                }
            } else if (!step.isEmpty()) {
                step(step);
            }
        }
    }

    private Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    protected void step(String step) throws Exception {
        // Once the last screen has closed, each step is reported and skipped.
        if (current() == null) {
            System.out.println("[" + step + "] no screen is open");
            return;
        }
        // eq > 0: a line starting with '=' is taken as a plain word, not as key=value.
        int eq = step.indexOf('=');
        String key = eq > 0 ? step.substring(0, eq) : step, value = eq > 0 ? step.substring(eq + 1) : null;
        // The keyword branches run before the field checks, so a view id named press, release,
        // wait, reply or file is never typed into.
        View field = value != null ? byId(key) : null;
        if (step.equals("back")) {
            System.out.println("[back]");
            List<View> windows = windows();
            // The key goes to the top window, so an open dialog or popup gets it before the
            // activity.
            View top = windows.get(windows.size() - 1);
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if ((key.equals("press") || key.equals("release")) && byId(value.replaceAll("@.*", "")) != null) {
            System.out.println("[" + key + "] " + value);
            View v = byId(value.replaceAll("@.*", ""));
            // Percent of the view's size: 'id@25,75' is a quarter across and three quarters down.
            // The default is the centre.
            String[] at = (value.contains("@") ? value.replaceAll(".*@", "") : "50,50").split(",");
            long now = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, key.equals("press")
                    ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_UP,
                    v.getWidth() * Float.parseFloat(at[0]) / 100, v.getHeight() * Float.parseFloat(at[1]) / 100, 0));
        } else if (key.equals("wait") && value.matches("\\d+")) {
            System.out.println("[wait] " + value + " s");
            // Returns without the usual two-second settle, because this settle prints the screen
            // itself.
            settle(Long.parseLong(value) * 1000, true); // at least as long in real time (the app's timer threads run on it)
            return;
        } else if (key.equals("reply")) { // the support desk answers the latest feedback (no app screen does)
            String id = server.KuaisServer.forApp().latestFeedback();
            // A feedback id of "0" is taken as nothing sent, and then no reply is added.
            if (!id.equals("0")) server.KuaisServer.forApp().addCompanyReply(id, value);
            System.out.println(id.equals("0") ? "[reply] no feedback was sent" : "[reply] the support desk answers feedback " + id + ": " + value);
            return;
        } else if (key.equals("file")) {
            // Kept until a picker intent arrives. follow uses it for one picker and clears it.
            file = value;
            System.out.println("[file] " + value + " answers the next picker");
            return;
        } else if (field instanceof SeekBar) {
            System.out.println("[drag] " + key + " to " + value);
            drag((SeekBar) field, Integer.parseInt(value));
        } else if (field instanceof EditText) {
            System.out.println("[type] " + key + ": " + value);
            // Focus comes first, as with a finger, and the cursor ends after the text.
            field.requestFocus();
            ((EditText) field).setText(value);
            ((EditText) field).setSelection(value.length());
        } else {
            // Lookup order: id, exact text, then text containing the step, then up to 30
            // half-height scrolls searching for the exact text.
            View v = byId(step);
            if (v == null) v = byText(step, true);
            if (v == null) v = byText(step, false);
            for (int i = 0; v == null && i < 30 && scroll(windows().get(windows().size() - 1)); i++) { // a swipe up
                // Idling lets lists bind the rows that scrolled in before the search.
                shadowOf(Looper.getMainLooper()).idle();
                v = byText(step, true);
            }
            System.out.println("[tap] " + step + (v == null ? " (not on screen)" : ""));
            if (v == null) return;
            tap(v);
        }
        // Every acting step settles for two seconds, which also prints the screen.
        settle(2000);
    }

    /** Taps the view, or the nearest ancestor that takes clicks (a list row through its list). */
    private static void tap(View v) {
        // Walks up to the first view that takes clicks. A row whose parent is an AdapterView gets
        // an item click instead. If neither is found, the view itself is clicked.
        for (View t = v; t != null; ) {
            ViewParent p = t.getParent();
            if (t.isClickable() || t.hasOnClickListeners()) {
                if (!t.isEnabled()) {
                    System.out.println("  (disabled: the tap does nothing)");
                    return;
                }
                t.setPressed(true); // as under a finger (some listeners act only on a pressed view)
                // callOnClick is tried when performClick reports that no listener ran.
                if (!t.performClick()) t.callOnClick();
                t.setPressed(false);
                return;
            }
            // Checked after the clickable test, so a clickable view inside a row takes the tap
            // itself.
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int at = list.getPositionForView(t);
                list.performItemClick(t, at, list.getItemIdAtPosition(at));
                return;
            }
            t = p instanceof View ? (View) p : null;
        }
        v.performClick();
    }

    /** Scrolls the first shown list or scroll view that can go further down by half its height. */
    private static boolean scroll(View v) {
        // Hidden and off-page views are never scrolled. The search is depth first, and the first
        // view that can scroll wins.
        if (!shown(v)) return false;
        if (v.canScrollVertically(1)) {
            // A list moves by items with scrollListBy. Other views shift their content.
            if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(v.getHeight() / 2);
            else v.scrollBy(0, v.getHeight() / 2);
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (scroll(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    /** Moves a seek bar as a finger would: touch, the new progress from the user, release. */
    private static void drag(SeekBar bar, int progress) {
        if (shadowOf(bar).getOnTouchListener() != null) { // the app follows the finger itself: touch, move, lift
            // Pixel x of a progress value on the padded track. Width 500, padding 20 each side,
            // range 0..100 and progress 30 give 20 + 460 × 0.3 = 158.
            float from = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (bar.getProgress() - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
            float to = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (progress - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
            long now = android.os.SystemClock.uptimeMillis();
            for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP}) {
                // One timestamp for all three events, at mid-height. Down lands on the old thumb
                // position, and move and up on the new one.
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, action == android.view.MotionEvent.ACTION_DOWN ? from : to, bar.getHeight() / 2f, 0));
            }
            return;
        }
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        if (l != null) l.onStartTrackingTouch(bar);
        // setProgressInternal(progress, fromUser = true, animate = false), so the change listener
        // sees the change as coming from the user.
        ReflectionHelpers.callInstanceMethod(android.widget.ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        if (l != null) l.onStopTrackingTouch(bar);
    }

    /** The current activity's window and its dialogs and popups, in the order shown, the top one last. */
    private List<View> windows() {
        // The decor is always first. The loop skips it, so it is never added twice.
        View decor = current().getWindow().getDecorView();
        // Every window root the window manager holds, from any activity. It is filtered below to
        // this activity's windows and to services' windows.
        List<View> all = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        List<View> out = new ArrayList<>(Collections.singletonList(decor));
        for (View root : all) {
            Context c = root.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // Only visible roots are kept, in the window manager's order, so the last added is the
            // top one.
            if (root != decor && (c == current() || root.getContext() instanceof Service) && root.getVisibility() == View.VISIBLE) out.add(root); // a service's: over other apps
        }
        return out;
    }

    private View byId(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // getIdentifier gives 0 for an unknown name, which skips the search and returns null.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> windows = windows();
        // Searched from the top window down, so a dialog's view wins over a same-id view beneath
        // it.
        for (int i = windows.size() - 1; id != 0 && i >= 0; i--) {
            View v = byId(windows.get(i), id);
            if (v != null) return v;
        }
        return null;
    }

    /** The first shown view with that id (another page's or a hidden include's copy is passed over). */
    private static View byId(View v, int id) {
        if (!shown(v)) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byId(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    private View byText(String text, boolean exact) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = byText(windows.get(i), text, exact);
            if (v != null) return v;
        }
        return null;
    }

    private static View byText(View v, String text, boolean exact) {
        if (!shown(v)) return null;
        if (v instanceof TextView) {
            // The shown text is trimmed before matching.
            String t = ((TextView) v).getText().toString().trim();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text, exact);
            if (found != null) return found;
        }
        return null;
    }

    /** Visible, and not on a page beside the screen (a pager's other pages). */
    private static boolean shown(View v) {
        // isShown also requires every ancestor to be visible.
        if (!v.isShown()) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int width = v.getRootView().getWidth();
        // Width 0 means the view is not laid out, and then it counts as shown. Otherwise it must
        // overlap 0..width: a pager page at x = 822 on an 822-px root (411dp at xhdpi) lies beside
        // the screen.
        return width == 0 || (at[0] < width && at[0] + v.getWidth() > 0);
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The old activity pauses and saves its state before the new one is created, started and
        // resumed.
        if (!stack.isEmpty()) stack.peek().pause();
        ActivityController<? extends Activity> next = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) stack.peek().saveInstanceState(new android.os.Bundle()).stop();
        stack.push(next.setup());
    }

    /**
     * Lets the given time pass on the clock and the main looper, giving background threads their
     * turn; follows started activities, answers pickers and permission requests, and closes finished
     * activities (handing their result back); then prints the screen.
     */
    private void settle(long millis) throws Exception {
        settle(millis, false);
    }

    private void settle(long millis, boolean realTime) throws Exception {
        long started = java.time.Instant.now().toEpochMilli();
        // 100 ms of emulated time per pass. Each pass also sleeps 25 ms of real time so background
        // threads can post their results.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // In real-time mode the sleep makes up the rest of each 100 ms, so wait=3 takes at
            // least 3 s of real time.
            Thread.sleep(realTime ? Math.max(0, started + t + 100 - java.time.Instant.now().toEpochMilli()) : 25);
            // Stack changes are followed every 500 ms. A change restarts the full wait and drops
            // the lines seen so far, which belonged to the previous screen.
            if (t % 500 == 0 && follow()) {
                t = 0;
                seen.clear();
            }
            if (current() != null) seen.addAll(screen());
        }
        // Once the time is up, pending changes are followed one at a time, 100 ms apart, before
        // the print.
        while (follow()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            seen.clear();
        }
        print();
    }

    /** One change to the activity stack, if any is due. */
    private boolean follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permission requests come first, from any activity on the stack, and each is granted.
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                System.out.println("[allow] " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                // An all-zero result array means every permission is PERMISSION_GRANTED (0).
                c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                return true;
            }
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            String action = next.getAction();
            // Only components of installed packages are opened as screens. Other intents fall
            // through to the action checks below.
            if (next.getComponent() != null && app.getPackageManager().getInstalledPackages(0).stream().anyMatch(p -> p.packageName.equals(next.getComponent().getPackageName()))) {
                System.out.println("[start] " + next.getComponent().getShortClassName());
                open(next);
            } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
                System.out.println("[allow] display over other apps");
                ShadowSettings.setCanDrawOverlays(true);
                answer(next, Activity.RESULT_OK, null);
            } else if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(action)) {
                System.out.println("[allow] Bluetooth on");
                BluetoothAdapter.getDefaultAdapter().enable();
                answer(next, Activity.RESULT_OK, null);
            } else if (file != null && (MediaStore.ACTION_IMAGE_CAPTURE.equals(action) || Intent.ACTION_CHOOSER.equals(action)
                    || Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action) || Intent.ACTION_PICK.equals(action))) {
                // Cleared here, so each file=PATH answers one picker.
                File f = new File(file).getAbsoluteFile();
                file = null;
                System.out.println("[picked] " + f);
                stack.peek().pause().stop(); // the picker covers the app until a file is chosen
                // With EXTRA_OUTPUT, as a camera capture sends, the file is copied into that URI
                // and the result carries no data. Otherwise the file's URI is the result.
                Uri out = next.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (out != null) {
                    try (OutputStream os = app.getContentResolver().openOutputStream(out)) {
                        Files.copy(f.toPath(), os);
                    }
                }
                stack.peek().restart();
                answer(next, Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(f)));
                stack.peek().resume();
            } else {
                // An intent nothing answers is dropped, but it still counts as a change.
                System.out.println("[start] " + next + " (nothing here answers it" + (file == null ? "; file=PATH answers a picker" : "") + ")");
            }
            return true;
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && service.getComponent() != null && app.getPackageName().equals(service.getComponent().getPackageName())) {
            System.out.println("[service] " + service.getComponent().getShortClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            // One controller per service class, so a second start sends another command to the
            // same instance.
            services.computeIfAbsent(cls, c -> Robolectric.buildService(c).create()).withIntent(service).startCommand(0, 1);
            return true;
        }
        for (ServiceController<? extends Service> s : services.values()) {
            if (shadowOf(s.get()).isStoppedBySelf()) {
                // Returns right after removing, so the loop over the map never takes another step.
                services.remove(s.get().getClass());
                s.destroy();
                System.out.println("[service stopped] " + s.get().getClass().getSimpleName());
                return true;
            }
        }
        ActivityController<? extends Activity> top = stack.peek();
        // Iterates over a copy because the loop removes from the stack. Finishing activities below
        // the top are destroyed without handing back a result.
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c != top && c.get().isFinishing()) {
                stack.remove(c);
                c.destroy();
                return true;
            }
        }
        if (top != null && top.get().isFinishing()) {
            stack.pop();
            top.pause();
            Activity below = current();
            if (below != null) {
                // The result goes to the activity below before it restarts and resumes. The
                // closing activity stops afterwards.
                answer(top.get().getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
                stack.peek().restart().resume();
            }
            top.stop().destroy();
            System.out.println("[closed] " + top.get().getClass().getSimpleName() + (below == null ? "; no screen left" : ""));
            return true;
        }
        return false;
    }

    /** Hands a result to the activity that asked for it (if it asked for one). */
    private void answer(Intent request, int code, Intent data) {
        try {
            // receiveResult throws when the intent was not started for a result, and that case is
            // ignored.
            shadowOf(current()).receiveResult(request, code, data);
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
    }

    /** The lines the open windows show: a header for each dialog or popup, then its texts. */
    private List<String> screen() {
        List<String> out = new ArrayList<>();
        List<View> windows = windows();
        for (View root : windows) {
            // The first window is the activity's own and gets no header.
            if (root != windows.get(0)) out.add(root.getClass().getSimpleName().contains("Popup") ? "[popup]" : "[dialog]");
            texts(root, "  ", out);
        }
        return out;
    }

    private void print() throws Exception {
        Activity a = current();
        if (a == null) return;
        String name = a.getClass().getSimpleName();
        System.out.println("[screen] " + name);
        List<String> lines = screen();
        lines.forEach(System.out::println);
        // Lines still on screen are dropped from seen. What remains was shown only between prints.
        seen.removeAll(lines);
        if (!seen.isEmpty()) {
            System.out.println("[shown meanwhile]");
            seen.forEach(System.out::println);
        }
        seen.clear();
        List<View> windows = windows();
        // Compared by identity with the last toast printed, so each toast prints once, even if the
        // text repeats.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("[toast]");
            List<String> said = new ArrayList<>(Collections.singletonList("  " + ShadowToast.getTextOfLatestToast()));
            // A toast with its own view prints that view's texts instead of its text.
            if (toast.getView() != null) texts(toast.getView(), "  ", said = new ArrayList<>());
            said.forEach(System.out::println);
        }
        for (android.app.Notification n : shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()) {
            if (notified.add(n)) {
                System.out.println("[notification] " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
        List<KeyEvent> keys = shadowOf((android.media.AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        // mediaKeys counts the events already handled, across prints. Only new key-downs print.
        for (; mediaKeys < keys.size(); mediaKeys++) { // the app's media keys to the phone's player
            for (java.lang.reflect.Field f : KeyEvent.class.getFields()) {
                // The name is found by matching the key code against KeyEvent's KEYCODE_MEDIA_
                // constants.
                if (keys.get(mediaKeys).getAction() == KeyEvent.ACTION_DOWN && f.getName().startsWith("KEYCODE_MEDIA_")
                        && f.getInt(null) == keys.get(mediaKeys).getKeyCode()) System.out.println("[media key] " + f.getName());
            }
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            // Only the top window is drawn, so with a dialog open the picture shows just the
            // dialog.
            View root = windows.get(windows.size() - 1);
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                File dir = new File(System.getProperty("app.outputDir", "target"), "screens");
                dir.mkdirs();
                // Numbered in print order: 01-Name.png, 02-Name.png.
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

    /** Texts, and the state of switches, check boxes, seek bars, lists' checked rows and shown check marks. */
    private static void texts(View v, String indent, List<String> out) {
        // A view that is not laid out (width 0) is still read if it is visible. A laid-out view
        // must also be on screen.
        if (v.getVisibility() != View.VISIBLE || !shown(v) && v.getWidth() > 0) return;
        // Only resource ids, whose top byte is non-zero, get a label. Ids from View.generateViewId
        // are smaller and get none.
        String id = v.getId() != View.NO_ID && v.getId() >>> 24 != 0 ? name(v) : "";
        String label = id.isEmpty() ? "" : id + ": ";
        if (v instanceof CompoundButton) {
            // Checked before TextView because a CompoundButton is a TextView. EditText comes
            // before TextView for the same reason.
            out.add(indent + (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + label + ((TextView) v).getText());
        } else if (v instanceof EditText) {
            CharSequence hint = ((EditText) v).getHint();
            out.add(indent + label + "[" + ((EditText) v).getText() + "]" + (hint != null && ((EditText) v).length() == 0 ? " " + hint : ""));
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(indent + label + ((TextView) v).getText());
        } else if (v instanceof SeekBar) {
            out.add(indent + label + ((SeekBar) v).getProgress() + "/" + ((SeekBar) v).getMax());
        } else if (v instanceof AbsListView && ((AbsListView) v).getCheckedItemCount() > 0) {
            out.add(indent + label + "checked " + ((AbsListView) v).getCheckedItemPositions());
        } else if (v instanceof ImageView && id.matches("(?i).*(state|check|select).*")) {
            out.add(indent + "(" + id + " shown)");
        } else if (v instanceof com.garvolin.contect233621.view.ANCLayoutVertical) { // the noise-mode rows are drawn, the chosen one lit
            // The float field is truncated to an index into textModes. An index out of range
            // prints the number instead.
            int mode = (int) (float) ReflectionHelpers.<Float>getField(v, "receiveMode");
            String[] modes = ReflectionHelpers.getField(v, "textModes");
            out.add(indent + "(" + id + ": " + (mode < modes.length ? modes[mode] : "mode " + mode) + " selected)");
        } else if (v instanceof WebView) {
            out.add(indent + label + "web page " + ((WebView) v).getUrl());
        } else if (!id.isEmpty() && (v.isSelected() || v.isActivated()) && !(v.getParent() instanceof View
                && (((View) v.getParent()).isSelected() || ((View) v.getParent()).isActivated()))) {
            out.add(indent + "(" + id + " selected)");
        }
        // Children are walked after every branch, so texts inside a labelled container still
        // print.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent, out);
    }

    private static String name(View v) {
        try {
            // An id with no entry name throws, and the view then gets no label.
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void main(String[] args) throws Exception {
        // The command-line arguments become the step file, one a line, and are read as app.args.
        File list = File.createTempFile("app-args", ".txt");
        Files.write(list.toPath(), java.util.Arrays.asList(args));
        System.setProperty("app.args", list.getPath());
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit code is 0 only when the run passed. The security manager is already removed by
        // then.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
