/*
 * Single-method callback through which a download size is passed as an int.
 */
package com.garremex.usedcar.app.aicarbabausedcar.download;

public interface DownloadProgressListener {
	public void onDownloadSize(int size);
}
