/*
 * Implements Manager. The constructor calls init, and every lifecycle method has an empty body.
 */
package com.quadaro.smfs.control;

public class MapManager implements Manager{

	public MapManager() {
		
		init();
		
	}

	@Override
	public void init() {
		
		
	}

	@Override
	public void loadData() {
		
		
	}

	@Override
	public void refreshData() {
		
		
	}

	@Override
	public void saveData() {
		
		
	}

}
