/*
 * Public, non-final static base URL strings. BASE_URL starts with the same value as url3, and Test
 * with the same value as url2.
 */
package com.garvolin.library.network;

/**
 * 请求常量
 *
 */
public class HttpConstants {

    // 可根据具体适用情况而更改这里的url
    public static String BASE_URL = "http://shop.example/kuais/";

    public static String Test = "http://203.0.113.10:9000/kuais/";
    public static String url1 = "http://192.168.3.163:8011/";
    public static String url2 = "http://203.0.113.10:9000/kuais/";
    public static String url3 = "http://shop.example/kuais/";
}
