// Plain stand-in for the Aliyun captcha 4 SDK's AlicomCaptcha4Client (a console-downloaded AAR, on no
// registry; the real one shows a challenge served by the vendor's cloud). verifyWithCaptcha() shows
// nothing and answers success with a locally made, unsigned pass token in the SDK's JSON shape
// (captcha_id, lot_number, pass_token, gen_time, captcha_output). The app sends it with its SMS
// code request; the server stand-in (stubs/server) does not judge it: it sends the code on the
// phone number alone.
package com.alicom.gtcaptcha4;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AlicomCaptcha4Client {

    public interface OnSuccessListener {
        void onSuccess(boolean result, String msg);
    }

    public interface OnFailureListener {
        void onFailure(String msg);
    }

    private final Activity activity;
    private String captchaId;
    private OnSuccessListener onSuccessListener;
    private OnFailureListener onFailureListener;

    private AlicomCaptcha4Client(Activity activity) {
        this.activity = activity;
    }

    public static AlicomCaptcha4Client getClient(Activity activity) {
        return new AlicomCaptcha4Client(activity);
    }

    public AlicomCaptcha4Client init(String captchaId, AlicomCaptcha4Config config) {
        this.captchaId = captchaId;
        return this;
    }

    public AlicomCaptcha4Client addOnSuccessListener(OnSuccessListener listener) {
        this.onSuccessListener = listener;
        return this;
    }

    public AlicomCaptcha4Client addOnFailureListener(OnFailureListener listener) {
        this.onFailureListener = listener;
        return this;
    }

    public AlicomCaptcha4Client verifyWithCaptcha() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity.isFinishing()) {
                if (onFailureListener != null) {
                    onFailureListener.onFailure("activity finished");
                }
                return;
            }
            try {
                JSONObject token = new JSONObject();
                token.put("captcha_id", captchaId);
                token.put("lot_number", UUID.randomUUID().toString().replace("-", ""));
                token.put("pass_token", UUID.randomUUID().toString().replace("-", ""));
                token.put("gen_time", String.valueOf(System.currentTimeMillis() / 1000));
                token.put("captcha_output", "");
                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess(true, token.toString());
                }
            } catch (JSONException e) {
                if (onFailureListener != null) {
                    onFailureListener.onFailure(e.getMessage());
                }
            }
        });
        return this;
    }
}
