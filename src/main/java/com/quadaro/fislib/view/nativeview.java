package com.quadaro.fislib.view;

public class nativeview {

	static {
	       // Runs once when the class is first used; a library that cannot be loaded throws
	       // UnsatisfiedLinkError.
	       System.loadLibrary("simonview");
	       System.loadLibrary("tiffimage");
	}
	
	public static void dxfview() {
	}
}
