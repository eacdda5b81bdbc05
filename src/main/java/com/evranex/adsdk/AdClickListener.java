package com.evranex.adsdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * Handles a click on one ad. It opens the ad's target, and only if an activity was started does it
 * report the click to the platform.
 */
class AdClickListener implements View.OnClickListener {
	
	private Ad ad;
	private Context context;
	private CaseeAdView cav;
	
	AdClickListener(Context context, Ad ad, CaseeAdView cav) {
		this.context = context;
		this.ad = ad;
		this.cav = cav;
	}

	@Override
	public void onClick(View v) {
		Log.i("CASEE-AD", "click ad.");
		
		// The work runs on a new thread so the package lookup and the HTTP report do not block the
		// click handler.
		new Thread() {
			public void run() {
				boolean hasStartedActivity = startIntent();
				
				try {
				if (hasStartedActivity) {
					// 获取反馈通知地址
					String urlString = ad.getCaseeUrl();
					// 取得其的自定义参数
					String postString = AdFetcher.getPostString(context, cav);
					// The parameters go into the query string, so spaces are escaped as %20. No
					// other characters are escaped.
					postString = postString.replaceAll(" ", "%20");
					urlString += "&" + postString;

					// 建立连接
					HttpURLConnection uc = AdFetcher.getConnection(context, urlString);
					BufferedWriter b = null;
					try {
						// 向平台发送请求
						OutputStream os = uc.getOutputStream();
						b = new BufferedWriter(new OutputStreamWriter(os));
						// The body is built with a null view, so it carries no ver, h or w fields
						// even though the query string does.
						b.write(AdFetcher.getPostString(context, null));
						b.flush();

						// 取得连接的响应码，若响应码为302说明要转移
						int code = uc.getResponseCode();
						int redirectTimes = 0;
						// Follows at most 5 temporary (302) redirects, each through getConnection
						// so that proxy and cookie settings still apply. Any other status ends the
						// loop.
						while (code == HttpURLConnection.HTTP_MOVED_TEMP && redirectTimes < 5) {
							String location = uc
									.getHeaderField("Location");
							uc.disconnect();
							uc = AdFetcher.getConnection(context, location);
							code = uc.getResponseCode();
							redirectTimes++;
						}
					} catch (Exception e) {
						Log.e("CASEE-AD", e.getMessage(), e);
					} finally {
						if (b != null) { 
							try {
								b.close();
							} catch(Exception ee) {
								ee.printStackTrace();
							}
						}
						if (uc != null) uc.disconnect();
					}
					Log.d("CASEE-AD", "notify platform successfully: ");
				}
				} catch (Exception e) {
					Log.e("CASEE-AD", e.getMessage(), e);
				}
			}
		}.start();
	}
	
	/**
	 * Returns true only when startActivity returned without throwing. A null or empty url returns
	 * false.
	 */
	private boolean startIntent() {
		try {
			String url = ad.getUrl();
			if (url == null || "".equals(url)) return false;
			Intent i = null;

			// The url prefix picks the action: dial, SMS with ext data as body, mail, or map view.
			// Anything else is opened as a view intent.
			if (url.startsWith("tel")) {
				Uri uri = Uri.parse(url);
				i = new Intent(Intent.ACTION_DIAL, uri);
			} else if (url.startsWith("smsto")) {
				Uri uri = Uri.parse(url);
				i = new Intent(Intent.ACTION_SENDTO, uri);
				i.putExtra("sms_body", ad.getExtData());
			} else if (url.startsWith("mailto")) {
				Uri uri = Uri.parse(url);
				i = new Intent(Intent.ACTION_SENDTO, uri);
			} else if (url.startsWith("geo")) {
				Uri uri = Uri.parse(url);
				i = new Intent(Intent.ACTION_VIEW, uri);
			} else {
				// An empty package name counts as installed, so the second url is used only when a
				// named package is absent.
				if (!isInstalled(context, ad.getPName())) {
					url = ad.getSecondUrl();
				}

				if (url != null && !"".equals(url)) {
					url = url.replace("$(ssq)",ad.getSsq());
					url = url.replace("$(sid)", ad.getSid());
					url = url.replace("$(asq)",ad.getAsq());
					url = url.replace("$(aid)",ad.getAid());
				}

				i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			if (i == null) return false;
			// NEW_TASK lets this start an activity when context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(i);

		} catch (Exception e) {
			Log.e("CASEE-AD", "open new activity error:" + ad.getUrl(), e);
			return false;
		}
		
		return true;
	}

	private boolean isInstalled(Context context, String pname) {
		if (pname == null || "".equals(pname)) return true;
		
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> AppList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (int j = 0; j < AppList.size(); j++) {
			ApplicationInfo obj = AppList.get(j);
			if (obj == null) continue;
			if (obj.packageName.equals(pname)) return true;
		}
		return false;
	}
}
