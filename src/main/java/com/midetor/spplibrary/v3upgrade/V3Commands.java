/*
 * Gives each V3 protocol message its owning Feature and numeric id, and resolves an incoming
 * packet type, feature and id back to a constant. Commands and notifications sit in separate
 * lookup arrays because their ids overlap within a feature. valueOf therefore picks the array by
 * packet type and then scans it in order. A triple with no match is logged and yields
 * NOT_IMPLEMENTED, whose feature is Feature.NOT_IMPLEMENTED and whose id is -1.
 */
package com.midetor.spplibrary.v3upgrade;

import com.garvolin.library.util.LogUtil;

/**
 * An id is unique only within its feature and packet kind. For example,
 * COMMAND_ALLY_SET_DEVICE_NAME and COMMAND_GET_SUPPORTED_FEATURES both use 0x01.
 */
public enum V3Commands {
    /*
     * Commands related to features ALLY_PLUS
     * =====================================================================
     * */
    COMMAND_ALLY_GET_DEVICE_NAME(Feature.ALLY_PLUS_BASIC, 0x00),

    COMMAND_ALLY_SET_DEVICE_NAME(Feature.ALLY_PLUS_BASIC, 0x01),

    COMMAND_ALLY_GET_DEVICE_BATTERY(Feature.ALLY_PLUS_BASIC, 0x02),

    COMMAND_ALLY_GET_ANC_STATE(Feature.ALLY_PLUS_BASIC, 0x03),

    COMMAND_ALLY_SET_ANC_STATE(Feature.ALLY_PLUS_BASIC, 0x04),

    COMMAND_ALLY_GET_GAIN_VALUE(Feature.ALLY_PLUS_BASIC, 0x05),

    COMMAND_ALLY_SET_GAIN_VALUE(Feature.ALLY_PLUS_BASIC, 0x06),

    COMMAND_ALLY_GET_EQ_CUSTOM(Feature.ALLY_PLUS_BASIC, 0x07),

    COMMAND_ALLY_SET_EQ_CUSTOM(Feature.ALLY_PLUS_BASIC, 0x08),

    /**
     * Ids jump from 0x08 to 0x10, so lookups for 0x09 to 0x0F under ALLY_PLUS_BASIC return
     * NOT_IMPLEMENTED.
     */
    COMMAND_ALLY_GET_DEVICE_VERSION(Feature.ALLY_PLUS_BASIC, 0x10),

    COMMAND_ALLY_GET_DEVICE_COLOR(Feature.ALLY_PLUS_BASIC, 0x11),

    COMMAND_ALLY_GET_GOOGLE_ASSISTANT(Feature.ALLY_PLUS_BASIC, 0x12),

    COMMAND_ALLY_SET_GOOGLE_ASSISTANT(Feature.ALLY_PLUS_BASIC, 0x13),

    COMMAND_ALLY_GET_MEDIA_CONTROL(Feature.ALLY_PLUS_BASIC, 0x14),

    COMMAND_ALLY_SET_MEDIA_CONTROL(Feature.ALLY_PLUS_BASIC, 0x15),

    COMMAND_ALLY_GET_AUTO_OFF(Feature.ALLY_PLUS_BASIC, 0x16),

    COMMAND_ALLY_SET_AUTO_OFF(Feature.ALLY_PLUS_BASIC, 0x17),

    COMMAND_ALLY_GET_TOUCH_MODEL(Feature.ALLY_PLUS_BASIC, 0x18),

    COMMAND_ALLY_SET_TOUCH_MODEL(Feature.ALLY_PLUS_BASIC, 0x19),

    COMMAND_ALLY_GET_AUTO_OFF_SWITCH(Feature.ALLY_PLUS_BASIC, 0x1A),

    COMMAND_ALLY_SET_AUTO_OFF_SWITCH(Feature.ALLY_PLUS_BASIC, 0x1B),

    /*
     * Commands related to features Basic
     * =====================================================================
     * */
    COMMAND_GET_SUPPORTED_FEATURES(Feature.BASIC, 0x01),

    COMMAND_GET_APPLICATION_VERSION(Feature.BASIC, 0x05),

