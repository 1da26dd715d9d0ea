/*
 * Holds the address being played as one shared static string.
 */
package com.brirolio.bsb.ui.view.player.config;

/**
 * 播放器的全局设置
 */
public final class PlayerConfig {
    /** 当前播放的地址 */
    public static String playUrl = "";

    private PlayerConfig() {
    }
}
