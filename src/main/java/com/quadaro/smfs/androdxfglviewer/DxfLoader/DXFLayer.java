/*
 * Holds one DXF layer's name, visibility flags, colour index and its line and polyline
 * collections, which the constructor creates empty.
 */
package com.quadaro.smfs.androdxfglviewer.DxfLoader;

import com.quadaro.smfs.androdxfglviewer.GLObject.Line2;
import com.quadaro.smfs.androdxfglviewer.GLObject.PolyLine;
import com.quadaro.smfs.androdxfglviewer.GLObject.TinyLine;

import java.util.Vector;

public class DXFLayer {
	private Line2 layer_line=null;
	private Vector<TinyLine> lines=null;
	public Vector<PolyLine> polylines=null;

	
	public String Layer_Name="";
	public boolean Visiable=true;
	public boolean Hidden=false;
	public int color=1;
	
	public DXFLayer(){
		lines=new Vector<TinyLine>();
		polylines=new Vector<PolyLine>();
	}


	
	/**
	 * The Line2 is sized from the number of lines present at this moment, so fill lines first.
	 */
	public void creatLine(){
		layer_line=new Line2(lines.size());
	}
	
	/**
	 * Returns the internal vector itself, so changes made by callers alter this layer.
	 */
	public Vector<TinyLine> getLine(){
		return lines;
	}
}
