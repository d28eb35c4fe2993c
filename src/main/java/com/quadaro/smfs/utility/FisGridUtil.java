/*
 * Lays out a survey grid for a standard forest plot and draws it in a WebView map page by sending
 * `javascript:fisMap` calls. `createGridFromTreeNumHa` is the entry path: it turns trees per
 * hectare and the plot's area into an odd grid count and a square or circle boundary ratio, builds
 * the grid lines and survey points as pipe-delimited strings, and then initialises and draws the
 * map. All state is static and shared. The plot type, boundary ratios, cell size, zoom levels and
 * cell index range of the last build are read later by the size arrays, `fillAllSurveyPoint`,
 * `checkSurveyPointInRange` and `getGridSurveyInfo`, so these reflect the most recently built
 * grid.
 */
package com.quadaro.smfs.utility;

import android.app.Activity;
import android.webkit.WebView;

import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisGridItemVO;
import com.quadaro.smfs.entity.fis.FisGridSurveyType;
import com.quadaro.smfs.entity.fis.FisGridVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;

import java.util.Vector;

public class FisGridUtil {
    private static final int GRID_ADD = 0;
    //fis grid zoom info
    private static final double ZOOM_MAX = 2;
    private static final double ZOOM_MIN = 0.1;
    private static final int ZOOM_LEVEL = 4;
    /**
     * Working copies of the zoom settings, replaced by `createZoomRes`. `mZoomArr` starts as four
     * zeros, which `createSizeArrByZoomRes` lifts to `ZOOM_MIN` if a size array is made before any
     * zoom list.
     */
    private static double mZoomMax = 2;
    private static double mZoomRatio = .5;
    private static int mZoomLevel = 4;
    private static double[] mZoomArr = new double[mZoomLevel];
    //grid info
    public static final double HA_TO_M2 = 10000;// 1ha = 10000m2
    /**
     * `mNumPerHa` and `mNumPerStd` are overwritten by every grid build with the given density and
     * the rounded per-plot tree count derived from it, e.g. 3000 per ha on 400 m² gives 120.
     */
    public static int mNumPerHa = 3000;// grid 생성을 위한 정보
    private static int mStdType = 0;//정방형(0) or 원형(1)
    public static int mNumPerStd = 60;
    private static int mGridNum = 5;//default - grid 5x5
    /**
     * Cell index range of the last built grid, -limit to +limit on both axes. All four start at 0,
     * so before any build only (0,0) counts as in range.
     */
    private static int mMinX, mMaxX, mMinY, mMaxY;
    /**
     * Boundary sizes in cells: width and height for a square plot, radius for a circle plot.
     */
    private static double mWidthRatio, mHeightRatio, mRadiusRatio;
    /**
     * Margin in cells added on each side of a square boundary, so a 5-cell plot gets a 5.4-cell
     * frame.
     */
    private static final double STD_BOUND_ADD = .2;
    private static final double STD_BOUND_LINE_WIDTH = 4;
    private static final double ZOOM_STD = 1;
    private static final double ZOOM_RATIO = .5;
    private static final double DISP_SIZE_RATIO = ZOOM_RATIO;
    private static final double MAX_WIDTH = 300;
    /**
     * Map units per cell. It is set by `getGridInfo` and read when sizing survey circles and both
     * boundaries, so a grid must be built before these are drawn.
     */
    private static double mGridSize = 60;
    /**
     * Starts at 2 × 300 × 0.5 = 300 and is reset to `MAX_WIDTH` by `getGridInfo`, so the grid
     * spans 300 map units from edge to edge.
     */
    private static double mMaxGridW = ZOOM_MAX*MAX_WIDTH*DISP_SIZE_RATIO;
    //fis survey info
    private static final double SURVEY_POINT_SIZE_RATIO = 0.25;
    private static final double FONT_SIZE_SURVEY = 10;
    private static final double FONT_SIZE_CENTER = 15;
    private static final double FONT_OFFSET_X_SURVEY = 10;
    private static final double FONT_OFFSET_X_CENTER = 20;
    private static final double FONT_OFFSET_Y = 0;
    /**
     * Masking with 0xFFFFFF drops the alpha byte of an ARGB colour, and `COLOR_FORMAT` prints the
     * rest as six hex digits, e.g. 0xFF00FF00 becomes "#00FF00".
     */
    public static final int COLOR_EXTRACT = 0xFFFFFF;
    private static final String COLOR_FORMAT = "#%06X";


