/*
 * Validates user IDs and passwords, URL-encodes text, encrypts and decrypts strings with HIGHT in
 * ECB mode, and manages one file at AppPath.AppMainPath + ".g.cfg". The helpers for that file
 * write, read, test, delete or return it. Failures are logged and reported as "", false or null
 * rather than thrown.
 */
package com.quadaro.smfs.utility;

import com.quadaro.fislib.algorithm.KISA_HIGHT_ECB;
import com.quadaro.smfs.SmartMGApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.regex.Pattern;

public class UtilLogin {

	final static String TAG = "UtilLogin";

	//아이디 유효성 검사 /^[0-9a-zA-Z]*$/

	public static boolean idValidation(String value){
		// The * lets an empty string pass.
		String pattern = "^[a-zA-Z0-9]*$";

		return Pattern.matches(pattern, value);
	}

	static private String[] banWords = {"admin"};
	/**
	 * Case-insensitive substring test: "MyAdmin1" is rejected, and so is any ID containing
	 * "admin".
	 */
	public static boolean idBanWordValidation(String value){
		boolean vaildFlag = true;
		for(int i = 0 ; i < banWords.length;i++){
			if(value.toLowerCase().contains(banWords[i])){
				vaildFlag = false;
				break;
			}
		}
		return vaildFlag;
	}

	//비밀번호 유효성 검사 /^[0-9a-zA-Z]*$/
	public static boolean checkPasswordCombination( String  value ){
		// True only if the value has at least one character that is not an ASCII letter or digit.
		// "abc123" and "" give false, "abc!1" gives true.
		return !Pattern.matches("^[a-zA-Z0-9]*$", value);
	}
	//stringEncoding
	public static String stringEncoding(String str){
		try {
			// A space becomes "+" and non-ASCII characters become %XX UTF-8 escapes.
			str = URLEncoder.encode(str,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return str;
	}
	//stringEncrypt
	public static String stringEncrypt(String str){
		try {
			// The input is trimmed and converted with the platform default charset.
			// Util.byte_to_ascii turns the cipher bytes into text, and stringDecrypt reverses this
			// with ascii_to_byte.
			String all_str = Util.byte_to_ascii(KISA_HIGHT_ECB.HIGHT_ECB_Encrypt("HIGHT_KEY_16BYTE".getBytes(), str.trim().getBytes(), 0, str.trim().getBytes().length));
			return  all_str;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return "";
	}
	//stringDecrypt
	public static String stringDecrypt(String str){
		try{
			byte[] dataBuf;
			dataBuf = Util.ascii_to_byte(str);
			// Decrypted bytes are decoded with the platform default charset. Whitespace removed by
			// trimming before encryption does not come back.
			return new String(KISA_HIGHT_ECB.HIGHT_ECB_Decrypt("HIGHT_KEY_16BYTE".getBytes(), dataBuf, 0, dataBuf.length));
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}

	public static boolean makeSecurityFile(String source,String tag){
		File authFile = null;
		// Plain concatenation, so AppMainPath must end with a separator for the file to land
		// inside that folder.
		String fileName = AppPath.AppMainPath+".g.cfg";
		BufferedWriter out = null;
		try {
			authFile = new File(fileName);
			if(authFile.exists()){
				authFile.delete();
				authFile = new File(fileName);
			}
			// tag is a charset name. An unknown name throws, and the method returns false.
			out = new BufferedWriter(
					new OutputStreamWriter(
							new FileOutputStream(
									authFile.getPath()
							), tag
					)
			);
			out.write(source);
			// a failed close counts as a failed write
			out.close();
			// Cleared so the finally block does not close the stream a second time.
			out = null;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	public static String readSecurityFile(){
		String fileName = AppPath.AppMainPath+".g.cfg";
		File authFile = null;
		String ValueResult = "";

		BufferedReader buffreader = null;
		try {
			authFile = new File(fileName);
			StringBuffer strbuf = new StringBuffer();
			// A missing file gives "".
			if (!authFile.exists()) return ValueResult;
			// Decoded with the platform default charset. Line breaks are dropped by readLine.
			buffreader = new BufferedReader(new InputStreamReader(new FileInputStream(authFile)));
			String strLine = "";
			while ((strLine = buffreader.readLine()) != null) {
				strbuf.append(strLine);
			}
			ValueResult = strbuf.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (buffreader != null) buffreader.close();
			} catch (IOException e) {
				e.printStackTrace();
				// If closing fails, content already read is thrown away.
				ValueResult = "";
			}
		}

		return ValueResult;
	}
	public static boolean checkCertificationFile(){
		boolean flag = false;
		String fileName = AppPath.AppMainPath+".g.cfg";
		File authFile = new File(fileName);
		if(authFile.exists()){
			flag = true;
		}
		return flag;
	}
	public static boolean deleteSecurityFile(SmartMGApplication app){
		try {
			String fileName = AppPath.AppMainPath+".g.cfg";
			File authFile = new File(fileName);
			// Returns true whether the file was absent or deleted, because the result of delete is
			// not checked.
			if(authFile.exists()){
				authFile.delete();
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Returns null when the file does not exist.
	 */
	public static File getAuthInfoFile(){
		File authFile = null;
		String fileName = AppPath.AppMainPath+".g.cfg";
		authFile = new File(fileName);
		if(authFile.exists()){
			return authFile;
		}
		return null;
	}

}
