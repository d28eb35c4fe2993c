package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod0;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod1;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod2;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod3;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod4;
import com.quadaro.smfs.entity.fis.FisListChamPreventMethod;
import com.quadaro.smfs.entity.fis.FisListConveyType;
import com.quadaro.smfs.entity.fis.FisListJiMokType;
import com.quadaro.smfs.entity.fis.FisListPineActionMethod;
import com.quadaro.smfs.entity.fis.FisListPinePreventMethod;
import com.quadaro.smfs.entity.fis.FisListState;
import com.quadaro.smfs.entity.fis.FisListTreeType;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil {

	/**
	 * 조사 결과 파일 만들기 (표준지 양식)
	 * */
	public static boolean saveInventoryResult(Activity activity, String file_name, Vector<FisStandardVO> stdList, workinfo workInfo) {
		boolean result = false;
		XSSFWorkbook xssfWorkbook = null;
		SXSSFWorkbook sxssfWorkbook = null;
		FileOutputStream fileOutputStream = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {

			String m = activity.getString(R.string.unit_m);

			// 출력 파일명
			file_name = getOutputFileName(file_name, ".xlsx");

			//경로 설정
			final String ResultTemplatePath = AppPath.ResultTemplatePath + "소나무재선충.xlsx";	//assets 경로
			final String desPath = file_name;	//device 경로
			//파일 복사
			Util.copyAssetsFileToLocal(activity, ResultTemplatePath, desPath);

			File excelFile = new File(file_name);
			bis = new BufferedInputStream (new FileInputStream(file_name));

			xssfWorkbook = new XSSFWorkbook(bis);
			XSSFSheet sheet = xssfWorkbook.getSheetAt(0);

			//제목
			String title = activity.getString(R.string.fis_inventory_title);
			String date_str = "";
			if(stdList.size()>0 && stdList.get(0).getResultList().size()>0) {	//표준지의 결과의 날짜
				FisResultVO vo = stdList.get(0).getResultList().get(0);
				Date date = vo.getStartDate();
				SimpleDateFormat mFormat = new SimpleDateFormat("yyyy년", Locale.getDefault());
				if(date!=null) {
					date_str = mFormat.format(date);
				}
			}
			// The title takes the year of the first result's start date. With no standard, no
			// result or a null date, the title starts with a blank.
			writeCellDataKeepStyle(sheet, 1, 1, date_str+" "+title, true);
			//좌표계
			boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);	//위경도 좌표계 : true / 현재좌표계 : false
			// When lat/lon output is chosen, the template's X/Y header labels are overwritten.
			// Otherwise the template headers stay as they are.
			if(latlon) {
				writeCellDataKeepStyle(sheet, 3, 3, activity.getString(R.string.lat), true);
				writeCellDataKeepStyle(sheet, 4, 3, activity.getString(R.string.lon), true);
			}
			//결과데이터
			int row = 4;	//row 설정
			int sn = 0;
			for (int i_std = 0; i_std < stdList.size(); i_std++) {
				FisStandardVO standard = stdList.get(i_std);

				for (int i_res = 0; i_res < standard.getResultList().size(); i_res++) {
					FisResultVO resultVO = standard.getResultList().get(i_res);
					if (resultVO == null) continue;

					//조사목록 정렬 : 레이블 순번순 sorting
					Collections.sort(resultVO.getInvList(), new Comparator<FisInventoryVO>() {
						// Labels are split into alternating digit and non-digit runs, so "A10"
						// becomes ["A","10"] and "A9" becomes ["A","9"]. Comparing 10 with 9
						// numerically puts A9 before A10.
						final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
						@Override
						public int compare(FisInventoryVO inv1, FisInventoryVO inv2) {
							String[] token1 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv1.getLabelNum()));
							String[] token2 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv2.getLabelNum()));
							// Only the shared token count is compared, so "A1" and "A1B" compare
							// equal and keep their relative order, because Collections.sort is
							// stable.
							for(int i=0; i < token1.length && i < token2.length; i++) {
								if(token1[i].compareTo(token2[i]) != 0) {
									try {
										// Runs that differ as text but parse to the same number,
										// such as "01" and "1", give 0 here, and comparison moves
										// on to the next token.
										int res = Integer.parseInt(token1[i]) - Integer.parseInt(token2[i]);
										if(res != 0) return res;
									}
									catch(NumberFormatException e) {
										// If either token is not an integer, such as a letter run
										// or a number too large for int, the tokens are compared
										// as plain strings.
										return token1[i].compareTo(token2[i]);
									}
								}
							}
							return 0;
						}
					});

					for (int i_inv = 0; i_inv < resultVO.getInvList().size(); i_inv++) {
						FisInventoryVO inventoryVO = resultVO.getInvList().get(i_inv);
						if (inventoryVO == null) continue;

						// The serial number runs across all standards and results. Null
						// inventories are skipped without using a number.
						sn++;
						writeCellData(sheet, 1, row, sn+"", getCellStyle(sheet, 1, 4));	//순번
						writeCellData(sheet, 2, row, inventoryVO.getLabelNum()+"", getCellStyle(sheet, 2, 4));	//레이블번호
						//위치, 주소 정보
						FisAddrVO posVO = getPosInfo(activity, workInfo, inventoryVO, latlon);
						writeCellData(sheet, 3, row, posVO.getPosX(), getCellStyle(sheet, 3, 4));	//좌표X (위도)
						writeCellData(sheet, 4, row, posVO.getPosY(), getCellStyle(sheet, 4, 4));	//좌표Y (경도)
						writeCellData(sheet, 5, row, posVO.getSd(), getCellStyle(sheet, 5, 4));	//시도
						writeCellData(sheet, 6, row, posVO.getSgg(), getCellStyle(sheet, 6, 4));	//시군구
						writeCellData(sheet, 7, row, posVO.getEmd(), getCellStyle(sheet, 7, 4));	//읍면동
						writeCellData(sheet, 8, row, posVO.getR(), getCellStyle(sheet, 8, 4));	//리
						writeCellData(sheet, 9, row, posVO.getJibeon(), getCellStyle(sheet, 9, 4));	//지번
						writeCellData(sheet, 10, row, inventoryVO.getDia(), getCellStyle(sheet, 10, 4));	//수목가슴높이지름
						writeCellData(sheet, 11, row, inventoryVO.getNum()+"", getCellStyle(sheet, 11, 4));	//본수
						writeCellData(sheet, 12, row, "", getCellStyle(sheet, 12, 4));
						writeCellData(sheet, 13, row, FisListConveyType.getStrFromIdx(inventoryVO.getConveyFlag()), getCellStyle(sheet, 13, 4));	//운반여부
						// An index of 0 for action method or type is written as an empty cell
						// instead of being looked up.
						writeCellData(sheet, 14, row, inventoryVO.getActionMethod()==0?"":FisListPineActionMethod.getStrFromIdx(inventoryVO.getActionMethod()), getCellStyle(sheet, 14, 4));	//조치방법
						writeCellData(sheet, 15, row, inventoryVO.getTree(), getCellStyle(sheet, 15, 4));	//수종명
						writeCellData(sheet, 16, row, inventoryVO.getType()==0?"":FisListTreeType.getStrFromIdx(inventoryVO.getType()), getCellStyle(sheet, 16, 4));	//유형
						writeCellData(sheet, 17, row, inventoryVO.getNote(), getCellStyle(sheet, 17, 4));	//비고
						row++;
					}
				}
			}

			//workbook을 파일로 write
			fileOutputStream = new FileOutputStream(excelFile);
			bos = new BufferedOutputStream(fileOutputStream);
			// A window of -1 keeps every row in memory and never flushes. The XSSF sheet was
			// already filled above, and this wrapper only streams the finished workbook out.
			sxssfWorkbook =  new SXSSFWorkbook(xssfWorkbook, -1);
			sxssfWorkbook.write(bos);

			// 생성된 엑셀 파일 ScanFile
			if (Util.fileCheck(excelFile.getAbsolutePath())) {
				MediaScanner ms = MediaScanner.newInstance();
				ms.mediaScanning(activity, excelFile.getAbsolutePath());
				// True is returned only when the written file passes the check. Any exception
				// above leaves it false.
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				//close streams
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					// Closing bos also closes the FileOutputStream it wraps.
					bos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 조사 결과 파일 만들기 (자료나열형)
	 * */
	public static boolean saveInventoryResultData(Activity activity, String file_name, Vector<FisStandardVO> stdList, workinfo workInfo) {
		boolean result = false;
		SXSSFWorkbook workbook = null;
		BufferedOutputStream bos = null;
		try {

			String m = activity.getString(R.string.unit_m);

			// 출력 파일명
			file_name = getOutputFileName(file_name, ".xlsx");

			//경로 설정
			final String desPath = file_name;	//device 경로

			File excelFile = new File(desPath);

			// A default SXSSF workbook flushes older rows to temporary storage, so rows must be
			// written in increasing order and cannot be revisited.
			workbook = new SXSSFWorkbook();
			Sheet sheet = null;
			int rownum = 1;

			// 워크시트 생성
			sheet = workbook.createSheet(activity.getString(R.string.fis_all_data));

			// 헤더 셀생성
			String[] excel_head = new String[27];
			// stdMode 1 only changes the label of the first column. Column 1 of each data row
			// still comes from getStdName.
			if(workInfo.stdMode == 1) {
				excel_head[0] = activity.getString(R.string.fis_std_all);	//구분
			}
			else {
				excel_head[0] = activity.getString(R.string.fis_std);	//표준지
			}
			excel_head[1] = activity.getString(R.string.fis_sn);	//번호
			excel_head[2] = activity.getString(R.string.fis_label);	//레이블번호
			boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);	//위경도 좌표계 : true / 현재좌표계 : false
			if(latlon) {
				excel_head[3] = activity.getString(R.string.lat);	//latitude
				excel_head[4] = activity.getString(R.string.lon);	//longitude
			}
			else {
				excel_head[3] = activity.getString(R.string.x2);	//X
				excel_head[4] = activity.getString(R.string.y2);	//Y
			}
			excel_head[5] = activity.getString(R.string.fis_addr_sd);	//시도
			excel_head[6] = activity.getString(R.string.fis_addr_sgg);	//시군구
			excel_head[7] = activity.getString(R.string.fis_addr_emd);	//읍면동
			excel_head[8] = activity.getString(R.string.fis_addr_r);	//리
			excel_head[9] = activity.getString(R.string.fis_jibeon);	//지번
			excel_head[10] = activity.getString(R.string.fis_jimok);	//지목
			excel_head[11] = activity.getString(R.string.fis_tree);		//수종
			excel_head[12] = activity.getString(R.string.fis_dia);	//흉고직경
			excel_head[13] = activity.getString(R.string.fis_height);	//수고
			excel_head[14] = activity.getString(R.string.fis_hunjeung_width);	//훈증규격(가로)
			excel_head[15] = activity.getString(R.string.fis_hunjeung_depth);	//훈증규격(세로)
			excel_head[16] = activity.getString(R.string.fis_hunjeung_height);	//훈증규격(높이)
			excel_head[17] = activity.getString(R.string.fis_num);	//본수
			excel_head[18] = activity.getString(R.string.fis_convey);	//운반여부
			excel_head[19] = activity.getString(R.string.fis_tree_type);	//수목유형
			// workType 7 switches column 21 between hole count and infection height. This must
			// match the same check in the data loop.
			if(workInfo.workType==7) {
				excel_head[20] = activity.getString(R.string.fis_hole_num);	//천공수
			}
			else {
				excel_head[20] = activity.getString(R.string.fis_infection_height);	//피해고사지점 높이
			}
			excel_head[21] = activity.getString(R.string.fis_state);	//상태
			excel_head[22] = activity.getString(R.string.fis_prevent_method);	//방제방법
			excel_head[23] = activity.getString(R.string.fis_action_method);	//조치방법
			excel_head[24] = activity.getString(R.string.fis_note);	//비고
			excel_head[25] = activity.getString(R.string.fis_inv_date);	//등록날짜
			// The 27th header cell holds the coordinate system text and has no data column beneath
			// it. Data rows fill only columns 1 to 26.
			excel_head[26] = activity.getString(R.string.coord_system)+" : "+FisUtil.getEpsgToCoordStr(activity,FisUtil.getWorkInfoToEpsg(workInfo));	//좌표계
			for (int i_head = 0; i_head < excel_head.length; i_head++) {
				writeCellData(sheet, (i_head+1), 1, excel_head[i_head]);
			}
			// rownum becomes 2 here, so data rows start directly under the header row.
			rownum++;
			int sn = 0;
			for (int i_std = 0; i_std < stdList.size(); i_std++) {
				FisStandardVO standard = stdList.get(i_std);

				for (int i_res = 0; i_res < standard.getResultList().size(); i_res++) {
					FisResultVO resultVO = standard.getResultList().get(i_res);
					if (resultVO == null) continue;

					//조사목록 정렬 : 레이블 순번순 sorting
					Collections.sort(resultVO.getInvList(), new Comparator<FisInventoryVO>() {
						final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
						@Override
						public int compare(FisInventoryVO inv1, FisInventoryVO inv2) {
							String[] token1 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv1.getLabelNum()));
							String[] token2 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv2.getLabelNum()));
							for(int i=0; i < token1.length && i < token2.length; i++) {
								if(token1[i].compareTo(token2[i]) != 0) {
									try {
										int res = Integer.parseInt(token1[i]) - Integer.parseInt(token2[i]);
										if(res != 0) return res;
									}
									catch(NumberFormatException e) {
										return token1[i].compareTo(token2[i]);
									}
								}
							}
							return 0;
						}
					});
					//결과 채우기
					for (int i_inv = 0; i_inv < resultVO.getInvList().size(); i_inv++) {
						FisInventoryVO inventoryVO = resultVO.getInvList().get(i_inv);
						if (inventoryVO == null) continue;

						writeCellData(sheet, 1, rownum, getStdName(activity, standard));

						sn++;
						writeCellData(sheet, 2, rownum, sn+"");	//순번
						writeCellData(sheet, 3, rownum, inventoryVO.getLabelNum()+"");	//레이블번호
						//위치, 주소 정보
						FisAddrVO posVO = getPosInfo(activity, workInfo, inventoryVO, latlon);
						writeCellData(sheet, 4, rownum, posVO.getPosX());	//좌표X (위도)
						writeCellData(sheet, 5, rownum, posVO.getPosY());	//좌표Y (경도)
						writeCellData(sheet, 6, rownum, posVO.getSd());	//시도
						writeCellData(sheet, 7, rownum, posVO.getSgg());	//시군구
						writeCellData(sheet, 8, rownum, posVO.getEmd());	//읍면동
						writeCellData(sheet, 9, rownum, posVO.getR());	//리
						writeCellData(sheet, 10, rownum, posVO.getJibeon());	//지번
						writeCellData(sheet, 11, rownum, FisListJiMokType.getStrFromIdx(inventoryVO.getJimok()));	//지목
						writeCellData(sheet, 12, rownum, inventoryVO.getTree());	//수종
						writeCellData(sheet, 13, rownum, inventoryVO.getDia());	//흉고직경
						writeCellData(sheet, 14, rownum, inventoryVO.getHeight());	//수고
						writeCellData(sheet, 15, rownum, Util.AppPointDecimalString(inventoryVO.getHjW(), 3));	//훈증규격(가로)
						writeCellData(sheet, 16, rownum, Util.AppPointDecimalString(inventoryVO.getHjD(), 3));	//훈증규격(세로)
						writeCellData(sheet, 17, rownum, Util.AppPointDecimalString(inventoryVO.getHjH(), 3));	//훈증규격(높이)
						writeCellData(sheet, 18, rownum, inventoryVO.getNum()+"");	//본수
						writeCellData(sheet, 19, rownum, FisListConveyType.getStrFromIdx(inventoryVO.getConveyFlag()));	//운반여부
						writeCellData(sheet, 20, rownum, inventoryVO.getType()==0?"":FisListTreeType.getStrFromIdx(inventoryVO.getType()));//수목유형
						if(workInfo.workType==7) {
							writeCellData(sheet, 21, rownum, inventoryVO.getHoleNum()+"");	//천공수
						}
						else {
							writeCellData(sheet, 21, rownum, inventoryVO.getInfectionHeight());	//피해고사지점 높이
						}
						writeCellData(sheet, 22, rownum, inventoryVO.getState()==0?"":FisListState.getStrFromIdx(inventoryVO.getState()));	//상태
						//방제방법
						String preventStr = inventoryVO.getPreventMethod()==0?"":workInfo.workType==7 ? FisListPinePreventMethod.getStrFromIdx(inventoryVO.getPreventMethod()):FisListChamPreventMethod.getStrFromIdx(inventoryVO.getPreventMethod());
						writeCellData(sheet, 23, rownum, preventStr);
						//조치방법 : 방제방법별 목록
						String actionStr = "";
						if(workInfo.workType==7) {
							actionStr = inventoryVO.getActionMethod()==0?"":FisListPineActionMethod.getStrFromIdx(inventoryVO.getActionMethod());
						}
						else {
							// For non-7 work types, the action list depends on the prevent method.
							// Only prevent methods 0 to 4 have a list, and any other value leaves
							// the cell blank. Prevent method 0 with a nonzero action still reads
							// FisListChamActionMethod0.
							if(inventoryVO.getActionMethod() != 0) {
								switch(inventoryVO.getPreventMethod()) {
									case 0:
										actionStr = FisListChamActionMethod0.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 1:
										actionStr = FisListChamActionMethod1.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 2:
										actionStr = FisListChamActionMethod2.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 3:
										actionStr = FisListChamActionMethod3.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 4:
										actionStr = FisListChamActionMethod4.getStrFromIdx(inventoryVO.getActionMethod());
										break;
								}
							}
						}
						writeCellData(sheet, 24, rownum, actionStr);	//조치방법
						writeCellData(sheet, 25, rownum, inventoryVO.getNote());	//비고
						// A null registration date makes format throw, which ends the whole export
						// with a false result.
						Date date = inventoryVO.getRegDate();
						SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						String date_str = mFormat.format(date);
						writeCellData(sheet, 26, rownum, date_str);	//등록날짜
						rownum++;
					}
				}
			}

			//workbook을 파일로 write
			bos = new BufferedOutputStream(new FileOutputStream(excelFile));
			workbook.write(bos);

			// 생성된 엑셀 파일 ScanFile
			if (Util.fileCheck(excelFile.getAbsolutePath())) {
				MediaScanner ms = MediaScanner.newInstance();
				ms.mediaScanning(activity, excelFile.getAbsolutePath());
				result = true;
			}

		} catch (Exception e) {
			// Errors are only printed, and the caller sees them only as a false return value.
			e.printStackTrace();
		} finally {
			try {
				//close streams
				if (bos != null) {
					bos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
