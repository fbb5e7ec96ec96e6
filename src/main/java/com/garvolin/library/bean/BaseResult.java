/*
 * Generic response envelope: status code, message and a typed payload.
 */
package com.garvolin.library.bean;

public class BaseResult<T> {
    public int code;
    public String message;
    public T data;
}
