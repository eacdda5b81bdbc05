/*
 * Shows one ad banner at a time and drives the fetch cycle. initEx shows the cached static
 * currentAd or posts this view; its run() starts a requestfreshad thread that reads the static
 * context, handler and location tracker set here. showAd adds each new ad to adViews and flips the
 * view out, and AdFlipEndListener and AdFlipStartRunnable finish the swap. Window visibility and
 * detachment restart or stop the cycle through the running flags.
 */
package com.l.adlib_android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AdView
extends RelativeLayout
implements AdListener, Runnable
{
/**
 * Milliseconds for each half of the flip, out in showAd and back in AdFlipStartRunnable.
 */
final int flipDuration = 700;
private final int maxAdCount = 20;
private Context context;
private final String namespaceUri = "http://schemas.android.com/apk/res/";
// 当前正在显示广告列表
List adViews = new ArrayList();
// 当前正在显示的广告.
static adata currentAd = null;
// 当前正在执行的广告获取线程.
private static requestfreshad fetchThread = null;
// 当前位置管理器.
private locationmanager locationTracker;
// 包含广告的View.
View container;
// 消息处理句柄
Handler handler = new AdViewHandler(this);
// 广告是否运行状态.
private boolean running = true;

public AdView(Context context)
{
this(context,null);
}
/**
 * Writes into the static config, so these settings apply to every ad built afterwards in the
 * process.
 */
public AdView(Context context,
int aid,int bcolor,int bcolor2,int tcolor,int transparent,
boolean autofit)
{
super(context);

this.context = context;
config.appKey = aid;
config.startBackgroundColor = bcolor;
config.endBackgroundColor = bcolor2;
config.textColor = tcolor;
config.backgroundTransparent = transparent;
config.autoFit = autofit;
init();
}
public AdView(Context context,AttributeSet attrs)
{
super(context,attrs);

this.context = context;
config.appKey = meta.getInt(context, "appkey");
// Absent attributes keep the current config values; a colour string Color.parseColor cannot read
// throws IllegalArgumentException.
if(attrs != null)
{
String xmlns = namespaceUri + context.getPackageName();
config.backgroundTransparent = attrs.getAttributeIntValue(xmlns,
"backgroundTransparent",config.backgroundTransparent);
config.autoFit = attrs.getAttributeBooleanValue(xmlns,
"autoFit", config.autoFit);
String value = null;
if ((value = attrs.getAttributeValue(xmlns,
"textColor")) != null)
config.textColor = Color.parseColor(value);
if ((value = attrs.getAttributeValue(xmlns,
"startBackgroundColor")) != null)
config.startBackgroundColor = Color.parseColor(value);
if ((value = attrs.getAttributeValue(xmlns,
"endBackgroundColor")) != null)
config.endBackgroundColor = Color.parseColor(value);
}

init();
}
private void init()
{
util.Log("init");
// 设置背景色是透明的.
setBackgroundColor(Color.TRANSPARENT);
setLayoutParams(util.getLayoutParams(
LayoutParams.FILL_PARENT,
LayoutParams.WRAP_CONTENT));
config.storagePath =
"/data/data/" +
context.getApplicationContext().getPackageName() +
"/files";

device.Init(context);
afile.getFiles();

initEx(this);
}
private void initEx(View adview)
{
util.Log("initEx");
// 把正在运行的广告请求线程，从消息队列中取消掉.
handler.removeCallbacks(this);
running = true;

container = adview;
locationTracker = new locationmanager(context);

// 如果有缓冲的数据，就先显示，然后在开始下一次获取.
if(currentAd != null)
{
showAd(currentAd);
util.Log("get ad from buffer..." +
String.valueOf(currentAd.getAdHead().getAdId()));
}else{
// 在消息队列中放入广告请求消息.
handler.post(this);
}

// 设置广告获取线程的Static变量值.
requestfreshad.context = context;
// The fetch thread reads these statics, so the latest AdView to initialise replaces any earlier
// one's.
requestfreshad.handler = handler;
requestfreshad.locationManager = locationTracker;
}
/**
 * E.g. with adViews [A], showAd(B) gives [A, B] with B hidden and turns the view from 0 to -90
 * degrees; AdFlipEndListener then removes A, and AdFlipStartRunnable shows B turning from 90 to 0.
 * With nothing shown, the ad is added visible and no animation runs.
 */
final void showAd(adata freshAd)
{
util.Log("showFreshAdID:" + String.valueOf(freshAd.getAdHead().getAdId()));
ad adItem = new ad(context,
freshAd.getAdHead(),
freshAd.getAdBody(),
config.autoFit,
freshAd.getInBuffer());
adItem.setonClickAdListener(this);
adItem.setVisibility(VISIBLE);

RelativeLayout.LayoutParams params =
(RelativeLayout.LayoutParams)adItem.getLayoutParams();
// 设置子View在AdView中水平居中.
params.addRule(CENTER_HORIZONTAL);

// 获取当前AdView中正在显示的广告.
int shown = adViews.size();
// 如果有显示的广告，就把他隐藏起来，准备效果.
if(shown > 0)
adItem.setVisibility(INVISIBLE);

adViews.add(adItem);

addView(adItem,params);

// 开始广告切换效果.
if(shown > 0){

final float centerX = container.getWidth() / 2.0f;
final float centerY = container.getHeight() / 2.0f;
Rotate3dAnimation animation =
new Rotate3dAnimation(0, -90, centerX, centerY, 310.0f, true);
animation.setDuration(flipDuration);
animation.setFillAfter(true);
animation.setInterpolator(new AccelerateInterpolator());
animation.setAnimationListener(new AdFlipEndListener(this));

startAnimation(animation);

}
}
/**
 * whichLayout is a child id set by ad.addBodies as body index + 256, so id 257 selects the second
 * body.
 */
public void OnClickAd(int whichLayout)
{
if(adViews.size() <= 0) return;
abody bodyItem =
(abody)((ad)adViews.get(0)).getBodyList().get(whichLayout - 256);

// 根据动作和动作数据生成相应的Intent.
String action = bodyItem.getAction().toString().trim();
String data = bodyItem.getActionData().toString().trim();
String feeUri = bodyItem.getFeeUri().toString().trim();
// feeUri带有[key]参数，故要替换掉.
// 发出点击广告的消息.
if(!feeUri.trim().equals(""))
{
// Each "key=" in the fee URI gets a key built from the ad id, app key and device uid; the request
// runs on its own thread.
String key = util.Encrypt(((ad)adViews.get(0)).getHead().getAdId(),
config.appKey,
device.uid
);
String newFeeUri = feeUri.replace("key=", "key="+key);
util.Log("newFeeUri:"+newFeeUri);
fee feeThread = new fee(newFeeUri);
feeThread.start();

}
// With no Intent the click ends at the return below, after any fee request has started; sms
// without data opens the message list instead of composing.
Intent newIntent = null;
if(action.equalsIgnoreCase("tel")){

newIntent = new Intent(
Intent.ACTION_DIAL,
Uri.parse("tel:" + data)
);

}else if(action.equalsIgnoreCase("sms")){

if(data.trim().equalsIgnoreCase("")){
newIntent = new Intent(Intent.ACTION_VIEW);
newIntent.setType("vnd.android-dir/mms-sms");
}
else{
newIntent = new Intent(
Intent.ACTION_SENDTO, // 发送消息 
Uri.parse("smsto:" + data)
);
}

}else if(action.equalsIgnoreCase("video")){

newIntent = new Intent(Intent.ACTION_VIEW);
newIntent.setDataAndType(
Uri.parse("http://" + data),
"video/*");

}else if(action.equalsIgnoreCase("audio")){

newIntent = new Intent(Intent.ACTION_VIEW);
newIntent.setDataAndType(
Uri.parse("http://" + data),
"audio/mp3");

}else if(!data.trim().equalsIgnoreCase("")){

newIntent = new Intent(
Intent.ACTION_VIEW,
Uri.parse("http://" + data)
);
}
if(newIntent == null) return ;
util.Log("DeleteState:"+String.valueOf(((ad)adViews.get(0)).getDeleteState()));
// deleteState is already true when aqueue.Dequeue removed the ad, so only the first click on a
// still-queued ad removes aqueue's head entry.
if(!((ad)adViews.get(0)).getDeleteState())
{
((ad)adViews.get(0)).setDeleteState(true);
currentAd.setInBuffer(true);
// 把当前播放的广告之广告数量减少1.
aqueue.Deleted();
}
context.startActivity(newIntent);
}
protected void onDetachedFromWindow()
{
super.onDetachedFromWindow();
util.Log("onDetachedFromWindow");
handler.removeCallbacks(this);
requestfreshad.running = false;
running = false;
locationTracker.removeUpdates();
}
protected void onWindowVisibilityChanged(int value){
super.onWindowVisibilityChanged(value);

switch(value){
case VISIBLE:
{
// 开始执行获取广告的线程.

// 把正在运行的广告请求线程，从消息队列中取消掉.
handler.removeCallbacks(this);
running = true;
locationTracker = new locationmanager(context);
long diff = 0;
if(currentAd != null){
// If the cached ad's show time has not run out, wait the rest, else 2 s: fetched at 0 with
// showTime 30 and visible at 10 s gives -20000, so 20000 ms; at 40 s it gives 2000 ms.
diff = System.currentTimeMillis() -
currentAd.getCurrentTimeMillis() -
currentAd.getAdHead().getShowTime() * 1000;
if(diff < 0)
diff = Math.abs(diff);
else
diff = 2000;
handler.postDelayed(this, diff);
util.Log("diff:" + String.valueOf(diff));
}else{
// 在消息队列中放入广告请求消息.
handler.post(this);
}
util.Log("WindowVisibility(VISIBLE):" + String.valueOf(value));
}
break;
case INVISIBLE:
util.Log("WindowVisibility(INVISIBLE):" + String.valueOf(value));
break;
case GONE:
locationTracker.removeUpdates();
util.Log("WindowVisibility(GONE):" + String.valueOf(value));
// 把正在运行的广告请求线程，从消息队列中取消掉.
handler.removeCallbacks(this);
requestfreshad.running = false;
running = false;
break;
}
}
/**
 * A live fetch thread is left alone; since fetchThread is static, this holds across every AdView.
 */
@Override
public void run()
{
util.Log("run...");
if(running)
{
// 完成后启动下一次请求.
if(fetchThread == null){
fetchThread = new requestfreshad();
fetchThread.start();
util.Log("run start requestfreshad one...");
}else{
util.Log("thread state:" + fetchThread.getState().toString());
if(fetchThread.getState() == Thread.State.TERMINATED)
{
fetchThread = new requestfreshad();
fetchThread.start();
util.Log("run start requestfreshad...");
}
}
}
}
/**
 * Stored in a static util field, so a later call replaces it for the whole process.
 */
public void setOnAdListenerEx(AdListenerEx listener)
{
util.adListener = listener;
}
}
