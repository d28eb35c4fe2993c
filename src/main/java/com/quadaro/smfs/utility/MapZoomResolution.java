package com.quadaro.smfs.utility;

/**
 * Turns one base resolution into a bar-separated list of sizes, one per zoom step.
 */
public class MapZoomResolution 
{

	private static final double ZOOM_RATIO = 1.0;
	
	private static final double ZOOM_MAX = 2048.0;
	
	private static final double ZOOM_MIN = 0.0025;
	
	private static final int   ZOOM_LEVEL = 20;
	
	private static double[] mZoomArr = {
										2048.0, 1024.0,  512.0,
										 256.0,  128.0,   64.0, 
										  32.0,    16.0,    8.0, 
									 	   4.0,    2.0,    1.0, 
									 	   0.5, 	0.25, 0.125, 
									 	   0.06, 	0.03,	0.01,
									       0.005, 	0.0025, 
									 	  };
	
	/**
	 * Each of the 20 entries yields ZOOM_RATIO * zoomRes / entry: zoomRes 4096 gives
	 * "2.0|4.0|…|1638400.0", with bars only between values and no trailing bar.
	 */
	public static String createSizeArrByZoomRes(final double zoomRes)
	{
		String strSizeArr = "";
		
		for(int i = 0; i < mZoomArr.length; ++ i)
		{
			strSizeArr += ZOOM_RATIO * zoomRes / mZoomArr[i];
			
			if(i < mZoomArr.length-1) strSizeArr += "|";
		}
		
		return strSizeArr;
	} 

}
