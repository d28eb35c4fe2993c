package com.quadaro.smfs.utility;

import androdxf.quadaro.com.androdcdxf.DXFCanvas;
import androdxf.quadaro.com.androdcdxf.DXFDocument;
import androdxf.quadaro.com.androdcdxf.Vec3;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.view.achievement.DxfOutputOption;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.json.JSONArray;
import org.json.JSONObject;

public class FisResultUtil {

	// Writes the measure points to a DXF file through the DXF library
	private static void saveToDxfFile(Activity aty, Vector<measurepoint> curFeatureMeasurepointList, String filePath, boolean isLINE) {
		// The activity's application must be a SmartMGApplication, or this cast throws.
		SmartMGApplication app = (SmartMGApplication)aty.getApplication();
		DxfOutputOption dxfOutputOption = makeDxfOutputOption(app);

		boolean isPoint = false;// point style display
        boolean isCoord = false;// coordinate value display
        boolean isLevel = false;// height display
        boolean isCode = false;// display code
        boolean isText = false; // point name display
        boolean isLine = false; // whether display lines
        // If a getter throws, the flags not yet read stay false and their items are left out.
        try {
        	isPoint = dxfOutputOption.isCbPoint(); // Point
        	isText = dxfOutputOption.isCbPointName(); // measurement point name
            isCoord = dxfOutputOption.isCbCoord(); // coordinates (X,Y)
            isLevel = dxfOutputOption.isCbLevel(); // height
            isCode = dxfOutputOption.isCbCode(); // code
            isLine = dxfOutputOption.isCbLine(); // boundary line
        }catch(Exception e){
        	e.printStackTrace();
        }

        double textSize;
        int POINT_COLOR, TEXT_COLOR, COORD_COLOR, LEVEL_COLOR, CODE_COLOR, LINE_COLOR;

        POINT_COLOR = getDxfColor(dxfOutputOption.getColorPoint());
        TEXT_COLOR = getDxfColor(dxfOutputOption.getColorPointName());
        COORD_COLOR = getDxfColor(dxfOutputOption.getColorCoord());
        LEVEL_COLOR = getDxfColor(dxfOutputOption.getColorLevel());
        CODE_COLOR = getDxfColor(dxfOutputOption.getColorCode());
        LINE_COLOR = getDxfColor(dxfOutputOption.getColorLine());
        textSize = dxfOutputOption.getTextSize();

        float pointSize = dxfOutputOption.getPointSize(); // point size
        int pointStyle = 0;
        // The point style is read only when points are shown; otherwise 0 is passed.
        if (isPoint) {
        	pointStyle = dxfOutputOption.getPointStyle(); // check marked point shape
        }

        // count display item fields
        int itemNum = 0;
        if (isText) itemNum++;
        if (isCoord) itemNum++;
        if (isLevel) itemNum++;
        if (isCode) itemNum++;

        // With textSize 2, fontHeight and the label margin are 2.4 and the line spacing is 3.0.
        double fontHeight = textSize * 1.2;
        double textMarginY = fontHeight;
        double textOffsetY = textSize * 1.5; // line spacing between display items

        measurepoint mapFile_Temp;
        measurepoint mapFile_old = new measurepoint();
        Vec3 point;

        Vector<Vec3> ini_vectors = new Vector<Vec3>();

        // calculate minimum and maximum values before drawing
        double pX;
        double pY;
        double minY = 0f;
        double maxY = 0f;
        double minX = 0f;
        double maxX = 0f;
        double minZ = 0f;
        double maxZ = 0f;
        for(int i=0; i<curFeatureMeasurepointList.size(); i++)
        {
            mapFile_Temp = curFeatureMeasurepointList.elementAt(i);

            // Work display and coordinate settings must be set before autoCalcByOne, because it
            // computes X, Y and Z from them.
            mapFile_Temp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            mapFile_Temp.setWorkCoord(app.getCurrentWorkInfo().workCoord);

            // A geoid height of 0 counts as unset and is looked up. This happens before
            // autoCalcByOne so that the computed X, Y and Z include it.
            if (mapFile_Temp.geoid_H == 0) {
            	mapFile_Temp.geoid_H = Util.getGeoidHeight(aty, mapFile_Temp);
            }
            mapFile_Temp.autoCalcByOne();

            // The first point seeds both min and max, so the comparisons below only widen the
            // range.
            if (i == 0) {
            	minY = mapFile_Temp.getY();
                minX = mapFile_Temp.getX();
                minZ = mapFile_Temp.getZ();

                maxY = mapFile_Temp.getY();
                maxX = mapFile_Temp.getX();
                maxZ = mapFile_Temp.getZ();
            }

            if (minY > mapFile_Temp.getY()) {
            	minY = mapFile_Temp.getY();
            }
            if (minX > mapFile_Temp.getX()) {
            	minX = mapFile_Temp.getX();
            }
            if (minZ > mapFile_Temp.getZ()) {
            	minZ = mapFile_Temp.getZ();
            }

            if (maxY < mapFile_Temp.getY()) {
            	maxY = mapFile_Temp.getY();
            }
            if (maxX < mapFile_Temp.getX()) {
            	maxX = mapFile_Temp.getX();
            }
            if (maxZ < mapFile_Temp.getZ()) {
            	maxZ = mapFile_Temp.getZ();
            }
        }

        // DXF file initialization (pointStyle, pointSize, origin Y, center X, width)
        DXFDocument dxfDoc = new DXFDocument(pointStyle, pointSize, minY - (maxY-minY)*0.1, (minX+maxX)/2,Math.abs(maxY-minY), "Licensed by Examplesoft");
        DXFCanvas dxfCanvas = dxfDoc.getCanvas();

        Paint defPaint = new Paint();
        defPaint.setColor(0xFFFFFFFF);
        defPaint.setTypeface(Typeface.DEFAULT);
        defPaint.setTextSize((float) textSize);

        Paint pointPaint = new Paint();
        pointPaint.setColor(POINT_COLOR);
        pointPaint.setTypeface(Typeface.DEFAULT);
        pointPaint.setTextSize((float) textSize);

        Paint textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize((float) textSize);

        Paint coordPaint = new Paint();
        coordPaint.setColor(COORD_COLOR);
        coordPaint.setTypeface(Typeface.DEFAULT);
        coordPaint.setTextSize((float) textSize);

        Paint levelPaint = new Paint();
        levelPaint.setColor(LEVEL_COLOR);
        levelPaint.setTypeface(Typeface.DEFAULT);
        levelPaint.setTextSize((float) textSize);

        Paint codePaint = new Paint();
        codePaint.setColor(CODE_COLOR);
        codePaint.setTypeface(Typeface.DEFAULT);
        codePaint.setTextSize((float) textSize);

        Paint linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setTypeface(Typeface.DEFAULT);
        linePaint.setTextSize((float) textSize);

		for(int i=0; i<curFeatureMeasurepointList.size(); i++) {
			mapFile_Temp = curFeatureMeasurepointList.elementAt(i);

			// point
			dxfCanvas.drawPoint(getDxfLibValue(mapFile_Temp.getY()), getDxfLibValue(mapFile_Temp.getX()), getDxfLibValue(mapFile_Temp.getZ()), pointPaint);

            if (i == 0) {
            	minY = mapFile_Temp.getY();
                minX = mapFile_Temp.getX();
                minZ = mapFile_Temp.getZ();

                maxY = mapFile_Temp.getY();
                maxX = mapFile_Temp.getX();
                maxZ = mapFile_Temp.getZ();
            }

            if (minY > mapFile_Temp.getY()) {
            	minY = mapFile_Temp.getY();
            }
            if (minX > mapFile_Temp.getX()) {
            	minX = mapFile_Temp.getX();
            }
            if (minZ > mapFile_Temp.getZ()) {
            	minZ = mapFile_Temp.getZ();
            }

            if (maxY < mapFile_Temp.getY()) {
            	maxY = mapFile_Temp.getY();
            }
            if (maxX < mapFile_Temp.getX()) {
            	maxX = mapFile_Temp.getX();
            }
            if (maxZ < mapFile_Temp.getZ()) {
            	maxZ = mapFile_Temp.getZ();
            }

			// calculation coordinate name, stacked above the other display items
			if (isText) {
				// Labels stack along X from the bottom up: code, level, coordinates, then name on
				// top. Each item is raised one line per enabled item below it. With four items and
				// textOffsetY 3: code at X-6, level X-3, coordinates X, name X+3.
				double textX = mapFile_Temp.getX() - itemNum * textOffsetY / 2.0;
				if (isCoord) textX += textOffsetY;
				if (isLevel) textX += textOffsetY;
				if (isCode) textX += textOffsetY;
                // Every label sits textSize + textMarginY past the point's Y; textSize 2 gives 2 +
                // 2.4 = 4.4.
                dxfCanvas.drawText(mapFile_Temp.getMeasurePointName(), getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(textX), getDxfLibValue(mapFile_Temp.getZ()), textPaint);
			}

			// coordinates (x,y)
            if (isCoord) {
				double textX = mapFile_Temp.getX() - itemNum * textOffsetY / 2.0;
				if (isLevel) textX += textOffsetY;
				if (isCode) textX += textOffsetY;
                // The coordinate text shows X before Y.
                String sCoord = "(" + mapFile_Temp.getX() + "," + mapFile_Temp.getY() + ")";
                dxfCanvas.drawText(sCoord, getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(textX), getDxfLibValue(mapFile_Temp.getZ()), coordPaint);
			}

			// height value
            if (isLevel) {
				double textX = mapFile_Temp.getX() - itemNum * textOffsetY / 2.0;
				if (isCode) textX += textOffsetY;
                dxfCanvas.drawText("" + mapFile_Temp.getZ(), getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(textX), getDxfLibValue(mapFile_Temp.getZ()), levelPaint);
			}

			// Code
            if (isCode) {
                // The point's code must be a code instance, or this cast throws.
                dxfCanvas.drawText(((code) mapFile_Temp.getCode()).codeName, getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(mapFile_Temp.getX() - itemNum * textOffsetY / 2.0), getDxfLibValue(mapFile_Temp.getZ()), codePaint);
			}

            // line
            if (isLine) {
                pX = mapFile_Temp.getY();
                pY = mapFile_Temp.getX();

                // With isLINE the vertices form one polyline drawn after the loop. Otherwise each
                // point is joined to the previous point in the list.
                if(isLINE) {
                    // collected for a single polyline drawn after the loop
                    point = new Vec3();
                    point.x = getDxfLibValue(mapFile_Temp.getY());
                    point.y = getDxfLibValue(mapFile_Temp.getX());
                    point.z = getDxfLibValue(mapFile_Temp.getZ());
                    ini_vectors.add(point);
				}else{
                    // The first point has no predecessor, so no segment ends at it.
                    if (i>0) {
                        mapFile_old = curFeatureMeasurepointList.elementAt(i - 1);
                        dxfCanvas.drawLine(getDxfLibValue(mapFile_old.getY()), getDxfLibValue(mapFile_old.getX()), getDxfLibValue(mapFile_old.getZ()), getDxfLibValue(pX), getDxfLibValue(pY), getDxfLibValue(mapFile_Temp.getZ()), linePaint);
                    }
				}
			}
		}

		if(isLINE){
			dxfCanvas.drawPolyLine(0, ini_vectors, linePaint);
		}

		// file output
        String dxfString = dxfDoc.toDXFString();
        FileWriter f_w = null;

        try {
            f_w = new FileWriter(filePath);
            f_w.write(dxfString);
            f_w.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                f_w.close();
            } catch (Exception e) {

            }
        }
    }

	/**
	 * This overload joins consecutive points with separate segments instead of one polyline.
	 */
	private static void saveToDxfFile(Activity aty, Vector<measurepoint> curFeatureMeasurepointList, String filePath) {
		saveToDxfFile(aty, curFeatureMeasurepointList, filePath, false);
    }

	// extract boundary line coordinate values from server result JSON and create dxf file
    public static void saveJijeogToDxfFile(Activity aty, JSONArray reqReportJSONArray, String filePath) {
        int i = 0;
        Iterator<String> iter;

		DXFDocument dxfDoc = new DXFDocument("Licensed by Examplesoft");
		DXFCanvas dxfCanvas = dxfDoc.getCanvas();

        float textSize = 0.2f; // text size

        Paint defPaint = new Paint();
        defPaint.setColor(0xFFFFFFFF);
        defPaint.setTypeface(Typeface.DEFAULT);
        defPaint.setTextSize(textSize);

        // the last parsed vertex positions the footer text
        double textPosX = 0.0;
        double textPosY = 0.0;

        try {
            for (i=0; i<reqReportJSONArray.length(); i++) {
                JSONObject target = reqReportJSONArray.getJSONObject(i);
                // A missing geomOffLine stops all remaining entries after one toast. An empty one
                // only skips this entry.
                if (target.has("geomOffLine") == false) {
                    Util.showToast(aty, R.string.download_new_dcz_version);
                    break;
                }

                String geomStr = target.getString("geomOffLine");
                if ("".equals(geomStr)) continue;

                iter = FisUtil.parsingPolygon(geomStr).iterator();
                while (iter.hasNext()) {
                    String str = iter.next();
                    // With the -1 limit, trailing empty entries are kept, so every comma-separated
                    // vertex is counted.
                    String[] split = str.split("\\,", -1);
                    int size = split.length*4;
                    float[] parsingfloats = new float[size];

                    double tempX = 0.0;
                    double tempY = 0.0;
                    for (int j=0; j<split.length; j++) {
                        String[] split2 = split[j].split(" ", -1);
                        // In each vertex the first token is read as y and the second as x. Each
                        // segment is stored as previous y, previous x, y, x. For "(10 20, 30 40)"
                        // this gives 10, 20, 30, 40.
                        double x = Double.parseDouble(split2[1].replaceAll("\\)", ""));
                        double y = Double.parseDouble(split2[0].replaceAll("\\(", ""));
                        // A zero previous vertex means none has been read yet, so the first vertex
                        // only starts the next segment.
                        if (tempX != 0 && tempY != 0) {
                            parsingfloats[j*4-4] = (float) tempY;
                            parsingfloats[j*4-3] = (float) tempX;
                            parsingfloats[j*4-2] = (float) y;
                            parsingfloats[j*4-1] = (float) x;
                        }
                        tempY = y;
                        tempX = x;

                        textPosY = y;
                        textPosX = x;
                    }
                    dxfCanvas.drawLines(parsingfloats, 0, parsingfloats.length, defPaint);
                }

                String a5 = target.getString("a5");
                String cPoint = "";
                if (target.has("cPointOffLine")) {
                	cPoint = target.getString("cPointOffLine");
                }
                if (!"".equals(cPoint)) {
                    // Takes the text between "POINT(" and the last ")". "POINT(1.5 2.5)" gives lat
                    // 1.5 and lot 2.5, and the a5 label is placed there.
                    String[] split = cPoint.substring(cPoint.indexOf("POINT(")+"POINT(".length(), cPoint.lastIndexOf(")")).split(" ", -1);
                    double lat = Double.parseDouble(split[0]);
                    double lot = Double.parseDouble(split[1]);
                    dxfCanvas.drawText(a5, getDxfLibValue(lat), getDxfLibValue(lot), getDxfLibValue(0), defPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        defPaint.setTextSize(1f);
        // The footer goes 3 units below the last parsed vertex at text size 1, or near the origin
        // if no vertex was parsed.
        dxfCanvas.drawText("FIS.APP - Examplesoft.LTD", getDxfLibValue(textPosX), getDxfLibValue(textPosY - 3f), 0.0, defPaint);

        // write DXF file
		String dxfString = dxfDoc.toDXFString();
		BufferedWriter f_w = null;
		try {
			File file = new File(filePath);
			// New text is written after whatever the file at filePath already holds, unlike
			// saveToDxfFile, which replaces the file.
			f_w = new BufferedWriter(new FileWriter(filePath, true), 2048);// true=append
			f_w.write(dxfString);
			f_w.newLine();
			f_w.flush();
			f_w.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(f_w != null){
				try {
					f_w.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

    /**
	 * Builds a non-duplicated output file path from the prefix, today's date and the suffix.
	 * @param prefixString
	 * @param suffixString
	 * @return
	 */
	private static String getOutputFileName(String prefixString, String suffixString) {

		// today's date
		String tmpPeriod = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date());

		// An empty prefix gets no underscore. Prefix "A" with suffix ".dxf" gives "A_" + yyyyMMdd
		// + ".dxf" before the duplicate check.
		if(!"".equals(prefixString)) {
			prefixString += "_";
		}
		prefixString += tmpPeriod;

		return FisUtil.createFilePathNoDuplicate(prefixString + suffixString);
	}

	private static SharedPreferences getPref(Activity aty) {
		return ((SmartMGApplication)aty.getApplicationContext()).getPreferencesManager().getSharedPreferences();
	}

	// resolves the address and the displayed position from lat/lon/alt
	private static FisAddrVO getPosInfo(Activity aty, workinfo work, String lat, String lon, String alt, String olda5, boolean isAngle) {
		FisAddrVO fisAddrVO = new FisAddrVO();

		double latD = FisUtil.convertStrToDouble(lat);
		double lonD = FisUtil.convertStrToDouble(lon);
		double altD = FisUtil.convertStrToDouble(alt);

		// The address and position are filled only when latitude or longitude is non-zero.
		// Otherwise an empty FisAddrVO is returned.
		if (latD!=0 || lonD!=0) {
			measurepoint mp = new measurepoint();
			// Work coordinate and display settings must be set before autoCalcByOne, which
			// projects the raw lat/lon/alt.
			mp.setWorkCoord(work.workCoord);
			mp.setDisplayValue(work.workDisplay);

			mp.setLatO(latD);
			mp.setLonO(lonD);
			mp.setHeightO(altD);
			mp.autoCalcByOne();

			fisAddrVO = FisUtil.getAddressClass(aty, latD, lonD, olda5);

			// show coordinates according to settings
			String posX = "0";
			String posY = "0";
			// Angle mode formats the raw degrees as DMS. Coordinate mode puts projected Y in posX
			// and X in posY, each with 3 decimals.
			if (isAngle) { // degree
				posX = FisUtil.convertDegreeToDMSFormat("" + latD);
				posY = FisUtil.convertDegreeToDMSFormat("" + lonD);
			} else { // coordinate
				posX =Util.AppPointDecimalString(mp.getY(),3);
				posY =Util.AppPointDecimalString(mp.getX(),3);
			}
			fisAddrVO.setPosX(posX);
			fisAddrVO.setPosY(posY);
		}

		return fisAddrVO;
	}

	private static FisAddrVO getPosInfo(Activity aty, workinfo work, FisStandardVO standard, boolean isAngle) {
		return getPosInfo(aty, work, standard.getLat(), standard.getLon(), standard.getAlt(), standard.getAddress(), isAngle);
	}

	private static FisAddrVO getPosInfo(Activity aty, workinfo work, FisInventoryVO inventory, boolean isAngle) {
		return getPosInfo(aty, work, inventory.getLat(), inventory.getLon(), inventory.getAlt(), inventory.getAddress(), isAngle);
	}


	// combine standard value items and return as a single string
	private static String getStdName(Activity aty, FisStandardVO fisStandardVO) {

		String result = "";

		String unit = aty.getString(R.string.fis_diaheight_std_num_unit); // number

		// Empty parts are skipped, and the unit is added only when both are empty. For example,
		// "3", "1" and 5 give "3-1-5"; with both parts empty the result is 5 plus the unit.
		if(!"".equals(fisStandardVO.getImban())) result += fisStandardVO.getImban() + "-";
		if(!"".equals(fisStandardVO.getSoban())) result += fisStandardVO.getSoban() + "-";

		if("".equals(result)) {
			result += fisStandardVO.getNum() + unit;
		} else {
			result += fisStandardVO.getNum();
		}

		return result;
	}


    private static void setUnusedHeight(XSSFSheet sheet, int col, int row, Vector<FisHeightVO> vtHeight) {
    	try {
    		for (int i=0; i<vtHeight.size(); i++) {

    			// Heights are cut to whole numbers, so 12.7 becomes "12". A zero height leaves the
    			// cell empty.
    			int sHeight = (int) vtHeight.get(i).getHeight();
    			String height = "";
    			if (sHeight != 0) {
    				height += sHeight;
    			}
	    		writeCellData(sheet, col + i, row, height);

	    		// At most nine cells are written, col through col+8.
	    		if (i == 8) break;
	    	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

}
