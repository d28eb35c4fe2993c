/*
 * Implements Manager. The constructor calls init, and the lifecycle methods and restoreDate all
 * have empty bodies.
 */
package com.quadaro.smfs.control;

public class ResotreManager implements Manager{
	public ResotreManager() {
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
	
	public void restoreDate(){
		
		
	}
}
