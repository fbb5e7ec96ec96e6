/*
 * Enum of tracking codes, one per UI action, grouped by screen: login, shop, settings, patch list,
 * device connection and device controls. Each constant stores a page code, a widget code, an
 * action code and a Chinese description. Many widget codes and descriptions contain a %s slot,
 * which String.format would fill with a value such as a new state. The fields are public and
 * non-final, so assigning one changes it for every user of that constant.
 */
package com.garvolin.library.util;

public enum AppButtonCode {
    // 登录页面
    WIDGET_SKIP_LOGIN
            ("PAGE_233621_LOGIN_INPUT_PHONE_CN", "WIDGET_SKIP_LOGIN", "", "跳过登录"),
    WIDGET_GET_SMS_CODE
            ("PAGE_233621_LOGIN_INPUT_PHONE_CN", "WIDGET_GET_SMS_CODE", "", "获取短信验证码"),
    WIDGET_GO_LOGIN_PWD
            ("PAGE_233621_LOGIN_INPUT_PHONE_CN", "WIDGET_GO_LOGIN_PWD", "", "去密码登录"),
    WIDGET_CHECK_PRIVACY
            ("PAGE_233621_LOGIN_INPUT_PHONE_CN", "WIDGET_CHECK_PRIVACY", "", "查看隐私政策"),
    WIDGET_CHECK_SERVICES
            ("PAGE_233621_LOGIN_INPUT_PHONE_CN", "WIDGET_CHECK_SERVICES", "", "查看服务协议"),

    /**
     * WIDGET_SET_PWD sits in this group but uses its own set-password page code, not the account
     * page code.
     */
    WIDGET_LOGIN_PWD
            ("PAGE_233621_LOGIN_ACCOUNT_CN", "WIDGET_LOGIN_PWD", "", "密码登录"),
    WIDGET_SET_PWD
            ("PAGE_233621_LOGIN_SETPWD_CN", "WIDGET_SET_PWD", "", "设置密码"),
    WIDGET_GO_LOGIN_CODE
            ("PAGE_233621_LOGIN_ACCOUNT_CN", "WIDGET_GO_LOGIN_CODE", "", "去验证码登录"),
    WIDGET_LOGIN_CODE
            ("PAGE_233621_LOGIN_ACCOUNT_CN", "WIDGET_LOGIN_CODE", "", "验证码登录"),
    WIDGET_GO_FORGET_PWD
            ("PAGE_233621_LOGIN_ACCOUNT_CN", "WIDGET_GO_FORGET_PWD", "", "忘记密码"),

    // 商店
    WIDGET_GO_GOODS_DES
            ("PAGE_233621_SHOP_CN", "WIDGET_GO_GOODS_DES", "", "查看商品详情"),
    /**
     * This one belongs to the goods detail page, which is reached from the shop page through
     * WIDGET_GO_GOODS_DES.
     */
    WIDGET_GO_GOODS_SHOP_TOBUY
            ("PAGE_233621_SHOP_DES_CN", "WIDGET_GO_GOODS_SHOP_TOBUY", "", "去小程序购买"),

    // 设置
    WIDGET_GO_USER_INFO
            ("PAGE_233621_SETTING_CN", "WIDGET_GO_USER_INFO", "", "用户信息"),
    WIDGET_CHANGE_HEAD_IMG
            ("PAGE_233621_USERINFO_CN", "WIDGET_CHANGE_HEAD_IMG", "", "换头像"),
    WIDGET_CHANGE_USER_NAME
            ("PAGE_233621_USERINFO_CN", "WIDGET_CHANGE_USER_NAME", "", "更改用户昵称"),
    WIDGET_CHANGE_PWD
            ("PAGE_233621_USERINFO_CN", "WIDGET_CHANGE_PWD", "", "修改密码"),

    WIDGET_GO_FEEDBACK_LIST
            ("PAGE_233621_SETTING_CN", "WIDGET_GO_FEEDBACK_LIST", "", "进入反馈列表"),
    WIDGET_CHECK_FEEDBACK
            ("PAGE_233621_FEEDBACK_LIST_CN", "WIDGET_CHECK_FEEDBACK", "", "检查反馈详情"),
    WIDGET_GO_FEEDBACK_DES
            ("PAGE_233621_FEEDBACK_LIST_CN", "WIDGET_GO_FEEDBACK_DES", "", "去反馈"),
    WIDGET_COMMIT_FEEDBACK_DES
            ("PAGE_233621_FEEDBACK_CN", "WIDGET_COMMIT_FEEDBACK_DES", "", "提交反馈"),
    WIDGET_GO_ABOUT
            ("PAGE_233621_SETTING_CN", "WIDGET_GO_ABOUT", "", "去关于页面"),
    WIDGET_CHECK_APP_VERSION
            ("PAGE_233621_ABOUT_CN", "WIDGET_CHECK_APP_VERSION", "", "检查APP版本"),
    WIDGET_GO_WEIBO
            ("PAGE_233621_ABOUT_CN", "WIDGET_GO_WEIBO", "", "去微博"),
    WIDGET_GO_QSG
            ("PAGE_233621_SETTING_CN", "WIDGET_GO_QSG", "", "查看用户手册"),
    WIDGET_GO_FAQ_LIST
            ("PAGE_233621_SETTING_CN", "WIDGET_GO_FAQ_LIST", "", "跳转常见问题列表"),
    WIDGET_CHECK_FAQ_DES
            ("PAGE_233621_QUESTIONS_CN", "WIDGET_CHECK_FAQ_DES", "", "查看问题详情"),

