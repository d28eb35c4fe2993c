/*
 * Reads a reference-point file in the background, decoding it as EUC-KR either with CSVReader or
 * line by line. In line mode each line is split on tabs, or on commas when no tab is present. Each
 * row that is not entirely blank goes through getStdInfo, which builds a FisStandardVO with
 * converted coordinates or records an error for the row. When reading ends, the handler receives
 * what=1 carrying the record vector, followed by what=2 carrying the error list.
 */
package com.quadaro.smfs.view.design;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quadaro.fislib.format.CSVReader;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.FisUtil;
import com.quadaro.smfs.utility.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * FIS 기준점관리 > 기준점파일 열기시 사용하는 클래스
 */
public class FisAsyncStdFileOpen extends AsyncTask{
	
	private SmartMGApplication app = null;
	private Context context = null;
	
	private File read_file = null;
	private boolean csv_flag = true;
	
	Handler mHandler = null;
	
	/**
	 * The error list is cleared at the start of doInBackground, but vecRet is not, so the rows
	 * from a run accumulate in this instance's vector.
	 */
	FileLoadError errorRet = new FileLoadError();
	Vector<FisStandardVO> vecRet = new Vector<FisStandardVO>();
	
	public FisAsyncStdFileOpen(Context _context, File _read_file, boolean _csv_flag, Handler _mHandler) {
		
		this.context = _context;
		this.read_file = _read_file;
		this.csv_flag = _csv_flag;
		this.mHandler = _mHandler;
		
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		app = (SmartMGApplication) context.getApplicationContext();
		errorRet.getErrorList().clear();
		
		Vector<String> vecStr = new Vector<String>();
		
		try {
			// idx counts every row read, blank ones included, so the row numbers stored in errors
			// follow the file's order.
			int idx = 0;
			if(csv_flag) {
				CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream(read_file), "EUC-KR"));
				String[] nextLine;
				int count = 0;
				while((nextLine = reader.readNext()) != null) {
					idx++;
					vecStr.clear();
					count =0;
					
					for(int i=0; i<nextLine.length; i++) {
						if("".equalsIgnoreCase(nextLine[i].trim())) {
							count++;
						}
						vecStr.add(nextLine[i].trim());
					}
					// A row whose trimmed cells are all empty is skipped without an error; for
					// example ",,,," gives 5 empty cells out of 5.
					if(count == nextLine.length) {
						continue;
					}
					
					FisStandardVO vo = getStdInfo(idx, vecStr);
					if(vo != null) {
						vecRet.add(vo);
					}
				}
				reader.close();
			} else {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(read_file), "EUC-KR"));
				String[] nextLine;
				String line = "";
				int count = 0;
				while((line = reader.readLine()) != null) {
					// Any tab in a line makes tabs the only separator, so commas in that line stay
					// inside cells. The -1 limit keeps trailing empty cells, so later column
					// positions do not shift.
					if(line.contains("\t")) {
						nextLine = line.split("\t", -1);
					} else {
						nextLine = line.split(",", -1);
					}

					
					idx++;
					vecStr.clear();
					count =0;
					
					for(int i=0; i<nextLine.length; i++) {
						if("".equalsIgnoreCase(nextLine[i].trim())) {
							count++;
						}
						vecStr.add(nextLine[i].trim());
					}
					if(count == nextLine.length) {
						continue;
					}
					
					FisStandardVO vo = getStdInfo(idx, vecStr);
					if(vo != null) {
						vecRet.add(vo);
					}
				}
				reader.close();
			}
		} catch(Exception e) { e.printStackTrace(); }
		
		// These messages are still sent after a read exception, carrying whatever rows were parsed
		// before it.
		try {
			Message message = mHandler.obtainMessage(1, vecRet);
			Message message2 = mHandler.obtainMessage(2, errorRet);
			mHandler.sendMessage(message);
			mHandler.sendMessage(message2);
		} catch(Exception e) { e.printStackTrace(); }
		return null;
	}
	
	/**
	 * The columns used are 0 number, 1 and 2 text, 3 E, 4 N, 5 type name, 6 size, 7 W, 8 H and 9
	 * memo. Returns null with error code 1 when the number, E or N fails to parse. A missing
	 * optional column gets a default, while an empty cell is kept as an empty string.
	 */
	private FisStandardVO getStdInfo(int idx, Vector<String> _vecStr) {
		FisStandardVO vo = new FisStandardVO();
		
		try {
			vo.setNum(Integer.parseInt(_vecStr.get(0)));
		} catch(Exception e) { //비번호 오류
			// When row 1 fails to parse, it is treated as a header and dropped without recording
			// an error.
			if(idx != 1) {
				errorRet.addError(idx, 1);
			}
			return null;
		}
		try {
			vo.setImban(_vecStr.get(1));
		} catch(Exception e) { vo.setImban(""); }
		
		try {
			vo.setSoban(_vecStr.get(2));
		} catch(Exception e) { vo.setSoban(""); }
		
		String epsg = FisUtil.getWorkInfoToEpsg(app.getCurrentWorkInfo()) + "";
		vo.setEpsg(epsg);
		
		double e_value = 0.0;
		double n_value = 0.0;
		try {
			e_value = Double.parseDouble(_vecStr.get(3));
		} catch(Exception e) {
			errorRet.addError(idx, 1);
			return null;
		}
		try {
			n_value = Double.parseDouble(_vecStr.get(4));
		} catch(Exception e) {
			errorRet.addError(idx, 1);
			return null;
		}
		
		workinfo work_info = new workinfo();
		// The EPSG string is turned back into a fresh workinfo so the conversion uses that
		// coordinate system with the current display setting.
		FisUtil.getEpsgToWorkInfo(FisUtil.convertStrToInteger(epsg), work_info);
		work_info.workDisplay = app.getCurrentWorkInfo().workDisplay;
		
		measurepoint mp = new measurepoint();
		mp.setDisplayValue(work_info.workDisplay);
		mp.setWorkCoord(work_info.workCoord);
		// E and N are set as X and Y with height 0. If the computed geoid height is 0.0, it is
		// looked up using the context as an Activity and added to the height. Exceptions here are
		// only printed, so whatever values mp holds are still stored.
		mp.setXYZ(e_value, n_value, 0);
		try {
			mp.autoCalcByTmNoCalib();
			if(mp.geoid_H == 0.0) {
				mp.geoid_H = Util.getGeoidHeight((Activity) context, mp);
			}
			mp.setHeightO(mp.getHeightO() + mp.geoid_H);
			
		} catch(Exception e) { e.printStackTrace(); }
		
		vo.setLat(mp.getOriginLatO() + "");
		vo.setLon(mp.getOriginLonO() + "");
		vo.setAlt(mp.getOriginHeightO() + "");
		
		try {
			// An unknown type name, which returns -1, or a missing column falls back to type 0.
			int idxStr = FisListStdType.getIdxFromStr(_vecStr.get(5));
			vo.setType((idxStr == -1 ? 0 : idxStr));
		} catch(Exception e) { vo.setType(0); }
		
		// Type 0 derives its size from W and H, each defaulting to "20". Any other type reads its
		// size, defaulting to "200", and derives the radius from it.
		if(vo.getType() == 0) {
			try {
				vo.setW(_vecStr.get(7));
			} catch(Exception e) { vo.setW("20"); } //default 
			try {
				vo.setH(_vecStr.get(8));
			} catch(Exception e) { vo.setH("20"); }
			
			vo.setSize(FisUtil.calcSizeByWH(vo.getW(), vo.getH()));
		} else {
			try {
				vo.setSize(_vecStr.get(6));
			} catch(Exception e) { vo.setSize("200"); }
			
			vo.setR(FisUtil.calcRadiusBySize(vo.getSize()));
		}
		try {
			vo.setMemo(_vecStr.get(9));
		} catch(Exception e) { vo.setMemo(""); }
		
		return vo;
	}
}
