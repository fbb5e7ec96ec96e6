/*
 * Lists the kinds of flow a navigation request can name.
 */
package io.mimi.sdk.ux.flow

enum class NavigationEvent {
    SIGNUP_FLOW, AUTH_FLOW, TEST_FLOW, TEST_FLOW_MT, TEST_FLOW_PTT, CONNECT_DEVICE_FLOW
}
