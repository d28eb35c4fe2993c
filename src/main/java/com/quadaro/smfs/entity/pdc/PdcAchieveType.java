/*
 * Holds one acquisition type choice: an integer code plus a display name, a description and a
 * note, all settable. Every field starts at 0 or an empty string, never null, until a setter
 * replaces it.
 */
package com.quadaro.smfs.entity.pdc;

public class PdcAchieveType {
    private int type = 0;
    private String achieveType = "";
    private String achieveTypeDescript = "";
    private String note = "";

    public PdcAchieveType() { }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAchieveType() {
        return this.achieveType;
    }

    public void setAchieveType(String achieveType) {
        this.achieveType = achieveType;
    }

    public String getAchieveTypeDescript() {
        return this.achieveTypeDescript;
    }

    public void setAchieveTypeDescript(String achieveTypeDescript) {
        this.achieveTypeDescript = achieveTypeDescript;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