    /**
     * Zoom list with the defaults (max 2, ratio 0.5, 4 levels), giving "2.0|1.0|0.5|0.25".
     */
    private static String createZoomRes() {
        return createZoomRes(ZOOM_MAX, ZOOM_RATIO, ZOOM_LEVEL);
    }

    // builds the zoom resolution list "r0|r1|..." (each level = max * ratio^i, not below ZOOM_MIN)
    private static String createZoomRes(double max, double ratio, int level) {
        // Non-positive arguments fall back to the defaults. `mZoomArr` is rebuilt here and
        // `createSizeArrByZoomRes` reads it, so this must run before any size array is made.
        mZoomMax = max > 0 ? max : ZOOM_MAX;
        mZoomRatio = ratio > 0 ? ratio : ZOOM_RATIO;
        mZoomLevel = level > 0 ? level : ZOOM_LEVEL;
        mZoomArr = new double[mZoomLevel];
        String resolution = "";
        for (int i = 0; i < mZoomArr.length; i++) {
            mZoomArr[i] = mZoomMax*Math.pow(mZoomRatio,i);
            // With more levels the values keep halving, but from the sixth level on (2 × 0.5^5 =
            // 0.0625) they are held at 0.1.
            mZoomArr[i] = mZoomArr[i] > ZOOM_MIN ? mZoomArr[i]:ZOOM_MIN;
            resolution += mZoomArr[i];
            if(i < mZoomArr.length -1) resolution += "|";
        }
        return resolution;
    }

    /**
     * Turns a size in cells into one size per zoom level, computed as cells × `mGridSize` ×
     * `ZOOM_STD` ÷ zoom, joined by "|" in `mZoomArr` order. For example, 0.25 cells at 50 units
     * per cell is 12.5, giving 6.25, 12.5, 25 and 50 for the default zooms.
     */
    private static String createSizeArrByZoomRes(double size) {
        size *= mGridSize;
        String sizeArr = "";
        for (int i = 0; i < mZoomArr.length; i++) {
            // Clamping here too keeps a zero entry of the initial `mZoomArr` from ever becoming
            // the divisor.
            double curZoom = mZoomArr[i] > ZOOM_MIN ? mZoomArr[i]: ZOOM_MIN;
            sizeArr += ZOOM_STD*size/curZoom;
            if(i < mZoomArr.length -1) sizeArr += "|";
        }
        return sizeArr;
    }

    // [0]: grid lines, [1]: survey points, [2]: grid size
    private static String[] getGridInfo(double gridSide) {
        double gridLen = (gridSide <= 0) ? 0 : gridSide+2;
        // Integer division. With `GRID_ADD` at 0 an odd grid count halves exactly, e.g. a 9-cell
        // circle grid gives (11 - 1) / 2 = 5.
        int limit = ((int)Math.floor(gridLen)+GRID_ADD-1)/2;

        mMaxGridW = MAX_WIDTH;
        mGridSize = mMaxGridW/(2*limit);
        double leftBound = limit*mGridSize;
        double rightBound = leftBound;
        mMinX = limit*-1;
        mMaxX = limit;
        mMinY = limit*-1;
        mMaxY = limit;
        StringBuilder grid_x = new StringBuilder();
        StringBuilder grid_y = new StringBuilder();
        for(int i = mMinX; i <= mMaxX; i++) {
            int sign = i>=0?1:-1;
            double curX = sign*Math.abs(i)*mGridSize;
            double curLeftBound = leftBound*-1;
            // First the horizontal line at height `curX` from the left to the right bound, then
            // the vertical line at x = `curX`, both spanning ±`limit` × `mGridSize`.
            grid_x.append(curLeftBound).append(",").append(curX).append(",").append(rightBound).append(",").append(curX);
            grid_x.append("|").append(curX).append(",").append(curLeftBound).append(",").append(curX).append(",").append(rightBound);
            // No separator after the last index, so the list has no empty trailing entry.
            if(i<limit) grid_x.append("|");
            for(int j = mMinY; j <= mMaxY; j++) {
                int curSign = j>=0?1:-1;
                double curY = curSign*Math.abs(j)*mGridSize;
                grid_y.append(curX).append(",").append(curY).append(",").append("0");
                // Only the final point (limit, limit) is left without a trailing separator.
                if((i<limit)||(j<limit)) grid_y.append("|");
            }
        }
        String[] grInfo = {"","","",""};
        grInfo[0] = grid_x.toString();
        grInfo[1] = grid_y.toString();
        grInfo[2] = ""+mGridSize;
        return grInfo;
    }

