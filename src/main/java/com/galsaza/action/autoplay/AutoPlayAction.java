/*
 * Sends an AutoPlaySet command to a device's httpapi.asp endpoint as an asynchronous GET, with
 * param placed after the colon.
 */
package com.galsaza.action.autoplay;

import com.loopj.android.http.AsyncHttpClient;

public final class AutoPlayAction {
	
	public static void setAutoPlay(String host,String param){
		String url = String.format("http://%s/httpapi.asp?command=AutoPlaySet:%s", host, param); 
		 AsyncHttpClient httpClient = new AsyncHttpClient(); 
		 httpClient.get(url, new AutoPlayCallback());
	};

}
