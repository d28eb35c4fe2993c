/*
 * Reads an .xlsx inventory spreadsheet on a background thread and posts the results to a Handler.
 * doInBackground takes the current work index from the application, then calls xlsxToInventoryVO,
 * which maps each sheet row to a FisInventoryPresidingVO by column position. It then posts message
 * 1 with the accepted rows and message 2 with errorRet. errorRet is a shared field that parsing
 * fills with the 1-based numbers of rejected rows. It is cleared at the start of each run, so
 * message 2 reflects only the latest parse.
 */
package com.quadaro.smfs.view.design;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.FileLoadError;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisListJibeonType;
import com.quadaro.smfs.utility.FisUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisAsyncPresidingFileOpen extends AsyncTask {
	private SmartMGApplication app = null;
	private Context context = null;
	private String file_path = null;
	private int work_idx = 0;
	Handler mHandler = null;
	/**
	 * Filled by xlsxToInventoryVO and sent as-is in message 2, so the receiver sees every row
	 * number rejected during this run.
	 */
	FileLoadError errorRet = new FileLoadError();

	/**
	 * Stays null if xlsxToInventoryVO throws an unchecked exception, in which case message 1
	 * carries null instead of a list.
	 */
	Vector<FisInventoryPresidingVO> vecRet = null;
	
	public FisAsyncPresidingFileOpen(Context context, String file_path, Handler mHandler) {
		this.context = context;
		this.file_path = file_path;
		this.mHandler = mHandler;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		app = (SmartMGApplication) context.getApplicationContext();
		// Read before parsing because each accepted row is stamped with this index as its
		// resultIdx.
		work_idx = app.getCurrentWorkInfo().workIndex;
		
		errorRet.getErrorList().clear();
		try {
			vecRet = new Vector<>(xlsxToInventoryVO(this.file_path));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// what 1 carries the accepted rows and what 2 carries the error report; they are sent
			// in that order to the same handler.
			Message msg = mHandler.obtainMessage(1, vecRet);
			Message msg2 = mHandler.obtainMessage(2, errorRet);
			mHandler.sendMessage(msg);
			mHandler.sendMessage(msg2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private List<FisInventoryPresidingVO> xlsxToInventoryVO(String file_path) {
		FileInputStream fis = null;
		List<FisInventoryPresidingVO> retList = new ArrayList<FisInventoryPresidingVO>();
		
    	try {
    		errorRet.getErrorList().clear();
			fis = new FileInputStream(file_path);
			XSSFWorkbook workbook = new XSSFWorkbook(fis);
	        int rowindex=0;
	        int columnindex=0;
	        int errorCount = 0;
	        int emptyCount = 0;
	        for(int sheetindex = 0; sheetindex < workbook.getNumberOfSheets(); sheetindex++) {
			    XSSFSheet sheet = workbook.getSheetAt(sheetindex);
		        rowindex=0;
		        columnindex=0;
		        // The loop indexes rows directly, so a gap (a null row) ends the sheet at the
		        // break below rather than being skipped.
		        for(rowindex = 0; rowindex < sheet.getPhysicalNumberOfRows(); rowindex++){
		        	FisInventoryPresidingVO invVO = new FisInventoryPresidingVO();
	        		// Counters are reset per row; errorCount only grows in columns 1, 3 and 4, so
	        		// it can never exceed 3.
	        		emptyCount = 0;
	        		boolean errorFlag = false;
	        		errorCount = 0;
		            //행을읽는다
		            XSSFRow row = sheet.getRow(rowindex);
		            if(row == null) break;
		        	// getLastCellNum is one past the last cell index, so every present cell is
		        	// visited; column 0 is read for the empty check but mapped to no field.
		        	for(columnindex = 0; columnindex < row.getLastCellNum(); columnindex++){
		                //셀값을 읽는다
		        		String value = "";
		                XSSFCell cell = row.getCell(columnindex);
		                //셀이 빈값일경우를 위한 널체크
		                if(cell==null){
		                    value = "";
		                }else{
		                    //타입별로 내용 읽기
		                    switch (cell.getCellType()){
		                    case XSSFCell.CELL_TYPE_FORMULA:
		                        // Formula cells yield their stored raw value; the formula is not
		                        // evaluated here.
		                        value = cell.getRawValue();
		                        break;
		                    case XSSFCell.CELL_TYPE_NUMERIC:
		                        // Numeric cells become double strings, so an integer cell 12
		                        // arrives as "12.0".
		                        value = cell.getNumericCellValue()+"";
		                        break;
		                    case XSSFCell.CELL_TYPE_STRING:
		                        value = cell.getStringCellValue()+"";
		                        break;
		                    default:
	                        	value = "";
	                        	break;
		                    }
		                }       
		                
		                if(value == null) {
		                	value = "";
		                }

	        			try {
			                switch(columnindex) {
			                case 1:
				            	try {
					            	// BigDecimal accepts "12.0" and intValueExact gives 12, while
					            	// "12.5" or text throws and counts as an error.
					            	invVO.setSn(new BigDecimal(value).intValueExact());
				                }catch(Exception e) {
				                	errorCount++;
				                }
			                    break;
			                case 2 :
				            	invVO.setLabelNum(value);
			                    break;
			                case 3:
			                	try {
					            	// The parse only validates that the value is numeric; the
					            	// original string is stored unchanged.
					            	Double.parseDouble(value);
					            	invVO.setX(value);
			                	}catch(Exception e) {
			                		errorCount++;
			                	}
			                    break;
			                case 4:
			                	try {
			                		Double.parseDouble(value);
			                		invVO.setY(value);
			                	}catch(Exception e) {
			                		errorCount++;
			                	}
			                    break;
			                case 5:
			                	if(!"".equals(value)) {
			                		// Columns 5 to 9 build the address by appending to whatever
			                		// getAddress returns; only column 5 is appended without a
			                		// leading space, and empty cells add nothing.
			                		invVO.setAddress(invVO.getAddress() + value);
			                	}
			                    break;
			                case 6:
			                case 7:
			                case 8:
			                	if(!"".equals(value)) {
			                		invVO.setAddress(invVO.getAddress()+ " " + value);
			                	}
			                    break;
			                case 9:
			                	if(!"".equals(value)) {
			                		invVO.setAddress(invVO.getAddress()+ " " + value);
			                		// Position 0 of the jibeon type is chosen when column 9 has a
			                		// value, position 1 when it is empty.
			                		invVO.setJibeon(FisListJibeonType.getStrFromPos(0));
			                	}else {
			                		invVO.setJibeon(FisListJibeonType.getStrFromPos(1));
			                	}
			                    break;
			                case 10:
			                    invVO.setJimok(value);
			                    break;
			                case 11:
				            	invVO.setTree(value);
			                    break;
			                case 12:
				            	invVO.setDia(value);
			                    break;
			                case 13:
				            	invVO.setHeight(value);
			                    break;
			                case 14:
				            	invVO.setHjW(FisUtil.convertStrToDouble(value));
			                    break;
			                case 15:
				            	invVO.setHjD(FisUtil.convertStrToDouble(value));
			                    break;
			                case 16:
				            	invVO.setHjH(FisUtil.convertStrToDouble(value));
			                    break;
			                case 17:
				            	invVO.setNum(FisUtil.convertStrToInteger(value));
			                    break;
			                case 18:
			                	// "O" or "0" in either case maps to "O"; anything else, including
			                	// an empty cell, maps to "X".
			                	if("O".equalsIgnoreCase(value) ||"0".equalsIgnoreCase(value)) {
			                		invVO.setConveyFlag("O");
			                	}else {
			                		invVO.setConveyFlag("X");
			                	}
			                    break;
			                case 19:
			                	invVO.setType(value);
			                    break;
			                case 20:
				            	invVO.setHoleNum(FisUtil.convertStrToInteger(value));
			                    break;
			                case 21 :
				            	invVO.setState(value);
			                    break;
			                case 22 :
				            	invVO.setPreventMethod(value);
			                    break;
			                case 23 :
				            	invVO.setActionMethod(value);
			                    break;
			                case 24 :
				            	invVO.setNote(value);
			                    break;
			                case 25 :
				            	invVO.setRegDate(value);
			                    break;
			                }
			                
		        			// 첫번째 줄이고 필수값 중 3개 이상 오류일 경우 이 행을 건너뛴다
		        			if((rowindex == 0) && (errorCount >= 3)) {
		        				errorFlag = true;
		        				break;
		        			}
		        				
		        			if(value != null) {
		        				try {	// 셀의 값이 스페이스만 있는 경우 체크용
			        				// Whitespace-only cells count as empty, so a row of blanks and
			        				// spaces still triggers the stop below.
			        				if("".equalsIgnoreCase(value.trim()))emptyCount++;
			        			}catch (Exception e) {
			        				e.printStackTrace();
			                		errorRet.addError(rowindex+1, 1);
			                		errorFlag = true;
			        				break;
			        			}
		        			}else {
		        				emptyCount++;
		        			}
	        			}catch(Exception e) {
	        				e.printStackTrace();
	                		errorRet.addError(rowindex+1, 1);
	                		errorFlag = true;
	        				break;
	        			}
		        	}
		        	
		        	// 한 row의 모든 값이 빈값이면 해당 시트 읽기를 멈춘다
		        	if(emptyCount >= row.getLastCellNum()) break;
		        	
		        	// 중단된 행이 아닌 경우
		        	if(!errorFlag) {
		    			// 에러가 1개 이상일 경우 리스트에 추가 안 됨
		    			if(errorCount > 0) {
		    				// Row numbers are reported 1-based; a failure at rowindex 4 is
		    				// recorded as row 5.
		    				errorRet.addError(rowindex+1, 1);
		    			}else {
		    				// Only rows with no validation errors are tagged with the work index
		    				// and returned.
		    				invVO.setResultIdx(work_idx);
		    				retList.add(invVO);
		    			}
		        	}
	        	}
	        }
	            
    	}catch(FileNotFoundException e) { 
    		// File errors are only logged, so the caller receives whatever rows were collected
    		// before the failure, possibly an empty list.
    		e.printStackTrace();
    	}catch(IOException e) { 
    		e.printStackTrace();
    	}
	        
    	 finally { 
         	// The stream is closed here whether parsing succeeded or not.
         	if(fis!=null){
         		try {
         			fis.close();
     			} catch (IOException e) {
     				e.printStackTrace();
     			} 
         	} 
         }
    	   
    	return retList;
	}

}
