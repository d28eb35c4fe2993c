/*
 * Holds a license's key, status, type and three dates. The constructor sets a fixed key, status
 * and type of 100 and null dates, while init() only empties the key and resets status to 100.
 */
package com.quadaro.fislib.user;

import java.util.Date;

public class licenseinfo {
	
	 public String licenseKey;			// 라이선스 Key 정보
	 public int licenseStatus;			// 라이선스 Status
	 public int licenseType;			// 라이선스 Type
	 public Date licenseRegdate;		// 등록일자
	 public Date licenseStartdate;		// 시작일자
	 public Date licenseEnddate;		// 만료일자

	public licenseinfo() {	// 생성자
		
		licenseKey  = "9876-5432-9876-5432";
		licenseStatus    = 100;
		licenseType      = 100; 
		licenseRegdate   = null;
		licenseStartdate = null;
		licenseEnddate   = null;
	}
	
	public void init() {
		licenseKey       = "";
		licenseStatus    = 100;
	}
}
