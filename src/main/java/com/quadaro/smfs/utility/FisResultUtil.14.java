package com.quadaro.smfs.utility;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisColor;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.view.achievement.DxfOutputOption;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Vector;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.util.IOUtils;
import org.apache.poi.xssf.usermodel.ShapeTypes;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class FisResultUtil {
	
	/*
	 * Assets의 그림 파일을 읽어 Grid 좌표(Grid_X, Grid_Y)에 해당하는 위치에 그림으로 삽입한다.
	 */
	private static void drawImageByGridXY(Context context, XSSFWorkbook wb, Sheet sheet, double Grid_X, double Grid_Y, String picfile){
		try{
			InputStream is = context.getResources().getAssets().open(picfile);
			byte[] bytes = IOUtils.toByteArray(is);
			int pictureIdx = wb.addPicture(bytes, XSSFWorkbook.PICTURE_TYPE_PNG);
			is.close();
			
			// Grid Y is subtracted because sheet rows grow downward. Grid (0,0) lands on cell
			// (CENTER_COL, CENTER_ROW).
			AnchorPos anchorPos = convertCellPosToAnchorPosForShape(AnchorPos.CENTER_COL + AnchorPos.GRID_W * Grid_X, AnchorPos.CENTER_ROW - AnchorPos.GRID_H * Grid_Y);
			
			// On an XSSF sheet this returns the existing drawing when there is one, so repeated
			// calls add to the same drawing.
			XSSFDrawing drawing = (XSSFDrawing) (sheet.createDrawingPatriarch());
			XSSFClientAnchor anchor = drawing.createAnchor(
							(int)Math.round(anchorPos.dx1 * 9525), (int)Math.round(anchorPos.dy1 * 9525), 
							(int)Math.round(anchorPos.dx2 * 9525), (int)Math.round(anchorPos.dy2 * 9525), 
							anchorPos.x1, anchorPos.y1, anchorPos.x2, anchorPos.y2);
			drawing.createPicture(anchor, pictureIdx);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*
	 * Grid 좌표(Grid_X, Grid_Y)에 해당하는 위치에 원(점)을 그린다.
	 */
	private static void drawPointByGridXY(Sheet sheet, double Grid_X, double Grid_Y, FisColor shapeColor){
		AnchorPos anchorPos = convertCellPosToAnchorPosForShape(AnchorPos.CENTER_COL + AnchorPos.GRID_W * Grid_X, AnchorPos.CENTER_ROW - AnchorPos.GRID_H * Grid_Y);
		drawEllipse(sheet, anchorPos, shapeColor);
	}

	/*
	 * Cell 단위 위치를 Pixel 단위 위치로 바꾼다.
	 */
	private static AnchorPos convertCellPosToRealPos(double cellPosX, double cellPosY) {
		AnchorPos anchorPos = new AnchorPos();
		// This 25 must stay equal to the divisor in convertRealPosToAnchorPos, or shapes land in
		// the wrong cell.
		anchorPos.rX = cellPosX * 25 ; // 1Cell의 Pixel 너비는 25이며 그만큼 곱해서 실제 Pixel 단위의 위치를 구합니다.
		anchorPos.rY = cellPosY * 25 ; // 1Cell의 Pixel 높이는 25이며 그만큼 곱해서 실제 Pixel 단위의 위치를 구합니다.
		return anchorPos;
	}

	// Cell 단위 위치를 Shape(원/그림)를 그릴 Anchor Pos로 변환한다.
	private static AnchorPos convertCellPosToAnchorPosForShape(double cellPosX, double cellPosY){
		AnchorPos realPos = convertCellPosToRealPos(cellPosX, cellPosY);
		return convertRealPosToAnchorPosForShape(realPos.rX, realPos.rY);
	}

	// Pixel 위치를 중심으로 한 Shape 영역의 시작/끝 Anchor Pos를 구한다.
	// 시작 위치는 0보다 작아지지 않게 한다.
	private static AnchorPos convertRealPosToAnchorPosForShape(double _rX, double _rY) {
		AnchorPos anchorPos = new AnchorPos();
		double startX = _rX - 18.0;
		// The shape spans 18.0 px on each side horizontally and 16.74 px vertically around the
		// centre. Only the start is clamped at 0, so a point near the top or left edge gives a
		// smaller shape, not a shifted one. With rX=10, x runs from 0 to 28 px.
		double startY = _rY - 16.740000000000002;
		AnchorPos aPosStart = convertRealPosToAnchorPos(startX < 0 ? 0 : startX, startY < 0 ? 0 : startY);
		AnchorPos aPosEnd = convertRealPosToAnchorPos(_rX + 18.0, _rY + 16.740000000000002);
		anchorPos.dx1 = aPosStart.dx;
		anchorPos.dy1 = aPosStart.dy;
		anchorPos.x1 = aPosStart.x;
		anchorPos.y1 = aPosStart.y;
		anchorPos.dx2 = aPosEnd.dx;
		anchorPos.dy2 = aPosEnd.dy;
		anchorPos.x2 = aPosEnd.x;
		anchorPos.y2 = aPosEnd.y;
		return anchorPos;
	}

	// Pixel 위치를 Cell 번호(x,y)와 Cell 안의 Pixel 오프셋(dx,dy)으로 나눈다.
	private static AnchorPos convertRealPosToAnchorPos(double rX, double rY) {
		AnchorPos anchorPos = new AnchorPos();
		// The modulus and the division must use the same 25 as convertCellPosToRealPos. For
		// example, 60 px gives cell 2 with a 10 px offset.
		anchorPos.dx = rX % 25;
		anchorPos.dy = rY % 25;
		anchorPos.x = (int) (rX / 25);
		anchorPos.y = (int) (rY / 25);
		return anchorPos;
	}
	
	/*
	 * 시작(dx1,dy1,x1,y1) ~ 끝(dx2,dy2,x2,y2) Anchor 영역에 원을 그린다.
	 * Cell 안의 Pixel 오프셋은 9525를 곱해 EMU 단위로 바꾼다.
	 */
	private static void drawEllipse(Sheet sheet, double dx1, double dy1, double dx2, double dy2, int x1, int y1, int x2, int y2, FisColor shapeColor){
		XSSFDrawing drawing = (XSSFDrawing) (sheet.createDrawingPatriarch());
		XSSFClientAnchor anchor = drawing.createAnchor(
						(int)Math.round(dx1 * 9525), (int)Math.round(dy1 * 9525), (int)Math.round(dx2 * 9525), (int)Math.round(dy2 * 9525), x1, y1, x2, y2);
		XSSFSimpleShape shape = drawing.createSimpleShape(anchor);
		shape.setShapeType(ShapeTypes.ELLIPSE);
		// 원의 색을 설정한다. 
		shape.setFillColor(shapeColor.getRed(), shapeColor.getGreen(), shapeColor.getBlue());
		// 원의  라인(선)의 두께를 설정한다. (원의 경계선)
		shape.setLineWidth(0);
	}

	private static void drawEllipse(Sheet sheet, AnchorPos anchorPos, FisColor shapeColor){
		drawEllipse(sheet, anchorPos.dx1, anchorPos.dy1, anchorPos.dx2, anchorPos.dy2, anchorPos.x1, anchorPos.y1, anchorPos.x2, anchorPos.y2, shapeColor);
	}

	private static String getSurveyMethodSizeDisp(Activity activity, workinfo currentWorkInfo, FisStandardVO fisStandardVO){
		String unit_m = activity.getString(R.string.unit_m);
		String unit_m2 = activity.getString(R.string.unit_m2_for_file);

		String surveyMethodSize = "(1" + activity.getString(R.string.fis_diaheight_std_unit);
		// Type 0 is shown as width x height. Any other type is shown by radius. For example, W=10,
		// H=10 and size 100 give (1<unit>x10<m>x10<m>=100<m2>).
		if(fisStandardVO.getType() == 0){
			surveyMethodSize += "x" + fisStandardVO.getW() + unit_m;
			surveyMethodSize += "x" + fisStandardVO.getH() + unit_m;
			surveyMethodSize += "=" + fisStandardVO.getSize() + unit_m2;
		}
		else{
			surveyMethodSize += "x" + fisStandardVO.getR() + unit_m + activity.getString(R.string.fis_diaheight_radius);
			surveyMethodSize += "=" + fisStandardVO.getSize() + unit_m2;
		}
		surveyMethodSize += ")";
		return surveyMethodSize;
	}

	public static boolean savePointList(Activity activity, String filename, Vector pointList){
		// The extension is added here before the file is opened.
		filename = getOutputFileName(filename, ".csv");
		boolean isPoint = true;
		File file = new File(filename);
		try{
			CSVWriter writer = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n");
			
			String field[] = getPointField(activity,0);
			
			//문자열 쓰기 							
			writer.writeNext(field);	
			
			// A null list still produces a file holding only the header row. False is returned
			// only when writing throws.
			if(pointList != null){
				for(int i = 0; i < pointList.size(); i++){				
					String[] point = getPointString(activity, (measurepoint)pointList.elementAt(i),0,0);				
					// 문자열 쓰기 							
					writer.writeNext(point);
				}
			}
			writer.close();
			
		}
		catch(Exception e){
			e.printStackTrace();
			isPoint = false;
		}
		return isPoint;
	}

	public static boolean savePointListDxf(Activity activity, String filename, Vector pointList){
		boolean isPoint = false;
		try {
			filename = getOutputFileName(filename, ".dxf");				//파일명 만들기
			// An empty list counts as success and writes no file. A null list throws here, and the
			// method then returns false.
			if (pointList.size() <= 0) {
				return true;
			}
			saveToDxfFile(activity, pointList, filename);					//dxf 파일 생성
			File file = new File(filename);								//MediaScanning을 위한 File객체 만들기
			// True is returned only if the file exists after writing.
			if (Util.fileCheck(file.getAbsolutePath())) {					//파일 생성이 되었다면 MediaScanner를 통해 해당 파일을 안드로이드 미디어 DB에 삽입함. 
				MediaScanner scann = MediaScanner.newInstance();
				scann.mediaScanning(activity, file.getAbsolutePath());
				isPoint = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPoint;
	}
	
	public static boolean savePointListKml(Activity activity, String filename, Vector pointList){
		boolean isPoint = false;
		KmlWriter kmlwriter;
		try {
			filename = getOutputFileName(filename, ".kml");	//파일명 만들기
			// An empty list counts as success and writes no file. A null list makes the method
			// return false.
			if (pointList.size() <= 0) {
				return true;
			}
			kmlwriter = new KmlWriter();
			kmlwriter.saveToFile(pointList, filename, 803);			//kml 파일 생성
			File file = new File(filename);							//MediaScanning을 위한 File객체 만들기
			if (Util.fileCheck(file.getAbsolutePath())) {				//파일 생성이 되었다면 MediaScanner를 통해 해당 파일을 안드로이드 미디어 DB에 삽입함. 
				MediaScanner scann = MediaScanner.newInstance();
				scann.mediaScanning(activity, file.getAbsolutePath());
				isPoint = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPoint;
	}
	
	/**
	 * pointList를 csv로 저장하기 위해 저장할 필드명 string 배열을 반환하는 함수
	 * @param activity - activity
	 * @param field_mode - 0 = result csv 형식, 그 외 = 수직점/교차점 필드가 앞에 붙는 형식
	 * @return 필드명 배열
	 */
	public static String[] getPointField(Activity activity, int field_mode){		
		String field[] = {
				activity.getString(R.string.vertical_point), 
				activity.getString(R.string.cross_point), 
				activity.getString(R.string.code_name), 
				activity.getString(R.string.code_sign), 
				activity.getString(R.string.x2),
				activity.getString(R.string.y2), 
				activity.getString(R.string.z2),
				activity.getString(R.string.ant_height),
				activity.getString(R.string.geoid_height),
				activity.getString(R.string.lat),
				activity.getString(R.string.lon),
				activity.getString(R.string.ellipsoid_height), 
				activity.getString(R.string.pdop2), 
				activity.getString(R.string.hdop),
				activity.getString(R.string.vdop),
				activity.getString(R.string.hrms),
				activity.getString(R.string.vrms), 
				activity.getString(R.string.measure_count),
				activity.getString(R.string.solution2),
				activity.getString(R.string.sat_num),
				activity.getString(R.string.time_measure_start), 
				activity.getString(R.string.time_measure_end), 
				activity.getString(R.string.memo)
		};
		// 0 = result csv 형식
		if(field_mode == 0){
			// These 22 headers line up with the 22 columns getPointString returns when croods is
			// 0. Both lists must change together.
			field = new String[]{
					activity.getString(R.string.point_name), 
					activity.getString(R.string.code_name), 
					activity.getString(R.string.code_sign), 
					activity.getString(R.string.x2),
					activity.getString(R.string.y2), 
					activity.getString(R.string.z2),
					activity.getString(R.string.ant_height),
					activity.getString(R.string.geoid_height),
					activity.getString(R.string.lat),
					activity.getString(R.string.lon),
					activity.getString(R.string.ellipsoid_height), 
					activity.getString(R.string.pdop2), 
					activity.getString(R.string.hdop),
					activity.getString(R.string.vdop),
					activity.getString(R.string.hrms),
					activity.getString(R.string.vrms), 
					activity.getString(R.string.measure_count),
					activity.getString(R.string.solution2),
					activity.getString(R.string.sat_num),
					activity.getString(R.string.time_measure_start), 
					activity.getString(R.string.time_measure_end), 
					activity.getString(R.string.memo)
			};
		}
		
		return field;
	}

	
	/**
	 * point 객체를 string배열로 반환하는 메소드 (주의 : 객체 값은 배열에 들어가는 순서와 동일함)
	 * @param activity 현재 액티비티
	 * @param mp 대상 측량점
	 * @param croods 0이면 result csv방식, 1이면 첫 필드 뒤에 빈칸 추가, 그 외는 맨 앞에 빈칸 추가
	 * @param codeName 0이면 측량점의 코드를 그대로 쓰고, 그 외는 코드 리스트에서 코드명/기호를 찾음
	 * @return String[] 한개당 csv 반출파일의 한줄이 됨
	 */
	public static String[] getPointString(Activity activity, measurepoint mp, int croods, int codeName){		
		// This stays null if any step below throws.
		String result[] = null;		
		SmartMGApplication smartMGApplication = (SmartMGApplication)activity.getApplicationContext();
		// The work display and coordinate settings must be applied before autoCalcByOne, so the
		// printed array reflects the current work. This changes mp itself, and the geoid height is
		// filled in only while it is still 0.0.
		mp.setDisplayValue(smartMGApplication.getCurrentWorkInfo().workDisplay); 					
		mp.setWorkCoord(smartMGApplication.getCurrentWorkInfo().workCoord); 						
		if(mp.geoid_H == 0.0) mp.geoid_H = Util.getGeoidHeight(activity, mp);							//geoid height 업데이트
		mp.autoCalcByOne();																			//좌표 재계산
		try{		
			String[] field_temp = mp.printMeasurePointALLArray();

			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			String codeNameString = "";
			String codeSignString = "";
			code measurePointCode = null;

			if(mp.getCode() != null){
				measurePointCode = (code)mp.getCode();
			}

			// codeName 모드가 0이 아니면 코드 리스트에서 코드명/기호를 검색
			if(codeName != 0){
				Vector<code> codeList = new Vector<>();
				// The user code list is added before the base list, so if both hold the same
				// index, the user entry wins because the loop stops at the first match.
				codeList.addAll(smartMGApplication.getCode_list());
				codeList.addAll(smartMGApplication.getBase_code_list());

				if(measurePointCode == null){
					codeNameString = activity.getString(R.string.none);
					codeSignString = "";
				}
				else{
					if(measurePointCode.codeIdx == -1){
						codeNameString = activity.getString(R.string.none);
						codeSignString = "";
					}
					else{
						// 440 이하의 코드 인덱스는 110 단위로 묶어 기준 코드로 찾는다.
						int stdcode = measurePointCode.codeIdx > 440 ? measurePointCode.codeIdx : measurePointCode.codeIdx%110  ==0? 110 : measurePointCode.codeIdx%110 ;
						for(int j = 0; j < codeList.size(); j++) {
							code tmpCode = codeList.elementAt(j);
							if(tmpCode.codeIdx ==  stdcode) {
								codeNameString = tmpCode.codeName;
								codeSignString = tmpCode.codeSign;
								break;
							}
						}
					}
				}
			}
			else{
				if(measurePointCode != null) {
					codeNameString = measurePointCode.codeName;
					codeSignString = measurePointCode.codeSign;
				}
			}
			// Overwriting index 4 here is what field[1] reads below.
			field_temp[4] = codeNameString;

			field_temp[9] = format.format(mp.getDate());

			String[] field = new String[22];

			field[0] = field_temp[0];
			field[1] = field_temp[4];
			field[2] = codeSignString;
			field[3] = field_temp[2];
			field[4] = field_temp[1];
			field[5] = Util.AppPointDecimalString(mp.getOriginZ(), 3);
			field[6] = field_temp[5];
			field[7] = String.valueOf(mp.geoid_H);
			field[8] = FisUtil.convertDegreeToDMSFormat(String.valueOf(mp.getLatO()));
			field[9] = FisUtil.convertDegreeToDMSFormat(String.valueOf(mp.getLonO()));
			field[10] = String.valueOf(mp.getHeightO());
			field[11] = field_temp[6];
			field[12] = String.valueOf(Util.AppPointDecimal(mp.getMpHdop(),3));
			field[13] = String.valueOf(Util.AppPointDecimal(mp.getMpVdop(),3));
			field[14] = field_temp[7];
			field[15] = field_temp[8];
			// The measure count is truncated to a whole number, so "12.0" becomes "12". A
			// non-numeric value throws, and the method then returns null.
			field[16] = String.valueOf((int)Double.parseDouble(field_temp[10]));

			int solution = mp.getMpSolution();
			String solutionS = "";
			// Every solution value other than 2, 4 or 5 is written as SGPS.
			switch (solution) {
				case 2: solutionS = "DGPS"; break;
				case 4: solutionS = "FIXED"; break;
				case 5: solutionS = "FLOAT"; break;
				default : solutionS = "SGPS";
			}

			field[17] = solutionS;
			field[18] = String.valueOf(mp.getMpSatGpsNum());
			field[19] = field_temp[9];
			field[20] = format.format(mp.getMpEndDate());
			// An empty memo is written as a single space.
			if(field_temp[11].equals("")) field_temp[11] = " ";
			field[21] = field_temp[11]; // 비고란

			if(croods == 0){
				result = field;
			}
			else{
				// This is one slot wider than the 22 base columns, matching the 23 headers that
				// getPointField gives for a nonzero mode.
				String[] shifted = new String[23];
				if(croods == 1){
					// 첫 필드 뒤에 빈칸 추가
					shifted[0] = field[0];
					shifted[1] = "";
					for(int j = 2; j < shifted.length; j++){
						shifted[j] = field[j-1];
					}
				}
				else{
					// 맨 앞에 빈칸 추가
					shifted[0] = "";
					for(int j = 1; j < shifted.length; j++){
						shifted[j] = field[j-1];
					}
				}
				result = shifted;
			}
		}
		catch(Exception e){			
			e.printStackTrace();
		}
		return result;
	}	

	private static DxfOutputOption makeDxfOutputOption(SmartMGApplication applicationContext){
		SharedPreferences pref = applicationContext.getPreferencesManager().getSharedPreferences();

		DxfOutputOption option = new DxfOutputOption();
		// Each default applies only when the key has never been stored: point style 3, CSV on, DXF
		// and KML off, colour 7, sizes 0.2 and track line option 0.
		option.setPointStyle(pref.getInt("ACHIEVE_DXF_OPTION_POINT_SHAPE", 3));
		option.setRadioCsv(pref.getBoolean("ACHIEVE_SAVE_CSV", true));
		option.setRadioDxf(pref.getBoolean("ACHIEVE_SAVE_DXF", false));
		option.setRadioKml(pref.getBoolean("ACHIEVE_SAVE_KML", false));

		option.setCbPoint(pref.getBoolean("ACHIEVE_SAVE_DXF_POINT_X", true));
		option.setCbPointName(pref.getBoolean("ACHIEVE_SAVE_DXF_NAME", true));
		option.setCbCoord(pref.getBoolean("ACHIEVE_SAVE_DXF_POS", false));
		option.setCbLevel(pref.getBoolean("ACHIEVE_SAVE_DXF_POS_LEVEL", true));
		option.setCbCode(pref.getBoolean("ACHIEVE_SAVE_DXF_CODE", true));
		option.setCbLine(pref.getBoolean("ACHIEVE_SAVE_DXF_LINE", true));

		option.setColorPoint(pref.getInt("ACHIEVE_DXF_OPTION_POINT_COLOR", 7));
		option.setColorPointName(pref.getInt("ACHIEVE_DXF_OPTION_POINT_NAME_COLOR", 7));
		option.setColorCoord(pref.getInt("ACHIEVE_DXF_OPTION_COORD_COLOR", 7));
		option.setColorLevel(pref.getInt("ACHIEVE_DXF_OPTION_LEVEL_COLOR", 7));
		option.setColorCode(pref.getInt("ACHIEVE_DXF_OPTION_CODE_COLOR", 7));
		option.setColorLine(pref.getInt("ACHIEVE_DXF_OPTION_LINE_COLOR", 7));

		option.setPointSize(pref.getFloat("ACHIEVE_DXF_OPTION_POINT_SIZE", 0.2f));
		option.setTextSize(pref.getFloat("ACHIEVE_DXF_OPTION_TEXT_SIZE", 0.2f));

		option.setTrackLineOpt(pref.getInt("ACHIEVE_DXF_TRACK_LINE_OPTION", 0));

		return option;
	}
}
