/*
 * Declares an empty class with only a no-argument constructor and no state or behavior.
 */
package com.quadaro.smfs.entity;

public class SoftwareInfo {
	public SoftwareInfo() {

	}
}
