/*
 * Static round-robin queue of fetched ads: Dequeue returns the ad at position and moves on,
 * dropping ads whose turns run out, while Deleted removes the head entry and keeps position on the
 * same item.
 */
package com.l.adlib_android;

import java.util.ArrayList;

// 广告队列,其中保存的是广告配置和广告内容.
public class aqueue {
	
	private static java.util.List items = new ArrayList();
	//广告在缓冲池中的位置.
	public static int position = 0;
	// 获取缓冲池长度.
	public static int getLength()
	{
		return items.size();
	}
	// 入队.
	public synchronized static void Enqueue(adata data)
	{				
		items.add(data);
	}
	// 从缓冲中删除第一个广告.
	public synchronized static void Deleted()
	{
		// Expects a non-empty list, since remove(0) on an empty one throws
		// IndexOutOfBoundsException.
		items.remove(0);
		if(position > 0)
		position--;
		else
		position = 0;
	}
	/**
	 * E.g. [A turns 2, B turns 1] from position 0: A returns with 1 turn and position 1; B then
	 * hits 0, is removed and position stays 1; next, position wraps to 0 and A is removed. Empty
	 * gives null.
	 */
	public synchronized static adata Dequeue()
	{
		if(getLength() <= 0) return null;
		if(position >= items.size())
			position = 0;
		adata ada = (adata)items.get(position);
		ada.getAdHead().setTurns(ada.getAdHead().getTurns() - 1);
		int oldPos = position;
		boolean del = false;
		if(ada.getAdHead().getTurns() <= 0) { 
			items.remove(position);
			ada.setInBuffer(true);
			del = true;
		}else{
			// 设置此广告在缓冲区中的位置.
			position = position + 1;
			ada.setInBuffer(false);
		}		
		util.Log(
				"position:" + String.valueOf(oldPos) +
				" . size:" + String.valueOf(items.size()) +
				" . turns:"+String.valueOf(ada.getAdHead().getTurns()) +
				" . showtime:" + String.valueOf(ada.getAdHead().getShowTime()) +
				" . adid:" + String.valueOf(ada.getAdHead().getAdId()) +
				" . lastposition:" + String.valueOf(ada.getAdHead().getLastPosition()) +
				" . del:" + Boolean.toString(del));
		return ada;
	}		
}
