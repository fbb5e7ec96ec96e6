/*
 * Wraps one Retrofit service interface so that screens can start each backend request with a
 * single static call. Every public method builds the Observable for one endpoint from the shared
 * service proxy and passes it to setSubscribe. setSubscribe binds it to the caller's lifecycle
 * transformer, runs the HTTP call on the RxJava IO scheduler and delivers the BaseResult to the
 * given DefaultObserver on the Android main thread. The static proxy is the only state kept
 * between calls, so each call issues its own request and results arrive only through the observer.
 */
package com.garvolin.contect233621.network;

import com.garvolin.contect233621.network.requestBean.AddReplyBean;
import com.garvolin.contect233621.network.requestBean.CaptchaBean;
import com.garvolin.contect233621.network.requestBean.ChangeInfo;
import com.garvolin.contect233621.network.requestBean.CrashBean;
import com.garvolin.contect233621.network.requestBean.CrashInfo;
import com.garvolin.contect233621.network.requestBean.Feedback;
import com.garvolin.contect233621.network.requestBean.HeartTemRequest;
import com.garvolin.contect233621.network.requestBean.LoginEncodeBean;
import com.garvolin.contect233621.network.requestBean.OtaVersion;
import com.garvolin.contect233621.network.requestBean.QuestionPost;
import com.garvolin.contect233621.network.requestBean.SencePushHeart;
import com.garvolin.contect233621.network.requestBean.SencePushTem;
import com.garvolin.contect233621.network.requestBean.SensitiveWordsBean;
import com.garvolin.contect233621.network.requestBean.SetPwd;
import com.garvolin.contect233621.network.requestBean.UserInfoRequest;
import com.garvolin.contect233621.network.responseBean.AppVersion;
import com.garvolin.contect233621.network.responseBean.FeedBackHistory;
import com.garvolin.contect233621.network.responseBean.FeedBackReplysBean;
import com.garvolin.contect233621.network.responseBean.GoodsDesBean;
import com.garvolin.contect233621.network.responseBean.GoodsListBean;
import com.garvolin.contect233621.network.responseBean.HeartRateBean;
import com.garvolin.contect233621.network.responseBean.HeartTemLimit;
import com.garvolin.contect233621.network.responseBean.HeartTemNotice;
import com.garvolin.contect233621.network.responseBean.HelpBean;
import com.garvolin.contect233621.network.responseBean.LoginCode;
import com.garvolin.contect233621.network.responseBean.LoginPwd;
import com.garvolin.contect233621.network.responseBean.QuestionBean;
import com.garvolin.contect233621.network.responseBean.SenceGetData;
import com.garvolin.contect233621.network.responseBean.TemperatureBean;
import com.garvolin.contect233621.network.responseBean.UpgradeCodeBean;
import com.garvolin.contect233621.network.responseBean.UserInfoResponse;
import com.garvolin.contect233621.network.responseBean.WXCustomerBean;
import com.garvolin.contect233621.network.responseBean.WXLoginResponse;
import com.garvolin.library.bean.BaseResult;
import com.garvolin.library.network.DefaultObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class NetWorkUtil {

    /**
     * Created once, when the class is first loaded, and shared by every method. If createService
     * throws here, class initialization fails with ExceptionInInitializerError, and every later
     * use of the class fails too.
     */
    private static ApiService service = HttpUtil.getInstance().
            createService(ApiService.class);

    private interface ApiService {
        //微信登录
        @GET("essleyWeb/essley/keUser/userLoginAuth/loginByOpenid")
        Observable<BaseResult<WXLoginResponse>> getTokenByWX(@Query("openid") String openid);

        //获取验证码
        @POST("essleyWeb/essley/keUser/captcha/graphCaptcha")
        Observable<BaseResult<String>> getCode(@Body CaptchaBean bean);

        //新验证码获取
        @POST("essleyWeb/essley/keUserAll/sendSms")
        Observable<BaseResult> getVerCode(@Body UserInfoRequest request);

        //验证码登陆
        @GET("essleyWeb/essley/keUser/userLoginAuth/loginByCaptcha")
        Observable<BaseResult<LoginCode>> loginCode(@Query("tel") String tel, @Query("captcha") String code);

        //新验证码登陆
        @POST("essleyWeb/essley/keUserAll/userLoginAuth/loginByCaptcha")
        Observable<BaseResult<UserInfoResponse>> loginByCaptcha(@Body UserInfoRequest request);

        //密码登陆
        @GET("essleyWeb/essley/keUser/userLoginAuth/loginByPwd")
        Observable<BaseResult<LoginPwd>> loginPwd(@Query("tel") String tel, @Query("pwd") String pwd);

        //新密码登录
        @POST("essleyWeb/essley/keUserAll/userLoginAuth/loginByPwd")
        Observable<BaseResult<UserInfoResponse>> loginByPwd(@Body UserInfoRequest request);

        //校验验证码
        @POST("essleyWeb/essley/keUserAll/verifyCaptcha")
        Observable<BaseResult> verifyCaptcha(@Body UserInfoRequest request);

        //加密密码登录
        @POST("essleyWeb/essley/keUser/post/userLoginAuth/loginByPwd")
        Observable<BaseResult<LoginPwd>> loginPwdEncode(@Body LoginEncodeBean bean);

        //忘记密码后设置密码
        @POST("essleyWeb/essley/keUser/api/modifyForgetPwd")
        Observable<BaseResult<LoginPwd>> setPwd(@Body SetPwd setPwd);

        //修改密码
        @POST("essleyWeb/essley/keUser/modifyPwd")
        Observable<BaseResult<LoginPwd>> resetPwd(@Body SetPwd setPwd);

        //新修改密码
        @POST("essleyWeb/essley/keUserAll/modifyPwd")
        Observable<BaseResult> modifyPwd(@Body UserInfoRequest request);

        //校验验证码
        @GET("essleyWeb/essley/keUser/captcha/verifyCaptcha")
        Observable<BaseResult> verifyCode(@Query("tel") String tel, @Query("captcha") String code);

        //zen ota更新
        @GET("lutrack/zen/kZenOta/getZenOtaLast")
        Observable<BaseResult<OtaVersion>> getZenOtaLast(@Query("headphoneModel") String model);

        //意见反馈
        @POST("lutrack/zen/kZenFeedback/addFeedBack")
        Observable<BaseResult<String>> feedback(@Body Feedback bean);

        //修改用户信息
        @POST("essleyWeb/essley/keUser/modifyUser")
        Observable<BaseResult<LoginCode>> changeInfo(@Body ChangeInfo changeInfo);

        //获取帮助问题
        @GET("lutrack/zen/kEssleyQuestion/getQuestionList")
        Observable<BaseResult<QuestionBean>> getQuestions(@Query("systemType") String systemType);

        //更新帮助热点使用量
        @POST("lutrack/zen/kEssleyQuestion/updateUseCount")
        Observable<BaseResult<String>> postQuestion(@Body QuestionPost questionId);

        //退出登陆
        @GET("token/logout")
        Observable<BaseResult> logOut();

        //注销
        @GET("essleyWeb/essley/keUser/logOffApp")
        Observable<BaseResult> logOff();

        //用户退出登录
        @GET("essleyWeb/essley/keUserAll/loginOut")
        Observable<BaseResult> userLogOut();

        //检测token
        @GET("token/refresh")
        Observable<BaseResult> checkToken();

        //检测app版本
        @GET("lutrack/zen/kUpdateVersion/getVersionByLastNew")
        Observable<BaseResult<List<AppVersion>>> checkAppVersion(@Query("brandType") String clr,
                                                                 @Query("appType") String typ);

        //用户上传心率
        @POST("lutrack/lutrack/kSenceHeartrate/addHeartrate")
        Observable<BaseResult> updateHeartRate(@Body SencePushHeart bean);

        //用户上传体温
        @POST("lutrack/lutrack/kSenceHeartrate/addTemperature")
        Observable<BaseResult> updateTem(@Body SencePushTem bean);

        //查询实时心率
        @GET("lutrack/lutrack/kSenceHeartrate/getHeartrate")
        Observable<BaseResult<SenceGetData>> getHeartNow(@Query("uid") String uid);

        //查询心率数据
        @GET("lutrack/lutrack/kSenceHeartrate/getHeartrateDay")
        Observable<BaseResult<SenceGetData>> getHeartDate(@Query("uid") String uid, @Query("startDateStr") String type, @Query("endDateStr") String type1);

        //查询实时体温
        @GET("lutrack/lutrack/kSenceHeartrate/getTemperature")
        Observable<BaseResult<SenceGetData>> getTempNow(@Query("uid") String uid);

        //查询体温数据
        @GET("lutrack/lutrack/kSenceHeartrate/getTemperatureDay")
        Observable<BaseResult<SenceGetData>> getTempDate(@Query("uid") String uid, @Query("startDateStr") String type, @Query("endDateStr") String type1);

        //查询心率体温阈值
        @GET("lutrack/lutrack/kSenceThreshold/getThresholdByUid")
        Observable<BaseResult<HeartTemLimit>> getHeartTemLimit(@Query("uid") String uid);

        //设置心率体温阈值
        @POST("lutrack/lutrack/kSenceThreshold/updateThreshold")
        Observable<BaseResult> setHeartTemLimit(@Body HeartTemRequest bean);

        //异常数据的获取
        @GET("lutrack/lutrack/kSenceHeartrate/getAbnormalData")
        Observable<BaseResult<SenceGetData>> getUnNormal(@Query("uid") String uid, @Query("type") String type);

        //获取提示文案
        @GET("lutrack/lutrack/kSenceNotice/getNotice")
        Observable<BaseResult<HeartTemNotice>> getNotice(@Query("uid") String uid);

        //获取最新ota升级
        @GET("lutrack/controller/kOtaUpgrade/api/getOtaUpgrade")
        Observable<BaseResult<UpgradeCodeBean>> getOtaUpgrade(@Query("code") String code, @Query("model") String model, @Query("tel") String tel);

        //获取强制升级ota版本
        @GET("lutrack/zen/kZenOta/getZenOtaForceUpgrade")
        Observable<BaseResult<OtaVersion>> getLastForceUpgrade(@Query("headphoneModel") String model);

        //上传日志
        @POST("lutrack/lutrack/kAppLog/api/addAppLog")
        Observable<BaseResult> uploadCrash(@Body CrashInfo info);

        //上传crash
        @POST("lutrack/lutrack/gsExceptionRe/addExceptionRe")
        Observable<BaseResult> uploadCrashBean(@Body CrashBean bean);

        //问题列表
        @GET("lutrack/lutrack/kGarvolinQuestionDetail/questionList")
        Observable<BaseResult<List<HelpBean>>> getQuestionLists(@Query("deviceId") String deviceId, @Query("support") String system);

        //帮助热门使用量
        @GET("lutrack/lutrack/kGarvolinQuestionDetail/updateUseCount")
        Observable<BaseResult> postQuestion(@Query("questionId") String questionId, @Query("useInfo") boolean type);

        //微信客服
        @GET("lutrack/lutrack/kExtra/getExtra")
        Observable<BaseResult<WXCustomerBean>> getWXCustomer();

        //ota 查询参数新增系统
        @GET("lutrack/zen/kZenOta/getZenOtaLast")
        Observable<BaseResult<OtaVersion>> getZenOtaLastNew(@Query("headphoneModel") String model, @Query("app_version") String version,
                                                            @Query("appSystem") String system);

        //返回消息列表
        @GET("lutrack/lutrack/gsEssleyFeedbackReply/selectFeedbackReplyList")
        Observable<BaseResult<FeedBackHistory>> getFeedBackList(@Query("pageNum") int page, @Query("pageSize") int count);

        //回复消息
        @POST("lutrack/lutrack/gsEssleyFeedbackReply/addUserReply")
        Observable<BaseResult> replyFeedBack(@Body AddReplyBean bean);

        //更新消息已读状态
        @GET("lutrack/lutrack/gsEssleyFeedbackReply/updateReadReply")
        Observable<BaseResult> updateRead(@Query("id") String id);

        //获取消息详情
        @GET("lutrack/lutrack/gsEssleyFeedbackReply/selectReply")
        Observable<BaseResult<FeedBackReplysBean>> getReplys(@Query("id") String id, @Query("pageNum") int page, @Query("pageSize") int count);

        //获取心率历史数据
        @GET("lutrack/lutrack/kSenceHeartrate/heartList")
        Observable<BaseResult<List<HeartRateBean>>> getHeartList(@Query("startDate") String start, @Query("endDate") String end, @Query("type") int type);

        //获取体温历史数据
        @GET("lutrack/lutrack/kSenceTemperature/temperatureList")
        Observable<BaseResult<List<TemperatureBean>>> getTemperatureList(@Query("startDate") String startDate, @Query("endDate") String end,
                                                                         @Query("type") int type);

        //获取商品列表
        @GET("essleyWeb/essley/keProdApp/prodAppList")
        Observable<BaseResult<GoodsListBean>> getGoodsList();

        //获取商品详情
        @GET("essleyWeb/essley/keProdApp/getProdApp")
        Observable<BaseResult<GoodsDesBean>> getGoodsDes(@Query("id") String id);

        //敏感词库
        @POST("lutrack/sensitveWords/sensitiveHelper")
        Observable<BaseResult> sensitiveWords(@Body SensitiveWordsBean bean);

        //产品说明书
        @GET("lutrack/lutrack/kProductManual/selectUrlList")
        Observable<BaseResult> getUserManual(@Query("productName") String productName, @Query("language") int language);
    }

    /**
     * 微信登录
     *
     * @param openid
     * @param observer
     * @param transformer
     */
    public static void getTokenWx(String openid, DefaultObserver<BaseResult<WXLoginResponse>> observer, LifecycleTransformer transformer) {
        // The Retrofit Observable is cold, so nothing is sent until setSubscribe subscribes, and
        // each call of this method makes a fresh request.
        setSubscribe(service.getTokenByWX(openid), observer, transformer);
    }

    /**
     * 获取意见反馈历史
     *
     * @param page
     * @param count
     * @param observer
     * @param transformer
     */
    public static void getFeedBacks(int page, int count, DefaultObserver<BaseResult<FeedBackHistory>> observer, LifecycleTransformer transformer) {
        // page and count become the pageNum and pageSize query values, written in decimal; for
        // example, page 2 and count 20 give pageNum=2&pageSize=20.
        setSubscribe(service.getFeedBackList(page, count), observer, transformer);
    }

    /**
     * 添加对此反馈的回复
     *
     * @param bean
     * @param observer
     * @param transformer
     */
    public static void replyFeedback(AddReplyBean bean, DefaultObserver<BaseResult> observer, LifecycleTransformer transformer) {
        // The AddReplyBean is sent as the POST body, and success or failure reaches only the
        // observer.
        setSubscribe(service.replyFeedBack(bean), observer, transformer);
    }

    /**
     * 更新消息回复状态
     *
     * @param id
     * @param observer
     * @param transformer
     */
    public static void updateReadReply(String id, DefaultObserver<BaseResult> observer, LifecycleTransformer transformer) {

        // Sent as a GET with id as a query value; a null id is left out of the URL rather than
        // sent as text.
        setSubscribe(service.updateRead(id), observer, transformer);
    }

    /**
     * 获取消息回复详情
     *
     * @param id
     * @param page
     * @param count
     * @param observer
     * @param transformer
     */
    public static void getReplys(String id, int page, int count, DefaultObserver<BaseResult<FeedBackReplysBean>> observer, LifecycleTransformer transformer) {

        // Uses the same pageNum and pageSize scheme as getFeedBacks, plus the id of the message
        // whose replies are fetched.
        setSubscribe(service.getReplys(id, page, count), observer, transformer);
    }

    /**
     * 检查token状态
     *
     * @param observer
     * @param transformer
     */
    public static void checkTokenState(DefaultObserver<BaseResult> observer, LifecycleTransformer transformer) {
        // Calls token/refresh with no parameters of its own, and the reply is a raw BaseResult
        // with no typed data.
        setSubscribe(service.checkToken(), observer, transformer);
    }

    /**
     * 获取验证码
     *
     * @param bean
     * @param observer
     * @param transformer
     */
    public static void getCode(CaptchaBean bean, DefaultObserver<BaseResult<String>> observer, LifecycleTransformer transformer) {
        // The CaptchaBean is posted as the body, and the data of the result is typed as a String.
        setSubscribe(service.getCode(bean), observer, transformer);
    }

    /**
     * 登陆
     *
     * @param phone
     * @param code
     * @param headphoneModel
     * @param observer
     * @param transformer
     */
    public static void loginCode(String phone, String code, String headphoneModel,
                                 DefaultObserver<BaseResult<LoginCode>> observer,
                                 LifecycleTransformer transformer) {
        // phone and code go out as the tel and captcha query values of a GET, so both become part
        // of the request URL.
        setSubscribe(service.loginCode(phone, code), observer, transformer);
    }

    /**
     * Login over GET, with phone and pwd sent as the tel and pwd query values; the reply is parsed
     * as LoginPwd.
     */
    public static void loginPwd(String phone, String pwd, String headphoneModel,
                                DefaultObserver<BaseResult<LoginPwd>> observer,
                                LifecycleTransformer transformer) {
        setSubscribe(service.loginPwd(phone, pwd), observer, transformer);
    }

    /**
     * Sends the login fields as a POST body in a LoginEncodeBean, to a different path from
     * loginPwd, with the same LoginPwd result type.
     */
    public static void loginPwdEncode(LoginEncodeBean bean,
                                      DefaultObserver<BaseResult<LoginPwd>> observer,
                                      LifecycleTransformer transformer) {
        setSubscribe(service.loginPwdEncode(bean), observer, transformer);
    }

    /**
     * Posts the SetPwd body to the modifyForgetPwd path.
     */
    public static void setPwd(SetPwd setPwd, DefaultObserver<BaseResult<LoginPwd>> observer,
                              LifecycleTransformer transformer) {
        setSubscribe(service.setPwd(setPwd), observer, transformer);
    }

    /**
     * Takes the same SetPwd body type as setPwd but posts it to the modifyPwd path, so the choice
     * of method decides which server operation runs.
     */
    public static void resetPwd(SetPwd setPwd, DefaultObserver<BaseResult<LoginPwd>> observer,
                                LifecycleTransformer transformer) {
        setSubscribe(service.resetPwd(setPwd), observer, transformer);
    }


    /**
     * Only headphoneModel is queried here; getZenOtaLastNew uses the same path with app_version
     * and appSystem added.
     */
    public static void getZenOtaLast(String headphoneModel,
                                     DefaultObserver<BaseResult<OtaVersion>> observer,
                                     LifecycleTransformer transformer) {
        setSubscribe(service.getZenOtaLast(headphoneModel), observer, transformer);
    }

    /**
     * Posts the Feedback body; the result data is typed as a String.
     */
    public static void feedback(Feedback feedback, DefaultObserver<BaseResult<String>> observer,
                                LifecycleTransformer transformer) {
        setSubscribe(service.feedback(feedback), observer, transformer);
    }

    /**
     * Posts the ChangeInfo body, and the reply is parsed as LoginCode, the same type loginCode
     * uses.
     */
    public static void changeInfo(ChangeInfo changeInfo,
                                  DefaultObserver<BaseResult<LoginCode>> observer,
                                  LifecycleTransformer transformer) {
        setSubscribe(service.changeInfo(changeInfo), observer, transformer);
    }

    /**
     * systemType is sent as a query value, and a null value drops it from the request.
     */
    public static void getQuestions(String systemType,
                                    DefaultObserver<BaseResult<QuestionBean>> observer,
                                    LifecycleTransformer transformer) {
        setSubscribe(service.getQuestions(systemType), observer, transformer);
    }

    /**
     * The QuestionPost argument selects the body-based postQuestion overload; postQuestionNew
     * reaches the query-based one.
     */
    public static void postQuestion(QuestionPost post,
                                    DefaultObserver<BaseResult<String>> observer,
                                    LifecycleTransformer transformer) {
        setSubscribe(service.postQuestion(post), observer, transformer);
    }

    /**
     * Calls token/logout with no parameters; userLogOut and logOff reach other paths, so the three
     * are not interchangeable.
     */
    public static void logOut(DefaultObserver<BaseResult> observer,
                              LifecycleTransformer transformer) {
        setSubscribe(service.logOut(), observer, transformer);
    }

    /**
     * Sends tel and captcha as GET query values; verifyCaptcha posts a UserInfoRequest to a
     * different path instead.
     */
    public static void verifyCode(String phone, String code,
                                  DefaultObserver<BaseResult> observer,
                                  LifecycleTransformer transformer) {
        setSubscribe(service.verifyCode(phone, code), observer, transformer);
    }

    public static void checkAppVersion(DefaultObserver<BaseResult<List<AppVersion>>> observer,
                                       LifecycleTransformer transformer) {
        // brandType and appType are both fixed to the literal "1" here, so callers cannot choose
        // them; the reply data is a list of AppVersion.
        setSubscribe(service.checkAppVersion("1", "1"), observer, transformer);
    }


    /**
     * Posts the SencePushHeart body; only a raw BaseResult comes back.
     */
    public static void upLoadHeartRate(SencePushHeart data, DefaultObserver<BaseResult> observer,
                                       LifecycleTransformer transformer) {
        setSubscribe(service.updateHeartRate(data), observer, transformer);
    }

    /**
     * Temperature counterpart of upLoadHeartRate, posting a SencePushTem body to a separate path.
     */
    public static void upLoadTem(SencePushTem data, DefaultObserver<BaseResult> observer,
                                 LifecycleTransformer transformer) {
        setSubscribe(service.updateTem(data), observer, transformer);
    }

    /**
     * Queries by uid only; getHeartDate adds a date range for the same kind of data.
     */
    public static void getHeartNow(String uid, DefaultObserver<BaseResult<SenceGetData>> observer,
                                   LifecycleTransformer transformer) {
        setSubscribe(service.getHeartNow(uid), observer, transformer);
    }

    /**
     * Temperature counterpart of getHeartNow, parsed into the same SenceGetData type.
     */
    public static void getTempNow(String uid, DefaultObserver<BaseResult<SenceGetData>> observer,
                                  LifecycleTransformer transformer) {
        setSubscribe(service.getTempNow(uid), observer, transformer);
    }

    /**
     * Reads the thresholds for one uid; setHeartTemLimit writes them through a body.
     */
    public static void getHeartTemLimit(String uid, DefaultObserver<BaseResult<HeartTemLimit>> observer,
                                        LifecycleTransformer transformer) {
        setSubscribe(service.getHeartTemLimit(uid), observer, transformer);
    }

    /**
     * Posts the HeartTemRequest body, and the reply carries no typed data.
     */
    public static void setHeartTemLimit(HeartTemRequest request, DefaultObserver<BaseResult> observer,
                                        LifecycleTransformer transformer) {
        setSubscribe(service.setHeartTemLimit(request), observer, transformer);
    }

    /**
     * start and end are passed unchanged as startDateStr and endDateStr, because no date parsing
     * or formatting happens here.
     */
    public static void getHeartDate(String uid, String start, String end,
                                    DefaultObserver<BaseResult<SenceGetData>> observer,
                                    LifecycleTransformer transformer) {
        setSubscribe(service.getHeartDate(uid, start, end), observer, transformer);
    }

    /**
     * Same range handling as getHeartDate, at the temperature path.
     */
    public static void getTempDate(String uid, String start, String end,
                                   DefaultObserver<BaseResult<SenceGetData>> observer,
                                   LifecycleTransformer transformer) {
        setSubscribe(service.getTempDate(uid, start, end), observer, transformer);
    }

    /**
     * type is sent as given, as a query string next to uid.
     */
    public static void getUnNormal(String uid, String type,
                                   DefaultObserver<BaseResult<SenceGetData>> observer,
                                   LifecycleTransformer transformer) {
        setSubscribe(service.getUnNormal(uid, type), observer, transformer);
    }

    /**
     * Reads notice data for a uid, parsed as HeartTemNotice.
     */
    public static void getNotice(String uid,
                                 DefaultObserver<BaseResult<HeartTemNotice>> observer,
                                 LifecycleTransformer transformer) {
        setSubscribe(service.getNotice(uid), observer, transformer);
    }

    /**
     * The phone argument is sent under the query name tel, while code and model keep their own
     * names.
     */
    public static void getOtaUpgrade(String code, String model, String phone,
                                     DefaultObserver<BaseResult<UpgradeCodeBean>> observer,
                                     LifecycleTransformer transformer) {
        setSubscribe(service.getOtaUpgrade(code, model, phone), observer, transformer);
    }

    /**
     * Uses the same headphoneModel query name as getZenOtaLast, but a different path.
     */
    public static void getLastForceUpgrade(String model, DefaultObserver<BaseResult<OtaVersion>> observer,
                                           LifecycleTransformer transformer) {
        setSubscribe(service.getLastForceUpgrade(model), observer, transformer);
    }

    /**
     * Posts CrashInfo to the app log path; uploadCrashBean posts a CrashBean to a separate path.
     */
    public static void uploadCrash(CrashInfo info, DefaultObserver<BaseResult> observer,
                                   LifecycleTransformer transformer) {
        setSubscribe(service.uploadCrash(info), observer, transformer);
    }

    /**
     * The CrashBean body goes to the gsExceptionRe path, not the log path used by uploadCrash.
     */
    public static void uploadCrashBean(CrashBean bean, DefaultObserver<BaseResult> observer,
                                       LifecycleTransformer transformer) {
        setSubscribe(service.uploadCrashBean(bean), observer, transformer);
    }

    /**
     * deviceId keeps its name, and system is sent under the query name support.
     */
    public static void getQuestionLists(String deviceId, String system,
                                        DefaultObserver<BaseResult<List<HelpBean>>> observer,
                                        LifecycleTransformer transformer) {
        setSubscribe(service.getQuestionLists(deviceId, system), observer, transformer);
    }

    /**
     * Reaches the query-based postQuestion overload: questionId and the boolean go out as
     * questionId and useInfo, with the boolean written as true or false.
     */
    public static void postQuestionNew(String questionId, boolean type, DefaultObserver<BaseResult> observer,
                                       LifecycleTransformer transformer) {
        setSubscribe(service.postQuestion(questionId, type), observer, transformer);
    }

    /**
     * Takes no parameters, and the reply is parsed as WXCustomerBean.
     */
    public static void getWXCustomer(DefaultObserver<BaseResult<WXCustomerBean>> observer,
                                     LifecycleTransformer transformer) {
        setSubscribe(service.getWXCustomer(), observer, transformer);
    }

    /**
     * version goes out as app_version and system as appSystem, next to headphoneModel; a null
     * argument drops only its own key, so a null version leaves just headphoneModel and appSystem.
     */
    public static void getZenOtaLastNew(String model, String version, String system,
                                        DefaultObserver<BaseResult<OtaVersion>> observer, LifecycleTransformer transformer) {
        setSubscribe(service.getZenOtaLastNew(model, version, system), observer, transformer);
    }

    /**
     * startTime and endTime are sent as startDate and endDate, and type as a decimal int query
     * value.
     */
    public static void getHeartRateList(String startTime, String endTime, int type,
                                        DefaultObserver<BaseResult<List<HeartRateBean>>> observer,
                                        LifecycleTransformer transformer) {
        setSubscribe(service.getHeartList(startTime, endTime, type), observer, transformer);
    }

    /**
     * Same parameter scheme as getHeartRateList, at the temperature list path, with
     * TemperatureBean items.
     */
    public static void getTemperatureList(String startDate, String endDate, int type,
                                          DefaultObserver<BaseResult<List<TemperatureBean>>> observer,
                                          LifecycleTransformer transformer) {
        setSubscribe(service.getTemperatureList(startDate, endDate, type), observer, transformer);
    }


    /**
     * The same scheduler chain as the three-argument overload, but without a lifecycle
     * transformer, so nothing ties the subscription to a lifecycle.
     */
    private static <T> void setSubscribe(Observable<T> observable, DefaultObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * compose applies the caller's lifecycle transformer, which ends the stream at the lifecycle
     * event it is bound to, so no results are delivered after that. The transformer must not be
     * null, because compose rejects a null argument. subscribeOn runs the blocking HTTP call on
     * the IO pool. observeOn moves results and errors to the main thread, so the observer may
     * touch views. The raw LifecycleTransformer type makes this call unchecked.
     */
    private static <T> void setSubscribe(Observable<T> observable, DefaultObserver<T> observer
            , LifecycleTransformer transformer) {
        observable.compose(transformer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Posts the UserInfoRequest to keUserAll/sendSms; the keUserAll methods below take this same
     * request type.
     */
    public static void getVerCode(UserInfoRequest request, DefaultObserver<BaseResult> observer,
                                  LifecycleTransformer transformer) {
        setSubscribe(service.getVerCode(request), observer, transformer);
    }

    /**
     * Posts a UserInfoRequest and parses a UserInfoResponse, while loginCode uses GET query values
     * and LoginCode.
     */
    public static void loginByCaptcha(UserInfoRequest request, DefaultObserver<BaseResult<UserInfoResponse>> observer,
                                      LifecycleTransformer transformer) {
        setSubscribe(service.loginByCaptcha(request), observer, transformer);
    }

    /**
     * Password counterpart of loginByCaptcha, with the same body and result types.
     */
    public static void loginByPwd(UserInfoRequest request, DefaultObserver<BaseResult<UserInfoResponse>> observer,
                                  LifecycleTransformer transformer) {
        setSubscribe(service.loginByPwd(request), observer, transformer);
    }

    /**
     * Posts the UserInfoRequest to the keUserAll verifyCaptcha path, and only a raw BaseResult
     * comes back.
     */
    public static void verifyCaptcha(UserInfoRequest request, DefaultObserver<BaseResult> observer,
                                     LifecycleTransformer transformer) {
        setSubscribe(service.verifyCaptcha(request), observer, transformer);
    }

    /**
     * Posts the UserInfoRequest to keUserAll/modifyPwd, a different path from resetPwd, which
     * takes a SetPwd body.
     */
    public static void modifyPwd(UserInfoRequest request, DefaultObserver<BaseResult> observer,
                                 LifecycleTransformer transformer) {
        setSubscribe(service.modifyPwd(request), observer, transformer);
    }

    /**
     * Calls keUserAll/loginOut, which is separate from the token/logout path used by logOut.
     */
    public static void userLogOut(DefaultObserver<BaseResult> observer, LifecycleTransformer transformer) {
        setSubscribe(service.userLogOut(), observer, transformer);
    }

    /**
     * Takes no parameters, and the reply is parsed as GoodsListBean.
     */
    public static void getShowGoodsList(DefaultObserver<BaseResult<GoodsListBean>> observer, LifecycleTransformer transformer) {
        setSubscribe(service.getGoodsList(), observer, transformer);
    }

    /**
     * id is sent as a query value, and the reply is parsed as GoodsDesBean.
     */
    public static void getShowGoodsDes(String id, DefaultObserver<BaseResult<GoodsDesBean>> observer, LifecycleTransformer transformer) {
        setSubscribe(service.getGoodsDes(id), observer, transformer);
    }

    /**
     * Posts the SensitiveWordsBean and receives a raw BaseResult.
     */
    public static void checkSensitiveWords(SensitiveWordsBean bean, DefaultObserver<BaseResult> observer, LifecycleTransformer transformer) {
        setSubscribe(service.sensitiveWords(bean), observer, transformer);
    }

    /**
     * Calls logOffApp with no parameters; the reply is a raw BaseResult.
     */
    public static void logOff(DefaultObserver<BaseResult> observer, LifecycleTransformer transformer) {
        setSubscribe(service.logOff(), observer, transformer);
    }

    /**
     * The code argument is sent under the query name productName, and language as a decimal int
     * query value.
     */
    public static void getUserManual(String code, int language, DefaultObserver<BaseResult> observer,
                                     LifecycleTransformer transformer) {
        setSubscribe(service.getUserManual(code, language), observer, transformer);
    }
}