    /**
     * Survey circles are a quarter of a cell at every zoom level.
     */
    private static String getSurveySizeArr() {
        return createSizeArrByZoomRes(SURVEY_POINT_SIZE_RATIO);
    }

    private static String getBoundCircleSizeArr(double side) {
        return createSizeArrByZoomRes(side);
    }

    // number of trees in an area of m2 given the number of trees per ha
    private static int getTreeNumPerStdFromM2(int treeNumPerHa, double m2) {
        // Negative areas count as 0. For example, 3000 trees per ha on 400 m² gives 3000 / 10000 ×
        // 400 = 120.
        m2 = m2 < 0 ? 0:m2;
        return (int) Math.round(treeNumPerHa / HA_TO_M2 * m2);
    }

    /**
     * Converts hectares to m² first, so 0.04 ha at 3000 per ha also gives 120.
     */
    public static int getTreeNumPerStdFromHa(int treeNumPerHa, double ha) {
        return getTreeNumPerStdFromM2(treeNumPerHa, ha * HA_TO_M2);
    }

    /**
     * Uses the plot area parsed from the standard's size string. A null standard gives 0 trees,
     * and a negative area counts as 0.
     */
    private static int getTreeNumPerStdFromStdInfo(int treeNumPerHa, FisStandardVO std) {
        if(std==null) return 0;
        double m2 = FisUtil.convertStrToDouble(std.getSize());
        return getTreeNumPerStdFromM2(treeNumPerHa, m2 < 0 ? 0:m2);
    }

    // number of trees per ha given the number of trees in the standard area
    public static int getNumHaFromStdInfo(int treeNumPerStd, FisStandardVO std) {
        if(std==null) return 0;
        double m2 = FisUtil.convertStrToDouble(std.getSize());
        m2 = m2 < 0 ? 0:m2;
        // A zero or negative area returns 0 instead of being divided by. Otherwise, e.g., 120
        // trees on 400 m² gives 120 × 10000 / 400 = 3000 per ha.
        if(m2 == 0) return 0;
        return (int) Math.round((treeNumPerStd*HA_TO_M2) / m2);
    }


