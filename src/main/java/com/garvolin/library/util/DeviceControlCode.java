/*
 * Catalogues the read, write, upload and delete operations for a device as enum constants. Each
 * constant carries four text templates with exactly one %s placeholder, so a single argument
 * passed through String.format fills any of them. The four public fields are the only state, and
 * because enum constants are shared singletons, whatever a field holds is seen by every caller.
 */
package com.garvolin.library.util;

/**
 * In every constant, actionCode is the constant's own name followed by "_%s", so formatting
 * READ_BATTERY_VALUE.actionCode with "80" gives "READ_BATTERY_VALUE_80".
 */
public enum DeviceControlCode {
    READ_DEVICE_NAME("READ_DEVICE_NAME_%s", "读取设备名称-%s", "名字_%s", "名字_%s"),
    READ_FW_VERSION("READ_FW_VERSION_%s", "读取固件版本-%s", "固件版本_%s", "固件版本_%s"),
    /**
     * The result templates here are a bare "%s", so a formatted result is just the argument with
     * no prefix.
     */
    READ_ANC_STATE("READ_ANC_STATE_%s", "读取ANC状态-%s", "%s", "%s"),
    READ_MEDIA_STATE("READ_MEDIA_STATE_%s", "读取播放状态-%s", "播放状态_%s", "播放状态_%s"),
    READ_BATTERY_VALUE("READ_BATTERY_VALUE_%s", "读取电量数值-%s", "电量_%s", "电量_%s"),
    READ_EQ_MODE("READ_EQ_MODE_%s", "读取EQ模式-%s", "eq模式_%s", "eq模式_%s"),
    READ_EQ_CUSTOM_VALUE("READ_EQ_CUSTOM_VALUE_%s", "读取EQ自定义模式下数值-%s", "自定义eq数值_%s", "自定义eq数值_%s"),
    READ_TOUCH_MODE("READ_TOUCH_MODE_%s", "读取触控模式-%s", "触控模式_%s", "触控模式_%s"),
    READ_TOUCH_CUSTOM_VALUE("READ_TOUCH_CUSTOM_VALUE_%s", "读取自定义触控模式下具体功能-%s", "自定义触控数值_%s", "自定义触控数值_%s"),
    READ_DEVICE_INFO("READ_DEVICE_INFO_%s", "读取设备信息-%s", "设备信息_%s", "设备信息_%s"),
    READ_AUTO_OFF("READ_AUTO_OFF_%s", "读取定时关机时间-%s", "自动关机时间_%s", "自动关机时间_%s"),
    READ_ENC_STATE("READ_ENC_STATE_%s", "读取ENC状态-%s", "enc_%s", "enc_%s"),
    READ_SONG_LIST("READ_SONG_LIST_%s", "读取歌曲列表-%s", "歌曲列表_%s", "歌曲列表_%s"),
    READ_AMB_LEVEL("READ_AMB_LEVEL_%s", "读取环境音等级-%s", "环境音等级_%s", "环境音等级_%s"),
    READ_AANC_STATE("READ_AANC_STATE_%s", "读取自适应降噪状态-%s", "自适应降噪_%s", "自适应降噪_%s"),
    READ_ASSISTANT_STATE("READ_ASSISTANT_STATE_%s", "读取语音助手状态-%s", "语音助手_%s", "语音助手_%s"),
    READ_MIMI_USER_ID("READ_MIMI_USER_ID_%s", "读取mimi的用户id-%s", "mimi用户id_%s", "mimi用户id_%s"),
    READ_MIMI_ISENABLE("READ_MIMI_ISENABLE_%s", "读取mimi的开关状态-%s", "mimi开关_%s", "mimi开关_%s"),
    READ_MIMI_INTENSITY("READ_MIMI_INTENSITY_%s", "读取mimi的强度-%s", "mimi强度_%s", "mimi强度_%s"),
    READ_MIMI_PRE_ID("READ_MIMI_PRE_ID_%s", "读取mimi的数据id-%s", "mimi预设id_%s", "mimi预设id_%s"),
    /**
     * Read and write constants for the same setting use identical result templates, so a formatted
     * result alone does not show which direction produced it.
     */
    WRITE_ANC_PRESIST("WRITE_ANC_PRESIST_%s", "设置默认打开anc记忆状态-%s", "状态_%s", "状态_%s"),
    WRITE_DEVICE_NAME("WRITE_DEVICE_NAME_%s", "修改设备名称-%s", "名字_%s", "名字_%s"),
    WRITE_ANC_STATE("WRITE_ANC_STATE_%s", "修改ANC状态-%s", "%s", "%s"),
    WRITE_MEDIA_STATE("WRITE_MEDIA_STATE_%s", "修改播放状态-%s", "播放状态_%s", "播放状态_%s"),
    WRITE_EQ_MODE("WRITE_EQ_MODE_%s", "修改EQ模式-%s", "eq模式_%s", "eq模式_%s"),
    WRITE_EQ_CUSTOM_VALUE("WRITE_EQ_CUSTOM_VALUE_%s", "修改自定义EQ数值-%s", "自定义eq数值_%s", "自定义eq数值_%s"),
    WRITE_TOUCH_MODE("WRITE_TOUCH_MODE_%s", "修改触控模式-%s", "触控模式_%s", "触控模式_%s"),
    WRITE_TOUCH_CUSTOM_VALUE("WRITE_TOUCH_CUSTOM_VALUE_%s", "修改自定义触控模式下具体功能-%s", "自定义触控数值_%s", "自定义触控数值_%s"),
    WRITE_AUTO_OFF("WRITE_AUTO_OFF_%s", "修改定时关机时间-%s", "自动关机时间_%s", "自动关机时间_%s"),
    WRITE_ENC_STATE("WRITE_ENC_STATE_%s", "修改ENC状态-%s", "enc_%s", "enc_%s"),
    WRITE_AMB_LEVEL("WRITE_AMB_LEVEL_%s", "修改环境音等级-%s", "环境音等级_%s", "环境音等级_%s"),
    WRITE_AANC_STATE("WRITE_AANC_STATE_%s", "修改自适应降噪状态-%s", "自适应降噪_%s", "自适应降噪_%s"),
    /**
     * Upload and delete share the same result template, so their formatted results cannot be told
     * apart without the constant.
     */
    UPLOAD_SONG_FILE("UPLOAD_SONG_FILE_%s", "上传音乐文件-%s", "歌曲文件_%s", "歌曲文件_%s"),
    DELETE_SONG_FILE("DELETE_SONG_FILE_%s", "删除音乐文件-%s", "歌曲文件_%s", "歌曲文件_%s"),
    WRITE_ASSISTANT_STATE("WRITE_ASSISTANT_STATE_%s", "修改语音助手状态-%s", "语音助手_%s", "语音助手_%s"),
    WRITE_MIMI_USER_ID("WRITE_MIMI_USER_ID_%s", "发送mimi的用户id-%s", "mimi用户id_%s", "mimi用户id_%s"),
    WRITE_MIMI_ISENABLE("WRITE_MIMI_ISENABLE_%s", "修改mimi的开关状态-%s", "mimi开关_%s", "mimi开关_%s"),
    WRITE_MIMI_INTENSITY("WRITE_MIMI_INTENSITY_%s", "修改mimi的强度-%s", "mimi强度_%s", "mimi强度_%s"),
    WRITE_MIMI_PRE_ID("WRITE_MIMI_PRE_ID_%s", "发送mimi的数据id-%s", "mimi预设id_%s", "mimi预设id_%s"),
    WRITE_MIMI_PRE_PAYLOAD("WRITE_MIMI_PRE_PAYLOAD_%s", "发送mimipayload-%s", "payload_%s", "payload_%s");

    /**
     * These fields are public and not final, so an assignment replaces the template for every user
     * of that constant.
     */
    public String actionCode;
    public String actionDes;
    /**
     * In every constant, actionResult and actionResDes hold the same template.
     */
    public String actionResult;
    public String actionResDes;

    /**
     * The values are stored exactly as given, with nothing formatted or checked here.
     */
    DeviceControlCode(String actionCode, String actionDes, String actionResult, String actionResDes) {
        this.actionCode = actionCode;
        this.actionDes = actionDes;
        this.actionResult = actionResult;
        this.actionResDes = actionResDes;
    }
}
