package com.brirolio.bsb.config;

/**
 * Where the user is in the app, for analytics: the first-level module the pages are reached from.
 */
public final class FlagManager {
    /**
     * Starts as an empty string rather than null.
     */
    public static String firstModuleName = "";

    /** The goods page's state when it was left: 1 on its fire-point goods, 2 on exchanging or sharing its goods. */
    public static int pageFlag;

    private FlagManager() {
    }
}
