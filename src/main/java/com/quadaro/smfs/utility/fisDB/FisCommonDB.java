package com.quadaro.smfs.utility.fisDB;

/**
 * DB에 기본적으로 사용되는 변수를 가진 클래스
 *
 */
public class FisCommonDB {
	/**
	 * Directory of this app's SQLite files. The path is relative and has no leading slash.
	 */
	protected static final String DB_PULL_PATH = "data/data/com.quadaro.smfs/databases/"; 
}
