// Stand-in for UUIDServices of Qualcomm's GAIA client core (com.qualcomm.qti.gaiaclient.core; vendor SDK, not served by any registry).
package com.qualcomm.qti.gaiaclient.core.bluetooth.data;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in (Qualcomm GAIA client core): the RFCOMM services a GAIA link can open: the serial port
 * profile, or the GAIA service record of Qualcomm devices.
 */
public enum UUIDServices {
    SPP("00001101-0000-1000-8000-00805F9B34FB"),
    GAIA("00001107-D102-11E1-9B23-00025B00A5A5");

    private final UUID uuid;

    UUIDServices(String uuid) {
        this.uuid = UUID.fromString(uuid);
    }

    public UUID getUuid() {
        return uuid;
    }

    /** @return the services among the UUIDs a device lists (empty when it lists none). */
    public static List<UUIDServices> getServices(ParcelUuid[] uuids) {
        List<UUIDServices> services = new ArrayList<>();
        if (uuids != null) {
            for (ParcelUuid parcelUuid : uuids) {
                for (UUIDServices service : values()) {
                    if (service.uuid.equals(parcelUuid.getUuid()) && !services.contains(service)) {
                        services.add(service);
                    }
                }
            }
        }
        return services;
    }
}
