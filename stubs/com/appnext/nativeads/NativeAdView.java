// Stand-in for the Appnext SDK's NativeAdView: a plain view that an ad is bound to.
package com.appnext.nativeads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
  public NativeAdView(Context context) {
    super(context);
  }
}