    /**
     * Stores density, plot type and per-plot tree count in static state, then picks the grid. A
     * square plot (type 0) gets the smallest odd n with n² at least the tree count, capped at 21;
     * e.g. 120 trees gives 11 and an 11.4-cell frame. Any other type takes the circle branch, with
     * a radius in cells from a fixed table.
     */
    private static int getGridNumFromTreeNumPerHa(int treeNumPerHa, FisStandardVO std) {
        mNumPerHa = treeNumPerHa;// grid 생성을 위한 정보
        // A null standard is treated as a square plot with 0 trees, which yields the 3-cell grid.
        mStdType = std==null?0:std.getType();//정방형(0) or 원형(1)
        int treeNumPerStd = getTreeNumPerStdFromStdInfo(treeNumPerHa, std);
        mNumPerStd = treeNumPerStd;
        if(mStdType==0) {//quadrilateral
            int gridNum;
            if(treeNumPerStd <= 9) {
                gridNum = 3;
            }else if(treeNumPerStd <= 25) {
                gridNum = 5;
            }else if(treeNumPerStd <= 49) {
                gridNum = 7;
            }else if(treeNumPerStd <= 81) {
                gridNum = 9;
            }else if(treeNumPerStd <= 121) {
                gridNum = 11;
            }else if(treeNumPerStd <= 169) {
                gridNum = 13;
            }else if(treeNumPerStd <= 225) {
                gridNum = 15;
            }else if(treeNumPerStd <= 289) {
                gridNum = 17;
            }else if(treeNumPerStd <= 361) {
                gridNum = 19;
            }else {
                gridNum = 21;
            }
            mWidthRatio = mHeightRatio = gridNum+STD_BOUND_ADD*2;
            return gridNum;
        }else {//circle
            if(treeNumPerStd <= 8) {
                mRadiusRatio = 1.6;
            }else if(treeNumPerStd <= 12) {
                mRadiusRatio = 2.2;
            }else if(treeNumPerStd <= 30) {
                mRadiusRatio = 3.15;
            }else if(treeNumPerStd <= 40) {
                mRadiusRatio = 3.6;
            }else if(treeNumPerStd <= 70) {
                mRadiusRatio = 4.4;
            }else if(treeNumPerStd <= 90) {
                mRadiusRatio = 5.4;
            }else if(treeNumPerStd <= 120) {
                mRadiusRatio = 6.4;
            }else if(treeNumPerStd <= 180) {
                mRadiusRatio = 7.5;
            }else {
                mRadiusRatio = 8.2;
            }
            // The cast binds to the floored radius before `*2+1`, e.g. 4.4 gives 4 × 2 + 1 = 9
            // cells and 3.15 gives 7.
            return (int) Math.floor(mRadiusRatio)*2+1;
        }
    }

    /**
     * Grid state is computed before the WebView null check, so a null WebView still updates the
     * static layout used by `fillAllSurveyPoint` and the range checks. With a WebView,
     * initialisation runs first, followed by grid lines, the boundary chosen by plot type, and the
     * survey points.
     */
    public static void createGridFromTreeNumHa(Activity activity, WebView wv, FisStandardVO std, int treeNumPerHa) {
        int mGridUnitNum = getGridNumFromTreeNumPerHa(treeNumPerHa, std);
        String[] gridInfo = getGridInfo(mGridUnitNum);
        if(wv == null) return;
        initGrid(wv, activity, gridInfo[2]);
        drawGridLines(wv, gridInfo[0]);
        if(mStdType==0) {
            drawSquareBoundary(wv, activity, mWidthRatio, mHeightRatio);
        }else {
            drawCircleBoundary(wv, activity, mRadiusRatio);
        }
        drawFisSurveyPoint(wv, gridInfo[1]);
    }


    /*
     * init functions (font / survey point list / map)
     */


