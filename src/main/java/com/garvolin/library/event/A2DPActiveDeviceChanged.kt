/*
 * Empty event type with no data; only its class identifies it.
 */
package com.garvolin.library.event

class A2DPActiveDeviceChanged {
}
