/*
 * Two no-argument callbacks, named retry and netError, neither returning anything.
 */
package com.garremex.usedcar.app.aicarbabausedcar.listener;

public interface RetryNetwork {
	void retry();
	void netError();
}
