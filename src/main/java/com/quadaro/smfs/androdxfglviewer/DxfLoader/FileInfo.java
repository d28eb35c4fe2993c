/*
 * Plain holder for a file's location, name, size and date.
 */
package com.quadaro.smfs.androdxfglviewer.DxfLoader;

public class FileInfo {


    public String File_Position = "";
    public String File_Name = "";
    public float  File_Size = 0;
    public String File_date = "";
    }
