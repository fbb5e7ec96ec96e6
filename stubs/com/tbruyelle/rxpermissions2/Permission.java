// Stand-in for RxPermissions' com.tbruyelle.rxpermissions2.Permission (the library is not served by
// Maven Central): one runtime permission and the user's answer.
package com.tbruyelle.rxpermissions2;

/**
 * Unlike the library's Permission, this one has no shouldShowRequestPermissionRationale field.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
