/*
 * Groups the drawing attributes of one DXF object, namely file name, thickness, size, scale,
 * rotation, colour, closed and paint flags and a block-reference flag, together with integer codes
 * for object kinds and text alignment.
 */
package com.quadaro.smfs.androdxfglviewer.DxfLoader;

public class DrawAttribute {
    public static final int OBJ_POINT  = 101;
    public static final int OBJ_LINE   = 104;
    public static final int OBJ_PLINE  = 105;
    public static final int OBJ_LWPLINE  = 106;
    public static final int OBJ_TEXT   = 102;
    public static final int OBJ_MTEXT  = 103;

    /**
     * The alignment groups reuse values: UNKONOWN, BASE and LEFT are all 0, and BOT and CENTER are
     * both 1, so a code only has meaning within its own group.
     */
    public static final int ALIGN_UNKONOWN = 0;

    public static final int ALIGN_BASE = 0;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_MID = 2;
    public static final int ALIGN_BOT = 1;

    public static final int ALIGN_LEFT= 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT= 2;

    /**
     * The combined codes run 1 to 9 row by row from top-left; ALIGN_MIDDLE shares 4 with
     * ALIGN_MID_LEFT.
     */
    public static final int ALIGN_TOP_LEFT = 1;
    public static final int ALIGN_TOP_CENTER = 2;
    public static final int ALIGN_TOP_RIGHT = 3;
    public static final int ALIGN_MID_LEFT = 4;
    public static final int ALIGN_MID_CENTER = 5;
    public static final int ALIGN_MID_RIGHT = 6;
    public static final int ALIGN_MIDDLE = 4;
    public static final int ALIGN_BOT_LEFT = 7;
    public static final int ALIGN_BOT_CENTER = 8;
    public static final int ALIGN_BOT_RIGHT = 9;

    public String filename = "";
    public double thickness = 1.0;
    public double size = 1.0;
    public double scale = 1.0;
    public double rotate = 1.0;
    public int color = 0xffffffff;
    public int closed = 0;
    public int paint = 0;

    public boolean isBlockRef = false;

    public DrawAttribute() { }

    public DrawAttribute(boolean isBlockRef) {
        this.isBlockRef = isBlockRef;
    }

    /**
     * Restores the same defaults as the field initialisers and also clears isBlockRef, so an
     * object built with DrawAttribute(true) loses that flag when reset.
     */
    public void initialize() {
        filename = "";
        thickness = 1.0;
        size = 1.0;
        scale = 1.0;
        rotate = 1.0;
        color = 0xffffffff;
        closed = 0;
        paint = 0;
        isBlockRef = false;
    }
}
