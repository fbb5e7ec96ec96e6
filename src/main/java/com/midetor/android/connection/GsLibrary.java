/*
 * Returns fixed build details (time, type, version string and number, and commit id) that are
 * written into the code as literals.
 */
package com.midetor.android.connection;

public class GsLibrary {

    private GsLibrary() {

    }

    public String getBuildTime() {
        return "2022-11-01_14:26:58";
    }

    public String getBuildType() {
        return "release";
    }

    public String getVersionString() {
        return "1.8-c36fa66-2022-11-01_14:26:58";
    }

    public int getVersionNumber() {
        return 10;
    }

    public String getCommitId() {
        return "c36fa66";
    }

}
