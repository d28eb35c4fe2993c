package com.quadaro.smfs.utility.JSGenerator;

import android.app.Activity;
import android.os.AsyncTask;

import com.quadaro.dcdxf.dcxxf.DCxxf;
import com.quadaro.dcdxf.dcxxf.DCxxfEntHeader;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;
import com.quadaro.smfs.androdxfglviewer.DxfLoader.DxfImporter;
import com.quadaro.smfs.utility.AppPath;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a DXF drawing into the scripts the web maps load, on the device (a DWG goes to the server
 * instead): AppPath.ViewDrawingPath/NAME.js holds the drawing in its own coordinates, and
 * AppPath.ViewMapBgPath/NAME.js the same drawing in the work's background-map coordinates (the
 * drawing's own when the work has no background map, 100000). NAME is the drawing's name without
 * its extension. Each script sets fis_drawing to a GeoJSON FeatureCollection: lines, polylines,
 * circles and arcs as LineStrings, points as Points, texts as Points with text, height and
 * rotation; every feature has its layer and colour. The listener hears, on the main thread,
 * (true, script name) or (false, reason); a cancelled task writes nothing and tells nobody.
 */
public class JSGenerateTask extends AsyncTask<Void, Void, Boolean> {

	public interface Listener {
		void onResult(boolean isSuccess, Object result);
	}

	private final workinfo work;
	private final String drawFilePath;
	private final String drawFileName;
	private final Listener listener;
	private boolean toMap = false;
	private Object result = null;

	/** drawFilePath: the DXF; drawFileName: the name the scripts are named after. */
	public JSGenerateTask(workinfo work, String drawFilePath, String drawFileName, Listener listener) {
		this.work = work;
		this.drawFilePath = drawFilePath;
		this.drawFileName = drawFileName;
		this.listener = listener;
	}

	/** For the current work. */
	public JSGenerateTask(Activity activity, String drawFilePath, String drawFileName, Listener listener) {
		this(((SmartMGApplication) activity.getApplication()).getCurrentWorkInfo(), drawFilePath, drawFileName, listener);
	}

