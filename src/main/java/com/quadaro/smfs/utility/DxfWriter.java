package com.quadaro.smfs.utility;

import androdxf.quadaro.com.androdcdxf.DXFCanvas;
import androdxf.quadaro.com.androdcdxf.DXFDocument;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.log.dgpslog;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import org.dxfBuilder.DXFColor;
import org.dxfBuilder.DXFFile;
import org.dxfBuilder.DXFPoint;
import org.dxfBuilder.entities.AlignedDimension;
import org.dxfBuilder.entities.Circle;
import org.dxfBuilder.entities.Line;
import org.dxfBuilder.entities.Point;
import org.dxfBuilder.entities.Text;
import org.dxfBuilder.tables.VPort;

/**
 * Builds DXF drawings from measured points and writes them to files. It uses two libraries:
 * org.dxfBuilder entities in the sample methods and in saveToFile_OLD, and DXFCanvas in
 * saveToFile.
 */
public class DxfWriter {
	/**
	 * Returns fileName without its DXF extension, or "" when there is nothing to strip.
	 */
	public String getname(String fileName) {
		// Cuts at the last ".dxf", matched case-insensitively. "Site.DXF" gives "Site" and
		// "a.dxf.dxf" gives "a.dxf". Returns "" when ".dxf" is absent or appears only at index 0,
		// so ".dxf" alone gives "".
		return fileName.toLowerCase().indexOf(".dxf")>0 ? fileName.substring(0, fileName.toLowerCase().lastIndexOf(".dxf")) : "";
	}

