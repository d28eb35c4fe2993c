/*
 * Holds four public company text fields; the constructor and init() both set each of them to an
 * empty string.
 */
package com.quadaro.fislib.user;

public class agencyinfo {
	
	 public String companyName;	 	//회사명
	 public String comapnyTel; 			// 회사 전화번호 (Tel)
	 public String companyEmail;		// 회사 Email
	 public String companyAddr;		// 회사 주소
	 
	 public agencyinfo () {
		 
		 companyName = "";
		 comapnyTel  = "";
		 companyEmail = "";
		 companyAddr = "";
	 }
	 
	 public void init() {
		 companyName = "";
		 comapnyTel  = "";
		 companyEmail = "";
		 companyAddr = "";
		 
	 }

}
