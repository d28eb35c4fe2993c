package com.quadaro.smfs.utility;

import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.entity.fis.FisResultVO;
import java.util.Vector;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class FisResultUtil {

    /* 직경별 사용하지 않는 셀 높이 설정 */
    private static void setUnusedDiaHeight(XSSFSheet sheet, FisResultVO vo) {
        for (int i = 0; i < vo.getDiaList().size(); i++) {
            FisDiaHeightVO diaHeightVO = (FisDiaHeightVO) vo.getDiaList().get(i);
            diaHeightVO.getVecHeight();
            // The cast truncates the diameter, so 9.7 becomes 9, matches no case and uses the
            // default row 13.
            int col = (int) diaHeightVO.getDia();
            int row = 13;
            switch (col) {
                // The row is dia / 2 + 10 for even diameters 8 to 46, e.g. 8 gives 14, 10 gives
                // 15, 46 gives 33. Any other value, including 6 and anything above 46, falls to
                // row 13.
                case 10: {row = 15;} break;
                case 12: {row = 16;} break;
                case 14: {row = 17;} break;
                case 16: {row = 18;} break;
                case 18: {row = 19;} break;
                case 20: {row = 20;} break;
                case 22: {row = 21;} break;
                case 24: {row = 22;} break;
                case 26: {row = 23;} break;
                case 28: {row = 24;} break;
                case 30: {row = 25;} break;
                case 32: {row = 26;} break;
                case 34: {row = 27;} break;
                case 36: {row = 28;} break;
                case 38: {row = 29;} break;
                case 40: {row = 30;} break;
                case 42: {row = 31;} break;
                case 44: {row = 32;} break;
                case 46: {row = 33;} break;
                case 8: {row = 14;} break;
                default: {row = 13;} break;
            }
            // Every height entry writes to column 12, so only the row tells the diameters apart.
            setUnusedHeight(sheet, 12, row, diaHeightVO.getVecHeight());
    	}
    }

    /* 직경별 측고본수 기록 */
    private static void setUnusedForestSurveyFalconiformes(XSSFSheet sheet, int startRow, int startCol, FisResultVO vo) {
        // Any exception stops the loop and is only printed, so later diameters are not written and
        // the caller gets no error.
        try {
            for (int i = 0; i < vo.getDiaList().size(); i++) {
                FisDiaHeightVO diaHeightVO = (FisDiaHeightVO) vo.getDiaList().get(i);
                Vector<FisHeightVO> vecHeightVO = diaHeightVO.getVecHeight();

                String insertCount = "";
                // A null height vector still writes a cell, with an empty string instead of a
                // count.
                if (vecHeightVO != null) {
                    insertCount =  diaHeightVO.getVecHeight().size() + "";
                }
                int index = (int) diaHeightVO.getDia();
                // The column offset is (dia - 6) / 2, e.g. 6 gives startCol, 20 gives startCol +
                // 7, 50 gives startCol + 22. A diameter outside 6 to 50, or an odd one, writes
                // nothing.
                switch (index) {
                    case 6: 	writeCellData(sheet, startRow, startCol + 0, insertCount);	break;
                    case 8: 	writeCellData(sheet, startRow, startCol + 1, insertCount);	break;
                    case 10: 	writeCellData(sheet, startRow, startCol + 2, insertCount);	break;
                    case 12: 	writeCellData(sheet, startRow, startCol + 3, insertCount);	break;
                    case 14: 	writeCellData(sheet, startRow, startCol + 4, insertCount);	break;
                    case 16: 	writeCellData(sheet, startRow, startCol + 5, insertCount);	break;
                    case 18: 	writeCellData(sheet, startRow, startCol + 6, insertCount);	break;
                    case 20: 	writeCellData(sheet, startRow, startCol + 7, insertCount);	break;
                    case 22: 	writeCellData(sheet, startRow, startCol + 8, insertCount);	break;
                    case 24: 	writeCellData(sheet, startRow, startCol + 9, insertCount);	break;
                    case 26: 	writeCellData(sheet, startRow, startCol + 10, insertCount);	break;
                    case 28: 	writeCellData(sheet, startRow, startCol + 11, insertCount);	break;
                    case 30: 	writeCellData(sheet, startRow, startCol + 12, insertCount);	break;
                    case 32: 	writeCellData(sheet, startRow, startCol + 13, insertCount);	break;
                    case 34: 	writeCellData(sheet, startRow, startCol + 14, insertCount);	break;
                    case 36: 	writeCellData(sheet, startRow, startCol + 15, insertCount);	break;
                    case 38: 	writeCellData(sheet, startRow, startCol + 16, insertCount);	break;
                    case 40: 	writeCellData(sheet, startRow, startCol + 17, insertCount);	break;
                    case 42: 	writeCellData(sheet, startRow, startCol + 18, insertCount);	break;
                    case 44: 	writeCellData(sheet, startRow, startCol + 19, insertCount);	break;
                    case 46: 	writeCellData(sheet, startRow, startCol + 20, insertCount);	break;
                    case 48: 	writeCellData(sheet, startRow, startCol + 21, insertCount);	break;
                    case 50: 	writeCellData(sheet, startRow, startCol + 22, insertCount);	break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static int getDxfColor(int color) {
        // Returns ARGB values with alpha 0xFF. Codes 1 to 6 give red, yellow, green, cyan, blue
        // and magenta, and 8 gives grey. Code 7 and any unlisted code fall to white.
        switch (color) {
            case 1: {return 0xFFFF0000;}
            case 2: {return 0xFFFFFF00;}
            case 3: {return 0xFF00FF00;}
            case 4: {return 0xFF00FFFF;}
            case 5: {return 0xFF0000FF;}
            case 6: {return 0xFFFF00FF;}
            case 8: {return 0xFF888888;}
            default: {
                return 0xFFFFFFFF;
            }
        }
    }

    private static double getDxfLibValue(double value) {
        return value;
    }

    private static class AnchorPos {
        /** 도형 넓이 */
        public static final double SHAPE_W = 36;

        /** 도형 높이  */
        public static final double SHAPE_H = 33.480000000000004;

        /** 행 넓이 */
        public static final double CELL_W = 25;

        /** 열 높이 */
        public static final double CELL_H = 25;

        /** Grid 넓이 */
        public static double GRID_W = 2.185;

        public static final double GRID_W_2000 = 2.71;
        public static final double GRID_W_3000 = 2.185;
        public static final double GRID_W_1500 = 3.12;
        public static final double GRID_W_600 = 4.39;
        public static final double GRID_W_400 = 5.875;

        /** Grid 높이 */
        public static double GRID_H = 2.4;

        public static final double GRID_H_2000 = 3.95;
        public static final double GRID_H_3000 = 2.4;
        public static final double GRID_H_1500 = 3.35;
        public static final double GRID_H_600 = 4.75;
        public static final double GRID_H_400 = 6.55;


        /**
         * Grid 넓이/높이 비율
         */
        public static final double RATIO_W_BY_H = 0.93;

        public static final double CENTER_COL_DESIGN = 14.424;
        public static final double CENTER_ROW_DESIGN = 53.61;
        public static final double CENTER_COL_SUPER = 14.424;
        public static final double CENTER_ROW_SUPER = 53.61;

        public static double CENTER_COL = 14.424;
        public static double CENTER_ROW = 53.61;

        public double rX = 0;
        public double rY = 0;

        public double dx = 0;
        public double dy = 0;

        public int x = 0;
        public int y = 0;

        public double dx1 = 0;
        public double dy1 = 0;

        public int x1 = 0;
        public int y1 = 0;

        public double dx2 = 0;
        public double dy2 = 0;

        public int x2 = 0;
        public int y2 = 0;

        /**
         * CENTER_COL and CENTER_ROW are static and shared, so this setting applies to all later
         * anchor calculations, not to one instance.
         */
        public static void setCenter(boolean asis) {
            if (asis) {
                CENTER_COL = FisResultUtil.AnchorPos.CENTER_COL_DESIGN;
                CENTER_ROW = FisResultUtil.AnchorPos.CENTER_ROW_DESIGN;
            } else {
                CENTER_COL = FisResultUtil.AnchorPos.CENTER_COL_SUPER;
                CENTER_ROW = FisResultUtil.AnchorPos.CENTER_ROW_SUPER;
            }
        }

        /**
         * Any grid value other than 400, 600, 1500 or 2000 gets the 3000 sizes. The result is
         * static, so it changes GRID_W and GRID_H for every later user of AnchorPos until the next
         * call.
         */
        public static void setGridWH(int grid) {
            if (grid == 400) {
                GRID_W = FisResultUtil.AnchorPos.GRID_W_400;
                GRID_H = FisResultUtil.AnchorPos.GRID_H_400;
            } else if (grid == 600) {
                GRID_W = FisResultUtil.AnchorPos.GRID_W_600;
                GRID_H = FisResultUtil.AnchorPos.GRID_H_600;
            } else if (grid == 1500) {
                GRID_W = FisResultUtil.AnchorPos.GRID_W_1500;
                GRID_H = FisResultUtil.AnchorPos.GRID_H_1500;
            } else if (grid == 2000) {
                GRID_W = FisResultUtil.AnchorPos.GRID_W_2000;
                GRID_H = FisResultUtil.AnchorPos.GRID_H_2000;
            } else {
                GRID_W = FisResultUtil.AnchorPos.GRID_W_3000;
                GRID_H = FisResultUtil.AnchorPos.GRID_H_3000;
            }
        }
    }

}
