/*
 * Loads ads through AppnextNative against the NativeAd here, which serves rows from the ads table,
 * and checks the events Screen1 records. A found placement gives adLoaded, adLoadedExtra, then
 * onAdImpression; an unknown one gives adError alone.
 */
package com.google.appinventor.components.runtime;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import example.Screen1Example.Screen1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppnextNativeTest {
  private final Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
  private final AppnextNative ad = screen.appnextNative;

  @Test
  public void loadFiresTheAdsFields() {
    ad.PlacementId("home-banner");
    ad.Load();
    // The expected values follow the row's columns 1 to 14 in order: seven in adLoaded, then seven
    // in adLoadedExtra.
    assertEquals(asList("AppnextNative adLoaded [https://ads.example/notes.png, https://ads.example/notes-wide.png, "
            + "https://ads.example/notes.mp4, Quick Notes, 4.5, Take notes in a tap., Productivity]",
        "AppnextNative adLoadedExtra [1,000,000+, 12 MB, com.example.notes, 1.25, 0.8, https://ads.example/notes, US]"),
        screen.events.subList(0, 2));
  }

  @Test
  public void unknownIdFiresAdError() {
    ad.PlacementId("nowhere");
    ad.Load();
    // The message is the one NativeAd builds when no row has this id.
    assertEquals(asList("AppnextNative adError [No ad found for placement id \"nowhere\"]"), screen.events);
  }

  @Test
  public void clickFiresAdClicked() throws ReflectiveOperationException {
    ad.PlacementId("home-banner");
    ad.Load();
    screen.events.clear();
    // The view is taken from AppnextNative's private nativeAdView field by reflection.
    screen.adView().performClick();
    assertEquals(asList("AppnextNative adClicked []"), screen.events);
  }

  @Test
  public void bindingFiresOnAdImpression() {
    ad.PlacementId("home-banner");
    ad.Load();
    assertEquals(asList("AppnextNative onAdImpression []"), screen.events.subList(2, 3));
  }

  @Test
  public void loadUsesTheCurrentPlacementId() {
    ad.PlacementId("home-banner");
    ad.Load();
    screen.events.clear();
    ad.PlacementId("level-end");
    ad.Load();
    // The title is expected from the level-end row, which shows that Load reads the id current at
    // the time of the call.
    assertTrue(screen.events.get(0).contains("Pocket Chess"));
  }
}
