/*
 * Receives the hearing-aid reports decoded by HearingAidModelClient.processEventPacket; every
 * method is an empty default, so a subclass overrides only the reports it needs.
 */
package com.realsil.sdk.audioconnect.hearingaid;

import com.realsil.sdk.bbpro.internal.ModelClientCallback;

public abstract class HearingAidModelCallback extends ModelClientCallback {

    public void onVersionReport(int version) {

    }

    public void onEffectIndexReport(int index) {

    }

    public void onToolExtendInfoReport(byte[] payload) {

    }

    public void onStatusReport(boolean isEnabled) {

    }

    public void onAncAptModeReport(byte ancAptMode) {

    }
}
