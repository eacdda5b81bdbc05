/*
 * Robolectric tests of how AdManger fills the reader's ad strip. AdConfig.percent decides which
 * slot's view is placed. When a CaseeAdView's fetch fails, AdConfig.FailedRequestAnother and
 * AdConfig.debug decide whether the strip is handed on or the ad is kept. AdConfig and AdFetcher
 * settings are static and shared by every test, so each test sets what it needs and the hooks put
 * the shared flags back.
 */
package com.TalteTra.DreamAd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pyy.TalteTra.HongDingShangRen.AppDriver.adStrip;
import static pyy.TalteTra.HongDingShangRen.AppDriver.idle;
import static pyy.TalteTra.HongDingShangRen.AppDriver.reader;
import static pyy.TalteTra.HongDingShangRen.AppDriver.waitFor;

import android.view.View;
import android.view.ViewGroup;

import com.TalteTra.ebook.View.BookShowActivity;
import com.evranex.adsdk.AdFetcher;
import com.evranex.adsdk.CaseeAdView;

import adserver.AdServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {

	@Before
	public void noAdServer() {
		// proxyHost is static, so it is set before every test; the loopback address keeps it on
		// this machine.
		AdFetcher.proxyHost = "127.0.0.1";
	}

	/**
	 * failureHandOverAndDebugSink changes both flags, so they go back to true and false after
	 * every test and later tests start from the same state.
	 */
	@After
	public void defaults() {
		AdConfig.FailedRequestAnother = true;
		AdConfig.debug = false;
	}

	/**
	 * Fails unless the strip holds exactly one child, because a pick or hand-over must replace the
	 * ad, not add a second one.
	 */
	private static View ad(BookShowActivity reader) {
		ViewGroup strip = adStrip(reader);
		assertEquals("one ad at a time", 1, strip.getChildCount());
		return strip.getChildAt(0);
	}

	@Test
	public void readerStripShowsTheProviderThatPercentPicks() {
		// Whatever weights the reader starts with, its strip shows the view of slot 1 or slot 2.
		View ad = ad(reader().get());
		assertTrue(ad.getClass().getName(), ad instanceof com.wiyun.ad.AdView || ad instanceof net.youmi.android.AdView);

		BookShowActivity reader = reader().get();
		// A 100 in a single slot makes that slot the sure pick: slot 1 gives the first view class,
		// slot 2 the second.
		AdConfig.percent = new int[] { 0, 100, 0 };
		AdManger manager = new AdManger(reader);
		// Giving the strip an id lets the manager be pointed at it by id here; the other test
		// passes the ViewGroup itself.
		adStrip(reader).setId(4711);
		manager.setContainer(4711);
		manager.ShowAd();
		assertTrue(ad(reader) instanceof com.wiyun.ad.AdView);
		AdConfig.percent = new int[] { 0, 0, 100 };
		manager.ShowAd();
		assertTrue(ad(reader) instanceof net.youmi.android.AdView);

		View youmi = ad(reader);
		// Four zeros give no slot any weight, so nothing is picked. assertSame checks that the
		// very same view object stays, not just a view of the same type.
		AdConfig.percent = new int[] { 0, 0, 0, 0 };
		manager.ShowAd();
		assertSame("nothing picked: the ad stays", youmi, ad(reader));
	}

	/**
	 * The casee ad fails for real (no server): with FailedRequestAnother the strip is handed to the
	 * next pick, a sink set outside debug mode hears nothing, and once a server is up the casee ad
	 * picked again asks for a new ad; in debug mode the sink hears the failure, and without
	 * FailedRequestAnother the failed ad stays.
	 */
	@Test
	public void failureHandOverAndDebugSink() throws Exception {
		// Runs twice: first outside debug with hand-over on, then in debug with hand-over off.
		for (boolean debug : new boolean[] { false, true }) {
			AdConfig.debug = debug;
			AdConfig.FailedRequestAnother = !debug;
			// The reader starts on slot 2's view, so the first ShowAd swaps in a fresh
			// CaseeAdView.
			BookShowActivity reader = reader(0, 0, 100).get();
			List<String> messages = new ArrayList<String>();
			AdManger manager = new AdManger(reader);
			manager.SetAbsAdDebug(new AbsAdDebug() {
				public void OnDebug(String message) {
					messages.add(message);
				}
			});
			manager.setContainer(adStrip(reader));
			// Slot 0 yields the CaseeAdView, whose fetch fails with no server running. The weights
			// then move to slot 1 so a hand-over has a known target.
			AdConfig.percent = new int[] { 100, 0, 0 };
			manager.ShowAd();
			AdConfig.percent = new int[] { 0, 100, 0 };
			if (debug) {
				// The failure arrives from the fetch thread, so the test polls; idle() then runs
				// queued main-thread work before checking that the failed ad stayed.
				waitFor("the sink", () -> messages.size() > 0);
				idle();
				assertTrue(ad(reader) instanceof CaseeAdView);
				assertEquals("[ad 0failed show another]", messages.toString());
			} else {
				waitFor("the hand-over", () -> ad(reader) instanceof com.wiyun.ad.AdView);
				assertEquals("[]", messages.toString());
				// A server started now lets the next CaseeAdView fetch succeed. It is stopped in
				// finally so a timeout cannot leave it running into later tests.
				AdServer server = new AdServer();
				AdConfig.percent = new int[] { 100, 0, 0 };
				manager.ShowAd();
				CaseeAdView casee = (CaseeAdView) ad(reader);
				try {
					waitFor("a new casee ad", () -> casee.getText().length() > 0);
				} finally {
					server.stop();
				}
			}
		}
	}
}
