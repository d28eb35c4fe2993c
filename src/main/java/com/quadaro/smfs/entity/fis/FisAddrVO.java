/*
 * Holds an address split into administrative levels, together with country data, a postal code, a
 * composed address string and position strings, and can be serialized. setAddrToClass fills it
 * from an android.location.Address: it takes the area fields from the Address getters, then
 * refines r, detail and jibeon by splitting the last address line on spaces. The emd, r and jibeon
 * getters return values passed through FisUtil.convertStr, while the other getters return the
 * fields as stored.
 */
package com.quadaro.smfs.entity.fis;

import android.location.Address;

import com.quadaro.smfs.utility.FisUtil;

import java.io.Serializable;
import java.util.Locale;

public class FisAddrVO implements Serializable {

    /** 회원 구분번호 */
    private int idx = -1;

    /** 시도명 */
    private String sd = "";

    /** 시군구명 */
    private String sgg = "";

    /** 읍면동명 */
    private String emd = "";

    /** 리명 */
    private String r = "";

    /** 번지명 */
    private String jibeon = "";

    /** 상세주소 */
    private String detail = "";

    /** 비고 */
    private String note = "";

    /** 산 구분 */
    private int mountain = 0;

    /**
     * Copied from the source Address in setAddrToClass. Unlike most string fields it is not
     * replaced when absent, so it can stay null.
     */
    private Locale locale = null;
    private String countryCode = "";
    private String countryName = "";
    private String postalCode = "";


    /*
     * setAddrToClass 에서 구성한 주소 문자열
     * 주소 줄이 없을 경우 SD + SGG + EMD (+ 리명, 상세주소) 로 구성됨
     */
    private String address = "";

    /**
     * 위치 정보과 WGS 경도.
     */
    private String posX = "";

    /**
     * 위치 정보과 WGS 위도.
     */
    private String posY = "";

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getSd() {
        return sd;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public String getSgg() {
        return sgg;
    }

    public void setSgg(String sgg) {
        this.sgg = sgg;
    }

    public String getEmd() {
        return FisUtil.convertStr(emd);
    }

    public void setEmd(String emd) {
        this.emd = emd;
    }

    public String getR() {
        return FisUtil.convertStr(r);
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getJibeon() {
        return FisUtil.convertStr(jibeon);
    }

    public void setJibeon(String jibeon) {
        this.jibeon = jibeon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMountain() {
        return mountain;
    }

    public void setMountain(int mountain) {
        this.mountain = mountain;
    }

    public Locale getLocale() {
        return this.locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPosX() {
        return posX;
    }

    public void setPosX(String posX) {
        this.posX = posX;
    }

    public String getPosY() {
        return posY;
    }

    public void setPosY(String posY) {
        this.posY = posY;
    }

    /**
     * Overwrites every address field except idx, note, mountain and the position strings. When the
     * Address gives null, countryName, sd, sgg, emd, postalCode and detail become empty strings,
     * but countryCode and locale keep whatever the Address returns.
     */
    public void setAddrToClass(Address ad) {

        sd = ad.getAdminArea(); // 서울특별시
        sgg = ad.getLocality(); //강남구
        // Falls back to the sub-locality when the Address has no locality.
        if (sgg == null)
            sgg = ad.getSubLocality();

        emd = ad.getThoroughfare();  // 도곡로

        r = "";
        detail = ad.getSubThoroughfare();

        String fullAddr = "";
        // -1 means the Address has no lines; jibeon then keeps the value it held before this call.
        int lineNum = ad.getMaxAddressLineIndex();
        if (lineNum >= 0) {
            // Only the last address line is parsed.
            fullAddr = ad.getAddressLine(lineNum);

            jibeon = fullAddr;

            if (jibeon == null)
                jibeon = "";

            // A limit of -1 keeps trailing empty tokens, so token positions follow the spaces in
            // the line. Example: for "t0 t1 t2 t3 t4리 t5", r becomes "t4리", detail becomes "t5"
            // and jibeon becomes "t1 t2 t3 t4리 t5".
            String[] addrArr = jibeon.split(" ", -1);
            if (addrArr.length >= 5) {
                r = addrArr[4];
                // 다섯 번째 항목이 '리'로 끝나지 않으면 상세주소로 사용
                if (r.lastIndexOf("리") != (r.length() - 1)) {
                    r = "";
                    detail = addrArr[4];
                }
            }

            // A sixth token overrides any detail taken from the fifth token or from
            // getSubThoroughfare.
            if (addrArr.length >= 6) {
                detail = addrArr[5];
            }

            // split returns at least one element, so this branch always runs. jibeon becomes every
            // token except the first, joined by single spaces; a line with one token leaves it
            // empty.
            if (addrArr.length > 0) {
                String newAddr = "";
                for (int i = 1; i < addrArr.length; i++) {
                    newAddr = newAddr + addrArr[i];
                    if (i < (addrArr.length - 1))
                        newAddr = newAddr + " ";
                }
                jibeon = newAddr;
            }
        }

        locale = ad.getLocale(); // ko_kr
        countryCode = ad.getCountryCode(); // KR
        countryName = ad.getCountryName(); // 대한민국
        postalCode = ad.getPostalCode();

        if (countryName == null) { countryName = ""; }
        if (sd == null) { sd = ""; }
        if (sgg == null) { sgg = ""; }
        if (emd == null) { emd = ""; }
        if (postalCode == null) { postalCode = ""; }
        if (detail == null) { detail = ""; }

        // An empty jibeon, for example from a line with no space, makes address a composition of
        // the area fields; otherwise the joined tokens become the address.
        if ("".equals(jibeon)) {
            address = sd + " " + sgg + " " + emd;
            if (!"".equals(r)) {
                address = address + " " + r;
            }
            if (!"".equals(detail)) {
                address = address + " " + detail;
            }
        } else {
            address = jibeon;
        }
        // After address is built, jibeon is reused to hold the detail text, so getJibeon returns
        // the detail part rather than the line.
        jibeon = detail;

    }

}
