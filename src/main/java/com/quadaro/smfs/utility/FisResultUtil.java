/*
 * Turns the stored results of a field work into export files: zip archives of photos, xlsx
 * workbooks, DXF, KML and CSV. The inputs are GPS tracks, grid surveys, diameter and height
 * tallies, inventories, measure points and parcel boundaries. Most workbook exports copy an xlsx
 * template from assets to a dated path built by getOutputFileName, load it with Apache POI's
 * XSSFWorkbook, fill it through the 1-based helpers readCellData, writeCellData, getCellStyle and
 * mergeCell, then write it back over the same file through SXSSFWorkbook and register it with
 * MediaScanner once Util.fileCheck passes. Grid sheets place markers through the nested AnchorPos,
 * whose static centre and grid-step fields are shared state that setCenter and setGridWH must set
 * before each sheet is drawn. saveDiaHeightResultSheet stores the applied heights that
 * saveJaeJeokResultSheet later reads, so those two must run in that order.
 */
package com.quadaro.smfs.utility;

import android.app.Activity;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.smfs.R;
import com.quadaro.smfs.entity.fis.FisInventoryVO;
import com.quadaro.smfs.entity.fis.FisPhotoVO;
import com.quadaro.smfs.entity.fis.FisStandardVO;
import com.quadaro.smfs.utility.fisDB.FisPhotoDB;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Vector;
import com.quadaro.fislib.job.measurepoint;
import com.quadaro.smfs.entity.fis.FisAddrVO;
import com.quadaro.smfs.entity.fis.FisColor;
import com.quadaro.smfs.entity.fis.FisGridItemVO;
import com.quadaro.smfs.entity.fis.FisGridSurveyType;
import com.quadaro.smfs.entity.fis.FisGridVO;
import com.quadaro.smfs.entity.fis.FisListStdType;
import com.quadaro.smfs.entity.fis.FisResultVO;
import com.quadaro.smfs.entity.fis.FisRouteVO;
import com.quadaro.smfs.entity.fis.FisRouteWorkVO;
import com.quadaro.smfs.utility.fisDB.FisRouteDB;
import com.quadaro.smfs.utility.fisDB.FisRouteWorkDB;
import java.io.BufferedOutputStream;
import java.util.Locale;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.Comparator;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import com.quadaro.smfs.utility.unused.UnusedReportVO;
import com.quadaro.smfs.view.settings.unused.util.TextCheck;
import com.quadaro.smfs.entity.fis.FisDiaHeightVO;
import com.quadaro.smfs.entity.fis.FisHeightVO;
import com.quadaro.smfs.entity.fis.FisJaeJeokVO;
import com.quadaro.smfs.utility.fisDB.FisJaeJeokDB;
import org.apache.poi.ss.usermodel.Row;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod0;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod1;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod2;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod3;
import com.quadaro.smfs.entity.fis.FisListChamActionMethod4;
import com.quadaro.smfs.entity.fis.FisListChamPreventMethod;
import com.quadaro.smfs.entity.fis.FisListConveyType;
import com.quadaro.smfs.entity.fis.FisListJiMokType;
import com.quadaro.smfs.entity.fis.FisListPineActionMethod;
import com.quadaro.smfs.entity.fis.FisListPinePreventMethod;
import com.quadaro.smfs.entity.fis.FisListState;
import com.quadaro.smfs.entity.fis.FisListTreeType;
import java.util.regex.Pattern;
import com.quadaro.smfs.entity.fis.FisInventoryPresidingVO;
import com.quadaro.smfs.entity.fis.FisListPresidingStateType;
import com.quadaro.smfs.utility.fisDB.FisInventoryPresidingDB;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.CellRangeAddress;
import android.content.Context;
import android.content.SharedPreferences;
import com.quadaro.fislib.format.CSVWriter;
import com.quadaro.fislib.format.FileWriterWithEncoding;
import com.quadaro.fislib.type.code;
import com.quadaro.smfs.SmartMGApplication;
import com.quadaro.smfs.view.achievement.DxfOutputOption;
import java.io.InputStream;
import org.apache.poi.util.IOUtils;
import org.apache.poi.ss.usermodel.ShapeTypes;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import androdxf.quadaro.com.androdcdxf.DXFCanvas;
import androdxf.quadaro.com.androdcdxf.DXFDocument;
import androdxf.quadaro.com.androdcdxf.Vec3;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import java.io.FileWriter;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Packages the saved photos of a work into folders and a zip archive.
 */
public class FisResultUtil {
    /**
     * Value 10 matches the remark code for an ordinary table row that saveDiaHeightResultSheet
     * passes to the four-argument getCellStyle. CELL_END (11) and CELL_LAST (12) match the codes
     * for the last row of a species and the last row of the whole table.
     */
    private static final int CELL_BASE = 10;
    private static final int CELL_END = 11;
    private static final int CELL_LAST = 12;
    /**
     * These match the cellPos codes of that same getCellStyle. Code 0 is the first table column,
     * which gets a medium left border; 2 is the last column, which gets a medium right border; 1
     * is any inner column, which keeps the borders it was cloned with.
     */
    private static final int CELL_LEFT = 0;
    private static final int CELL_MID = 1;
    private static final int CELL_RIGHT = 2;

    /**
     * Copies a work's photos into a staging folder tree, zips that tree to outputFilePath and
     * deletes the tree. The standards in vStd supply folder names and the indexes that select
     * their photos; pointMap gives folder labels for work photos when the work type is 0. Returns
     * true when there is nothing to export, and false when any copy step or the zip throws or the
     * archive file is missing afterwards.
     */
    public static boolean savePhotoResult(Activity activity, String outputFilePath, Vector<FisStandardVO> vStd, workinfo wiInfo, Map<Integer, String> pointMap){
        // Starts false, so an exception anywhere before the end of the copy loops leaves the
        // result false.
        boolean bRet = false;
        // set once the temporary folder exists, so that it is cleaned up afterwards
        boolean bFolderCreated = false;
        String tempFolderPath = "";        
        String achievePath = AppPath.AchieveDataPath;
        // The zip stream is opened only after every photo has been staged, inside the cleanup
        // block below.
        FileOutputStream fos = null;    
        File testFile = null;
                
        
        // A null work is treated as nothing to export, which counts as success and creates no
        // folder.
        if(wiInfo == null)
        	return true;
        
        
        try{        	
            // Photos are loaded by type. Type 100 holds the photos attached to standards, the
            // work's own type holds the work photos, and type 200 holds survey photos. Each list
            // is filtered again below by target index.
            Vector<FisPhotoVO> vPre = FisPhotoDB.selecAllByType(activity, wiInfo.workIndex, 100);
            Vector<FisPhotoVO> vWork = FisPhotoDB.selecAllByType(activity, wiInfo.workIndex, wiInfo.workType);//Work
            Vector<FisPhotoVO> vSurvey = FisPhotoDB.selecAllByType(activity, wiInfo.workIndex, 200);//Survey
            // The early return needs all three lists to be null or empty; if any one of them has
            // photos the export goes on.
            if(vPre == null || vPre.size() <= 0){
                if(vWork == null || vWork.size() <= 0){
                    if(vSurvey == null || vSurvey.size() <= 0){
                        return true;
                    }
                }
            }

            // Fixes the final archive path, with its date stamp and the .zip suffix, before any
            // copying starts.
            outputFilePath = getOutputFileName(outputFilePath, ".zip");
            
            // Stored photo dates are parsed with this full timestamp pattern first. formatFileName
            // is both the fallback parse pattern and the pattern used to name each copied file,
            // giving names such as <yyyyMMdd>_<HHmmss>.<ext>.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", java.util.Locale.getDefault());
            SimpleDateFormat formatFileName  = new SimpleDateFormat ( "yyyyMMdd_HHmmss", java.util.Locale.getDefault() );
            
            // The staging folder sits under the achieve data path and is named after the work; the
            // candidate path is passed through createFilePathNoDuplicate before the folder is
            // created.
            tempFolderPath = FisUtil.createFilePathNoDuplicate(achievePath + wiInfo.getWorkInfoName());
            Util.createFolder(activity, tempFolderPath);
            // From here on, the cleanup block after the catch removes the staging folder whether
            // the copy steps succeed or not.
            bFolderCreated = true;
            
            
            
            // Work type 0 keeps work photos outside the standard folders, grouped into point
            // folders. Any other type files work photos inside the folder of the standard whose
            // inventory they belong to.
            if(wiInfo.workType == 0){
                // Standards are visited in vStd order; a standard without type-100 photos gets no
                // folder at all, because the folder is created only when its filtered list is not
                // empty.
                for(int i=0; i<vStd.size(); i++){
                    FisStandardVO std = vStd.get(i);
                    // The folder name comes from getStdName, e.g. 12-3-5 for imban 12, soban 3 and
                    // number 5.
                    String folderPath = FisUtil.createFilePathNoDuplicate(tempFolderPath, getStdName(activity, std));
                    
                    Vector<FisPhotoVO> vFolder = getPhotoListFromIdx(vPre, 100, std.getIdx());
                    if(vFolder.size() > 0){
                        Util.createFolder(activity, folderPath);
                        
                        for(int p=0; p<vFolder.size(); p++){
                            FisPhotoVO picture = vFolder.get(p);
                            String str = "";
                            String regDate = "";
                            
                            // An empty photo name leaves the extension empty, so the destination
                            // name ends in a bare dot; the copy below is skipped for such entries.
                            if(!"".equals(picture.getPhotoName()))
                                str = Util.getExtension(picture.getPhotoName());
                            Date date = new Date();
                            // Date priority is the photo's stored date, then the standard's date
                            // when the photo has none, then the current time. A stored date that
                            // fits neither pattern makes the fallback parse throw to the outer
                            // catch, so the whole export returns false.
                            if(picture.getRegDate() != null){
                                try{
                                    date = format.parse(picture.getRegDate());
                                }catch(Exception e){
                                    date = formatFileName.parse(picture.getRegDate());
                                }
                            }else{
                            	if(std.getRegDate() != null)
                            		date = std.getRegDate();
                            }
                            if(date == null)
                                date = new Date();
                            
                            regDate = "" + formatFileName.format(date);
                            // Every destination is passed through createFilePathNoDuplicate; two
                            // photos taken in the same second start from the same candidate name.
                            String dstPath = FisUtil.createFilePathNoDuplicate(folderPath, regDate + "." + str);
                            
                            // The standard folder is created again here if it is missing at the
                            // moment of the copy.
                            testFile = new File(folderPath);
                            if (!testFile.exists()) 
                            {
                                testFile.mkdirs();
                            }
                            
                            // Files are read from the camera image folder by their stored name.
                            if(!"".equals(picture.getPhotoName()))
                            	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                        }
                    }                    
                }
                
                // In this branch work photos are not filtered by standard; each one goes to a
                // point folder looked up by its target index.
                if(vWork.size() > 0){
                    for(int p=0; p<vWork.size(); p++){
                        FisPhotoVO picture = vWork.get(p);
                        String str = "";
                        String regDate = "";                    
                        if(!"".equals(picture.getPhotoName()))
                            str = Util.getExtension(picture.getPhotoName());
                        Date date = new Date();
                        if(picture.getRegDate() != null){
                            try{
                                date = format.parse(picture.getRegDate());
                            }catch(Exception e){
                                date = formatFileName.parse(picture.getRegDate());
                            }
                        }
                        if(date == null)
                            date = new Date();
                        
                        regDate = "" + formatFileName.format(date);

                        
                        // pointMap maps a photo's target index to a point label. A photo with no
                        // entry goes straight into the staging root.
                        String dir = "";
                        if(pointMap.containsKey(picture.getTargetIdx())){
                        	dir = pointMap.get(picture.getTargetIdx());	
                        }
                        
                        String tmpDir = "";
                        if(dir.equals("")){
                        	tmpDir = tempFolderPath;
                        }else{
                        	// With a label the folder is <staging>/<point>_<label>, where <point>
                        	// is the point string resource, e.g. <point>_3 for label 3.
                        	tmpDir = tempFolderPath + File.separator + ConstantValueBase.getString(R.string.point) + "_" + dir;
                        	if(tmpDir.equals("")){
                        		tmpDir = tempFolderPath;
                        	}
                        }
                        
                        String dstPath = FisUtil.createFilePathNoDuplicate(tmpDir, regDate + "." + str);
                        
                        testFile = new File(tmpDir);
                        if (!testFile.exists()) 
                        {
                            testFile.mkdirs();
                        }
                        if(!"".equals(picture.getPhotoName()))
                        	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                    }
                }
            }else{
                // For every other work type, each standard folder holds the standard's type-100
                // photos and also the work photos of its inventories.
                for(int i=0; i<vStd.size(); i++){
                    FisStandardVO std = vStd.get(i);
                    String folderPath = FisUtil.createFilePathNoDuplicate(tempFolderPath, getStdName(activity, std));
                    
                    Vector<FisPhotoVO> vFolder = getPhotoListFromIdx(vPre, 100, std.getIdx());
                    if(vFolder.size() > 0){
                        Util.createFolder(activity, folderPath);
                        
                        for(int p=0; p<vFolder.size(); p++){
                            FisPhotoVO picture = vFolder.get(p);
                            String str = "";
                            String regDate = "";
                            
                            if(!"".equals(picture.getPhotoName()))
                            	str = Util.getExtension(picture.getPhotoName());
                            Date date = new Date();
                            if(picture.getRegDate() != null){
                                try{
                                    date = format.parse(picture.getRegDate());
                                }catch(Exception e){
                                    date = formatFileName.parse(picture.getRegDate());
                                }
                            }else{
                            	if(std.getRegDate() != null)
                            		date = std.getRegDate();
                            }
                            if(date == null)
                                date = new Date();
                            
                            regDate = "" + formatFileName.format(date);                        
                            String dstPath = FisUtil.createFilePathNoDuplicate(folderPath, regDate + "." + str);
                            
                            if(!"".equals(picture.getPhotoName()))
                            	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                        }
                    }
                    
                    //Inventory
                    if(vWork != null){
                        if(vWork.size() > 0){
                            // Inventories come from FisUtil.getInvList for this standard; a work
                            // photo belongs to an inventory when its target index equals the
                            // inventory's index.
                            Vector<FisInventoryVO> vInv = FisUtil.getInvList(std);
                            
                            for(int j=0; j<vInv.size(); j++){
                                FisInventoryVO inv = vInv.get(j);//index 값 받아서 비교,  사진 이름 만들때 라벨번호_시간 해야함

                                Vector<FisPhotoVO> vFolderPhoto = getPhotoListFromIdx(vWork, wiInfo.workType, inv.getIdx());
                                if(vFolderPhoto.size() > 0){
                                    // createFolder runs again for each inventory that has photos;
                                    // the path is the same standard folder as above.
                                    Util.createFolder(activity, folderPath);
                                    
                                    for(int p=0; p<vFolderPhoto.size(); p++){
                                        FisPhotoVO picture = vFolderPhoto.get(p);
                                        String str = "";
                                        String regDate = "";
                                        
                                        if(!"".equals(picture.getPhotoName()))
                                            str = Util.getExtension(picture.getPhotoName());
                                        Date date = new Date();
                                        // Inventory photos are prefixed with the label number, so
                                        // a photo of label A12 becomes
                                        // A12_<yyyyMMdd_HHmmss>.<ext>; the inventory's date is the
                                        // fallback when the photo has none.
                                        String labelNum = inv.getLabelNum();
                                        if(picture.getRegDate() != null){
                                            try{
                                                date = format.parse(picture.getRegDate());
                                            }catch(Exception e){
                                                date = formatFileName.parse(picture.getRegDate());
                                            }
                                        }else{
                                        	if(inv.getRegDate() != null)
                                        		date = inv.getRegDate();
                                        }
                                        if(date == null)
                                            date = new Date();
                                        
                                        regDate = labelNum + "_" + formatFileName.format(date);
                                        String dstPath = FisUtil.createFilePathNoDuplicate(folderPath, regDate + "." + str);
                                        
                                        if(!"".equals(picture.getPhotoName()))
                                        	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                                    }
                                }
                            }
                        }
                    }
                }                
            }
            
            //Survey--------------------------
            if(vSurvey.size() > 0){
                // Survey photos from the whole work share one folder named from the fis_survey
                // string. The trailing slash is why the destination below is built by plain
                // concatenation.
                String folderPath = FisUtil.createFilePathNoDuplicate(tempFolderPath, activity.getString(R.string.fis_survey) + "/");
                testFile = new File(folderPath);
                if (!testFile.exists()) 
                    testFile.mkdirs();
                
                for(int p=0; p<vSurvey.size(); p++){
                    FisPhotoVO picture = vSurvey.get(p);
                    String str = "";
                    String regDate = "";
                    
                    if(!"".equals(picture.getPhotoName()))
                    	str = Util.getExtension(picture.getPhotoName());
                    Date date = new Date();
                    if(picture.getRegDate() != null){
                        try{
                            date = format.parse(picture.getRegDate());
                        }catch(Exception e){
                            date = formatFileName.parse(picture.getRegDate());
                        }
                    }
                    if(date == null)
                        date = new Date();
                    
                    regDate = "" + formatFileName.format(date);
                    // Survey destinations are built by concatenation and then passed through
                    // createFilePathNoDuplicate.
                    String dstPath = FisUtil.createFilePathNoDuplicate(folderPath + regDate + "." + str);
                    
                    if(!"".equals(picture.getPhotoName())) 
                    	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                }
            }
            //Survey end----------------------
            
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while staging ends here, including an unparsable photo date; the staging
            // folder is still cleaned up below.
            bRet = false;
        }
        
        // Runs after success and failure alike. If the folder has already vanished, the current
        // result is returned without zipping.
        if(bFolderCreated){
            File dir;
            File zipFile;
            try{
	            dir = new File(tempFolderPath);
	            
	            if(!dir.exists()){
	                return bRet;
	            }
	            
	            // Only a fully staged folder is zipped. bRet is reset first, so the result becomes
	            // true only if the archive file exists after zipping.
	            if(bRet){
	                bRet = false;
	                try{
	                    fos = new FileOutputStream(outputFilePath);
	                    CompressUtil compressUtil = new CompressUtil();
	                    compressUtil.zip(dir, fos);
	                    
	                    zipFile = new File(outputFilePath);
	                    bRet = zipFile.exists();
	                }catch(Exception e){
	                    // a failed zip leaves the result false, and its partial archive is removed
	                    e.printStackTrace();
	                    new File(outputFilePath).delete();
	                }
	            }
	            
	            // The staging folder is removed whether or not zipping succeeded.
	            Util.removeDir(dir.getAbsolutePath());
            }catch(Exception e){
            	e.printStackTrace();
            }
        }        
        
        return bRet;
    }
    
    /**
     * Returns the photos whose type and target index both match, in list order. A null list gives
     * an empty result, so callers can test size() without a null check. E.g. type 100 and target 7
     * picks the photos attached to the standard with index 7.
     */
    private static Vector<FisPhotoVO> getPhotoListFromIdx(Vector<FisPhotoVO> vPhotoVO, int photoType, int targetIdx){
        Vector<FisPhotoVO> vRet = new Vector<>();
        
        if(vPhotoVO == null)
            return vRet;
        
        for(int i=0; i<vPhotoVO.size(); i++){
            FisPhotoVO photo = vPhotoVO.get(i);
            if(photo.getPhotoType() == photoType){
                if(photo.getTargetIdx() == targetIdx){
                    vRet.add(photo);
                }
            }
        }
        
        return vRet;
    }

/**
 * 결과 파일 제작
 */

