/*
 * Callback contract for map loading: progress messages and a stop notification.
 */
package com.quadaro.smfs.utility;

public interface MapLoadingInterface {

	void stopLoading();
	
	void loadingProgress(String message);
	
}