    // 补丁列表
    WIDGET_PK_SCAN
            ("PAGE_233621_PKBLIST_CN", "WIDGET_PK_SCAN", "", "补丁列表页扫描设备"),
    /**
     * Only the description has a %s slot here, so formatting the widget code leaves it as it is.
     * Formatting the description with "2" gives "补丁升级页面ota状态-2".
     */
    WIDGET_PK_OTA
            ("PAGE_233621_PKBOTA_CN", "WIDGET_PK_OTA", "", "补丁升级页面ota状态-%s"),

    // 首页设备连接状态
    WIDGET_SELECT_DEVICE
            ("PAGE_233621_SELECT_DEVICE_CN", "WIDGET_SELECT_DEVICE", "", "连接设备"),

    // 控制ANC界面
    WIDGET_CHANGE_DEVICE_NAME
            ("PAGE_233621_SETTING_CN", "WIDGET_CHANGE_DEVICE_NAME_%s", "", "改变设备名称-%s"),
    /**
     * Unlike its neighbours, this constant puts the Chinese text in actionCode and leaves
     * actionDesc as just "%s". Formatting the widget code with "1" gives
     * "WIDGET_CHANGE_ANC_STATE_1".
     */
    WIDGET_CHANGE_ANC_STATE
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_CHANGE_ANC_STATE_%s", "改变ANC状态", "%s"),
    WIDGET_CHANGE_MEDIA_STATE
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_CHANGE_MEDIA_STATE_%s", "", "改变播放状态-%s"),
    /**
     * Preset EQ modes and custom EQ values are reported under two separate page codes.
     */
    WIDGET_CHANGE_EQ_MODE
            ("PAGE_233621_EQ_PRESET_CN", "WIDGET_CHANGE_EQ_MODE_%s", "", "改变EQ模式-%s"),
    WIDGET_CHANGE_EQ_CUSTOM_VALUE
            ("PAGE_233621_EQ_CUSTOM_CN", "WIDGET_CHANGE_EQ_CUSTOM_VALUE_%s", "", "改变EQ自定义-%s"),
    WIDGET_CHANGE_AUTO_OFF
            ("PAGE_233621_AUTO_OFF_CN", "WIDGET_CHANGE_AUTO_OFF_%s", "", "改变自动关机时间-%s"),
    WIDGET_CHANGE_TOUCH_MODE
            ("PAGE_233621_TOUCH_CHECK_CN", "WIDGET_CHANGE_TOUCH_MODE_%s", "", "改变触控模式-%s"),
    WIDGET_CHANGE_TOUCH_CUSTOM_VALUE
            ("PAGE_233621_TOUCH_CUSTOM_CN", "WIDGET_CHANGE_TOUCH_CUSTOM_VALUE_%s", "", "改变触控自定义模式下的值-%s"),
    WIDGET_CHANGE_ENC_STATE
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_CHANGE_ENC_STATE_%s", "", "改变ENC状态-%s"),
    WIDGET_CHANGE_AMB_LEVEL
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_CHANGE_AMB_LEVEL_%s", "", "改变AMB等级-%s"),
    WIDGET_CHANGE_AANC_STATE
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_CHANGE_AANC_STATE_%s", "", "改变AANC状态-%s"),
    /**
     * Song-file upload and delete share the connect-function page code with the ANC, ENC, AMB and
     * AANC toggles.
     */
    WIDGET_UPLOAD_SONG_FILE
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_UPLOAD_SONG_FILE_%s", "", "上传歌曲文件-%s"),
    WIDGET_DELETE_SONG_FILE
            ("PAGE_233621_CONNECT_FUNCTION_CN", "WIDGET_DELETE_SONG_FILE_%s", "", "删除歌曲文件-%s"),
    WIDGET_CHANGE_ASSISTANT_STATE
            ("PAGE_233621_SETTING_CN", "WIDGET_CHANGE_ASSISTANT_STATE_%s", "", "改变语音助手状态-%s"),
    WIDGET_CHANGE_OTA_STATE
            ("PAGE_233621_OTA_CN", "WIDGET_CHANGE_OTA_STATE_%s", "", "改变ota状态-%s"),

    /**
     * Heart-rate and temperature thresholds each have their own page code. The last constant ends
     * with a semicolon so the fields can follow.
     */
    WIDGET_CHANGE_HEART_LIMIT_VALUE
            ("PAGE_233621_HEART_LIMIT_CHECK_CN", "WIDGET_CHANGE_HEART_LIMIT_VALUE_%s", "", "修改心率阈值-%s"),
    WIDGET_CHANGE_TEM_LIMIT_VALUE
            ("PAGE_233621_TEM_LIMIT_CHECK_CN", "WIDGET_CHANGE_TEM_LIMIT_VALUE_%s", "", "修改体温阈值-%s");

    /**
     * pageCode groups actions by screen, and widgetCode names the control, possibly with a %s
     * slot. actionCode is empty for every constant except WIDGET_CHANGE_ANC_STATE.
     */
    public String pageCode;
    public String widgetCode;
    public String actionCode;
    public String actionDesc;

    /**
     * The arguments are stored in the order page, widget, action, description. Every constant
     * passes them by position, so reordering these parameters would put each value in the wrong
     * field.
     */
    AppButtonCode(String pageCode, String widgetCode, String actionCode, String actionDesc) {
        this.pageCode = pageCode;
        this.widgetCode = widgetCode;
        this.actionCode = actionCode;
        this.actionDesc = actionDesc;
    }
}
