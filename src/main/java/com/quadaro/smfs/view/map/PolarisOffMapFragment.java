/*
 * Draws markers, circles and route points on an offline mapsforge map and drives its zoom and
 * center. createLayers must run first, since it sets mActivity and puts two placeholder markers at
 * indexes 1 and 2 of the first layer manager's layers. drawMyMarker and drawTempMeasureMarker swap
 * markers into those two fixed slots, while the other draw methods append layers at the end. Zoom
 * and center calls act on the first map view's mapViewPosition.
 */
package com.quadaro.smfs.view.map;

import android.app.Activity;
import android.os.Handler;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;

import java.util.Vector;

import org.quadaro.applications.android.AssetsRenderThemeMapViewer;
import org.quadaro.applications.android.Utils;
import org.mapsforge.core.graphics.Style;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.core.model.Point;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.layer.Layer;
import org.mapsforge.map.layer.Layers;
import org.mapsforge.map.layer.overlay.FixedPixelCircle;
import org.mapsforge.map.layer.overlay.Marker;

public class PolarisOffMapFragment extends AssetsRenderThemeMapViewer{
    
	Activity mActivity = null;

	/**
	 * Occupies layer slot 1 from createLayers onward. Each drawMyMarker call replaces it.
	 */
	Marker current_marker = null;
	/**
	 * Occupies layer slot 2 from createLayers onward. Each drawTempMeasureMarker call replaces it.
	 */
	Marker temp_meausre_marker = null;

	// Handler
	public Handler offmapHandler = null;
	
	public static final int ACTION_CLICK = 100;
	
	public Handler getOffmapHandler() {
		return offmapHandler;
	}

	public void setOffmapHandler(Handler offmapHandler) {
		this.offmapHandler = offmapHandler;
	}
	
	@Override
	protected void createLayers() {
		// Stored before the layers are built because every marker factory call here and in the
		// draw methods needs it.
		mActivity = getActivity();
		super.createLayers();
		Layers layers = this.layerManagers.get(0).getLayers();
		LatLong local_lat_lon = new LatLong(0.0, 0.0);
		current_marker = Utils.createMarker(mActivity, R.drawable.btn_bg_transparent, local_lat_lon);
		// add(1, …) requires that super.createLayers has already put at least one layer at index
		// 0.
		layers.add(1, current_marker);
		LatLong local_lat_lon2 = new LatLong(0.0, 0.0);
		temp_meausre_marker = Utils.createPointMarker(mActivity, R.drawable.btn_bg_transparent, local_lat_lon2);
		// Both placeholders use a transparent drawable, so the slots exist but show nothing until
		// a draw call replaces them.
		layers.add(2, temp_meausre_marker);
	}
	
	@Override
	protected String getRenderThemePrefix() {
		return "";
	}

	@Override
	protected String getRenderThemeFile() {
		return "renderthemes/assets.xml";
	}
	
	/**
	 * Arguments come as longitude then latitude, while LatLong takes latitude first.
	 */
	public void drawMyMarker(double longitude, double latitude) {
		LatLong local_lat_lon = new LatLong(latitude, longitude);
		// Shows the red pin only when both coordinates are positive. For example, (127.0, 37.5)
		// shows the pin, and (0, 0) or any negative value puts a transparent marker in the slot,
		// which hides the position.
		if(longitude > 0 && latitude > 0){
			current_marker = Utils.createMarker(mActivity, R.drawable.app_pin_red2, local_lat_lon);
		}else{
			current_marker = Utils.createPointMarker(mActivity, R.drawable.btn_bg_transparent, local_lat_lon);
		}
		Layers layers = this.layerManagers.get(0).getLayers();
		// Removes the old marker first so the new one keeps index 1 and the layer count stays the
		// same.
		layers.remove(1);
        layers.add(1, current_marker);
	}
	
