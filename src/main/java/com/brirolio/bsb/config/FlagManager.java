package com.brirolio.bsb.config;

/**
 * Where the user is in the app, for analytics: the first-level module the pages are reached from.
 */
public final class FlagManager {
    public static String firstModuleName = "";

    private FlagManager() {
    }
}
