package com.brirolio.bsb.config;

/**
 * Holds the client type the app runs as, set once at start.
 */
public final class ConfigManager {
    /**
     * Created eagerly when the class loads.
     */
    private static final ConfigManager INSTANCE = new ConfigManager();
    /**
     * This is 0 until init is called; each later init call overwrites it.
     */
    private int clientType;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(int clientType) {
        this.clientType = clientType;
    }

    public int getClientType() {
        return clientType;
    }
}
