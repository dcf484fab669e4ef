package com.garremex.usedcar.app.aicarbabausedcar.listener;

/**
 * 
 * @ClassName: CallReturnOk
 * @Description: 回调
 */
public interface CallReturnOk {
	
	/**
	 * Hands back a single message string to the caller.
	 */
	void callReturn(String message);
	
}
