/*
 * Carries the state of one pre-flight check row: a lookup key, display text, text colour and two
 * flags. An entry starts unchecked, with reCheck true and pos -1; PdcCheckList's getters fill pos
 * with the row's list index.
 */
package com.quadaro.smfs.entity.pdc;

public class PdcCheckInfo {
    private int pos = -1;
    private boolean check = false;
    private boolean reCheck = true;
    private String key = "";
    private String dispString = "";
    private int strColor = 0;

    public PdcCheckInfo() { }

    public int getPos() {
        return this.pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isCheck() {
        return this.check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isReCheck() {
        return this.reCheck;
    }

    public void setReCheck(boolean recheck) {
        this.reCheck = recheck;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDispString() {
        return this.dispString;
    }

    public void setDispString(String dispString) {
        this.dispString = dispString;
    }

    public int getStrColor() {
        return this.strColor;
    }

    public void setStrColor(int strColor) {
        this.strColor = strColor;
    }

}