    COMMAND_REGISTER_NOTIFICATION(Feature.BASIC, 0x07),

    COMMAND_CANCEL_NOTIFICATION(Feature.BASIC, 0x08),

    /*
     * Commands related to features ANC
     * =====================================================================
     * */
    COMMAND_GET_ANC_STATE(Feature.ANC, 0x01),

    COMMAND_SET_ANC_STATE(Feature.ANC, 0x02),

    COMMAND_GET_NUM_ANC_MODES(Feature.ANC, 0x03),

    COMMAND_GET_CURRENT_ANC_MODE(Feature.ANC, 0x04),

    COMMAND_SET_ANC_MODE(Feature.ANC, 0x05),

    COMMAND_GET_CONFIGURED_LEAKTHROUGH_GAIN(Feature.ANC, 0x06),

    COMMAND_SET_LEAKTHROUGH_GAIN(Feature.ANC, 0x07),

    /*
     * Notifications related to features ANC
     * =====================================================================
     * */
    NOTIFICATION_ANC_STATE_CHANGE(Feature.ANC, 0x00),

    /**
     * These ids overlap the ANC command ids. For example, 0x01 is also COMMAND_GET_ANC_STATE, so
     * only the packet type tells the two apart.
     */
    NOTIFICATION_ANC_MODE_CHANGE(Feature.ANC, 0x01),

    NOTIFICATION_ANC_GAIN_CHANGE(Feature.ANC, 0x02),

    /*
     * Commands related to features VoiceUi
     * =====================================================================
     * */
    COMMAND_GET_SELECTED_ASSISTANT(Feature.VOICE_UI, 0x00),

    COMMAND_SET_SELECTED_ASSISTANT(Feature.VOICE_UI, 0x01),

    COMMAND_GET_SUPPORTED_ASSISTANTS(Feature.VOICE_UI, 0x02),

    /*
     * Notifications related to features VoiceUI
     * =====================================================================
     * */
    NOTIFICATION_ASSISTANT_CHANGED(Feature.VOICE_UI, 0x00),

    /*
     * Commands related to features DFU
     * =====================================================================
     * */
    COMMAND_UPGRADE_CONNECT(Feature.DFU, 0x00),

    COMMAND_UPGRADE_DISCONNECT(Feature.DFU, 0x01),

    COMMAND_UPGRADE_CONTROL(Feature.DFU, 0x02),

    /**
     * No DFU command uses 0x03, so that id resolves to NOT_IMPLEMENTED.
     */
    COMMAND_SET_DATA_ENDPOINT_MODE(Feature.DFU, 0x04),

    /*
     * Notifications related to features DFU
     * =====================================================================
     * */
    NOTIFICATION_UPGRADE_DATA(Feature.DFU, 0x00),

    /* Not Implemented */
    NOT_IMPLEMENTED(Feature.NOT_IMPLEMENTED, -1);

    /**
     * Java creates enum constants before these static fields run, so both arrays hold real
     * constants and no nulls. NOT_IMPLEMENTED is in neither array, so a scan never matches it.
     */
    private static final V3Commands[] COMMANDS = getCommands();

    private static final V3Commands[] NOTIFICATIONS = getNotifications();
    /**
     * The command's Feature ID.
     */
    private final Feature feature;

    /**
     * The command's Command ID.
     */
    private final int commandId;


    V3Commands(final Feature feature, final int commandId) {
        this.feature = feature;
        this.commandId = commandId;
    }

    public int getCommandId() {
        return commandId;
    }

    public Feature getFeature() {
        return feature;
    }

    /**
     * NOTIFICATION packets search NOTIFICATIONS, and every other type searches COMMANDS. Feature
     * is compared by reference and the id by value. For example, (NOTIFICATION, ANC, 0x01) gives
     * NOTIFICATION_ANC_MODE_CHANGE, while any other type with that pair gives
     * COMMAND_GET_ANC_STATE. The result is never null.
     */
    public static V3Commands valueOf(final PacketType type, Feature feature, int value) {
        final V3Commands[] commands = type == PacketType.NOTIFICATION ? NOTIFICATIONS : COMMANDS;
        for (V3Commands command : commands) {
            if (command.feature == feature && command.commandId == value) return command;
        }
        // The unmatched feature and id go to the debug log before the fallback is returned.
        LogUtil.d("dev", "[valueOf] Unimplemented command: feature=" + feature + ", value=" + value);
        return NOT_IMPLEMENTED;
    }


