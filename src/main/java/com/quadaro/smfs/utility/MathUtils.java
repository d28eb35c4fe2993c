package com.quadaro.smfs.utility;

public class MathUtils {
    // remainder of x modulo y, taking the sign of y
    public static float mod(float x, float y){
        // E.g. mod(-1, 360) = 359, where -1 % 360 alone gives -1.
        return ((x%y)+y)%y;
    }
}
