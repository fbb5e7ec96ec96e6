package mimi;

import android.os.Message;
import android.view.View;

import com.garvolin.contect233621.activity.LaunchApp;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import server.MimiServer;

/**
 * Starts the io.mimi example (example/mimi, -Dapp.launch=mimi.MimiExampleActivity) the way LaunchApp
 * starts the app, against the Mimi API stand-in (stubs/server/MimiServer), with the same steps and two
 * more: "device" starts another device that asks to be connected (it asks the API for a device code,
 * shows its user code and waits for the approval), "scan=CODE" is the camera, a plain stand-in: the
 * open scanner reads CODE ("scan=device": the code the other device shows), and "mail" reads the last
 * mail the API sent and opens its link.
 * Not named *Test, so `mvn test` leaves it out; scripts/start-mimi.sh runs it.
 */
@Config(shadows = PhoneAudioShadow.class)
public class LaunchMimi extends LaunchApp {
    private MimiServer server;
    private String shownCode;

    @Test
    @Override
    public void start() throws Exception {
        server = MimiServer.startForSdk();
        System.out.println("[server] " + server.baseUrl());
        walk();
    }

    @Override
    protected void step(String step) throws Exception {
        if (step.equals("device")) {
            JsonObject asked = post("oauth2/device/authorize", "client_id=" + MimiServer.CLIENT_ID + "&scope=email");
            shownCode = asked.get("user_code").getAsString();
            System.out.println("[other device] shows the code " + shownCode);
            String form = "client_id=" + MimiServer.CLIENT_ID + "&grant_type=" + URLEncoder.encode("urn:ietf:params:oauth:grant-type:device_code", "UTF-8")
                    + "&device_code=" + asked.get("device_code").getAsString();
            Thread poll = new Thread(() -> {
                for (int i = 0; i < 120; i++) {
                    try {
                        Thread.sleep(asked.get("interval").getAsInt() * 1000L);
                        JsonObject token = post("oauth2/token", form);
                        if (token.has("access_token")) {
                            JsonObject user = server.users.get(token.getAsJsonObject("user").get("anonymousId").getAsString());
                            System.out.println("[other device] signed in to the account of " + (user.get("email").isJsonNull()
                                    ? "the anonymous user " + user.get("anonymousId").getAsString() : user.get("email").getAsString()));
                            return;
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            poll.setDaemon(true);
            poll.start();
        } else if (step.equals("mail")) {
            String[] mail = server.mails.isEmpty() ? null : server.mails.get(server.mails.size() - 1);
            System.out.println(mail == null ? "[mail] none" : "[mail] to " + mail[0] + ": " + mail[1]);
            if (mail != null && mail[2] != null) {
                HttpURLConnection c = (HttpURLConnection) new URL(mail[2]).openConnection();
                System.out.println("[mail] link opened: " + new String((c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8));
            }
        } else if (step.startsWith("scan=")) {
            String code = step.equals("scan=device") ? shownCode : step.substring(5);
            DecoratedBarcodeView scanner = scanner();
            System.out.println("[scan] " + code + (scanner == null ? " (no scanner open)" : ""));
            if (scanner != null) {
                // What the camera's decoder hands the scanner when it reads a code.
                android.os.Handler.Callback decoded = ReflectionHelpers.getField(scanner.getBarcodeView(), "resultCallback");
                Message m = Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                        new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
                decoded.handleMessage(m);
            }
            super.step("wait=3");
        } else {
            super.step(step);
        }
    }

    private static DecoratedBarcodeView scanner() {
        List<View> roots = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                ReflectionHelpers.loadClass(LaunchMimi.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        for (View root : roots) {
            View v = root.findViewById(io.mimi.sdk.authflow.R.id.decoratedBarcodeView);
            if (v != null && v.isShown()) return (DecoratedBarcodeView) v;
        }
        return null;
    }

    /** A form POST to the API as the other device sends it; the answer's JSON (an error's too). */
    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        boolean ok = c.getResponseCode() < 400;
        return JsonParser.parseString(new String((ok ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
