/*
 * Appends timestamped lines of text to a log file on external storage and can delete that file. A
 * constructor or setFileName picks the file name, while initialize or setPath picks the folder.
 * write rebuilds the path as folder + "/" + name on every call and opens, writes and closes the
 * file each time, so nothing stays open between calls. If neither initialize nor setPath runs
 * first, the folder is "" and the path becomes "/" + name, at the filesystem root.
 */
package com.quadaro.fislib.log;

import android.content.Context;
import android.os.Environment;

import com.quadaro.fislib.magnetLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

/**
 * <pre>
 * 외부저장소에 기록하는 파일 log
 * </pre>
 */
public class dgpslog {
	/**
	 * Filled in by initialize or setPath; it is empty until then.
	 */
	private String m_strLogFileFolderPath;		// LogFile이 있는 Folder 명칭
	private String m_strLogFileName;			// 사용하고자 하는 LogFile 명칭
	
	public dgpslog() {
		m_strLogFileFolderPath = "";
	
		m_strLogFileName = "magnetlog.dc";
		magnetLog.i(" ### LogFile Name is 'magnetlog.dc' ");
	}
	
	public dgpslog(String fileNM) {
		m_strLogFileFolderPath = "";
	
		m_strLogFileName = fileNM;
		
	}
	
	public void initialize(Context context) {
		
		// Both branches start from the same external storage root. Only the unmounted case adds a
		// "Polaris" subfolder.
		if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) == true ) {
			m_strLogFileFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			m_strLogFileFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Polaris" + File.separator;
		}
	}

	public void setFileName(String strFileName) {
		m_strLogFileName = strFileName;
	}
	
	public void setPath(String path){
		m_strLogFileFolderPath = path;
	}
	/**
	 * <pre>
	 * 데이터 저장 파일을 삭제
	 * </pre>
	 */
	public void reset() {
		// After the delete, the marker line below recreates the file, so a reset log starts with
		// that one line rather than being missing.
		File logFile = new File(m_strLogFileFolderPath + "/" + m_strLogFileName);
		logFile.delete();
		
		write("DcFileLog.reset()");
	}
	
	/**
	 * <pre>
	 * 데이터 저장
	 * </pre>
	 */
	public void write(String format, Object... params) {
		// Null or empty messages are dropped before any file is touched.
		if( format == null || format.length() == 0 ) {
			return;
		}
		
		String message = format;
		// With no params the text is written verbatim, so a '%' in it is not treated as a format
		// code.
		if( params.length != 0 ) {
			message = String.format(format, params);
		}
		
		String line = getCurrentTime() + " " + message + "\n";
		
		FileWriter fileWriter = null;
		BufferedWriter bufferedWriter = null;
		PrintWriter out = null;
		
		try {
			// The true flag opens in append mode, so earlier lines are kept.
			fileWriter = new FileWriter(m_strLogFileFolderPath + "/" + m_strLogFileName, true);
			bufferedWriter = new BufferedWriter(fileWriter);
			
			out = new PrintWriter(bufferedWriter);
			out.print(line);
			out.close();
		} catch( IOException e1 ) {
			// 로그 기록 실패는 무시
		} finally {
			// Closing the outer PrintWriter also closes the writers it wraps. The extra closes
			// here only matter when the exception came before the writer stack was fully built.
			if( out != null ) {
				try { out.close(); } catch( Exception e ) {}
			}
			if( bufferedWriter != null ) {
				try { bufferedWriter.close(); } catch( IOException e ) {}
			}
			if( fileWriter != null ) {
				try { fileWriter.close(); } catch( IOException e12 ) {}
			}
		}
	}

	private String getCurrentTime() {
		Calendar calendar = Calendar.getInstance();
		
		int year = calendar.get(Calendar.YEAR);
		// Calendar months count from 0, so 1 is added to make January 1.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		
		// Fields are not zero-padded. For example, March 5 at 09:07:03 gives month 3, day 5 and
		// the time "9:7:3".
		return String.format("%d-%d-%d %d:%d:%d", year, month, day, hour, minute, second);
	}
	
}
