/*
 * Static endpoint root that MainControl prefixes to every request path.
 */
package com.velvador.api;

public class AppConfig {
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static String source;
}
