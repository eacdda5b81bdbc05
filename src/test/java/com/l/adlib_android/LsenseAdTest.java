package com.l.adlib_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.adStrip;
import static pyy.TalteTra.HongDingShangRen.AppDriver.app;
import static pyy.TalteTra.HongDingShangRen.AppDriver.find;
import static pyy.TalteTra.HongDingShangRen.AppDriver.reader;
import static pyy.TalteTra.HongDingShangRen.AppDriver.shelf;
import static pyy.TalteTra.HongDingShangRen.AppDriver.texts;
import static pyy.TalteTra.HongDingShangRen.AppDriver.waitFor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.view.View;
import android.widget.ImageView;

import com.TalteTra.DreamAd.AdConfig;
import com.TalteTra.DreamAd.AdManger;
import com.TalteTra.ebook.View.BookShowActivity;
import com.evranex.adsdk.AdFetcher;

import adserver.AdServer;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LsenseAdTest {
	private AdServer server;

	/** A phone's numeric IMEI and its named network, and no ad left from an earlier test in this JVM. */
	@Before
	public void device() throws Exception {
		AdFetcher.proxyHost = "127.0.0.1";
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		noAdShownYet();
		server = new AdServer();
	}

	/** As a new process starts: no ad shown and none queued. */
	private static void noAdShownYet() {
		AdView.currentAd = null;
		while (aqueue.getLength() > 0)
			aqueue.Dequeue();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static AdView banner(int... percent) throws Exception {
		AdView banner = (AdView) adStrip(reader(percent).get()).getChildAt(0);
		waitFor("an ad", () -> banner.adViews.size() == 1);
		return banner;
	}

	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** On a CDMA phone: a hex MEID for its device id, and a CDMA cell with no location fix. */
	@Test
	public void bannerShowsTheServersAdsInTurn() throws Exception {
		TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("A0000012345678");
		shadowOf(phone).setCellLocation(new CdmaCellLocation());
		AdView banner = banner(0, 0, 0, 100);
		ad first = (ad) banner.adViews.get(0);
		assertEquals(1, first.getHead().getAdId());
		assertTrue(texts(first).containsAll(Arrays.asList("Lamp oil", "Lamp oil sale", "Half price this week")));
		assertTrue(find(first, ImageView.class).get(0).getDrawable() != null);

		idleFor(server.showTime);
		waitFor("the second ad to flip in", () -> ((ad) banner.adViews.get(0)).getHead().getAdId() == 2);
		assertEquals(1, banner.getChildCount());
		assertEquals(View.VISIBLE, ((ad) banner.adViews.get(0)).getVisibility());
		assertTrue(banner.getAnimation() instanceof Rotate3dAnimation);
	}

	@Test
	public void anAdSeenBeforeIsReadFromItsFile() throws Exception {
		AdView banner = banner(0, 0, 0, 100);
		idleFor(server.showTime);
		waitFor("the second ad", () -> ((ad) banner.adViews.get(0)).getHead().getAdId() == 2);
		idleFor(server.showTime);
		waitFor("the first ad again", () -> ((ad) banner.adViews.get(0)).getHead().getAdId() == 1);
		assertEquals(3, server.count("POST /AdShowService.asmx/GetAd "));
		assertEquals(1, server.count("GET /ads/ad1.xml "));
		assertTrue(texts(banner).contains("Lamp oil sale"));
	}

	@Test
	public void theDefaultAdStandsInWhenTheServerIsDown() throws Exception {
		server.turns = 100;
		banner(0, 0, 0, 100);
		assertEquals("1", util.getSettingsparams(app(), "adid"));
		server.stop();
		noAdShownYet();

		AdView banner = banner(0, 0, 0, 100);
		assertEquals(1, ((ad) banner.adViews.get(0)).getHead().getAdId());
		assertTrue(texts(banner).contains("Lamp oil sale"));
	}

	@Test
	public void connectionFailureReachesAdMangerWhichAsksAgain() throws Exception {
		server.stop();
		BookShowActivity reader = reader(0, 0, 100).get();
		AdManger manager = new AdManger(reader);
		manager.setContainer(adStrip(reader));
		AdConfig.percent = new int[] { 0, 0, 0, 100 };
		manager.ShowAd();
		assertTrue(adStrip(reader).getChildAt(0) instanceof AdView);
		AdConfig.percent = new int[] { 0, 100, 0 };
		waitFor("another ad", () -> adStrip(reader).getChildAt(0) instanceof com.wiyun.ad.AdView);
	}

	private static Intent click(AdView banner, int body) {
		((ad) banner.adViews.get(0)).findViewById(256 + body).performClick();
		return shadowOf(app()).getNextStartedActivity();
	}

	private static abody body(String action, String data) {
		abody body = new abody();
		body.setType("TEXT");
		body.setTitle(action);
		body.setMessage("");
		body.setAction(action);
		body.setActionData(data);
		body.setFeeUri("");
		body.setWidth(20);
		return body;
	}

	@Test
	public void clickStartsTheBodysActionAndSendsTheFeeWithItsKey() throws Exception {
		AdView banner = banner(0, 0, 0, 100);
		Intent http = click(banner, 0);
		assertEquals(Intent.ACTION_VIEW, http.getAction());
		assertEquals("http://ads.example/1", http.getDataString());
		waitFor("the fee request", () -> server.count("POST /fee ad=1&key=") == 1);
		assertTrue(server.requests().toString(), server.requests().toString().matches(".*POST /fee ad=1&key=[0-9a-f]{48}\\b.*"));
		assertEquals("tel:10001", click(banner, 1).getDataString());

		ahead head = ((ad) banner.adViews.get(0)).getHead();
		ad actions = new ad(banner.getContext(), head, Arrays.asList(body("SMS", ""), body("sms", "10010"),
				body("video", "ads.example/a.mp4"), body("audio", "ads.example/a.mp3"), body("other", "")), true, true);
		actions.setonClickAdListener(banner);
		banner.adViews.set(0, actions);
		assertEquals("vnd.android-dir/mms-sms", click(banner, 0).getType());
		assertEquals("smsto:10010", click(banner, 1).getDataString());
		Intent video = click(banner, 2);
		assertEquals("http://ads.example/a.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
		assertEquals("audio/mp3", click(banner, 3).getType());
		assertNull("no action, no data: no intent", click(banner, 4));
	}

	@Test
	public void fullScreenAdShowsTheImagesInItsGallery() throws Exception {
		AdViewFull full = new AdViewFull(shelf());
		waitFor("the gallery", () -> full.gallery.getAdapter() != null);
		assertEquals(1, full.gallery.getAdapter().getCount());
		assertEquals(480, ((Bitmap) full.bitmaps.get(0)).getWidth());
		assertEquals(View.VISIBLE, full.tipView.getVisibility());
		assertFalse(full.dialog.isShowing());
		assertEquals(1, server.count("POST /AdShowService.asmx/GetAd "));

		// a head without its body, then no server at all: the earlier ads are no answer
		for (Runnable fault : new Runnable[] { () -> server.servesBodies = false, server::stop }) {
			fault.run();
			StringBuilder heard = new StringBuilder();
			util.adListener = new AdListenerEx() {
				public void OnAcceptAd() {
					heard.append("accept ");
				}

				public void OnConnectFailed(String description) {
					heard.append("failed ");
				}
			};
			AdViewFull again = new AdViewFull(shelf());
			waitFor("the dialog to close", () -> !again.dialog.isShowing());
			util.adListener = null;
			assertEquals("failed ", heard.toString());
			assertNull(again.gallery.getAdapter());
		}
	}

	@Test
	public void parsersReadIndentedXml() throws Exception {
		ahead head = xparse.ParserXmlAdHead("<adhead>\n  <adid>4</adid>\n  <turns>2</turns>\n</adhead>");
		assertEquals(4, head.getAdId());
		assertEquals(2, head.getTurns());
		abody body = (abody) xparse.ParserXmlAdBody("<adbody>\n  <aditem>\n    <type>TEXT</type>\n"
				+ "    <width>50</width>\n  </aditem>\n</adbody>").get(0);
		assertEquals("TEXT", body.getType());
		assertEquals(50, body.getWidth());
	}

	@Test
	public void queueTakesTurnsAndDropsAnAdWhoseTurnsAreSpent() {
		adata twice = new adata(head(2), null), once = new adata(head(1), null);
		aqueue.Enqueue(twice);
		aqueue.Enqueue(once);
		assertSame(twice, aqueue.Dequeue());
		assertFalse(twice.getInBuffer());
		assertSame(once, aqueue.Dequeue());
		assertTrue("spent: out of the queue", once.getInBuffer());
		assertEquals(1, aqueue.getLength());
		assertSame(twice, aqueue.Dequeue());
		assertEquals(0, aqueue.getLength());
		assertNull(aqueue.Dequeue());
	}

	private static ahead head(int turns) {
		ahead head = new ahead();
		head.setTurns(turns);
		return head;
	}
}
