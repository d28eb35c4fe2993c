/*
 * Lifecycle contract shared by the control managers: set up, then load, refresh and save their
 * data.
 */
package com.quadaro.smfs.control;

public interface Manager {

	public void init();
	public void loadData();
	public void refreshData();
	public void saveData();
	
}
