package com.brirolio.bsb.config;

/**
 * App-wide state.
 */
public final class AppConfig {
    /** Whether the app runs blocked, in which case it shows no ads. */
    public static final Status status = new Status();
    /** The title of the tab on screen, named in analytics. */
    public static String pageTitle;
    /** The module of the tab on screen, named in analytics. */
    public static String currentModule;
    /** The page on screen, named in analytics. */
    public static String pageName;
    /** Which share button of the video page started the share under way. */
    public static int shareType;

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private AppConfig() {
    }

    public static final class Status {
        /**
         * The field has no setter, so it starts false and isBlocked reads it as it stands.
         */
        private boolean blocked;

        public boolean isBlocked() {
            return blocked;
        }
    }
}