	/*예제 소스: dxf파일 생성 후 저장*/
	public void saveToFile_SampleFile(String fileName) {
		DXFPoint startPoint = new DXFPoint(0, 0, 0);
		DXFPoint endPoint = new DXFPoint(100,100,100);
		
		DXFFile file = new DXFFile();
        file.getTables().add(new VPort(new DXFPoint(0,0), 1));
		
		Line line=new Line(startPoint, endPoint);		
		line.setColorNumber(DXFColor.CYAN.getColorCode());
		file.getEntities().add(line);
	
		Circle circle=new Circle(endPoint,50);
		circle.setColorNumber(DXFColor.RED.getColorCode());
		file.getEntities().add(circle);
		
		AlignedDimension alignedDimension = new AlignedDimension(startPoint, endPoint);
		file.getEntities().add(alignedDimension);
		
		
		Text text= new Text("First Output DXF File by jordan...", new DXFPoint(200,100));
		text.setTextHeight(10);
		text.setJustification(1);
		text.setVerticalAlignment(3);
		file.getEntities().add(text);
		
		try {
			// The extension is always written as lowercase ".dxf". "plan.DXF" becomes "plan.dxf",
			// while a name without ".dxf" becomes just ".dxf".
			String iFname= getname(fileName) +".dxf";
			FileOutputStream fos=new FileOutputStream(iFname);
			BufferedOutputStream outputStream = new BufferedOutputStream(fos);
			try {
				file.write(outputStream);
			} finally {
				// Closing the buffered stream flushes it to the file.
				outputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the same fixed sample drawing as saveToFile_SampleFile, but with a blue circle, to
	 * fileName exactly as given.
	 */
	public void saveToFile(String fileName) {
		DXFPoint startPoint = new DXFPoint(0, 0, 0);
		DXFPoint endPoint = new DXFPoint(100,100,100);
		
		DXFFile file = new DXFFile();
        file.getTables().add(new VPort(new DXFPoint(0,0), 1));
		
		Line line=new Line(startPoint, endPoint);		
		line.setColorNumber(DXFColor.CYAN.getColorCode());
		file.getEntities().add(line);
	
		Circle circle=new Circle(endPoint,50);
		circle.setColorNumber(DXFColor.BLUE.getColorCode());
		file.getEntities().add(circle);
		
		AlignedDimension alignedDimension = new AlignedDimension(startPoint, endPoint);
		file.getEntities().add(alignedDimension);
		
		
		Text text= new Text("First Output DXF File by jordan...", new DXFPoint(200,100));
		text.setTextHeight(10);
		text.setJustification(1);
		text.setVerticalAlignment(3);
		file.getEntities().add(text);
		
		try {
			// fileName is used as is; no extension is added or checked.
			FileOutputStream fos=new FileOutputStream(fileName);
			BufferedOutputStream outputStream = new BufferedOutputStream(fos);
			try {
				file.write(outputStream);
			} finally {
				outputStream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes each vector entry as a POINT entity, plus one fixed "test" label at (0,40). An empty
	 * vector gives a file with only the label.
	 */
	public void saveToFile_DXFPoint(Vector<DXFPoint> vtPoint, String fileName) {
		DXFFile file = new DXFFile();
		
		for(int iDXF=0; iDXF< vtPoint.size(); iDXF++) {
    		Point smfsPoint = new Point(vtPoint.get(iDXF));
			file.getEntities().add(smfsPoint);
		}
		
		Text text= new Text("test", new DXFPoint(0,40));
		text.setTextHeight(5);
		text.setJustification(1);
		text.setVerticalAlignment(3);
		file.getEntities().add(text);
		
		try {
			FileOutputStream fos=new FileOutputStream(fileName);
			BufferedOutputStream outputStream = new BufferedOutputStream(fos);
			try {
				file.write(outputStream);
			} finally {
				outputStream.close();
			}
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Exports the measured points through DXFCanvas. Each point is drawn with an optional red
	 * cross, up to four label rows and connecting lines chosen by iExportMethod. A footer follows,
	 * and the result is written as text to iOFileName.
	 */
	public void saveToFile(Vector<measurepoint> vtLineMp, String iOFileName, Vector vtSaveOption, int iExportMethod, Activity context) {
		DXFDocument doc;
		DXFCanvas canvas;
		Paint paint;
		
		// 0.2f is a float widened to double, so iScale is about 0.2000000030, not exactly 0.2. The
		// derived offsets follow it: iTextMaxDist is about 0.24 and iTextSpace about 0.3.
		double iScale = 0.2f;
		double iTextMaxDist = iScale * 1.2;
		double iTextSpace = iScale * 1.5f;
		double minX = 0, maxX = 0, minY = 0, maxY = 0;
		measurepoint mpStartPoint = null;
		measurepoint mpEndPoint;
		
		// The cast throws ClassCastException unless the application object is a
		// SmartMGApplication.
		SmartMGApplication mApp = (SmartMGApplication) context.getApplicationContext();
		
		doc = new DXFDocument("Licensed by ExampleSoft");
		canvas = doc.getCanvas();
		
		paint = new Paint();
		
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT);
		// Every point label uses this height, about 0.2.
		paint.setTextSize((float) iScale);
		
		boolean bSaveName = false;
		boolean bSaveCoord = false;
		boolean bSaveHeight = false;
		boolean bSaveCode = false;
		boolean bSaveLine = false;
		boolean bSaveCross = false;
		try {
				// vtSaveOption must hold six Booleans in this order: name, coordinate, height,
				// code, line, cross. If it is shorter or an entry is not a Boolean, the flags read
				// before the failure keep their values and the rest stay false.
				bSaveName = (Boolean) vtSaveOption.elementAt(0);
				bSaveCoord = (Boolean) vtSaveOption.elementAt(1);
				bSaveHeight = (Boolean) vtSaveOption.elementAt(2);
				bSaveCode = (Boolean) vtSaveOption.elementAt(3);
				bSaveLine = (Boolean) vtSaveOption.elementAt(4);
				bSaveCross = (Boolean) vtSaveOption.elementAt(5);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		
		int iRow = 0;
		int iTotalRow = 0;// 전체 라인수(이름, 좌표, 높이, 코드 순으로 라인이 형성된다)
		code cdTemp;
		// Only the four label options count as rows. The line and cross flags do not shift the
		// text.
		if(bSaveName) iRow++;
		if(bSaveCoord) iRow++;
		if(bSaveHeight) iRow++;
		if(bSaveCode) iRow++;
		iTotalRow = iRow;
		
		for(int iSMFS_MP=0; iSMFS_MP< vtLineMp.size(); iSMFS_MP++) {
			measurepoint mpTemp = vtLineMp.elementAt(iSMFS_MP);
			// This writes back into the caller's measurepoints. Display settings, work coordinates
			// and possibly geoid_H change on the objects held in vtLineMp.
			mpTemp.setDisplayValue(mApp.getCurrentWorkInfo().workDisplay);
			mpTemp.setWorkCoord(mApp.getCurrentWorkInfo().workCoord);
			// A geoid_H of exactly zero is treated as not yet set and is looked up, so a true zero
			// height is looked up again on every export.
			if(mpTemp.geoid_H==0) mpTemp.geoid_H= Util.getGeoidHeight(context, mpTemp);
			// All reads of X, Y and Z for this point come after this call.
			mpTemp.autoCalcByOne();
			
			// DXF x takes the point's Y and DXF y takes its X. Every drawPoint, drawLine and
			// drawText below keeps that swap, so changing one call alone moves its shape away from
			// its point.
			canvas.drawPoint(getDxfLibValue(mpTemp.getY()), getDxfLibValue(mpTemp.getX()), getDxfLibValue(mpTemp.getZ()), paint);
			
			// 포인트 위에 빨간 X 표시
			if(bSaveCross) {
				// The cross is drawn in red with arms of iScale in each direction. The paint then
				// returns to white so later points and labels keep the default colour.
				paint.setColor(Color.RED);
				canvas.drawLine(getDxfLibValue(mpTemp.getY()-iScale), getDxfLibValue(mpTemp.getX()+iScale), getDxfLibValue(mpTemp.getZ()), getDxfLibValue(mpTemp.getY()+iScale), getDxfLibValue(mpTemp.getX()-iScale), getDxfLibValue(mpTemp.getZ()), paint);
				
				canvas.drawLine(getDxfLibValue(mpTemp.getY()+iScale), getDxfLibValue(mpTemp.getX()+iScale), getDxfLibValue(mpTemp.getZ()), getDxfLibValue(mpTemp.getY()-iScale), getDxfLibValue(mpTemp.getX()-iScale), getDxfLibValue(mpTemp.getZ()), paint);

				paint.setColor(Color.WHITE);
			} //if
			
			// 전체 포인트들의 최소값, 최대값을 얻어 배경의 글씨 위치를 결정하여야 한다.
			if(iSMFS_MP==0) {
				// The first point seeds all four bounds, so they do not start from zero.
				minY = mpTemp.getY();
				maxY = mpTemp.getY();
				minX = mpTemp.getX();
				maxX = mpTemp.getX();
			} //if
			
			if(minY>mpTemp.getY()) minY = mpTemp.getY();
			if(minX>mpTemp.getX()) minX = mpTemp.getX();
			if(maxY<mpTemp.getY()) maxY = mpTemp.getY();
			if(maxX<mpTemp.getX()) maxX = mpTemp.getX();
			
			if(bSaveName) {// 포인트명 출력
				// Labels stack downward from the name, one iTextSpace per row, centred on the
				// point. With all four rows on, iTotalRow is 4 and the base is. That puts
				// the name at X+0.3, the coordinates at X, the height at and the code at
				// all starting at Y+0.44. Each label adds one iTextSpace for every enabled
				// row below it.
				canvas.drawText(mpTemp.getMeasurePointName(), getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2+ ((bSaveCoord)?iTextSpace:0) + ((bSaveHeight)?iTextSpace:0) + ((bSaveCode)?iTextSpace:0))), getDxfLibValue(mpTemp.getZ()), paint);
			}
			
			if(bSaveCoord) {
				if(bSaveHeight&&bSaveCode) {
					canvas.drawText("("+mpTemp.getX()+","+mpTemp.getY()+")", getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2+ iTextSpace + iTextSpace)), getDxfLibValue(mpTemp.getZ()), paint);
				} else if(bSaveHeight||bSaveCode) {
					canvas.drawText("("+mpTemp.getX()+","+mpTemp.getY()+")", getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2+iTextSpace)), getDxfLibValue(mpTemp.getZ()), paint);
				} else {
					canvas.drawText("("+mpTemp.getX()+","+mpTemp.getY()+")", getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2)), getDxfLibValue(mpTemp.getZ()), paint);
				} //if
			} //if
			
			if(bSaveHeight)
			{
				if(bSaveCode) {
					canvas.drawText(""+mpTemp.getZ(), getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2 + iTextSpace)), getDxfLibValue(mpTemp.getZ()), paint);
				} else {
					canvas.drawText(""+mpTemp.getZ(), getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2)), getDxfLibValue(mpTemp.getZ()), paint);
				} //if
			} //if
			
			if(bSaveCode) {
				cdTemp = (code) mpTemp.getCode();
				canvas.drawText(cdTemp.codeName, getDxfLibValue(mpTemp.getY()+iScale+iTextMaxDist), getDxfLibValue((mpTemp.getX()-iTotalRow*iTextSpace/2)), getDxfLibValue(mpTemp.getZ()), paint);
			} //if
			
			// 연결 포인트 처리
			if(bSaveLine) {
				String strLineIndex = "";
				
				try {
					displayvalue dv = mApp.getCurrentWorkInfo().workDisplay;
					coord coord = mApp.getCurrentWorkInfo().workCoord;
					
					switch(iExportMethod)
					{
					case 0://Connected by LineID
						strLineIndex = mpTemp.getLineIndex();
						// A line index of "0" means no explicit link. In that case the point joins
						// either the nearest earlier point with the same code or the entry just
						// before it, and only when prepoint_connect is 1. The first point is never
						// joined. A null line index throws here and is caught below, leaving this
						// point without a link.
						if(strLineIndex.equals("0")) {
							if(iSMFS_MP!=0) {
								if(mpTemp.getPrepoint_connect()==1) {
									if(mpTemp.getSamepoint_connect()==1) {
										cdTemp = (code) mpTemp.getCode();
										// The search walks backward and stops at the first match,
										// so only the nearest earlier point with the same codeIdx
										// is joined. If no earlier point matches, no line is
										// drawn.
										for(int iPrePoint=iSMFS_MP-1; iPrePoint>=0; iPrePoint--) {
											measurepoint mpTemp_old = vtLineMp.elementAt(iPrePoint);
											if(((code)mpTemp_old.getCode()).codeIdx==cdTemp.codeIdx) {// 이전 포인트의 코드가 현재 포인트와 같은가?
												measureline ml = new measureline();
												ml.setS_point_idx(mpTemp.getPointIndex());
												// Coordinates pass through measureline as strings
												// and are parsed back for drawing. String.valueOf
												// and Double.parseDouble round-trip a double
												// exactly, so the line ends match the drawn points.
												ml.setS_x(String.valueOf(mpTemp.getX()));
												ml.setS_y(String.valueOf(mpTemp.getY()));
												ml.setS_z(String.valueOf(mpTemp.getZ()));
												ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
												ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
												ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
												ml.setS_lon(String.valueOf((mpTemp.getLonO())));
												ml.setS_lat(String.valueOf((mpTemp.getLatO())));
												
												// The end point can lie later in vtLineMp and may
												// not have passed through the main loop yet. It is
												// therefore given the current display and work
												// coordinate settings and recalculated before its
												// values are read.
												mpTemp_old.setDisplayValue(dv);
												mpTemp_old.setWorkCoord(coord);
												mpTemp_old.autoCalcByOne();
												ml.setE_point_idx(mpTemp_old.getPointIndex());
												ml.setE_x(String.valueOf(mpTemp_old.getX()));
												ml.setE_y(String.valueOf(mpTemp_old.getY()));
												ml.setE_z(String.valueOf(mpTemp_old.getZ()));
												ml.setE_map_x(String.valueOf(mpTemp_old.getMpLonMap()));
												ml.setE_map_y(String.valueOf(mpTemp_old.getMpLatMap()));
												ml.setE_map_z(String.valueOf(mpTemp_old.getMpHeightMap()));
												ml.setE_lon(String.valueOf((mpTemp_old.getLonO())));
												ml.setE_lat(String.valueOf((mpTemp_old.getLatO())));
		
												canvas.drawLine(getDxfLibValue(Double.parseDouble(ml.getS_y())), getDxfLibValue(Double.parseDouble(ml.getS_x())), getDxfLibValue(Double.parseDouble(ml.getS_z())), getDxfLibValue(Double.parseDouble(ml.getE_y())), getDxfLibValue(Double.parseDouble(ml.getE_x())), getDxfLibValue(Double.parseDouble(ml.getE_z())), paint);
												break;
											}
										}//for
									}
									else
									{
										MeasureLineManager mlMg = new MeasureLineManager();
										measureline ml = new measureline();
		
										ml.setS_point_idx(mpTemp.getPointIndex());
										ml.setS_x(String.valueOf(mpTemp.getX()));
										ml.setS_y(String.valueOf(mpTemp.getY()));
										ml.setS_z(String.valueOf(mpTemp.getZ()));
										ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
										ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
										ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
										ml.setS_lon(String.valueOf((mpTemp.getLonO())));
										ml.setS_lat(String.valueOf((mpTemp.getLatO())));
		
										// Without the same-code rule, the point joins the entry
										// just before it in vtLineMp, whatever that entry's code.
										measurepoint mpTemp_old = vtLineMp.elementAt(iSMFS_MP-1);
										mpTemp_old.setDisplayValue(dv);
										mpTemp_old.setWorkCoord(coord);
										mpTemp_old.autoCalcByOne();
										ml.setE_point_idx(mpTemp_old.getPointIndex());
										ml.setE_x(String.valueOf(mpTemp_old.getX()));
										ml.setE_y(String.valueOf(mpTemp_old.getY()));
										ml.setE_z(String.valueOf(mpTemp_old.getZ()));
										ml.setE_map_x(String.valueOf(mpTemp_old.getMpLonMap()));
										ml.setE_map_y(String.valueOf(mpTemp_old.getMpLatMap()));
										ml.setE_map_z(String.valueOf(mpTemp_old.getMpHeightMap()));
										ml.setE_lon(String.valueOf((mpTemp_old.getLonO())));
										ml.setE_lat(String.valueOf((mpTemp_old.getLatO())));
		
										canvas.drawLine(getDxfLibValue(Double.parseDouble(ml.getS_y())), getDxfLibValue(Double.parseDouble(ml.getS_x())), getDxfLibValue(Double.parseDouble(ml.getS_z())), getDxfLibValue(Double.parseDouble(ml.getE_y())), getDxfLibValue(Double.parseDouble(ml.getE_x())), getDxfLibValue(Double.parseDouble(ml.getE_z())), paint);
		
									}//if
								} //if
							} //if
						} //if
						else
						{
							// The comma form carries at least five fields: field 1 is the start
							// point index and field 4 the end point index. With fewer fields the
							// array access throws, and the catch below drops the rest of this
							// point's links.
							if(strLineIndex.contains(","))  {
								if(strLineIndex.contains("|"))//Multi pipe Line
								{
									// Groups are separated by "|" and each is drawn as its own
									// line. The -1 limit keeps empty groups, so a trailing "|"
									// yields an empty group that throws after the groups before it
									// are drawn.
									String[] strLineIdx = mpTemp.getLineIndex().split("\\|", -1);
									for(int i=0; i<strLineIdx.length; i++)
									{
										String[] strLineIdx_Child = strLineIdx[i].split("\\,", -1);
										int iStartPointIndex = Integer.parseInt(strLineIdx_Child[1]);
										int iEndPointIndex = Integer.parseInt(strLineIdx_Child[4]);
										measurepoint mpStartPoint_child = new measurepoint();
										measurepoint mpEndPoint_child = new measurepoint();
										measurepoint mpTemp_old;
										
										int iFindPointcount = 0;
										for(int iStack_MP=0; iStack_MP< vtLineMp.size(); iStack_MP++) {
											mpTemp_old = vtLineMp.elementAt(iStack_MP);
											if(mpTemp_old.getPointIndex()==iStartPointIndex) {
												mpStartPoint_child = vtLineMp.elementAt(iStack_MP);
												iFindPointcount++;
											} //if
											if(mpTemp_old.getPointIndex()==iEndPointIndex) {
												mpEndPoint_child = vtLineMp.elementAt(iStack_MP);
												iFindPointcount++;
											} //if
											// The search stops once two matches are counted. When
											// the start and end index are equal, one point passes
											// both tests and the count reaches two at once.
											if(iFindPointcount>=2) break;
										} //for
										
										// The line is drawn only when both ends were matched;
										// otherwise this group adds nothing.
										if(iFindPointcount>=2) {
											mpStartPoint_child.setDisplayValue(dv);
											mpStartPoint_child.setWorkCoord(coord);
											mpStartPoint_child.autoCalcByOne();
											mpEndPoint_child.setDisplayValue(dv);
											mpEndPoint_child.setWorkCoord(coord);
											mpEndPoint_child.autoCalcByOne();
											canvas.drawLine(getDxfLibValue(mpStartPoint_child.getY()), getDxfLibValue(mpStartPoint_child.getX()), getDxfLibValue(mpStartPoint_child.getZ()), getDxfLibValue(mpEndPoint_child.getY()), getDxfLibValue(mpEndPoint_child.getX()), getDxfLibValue(mpEndPoint_child.getZ()), paint);
										} //if
									}//for
								}
								else//Single Pipe Line
								{
									String[] strLineIdx = mpTemp.getLineIndex().split("\\,", -1);
									int iStartPointIndex = Integer.parseInt(strLineIdx[1]);
									int iEndPointIndex = Integer.parseInt(strLineIdx[4]);
									measurepoint mpStartPoint_child = new measurepoint();
									measurepoint mpEndPoint_child = new measurepoint();
									measurepoint mpTemp_old;
									
									int iFindPointcount = 0;
									for(int iStack_MP=0; iStack_MP< vtLineMp.size(); iStack_MP++) {
										mpTemp_old = vtLineMp.elementAt(iStack_MP);
										if(mpTemp_old.getPointIndex()==iStartPointIndex) {
											mpStartPoint_child = vtLineMp.elementAt(iStack_MP);
											iFindPointcount++;
										} //if
										if(mpTemp_old.getPointIndex()==iEndPointIndex) {
											mpEndPoint_child = vtLineMp.elementAt(iStack_MP);
											iFindPointcount++;
										} //if
										if(iFindPointcount>=2) break;
									} //for
									
									if(iFindPointcount>=2) {
										mpStartPoint_child.setDisplayValue(dv);
										mpStartPoint_child.setWorkCoord(coord);
										mpStartPoint_child.autoCalcByOne();
										mpEndPoint_child.setDisplayValue(dv);
										mpEndPoint_child.setWorkCoord(coord);
										mpEndPoint_child.autoCalcByOne();
										canvas.drawLine(getDxfLibValue(mpStartPoint_child.getY()), getDxfLibValue(mpStartPoint_child.getX()), getDxfLibValue(mpStartPoint_child.getZ()), getDxfLibValue(mpEndPoint_child.getY()), getDxfLibValue(mpEndPoint_child.getX()), getDxfLibValue(mpEndPoint_child.getZ()), paint);
									} //if
								}
							} //if
							else
							{	
								// Without a comma, the line index is a single point index, or
								// several joined by "|", and each one links this point to that
								// point.
								if(!strLineIndex.contains("|"))// 포인트 연결선
								{
									mpEndPoint = null;
									for(int i=0; i<vtLineMp.size(); i++)
									{
										mpEndPoint = vtLineMp.elementAt(i);
										// A line index that is not an integer throws
										// NumberFormatException here, which is caught below.
										if(mpEndPoint.getPointIndex() == Integer.parseInt(mpTemp.getLineIndex()))
										{
											break;
										}
									}

									if(mpEndPoint != null && mpEndPoint.getPointIndex() == Integer.parseInt(mpTemp.getLineIndex()))
									{
										MeasureLineManager mlMg = new MeasureLineManager();
										measureline ml = new measureline();
										ml.setS_point_idx(mpTemp.getPointIndex());
										ml.setS_x(String.valueOf(mpTemp.getX()));
										ml.setS_y(String.valueOf(mpTemp.getY()));
										ml.setS_z(String.valueOf(mpTemp.getZ()));
										ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
										ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
										ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
										ml.setS_lon(String.valueOf((mpTemp.getLonO())));
										ml.setS_lat(String.valueOf((mpTemp.getLatO())));

										// The target can be any point in the list, so it is
										// recalculated with the current settings before its values
										// are read.
										mpEndPoint.setDisplayValue(dv);
										mpEndPoint.setWorkCoord(coord);
										mpEndPoint.autoCalcByOne();
										ml.setE_point_idx(mpEndPoint.getPointIndex());
										ml.setE_x(String.valueOf(mpEndPoint.getX()));
										ml.setE_y(String.valueOf(mpEndPoint.getY()));
										ml.setE_z(String.valueOf(mpEndPoint.getZ()));
										ml.setE_map_x(String.valueOf(mpEndPoint.getMpLonMap()));
										ml.setE_map_y(String.valueOf(mpEndPoint.getMpLatMap()));
										ml.setE_map_z(String.valueOf(mpEndPoint.getMpHeightMap()));
										ml.setE_lon(String.valueOf((mpEndPoint.getLonO())));
										ml.setE_lat(String.valueOf((mpEndPoint.getLatO())));

										canvas.drawLine(getDxfLibValue(Double.parseDouble(ml.getS_y())), getDxfLibValue(Double.parseDouble(ml.getS_x())), getDxfLibValue(Double.parseDouble(ml.getS_z())), getDxfLibValue(Double.parseDouble(ml.getE_y())), getDxfLibValue(Double.parseDouble(ml.getE_x())), getDxfLibValue(Double.parseDouble(ml.getE_z())), paint);
									}
								}
								else//Multi pipe line
								{
									String[] strlineIndex = mpTemp.getLineIndex().split("\\|", -1);
									for(int i=0; i<strlineIndex.length; i++)
									{
										mpEndPoint = null;
										for(int iStack_MP=0; iStack_MP<vtLineMp.size(); iStack_MP++)
										{
											mpEndPoint = vtLineMp.elementAt(iStack_MP);
											if(mpEndPoint.getPointIndex() == Integer.parseInt(strlineIndex[i]))
											{
												break;
											}
										}

										if(mpEndPoint != null)
										{
											measureline ml = new measureline();
											ml.setS_point_idx(mpTemp.getPointIndex());
											ml.setS_x(String.valueOf(mpTemp.getX()));
											ml.setS_y(String.valueOf(mpTemp.getY()));
											ml.setS_z(String.valueOf(mpTemp.getZ()));
											ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
											ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
											ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
											ml.setS_lon(String.valueOf((mpTemp.getLonO())));
											ml.setS_lat(String.valueOf((mpTemp.getLatO())));

											mpEndPoint.setDisplayValue(dv);
											mpEndPoint.setWorkCoord(coord);
											mpEndPoint.autoCalcByOne();
											ml.setE_point_idx(mpEndPoint.getPointIndex());
											ml.setE_x(String.valueOf(mpEndPoint.getX()));
											ml.setE_y(String.valueOf(mpEndPoint.getY()));
											ml.setE_z(String.valueOf(mpEndPoint.getZ()));
											ml.setE_map_x(String.valueOf(mpEndPoint.getMpLonMap()));
											ml.setE_map_y(String.valueOf(mpEndPoint.getMpLatMap()));
											ml.setE_map_z(String.valueOf(mpEndPoint.getMpHeightMap()));
											ml.setE_lon(String.valueOf((mpEndPoint.getLonO())));
											ml.setE_lat(String.valueOf((mpEndPoint.getLatO())));

											double Y1=Double.parseDouble(ml.getS_y());
											double X1=Double.parseDouble(ml.getS_x());
											double Z1=Double.parseDouble(ml.getS_z());
											double Y2=Double.parseDouble(ml.getE_y());
											double X2=Double.parseDouble(ml.getE_x());
											double Z2=Double.parseDouble(ml.getE_z());
											if(mpEndPoint.getPointIndex() == Integer.parseInt(strlineIndex[i]))
												canvas.drawLine(getDxfLibValue(Y1), getDxfLibValue(X1), getDxfLibValue(Z1), getDxfLibValue(Y2), getDxfLibValue(X2), getDxfLibValue(Z2), paint);
										}
									}

								}//if

							}//if
						}
						break;
					case 1://Preceding Point
						// Case 1 joins each point to the entry before it in vtLineMp. That entry
						// already went through autoCalcByOne in its own pass.
						if(iSMFS_MP!=0) {
							mpStartPoint = vtLineMp.elementAt(iSMFS_MP-1);
							canvas.drawLine(getDxfLibValue(mpStartPoint.getY()), getDxfLibValue(mpStartPoint.getX()), getDxfLibValue(mpStartPoint.getZ()), getDxfLibValue(mpTemp.getY()), getDxfLibValue(mpTemp.getX()), getDxfLibValue(mpTemp.getZ()), paint);
						}
						break;
					case 2://REM/Preceding Point
						// Case 2 chains only points whose type is 20. mpStartPoint carries the
						// last such point across iterations, and points of other types are skipped
						// without breaking the chain.
						if(mpTemp.getMpType()==20)
						{
							if(iSMFS_MP!=0 && mpStartPoint != null) {
								canvas.drawLine(getDxfLibValue(mpStartPoint.getY()), getDxfLibValue(mpStartPoint.getX()), getDxfLibValue(mpStartPoint.getZ()), getDxfLibValue(mpTemp.getY()), getDxfLibValue(mpTemp.getX()), getDxfLibValue(mpTemp.getZ()), paint);
							}
							mpStartPoint = mpTemp;
						}
						break;

					}
				} catch (Exception e) {
					// Exceptions are caught per point. The point and its labels stay in the
					// drawing, and later points are still processed.
					e.printStackTrace();
				}
			} //if
		} //for
		// The text size changes only after the loop, so the point labels use iScale and only the
		// footer uses 1.0.
		paint.setTextSize(1.0f);
		// The footer sits at the smallest Y and 3 units below the smallest X of all points. With
		// an empty vtLineMp the bounds stay 0 and it lands at (0, -3). Its z is passed as a plain
		// 0.
		canvas.drawText("FIS.APP - ExampleSoft.LTD", getDxfLibValue(minY), getDxfLibValue(minX-3.0f), 0, paint);
		
		// The whole drawing is built as one string in memory before anything is written.
		String strDxf = doc.toDXFString();
		String strFileName = iOFileName;
		FileWriter fw = null;

		try {
			// FileWriter encodes with the platform default charset.
			fw = new FileWriter(strFileName);
			fw.write(strDxf);
			fw.flush();
		} catch (Exception e) {
			// Write failures are logged to a file and not thrown, so the caller gets no error
			// signal.
			dgpslog log = new dgpslog("polaris_dxf_log.dc");
			log.initialize(context);
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			log.write(iOFileName + " : " + e.getMessage().toString() + " / " + errors.toString());
		}finally {
			try {
				// If the writer was never opened, fw is null here. The empty catch absorbs that as
				// well as any close failure.
				fw.close();
			}catch (Exception e) {}
		}
	}
	
	/**
	 * 포인트와 라인을 함께 DXF 파일로 저장한다.
	 */
	public void saveToFile_OLD(Vector<measurepoint> vtLineMp, String iOFileName, Vector vtSaveOption, int iExportMethod, Activity context) {
		final double iScale = 2.5f;// 포인트와 글씨 정렬을 위해(단위:미터)
		final double iTextSpace = iScale ;// 글씨간의 간격(단위:미터)
		final int iTextHeight = 2;// 글씨 크기
		double minX = 0, maxX = 0, minY = 0, maxY = 0;
		measurepoint mpStartPoint = null;
		measurepoint mpEndPoint;
		String strText;
		
		SmartMGApplication mApp = (SmartMGApplication) context.getApplicationContext();
		
		// This method builds dxfBuilder entities directly instead of drawing on the canvas. The
		// label rows and link rules match saveToFile.
		DXFFile dxfFile = new DXFFile();
		boolean bSaveName = false, bSaveCoord = false, bSaveHeight = false, bSaveCode = false, bSaveLine = false, bSaveCross = false;
		try {
			bSaveName = (Boolean) vtSaveOption.elementAt(0);
			bSaveCoord = (Boolean) vtSaveOption.elementAt(1);
			bSaveHeight = (Boolean) vtSaveOption.elementAt(2);
			bSaveCode = (Boolean) vtSaveOption.elementAt(3);
			bSaveLine = (Boolean) vtSaveOption.elementAt(4);
			bSaveCross = (Boolean) vtSaveOption.elementAt(5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int iRow = 0;
		int iTotalRow = 0;// 전체 라인수(이름, 좌표, 높이, 코드 순으로 라인이 형성된다)
		code cdTemp;
		if(bSaveName) iRow++;
		if(bSaveCoord) iRow++;
		if(bSaveHeight) iRow++;
		if(bSaveCode) iRow++;
		iTotalRow = iRow;
		strText = "";
		
		for(int iSMFS_MP=0; iSMFS_MP< vtLineMp.size(); iSMFS_MP++) {
			measurepoint mpTemp = vtLineMp.elementAt(iSMFS_MP);
			mpTemp.setDisplayValue(mApp.getCurrentWorkInfo().workDisplay);
			mpTemp.setWorkCoord(mApp.getCurrentWorkInfo().workCoord);
			if(mpTemp.geoid_H==0) mpTemp.geoid_H= Util.getGeoidHeight(context, mpTemp);
			mpTemp.autoCalcByOne();
			
			// As in the canvas version, DXF x is the point's Y and DXF y is its X. All entities
			// below follow the same order.
			DXFPoint geoPoint = new DXFPoint(mpTemp.getY(), mpTemp.getX(), mpTemp.getZ());
			Point smfsPoint = new Point(geoPoint);
			dxfFile.getEntities().add(smfsPoint);

			// 포인트 위에 빨간 X 표시
			if(bSaveCross) {
				DXFPoint pointTemp;
				
				// Here the cross arms reach 1.0 in each direction, independent of iScale.
				pointTemp = new DXFPoint(mpTemp.getY()-1.0, mpTemp.getX()+1.0, mpTemp.getZ());
				DXFPoint pointTemp2 = new DXFPoint(mpTemp.getY()+1.0, mpTemp.getX()-1.0, mpTemp.getZ());
				Line lineTemp = new Line(pointTemp, pointTemp2);
				lineTemp.setColorNumber(DXFColor.RED.getColorCode());
				dxfFile.getEntities().add(lineTemp);
				
				pointTemp = new DXFPoint(mpTemp.getY()+1.0, mpTemp.getX()+1.0, mpTemp.getZ());
				pointTemp2 = new DXFPoint(mpTemp.getY()-1.0, mpTemp.getX()-1.0, mpTemp.getZ());
				lineTemp = new Line(pointTemp, pointTemp2);
				lineTemp.setColorNumber(DXFColor.RED.getColorCode());
				dxfFile.getEntities().add(lineTemp);
			} //if
			
			// 전체 포인트들의 최소값, 최대값을 얻어 배경의 글씨 위치를 결정하여야 한다.
			if(iSMFS_MP==0) {
				minY = mpTemp.getY();
				maxY = mpTemp.getY();
				minX = mpTemp.getX();
				maxX = mpTemp.getX();
			} //if
			
			if(minY>mpTemp.getY()) minY = mpTemp.getY();
			if(minX>mpTemp.getX()) minX = mpTemp.getX();
			if(maxY<mpTemp.getY()) maxY = mpTemp.getY();
			if(maxX<mpTemp.getX()) maxX = mpTemp.getX();
			
			if(bSaveName) {// 포인트명 출력
				try {
					// The name is used as stored.
					strText = mpTemp.getMeasurePointName();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// This uses the same stacking with iTextSpace 2.5 and labels at Y+3.0. With all
				// four rows the base is, so the name is at X+2.5, the coordinates at X, the
				// height at and the code at.
				DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2+ ((bSaveCoord)?iTextSpace:0) + ((bSaveHeight)?iTextSpace:0) + ((bSaveCode)?iTextSpace:0), mpTemp.getZ());
				Text text = new Text(strText, pointTemp);
				text.setTextHeight(iTextHeight);
				text.setTextRotation(0);
				dxfFile.getEntities().add(text);
			} //if
			
			if(bSaveCoord) {
				if(bSaveHeight&&bSaveCode) {
					strText = "(" + mpTemp.getX() + "," + mpTemp.getY() + ")";
					DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2 + iTextSpace + iTextSpace, mpTemp.getZ());
					Text text = new Text(strText, pointTemp);
					text.setTextHeight(iTextHeight);
					text.setTextRotation(0);
					dxfFile.getEntities().add(text);
				} else if(bSaveHeight||bSaveCode) {
					strText = "(" + mpTemp.getX() + "," + mpTemp.getY() + ")";
					DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2+iTextSpace, mpTemp.getZ());
					Text text = new Text(strText, pointTemp);
					text.setTextHeight(iTextHeight);
					text.setTextRotation(0);
					dxfFile.getEntities().add(text);
				} else {
					strText = "(" + mpTemp.getX() + "," + mpTemp.getY() + ")";
					DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2, mpTemp.getZ());
					Text text = new Text(strText, pointTemp);
					text.setTextHeight(iTextHeight);
					text.setTextRotation(0);
					dxfFile.getEntities().add(text);
				} //if
			} //if
			
			if(bSaveHeight) {
				strText = "" + mpTemp.getZ();
				if(bSaveCode) {
					DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2 + iTextSpace, mpTemp.getZ());
					Text text = new Text(strText, pointTemp);
					text.setTextHeight(iTextHeight);
					text.setTextRotation(0);
					dxfFile.getEntities().add(text);
				} else {
					DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2, mpTemp.getZ());
					Text text = new Text(strText, pointTemp);
					text.setTextHeight(iTextHeight);
					text.setTextRotation(0);
					dxfFile.getEntities().add(text);
				} //if
			} //if
			
			if(bSaveCode) {
				cdTemp = (code) mpTemp.getCode();
				
				try {
					// codeSign is used as stored. This method labels
					// the code with codeSign, whereas saveToFile uses codeName.
					strText = cdTemp.codeSign;
				} catch (Exception e) {
					e.printStackTrace();
				}
				DXFPoint pointTemp = new DXFPoint(mpTemp.getY()+3.0, mpTemp.getX()-iTotalRow*iTextSpace/2, mpTemp.getZ());
				Text text = new Text(strText, pointTemp);
				text.setTextHeight(iTextHeight);
				text.setTextRotation(0);
				dxfFile.getEntities().add(text);
			} //if
			
			// 연결 포인트 처리
			if(bSaveLine) {
				String strLineIndex = "";
				
				try {
					displayvalue dv = mApp.getCurrentWorkInfo().workDisplay;
					coord coord = mApp.getCurrentWorkInfo().workCoord;
					
					switch(iExportMethod)
					{
					case 0://Connected by LineID
						strLineIndex = mpTemp.getLineIndex();
						if(strLineIndex.equals("0"))
						{
							if(iSMFS_MP!=0) {

								if(mpTemp.getPrepoint_connect()==1) {
									if(mpTemp.getSamepoint_connect()==1)// 같은 코드의 이전 포인트와만 연결선을 그린다
									{
										cdTemp = (code) mpTemp.getCode();
										for(int iPrePoint=iSMFS_MP-1; iPrePoint>=0; iPrePoint--) {
											measurepoint mpTemp_old = vtLineMp.elementAt(iPrePoint);
											if(((code)mpTemp_old.getCode()).codeIdx==cdTemp.codeIdx) {// 이전 포인트의 코드가 현재 포인트와 같은가?
												measureline ml = new measureline();
												
												ml.setS_point_idx(mpTemp.getPointIndex());
												ml.setS_x(String.valueOf(mpTemp.getX()));
												ml.setS_y(String.valueOf(mpTemp.getY()));
												ml.setS_z(String.valueOf(mpTemp.getZ()));
												ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
												ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
												ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
												ml.setS_lon(String.valueOf((mpTemp.getLonO())));
												ml.setS_lat(String.valueOf((mpTemp.getLatO())));

												mpTemp_old.setDisplayValue(dv);
												mpTemp_old.setWorkCoord(coord);
												mpTemp_old.autoCalcByOne();
												ml.setE_point_idx(mpTemp_old.getPointIndex());
												ml.setE_x(String.valueOf(mpTemp_old.getX()));
												ml.setE_y(String.valueOf(mpTemp_old.getY()));
												ml.setE_z(String.valueOf(mpTemp_old.getZ()));
												ml.setE_map_x(String.valueOf(mpTemp_old.getMpLonMap()));
												ml.setE_map_y(String.valueOf(mpTemp_old.getMpLatMap()));
												ml.setE_map_z(String.valueOf(mpTemp_old.getMpHeightMap()));
												ml.setE_lon(String.valueOf((mpTemp_old.getLonO())));
												ml.setE_lat(String.valueOf((mpTemp_old.getLatO())));
		
												DXFPoint geoPoint1 = new DXFPoint(Double.parseDouble(ml.getS_y()), Double.parseDouble(ml.getS_x()), Double.parseDouble(ml.getS_z()));
												DXFPoint geoPoint2 = new DXFPoint(Double.parseDouble(ml.getE_y()), Double.parseDouble(ml.getE_x()), Double.parseDouble(ml.getE_z()));
												Line lineTemp = new Line(geoPoint1, geoPoint2);
												dxfFile.getEntities().add(lineTemp);
												break;
											}
										}//for

									}
									else
									{
										MeasureLineManager mlMg = new MeasureLineManager();
										measureline ml = new measureline();

										ml.setS_point_idx(mpTemp.getPointIndex());
										ml.setS_x(String.valueOf(mpTemp.getX()));
										ml.setS_y(String.valueOf(mpTemp.getY()));
										ml.setS_z(String.valueOf(mpTemp.getZ()));
										ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
										ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
										ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
										ml.setS_lon(String.valueOf((mpTemp.getLonO())));
										ml.setS_lat(String.valueOf((mpTemp.getLatO())));

										measurepoint mpTemp_old = vtLineMp.elementAt(iSMFS_MP-1);
										mpTemp_old.setDisplayValue(dv);
										mpTemp_old.setWorkCoord(coord);
										mpTemp_old.autoCalcByOne();
										ml.setE_point_idx(mpTemp_old.getPointIndex());
										ml.setE_x(String.valueOf(mpTemp_old.getX()));
										ml.setE_y(String.valueOf(mpTemp_old.getY()));
										ml.setE_z(String.valueOf(mpTemp_old.getZ()));
										ml.setE_map_x(String.valueOf(mpTemp_old.getMpLonMap()));
										ml.setE_map_y(String.valueOf(mpTemp_old.getMpLatMap()));
										ml.setE_map_z(String.valueOf(mpTemp_old.getMpHeightMap()));
										ml.setE_lon(String.valueOf((mpTemp_old.getLonO())));
										ml.setE_lat(String.valueOf((mpTemp_old.getLatO())));

										DXFPoint geoPoint1 = new DXFPoint(Double.parseDouble(ml.getS_y()), Double.parseDouble(ml.getS_x()), Double.parseDouble(ml.getS_z()));
										DXFPoint geoPoint2 = new DXFPoint(Double.parseDouble(ml.getE_y()), Double.parseDouble(ml.getE_x()), Double.parseDouble(ml.getE_z()));
										Line lineTemp = new Line(geoPoint1, geoPoint2);
										dxfFile.getEntities().add(lineTemp);

									}//if
								} //if
							} //if
						} //if
						else
						{
							if(strLineIndex.contains(","))  {
								if(strLineIndex.contains("|"))//Multi pipe Line
								{
									String[] strLineIdx = mpTemp.getLineIndex().split("\\|", -1);
									for(int i=0; i<strLineIdx.length; i++)
									{
										String[] strLineIdx_Child = strLineIdx[i].split("\\,", -1);
										int iStartPointIndex = Integer.parseInt(strLineIdx_Child[1]);
										int iEndPointIndex = Integer.parseInt(strLineIdx_Child[4]);
										measurepoint mpStartPoint_child = new measurepoint();
										measurepoint mpEndPoint_child = new measurepoint();
										measurepoint mpTemp_old;
										
										int iFindPointcount = 0;
										for(int iStack_MP=0; iStack_MP< vtLineMp.size(); iStack_MP++) {
											mpTemp_old = vtLineMp.elementAt(iStack_MP);
											if(mpTemp_old.getPointIndex()==iStartPointIndex) {
												mpStartPoint_child = vtLineMp.elementAt(iStack_MP);
												iFindPointcount++;
											} //if
											if(mpTemp_old.getPointIndex()==iEndPointIndex) {
												mpEndPoint_child = vtLineMp.elementAt(iStack_MP);
												iFindPointcount++;
											} //if
											if(iFindPointcount>=2) break;
										} //for
										
										if(iFindPointcount>=2) {
											mpStartPoint_child.setDisplayValue(dv);
											mpStartPoint_child.setWorkCoord(coord);
											mpStartPoint_child.autoCalcByOne();
											mpEndPoint_child.setDisplayValue(dv);
											mpEndPoint_child.setWorkCoord(coord);
											mpEndPoint_child.autoCalcByOne();
											DXFPoint geoPoint1 = new DXFPoint(mpStartPoint_child.getY(), mpStartPoint_child.getX(), mpStartPoint_child.getZ());
											DXFPoint geoPoint2 = new DXFPoint(mpEndPoint_child.getY(), mpEndPoint_child.getX(), mpEndPoint_child.getZ());
											Line lineTemp = new Line(geoPoint1 , geoPoint2);
											dxfFile.getEntities().add(lineTemp);
										} //if
									}//for
								}
								else//Single Pipe Line
								{
									String[] strLineIdx = mpTemp.getLineIndex().split("\\,", -1);
									int iStartPointIndex = Integer.parseInt(strLineIdx[1]);
									int iEndPointIndex = Integer.parseInt(strLineIdx[4]);
									measurepoint mpStartPoint_child = new measurepoint();
									measurepoint mpEndPoint_child = new measurepoint();
									measurepoint mpTemp_old;
									
									int iFindPointcount = 0;
									for(int iStack_MP=0; iStack_MP< vtLineMp.size(); iStack_MP++) {
										mpTemp_old = vtLineMp.elementAt(iStack_MP);
										if(mpTemp_old.getPointIndex()==iStartPointIndex) {
											mpStartPoint_child = vtLineMp.elementAt(iStack_MP);
											iFindPointcount++;
										} //if
										if(mpTemp_old.getPointIndex()==iEndPointIndex) {
											mpEndPoint_child = vtLineMp.elementAt(iStack_MP);
											iFindPointcount++;
										} //if
										if(iFindPointcount>=2) break;
									} //for
									
									if(iFindPointcount>=2) {
										mpStartPoint_child.setDisplayValue(dv);
										mpStartPoint_child.setWorkCoord(coord);
										mpStartPoint_child.autoCalcByOne();
										mpEndPoint_child.setDisplayValue(dv);
										mpEndPoint_child.setWorkCoord(coord);
										mpEndPoint_child.autoCalcByOne();
										DXFPoint geoPoint1 = new DXFPoint(mpStartPoint_child.getY(), mpStartPoint_child.getX(), mpStartPoint_child.getZ());
										DXFPoint geoPoint2 = new DXFPoint(mpEndPoint_child.getY(), mpEndPoint_child.getX(), mpEndPoint_child.getZ());
										Line lineTemp = new Line(geoPoint1 , geoPoint2);
										dxfFile.getEntities().add(lineTemp);
									} //if
								}
							} //if
							else
							{	
								if(!strLineIndex.contains("|"))// 포인트 연결선
								{
									mpEndPoint = null;
									for(int i=0; i<vtLineMp.size(); i++)
									{
										mpEndPoint = vtLineMp.elementAt(i);
										if(mpEndPoint.getPointIndex() == Integer.parseInt(mpTemp.getLineIndex()))
										{
											break;
										}
									}

									if(mpEndPoint != null && mpEndPoint.getPointIndex() == Integer.parseInt(mpTemp.getLineIndex()))
									{
										MeasureLineManager mlMg = new MeasureLineManager();
										measureline ml = new measureline();
										ml.setS_point_idx(mpTemp.getPointIndex());
										ml.setS_x(String.valueOf(mpTemp.getX()));
										ml.setS_y(String.valueOf(mpTemp.getY()));
										ml.setS_z(String.valueOf(mpTemp.getZ()));
										ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
										ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
										ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
										ml.setS_lon(String.valueOf((mpTemp.getLonO())));
										ml.setS_lat(String.valueOf((mpTemp.getLatO())));

										mpEndPoint.setDisplayValue(dv);
										mpEndPoint.setWorkCoord(coord);
										mpEndPoint.autoCalcByOne();
										ml.setE_point_idx(mpEndPoint.getPointIndex());
										ml.setE_x(String.valueOf(mpEndPoint.getX()));
										ml.setE_y(String.valueOf(mpEndPoint.getY()));
										ml.setE_z(String.valueOf(mpEndPoint.getZ()));
										ml.setE_map_x(String.valueOf(mpEndPoint.getMpLonMap()));
										ml.setE_map_y(String.valueOf(mpEndPoint.getMpLatMap()));
										ml.setE_map_z(String.valueOf(mpEndPoint.getMpHeightMap()));
										ml.setE_lon(String.valueOf((mpEndPoint.getLonO())));
										ml.setE_lat(String.valueOf((mpEndPoint.getLatO())));

										DXFPoint geoPoint1 = new DXFPoint(Double.parseDouble(ml.getS_y()), Double.parseDouble(ml.getS_x()), Double.parseDouble(ml.getS_z()));
										DXFPoint geoPoint2 = new DXFPoint(Double.parseDouble(ml.getE_y()), Double.parseDouble(ml.getE_x()), Double.parseDouble(ml.getE_z()));
										Line lineTemp = new Line(geoPoint1 , geoPoint2);
										dxfFile.getEntities().add(lineTemp);
									}
								}
								else//Multi pipe line
								{
									String[] strlineIndex = mpTemp.getLineIndex().split("\\|", -1);
									for(int i=0; i<strlineIndex.length; i++)
									{
										mpEndPoint = null;
										for(int iStack_MP=0; iStack_MP<vtLineMp.size(); iStack_MP++)
										{
											mpEndPoint = vtLineMp.elementAt(iStack_MP);
											if(mpEndPoint.getPointIndex() == Integer.parseInt(strlineIndex[i]))
											{
												break;
											}
										}

										if(mpEndPoint != null && mpEndPoint.getPointIndex() == Integer.parseInt(strlineIndex[i]))
										{
											measureline ml = new measureline();
											ml.setS_point_idx(mpTemp.getPointIndex());
											ml.setS_x(String.valueOf(mpTemp.getX()));
											ml.setS_y(String.valueOf(mpTemp.getY()));
											ml.setS_z(String.valueOf(mpTemp.getZ()));
											ml.setS_map_x(String.valueOf(mpTemp.getMpLonMap()));
											ml.setS_map_y(String.valueOf(mpTemp.getMpLatMap()));
											ml.setS_map_z(String.valueOf(mpTemp.getMpHeightMap()));
											ml.setS_lon(String.valueOf((mpTemp.getLonO())));
											ml.setS_lat(String.valueOf((mpTemp.getLatO())));

											mpEndPoint.setDisplayValue(dv);
											mpEndPoint.setWorkCoord(coord);
											mpEndPoint.autoCalcByOne();
											ml.setE_point_idx(mpEndPoint.getPointIndex());
											ml.setE_x(String.valueOf(mpEndPoint.getX()));
											ml.setE_y(String.valueOf(mpEndPoint.getY()));
											ml.setE_z(String.valueOf(mpEndPoint.getZ()));
											ml.setE_map_x(String.valueOf(mpEndPoint.getMpLonMap()));
											ml.setE_map_y(String.valueOf(mpEndPoint.getMpLatMap()));
											ml.setE_map_z(String.valueOf(mpEndPoint.getMpHeightMap()));
											ml.setE_lon(String.valueOf((mpEndPoint.getLonO())));
											ml.setE_lat(String.valueOf((mpEndPoint.getLatO())));

											DXFPoint geoPoint1 = new DXFPoint(Double.parseDouble(ml.getS_y()), Double.parseDouble(ml.getS_x()), Double.parseDouble(ml.getS_z()));
											DXFPoint geoPoint2 = new DXFPoint(Double.parseDouble(ml.getE_y()), Double.parseDouble(ml.getE_x()), Double.parseDouble(ml.getE_z()));
											Line lineTemp = new Line(geoPoint1 , geoPoint2);
											dxfFile.getEntities().add(lineTemp);
										}
									}

								}

							}
						}
						break;
					case 1://Preceding Point
						if(iSMFS_MP!=0) {// 첫번째 포인트가 아니면(계산된 기준 포인트가 없어서)
							int iPrePoint = iSMFS_MP-1;// 바로 이전 포인트
							mpStartPoint = vtLineMp.elementAt(iPrePoint);
							DXFPoint geoPoint1 = new DXFPoint(mpStartPoint.getY(), mpStartPoint.getX(), mpStartPoint.getZ());
							DXFPoint geoPoint2 = new DXFPoint(mpTemp.getY(), mpTemp.getX(), mpTemp.getZ());
							Line lineTemp = new Line(geoPoint1, geoPoint2);
							dxfFile.getEntities().add(lineTemp);
						} //if
						break;
					case 2://REM/Preceding Point
						if(mpTemp.getMpType()==20)
						{
							if(iSMFS_MP!=0 && mpStartPoint != null) {// 첫번째 포인트가 아니면(계산된 기준 포인트가 없어서)
								DXFPoint geoPoint1 = new DXFPoint(mpStartPoint.getY(), mpStartPoint.getX(), mpStartPoint.getZ());
								DXFPoint geoPoint2 = new DXFPoint(mpTemp.getY(), mpTemp.getX(), mpTemp.getZ());
								Line lineTemp = new Line(geoPoint1, geoPoint2);
								dxfFile.getEntities().add(lineTemp);
							}
							mpStartPoint = mpTemp;
						}
						break;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} //if
		} //for
		
		strText = "DXF Exporter - licenced by ExampleSoft";
		// This footer is 30 units below the lowest X. With no points it lands at (0, -30).
		DXFPoint point = new DXFPoint(minY, minX-30.0);
		Text text = new Text(strText, point);
		text.setTextHeight(iTextHeight);
		dxfFile.getEntities().add(text);
		
		String strFileName = iOFileName;
		try {
			// The file is written to the name returned by Util.decodeDrawFileName, and failures
			// are logged under that name.
			strFileName = Util.decodeDrawFileName(iOFileName);
			BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(strFileName));
			try {
				dxfFile.write(outputStream);
			} finally {
				// Closing the buffered stream flushes it; without the close, the end of the file could
				// stay in the buffer.
				outputStream.close();
			}

		}
		catch (Exception e) {
			dgpslog log = new dgpslog("polaris_dxf_log.dc");
			log.initialize(context);
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			log.write(strFileName + " : " + e.getMessage().toString() + " / " + errors.toString());
		}
	}
	
	// 좌표값을 DXF 라이브러리에 넘길 값으로 변환한다(현재는 그대로 반환)
	private double getDxfLibValue(double dData) {
		// Every canvas coordinate passes through here, so a unit or offset change made here
		// applies to all of them except the footer's literal 0 z.
		double dResult = dData;
		
		return dResult;
	}
}
