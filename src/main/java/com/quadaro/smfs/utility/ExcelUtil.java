/*
 * Holds only a log tag named after the class and has no methods.
 */
package com.quadaro.smfs.utility;

public class ExcelUtil {

    private final String TAG = ExcelUtil.class.getSimpleName();

}
