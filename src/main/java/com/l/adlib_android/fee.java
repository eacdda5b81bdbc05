/*
 * Thread posting a URL's query, the part after "?", to the part before it.
 */
package com.l.adlib_android;

public class fee extends Thread{
	private String url; 
	public fee(String uri){
		url = uri;
	}
	public void run(){
		String[] uriParam = url.split("\\?");
		net.PostData(uriParam[0], uriParam[1]);
	}
}
