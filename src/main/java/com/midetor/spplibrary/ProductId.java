/*
 * Fixed table of supported headset products, each tying a short id code to a model string, a
 * display device name, a category and a short brand label. Both static lookups scan the constants
 * in declaration order and return the first exact match. Where codes or display names repeat, only
 * the earliest constant can be found by that key.
 */
package com.midetor.spplibrary;

import com.garvolin.library.util.StringUtil;

public enum ProductId {
    /**
     * DEFAULT_DEVICE shares its model and display name with ZEN_233621 but has its own id "00".
     * Because it is declared first, getByDeviceName returns it for the Zen display name.
     */
    DEFAULT_DEVICE("233621-zen", "00", "233621 \u00AE Zen", TYPE.TWS, "ZEN"),
    WAVE_SENSE_233621("233621-wave sense", "01", "233621 \u00AE Sense", TYPE.NECKBAND,"SENSE"),
    ZEN_233621("233621-zen", "02", "233621 \u00AE Zen", TYPE.TWS, "ZEN"),
    ZEN_PRO_233621("233621-zen pro", "03", "233621 \u00AE Zen Pro", TYPE.TWS, "ZENPRO"),
    ZEN_2_233621("233621_Zen2", "04", "233621 Zen II", TYPE.TWS, "ZEN II"),
    Garvolin_SENSE("garvolin_sense_ch", "44", "Garvolin Sense", TYPE.TWS, "GARVOLIN SENSE"),

    ENDURO_ANC_GARVOLIN("garvolin-enduro anc", "30", "Garvolin ENDURO ANC", TYPE.HEADPHONE, "ENDURO ANC"),

    ALLY_PLUS_V1("garvolin_ally_plus_v1", "31", "Garvolin Ally Plus II", TYPE.TWS, "ALLY PLUS II"),
    /**
     * Both ALLY_PLUS constants use id "31", so getById("31") yields ALLY_PLUS_V1 and never
     * ALLY_PLUS_V2.
     */
    ALLY_PLUS_V2("garvolin_ally_plus_v2", "31", "Garvolin Ally Plus II", TYPE.TWS, "ALLY PLUS II"),

    ROAM_NC("garvolin_roam_nc_v1", "32", "Garvolin ROAM NC", TYPE.TWS, "ROAM NC"),

    ROAM_NC_2M("garvolin_roam_nc_2mic", "35", "Garvolin ROAM NC", TYPE.TWS, "ROAM NC"),

    ALLY_PLUS_III("garvolin_ally_plus_iii","38","Ally Plus III",TYPE.TWS, "ALLY PLUS III"),


    ALPHA("garvolin_FLOW_III", "40", "Garvolin ALPHA", TYPE.HEADPHONE, "ALPHA"),

    /**
     * ALPHA, ALPHA_CH and ALPHA_EN share id "40" and the display name, so both lookups resolve to
     * ALPHA.
     */
    ALPHA_CH("garvolin_FLOW_III_ch", "40", "Garvolin ALPHA", TYPE.HEADPHONE, "ALPHA"),
    ALPHA_EN("garvolin_FLOW_III_en", "40", "Garvolin ALPHA", TYPE.HEADPHONE, "ALPHA"),

    ARC("garvolin_arc", "41", "Garvolin ARC", TYPE.TWS, "ARC"),
    ROAM_SPORT("garvolin_roam_sport", "42", "Garvolin ROAM SPORT", TYPE.TWS, "ROAM SPORT"),

    ET_10("garvolin_ET10","33", "ET10",TYPE.TWS,"ET 10"),
    ALLY_PLUS_II_JP("garvolin_ally_plus_japan", "34", "Garvolin Ally Plus II", TYPE.TWS, "ALLYPLUSII_JP"),
    ROAM_NC_2M_JP("garvolin_roam_nc_2mic_japan", "36", "Garvolin ROAM NC", TYPE.TWS, "ROAM NC_JP"),
    ARC_JP("garvolin_arc_japan", "43", "Garvolin ARC", TYPE.TWS, "ARC JP"),

