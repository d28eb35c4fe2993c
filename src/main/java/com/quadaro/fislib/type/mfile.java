/*
 * Describes one file by name, location string, status and registration date. The constructor sets
 * the date from a fixed yyyyMMdd string and keeps the current time if parsing fails.
 * getFileRegDate formats the date in that same pattern.
 */
package com.quadaro.fislib.type;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class mfile {
	public String magFileName = "test1.dxf";
	public String magFileUri = "c:\\down\\ismartfile.dxf";
	public int status = 0;
	Date fileRegDate = null;

	public mfile() {
		fileRegDate = new Date();
		try {
			fileRegDate = (new SimpleDateFormat("yyyyMMdd")).parse("20170401");
		}
		catch(Exception e) {
			e.getStackTrace();
		}
	}
	
	public String getFileRegDate() {
		DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(this.fileRegDate);
	}
}