	@Override
	protected Boolean doInBackground(Void... voids) {
		try {
			DxfImporter importer = new DxfImporter();
			if (importer.importFile(drawFilePath) == null) {
				result = "not a DXF: " + drawFilePath;
				return false;
			}
			toMap = work != null && work.workCoord.workMap.getMapSelected() != 100000;
			final JSONArray drawing = new JSONArray();
			final JSONArray map = toMap ? new JSONArray() : drawing;
			importer.getDxfDrawing().walk(new DCxxf.Visitor() {
				@Override
				public void entity(DCxxfEntHeader e, List<DCxxfEntHeader> chain) {
					if (isCancelled()) return;
					try {
						addFeature(drawing, map, e, chain);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			if (isCancelled()) return false;

			String name = drawFileName.substring(0, drawFileName.lastIndexOf(".")) + ".js";
			write(new File(AppPath.ViewDrawingPath, name), drawing);
			write(new File(AppPath.ViewMapBgPath, name), map);
			result = name;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			result = String.valueOf(e.getMessage());
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		if (ok) {
			JSInfo.version = 2;
			JSInfo.mapFlag = toMap;
		}
		if (listener != null) listener.onResult(ok, result);
	}

	/** One feature for entity e, placed through chain (its inserts), into both collections. */
	private void addFeature(JSONArray drawing, JSONArray map, DCxxfEntHeader e, List<DCxxfEntHeader> chain) throws Exception {
		List<DCxxf.Pnt> pts = new ArrayList<DCxxf.Pnt>();
		String type = "LineString";
		JSONObject props = new JSONObject();
		if ("CIRCLE".equals(e.type) || "ARC".equals(e.type)) {
			if (e.pnts.isEmpty()) return;
			DCxxf.Pnt c = e.pnts.get(0);
			boolean arc = "ARC".equals(e.type);
			double a1 = arc ? e.ang1 : 0, a2 = arc ? e.ang2 : 360;
			if (a2 <= a1) a2 += 360;
			int n = Math.max(2, (int) Math.ceil((a2 - a1) / 5));
			for (int i = 0; i <= n; i++) {
				double a = Math.toRadians(a1 + (a2 - a1) * i / n);
				pts.add(DCxxf.place(chain, new DCxxf.Pnt(c.x + e.radius * Math.cos(a), c.y + e.radius * Math.sin(a), c.z)));
			}
		} else if ("LINE".equals(e.type)) {
			if (e.pnts.isEmpty() || e.pnt2 == null) return;
			pts.add(DCxxf.place(chain, e.pnts.get(0)));
			pts.add(DCxxf.place(chain, e.pnt2));
		} else if ("LWPOLYLINE".equals(e.type) || "POLYLINE".equals(e.type)) {
			for (DCxxf.Pnt p : e.pnts) pts.add(DCxxf.place(chain, p));
			if (pts.size() < 2) return;
			if (e.isClosed()) pts.add(pts.get(0));
		} else if ("POINT".equals(e.type) || "TEXT".equals(e.type) || "MTEXT".equals(e.type)) {
			if (e.pnts.isEmpty()) return;
			type = "Point";
			pts.add(DCxxf.place(chain, e.pnts.get(0)));
			if (!"POINT".equals(e.type)) {
				double scale = 1, rotation = e.ang1;
				for (DCxxfEntHeader ins : chain) {
					scale *= Math.abs(ins.yscale);
					rotation += ins.ang1;
				}
				props.put("text", e.text);
				props.put("height", e.height * scale);
				props.put("rotation", rotation);
			}
		} else {
			return;
		}
		DCxxfEntHeader owner = chain.get(chain.size() - 1);
		boolean byBlock = chain.size() > 1 && "0".equals(e.hdr_layer.getName());
		props.put("layer", (byBlock ? owner.hdr_layer : e.hdr_layer).getName());
		int aci = e.hdr_aci == 0 && chain.size() > 1 ? owner.hdr_aci : e.hdr_aci;
		if (aci == 0 || aci == 256) aci = (byBlock ? owner.hdr_layer : e.hdr_layer).aci;
		props.put("color", String.format("#%06X", DxfObjDrawing.aciColor(aci) & 0xFFFFFF));

		drawing.put(feature(type, pts, props, false));
		if (map != drawing) map.put(feature(type, pts, props, true));
	}

	private JSONObject feature(String type, List<DCxxf.Pnt> pts, JSONObject props, boolean onMap) throws Exception {
		JSONArray coords = new JSONArray();
		for (DCxxf.Pnt p : pts) coords.put(position(p, onMap));
		JSONObject geometry = new JSONObject();
		geometry.put("type", type);
		geometry.put("coordinates", "Point".equals(type) ? coords.get(0) : coords);
		JSONObject f = new JSONObject();
		f.put("type", "Feature");
		f.put("geometry", geometry);
		f.put("properties", props);
		return f;
	}

	/**
	 * [x, y, z] of a drawing point; on the map, the point taken as the work's TM coordinates
	 * (drawing x easting = Y, y northing = X) and carried into the background map's coordinates.
	 */
	private JSONArray position(DCxxf.Pnt p, boolean onMap) throws Exception {
		JSONArray a = new JSONArray();
		if (!onMap) {
			a.put(p.x).put(p.y).put(p.z);
			return a;
		}
		measurepoint mp = new measurepoint();
		mp.setWorkCoord(work.workCoord);
		mp.setDisplayValue(work.workDisplay);
		mp.setXYZ(p.y, p.x, p.z);
		mp.autoCalcByTmNoCalib();
		a.put(mp.getMpOrgLonMap()).put(mp.getMpOrgLatMap()).put(p.z);
		return a;
	}

	private static void write(File file, JSONArray features) throws Exception {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) dir.mkdirs();
		JSONObject collection = new JSONObject();
		collection.put("type", "FeatureCollection");
		collection.put("features", features);
		File tmp = new File(file.getPath() + ".part");
		try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
			w.write("var fis_drawing = ");
			w.write(collection.toString());
			w.write(";\n");
		}
		if (file.exists()) file.delete();
		if (!tmp.renameTo(file)) throw new Exception("cannot write " + file);
	}
}
