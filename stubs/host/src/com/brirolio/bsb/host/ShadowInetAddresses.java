// Stand-in for a part of the phone that Robolectric lacks: on a phone, InetAddresses.isNumericAddress
// tells whether a text is an IP address written out. Robolectric answers it by resolving the
// text, so a host name such as localhost counts as an address (and the OSS SDK then refuses HTTPS
// to it). This shadow answers as the phone does. Registered for every run in robolectric.properties.
package com.brirolio.bsb.host;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        // Takes octets above 255 too, which Android rejects.
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("\\[?[0-9A-Fa-f:.]*:[0-9A-Fa-f:.]*]?");
    }
}
