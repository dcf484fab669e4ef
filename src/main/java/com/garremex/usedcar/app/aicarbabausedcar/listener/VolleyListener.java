/*
 * Result callbacks that pair a request tag with a response or error string.
 */
package com.garremex.usedcar.app.aicarbabausedcar.listener;

public interface VolleyListener{
	
	 void onComplete(int tag, String response);  
	  
	 void onException(int tag, String ex);  
}