	public void drawTempMeasureMarker(double longitude, double latitude) {
		LatLong local_lat_lon = new LatLong(latitude, longitude);
		// Same positive-coordinate rule as drawMyMarker, but it shows a gray X in slot 2.
		if(longitude > 0 && latitude > 0){
			temp_meausre_marker = Utils.createPointMarker(mActivity, R.drawable.ic_x_gray, local_lat_lon);
		}else{
			temp_meausre_marker = Utils.createPointMarker(mActivity, R.drawable.btn_bg_transparent, local_lat_lon);
			
		}
		Layers layers = this.layerManagers.get(0).getLayers();
		layers.remove(2);
        layers.add(2, temp_meausre_marker);
	}
	
	
	public void drawMeasureMarker(double longitude, double latitude) {
		LatLong local_lat_lon = new LatLong(latitude, longitude);
		Marker marker = Utils.createPointMarker(mActivity, R.drawable.ic_x_blue_main, local_lat_lon);
		Layers layers = this.layerManagers.get(0).getLayers();
        // Appends a layer on each call, so repeated measurements pile up and are never removed
        // here.
        layers.add(marker);
	}
	
	
	public void drawStdList(FisStandardVO fisStandardVO) {
		Layers layers = this.layerManagers.get(0).getLayers();
		
		/**
		###########################################
		#  FixedPixCecle 시작
		###########################################
		 */
		LatLong local_lat_lon_fix = new LatLong(Double.parseDouble(fisStandardVO.getLat()), Double.parseDouble(fisStandardVO.getLon()));
		// Radius is in screen pixels, and an empty R string falls back to 8. Fill and stroke share
		// one color, with alpha 50 for the fill and 160 for the outline. The lat, lon and R
		// strings go through parseDouble and parseFloat, which throw on non-numeric text.
		FixedPixelCircle StdCircle_fix = new FixedPixelCircle(
				local_lat_lon_fix,
				fisStandardVO.getR().equals("") ? 8f : Float.parseFloat(fisStandardVO.getR()),
				Utils.createPaint(AndroidGraphicFactory.INSTANCE.createColor(50, 237, 0, 109), 3, Style.FILL),
				Utils.createPaint(AndroidGraphicFactory.INSTANCE.createColor(160, 237, 0, 109), 3, Style.STROKE)
				) {
			
			@Override
			public boolean onTap(LatLong pos, Point layerXY, Point tapXY) {
				// Returns true only for taps inside the circle, which marks the gesture as
				// handled.
				if (contains(layerXY, tapXY)) {
					return true;
				}
				return false;
			}
			
			@Override
			public boolean onLongPress(LatLong tapLatLong, Point layerXY, Point tapXY) {
				//draw를 포함하고 있으면
				if (contains(layerXY, tapXY)) {
					return true;
				}
				return false;
			}
		};
		layers.add(StdCircle_fix);
		
	}
	
	public void drawRoutePoint(Vector<FisRouteVO> fisRouteVOList) {
		// Collects every circle first and then adds them in one addAll call. An empty vector adds
		// nothing.
		Vector<Layer> list = new Vector<Layer>();
		for(int i=0; i<fisRouteVOList.size(); i++) {
			FisRouteVO fisRouteVO = fisRouteVOList.elementAt(i);
			LatLong local_lat_lon = new LatLong(fisRouteVO.getLat(), fisRouteVO.getLon());
			FixedPixelCircle myCircle = new FixedPixelCircle(local_lat_lon,
					5, 
					Utils.createPaint(AndroidGraphicFactory.INSTANCE.createColor(100, 255, 0, 0), 1, Style.FILL),
					Utils.createPaint(AndroidGraphicFactory.INSTANCE.createColor(100, 255, 0, 0), 1, Style.STROKE)
				);
			list.add(myCircle);
		}
		
		Layers layers = this.layerManagers.get(0).getLayers();
        layers.addAll(list);
	}
	
	/**
	 * Adds one route point with the same 5-pixel translucent red style as drawRoutePoint.
	 */
	public void addRoutePoint(double lat, double lon) {
		LatLong local_lat_lon = new LatLong((float) lat, (float) lon);
		FixedPixelCircle myCircle = new FixedPixelCircle(local_lat_lon, 
				5, 
				Utils.createPaint(AndroidGraphicFactory.INSTANCE.createColor(100, 255, 0, 0), 1, Style.FILL),
				Utils.createPaint(AndroidGraphicFactory.INSTANCE.createColor(100, 255, 0, 0), 1, Style.STROKE)
		);
		Layers layers = this.layerManagers.get(0).getLayers();
		layers.add(myCircle);
	}
	
	public void drawGuardLine(double start_lat, double start_lon, double end_lat, double end_lon) {
	}
	
	public void map_zoomIn() {
		// The level is a byte and only goes up while it is below the view's maximum. For example,
		// at 17 with a maximum of 18 it becomes 18, and at 18 nothing happens.
		byte currentZoomLevel = mapViews.get(0).getModel().mapViewPosition.getZoomLevel();
		if(currentZoomLevel < mapViews.get(0).getModel().mapViewPosition.getZoomLevelMax()){
			currentZoomLevel = (byte) (currentZoomLevel + 1);
			map_moveCenter(currentZoomLevel);
		}
	}
	
	public void map_zoomOut() {
		byte currentZoomLevel = mapViews.get(0).getModel().mapViewPosition.getZoomLevel();
		// Mirrors map_zoomIn and only steps down while the level is above the minimum.
		if(currentZoomLevel > mapViews.get(0).getModel().mapViewPosition.getZoomLevelMin()){
			currentZoomLevel = (byte) (currentZoomLevel - 1);
			map_moveCenter(currentZoomLevel);
		}
	}
	
	public void map_moveCenter(byte zoomLevel) {
		// Sets the zoom level only and leaves the center unchanged.
		mapViews.get(0).getModel().mapViewPosition.setZoomLevel(zoomLevel);
	}
	
	public void map_moveTargetCenter(double longitude, double latitude) {
		// Longitude comes first in the parameters, and the order is swapped for LatLong.
		LatLong local_lat_lon = new LatLong(latitude , longitude);
		mapViews.get(0).getModel().mapViewPosition.setCenter(local_lat_lon);
	}
	
	@Override
	protected void createMapViews() {
		super.createMapViews();
		for (MapView mapView : this.mapViews) {
			// Makes the frames-per-second counter visible on every map view that the superclass
			// created.
			mapView.getFpsCounter().setVisible(true);
		}
	}



}
