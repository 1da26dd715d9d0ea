/*
 * Maps a segment string to a Chinese label naming the S-level at which an item can be redeemed.
 * The label is either written into a TextView or returned as an insufficient-level message.
 */
package com.brirolio.bsb.util;

import android.widget.TextView;

import kotlin.text.StringsKt;

public final class LevelTextHelper {
    public static final LevelTextHelper INSTANCE = new LevelTextHelper();

    private LevelTextHelper() {
    }

    /**
     * Only the first character is tested, case-sensitively, so "12" gives the S1 text. A segment
     * starting with anything outside 1–5 leaves the view's current text unchanged.
     */
    public final void setLevelText(TextView view,String segment){
        if (StringsKt.startsWith(segment, "1", false)) {
            view.setText("S1等级可兑换");
        } else if (StringsKt.startsWith(segment, "2", false)) {
            view.setText("S2等级可兑换");
        } else if (StringsKt.startsWith(segment, "3", false)) {
            view.setText("S3等级可兑换");
        } else if (StringsKt.startsWith(segment, "4", false)) {
            view.setText("S4等级可兑换");
        } else if (StringsKt.startsWith(segment, "5", false)) {
            view.setText("S5等级可兑换");
        }
    }

    /**
     * Uses the same first-character rule as setLevelText, with the level text prefixed by the
     * "level insufficient" phrase. An unmatched segment such as "7" returns the bare prefix.
     */
    public final String getLevelMessage(String segment){
        if (StringsKt.startsWith(segment, "1", false)) {
            return "等级不足，S1等级可兑换";
        } else if (StringsKt.startsWith(segment, "2", false)) {
            return "等级不足，S2等级可兑换";
        } else if (StringsKt.startsWith(segment, "3", false)) {
           return "等级不足，S3等级可兑换";
        } else if (StringsKt.startsWith(segment, "4", false)) {
            return "等级不足，S4等级可兑换";
        } else if (StringsKt.startsWith(segment, "5", false)) {
            return "等级不足，S5等级可兑换";
        }
        return "等级不足";
    }

}
