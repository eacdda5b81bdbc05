/*
 * One segment of an ad, a plain holder that ad.addBodies lays out as an image or text child and
 * AdView.OnClickAd acts on when it is clicked.
 */
package com.l.adlib_android;

public class abody
{
// 广告类型.
private String type;
// 广告宽度.
private int width;
/**
 * action picks the Intent in AdView.OnClickAd (tel, sms, video, audio or web page) and actionData
 * supplies its number or address.
 */
private String action;
private String actionData;
/**
 * For IMG segments, Base64 image data that ad.addBodies decodes to a bitmap.
 */
private String content;
private String footerCaption;
private String title;
private String message;
// 收费请求接口.
private String feeUri;

public String getAction()
{
return action;
}
public String getActionData()
{
return actionData;
}
public String getContent()
{
return content;
}
public String getFeeUri()
{
return feeUri;
}
public String getFooterCaption()
{
return footerCaption;
}
public String getMessage()
{
return message;
}
public String getTitle()
{
return title;
}
public String getType()
{
return type;
}
/**
 * A percentage: ad.addBodies sizes the segment to width / 100 of config.screenWidth.
 */
public int getWidth()
{
return width;
}
public void setAction(String action)
{
this.action = action;
}
public void setActionData(String actionData)
{
this.actionData = actionData;
}
public void setContent(String content)
{
this.content = content;
}
public void setFeeUri(String feeUri)
{
this.feeUri = feeUri;
}
public void setFooterCaption(String footerCaption)
{
this.footerCaption = footerCaption;
}
public void setMessage(String message)
{
this.message = message;
}
public void setTitle(String title)
{
this.title = title;
}
public void setType(String type)
{
this.type = type;
}
public void setWidth(int width)
{
this.width = width;
}
}
