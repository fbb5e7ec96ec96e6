/*
 * The three states a Result can report: success, failure, progress.
 */
package com.midetor.spplibrary.v5;

public enum ResultStatus {
    SUCCESS, FAIL, IN_PROGRESS
}
