package com.quadaro.smfs.utility;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import com.quadaro.fislib.database.magnetdb;
import com.quadaro.fislib.geo.CalibParameters;
import com.quadaro.fislib.geo.Ellip2Ellipsoid;
import com.quadaro.fislib.geo.Ellipsoid;
import com.quadaro.fislib.geo.Parameters7;
import com.quadaro.fislib.geo.Values3;
import com.quadaro.fislib.geo.geopoint;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.setup.coord;
import com.quadaro.smfs.R;
import com.quadaro.smfs.SmartMGApplication;
import java.util.Vector;

public class Util {

	/**
	 * Picks the work's geoid table (codes 200, 300 and 400, with kngeoid18 for any other code). It
	 * then interpolates the height at mp from the four nearest grid nodes and rounds it to three
	 * decimals.
	 */
	public static double getGeoidHeight_OLD(Activity a, measurepoint mp)
	{
		SmartMGApplication mgapp = (SmartMGApplication) a.getApplicationContext();
		magnetdb mdb = new magnetdb(mgapp.getApplicationContext());
		SQLiteDatabase db = mdb.getReadDBConnection();

		int file = mgapp.getCurrentWorkInfo().workCoord.workGeoid;
		String geoidName = a.getString(R.string.kngeoid18);
		if(file == 200)
			geoidName = a.getString(R.string.kngeoid13);
		else if(file == 300)
			geoidName = a.getString(R.string.kngeoid14);
		else if(file == 400)
			geoidName = a.getString(R.string.kngeoid18);
		geoidName = "tbl_"+geoidName.toLowerCase();
		
		Vector<measurepoint> gd = new Vector<measurepoint>();
		double geoidHeight = 0;
		try {
			// the two grid latitudes nearest to the point, then the two nearest longitudes on each of them
        	String[] parameters = { String.valueOf(mp.getLatO() * 1000000), geoidName };
            // Grid coordinates are stored as integer millionths of a degree, so 37.5 is matched as
            // 37500000.
            String queryString = mdb.makeQueryParameter("SELECT distinct lat, abs(lat-$$) AS distance FROM $$ ORDER BY distance ASC limit 2;", parameters);
            Vector latitude = mdb.select(queryString, 2);
            if( latitude != null && latitude.size() == 2 ) 
            {
            	for(int i = 0; i < latitude.size(); i++) 
            	{
            		// Each row comes back as its column values joined by "&&&". The limit of -1
            		// keeps trailing empty fields, so the indexes stay aligned.
            		parameters = new String[] { String.valueOf(mp.getLonO() * 1000000), geoidName, latitude.elementAt(i).toString().split("&&&", -1)[0] };
                    queryString = mdb.makeQueryParameter("SELECT lat, lon, value, abs(lon-$$) AS distance FROM $$ WHERE lat = $$ ORDER BY distance ASC limit 2;", parameters);
            		Vector longitudeHeight = mdb.select(queryString, 4);
            		if( longitudeHeight != null && longitudeHeight.size() == 2 )
            		{
            			for(int j = 0; j < longitudeHeight.size(); j++)
            			{
            				String[]  tmp = longitudeHeight.elementAt(j).toString().split("&&&", -1);
            				double la = Double.parseDouble(tmp[0])/1000000;
            				double lo = Double.parseDouble(tmp[1])/1000000;
            				double hi = Double.parseDouble(tmp[2]);
            				
            				measurepoint n = new measurepoint();
            				n.setLatO(la);
            				n.setLonO(lo);
            				n.setHeightO(hi);
            				gd.add(n);
            			}
            		}
            		else
            		{
            			// A latitude row with fewer than two nearby longitudes gives no usable
            			// cell, so the result is 0. Fewer than two latitudes also leaves it at 0.
            			return 0;
            		}
            	}
            	// gd holds four vertices, two per latitude, in query order. Their order does not
            	// matter because the interpolation finds the corners by minimum and maximum.
            	geoidHeight = interpolationBiLinear(mp, gd);
            	geoidHeight = Double.valueOf(String.format("%.3f", geoidHeight));
            }
		} catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			// This also runs on the early return, so the connection is always released.
			mdb.disConnection(db);
		}
		return geoidHeight;
	}
	
	public static double interpolationBiLinear(measurepoint mp, Vector<measurepoint> surfaceVertex)
	{
		double geoidHeight = 0;
		int NW = 0;
		int NE = 1;
		int SW = 2;
		int SE = 3;
		try
		{
			measurepoint vertexForN1 = (measurepoint) surfaceVertex.elementAt(NW);
			measurepoint vertexForN2 = (measurepoint) surfaceVertex.elementAt(NE);
			measurepoint vertexForS3 = (measurepoint) surfaceVertex.elementAt(SW);
			measurepoint vertexForS4 = (measurepoint) surfaceVertex.elementAt(SE);
			
			double n1 = surfaceVertex.elementAt(NW).getLatO();
			double n2 = surfaceVertex.elementAt(NW).getLatO(); //max
			double w1 = surfaceVertex.elementAt(NW).getLonO();
			double w2 = surfaceVertex.elementAt(NW).getLonO(); //max
			double point1 = mp.getLatO();
			double point2 = mp.getLonO();
			
			// Corners are the minimum and maximum latitude and longitude over all vertices, not
			// the NW/NE/SW/SE positions.
			for(int s = 1; s < surfaceVertex.size(); s++)
			{
				double latTmp = (Double) ((measurepoint) surfaceVertex.elementAt(s)).getLatO();
				double lonTmp = (Double) ((measurepoint) surfaceVertex.elementAt(s)).getLonO();
				
				if(n1 >= latTmp)
					n1 = latTmp;
				
				if(latTmp >= n2)
					n2 = latTmp;
				
				if(w1 >= lonTmp)
					w1 = lonTmp;
				
				if(lonTmp >= w2)
					w2 = lonTmp;
			}
			
			double d_N1 = (point1 - n1);
			double d_N2 = (n2 - point1);
			double d_W1 = (point2 - w1);
			double d_W2 = (w2 - point2);
			double nultiple_iPt = 0;
			double multiple_jPt = 0;
			
			nultiple_iPt = d_N1 + d_N2;
			
			// A zero span would divide by zero, so both weights become 1 instead. For example,
			// corner latitudes 37.0 and 37.1 with the point at 37.025 give p1 = 0.25 and p2 =
			// 0.75, so the lower-latitude corners get weight 0.75.
			double p1 = (nultiple_iPt == 0) ? 1 : (d_N1 / nultiple_iPt);
			double p2 = (nultiple_iPt == 0) ? 1 : (d_N2 / nultiple_iPt);
			
			multiple_jPt = d_W1 + d_W2;
			
			double P3 = (multiple_jPt == 0) ? 1 : (d_W1 / multiple_jPt);
			double P4 = (multiple_jPt == 0) ? 1 : (d_W2 / multiple_jPt);
			
			double n1w1parameter = 0;
			double n2w1parameter = 0;
			double n1w2parameter = 0;
			double n2w2parameter = 0;
			
			for(int s = 0; s < surfaceVertex.size(); s++) 
			{
				// Exact equality works because the minimum and maximum were copied from these same
				// vertices. Any vertex not on the minimum latitude counts as the maximum one.
				if(((measurepoint) surfaceVertex.elementAt(s)).getLatO() == n1) 
				{
					if(((measurepoint) surfaceVertex.elementAt(s)).getLonO() == w1)
						n1w1parameter = ((measurepoint) surfaceVertex.elementAt(s)).getHeightO();
					else
						n1w2parameter = ((measurepoint) surfaceVertex.elementAt(s)).getHeightO();
				}
				else 
				{
					if(((measurepoint) surfaceVertex.elementAt(s)).getLonO() == w1)
						n2w1parameter = ((measurepoint) surfaceVertex.elementAt(s)).getHeightO();
					else
						n2w2parameter = ((measurepoint) surfaceVertex.elementAt(s)).getHeightO();
				}
			}
			
			// bilinear interpolation: each corner is weighted by the distances to the opposite sides
			geoidHeight = (P4 * p2 * n1w1parameter + P4 * p1 * n2w1parameter + p1 * P3 * n2w2parameter + P3 * p2 * n1w2parameter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// With fewer than four vertices elementAt throws, and the caught exception leaves this at
		// 0.
		return geoidHeight;
	}

	/**
	 * Fits a seven-parameter transformation from the src to the dist geocentric coordinates by
	 * least squares.
	 */
	public static Parameters7 getLocalizationParameters7(Vector<measurepoint> src, Vector<measurepoint> dist)
	{
		Parameters7 parm7 = null;
		double DEGREE = 45.0 / Math.atan(1.0);

		// Points pair by index, and entries past the end of the shorter vector are ignored.
		int rs = 0;
		if (src.size() <= dist.size())
			rs = src.size();
		else
			rs = dist.size();


		double a = 6378137.000;
		// WGS84 semi-major axis in metres and flattening 1/298.257223563.
		double f = 0.0033528106647474805;
		Ellipsoid WGS84 = new Ellipsoid(a, f);

		Vector<Values3> xyzF = new Vector<Values3>();
		Vector<Values3> xyzT = new Vector<Values3>();

		Vector<Values3> geoF = null;
		Vector<Values3> geoT = null;

		Ellip2Ellipsoid e2e = new Ellip2Ellipsoid();

		Values3 Geo_latlong1 = null;
		Values3 Geo_latlong2 = null;

		for (int i = 0; i < rs; i++) {
			measurepoint mf = src.elementAt(i);
			measurepoint mt = dist.elementAt(i);

			Geo_latlong1 = new Values3(mf.getOriginLatO(), mf.getOriginLonO(), mf.getOriginHeightO());
			Geo_latlong2 = new Values3(mt.getOriginLatO(), mt.getOriginLonO(), mt.getOriginHeightO());

			Values3 latlong1 = new Values3();
			Values3 latlong2 = new Values3();

			e2e.LatLong2Geocentric(Geo_latlong1, latlong1, WGS84);
			e2e.LatLong2Geocentric(Geo_latlong2, latlong2, WGS84);

			xyzF.add(latlong1);
			xyzT.add(latlong2);
		}

		try
		{
			geoF = xyzF;
			geoT = xyzT;

			// Each point pair gives three equations for the seven unknowns, so the normal matrix
			// can only be inverted with at least three pairs.
			Matrix A = new Matrix(rs * 3, 7);
			Matrix B = new Matrix(rs * 3, 1);

			for (int i = 0; i < rs; i++) {
				Values3 V_f = (Values3) geoF.elementAt(i);
				Values3 V_t = (Values3) geoT.elementAt(i);

				A.setValue(0 + i * 3, 0, V_f.V1);
				A.setValue(0 + i * 3, 2, -V_f.V3);
				A.setValue(0 + i * 3, 3, V_f.V2);
				A.setValue(0 + i * 3, 4, 1);

				A.setValue(1 + i * 3, 0, V_f.V2);
				A.setValue(1 + i * 3, 1, V_f.V3);
				A.setValue(1 + i * 3, 3, -V_f.V1);
				A.setValue(1 + i * 3, 5, 1);

				A.setValue(2 + i * 3, 0, V_f.V3);
				A.setValue(2 + i * 3, 1, -V_f.V2);
				A.setValue(2 + i * 3, 2, V_f.V1);
				A.setValue(2 + i * 3, 6, 1);

				B.setValue(0 + i * 3, 0, V_t.V1 - V_f.V1);
				B.setValue(1 + i * 3, 0, V_t.V2 - V_f.V2);
				B.setValue(2 + i * 3, 0, V_t.V3 - V_f.V3);
			}

			Matrix C = A.transpose();
			Matrix D = (C.multiply(A));

			Matrix E_ = D.invers();

			Matrix F_ = (C.multiply(B));

			double[][] result = E_.multiply(F_).getMatrix();

			// The result holds the scale difference, then three rotations in radians, then three
			// translations. Rotations become arc-seconds through DEGREE = 180/π, so 1e-6 rad is
			// about 0.206". Scale becomes parts per million.
			double dx = result[4][0];
			double dy = result[5][0];
			double dz = result[6][0];
			double wx = DEGREE * 3600 * result[1][0];
			double wy = DEGREE * 3600 * result[2][0];
			double wz = DEGREE * 3600 * result[3][0];
			double s = result[0][0] * 1000000;

			coord c = new coord();
			c.workCalib = 200;
			parm7 = new Parameters7(dx, dy, dz, wx, wy, wz, s, c);

			Values3 compare = new Values3();
			for (int i = 0; i < rs; i++) {
				Values3 vt = geoT.elementAt(i);
				Values3 vf = geoF.elementAt(i);
				Values3 temp = new Values3();
				parm7.transform(vf, temp);
				compare.V1 += vt.V1 - temp.V1;
				compare.V2 += vt.V2 - temp.V2;
				compare.V3 += vt.V3 - temp.V3;

			}

			compare.V1 = compare.V1 / rs;
			compare.V2 = compare.V2 / rs;
			compare.V3 = compare.V3 / rs;

			// Adding the mean residual shifts the translation so the control points have zero
			// average misfit in X, Y and Z.
			parm7.tX = parm7.tX + compare.V1;
			parm7.tY = parm7.tY + compare.V2;
			parm7.tZ = parm7.tZ + compare.V3;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// This stays null if the solve throws before parm7 is built. A throw during the residual
		// pass returns parm7 without the translation correction.
		return parm7;
	}


	@SuppressWarnings("unused")
	public static CalibParameters getLocalizationParameters(Vector<measurepoint> mapf, Vector<measurepoint> mapt, Vector<measurepoint> h, Vector<measurepoint> h_basic) {
		final int MIN_H_PASSED_POINTS = 1;
		final int MAX_H_PASSED_POINTS = 2;

		// Pairs match by index for both the plane and the height sets, and entries past the end of
		// the shorter vector are ignored.
		int mapftmp = 0;
		if (mapf.size() <= mapt.size())
			mapftmp = mapf.size();
		else
			mapftmp = mapt.size();

		int htmp = 0;
		if (h.size() <= h_basic.size())
			htmp = h.size();
		else
			htmp = h_basic.size();

		CalibParameters parm = null;
		try {
			double realAng = 0;
			double scale = 0;
			double dx = 0;
			double dy = 0;
			double h0 = 0;
			double dhx = 0;
			double dhy = 0;
			if (mapftmp == 0) {
				realAng = 0;
				scale = 1;
				dx = 0;
				dy = 0;
			}
			else if (mapftmp == 1)
			{
				// A single pair fixes only a translation.
				double dx1 = mapt.elementAt(0).getOriginX() - mapf.elementAt(0).getOriginX();
				double dy1 = mapt.elementAt(0).getOriginY() - mapf.elementAt(0).getOriginY();

				realAng = 0;
				scale = 1;
				dx = dx1;
				dy = dy1;
			}
			else
			{
				Matrix m1 = new Matrix(mapftmp * 2, 4);
				Matrix m2 = new Matrix(mapftmp * 2, 1);

				for (int i = 0; i < mapftmp; i++) {
					Values3 f = new Values3(mapf.elementAt(i).getOriginX(), mapf.elementAt(i).getOriginY(), mapf.elementAt(i).getOriginZ());
					Values3 t = new Values3(mapt.elementAt(i).getOriginX(), mapt.elementAt(i).getOriginY(), mapt.elementAt(i).getOriginZ());

					m1.setValue(0 + i * 2, 0, f.V1);
					m1.setValue(1 + i * 2, 0, f.V2);
					m1.setValue(0 + i * 2, 1, -f.V2);
					m1.setValue(1 + i * 2, 1, f.V1);
					m1.setValue(0 + i * 2, 2, 1);
					m1.setValue(1 + i * 2, 2, 0);
					m1.setValue(0 + i * 2, 3, 0);
					m1.setValue(1 + i * 2, 3, 1);

					m2.setValue(0 + i * 2, 0, t.V1);
					m2.setValue(1 + i * 2, 0, t.V2);
				}

				Matrix n1 = m1.transpose();
				Matrix n2 = n1.multiply(m1);
				Matrix n3 = n2.invers();

				Matrix n4 = n1.multiply(m2);
				double[][] result = n3.multiply(n4).getMatrix();

				double realAng1 = result[0][0];
				double scale1 = result[1][0];
				double dx1 = result[2][0];
				double dy1 = result[3][0];

				// When a and b are both zero, atan(0/0) would be NaN, so this falls back to no
				// rotation and unit scale.
				if (realAng1 == 0 && scale1 == 0) {
					realAng = 0;
					scale = 1;
					dx = dx1;
					dy = dy1;
				} else {
					// The fit solves x' = a*x - b*y + tx and y' = b*x + a*y + ty, so a =
					// scale*cos(angle) and b = scale*sin(angle). For example, a = b = 0.7071 gives
					// angle π/4 (0.785 rad) and scale 1.0.
					double angle = Math.atan(scale1 / realAng1);
					double scale2 = realAng1 / Math.cos(angle);

					realAng = angle;
					scale = scale2;
					dx = dx1;
					dy = dy1;
				}
			}

			// One height pair gives a constant shift and two give their mean. Three or more fit
			// the plane dh = h0 + dhx*x + dhy*y over the h points' own coordinates.
			if (htmp == 0) {
				h0 = 0;
				dhx = 0;
				dhy = 0;
			} else if (htmp == MIN_H_PASSED_POINTS) {
				double h1 = h_basic.elementAt(0).getOriginZ() - h.elementAt(0).getOriginZ();
				h0 = h1;
				dhx = 0;
				dhy = 0;
			} else if (htmp == MAX_H_PASSED_POINTS) {
				double h1 = h_basic.elementAt(0).getOriginZ() - h.elementAt(0).getOriginZ();
				double h2 = h_basic.elementAt(1).getOriginZ() - h.elementAt(1).getOriginZ();

				h0 = (h1 + h2) / 2.0f;
				dhx = 0;
				dhy = 0;
			} else {
				Matrix m1 = new Matrix(htmp, 3);
				Matrix m2 = new Matrix(htmp, 1);

				for (int i = 0; i < htmp; i++) {
					Values3 f = new Values3(h.elementAt(i).getOriginX(), h.elementAt(i).getOriginY(), h.elementAt(i).getOriginZ());
					Values3 t = new Values3(h_basic.elementAt(i).getOriginX(), h_basic.elementAt(i).getOriginY(), h_basic.elementAt(i).getOriginZ());

					m1.setValue(i, 0, 1);
					m1.setValue(i, 1, f.V1);
					m1.setValue(i, 2, f.V2);

					m2.setValue(i, 0, t.V3 - f.V3);
				}

				Matrix n1 = m1.transpose();
				Matrix n2 = n1.multiply(m1);
				Matrix n3 = n2.invers();

				Matrix n4 = n1.multiply(m2);
				double[][] result = n3.multiply(n4).getMatrix();

				double h1 = result[0][0];
				double hx1 = result[1][0];
				double hy1 = result[2][0];

				h0 = h1;
				dhx = hx1;
				dhy = hy1;
			}


			coord mapftmp1 = new coord();
			mapftmp1.workCalib = 200;
			parm = new CalibParameters();
			parm.setCalibParameters(scale, realAng, dx, dy, h0, dhx, dhy);

			Values3 compare = new Values3(0, 0, 0);
			// parm has to be set before this pass because the residuals come from its own
			// transform.
			for (int i = 0; i < mapftmp; i++) {
				geopoint dst = new geopoint(mapt.elementAt(i).getOriginX(), mapt.elementAt(i).getOriginY(), mapt.elementAt(i).getOriginZ());
				geopoint src = new geopoint(mapf.elementAt(i).getOriginX(), mapf.elementAt(i).getOriginY(), mapf.elementAt(i).getOriginZ());
				geopoint s = new geopoint();
				s = parm.transform(src);
				compare.V1 += (dst.getX() - s.getX());
				compare.V2 += (dst.getY() - s.getY());
			}

			for (int i = 0; i < htmp; i++) {
				geopoint dst = new geopoint(h_basic.elementAt(i).getOriginX(), h_basic.elementAt(i).getOriginY(), h_basic.elementAt(i).getOriginZ());
				geopoint src = new geopoint(h.elementAt(i).getOriginX(), h.elementAt(i).getOriginY(), h.elementAt(i).getOriginZ());
				geopoint s = new geopoint();
				s = parm.transform(src);
				compare.V3 += (dst.getZ() - s.getZ());
			}

			// With no pairs the sums stay 0.0, and dividing by zero would give NaN, so the
			// correction is forced to 0.
			if (mapftmp == 0) {
				compare.V1 = 0;
				compare.V2 = 0;
			} else {
				compare.V1 = compare.V1 / mapftmp;
				compare.V2 = compare.V2 / mapftmp;
			}

			if (htmp == 0)
				compare.V3 = 0;
			else
				compare.V3 = compare.V3 / htmp;

			parm.dx += compare.V1;
			parm.dy += compare.V2;
			parm.h0 += compare.V3;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// This is null if anything throws before parm is built.
		return parm;
	}
}
