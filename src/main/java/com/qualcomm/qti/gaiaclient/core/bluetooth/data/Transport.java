/*
 * Pairs each GAIA transport variant with a stream analyser type and the Bluetooth service it runs
 * over, and picks one from the services a device lists. Both constants use the GAIA analyser type
 * and differ only in service.
 */
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyser;
import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserFactory;
import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserType;

import java.util.List;

public enum Transport {
    GAIA_TRANSPORT_LEGACY(StreamAnalyserType.GAIA, UUIDServices.GAIA),
    GAIA_TRANSPORT_DEFAULT(StreamAnalyserType.GAIA, UUIDServices.SPP);
    private final StreamAnalyserType mAnalyserType;
    private final UUIDServices mUuidService;
    Transport(StreamAnalyserType analyserType, UUIDServices uuidService){
        mAnalyserType = analyserType;
        mUuidService = uuidService;
    }
    /**
     * Asks the factory for an analyser on every call, passing this constant's analyser type.
     */
    public StreamAnalyser getStreamAnalyser() {
        return StreamAnalyserFactory.buildDataAnalyser(mAnalyserType);
    }
    public UUIDServices getUuidService() {
        return mUuidService;
    }
    // Prefers the default transport, falls back to legacy, and defaults if neither service is listed.
    public static Transport getGaiaTransport(List<UUIDServices> services) {
        // With both SPP and GAIA listed, the SPP-backed default wins; with only GAIA, legacy; an
        // empty list gives default. A null list throws at contains.
        Transport transport = Transport.GAIA_TRANSPORT_DEFAULT;
        if (services.contains(transport.getUuidService()))
            return transport;
        transport = Transport.GAIA_TRANSPORT_LEGACY;
        if (services.contains(transport.getUuidService()))
            return transport;
        else return Transport.GAIA_TRANSPORT_DEFAULT;
    }

    @Override
    public String toString() {
        // Prints the analyser type and service rather than the constant name.
        return "Transport{" +
                "analyserType=" + mAnalyserType +
                ", uuidService=" + mUuidService +
                '}';
    }
}
