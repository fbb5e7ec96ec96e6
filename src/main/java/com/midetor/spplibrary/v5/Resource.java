/*
 * Wraps an outcome as a DATA or ERROR value, built only through the static factories so the type
 * always matches the constructor used. An error resource can still carry data, so callers should
 * branch on getType rather than on hasData.
 */
package com.midetor.spplibrary.v5;

public class Resource<Data, Error> {
    private final Error error;
    private final Data data;
    private final ResourceType type;

    public static <D, E> Resource<D, E> data(D data) {
        return new Resource<>(data);
    }

    public static <D, E> Resource<D, E> error(D data, E error) {
        return new Resource<>(data, error);
    }

    /**
     * Takes the data from an earlier resource, or null when that resource is null, so an error can
     * keep the last known data.
     */
    public static <D, E> Resource<D, E> error(Resource<D, E> result, E error) {
        return new Resource<>(result == null ? null : result.getData(), error);
    }

    private Resource(Data data) {
        this.error = null;
        this.data = data;
        this.type = ResourceType.DATA;
    }

    private Resource(Data data, Error error) {
        this.error = error;
        this.data = data;
        this.type = ResourceType.ERROR;
    }

    public boolean hasData() {
        return data != null;
    }

    public Data getData() {
        return data;
    }

    public Error getError() {
        return error;
    }

    public ResourceType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Result{" +
                "type=" + type +
                ", data=" + data +
                ", error=" + error +
                '}';
    }
}
