package com.garvolin.contect233621.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvolin.contect233621.network.requestBean.CaptchaBean;
import com.garvolin.contect233621.network.requestBean.ChangeInfo;
import com.garvolin.contect233621.network.requestBean.Feedback;
import com.garvolin.contect233621.network.requestBean.LoginEncodeBean;
import com.garvolin.contect233621.network.requestBean.SetPwd;
import com.garvolin.contect233621.network.responseBean.FeedBackHistory;
import com.garvolin.contect233621.network.responseBean.LoginCode;
import com.garvolin.contect233621.network.responseBean.LoginPwd;
import com.garvolin.contect233621.util.SPUtils;
import com.garvolin.library.APPLibrary;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.garvolin.library.util.StringUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import io.reactivex.Observable;
import server.KuaisServer;

/** The app's accounts and feedback calls, through NetWorkUtil, against the local stand-in of its server. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilServerTest {
    private static final LifecycleTransformer<Object> LIFE = RxLifecycle.bind(Observable.never());

    @Before
    public void setUp() throws Exception {
        // one server per JVM: HttpUtil reads the base URL once
        if (System.getProperty(KuaisServer.PROPERTY) == null) {
            KuaisServer.startForApp();
        }
        APPLibrary.getInstance().init(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void registerByCodeThenLoginByCodeAndReadTheProfile() throws Exception {
        String tel = "13800000001";
        assertNotEquals(1000, call((DefaultObserver<BaseResult> o) -> NetWorkUtil.verifyCode(tel, "x", o, LIFE)).code);
        LoginPwd reg = register(tel, "abc123");
        assertTrue(reg.pwdCheck);

        sendCode(tel);
        BaseResult<LoginCode> wrong = call(o -> NetWorkUtil.loginCode(tel, "0000000", null, o, LIFE));
        assertNotEquals(1000, wrong.code);
        String code = smsCode(tel);
        BaseResult<LoginCode> login = call(o -> NetWorkUtil.loginCode(tel, code, null, o, LIFE));
        assertEquals(1000, login.code);
        logIn(login.data.token);

        ChangeInfo change = new ChangeInfo();
        change.nickName = "Tester";
        change.headImg = "";
        BaseResult<LoginCode> profile = call(o -> NetWorkUtil.changeInfo(change, o, LIFE));
        assertEquals(tel, profile.data.tel);
        assertEquals("Tester", profile.data.nickName);
        assertTrue(profile.data.pwdCheck);
    }

    @Test
    public void passwordLoginDecryptsAndChecksThePassword() throws Exception {
        String tel = "13800000002";
        register(tel, "abc123");
        String key = get("stub/publicKey");
        LoginEncodeBean bean = new LoginEncodeBean();
        bean.tel = tel;
        bean.nationalCode = "";
        bean.pwd = StringUtil.encryptByPublicKey("abc124", key);
        assertNotEquals(1000, call((DefaultObserver<BaseResult<LoginPwd>> o) -> NetWorkUtil.loginPwdEncode(bean, o, LIFE)).code);
        bean.pwd = StringUtil.encryptByPublicKey("abc123", key);
        BaseResult<LoginPwd> ok = call(o -> NetWorkUtil.loginPwdEncode(bean, o, LIFE));
        assertEquals(1000, ok.code);
        assertEquals(tel, ok.data.tel);
    }

    @Test
    public void feedbackIsListedForItsSender() throws Exception {
        logIn(register("13800000003", "abc123").token);
        Feedback feedback = new Feedback();
        feedback.feedType = "3";
        feedback.feedContent = "Louder please";
        assertEquals(1000, call((DefaultObserver<BaseResult<String>> o) -> NetWorkUtil.feedback(feedback, o, LIFE)).code);

        BaseResult<FeedBackHistory> list = call(o -> NetWorkUtil.getFeedBacks(1, 10, o, LIFE));
        assertEquals(1, list.data.total);
        assertEquals("Louder please", list.data.results.get(0).feedContent);
        assertTrue(list.data.isReadReply);

        logIn(register("13800000004", "abc123").token);
        assertEquals(0, this.<BaseResult<FeedBackHistory>>call(o -> NetWorkUtil.getFeedBacks(1, 10, o, LIFE)).data.total);
    }

    /** The "forgot password" flow: SMS code, its check, then the password set, which creates the account. */
    private LoginPwd register(String tel, String pwd) throws Exception {
        sendCode(tel);
        String code = smsCode(tel);
        assertEquals(1000, call((DefaultObserver<BaseResult> o) -> NetWorkUtil.verifyCode(tel, code, o, LIFE)).code);
        SetPwd setPwd = new SetPwd();
        setPwd.tel = tel;
        setPwd.pwd = pwd;
        BaseResult<LoginPwd> r = call(o -> NetWorkUtil.setPwd(setPwd, o, LIFE));
        assertEquals(r.message, 1000, r.code);
        return r.data;
    }

    private void sendCode(String tel) {
        CaptchaBean bean = new CaptchaBean();
        bean.tel = tel;
        bean.type = 1;
        assertEquals(1000, call((DefaultObserver<BaseResult<String>> o) -> NetWorkUtil.getCode(bean, o, LIFE)).code);
    }

    private static String smsCode(String tel) throws Exception {
        return get("stub/smsCode?tel=" + tel);
    }

    private static String get(String path) throws Exception {
        try (Scanner s = new Scanner(new URL(HttpUtil.BaseUrl + path).openStream(), "UTF-8").useDelimiter("\\A")) {
            return com.google.gson.JsonParser.parseString(s.next()).getAsJsonObject().get("data").getAsString();
        }
    }

    private static void logIn(String token) {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication());
        sp.setIsLogin(true);
        sp.setToken(token);
    }

    @SuppressWarnings("unchecked")
    private <R> R call(Consumer<DefaultObserver<R>> request) {
        AtomicReference<Object> out = new AtomicReference<>();
        request.accept(new DefaultObserver<R>() {
            @Override
            protected void onSuccess(R result) {
                out.set(result);
            }

            @Override
            protected void onFailed(int code, String msg) {
                BaseResult<Object> r = new BaseResult<>();
                r.code = code;
                r.message = msg;
                out.set(r);
            }
        });
        long end = System.currentTimeMillis() + 10_000;
        while (out.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return (R) out.get();
    }
}
