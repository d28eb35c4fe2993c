/*
 * An empty class with no state; its constructor and init do nothing.
 */
package com.quadaro.fislib.setup;

public class measure 
{
	public measure(){}
	public void init() {}
	
	
}
