/*
 * Viewer settings kept as public static fields, so any code in the process reads and writes the
 * same values without synchronization. They cover colors, screen and world extents, snap and touch
 * positions, text scale rates, object modes and zoom factors. The two helpers convert between zoom
 * and meter values with a fixed factor.
 */
package com.quadaro.smfs.androdxfglviewer;

import com.quadaro.smfs.androdxfglviewer.PickObject.SelectObject;

public class Environment {

    public static boolean Registered = false;

    public static SelectObject Select_Obj = null;
    public static int exec_drawing = 500;
    /**
     * Touch-mode codes.
     */
    public static  final int NONE = 0;
    public static  final int DRAG = 1;
    public static  final int ZOOM = 2;

    public static int BGColor = 1;

    public static int DEFAULT_COLOR = 0xFF000000;  //Color.BLACK;
    public static double SCREEN_MODEL_SCALERATE = 1.0;

    public static double WORLD_SNAP_TX = 0;
    public static double WORLD_SNAP_TY = 0;
    public static double WORLD_SNAP_BX = 0;
    public static double WORLD_SNAP_BY = 0;

    /**
     * Default screen model rectangle: x from -1100 to 1100 and y from 1600 down to -1600; the REAL
     * set below starts with the same values.
     */
    public static float SCREEN_MODEL_TOPX = -1100.0f;
    public static float SCREEN_MODEL_TOPY = 1600.0f;
    public static float SCREEN_MODEL_BOTTOMX = 1100.0f ;
    public static float SCREEN_MODEL_BOTTOMY = -1600.0f ;

    public static float SCREEN_MODEL_REALTOPX = -1100.0f;
    public static float SCREEN_MODEL_REALTOPY = 1600.0f;
    public static float SCREEN_MODEL_REALBOTTOMX = 1100.0f ;
    public static float SCREEN_MODEL_REALBOTTOMY = -1600.0f ;

    public static float SCREEN_MODEL_FIX_RATE = 0.017f;

    public static float SCREEN_MODEL_CURX = 0.0f;
    public static float SCREEN_MODEL_CURY = 0.0f;

    public static float WORLD_WIDTH = 1900.0f;
    public static float WORLD_HEIGHT = 2200.0f;

    public static boolean DEBUG_RUN = false;
    public static float TextRate = 0.01f;
    public static float viewTextRate = 0.015f;
    public static float drawTextRate = 220.0f;

    public static float WORLD_TOUCH_X = 0;
    public static float WORLD_TOUCH_Y = 0;

    public static boolean editable_flag = false;

    public static boolean OBJECT_CURPOSITION_MODE = false;
    public static  boolean OBJECT_ONE_MODE = false;
    public static boolean OBJECT_SNAP_MODE = false;
    public static float OBJECT_SNAP_SIZE = 1.0f;

    public static int guide_Display = 200;
    public static int guide_Axis_Display = 200;

    public static float DISPLAY_WIDTH = 1000.0f;
    public static float DISPLAY_HEIGHT = 1000.0f;
    public static float DRAWLIMITSIZE = 0.8f;
    /**
     * Constant near and far values, unlike the mutable settings around them.
     */
    public static final float near = 0.001f;
    public static final float far = 3000.0f;

    public static float mScale = 4.0f;
    public static float mModerate_k = 0.8f;
    public static float mModerate_Constant = 20.0f;
    public static float mGoodScale = 4.0f;

    /**
     * Multiplies by 1000 / 3.5, so a zoom of 3.5 gives 1000 and 0.7 gives 200.
     */
    public static float calcZoomToMeter(float paramZoomValue) {
        return (float) ((double) paramZoomValue * (1000.0 / 3.5));
    }

    /**
     * Inverse of calcZoomToMeter: 1000 / 1000 = 1, and 1 divided by 1/3.5 gives 3.5.
     */
    public static float calcMeterToZoom(float paramZoomValue) {
        return (float) ((double) (paramZoomValue / 1000.0f) / (1.0 / 3.5));
    }

    public static boolean DXF_LINE_WIDTH_ENABLE = false;

}
