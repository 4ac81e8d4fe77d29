// Stand-in for the Appnext SDK's NativeAd: serves the ad listed for its placement id in stubs/appnext-ads.tsv, or in the file that -Dappnext.ads names.
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;

import com.appnext.core.AppnextError;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class NativeAd {
  private final String placementId;
  private NativeAdListener listener;
  private String[] ad;

  public NativeAd(Context context, String placementId) {
    this.placementId = placementId;
  }

  public void setPrivacyPolicyColor(int color) {}

  public void setAdListener(NativeAdListener listener) {
    this.listener = listener;
  }

  /**
   * Reads the table and calls the listener before returning, whereas the Appnext SDK fetches ads
   * over the network and reports to the listener later.
   */
  public void loadAd(NativeAdRequest request) {
    try {
      for (String line : Files.readAllLines(
          Paths.get(System.getProperty("appnext.ads", "stubs/appnext-ads.tsv")), StandardCharsets.UTF_8)) {
        String[] fields = line.split("\t", -1);
        if (fields[0].equals(placementId)) {
          ad = fields;
          listener.onAdLoaded(this);
          return;
        }
      }
      listener.onError(this, new AppnextError("No ad found for placement id \"" + placementId + "\""));
    } catch (IOException e) {
      listener.onError(this, new AppnextError(e.toString()));
    }
  }

  public void registerClickableViews(View view) {
    view.setOnClickListener(v -> listener.onAdClicked(this));
  }

  public void setNativeAdView(NativeAdView view) {
    listener.adImpression(this);
  }

  public String getIconURL() { return ad[1]; }
  public String getWideImageURL() { return ad[2]; }
  public String getVideoUrl() { return ad[3]; }
  public String getAdTitle() { return ad[4]; }
  public String getStoreRating() { return ad[5]; }
  public String getAdDescription() { return ad[6]; }
  public String getCategories() { return ad[7]; }
  public String getStoreDownloads() { return ad[8]; }
  public String getAppSize() { return ad[9]; }
  public String getAppPackageName() { return ad[10]; }
  public float getECPM() { return Float.parseFloat(ad[11]); }
  public float getPPR() { return Float.parseFloat(ad[12]); }
  public String getPPU() { return ad[13]; }
  public String getCountry() { return ad[14]; }
}
