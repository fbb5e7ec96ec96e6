/*
 * Says which UpgradeInfo field carries an event's payload.
 */
package com.midetor.spplibrary.v3upgrade;

public enum UpgradeInfoType {
    UPLOAD_PROGRESS, STATE, CONFIRMATION
}
