/*
 * Robolectric tests of the CaseeAdView path against a local AdServer started before and stopped
 * after each test. They cover the ad a reader shows, the click and its notice to the platform, the
 * timed refresh and the hand-over when a refresh fails. They also cover AdFetcher's proxy fallback
 * and how AdClickListener turns an ad's url into an intent.
 */
package com.evranex.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.adStrip;
import static pyy.TalteTra.HongDingShangRen.AppDriver.app;
import static pyy.TalteTra.HongDingShangRen.AppDriver.reader;
import static pyy.TalteTra.HongDingShangRen.AppDriver.shelf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import com.TalteTra.DreamAd.AdConfig;

import adserver.AdServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaseeAdTest {
	/**
	 * Started for each test; a test may stop it early or replace it, and stopServer stops
	 * whichever one the field holds.
	 */
	private AdServer server;
	private Intent started;

	@Before
	public void startServer() throws Exception {
		AdFetcher.proxyHost = "127.0.0.1";
		server = new AdServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private Intent nextStarted() throws Exception {
		// Polls the application's started-activity queue until an intent appears; each call
		// consumes one.
		waitFor("an activity to start", () -> (started = shadowOf(app()).getNextStartedActivity()) != null);
		return started;
	}

	@Test
	public void readerShowsTheCaseeAdWhoseClickOpensItAndNotifiesThePlatform() throws Exception {
		// The weights 100, 0, 0 put the reader on slot 0, the CaseeAdView.
		CaseeAdView ad = (CaseeAdView) adStrip(reader(100, 0, 0).get()).getChildAt(0);
		waitFor("the ad", () -> ad.getText().length() > 0);
		assertEquals("Casee ad for site " + AdConfig.jiashiKey, ad.getText().toString());
		// At least one ad request reached SiteAd.ad carrying the site key as s.
		assertTrue(server.count("POST /mo/SiteAd.ad?b=1&m=&s=" + AdConfig.jiashiKey + " imei=") > 0);

		ad.performClick();
		Intent open = nextStarted();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://ads.example/landing?sid=" + AdConfig.jiashiKey + "&aid=7", open.getDataString());
		// The click notice is sent separately from the intent, so it is waited for.
		waitFor("the click notification", () -> server.count("POST /mo/Click.ad?s=" + AdConfig.jiashiKey + "&imei=") > 0);
	}

	@Test
	public void attachedAdRefreshesAndAFailedRefreshHandsTheStripOn() throws Exception {
		LinearLayout strip = adStrip(reader(100, 0, 0).get());
		CaseeAdView ad = (CaseeAdView) strip.getChildAt(0);
		waitFor("the ad", () -> ad.getText().length() > 0);
		String request = "POST /mo/SiteAd.ad?b=1&m=&s=" + AdConfig.jiashiKey;
		int first = server.count(request);
		// AdConfig.refreshTime is read as seconds here.
		Duration refresh = Duration.ofSeconds(AdConfig.refreshTime);
		// Clearing the text means only a new fetch result can make it non-empty again.
		ad.setText("");
		// Advancing the main looper by one refresh period runs the posted refresh.
		shadowOf(Looper.getMainLooper()).idleFor(refresh);
		waitFor("the refreshed ad", () -> ad.getText().length() > 0);
		assertTrue(server.count(request) > first);

		// With the server down the next refresh fails. With slot 1 weighted, the strip's view is
		// then replaced by that slot's view.
		server.stop();
		AdConfig.percent = new int[] { 0, 100, 0 };
		shadowOf(Looper.getMainLooper()).idleFor(refresh);
		waitFor("the hand-over", () -> strip.getChildAt(0) instanceof com.wiyun.ad.AdView);
	}

	/** The proxy serves while the online check fails, and for those connections alone. */
	@Test
	public void aFailedOnlineCheckSendsThroughTheProxyUntilACheckPasses() throws Exception {
		server.stop();
		// A checkProxyTime of 0 makes the fetch run the online check now. With no server, the
		// fetch returns null and sets needProxy, while the JVM-wide http.proxyHost property stays
		// unset.
		AdFetcher.checkProxyTime = 0;
		assertNull(AdFetcher.fetchAd(app(), null));
		assertTrue(AdFetcher.needProxy);
		assertNull(System.getProperty("http.proxyHost"));

		server = new AdServer();
		// With a server back, the check is forced again, passes, and clears needProxy.
		AdFetcher.checkProxyTime = 0;
		assertNotNull(AdFetcher.fetchAd(app(), null));
		assertFalse("the check passed: no proxy", AdFetcher.needProxy);
	}

	private Intent click(Activity activity, String json) throws Exception {
		// Builds the listener straight from a JSON ad with no view and clicks it.
		new AdClickListener(activity, Ad.getAd(activity, json), null).onClick(null);
		return nextStarted();
	}

	@Test
	public void clickStartsTheIntentOfTheAdsUrl() throws Exception {
		Activity activity = shelf();
		// A tel: url opens the dialer with the same uri.
		Intent dial = click(activity, "{\"url\":\"tel:10086\"}");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		// A smsto: url sends, with extData as the sms_body extra.
		Intent sms = click(activity, "{\"url\":\"smsto:10010\",\"extData\":\"lamp oil\"}");
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("lamp oil", sms.getStringExtra("sms_body"));
		assertEquals(Intent.ACTION_SENDTO, click(activity, "{\"url\":\"mailto:a@ads.example\"}").getAction());
		// A geo: url is opened for viewing.
		Intent map = click(activity, "{\"url\":\"geo:31.2,121.5\"}");
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("geo:31.2,121.5", map.getDataString());

		String vars = "\"ssq\":\"1\",\"sid\":\"s2\",\"asq\":\"3\",\"aid\":\"a4\"";
		// When pName is this app's own package, url is opened with each $(name) replaced by the
		// ad's field of that name.
		assertEquals("http://ads.example/app?aid=a4", click(activity, "{\"url\":\"http://ads.example/app?aid=$(aid)\","
				+ "\"secondUrl\":\"http://ads.example/other\",\"pName\":\"" + activity.getPackageName() + "\"," + vars + "}")
				.getDataString());
		// With pName set to a different package, secondUrl is opened instead, with all four $(...)
		// fields filled in.
		assertEquals("http://ads.example/get?1&s2&3&a4", click(activity, "{\"url\":\"http://ads.example/app\","
				+ "\"secondUrl\":\"http://ads.example/get?$(ssq)&$(sid)&$(asq)&$(aid)\",\"pName\":\"com.example.missing\","
				+ vars + "}").getDataString());
	}
}
