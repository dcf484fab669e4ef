package com.garremex.usedcar.app.aicarbabausedcar.views;

/**
 * Provides a string to be displayed as the title
 */
public interface TitleProvider {

	/**
	 * Provides a string for the title of each tab
	 */
	public String getTitle(int position);

}
