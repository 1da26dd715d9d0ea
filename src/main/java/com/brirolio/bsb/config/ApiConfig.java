package com.brirolio.bsb.config;

/**
 * Base URLs of the server. They come from the setting bsb.api.url (a system property), which
 * points the app at its server; it must end with a slash.
 */
public final class ApiConfig {
    public static final String API_URL_SETTING = "bsb.api.url";

    private ApiConfig() {
    }

    public static String apiUrl() {
        String url = System.getProperty(API_URL_SETTING);
        // An unset or empty setting fails here, at first use, instead of building requests with no
        // host.
        if (url == null || url.isEmpty()) {
            throw new IllegalStateException("the setting " + API_URL_SETTING + " names no server");
        }
        return url;
    }

    /** The user API is served by the same server. */
    public static String userApiUrl() {
        // Behaves exactly like apiUrl, including its exception when the setting is missing.
        return apiUrl();
    }
}
