// Stand-in for the Appnext SDK's NativeAdListener.
package com.appnext.nativeads;

import com.appnext.core.AppnextError;

public interface NativeAdListener {
  void onAdLoaded(NativeAd ad);
  void onAdClicked(NativeAd ad);
  void onError(NativeAd ad, AppnextError error);
  void adImpression(NativeAd ad);
}
