/*
 * Plain holder for nine integer counters in three groups of three, with m, w and r suffixes. All
 * counters start at zero, and there is no logic beyond the getters and setters.
 */
package com.quadaro.smfs.entity.fis;

public class LicenseCountVO {
    /**
     * The setters accept any int, including negative values. Nothing here checks ranges or relates
     * the counters to each other.
     */
    private int dcstek_m_count = 0;
    private int dcstek_w_count = 0;
    private int dcstek_r_count = 0;

    private int sky_m_count = 0;
    private int sky_w_count = 0;
    private int sky_r_count = 0;

    private int sokkia_m_count = 0;
    private int sokkia_w_count = 0;
    private int sokkia_r_count = 0;

    public int getDcstek_m_count() {
        return dcstek_m_count;
    }

    public void setDcstek_m_count(int dcstek_m_count) {
        this.dcstek_m_count = dcstek_m_count;
    }

    public int getDcstek_w_count() {
        return dcstek_w_count;
    }

    public void setDcstek_w_count(int dcstek_w_count) {
        this.dcstek_w_count = dcstek_w_count;
    }

    public int getDcstek_r_count() {
        return dcstek_r_count;
    }

    public void setDcstek_r_count(int dcstek_r_count) {
        this.dcstek_r_count = dcstek_r_count;
    }

    public int getSky_m_count() {
        return sky_m_count;
    }

    public void setSky_m_count(int sky_m_count) {
        this.sky_m_count = sky_m_count;
    }

    public int getSky_w_count() {
        return sky_w_count;
    }

    public void setSky_w_count(int sky_w_count) {
        this.sky_w_count = sky_w_count;
    }

    public int getSky_r_count() {
        return sky_r_count;
    }

    public void setSky_r_count(int sky_r_count) {
        this.sky_r_count = sky_r_count;
    }

    public int getSokkia_m_count() {
        return sokkia_m_count;
    }

    public void setSokkia_m_count(int sokkia_m_count) {
        this.sokkia_m_count = sokkia_m_count;
    }

    public int getSokkia_w_count() {
        return sokkia_w_count;
    }

    public void setSokkia_w_count(int sokkia_w_count) {
        this.sokkia_w_count = sokkia_w_count;
    }

    public int getSokkia_r_count() {
        return sokkia_r_count;
    }

    public void setSokkia_r_count(int sokkia_r_count) {
        this.sokkia_r_count = sokkia_r_count;
    }
}
