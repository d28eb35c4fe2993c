/*
 * Reads a DXF file, detects its text encoding, parses it with the DCdxf library into a DCxxf
 * drawing and returns the distinct layer names used by the entities of the insMSpace block. As
 * side effects, importFile sets the drawing, the buffer, the four extent fields and both layer
 * lists, and the getters expose these, so importFile must be called first. Layers found switched
 * off or frozen are also collected in desel_layerlist, and each of them stays in layer_list as
 * well.
 */
package com.quadaro.smfs.androdxfglviewer.DxfLoader;

import android.graphics.Canvas;

import com.quadaro.dcdxf.dcdxf.DCdxfGet;
import com.quadaro.dcdxf.dcdxf.DCdxfGetBuffer;
import com.quadaro.dcdxf.dcxxf.DCxxf;
import com.quadaro.dcdxf.dcxxf.DCxxfEnt;
import com.quadaro.dcdxf.dcxxf.DCxxfEntHeader;
import com.quadaro.dcdxf.dcxxf.DCxxfGfxContext;
import com.quadaro.dcdxf.dcxxf.DCxxfTblLayer;
import org.mozilla.universalchardet.UniversalDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class DxfImporter {
	private Canvas canvas;
	public DCxxf drawing = null;
	private DCdxfGetBuffer buffer = null;
	private DxfImporter importer = null;

	DCxxfGfxContext gc;

	private boolean appendFlag = false;
	private boolean debug = false;
	
	public List layer_list   = new ArrayList();
	public List desel_layerlist   = new ArrayList();

	public double dxf_lefttopx = 0;
	public double dxf_lefttopy = 0;
	public double dxf_rightbottomx = 0;
	public double dxf_rightbottomy = 0;

	private String mEnc = "euc-kr";

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	
	public DCxxf getDxfDrawing(){
		return drawing;
	}
	
	public DCdxfGetBuffer getDxfDrawingBuffer(){
		return buffer;
	}
	
	Hashtable<DCxxfTblLayer, DXFLayer> layers = new Hashtable<DCxxfTblLayer, DXFLayer>();
	List<Object> importedobjects = new LinkedList<Object>();
	Boolean enableMeshRepair;

	public DxfImporter() {
		this.enableMeshRepair=enableMeshRepair;
				     
	}

	/**
	 * Returns the detected charset name only when detection finished and the runtime supports that
	 * charset; otherwise it returns an empty string.
	 */
	private String detectCharset(byte[] bytes) {
		UniversalDetector detector = new UniversalDetector(null);
		detector.handleData(bytes, 0, bytes.length);
		detector.dataEnd();
		String encoding = detector.getDetectedCharset();
		if (encoding != null && (detector.isDone() == true) && (Charset.isSupported(encoding) == true)) {
			return encoding;
		} else {
			return "";
		}
	}
	
	public List<String> importFile(String path) throws IOException {
		// An empty path yields null, while a null path throws from equals.
		if(path.equals("")){
			return null;
		}

		// New lists replace the old ones, so lists returned by an earlier import keep their
		// contents and the new names are not mixed into them.
		mEnc = "euc-kr";
		layer_list = new ArrayList();
		desel_layerlist = new ArrayList();

		File pFile_chkChar = new File(path);
		String mObjectName = pFile_chkChar.getName();

		// Strips only the last extension and skips a leading dot, so "plan.v2.dxf" becomes
		// "plan.v2" and ".dxf" is kept as is.
		if (mObjectName.lastIndexOf('.') > 0) {
			mObjectName = mObjectName.substring(0, mObjectName.lastIndexOf('.'));
		}

		if(debug) System.out.println("##### ##### Object name: " + mObjectName);

		BufferedInputStream bis = null;
		// The first stream is read only to detect the encoding; failures are just printed, and a
		// null result becomes "", which later falls back to EUC-KR.
		try {
			bis = new BufferedInputStream(new FileInputStream(pFile_chkChar));
			mEnc = UniversalDetector.detectCharset(bis);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(bis != null) {
				bis.close();
			}
			if(null == mEnc) {
				mEnc = "";
			}
		}

		// A second stream is opened because the first one has been consumed and closed.
		BufferedInputStream bis1 = new BufferedInputStream( new FileInputStream(pFile_chkChar));
		boolean ok=false;
		try {
			drawing=new DCxxf();
			buffer =new DCdxfGetBuffer();

			if(mEnc.equals("")) {
				mEnc = "EUC-KR";
			}

			buffer.setInput(1, bis1, drawing, mEnc);
			try {
				// A parse exception is printed and the method returns null; the finally block
				// still closes the stream.
				DCdxfGet.get(buffer);
				ok=true;
			} catch (Exception e) { e.printStackTrace(); ok=false; }

			if(!ok) {
				return null;
			}
			drawing=buffer.getDrawing();

			String blockName = drawing.secEntities.insMSpace.block.getBlockname2();
			if(debug) System.out.println("blockName: ["+blockName+"]");



			// DXF y grows upward, so the top edge is extmax.y: extmin (0,0) and extmax (100,50)
			// give a left-top of (0,50) and a right-bottom of (100,0).
			dxf_lefttopx  = drawing.secHeader.extmin.x;
			dxf_lefttopy = drawing.secHeader.extmax.y;
			dxf_rightbottomx = drawing.secHeader.extmax.x;
			dxf_rightbottomy = drawing.secHeader.extmin.y;


			DCxxfEnt edh;
			int cnt = 0;

			// Walks entities by index until nextEntity returns anything that is not a
			// DCxxfEntHeader, null included, which ends the scan.
			while (true) {
				edh = drawing.secEntities.insMSpace.block.nextEntity(cnt);

				if(edh instanceof DCxxfEntHeader) {
					DCxxfEntHeader ent_1=(DCxxfEntHeader)edh;
					DCxxfTblLayer layer=ent_1.hdr_layer;

					String check_layer = ent_1.hdr_layer.getName();

					if(debug) System.out.println(" ==> TEXT 1: "+new String(check_layer));
					if(debug) System.out.println(" ==> TEXT 2: "+check_layer.toString());
					if(debug) System.out.println(" ==> TEXT 3: "+new String(check_layer.getBytes(),"EUC-KR"));
					if(debug) System.out.println(" ==> TEXT 4: "+new String(check_layer.getBytes(),"KSC5601"));
					if(debug) System.out.println(" ==> TEXT 5: "+new String(check_layer.getBytes("UTF-8")));
					if(debug) System.out.println(" ==> TEXT 6: "+new String(check_layer.getBytes("CP949")));
					if(debug) System.out.println(" ==> TEXT 7: "+new String(check_layer.getBytes("EUC-KR"),"KSC5601"));
					if(debug) System.out.println(" ==> TEXT 8: "+new String(check_layer.getBytes("EUC-KR"),"UTF-8"));
					if(debug) System.out.println(" ==> TEXT 9: "+new String(check_layer.getBytes("KSC5601"),"EUC-KR"));
					if(debug) System.out.println(" ==> TEXT 10: "+new String(check_layer.getBytes("KSC5601"),"UTF-8"));
					if(debug) System.out.println(" ==> TEXT 11: "+new String(check_layer.getBytes("CP949"),"UTF-8"));
					if(debug) System.out.println(" ==> TEXT 12: "+new String(check_layer.getBytes("CP949"),"KSC5601"));
					if(debug) System.out.println(" ==> TEXT 13: "+new String(check_layer.getBytes("CP949"),"EUC-KR"));


					// A negative colour index marks a layer as off in DXF. Any flags value with
					// the frozen bit (1) set marks it frozen. These layers are still added to
					// layer_list below.
					if ((layer.aci < 0) || ((layer.flags & 1) != 0)) {
						if(!desel_layerlist.contains(check_layer)) {
							desel_layerlist.add(check_layer);
						}
					}

					// contains keeps one entry per layer name, in order of first appearance.
					if(!layer_list.contains(check_layer))
						layer_list.add(check_layer);

				} else {
					break;
				}

				++cnt;
			}

			return layer_list;
		} catch(Exception ex) {
			throw ex;
		} finally {
			// An exception thrown from this finally block replaces any exception already leaving
			// the try block.
			try {
				bis1.close();
			} catch (Exception e) {
				throw(new IOException("Unable to close file: \""+pFile_chkChar+"\"."+e.getMessage()));
			}
		}
	}

	/**
	 * Returns true only when the layer holds at least one polyline.
	 */
	private Boolean createCurve(DXFLayer layer, String colorMode) {
		if (layer.polylines.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * These four getters return the extents from the last import that reached the header, or 0
	 * before any import.
	 */
	public double getdxfLeftTopX(){
		return dxf_lefttopx;
	}

	public double getdxfLeftTopY(){
		return dxf_lefttopy;
	}

	public double getdxfRightBottomX(){
		return dxf_rightbottomx;
	}

	public double getdxfRightBottomY(){
		return dxf_rightbottomy;
	}

	private boolean createMesh(DXFLayer layer, String colorMode) {	
		return true;
	}
}
