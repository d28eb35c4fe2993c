/*
 * Declares an empty class with only a no-argument constructor.
 */
package com.quadaro.fislib.user;

public class authority {

	public authority() {
	}
	
}
