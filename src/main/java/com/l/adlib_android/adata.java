/*
 * Pairs an ad header with its body segment list, plus a timestamp that AdView compares with the
 * header's show time and an inBuffer flag that aqueue.Dequeue sets true when the ad leaves the
 * queue and false while it stays.
 */
package com.l.adlib_android;

// 广告内容及广告头用来在缓冲汇总存储.
public class adata {
	// 广告头.
	private ahead head;
	// 广告列表.
	private java.util.List body;
	// 当前毫秒值.
	private long currentTimeMillis;	
	// 该广告是否在缓冲中,如果在缓冲中,此值为true.
	private boolean inBuffer;
	
	public adata(){		
	}
	public adata(ahead adHead,java.util.List adBody)
	{
		this.head = adHead;
		this.body = adBody;
	}
	
	public java.util.List getAdBody(){
		return this.body;
	}
	public ahead getAdHead(){
		return this.head;
	}
	public long getCurrentTimeMillis(){
		return currentTimeMillis;
	}
	public boolean getInBuffer(){
		return inBuffer;
	}
	public void setAdBody(java.util.List body){
		this.body = body;
	}
	public void setAdHead(ahead head){
		this.head = head;
	}
	public void setCurrentTimeMillis(long millis){
		currentTimeMillis = millis;
	}
	public void setInBuffer(boolean inBuffer){
		this.inBuffer = inBuffer;
	}
}
