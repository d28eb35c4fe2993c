package com.quadaro.smfs.view.DxfViewer;

import com.quadaro.smfs.androdxfglviewer.Drawing.DxfObjDrawing;

/**
 * Reads the drawing for a DxfViewerDraw in the background (through the same reader as the GL
 * view) and hands it over.
 */
public class MakeViewThread extends Thread {
    /** How far a pinch may zoom in past the whole drawing: 2 to this power times. */
    public static float zoom_max_rate = 3;

    private final DxfViewerDraw view;
    private final String dir;
    private final String fileName;

    public MakeViewThread(DxfViewerDraw view, String dir, String fileName) {
        this.view = view;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        DxfObjDrawing drawing = new DxfObjDrawing();
        view.setDrawing(drawing.load(dir, fileName) ? drawing.getDxfFileDrawing() : null);
    }
}
