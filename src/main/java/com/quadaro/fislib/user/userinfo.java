package com.quadaro.fislib.user;

import java.util.Vector;

/**
 * Login, device and sign-up data for one user, built on companyinfo.
 */
public class userinfo extends companyinfo {
	
	public String userID = "";
   	public String userPASSWD = "";	
   	public String userTOKEN = "";			// login Token ID
   	public String userSESSION = "";			// Session ID
   	public String userDeviceId = "";			// Device ID
   	public String userUUID = "";				// UUID
   	public String userCountry = "";			// 국가명
   	Vector userConnectList = null;			// 사용자 연결된 Device list
   	licenseinfo userLicense = null;			// 라이선스 정보
   	agencyinfo  agencyInfo = null;				// 대리점 정보
   	authority  authInfo = null;

	public String userName = ""; 				// 사용자 이름
	public String userPhone = "0100000000";				// 사용자 연락처 전화번호
	public String userEmail = "user@mail.example";				// 사용자 Email
	public String userFname = ""; 				//회원가입용 (고객명)
	public String userLname = ""; 				//회원가입용
	public String userCompany = ""; 				//회원가입용 (회사명)
	public int userWhereToBuyConstant = -1; //회원가입용
	public String userWhereToBuy = ""; 				//회원가입용
	public String userAgencyArea = ""; 				//회원가입용 (대리점주소)
	public String userAgencyName = ""; 				//회원가입용 (대리점명)
	 
	 public userinfo() {
		 
		userID 	   = ""; 			// 사용자 ID
		userPASSWD = "";
		// Only the connect list is created here; license, agency and authority stay null until
		// their setters are called.
		userConnectList = new Vector();
	}
	 
	/**
	 * Clears fields in place. License and agency objects are reset, not replaced, and null ones
	 * are skipped. userPhone and userEmail become empty rather than their initial defaults.
	 */
	public void init() {
		 
		 userID 	= ""; 			// 사용자 ID
		 userPASSWD = "";
		 if ( userConnectList != null ) 	userConnectList.removeAllElements();
		 if ( userLicense != null ) 		userLicense.init();
		 if ( agencyInfo != null) 		    agencyInfo.init();
		 userName  = "";
		 userPhone = "";
		 userEmail = "";
		 
	}
	
	// 관련 function
	  public licenseinfo getLicenseInfo() {
	       return userLicense;
	    }
	    
	  public agencyinfo getAgencyInfo() {
	       return agencyInfo;
	    }
	  
	  public authority getAuthInfo() {
	       return authInfo;
	    }
	  
	  public void setLicenseInfo(licenseinfo li) {
	       userLicense = li;
	    }
	    
	  public void setAgencyInfo(agencyinfo ai) {
	       agencyInfo = ai;
	    }
	  
	  public void setAuthInfo(authority ati) {
	       authInfo = ati;
	    }
	  
	  /**
	   * Replaces the list reference. After a null here, getConnectList returns null and init skips
	   * the clear.
	   */
	  public void setConnectList(Vector conlist) {
			 userConnectList = conlist;
		}
		 
	  public Vector getConnectList() {
			 return userConnectList;
		}
}
