package io.mimi.sdk.core

/**
 * Both API URLs end with "/", so relative paths can be appended to them directly. The production URL
 * is a setting: the system property mimi.baseUrl, when set, takes its place.
 */
public enum class Environment(public val url: String, public val accountPortalUrl: String) {
    STAGING("https://api-eu-staging.vendor.example/app/v2/", "https://account-staging.vendor.example?v2=1"),
    PRODUCTION(System.getProperty("mimi.baseUrl", "https://api-eu.vendor.example/app/v2/"), "https://account.vendor.example?v2=1")
}
