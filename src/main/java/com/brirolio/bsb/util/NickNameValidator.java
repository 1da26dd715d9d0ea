package com.brirolio.bsb.util;

import java.util.regex.Pattern;

/**
 * Checks of what users type.
 */
public final class NickNameValidator {
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern NICKNAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9_]{1,16}");

    private NickNameValidator() {
    }

    /** A nickname: 1 to 16 Chinese characters, letters, digits and underscores. */
    public static boolean isValid(String nickname) {
        // matches() tests the whole text, so a space or emoji anywhere fails; null is never valid.
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
