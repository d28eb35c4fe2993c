/*
 * Implements Manager with empty lifecycle methods. Its private startMeasure and stopMeasure are
 * empty and are not called anywhere in this class.
 */
package com.quadaro.smfs.control;

public class MeasureManager implements Manager{


	public MeasureManager() {
		init();
	}
	
	private void startMeasure(){
		
	}
	
	private void stopMeasure(){
		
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
