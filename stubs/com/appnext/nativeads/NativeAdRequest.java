// Stand-in for the Appnext SDK's NativeAdRequest: the stand-in serves every ad whatever the request asks.
package com.appnext.nativeads;

public class NativeAdRequest {
  public enum CachingPolicy { ALL }
  public enum CreativeType { ALL }
  public enum VideoLength { SHORT }
  public enum VideoQuality { DEFAULT }

  public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
    return this;
  }

  public NativeAdRequest setCreativeType(CreativeType creativeType) {
    return this;
  }

  public NativeAdRequest setVideoLength(VideoLength videoLength) {
    return this;
  }

  public NativeAdRequest setVideoQuality(VideoQuality videoQuality) {
    return this;
  }
}
