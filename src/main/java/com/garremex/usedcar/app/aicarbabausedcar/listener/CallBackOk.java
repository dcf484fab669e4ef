/*
 * Callback that receives a single string message and returns nothing.
 */
package com.garremex.usedcar.app.aicarbabausedcar.listener;

public interface CallBackOk {
	
	void callBack(String message);
	
}
