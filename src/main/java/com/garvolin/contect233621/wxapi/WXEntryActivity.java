/*
 * Receives WeChat SDK callbacks and turns a login result into an in-app broadcast. onCreate and
 * onNewIntent pass the launching intent to the SDK's handleIntent, which calls back onReq or
 * onResp on this activity. onResp either logs a mini-program result or broadcasts WX_LOGIN_ACTION
 * with an error_code extra and, on success, the auth code under "Wx_Login". Both callbacks then
 * finish the activity.
 */
package com.garvolin.contect233621.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";

    public static final String WX_LOGIN_ACTION = "com.garvolin.contect233621.wx_login";
    private IWXAPI api;
    private MyHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        handler = new MyHandler(this);

        try {
            Intent intent = getIntent();
            // handleIntent dispatches to onReq or onResp. Any exception it throws is printed
            // rather than rethrown, so onCreate still completes.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes a later getIntent() return this newest intent rather
        // than the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        baseReq.getType();
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 19 responses are cast to WXLaunchMiniProgram.Resp; they return early, so no login
        // broadcast is sent, and the activity closes.
        if (baseResp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData =launchMiniProgramResp.extMsg;
            Log.d("wsz", "回调类型消息=" + extraData);
            finish();
            return;
        }
        Intent intent = new Intent(WX_LOGIN_ACTION);
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        // An errCode other than these three still sends the broadcast, but with no extras.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //用户拒绝授权
                intent.putExtra("error_code", BaseResp.ErrCode.ERR_AUTH_DENIED);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                intent.putExtra("error_code", BaseResp.ErrCode.ERR_USER_CANCEL);
                break;
            case BaseResp.ErrCode.ERR_OK:
                //用户同意授权
                intent.putExtra("Wx_Login", ((SendAuth.Resp) baseResp).code);
                intent.putExtra("error_code", BaseResp.ErrCode.ERR_OK);
                break;
        }
        sendBroadcast(intent);
        finish();
    }

    /**
     * Keeps only a weak reference to the activity, so a queued message does not keep it alive.
     * handleMessage reads msg.what and does nothing else.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    }
}