    private static void initGrid(WebView wv, Activity activity, String gridSize) {
        if(wv==null) return;
        try {
            // The zoom list goes first because `createZoomRes` rebuilds `mZoomArr`, which
            // `getSurveySizeArr` on the next call and the circle boundary later divide by.
            wv.loadUrl("javascript:fisMap.setMapResolutionArray('" + createZoomRes() + "')");//min max
            //init
            wv.loadUrl("javascript:fisMap.setSurveyCircleSizeArray('" + getSurveySizeArr() + "')");//survey circle
            wv.loadUrl("javascript:fisMap.MapInit('" + "EPSG:5181" + "')");
            //init_grid
            initSurveyList(wv, activity);
            wv.loadUrl("javascript:fisMap.setGridSize('" + gridSize + "')");
            //centerPoint
            String toCenter = "";
            toCenter += "true|";//draw or not
            toCenter += String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_grid_center) & COLOR_EXTRACT) + "|";//color
            toCenter += FONT_SIZE_CENTER + "|";
            toCenter += activity.getString(R.string.fis_grid_center) + "|";
            toCenter += FONT_OFFSET_X_CENTER + "|"; //offset
            toCenter += FONT_OFFSET_Y; //offset
            wv.loadUrl("javascript:fisMap.setFontStyle('" + toCenter + "')");
            //survey_font
            String toSurvey = "";
            toSurvey += "false|";//draw or not
            toSurvey += String.format(COLOR_FORMAT, (Util.getColor(activity, R.color.fis_grid_survey) & COLOR_EXTRACT)) + "|";//color
            toSurvey += FONT_SIZE_SURVEY + "|";//size
            toSurvey += "" + "|";//not used
            toSurvey += FONT_OFFSET_X_SURVEY + "|"; //offset
            toSurvey += FONT_OFFSET_Y; //offset
            wv.loadUrl("javascript:fisMap.setFontStyle('" + toSurvey + "')");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the five survey types as "code,name,#RRGGBB,icon" entries joined by "|". Codes 0 to 4
     * are the same ones `getGridSurveyInfo` counts as none, no damage, dead, damage and etc.
     */
    private static void initSurveyList(WebView wv, Activity activity) {
        //code, name, color(hex), icon(name)
        String typeList = "";
        typeList += 0 + ","
                + activity.getString(R.string.fis_survey_type_none) + ","
                + String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_survey_type_none) & COLOR_EXTRACT) + ","
                + " rbtn_p_black.png|";
        typeList += 1 + ","
                + activity.getString(R.string.fis_survey_type_no_damage) + ","
                + String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_survey_type_no_damage) & COLOR_EXTRACT) + ","
                + " rbtn_p_green.png|";
        typeList += 2 + ","
                + activity.getString(R.string.fis_survey_type_dead) + ","
                + String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_survey_type_dead) & COLOR_EXTRACT) + ","
                + " rbtn_p_red.png|";
        typeList += 3 + ","
                + activity.getString(R.string.fis_survey_type_damage) + ","
                + String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_survey_type_damage) & COLOR_EXTRACT) + ","
                + " rbtn_p_blue.png|";
        typeList += 4 + ","
                + activity.getString(R.string.fis_survey_type_etc) + ","
                + String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_survey_type_etc) & COLOR_EXTRACT) + ","
                + " rbtn_p_yellow.png";
        try { wv.loadUrl("javascript:fisMap.initSurveyList('"+typeList+"')");
        } catch (Exception e1) { e1.printStackTrace(); }
    }

    /*
     * drawGrid
     */

    private static void drawGridLines(WebView wv, String gridLines) {
        if(wv==null) return;
        try {
            wv.loadUrl("javascript:fisMap.drawFisGridLines('" + gridLines + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The radius in cells is scaled per zoom level. For example, 4.4 cells at 30 units per cell
     * (9-cell grid, limit 5) gives 132 and sizes 66, 132, 264 and 528 for the default zooms.
     */
    private static void drawCircleBoundary(WebView wv, Activity activity, double mGridSide) {
        try {
            String bounds = getBoundCircleSizeArr(mGridSide);
            String color = String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_std_circle) & COLOR_EXTRACT);
            String width = "" + STD_BOUND_LINE_WIDTH;
            wv.loadUrl("javascript:fisMap.drawFisCircleBoundary('" + bounds + "','" + color + "','" + width + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ratios are in cells, and halving the cell size turns them into a distance from the
     * centre. For a 5-cell grid at 50 units per cell, 5.4 × 25 = 135, so the square runs ±135: it
     * encloses cells -2..2 at ±100 and stays inside the grid edge at ±150.
     */
    private static void drawSquareBoundary(WebView wv, Activity activity, double ratioX, double ratioY) {
        try {
            double toBound = mGridSize;
            toBound = toBound/2;
            ratioX = ratioX*toBound;
            ratioY = ratioY*toBound;
            String bounds = "";
            //closed polygon of the four corners
            bounds += ratioX*-1 + "," + ratioY + "|";
            bounds += ratioX + "," + ratioY + "|";
            bounds += ratioX + "," + ratioY*-1 + "|";
            bounds += ratioX*-1 + "," + ratioY*-1 + "|";
            bounds += ratioX*-1 + "," + ratioY;
            String color = String.format(COLOR_FORMAT, Util.getColor(activity, R.color.fis_std_rect) & COLOR_EXTRACT);
            String width = "" + STD_BOUND_LINE_WIDTH;
            wv.loadUrl("javascript:fisMap.drawFisSquareBoundary('" + bounds + "','" + color + "','" + width + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes list [1] from `getGridInfo`: every intersection as "x,y,0" in map units.
     */
    private static void drawFisSurveyPoint(WebView wv, String gridPoints) {
        try {
            wv.loadUrl("javascript:fisMap.drawFisSurveyPoint('" + gridPoints + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one point as "x|y|type", e.g. "2|-1|3". A null item or WebView throws inside the try
     * and is only printed.
     */
    public static void updateSurveyPoint(WebView wv, FisGridItemVO item) {
        try {
            String param = "";
            param += item.getX()+"|"+item.getY()+"|"+item.getType();
            wv.loadUrl("javascript:fisMap.updatePoint('" + param + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateGrid(WebView wv) {
        try {
            wv.loadUrl("javascript:fisMap.updateGrid()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The type is written inside quotes, so the page receives it as a string literal such as '2'.
     */
    public static void setSurveyType(WebView wv, int type) {
        try {
            wv.loadUrl("javascript:fisMap.setSurveyType('" + type + "')");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares against the index range of the last `getGridInfo` call, with both ends inclusive,
     * so the answer changes when another grid is built.
     */
    public static boolean checkSurveyPointInRange(FisGridItemVO item) {
        if(null==item) return false;
        return ((mMinX <= item.getX() && mMaxX >= item.getX() )
                && (mMinY <= item.getY() && mMaxY >= item.getY() )) ;
    }

    /**
     * Uses the plot type and ratios of the last grid build. Items already holding a type other
     * than 0 are switched to the new type first, whether or not they lie inside the boundary. Then
     * each cell inside the boundary goes to `setGridItem`. For a square plot the half-width is
     * floor(ratio / 2), e.g. floor(5.4 / 2) = 2 gives cells -2..2.
     */
    public static void fillAllSurveyPoint(FisGridVO std, int devAreaSurveyType) {
        if(std == null) return;
        int gridXMax, gridYMax;
        if(mStdType==0) {
            gridXMax = (int)Math.floor((mWidthRatio)/2) ;
            gridYMax = (int)Math.floor((mHeightRatio)/2) ;
        }else {
            gridXMax = (int) Math.floor(mRadiusRatio) ;
            gridYMax = (int) Math.floor(mRadiusRatio) ;
        }
        if(std.getGridItems().size()>0) {
            for (int i = 0; i < std.getGridItems().size(); i++) {
                FisGridItemVO item = std.getGridItems().get(i);
                if (item.getType() != 0) item.setType(devAreaSurveyType);
            }
        }
        if(mStdType==0) {
            for (int x = (gridXMax) * -1; x <= gridXMax; x++) {
                for (int y = (gridYMax) * -1; y <= gridYMax; y++) {
                    std.setGridItem(x, y, devAreaSurveyType);
                }
            }
        }else {
            // A circle keeps the grid cells whose distance from the centre is at most the radius.
            // With radius 1.6, (1,1) at 1.41 is kept but (2,0) is dropped.
            for (int x = (mMinX); x <= mMaxX; x++) {
                for (int y = (mMinY); y <= mMaxY; y++) {
                    if (!(Math.sqrt(x * x + y * y) <= mRadiusRatio)) continue;
                    std.setGridItem(x, y, devAreaSurveyType);
                }
            }
        }

    }

    /**
     * Counts items inside the last grid's range by type 0 to 4 into a fresh `FisGridSurveyType`.
     * Null items, items out of range and other types are skipped. A null standard or item list
     * returns the counts as left by `initCount`.
     */
    public static FisGridSurveyType getGridSurveyInfo(FisGridVO std) {
        FisGridSurveyType curSurvey = new FisGridSurveyType();
        try {
            curSurvey.initCount();
            if (std != null && std.getGridItems()!=null) {
                Vector<FisGridItemVO> gridItems = std.getGridItems();
                for (int i = 0; i < gridItems.size(); i++) {
                    //xy, type
                    FisGridItemVO item = gridItems.get(i);
                    if (!checkSurveyPointInRange(item)) continue;
                    switch (item.getType()) {
                        case 0:
                            curSurvey.none++;
                            break;
                        case 1:
                            curSurvey.noDamage++;
                            break;
                        case 2:
                            curSurvey.dead++;
                            break;
                        case 3:
                            curSurvey.damage++;
                            break;
                        case 4:
                            curSurvey.etc++;
                            break;
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return curSurvey;
    }


}