    /**
     * Every command constant appears here once, and the feature and id pairs are distinct, so the
     * order only sets scan order. A new command left out of this list can never be returned by
     * valueOf.
     */
    private static V3Commands[] getCommands() {
        return new V3Commands[]{
                COMMAND_ALLY_GET_DEVICE_NAME /*= 0x00*/,
                COMMAND_ALLY_SET_DEVICE_NAME /*= 0x01*/,
                COMMAND_ALLY_GET_DEVICE_BATTERY/* = 0x02*/,
                COMMAND_ALLY_GET_ANC_STATE /* = 0x03*/,
                COMMAND_ALLY_SET_ANC_STATE /* = 0x04*/,
                COMMAND_ALLY_GET_GAIN_VALUE/* = 0x05*/,
                COMMAND_ALLY_SET_GAIN_VALUE/* = 0x06*/,
                COMMAND_ALLY_GET_EQ_CUSTOM/* = 0x07*/,
                COMMAND_ALLY_SET_EQ_CUSTOM/* = 0x08*/,
                COMMAND_ALLY_GET_DEVICE_VERSION /*= 0x10*/,
                COMMAND_ALLY_GET_DEVICE_COLOR /*= 0x11*/,
                COMMAND_ALLY_GET_GOOGLE_ASSISTANT /*= 0x12*/,
                COMMAND_ALLY_SET_GOOGLE_ASSISTANT/* = 0x13*/,
                COMMAND_ALLY_GET_MEDIA_CONTROL/* = 0x14*/,
                COMMAND_ALLY_SET_MEDIA_CONTROL /*= 0x15*/,
                COMMAND_ALLY_GET_AUTO_OFF /*= 0x16*/,
                COMMAND_ALLY_SET_AUTO_OFF /*= 0x17*/,
                COMMAND_ALLY_GET_TOUCH_MODEL/* = 0x18*/,
                COMMAND_ALLY_SET_TOUCH_MODEL/* = 0x19*/,
                COMMAND_ALLY_GET_AUTO_OFF_SWITCH/* = 0x1A*/,
                COMMAND_ALLY_SET_AUTO_OFF_SWITCH/*= 0x1B*/,
                COMMAND_GET_SUPPORTED_FEATURES,
                COMMAND_GET_APPLICATION_VERSION,
                COMMAND_UPGRADE_CONNECT,
                COMMAND_UPGRADE_DISCONNECT,
                COMMAND_UPGRADE_CONTROL,
                COMMAND_REGISTER_NOTIFICATION,
                COMMAND_CANCEL_NOTIFICATION,
                COMMAND_GET_SELECTED_ASSISTANT,
                COMMAND_SET_SELECTED_ASSISTANT,
                COMMAND_GET_SUPPORTED_ASSISTANTS,
                COMMAND_GET_ANC_STATE,
                COMMAND_SET_ANC_STATE,
                COMMAND_GET_NUM_ANC_MODES,
                COMMAND_GET_CURRENT_ANC_MODE,
                COMMAND_SET_ANC_MODE,
                COMMAND_GET_CONFIGURED_LEAKTHROUGH_GAIN,
                COMMAND_SET_LEAKTHROUGH_GAIN,
                COMMAND_SET_DATA_ENDPOINT_MODE,
        };
    }

    /**
     * Holds all five notification constants. A new notification must be added here too, or lookups
     * for it fall through to NOT_IMPLEMENTED.
     */
    private static V3Commands[] getNotifications() {
        return new V3Commands[]{
                NOTIFICATION_UPGRADE_DATA,
                NOTIFICATION_ASSISTANT_CHANGED,
                NOTIFICATION_ANC_STATE_CHANGE,
                NOTIFICATION_ANC_MODE_CHANGE,
                NOTIFICATION_ANC_GAIN_CHANGE,
        };
    }
}
