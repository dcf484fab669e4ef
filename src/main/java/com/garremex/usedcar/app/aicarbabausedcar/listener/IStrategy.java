/*
 * A single action with no arguments and no result, supplied by implementers.
 */
package com.garremex.usedcar.app.aicarbabausedcar.listener;

public interface IStrategy {
	void operate();
}
