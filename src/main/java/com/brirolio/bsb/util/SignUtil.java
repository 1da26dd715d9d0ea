/*
 * sortedKeys copies a JSONObject's keys into a list sorted ascending, and sign hashes a list of
 * values; neither keeps state. Values gathered in sortedKeys order give the same signature
 * whatever order the JSONObject iterates its keys in.
 */
package com.brirolio.bsb.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Signs a request envelope: the MD5 of its values joined with "&", as 32 lower-case hex digits.
 */
public final class SignUtil {
    private SignUtil() {
    }

    /** The payload's keys in ascending order. */
    public static List<String> sortedKeys(JSONObject jsonObject) {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        // Natural String order compares UTF-16 code units, so upper case sorts first: "Z" comes
        // before "a".
        Collections.sort(keys);
        return keys;
    }

    public static String sign(List<?> values) {
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as non-negative, and %032x pads with leading zeros, so a
            // digest starting with byte 0x0f still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
