/*
 * Builds, for each server resource name, a map from action keys to relative request paths of the
 * form fis/<name>/<action>.do. Each public map is created once when the class initialises, by
 * calling initInfo with the resource name. Callers then read a path with a key such as LIST or
 * SAVE.
 */
package com.quadaro.smfs.utility;

import java.util.HashMap;
import java.util.Map;

/**
 * api url table
 */
public class FisUrl {
    public static final String DOWNLOAD = "download";
    public static final String LIST = "list";
    public static final String GET = "get";
    public static final String ADD = "add";
    public static final String MOD = "mod";
    public static final String DEL = "del";
    public static final String SAVE = "save";
    public static final String REPROT = "report";
    public static final String DOGEUN = "dogeunjeom";
    public static final String CMD = "cmd";

    /**
     * For example, standard.get(LIST) gives fis/standard/list.do, and standard.get(CMD) gives
     * standard itself.
     */
    public static final Map<String, String> standard = initInfo("standard");
    public static final Map<String, String> result = initInfo("result");
    public static final Map<String, String> dia = initInfo("dia");
    public static final Map<String, String> height = initInfo("height");
    public static final Map<String, String> grid = initInfo("grid");
    public static final Map<String, String> griditem = initInfo("griditem");
    public static final Map<String, String> inventory = initInfo("inventory");
    public static final Map<String, String> photo = initInfo("photo");
    public static final Map<String, String> report = initInfo("report");
    public static final Map<String, String> share = initInfo("share");
    public static final Map<String, String> searchId = initInfo("searchId");
    public static final Map<String, String> address = initInfo("address");
    public static final Map<String, String> addressGeom = initInfo("addressGeom");
    public static final Map<String, String> contour = initInfo("contour");
    public static final Map<String, String> comGroup = initInfo("comGroup");
    public static final Map<String, String> dxf = initInfo("dxf");
    public static final Map<String, String> dogeunjeom = initInfo("dogeunjeom");

    /**
     * Every map gets the same nine keys, and the CMD entry stores the bare resource name rather
     * than a path.
     */
    private static Map<String, String> initInfo(String cmd) {
        Map<String, String> info = new HashMap<>();

        info.put(CMD, cmd);
        info.put(LIST, "fis/" + cmd + "/list.do");
        info.put(GET, "fis/" + cmd + "/get.do");
        info.put(ADD, "fis/" + cmd + "/add.do");
        info.put(MOD, "fis/" + cmd + "/mod.do");
        info.put(DEL, "fis/" + cmd + "/del.do");
        info.put(SAVE, "fis/" + cmd + "/save.do");
        // The REPROT key, whose value is report, maps to achievement.do rather than report.do, so
        // lookups by this key reach the achievement endpoint.
        info.put(REPROT, "fis/" + cmd + "/achievement.do");
        info.put(DOWNLOAD, "fis/" + cmd + "/download.do");

        return info;
    }
}
