package com.midetor.spplibrary.ble;

/**
 * The request object for an acknowledgement request.
 * <p/>
 * <p>This object is use to get an audit of the requests and associated
 * acknowledgements.</p>
 *
 */
public class GaiaAcknowledgementRequest extends GaiaRequest {

    /**
     * Status of the request verifying if an acknowledgement has been sent or not.
     */
    public final int status;

    /**
     * The payload associated to the request and the acknowledgement.
     */
    public final byte[] data;

    /**
     * Constructs a new <code>GaiaAcknowledgementRequest</code> with the corresponding status and data.
     *
     * @param status The request and acknowledgement status.
     * @param data   The data of the request and the acknowledgement.
     */
    public GaiaAcknowledgementRequest(int status, byte[] data) {
        // The type is always ACKNOWLEDGEMENT.
        super(Type.ACKNOWLEDGEMENT);
        this.status = status;
        // The array is kept by reference, so later changes made by the caller show through.
        this.data = data;
    }

}
