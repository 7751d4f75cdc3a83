/*
 * Manages an AdMob banner and an interstitial ad drawn over a GL game view. initAdmob adds a
 * full-size RelativeLayout to the FrameLayout that holds the surface view, and initAdsBanner
 * places a hidden banner in it and starts loading. showBanner and hideBanner later reposition and
 * toggle the banner on the UI thread. initInterstitialAds creates the interstitial and keeps
 * reloading it after each close, while showInterstitial shows it only when the loaded flag is set.
 * initAdmob has to run before initAdsBanner or initInterstitialAds, because both use the activity
 * and overlay it stores.
 */
package com.melsavio.game.utils;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GoogleAdmobNative {
	/**
	 * Values for the type argument of initAdsBanner; any other value leaves the ad size unset.
	 */
	public static final int GOOGLE_ADS_BANNER = 1;
	public static final int GOOGLE_ADS_SMARTBANNER = 2;

	/**
	 * Values for the position argument of showBanner; any other value gives a layout with no
	 * rules, so RelativeLayout places the banner at its top left.
	 */
	public static final int ADBANNER_TOP_LEFT = 0;
	public static final int ADBANNER_TOP_CENTER = 1;
	public static final int ADBANNER_TOP_RIGHT = 2;
	public static final int ADBANNER_BOTTOM_LEFT = 3;
	public static final int ADBANNER_BOTTOM_CENTER = 4;
	public static final int ADBANNER_BOTTOM_RIGHT = 5;

	private static GoogleAdmobNative instance = null;
	private Activity gameActivity = null;
	private GLSurfaceView gameSurfaceView = null;
	private RelativeLayout adBannerLayout = null;
	private AdView adBanner;
	private InterstitialAd interstitialAd;
	/**
	 * Set by the listener when a load completes and cleared whenever a new load starts;
	 * showInterstitial reads it to choose between showing and reloading.
	 */
	private boolean interstitialAdLoaded;
	/**
	 * Lets the first successful banner load trigger one relayout; later loads skip it.
	 */
	private boolean firstLoadBanner = true;

	public static GoogleAdmobNative getInstance()
	{
		if(instance == null)
		{
			instance = new GoogleAdmobNative();
		}
		return instance;
	}

	private GoogleAdmobNative()
	{
	}

	public void initAdmob(Activity activity, GLSurfaceView glSurfaceView)
	{
		firstLoadBanner = true;
		gameActivity = activity;
		gameSurfaceView = glSurfaceView;
		adBannerLayout = new RelativeLayout(activity);
		adBannerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Assumes the surface view's parent is a FrameLayout, otherwise the cast throws; the
		// overlay is added after the surface view, so it is drawn above the game.
		FrameLayout rootFrameLayout = (FrameLayout) gameSurfaceView.getParent();
		rootFrameLayout.addView(adBannerLayout);
	}

	public void initAdsBanner(String id, int type)
	{
		// Built from the stored activity and added to the overlay, so initAdmob must already have
		// run.
		adBanner = new AdView(gameActivity);
		adBannerLayout.addView(adBanner);

		adBanner.setAdListener(new AdListener(){

			@Override
			public void onAdLoaded()
			{
				super.onAdLoaded();
				// On the first load a layout pass is requested on the UI thread so the newly sized
				// banner is measured; the flag is cleared at once, before that runnable executes.
				if(firstLoadBanner)
				{
					gameActivity.runOnUiThread(new Runnable(){
						@Override
						public void run()
						{
							adBannerLayout.requestLayout();
						}
					});
					firstLoadBanner = false;
				}
			}

			@Override
			public void onAdOpened()
			{
			}
			@Override
			public void onAdLeftApplication()
			{
			}
			@Override
			public void onAdClosed()
			{
			}
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
			}
		});
		if (type == GOOGLE_ADS_SMARTBANNER)
		{
			adBanner.setAdSize(AdSize.SMART_BANNER);
		}
		else if(type == GOOGLE_ADS_BANNER)
		{
			adBanner.setAdSize(AdSize.BANNER);
		}
		adBanner.setAdUnitId(id);
		// The banner starts hidden while it loads; only showBanner makes it visible, and the
		// bottom-left rules set below are replaced there.
		adBanner.setVisibility(View.GONE);

		RelativeLayout.LayoutParams adBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		adBanner.setLayoutParams(adBannerParams);

		// The builder marks one device as a test device so that device receives test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("7A8FABF6C1BD65ED120D136854C138CE").build();
		adBanner.loadAd(adRequest);
	}

	public void initInterstitialAds(String id) {
		interstitialAdLoaded = false;
		interstitialAd = new InterstitialAd(gameActivity);
		interstitialAd.setAdUnitId(id);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitialAds();
			}

			// A failed load leaves interstitialAdLoaded false, so the next showInterstitial
			// requests a new load instead of showing.
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				interstitialAdLoaded = true;
			}
		});
		loadInterstitialAds();
	}

	private void loadInterstitialAds() {
		// Clears the flag first so showInterstitial does not report success while this load is in
		// progress.
		interstitialAdLoaded = false;
		AdRequest.Builder builder = new AdRequest.Builder();
		builder.addTestDevice("7A8FABF6C1BD65ED120D136854C138CE");
		interstitialAd.loadAd(builder.build());
	}

	/**
	 * Pause and resume reach only the banner; both do nothing until initAdsBanner has created it.
	 */
	public void onPause()
	{
		if(adBanner != null)
		{
			adBanner.pause();
		}
	}

	public void onResume()
	{
		if(adBanner != null)
		{
			adBanner.resume();
		}
	}

	/**
	 * View changes go through runOnUiThread, so callers on the GL thread can call this directly;
	 * adBanner must exist by then.
	 */
	public void hideBanner()
	{
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adBanner.setVisibility(View.GONE);
			}
		});
	}

	public void showBanner(final int position)
	{
		gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// New params on every call, so rules from an earlier position never carry over;
				// for example, BOTTOM_RIGHT (5) gives align-right plus align-bottom.
				RelativeLayout.LayoutParams adBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				switch (position)
				{
					case ADBANNER_BOTTOM_CENTER:
						adBannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
					case ADBANNER_BOTTOM_LEFT:
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
					case ADBANNER_BOTTOM_RIGHT:
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					break;
					case ADBANNER_TOP_CENTER:
						adBannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
					case ADBANNER_TOP_LEFT:
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
					case ADBANNER_TOP_RIGHT:
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
						adBannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					break;
					default:
					break;
				}
				adBanner.setLayoutParams(adBannerParams);
				adBanner.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * True means a show was queued on the UI thread, where isLoaded is checked again before show;
	 * false means no interstitial exists or none is loaded yet.
	 */
	public boolean showInterstitial()
	{
		if (interstitialAd != null)
		{
			if (interstitialAdLoaded)
			{
				gameActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if(interstitialAd.isLoaded())
						{
							interstitialAd.show();
						}
					}
				});
				return true;
			}
			else
			{
				// When the flag is not set, a new load is requested on the UI thread and the
				// caller gets false.
				gameActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						loadInterstitialAds();
					}
				});
			}
		}
		return false;
	}

	/**
	 * Static entry points that forward to the singleton, which initAdmob must already have set up.
	 */
	public static void jniShowBanner(int pos){
		getInstance().showBanner(pos);
	}

	public static boolean jniShowInterstitial()
	{
		return getInstance().showInterstitial();
	}

	public static void jniHideBanner(){
		getInstance().hideBanner();
	}

	public static native void nativeOnShowBannerAds();
}
