/*
 * Implements Manager with empty bodies for every lifecycle method and for startGuide and
 * stopGuide; the constructor only calls init.
 */
package com.quadaro.smfs.control;

public class GuideLocationManager implements Manager{
	
	public GuideLocationManager() {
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
	
	public void startGuide(){
		
		
	}
	
	public void stopGuide(){
		
		
	}

}
