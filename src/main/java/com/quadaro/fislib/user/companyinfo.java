/*
 * Holds two package-private strings, both set empty by the constructor.
 */
package com.quadaro.fislib.user;

public class companyinfo {
	
  	String companyInfo;
  	String companyTel;

	public companyinfo() {
		companyInfo = "";
		companyTel = "";
	}

}
