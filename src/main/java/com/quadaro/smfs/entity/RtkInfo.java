/*
 * Holds one set of RTK connection settings (type, address, port, id, pw, mount point and two MBC
 * flags) and loads them from SharedPreferences. init reads a type position from 0 to 5, and that
 * position decides which preference keys supply the id, or for position 5 the whole connection.
 * isEqual compares the loaded settings with another instance so callers can tell whether they
 * changed. posMode and gnssMode are set only through setters; getPosModeStr and checkRtcmMode turn
 * them into a mode string and an RTCM test.
 */
package com.quadaro.smfs.entity;

import android.content.SharedPreferences;

public class RtkInfo {
	/**
	 * Values for posMode; getPosModeStr maps each one to a two-letter lower-case string.
	 */
	public static final int POS_MODE_SP = 0;
	public static final int POS_MODE_CD = 1;
	public static final int POS_MODE_PF = 2;
	public static final int POS_MODE_PD = 3;

	/**
	 * Values for gnssMode; checkRtcmMode tests for GNSS_MODE_RTCM.
	 */
	public static final int GNSS_MODE_JPS = 0;
	public static final int GNSS_MODE_RTCM = 1;

	/**
	 * Index chosen by init: 3 and 4 read the id from RTK_ID_EXTRA, 5 reads every connection field
	 * from the _USER keys, and any other value reads RTK_ID.
	 */
	private int typePos = 0;
	private String type = "";
	private String address = "";
	private String port = "";
	private String id = "";
	private String pw = "";
	private String mountPoint = "";
	private boolean mbcRtkUse = false;
	private boolean mbcRtkAuth = false;
	/**
	 * Starts true and changes only through setChangeFlag; isEqual does not look at it.
	 */
	private boolean changeFlag = true;
	/**
	 * Defaults to POS_MODE_PD (3).
	 */
	private int posMode = 3;
	/**
	 * Defaults to GNSS_MODE_JPS (0).
	 */
	private int gnssMode = 0;

	public RtkInfo() {

	}

	public void init(SharedPreferences prefs) {
		// -1 marks a missing stored position, which makes init derive the position from the type
		// string below.
		typePos = prefs.getInt("RTK_TYPE_POS", -1);
		type = prefs.getString("RTK_TYPE", "VRS");

		// Substrings are tested in this order and the first match wins, so a type containing both
		// "VRS" and "MBC" maps to 0, and an unmatched type also maps to 0. Example: no stored
		// position and type "FKP" gives typePos 1, so the id below comes from RTK_ID.
		if (typePos == -1 && type != null) {
			if (type.contains("VRS")) {
				typePos = 0;
			} else if (type.contains("FKP")) {
				typePos = 1;
			} else if (type.contains("SBAS")) {
				typePos = 2;
			} else if (type.contains("MBC")) {
				typePos = 3;
			} else if (type.contains("GNSS")) {
				typePos = 4;
			} else if (type.contains("User")) {
				typePos = 5;
			} else {
				typePos = 0;
			}
		}

		address = prefs.getString("RTK_ADDRESS", "vrs3.ngii.go.kr");
		port = prefs.getString("RTK_PORT", "2101");
		pw = prefs.getString("RTK_PW", "ngii");
		mountPoint = prefs.getString("RTK_MOUNT_POINT", "VRS-RTCM31");
		// When typePos is 5, the values read just above are overwritten, so a user entry with
		// nothing saved under the _USER keys ends with empty address, port, id and pw.
		if (typePos == 3 || typePos == 4) {
			this.id = prefs.getString("RTK_ID_EXTRA", "");
		} else if (typePos == 5) {
			address = prefs.getString("RTK_ADDRESS_USER", "");
			port = prefs.getString("RTK_PORT_USER", "");
			id = prefs.getString("RTK_ID_USER", "");
			pw = prefs.getString("RTK_PW_USER", "");
			mountPoint = prefs.getString("RTK_MOUNT_POINT", "");
		} else {
			id = prefs.getString("RTK_ID", "");
		}
		// The MBC flags are read the same way for every typePos.
		mbcRtkUse = prefs.getBoolean("MBC_USE", false);
		mbcRtkAuth = prefs.getBoolean("MBC_AUTH", false);
	}

	/**
	 * Compares typePos exactly, the six strings ignoring case so "Abc" matches "ABC", and the two
	 * MBC flags; posMode, gnssMode and changeFlag are not compared. Returns true only when all
	 * nine match. info must not be null, because its getters are called directly.
	 */
	public boolean isEqual(RtkInfo info) {
		if (typePos != info.getTypePos()
				|| !type.equalsIgnoreCase(info.getType())
				|| !address.equalsIgnoreCase(info.getAddress())
				|| !port.equalsIgnoreCase(info.getPort())
				|| !id.equalsIgnoreCase(info.getId())
				|| !pw.equalsIgnoreCase(info.getPw())
				|| !mountPoint.equalsIgnoreCase(info.getMountPoint())
				|| mbcRtkUse != info.isMbcRtkUse()
				|| mbcRtkAuth != info.isMbcRtkAuth()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns "sp", "cd", "pf" or "pd" for the matching constant; any other posMode, such as 7,
	 * keeps the initial "pd".
	 */
	public String getPosModeStr() {
		String posModeStr = "pd";
		switch (posMode) {
			case POS_MODE_SP: posModeStr = "sp"; break;
			case POS_MODE_CD: posModeStr = "cd"; break;
			case POS_MODE_PF: posModeStr = "pf"; break;
			case POS_MODE_PD: posModeStr = "pd"; break;
			default: break;
		}
		return posModeStr;
	}

	/**
	 * Static test that accepts null: a null RtkInfo gives false, otherwise the result is true only
	 * when gnssMode is GNSS_MODE_RTCM (1).
	 */
	public static boolean checkRtcmMode(RtkInfo rtkInfo) {
		if (rtkInfo != null && rtkInfo.getGnssMode() == GNSS_MODE_RTCM) {
			return true;
		} else {
			return false;
		}
	}

	public int getTypePos() {
		return typePos;
	}

	public void setTypePos(int typePos) {
		this.typePos = typePos;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPw() {
		return pw;
	}

	public void setPw(String pw) {
		this.pw = pw;
	}

	public String getMountPoint() {
		return mountPoint;
	}

	public void setMountPoint(String mountPoint) {
		this.mountPoint = mountPoint;
	}

	public boolean isMbcRtkUse() {
		return mbcRtkUse;
	}

	public void setMbcRtkUse(boolean mbcRtkUse) {
		this.mbcRtkUse = mbcRtkUse;
	}

	public boolean isMbcRtkAuth() {
		return mbcRtkAuth;
	}

	public void setMbcRtkAuth(boolean mbcRtkAuth) {
		this.mbcRtkAuth = mbcRtkAuth;
	}

	public boolean isChangeFlag() {
		return changeFlag;
	}

	public void setChangeFlag(boolean changeFlag) {
		this.changeFlag = changeFlag;
	}

	public int getPosMode() {
		return posMode;
	}

	public void setPosMode(int posMode) {
		this.posMode = posMode;
	}

	public int getGnssMode() {
		return gnssMode;
	}

	public void setGnssMode(int gnssMode) {
		this.gnssMode = gnssMode;
	}
}
