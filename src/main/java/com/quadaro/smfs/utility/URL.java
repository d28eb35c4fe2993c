/*
 * Holds the text pieces that request addresses and data-folder paths are built from: fixed
 * relative folder paths, two server base URLs with a path prefix, and request endpoint names.
 * REQ_URL, HOST_URL and serverConnectInfo get no value here, and PROTOCOL_HTTP is not final, so
 * readers see whatever was last assigned to them. The members of Host_URL are compile-time
 * constants, so they are read as URL.Host_URL.X without an instance.
 */
package com.quadaro.smfs.utility;

import com.quadaro.smfs.entity.ServerCfgInfo;

public class URL {
	/**
	 * Each folder path is relative and ends with a slash, so a file name can be appended directly.
	 */
	public static final String SET_DATA = "fis_data/setup_data/";
	/**
	 * Stays null until some code assigns it.
	 */
	public static String REQ_URL;

	public static final String CAL_DATA = "fis_data/calib_data/";
	public static final String DATA_DATA = "fis_data/data_data/";

	public static final String ACHIEVE_DATA = "fis_data/achieve_data/";
	public static final String MAPGEO_DATA = "fis_data/mapgeo_data/";
	public static final String JEOJSON_DATA = "fis_data/geojson_data/";
	public static final String SVG_DATA = "fis_data/svg_data/";

	public static final String DXF_DOWNLOAD_DATA = "fis_data/layer_download_jijeog/";

	public static final String DRAW_DATA = "fis_data/draw_data/";

	public static String PROTOCOL_HTTP = "http://";
	public static String HOST_URL;
	public static ServerCfgInfo serverConnectInfo;

	public class Host_URL{
		/**
		 * Relative and ends with a slash, so it goes between a base URL and an endpoint name.
		 */
		public static final String URL_PREFIX 		= "fis/";
		//개발서버
		public static final String DEBUG_URL		= "http://dev.maker.example:9090/";
		public static final String RELEASE_URL      = "http://product.example:9090/";
	}

	/**
	 * Most entries are bare endpoint names meant to be appended to a base URL. The entries on the
	 * agency list and the decree page are already complete addresses and must be used as they are.
	 */
	public static class Request_URL {
		public static final String pdc_server_upload = "uploadFileFlyZip.do";

		public static final String yskim_test_map = "polaris_yskim_test_mobile_map.do";
		public static final String polaris_fly1_map = "polaris_fly1_mobile_map.do";
		public static final String polaris_fly2_map = "polaris_fly2_mobile_map.do";
		public static final String polaris_mod_line = "polaris_mod_line.do";
		public static final String common_mobile_map = "fis_common_mobile_map.do";
		//측정 요청
		public static final String req_measurement_mobile_map = "fis_req_mobile_map.do";
		public static final String polaris_intro_service = "polaris_images/service.html";
		public static final String polaris_agency_list = "http://service.product.example:9090/fis_agency_list.html";
		public static final String fis_decree_html = "file:///android_asset/fis/decree/법령정보.html";
		public static final String fis_map_for_measure = "fis_map_for_measure.do";
		//요구도면검측
		public static final String req_drawings_map = "fis_drawing.do";
		//요구도면검측(요구도면기준점)
		public static final String req_drawings_pick_point_map = "fis_drawing_pick_point.do";
		public static final String fis_map_for_design = "fis_map_for_design.do";
	}
}
