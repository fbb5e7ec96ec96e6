/*
 * Provides one shared Endpoint per process, created lazily with double-checked locking on a
 * volatile field; only the handler from the first getInstance call is used, and later handlers are
 * ignored.
 */
package com.midetor.android.bluetooth;

import android.os.Handler;

import java.util.LinkedList;

public class SingletonEndpoint extends Endpoint{
    public static volatile SingletonEndpoint instance;
    private LinkedList<Object> queue=new LinkedList<>();

    private SingletonEndpoint(Handler handler) {
        super(handler);
    }

    public static SingletonEndpoint getInstance(Handler handler){
        if (instance == null) {
            synchronized(SingletonEndpoint.class) {
                if (instance == null) {
                    instance = new SingletonEndpoint(handler);
                }
            }
        }
        return instance;
    }
}
