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

/**
 * Packages the saved photos of a work into folders and a zip archive.
 */
public class FisResultUtil {
    private static final int CELL_BASE = 10;
    private static final int CELL_END = 11;
    private static final int CELL_LAST = 12;
    private static final int CELL_LEFT = 0;
    private static final int CELL_MID = 1;
    private static final int CELL_RIGHT = 2;

    /**
     * Copies the work's pre, work and survey photos into a temporary folder, zips it to the output
     * path and then deletes the folder. Returns true when there is nothing to export, and
     * otherwise true only if the zip file exists afterwards.
     */
    public static boolean savePhotoResult(Activity activity, String outputFilePath, Vector<FisStandardVO> vStd, workinfo wiInfo, Map<Integer, String> pointMap){
        boolean bRet = false;
        // set once the temporary folder exists, so that it is cleaned up afterwards
        boolean bFolderCreated = false;
        String tempFolderPath = "";        
        String achievePath = AppPath.AchieveDataPath;
        FileOutputStream fos = null;    
        File testFile = null;
                
        
        // Missing work info counts as success, with no output written.
        if(wiInfo == null)
        	return true;
        
        
        try{        	
            Vector<FisPhotoVO> vPre = FisPhotoDB.selecAllByType(activity, wiInfo.workIndex, 100);
            Vector<FisPhotoVO> vWork = FisPhotoDB.selecAllByType(activity, wiInfo.workIndex, wiInfo.workType);//Work
            Vector<FisPhotoVO> vSurvey = FisPhotoDB.selecAllByType(activity, wiInfo.workIndex, 200);//Survey
            // Returns true without creating anything only when all three lists are null or empty.
            if(vPre == null || vPre.size() <= 0){
                if(vWork == null || vWork.size() <= 0){
                    if(vSurvey == null || vSurvey.size() <= 0){
                        return true;
                    }
                }
            }

            // The output path is settled before any folder is created, so the zip step uses the
            // same path.
            outputFilePath = getOutputFileName(outputFilePath, ".zip");
            
            // Stored dates are read with the first pattern and then with the second. File names
            // always use the second pattern: 8 date digits, "_" and 6 time digits, so they have
            // one-second precision.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", java.util.Locale.getDefault());
            SimpleDateFormat formatFileName  = new SimpleDateFormat ( "yyyyMMdd_HHmmss", java.util.Locale.getDefault() );
            
            // The temporary folder is created under the archive path and named after the work
            // info.
            tempFolderPath = FisUtil.createFilePathNoDuplicate(achievePath + wiInfo.getWorkInfoName());
            Util.createFolder(activity, tempFolderPath);
            // From here on, the folder is cleaned up even when a later step throws.
            bFolderCreated = true;
            
            
            
            // With work type 0, pre photos go into one folder per standard. Work photos go to the
            // root folder, or to a point folder when their target is in pointMap.
            if(wiInfo.workType == 0){
                for(int i=0; i<vStd.size(); i++){
                    FisStandardVO std = vStd.get(i);
                    String folderPath = FisUtil.createFilePathNoDuplicate(tempFolderPath, getStdName(activity, std));
                    
                    // Pre photos have type 100 and are matched by the standard's index.
                    Vector<FisPhotoVO> vFolder = getPhotoListFromIdx(vPre, 100, std.getIdx());
                    if(vFolder.size() > 0){
                        Util.createFolder(activity, folderPath);
                        
                        for(int p=0; p<vFolder.size(); p++){
                            FisPhotoVO picture = vFolder.get(p);
                            String str = "";
                            String regDate = "";
                            
                            // A photo with an empty name gets no extension and is never copied,
                            // although a destination name is still built.
                            if(!"".equals(picture.getPhotoName()))
                                str = Util.getExtension(picture.getPhotoName());
                            Date date = new Date();
                            if(picture.getRegDate() != null){
                                try{
                                    date = format.parse(picture.getRegDate());
                                }catch(Exception e){
                                    // If this fallback parse also fails, the exception reaches the
                                    // outer catch and the whole export returns false.
                                    date = formatFileName.parse(picture.getRegDate());
                                }
                            }else{
                            	// If the photo has no stored date, the standard's date is used,
                            	// and failing that, the current time.
                            	if(std.getRegDate() != null)
                            		date = std.getRegDate();
                            }
                            if(date == null)
                                date = new Date();
                            
                            regDate = "" + formatFileName.format(date);
                            String dstPath = FisUtil.createFilePathNoDuplicate(folderPath, regDate + "." + str);
                            
                            testFile = new File(folderPath);
                            if (!testFile.exists()) 
                            {
                                testFile.mkdirs();
                            }
                            
                            if(!"".equals(picture.getPhotoName()))
                            	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                        }
                    }                    
                }
                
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

                        
                        // A target missing from pointMap leaves dir empty, which sends the photo
                        // to the root of the temporary folder.
                        String dir = "";
                        if(pointMap.containsKey(picture.getTargetIdx())){
                        	dir = pointMap.get(picture.getTargetIdx());	
                        }
                        
                        String tmpDir = "";
                        if(dir.equals("")){
                        	tmpDir = tempFolderPath;
                        }else{
                        	// The point folder is named from the "point" string resource, "_" and
                        	// the pointMap value, for example "<point>_3".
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
                // For other work types, pre photos and inventory photos of a standard share that
                // standard's folder.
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
                            Vector<FisInventoryVO> vInv = FisUtil.getInvList(std);
                            
                            for(int j=0; j<vInv.size(); j++){
                                FisInventoryVO inv = vInv.get(j);//index 값 받아서 비교,  사진 이름 만들때 라벨번호_시간 해야함

                                // Inventory photos must carry the work's own type and match the
                                // inventory item's index.
                                Vector<FisPhotoVO> vFolderPhoto = getPhotoListFromIdx(vWork, wiInfo.workType, inv.getIdx());
                                if(vFolderPhoto.size() > 0){
                                    // Created here as well, because the folder does not exist yet
                                    // when the standard had no pre photos.
                                    Util.createFolder(activity, folderPath);
                                    
                                    for(int p=0; p<vFolderPhoto.size(); p++){
                                        FisPhotoVO picture = vFolderPhoto.get(p);
                                        String str = "";
                                        String regDate = "";
                                        
                                        if(!"".equals(picture.getPhotoName()))
                                            str = Util.getExtension(picture.getPhotoName());
                                        Date date = new Date();
                                        String labelNum = inv.getLabelNum();
                                        if(picture.getRegDate() != null){
                                            try{
                                                date = format.parse(picture.getRegDate());
                                            }catch(Exception e){
                                                date = formatFileName.parse(picture.getRegDate());
                                            }
                                        }else{
                                        	// Without a photo date, the inventory item's date is
                                        	// used.
                                        	if(inv.getRegDate() != null)
                                        		date = inv.getRegDate();
                                        }
                                        if(date == null)
                                            date = new Date();
                                        
                                        // The label number prefixes the time so photos of
                                        // different items stay apart, for example label "L7" gives
                                        // "L7_" followed by the 15-character timestamp.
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
                // The trailing "/" lets the destination path below be built by plain concatenation
                // inside this folder.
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
                    // Unlike the other sections, survey destinations are built by concatenation,
                    // not through createFilePathNoDuplicate.
                    String dstPath = folderPath + regDate + "." + str;
                    
                    if(!"".equals(picture.getPhotoName())) 
                    	Util.copyFile(AppPath.CameraImagePath + picture.getPhotoName(), dstPath);
                }
            }
            //Survey end----------------------
            
            bRet = true;
        } catch (Exception e) {
            e.printStackTrace();
            bRet = false;
        }
        
        if(bFolderCreated){
            File dir;
            File zipFile;
            try{
	            dir = new File(tempFolderPath);
	            
	            // If the temporary folder is gone, nothing is zipped and the current result is
	            // returned.
	            if(!dir.exists()){
	                return bRet;
	            }
	            
	            // The result is reset so that only an existing zip file can make it true again.
	            if(bRet){
	                bRet = false;
	                try{
	                    fos = new FileOutputStream(outputFilePath);
	                    CompressUtil compressUtil = new CompressUtil();
	                    compressUtil.zip(dir, fos);
	                    
	                    zipFile = new File(outputFilePath);
	                    bRet = zipFile.exists();
	                }catch(Exception e){
	                    // a failed zip leaves the result false
	                }
	            }
	            
	            // The temporary folder is removed whether zipping succeeded or not. Only the zip
	            // at outputFilePath remains.
	            Util.removeDir(dir.getAbsolutePath());
            }catch(Exception e){
            	e.printStackTrace();
            }
        }        
        
        return bRet;
    }
    
    /**
     * Returns a new list of the photos that have both the given type and target index, in their
     * original order. It is empty for a null input.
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
    
}
