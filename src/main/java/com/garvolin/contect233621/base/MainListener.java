/*
 * Callbacks for switching fragments, connecting, fetching the OTA version and showing or
 * cancelling an upgrade dialog.
 */
package com.garvolin.contect233621.base;

public interface MainListener {
    void changeToFragment(int index, String type);
    void startConnect(String address);
    void getOtaVersion(String address);
    void showUpDialog(String versionCode, String content, boolean isForceUpgrade);
    void cancelUpDialog();
}