    HUSH_233621("233621_gshush_en", "60", "233621 HUSH", TYPE.HEADPHONE, "HUSH"),
    HUSH_233621_EN("233621_gshush_en", "61", "233621 HUSH", TYPE.HEADPHONE, "HUSH"),
    HUSH_233621_CH("233621_gshush_ch", "62", "233621 HUSH", TYPE.HEADPHONE, "HUSH"),
    /**
     * The 08 variants repeat ids "61" and "62" from the entries above them, so getById returns
     * HUSH_233621_EN or HUSH_233621_CH for those codes.
     */
    HUSH_233621_EN_08("233621_gshush08_en", "61", "233621 HUSH", TYPE.HEADPHONE, "HUSH"),
    HUSH_233621_CH_08("233621_gshush08_ch", "62", "233621 HUSH", TYPE.HEADPHONE, "HUSH"),

    SHELL_233621("233621_shell_en", "66", "233621 SHELL", TYPE.HEADPHONE, "SHELL"),
    SHELL_233621_EN("233621_shell_en", "67", "233621 SHELL", TYPE.HEADPHONE, "SHELL"),
    SHELL_233621_CH("233621_shell_ch", "68", "233621 SHELL", TYPE.HEADPHONE, "SHELL"),


    TRIP_II_233621("233621_Trip2", "70", "233621 Trip II", TYPE.HEADPHONE, "TRIP II"),
    TRIP_II_233621_EN("233621_Trip2_en", "71", "233621 Trip II", TYPE.HEADPHONE, "TRIP II"),
    TRIP_II_233621_CH("233621_Trip2", "72", "233621 Trip II", TYPE.HEADPHONE, "TRIP II"),

    WAVE_FIT_233621("233621_wave_fit","95","233621\u00AE WAVE FIT",TYPE.NECKBAND,"WAVE FIT"),
    SEED_233621("233621_seed_ch","96","233621\u00AESEED",TYPE.AUDIO,"SEED"),
    SEED_233621_EN("233621_seed_en","96","233621\u00AESEED",TYPE.AUDIO,"SEED"),
    AXEL_233621("233621_axel","97","233621 AXEL",TYPE.TWS,"AXEL"),
    PEARL_II_233621("233621_pearl_ii_pro","98","233621\u00AE Pearl II Pro",TYPE.TWS,"PEARL II PRO"),
    LARK_233621("233621_lark","99","233621 LARK",TYPE.NECKBAND,"LARK"),
    WUQI_233621("233621_wuqi","52","233621 HERO",TYPE.TWS,"HERO"),
    WUQI_233621_USA("wuqi_usa","53","233621 HERO",TYPE.TWS,"HERO"),
    ;
    //耳机详细型号
    public String modelName = "";
    //耳机ID
    public String id = "";
    //设备名
    public String deviceName = "";

    public TYPE type;

    /**
     * Short uppercase label that regional variants share, e.g. "ROAM NC" for both ROAM_NC and
     * ROAM_NC_2M.
     */
    public String brandName = "";

    ProductId(String modelName, String id, String deviceName, TYPE type, String brandName) {
        this.modelName = modelName;
        this.id = id;
        this.deviceName = deviceName;
        this.type = type;
        this.brandName = brandName;
    }


    /** 获取指定id的产品信息 */
    public static ProductId getById(String id) {
        // Input that StringUtil.isEmpty treats as empty returns null without scanning. Otherwise
        // matching is exact and case-sensitive, so "3" does not find "03".
        if (StringUtil.isEmpty(id)) {
            return (null);
        }
        for (ProductId p : values()) {
            if (p.id.equals(id)) {
                return (p);
            }
        }

        // When no constant carries the id, e.g. "05", the result is null and callers must check
        // for it.
        return (null);
    }

    /** 获取指定设备名的产品信息 */
    public static ProductId getByDeviceName(String deviceName) {
        if (StringUtil.isEmpty(deviceName)) {
            return (null);
        }
        for (ProductId p : values()) {
            if (p.deviceName.equals(deviceName)) {
                return (p);
            }
        }

        return (null);
    }



    //机型分类
    public enum TYPE {
        /**
         * Each product fixes one of these four categories in its type field; for example, NECKBAND
         * covers WAVE_SENSE, WAVE_FIT and LARK.
         */
        TWS(0),HEADPHONE(1),NECKBAND(2),AUDIO(3);

        TYPE(int value) {}
    }

}
