/*
 * Reads design points from an EUC-KR CSV or plain-text file on a background thread and sends both
 * the points and the rejected rows to a Handler. doInBackground first merges the work and base
 * code lists. It then passes each row, with its 1-based row number, to addPoint, which checks the
 * row, resolves its code and computes the point's derived values. Both results are sent only after
 * reading ends, whether it ends normally or by an exception.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.utility.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * 설계점 파일 (CSV / TXT, EUC-KR) 열기.
 * 한 행은 점명, X, Y, Z, 코드 (점 관리의 파일 저장과 같은 순서). TXT 는 탭이 있으면 탭, 없으면 쉼표로 나눈다.
 * 끝나면 handler 로 what 1 (Vector&lt;measurepoint&gt;) 과 what 2 (FileLoadError) 를 보낸다.
 */
public class AsyncFileOpen extends AsyncTask {

	private Activity activity = null;
	private File read_file = null;
	/**
	 * When true, rows are parsed by CSVReader and points get mpType 200; when false, lines are
	 * split by hand and points get mpType 400.
	 */
	private boolean csv_flag = true;
	Handler mHandler = null;

	FileLoadError errorRet = new FileLoadError();
	Vector<measurepoint> vecRet = new Vector<measurepoint>();
	/**
	 * It is filled at the start of doInBackground with work codes first, and that order matters
	 * because addPoint takes the first match.
	 */
	Vector<code> codes = new Vector<code>();

	public AsyncFileOpen(Activity _activity, File _read_file, boolean _csv_flag, Handler _mHandler) {
		this.activity = _activity;
		this.read_file = _read_file;
		this.csv_flag = _csv_flag;
		this.mHandler = _mHandler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		SmartMGApplication app = (SmartMGApplication) activity.getApplicationContext();
		codes.addAll(app.getCode_list());
		codes.addAll(app.getBase_code_list());

		try {
			int idx = 0;
			if (csv_flag) {
				CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream(read_file), "EUC-KR"));
				String[] nextLine;
				while ((nextLine = reader.readNext()) != null) {
					// The counter rises for every record read, including blank ones, so error
					// numbers follow the file's row order.
					idx++;
					addPoint(app, idx, nextLine);
				}
				reader.close();
			} else {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(read_file), "EUC-KR"));
				String line;
				while ((line = reader.readLine()) != null) {
					idx++;
					// A line with any tab is split only on tabs. The -1 keeps trailing empty
					// fields, so "P1,10,20,," gives five fields with an empty Z and code.
					addPoint(app, idx, line.contains("\t") ? line.split("\t", -1) : line.split(",", -1));
				}
				reader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 읽다가 멈춰도 그때까지 읽은 점과 오류 행을 보낸다.
		mHandler.sendMessage(mHandler.obtainMessage(1, vecRet));
		mHandler.sendMessage(mHandler.obtainMessage(2, errorRet));
		return null;
	}

	/** 빈 행은 건너뛰고, 좌표가 숫자가 아니면 (첫 행은 제목으로 보고 조용히) 값 오류, 모르는 코드는 코드 오류. */
	private void addPoint(SmartMGApplication app, int idx, String[] field) {
		boolean empty = true;
		for (int i = 0; i < field.length; i++) {
			// Every field is trimmed in place before the emptiness test, so a row of spaces is
			// skipped like a blank one.
			field[i] = field[i].trim();
			if (!field[i].equals("")) empty = false;
		}
		if (empty) return;

		double x, y, z;
		try {
			// A row with fewer than three fields throws ArrayIndexOutOfBoundsException here and is
			// also counted as a value error.
			x = Double.parseDouble(field[1]);
			y = Double.parseDouble(field[2]);
			z = field.length > 3 && !field[3].equals("") ? Double.parseDouble(field[3]) : 0;
		} catch (Exception e) {
			// When row 1 fails here, it is taken as a header and dropped without an error.
			if (idx != 1) errorRet.addError(idx, FileLoadError.ERROR_TYPE_VALUE);
			return;
		}
		// The name is checked after the numbers, so a row with both a bad number and no name is
		// reported only as a value error.
		if (field[0].equals("")) {
			errorRet.addError(idx, FileLoadError.ERROR_TYPE_FIELD);
			return;
		}

		measurepoint mp = new measurepoint();
		if (field.length > 4 && !field[4].equals("")) {
			code found = null;
			for (code c : codes) {
				if (c.codeName.equalsIgnoreCase(field[4]) || c.codeSign.equalsIgnoreCase(field[4])) {
					found = c;
					break;
				}
			}
			if (found == null) {
				errorRet.addError(idx, FileLoadError.ERROR_TYPE_CODE);
				return;
			}
			mp.setCodetoMeasure(found);
		}

		mp.setMeasurePointName(field[0]);
		mp.setMpType(csv_flag ? 200 : 400);
		mp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
		mp.setWorkCoord(app.getCurrentWorkInfo().workCoord);
		mp.setXYZ(x, y, z);
		// A failure in the coordinate calculation is only printed; the point is still added to the
		// result.
		try {
			mp.autoCalcByTmNoCalib();
			if (mp.geoid_H == 0) mp.geoid_H = Util.getGeoidHeight(activity, mp);
			mp.setHeightO(mp.getOriginHeightO() + mp.geoid_H);
		} catch (Exception e) {
			e.printStackTrace();
		}
		vecRet.add(mp);
	}
}
