/*
 * Plain holder for one local database record. It has an int idx that starts at -1 and three
 * timestamps, for backup, restore and edit, that stay null until they are set.
 */
package com.quadaro.smfs.entity.fis;

import java.util.Date;

public class FisLocalDbVO {

    /**
     * Stays -1 until setIdx is called, so -1 means no index has been assigned.
     */
    private int idx = -1;
    /**
     * Setters store, and getters return, the caller's Date instance itself, so changing a returned
     * Date also changes this object.
     */
    private Date timeBackup = null;
    private Date timeRestore = null;
    private Date timeEdit = null;

    public int getIdx() {
        return idx;
    }
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public Date getTimeBackup() {
        return timeBackup;
    }
    public void setTimeBackup(Date timeBackup) {
        this.timeBackup = timeBackup;
    }

    public Date getTimeRestore() {
        return timeRestore;
    }
    public void setTimeRestore(Date timeRestore) {
        this.timeRestore = timeRestore;
    }

    public Date getTimeEdit() {
        return timeEdit;
    }
    public void setTimeEdit(Date timeEdit) {
        this.timeEdit = timeEdit;
    }
}
