/*
 * Carries the values sent to the ad server when a new ad is requested. requestfreshad fills one
 * from device, config and locationmanager data and hands it to util.getPostHeadDataParams. It only
 * stores values. The defaults are client version "1.0", os 0, operator -1, ad type 1 and last
 * position -1, and every other field starts at zero or null.
 */
package com.l.adlib_android;

public class param {
	/**
	 * 广告版本
	 */
	private String clientVar = "1.0";
	/**
	 * 媒体ID
	 */
	private int mid;
	/**
	 * 设备ID
	 */
	private long uid;
	/**
	 * OS类型(0-Android;1-IOS)
	 */
	private byte os = 0;
	/**
	 * 设备类型
	 */
	private String model;
	/**
	 * SDK版本
	 */
	private String sdk;
	/**
	 * 运营商 参考device. OPERATOR. * 0..NA 1 ..CHINA_MOBILE 2 . .WCDMA/GSM-Unicom 3 . .TELECOMMOBILE 4 . 45003 . .EV-DO-Telecom
	 */
	private byte operator = -1;
	/**
	 * 联接类型 0.NA 1 .WiFi 2 . WAN-TypeUNKNOWN 3 . WAN-Type 2G 4 . WAN-Type 3G 5 . WAN-Type 4G
	 */
	private byte connectionType;
	/**
	 * 定位类型(-1.无法定位 1 .GPS定位 2 .基站定位)
	 */
	private byte location;
	/**
	 * 纬度,当定位类型1时为定位坐标纬度  ? 当定位类型2时为CID
	 */
	private double lat;

	/**
	 *经度,当定位类型1时为定位坐标经度  ? 当定位类型2时为LAC
	 */
	private double lng;

	/**
	 * 广告类型
	 */
	private byte adType = 1;

	/**
	 *  最后执行的动作位置
	 */
	private int lastPosition= -1;
	
	public byte getAdType() {
		return adType;
	}
	public String getClientVar() {
		return clientVar;
	}

	public byte getConnectionType() {
		return connectionType;
	}

	public int getLastPosition() {
		return lastPosition;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public byte getLocation() {
		return location;
	}

	public int getMid() {
		return mid;
	}

	public String getModel() {
		return model;
	}

	public byte getOS() {
		return os;
	}

	public byte getOperator() {
		return operator;
	}

	public String getSdk() {
		return sdk;
	}

	public long getUid() {
		return uid;
	}

	/**
	 * Setters store any value without range checks. setLocation accepts bytes other than -1, 1 and
	 * 2, and the meaning of lat and lng follows whatever location code was set.
	 */
	public void setAdType(byte adType) {
		this.adType = adType;
	}

	public void setClientVar(String clientVar) {
		this.clientVar = clientVar;
	}

	public void setConnectionType(byte connectionType) {
		this.connectionType = connectionType;
	}

	/**
	 * The argument is stored as lastPosition; requestfreshad passes the stored lastposition
	 * setting here.
	 */
	public void setLastPosition(int actionPosition) {
		this.lastPosition = actionPosition;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public void setLocation(byte location) {
		this.location = location;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOS(byte os) {
		this.os = os;
	}

	public void setOperator(byte operator) {
		this.operator = operator;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
