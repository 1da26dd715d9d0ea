// Stand-in for the Pangle ad SDK (com.bytedance): a loaded feed ad, shown among a list's rows.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
