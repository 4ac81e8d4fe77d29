/*
 * Loads native ads from the Appnext SDK inside an App Inventor non-visible component and reports
 * their details through events. The constructor initialises the SDK with the activity and creates
 * one NativeAdView that every loaded ad reuses. Load builds a new ad for the current placement id,
 * attaches a listener that turns SDK callbacks into component events, and requests the ad. On
 * success the ad's fields are split over adLoaded and then adLoadedExtra, after which the shared
 * view is bound to that ad.
 */
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Context;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.PropertyCategory;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;

@DesignerComponent(version = 1, versionName = "<p>Banner ad component for appnext ads. <a href='https://docs.example/docs/'>Learn More.</a><br></p><b>SDK Version: 2.7.1.473</b>", description = "Appnext Banner Ad", category = ComponentCategory.NATIVE, nonVisible = true, iconName = "images/appnext.png")
@SimpleObject
public final class AppnextNative extends AndroidNonvisibleComponent{
	/**
	 * Read each time Load runs, so it has to be set before Load to take effect.
	 */
	private String placementId = "";
	private Context context;
	private Activity activity;
	/**
	 * One view shared by all ads; each successful load rebinds it to the newest ad.
	 */
	private NativeAdView nativeAdView;

	public AppnextNative(ComponentContainer container){
		super(container.$form());
		activity = container.$context();
		context = container.$context();
		// Initialises the SDK before the view below or any ad is created.
		Appnext.init(activity);
		nativeAdView = new NativeAdView(context);
	}

	@DesignerProperty(defaultValue = "", editorType = "string")
	@SimpleProperty(category = PropertyCategory.APPEARANCE, description = "")
	public void PlacementId(String placementId){
		this.placementId = placementId;
	}

	@SimpleProperty(description = "Return your placement id.")
	public String PlacementId(){
		return placementId;
	}

	@SimpleFunction()
	public void Load(){
		// Each call makes a separate ad object and request, and all of them report through the
		// same events.
		NativeAd ad = new NativeAd(context, placementId);
		ad.setPrivacyPolicyColor(0);
		ad.setAdListener(new NativeAdListener(){
			@Override
			public void onAdLoaded(NativeAd ad){
				// Visual and text fields go out first; adLoadedExtra then carries store, pricing
				// and country values, with eCPM and pPR passed as floats.
				adLoaded(ad.getIconURL(),ad.getWideImageURL(),ad.getVideoUrl(),ad.getAdTitle(),ad.getStoreRating(),ad.getAdDescription(),ad.getCategories());
				adLoadedExtra(ad.getStoreDownloads(),ad.getAppSize(),ad.getAppPackageName(),ad.getECPM(),ad.getPPR(),ad.getPPU(),ad.getCountry());
				// Clicks on the shared view are wired to this ad before the view is bound to it,
				// which is what lets onAdClicked fire.
				ad.registerClickableViews(nativeAdView);
				ad.setNativeAdView(nativeAdView);
			}

			@Override
			public void onAdClicked(NativeAd ad){
				adClicked();
			}

			@Override
			public void onError(NativeAd ad,AppnextError error){
				// The SDK error object is reduced to its string form for the block event.
				adError(error.toString());
			}
			@Override
			public void adImpression(NativeAd ad){
				onAdImpression();
			}
		});
		// Requests any creative type with full caching, limited to short videos at default
		// quality.
		ad.loadAd(new NativeAdRequest()
				.setCachingPolicy(NativeAdRequest.CachingPolicy.ALL)
				.setCreativeType(NativeAdRequest.CreativeType.ALL)
				.setVideoLength(NativeAdRequest.VideoLength.SHORT)
				.setVideoQuality(NativeAdRequest.VideoQuality.DEFAULT));
	}

	@SimpleEvent()
	public void adError(String errr){
		EventDispatcher.dispatchEvent(this,"adError",errr);
	}

	@SimpleEvent()
	public void adLoaded(String iconUrl, String wideImage,String videoUrl, String title, String storeRating, String description, String categories){
		EventDispatcher.dispatchEvent(this,"adLoaded",iconUrl,wideImage,videoUrl,title,storeRating,description,categories);
	}
	@SimpleEvent()
	public void adLoadedExtra(String storeDownload, String appSize, String appPackageName, float eCPM, float pPR, String pPU, String country){
		EventDispatcher.dispatchEvent(this,"adLoadedExtra",storeDownload,appSize,appPackageName,eCPM,pPR,pPU,country);
	}

	@SimpleEvent()
	public void onAdImpression(){
		EventDispatcher.dispatchEvent(this,"onAdImpression");
	}

	@SimpleEvent()
	public void adClicked(){
		EventDispatcher.dispatchEvent(this,"adClicked");
	}
}
