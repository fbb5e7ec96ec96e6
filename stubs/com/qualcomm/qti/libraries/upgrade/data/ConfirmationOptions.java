// Stand-in for ConfirmationOptions of Qualcomm's upgrade library (com.qualcomm.qti.libraries.upgrade; vendor SDK, not served by any registry).
package com.qualcomm.qti.libraries.upgrade.data;

/**
 * Stand-in for the ConfirmationOptions of Qualcomm's upgrade library: the answer given to a
 * confirmation the device waits for. Both go on with the upgrade; INTERACTIVE_COMMIT (after
 * transfer complete) lets the device ask again for the commit.
 */
public enum ConfirmationOptions {
    CONFIRM, INTERACTIVE_COMMIT
}
