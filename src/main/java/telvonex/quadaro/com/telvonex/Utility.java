package telvonex.quadaro.com.telvonex;

import android.os.Build;

/**
 * File name helpers and the device's name.
 */
public class Utility {

    /** "/a/b/c.dxf" gives "/a/b/" (with its separator); a name without a folder gives "". */
    public static String getPathAtFullPath(String fullPath) {
        int i = fullPath == null ? -1 : fullPath.lastIndexOf('/');
        return i < 0 ? "" : fullPath.substring(0, i + 1);
    }

    /** "/a/b/c.dxf" gives "c.dxf". */
    public static String getFileNameAtFullPath(String fullPath) {
        if (fullPath == null) return "";
        return fullPath.substring(fullPath.lastIndexOf('/') + 1);
    }

    /** The extension as written: "c.DXF" gives "DXF", a name without one gives "". */
    public static String getFileExecutor(String fileName) {
        int i = fileName == null ? -1 : fileName.lastIndexOf('.');
        return i < 0 ? "" : fileName.substring(i + 1);
    }

    /** Maker and model, e.g. "samsung SM-G950N". */
    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
