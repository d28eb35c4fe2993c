/*
 * Appends timestamped lines to one text file per day, and each `write` call first records the
 * current time through `FisLocalDB.updateEditTime`. Text reaches the file only when the caller
 * forces it or the application reports being off work. `writeInPeriod` throttles its own calls to
 * one per 10 seconds using `mTimeWrite`, which `write` sets.
 */
package com.quadaro.smfs.utility;

import android.content.Context;

import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.format.StringUtils;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.utility.fisDB.FisLocalDB;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FisLog {
	private SmartMGApplication mApp = null;
	private Context mContext = null;
	private SimpleDateFormat mSdf = null;
	private SimpleDateFormat mSdf4File = null;
	private String mFilePath = "";
	private String mFileName = "";
	private long mTimeWrite = 0;

	private final long PERIOD = 10000; //ms
	
	public FisLog(SmartMGApplication app, String path) {
		mApp = app;
		mContext = app.getApplicationContext();
		mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		mSdf4File = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		//로그 파일 경로
		mFilePath = path;
	}
	
	/**
	 * Looks for the file of the most recent recorded write. `mFileName` stays empty until `write`
	 * builds it.
	 */
	public boolean exist() {
		boolean exists = false;
		File file = new File(mFilePath, mFileName);
		if (file.exists()) exists = true;
		return exists;
	}
	
	/**
	 * 마지막 기록 후 PERIOD가 지난 경우에만 기록
	 * */
	public void writeInPeriod(String s) {
		long now = System.currentTimeMillis();
		long elapsed = now - mTimeWrite;
		// `mTimeWrite` starts at 0 and is set only after `write` passes its off-work check, so
		// calls rejected there start no new 10 s wait.
		if (elapsed <= PERIOD) return;
		
		write(s, false);
	}
	
	/**
	 * 로그 파일 기록
	 * @param s:로그 내용, isUpdateDB:퇴근 여부와 관계없이 기록
	 * */
	public void write(String s, boolean isUpdateDB) {
		
		FileWriterWithEncoding fw = null;
		BufferedWriter bw = null;
		PrintWriter writer = null;
		
		try {
			//로그 수집 할 시간 db update
			FisLocalDB.updateEditTime(mApp, new Date());
			
			if(isUpdateDB|| mApp.isOffWork()) {
			
			// Set before the empty check, so an empty message still restarts the `writeInPeriod`
			// wait.
			mTimeWrite = System.currentTimeMillis();
			
			String s2 = s;
			
			if (StringUtils.isEmpty(s2)) return;
			
			try {
				// The entry becomes "yyyy-MM-dd HH:mm:ss >> message" plus a newline.
				String _s = mSdf.format(new Date());
				_s += " >> " + s2 + "\n";
				s2 = _s;
			}
			catch(Exception e) {
				e.printStackTrace();
			}

			// One file per day, named after the current date. `mFilePath` is joined by plain
			// concatenation, so it needs its trailing separator.
			mFileName = "Log_" + mSdf4File.format(new Date()) + ".txt";

			fw = new FileWriterWithEncoding(mFilePath + mFileName, "EUC-KR", true);
			bw = new BufferedWriter(fw);
			writer = new PrintWriter(bw);
			writer.print(s2);
			writer.close();
			}
		}
		catch (IOException e) {
		}
		finally {
			// Each close is wrapped so one failure does not skip the rest. `IOException`s above
			// are swallowed silently, while other exceptions still reach the caller.
			if (writer != null) try { writer.close(); } catch(Exception e) {}
			if (bw != null) try { bw.close(); } catch (IOException e) {}
			if (fw != null) try { fw.close(); } catch (IOException e) {}
		}
		
	}
	
	
}
