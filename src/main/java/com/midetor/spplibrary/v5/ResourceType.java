/*
 * Tags which Resource constructor built a value: data or error.
 */
package com.midetor.spplibrary.v5;

public enum ResourceType {
    DATA, ERROR
}
