/*
 * Mutable holder for one row of survey figures: a width, a count, and tree counts and height lists
 * that are each kept twice, once keyed by name and once keyed by position. Nothing here keeps the
 * name-keyed and position-keyed maps in step, so callers that fill one must fill the other.
 */
package com.quadaro.smfs.entity.fis;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class FisType1NewRowVO implements Serializable {

    /**
     * treeWidth is -1 until a caller sets it, and treeCount starts at 0.
     */
    private int treeWidth = -1;
    private int treeCount = 0;
    /**
     * The maps start empty. The setters store the caller's map reference without copying, and the
     * getters return the live maps.
     */
    private Map<String, Integer> mapSurveyTreeCountKeyName = new HashMap<>();
    private Map<Integer, Integer> mapSurveyTreeCountKeyPos = new HashMap<>();
    private Map<String, Vector<FisHeightVO>> mapSurveyTreeHeightKeyName = new HashMap<>();
    private Map<Integer, Vector<FisHeightVO>> mapSurveyTreeHeightKeyPos = new HashMap<>();

    public int getTreeWidth() {
        return treeWidth;
    }

    public void setTreeWidth(int treeWidth) {
        this.treeWidth = treeWidth;
    }

    public int getTreeCount() {
        return treeCount;
    }

    public void setTreeCount(int treeCount) {
        this.treeCount = treeCount;
    }

    public Map<String, Integer> getMapSurveyTreeCountKeyName() {
        return mapSurveyTreeCountKeyName;
    }

    public void setMapSurveyTreeCountKeyName(Map<String, Integer> mapSurveyTreeCountKeyName) {
        this.mapSurveyTreeCountKeyName = mapSurveyTreeCountKeyName;
    }

    public Map<Integer, Integer> getMapSurveyTreeCountKeyPos() {
        return mapSurveyTreeCountKeyPos;
    }

    public void setMapSurveyTreeCountKeyPos(Map<Integer, Integer> mapSurveyTreeCountKeyPos) {
        this.mapSurveyTreeCountKeyPos = mapSurveyTreeCountKeyPos;
    }

    public Map<String, Vector<FisHeightVO>> getMapSurveyTreeHeightKeyName() {
        return mapSurveyTreeHeightKeyName;
    }

    public void setMapSurveyTreeHeightKeyName(Map<String, Vector<FisHeightVO>> mapSurveyTreeHeightKeyName) {
        this.mapSurveyTreeHeightKeyName = mapSurveyTreeHeightKeyName;
    }

    public Map<Integer, Vector<FisHeightVO>> getMapSurveyTreeHeightKeyPos() {
        return mapSurveyTreeHeightKeyPos;
    }

    public void setMapSurveyTreeHeightKeyPos(Map<Integer, Vector<FisHeightVO>> mapSurveyTreeHeightKeyPos) {
        this.mapSurveyTreeHeightKeyPos = mapSurveyTreeHeightKeyPos;
    }

}
