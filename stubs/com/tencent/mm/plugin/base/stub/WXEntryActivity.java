/*
 * Stand-in for the WeChat app (package com.tencent.mm), at the entry activity where the WeChat SDK
 * (wechat-sdk-android) hands an app's requests over. A plain sign-in stand-in: an authorization request
 * (SendAuth) is approved at once by the WeChat account signed in here; the one-time code comes from the
 * WeChat API stand-in (server.WeChatServer, at the system property wechat.baseUrl) and goes back to the
 * calling app's .wxapi.WXEntryActivity through the SDK's own message channel, as WeChat answers. Other
 * requests are closed unanswered. The SDK finds WeChat installed through the package manager: the tests'
 * TestCApplication.installWeChat() puts this package there.
 */
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(extras);
            String caller = extras.getString(ConstantsAPI.APP_PACKAGE);
            String appId = Uri.parse(extras.getString(ConstantsAPI.CONTENT)).getQueryParameter("appid");
            Context app = getApplicationContext();
            new Thread(() -> authorize(app, caller, appId, req.state)).start();
        }
        finish();
    }

    private static void authorize(Context app, String caller, String appId, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = state;
        try (InputStream in = new URL(System.getProperty("wechat.baseUrl") + "stub/authorize?appid=" + URLEncoder.encode(appId, "UTF-8")).openStream()) {
            resp.code = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("code");
        } catch (Exception e) {
            resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
            resp.errStr = String.valueOf(e);
        }
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = caller;
        args.targetClassName = caller + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME;
        args.content = "weixin://sendresp?appid=" + appId;
        args.bundle = b;
        // Sent as WeChat: the SDK names the sender by the context's package.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> MMessageActV2.send(weChat, args));
    }
}
