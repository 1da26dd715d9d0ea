package com.brirolio.bsb.util;

import android.widget.TextView;

import e.h.g_2;

/**
 * Maps a segment to the level shown for redemption. The checks run in order 1 to 5 and the first
 * match wins, so the order decides the result when more than one check could match.
 */
public final class LevelTextHelper {
    public static final LevelTextHelper INSTANCE = new LevelTextHelper();

    private LevelTextHelper() {
    }

    /**
     * If no check matches, the view keeps whatever text it already had.
     */
    public final void setLevelText(TextView view,String segment){
        if (g_2.c(segment, "1", false, 2, (Object)null)) {
            view.setText("S1等级可兑换");
        } else if (g_2.c(segment, "2", false, 2, (Object)null)) {
            view.setText("S2等级可兑换");
        } else if (g_2.c(segment, "3", false, 2, (Object)null)) {
            view.setText("S3等级可兑换");
        } else if (g_2.c(segment, "4", false, 2, (Object)null)) {
            view.setText("S4等级可兑换");
        } else if (g_2.c(segment, "5", false, 2, (Object)null)) {
            view.setText("S5等级可兑换");
        }
    }

    /**
     * Same checks and order as setLevelText. When nothing matches, the plain level-too-low message
     * is returned, so the result is never null.
     */
    public final String getLevelMessage(String segment){
        if (g_2.c(segment, "1", false, 2, (Object)null)) {
            return "等级不足，S1等级可兑换";
        } else if (g_2.c(segment, "2", false, 2, (Object)null)) {
            return "等级不足，S2等级可兑换";
        } else if (g_2.c(segment, "3", false, 2, (Object)null)) {
           return "等级不足，S3等级可兑换";
        } else if (g_2.c(segment, "4", false, 2, (Object)null)) {
            return "等级不足，S4等级可兑换";
        } else if (g_2.c(segment, "5", false, 2, (Object)null)) {
            return "等级不足，S5等级可兑换";
        }
        return "等级不足";
    }

}
