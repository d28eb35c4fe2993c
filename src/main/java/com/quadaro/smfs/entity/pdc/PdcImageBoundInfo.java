package com.quadaro.smfs.entity.pdc;

import com.quadaro.fislib.job.measurepoint;
import com.quadaro.fislib.job.workinfo;
import com.quadaro.fislib.pdc.PdcPointInfo;
import com.quadaro.fislib.pdc.PdcValueInfo;
import com.quadaro.fislib.setup.coord;
import com.quadaro.fislib.setup.displayvalue;
import com.quadaro.smfs.utility.Util;

import java.util.Vector;

/**
 * Footprint of one captured photo. It copies the record fields from PdcPointInfo, converts the GPS
 * position to project coordinates and builds a rectangle for point-in-photo tests.
 */
public class PdcImageBoundInfo {
    private int idx = -1;           // 인덱스.
    private int flight_idx = -1;    // 비행정보 인덱스.
    private int photo_idx = -1;     // 사진정보 인덱스.
    private int exif_idx = -1;      // EXIF 데이터 인덱스.
    private int kind = 0;           // 데이터 종류.
    private double lat = 0;         // EXIF 정보 - GPS 값.
    private double lon = 0;         // EXIF 정보 - GPS 값.
    private double height = 0;      // EXIF 정보 - BarometricAltitude 값.
    private String reg_date = "";   // EXIF 정보 - CreateDate 값.
    private String result_date = "";// 취득 이력 등록한 날짜 저장.
    private int result_flag = 0;    // 동기화 업로드 결과.
    private String note = "";       // 비고 텍스트 저장용.
    private int del_flag = 0;       // 삭제 여부.
    private String del_date = "";   // 취득 삭제 날짜 저장용.
    private String photo_path = ""; // 사진 경로 저장용.

    private double x = 0;           // WGS84 좌표계 x.
    private double y = 0;           // WGS84 좌표계 y.
    private double z = 0;           // WGS84 좌표계 z ( 타원체고 h ).
    private double mapX = 0;        // 현재 좌표계 x.
    private double mapY = 0;        // 현재 좌표계 y.
    private double mapZ = 0;        // 현재 좌표계 z ( 정표고 H ).

    private double gsd = 0;         // 지표해상도.
    private double imageWidth = 0;  // 사진의 넓이.
    private double imageHeight = 0; // 사진의 높이.
    private double calcWidth = 0;   // 계산된 넓이.
    private double calcHeight = 0;  // 계산된 높이.

    private Vector<PdcLocation3D> bound = new Vector<PdcLocation3D>();

    public PdcImageBoundInfo(PdcPointInfo info, workinfo workInfo, PdcValueInfo valueInfo) {
        super();
        this.idx = info.getIdx();
        this.flight_idx = info.getFlight_idx();
        this.photo_idx = info.getPhoto_idx();
        this.exif_idx = info.getExif_idx();
        this.kind = info.getKind();
        this.lat = Util.convertStrToDouble(info.getLat());
        this.lon = Util.convertStrToDouble(info.getLon());
        this.height = Util.convertStrToDouble(info.getHeight());
        this.reg_date = info.getReg_date();
        this.result_date = info.getResult_date();
        this.result_flag = info.getResult_flag();
        this.note = info.getNote();
        this.del_flag = info.getDel_flag();
        this.del_date = info.getDel_date();
        this.photo_path = info.getPhoto_path();

        // All computation happens during construction. A null workInfo leaves every coordinate at
        // 0 and the bound empty.
        calcBound(workInfo, valueInfo);
    }

    private void calcBound(workinfo workInfo, PdcValueInfo valueInfo) {
        if(workInfo == null) {
            return;
        }

        displayvalue workDis = workInfo.workDisplay;
        coord workCoord = workInfo.workCoord;

        measurepoint mp = new measurepoint();
        mp.setLatO(lat);// 위도.
        mp.setLonO(lon);// 경도.
        mp.setHeightO(height);// 타원체고.
        mp.setDisplayValue(workDis);
        mp.setWorkCoord(workCoord);
        // 현재 프로젝트의 좌표계로 변환.

        mp.autoCalcByOne();

        x = mp.getX();
        y = mp.getY();
        z = mp.getZ();

        mapX = mp.getMapX();
        mapY = mp.getMapY();
        mapZ = mp.getMapZ();

        // Without valueInfo the coordinates are still filled, but the bound stays empty, so
        // checkInBound always returns false.
        if(valueInfo != null) {
            // 해당 작업 요청정보의 GSD 로 사진 범위 계산.
            PdcDroneModelInfo model = PdcDroneModelList.getInstance().get(valueInfo.getModel());
            if(model == null) {
                return;
            }
            // gsd is in cm/pixel, so metres = pixels * gsd / 100. Example: 5472 px at 1.5 cm/px
            // gives 82.08 m, and after the 0.6 factor 49.248 m, so the half-width is 24.624 m.
            gsd = Util.convertStrToDouble(valueInfo.getGsd());// cm/pixel.
            imageWidth = model.getImageWidth();
            imageHeight = model.getImageHeight();

            calcWidth = Math.abs((imageWidth * gsd) / 100);
            calcHeight = Math.abs((imageHeight * gsd) / 100);

            // 사진 범위의 60% 만 사용.
            calcWidth = calcWidth * 0.6;
            calcHeight = calcHeight * 0.6;

            // The corners are axis-aligned around x and y, not mapX and mapY, and heading is
            // ignored. They must stay in ring order LT, RT, RB, LB. Swapping two adjacent corners
            // gives crossed edges and wrong inside tests.
            PdcLocation3D LT = new PdcLocation3D();
            LT.setX(x - (calcWidth / 2));
            LT.setY(y + (calcHeight / 2));
            bound.add(LT);

            PdcLocation3D RT = new PdcLocation3D();
            RT.setX(x + (calcWidth / 2));
            RT.setY(y + (calcHeight / 2));
            bound.add(RT);

            PdcLocation3D RB = new PdcLocation3D();
            RB.setX(x + (calcWidth / 2));
            RB.setY(y - (calcHeight / 2));
            bound.add(RB);

            PdcLocation3D LB = new PdcLocation3D();
            LB.setX(x - (calcWidth / 2));
            LB.setY(y - (calcHeight / 2));
            bound.add(LB);
        }
    }

    // 광선 교차 판정으로 점이 범위 안에 있는지 확인.
    public boolean checkInBound(measurepoint point) {
        // These locals shadow the mapX and mapY fields but hold point.getX() and getY(), the same
        // axes the corners were built from.
        double mapX = point.getX();
        double mapY = point.getY();
        int crossings = 0;
        // Even-odd ray cast toward +x: ii wraps so the last edge joins LB back to LT. The strict >
        // on both ends counts a vertex only once. Example: the unit square around (0,0) gives one
        // crossing on the right edge, so the point is inside.
        for(int i = 0; i < bound.size(); i++) {
            int ii = (i + 1) % (bound.size());
            boolean cond1 = (bound.get(i).getY() > mapY);
            boolean cond2 = (bound.get(ii).getY() > mapY);
            if(cond1 != cond2) {
                if(bound.get(ii).getY() != bound.get(i).getY()) {
                    if (mapX < (bound.get(ii).getX() - bound.get(i).getX()) * (mapY - bound.get(i).getY()) / (bound.get(ii).getY() - bound.get(i).getY()) + bound.get(i).getX()) {
                        crossings++;
                    }
                }
            }
        }
        return (crossings % 2 > 0 ? true : false);
    }

}
