/*
 * Stand-in for the offline-map viewer base class of the app's renamed mapsforge fork
 * (org.quadaro.applications.android.AssetsRenderThemeMapViewer, from mapsforge's sample app,
 * which no registry serves), written from its one subclass, view/map/PolarisOffMapFragment, on
 * top of mapsforge 0.21.0. In this fork it is an androidx Fragment that keeps its map views and
 * their layer managers in the lists `mapViews` and `layerManagers`. Its view is one MapView that
 * renders the offline map file (AppPath.MapDataPath + AppPath.OfflineMapFileName, downloaded by
 * the app) as tiles drawn with the render theme the subclass names in the app's assets. While
 * that file is missing, the map has no data and shows only the overlays.
 */
package org.quadaro.applications.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quadaro.smfs.utility.AppPath;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.rendertheme.AssetsRenderTheme;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MultiMapDataStore;
import org.mapsforge.map.layer.LayerManager;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AssetsRenderThemeMapViewer extends Fragment {
	protected final List<LayerManager> layerManagers = new ArrayList<LayerManager>();
	protected final List<MapView> mapViews = new ArrayList<MapView>();
	private final List<TileCache> tileCaches = new ArrayList<TileCache>();

	/** The folder of the render theme file in the assets, with a trailing "/" unless empty. */
	protected abstract String getRenderThemePrefix();

	/** The render theme file's path in the assets. */
	protected abstract String getRenderThemeFile();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		createMapViews();
		createLayers();
		return mapViews.get(0);
	}

	@Override
	public void onDestroyView() {
		for (MapView mapView : mapViews) mapView.destroyAll();
		for (TileCache tileCache : tileCaches) tileCache.destroy();
		mapViews.clear();
		layerManagers.clear();
		tileCaches.clear();
		super.onDestroyView();
	}

	protected void createMapViews() {
		MapView mapView = new MapView(getActivity());
		mapView.setClickable(true);
		mapViews.add(mapView);
		layerManagers.add(mapView.getLayerManager());
	}

	/** Puts the map tiles at index 0 of the first layer manager; overlays go above them. */
	protected void createLayers() {
		MapView mapView = mapViews.get(0);
		TileCache tileCache = AndroidUtil.createTileCache(getActivity(), getClass().getSimpleName(),
				mapView.getModel().displayModel.getTileSize(), 1f, mapView.getModel().frameBufferModel.getOverdrawFactor());
		tileCaches.add(tileCache);
		MultiMapDataStore mapData = new MultiMapDataStore(MultiMapDataStore.DataPolicy.RETURN_ALL);
		File mapFile = new File(AppPath.MapDataPath, AppPath.OfflineMapFileName);
		if (mapFile.isFile()) mapData.addMapDataStore(new MapFile(mapFile), true, true);
		TileRendererLayer tiles = new TileRendererLayer(tileCache, mapData, mapView.getModel().mapViewPosition, AndroidGraphicFactory.INSTANCE);
		tiles.setXmlRenderTheme(new AssetsRenderTheme(getActivity().getAssets(), getRenderThemePrefix(), getRenderThemeFile()));
		layerManagers.get(0).getLayers().add(tiles);
		LatLong start = mapData.startPosition();
		if (start != null) {
			mapView.setCenter(start);
			Byte zoom = mapData.startZoomLevel();
			mapView.setZoomLevel(zoom != null ? zoom : 12);
		}
	}
}
