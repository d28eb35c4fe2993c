/*
 * Stand-in for the MBC RTK correction service's station record (CTSLocation of mbclib, an outside
 * library that can't be had), written from its callers (Util, the measuring fragments): type,
 * earth-centred x/y/z and station id.
 */
package com.quadaro.smfs.mbclib;

/**
 * MBC RTK 기준국 한 곳: 종류, 지심좌표 x/y/z, 기준국 id
 */
public class CTSLocation {
	public int type;
	public double x;
	public double y;
	public double z;
	public String id;
}
