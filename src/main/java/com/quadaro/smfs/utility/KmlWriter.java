/*
 * Builds a KML document from a list of measure points and writes it to a file as UTF-8. Each point
 * becomes a labelled point placemark, and two-point line placemarks are added after it according
 * to loadorname. Mode 0 follows each point's line-index string or its connect flags. Modes 1 and
 * any value other than 0 to 2 join each point to the one before it, and mode 2 chains only points
 * of type 20. An exception while handling one point is printed and the rest of that point's lines
 * are skipped, but the loop goes on to the next point.
 */
package com.quadaro.smfs.utility;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.control.MeasureLineManager;
import com.quadaro.smfs.entity.measureline;
import com.quadaro.smfs.utility.kmlwriter.Coordinate;
import com.quadaro.smfs.utility.kmlwriter.Document;
import com.quadaro.smfs.utility.kmlwriter.LineString;
import com.quadaro.smfs.utility.kmlwriter.Placemark;
import com.quadaro.smfs.utility.kmlwriter.Point;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedList;
import java.util.Vector;

public class KmlWriter {

	/**
	 * Each point's line placemarks are added right after its point placemark, so the document
	 * keeps input order with points and lines interleaved.
	 */
	public void saveToFile(Vector<measurepoint> vTempMeasurePoint, String filename, int loadorname) 
	{
		Document kmlDocument = new Document();
		// Holds the last type-20 point seen in mode 2; until one is found it is null.
		measurepoint spoint = null;

		for(int i=0; i<vTempMeasurePoint.size(); i++) 
		{				 
			measurepoint measurepoint = vTempMeasurePoint.elementAt(i);
			double lon = measurepoint.getOriginLonO();
			double lat = measurepoint.getOriginLatO();
			Coordinate pos = new Coordinate(lon, lat);
			Point point = new Point(pos);

			String label = measurepoint.getMeasurePointName();		 

			Placemark placemark = new Placemark(point, label);
			kmlDocument.addPlacemark(placemark);

			// The try is per point, so a malformed index string or a bad cast on point i leaves
			// later points unaffected.
			try {

				// In mode 0 the line-index string picks the case: exactly "0" falls to the connect
				// flags, a plain number names one target point index, "a|b" names several, a comma
				// record gives a start and an end index, and a bar-separated list holds several
				// such records.
				if(loadorname == 0)
				{

					String lineidx = measurepoint.getLineIndex();
					// Only the exact string "0" takes the flag branch; a null line index throws
					// here and is caught below.
					boolean allZero = lineidx.equals("0");

					if(!allZero)
					{

						boolean comma_exist = lineidx.contains(",");

						if(!comma_exist)
						{

							boolean bar_exist = lineidx.contains("|");

							if(!bar_exist)
							{

								// Linear search for the first point whose point index equals the
								// parsed number, so "17" links to the point with index 17; no
								// match draws no line. A non-numeric string throws
								// NumberFormatException, which is caught below.
								measurepoint epoint = null;

								for(int j=0; j<vTempMeasurePoint.size(); j++) 
								{
									measurepoint candidate = vTempMeasurePoint.elementAt(j);
									if(candidate.getPointIndex() == Integer.parseInt(measurepoint.getLineIndex()))
									{
										epoint = candidate;
										break;
									}
								}

								if(epoint != null)
								{
									MeasureLineManager mlm = new MeasureLineManager();
									// Start and end fields are filled from both points, but only
									// the lon/lat strings are read back to build the line,
									// converting each double to a string and back with
									// Util.convertStrToDouble.
									measureline ml = new measureline();

									ml.setS_point_idx(measurepoint.getPointIndex());
									ml.setS_x(String.valueOf(measurepoint.getX()));
									ml.setS_y(String.valueOf(measurepoint.getY()));
									ml.setS_z(String.valueOf(measurepoint.getZ()));
									ml.setS_map_x(String.valueOf(measurepoint.getMpLonMap()));
									ml.setS_map_y(String.valueOf(measurepoint.getMpLatMap()));
									ml.setS_map_z(String.valueOf(measurepoint.getMpHeightMap()));

									ml.setS_lon(String.valueOf(measurepoint.getLonO()));
									ml.setS_lat(String.valueOf(measurepoint.getLatO()));

									ml.setE_point_idx(epoint.getPointIndex());
									ml.setE_x(String.valueOf(epoint.getX()));
									ml.setE_y(String.valueOf(epoint.getY()));
									ml.setE_z(String.valueOf(epoint.getZ()));
									ml.setE_map_x(String.valueOf(epoint.getMpLonMap()));
									ml.setE_map_y(String.valueOf(epoint.getMpLatMap()));
									ml.setE_map_z(String.valueOf(epoint.getMpHeightMap()));
									ml.setE_lon(String.valueOf(epoint.getLonO()));
									ml.setE_lat(String.valueOf(epoint.getLatO()));

									// The segment runs from this point's LonO/LatO to the
									// target's, not from the OriginLonO/OriginLatO values used for
									// the point placemark.
									LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
									double slon = Util.convertStrToDouble(ml.getS_lon());
									double slat = Util.convertStrToDouble(ml.getS_lat());
									positions.add(new Coordinate(slon, slat));
									double elon = Util.convertStrToDouble(ml.getE_lon());
									double elat = Util.convertStrToDouble(ml.getE_lat());
									positions.add(new Coordinate(elon, elat));
									LineString line = new LineString(positions);
									Placemark plcMk = new Placemark(line, ""); 
									kmlDocument.addPlacemark(plcMk);			

								}

							}
							else
							{

								// The -1 limit keeps trailing empty fields: "3|5|" gives "3", "5"
								// and "", so lines to 3 and 5 are added before parsing "" throws
								// and ends this point's work.
								String[] strArray = measurepoint.getLineIndex().split("\\|", -1);
								for (int z=0; z<strArray.length; z++) 
								{
									measurepoint epoint = null;
									for(int j=0; j<vTempMeasurePoint.size(); j++) 
									{
										measurepoint candidate = vTempMeasurePoint.elementAt(j);
										if(candidate.getPointIndex() == Integer.parseInt(strArray[z]))
										{
											epoint = candidate;
											break;
										}
									}

									if(epoint != null)
									{

										// Each bar-separated target is handled exactly like the
										// single-number case.
										measureline ml = new measureline();

										ml.setS_point_idx(measurepoint.getPointIndex());
										ml.setS_x(String.valueOf(measurepoint.getX()));
										ml.setS_y(String.valueOf(measurepoint.getY()));
										ml.setS_z(String.valueOf(measurepoint.getZ()));
										ml.setS_map_x(String.valueOf(measurepoint.getMpLonMap()));
										ml.setS_map_y(String.valueOf(measurepoint.getMpLatMap()));
										ml.setS_map_z(String.valueOf(measurepoint.getMpHeightMap()));

										ml.setS_lon(String.valueOf(measurepoint.getLonO()));
										ml.setS_lat(String.valueOf(measurepoint.getLatO()));

										ml.setE_point_idx(epoint.getPointIndex());
										ml.setE_x(String.valueOf(epoint.getX()));
										ml.setE_y(String.valueOf(epoint.getY()));
										ml.setE_z(String.valueOf(epoint.getZ()));
										ml.setE_map_x(String.valueOf(epoint.getMpLonMap()));
										ml.setE_map_y(String.valueOf(epoint.getMpLatMap()));
										ml.setE_map_z(String.valueOf(epoint.getMpHeightMap()));
										ml.setE_lon(String.valueOf(epoint.getLonO()));
										ml.setE_lat(String.valueOf(epoint.getLatO()));

										LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
										double slon = Util.convertStrToDouble(ml.getS_lon());
										double slat = Util.convertStrToDouble(ml.getS_lat());
										positions.add(new Coordinate(slon, slat));
										double elon = Util.convertStrToDouble(ml.getE_lon());
										double elat = Util.convertStrToDouble(ml.getE_lat());
										positions.add(new Coordinate(elon, elat));
										LineString line = new LineString(positions);
										Placemark plcMk = new Placemark(line, ""); 
										kmlDocument.addPlacemark(plcMk);			

									}

								}

							}

						}
						else
						{

							boolean bar_exist = lineidx.contains("|");

							if(!bar_exist)
							{

								// fields 1 and 4 hold the start and end point indices
								String[] strArray = measurepoint.getLineIndex().split("\\,", -1);

								// A record such as "x,12,x,x,15" gives start 12 and end 15; fewer
								// than five fields throws ArrayIndexOutOfBoundsException, which is
								// caught below.
								int startnumber = Integer.parseInt(strArray[1]);
								int endnumber = Integer.parseInt(strArray[4]);

								measurepoint spntObj = new measurepoint();
								measurepoint epntObj = new measurepoint();
								// findCount counts matches, not distinct points. If start equals
								// end, one point matches both tests in the same pass, the count
								// reaches 2 and a zero-length line is drawn.
								int findCount = 0;
								for(int j=0; j<vTempMeasurePoint.size(); j++) 
								{

									if(vTempMeasurePoint.elementAt(j).getPointIndex() == startnumber) 
									{
										spntObj = vTempMeasurePoint.elementAt(j);
										findCount++;
									}

									if(vTempMeasurePoint.elementAt(j).getPointIndex() == endnumber)
									{
										epntObj = vTempMeasurePoint.elementAt(j);
										findCount++;
									}

									if(findCount >= 2)
									{
										break;
									}

								}

								if(findCount >= 2)
								{

									LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
									// Unlike the index-only cases, the comma-record branches use
									// the OriginLonO/OriginLatO values, the same ones used for the
									// point placemarks.
									double lon2 = spntObj.getOriginLonO();
									double lat2 = spntObj.getOriginLatO();
									positions.add(new Coordinate(lon2, lat2));
									double lon3 = epntObj.getOriginLonO();
									double lat3 = epntObj.getOriginLatO();
									positions.add(new Coordinate(lon3, lat3));
									LineString line = new LineString(positions);
									Placemark plcMk = new Placemark(line, ""); 
									kmlDocument.addPlacemark(plcMk);

								}

							}
							else
							{

								// Each bar-separated segment is one comma record, parsed and
								// matched like the single-record case.
								String[] strArray = measurepoint.getLineIndex().split("\\|", -1);

								for (int z=0; z<strArray.length; z++) 
								{

									String source = strArray[z];
									String[] strArrayT = source.split("\\,", -1);

									int startnumber = Integer.parseInt(strArrayT[1]);
									int endnumber = Integer.parseInt(strArrayT[4]);

									measurepoint spntObj = new measurepoint();
									measurepoint epntObj = new measurepoint();
									int findCount = 0;
									for(int j=0; j<vTempMeasurePoint.size(); j++) 
									{

										if(vTempMeasurePoint.elementAt(j).getPointIndex() == startnumber) 
										{
											spntObj = vTempMeasurePoint.elementAt(j);
											findCount++;
										}

										if(vTempMeasurePoint.elementAt(j).getPointIndex() == endnumber)
										{
											epntObj = vTempMeasurePoint.elementAt(j);
											findCount++;
										}

										if(findCount >= 2)
										{
											break;
										}

									}

									if(findCount >= 2)
									{

										LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
										double lon2 = spntObj.getOriginLonO();
										double lat2 = spntObj.getOriginLatO();
										positions.add(new Coordinate(lon2, lat2));
										double lon3 = epntObj.getOriginLonO();
										double lat3 = epntObj.getOriginLatO();
										positions.add(new Coordinate(lon3, lat3));
										LineString line = new LineString(positions);
										Placemark plcMk = new Placemark(line, ""); 
										kmlDocument.addPlacemark(plcMk);

									}

								}

							}

						}

					}
					else
					{
						// With index "0", a point can only connect backwards, so the first point
						// never gets a line here.
						if (i != 0) 
						{

							// A line is drawn only when Prepoint_connect is 1. Samepoint_connect 1
							// then links to the nearest earlier point with the same code index;
							// any other value links to the immediate predecessor.
							if(measurepoint.getPrepoint_connect() == 1)
							{

								if (measurepoint.getSamepoint_connect() == 1)
								{

									// If getCode does not return a code, the cast throws and the
									// exception is caught below.
									code codeclass = (code)measurepoint.getCode();

									// Scans backwards from i-1 and stops at the first match, so
									// only the nearest earlier same-code point is linked; no match
									// draws no line.
									for (int j = i - 1; j >= 0; j--) 
									{

										measurepoint temppoint = vTempMeasurePoint.elementAt(j);
										code prevcodeclass = (code)temppoint.getCode();

										if (codeclass.codeIdx == prevcodeclass.codeIdx) {

											measureline ml = new measureline();

											ml.setS_point_idx(measurepoint.getPointIndex());
											ml.setS_x(String.valueOf(measurepoint.getX()));
											ml.setS_y(String.valueOf(measurepoint.getY()));
											ml.setS_z(String.valueOf(measurepoint.getZ()));
											ml.setS_map_x(String.valueOf(measurepoint.getMpLonMap()));
											ml.setS_map_y(String.valueOf(measurepoint.getMpLatMap()));
											ml.setS_map_z(String.valueOf(measurepoint.getMpHeightMap()));

											ml.setS_lon(String.valueOf(measurepoint.getLonO()));
											ml.setS_lat(String.valueOf(measurepoint.getLatO()));

											ml.setE_point_idx(temppoint.getPointIndex());
											ml.setE_x(String.valueOf(temppoint.getX()));
											ml.setE_y(String.valueOf(temppoint.getY()));
											ml.setE_z(String.valueOf(temppoint.getZ()));
											ml.setE_map_x(String.valueOf(temppoint.getMpLonMap()));
											ml.setE_map_y(String.valueOf(temppoint.getMpLatMap()));
											ml.setE_map_z(String.valueOf(temppoint.getMpHeightMap()));
											ml.setE_lon(String.valueOf(temppoint.getLonO()));
											ml.setE_lat(String.valueOf(temppoint.getLatO()));

											LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
											double slon = Util.convertStrToDouble(ml.getS_lon());
											double slat = Util.convertStrToDouble(ml.getS_lat());
											positions.add(new Coordinate(slon, slat));
											double elon = Util.convertStrToDouble(ml.getE_lon());
											double elat = Util.convertStrToDouble(ml.getE_lat());
											positions.add(new Coordinate(elon, elat));
											LineString line = new LineString(positions);
											Placemark plcMk = new Placemark(line, ""); 
											kmlDocument.addPlacemark(plcMk);			

											break;

										}

									}

								}
								else
								{

									MeasureLineManager mlm = new MeasureLineManager();
									measureline ml = new measureline();

									ml.setS_point_idx(measurepoint.getPointIndex());
									ml.setS_x(String.valueOf(measurepoint.getX()));
									ml.setS_y(String.valueOf(measurepoint.getY()));
									ml.setS_z(String.valueOf(measurepoint.getZ()));

									ml.setS_map_x(String.valueOf(measurepoint.getMpLonMap()));
									ml.setS_map_y(String.valueOf(measurepoint.getMpLatMap()));
									ml.setS_map_z(String.valueOf(measurepoint.getMpHeightMap()));

									ml.setS_lon(String.valueOf(measurepoint.getLonO()));
									ml.setS_lat(String.valueOf(measurepoint.getLatO()));

									// The immediate predecessor is used whatever its code.
									measurepoint prevpoint = vTempMeasurePoint.elementAt(i - 1);

									ml.setE_point_idx(prevpoint.getPointIndex());
									ml.setE_x(String.valueOf(prevpoint.getX()));
									ml.setE_y(String.valueOf(prevpoint.getY()));
									ml.setE_z(String.valueOf(prevpoint.getZ()));

									ml.setE_map_x(String.valueOf(prevpoint.getMpLonMap()));
									ml.setE_map_y(String.valueOf(prevpoint.getMpLatMap()));
									ml.setE_map_z(String.valueOf(prevpoint.getMpHeightMap()));

									ml.setE_lon(String.valueOf(prevpoint.getLonO()));
									ml.setE_lat(String.valueOf(prevpoint.getLatO()));

									LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
									double slon = Util.convertStrToDouble(ml.getS_lon());
									double slat = Util.convertStrToDouble(ml.getS_lat());
									positions.add(new Coordinate(slon, slat));
									double elon = Util.convertStrToDouble(ml.getE_lon());
									double elat = Util.convertStrToDouble(ml.getE_lat());
									positions.add(new Coordinate(elon, elat));
									LineString line = new LineString(positions);
									Placemark plcMk = new Placemark(line, ""); 
									kmlDocument.addPlacemark(plcMk);			

								}

							}

						}

					}

				}
				else if(loadorname == 1)
				{

					// Mode 1 joins each point to the one before it using the Origin coordinates,
					// so n points give a chain of n-1 segments.
					if (i != 0) 
					{

						int pointnumber = i-1;

						// 자신의 이전 좌표를 받음.
						measurepoint prevpoint = vTempMeasurePoint.elementAt(pointnumber);

						LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
						double lon2 = prevpoint.getOriginLonO();
						double lat2 = prevpoint.getOriginLatO();
						positions.add(new Coordinate(lon2, lat2));
						double lon3 = measurepoint.getOriginLonO();
						double lat3 = measurepoint.getOriginLatO();
						positions.add(new Coordinate(lon3, lat3));
						LineString line = new LineString(positions);
						Placemark plcMk = new Placemark(line, ""); 
						kmlDocument.addPlacemark(plcMk);

					}

				}
				else if(loadorname == 2)
				{

					if (measurepoint.getMpType() == 20) 
					{

						if (spoint != null) 
						{

							LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
							double lon2 = spoint.getOriginLonO();
							double lat2 = spoint.getOriginLatO();
							positions.add(new Coordinate(lon2, lat2));
							double lon3 = measurepoint.getOriginLonO();
							double lat3 = measurepoint.getOriginLatO();
							positions.add(new Coordinate(lon3, lat3));
							LineString line = new LineString(positions);
							Placemark plcMk = new Placemark(line, ""); 
							kmlDocument.addPlacemark(plcMk);

						}

						// Updated after drawing so that the next type-20 point links to this one.
						spoint = measurepoint;	
					}

				}
				else
				{

					// Any loadorname other than 0, 1 or 2 draws the same predecessor chain as mode
					// 1.
					if (i != 0) 
					{

						int pointnumber = i-1;

						// 자신의 이전 좌표를 받음.
						measurepoint prevpoint = vTempMeasurePoint.elementAt(pointnumber);

						LinkedList<Coordinate> positions = new LinkedList<Coordinate>();
						double lon2 = prevpoint.getOriginLonO();
						double lat2 = prevpoint.getOriginLatO();
						positions.add(new Coordinate(lon2, lat2));
						double lon3 = measurepoint.getOriginLonO();
						double lat3 = measurepoint.getOriginLatO();
						positions.add(new Coordinate(lon3, lat3));
						LineString line = new LineString(positions);
						Placemark plcMk = new Placemark(line, ""); 
						kmlDocument.addPlacemark(plcMk);

					}

				}

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}

		}					

		// The whole KML text is built in memory only after every point has been processed.
		String kmlBuild =  kmlDocument.build();
		Writer fw = null;
		try {
			// FileOutputStream replaces any existing file, and the encoding is set to UTF-8
			// explicitly.
			fw = new OutputStreamWriter(new FileOutputStream(filename), "UTF-8");
			fw.write(kmlBuild);

			fw.flush();

		} 
		catch (Exception e) 
		{
			e.printStackTrace();

		} 
		finally 
		{
			// If the writer could not be created, fw is still null; the resulting exception is
			// swallowed here.
			try {
				fw.close();

			} 
			catch (Exception e) 
			{

			}
		}

	}

}
