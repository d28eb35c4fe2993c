package telvonex.quadaro.com.telvonex;

/**
 * The drawing the Canvas viewer (view.DxfViewer) opens next: its file name and folder.
 */
public class GlobalDxfInfo {
    private static String dxf_filename = "";
    private static String dxf_fileoutput_dir = "";

    public static void initialize() {
        dxf_filename = "";
        dxf_fileoutput_dir = "";
    }

    public static void setDxf_filename(String filename) {
        dxf_filename = filename == null ? "" : filename;
    }

    public static String getDxf_filename() {
        return dxf_filename;
    }

    /** A path that ends in a file name (one with an extension) keeps only its folder. */
    public static void setDxf_fileoutput_dir(String dir) {
        if (dir == null) dir = "";
        String name = Utility.getFileNameAtFullPath(dir);
        dxf_fileoutput_dir = Utility.getFileExecutor(name).length() > 0 ? Utility.getPathAtFullPath(dir) : dir;
    }

    public static String getDxf_fileoutput_dir() {
        return dxf_fileoutput_dir;
    }
}
