package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisJaeJeokVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokDB;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Builds jae-jeok (volume) tables: reads them from a workbook, and writes per-species result
 * blocks into a report sheet.
 */
public class FisResultUtil {

	// 개수를 正자 표기(5개 단위)로 변환
	private static String getCount5String(int count) {
		// Turns a count into tally marks, one 正 per five plus one partial mark, e.g. 7 gives "正丁".
		// Zero or a negative count gives "".
		int five_count = (int)Math.floor(count / 5.0);
		int remain = count % 5;
		
		String rtn = "";
		for( int i1=0 ; i1<five_count ; i1++ ) {
			rtn += "正";
		}
		
		if( remain == 1 ) {
			rtn += "一";
		} else if( remain == 2 ) {
			rtn += "丁";
		} else if( remain == 3 ) {
			rtn += "下";
		} else if( remain == 4 ) {
			rtn += "止";
		}
		
		return rtn;
	}

	/**
	 * Each sheet is one species table. Returns one entry per non-zero cell, an empty list if
	 * nothing matches, and null if reading throws.
	 */
	public static Vector<FisJaeJeokVO> readJaeJeokData(Activity activity, String path) {
		Vector<FisJaeJeokVO> rtn_list = new Vector<FisJaeJeokVO>();
		
		try {
			File file = new File(path);
        	BufferedInputStream bs = new BufferedInputStream(new FileInputStream(file));
    		XSSFWorkbook wb = new XSSFWorkbook(bs);
    		
    		for( int i1=0 ; i1<wb.getNumberOfSheets() ; i1++ ) {
    			Sheet sheet = wb.getSheetAt(i1);
    			Vector<Integer> dia_list = new Vector<Integer>();
    			String tree_name = "";
    			// Only rows before getLastRowNum() are visited. Missing rows are skipped.
    			for( int i2=0 ; i2<sheet.getLastRowNum() ; i2++ ) {
    				Row row = sheet.getRow(i2);
    				if( row == null ) continue;
    				
    				// The species name comes from the first cell of the first row, or else from
    				// the sheet name. If both are empty, the rest of the sheet is skipped.
    				if( i2 == 0 ) {
    					int row_idx = 1;	// 수종 row
    					int col_idx = 1;	// 수종 col
    					
    					String name = readCellData(sheet, col_idx, row_idx);
    					if( "".equals(name) ) {
    						name = sheet.getSheetName(); 	
    					}
    					
    					if( "".equals(name) ) {
    						break;
    					}
    					
    					tree_name = name;
    				} else {
    					// The second row lists diameters from the second column onward and stops
    					// at the first zero. A sheet with no diameters is skipped.
    					if( i2 == 1 ) {
    						for( int i3=0 ; i3<row.getLastCellNum() ; i3++ ) {
    							if( i3 == 0 )
    								continue;
    							
    							// readCellData takes 1-based column and row numbers, hence the +1
    							// on the 0-based loop indices.
    							int dia = FisUtil.convertStrToInteger(readCellData(sheet, i3+1, i2+1));
    							if( dia == 0 )
    								break;
    							
    							dia_list.add(dia);
    						}
    						
    						if( dia_list.size() <= 0 )
    							break;
    					} else {
    						int height = 0;
    						for( int i3=0 ; i3<row.getLastCellNum() ; i3++ ) {
    							if( i3 == 0 ) {
    								height = FisUtil.convertStrToInteger(readCellData(sheet, i3+1, i2+1));
    							} else {
    								double jae_jeok = FisUtil.convertStrToDouble(readCellData(sheet, i3+1, i2+1));
    								// Column i3 maps to dia_list[i3-1]. Cells past the last
    								// diameter, and zero volumes, are dropped.
    								if( i3 <= dia_list.size() && jae_jeok != 0.0 ) {
	    								FisJaeJeokVO item = new FisJaeJeokVO();
	    								item.setTreeName(tree_name);
	    								item.setDia(dia_list.get(i3-1));
	    								item.setHeight(height);
	    								item.setJaeJeok(jae_jeok);
	    								
	    								rtn_list.add(item);
    								}
    							}
    						}
    					}
    				}
    			}
    		}
		} catch( Exception e ) {
			e.printStackTrace();
			rtn_list = null;
		}
		
		return rtn_list;
	}
	