    // 트랙 결과출력 (0: 엑셀, 1: dxf, 2: kml)
    public static boolean saveTrackResult(Activity actv, String fileName, workinfo workInfo, int exportType) {

        // Starts true, so an export type other than 0, 1 or 2 writes nothing and still reports
        // success; each branch then sets its own result.
        boolean result = true;

        try {

            // The route points of the whole work are loaded only to test for emptiness; each group
            // below queries its own points by twIdx.
            Vector<FisRouteVO> routeAll = FisRouteDB.selectAll(actv, workInfo.workIndex);

            // 트랙이 없으면 저장 안함.
            if (routeAll == null || routeAll.size() <= 0) {
                return true;
            }

            // 엑셀 그리기
            if (exportType == 0) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // One workbook holds every group as a sheet: first a sheet for twIdx -1 named from
                // the 'all' string, then one sheet per route work named by its title.
                String saveFile = getOutputFileName(fileName, ".xlsx");

                XSSFWorkbook workbook = new XSSFWorkbook();
                Vector<FisRouteWorkVO> vec_routework = FisRouteWorkDB.selectForWorkIdx(actv, workInfo.workIndex);

                // Starting the index at -1 adds the combined group before the per-route groups
                // without a separate code path; the same pattern drives the DXF and KML branches.
                for (int itemIdx = -1; itemIdx < vec_routework.size(); itemIdx++) {

                    String sheetName = "";
                    int rwIdx = -1;

                    if (itemIdx == -1) {
                        sheetName = actv.getString(R.string.all);
                    } else {
                        FisRouteWorkVO rw = vec_routework.get(itemIdx);
                        // Route titles become sheet names directly; POI's createSheet throws on a
                        // duplicate or invalid sheet name, which ends the export with false.
                        sheetName = rw.getRouteTitle();
                        rwIdx = rw.getTwIdx();
                    }

                    Sheet sheet = workbook.createSheet(sheetName);
                    sheet.createRow(1);

                    int th = 1;
                    // Header cells go on row 1, columns 1 to 7; the seventh holds the coordinate
                    // system name instead of a column title.
                    writeCellData(sheet, th++, 1, actv.getString(R.string.serial_number));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.lat));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.lon));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.x2));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.y2));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.fis_reg_date));
                    writeCellData(sheet, th++, 1, actv.getString(R.string.coord_system) + " : " + FisUtil.getEpsgToCoordStr(actv, FisUtil.getWorkInfoToEpsg(workInfo)));

                    int i = 0;

                    // Passing -1 as twIdx selects the points of the combined group; a null or
                    // empty result leaves the sheet with only its header.
                    Vector<FisRouteVO> tv = FisRouteDB.selectForTwIdx(actv, workInfo.workIndex, rwIdx);
                    if (tv != null && tv.size() > 0) {

                        for (i = 0; i < tv.size(); i++) {

                            FisRouteVO rv = tv.get(i);

                            // Each stored point is converted from its latitude, longitude and
                            // height into the work's coordinate system by autoCalcByOne before its
                            // projected values are read.
                            measurepoint mp = new measurepoint();
                            mp.setWorkCoord(workInfo.workCoord);
                            mp.setDisplayValue(workInfo.workDisplay);
                            mp.setLatO(rv.getLat());
                            mp.setLonO(rv.getLon());
                            mp.setHeightO(rv.getAlt());
                            mp.autoCalcByOne();

                            int tw = 0;
                            sheet.createRow(i + 1 + 1);

                            // Row i+2 holds point i: a serial number from 1, latitude and
                            // longitude as DMS text, then getY() under the x2 header and getX()
                            // under y2, the same pairing getPosInfo uses, and finally the
                            // registration time, parsed from text as epoch milliseconds.
                            writeCellData(sheet, ++tw, (i + 1) + 1, (i + 1) + "");
                            writeCellData(sheet, ++tw, (i + 1) + 1, "" + FisUtil.convertDegreeToDMSFormat(mp.getOriginLatO() + ""));
                            writeCellData(sheet, ++tw, (i + 1) + 1, "" + FisUtil.convertDegreeToDMSFormat(mp.getOriginLonO() + ""));
                            writeCellData(sheet, ++tw, (i + 1) + 1, mp.getY() + "");
                            writeCellData(sheet, ++tw, (i + 1) + 1, mp.getX() + "");
                            writeCellData(sheet, ++tw, (i + 1) + 1, sdf.format(new Date(FisUtil.convertStrToLong(rv.getRegDate()))));
                        }
                    }
                }

                File f = new File(saveFile);
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));

                // A window of -1 keeps every row in memory, so the XSSF workbook built above is
                // written whole through the streaming wrapper.
                SXSSFWorkbook wb = new SXSSFWorkbook(workbook, -1);
                try {
                    wb.write(bos);
                } finally {
                    bos.close();
                }

                // The result rests on the file check after writing; a file that fails it reports
                // false without an exception.
                if (!Util.fileCheck(f.getAbsolutePath())) {
                    result = false;
                } else {
                    MediaScanner.newInstance().mediaScanning(actv, f.getAbsolutePath());
                    result = true;
                }

            } else if (exportType == 1) {

                // The DXF export writes one file per group, named
                // <fileName>_<group>_<yyyyMMdd>.dxf by getOutputFileName. A group without points
                // gets no file and does not change the result.
                Vector<FisRouteWorkVO> vec_routework = FisRouteWorkDB.selectForWorkIdx(actv, workInfo.workIndex);

                result = true;
                for (int itemIdx = -1; itemIdx < vec_routework.size(); itemIdx++) {

                    String sheetName = "";
                    int rwIdx = -1;

                    if (itemIdx == -1) {
                        sheetName = actv.getString(R.string.all);
                    } else {
                        FisRouteWorkVO rw = vec_routework.get(itemIdx);
                        sheetName = rw.getRouteTitle();
                        rwIdx = rw.getTwIdx();
                    }

                    String saveFile = getOutputFileName(fileName + "_" + sheetName, ".dxf");

                    Vector<FisRouteVO> vec_route = FisRouteDB.selectForTwIdx(actv, workInfo.workIndex, rwIdx);
                    if (vec_route != null && vec_route.size() > 0) {

                        Vector<measurepoint> _measurepoints = new Vector<>();
                        for (int i = 0; i < vec_route.size(); i++) {
                            FisRouteVO rv = vec_route.get(i);

                            measurepoint mp = new measurepoint();
                            mp.setWorkCoord(workInfo.workCoord);
                            mp.setDisplayValue(workInfo.workDisplay);
                            mp.setLatO(rv.getLat());
                            mp.setLonO(rv.getLon());
                            mp.setHeightO(rv.getAlt());
                            mp.autoCalcByOne();

                            mp.setMeasurePointName((i + 1) + "");
                            _measurepoints.add(mp);
                        }

                        // Points are drawn with the track options from preferences, including
                        // whether consecutive points are joined by one polyline or by separate
                        // segments.
                        saveToDxfTrackFile(actv, _measurepoints, saveFile);

                        File f = new File(saveFile);
                        if (!Util.fileCheck(f.getAbsolutePath())) {
                            // One missing file makes the whole export false, but later groups are
                            // still written.
                            result = false;
                        } else {
                            MediaScanner.newInstance().mediaScanning(actv, f.getAbsolutePath());
                        }

                    }
                }


            } else if (exportType == 2) {

                // The KML export also writes one file per group, but saveFile keeps only the last
                // group's name, so only that file is checked below.
                Vector<FisRouteWorkVO> vec_routework = FisRouteWorkDB.selectForWorkIdx(actv, workInfo.workIndex);
                String saveFile = "";

                for (int itemIdx = -1; itemIdx < vec_routework.size(); itemIdx++) {

                    String sheetName = "";
                    int rwIdx = -1;

                    if (itemIdx == -1) {
                        sheetName = actv.getString(R.string.all);
                    } else {
                        FisRouteWorkVO rw = vec_routework.get(itemIdx);
                        sheetName = rw.getRouteTitle();
                        rwIdx = rw.getTwIdx();
                    }

                    saveFile = getOutputFileName(fileName + "_" + sheetName, ".kml");

                    Vector<FisRouteVO> vec_route = FisRouteDB.selectForTwIdx(actv, workInfo.workIndex, rwIdx);
                    if (vec_route != null && vec_route.size() > 0) {

                        Vector<measurepoint> _measurepoints = new Vector<>();
                        for (int i = 0; i < vec_route.size(); i++) {
                            FisRouteVO rv = vec_route.get(i);

                            measurepoint mp = new measurepoint();
                            mp.setWorkCoord(workInfo.workCoord);
                            mp.setDisplayValue(workInfo.workDisplay);
                            mp.setLatO(rv.getLat());
                            mp.setLonO(rv.getLon());
                            mp.setHeightO(rv.getAlt());
                            mp.autoCalcByOne();

                            mp.setMeasurePointName((i + 1) + "");
                            _measurepoints.add(mp);
                        }

                        KmlWriter kmlWriter = new KmlWriter();
                        kmlWriter.saveToFile(_measurepoints, saveFile, 899);

                    }
                }

                // saveFile is always set, because the loop runs at least once for the combined
                // group. The result therefore rests on whether the last group's file exists, and a
                // last group with no points reports false.
                if (saveFile.equals("")) {
                    result = false;
                } else {
                    File f = new File(saveFile);
                    if (!Util.fileCheck(f.getAbsolutePath())) {
                        result = false;
                    } else {
                        MediaScanner.newInstance().mediaScanning(actv, f.getAbsolutePath());
                        result = true;
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     *   예전 양식의 성적서 작성
     * @param activity
     * @param stds
     * @param workInfo
     * @param withSurvey
     * @param workbook
     * @return
     */
    private static boolean createGridSheetOld(Activity activity, Vector<FisStandardVO> stds, workinfo workInfo, boolean withSurvey,XSSFWorkbook workbook) {

        // Fills one cloned template sheet per standard in the older grid report layout and draws a
        // coloured ellipse for each surveyed grid cell. The workbook must still hold the five size
        // templates at indexes 0 to 4, and the clones are appended after them. withSurvey selects
        // which grid result is read and which block of count cells is filled. Returns false if any
        // standard throws; sheets already made stay in the workbook.
        boolean result = false;
        XSSFWorkbook newWorkbook = workbook;

        try {
            String stdUnit = activity.getString(R.string.fis_diaheight_std_num_unit);
            String yearUnit = activity.getString(R.string.fis_year_unit);

            for (int i = 0; i < stds.size(); i++) {

                FisStandardVO std = stds.get(i);
                FisResultVO result_grid = std.getResultGrid(withSurvey);
                if (result_grid == null) {
                    continue;
                }

                FisGridVO grid_info = result_grid.getGridInfo();
                if (grid_info == null) {
                    continue;
                }

                // 본수(ha)에 따라 복사할 양식 시트 선택
                int i_sheetIdx = 0, gridHa = grid_info.getNumHa();
                // numHa is rounded up to the next template size: 350 uses sheet 0 and a 400 grid,
                // 450 uses sheet 1 and 600, 1600 uses sheet 3 and 2000, and anything over 2000
                // uses sheet 4 and 3000. From here on gridHa carries the template size, not the
                // tree count.
                if (gridHa <= 400) {
                    i_sheetIdx = 0;
                    gridHa = 400;
                } else if (gridHa <= 600) {
                    i_sheetIdx = 1;
                    gridHa = 600;
                } else if (gridHa <= 1500) {
                    i_sheetIdx = 2;
                    gridHa = 1500;
                } else if (gridHa <= 2000) {
                    i_sheetIdx = 3;
                    gridHa = 2000;
                } else {
                    i_sheetIdx = 4;
                    gridHa = 3000;
                }

                // The clone gets a name derived from the template's name, so it does not clash
                // with a standard name before it is renamed just below.
                Sheet _worksheet = newWorkbook.cloneSheet(i_sheetIdx);

                // 같은 이름의 시트가 있으면 "(번호)"를 붙임
                String newSheetName = getStdName(activity, std);
                String modifySheetName = newSheetName;

                // The scan restarts after every rename. If 12-3-5 and 12-3-5(2) both exist, the
                // candidate goes from 12-3-5 to 12-3-5(2) and then to 12-3-5(3), which is free and
                // gets used.
                int int_sheet_idx = 1;
                boolean ExistedSheetName = true;
                while (ExistedSheetName) {
                    int sheet_idx = 0;
                    ExistedSheetName = false;
                    while (sheet_idx < newWorkbook.getNumberOfSheets()) {
                        if (modifySheetName.equals(newWorkbook.getSheetName(sheet_idx))) {
                            ++int_sheet_idx;
                            modifySheetName = newSheetName + "(" + int_sheet_idx + ")";
                            ExistedSheetName = true;
                            break;
                        }
                        sheet_idx++;
                    }
                }
                newSheetName = modifySheetName;
                // The clone's index is looked up from its current name, then the unique standard
                // name replaces it.
                newWorkbook.setSheetName(newWorkbook.getSheetIndex(_worksheet.getSheetName()), newSheetName);

                // A fresh style per standard, used only for its centred alignment. writeCellData
                // with the last flag false copies that alignment onto each cell's existing style
                // object, which also changes any other cell sharing that object.
                CellStyle defaultStyle = newWorkbook.createCellStyle();
                defaultStyle.setVerticalAlignment(XSSFCellStyle.VERTICAL_CENTER);
                defaultStyle.setAlignment(XSSFCellStyle.ALIGN_CENTER);

                // The template title is read and prefixed for work types 2 and 3; other types keep
                // the template title as it is.
                String title = readCellData(_worksheet, 1, 1);
                if (workInfo.workType == 2) {
                    title = activity.getString(R.string.fis_grid_result_title_type2) + " " + title;
                } else if (workInfo.workType == 3) {
                    title = activity.getString(R.string.fis_grid_result_title_type3) + " " + title;
                }
                writeCellData(_worksheet, 1, 1, title, getCellStyle(_worksheet, 1, 1), false);
                if (workInfo.workType == 2) {
                    writeCellData(_worksheet, 1, 2, activity.getString(R.string.fis_grid_result_type_super), getCellStyle(_worksheet, 1, 2), false);
                }

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                // A null grid date writes an empty cell rather than a placeholder.
                writeCellData(_worksheet, 5, 3, grid_info.getRegDate() == null ? "" : sdf.format(grid_info.getRegDate()), defaultStyle, false);

                // The RESULT_LATLON preference switches both the labels and the position values
                // between projected coordinates and DMS latitude and longitude.
                boolean isShowLatLng = getPref(activity).getBoolean("RESULT_LATLON", false);
                FisAddrVO addrVO = getPosInfo(activity, workInfo, std, isShowLatLng);
                writeCellData(_worksheet, 18, 3, addrVO.getAddress(), defaultStyle, false);
                writeCellData(_worksheet, 5, 4, std.getNum() + "", defaultStyle, false);
                writeCellData(_worksheet, 18, 4, FisListStdType.getStrFromIdx(std.getType()), defaultStyle, false);
                // The area cell already holds its unit text in the template, so the size is put in
                // front of it; e.g. size 400 and template text U give 400U.
                String stdUnitStr = readCellData(_worksheet, 27, 4);
                writeCellData(_worksheet, 27, 4, std.getSize() + stdUnitStr, defaultStyle, false);
                if (isShowLatLng) {
                    writeCellDataKeepStyle(_worksheet, 5, 5, activity.getString(R.string.lat), true);
                    writeCellDataKeepStyle(_worksheet, 14, 5, activity.getString(R.string.lon), true);
                }
                // The last flag here is isShowLatLng, so in lat/lon mode the prepared style
                // replaces the cell style outright instead of only lending its alignment.
                writeCellData(_worksheet, 9, 5, addrVO.getPosX(), defaultStyle, isShowLatLng);
                writeCellData(_worksheet, 18, 5, addrVO.getPosY(), defaultStyle, isShowLatLng);
                writeCellData(_worksheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(workInfo)), defaultStyle, false);
                writeCellData(_worksheet, 5, 6, result_grid.getTree(), defaultStyle, false);
                // A planting year of 0 or less is left blank rather than printing 0 with the year
                // unit.
                String yearPlant = grid_info.getYearPlant() > 0 ? grid_info.getYearPlant() + yearUnit : "";
                writeCellData(_worksheet, 13, 6, yearPlant, defaultStyle, false);
                writeCellData(_worksheet, 20, 6, grid_info.getSeedling(), defaultStyle, false);
                writeCellData(_worksheet, 27, 6, grid_info.getNumHa() + "", defaultStyle, false);
                // Called with the standard and its tree count before the grid items are counted.
                FisGridUtil.createGridFromTreeNumHa(activity, null, std, grid_info.getNumHa());
                FisGridSurveyType gridSurveyType = FisGridUtil.getGridSurveyInfo(grid_info);
                // With survey data the sheet shows the three counts, the survival and damage rates
                // and the total. Without it, it shows only undamaged, dead and total, plus O marks
                // for removal type and year.
                if (withSurvey) {
                    writeCellData(_worksheet, 9, 8, gridSurveyType.noDamage + "", defaultStyle, false);
                    writeCellData(_worksheet, 9, 9, gridSurveyType.damage + "", defaultStyle, false);
                    writeCellData(_worksheet, 9, 10, gridSurveyType.dead + "", defaultStyle, false);
                    writeCellData(_worksheet, 9, 11, gridSurveyType.getSurvRate() + "", defaultStyle, false);   // 생존율
                    writeCellData(_worksheet, 9, 12, gridSurveyType.getDamageRate() + "", defaultStyle, false);   // 피해율
                    writeCellData(_worksheet, 27, 8, gridSurveyType.getTotal() + "", defaultStyle, false);
                } else {
                    writeCellData(_worksheet, 9, 8, gridSurveyType.noDamage + "", defaultStyle, false);
                    writeCellData(_worksheet, 20, 8, gridSurveyType.dead + "", defaultStyle, false);
                    writeCellData(_worksheet, 27, 8, gridSurveyType.getTotal() + "", defaultStyle, false);
                    // Codes 0, 1 and 2 put the O mark in column 5, 13 or 21 of row 10; any other
                    // code leaves all three blank. The year switch below does the same on row 12.
                    switch (grid_info.getRemoveType()) {
                        case 0:
                            writeCellData(_worksheet, 5, 10, "O", defaultStyle, false);
                            break;
                        case 1:
                            writeCellData(_worksheet, 13, 10, "O", defaultStyle, false);
                            break;
                        case 2:
                            writeCellData(_worksheet, 21, 10, "O", defaultStyle, false);
                            break;
                    }
                    switch (grid_info.getYear()) {
                        case 0:
                            writeCellData(_worksheet, 5, 12, "O", defaultStyle, false);
                            break;
                        case 1:
                            writeCellData(_worksheet, 13, 12, "O", defaultStyle, false);
                            break;
                        case 2:
                            writeCellData(_worksheet, 21, 12, "O", defaultStyle, false);
                            break;
                    }
                }
                writeCellData(_worksheet, 5, 13, result_grid.getMemo(), getCellStyle(_worksheet, 5, 13), false);
                // Math.round on the azimuth: 359.6 becomes 360 and prints with the degree unit,
                // while 360.6 becomes 361 and prints as a dash. Any value above 360 after rounding
                // is shown as unknown.
                int angle = Math.round(result_grid.getAzimuth());
                String angleStr = (angle > 360) ? "-" : angle + ConstantValueBase.getString(R.string.unit_degree);
                writeCellData(_worksheet, 1, 34, ConstantValueBase.getString(R.string.azimuth2) + angleStr, getCellStyle(_worksheet, 1, 34), false);

                FisColor colorNoDamge = new FisColor(activity, R.color.fis_survey_type_no_damage);
                FisColor colorDead = new FisColor(activity, R.color.fis_survey_type_dead);
                FisColor colorDamage = new FisColor(activity, R.color.fis_survey_type_damage);
                FisColor colorEtc = new FisColor(activity, R.color.fis_survey_type_etc);
                // These two static calls set the shared AnchorPos fields that drawPointByGridXY
                // reads. They must run before the loop, and again for every standard, because each
                // standard has its own grid size.
                AnchorPos.setCenter(withSurvey);
                AnchorPos.setGridWH(gridHa);
                Vector<FisGridItemVO> gridItems = grid_info.getGridItems();
                for (int j = 0; j < gridItems.size(); j++) {
                    FisGridItemVO g = gridItems.get(j);
                    // Cells outside the survey range are skipped. Types 1 to 4 draw an ellipse in
                    // the no-damage, dead, damage or other colour, and type 0 or any other code
                    // draws nothing.
                    if (!FisGridUtil.checkSurveyPointInRange(g)) {
                        continue;
                    }
                    switch (g.getType()) {
                        case 1:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorNoDamge);
                            break;
                        case 2:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorDead);
                            break;
                        case 3:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorDamage);
                            break;
                        case 4:
                            drawPointByGridXY(_worksheet, g.getX(), g.getY(), colorEtc);
                            break;
                    }
                }
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;

    }

    /**
     * Fills one cloned template sheet per standard in the design layout. The first page holds
     * survey details and tallied counts; the second page, from row 35, holds a summary and the
     * grid drawn as PNG markers from assets. isCenter selects the grid result read from each
     * standard and the AnchorPos centre. The workbook must still hold the five size templates at
     * indexes 0 to 4. Returns false if any standard throws.
     */
    private static boolean createGridSheet(Activity activity, Vector<FisStandardVO> vStd, workinfo work, boolean isCenter, XSSFWorkbook workbook) {
        boolean ret = false;

        try {
            activity.getString(R.string.fis_diaheight_std_num_unit);
            String year = activity.getString(R.string.fis_year_unit);

            for (int i = 0; i < vStd.size(); i++) {
                FisStandardVO stdVo = vStd.get(i);
                FisResultVO resultVO = stdVo.getResultGrid(isCenter);
                if (resultVO == null) {
                    continue;
                }

                FisGridVO gridVo = resultVO.getGridInfo();
                if (gridVo == null) {
                    continue;
                }

                // get grid template sheet index
                int numHa = gridVo.getNumHa();
                int gridWidth = 1500;
                int sheet_index;
                // This is the same template choice as the older layout. For example, 401 to 600
                // trees pick sheet 1 and a 600 grid, and 1501 to 2000 pick sheet 3 and a 2000
                // grid.
                if (numHa <= 400) {
                    sheet_index = 0;
                    gridWidth = 400;
                } else if (numHa <= 600) {
                    sheet_index = 1;
                    gridWidth = 600;
                } else if (numHa <= 1500) {
                    sheet_index = 2;
                    gridWidth = 1500;
                } else if (numHa <= 2000) {
                    sheet_index = 3;
                    gridWidth = 2000;
                } else {
                    sheet_index = 4;
                    gridWidth = 3000;
                }
                Sheet cloneSheet = workbook.cloneSheet(sheet_index);
                String sheetName = getStdName(activity, stdVo);
                String strSheetName = sheetName;
                boolean bIsconti = true;
                int cnt = 1;
                // Names are made unique by retrying with (2), (3) and so on until no sheet carries
                // the candidate name, including sheets cloned for earlier standards.
                while (bIsconti) {
                    bIsconti = false;
                    for (int n = 0; n < workbook.getNumberOfSheets(); n++) {
                        if (strSheetName.equals(workbook.getSheetName(n))) {
                            bIsconti = true;
                            cnt++;
                            strSheetName = sheetName + "(" + cnt + ")";
                            break;
                        }
                    }
                }
                // set sheet name
                workbook.setSheetName(workbook.getSheetIndex(cloneSheet.getSheetName()), strSheetName);

                // style
                CellStyle cs = workbook.createCellStyle();
                cs.setVerticalAlignment(CellStyle.VERTICAL_CENTER);    // 세로중앙정렬
                cs.setAlignment(CellStyle.ALIGN_CENTER);    // 가로중앙정렬

                // write title
                String title = readCellData(cloneSheet, 1, 1);
                writeCellData(cloneSheet, 1, 1, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title) : title, getCellStyle(cloneSheet, 1, 1), false);
                if (work.workType == 2) writeCellData(cloneSheet, 1, 2, activity.getString(R.string.fis_grid_result_type_super), getCellStyle(cloneSheet, 1, 2), false);

                // write content
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());

                // 1. survey info
                writeCellData(cloneSheet, 5, 3, gridVo.getRegDate() == null ? "" : dateFormat1.format(gridVo.getRegDate()), cs, false);
                boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);
                FisAddrVO posInfo = getPosInfo(activity, work, stdVo, latlon);
                writeCellData(cloneSheet, 18, 3, posInfo.getAddress(), cs, false);
                writeCellData(cloneSheet, 5, 4, "" + stdVo.getNum(), cs, false);
                writeCellData(cloneSheet, 18, 4, FisListStdType.getStrFromIdx(stdVo.getType()), cs, false);
                String tmpTitle = readCellData(cloneSheet, 27, 4);
                writeCellData(cloneSheet, 27, 4, stdVo.getSize() + tmpTitle, cs, false);

                // --- 위도 경도 ---
                if (latlon) {
                    writeCellDataKeepStyle(cloneSheet, 9, 5, activity.getString(R.string.lat), true);
                    writeCellDataKeepStyle(cloneSheet, 18, 5, activity.getString(R.string.lon), true);
                } else {
                    writeCellData(cloneSheet, 9, 5, posInfo.getPosX(), cs, latlon);
                    writeCellData(cloneSheet, 18, 5, posInfo.getPosY(), cs, latlon);
                }

                writeCellData(cloneSheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(work)), cs, false);
                writeCellData(cloneSheet, 5, 6, resultVO.getTree(), cs, false);
                writeCellData(cloneSheet, 18, 6, gridVo.getYearPlant() > 0 ? (gridVo.getYearPlant() + year) : "", cs, false);
                writeCellData(cloneSheet, 27, 6, gridVo.getSeedling(), cs, false);

                // --- grid items ---
                FisGridUtil.createGridFromTreeNumHa(activity, null, stdVo, gridVo.getNumHa());

                // getGridSurveyInfo counts the grid items by type; its fields feed both pages
                // below.
                FisGridSurveyType gridCnt = FisGridUtil.getGridSurveyInfo(gridVo);

                // 2. withering
                String strNoDamage = "" + gridCnt.noDamage;
                // Each count appears twice, as a tally string in column 8 and as a number in
                // column 27. E.g. 13 undamaged trees give 正正下 and 13.
                writeCellData(cloneSheet, 8, 8, getCount5String(gridCnt.noDamage), cs, false);
                writeCellData(cloneSheet, 27, 8, strNoDamage, cs, false);

                String strDead = "" + gridCnt.dead;
                writeCellData(cloneSheet, 8, 9, getCount5String(gridCnt.dead), cs, false);
                writeCellData(cloneSheet, 27, 9, strDead, cs, false);

                writeCellData(cloneSheet, 8, 10, getCount5String(gridCnt.getTotal()), cs, false);
                writeCellData(cloneSheet, 27, 10, "" + gridCnt.getTotal(), cs, false);

                // 3. remove type
                switch (gridVo.getRemoveType()) {
                    case 0:
                        writeCellData(cloneSheet, 21, 11, "O", cs, false);
                        break;
                    case 1:
                        writeCellData(cloneSheet, 21, 12, "O", cs, false);
                        break;
                    case 2:
                        writeCellData(cloneSheet, 21, 13, "O", cs, false);
                        break;
                    default:
                        break;
                }

                // 4. plant sapling year
                switch (gridVo.getYear()) {
                    case 0:
                        writeCellData(cloneSheet, 21, 14, "O", cs, false);
                        break;
                    case 1:
                        writeCellData(cloneSheet, 21, 15, "O", cs, false);
                        break;
                    case 2:
                        writeCellData(cloneSheet, 21, 16, "O", cs, false);
                        break;
                    default:
                        break;
                }

                // 5. memo
                writeCellData(cloneSheet, 8, 17, resultVO.getMemo(), cs, false);

                // write title
                String title2 = readCellData(cloneSheet, 1, 35);
                writeCellData(cloneSheet, 1, 35, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title2) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title2) : title2, getCellStyle(cloneSheet, 1, 35), false);

                // write content
                // 1. survey info
                writeCellData(cloneSheet, 6, 37, posInfo.getAddress(), cs, false);      // 지번주소
                writeCellData(cloneSheet, 25, 37, resultVO.getTree(), cs, false);       // 수종
                writeCellData(cloneSheet, 6, 38, "" + stdVo.getNum(), cs, false);       // 표준지번호

                // - 방위각
                int roundAngle = Math.round(resultVO.getAzimuth());
                String azimuth = roundAngle > 360 ? "-" : roundAngle + ConstantValueBase.getString(R.string.unit_degree);
                writeCellData(cloneSheet, 1, 68, ConstantValueBase.getString(R.string.azimuth2) + azimuth, getCellStyle(cloneSheet, 1, 68), false);

                // - 고사현황
                writeCellData(cloneSheet, 6, 71, strNoDamage + " 본", cs, false);
                writeCellData(cloneSheet, 12, 71, gridCnt.etc + " 본", cs, false);
                writeCellData(cloneSheet, 18, 71, strDead + " 본", cs, false);
                writeCellData(cloneSheet, 24, 71, gridCnt.damage + " 본", cs, false);

                // - draw point
                new FisColor(activity, R.color.fis_survey_type_no_damage);
                new FisColor(activity, R.color.fis_survey_type_dead);
                new FisColor(activity, R.color.fis_survey_type_damage);
                new FisColor(activity, R.color.fis_survey_type_etc);

                // AnchorPos is set for this sheet before drawing. The values stay in place for
                // whichever caller draws next.
                AnchorPos.setCenter(isCenter);
                AnchorPos.setGridWH(gridWidth);
                Vector<FisGridItemVO> gridItems = gridVo.getGridItems();
                for (int g = 0; g < gridItems.size(); g++) {
                    FisGridItemVO item = gridItems.get(g);
                    if (!FisGridUtil.checkSurveyPointInRange(item)) continue;
                    switch (item.getType()) {
                        case 0:
                            // skip
                            break;
                        case 1:
                            // 양호
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_no_damage.png");
                            break;
                        case 2:
                            // 고사
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_dead.png");
                            break;
                        case 3:
                            // 피해
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_damage.png");
                            break;
                        case 4:
                            // 기타
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_etc.png");
                            break;
                        default:
                            break;
                    }
                }
            }

            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Supervision variant of createGridSheet, with the same cloned-template flow. Its first page
     * lists undamaged, damaged and dead counts with tallies, a damage rate and the memo on row 12.
     * saveGridResult calls it with isCenter true, so each standard's supervision grid result is
     * read. Returns false if any standard throws.
     */
    private static boolean createGridSupervisionSheet(Activity activity, Vector<FisStandardVO> vStd, workinfo work, boolean isCenter, XSSFWorkbook workbook) {
        boolean ret = false;

        try {
            activity.getString(R.string.fis_diaheight_std_num_unit);
            String year = activity.getString(R.string.fis_year_unit);

            for (int i = 0; i < vStd.size(); i++) {
                FisStandardVO stdVo = vStd.get(i);
                FisResultVO resultVO = stdVo.getResultGrid(isCenter);
                if (resultVO == null) {
                    continue;
                }

                FisGridVO gridVo = resultVO.getGridInfo();
                if (gridVo == null) {
                    continue;
                }

                // get grid template sheet index
                int numHa = gridVo.getNumHa();
                int gridWidth = 1500;
                int sheet_index;
                if (numHa <= 400) {
                    sheet_index = 0;
                    gridWidth = 400;
                } else if (numHa <= 600) {
                    sheet_index = 1;
                    gridWidth = 600;
                } else if (numHa <= 1500) {
                    sheet_index = 2;
                    gridWidth = 1500;
                } else if (numHa <= 2000) {
                    sheet_index = 3;
                    gridWidth = 2000;
                } else {
                    sheet_index = 4;
                    gridWidth = 3000;
                }
                Sheet cloneSheet = workbook.cloneSheet(sheet_index);
                String sheetName = getStdName(activity, stdVo);
                String strSheetName = sheetName;
                boolean bIsconti = true;
                int cnt = 1;
                while (bIsconti) {
                    bIsconti = false;
                    for (int n = 0; n < workbook.getNumberOfSheets(); n++) {
                        if (strSheetName.equals(workbook.getSheetName(n))) {
                            bIsconti = true;
                            cnt++;
                            strSheetName = sheetName + "(" + cnt + ")";
                            break;
                        }
                    }
                }
                // set sheet name
                workbook.setSheetName(workbook.getSheetIndex(cloneSheet.getSheetName()), strSheetName);

                // style
                CellStyle cs = workbook.createCellStyle();
                cs.setVerticalAlignment(CellStyle.VERTICAL_CENTER);    // 세로중앙정렬
                cs.setAlignment(CellStyle.ALIGN_CENTER);    // 가로중앙정렬

                // write title
                String title = readCellData(cloneSheet, 1, 1);
                writeCellData(cloneSheet, 1, 1, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title) : title, getCellStyle(cloneSheet, 1, 1), false);
                if (work.workType == 2) writeCellData(cloneSheet, 1, 2, activity.getString(R.string.fis_grid_result_type_super), getCellStyle(cloneSheet, 1, 2), false);

                // write content
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());

                // 1. survey info
                writeCellData(cloneSheet, 5, 3, gridVo.getRegDate() == null ? "" : dateFormat1.format(gridVo.getRegDate()), cs, false);
                boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);
                FisAddrVO posInfo = getPosInfo(activity, work, stdVo, latlon);
                writeCellData(cloneSheet, 18, 3, posInfo.getAddress(), cs, false);
                writeCellData(cloneSheet, 5, 4, "" + stdVo.getNum(), cs, false);
                writeCellData(cloneSheet, 18, 4, FisListStdType.getStrFromIdx(stdVo.getType()), cs, false);
                String tmpTitle = readCellData(cloneSheet, 27, 4);
                writeCellData(cloneSheet, 27, 4, stdVo.getSize() + tmpTitle, cs, false);

                // --- 위도 경도 ---
                if (latlon) {
                    writeCellDataKeepStyle(cloneSheet, 9, 5, activity.getString(R.string.lat), true);
                    writeCellDataKeepStyle(cloneSheet, 18, 5, activity.getString(R.string.lon), true);
                } else {
                    writeCellData(cloneSheet, 9, 5, posInfo.getPosX(), cs, latlon);
                    writeCellData(cloneSheet, 18, 5, posInfo.getPosY(), cs, latlon);
                }

                writeCellData(cloneSheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(work)), cs, false);
                writeCellData(cloneSheet, 5, 6, resultVO.getTree(), cs, false);
                writeCellData(cloneSheet, 18, 6, gridVo.getYearPlant() > 0 ? (gridVo.getYearPlant() + year) : "", cs, false);
                writeCellData(cloneSheet, 27, 6, gridVo.getSeedling(), cs, false);

                // --- grid items ---
                FisGridUtil.createGridFromTreeNumHa(activity, null, stdVo, gridVo.getNumHa());

                FisGridSurveyType gridCnt = FisGridUtil.getGridSurveyInfo(gridVo);

                // 2. withering
                getCount5String(gridCnt.noDamage);
                // Rows 8 to 10 hold undamaged, damaged and dead in that order, with tally strings
                // in column 9 and plain counts in column 27.
                writeCellData(cloneSheet, 9, 8, getCount5String(gridCnt.noDamage), cs, false);
                writeCellData(cloneSheet, 27, 8, gridCnt.noDamage + "", cs, false);

                getCount5String(gridCnt.damage);
                writeCellData(cloneSheet, 9, 9, getCount5String(gridCnt.damage), cs, false);
                writeCellData(cloneSheet, 27, 9, gridCnt.damage + "", cs, false);

                writeCellData(cloneSheet, 9, 10, getCount5String(gridCnt.dead), cs, false);
                writeCellData(cloneSheet, 27, 10, gridCnt.dead + "", cs, false);

                // The damage rate is written with a percent sign, so it is stored as text, not as
                // a number.
                writeCellData(cloneSheet, 9, 11, gridCnt.getDamageRate() + "%", cs, false);

                // 3. memo
                writeCellData(cloneSheet, 5, 12, resultVO.getMemo(), cs, false);

                // write title
                String title2 = readCellData(cloneSheet, 1, 35);
                writeCellData(cloneSheet, 1, 35, work.workType == 2 ? (activity.getString(R.string.fis_grid_result_title_type2) + " " + title2) : work.workType == 3 ? (activity.getString(R.string.fis_grid_result_title_type3) + " " + title2) : title2, getCellStyle(cloneSheet, 1, 35), false);

                // write content
                // 1. survey info
                writeCellData(cloneSheet, 6, 37, posInfo.getAddress(), cs, false);      // 지번주소
                writeCellData(cloneSheet, 25, 37, resultVO.getTree(), cs, false);       // 수종
                writeCellData(cloneSheet, 6, 38, "" + stdVo.getNum(), cs, false);       // 표준지번호

                // - 방위각
                int roundAngle = Math.round(resultVO.getAzimuth());
                String azimuth = roundAngle > 360 ? "-" : roundAngle + ConstantValueBase.getString(R.string.unit_degree);
                writeCellData(cloneSheet, 1, 68, ConstantValueBase.getString(R.string.azimuth2) + azimuth, getCellStyle(cloneSheet, 1, 68), false);

                // - 고사현황
                writeCellData(cloneSheet, 6, 71, gridCnt.noDamage + " 본", cs, false);      // 이상없음
                writeCellData(cloneSheet, 12, 71, gridCnt.etc + " 본", cs, false);          // 기타 (분석불가)
                writeCellData(cloneSheet, 18, 71, gridCnt.dead + " 본", cs, false);         // 고사
                writeCellData(cloneSheet, 24, 71, gridCnt.damage + " 본", cs, false);       // 피해

                // - draw point
                new FisColor(activity, R.color.fis_survey_type_no_damage);
                new FisColor(activity, R.color.fis_survey_type_dead);
                new FisColor(activity, R.color.fis_survey_type_damage);
                new FisColor(activity, R.color.fis_survey_type_etc);

                // Set for this standard just before drawing, as in createGridSheet.
                AnchorPos.setCenter(isCenter);
                AnchorPos.setGridWH(gridWidth);
                Vector<FisGridItemVO> gridItems = gridVo.getGridItems();
                for (int g = 0; g < gridItems.size(); g++) {
                    FisGridItemVO item = gridItems.get(g);
                    if (!FisGridUtil.checkSurveyPointInRange(item)) continue;
                    switch (item.getType()) {
                        case 0:
                            // skip
                            break;
                        case 1:
                            // 양호
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_no_damage.png");
                            break;
                        case 2:
                            // 고사
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_dead.png");
                            break;
                        case 3:
                            // 피해
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_damage.png");
                            break;
                        case 4:
                            // 기타 (분석불가)
                            drawImageByGridXY(activity.getApplicationContext(), workbook, cloneSheet, item.getX(), item.getY(), "fis/image/img_etc.png");
                            break;
                        default:
                            break;
                    }
                }
            }

            ret = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

	// Grid survey sheet (type 1): one row per standard, with a subtotal row after each imban
	private static boolean createGridType1Sheet(Activity activity, Vector<FisStandardVO> stdList, workinfo workInfo,
			XSSFWorkbook wb)
	{
		// Fills the first summary sheet of the grid design workbook: one row per standard that has
		// a grid result, a subtotal row after the last standard of each imban, and a total row.
		// stdList must be ordered by imban, as saveGridResult sorts it, because subtotals are cut
		// where the next standard's imban differs. Returns false on any exception.
		boolean bRet;
		try {
			// Index 0 is the first sheet left after saveGridResult removed the five size
			// templates.
			Sheet s = wb.getSheetAt(0);
			// Formats the work's registration year for the title; a null date leaves only a
			// leading space before the default title.
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy\ub144", Locale.getDefault());
			writeCellDataKeepStyle(s, 3, 2,
					(workInfo.workRegDate == null ? "" : yearFormat.format(workInfo.workRegDate)) + " "
					+ activity.getString(R.string.fis_grid_title_default), true);
			// n is the 1-based row being written; data starts on row 5.
			int n = 5;
			// getCellStyle returns the live style of cell A5, so these border changes also reach
			// every template cell that shares it. The codes follow POI: 1 is thin, 2 medium, 3
			// dashed.
			CellStyle style_mid = getCellStyle(s, 1, 5);
			style_mid.setBorderBottom((short) 3);
			style_mid.setBorderLeft((short) 1);
			style_mid.setBorderRight((short) 1);
			style_mid.setBorderTop((short) 3);
			// The left and right variants clone the middle style and add a medium outer border,
			// giving the table a heavier frame.
			CellStyle style_left = wb.createCellStyle();
			style_left.cloneStyleFrom(style_mid);
			style_left.setBorderLeft((short) 2);
			CellStyle style_right = wb.createCellStyle();
			style_right.cloneStyleFrom(style_mid);
			style_right.setBorderRight((short) 2);
			// Collects the addresses of the current imban until its subtotal row counts the
			// distinct parcels and clears the list.
			Vector<FisAddrVO> imbanAddrList = new Vector<>();
			int totalParcelCount = 0;
			// getPosInfo is called with false, so the address parts are resolved; only emd, r and
			// jibeon are used on this sheet.
			for (int idx = 0; idx < stdList.size(); idx++) {
				FisStandardVO vo = stdList.get(idx);
				FisAddrVO vo_addr = getPosInfo(activity, workInfo, vo, false);
				FisResultVO vo_res = vo.getResultGrid(false);
				// These five cells are written before the result check. If the standard has no
				// grid result, n does not advance and the next standard writes over this row.
				writeCellData(s, 1, n, vo.getImban(), style_left);
				writeCellData(s, 2, n, vo.getSoban(), style_mid);
				writeCellData(s, 3, n, vo_addr.getEmd(), style_mid);
				writeCellData(s, 4, n, vo_addr.getR(), style_mid);
				writeCellData(s, 5, n, vo_addr.getJibeon(), style_mid);
				if (vo_res != null) {
					// Year, tree, seedling and tree count go through FisUtil.convertStr before
					// writing. Columns 10 and 11 are written empty only to carry the border style.
					writeCellData(s, 6, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getYearPlant())), style_mid);
					writeCellData(s, 7, n, FisUtil.convertStr(vo_res.getTree()), style_mid);
					writeCellData(s, 8, n, FisUtil.convertStr(vo_res.getGridInfo().getSeedling()), style_mid);
					writeCellData(s, 9, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getNumHa())), style_mid);
					writeCellData(s, 10, n, "", style_mid);
					writeCellData(s, 11, n, "", style_mid);
					writeCellData(s, 12, n, vo_res.getMemo(), style_right);
					// getRow takes a 0-based index, so n-1 is the row just written; its height is
					// copied from index 4, the template's first data row.
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
					imbanAddrList.add(vo_addr);
					int next = idx + 1;
					// last standard of the current imban -> write the imban subtotal row
					boolean isLastOfImban = next < stdList.size()
							? !FisUtil.convertStr(vo.getImban()).equals(FisUtil.convertStr(stdList.get(next).getImban()))
							: true;
					// Example: imbans 1, 1, 2 give a subtotal after the second and after the third
					// standard. The last standard in the list always closes its imban.
					if (isLastOfImban) {
						// getParcelCount sorts imbanAddrList in place; the list is cleared
						// straight after, so that order is not kept.
						int parcelCount = getParcelCount(imbanAddrList);
						totalParcelCount += parcelCount;
						imbanAddrList.clear();
						// Styles are created per subtotal row: a double bottom border (POI code
						// 6), a dashed top, and a solid fill (pattern 1) in the colour set from
						// the byte array.
						XSSFCellStyle style_sum = wb.createCellStyle();
						style_sum.cloneStyleFrom(style_mid);
						style_sum.setBorderBottom((short) 6);
						style_sum.setBorderLeft((short) 1);
						style_sum.setBorderRight((short) 1);
						style_sum.setBorderTop((short) 3);
						style_sum.setFillPattern((short) 1);
						XSSFColor color = new XSSFColor();
						color.setRGB(new byte[]{-39, -39, -39});
						style_sum.setFillForegroundColor(color);
						CellStyle style_sum_left = wb.createCellStyle();
						style_sum_left.cloneStyleFrom(style_sum);
						style_sum_left.setBorderLeft((short) 2);
						CellStyle style_sum_right = wb.createCellStyle();
						style_sum_right.cloneStyleFrom(style_sum);
						style_sum_right.setBorderRight((short) 2);
						// All twelve columns are first written empty with the subtotal styles, so
						// the merged label and the count share the filled look. Column 0 and
						// column 11 take the edge variants to keep the medium frame.
						for (int col = 0; col < 12; col++) {
							CellStyle cs = col == 0 ? style_sum_left : col == 11 ? style_sum_right : style_sum;
							writeCellData(s, col + 1, n, "", cs);
						}
						writeCellDataKeepStyle(s, 1, n, activity.getString(R.string.fis_imban_sum), true);
						// Columns 1 to 4 are merged for the label; the parcel count with its unit
						// goes in column 5.
						mergeCell(s, 1, n, 4, n);
						writeCellDataKeepStyle(s, 5, n,
								parcelCount + activity.getString(R.string.fis_jibeon_num_unit), true);
						s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
						n++;
					}
				}
			}
			// no rows written -> fill the table with empty rows
			if (n == 5) {
				// With n at 5, 24 - (n - 1) gives 20 empty rows, rows 5 to 24, so a survey with no
				// rows still shows a full blank table.
				int emptyRows = 24 - (n - 1);
				for (int r = 0; r < emptyRows; r++) {
					for (int col = 0; col < 12; col++) {
						CellStyle cs = col == 0 ? style_left : col == 11 ? style_right : style_mid;
						writeCellData(s, col + 1, n, "", cs);
					}
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
				}
			}
			// total row
			XSSFCellStyle style_total = wb.createCellStyle();
			style_total.cloneStyleFrom(style_mid);
			style_total.setBorderBottom((short) 2);
			style_total.setBorderLeft((short) 1);
			style_total.setBorderRight((short) 1);
			style_total.setBorderTop((short) 6);
			style_total.setFillPattern((short) 1);
			XSSFColor color = new XSSFColor();
			color.setRGB(new byte[]{-39, -39, -39});
			style_total.setFillForegroundColor(color);
			CellStyle style_total_left = wb.createCellStyle();
			style_total_left.cloneStyleFrom(style_total);
			style_total_left.setBorderLeft((short) 2);
			CellStyle style_total_right = wb.createCellStyle();
			style_total_right.cloneStyleFrom(style_total);
			style_total_right.setBorderRight((short) 2);
			for (int col = 0; col < 12; col++) {
				CellStyle cs = col == 0 ? style_total_left : col == 11 ? style_total_right : style_total;
				writeCellData(s, col + 1, n, "", cs);
			}
			writeCellDataKeepStyle(s, 1, n, activity.getString(R.string.fis_sum), true);
			mergeCell(s, 1, n, 4, n);
			// totalParcelCount adds up the per-imban counts, so a parcel that appears under two
			// imbans is counted once in each.
			writeCellDataKeepStyle(s, 5, n, totalParcelCount + activity.getString(R.string.fis_jibeon_num_unit), true);
			s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	// Grid survey sheet (type 2): one row per standard with survival rate, then subtotal and total rows
	private static boolean createGridType2Sheet(Activity activity, Vector<FisStandardVO> stdList, workinfo workInfo,
			XSSFWorkbook wb)
	{
		// Fills the second summary sheet: one row per standard with a grid result, showing
		// per-area undamaged and dead numbers and the survival rate. The table is padded with
		// empty rows to row 24, then gets a subtotal row and a total row. Unlike the first sheet
		// it has no per-imban breaks, and both bottom rows show the same parcel count over all
		// listed standards.
		boolean bRet;
		try {
			// Index 1 is the second sheet left after the size templates were removed.
			Sheet s = wb.getSheetAt(1);
			SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy\ub144", Locale.getDefault());
			writeCellDataKeepStyle(s, 1, 2,
					(workInfo.workRegDate == null ? "" : yearFormat.format(workInfo.workRegDate)) + " "
					+ activity.getString(R.string.fis_grid_title_default), true);
			CellStyle style_mid = getCellStyle(s, 1, 5);
			style_mid.setBorderBottom((short) 3);
			style_mid.setBorderLeft((short) 1);
			style_mid.setBorderRight((short) 1);
			style_mid.setBorderTop((short) 3);
			CellStyle style_left = wb.createCellStyle();
			style_left.cloneStyleFrom(style_mid);
			style_left.setBorderLeft((short) 2);
			CellStyle style_right = wb.createCellStyle();
			style_right.cloneStyleFrom(style_mid);
			style_right.setBorderRight((short) 2);
			Vector<FisAddrVO> addrList = new Vector<>();
			int n = 5;
			for (int idx = 0; idx < stdList.size(); idx++) {
				FisStandardVO vo = stdList.get(idx);
				FisAddrVO vo_addr = getPosInfo(activity, workInfo, vo, false);
				FisResultVO vo_res = vo.getResultGrid(false);
				// Address cells are written before the result check; a standard without a grid
				// result leaves them to be overwritten by the next standard, since n does not
				// advance.
				writeCellData(s, 1, n, vo_addr.getEmd(), style_left);
				writeCellData(s, 2, n, vo_addr.getR(), style_mid);
				writeCellData(s, 3, n, vo_addr.getJibeon(), style_mid);
				if (vo_res != null) {
					writeCellData(s, 4, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getYearPlant())), style_mid);
					writeCellData(s, 5, n, FisUtil.convertStr(vo_res.getTree()), style_mid);
					writeCellData(s, 6, n, FisUtil.convertStr(vo_res.getGridInfo().getSeedling()), style_mid);
					writeCellData(s, 7, n,
							FisUtil.convertStr(Integer.valueOf(vo_res.getGridInfo().getNumHa())), style_mid);
					writeCellData(s, 8, n, "", style_mid);
					FisGridSurveyType gridSurveyInfo = FisGridUtil.getGridSurveyInfo(vo_res.getGridInfo());
					// getNumHaFromStdInfo turns each grid count into a value for this standard.
					// The survival rate gets a percent sign and is therefore stored as text.
					writeCellData(s, 9, n, "" + FisGridUtil.getNumHaFromStdInfo(gridSurveyInfo.noDamage, vo),
							style_mid);
					writeCellData(s, 10, n, "" + FisGridUtil.getNumHaFromStdInfo(gridSurveyInfo.dead, vo),
							style_mid);
					writeCellData(s, 11, n, gridSurveyInfo.getSurvRate() + "%", style_right);
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
					addrList.add(vo_addr);
				}
			}
			// fill the table with empty rows up to row 24
			int lastRow = n - 1;
			// E.g. three data rows leave n at 8 and lastRow at 7, so 17 empty rows fill rows 8 to
			// 24 and the subtotal lands on row 25. Twenty or more standards skip the padding.
			if (lastRow < 24) {
				int emptyRows = 24 - lastRow;
				for (int r = 0; r < emptyRows; r++) {
					for (int col = 0; col < 11; col++) {
						CellStyle cs = col == 0 ? style_left : col == 10 ? style_right : style_mid;
						writeCellData(s, col + 1, n, "", cs);
					}
					s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
					n++;
				}
			}
			// Counts the distinct emd, r and jibeon triples over every listed standard; addrList
			// is sorted in place.
			int parcelCount = getParcelCount(addrList);
			// subtotal row
			XSSFCellStyle style_sum = wb.createCellStyle();
			style_sum.cloneStyleFrom(style_mid);
			style_sum.setBorderBottom((short) 6);
			style_sum.setBorderLeft((short) 1);
			style_sum.setBorderRight((short) 1);
			style_sum.setBorderTop((short) 3);
			style_sum.setFillPattern((short) 1);
			XSSFColor color = new XSSFColor();
			color.setRGB(new byte[]{-39, -39, -39});
			style_sum.setFillForegroundColor(color);
			CellStyle style_sum_left = wb.createCellStyle();
			style_sum_left.cloneStyleFrom(style_sum);
			style_sum_left.setBorderLeft((short) 2);
			CellStyle style_sum_right = wb.createCellStyle();
			style_sum_right.cloneStyleFrom(style_sum);
			style_sum_right.setBorderRight((short) 2);
			for (int col = 0; col < 11; col++) {
				CellStyle cs = col == 0 ? style_sum_left : col == 10 ? style_sum_right : style_sum;
				writeCellData(s, col + 1, n, "", cs);
			}
			writeCellDataKeepStyle(s, 1, n, activity.getString(R.string.fis_small_sum), true);
			// The label is merged over columns 1 and 2 and the parcel count goes in column 3,
			// matching the narrower address block of this sheet.
			mergeCell(s, 1, n, 2, n);
			writeCellDataKeepStyle(s, 3, n, parcelCount + activity.getString(R.string.fis_jibeon_num_unit), true);
			s.getRow(n - 1).setHeight(s.getRow(4).getHeight());
			// total row
			int totalRow = n + 1;
			XSSFCellStyle style_total = wb.createCellStyle();
			style_total.cloneStyleFrom(style_mid);
			style_total.setBorderBottom((short) 2);
			style_total.setBorderLeft((short) 1);
			style_total.setBorderRight((short) 1);
			style_total.setBorderTop((short) 6);
			style_total.setFillPattern((short) 1);
			XSSFColor color_total = new XSSFColor();
			color_total.setRGB(new byte[]{-39, -39, -39});
			style_total.setFillForegroundColor(color_total);
			CellStyle style_total_left = wb.createCellStyle();
			style_total_left.cloneStyleFrom(style_total);
			style_total_left.setBorderLeft((short) 2);
			CellStyle style_total_right = wb.createCellStyle();
			style_total_right.cloneStyleFrom(style_total);
			style_total_right.setBorderRight((short) 2);
			for (int col = 0; col < 11; col++) {
				CellStyle cs = col == 0 ? style_total_left : col == 10 ? style_total_right : style_total;
				writeCellData(s, col + 1, totalRow, "", cs);
			}
			writeCellDataKeepStyle(s, 1, totalRow, activity.getString(R.string.fis_sum), true);
			mergeCell(s, 1, totalRow, 2, totalRow);
			String totalText = parcelCount + activity.getString(R.string.fis_jibeon_num_unit);
			bRet = true;
			writeCellDataKeepStyle(s, 3, totalRow, totalText, true);
			s.getRow(totalRow - 1).setHeight(s.getRow(4).getHeight());
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	// Number of distinct parcels (emd, r, jibeon) in the list; the list is sorted in place
	private static int getParcelCount(Vector<FisAddrVO> addrList)
	{
		// Sorts by emd, then r, then jibeon, and counts one plus each place where an entry differs
		// from the next. E.g. (A,1,10), (A,1,10), (A,2,5) give 2. A null or empty list gives 0,
		// and a single entry gives 1 without sorting. A null part in a compared entry throws.
		int idx = 0;
		if (addrList != null && addrList.size() != 0) {
			int size = addrList.size();
			int count = 1;
			if (size == 1) {
				return 1;
			}
			Collections.sort(addrList, new Comparator<FisAddrVO>() {
				@Override
				public int compare(FisAddrVO A, FisAddrVO B) {
					String emdA = A.getEmd();
					String emdB = B.getEmd();
					if (emdA.equals(emdB)) {
						String rA = A.getR();
						String rB = B.getR();
						if (rA.equals(rB)) {
							return A.getJibeon().compareTo(B.getJibeon());
						}
						return rA.compareTo(rB);
					}
					return emdA.compareTo(emdB);
				}
			});
			// idx advances before the look-ahead, so each adjacent pair is compared once and the
			// last entry adds nothing by itself.
			while (idx < addrList.size()) {
				FisAddrVO cur = addrList.get(idx);
				idx++;
				if (idx < addrList.size()) {
					FisAddrVO next = addrList.get(idx);
					if (cur.getEmd().equals(next.getEmd()) && cur.getR().equals(next.getR())
							&& cur.getJibeon().equals(next.getJibeon())) {
						continue;
					}
					count++;
				}
			}
			return count;
		}
		return 0;
	}

	/**
	 * Builds the grid survey workbook for all standards from one template: cloned per-standard
	 * sheets and, for the design form, two summary sheets. Returns false when a sheet writer fails
	 * or an exception occurs, and true only when the written file passes Util.fileCheck.
	 */
	public static boolean saveGridResult(Activity activity, String output_path, Vector<FisStandardVO> stdList,
			workinfo workInfo, boolean isSupervision)
	{
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		boolean bRet = false;
		try {
			activity.getString(R.string.unit_m);
			// Work type 2 forces the design form, whatever the caller asked for.
			if (workInfo.workType == 2) {
				isSupervision = false;
			}
			String absolute_path = getOutputFileName(output_path, ".xlsx");
			// template file in assets: supervision or design
			String template_name = (isSupervision ? "\uaca9\uc790\uc870\uc0ac_\uac10\ub9ac"
					: "\uaca9\uc790\uc870\uc0ac_\uc124\uacc4") + ".xlsx";
			// The template is copied to the output path and opened from there; the finished
			// workbook is written back to the same file later.
			Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + template_name, absolute_path);
			File output_fp = new File(absolute_path);
			in = new BufferedInputStream(new FileInputStream(output_fp));

			// XSSFWorkbook reads the whole stream while it is constructed, so the same file can be
			// overwritten below while this stream is still open.
			XSSFWorkbook wb = new XSSFWorkbook(in);
			FisGlobal.orderStdList();
			// The supervision form reads each standard's grid result with true and the design form
			// with false. Both append one sheet per standard after the templates.
			boolean bCreated = isSupervision
					? createGridSupervisionSheet(activity, stdList, workInfo, isSupervision, wb)
					: createGridSheet(activity, stdList, workInfo, isSupervision, wb);
			if (!bCreated) {
				return false;
			}
			// remove the template sheets
			for (int i = 0; i < 5; i++) {
				wb.removeSheetAt(0);
			}
			if (!isSupervision) {
				// Sorts the caller's vector in place by imban, then soban, then standard number,
				// so createGridType1Sheet can cut subtotals where the imban changes. convertStr
				// makes null parts comparable as text.
				Collections.sort(stdList, new Comparator<FisStandardVO>() {
					@Override
					public int compare(FisStandardVO A, FisStandardVO B) {
						String imbanA = FisUtil.convertStr(A.getImban());
						String imbanB = FisUtil.convertStr(B.getImban());
						if (imbanA.equals(imbanB)) {
							String sobanA = FisUtil.convertStr(A.getSoban());
							String sobanB = FisUtil.convertStr(B.getSoban());
							if (sobanA.equals(sobanB)) {
								// Math.signum keeps only the sign of the difference, so the
								// comparator returns -1, 0 or 1 even for a fractional or large
								// difference.
								return (int) Math.signum(A.getNum() - B.getNum());
							}
							return sobanA.compareTo(sobanB);
						}
						return imbanA.compareTo(imbanB);
					}
				});
				if (!createGridType1Sheet(activity, stdList, workInfo, wb)) {
					return false;
				}
				if (!createGridType2Sheet(activity, stdList, workInfo, wb)) {
					return false;
				}
			}
			// Makes the first remaining sheet the active one; a workbook with no sheets left is
			// written without this step.
			if (wb.getNumberOfSheets() > 0) {
				wb.setActiveSheet(0);
			}
			out = new BufferedOutputStream(new FileOutputStream(output_fp));
			// The -1 window keeps every row in memory while the wrapped workbook is written.
			new SXSSFWorkbook(wb, -1).write(out);
			// bRet becomes true only here; a write that leaves no valid file returns false.
			if (Util.fileCheck(output_fp.getAbsolutePath())) {
				MediaScanner.newInstance().mediaScanning(activity, output_fp.getAbsolutePath());
				bRet = true;
			}
			return bRet;
		} catch (Exception e) {
			e.printStackTrace();
			return bRet;
		} finally {
			// Both streams are closed here on every path, including the early returns above.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


    /**
     * 격자조사 결과 엑셀 생성 (조사지별)
     */
    public static boolean saveGridResultPerFile(Activity activity, String fileName, Vector<FisStandardVO> stdList, workinfo workinfo, boolean isSuperVision) {
        // Writes one workbook per standard, named with the standard name, from a template chosen
        // by form and grid size. Standards without a grid result are skipped and get no file.
        // Returns false if any written file fails the check or an exception stops the loop; files
        // already written stay.
        FileInputStream fis = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream fileOutStream = null;
        boolean bCheck = true;

        try {
            activity.getString(R.string.unit_m);
            activity.getString(R.string.fis_diaheight_std_num_unit);
            String strYearUnit = activity.getString(R.string.fis_year_unit);

            if (workinfo.workType == 2) {
                // 작업 유형 2는 감리 양식을 쓰지 않음
                isSuperVision = false;
            }

            for(int i = 0;i < stdList.size(); i++) {
                FisStandardVO vo = stdList.get(i);
                // E.g. fileName R and standard 12-3-5 give R(12-3-5)_<yyyyMMdd>.xlsx, passed
                // through createFilePathNoDuplicate.
                String newFileName = getOutputFileName(fileName + "("+getStdName(activity,vo)+")", ".xlsx");
                // The template name is built from parts: the supervision form adds 감리_ and the
                // grid size follows. A supervision grid of 450 trees, for example, uses
                // 격자조사_감리_600.xlsx.
                String templateName = "격자조사_";

                if (isSuperVision) {
                    templateName += "감리_";
                }

                // isSuperVision selects which grid result is read, matching the chosen template.
                FisResultVO resultVO = vo.getResultGrid(isSuperVision);
                if (resultVO != null && resultVO.getGridInfo() != null) {
                    FisGridVO gridVO = resultVO.getGridInfo();
                    // 본수에 따른 격자 양식 크기
                    int halfWH;
                    // halfWH is the template size, the tree count rounded up to 400, 600, 1500,
                    // 2000 or 3000; it also sets the marker grid steps below.
                    if (gridVO.getNumHa() <= 400) {
                        halfWH = 400;
                    } else if (gridVO.getNumHa() <= 600) {
                        halfWH = 600;
                    } else if (gridVO.getNumHa() <= 1500) {
                        halfWH = 1500;
                    } else if (gridVO.getNumHa() <= 2000) {
                        halfWH = 2000;
                    } else {
                        halfWH = 3000;
                    }

                    templateName += halfWH + ".xlsx";


                    Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + templateName, newFileName);

                    File outFile = new File(newFileName);
                    fis = new FileInputStream(outFile);
                    inputStream = new BufferedInputStream(fis);

                    XSSFWorkbook workbook = new XSSFWorkbook(inputStream);
                    // The input stream is closed as soon as the workbook is in memory; the finally
                    // block closes it again, which does nothing for an already closed stream.
                    inputStream.close();
                    XSSFSheet sheet = workbook.getSheetAt(0);

                    CellStyle cellStyleVerticalCenter = workbook.createCellStyle();     // 가운데 정렬
                    cellStyleVerticalCenter.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                    cellStyleVerticalCenter.setAlignment(CellStyle.ALIGN_CENTER);

                    String strVal;

                    // 조사지명
                    strVal = readCellData(sheet,1,1);
                    strVal = (workinfo.workType == 2) ? activity.getString(R.string.fis_grid_result_title_type2) + " " + strVal :
                            (workinfo.workType == 3) ? activity.getString(R.string.fis_grid_result_title_type3) + " " + strVal : strVal;
                    writeCellData(sheet,1,1,strVal, getCellStyle(sheet, 1, 1), false);
                    if (workinfo.workType == 2){
                        strVal = activity.getString(R.string.fis_grid_result_type_super);
                        writeCellData(sheet, 1, 2, strVal, getCellStyle(sheet, 1, 2), false);
                    }

                    // 조사일자
                    SimpleDateFormat dformat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                    strVal = (gridVO.getRegDate() == null) ? "" : dformat.format(gridVO.getRegDate());
                    writeCellData(sheet, 5, 3, strVal, cellStyleVerticalCenter, false);

                    boolean isLatLon = getPref(activity).getBoolean("RESULT_LATLON",false);
                    FisAddrVO fisAddrVO = getPosInfo(activity, workinfo, vo, isLatLon);

                    // 기재사항
                    writeCellData(sheet, 18, 3, fisAddrVO.getAddress(), cellStyleVerticalCenter, false);  // 주소
                    writeCellData(sheet, 5, 4, vo.getNum() + "", cellStyleVerticalCenter, false);         // 조사지번호
                    writeCellData(sheet, 18, 4, FisListStdType.getStrFromIdx(vo.getType()) , cellStyleVerticalCenter, false);  // 조사지종류

                    String haStr = readCellData(sheet, 27, 4);
                    writeCellData(sheet, 27, 4, vo.getSize() + haStr, cellStyleVerticalCenter, false);               // 조사지면적

                    // 위경도 출력
                    if(isLatLon){
                        writeCellDataKeepStyle(sheet, 5, 5, activity.getString(R.string.lat), true);    // '위도' 텍스트 출력
                        writeCellDataKeepStyle(sheet, 14, 5, activity.getString(R.string.lon), true);   // '경도' 텍스트 출력
                    }

                    writeCellData(sheet, 9, 5, fisAddrVO.getPosX(), cellStyleVerticalCenter, isLatLon);
                    writeCellData(sheet, 18, 5, fisAddrVO.getPosY(), cellStyleVerticalCenter, isLatLon);

                    // 좌표계
                    writeCellData(sheet, 27, 5, FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(workinfo)), cellStyleVerticalCenter, false);

                    // 수종
                    writeCellData(sheet, 5, 6, resultVO.getTree(), cellStyleVerticalCenter, false);

                    // 조림년도
                    String strPlantYear = (gridVO.getYearPlant() > 0) ? gridVO.getYearPlant() + strYearUnit : "";
                    writeCellData(sheet, 13, 6, strPlantYear, cellStyleVerticalCenter, false);

                    // 묘령
                    writeCellData(sheet, 20, 6, gridVO.getSeedling(), cellStyleVerticalCenter, false);

                    // 총 본수
                    writeCellData(sheet, 27, 6, gridVO.getNumHa() + "", cellStyleVerticalCenter, false);

                    // 본수에 맞는 격자 생성
                    FisGridUtil.createGridFromTreeNumHa(activity, null, vo, gridVO.getNumHa());

                    // 조사지 유형별 수 합계 계산
                    FisGridSurveyType surveyType = new FisGridSurveyType();
                    surveyType.initCount();
                    Vector<FisGridItemVO> itemList = gridVO.getGridItems();
                    for (int it1 = 0; it1 < itemList.size(); it1++) {
                        FisGridItemVO gridItemVO = itemList.get(it1);
                        if (FisGridUtil.checkSurveyPointInRange(gridItemVO)) {
                            switch (gridItemVO.getType()) {
                                case 0:
                                    surveyType.none++;
                                    break;
                                case 1:
                                    surveyType.noDamage++;
                                    break;
                                case 2:
                                    surveyType.dead++;
                                    break;
                                case 3:
                                    surveyType.damage++;
                                    break;
                                case 4:
                                    surveyType.etc++;
                                    break;
                            }
                        }
                    }

                    // The supervision template takes three counts, both rates and the total; the
                    // design template takes undamaged, dead and total plus the removal and year
                    // marks.
                    if (isSuperVision) {
                        writeCellData(sheet, 9, 8, surveyType.noDamage + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 9, surveyType.damage + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 10, surveyType.dead + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 11, surveyType.getSurvRate() + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 9, 12, surveyType.getDamageRate() + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 27, 8, surveyType.getTotal() + "", cellStyleVerticalCenter, false);
                    } else {
                        writeCellData(sheet, 9, 8, surveyType.noDamage + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 20, 8, surveyType.dead + "", cellStyleVerticalCenter, false);
                        writeCellData(sheet, 27, 8, surveyType.getTotal() + "", cellStyleVerticalCenter, false);

                        // 조사지 제거 여부
                        switch (gridVO.getRemoveType()) {
                            case 0:
                                writeCellData(sheet, 5, 10, "O", cellStyleVerticalCenter, false);
                                break;
                            case 1:
                                writeCellData(sheet, 13, 10, "O", cellStyleVerticalCenter, false);
                                break;
                            case 2:
                                writeCellData(sheet, 21, 10, "O", cellStyleVerticalCenter, false);
                                break;
                        }

                        // 조사지 연장 여부
                        switch (gridVO.getYear()) {
                            case 0:
                                writeCellData(sheet, 5, 12, "O", cellStyleVerticalCenter, false);
                                break;
                            case 1:
                                writeCellData(sheet, 13, 12, "O", cellStyleVerticalCenter, false);
                                break;
                            case 2:
                                writeCellData(sheet, 21, 12, "O", cellStyleVerticalCenter, false);
                                break;
                        }
                    }

                    // 비고
                    String strMemo = resultVO.getMemo();
                    writeCellData(sheet, 5, 13, strMemo, getCellStyle(sheet, 5, 13), false);


                    // 그리드 색상 표시
                    FisColor survType1 = new FisColor(activity, R.color.fis_survey_type_no_damage);     // 정상
                    FisColor survType2 = new FisColor(activity, R.color.fis_survey_type_dead);          // 고사
                    FisColor survType3 = new FisColor(activity, R.color.fis_survey_type_damage);        // 피해
                    FisColor survType4 = new FisColor(activity, R.color.fis_survey_type_etc);           // 기타

                    // 감리 여부와 격자 크기에 따라 격자도면 위치 설정
                    AnchorPos.setCenter(isSuperVision);
                    AnchorPos.setGridWH(halfWH);

                    // Drawing uses the same in-range filter as the counts, so every drawn point
                    // was counted.
                    for (int it = 0; it < itemList.size(); it++) {
                        FisGridItemVO gridVO2 = itemList.get(it);
                        if (FisGridUtil.checkSurveyPointInRange(gridVO2)) {
                            switch (gridVO2.getType()) {
                                case 1:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType1);
                                    break;
                                case 2:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType2);
                                    break;
                                case 3:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType3);
                                    break;
                                case 4:
                                    drawPointByGridXY(sheet, gridVO2.getX(), gridVO2.getY(), survType4);
                                    break;
                            }
                        }
                    }


                    // The workbook is written back over the copied template for this standard.
                    fileOutStream = new BufferedOutputStream(new FileOutputStream(outFile));
                    SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(workbook, -1);
                    sxssfWorkbook.write(fileOutStream);
                    fileOutStream.close();

                    if (Util.fileCheck(outFile.getAbsolutePath())) {
                        MediaScanner ms = MediaScanner.newInstance();
                        ms.mediaScanning(activity, outFile.getAbsolutePath());
                    } else {
                        bCheck = false;
                    }
                }
            }

        } catch (Exception e){
            bCheck = false;
            e.printStackTrace();
        }finally {
            try {
                if(fis != null)
                    fis.close();
                if(inputStream != null)
                    inputStream.close();
                if(fileOutStream != null)
                    fileOutStream.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return bCheck;
    }

    /**
     * 재적조사 결과 저장
     */
    public static boolean saveDiaHeightResultComplete(Activity activity, String fileName, Vector<FisStandardVO> stdList, workinfo wiTmp) {

        // Builds one workbook with three sheets per standard from a template whose first three
        // sheets are the volume, tally and height forms. The template's own sheets serve the first
        // standard and clones serve the rest. Returns true only if the file passes the check and
        // every sheet writer succeeded.
        FileInputStream fis = null;
        BufferedInputStream inputStream = null;
        BufferedOutputStream fileOutStream = null;
        File outFile;
        String templateFile;
        boolean bCheck = false;
        boolean bSheetCheck = true;

        try{
            activity.getString(R.string.unit_m);
            activity.getString(R.string.fis_diaheight_std_num_unit);
            // The output name gets its date stamp and a unique path before the template is copied
            // there.
            fileName = getOutputFileName(fileName, ".xlsx");

            //파일 복사
            templateFile = "산림조사서.xlsx";
            Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + templateFile, fileName);
            outFile = new File(fileName);
            fis = new FileInputStream(outFile);
            inputStream = new BufferedInputStream(fis);
            XSSFWorkbook workbook = new XSSFWorkbook(inputStream);


            //시트 복제
            for (int i = 0; i < stdList.size(); i++) {
                //재적조사/매목조사야장/수고조사 시트를 조사지 수만큼 복제
                if(i != 0){
                    // Clones are appended in groups of three, in template order, for every
                    // standard after the first. Standard i therefore owns sheets 3i, 3i+1 and
                    // 3i+2; with two standards, sheets 3 to 5 are the clones.
                    workbook.cloneSheet(0);
                    workbook.cloneSheet(1);
                    workbook.cloneSheet(2);
                }
            }

            for (int i = 0; i < stdList.size(); i++) {
                FisStandardVO vo = stdList.get(i);
                // A failed sheet writer does not stop the loop. Every sheet is still filled and
                // the file saved, but the method returns false.
                //3. 수고조사 (first: it sets the applied heights that the volume sheet looks up)
                workbook.setSheetName(i*3+2, "수고조사(" + getStdName(activity,vo) + ")");
                if (!saveDiaHeightResultSheet(activity, vo,wiTmp, workbook.getSheetAt(i*3+2))) {
                    bSheetCheck = false;
                }
                //1. 재적조사
                workbook.setSheetName(i*3+0, "재적조사(" + getStdName(activity,vo) + ")");
                if (!saveJaeJeokResultSheet(activity,vo, wiTmp, workbook.getSheetAt(i*3+0))) {
                    bSheetCheck = false;
                }
                //2. 매목조사야장
                workbook.setSheetName(i*3+1, "매목조사야장(" + getStdName(activity,vo) + ")");
                if (!saveDiaNumResultSheet(activity, vo, wiTmp, workbook.getSheetAt(i*3+1))) {
                    bSheetCheck = false;
                }
            }

            //엑셀파일수정 및 저장
            fileOutStream = new BufferedOutputStream(new FileOutputStream(outFile));
            SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(workbook, -1);
            sxssfWorkbook.write(fileOutStream);

            if (Util.fileCheck(outFile.getAbsolutePath())) {
                MediaScanner ms = MediaScanner.newInstance();
                ms.mediaScanning(activity, outFile.getAbsolutePath());
                // The result takes the sheet status only when the file check passes; otherwise it
                // stays false.
                bCheck = bSheetCheck;
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{
                if (inputStream != null)
                    inputStream.close();
                if (fileOutStream != null)
                    fileOutStream.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return bCheck;
    }

    /**
     * Writes one report workbook per standard from a fixed template. The placement sheet is filled
     * from reportVO, and the tally sheet plus up to six volume sheets from the standard's results.
     * Returns false if any file fails the check or an exception ends the loop.
     */
    public static boolean saveUnusedBiomassReport(Activity activity, String fileName, Vector<FisStandardVO> standardVO, workinfo job, UnusedReportVO reportVO){
        boolean retVal = true;

        BufferedInputStream     inputStream     = null;
        BufferedOutputStream    outputStream    = null;

        try{
            activity.getString(R.string.unit_m);
            activity.getString(R.string.fis_diaheight_std_num_unit);

            for(int i=0; i<standardVO.size(); i++){
                FisStandardVO standard = standardVO.get(i);

                //  입목폐기물산출서 엑셀파일 파일쓰기
                String outputPathName = getOutputFileName(fileName + "(" + standard.getImban() + "-" + standard.getSoban() + ")", ".xlsx");
                //  템플릿 사본 적용
                Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + "입목폐기물산출서_템플릿.xlsx", outputPathName);

                // The copied file is read into memory and closed before anything is written, so
                // the same path can be overwritten below.
                File inputFile = new File(outputPathName);
                inputStream = new BufferedInputStream( new FileInputStream(inputFile) );


                //  필지정보 기록
                XSSFWorkbook workbook = new XSSFWorkbook(inputStream);
                inputStream.close();
                // Asks the spreadsheet to recalculate formulas when the file is opened, so
                // template formulas pick up the values written here.
                workbook.setForceFormulaRecalculation(true);
                XSSFSheet sheet = workbook.getSheet("배치");

                // Permission 1000 selects the first label text and any other value the second;
                // ownerType and applicantType 100 likewise pick the first of two labels below.
                writeCellData(sheet,  8,  2, (reportVO.getPermission() == 1000) ? "인      가" : "변경인가");

                writeCellData(sheet,  3,  3, standard.getImban());
                writeCellData(sheet,  3,  4, standard.getSoban());
                writeCellData(sheet,  3,  5, reportVO.getAddressCptrvn());
                writeCellData(sheet,  4,  5, reportVO.getAddressSgg());
                writeCellData(sheet,  5,  5, reportVO.getAddressEmd());
                writeCellData(sheet,  6,  5, reportVO.getAddressLi());
                writeCellData(sheet,  7,  5, reportVO.getAddressEtc());
                writeCellData(sheet,  3,  6, reportVO.getForestAreaSize()+"");
                writeCellData(sheet,  3,  8, reportVO.getTreesAreaSize()+"");

                writeCellData(sheet,  3, 11, reportVO.getInvestigatorAddress());
                writeCellData(sheet,  3, 12, reportVO.getInvestigatorPosition());
                writeCellData(sheet,  3, 13, reportVO.getInvestigatorName());
                // Phone numbers pass through TextCheck.convertContainHyphenText before they are
                // written.
                writeCellData(sheet,  3, 14, TextCheck.convertContainHyphenText(reportVO.getInvestigatorPhoneNumber()));

                writeCellData(sheet,  3, 15, reportVO.getForestManagementPlanApprovalAndChangeApprovalDate());
                writeCellData(sheet,  3, 16, reportVO.getTimberFellingAndBusinessReportingApplicationDate());
                writeCellData(sheet,  3, 17, reportVO.getStandardAreaCount() + "");

                writeCellData(sheet,  3, 19, (reportVO.getOwnerType() == 100) ? "개인" : "법인");
                writeCellData(sheet,  3, 20, reportVO.getOwnerName());
                writeCellData(sheet,  3, 21, reportVO.getOwnerAddress());
                writeCellData(sheet,  3, 22, reportVO.getOwnerTypeNumber());
                writeCellData(sheet,  3, 23, reportVO.getOwnerBirthday());
                writeCellData(sheet,  3, 24, TextCheck.convertContainHyphenText(reportVO.getOwnerPhoneNumber()));

                writeCellData(sheet,  3, 25, (reportVO.getApplicantType() == 100) ? "개인" : "법인");
                writeCellData(sheet,  3, 26, reportVO.getApplicantBusinessName());
                writeCellData(sheet,  3, 27, reportVO.getApplicantRepresentatives());
                writeCellData(sheet,  3, 28, reportVO.getApplicantTypeNumber());
                writeCellData(sheet,  3, 29, reportVO.getApplicantAddress());
                writeCellData(sheet,  3, 30, reportVO.getApplicantCorporationNumber());
                writeCellData(sheet,  3, 31, reportVO.getApplicantBirthDay());
                writeCellData(sheet,  3, 32, TextCheck.convertContainHyphenText(reportVO.getApplicantPhoneNumber()));

                writeCellData(sheet,  3, 33, reportVO.getForestManagementPlanPeriod());
                writeCellData(sheet,  3, 34, reportVO.getTimberHarvestingPermitPeriod());

                writeCellData(sheet,  3, 35, reportVO.getReceivingOrganization());
                writeCellData(sheet,  3, 36, reportVO.getFacilityType());
                writeCellData(sheet,  7, 36, reportVO.getFacilityCount() + "");

                writeCellData(sheet,  3, 37, reportVO.getDeforestationRunYear() + "");
                writeCellData(sheet,  3, 38, reportVO.getReforestationRunYear() + "");
                writeCellData(sheet,  3, 39, reportVO.getForestMowingRunYear() + "");

                writeCellData(sheet,  3, 40, reportVO.getReforestationTreeSpecies());
                writeCellData(sheet,  7, 40, reportVO.getTreesPerHectare() + "");
                writeCellData(sheet,  3, 41, reportVO.getUnusedForestryConversionFactor());

                // The tally sheet is also found by name; from here on sheet refers to it.
                sheet   = workbook.getSheet("매목조사야장");
                XSSFSheet addSheet;

                // Row 11 is the tally row of the first result only; results 1 to 5 use fixed
                // positions instead of this variable.
                int position = 11;

                // Only the first six results are placed. Result j goes to one of six fixed blocks
                // (column 1 or 13, row 11, 47 or 83) and makes its matching volume sheet visible.
                // Later results are ignored and null entries are skipped.
                for(int j=0; j<standard.getResultList().size(); j++){
                    FisResultVO unusedVO = standard.getResultList().get(j);

                    if(unusedVO == null) continue;

                    switch(j){
                        case 0:
                            writeCellData(sheet, 1, position, unusedVO.getTree());
                            // setUnusedForestSurveyFalconiformes uses its first int as the column
                            // and its second as the first row, so the counts here start at column
                            // 12, row 11.
                            setUnusedForestSurveyFalconiformes(sheet, 12, position, unusedVO);
                            addSheet = workbook.getSheet("재적1");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 1:
                            writeCellData(sheet, 13, 11, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 24, 11, unusedVO);
                            addSheet = workbook.getSheet("재적2");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 2:
                            writeCellData(sheet, 1, 47, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 12, 47, unusedVO);
                            addSheet = workbook.getSheet("재적3");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 3:
                            writeCellData(sheet, 13, 47, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 24, 47, unusedVO);
                            addSheet = workbook.getSheet("재적4");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 4:
                            writeCellData(sheet, 1, 83, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 12, 83, unusedVO);
                            addSheet = workbook.getSheet("재적5");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                        case 5:
                            writeCellData(sheet, 13, 83, unusedVO.getTree());
                            setUnusedForestSurveyFalconiformes(sheet, 24, 83, unusedVO);
                            addSheet = workbook.getSheet("재적6");
                            workbook.setSheetHidden(workbook.getSheetIndex(addSheet), 0);   //  시트 보이기
                            setUnusedDiaHeight(addSheet, unusedVO);
                            break;
                    }
                }
                // Written back over the copied template, one file per standard.
                outputStream = new BufferedOutputStream(new FileOutputStream(inputFile));
                SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(workbook, -1);
                sxssfWorkbook.write(outputStream);
                outputStream.close();

                //  파일 기록됐는지 여부 판단
                if(Util.fileCheck(inputFile.getAbsolutePath())){
                    MediaScanner scanner = MediaScanner.newInstance();
                    scanner.mediaScanning(activity, inputFile.getAbsolutePath());
                }else{
                    retVal = false;
                }
            }
        }
        catch(Exception e){
            retVal = false;
            e.printStackTrace();
        }
        finally{
            try{
                if(inputStream != null) inputStream.close();
                if(outputStream != null) outputStream.close();
            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
        return retVal;
    }


    /**
     * Fills a height sheet for one standard. Per species there is one row per diameter class with
     * up to nine heights, then sum, average, smoothed and applied height as spreadsheet formulas.
     * It also stores each class's applied height back into its FisDiaHeightVO, where
     * saveJaeJeokResultSheet reads it. Returns false on any exception.
     */
    public static boolean saveDiaHeightResultSheet(Activity act, FisStandardVO fisStdVO,
                                                   workinfo in_workinfo, Sheet sheet) {

        try {

            //주소
            FisAddrVO addressVO = getPosInfo(act, in_workinfo, fisStdVO, false);
            String address = addressVO.getAddress();

            // writeCellDataKeepStyle reads the cell's current style and passes it back with true,
            // so the cell keeps its look and only its value changes.
            writeCellDataKeepStyle(sheet,4, 2, address, true);
            writeCellDataKeepStyle(sheet,4, 3, "", true);

            //작업 완료 날짜
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
            writeCellDataKeepStyle(sheet,12, 3, fisStdVO.getRegDate() == null ? "" : dateFormat.format(fisStdVO.getRegDate()), true);

            //조사 구분(1: 전수조사, 그 외: 표준지조사)
            String stdTitle = (in_workinfo.stdMode == 1 ? "전수조사" : "표준지조사") + " "
                    + getSurveyMethodSizeDisp(act, in_workinfo, fisStdVO);
            // E.g. standard mode 0 and number 5 give the standard-survey text, the size from
            // getSurveyMethodSizeDisp, then 5 with the count unit and the standard-area label.
            stdTitle += " " + fisStdVO.getNum() + act.getString(R.string.fis_diaheight_std_num_unit);
            stdTitle += " " + (in_workinfo.stdMode == 1 ? act.getString(R.string.location_area) : act.getString(R.string.standard_area));
            writeCellDataKeepStyle(sheet,4, 4, stdTitle, true);
            writeCellDataKeepStyle(sheet,12, 4, "", true);

            //표 시작 행
            int startRow = 9;

            // These are the live styles of cells A9 and L9. Their tops and bottoms become hair
            // borders (POI code 7) and their sides thin before they are cloned for each cell.
            CellStyle headerStyle = getCellStyle(sheet, 1, startRow);
            headerStyle.setBorderTop((short) 7);
            headerStyle.setBorderLeft((short) 1);
            headerStyle.setBorderRight((short) 1);
            headerStyle.setBorderBottom((short) 7);

            CellStyle calStdStyle = getCellStyle(sheet, 12, startRow);
            calStdStyle.setBorderTop((short) 7);
            calStdStyle.setBorderLeft((short) 1);
            calStdStyle.setBorderRight((short) 1);
            calStdStyle.setBorderBottom((short) 7);

            // startRow advances by each species' row count, so the species follow each other
            // without gaps.
            for (int i = 0; i < fisStdVO.getResultList().size(); i++) {

                FisResultVO resultVO = fisStdVO.getResultList().get(i);
                Vector<Double> vecHeightInfo = new Vector<>(); //흉고직경별 수고 평균 리스트
                Vector<String[]> vec = new Vector<>(); //수고 데이터

                //흉고직경별 수고들 연산
                for (int j = 0, len = resultVO.getDiaList().size(); j < len; j++) {

                    FisDiaHeightVO dhVO = resultVO.getDiaList().get(j);
                    Vector<FisHeightVO> vecHeight = dhVO.getVecHeight();

                    String[] arr = new String[15];
                    arr[0] = j == 0 ? resultVO.getTree() : "";
                    arr[1] = "" + Math.round(dhVO.getDia());

                    Vector<FisHeightVO> pickList = new Vector<>(); //실제 항목값 들어갈 리스트
                    // With more than nine measured heights a sandwich selection keeps nine.
                    // Distinct heights get a weight equal to their count, the tallest and the
                    // shortest are taken once each, and the remaining slots are filled round-robin
                    // by descending weight. E.g. 10,10,10,11,12,12,13,14,15,15,16 keeps
                    // 10,10,10,11,12,13,14,15,16.
                    if (vecHeight.size() > 9) {
                        try {
                            //1. 샌드위치용 가중치 테스트용 리스트
                            Vector<FisHeightVO> sandwichTestList = new Vector<>();
                            // Equal heights merge into one copied entry whose weight counts them;
                            // copies are used, so the measured objects keep their own weights.
                            for (int k = 0; k < vecHeight.size(); k++) {
                                if (k == 0) {
                                    FisHeightVO testVO = new FisHeightVO().copyClass(vecHeight.get(0));
                                    testVO.setWeight(1);
                                    sandwichTestList.add(testVO);
                                } else {
                                    boolean add = false;
                                    for (int k2 = 0; k2 < sandwichTestList.size(); k2++) {
                                        FisHeightVO vo = sandwichTestList.get(k2);
                                        if (vo.getHeight() == vecHeight.get(k).getHeight()) {
                                            vo.setWeight(vo.getWeight() + 1);
                                            add = true;
                                            break;
                                        }
                                    }
                                    if (!add) {
                                        FisHeightVO testVO = new FisHeightVO().copyClass(vecHeight.get(k));
                                        testVO.setWeight(1);
                                        sandwichTestList.add(testVO);
                                    }
                                }
                            }

                            //2. 수고 기준 정렬(낮은 순 -> 높은 순)
                            Collections.sort(sandwichTestList, new Comparator<FisHeightVO>() {
                                @Override
                                public int compare(FisHeightVO obj1, FisHeightVO obj2) {
                                    int returnVal = 0;
                                    if (obj1.getHeight() < obj2.getHeight()) {
                                        returnVal = -1;
                                    } else if (obj1.getHeight() == obj2.getHeight()) {
                                        returnVal = 0;
                                    } else {
                                        returnVal = 1;
                                    }
                                    return returnVal;
                                }
                            });

                            //3. 최대 9개 항목 추출
                            int resultCount = sandwichTestList.size();
                            if (resultCount > 0) {

                                int needCount = 9;

                                //3-1. 마지막(수고가 제일 높음) 한개 먼저 넣는다.
                                FisHeightVO maxWeightVO = sandwichTestList.get(resultCount - 1);
                                // A weight is spent each time its entry is picked, so a height can
                                // be picked as often as it was measured and no more.
                                if (maxWeightVO.getWeight() > 0) {
                                    maxWeightVO.setWeight(maxWeightVO.getWeight() - 1);
                                    pickList.add(maxWeightVO);
                                    needCount--;
                                }

                                if (resultCount >= 2) {
                                    //3-2. 첫번째(수고가 제일 낮음) 한개 넣는다.
                                    FisHeightVO minHeightVO = sandwichTestList.get(0);
                                    if (minHeightVO.getWeight() > 0) {
                                        minHeightVO.setWeight(minHeightVO.getWeight() - 1);
                                        pickList.add(minHeightVO);
                                        needCount--;
                                    }
                                }

                                //3-3. 가중치 기준 다시 정렬(높은 순 -> 낮은 순)
                                Collections.sort(sandwichTestList, new Comparator<FisHeightVO>() {
                                    @Override
                                    public int compare(FisHeightVO obj1, FisHeightVO obj2) {
                                        int returnVal = 0;
                                        if (obj1.getWeight() > obj2.getWeight()) {
                                            returnVal = -1;
                                        } else if (obj1.getWeight() == obj2.getWeight()) {
                                            returnVal = 0;
                                        } else {
                                            returnVal = 1;
                                        }
                                        return returnVal;
                                    }
                                });

                                //3-4. 나머지는 가중치 높은거 먼저 넣는다.
                                for (int k = 0; k < vecHeight.size(); k++) {
                                    // Collections.sort is stable, so entries of equal weight keep
                                    // their ascending height order. k % resultCount cycles through
                                    // them, taking one from each entry with weight left, until
                                    // nine are picked or vecHeight.size() turns have run.
                                    FisHeightVO vo = sandwichTestList.get(k % resultCount);
                                    if (vo.getWeight() > 0) {
                                        vo.setWeight(vo.getWeight() - 1);
                                        pickList.add(vo);
                                        needCount--;
                                    }
                                    if (needCount <= 0) break;
                                }
                            }

                        } catch (Exception innerE) {
                            // If the selection throws, the first nine measured heights in stored
                            // order are used instead.
                            pickList.clear();
                            //에러나도 그냥 진행되도록
                            for (int k = 0; k < 9; k++) {
                                pickList.add(vecHeight.get(k));
                            }
                        }
                    } else {
                        // Nine or fewer heights are all used as measured.
                        pickList.addAll(vecHeight);
                    }

                    //선택된 수고들 정렬(낮은 순 -> 높은 순)
                    Collections.sort(pickList, new Comparator<FisHeightVO>() {
                        @Override
                        public int compare(FisHeightVO obj1, FisHeightVO obj2) {
                            int returnVal = 0;
                            if (obj1.getHeight() < obj2.getHeight()) {
                                returnVal = -1;
                            } else if (obj1.getHeight() == obj2.getHeight()) {
                                returnVal = 0;
                            } else {
                                returnVal = 1;
                            }
                            return returnVal;
                        }
                    });

                    //수고 값들 넣기
                    for (int k = 0; k < 9; k++) {
                        // The unused slots of the nine height columns, C to K, get a dash; the
                        // COUNTIF in column M only counts cells of 1 or more, so the dashes do not
                        // enter the average.
                        if (k >= pickList.size()) {
                            arr[k + 2] = "-";
                        } else {
                            arr[k + 2] = Util.AppPointDecimalString(pickList.get(k).getHeight(), 1);
                        }
                    }

                    double sum = 0;
                    double avg = 0;
                    if (pickList.size() == 0) {
                        arr[11] = "-";
                        arr[12] = "-";
                        arr[13] = "-";
                        arr[14] = "-";
                    } else {
                        sum = 0;
                        for (int k = 0; k < pickList.size(); k++) {
                            sum += pickList.get(k).getHeight();
                        }
                        // E.g. heights 12, 13 and 14 give sum 39.0 and average 13.0; these Java
                        // values also feed the smoothing pass below.
                        avg = sum / pickList.size();
                        arr[11] = (sum > 0 ? Util.AppPointDecimalString(sum, 1) : "-");
                        arr[12] = (avg > 0 ? Util.AppPointDecimalString(avg, 1) : "-");

                        //적용수고보정치, 적용수고는 좌우 평균이 모두 모인 뒤 아래에서 계산
                        arr[13] = "-";
                        arr[14] = "-";
                    }

                    vec.add(arr);
                    vecHeightInfo.add(avg);
                }

                //좌우 평균을 이용해 적용수고보정치, 적용수고 계산
                for (int It = 0; It < vecHeightInfo.size(); It++) {

                    double currHeight = vecHeightInfo.get(It);
                    double floatHeight = 0;

                    // An interior class whose own average and both neighbours' averages are
                    // positive takes the mean of the three, e.g. 12.0, 13.0 and 15.5 give 13.5.
                    // The first class, the last class, and any class with a zero average among the
                    // three keep their own average.
                    if (It > 0 && It < (resultVO.getDiaList().size() - 1)) {
                        double prevHeight = vecHeightInfo.get(It - 1);
                        if (prevHeight > 0 && currHeight > 0 && vecHeightInfo.get(It + 1) > 0) {
                            double nextHeight = vecHeightInfo.get(It + 1);
                            floatHeight = (prevHeight + currHeight + nextHeight) / 3.0; //적용수고보정
                        } else {
                            floatHeight = currHeight;
                        }
                    } else {
                        floatHeight = currHeight;
                    }
                    // Math.round gives the applied height, e.g. 13.5 becomes 14; a class with no
                    // heights gets 0.
                    double intHeight = Math.round(floatHeight); //적용수고

                    //N열 적용수고보정치
                    vec.get(It)[13] = floatHeight > 0 ? Util.AppPointDecimalString(floatHeight, 1) : "-";
                    //O열 적용수고
                    vec.get(It)[14] = intHeight > 0 ? Util.AppPointDecimalString(intHeight, 1) : "-";

                    //적용수고 저장
                    if (It <= resultVO.getDiaList().size() - 1) {
                        // Stored into the diameter entry, so the volume sheet can look up volumes
                        // by this height.
                        resultVO.getDiaList().get(It).setApplyHeight(intHeight);
                    }
                }

                for (int j = 0; j < vec.size(); j++) {

                    String[] arr = vec.get(j);

                    //엑셀에 기록될 행
                    int writePosJ = startRow + j;

                    for (int k = 0; k < arr.length; k++) {
                        //0: 첫째열, 2: 끝째열, 1: 그 외
                        int cellPos;
                        // cellPos and remark select the border variant in getCellStyle: outer
                        // columns get medium sides, the last row of a species gets a thin bottom,
                        // and the last row of the table a medium bottom.
                        if (k == 0) {
                            cellPos = 0;
                        } else if (k == arr.length - 1) {
                            cellPos = 2;
                        } else {
                            cellPos = 1;
                        }

                        //10: 일반 행, 11: 수종 마지막 행, 12: 전체 마지막 행
                        int remark;
                        if (j == vec.size() - 1) {
                            if (i == fisStdVO.getResultList().size() - 1) {
                                remark = 12;
                            } else {
                                remark = 11;
                            }
                        } else {
                            remark = 10;
                        }

                        // Columns L to O are written as formulas, not as the Java values above, so
                        // the sheet recalculates if heights are edited. On row 12, for example, L
                        // is SUM(C12:K12) and M divides L12 by the count of heights of 1 or more.
                        // N averages M11:M13 when all three exceed 1 and otherwise takes M12, and
                        // O is ROUND(N12,0).
                        if (k == 11) {
                            //수고 총합
                            writeCellData(sheet, k + 1, writePosJ, "SUM(C" + writePosJ + ":K" + writePosJ + ")",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else if (k == 12) {
                            //수고 평균
                            //=IF(L10>=1,ROUND((L10/(COUNTIF(C10:K10,">=1"))),1),0)
                            writeCellData(sheet, k + 1, writePosJ, "IF(L" + writePosJ + ">=1, ROUND((L" + writePosJ + "/(COUNTIF(C" + writePosJ + ":K" + writePosJ + ",\">=1\"))),1),0)",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else if (k == 13) {
                            //적용수고보정
                            //=IF((3=COUNTIF(M9:M11,">1")),((M9+M10+M11)/3),M10)
                            writeCellData(sheet, k + 1, writePosJ, "IF((3=COUNTIF(M" + (writePosJ - 1) + ":M" + (writePosJ + 1) + ",\">1\")),((M" + (writePosJ - 1) + "+M" + writePosJ + "+M" + (writePosJ + 1) + ")/3),M" + (writePosJ) + ")",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else if (k == 14) {
                            //적용수고
                            writeCellData(sheet, k + 1, writePosJ, "ROUND(N" + writePosJ + ",0)",
                                    getCellStyle(sheet, cellPos, remark, calStdStyle), true, true);
                        } else {
                            // Every cell gets a new style cloned from headerStyle, so the workbook
                            // gains one style for each cell written.
                            writeCellData(sheet, k + 1, writePosJ, arr[k], getCellStyle(sheet, cellPos, remark, headerStyle));
                        }
                    }

                    // Once the species' last row is reached, the species column is merged from its
                    // first row to that row.
                    if (j == vec.size() - 1) {
                        //첫째열 합치기
                        mergeCell(sheet, 1, startRow, 1, writePosJ);
                    }

                    //행 높이 설정
                    sheet.getRow(writePosJ - 1).setHeight(sheet.getRow(8).getHeight());
                }

                startRow += vec.size();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns a new style cloned from stdStyle with borders for its position. cellPos 0 adds a
     * medium left side and 2 a medium right side. remark 11 adds a thin bottom and 12 a medium
     * bottom; any other value keeps the cloned bottom. Each call adds a style to the workbook.
     */
    private static CellStyle getCellStyle(Sheet sheet, int cellPos, int remark, CellStyle stdStyle) {

        CellStyle cstyle;
        if (cellPos == 0) {
            //첫째열
            switch (remark) {
                case 11://수종 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderLeft((short) 2);
                    cstyle.setBorderBottom((short) 1);
                    return cstyle;
                case 12://전체 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderLeft((short) 2);
                    cstyle.setBorderBottom((short) 2);
                    return cstyle;
                default:
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderLeft((short) 2);
                    return cstyle;
            }
        } else if (cellPos == 2) {
            //끝째열
            switch (remark) {
                case 11://수종 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderRight((short) 2);
                    cstyle.setBorderBottom((short) 1);
                    return cstyle;
                case 12://전체 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderRight((short) 2);
                    cstyle.setBorderBottom((short) 2);
                    return cstyle;
                default:
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderRight((short) 2);
                    return cstyle;
            }
        } else {
            switch (remark) {
                case 11://수종 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderBottom((short) 1);
                    return cstyle;
                case 12://전체 마지막 행
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    cstyle.setBorderBottom((short) 2);
                    return cstyle;
                default:
                    cstyle = sheet.getWorkbook().createCellStyle();
                    cstyle.cloneStyleFrom(stdStyle);
                    return cstyle;
            }
        }
    }

    /**
     * Fills the diameter tally sheet for one standard: per species, a row for each diameter class
     * with its tally and count and then a subtotal row; at the end, a total row that adds the
     * subtotals by formula. The template label text in A2 to A6 is kept and the values are
     * appended after a space. Returns false on any exception.
     */
    public static boolean saveDiaNumResultSheet(Activity act, FisStandardVO fisStdVO,
                                                   workinfo in_workinfo, Sheet sheet) {
        try {
            //주소
            FisAddrVO addressVO = getPosInfo(act, in_workinfo, fisStdVO, false);
            String address = addressVO.getAddress();

            //기존 기재문구를 보존하기 위해 먼저 읽어서 앞에 붙임
            String originTxt = "";
            originTxt = readCellData(sheet,1, 2);
            writeCellDataKeepStyle(sheet,1, 2, originTxt + " " + address, true);

            originTxt = readCellData(sheet,1, 3);
            writeCellDataKeepStyle(sheet,1, 3, originTxt + " ", true);

            //조사 구분(1: 전수조사, 그 외: 표준지조사)
            originTxt = readCellData(sheet,1, 4);
            String stdTitle = (in_workinfo.stdMode == 1 ? "전수조사" : "표준지조사") + " "
                    + getSurveyMethodSizeDisp(act, in_workinfo, fisStdVO);
            stdTitle += " " + fisStdVO.getNum() + act.getString(R.string.fis_diaheight_std_num_unit);
            stdTitle += " " + (in_workinfo.stdMode == 1 ? act.getString(R.string.location_area) : act.getString(R.string.standard_area));
            writeCellDataKeepStyle(sheet,1, 4, originTxt + " " + stdTitle, true);

            //작업 완료 날짜
            originTxt = readCellData(sheet,1, 5);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
            writeCellDataKeepStyle(sheet,1, 5, originTxt + " " + (fisStdVO.getRegDate() == null ? "" : dateFormat.format(fisStdVO.getRegDate())), true);

            originTxt = readCellData(sheet,1, 6);
            writeCellDataKeepStyle(sheet,1, 6, originTxt + " ", true);

            //표 시작 행
            int startRow = 11;

            // cs is the live style of A11 given hair borders (POI code 7). The variants below
            // clone it and add thin or medium sides and bottoms for the outer columns and the sum
            // rows.
            CellStyle cs = getCellStyle(sheet, 1, startRow);
            cs.setBorderTop((short) 7);
            cs.setBorderLeft((short) 7);
            cs.setBorderRight((short) 7);
            cs.setBorderBottom((short) 7);

            CellStyle cs_1 = sheet.getWorkbook().createCellStyle();
            cs_1.cloneStyleFrom(cs);

            CellStyle cs_1_1 = sheet.getWorkbook().createCellStyle();
            cs_1_1.cloneStyleFrom(cs);
            cs_1_1.setBorderRight((short) 1);

            CellStyle cs_1_0 = sheet.getWorkbook().createCellStyle();
            cs_1_0.cloneStyleFrom(cs);
            cs_1_0.setBorderLeft((short) 2);

            CellStyle cs_1_2 = sheet.getWorkbook().createCellStyle();
            cs_1_2.cloneStyleFrom(cs);
            cs_1_2.setBorderRight((short) 2);

            CellStyle cs_1_m_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계 개수
            cs_1_m_sum.cloneStyleFrom(cs);
            cs_1_m_sum.setBorderBottom((short) 1);

            CellStyle cs_1_1_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계
            cs_1_1_sum.cloneStyleFrom(cs);
            cs_1_1_sum.setBorderRight((short) 1);
            cs_1_1_sum.setBorderBottom((short) 1);

            CellStyle cs_1_0_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계 title
            cs_1_0_sum.cloneStyleFrom(cs);
            cs_1_0_sum.setBorderLeft((short) 2);
            cs_1_0_sum.setBorderBottom((short) 1);

            CellStyle cs_1_2_sum = sheet.getWorkbook().createCellStyle(); //수구분 합계 sum
            cs_1_2_sum.cloneStyleFrom(cs);
            cs_1_2_sum.setBorderRight((short) 2);
            cs_1_2_sum.setBorderBottom((short) 1);

            CellStyle cs_1_m_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계 개수
            cs_1_m_sum_t.cloneStyleFrom(cs);
            cs_1_m_sum_t.setBorderTop((short) 1);
            cs_1_m_sum_t.setBorderBottom((short) 2);

            CellStyle cs_1_1_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계
            cs_1_1_sum_t.cloneStyleFrom(cs);
            cs_1_1_sum_t.setBorderRight((short) 1);
            cs_1_1_sum_t.setBorderBottom((short) 2);

            CellStyle cs_1_0_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계 title
            cs_1_0_sum_t.cloneStyleFrom(cs);
            cs_1_0_sum_t.setBorderLeft((short) 2);
            cs_1_0_sum_t.setBorderTop((short) 1);
            cs_1_0_sum_t.setBorderBottom((short) 2);

            CellStyle cs_1_2_sum_t = sheet.getWorkbook().createCellStyle(); //최종 합계 sum
            cs_1_2_sum_t.cloneStyleFrom(cs);
            cs_1_2_sum_t.setBorderRight((short) 2);
            cs_1_2_sum_t.setBorderTop((short) 1);
            cs_1_2_sum_t.setBorderBottom((short) 2);

            Vector<Integer> sumIdx = new Vector<Integer>(); //수구분 합계 행 목록

            for (int i = 0; i < fisStdVO.getResultList().size(); i++) {

                FisResultVO resultVO = fisStdVO.getResultList().get(i);
                Vector<String[]> vec = new Vector<String[]>(); //개수 데이터

                //흉고직경별 개수 연산
                for (int j = 0, len = resultVO.getDiaList().size(); j < len; j++){

                    FisDiaHeightVO dhVO = resultVO.getDiaList().get(j);

                    String[] arr = new String[4];
                    arr[0] = j == 0 ? resultVO.getTree() : "";
                    arr[1] = "" + Math.round(dhVO.getDia());
                    // E.g. 7 trees give the tally 正丁 and the count 7; 0 gives an empty tally and a
                    // dash.
                    arr[2] =  getCount5String(dhVO.getNum());
                    arr[3] =  dhVO.getNum() == 0 ? "-" : "" + (dhVO.getNum());
                    vec.add(arr);
                }

                int writePos = startRow;
                int lastRow = writePos; //수종의 마지막 데이터 행

                for (int j = 0; j < vec.size(); j++) {

                    String[] arr = vec.get(j);

                    for (int k = 0; k < arr.length; k++) {
                        CellStyle cs_style = null;
                        if (k == 0) {
                            cs_style = cs_1_0;
                        } else if (k == 1) {
                            cs_style = cs_1_1;
                        } else if (k == arr.length - 1) {
                            cs_style = cs_1_2;
                        } else {
                            cs_style = cs_1;
                        }

                        writeCellData(sheet, k + 1, writePos, arr[k], cs_style);
                    }

                    if (j == vec.size() - 1) {
                        // Merges the species column over its rows and remembers the last data row
                        // for the subtotal formula.
                        mergeCell(sheet, 1, startRow, 1, writePos);
                        lastRow = writePos;
                    }

                    //행 높이 설정
                    sheet.getRow(writePos - 1).setHeight(sheet.getRow(10).getHeight());

                    writePos++;
                }

                //수구분 합계행 업데이트
                sumIdx.add(writePos);
                writeCellData(sheet, 1, writePos, act.getString(R.string.fis_diaheight_small_sum), cs_1_0_sum);
                writeCellData(sheet, 2, writePos, "", cs_1_1_sum);
                // Column C of the subtotal shows D of the same row by formula, and D sums the
                // species' counts, e.g. SUM(D11:D15); dash cells are text, and SUM skips them.
                writeCellData(sheet, 3, writePos, "D" + writePos, cs_1_m_sum, true, true);
                writeCellData(sheet, 4, writePos, "SUM(D" + startRow + ":D" + lastRow + ")", cs_1_2_sum, true, true);
                mergeCell(sheet, 1, writePos, 2, writePos);

                //행 높이 설정
                sheet.getRow(writePos - 1).setHeight(sheet.getRow(10).getHeight());

                // The next species starts on the row after its subtotal.
                startRow = writePos + 1;
            }

            //최종 합계행 업데이트
            String[] arr = new String[4];
            arr[0] = act.getString(R.string.fis_diaheight_sum);
            arr[1] = "";
            // E.g. subtotals on rows 16 and 23 give the formulas C16+C23 and D16+D23; with no
            // species the strings are empty and no formula is set.
            arr[2] = getSumString("C", sumIdx);
            arr[3] = getSumString("D", sumIdx);
            for (int k = 0; k < arr.length; k++) {
                CellStyle cs_style = null;
                if (k == 0) {
                    cs_style = cs_1_0_sum_t;
                } else if (k == 1) {
                    cs_style = cs_1_1_sum_t;
                } else if (k == arr.length - 1) {
                    cs_style = cs_1_2_sum_t;
                } else {
                    cs_style = cs_1_m_sum_t;
                }

                if (k == 2) {
                    writeCellData(sheet, k + 1, startRow, arr[k], cs_style, true, true);
                } else if (k == 3) {
                    writeCellData(sheet, k + 1, startRow, arr[k], cs_style, true, true);
                } else {
                    writeCellData(sheet, k + 1, startRow, arr[k], cs_style);
                }
            }

            //최종 합계행 첫째열, 둘째열 합치기
            mergeCell(sheet, 1, startRow, 2, startRow);

            //행 높이 설정
            sheet.getRow(startRow - 1).setHeight(sheet.getRow(10).getHeight());

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }


	// 개수를 正자 표기(5개 단위)로 변환
	private static String getCount5String(int count) {
		// Each full group of five becomes 正, and a remainder of 1 to 4 becomes 一, 丁, 下 or 止. E.g.
		// 12 gives 正正丁, and 0 or a negative count gives an empty string.
		int five_count = (int)Math.floor(count / 5.0);
		int remain = count % 5;
		
		String rtn = "";
		for( int i1=0 ; i1<five_count ; i1++ ) {
			rtn += "正";
		}
		
		if( remain == 1 ) {
			rtn += "一";
		} else if( remain == 2 ) {
			rtn += "丁";
		} else if( remain == 3 ) {
			rtn += "下";
		} else if( remain == 4 ) {
			rtn += "止";
		}
		
		return rtn;
	}

	/**
	 * Reads a volume table workbook into one FisJaeJeokVO per nonzero cell. Each sheet is one
	 * species: A1 names it, or the sheet name does when A1 is empty. Row 2 holds diameters from
	 * column B on, and each later row holds a height in column A followed by volumes per diameter.
	 * Returns null if reading throws.
	 */
	public static Vector<FisJaeJeokVO> readJaeJeokData(Activity activity, String path) {
		// Collects the entries of all sheets in sheet order.
		Vector<FisJaeJeokVO> rtn_list = new Vector<FisJaeJeokVO>();
		
		try {
			File file = new File(path);
        	BufferedInputStream bs = new BufferedInputStream(new FileInputStream(file));
    		XSSFWorkbook wb;
    		try {
    			wb = new XSSFWorkbook(bs);
    		} finally {
    			// The stream is closed once the workbook is built, and also when construction
    			// fails.
    			bs.close();
    		}
    		
    		for( int i1=0 ; i1<wb.getNumberOfSheets() ; i1++ ) {
    			Sheet sheet = wb.getSheetAt(i1);
    			Vector<Integer> dia_list = new Vector<Integer>();
    			String tree_name = "";
    			// getLastRowNum() is the 0-based index of the last row, so it is visited too.
    			// Missing rows are skipped.
    			for( int i2=0 ; i2<=sheet.getLastRowNum() ; i2++ ) {
    				Row row = sheet.getRow(i2);
    				if( row == null ) continue;
    				
    				if( i2 == 0 ) {
    					int row_idx = 1;	// 수종 row
    					int col_idx = 1;	// 수종 col
    					
    					String name = readCellData(sheet, col_idx, row_idx);
    					// An empty A1 falls back to the sheet name; if both are empty the sheet is
    					// skipped.
    					if( "".equals(name) ) {
    						name = sheet.getSheetName(); 	
    					}
    					
    					if( "".equals(name) ) {
    						break;
    					}
    					
    					tree_name = name;
    				} else {
    					// Diameters are read from column B rightward and stop at the first cell
    					// that converts to 0. E.g. B2=6, C2=8 and an empty D2 give [6, 8]. A sheet
    					// with no diameters is skipped.
    					if( i2 == 1 ) {
    						for( int i3=0 ; i3<row.getLastCellNum() ; i3++ ) {
    							if( i3 == 0 )
    								continue;
    							
    							int dia = FisUtil.convertStrToInteger(readCellData(sheet, i3+1, i2+1));
    							if( dia == 0 )
    								break;
    							
    							dia_list.add(dia);
    						}
    						
    						if( dia_list.size() <= 0 )
    							break;
    					} else {
    						// Cells beyond the diameter count and zero volumes are ignored. E.g. a
    						// row with A=5 and B=0.0123 gives one entry: diameter 6, height 5,
    						// volume 0.0123.
    						int height = 0;
    						for( int i3=0 ; i3<row.getLastCellNum() ; i3++ ) {
    							if( i3 == 0 ) {
    								height = FisUtil.convertStrToInteger(readCellData(sheet, i3+1, i2+1));
    							} else {
    								double jae_jeok = FisUtil.convertStrToDouble(readCellData(sheet, i3+1, i2+1));
    								if( i3 <= dia_list.size() && jae_jeok != 0.0 ) {
	    								FisJaeJeokVO item = new FisJaeJeokVO();
	    								item.setTreeName(tree_name);
	    								item.setDia(dia_list.get(i3-1));
	    								item.setHeight(height);
	    								item.setJaeJeok(jae_jeok);
	    								
	    								rtn_list.add(item);
    								}
    							}
    						}
    					}
    				}
    			}
    		}
		} catch( Exception e ) {
			e.printStackTrace();
			rtn_list = null;
		}
		
		return rtn_list;
	}
	
	/**
	 * Fills the volume sheet for one standard. Per species with diameter rows it writes a row per
	 * class with applied height, count and volumes looked up from FisJaeJeokDB, then a subtotal
	 * row and a sum row with per-area formulas. A final total row adds every sum row. It reads the
	 * applied heights set by saveDiaHeightResultSheet. Returns false on any exception.
	 */
	public static boolean saveJaeJeokResultSheet(Activity activity, FisStandardVO item, workinfo work, Sheet sheet)
	{
		try
		{
			activity.getString(R.string.unit_m2_for_file);
			
			boolean web_yn = true;
			
			writeCellDataKeepStyle(sheet, 3, 2, getPosInfo(activity, work, item, false).getAddress(), web_yn);
			writeCellDataKeepStyle(sheet, 3, 3, "0", web_yn);
			
			// 면적
			writeCellDataKeepStyle(sheet, 3, 4, item.getSize(), web_yn);
			
			// 조사방법
			String size = work.stdMode == 1 ? "전수조사" : "표준지조사";
			String diaHeightStd = getSurveyMethodSizeDisp(activity, work, item);
			size += (" " + diaHeightStd + " " + item.getNum() + activity.getString(R.string.fis_diaheight_std_num_unit));
			if(work.stdMode == 1) {
				size += (" " + activity.getString(R.string.location_area));
			} else {
				size += (" " + activity.getString(R.string.standard_area));
			}
			writeCellDataKeepStyle(sheet, 3, 5, size, web_yn);
			
			// 조사일시
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());			
			String reg_date = "";
			if( item.getRegDate() != null )
				reg_date = sdf.format(item.getRegDate());
			writeCellDataKeepStyle(sheet, 7, 4, reg_date, web_yn);
			writeCellDataKeepStyle(sheet, 7, 5, "", web_yn);
			
			int row_max = 10;
			
			// normal (테두리: 1 = 얇은 선, 2 = 중간 선, 7 = 가는 점선)
			XSSFCellStyle styleTitle = (XSSFCellStyle)getCellStyle(sheet, 1, 10);
			styleTitle.setBorderTop((short) 7);
			styleTitle.setBorderLeft((short) 1);
			styleTitle.setBorderRight((short) 1);
			styleTitle.setBorderBottom((short) 7);
			
			// The variants clone styleTitle and add medium sides for the first and last columns.
			// The sum and total styles also add a solid fill (pattern 1) and a thin or medium
			// bottom.
			XSSFCellStyle style = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			style.cloneStyleFrom(styleTitle);
			XSSFCellStyle styleStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleStart.cloneStyleFrom(styleTitle);
			styleStart.setBorderLeft((short) 2);
			XSSFCellStyle styleEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleEnd.cloneStyleFrom(styleTitle);
			styleEnd.setBorderRight((short) 2);
			XSSFCellStyle styleSmallSum = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSmallSum.cloneStyleFrom(styleTitle);
			styleSmallSum.setBorderTop((short) 7);
			XSSFCellStyle styleSmallSumStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSmallSumStart.cloneStyleFrom(styleTitle);
			styleSmallSumStart.setBorderLeft((short) 2);
			styleSmallSumStart.setBorderTop((short) 7);
			XSSFCellStyle styleSmallSumEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSmallSumEnd.cloneStyleFrom(styleTitle);
			styleSmallSumEnd.setBorderRight((short) 2);
			styleSmallSumEnd.setBorderTop((short) 7);
			
			// sum
			XSSFColor total_color = new XSSFColor();
			total_color.setRGB(new byte[]{(byte)242, (byte)220, (byte)219});
			
			XSSFCellStyle styleSum = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSum.cloneStyleFrom(styleTitle);
			styleSum.setBorderBottom((short) 1);
			styleSum.setFillPattern((short) 1);
			styleSum.setFillForegroundColor(total_color);
			XSSFCellStyle styleSumStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSumStart.cloneStyleFrom(styleTitle);
			styleSumStart.setBorderLeft((short) 2);
			styleSumStart.setBorderBottom((short) 1);
			styleSumStart.setFillPattern((short) 1);
			styleSumStart.setFillForegroundColor(total_color);
			XSSFCellStyle styleSumEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleSumEnd.cloneStyleFrom(styleTitle);
			styleSumEnd.setBorderRight((short) 2);
			styleSumEnd.setBorderBottom((short) 1);
			styleSumEnd.setFillPattern((short) 1);
			styleSumEnd.setFillForegroundColor(total_color);
			
			XSSFCellStyle styleTotal = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleTotal.cloneStyleFrom(styleTitle);
			styleTotal.setBorderBottom((short) 2);
			styleTotal.setFillPattern((short) 1);
			styleTotal.setFillForegroundColor(total_color);
			XSSFCellStyle styleTotalStart = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleTotalStart.cloneStyleFrom(styleTitle);
			styleTotalStart.setBorderLeft((short) 2);
			styleTotalStart.setBorderBottom((short) 2);
			styleTotalStart.setFillPattern((short) 1);
			styleTotalStart.setFillForegroundColor(total_color);
			XSSFCellStyle styleTotalEnd = (XSSFCellStyle)sheet.getWorkbook().createCellStyle();
			styleTotalEnd.cloneStyleFrom(styleTitle);
			styleTotalEnd.setBorderRight((short) 2);
			styleTotalEnd.setBorderBottom((short) 2);
			styleTotalEnd.setFillPattern((short) 1);
			styleTotalEnd.setFillForegroundColor(total_color);
			
			// 총계 수식용 합계 행 번호 저장
			Vector<Integer> right_merge = new Vector<Integer>();
			// 각 결과에 대하여
			for( int i1=0 ; i1<item.getResultList().size() ; i1++ )
			{	
				FisResultVO result = item.getResultList().get(i1);		
				
				Vector<String[]> data = new Vector<String[]>();
				
				// 결과의 dia_list가 있다면
				if( result.getDiaList().size() > 0 )
				{
					// The tree name is looked up once per species; it is used for every volume
					// lookup and for the special label below.
					String tree_name = FisJaeJeokDB.getTreeName(activity, result.getTree());
					// dia_list에 대하여
					for( int i2=0 ; i2<result.getDiaList().size() ; i2++ )
					{
						FisDiaHeightVO dia_item = result.getDiaList().get(i2);
						dia_item.getVecHeight();
						
						String[] row_data = new String[10];
						
						if( i2 == 0 ) {
							row_data[0] = result.getTree();	// 수종
						} else {
							row_data[0] = "";
						}
						
						row_data[1] = "";
						
						// 개체목번호
						int kerche = dia_item.getNum();
						
						int dia = (int)Math.round(dia_item.getDia());	// 직경
						// Rounded diameters and applied heights are the lookup keys, e.g. a
						// diameter of 15.6 and an applied height of 12.0 look up 16 and 12.
						int height = (int)Math.round(dia_item.getApplyHeight());	// 수고
						
						row_data[2] = "" + dia;
						row_data[3] = dia_item.getApplyHeight() == 0 ? "-" : "" + height;
						row_data[4] = kerche == 0 ? "-" : "" + kerche;

						// A lookup of 0 shows dashes in both volume columns. Otherwise the unit
						// volume and count × unit volume are shown to four decimals, e.g. 5 trees
						// × 0.1234 gives 0.6170.
						double jae_jeok = FisJaeJeokDB.getJaeJeok(activity, tree_name, dia, height);
						row_data[5] = jae_jeok == 0 ? "-" : Util.AppPointDecimalString(jae_jeok, 4);
						row_data[6] = jae_jeok == 0 ? "-" : Util.AppPointDecimalString(kerche*jae_jeok, 4);
						row_data[7] = "";
						row_data[8] = "";
						// For this tree name, the first two rows of the last column carry the tree
						// name and an explanatory string.
						if( "기타활엽수".equals(tree_name) ) {
							if( i2 == 0 )
								row_data[9] = tree_name;
							else if( i2 == 1 )
								row_data[9] = activity.getString(R.string.fis_jaejeok_apply_tree_name);
						}
						
						data.add(row_data);
					}
					
					// row_max stays on the species' first row while cur_idx walks down; last_idx
					// ends on the last data row for the sum formulas.
					int cur_idx = row_max;
					// 마지막 데이터 행
					int last_idx = cur_idx;
					
					for( int i2=0 ; i2<data.size() ; i2++ ) {
						String[] row_data = data.get(i2);
						
						for( int i3=0 ; i3<row_data.length ; i3++ ) {
							XSSFCellStyle cur_style = null;
							if( i3 == 0 )
								cur_style = styleStart;
							else if( i3 == row_data.length-1 )
								cur_style = styleEnd;
							else
								cur_style = style;
							
							writeCellData(sheet, i3+1, cur_idx, row_data[i3], cur_style);
						}
						
						if( i2 == data.size()-1 ) {
							// 수종 열 병합
							mergeCell(sheet, 1, row_max, 2, cur_idx);
							last_idx = cur_idx;
						}
						
						sheet.getRow(cur_idx-1).setHeight(sheet.getRow(9).getHeight());
						
						cur_idx += 1;
					}
					
					// 소계 입력
					writeCellData(sheet, 1, cur_idx, activity.getString(R.string.fis_jaejeok_small_sum), styleSmallSumStart);
					writeCellData(sheet, 2, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 3, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 4, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 5, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 6, cur_idx, "", styleSmallSum);
					// The subtotal sums column G over the species rows to four decimals, e.g.
					// ROUND(SUM(G10:G14), 4).
					writeCellData(sheet, 7, cur_idx, "ROUND(SUM(G" + row_max + ":G" + last_idx + "), 4)", styleSmallSum, true, true);
					writeCellData(sheet, 8, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 9, cur_idx, "", styleSmallSum);
					writeCellData(sheet, 10, cur_idx, "", styleSmallSumEnd);
					
					mergeCell(sheet, 1, cur_idx, 3, cur_idx);
					
					mergeCell(sheet, 8, row_max, 8, cur_idx);
					mergeCell(sheet, 9, row_max, 9, cur_idx);
					
					sheet.getRow(cur_idx-1).setHeight(sheet.getRow(9).getHeight());
					
					// 조서정보면적이 있는 경우에만
					if( FisUtil.convertStrToInteger(item.getSize()) > 0 ) {
						// The per-area value is the subtotal ÷ C4 × 10000 to two decimals; e.g.
						// G15 = 1.2345 and C4 = 400 give 30.86. The literal 10000.0 is written
						// into the formula text.
						writeCellData(sheet, 8, row_max, "ROUND(G" + (cur_idx) + "/$C$4*" + 10000.0 + ",2)", style, true, true);
					} else {
						writeCellData(sheet, 8, row_max, "", style);
					}
					writeCellData(sheet, 9, row_max, "ROUND(H" + row_max + "*$C$3/" + 10000.0 + ",2)", style, true, true);
					
					// 합계 행
					cur_idx += 1;
					// Each sum row number is kept so the total row can add the same columns across
					// species.
					right_merge.add(cur_idx);
					
					// 합계 입력
					writeCellData(sheet, 1, cur_idx, activity.getString(R.string.fis_jaejeok_sum), styleSumStart);
					writeCellData(sheet, 2, cur_idx, "", styleSum);
					writeCellData(sheet, 3, cur_idx, "", styleSum);
					writeCellData(sheet, 4, cur_idx, "", styleSum);
					writeCellData(sheet, 5, cur_idx, "SUM(E" + row_max + ":E" + last_idx + ")", styleSum, true, true);
					writeCellData(sheet, 6, cur_idx, "", styleSum);
					writeCellData(sheet, 7, cur_idx, "ROUND(G" + (cur_idx-1) + ",2)", styleSum, true, true);
					writeCellData(sheet, 8, cur_idx, "H" + row_max, styleSum, true, true);
					writeCellData(sheet, 9, cur_idx, "I" + row_max, styleSum, true, true);
					writeCellData(sheet, 10, cur_idx, "", styleSumEnd);
					mergeCell(sheet, 1, cur_idx, 3, cur_idx);
					
					sheet.getRow(cur_idx-1).setHeight(sheet.getRow(9).getHeight());
					
					// The next species starts on the row after its sum row; results with no
					// diameter rows add no rows.
					row_max = cur_idx + 1;
				}
			}			
			
			// 총계 입력
			cell1_total_merge : {
				writeCellData(sheet, 1, row_max, activity.getString(R.string.fis_jaejeok_total), styleTotalStart);
				writeCellData(sheet, 2, row_max, "", styleTotal);
				writeCellData(sheet, 3, row_max, "", styleTotal);
				writeCellData(sheet, 4, row_max, "", styleTotal);
				writeCellData(sheet, 5, row_max, "" + getSumString("E", right_merge), styleTotal, true, true);
				writeCellData(sheet, 6, row_max, "", styleTotal);
				writeCellData(sheet, 7, row_max, getSumString("G", right_merge), styleTotal, true, true);
				writeCellData(sheet, 8, row_max, getSumString("H", right_merge), styleTotal, true, true);
				writeCellData(sheet, 9, row_max, getSumString("I", right_merge), styleTotal, true, true);
				writeCellData(sheet, 10, row_max, "", styleTotalEnd);				
				mergeCell(sheet, 1, row_max, 3, row_max);
				sheet.getRow(row_max-1).setHeight(sheet.getRow(9).getHeight());
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Joins a column letter and row numbers with plus signs, e.g. ("G", [17, 25, 31]) gives
	 * G17+G25+G31; a null or empty list gives an empty string.
	 */
	private static String getSumString(String which_col, Vector<Integer> right_merge) {
		String left = "";
		
		if( right_merge != null && right_merge.size() > 0 ) {
			for( int i1=0 ; i1<right_merge.size() ; i1++ ) {
				if( i1 != 0 )
					left += "+";
				
				left += (which_col + String.valueOf(right_merge.get(i1)));
			}
		}
		
		return left;
	}


    /**
     * 흉고직경 결과 저장 (표준지조사법 , 전수조사)
     */
    public static boolean saveDiaHeightResult(Activity activity, String dirName, Vector<FisStandardVO> vecStdList, workinfo workInfo) {
        // Writes one height workbook per standard with the same nine-height selection as
        // saveDiaHeightResultSheet. Here the sums, averages, smoothed and applied heights are
        // written as computed text instead of formulas, and applied heights are not stored back.
        // Returns false if any file fails the check or an exception ends the loop.
        BufferedInputStream bis_input = null;
        BufferedOutputStream bos_output = null;
        String strFileNamePath_Xlsx = "";
        boolean boolean_result = false;

        try {
            String intervalUnit = activity.getString(R.string.unit_m);
            String measureUnit = activity.getString(R.string.fis_diaheight_std_num_unit);
            // Set true before the loop, so only a failed file check or an exception clears it.
            boolean_result = true;
            for (int i = 0; i < vecStdList.size(); i++) {
                FisStandardVO fisStandardVO = vecStdList.get(i);

                StringBuilder sbFileNamePath = new StringBuilder();
                // E.g. dirName R and standard 12-3-5 give R(12-3-5)_<yyyyMMdd>.xlsx.
                sbFileNamePath.append(dirName).append("(").append(getStdName(activity, fisStandardVO)).append(")");

                strFileNamePath_Xlsx = getOutputFileName(sbFileNamePath.toString(), ".xlsx");

                Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath+"수고조사.xlsx", strFileNamePath_Xlsx);

                File file_output = new File(strFileNamePath_Xlsx);
                bis_input = new BufferedInputStream(new FileInputStream(file_output));

                XSSFWorkbook wb = new XSSFWorkbook(bis_input);
                // The workbook is fully in memory here; the finally block closes the stream again.
                bis_input.close();
                XSSFSheet sheet = wb.getSheetAt(0);

                // 지번
                writeCellData(sheet, 4, 2, getPosInfo(activity, workInfo, fisStandardVO, false).getAddress(), getCellStyle(sheet, 4, 2));

                // 조사자
                String who = "";
                writeCellData(sheet, 4, 3, who, getCellStyle(sheet, 4, 3));

                // 조사일시
                String when = "";
                SimpleDateFormat date = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                if(fisStandardVO.getRegDate() != null) {
                    when = date.format(fisStandardVO.getRegDate());
                }
                writeCellData(sheet, 12, 3, when, getCellStyle(sheet, 12, 3));

                // 조사법, 표준지 크기, 표준지 번호
                String where = "";
                if(workInfo.stdMode == 1) {
                    where += "전수조사";
                }else {
                    where += "표준지조사";
                }
                where += " " + getSurveyMethodSizeDisp(activity, workInfo, fisStandardVO);
                where += " " + fisStandardVO.getNum() + measureUnit;
                // The standard-area label is appended directly, without a space.
                writeCellData(sheet, 4, 4, where + activity.getString(R.string.standard_area), getCellStyle(sheet, 4, 4));

                // 기록자
                writeCellData(sheet, 12, 4, who, getCellStyle(sheet, 12, 4));

                int rowT = 9; // 기록 시작 행

                // Pole List
                for(int j = 0; j < fisStandardVO.getResultList().size(); j++) {
                    FisResultVO fisResultVO = fisStandardVO.getResultList().get(j);

                    Vector<Double> poleAvg = new Vector<Double>();
                    Vector<String[]> pole = new Vector<String[]>();
                    // 수목별 흉고직경 표시
                    for(int k = 0; k < fisResultVO.getDiaList().size(); k++) {
                        FisDiaHeightVO fisDiaHeightVO = fisResultVO.getDiaList().get(k);
                        Vector<FisHeightVO> treeT = fisDiaHeightVO.getVecHeight();
                        String[] rowData = new String[15];

                        if(k == 0) {
                            rowData[0] = fisResultVO.getTree();
                        }

                        rowData[1] = "" + Math.round(fisDiaHeightVO.getDia()); // 직경

                        // 수고 1 ~ 9, 합계, 평균
                        Vector<FisHeightVO> limitV = new Vector<FisHeightVO>();

                        int limitIndex = 9;
                        if(treeT.size() <= 9) {
                            // 9이하면 그냥 전체표시

                            limitV.addAll(treeT);
                        } else {
                            // 9초과면 순서대로 들어가야하는 칸 수를 배분하고 거기에 맞춰서 넣음
                            try {
                                // Builds distinct heights with their counts as weights. The inner
                                // scan does not stop at a match, but equal heights already share
                                // one node, so at most one node matches.
                                Vector<FisHeightVO> nodubleV = new Vector<FisHeightVO>();
                                for(int tt = 0; tt < treeT.size(); tt++) {
                                    FisHeightVO resultVO;
                                    if(tt == 0) {
                                        resultVO = new FisHeightVO();
                                        resultVO = resultVO.copyClass(treeT.get(tt));
                                        resultVO.setWeight(1);
                                        nodubleV.add(resultVO);
                                        continue;
                                    }
                                    boolean find = false;
                                    for(int t = 0; t < nodubleV.size(); t++) {
                                        FisHeightVO node = nodubleV.get(t);
                                        if(node.getHeight() == treeT.get(tt).getHeight()) {
                                            node.setWeight(node.getWeight()+1);
                                            find = true;
                                        }
                                    }
                                    if(!find) {
                                        FisHeightVO node1 = new FisHeightVO();
                                        node1 = node1.copyClass(treeT.get(tt));
                                        node1.setWeight(1);
                                        nodubleV.add(node1);
                                    }
                                }
                                Collections.sort(nodubleV, new Comparator<FisHeightVO>() {
                                    @Override
                                    public int compare(FisHeightVO vo1, FisHeightVO vo2) {
                                        if(vo1.getHeight() < vo2.getHeight()) {
                                            return -1;
                                        } else if(vo1.getHeight() == vo2.getHeight()) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                int nodubSize = nodubleV.size();

                                if(nodubSize > 0) {
                                    // As in the other height sheet: the tallest once, the shortest
                                    // once, then round-robin by descending weight until nine are
                                    // picked.
                                    FisHeightVO nodubt = nodubleV.get(nodubSize - 1);
                                    if(nodubt.getWeight() > 0) {
                                        nodubt.setWeight(nodubt.getWeight()-1);
                                        limitV.add(nodubt);
                                        limitIndex--;
                                    }

                                    if(nodubSize >= 2) {
                                        nodubt = nodubleV.get(0);
                                        if(nodubt.getWeight() > 0) {
                                            nodubt.setWeight(nodubt.getWeight()-1);
                                            limitV.add(nodubt);
                                            limitIndex--;
                                        }
                                    }
                                    Collections.sort(nodubleV, new Comparator<FisHeightVO>() {
                                        @Override
                                        public int compare(FisHeightVO vo1, FisHeightVO vo2) {
                                            if(vo1.getWeight() > vo2.getWeight()) {
                                                return -1;
                                            } else if(vo1.getWeight() == vo2.getWeight()) {
                                                return 0;
                                            } else {
                                                return 1;
                                            }
                                        }
                                    });
                                    for(int t = 0; t < treeT.size(); t++) {
                                        int n = t%nodubSize;
                                        FisHeightVO pl = nodubleV.get(n);
                                        if(pl.getWeight() > 0) {
                                            pl.setWeight(pl.getWeight() -1);
                                            limitV.add(pl);
                                            limitIndex--;
                                        }
                                        if(limitIndex <= 0) {
                                            break;
                                        }
                                    }
                                }
                            } catch(Exception e) {
                                // Fallback: the first nine measured heights in stored order.
                                limitV.clear();
                                for(int t = 0; t < 9; t++) {
                                    limitV.add(treeT.get(t));
                                }
                            }
                        }
                        double r = 0.0,
                                n = 0.0;

                        Collections.sort(limitV, new Comparator<FisHeightVO>() {
                            @Override
                            public int compare(FisHeightVO vo1, FisHeightVO vo2) {
                                if(vo1.getHeight() < vo2.getHeight()) {
                                    return -1;
                                } else if(vo1.getHeight() == vo2.getHeight()) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });
                        for(int a = 0; a < 9; a++) {
                            if(a >= limitV.size()) {
                                rowData[a + 2] = "-";
                                continue;
                            }
                            rowData[a + 2] = Util.AppPointDecimalString(limitV.get(a).getHeight(), 1);
                        }

                        if(limitV.size() != 0) {
                            for(int a = 0; a < limitV.size(); a++) {
                                r += limitV.get(a).getHeight();
                            }
                            // n is the plain average of the picked heights, e.g. 12, 13 and 14
                            // give 13.0; it stays 0 when nothing was picked.
                            n = r/(double)limitV.size();
                        }

                        rowData[11] = r > 0.0 ? Util.AppPointDecimalString(r, 1) : "-"; // 합
                        rowData[12] = n > 0.0 ? Util.AppPointDecimalString(n, 1) : "-"; // 평균
                        rowData[13] = "-";
                        rowData[14] = "-";

                        poleAvg.add(n); // 평균
                        pole.add(rowData);
                    }

                    // 앞뒤 직경과의 3점 평균 및 반올림 값
                    for(int k = 0; k < poleAvg.size(); k++) {
                        double avg = 0.0;
                        double r = 0.0;

                        // Smoothing needs an interior class with positive averages on both sides;
                        // otherwise the class keeps its own average. The rounded value fills the
                        // applied height column.
                        if(k > 0 && k < fisResultVO.getDiaList().size()-1 && poleAvg.get(k - 1) > 0 && poleAvg.get(k) > 0 && poleAvg.get(k + 1) > 0) {
                            avg = (poleAvg.get(k - 1) + poleAvg.get(k) + poleAvg.get(k + 1)) / 3;
                        } else {
                            avg = poleAvg.get(k);
                        }

                        r = Math.round(avg); // 반올림
                        pole.get(k)[13] = (avg > 0.0 ? Util.AppPointDecimalString(avg, 1) : "-");
                        pole.get(k)[14] = (r > 0.0 ? Util.AppPointDecimalString(r, 1) : "-");
                    }

                    // 행 기록 (수종은 첫 행에만)
                    for(int k = 0; k < pole.size(); k++) {
                        String[] rowValue = pole.get(k);
                        for(int a = 0; a < rowValue.length; a++) {
                            // The species name goes only on the first row of a species; later rows
                            // leave column A untouched instead of writing a blank.
                            if(a == 0) {
                                if(k == 0) {
                                    writeCellData(sheet, 1, rowT, rowValue[a], getCellStyle(sheet, 1, 9));
                                }
                            } else {
                                // Styles come from the template's row 9 cell of the same column,
                                // so every data row looks like the first template row.
                                writeCellData(sheet, a + 1, rowT, rowValue[a], getCellStyle(sheet, a + 1, 9));
                            }
                        }
                        rowT++;
                    }
                }
                // Written back over the copied template.
                bos_output = new BufferedOutputStream(new FileOutputStream(file_output));
                SXSSFWorkbook swb = new SXSSFWorkbook(wb, -1);
                swb.write(bos_output);
                bos_output.close();

                File fileChk = new File(file_output.getAbsolutePath());
                if(Util.fileCheck(fileChk.getAbsolutePath())) {
                    MediaScanner ms = MediaScanner.newInstance();
                    ms.mediaScanning(activity, fileChk.getAbsolutePath());
                } else {
                    boolean_result = false;
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            boolean_result = false;
        } finally {
            try {
                if(bis_input != null) bis_input.close();
                if(bos_output != null) bos_output.close();
            } catch(Exception e) { e.printStackTrace(); }
        }

        return boolean_result;
    }

    /**
     * 직경별 본수 조사 결과 엑셀 export
     * @param strFileName 파일명
     * @param listStd 조사결과
     */
    public static boolean saveDiaNumResult(Activity activity, String strFileName, Vector<FisStandardVO> listStd, workinfo workInfo){
        // Writes one tally workbook per standard with diameter rows, a subtotal per species and a
        // total, all as plain numbers. An exception stops at the current standard and returns
        // false, and earlier files stay. The outer catch passes any other Throwable on unchanged
        // through rethrow$.
        try {
            boolean isSuccess = true;
            String st_explain = activity.getString(R.string.unit_m);
            String st_num_unit = activity.getString(R.string.fis_diaheight_std_num_unit);/* (본) */
            for(int nStdIndex = 0; nStdIndex < listStd.size(); nStdIndex++){
                FisStandardVO standard = listStd.get(nStdIndex);

                FileOutputStream fos = null;
                BufferedOutputStream buf = null;
                FileInputStream fis = null;
                BufferedInputStream bis = null;
                try{
                    /* 엑셀 파일 생성. */
                    String strAssetPath = AppPath.ResultTemplatePath + "매목조사야장.xlsx";
                    String strLocalPath = getOutputFileName(strFileName + "(" + getStdName(activity, standard) + ")",".xlsx");
                    Util.copyAssetsFileToLocal(activity, strAssetPath, strLocalPath);

                    File file = new File(strLocalPath);
                    fis = new FileInputStream(file);
                    bis = new BufferedInputStream(fis);
                    XSSFWorkbook wb = new XSSFWorkbook(bis);
                    XSSFSheet sheet = wb.getSheetAt(0);
                    CellStyle ct = wb.createCellStyle();
                    ct.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
                    ct.setAlignment(CellStyle.ALIGN_CENTER);

                    /* 조사위치 */
                    FisAddrVO addrVO = getPosInfo(activity, workInfo, standard, false);
                    String strPos = activity.getString(R.string.fis_diaheight_location_gap);
                    writeCellData(sheet, 1, 2, strPos + " " + addrVO.getAddress(), getCellStyle(sheet, 1, 2));

                    /* 조사면적 */
                    strPos = activity.getString(R.string.fis_diaheight_size_gap);
                    writeCellData(sheet, 1, 3, strPos + " ", getCellStyle(sheet, 1, 3));

                    /* 조사방법 */
                    strPos = activity.getString(R.string.fis_diaheight_method_gap);
                    String record = ((workInfo.stdMode == 1)?"전수조사":"표준지조사") + " " + getSurveyMethodSizeDisp(activity, workInfo, standard);
                    record += " " + standard.getNum() + activity.getString(R.string.fis_diaheight_std_num_unit);
                    record += activity.getString(R.string.standard_area);
                    strPos = strPos + " " + record;
                    writeCellData(sheet, 1, 4, strPos, getCellStyle(sheet, 1, 4));

                    /* 조사일자 */
                    strPos = activity.getString(R.string.fis_diaheight_date_gap);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
                    String strDate = standard.getRegDate() == null ? "" : formatter.format(standard.getRegDate());
                    strPos = strPos + " " + strDate;
                    writeCellData(sheet, 1, 5, strPos, getCellStyle(sheet, 1, 5));

                    /* 작업자 */
                    strPos = activity.getString(R.string.fis_diaheight_worker_gap);
                    writeCellData(sheet, 1, 6, strPos + " ", getCellStyle(sheet, 1, 6));

                    // Species subtotals are collected to add up the total row.
                    Vector<Integer> listSmallSum = new Vector<>();

                    int nCurRow = 11;/* 데이터 시작 행 */
                    for(int nTreeIndex = 0; nTreeIndex < standard.getResultList().size(); nTreeIndex++){
                        FisResultVO result = standard.getResultList().get(nTreeIndex);
                        Vector<String[]> listCol = new Vector<>();
                        int nSmallNum = 0;
                        for(int nDiaIndex = 0; nDiaIndex < result.getDiaList().size(); nDiaIndex++){
                            FisDiaHeightVO dia = result.getDiaList().get(nDiaIndex);
                            String[] arrData = new String[4];
                            if(nDiaIndex == 0){
                                arrData[0] = result.getTree();/* 수종 */
                            }
                            arrData[1] = "" + Math.round(dia.getDia());
                            // The tally column is left empty here; both the tally and count
                            // columns of the subtotal rows show the same number.
                            arrData[2] = "";
                            arrData[3] = "" + dia.getNum();
                            nSmallNum += dia.getNum();
                            listCol.add(arrData);
                        }
                        listSmallSum.add(nSmallNum);

                        for(int nColIndex = 0; nColIndex < listCol.size(); nColIndex++){
                            String[] arrCol = listCol.get(nColIndex);
                            if(nColIndex == 0)
                                writeCellData(sheet, 1, nCurRow, arrCol[0], getCellStyle(sheet, 1, 11));
                            for(int nCol=1; nCol<arrCol.length; nCol++)
                                writeCellData(sheet, nCol+1, nCurRow, arrCol[nCol], getCellStyle(sheet, nCol+1, 11));

                            nCurRow++;
                        }

                        /* 소계 */
                        CellStyle style = getCellStyle(sheet, 1, 11);
                        if(style != null){
                            style.setVerticalAlignment(ct.getVerticalAlignment());
                            style.setAlignment(ct.getAlignment());
                        }

                        strPos = activity.getString(R.string.fis_diaheight_small_sum);
                        writeCellData(sheet, 1, nCurRow, strPos, style);
                        writeCellData(sheet, 2, nCurRow, "", getCellStyle(sheet, 2, 11));
                        writeCellData(sheet, 3, nCurRow, nSmallNum + "", getCellStyle(sheet, 3, 11));
                        writeCellData(sheet, 4, nCurRow, nSmallNum + "", getCellStyle(sheet, 4, 11));

                        nCurRow++;
                    }

                    /* 합계 */
                    int nSum = 0;
                    for(int i = 0; i < listSmallSum.size(); i++)
                        nSum += listSmallSum.get(i);

                    CellStyle style = getCellStyle(sheet, 1, 11);
                    if(style != null){
                        style.setVerticalAlignment(ct.getVerticalAlignment());
                        style.setAlignment(ct.getAlignment());
                    }
                    strPos = activity.getString(R.string.fis_diaheight_sum);
                    writeCellData(sheet, 1, nCurRow, strPos, style);
                    writeCellData(sheet, 2, nCurRow, "", getCellStyle(sheet, 2, 11));
                    writeCellData(sheet, 3, nCurRow, nSum + "", getCellStyle(sheet, 3, 11));
                    writeCellData(sheet, 4, nCurRow, nSum + "", getCellStyle(sheet, 4, 11));

                    // The FileOutputStream is wrapped and then closed through buf in the finally
                    // block.
                    fos = new FileOutputStream(file);
                    buf = new BufferedOutputStream(fos);

                    SXSSFWorkbook sxssfworkbook = new SXSSFWorkbook(wb, -1);
                    sxssfworkbook.write(buf);

                    if(Util.fileCheck(file.getAbsolutePath()))
                        MediaScanner.newInstance().mediaScanning(activity, file.getAbsolutePath());
                    else
                        isSuccess = false;
                }catch (Exception e){
                    /* 오류 발생 시 이후 파일은 만들지 않고 실패로 종료 */
                    e.printStackTrace();
                    return false;
                } finally {
                    if(bis != null){
                        try{
                            bis.close();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    if(buf != null){
                        try{
                            buf.close();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

            return isSuccess;
        } catch (Throwable undeclared) {
            /* 검사되지 않은 예외로 다시 던짐 */
            throw rethrow$(undeclared);
        }
    }

    /**
     * 흉고직경, 수고데이터 파일 생성
     */
    public static boolean saveDiaHeightResultData(Activity _activity, String _path, Vector<FisStandardVO> _resultList, workinfo _workinfo) {

        // Writes every standard's diameter classes into one flat sheet of a fresh streaming
        // workbook. After a title row comes one row per class: location on the first class of each
        // standard, then species, counts, sum, average, 3-point average, applied height, and each
        // measured height in its own trailing column. Returns true only when the file passes the
        // check.
        boolean r_value = false;

        BufferedOutputStream out = null;
        try {
            String filePath = getOutputFileName(_path, ".xlsx");
            File fileName = new File(filePath);

            //엑셀문서객체
            SXSSFWorkbook wb = new SXSSFWorkbook();
            //엑셀 sheet 이름
            Sheet sheet = wb.createSheet(_activity.getString(R.string.fis_all_data));

            // colen is the fixed column count; work types 5 and 6 insert a type column after the
            // species, moving every later column right by one.
            String[] TITLE = null;
            boolean hasDanji = false;
            int colen = 17;

            // 작업 유형 5, 6 은 구분 컬럼 추가
            if(_workinfo.workType == 5 || _workinfo.workType == 6){
                hasDanji = true;
                colen = 18;
            }

            // 3점평균 컬럼 위치
            int num = colen - 3;

            // num (colen - 3) is the 3-point average column: 14 without the type column and 15
            // with it. The applied height follows at num+1, and the last title, the first height
            // column, is at colen-1.
            TITLE = new String[colen];

            if(_workinfo.stdMode != 1){
                TITLE[0] = _activity.getString(R.string.fis_std);
            }else{
                TITLE[0] = _activity.getString(R.string.fis_std_all);
            }
            boolean flagLatLon = getPref(_activity).getBoolean("RESULT_LATLON", false);
            // The location title pair follows RESULT_LATLON, as the row values do through
            // getPosInfo.
            if(flagLatLon == false){
                TITLE[1] = _activity.getString(R.string.x2);
                TITLE[2] = _activity.getString(R.string.y2);
            }else{
                TITLE[1] = _activity.getString(R.string.lat);
                TITLE[2] = _activity.getString(R.string.lon);
            }
            TITLE[3] = _activity.getString(R.string.fis_addr_sd);  // 시도
            TITLE[4] = _activity.getString(R.string.fis_addr_sgg); // 시군구
            TITLE[5] = _activity.getString(R.string.fis_addr_emd); // 읍면동
            TITLE[6] = _activity.getString(R.string.fis_addr_r);   // 리
            TITLE[7] = _activity.getString(R.string.fis_jibeon);

            // 0 1 2 3  4 5 6 7
            int index = 8;
            TITLE[index] = _activity.getString(R.string.fis_tree);
            index++;

            if(hasDanji){
                TITLE[index] = _activity.getString(R.string.fis_type);
                index++;
            }
            TITLE[index] = _activity.getString(R.string.serial_number);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_dia);
            index++;
            TITLE[index] = _activity.getString(R.string.tree_count);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_sum);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_avg);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_avg_3p);
            index++;
            TITLE[index] = _activity.getString(R.string.fis_diaheight_apply_height);
            index++;
            TITLE[index] = _activity.getString(R.string.tree_height);

            //첫행에 타이틀 지정
            for(int i=0; i<TITLE.length; i++){
                int j = i + 1;
                writeCellData(sheet, j, 1, TITLE[i]);
            }

            int r = 2;
            int treeno = 0;

            String unit = _activity.getString(R.string.unit_m);

            for(int ix=0; ix<_resultList.size(); ix++) {
                FisStandardVO vo = _resultList.get(ix);

                for(int iy=0; iy<vo.getResultList().size(); iy++) {
                    // 임목 데이터
                    FisResultVO treeresult = vo.getResultList().get(iy);

                    Vector<Double> vec_avg_height = new Vector<>();
                    Vector<String[]> vec_dia_height = new Vector<>();

                    for(int ip=0; ip<treeresult.getDiaList().size(); ip++) {
                        FisDiaHeightVO diaheightvo = treeresult.getDiaList().get(ip);
                        Vector<FisHeightVO> heightList = diaheightvo.getVecHeight();
                        // Sorts the class's stored height vector in place, so the measured objects
                        // keep the ascending order afterwards.
                        Collections.sort(heightList, new Comparator<FisHeightVO>() {
                            @Override
                            public int compare(FisHeightVO lhs, FisHeightVO rhs) {
                                if (lhs.getHeight() < rhs.getHeight())
                                    return -1;
                                else if (lhs.getHeight() == rhs.getHeight())
                                    return 0;
                                else return 1;
                            }
                        });
                        // One slot per title except the last, plus one per height; e.g. 4 heights
                        // with 17 titles give 20 slots, with the heights at indexes 16 to 19.
                        String[] heightinfo = new String[TITLE.length - 1 + heightList.size()]; // 추가될 높이 수를 추가하여 만듬

                        // Location and standard name appear only on the first row of each
                        // standard.
                        if(iy==0 && ip==0){
                            // 임목명칭, x, y, 시도, 시군구, 읍면동, 리, 지번
                            heightinfo[0] = getStdName(_activity, vo);

                            FisAddrVO addr2vo = getPosInfo(_activity, _workinfo, vo, flagLatLon);
                            heightinfo[1] = addr2vo.getPosX();
                            heightinfo[2] = addr2vo.getPosY();
                            heightinfo[3] = addr2vo.getSd();
                            heightinfo[4] = addr2vo.getSgg();
                            heightinfo[5] = addr2vo.getEmd();
                            heightinfo[6] = addr2vo.getR();
                            heightinfo[7] = addr2vo.getJibeon();
                        }else{
                            // 임목 정보 제거
                            heightinfo[0] = "";  // 임목명칭
                            heightinfo[1] = "";
                            heightinfo[2] = "";
                            heightinfo[3] = "";
                            heightinfo[4] = "";
                            heightinfo[5] = "";
                            heightinfo[6] = "";
                            heightinfo[7] = "";
                        }

                        // 측정번호
                        int index2 = 8;

                        if(ip==0){
                            heightinfo[index2] = treeresult.getTree();
                        }else{
                            heightinfo[index2] = "";
                        }
                        index2++;

                        if(hasDanji){
                            // On the species' first row, removeFlag 0 picks the first of two
                            // string resources and any other value the second.
                            if(ip == 0){
                                if(treeresult.getRemoveFlag() == 0)
                                    heightinfo[index2] = _activity.getString(R.string.jonchimok);
                                else
                                    heightinfo[index2] = _activity.getString(R.string.jegeomok);
                            }else{
                                heightinfo[index2] = "";
                            }
                            index2++;
                        }

                        // 순번
                        treeno++;  // 순번 증가
                        // treeno counts rows across the whole export, not per standard.
                        heightinfo[index2] = "" + treeno;
                        index2++;

                        heightinfo[index2] = "" + Math.round(diaheightvo.getDia());
                        index2++;

                        heightinfo[index2] = diaheightvo.getNum() > 0 ? "" + diaheightvo.getNum() : "-";
                        index2++;

                        double sum_height = 0.0;
                        double avg_height = 0.0;

                        if(heightList.size() == 0){
                            // 측정된 수고 리스트가 0
                            sum_height = 0.0;
                            avg_height = 0.0;
                        }else{
                            for(int j=0; j<heightList.size(); j++){
                                sum_height += heightList.get(j).getHeight();
                            }
                            avg_height = sum_height / (double)heightList.size();
                        }

                        heightinfo[index2] = sum_height > 0.0 ? Util.AppPointDecimalString(sum_height, 1) : "-";
                        index2++;
                        heightinfo[index2] = avg_height > 0.0 ? Util.AppPointDecimalString(avg_height, 1) : "-";
                        index2++;
                        // The 3-point and applied columns hold dashes until the smoothing pass
                        // fills them.
                        heightinfo[index2] = "-";
                        index2++;
                        heightinfo[index2] = "-";
                        index2++;

                        vec_avg_height.add(avg_height);
                        vec_dia_height.add(heightinfo);

                        for(int j=0; j<heightList.size(); j++){
                            // 수고 컬럼부터 추가
                            heightinfo[TITLE.length - 1 + j] = Util.AppPointDecimalString(heightList.get(j).getHeight(), 1);
                        }

                    }

                    // 3점평균
                    for(int rr=0; rr<vec_dia_height.size(); rr++){

                        // 3점평균을 구한다
                        double avg_3point = 0.0;

                        // Same smoothing as the height sheets: an interior class with three
                        // positive averages takes their mean, e.g. 11.0, 12.0 and 14.0 give 12.3
                        // and an applied height of 12.0; other classes keep their own average.
                        if(rr > 0 && rr < treeresult.getDiaList().size()-1) {
                            if( vec_avg_height.get(rr-1) > 0 && vec_avg_height.get(rr) > 0 && vec_avg_height.get(rr+1) > 0 ){
                                // 앞,현재,뒤 3점의 평균을 구한다
                                avg_3point = (vec_avg_height.get(rr-1) + vec_avg_height.get(rr) + vec_avg_height.get(rr+1)) / 3.0;
                            }else{
                                // 3점의 평균을 구할 수 없으면 현재 점의 평균을 그대로 적용한다
                                avg_3point = vec_avg_height.get(rr);
                            }
                        }else{
                            // 현재 점의 평균을 그대로 적용한다
                            avg_3point = vec_avg_height.get(rr);
                        }

                        double apply_height = Math.round(avg_3point);

                        vec_dia_height.get(rr)[num] = avg_3point > 0.0 ? Util.AppPointDecimalString(avg_3point, 1) : "-";
                        vec_dia_height.get(rr)[num+1] = apply_height > 0.0 ? Util.AppPointDecimalString(apply_height, 1) : "-";

                        for(int k=0; k<vec_dia_height.get(rr).length; k++) {
                            // In this fresh workbook the cells of row 2 carry no custom style, so
                            // the data rows end up with the default style.
                            writeCellData(sheet, (k+1), r, vec_dia_height.get(rr)[k], getCellStyle(sheet, (k+1), 2));
                        }
                        r++;
                    }
                }
            }

            // 파일 경로 및 이름 넣기
            out = new BufferedOutputStream(new FileOutputStream(fileName));

            //엑셀 파일 생성
            wb.write(out);

            if(Util.fileCheck(fileName.getAbsolutePath())){
                MediaScanner.newInstance().mediaScanning(_activity, fileName.getAbsolutePath());
                r_value = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return r_value;
    }

	/**
	 * 조사 결과 파일 만들기 (표준지 양식)
	 * */
	public static boolean saveInventoryResult(Activity activity, String file_name, Vector<FisStandardVO> stdList, workinfo workInfo) {
		// Fills the inventory template with one row per inventory entry, from row 4. Entries are
		// ordered by label within each result and numbered across all standards. The title year
		// comes from the first result's start date. Returns true only when the written file passes
		// the check.
		boolean result = false;
		XSSFWorkbook xssfWorkbook = null;
		SXSSFWorkbook sxssfWorkbook = null;
		FileOutputStream fileOutputStream = null;
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {

			String m = activity.getString(R.string.unit_m);

			// 출력 파일명
			file_name = getOutputFileName(file_name, ".xlsx");

			//경로 설정
			final String ResultTemplatePath = AppPath.ResultTemplatePath + "소나무재선충.xlsx";	//assets 경로
			final String desPath = file_name;	//device 경로
			//파일 복사
			Util.copyAssetsFileToLocal(activity, ResultTemplatePath, desPath);

			File excelFile = new File(file_name);
			bis = new BufferedInputStream (new FileInputStream(file_name));

			xssfWorkbook = new XSSFWorkbook(bis);
			XSSFSheet sheet = xssfWorkbook.getSheetAt(0);

			//제목
			String title = activity.getString(R.string.fis_inventory_title);
			String date_str = "";
			// Only the first standard's first result supplies the year; an empty list or a null
			// date leaves just a space before the title.
			if(stdList.size()>0 && stdList.get(0).getResultList().size()>0) {	//표준지의 결과의 날짜
				FisResultVO vo = stdList.get(0).getResultList().get(0);
				Date date = vo.getStartDate();
				SimpleDateFormat mFormat = new SimpleDateFormat("yyyy년", Locale.getDefault());
				if(date!=null) {
					date_str = mFormat.format(date);
				}
			}
			writeCellDataKeepStyle(sheet, 1, 1, date_str+" "+title, true);
			//좌표계
			boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);	//위경도 좌표계 : true / 현재좌표계 : false
			// In lat/lon mode the column headers become latitude and longitude, and getPosInfo
			// below fills DMS values.
			if(latlon) {
				writeCellDataKeepStyle(sheet, 3, 3, activity.getString(R.string.lat), true);
				writeCellDataKeepStyle(sheet, 4, 3, activity.getString(R.string.lon), true);
			}
			//결과데이터
			int row = 4;	//row 설정
			int sn = 0;
			for (int i_std = 0; i_std < stdList.size(); i_std++) {
				FisStandardVO standard = stdList.get(i_std);

				for (int i_res = 0; i_res < standard.getResultList().size(); i_res++) {
					FisResultVO resultVO = standard.getResultList().get(i_res);
					if (resultVO == null) continue;

					//조사목록 정렬 : 레이블 순번순 sorting
					Collections.sort(resultVO.getInvList(), new Comparator<FisInventoryVO>() {
						// Natural label order: labels split at digit/non-digit boundaries, so
						// A12B3 becomes A, 12, B, 3. Differing tokens compare as numbers when both
						// parse, putting A9 before A10, and otherwise as text. The first differing
						// token decides; when one label is a prefix of the other they compare as
						// 0. The sort reorders each result's inventory list in place.
						final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
						@Override
						public int compare(FisInventoryVO inv1, FisInventoryVO inv2) {
							String[] token1 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv1.getLabelNum()));
							String[] token2 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv2.getLabelNum()));
							for(int i=0; i < token1.length && i < token2.length; i++) {
								if(token1[i].compareTo(token2[i]) != 0) {
									try {
										int res = Integer.parseInt(token1[i]) - Integer.parseInt(token2[i]);
										if(res != 0) return res;
									}
									catch(NumberFormatException e) {
										return token1[i].compareTo(token2[i]);
									}
								}
							}
							return 0;
						}
					});

					for (int i_inv = 0; i_inv < resultVO.getInvList().size(); i_inv++) {
						FisInventoryVO inventoryVO = resultVO.getInvList().get(i_inv);
						if (inventoryVO == null) continue;

						sn++;
						// Each cell copies the style of the same column on row 4, the template's
						// first data row.
						writeCellData(sheet, 1, row, sn+"", getCellStyle(sheet, 1, 4));	//순번
						writeCellData(sheet, 2, row, inventoryVO.getLabelNum()+"", getCellStyle(sheet, 2, 4));	//레이블번호
						//위치, 주소 정보
						FisAddrVO posVO = getPosInfo(activity, workInfo, inventoryVO, latlon);
						writeCellData(sheet, 3, row, posVO.getPosX(), getCellStyle(sheet, 3, 4));	//좌표X (위도)
						writeCellData(sheet, 4, row, posVO.getPosY(), getCellStyle(sheet, 4, 4));	//좌표Y (경도)
						writeCellData(sheet, 5, row, posVO.getSd(), getCellStyle(sheet, 5, 4));	//시도
						writeCellData(sheet, 6, row, posVO.getSgg(), getCellStyle(sheet, 6, 4));	//시군구
						writeCellData(sheet, 7, row, posVO.getEmd(), getCellStyle(sheet, 7, 4));	//읍면동
						writeCellData(sheet, 8, row, posVO.getR(), getCellStyle(sheet, 8, 4));	//리
						writeCellData(sheet, 9, row, posVO.getJibeon(), getCellStyle(sheet, 9, 4));	//지번
						writeCellData(sheet, 10, row, inventoryVO.getDia(), getCellStyle(sheet, 10, 4));	//수목가슴높이지름
						writeCellData(sheet, 11, row, inventoryVO.getNum()+"", getCellStyle(sheet, 11, 4));	//본수
						writeCellData(sheet, 12, row, "", getCellStyle(sheet, 12, 4));
						// Action method 0 and type 0 are written as empty cells rather than looked
						// up.
						writeCellData(sheet, 13, row, FisListConveyType.getStrFromIdx(inventoryVO.getConveyFlag()), getCellStyle(sheet, 13, 4));	//운반여부
						writeCellData(sheet, 14, row, inventoryVO.getActionMethod()==0?"":FisListPineActionMethod.getStrFromIdx(inventoryVO.getActionMethod()), getCellStyle(sheet, 14, 4));	//조치방법
						writeCellData(sheet, 15, row, inventoryVO.getTree(), getCellStyle(sheet, 15, 4));	//수종명
						writeCellData(sheet, 16, row, inventoryVO.getType()==0?"":FisListTreeType.getStrFromIdx(inventoryVO.getType()), getCellStyle(sheet, 16, 4));	//유형
						writeCellData(sheet, 17, row, inventoryVO.getNote(), getCellStyle(sheet, 17, 4));	//비고
						row++;
					}
				}
			}

			//workbook을 파일로 write
			fileOutputStream = new FileOutputStream(excelFile);
			bos = new BufferedOutputStream(fileOutputStream);
			sxssfWorkbook =  new SXSSFWorkbook(xssfWorkbook, -1);
			sxssfWorkbook.write(bos);

			// 생성된 엑셀 파일 ScanFile
			if (Util.fileCheck(excelFile.getAbsolutePath())) {
				MediaScanner ms = MediaScanner.newInstance();
				ms.mediaScanning(activity, excelFile.getAbsolutePath());
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				//close streams
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 조사 결과 파일 만들기 (자료나열형)
	 * */
	public static boolean saveInventoryResultData(Activity activity, String file_name, Vector<FisStandardVO> stdList, workinfo workInfo) {
		// Writes every inventory entry into one flat sheet of a fresh streaming workbook: a
		// 27-column title row, then one row per entry in label order within each result. Whether
		// the work type is 7 decides the contents of the hole/infection-height, prevention-method
		// and action-method columns. Returns true only when the file passes the check.
		boolean result = false;
		SXSSFWorkbook workbook = null;
		BufferedOutputStream bos = null;
		try {

			String m = activity.getString(R.string.unit_m);

			// 출력 파일명
			file_name = getOutputFileName(file_name, ".xlsx");

			//경로 설정
			final String desPath = file_name;	//device 경로

			File excelFile = new File(desPath);

			workbook = new SXSSFWorkbook();
			Sheet sheet = null;
			int rownum = 1;

			// 워크시트 생성
			sheet = workbook.createSheet(activity.getString(R.string.fis_all_data));

			// 헤더 셀생성
			String[] excel_head = new String[27];
			// Column 1's title depends on whether the work surveys everything (stdMode 1) or uses
			// standards.
			if(workInfo.stdMode == 1) {
				excel_head[0] = activity.getString(R.string.fis_std_all);	//구분
			}
			else {
				excel_head[0] = activity.getString(R.string.fis_std);	//표준지
			}
			excel_head[1] = activity.getString(R.string.fis_sn);	//번호
			excel_head[2] = activity.getString(R.string.fis_label);	//레이블번호
			boolean latlon = getPref(activity).getBoolean("RESULT_LATLON", false);	//위경도 좌표계 : true / 현재좌표계 : false
			if(latlon) {
				excel_head[3] = activity.getString(R.string.lat);	//latitude
				excel_head[4] = activity.getString(R.string.lon);	//longitude
			}
			else {
				excel_head[3] = activity.getString(R.string.x2);	//X
				excel_head[4] = activity.getString(R.string.y2);	//Y
			}
			excel_head[5] = activity.getString(R.string.fis_addr_sd);	//시도
			excel_head[6] = activity.getString(R.string.fis_addr_sgg);	//시군구
			excel_head[7] = activity.getString(R.string.fis_addr_emd);	//읍면동
			excel_head[8] = activity.getString(R.string.fis_addr_r);	//리
			excel_head[9] = activity.getString(R.string.fis_jibeon);	//지번
			excel_head[10] = activity.getString(R.string.fis_jimok);	//지목
			excel_head[11] = activity.getString(R.string.fis_tree);		//수종
			excel_head[12] = activity.getString(R.string.fis_dia);	//흉고직경
			excel_head[13] = activity.getString(R.string.fis_height);	//수고
			excel_head[14] = activity.getString(R.string.fis_hunjeung_width);	//훈증규격(가로)
			excel_head[15] = activity.getString(R.string.fis_hunjeung_depth);	//훈증규격(세로)
			excel_head[16] = activity.getString(R.string.fis_hunjeung_height);	//훈증규격(높이)
			excel_head[17] = activity.getString(R.string.fis_num);	//본수
			excel_head[18] = activity.getString(R.string.fis_convey);	//운반여부
			excel_head[19] = activity.getString(R.string.fis_tree_type);	//수목유형
			// Work type 7 uses column 21 for the hole count; other types show the infection height
			// there.
			if(workInfo.workType==7) {
				excel_head[20] = activity.getString(R.string.fis_hole_num);	//천공수
			}
			else {
				excel_head[20] = activity.getString(R.string.fis_infection_height);	//피해고사지점 높이
			}
			excel_head[21] = activity.getString(R.string.fis_state);	//상태
			excel_head[22] = activity.getString(R.string.fis_prevent_method);	//방제방법
			excel_head[23] = activity.getString(R.string.fis_action_method);	//조치방법
			excel_head[24] = activity.getString(R.string.fis_note);	//비고
			excel_head[25] = activity.getString(R.string.fis_inv_date);	//등록날짜
			// The 27th title cell holds the coordinate system name; data rows leave that column
			// empty.
			excel_head[26] = activity.getString(R.string.coord_system)+" : "+FisUtil.getEpsgToCoordStr(activity,FisUtil.getWorkInfoToEpsg(workInfo));	//좌표계
			for (int i_head = 0; i_head < excel_head.length; i_head++) {
				writeCellData(sheet, (i_head+1), 1, excel_head[i_head]);
			}
			rownum++;
			int sn = 0;
			for (int i_std = 0; i_std < stdList.size(); i_std++) {
				FisStandardVO standard = stdList.get(i_std);

				for (int i_res = 0; i_res < standard.getResultList().size(); i_res++) {
					FisResultVO resultVO = standard.getResultList().get(i_res);
					if (resultVO == null) continue;

					//조사목록 정렬 : 레이블 순번순 sorting
					Collections.sort(resultVO.getInvList(), new Comparator<FisInventoryVO>() {
						// Same natural label order as the template export, applied in place to
						// each result's inventory list.
						final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
						@Override
						public int compare(FisInventoryVO inv1, FisInventoryVO inv2) {
							String[] token1 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv1.getLabelNum()));
							String[] token2 = BOUNDARY_SPLIT.split(FisUtil.convertStr(inv2.getLabelNum()));
							for(int i=0; i < token1.length && i < token2.length; i++) {
								if(token1[i].compareTo(token2[i]) != 0) {
									try {
										int res = Integer.parseInt(token1[i]) - Integer.parseInt(token2[i]);
										if(res != 0) return res;
									}
									catch(NumberFormatException e) {
										return token1[i].compareTo(token2[i]);
									}
								}
							}
							return 0;
						}
					});
					//결과 채우기
					for (int i_inv = 0; i_inv < resultVO.getInvList().size(); i_inv++) {
						FisInventoryVO inventoryVO = resultVO.getInvList().get(i_inv);
						if (inventoryVO == null) continue;

						writeCellData(sheet, 1, rownum, getStdName(activity, standard));

						sn++;
						writeCellData(sheet, 2, rownum, sn+"");	//순번
						writeCellData(sheet, 3, rownum, inventoryVO.getLabelNum()+"");	//레이블번호
						//위치, 주소 정보
						FisAddrVO posVO = getPosInfo(activity, workInfo, inventoryVO, latlon);
						writeCellData(sheet, 4, rownum, posVO.getPosX());	//좌표X (위도)
						writeCellData(sheet, 5, rownum, posVO.getPosY());	//좌표Y (경도)
						writeCellData(sheet, 6, rownum, posVO.getSd());	//시도
						writeCellData(sheet, 7, rownum, posVO.getSgg());	//시군구
						writeCellData(sheet, 8, rownum, posVO.getEmd());	//읍면동
						writeCellData(sheet, 9, rownum, posVO.getR());	//리
						writeCellData(sheet, 10, rownum, posVO.getJibeon());	//지번
						writeCellData(sheet, 11, rownum, FisListJiMokType.getStrFromIdx(inventoryVO.getJimok()));	//지목
						writeCellData(sheet, 12, rownum, inventoryVO.getTree());	//수종
						writeCellData(sheet, 13, rownum, inventoryVO.getDia());	//흉고직경
						writeCellData(sheet, 14, rownum, inventoryVO.getHeight());	//수고
						writeCellData(sheet, 15, rownum, Util.AppPointDecimalString(inventoryVO.getHjW(), 3));	//훈증규격(가로)
						writeCellData(sheet, 16, rownum, Util.AppPointDecimalString(inventoryVO.getHjD(), 3));	//훈증규격(세로)
						writeCellData(sheet, 17, rownum, Util.AppPointDecimalString(inventoryVO.getHjH(), 3));	//훈증규격(높이)
						writeCellData(sheet, 18, rownum, inventoryVO.getNum()+"");	//본수
						writeCellData(sheet, 19, rownum, FisListConveyType.getStrFromIdx(inventoryVO.getConveyFlag()));	//운반여부
						writeCellData(sheet, 20, rownum, inventoryVO.getType()==0?"":FisListTreeType.getStrFromIdx(inventoryVO.getType()));//수목유형
						if(workInfo.workType==7) {
							writeCellData(sheet, 21, rownum, inventoryVO.getHoleNum()+"");	//천공수
						}
						else {
							writeCellData(sheet, 21, rownum, inventoryVO.getInfectionHeight());	//피해고사지점 높이
						}
						writeCellData(sheet, 22, rownum, inventoryVO.getState()==0?"":FisListState.getStrFromIdx(inventoryVO.getState()));	//상태
						//방제방법
						String preventStr = inventoryVO.getPreventMethod()==0?"":workInfo.workType==7 ? FisListPinePreventMethod.getStrFromIdx(inventoryVO.getPreventMethod()):FisListChamPreventMethod.getStrFromIdx(inventoryVO.getPreventMethod());
						writeCellData(sheet, 23, rownum, preventStr);
						//조치방법 : 방제방법별 목록
						String actionStr = "";
						if(workInfo.workType==7) {
							actionStr = inventoryVO.getActionMethod()==0?"":FisListPineActionMethod.getStrFromIdx(inventoryVO.getActionMethod());
						}
						else {
							// For other work types the action method's list depends on the
							// prevention method, 0 to 4; a prevention code outside that range
							// leaves the cell empty.
							if(inventoryVO.getActionMethod() != 0) {
								switch(inventoryVO.getPreventMethod()) {
									case 0:
										actionStr = FisListChamActionMethod0.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 1:
										actionStr = FisListChamActionMethod1.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 2:
										actionStr = FisListChamActionMethod2.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 3:
										actionStr = FisListChamActionMethod3.getStrFromIdx(inventoryVO.getActionMethod());
										break;
									case 4:
										actionStr = FisListChamActionMethod4.getStrFromIdx(inventoryVO.getActionMethod());
										break;
								}
							}
						}
						writeCellData(sheet, 24, rownum, actionStr);	//조치방법
						writeCellData(sheet, 25, rownum, inventoryVO.getNote());	//비고
						Date date = inventoryVO.getRegDate();
						SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						// A null registration date makes format throw, which ends the export in
						// the catch with false.
						String date_str = mFormat.format(date);
						writeCellData(sheet, 26, rownum, date_str);	//등록날짜
						rownum++;
					}
				}
			}

			//workbook을 파일로 write
			bos = new BufferedOutputStream(new FileOutputStream(excelFile));
			workbook.write(bos);

			// 생성된 엑셀 파일 ScanFile
			if (Util.fileCheck(excelFile.getAbsolutePath())) {
				MediaScanner ms = MediaScanner.newInstance();
				ms.mediaScanning(activity, excelFile.getAbsolutePath());
				result = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				//close streams
				if (bos != null) {
					bos.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

    /**
     * Collects one measure point per inventory entry, named by its label and converted from its
     * latitude, longitude and altitude, and writes them to a dated DXF file. No entries means no
     * file and a true result; otherwise the result is true only if the file passes the check.
     */
    public static boolean saveInventoryDxfResultData(Activity activity, String fileNm, Vector<FisStandardVO> list, workinfo workInfo) {
        boolean result = false;

        try {
            String outputFileName = getOutputFileName(fileNm, ".dxf");

            Vector<measurepoint> mps = new Vector<>();
            for ( int i = 0; i < list.size(); i++ ) {
                FisStandardVO standardVO = list.get(i);

                for ( int ii = 0; ii < standardVO.getResultList().size(); ii++ ) {
                    FisResultVO resultVO = standardVO.getResultList().get(ii);

                    if ( resultVO != null ) {
                        for ( int iii = 0; iii < resultVO.getInvList().size(); iii++ ) {
                            FisInventoryVO inventoryVO = resultVO.getInvList().get(iii);
                            if ( inventoryVO != null ) {
                                measurepoint mp = new measurepoint();
                                mp.setWorkCoord(workInfo.workCoord);
                                mp.setDisplayValue(workInfo.workDisplay);
                                mp.setLatO(FisUtil.convertStrToDouble(inventoryVO.getLat()));
                                mp.setLonO(FisUtil.convertStrToDouble(inventoryVO.getLon()));
                                mp.setHeightO(FisUtil.convertStrToDouble(inventoryVO.getAlt()));
                                mp.autoCalcByOne();
                                mp.setMeasurePointName(inventoryVO.getLabelNum());
                                mps.add(mp);
                            }
                        }
                    }

                }

            }

            if (mps.size() > 0) {
                // The three-argument saveToDxfFile passes false, so consecutive points are joined
                // by separate segments when lines are enabled.
                saveToDxfFile(activity, mps, outputFileName);

                File f = new File(outputFileName);

                if (Util.fileCheck(f.getAbsolutePath())) {
                    MediaScanner.newInstance().mediaScanning(activity, f.getAbsolutePath());

                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same point collection as the DXF export, written as KML instead. loadorname is passed to
     * the writer unchanged. Returns true with no file when there are no points.
     */
    public static boolean saveInventoryKmlResultData(Activity activity, String fileNm, Vector<FisStandardVO> list, workinfo workInfo, int loadorname) {
        boolean result = false;

        try {
            // Same naming rule as the DXF export, with a .kml suffix.
            String outputFileName = getOutputFileName(fileNm, ".kml");

            Vector<measurepoint> mps = new Vector<>();
            for ( int i = 0; i < list.size(); i++ ) {
                FisStandardVO standardVO = list.get(i);

                for ( int ii = 0; ii < standardVO.getResultList().size(); ii++ ) {
                    FisResultVO resultVO = standardVO.getResultList().get(ii);

                    if ( resultVO != null ) {
                        for ( int iii = 0; iii < resultVO.getInvList().size(); iii++ ) {
                            FisInventoryVO inventoryVO = resultVO.getInvList().get(iii);
                            if ( inventoryVO != null ) {
                                measurepoint mp = new measurepoint();
                                mp.setWorkCoord(workInfo.workCoord);
                                mp.setDisplayValue(workInfo.workDisplay);
                                mp.setLatO(FisUtil.convertStrToDouble(inventoryVO.getLat()));
                                mp.setLonO(FisUtil.convertStrToDouble(inventoryVO.getLon()));
                                mp.setHeightO(FisUtil.convertStrToDouble(inventoryVO.getAlt()));
                                mp.autoCalcByOne();
                                mp.setMeasurePointName(inventoryVO.getLabelNum());
                                mps.add(mp);
                            }
                        }
                    }

                }

            }

            if (mps.size() > 0) {
                KmlWriter kmlWriter = new KmlWriter();
                kmlWriter.saveToFile(mps, outputFileName, loadorname);

                File f = new File(outputFileName);

                if (Util.fileCheck(f.getAbsolutePath())) {
                    MediaScanner.newInstance().mediaScanning(activity, f.getAbsolutePath());

                    result = true;
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Fills the supervision template from the presiding records stored for the work, sorted by
     * label, one row per record from row 4. With no records it returns true without writing,
     * leaving the copied template unchanged. Otherwise it returns true only when the written file
     * passes the check.
     */
    public static boolean saveInventorySuperResult(Activity activity, String fileNm, workinfo workInfo) {
        boolean result = false;

        BufferedInputStream bis   = null;
        BufferedOutputStream bos  = null;

        try {
            activity.getString(R.string.unit_m);
            String outputFileName = getOutputFileName(fileNm, ".xlsx");
            Util.copyAssetsFileToLocal(activity, AppPath.ResultTemplatePath + "소나무재선충_감리.xlsx", outputFileName);

            File f = new File(outputFileName);
            bis = new BufferedInputStream(new FileInputStream(f));

            XSSFWorkbook wb          = new XSSFWorkbook(bis);
            XSSFSheet sheet          = wb.getSheetAt(0);
            int         xls_rowIndex  = 0;

            // The work's year is put in front of the template title; a null date keeps the title
            // unchanged.
            if ( workInfo.workRegDate != null ) {
                SimpleDateFormat smf = new SimpleDateFormat("yyyy년", Locale.getDefault());
                String dateStr = smf.format(workInfo.workRegDate);
                String oldStr  = readCellData(sheet, 1, 1);
                dateStr = dateStr + " " + oldStr;

                writeCellDataKeepStyle(sheet, 1, 1, dateStr, true);
            }

            String coordText  = FisUtil.getEpsgToCoordStr(activity, FisUtil.getWorkInfoToEpsg(workInfo));
            boolean isLatLon  = getPref(activity).getBoolean("RESULT_LATLON", false);
            // In lat/lon mode the coordinate label becomes the lonlat string and the two headers
            // switch to latitude and longitude.
            if ( isLatLon == true ) {
                coordText = activity.getString(R.string.lonlat);
                writeCellDataKeepStyle(sheet, 10, 3, activity.getString(R.string.lat), true);
                writeCellDataKeepStyle(sheet, 11, 3, activity.getString(R.string.lon), true);
            }

            // The coordinate label is appended in parentheses to the X header; e.g. a header X
            // becomes X(label).
            if ( "".equals(coordText) == false ) {
                String xText = readCellData(sheet, 10, 2);
                xText += "(" + coordText + ")";
                writeCellDataKeepStyle(sheet, 10, 2, xText, true);
            }

            SimpleDateFormat smf = new SimpleDateFormat("yyyy년 MM월 dd일", Locale.getDefault());
            // Data starts on row 4.
            xls_rowIndex = 3;
            xls_rowIndex++;
            int tooNum   = 0;

            // Records are read by work index from FisInventoryPresidingDB, not from the standards.
            Vector<FisInventoryPresidingVO> list = FisInventoryPresidingDB.selectDataFromResultIdx(activity, workInfo.workIndex);
            if ( list != null && list.size() > 0 ) {
                // natural order of label numbers: digit runs compare numerically
                Collections.sort(list, new Comparator<FisInventoryPresidingVO>() {
                    private final Pattern BOUNDARY_SPLIT = Pattern.compile("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");

                    @Override
                    public int compare(FisInventoryPresidingVO lhs, FisInventoryPresidingVO rhs) {
                        String[] left = BOUNDARY_SPLIT.split(FisUtil.convertStr(lhs.getLabelNum()));
                        String[] right = BOUNDARY_SPLIT.split(FisUtil.convertStr(rhs.getLabelNum()));

                        for(int i = 0; i < left.length && i < right.length; i++) {
                            if(left[i].compareTo(right[i]) != 0) {
                                try {
                                    int cmp = Integer.parseInt(left[i]) - Integer.parseInt(right[i]);
                                    if(cmp != 0) return cmp;
                                } catch(NumberFormatException e) {
                                    return left[i].compareTo(right[i]);
                                }
                            }
                        }
                        return 0;
                    }
                });

                for ( int i = 0; i < list.size(); i++ ) {
                    FisInventoryPresidingVO vo = list.get(i);
                    tooNum++;

                    // The running number starts at 1 and follows the sorted label order.
                    writeCellData(sheet, 1, xls_rowIndex, tooNum + "", getCellStyle(sheet, 1, 4));
                    writeCellData(sheet, 2, xls_rowIndex, vo.getLabelNum(), getCellStyle(sheet, 2, 4));
                    writeCellData(sheet, 3, xls_rowIndex, vo.getTree(), getCellStyle(sheet, 3, 4));

                    // The stored address text is split into its parts by
                    // FisUtil.convertAddressToClass.
                    FisAddrVO addrVO = FisUtil.convertAddressToClass(vo.getAddress());

                    writeCellData(sheet, 4, xls_rowIndex, addrVO.getSd(), getCellStyle(sheet, 4, 4));
                    writeCellData(sheet, 5, xls_rowIndex, addrVO.getSgg(), getCellStyle(sheet, 5, 4));
                    writeCellData(sheet, 6, xls_rowIndex, addrVO.getEmd(), getCellStyle(sheet, 6, 4));
                    writeCellData(sheet, 7, xls_rowIndex, addrVO.getR(), getCellStyle(sheet, 7, 4));
                    writeCellData(sheet, 8, xls_rowIndex, addrVO.getJibeon(), getCellStyle(sheet, 8, 4));

                    String regDate = "";
                    // getRegDate returns text here, and DateFormat.format(Object) rejects text
                    // with an exception, so the catch writes the stored text unchanged; a null
                    // date gives an empty cell.
                    try {
                        regDate = vo.getRegDate() ==  null ? "" : smf.format(vo.getRegDate());
                    } catch (Exception e) {
                        regDate = vo.getRegDate();
                    }

                    writeCellData(sheet, 9, xls_rowIndex, regDate, getCellStyle(sheet, 9, 4));

                    if ( isLatLon == true ) {
                        // The stored Y goes into setX and the stored X into setY before
                        // autoCalcTmToDegree, the same X/Y pairing used elsewhere here; the result
                        // is written as DMS text.
                        measurepoint mp = new measurepoint();
                        mp.setWorkCoord(workInfo.workCoord);
                        mp.setDisplayValue(workInfo.workDisplay);
                        mp.setX(FisUtil.convertStrToDouble(vo.getY()));
                        mp.setY(FisUtil.convertStrToDouble(vo.getX()));
                        mp.setHeightO(0);
                        mp.autoCalcTmToDegree(true);

                        writeCellData(sheet, 10, xls_rowIndex, FisUtil.convertDegreeToDMSFormat(mp.getLatO() + ""), getCellStyle(sheet, 10, 4));
                        writeCellData(sheet, 11, xls_rowIndex, FisUtil.convertDegreeToDMSFormat(mp.getLonO() + ""), getCellStyle(sheet, 11, 4));
                    } else {
                        writeCellData(sheet, 10, xls_rowIndex, vo.getX(), getCellStyle(sheet, 10, 4));
                        writeCellData(sheet, 11, xls_rowIndex, vo.getY(), getCellStyle(sheet, 11, 4));
                    }

                    writeCellData(sheet, 12, xls_rowIndex, vo.getDia(), getCellStyle(sheet, 12, 4));
                    writeCellData(sheet, 13, xls_rowIndex, vo.getsHoleNum() + "", getCellStyle(sheet, 13, 4));
                    writeCellData(sheet, 14, xls_rowIndex, vo.getsHj(), getCellStyle(sheet, 14, 4));
                    writeCellData(sheet, 15, xls_rowIndex, vo.getType(), getCellStyle(sheet, 15, 4));
                    writeCellData(sheet, 16, xls_rowIndex, vo.getActionMethod(), getCellStyle(sheet, 16, 4));
                    writeCellData(sheet, 17, xls_rowIndex, vo.getsMethod(), getCellStyle(sheet, 17, 4));
                    writeCellData(sheet, 18, xls_rowIndex, FisListPresidingStateType.getStrFromIdx(vo.getsState()), getCellStyle(sheet, 18, 4));
                    writeCellData(sheet, 19, xls_rowIndex, vo.getsNote(), getCellStyle(sheet, 19, 4));

                    xls_rowIndex++;
                }
            } else {
                return true;
            }

            bos = new BufferedOutputStream(new FileOutputStream(f));

            SXSSFWorkbook swb = new SXSSFWorkbook(wb, -1);
            swb.write(bos);

            if (Util.fileCheck(f.getAbsolutePath())) {
                MediaScanner.newInstance().mediaScanning(activity, f.getAbsolutePath());

                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();

            result = false;
        } finally {
            try {
                if ( bis != null ) {
                    bis.close();
                }
                if ( bos != null ) {
                    bos.close();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Reads a cell by 1-based column and row, e.g. (27, 4) is AA4; values below 1 fall back to the
     * first column or row. Missing rows or cells and blank or boolean cells give an empty string,
     * and numbers come back in Double form, e.g. 400 as 400.0.
     */
    private static String readCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum) {
        String result = "";

        try {
            if ( xls_colNum < 1 ) xls_colNum = 0;
            else xls_colNum = xls_colNum - 1;
            if ( xls_rowNum < 1 )
                xls_rowNum = 0;
            else
                xls_rowNum = xls_rowNum - 1;

            Row row = xls_sheet.getRow(xls_rowNum);
            if ( row == null ) {
                return "";
            }

            Cell cell = row.getCell(xls_colNum);
            if ( cell == null ) {
                return "";
            }

            String tmpStr = "";

            switch ( cell.getCellType() ) {
                case Cell.CELL_TYPE_NUMERIC:
                    Double d = cell.getNumericCellValue();
                    tmpStr  = "" + d;
                    break;
                case Cell.CELL_TYPE_STRING:
                    tmpStr = cell.getStringCellValue();
                    break;
                // Formula cells are read through getStringCellValue; POI throws for a numeric
                // cached result, and the catch then returns an empty string.
                case Cell.CELL_TYPE_FORMULA:
                    tmpStr = cell.getStringCellValue();
                    break;
                default:
                    break;
            }
            if ( tmpStr != null ) {
                result = tmpStr;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Writes a value and leaves the cell style alone.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value) {
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, null);
    }

    /**
     * Core writer, 1-based like readCellData; it creates the row and cell when they are missing. A
     * value that parses as a double is stored as a number, e.g. "12.5" as 12.5 and "007" as 7, and
     * anything else as text. With isSapceKeepStyle the given style replaces the cell's style;
     * without it only the alignment is copied onto the cell's current style object, which other
     * cells may share.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, CellStyle replaceStyle, boolean isSapceKeepStyle, boolean isFomula) {
        if ( xls_colNum < 1 ) {
            xls_colNum = 0;
        } else {
            xls_colNum = xls_colNum - 1;
        }

        try {
            if ( xls_rowNum < 1 ) {
                xls_rowNum = 0;
            } else {
                xls_rowNum = xls_rowNum - 1;
            }

            Row row = xls_sheet.getRow(xls_rowNum);
            if ( row == null )
                row = xls_sheet.createRow(xls_rowNum);

            Cell cell = row.getCell(xls_colNum);
            if ( cell == null )
                cell = row.createCell(xls_colNum);

            // An empty formula leaves the cell as it was, which covers the empty strings
            // getSumString returns when there are no sum rows.
            if ( isFomula == true ) {
                if ( value.equals("") == false )
                    cell.setCellFormula(value);
            } else {
                try {
                    double dVal = Double.parseDouble(value);
                    cell.setCellValue(dVal);
                } catch ( Exception e ) {
                    cell.setCellValue(value);
                }
            }
            if ( replaceStyle != null ) {
                if ( isSapceKeepStyle == true ) {
                    cell.setCellStyle(replaceStyle);
                } else {
                    CellStyle cs = cell.getCellStyle();
                    cs.setAlignment(replaceStyle.getAlignment());
                    cs.setVerticalAlignment(replaceStyle.getVerticalAlignment());
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates as a non-formula write with the caller's style flag.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, CellStyle replaceStyle, boolean isSapceKeepStyle) {
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, replaceStyle, isSapceKeepStyle, false);
    }

    /**
     * Shortcut that assigns the given style to the cell; a null style leaves the cell's style
     * alone.
     */
    private static void writeCellData(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, CellStyle replaceStyle) {
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, replaceStyle, true, false);
    }

    /**
     * Rewrites a cell's value and hands its own current style back. With true the same style is
     * reassigned, so only the value changes; with false its alignment is copied onto itself.
     */
    private static void writeCellDataKeepStyle(Sheet xls_sheet, int xls_colNum, int xls_rowNum, String value, boolean isSapceKeepStyle) {
        CellStyle currentCellStyle = getCellStyle(xls_sheet, xls_colNum, xls_rowNum);
        writeCellData(xls_sheet, xls_colNum, xls_rowNum, value, currentCellStyle, isSapceKeepStyle);
    }

    /**
     * Returns the cell's own style object, not a copy, by 1-based column and row, or null when the
     * row or cell does not exist. A caller that changes it changes every cell sharing that style.
     */
    private static CellStyle getCellStyle(Sheet xls_sheet, int xls_colNum, int xls_rowNum) {
        if ( xls_colNum < 1 ) {
            xls_colNum = 0;
        } else {
            xls_colNum = xls_colNum - 1;
        }

        try {
            if ( xls_rowNum < 1 ) {
                xls_rowNum = 0;
            } else {
                xls_rowNum = xls_rowNum - 1;
            }

            Row row = xls_sheet.getRow(xls_rowNum);
            if ( row == null ) {
                return null;
            }

            Cell cell = row.getCell(xls_colNum);
            if ( cell == null ) {
                return null;
            }

            return cell.getCellStyle();
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Merges a 1-based rectangle given as first column, first row, last column, last row; e.g. (1,
     * 10, 2, 14) covers A10:B14. CellRangeAddress takes rows before columns, hence the reordering.
     * Any exception is printed and ignored.
     */
    private static void mergeCell(Sheet xls_sheet, int fCol, int fRow, int eCol, int eRow) {
        if ( fCol < 1 ) fCol = 0;
        else fCol = fCol - 1;

        if ( fRow < 1 ) fRow = 0;
        else fRow = fRow - 1;

        if ( eCol < 1 ) eCol = 0;
        else eCol = eCol - 1;

        if ( eRow < 1 )
            eRow = 0;
        else
            eRow = eRow - 1;

        try {
            xls_sheet.addMergedRegion(new CellRangeAddress(fRow, eRow, fCol, eCol));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*
	 * Assets의 그림 파일을 읽어 Grid 좌표(Grid_X, Grid_Y)에 해당하는 위치에 그림으로 삽입한다.
	 */
	private static void drawImageByGridXY(Context context, XSSFWorkbook wb, Sheet sheet, double Grid_X, double Grid_Y, String picfile){
		// Grid coordinates become fractional sheet cells as CENTER_COL + GRID_W × x columns and
		// CENTER_ROW - GRID_H × y rows, so a positive y moves up the sheet. Anchor offsets are
		// pixels × 9525, the EMU count per pixel in DrawingML.
		try{
			InputStream is = context.getResources().getAssets().open(picfile);
			byte[] bytes = IOUtils.toByteArray(is);
			// Every call adds another copy of the image bytes to the workbook.
			int pictureIdx = wb.addPicture(bytes, XSSFWorkbook.PICTURE_TYPE_PNG);
			is.close();
			
			AnchorPos anchorPos = convertCellPosToAnchorPosForShape(AnchorPos.CENTER_COL + AnchorPos.GRID_W * Grid_X, AnchorPos.CENTER_ROW - AnchorPos.GRID_H * Grid_Y);
			
			// createDrawingPatriarch returns the sheet's existing drawing when there is one, so
			// all markers of a sheet share it.
			XSSFDrawing drawing = (XSSFDrawing) (sheet.createDrawingPatriarch());
			XSSFClientAnchor anchor = drawing.createAnchor(
							(int)Math.round(anchorPos.dx1 * 9525), (int)Math.round(anchorPos.dy1 * 9525), 
							(int)Math.round(anchorPos.dx2 * 9525), (int)Math.round(anchorPos.dy2 * 9525), 
							anchorPos.x1, anchorPos.y1, anchorPos.x2, anchorPos.y2);
			drawing.createPicture(anchor, pictureIdx);
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/*
	 * Grid 좌표(Grid_X, Grid_Y)에 해당하는 위치에 원(점)을 그린다.
	 */
	private static void drawPointByGridXY(Sheet sheet, double Grid_X, double Grid_Y, FisColor shapeColor){
		// Same placement as drawImageByGridXY, but draws an ellipse in the given colour. E.g. on a
		// 400 grid with the centre at column 14.424, row 53.61, grid point (2, 3) lands at cell
		// position 26.174, 33.96.
		AnchorPos anchorPos = convertCellPosToAnchorPosForShape(AnchorPos.CENTER_COL + AnchorPos.GRID_W * Grid_X, AnchorPos.CENTER_ROW - AnchorPos.GRID_H * Grid_Y);
		drawEllipse(sheet, anchorPos, shapeColor);
	}

	/*
	 * Cell 단위 위치를 Pixel 단위 위치로 바꾼다.
	 */
	private static AnchorPos convertCellPosToRealPos(double cellPosX, double cellPosY) {
		// E.g. 26.174 cells becomes 654.35 pixels and 33.96 becomes 849.0.
		AnchorPos anchorPos = new AnchorPos();
		anchorPos.rX = cellPosX * 25 ; // 1Cell의 Pixel 너비는 25이며 그만큼 곱해서 실제 Pixel 단위의 위치를 구합니다.
		anchorPos.rY = cellPosY * 25 ; // 1Cell의 Pixel 높이는 25이며 그만큼 곱해서 실제 Pixel 단위의 위치를 구합니다.
		return anchorPos;
	}

	// Cell 단위 위치를 Shape(원/그림)를 그릴 Anchor Pos로 변환한다.
	private static AnchorPos convertCellPosToAnchorPosForShape(double cellPosX, double cellPosY){
		// Chains the two conversions: cells to pixels, then pixels to the start and end anchor
		// around that point.
		AnchorPos realPos = convertCellPosToRealPos(cellPosX, cellPosY);
		return convertRealPosToAnchorPosForShape(realPos.rX, realPos.rY);
	}

	// Pixel 위치를 중심으로 한 Shape 영역의 시작/끝 Anchor Pos를 구한다.
	// 시작 위치는 0보다 작아지지 않게 한다.
	private static AnchorPos convertRealPosToAnchorPosForShape(double _rX, double _rY) {
		// The box reaches 18 pixels to each side horizontally and 16.74 vertically, half of
		// SHAPE_W and SHAPE_H. E.g. centre 654.35, 849.0 gives a start of 636.35, 832.26 (column
		// 25 + 11.35, row 33 + 7.26) and an end of 672.35, 865.74 (column 26 + 22.35, row 34 +
		// 15.74).
		AnchorPos anchorPos = new AnchorPos();
		double startX = _rX - 18.0;
		double startY = _rY - 16.740000000000002;
		// Only the start is clamped at 0; near the top-left corner the shape is cut short, not
		// moved.
		AnchorPos aPosStart = convertRealPosToAnchorPos(startX < 0 ? 0 : startX, startY < 0 ? 0 : startY);
		AnchorPos aPosEnd = convertRealPosToAnchorPos(_rX + 18.0, _rY + 16.740000000000002);
		anchorPos.dx1 = aPosStart.dx;
		anchorPos.dy1 = aPosStart.dy;
		anchorPos.x1 = aPosStart.x;
		anchorPos.y1 = aPosStart.y;
		anchorPos.dx2 = aPosEnd.dx;
		anchorPos.dy2 = aPosEnd.dy;
		anchorPos.x2 = aPosEnd.x;
		anchorPos.y2 = aPosEnd.y;
		return anchorPos;
	}

	// Pixel 위치를 Cell 번호(x,y)와 Cell 안의 Pixel 오프셋(dx,dy)으로 나눈다.
	private static AnchorPos convertRealPosToAnchorPos(double rX, double rY) {
		// Splits a pixel position into a whole cell index and the pixels left over; e.g. 636.35
		// gives cell 25 and offset 11.35.
		AnchorPos anchorPos = new AnchorPos();
		anchorPos.dx = rX % 25;
		anchorPos.dy = rY % 25;
		anchorPos.x = (int) (rX / 25);
		anchorPos.y = (int) (rY / 25);
		return anchorPos;
	}
	
	/*
	 * 시작(dx1,dy1,x1,y1) ~ 끝(dx2,dy2,x2,y2) Anchor 영역에 원을 그린다.
	 * Cell 안의 Pixel 오프셋은 9525를 곱해 EMU 단위로 바꾼다.
	 */
	private static void drawEllipse(Sheet sheet, double dx1, double dy1, double dx2, double dy2, int x1, int y1, int x2, int y2, FisColor shapeColor){
		// Each shape goes on the sheet's drawing, with no outline and a fill from FisColor's red,
		// green and blue parts.
		XSSFDrawing drawing = (XSSFDrawing) (sheet.createDrawingPatriarch());
		XSSFClientAnchor anchor = drawing.createAnchor(
						(int)Math.round(dx1 * 9525), (int)Math.round(dy1 * 9525), (int)Math.round(dx2 * 9525), (int)Math.round(dy2 * 9525), x1, y1, x2, y2);
		XSSFSimpleShape shape = drawing.createSimpleShape(anchor);
		shape.setShapeType(ShapeTypes.ELLIPSE);
		// 원의 색을 설정한다. 
		shape.setFillColor(shapeColor.getRed(), shapeColor.getGreen(), shapeColor.getBlue());
		// 원의  라인(선)의 두께를 설정한다. (원의 경계선)
		shape.setLineWidth(0);
	}

	/**
	 * Unpacks an AnchorPos built by convertRealPosToAnchorPosForShape.
	 */
	private static void drawEllipse(Sheet sheet, AnchorPos anchorPos, FisColor shapeColor){
		drawEllipse(sheet, anchorPos.dx1, anchorPos.dy1, anchorPos.dx2, anchorPos.dy2, anchorPos.x1, anchorPos.y1, anchorPos.x2, anchorPos.y2, shapeColor);
	}

	/**
	 * Builds the size text in parentheses with the resource units. Type 0 gives the rectangle
	 * form, e.g. W 20, H 20 and size 400 give (1<unit>x20<m>x20<m>=400<m2>). Other types give the
	 * radius form with the radius label, then =<size><m2>.
	 */
	private static String getSurveyMethodSizeDisp(Activity activity, workinfo currentWorkInfo, FisStandardVO fisStandardVO){
		String unit_m = activity.getString(R.string.unit_m);
		String unit_m2 = activity.getString(R.string.unit_m2_for_file);

		String surveyMethodSize = "(1" + activity.getString(R.string.fis_diaheight_std_unit);
		if(fisStandardVO.getType() == 0){
			surveyMethodSize += "x" + fisStandardVO.getW() + unit_m;
			surveyMethodSize += "x" + fisStandardVO.getH() + unit_m;
			surveyMethodSize += "=" + fisStandardVO.getSize() + unit_m2;
		}
		else{
			surveyMethodSize += "x" + fisStandardVO.getR() + unit_m + activity.getString(R.string.fis_diaheight_radius);
			surveyMethodSize += "=" + fisStandardVO.getSize() + unit_m2;
		}
		surveyMethodSize += ")";
		return surveyMethodSize;
	}

	/**
	 * Writes measure points to a dated CSV in EUC-KR. The header comes from getPointField mode 0,
	 * and each row from getPointString with croods 0 and codeName 0, whose 22 values line up with
	 * those 22 names. A null list writes only the header. try-with-resources closes the writer,
	 * and any exception returns false.
	 */
	public static boolean savePointList(Activity activity, String filename, Vector pointList){
		filename = getOutputFileName(filename, ".csv");
		boolean isPoint = true;
		File file = new File(filename);
		try (CSVWriter writer = new CSVWriter(new FileWriterWithEncoding(file, "EUC-KR"), ',', ' ', ' ', "\n")) {
			
			String field[] = getPointField(activity,0);
			
			//문자열 쓰기 							
			writer.writeNext(field);	
			
			if(pointList != null){
				for(int i = 0; i < pointList.size(); i++){				
					// Each element is cast to measurepoint; getPointString also recalculates the
					// point and may fill its geoid height.
					String[] point = getPointString(activity, (measurepoint)pointList.elementAt(i),0,0);				
					// 문자열 쓰기 							
					writer.writeNext(point);
				}
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
			isPoint = false;
		}
		return isPoint;
	}

	/**
	 * An empty list returns true with no file, and a null list throws into the catch and returns
	 * false. Lines, when enabled in preferences, are separate segments, because the three-argument
	 * saveToDxfFile passes false.
	 */
	public static boolean savePointListDxf(Activity activity, String filename, Vector pointList){
		boolean isPoint = false;
		try {
			filename = getOutputFileName(filename, ".dxf");				//파일명 만들기
			if (pointList.size() <= 0) {
				return true;
			}
			saveToDxfFile(activity, pointList, filename);					//dxf 파일 생성
			File file = new File(filename);								//MediaScanning을 위한 File객체 만들기
			if (Util.fileCheck(file.getAbsolutePath())) {					//파일 생성이 되었다면 MediaScanner를 통해 해당 파일을 안드로이드 미디어 DB에 삽입함. 
				MediaScanner scann = MediaScanner.newInstance();
				scann.mediaScanning(activity, file.getAbsolutePath());
				isPoint = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPoint;
	}
	
	/**
	 * Same flow as the DXF export, but written by KmlWriter; the file name is built before the
	 * size check, and an empty list still returns true without a file.
	 */
	public static boolean savePointListKml(Activity activity, String filename, Vector pointList){
		boolean isPoint = false;
		KmlWriter kmlwriter;
		try {
			filename = getOutputFileName(filename, ".kml");	//파일명 만들기
			if (pointList.size() <= 0) {
				return true;
			}
			kmlwriter = new KmlWriter();
			kmlwriter.saveToFile(pointList, filename, 803);			//kml 파일 생성
			File file = new File(filename);							//MediaScanning을 위한 File객체 만들기
			if (Util.fileCheck(file.getAbsolutePath())) {				//파일 생성이 되었다면 MediaScanner를 통해 해당 파일을 안드로이드 미디어 DB에 삽입함. 
				MediaScanner scann = MediaScanner.newInstance();
				scann.mediaScanning(activity, file.getAbsolutePath());
				isPoint = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPoint;
	}
	
	/**
	 * pointList를 csv로 저장하기 위해 저장할 필드명 string 배열을 반환하는 함수
	 * @param activity - activity
	 * @param field_mode - 0 = result csv 형식, 그 외 = 수직점/교차점 필드가 앞에 붙는 형식
	 * @return 필드명 배열
	 */
	public static String[] getPointField(Activity activity, int field_mode){		
		// The default 23 names start with vertical-point and cross-point columns. getPointString
		// with croods 1 or 2 produces 23 values to match, with the point name in the first or
		// second of those columns.
		String field[] = {
				activity.getString(R.string.vertical_point), 
				activity.getString(R.string.cross_point), 
				activity.getString(R.string.code_name), 
				activity.getString(R.string.code_sign), 
				activity.getString(R.string.x2),
				activity.getString(R.string.y2), 
				activity.getString(R.string.z2),
				activity.getString(R.string.ant_height),
				activity.getString(R.string.geoid_height),
				activity.getString(R.string.lat),
				activity.getString(R.string.lon),
				activity.getString(R.string.ellipsoid_height), 
				activity.getString(R.string.pdop2), 
				activity.getString(R.string.hdop),
				activity.getString(R.string.vdop),
				activity.getString(R.string.hrms),
				activity.getString(R.string.vrms), 
				activity.getString(R.string.measure_count),
				activity.getString(R.string.solution2),
				activity.getString(R.string.sat_num),
				activity.getString(R.string.time_measure_start), 
				activity.getString(R.string.time_measure_end), 
				activity.getString(R.string.memo)
		};
		// 0 = result csv 형식
		if(field_mode == 0){
			// Mode 0 puts a single point-name column in place of those two, giving 22 names in the
			// order getPointString fills when croods is 0.
			field = new String[]{
					activity.getString(R.string.point_name), 
					activity.getString(R.string.code_name), 
					activity.getString(R.string.code_sign), 
					activity.getString(R.string.x2),
					activity.getString(R.string.y2), 
					activity.getString(R.string.z2),
					activity.getString(R.string.ant_height),
					activity.getString(R.string.geoid_height),
					activity.getString(R.string.lat),
					activity.getString(R.string.lon),
					activity.getString(R.string.ellipsoid_height), 
					activity.getString(R.string.pdop2), 
					activity.getString(R.string.hdop),
					activity.getString(R.string.vdop),
					activity.getString(R.string.hrms),
					activity.getString(R.string.vrms), 
					activity.getString(R.string.measure_count),
					activity.getString(R.string.solution2),
					activity.getString(R.string.sat_num),
					activity.getString(R.string.time_measure_start), 
					activity.getString(R.string.time_measure_end), 
					activity.getString(R.string.memo)
			};
		}
		
		return field;
	}

	
	/**
	 * point 객체를 string배열로 반환하는 메소드 (주의 : 객체 값은 배열에 들어가는 순서와 동일함)
	 * @param activity 현재 액티비티
	 * @param mp 대상 측량점
	 * @param croods 0이면 result csv방식, 1이면 첫 필드 뒤에 빈칸 추가, 그 외는 맨 앞에 빈칸 추가
	 * @param codeName 0이면 측량점의 코드를 그대로 쓰고, 그 외는 코드 리스트에서 코드명/기호를 찾음
	 * @return String[] 한개당 csv 반출파일의 한줄이 됨
	 */
	public static String[] getPointString(Activity activity, measurepoint mp, int croods, int codeName){		
		// The point is recalculated in place with the current work's display and coordinate
		// settings. A geoid height of 0 is first replaced from Util.getGeoidHeight, so this call
		// changes the point object.
		String result[] = null;		
		SmartMGApplication smartMGApplication = (SmartMGApplication)activity.getApplicationContext();
		mp.setDisplayValue(smartMGApplication.getCurrentWorkInfo().workDisplay); 					
		mp.setWorkCoord(smartMGApplication.getCurrentWorkInfo().workCoord); 						
		if(mp.geoid_H == 0.0) mp.geoid_H = Util.getGeoidHeight(activity, mp);							//geoid height 업데이트
		mp.autoCalcByOne();																			//좌표 재계산
		try{		
			String[] field_temp = mp.printMeasurePointALLArray();

			// Uses the platform default locale, unlike the other date formats here.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			String codeNameString = "";
			String codeSignString = "";
			code measurePointCode = null;

			if(mp.getCode() != null){
				measurePointCode = (code)mp.getCode();
			}

			// codeName 모드가 0이 아니면 코드 리스트에서 코드명/기호를 검색
			if(codeName != 0){
				// User codes are searched before base codes, so a user code with the same index
				// wins.
				Vector<code> codeList = new Vector<>();
				codeList.addAll(smartMGApplication.getCode_list());
				codeList.addAll(smartMGApplication.getBase_code_list());

				if(measurePointCode == null){
					codeNameString = activity.getString(R.string.none);
					codeSignString = "";
				}
				else{
					if(measurePointCode.codeIdx == -1){
						codeNameString = activity.getString(R.string.none);
						codeSignString = "";
					}
					else{
						// 440 이하의 코드 인덱스는 110 단위로 묶어 기준 코드로 찾는다.
						int stdcode = measurePointCode.codeIdx > 440 ? measurePointCode.codeIdx : measurePointCode.codeIdx%110  ==0? 110 : measurePointCode.codeIdx%110 ;
						for(int j = 0; j < codeList.size(); j++) {
							code tmpCode = codeList.elementAt(j);
							if(tmpCode.codeIdx ==  stdcode) {
								codeNameString = tmpCode.codeName;
								codeSignString = tmpCode.codeSign;
								break;
							}
						}
					}
				}
			}
			else{
				if(measurePointCode != null) {
					codeNameString = measurePointCode.codeName;
					codeSignString = measurePointCode.codeSign;
				}
			}
			// Slots 4 and 9 of the printed array are overwritten with the resolved code name and
			// the formatted start date before they are copied out.
			field_temp[4] = codeNameString;

			field_temp[9] = format.format(mp.getDate());

			String[] field = new String[22];

			// field_temp is mapped by fixed position, e.g. slot 2 goes under x2 and slot 1 under
			// y2; these indexes rely on the order of printMeasurePointALLArray.
			field[0] = field_temp[0];
			field[1] = field_temp[4];
			field[2] = codeSignString;
			field[3] = field_temp[2];
			field[4] = field_temp[1];
			field[5] = Util.AppPointDecimalString(mp.getOriginZ(), 3);
			field[6] = field_temp[5];
			field[7] = String.valueOf(mp.geoid_H);
			field[8] = FisUtil.convertDegreeToDMSFormat(String.valueOf(mp.getLatO()));
			field[9] = FisUtil.convertDegreeToDMSFormat(String.valueOf(mp.getLonO()));
			field[10] = String.valueOf(mp.getHeightO());
			field[11] = field_temp[6];
			field[12] = String.valueOf(Util.AppPointDecimal(mp.getMpHdop(),3));
			field[13] = String.valueOf(Util.AppPointDecimal(mp.getMpVdop(),3));
			field[14] = field_temp[7];
			field[15] = field_temp[8];
			// The measure count is truncated to an integer, e.g. 12.0 becomes 12.
			field[16] = String.valueOf((int)Double.parseDouble(field_temp[10]));

			int solution = mp.getMpSolution();
			String solutionS = "";
			// Solution codes 2, 4 and 5 become DGPS, FIXED and FLOAT; any other code is written as
			// SGPS.
			switch (solution) {
				case 2: solutionS = "DGPS"; break;
				case 4: solutionS = "FIXED"; break;
				case 5: solutionS = "FLOAT"; break;
				default : solutionS = "SGPS";
			}

			field[17] = solutionS;
			field[18] = String.valueOf(mp.getMpSatGpsNum());
			field[19] = field_temp[9];
			field[20] = format.format(mp.getMpEndDate());
			// An empty memo becomes a single space, so the last CSV field is not empty.
			if(field_temp[11].equals("")) field_temp[11] = " ";
			field[21] = field_temp[11]; // 비고란

			// croods 1 keeps the name first and inserts a blank second; other nonzero values
			// insert a blank first. E.g. [name, code, …] becomes [name, "", code, …] or ["", name,
			// code, …].
			if(croods == 0){
				result = field;
			}
			else{
				String[] shifted = new String[23];
				if(croods == 1){
					// 첫 필드 뒤에 빈칸 추가
					shifted[0] = field[0];
					shifted[1] = "";
					for(int j = 2; j < shifted.length; j++){
						shifted[j] = field[j-1];
					}
				}
				else{
					// 맨 앞에 빈칸 추가
					shifted[0] = "";
					for(int j = 1; j < shifted.length; j++){
						shifted[j] = field[j-1];
					}
				}
				result = shifted;
			}
		}
		catch(Exception e){			
			// Any exception returns null, since result is assigned only at the end.
			e.printStackTrace();
		}
		return result;
	}	

	/**
	 * Builds the DXF options from preferences, with defaults for unset keys: points, names,
	 * heights, codes and lines on, coordinates off. Every colour code defaults to 7, point and
	 * text size to 0.2, and the track line option to 0.
	 */
	private static DxfOutputOption makeDxfOutputOption(SmartMGApplication applicationContext){
		SharedPreferences pref = applicationContext.getPreferencesManager().getSharedPreferences();

		DxfOutputOption option = new DxfOutputOption();
		option.setPointStyle(pref.getInt("ACHIEVE_DXF_OPTION_POINT_SHAPE", 3));
		option.setRadioCsv(pref.getBoolean("ACHIEVE_SAVE_CSV", true));
		option.setRadioDxf(pref.getBoolean("ACHIEVE_SAVE_DXF", false));
		option.setRadioKml(pref.getBoolean("ACHIEVE_SAVE_KML", false));

		option.setCbPoint(pref.getBoolean("ACHIEVE_SAVE_DXF_POINT_X", true));
		option.setCbPointName(pref.getBoolean("ACHIEVE_SAVE_DXF_NAME", true));
		option.setCbCoord(pref.getBoolean("ACHIEVE_SAVE_DXF_POS", false));
		option.setCbLevel(pref.getBoolean("ACHIEVE_SAVE_DXF_POS_LEVEL", true));
		option.setCbCode(pref.getBoolean("ACHIEVE_SAVE_DXF_CODE", true));
		option.setCbLine(pref.getBoolean("ACHIEVE_SAVE_DXF_LINE", true));

		option.setColorPoint(pref.getInt("ACHIEVE_DXF_OPTION_POINT_COLOR", 7));
		option.setColorPointName(pref.getInt("ACHIEVE_DXF_OPTION_POINT_NAME_COLOR", 7));
		option.setColorCoord(pref.getInt("ACHIEVE_DXF_OPTION_COORD_COLOR", 7));
		option.setColorLevel(pref.getInt("ACHIEVE_DXF_OPTION_LEVEL_COLOR", 7));
		option.setColorCode(pref.getInt("ACHIEVE_DXF_OPTION_CODE_COLOR", 7));
		option.setColorLine(pref.getInt("ACHIEVE_DXF_OPTION_LINE_COLOR", 7));

		option.setPointSize(pref.getFloat("ACHIEVE_DXF_OPTION_POINT_SIZE", 0.2f));
		option.setTextSize(pref.getFloat("ACHIEVE_DXF_OPTION_TEXT_SIZE", 0.2f));

		option.setTrackLineOpt(pref.getInt("ACHIEVE_DXF_TRACK_LINE_OPTION", 0));

		return option;
	}

	/*********************************************************************************************** @brief DXFライブラリ二次元計測データ出力
	 * 
	 * @detail DXFライブラリ二次元計測データ出力　メイン処理
	 * 
	 * @param mActivity		ActivityContext
	 * @param meaLists	計測点リスト
	 * @param fileName		出力ファイルパス
	 */
	private static void saveToDxfTrackFile(Activity mActivity, Vector<measurepoint> meaLists, String fileName) {
		// Draws each track point, its enabled labels and the track line into one DXF document and
		// writes it to fileName. Track line option 0 joins all points in one polyline drawn after
		// the loop, 1 draws a segment from each point to the one before, and any other value draws
		// no line. Write errors are printed, not reported.
		float textSize = 0;		// 文字サイズ

		// DxfOutputOption インスタンス取得
		SmartMGApplication appState = ((SmartMGApplication) mActivity.getApplication());
		DxfOutputOption dxfOutputOption = makeDxfOutputOption(appState);

		// DxfOutputOptionから各設定値取得 -> bool変数（取得に失敗した以降の項目は false）
		boolean bPoint = false;
		boolean bPointName = false;
		boolean bCoord = false;
		boolean bLevel = false;
		boolean bCode = false;
		boolean bLine = false;
		try {
			bPoint = dxfOutputOption.isCbPoint();
			bPointName = dxfOutputOption.isCbPointName();
			bCoord = dxfOutputOption.isCbCoord();
			bLevel = dxfOutputOption.isCbLevel();
			bCode = dxfOutputOption.isCbCode();
			bLine = dxfOutputOption.isCbLine();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// DxfOutputOptionから各設定値取得 -> 変換色変数
		int pColor = getDxfColor(dxfOutputOption.getColorPoint());
		int nColor = getDxfColor(dxfOutputOption.getColorPointName());
		int cColor = getDxfColor(dxfOutputOption.getColorCoord());
		int lColor = getDxfColor(dxfOutputOption.getColorLevel());
		int dColor = getDxfColor(dxfOutputOption.getColorCode());
		int lineColor = getDxfColor(dxfOutputOption.getColorLine());

		// DxfOutputOptionから各設定値取得 -> そのまま変数
		textSize = dxfOutputOption.getTextSize();
		float pointSize = dxfOutputOption.getPointSize();
		//POINTスタイル 点を使わない場合は 0 とする
		int pointStyle = 0;

		// その他変数初期化処理
		// テキスト要素数取得
		int elementCount = 0;
		if (bPoint) {	pointStyle = dxfOutputOption.getPointStyle(); }	// 点を使っている場合 -> スタイル設定値取得
		if (bPointName) {	elementCount++; }	// 点名を使っている場合 -> カウントアップ
		if (bCoord) {	elementCount++; }	// 座標を使っている場合 -> カウントアップ
		if (bLevel) {	elementCount++;	}	// 標高を使っている場合 -> カウントアップ
		if (bCode) {	elementCount++;	}	// コードを使っている場合 -> カウントアップ
		// 1行あたりの高さ変数宣言
		double elementHeight = 1.2 * (double) textSize;
		// 1行あたりの幅変数宣言
		double elementWidth = 1.5 * (double) textSize;

		// 計測点要素生成
		@SuppressWarnings("unused")
		measurepoint wgs84Point = new measurepoint();
		// ポリライン頂点リスト宣言
		Vector<Vec3> points = new Vector<Vec3>();

		// 座標範囲最大最小値変数
		double maxX = 0.00;
		double maxY = 0.00;
		double maxZ = 0.00;
		double minX = 0.00;
		double minY = 0.00;
		double minZ = 0.00;

		// 表示測地系設定 -> 座標計算 -> 座標範囲特定
		for (int i = 0; i < meaLists.size(); i++) {
			// 計測点要素を取得する
			measurepoint mea = meaLists.elementAt(i);

			// 表示測地系変換
			// measurepointのDisplayValue(表示測地系)をセットする
			mea.setDisplayValue(appState.getCurrentWorkInfo().workDisplay);
			// measurepointのワーク座標系をセットする
			mea.setWorkCoord(appState.getCurrentWorkInfo().workCoord);
			// ジオイド高が算出されていない場合は取得する
			if(mea.geoid_H == 0.0) {
				mea.geoid_H = Util.getGeoidHeight(mActivity, mea);
			}
			// measurepointの座標を計算する
			mea.autoCalcByOne();

			// 点0のとき
			if (i == 0) {
				// The first point seeds the extremes, so the comparisons below work whatever the
				// sign of the coordinates.
				maxX = mea.getX();
				maxY = mea.getY();
				maxZ = mea.getZ();
				minX = mea.getX();
				minY = mea.getY();
				minZ = mea.getZ();
			}

			// Y座標最小値
			if (minY > mea.getY()) {
				minY = mea.getY();
			}
			// X座標最小値
			if (minX > mea.getX()) {
				minX = mea.getX();
			}
			// Z座標最小値
			if (minZ > mea.getZ()) {
				minZ = mea.getZ();
			}
			// Y座標最大値
			if (maxY < mea.getY()) {
				maxY = mea.getY();
			}
			// X座標最大値
			if (maxX < mea.getX()) {
				maxX = mea.getX();
			}
			// Z座標最大値
			if (maxZ < mea.getZ()) {
				maxZ = mea.getZ();
			}

		}

		// バウンディングボックス縦長さ
		double boundingBoxHeight = Math.abs(minY - maxY);
		// 上マージン
		double topMarginRatio = 0.1;
		// The document origin is placed 10% of the Y extent below minY, with X centred between the
		// extremes; e.g. Y from 100 to 200 gives 90.
		double topMargin = topMarginRatio * boundingBoxHeight;
		// バウンディングボックス上側座標
		double boundingBoxY = minY - topMargin;
		// バウンディングボックス中央座標
		double boundingBoxX = (minX + maxX) / 2.00;

		// DXFObject インスタンス取得
		DXFDocument doc = new DXFDocument(pointStyle, pointSize, boundingBoxY, boundingBoxX, boundingBoxHeight, "Licensed by Sample Maker");
		DXFCanvas cv = doc.getCanvas();

		// 白ペイント要素生成
		Paint pWhite = new Paint();
		// ...色設定
		pWhite.setColor(Color.WHITE);
		// ...フォント設定
		pWhite.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pWhite.setTextSize(textSize);
		// 点色ペイント要素生成
		Paint pPoint = new Paint();
		// ...色設定
		pPoint.setColor(pColor);
		// ...フォント設定
		pPoint.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pPoint.setTextSize(textSize);
		// 点名文字色ペイント要素生成
		Paint pName = new Paint();
		// ...色設定
		pName.setColor(nColor);
		// ...フォント設定
		pName.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pName.setTextSize(textSize);
		// 座標文字色ペイント要素生成
		Paint pCoord = new Paint();
		// ...色設定
		pCoord.setColor(cColor);
		// ...フォント設定
		pCoord.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pCoord.setTextSize(textSize);
		// 高さ文字色ペイント要素生成
		Paint pLevel = new Paint();
		// ...色設定
		pLevel.setColor(lColor);
		// ...フォント設定
		pLevel.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pLevel.setTextSize(textSize);
		// コード文字色ペイント要素生成
		Paint pDescription = new Paint();
		// ...色設定
		pDescription.setColor(dColor);
		// ...フォント設定
		pDescription.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pDescription.setTextSize(textSize);
		// 線色ペイント要素生成
		Paint pLine = new Paint();
		// ...色設定
		pLine.setColor(lineColor);
		// ...フォント設定
		pLine.setTypeface(Typeface.DEFAULT);
		// ...文字サイズ設定
		pLine.setTextSize(textSize);

		// 計測点リスト分、下記を繰り返す
		for (int i = 0; i < meaLists.size(); i++) {

			// Every DXF call takes getY() as its first coordinate and getX() as its second, for
			// points, labels and lines alike.
			measurepoint mea = meaLists.elementAt(i);
			// 点描画
			cv.drawPoint(getDxfLibValue(mea.getY()),
							getDxfLibValue(mea.getX()),
							getDxfLibValue(mea.getZ()),
							pPoint);
			// 座標範囲特定
			// 点0のとき
			if (i == 0) {
				maxX = mea.getX();
				maxY = mea.getY();
				maxZ = mea.getZ();
				minX = mea.getX();
				minY = mea.getY();
				minZ = mea.getZ();
			}

			// Y座標最小値
			if (minY > mea.getY()) {
				minY = mea.getY();
			}
			// X座標最小値
			if (minX > mea.getX()) {
				minX = mea.getX();
			}
			// Z座標最小値
			if (minZ > mea.getZ()) {
				minZ = mea.getZ();
			}
			// Y座標最大値
			if (maxY < mea.getY()) {
				maxY = mea.getY();
			}
			// X座標最大値
			if (maxX < mea.getX()) {
				maxX = mea.getX();
			}
			// Z座標最大値
			if (maxZ < mea.getZ()) {
				maxZ = mea.getZ();
			}

			// 文字挿入位置初期化：点名・座標・高さ・コードの順に上の行から並べる
			int insertCount = elementCount - 1;

			// 点名指定
			if (bPointName) {
				// Labels sit one line above the point on the first DXF axis, at getY() + textSize
				// + 1.2 × textSize, and are spread along the second axis 1.5 × textSize apart.
				// E.g. with text size 0.2 and three labels, the offset is 0.44 up, the name is at
				// X + 0.15, the next label at X - 0.15, then X - 0.45.
				cv.drawText(mea.getMeasurePointName(),
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pName);
				insertCount--;
			}
			// 座標指定
			if (bCoord) {
				String geographic_coordinates = "(" + mea.getX() + "," + mea.getY() + ")";
				cv.drawText(geographic_coordinates,
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pCoord);
				insertCount--;
			}
			// 高さ指定
			if (bLevel) {
				String level = "" + mea.getZ();
				cv.drawText(level,
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pLevel);
				insertCount--;
			}
			// コード指定
			if (bCode) {
				// The code label casts getCode() to code and reads its name, so every point needs
				// a code when codes are shown.
				String description = ((code) mea.getCode()).codeName;
				cv.drawText(description,
						getDxfLibValue(mea.getY() + (double) textSize + elementHeight),
						getDxfLibValue(mea.getX() - ((double) elementCount * elementWidth / 2.00) + ((double) insertCount * elementWidth)),
						getDxfLibValue(mea.getZ()),
						pDescription);
				insertCount--;
			}
			// 線指定
			if (bLine) {
				// Option 0 only collects vertices here; the polyline is drawn once after the loop.
				if (dxfOutputOption.getTrackLineOpt() == 0) {
					Vec3 d = new Vec3();
					d.x = getDxfLibValue(mea.getY());
					d.y = getDxfLibValue(mea.getX());
					d.z = getDxfLibValue(mea.getZ());
					points.add(d);
				} else {
					if (dxfOutputOption.getTrackLineOpt() == 1) {
						if (i > 0) {
							measurepoint mea_p = meaLists.elementAt(i - 1);
							cv.drawLine(getDxfLibValue(mea_p.getY()),
										getDxfLibValue(mea_p.getX()),
										getDxfLibValue(mea_p.getZ()),
										getDxfLibValue(mea.getY()),
										getDxfLibValue(mea.getX()),
										getDxfLibValue(mea.getZ()),
										pLine);
						}
					}
				}
			}
		}

		// For option 0 this polyline call runs even when lines are off, and then gets an empty
		// vertex list.
		if (dxfOutputOption.getTrackLineOpt() == 0) {
			cv.drawPolyLine(0, points, pLine);
		}

		// DXF文字列生成
		String dxfText = doc.toDXFString();

		//ファイル操作
		FileWriter fileWriter = null;
		try {
			//ファイルオープン
			fileWriter = new FileWriter(fileName);
			//書き込み
			fileWriter.write(dxfText);
			fileWriter.flush();
		} catch (Exception e) {
			//例外エラー処理
			e.printStackTrace();
		} finally {
			//ファイルクローズ
			try {
				// If the FileWriter failed to open, fileWriter is null; the exception from close
				// is swallowed by the empty catch.
				fileWriter.close();
			} catch (Exception ex) {}
		}
	}

	// Writes the measure points to a DXF file through the DXF library
	private static void saveToDxfFile(Activity aty, Vector<measurepoint> curFeatureMeasurepointList, String filePath, boolean isLINE) {
		// Draws each point with its enabled labels into one DXF document and writes it to
		// filePath, replacing any file there. With isLINE true, all points are collected into one
		// polyline drawn after the loop; with false, a segment joins each point to the one before.
		// Lines appear only when the line option is on.
		SmartMGApplication app = (SmartMGApplication)aty.getApplication();
		DxfOutputOption dxfOutputOption = makeDxfOutputOption(app);

		boolean isPoint = false;// point style display
        boolean isCoord = false;// coordinate value display
        boolean isLevel = false;// height display
        boolean isCode = false;// display code
        boolean isText = false; // point name display
        boolean isLine = false; // whether display lines
        try {
        	isPoint = dxfOutputOption.isCbPoint(); // Point
        	isText = dxfOutputOption.isCbPointName(); // measurement point name
            isCoord = dxfOutputOption.isCbCoord(); // coordinates (X,Y)
            isLevel = dxfOutputOption.isCbLevel(); // height
            isCode = dxfOutputOption.isCbCode(); // code
            isLine = dxfOutputOption.isCbLine(); // boundary line
        }catch(Exception e){
        	e.printStackTrace();
        }

        double textSize;
        int POINT_COLOR, TEXT_COLOR, COORD_COLOR, LEVEL_COLOR, CODE_COLOR, LINE_COLOR;

        POINT_COLOR = getDxfColor(dxfOutputOption.getColorPoint());
        TEXT_COLOR = getDxfColor(dxfOutputOption.getColorPointName());
        COORD_COLOR = getDxfColor(dxfOutputOption.getColorCoord());
        LEVEL_COLOR = getDxfColor(dxfOutputOption.getColorLevel());
        CODE_COLOR = getDxfColor(dxfOutputOption.getColorCode());
        LINE_COLOR = getDxfColor(dxfOutputOption.getColorLine());
        textSize = dxfOutputOption.getTextSize();

        float pointSize = dxfOutputOption.getPointSize(); // point size
        int pointStyle = 0;
        if (isPoint) {
        	pointStyle = dxfOutputOption.getPointStyle(); // check marked point shape
        }

        // count display item fields
        int itemNum = 0;
        if (isText) itemNum++;
        if (isCoord) itemNum++;
        if (isLevel) itemNum++;
        if (isCode) itemNum++;

        // With the default text size 0.2, labels sit 0.2 + 0.24 above the point and 0.3 apart.
        double fontHeight = textSize * 1.2;
        double textMarginY = fontHeight;
        double textOffsetY = textSize * 1.5; // line spacing between display items

        measurepoint mapFile_Temp;
        measurepoint mapFile_old = new measurepoint();
        Vec3 point;

        Vector<Vec3> ini_vectors = new Vector<Vec3>();

        // calculate minimum and maximum values before drawing
        double pX;
        double pY;
        double minY = 0f;
        double maxY = 0f;
        double minX = 0f;
        double maxX = 0f;
        double minZ = 0f;
        double maxZ = 0f;
        // First pass: recomputes each point in the current work's coordinates, fills a zero geoid
        // height, and finds the extremes that place the document.
        for(int i=0; i<curFeatureMeasurepointList.size(); i++)
        {
            mapFile_Temp = curFeatureMeasurepointList.elementAt(i);

            mapFile_Temp.setDisplayValue(app.getCurrentWorkInfo().workDisplay);
            mapFile_Temp.setWorkCoord(app.getCurrentWorkInfo().workCoord);

            if (mapFile_Temp.geoid_H == 0) {
            	mapFile_Temp.geoid_H = Util.getGeoidHeight(aty, mapFile_Temp);
            }
            mapFile_Temp.autoCalcByOne();

            if (i == 0) {
            	minY = mapFile_Temp.getY();
                minX = mapFile_Temp.getX();
                minZ = mapFile_Temp.getZ();

                maxY = mapFile_Temp.getY();
                maxX = mapFile_Temp.getX();
                maxZ = mapFile_Temp.getZ();
            }

            if (minY > mapFile_Temp.getY()) {
            	minY = mapFile_Temp.getY();
            }
            if (minX > mapFile_Temp.getX()) {
            	minX = mapFile_Temp.getX();
            }
            if (minZ > mapFile_Temp.getZ()) {
            	minZ = mapFile_Temp.getZ();
            }

            if (maxY < mapFile_Temp.getY()) {
            	maxY = mapFile_Temp.getY();
            }
            if (maxX < mapFile_Temp.getX()) {
            	maxX = mapFile_Temp.getX();
            }
            if (maxZ < mapFile_Temp.getZ()) {
            	maxZ = mapFile_Temp.getZ();
            }
        }

        // DXF file initialization (pointStyle, pointSize, origin Y, center X, width)
        DXFDocument dxfDoc = new DXFDocument(pointStyle, pointSize, minY - (maxY-minY)*0.1, (minX+maxX)/2,Math.abs(maxY-minY), "Licensed by Examplesoft");
        DXFCanvas dxfCanvas = dxfDoc.getCanvas();

        Paint defPaint = new Paint();
        defPaint.setColor(0xFFFFFFFF);
        defPaint.setTypeface(Typeface.DEFAULT);
        defPaint.setTextSize((float) textSize);

        Paint pointPaint = new Paint();
        pointPaint.setColor(POINT_COLOR);
        pointPaint.setTypeface(Typeface.DEFAULT);
        pointPaint.setTextSize((float) textSize);

        Paint textPaint = new Paint();
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize((float) textSize);

        Paint coordPaint = new Paint();
        coordPaint.setColor(COORD_COLOR);
        coordPaint.setTypeface(Typeface.DEFAULT);
        coordPaint.setTextSize((float) textSize);

        Paint levelPaint = new Paint();
        levelPaint.setColor(LEVEL_COLOR);
        levelPaint.setTypeface(Typeface.DEFAULT);
        levelPaint.setTextSize((float) textSize);

        Paint codePaint = new Paint();
        codePaint.setColor(CODE_COLOR);
        codePaint.setTypeface(Typeface.DEFAULT);
        codePaint.setTextSize((float) textSize);

        Paint linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setTypeface(Typeface.DEFAULT);
        linePaint.setTextSize((float) textSize);

		for(int i=0; i<curFeatureMeasurepointList.size(); i++) {
			mapFile_Temp = curFeatureMeasurepointList.elementAt(i);

			// point
			dxfCanvas.drawPoint(getDxfLibValue(mapFile_Temp.getY()), getDxfLibValue(mapFile_Temp.getX()), getDxfLibValue(mapFile_Temp.getZ()), pointPaint);

            if (i == 0) {
            	minY = mapFile_Temp.getY();
                minX = mapFile_Temp.getX();
                minZ = mapFile_Temp.getZ();

                maxY = mapFile_Temp.getY();
                maxX = mapFile_Temp.getX();
                maxZ = mapFile_Temp.getZ();
            }

            if (minY > mapFile_Temp.getY()) {
            	minY = mapFile_Temp.getY();
            }
            if (minX > mapFile_Temp.getX()) {
            	minX = mapFile_Temp.getX();
            }
            if (minZ > mapFile_Temp.getZ()) {
            	minZ = mapFile_Temp.getZ();
            }

            if (maxY < mapFile_Temp.getY()) {
            	maxY = mapFile_Temp.getY();
            }
            if (maxX < mapFile_Temp.getX()) {
            	maxX = mapFile_Temp.getX();
            }
            if (maxZ < mapFile_Temp.getZ()) {
            	maxZ = mapFile_Temp.getZ();
            }

			// calculation coordinate name, stacked above the other display items
			if (isText) {
				// The name goes furthest along the second axis. With all four items and an offset
				// of 0.3, the name is at X + 0.3, the coordinates at X, the height at X - 0.3 and
				// the code at X - 0.6.
				double textX = mapFile_Temp.getX() - itemNum * textOffsetY / 2.0;
				if (isCoord) textX += textOffsetY;
				if (isLevel) textX += textOffsetY;
				if (isCode) textX += textOffsetY;
                dxfCanvas.drawText(mapFile_Temp.getMeasurePointName(), getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(textX), getDxfLibValue(mapFile_Temp.getZ()), textPaint);
			}

			// coordinates (x,y)
            if (isCoord) {
				double textX = mapFile_Temp.getX() - itemNum * textOffsetY / 2.0;
				if (isLevel) textX += textOffsetY;
				if (isCode) textX += textOffsetY;
                String sCoord = "(" + mapFile_Temp.getX() + "," + mapFile_Temp.getY() + ")";
                dxfCanvas.drawText(sCoord, getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(textX), getDxfLibValue(mapFile_Temp.getZ()), coordPaint);
			}

			// height value
            if (isLevel) {
				double textX = mapFile_Temp.getX() - itemNum * textOffsetY / 2.0;
				if (isCode) textX += textOffsetY;
                dxfCanvas.drawText("" + mapFile_Temp.getZ(), getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(textX), getDxfLibValue(mapFile_Temp.getZ()), levelPaint);
			}

			// Code
            if (isCode) {
                // The code text casts getCode() to code, so every point needs a code when codes
                // are shown.
                dxfCanvas.drawText(((code) mapFile_Temp.getCode()).codeName, getDxfLibValue(mapFile_Temp.getY() + textSize + textMarginY), getDxfLibValue(mapFile_Temp.getX() - itemNum * textOffsetY / 2.0), getDxfLibValue(mapFile_Temp.getZ()), codePaint);
			}

            // line
            if (isLine) {
                // pX and pY take the point's Y and X, the same axis order the DXF calls use.
                pX = mapFile_Temp.getY();
                pY = mapFile_Temp.getX();

                if(isLINE) {
                    // collected for a single polyline drawn after the loop
                    point = new Vec3();
                    point.x = getDxfLibValue(mapFile_Temp.getY());
                    point.y = getDxfLibValue(mapFile_Temp.getX());
                    point.z = getDxfLibValue(mapFile_Temp.getZ());
                    ini_vectors.add(point);
				}else{
                    // Segment mode joins each point to the one before it, so n points give n - 1
                    // segments.
                    if (i>0) {
                        mapFile_old = curFeatureMeasurepointList.elementAt(i - 1);
                        dxfCanvas.drawLine(getDxfLibValue(mapFile_old.getY()), getDxfLibValue(mapFile_old.getX()), getDxfLibValue(mapFile_old.getZ()), getDxfLibValue(pX), getDxfLibValue(pY), getDxfLibValue(mapFile_Temp.getZ()), linePaint);
                    }
				}
			}
		}

		if(isLINE){
			dxfCanvas.drawPolyLine(0, ini_vectors, linePaint);
		}

		// file output
        String dxfString = dxfDoc.toDXFString();
        FileWriter f_w = null;

        try {
            f_w = new FileWriter(filePath);
            f_w.write(dxfString);
            f_w.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                f_w.close();
            } catch (Exception e) {

            }
        }
    }

	/**
	 * Uses separate segments rather than one polyline.
	 */
	private static void saveToDxfFile(Activity aty, Vector<measurepoint> curFeatureMeasurepointList, String filePath) {
		saveToDxfFile(aty, curFeatureMeasurepointList, filePath, false);
    }

	// extract boundary line coordinate values from server result JSON and create dxf file
    public static void saveJijeogToDxfFile(Activity aty, JSONArray reqReportJSONArray, String filePath) {
        // Draws parcel boundaries and labels from a server JSON array into a new DXF document and
        // appends it to filePath. Each object needs a geomOffLine key; a missing key shows a toast
        // and stops reading further objects, but whatever was drawn is still written. Parsing
        // errors are printed, and the document is written with what was parsed up to that point.
        int i = 0;
        Iterator<String> iter;

		DXFDocument dxfDoc = new DXFDocument("Licensed by Examplesoft");
		DXFCanvas dxfCanvas = dxfDoc.getCanvas();

        float textSize = 0.2f; // text size

        Paint defPaint = new Paint();
        defPaint.setColor(0xFFFFFFFF);
        defPaint.setTypeface(Typeface.DEFAULT);
        defPaint.setTextSize(textSize);

        // the last parsed vertex positions the footer text
        double textPosX = 0.0;
        double textPosY = 0.0;

        try {
            for (i=0; i<reqReportJSONArray.length(); i++) {
                JSONObject target = reqReportJSONArray.getJSONObject(i);
                if (target.has("geomOffLine") == false) {
                    Util.showToast(aty, R.string.download_new_dcz_version);
                    break;
                }

                String geomStr = target.getString("geomOffLine");
                if ("".equals(geomStr)) continue;

                // parsingPolygon yields ring strings. Each ring is a comma list of "a b" pairs;
                // after the parentheses are stripped, the second number becomes x and the first
                // becomes y.
                iter = FisUtil.parsingPolygon(geomStr).iterator();
                while (iter.hasNext()) {
                    String str = iter.next();
                    String[] split = str.split("\\,", -1);
                    int size = split.length*4;
                    float[] parsingfloats = new float[size];

                    double tempX = 0.0;
                    double tempY = 0.0;
                    for (int j=0; j<split.length; j++) {
                        String[] split2 = split[j].split(" ", -1);
                        double x = Double.parseDouble(split2[1].replaceAll("\\)", ""));
                        double y = Double.parseDouble(split2[0].replaceAll("\\(", ""));
                        // From the second vertex on, four floats describe the segment from the
                        // previous vertex to this one; e.g. vertices (y1, x1) then (y2, x2) fill
                        // slots 0 to 3 with y1, x1, y2, x2. A previous vertex at exactly 0 on
                        // either axis counts as no previous vertex.
                        if (tempX != 0 && tempY != 0) {
                            parsingfloats[j*4-4] = (float) tempY;
                            parsingfloats[j*4-3] = (float) tempX;
                            parsingfloats[j*4-2] = (float) y;
                            parsingfloats[j*4-1] = (float) x;
                        }
                        tempY = y;
                        tempX = x;

                        // The last vertex read anywhere sets the footer text position.
                        textPosY = y;
                        textPosX = x;
                    }
                    dxfCanvas.drawLines(parsingfloats, 0, parsingfloats.length, defPaint);
                }

                String a5 = target.getString("a5");
                String cPoint = "";
                if (target.has("cPointOffLine")) {
                	cPoint = target.getString("cPointOffLine");
                }
                if (!"".equals(cPoint)) {
                    // The label position is cut from the text between POINT( and the last
                    // parenthesis; e.g. POINT(120.5 37.2) gives 120.5 and 37.2 as the first and
                    // second DXF coordinates.
                    String[] split = cPoint.substring(cPoint.indexOf("POINT(")+"POINT(".length(), cPoint.lastIndexOf(")")).split(" ", -1);
                    double lat = Double.parseDouble(split[0]);
                    double lot = Double.parseDouble(split[1]);
                    dxfCanvas.drawText(a5, getDxfLibValue(lat), getDxfLibValue(lot), getDxfLibValue(0), defPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The footer is drawn at text size 1, three units below the last vertex on the second
        // axis.
        defPaint.setTextSize(1f);
        dxfCanvas.drawText("FIS.APP - Examplesoft.LTD", getDxfLibValue(textPosX), getDxfLibValue(textPosY - 3f), 0.0, defPaint);

        // write DXF file
		String dxfString = dxfDoc.toDXFString();
		BufferedWriter f_w = null;
		try {
			File file = new File(filePath);
			// Opens the file in append mode, so a DXF already at filePath gets this document added
			// after it.
			f_w = new BufferedWriter(new FileWriter(filePath, true), 2048);// true=append
			f_w.write(dxfString);
			f_w.newLine();
			f_w.flush();
			f_w.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if(f_w != null){
				try {
					f_w.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
    }

    /**
	 * Builds a non-duplicated output file path from the prefix, today's date and the suffix.
	 * @param prefixString
	 * @param suffixString
	 * @return
	 */
	private static String getOutputFileName(String prefixString, String suffixString) {

		// today's date
		String tmpPeriod = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(new Date());

		// E.g. prefix report gives report_<yyyyMMdd> plus the suffix, and an empty prefix gives
		// just <yyyyMMdd> plus the suffix. The result goes through createFilePathNoDuplicate
		// before it is returned.
		if(!"".equals(prefixString)) {
			prefixString += "_";
		}
		prefixString += tmpPeriod;

		return FisUtil.createFilePathNoDuplicate(prefixString + suffixString);
	}

	/**
	 * Casts the application context to SmartMGApplication; the RESULT_LATLON and DXF option keys
	 * are read from these preferences.
	 */
	private static SharedPreferences getPref(Activity aty) {
		return ((SmartMGApplication)aty.getApplicationContext()).getPreferencesManager().getSharedPreferences();
	}

	// resolves the address and the displayed position from lat/lon/alt
	private static FisAddrVO getPosInfo(Activity aty, workinfo work, String lat, String lon, String alt, String addr, boolean isAngle) {
		// Returns an empty FisAddrVO when latitude and longitude both convert to 0. Otherwise the
		// address comes from FisUtil.getAddressClass with the stored address text, and the
		// position pair from the recalculated measure point.
		FisAddrVO fisAddrVO = new FisAddrVO();

		double latD = FisUtil.convertStrToDouble(lat);
		double lonD = FisUtil.convertStrToDouble(lon);
		double altD = FisUtil.convertStrToDouble(alt);

		if (latD!=0 || lonD!=0) {
			measurepoint mp = new measurepoint();
			mp.setWorkCoord(work.workCoord);
			mp.setDisplayValue(work.workDisplay);

			mp.setLatO(latD);
			mp.setLonO(lonD);
			mp.setHeightO(altD);
			mp.autoCalcByOne();

			fisAddrVO = FisUtil.getAddressClass(aty, latD, lonD, addr);

			// show coordinates according to settings
			String posX = "0";
			String posY = "0";
			// With isAngle, posX gets the DMS latitude and posY the DMS longitude; otherwise posX
			// takes mp.getY() and posY takes mp.getX(), both to three decimals.
			if (isAngle) { // degree
				posX = FisUtil.convertDegreeToDMSFormat("" + latD);
				posY = FisUtil.convertDegreeToDMSFormat("" + lonD);
			} else { // coordinate
				posX =Util.AppPointDecimalString(mp.getY(),3);
				posY =Util.AppPointDecimalString(mp.getX(),3);
			}
			fisAddrVO.setPosX(posX);
			fisAddrVO.setPosY(posY);
		}

		return fisAddrVO;
	}

	/**
	 * Passes the standard's own latitude, longitude, altitude and address to the common version.
	 */
	private static FisAddrVO getPosInfo(Activity aty, workinfo work, FisStandardVO standard, boolean isAngle) {
		return getPosInfo(aty, work, standard.getLat(), standard.getLon(), standard.getAlt(), standard.getAddress(), isAngle);
	}

	/**
	 * Passes the inventory's own latitude, longitude, altitude and address to the common version.
	 */
	private static FisAddrVO getPosInfo(Activity aty, workinfo work, FisInventoryVO inventory, boolean isAngle) {
		return getPosInfo(aty, work, inventory.getLat(), inventory.getLon(), inventory.getAlt(), inventory.getAddress(), isAngle);
	}


	// combine standard value items and return as a single string
	private static String getStdName(Activity aty, FisStandardVO fisStandardVO) {

		// Joins imban, soban and number with hyphens, e.g. 12, 3 and 5 give 12-3-5; with both
		// parts empty it gives the number and the count unit. A null part is not equal to "", so
		// it appears as the text null.
		String result = "";

		String unit = aty.getString(R.string.fis_diaheight_std_num_unit); // number

		if(!"".equals(fisStandardVO.getImban())) result += fisStandardVO.getImban() + "-";
		if(!"".equals(fisStandardVO.getSoban())) result += fisStandardVO.getSoban() + "-";

		if("".equals(result)) {
			result += fisStandardVO.getNum() + unit;
		} else {
			result += fisStandardVO.getNum();
		}

		return result;
	}


    /**
     * Writes up to nine heights across a row starting at col, truncating each to an integer, e.g.
     * 12.7 becomes 12; a height that truncates to 0 writes an empty cell.
     */
    private static void setUnusedHeight(XSSFSheet sheet, int col, int row, Vector<FisHeightVO> vtHeight) {
    	try {
    		for (int i=0; i<vtHeight.size(); i++) {

    			int sHeight = (int) vtHeight.get(i).getHeight();
    			String height = "";
    			if (sHeight != 0) {
    				height += sHeight;
    			}
	    		writeCellData(sheet, col + i, row, height);

	    		if (i == 8) break;
	    	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /* 직경별 사용하지 않는 셀 높이 설정 */
    private static void setUnusedDiaHeight(XSSFSheet sheet, FisResultVO vo) {
        // Maps each diameter class to a row: 8 to row 14, 10 to row 15, and so on in steps of 2 up
        // to 46 on row 33. Any other value, including 6 or 48, goes to row 13. Heights start in
        // column 12, so two classes with unlisted diameters write over the same row.
        for (int i = 0; i < vo.getDiaList().size(); i++) {
            FisDiaHeightVO diaHeightVO = vo.getDiaList().get(i);
            diaHeightVO.getVecHeight();
            int col = (int) diaHeightVO.getDia();
            int row = 13;
            switch (col) {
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
            setUnusedHeight(sheet, 12, row, diaHeightVO.getVecHeight());
    	}
    }

    /* 직경별 측고본수 기록 */
    private static void setUnusedForestSurveyFalconiformes(XSSFSheet sheet, int startRow, int startCol, FisResultVO vo) {
        // Writes how many heights each diameter class has. startRow is used as the column and
        // startCol as the first row, so diameter 6 lands on row startCol, 8 one row down, and so
        // on up to 50 at startCol + 22. Odd diameters and those outside 6 to 50 are skipped; a
        // null height list writes an empty cell.
        try {
            for (int i = 0; i < vo.getDiaList().size(); i++) {
                FisDiaHeightVO diaHeightVO = vo.getDiaList().get(i);
                Vector<FisHeightVO> vecHeightVO = diaHeightVO.getVecHeight();

                String insertCount = "";
                if (vecHeightVO != null) {
                    insertCount =  diaHeightVO.getVecHeight().size() + "";
                }
                int index = (int) diaHeightVO.getDia();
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

    /**
     * Maps the colour option codes to ARGB values for Paint: 1 red, 2 yellow, 3 green, 4 cyan, 5
     * blue, 6 magenta, 8 grey. Code 7, the preference default, and any other code give white.
     */
    private static int getDxfColor(int color) {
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

    /**
     * Returns its argument unchanged; every coordinate passed to the DXF canvas goes through it.
     */
    private static double getDxfLibValue(double value) {
        return value;
    }

    /**
     * Holds the static layout used to turn grid coordinates into sheet anchors, plus per-instance
     * results of the conversions. CENTER_COL, CENTER_ROW, GRID_W and GRID_H are static, and
     * setCenter and setGridWH change them, so the last values set apply to every later sheet until
     * they are set again.
     */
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

        /**
         * Column steps per grid unit for each template size; setGridWH copies one of them into
         * GRID_W, e.g. 5.875 for a 400 grid.
         */
        public static final double GRID_W_2000 = 2.71;
        public static final double GRID_W_3000 = 2.185;
        public static final double GRID_W_1500 = 3.12;
        public static final double GRID_W_600 = 4.39;
        public static final double GRID_W_400 = 5.875;

        /** Grid 높이 */
        public static double GRID_H = 2.4;

        /**
         * Row steps per grid unit for each template size, copied into GRID_H by setGridWH.
         */
        public static final double GRID_H_2000 = 3.95;
        public static final double GRID_H_3000 = 2.4;
        public static final double GRID_H_1500 = 3.35;
        public static final double GRID_H_600 = 4.75;
        public static final double GRID_H_400 = 6.55;


        /**
         * Grid 넓이/높이 비율
         */
        public static final double RATIO_W_BY_H = 0.93;

        /**
         * The design and supervision centres hold the same values, so setCenter leaves the centre
         * at column 14.424, row 53.61 either way.
         */
        public static final double CENTER_COL_DESIGN = 14.424;
        public static final double CENTER_ROW_DESIGN = 53.61;
        public static final double CENTER_COL_SUPER = 14.424;
        public static final double CENTER_ROW_SUPER = 53.61;

        /**
         * Current centre read by drawImageByGridXY and drawPointByGridXY.
         */
        public static double CENTER_COL = 14.424;
        public static double CENTER_ROW = 53.61;

        /**
         * Pixel position from convertCellPosToRealPos.
         */
        public double rX = 0;
        public double rY = 0;

        /**
         * Result of convertRealPosToAnchorPos for one point: the pixel offset inside the cell and
         * the cell index.
         */
        public double dx = 0;
        public double dy = 0;

        public int x = 0;
        public int y = 0;

        /**
         * Start and end corners of a shape's anchor from convertRealPosToAnchorPosForShape.
         */
        public double dx1 = 0;
        public double dy1 = 0;

        public int x1 = 0;
        public int y1 = 0;

        public double dx2 = 0;
        public double dy2 = 0;

        public int x2 = 0;
        public int y2 = 0;

        /**
         * true picks the design pair and false the supervision pair.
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
         * Any size other than 400, 600, 1500 and 2000 uses the 3000 steps.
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

    /**
     * Throws t unchanged, without wrapping. The cast to T is erased and the caller's T is inferred
     * as RuntimeException, so a checked exception passes through a method that does not declare
     * it. The return type only lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T { throw (T) t; }
}
