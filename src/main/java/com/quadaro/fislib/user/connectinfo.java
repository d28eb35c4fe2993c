package com.quadaro.fislib.user;

import java.text.SimpleDateFormat;
import java.util.Date;

public class connectinfo {
	
	public String deviceModelName;		// 접속 단말 Model명
	public String deviceUuid;			// 접속 단말 UUID
	public String deviceTelnum;			// 접속 단말 Telnum
	public Date deviceRegDate;			// 접속 단말 등록일자
	public boolean deviceStatus;			// 접속 단말 status
	
	public connectinfo () {
		
		deviceModelName = "SHW-M250S";
		deviceUuid      = "1234-5678-9876-5432";
		deviceTelnum    = "0100000000";
		deviceRegDate   = null;
		deviceStatus    = false;
		// A parse failure is swallowed here and leaves deviceRegDate null.
		try {
			deviceRegDate = new SimpleDateFormat("yyyyMMdd").parse("20170401");
		} catch (Exception e) {
			e.getStackTrace();
		}

	}

	/**
	 * Resets only UUID, telnum and status; the model name and registration date keep their values.
	 */
	public void init() {
		deviceUuid      = "";
		deviceTelnum    = "";
		deviceStatus    = false;
	}
	
}