	/**
	 * Fills the header cells, then writes one block per result that has diameters. Returns false
	 * on any exception, and the sheet may then be partly written.
	 */
	public static boolean saveJaeJeokResultSheet(Activity activity, FisStandardVO item, workinfo work, Sheet sheet)
	{
		try
		{
			activity.getString(R.string.unit_m2_for_file);
			
			boolean web_yn = true;
			
			writeCellDataKeepStyle(sheet, 3, 2, getPosInfo(activity, work, item, false).getAddress(), web_yn);
			writeCellDataKeepStyle(sheet, 3, 3, "0", web_yn);
			
			// 면적
			writeCellDataKeepStyle(sheet, 3, 4, item.getSize(), web_yn);
			
			// 조사방법
			String size = work.stdMode == 1 ? "전수조사" : "표준지조사";
			String diaHeightStd = getSurveyMethodSizeDisp(activity, work, item);
			size += (" " + diaHeightStd + " " + item.getNum() + activity.getString(R.string.fis_diaheight_std_num_unit));
			if(work.stdMode == 1) {
				size += (" " + activity.getString(R.string.location_area));
			} else {
				size += (" " + activity.getString(R.string.standard_area));
			}
			writeCellDataKeepStyle(sheet, 3, 5, size, web_yn);
			
			// 조사일시
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());			
			String reg_date = "";
			if( item.getRegDate() != null )
				reg_date = sdf.format(item.getRegDate());
			writeCellDataKeepStyle(sheet, 7, 4, reg_date, web_yn);
			writeCellDataKeepStyle(sheet, 7, 5, "", web_yn);
			
			// Blocks start on sheet row 10. Row 10 also supplies the template style and the row
			// height.
			int row_max = 10;
			
			// normal (테두리: 1 = 얇은 선, 2 = 중간 선, 7 = 가는 점선)
			XSSFCellStyle styleTitle = (XSSFCellStyle)getCellStyle(sheet, 1, 10);
			// The borders are set on the template style first, so every clone below inherits the
			// dotted top and bottom.
			styleTitle.setBorderTop((short) 7);
			styleTitle.setBorderLeft((short) 1);
			styleTitle.setBorderRight((short) 1);
			styleTitle.setBorderBottom((short) 7);
			
			XSSFCellStyle style = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			style.cloneStyleFrom(styleTitle);
			XSSFCellStyle styleStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleStart.cloneStyleFrom(styleTitle);
			styleStart.setBorderLeft((short) 2);
			XSSFCellStyle styleEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleEnd.cloneStyleFrom(styleTitle);
			styleEnd.setBorderRight((short) 2);
			XSSFCellStyle styleSmallSum = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSmallSum.cloneStyleFrom(styleTitle);
			styleSmallSum.setBorderTop((short) 7);
			XSSFCellStyle styleSmallSumStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSmallSumStart.cloneStyleFrom(styleTitle);
			styleSmallSumStart.setBorderLeft((short) 2);
			styleSmallSumStart.setBorderTop((short) 7);
			XSSFCellStyle styleSmallSumEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSmallSumEnd.cloneStyleFrom(styleTitle);
			styleSmallSumEnd.setBorderRight((short) 2);
			styleSmallSumEnd.setBorderTop((short) 7);
			
			// sum
			XSSFColor total_color = new XSSFColor();
			total_color.setRgb(new byte[]{(byte)242, (byte)220, (byte)219});
			
			XSSFCellStyle styleSum = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSum.cloneStyleFrom(styleTitle);
			styleSum.setBorderBottom((short) 1);
			styleSum.setFillPattern((short) 1);
			styleSum.setFillForegroundColor(total_color);
			XSSFCellStyle styleSumStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSumStart.cloneStyleFrom(styleTitle);
			styleSumStart.setBorderLeft((short) 2);
			styleSumStart.setBorderBottom((short) 1);
			styleSumStart.setFillPattern((short) 1);
			styleSumStart.setFillForegroundColor(total_color);
			XSSFCellStyle styleSumEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSumEnd.cloneStyleFrom(styleTitle);
			styleSumEnd.setBorderRight((short) 2);
			styleSumEnd.setBorderBottom((short) 1);
			styleSumEnd.setFillPattern((short) 1);
			styleSumEnd.setFillForegroundColor(total_color);
			
			XSSFCellStyle styleTotal = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleTotal.cloneStyleFrom(styleTitle);
			styleTotal.setBorderBottom((short) 2);
			styleTotal.setFillPattern((short) 1);
			styleTotal.setFillForegroundColor(total_color);
			XSSFCellStyle styleTotalStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleTotalStart.cloneStyleFrom(styleTitle);
			styleTotalStart.setBorderLeft((short) 2);
			styleTotalStart.setBorderBottom((short) 2);
			styleTotalStart.setFillPattern((short) 1);
			styleTotalStart.setFillForegroundColor(total_color);
			XSSFCellStyle styleTotalEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleTotalEnd.cloneStyleFrom(styleTitle);
			styleTotalEnd.setBorderRight((short) 2);
			styleTotalEnd.setBorderBottom((short) 2);
			styleTotalEnd.setFillPattern((short) 1);
			styleTotalEnd.setFillForegroundColor(total_color);
			
			// 총계 수식용 합계 행 번호 저장
			Vector<Integer> right_merge = new Vector<Integer>();
			// 각 결과에 대하여
			for( int i1=0 ; i1<item.getResultList().size() ; i1++ )
			{	
				// A result with an empty diameter list adds no rows to the sheet.
				FisResultVO result = item.getResultList().get(i1);		
				
				Vector<String[]> data = new Vector<String[]>();
				
				// 결과의 dia_list가 있다면
				if( result.getDiaList().size() > 0 )
				{
					String tree_name = FisJaeJeokDB.getTreeName(activity, result.getTree());
					// dia_list에 대하여
					for( int i2=0 ; i2<result.getDiaList().size() ; i2++ )
					{
						FisDiaHeightVO dia_item = result.getDiaList().get(i2);
						dia_item.getVecHeight();
						
						String[] row_data = new String[10];
						
						if( i2 == 0 ) {
							row_data[0] = result.getTree();	// 수종
						} else {
							row_data[0] = "";
						}
						
						row_data[1] = "";
						
						// 개체목번호
						int kerche = dia_item.getNum();
						
						// The diameter and height are rounded to whole numbers before the volume
						// lookup.
						int dia = (int)Math.round(dia_item.getDia());	// 직경
						int height = (int)Math.round(dia_item.getApplyHeight());	// 수고
						
						row_data[2] = "" + dia;
						row_data[3] = dia_item.getApplyHeight() == 0 ? "-" : "" + height;
						row_data[4] = kerche == 0 ? "-" : "" + kerche;

						double jae_jeok = FisJaeJeokDB.getJaeJeok(activity, tree_name, dia, height);
						row_data[5] = jae_jeok == 0 ? "-" : Util.AppPointDecimalString(jae_jeok, 4);
						// Row volume is the count times the per-tree volume, e.g. 3 × 0.1234 =
						// 0.3702.
						row_data[6] = jae_jeok == 0 ? "-" : Util.AppPointDecimalString(kerche*jae_jeok, 4);
						row_data[7] = "";
						row_data[8] = "";
						// For this species, the first two rows of column J carry the species name
						// and the applied-species label.
						if( "기타활엽수".equals(tree_name) ) {
							if( i2 == 0 )
								row_data[9] = tree_name;
							else if( i2 == 1 )
								row_data[9] = activity.getString(R.string.fis_jaejeok_apply_tree_name);
						}
						
						data.add(row_data);
					}
					
					int cur_idx = row_max;
					// 마지막 데이터 행
					int last_idx = cur_idx;
					
					for( int i2=0 ; i2<data.size() ; i2++ ) {
						String[] row_data = data.get(i2);
						
						for( int i3=0 ; i3<row_data.length ; i3++ ) {
							XSSFCellStyle cur_style = null;
							if( i3 == 0 )
								cur_style = styleStart;
							else if( i3 == row_data.length-1 )
								cur_style = styleEnd;
							else
								cur_style = style;
							
							writeCellData(sheet, i3+1, cur_idx, row_data[i3], cur_style);
						}
						
						if( i2 == data.size()-1 ) {
							// 수종 열 병합
							mergeCell(sheet, 1, row_max, 2, cur_idx);
							last_idx = cur_idx;
						}
						
						// writeCellData rows are 1-based, but getRow is 0-based, so cur_idx-1 is
						// the row just written. getRow(9) is sheet row 10.
						sheet.getRow(cur_idx-1).setHeight(sheet.getRow(9).getHeight());
						
						cur_idx += 1;
					}
					
					// 소계 입력
					writeCellData(sheet, 1, cur_idx, activity.getString(R.string.fis_jaejeok_small_sum), styleSmallSumStart);
					writeCellData(sheet, 2, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 3, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 4, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 5, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 6, cur_idx, "", styleSmallSum);
					// The subtotal sums column G from the first to the last data row, rounded to 4
					// decimals.
					writeCellData(sheet, 7, cur_idx, "ROUND(SUM(G" + row_max + ":G" + last_idx + "), 4)", styleSmallSum, true, true);
					writeCellData(sheet, 8, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 9, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 10, cur_idx, "", styleSmallSumEnd);
					
					mergeCell(sheet, 1, cur_idx, 3, cur_idx);
					
					mergeCell(sheet, 8, row_max, 8, cur_idx);
					mergeCell(sheet, 9, row_max, 9, cur_idx);
					
					sheet.getRow(cur_idx-1).setHeight(sheet.getRow(9).getHeight());
					
					// 조서정보면적이 있는 경우에만
					if( FisUtil.convertStrToInteger(item.getSize()) > 0 ) {
						writeCellData(sheet, 8, row_max, "ROUND(G" + (cur_idx) + "/$C$4*" + 10000.0 + ",2)", style, true, true);
					} else {
						writeCellData(sheet, 8, row_max, "", style);
					}
					writeCellData(sheet, 9, row_max, "ROUND(H" + row_max + "*$C$3/" + 10000.0 + ",2)", style, true, true);
					
					// 합계 행
					cur_idx += 1;
					// Sum row numbers are kept so that the grand total can add them up.
					right_merge.add(cur_idx);
					
					// 합계 입력
					writeCellData(sheet, 1, cur_idx, activity.getString(R.string.fis_jaejeok_sum), styleSumStart);
					writeCellData(sheet, 2, cur_idx, "", styleSum);
					writeCellData(sheet, 3, cur_idx, "", styleSum);
					writeCellData(sheet, 4, cur_idx, "", styleSum);
					writeCellData(sheet, 5, cur_idx, "SUM(E" + row_max + ":E" + last_idx + ")", styleSum, true, true);
					writeCellData(sheet, 6, cur_idx, "", styleSum);
					writeCellData(sheet, 7, cur_idx, "ROUND(G" + (cur_idx-1) + ",2)", styleSum, true, true);
					writeCellData(sheet, 8, cur_idx, "H" + row_max, styleSum, true, true);
					writeCellData(sheet, 9, cur_idx, "I" + row_max, styleSum, true, true);
					writeCellData(sheet, 10, cur_idx, "", styleSumEnd);
					mergeCell(sheet, 1, cur_idx, 3, cur_idx);
					
					sheet.getRow(cur_idx-1).setHeight(sheet.getRow(9).getHeight());
					
					// The next block starts directly after this sum row: data rows, then subtotal,
					// then sum.
					row_max = cur_idx + 1;
				}
			}			
			
			// 총계 입력
			cell1_total_merge : {
				writeCellData(sheet, 1, row_max, activity.getString(R.string.fis_jaejeok_total), styleTotalStart);
				writeCellData(sheet, 2, row_max, "", styleTotal);
				writeCellData(sheet, 3, row_max, "", styleTotal);
				writeCellData(sheet, 4, row_max, "", styleTotal);
				writeCellData(sheet, 5, row_max, "" + getSumString("E", right_merge), styleTotal, true, true);
				writeCellData(sheet, 6, row_max, "", styleTotal);
				writeCellData(sheet, 7, row_max, getSumString("G", right_merge), styleTotal, true, true);
				writeCellData(sheet, 8, row_max, getSumString("H", right_merge), styleTotal, true, true);
				writeCellData(sheet, 9, row_max, getSumString("I", right_merge), styleTotal, true, true);
				writeCellData(sheet, 10, row_max, "", styleTotalEnd);				
				mergeCell(sheet, 1, row_max, 3, row_max);
				sheet.getRow(row_max-1).setHeight(sheet.getRow(9).getHeight());
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Joins the column letter and row numbers with "+", e.g. "G", [13, 20] gives "G13+G20".
	 * Returns "" when the list is null or empty.
	 */
	private static String getSumString(String which_col, Vector<Integer> right_merge) {
		String left = "";
		
		if( right_merge != null && right_merge.size() > 0 ) {
			for( int i1=0 ; i1<right_merge.size() ; i1++ ) {
				if( i1 != 0 )
					left += "+";
				
				left += (which_col + String.valueOf(right_merge.get(i1)));
			}
		}
		
		return left;
	}
}
