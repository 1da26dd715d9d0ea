// Stand-in for the Pangle ad SDK (com.bytedance), an ad service that is not rebuilt: its ad
// loader has no splash ad to give and says so, and the app moves on; its rewarded video arrives on
// the main thread's next turn, as a network's answer would, shows nothing and, once shown, reports
// at once that it was shown, that the reward is verified and that it was closed, so the app's own
// reward path runs.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static final class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                    listener.onError(20001, "no ad");
                }

                @Override
                public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd() {
                        private RewardAdInteractionListener interaction;

                        @Override
                        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
                            interaction = listener;
                        }

                        @Override
                        public void showRewardVideoAd(Activity activity) {
                            if (interaction != null) {
                                interaction.onAdShow();
                                interaction.onRewardVerify(true, 1, "reward");
                                interaction.onAdClose();
                            }
                        }
                    }));
                }

                @Override
                public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
                    listener.onError(20001, "no ad");
                }
            };
        }
    }
}
