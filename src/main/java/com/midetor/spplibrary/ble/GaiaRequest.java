package com.midetor.spplibrary.ble;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The request object for the GAIA gateway.
 * <p/>
 * <p>It contains the type of request, either a single request, an unacknowledged request
 * or an acknowledgement request.<br/>
 * If it is an acknowledgement request, then the packet object is instantiate to get informations
 * regarding the request and the acknowledgement.</p>
 *
 */
public class GaiaRequest {

    /**
     * Define the integer flags for the different type of request.
     */

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        /**
         * Single request
         */
        int SINGLE_REQUEST = 1;
        /**
         * Acknowledgement type of request
         */
        int ACKNOWLEDGEMENT = 2;
        /**
         * Unacknowledged type of request
         */
        // 没有任何回应
        int UNACKNOWLEDGED_REQUEST = 3;
    }

    /**
     * Type of request
     */
    @Type
    public final int type;

    /**
     * The packet representing the request and the acknowledgement. It is used
     * to get the informations regarding the request and the acknowledgement.
     */
    public GaiaPacket packet;

    /**
     * Constructs a new <code>GaiaRequest</code> with the given type.
     *
     * @param type Type of the request.
     * @see Type Type
     */
    public GaiaRequest(@Type int type) {
        // Any int is accepted. Type has SOURCE retention, so it is checked only by tools at build
        // time and nothing checks the value at run time.
        this.type = type;
    }

}
