/*
 * Counts grid cells by survey result, using the int constants as categories, and derives survival
 * and damage percentages as two-decimal strings.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.Util;

public class FisGridSurveyType {

    //미조사
    public static final int NONE = 0;
    //무피해
    public static final int NO_DAMAGE = 1;
    //고사
    public static final int DEAD = 2;
    //피해
    public static final int DAMAGE = 3;
    //특이사항
    public static final int ETC = 4;


    public int none = 0;        //미조사
    public int noDamage = 0;    //무피해
    public int dead = 0;        //고사
    public int damage = 0;      //피해
    public int etc = 0;         //특이사항

    private int total = 0;      //전체

    private double survRate = 0.0;      //활착률(%)
    private double damageRate = 0.0;    //피해율(%)



    public void initCount(){
        none = 0;
        noDamage = 0;
        dead = 0;
        damage = 0;
        etc = 0;
        total = 0;

        survRate = 0.0;
        damageRate = 0.0;
    }



    /**
     * Unsurveyed cells counted in none are left out of the total, so 6 noDamage, 2 dead, 2 damage
     * and 0 etc give 10.
     */
    public int getTotal() {
        total = noDamage + dead + damage + etc;
        return total;
    }


    /**
     * With a total of 0 the rate is not recomputed, and the last value stays until initCount
     * resets it. With the counts above, survRate is 6 / 10 * 100 = 60.
     */
    public String getSurvRate() {
        if( getTotal() > 0 ){
            survRate = (double)noDamage / total * 100;
        }
        return Util.AppPointDecimalString( survRate, 2 );
    }


    public String getDamageRate() {
        if( getTotal() > 0 ){
            damageRate = (double)damage / getTotal() * 100;
        }
        return Util.AppPointDecimalString( damageRate, 2 );
    }
}
