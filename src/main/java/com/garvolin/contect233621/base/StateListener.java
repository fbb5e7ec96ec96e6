/*
 * Callbacks for connection progress: start with an address, success with address and name, and
 * failure.
 */
package com.garvolin.contect233621.base;

public interface StateListener {
    void connectSucceed(String address, String name);
    void connectFailed();
    void startConnect(String address);
}
