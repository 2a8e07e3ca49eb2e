/*
 * Handles the reply to the autoplay request. Each outcome first runs the base HttpResponseHandler
 * behaviour, then goes to delegate when one is set.
 */
package com.galsaza.action.autoplay;

import com.galsaza.network.HttpResponseHandler;

final class AutoPlayCallback extends HttpResponseHandler{
	
	final HttpResponseHandler delegate; 
	
	AutoPlayCallback(){
	     delegate = null; 
	} 
	
	@Override 
	public final void onSuccess(String response) { 
	       super.onSuccess(response);
	       
	       if (delegate != null) { 
	    	   delegate.onSuccess (response);
	       }
	       
	    
	} 

	@Override 
	public final void onFailure(Throwable error) { 
	       super.onFailure(error); 
	       if (delegate != null) { 
	    	   delegate.onFailure(error);
	       }
	}


}
