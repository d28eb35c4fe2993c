package com.quadaro.dcdxf.dcxxf;

import java.util.ArrayList;
import java.util.List;

/**
 * One entity of the ENTITIES or BLOCKS section, with the groups the viewer uses.
 * <ul>
 * <li>LINE: pnts[0] start, pnt2 end. POINT: pnts[0].</li>
 * <li>LWPOLYLINE and POLYLINE (with its VERTEX entities): pnts are the vertices, closed from
 * flag bit 1.</li>
 * <li>CIRCLE and ARC: pnts[0] centre, radius, ang1/ang2 (degrees, ARC only).</li>
 * <li>TEXT and MTEXT: pnts[0] insertion point, pnt2 alignment point (TEXT when aligned), text,
 * height, ang1 rotation, halign/valign (TEXT 72/73, MTEXT from 71).</li>
 * <li>INSERT: block, pnts[0] insertion point, xscale/yscale, ang1 rotation.</li>
 * </ul>
 * Other types keep their layer, colour and points.
 */
public class DCxxfEntHeader extends DCxxfEnt {
	public final String type;
	public DCxxfTblLayer hdr_layer;
	/** Group 62: 256 by layer, 0 by block. */
	public int hdr_aci = 256;
	public final List<DCxxf.Pnt> pnts = new ArrayList<>();
	public DCxxf.Pnt pnt2 = null;
	public int flags = 0;
	public String text = "";
	public double height = 0;
	public double radius = 0;
	public double ang1 = 0;
	public double ang2 = 360;
	public int halign = 0;
	public int valign = 0;
	public double xscale = 1, yscale = 1;
	public String blockName = "";
	public DCxxf.Block block = null;

	public DCxxfEntHeader(String type) {
		this.type = type;
	}

	public boolean isClosed() {
		return (flags & 1) != 0;
	}

	/**
	 * For an INSERT: the point p of its block placed in the insert's coordinates (moved off the
	 * block's base, scaled, rotated by ang1 and moved to the insertion point).
	 */
	public DCxxf.Pnt place(DCxxf.Pnt p) {
		DCxxf.Pnt at = pnts.isEmpty() ? new DCxxf.Pnt() : pnts.get(0);
		DCxxf.Pnt base = block != null ? block.base : new DCxxf.Pnt();
		double x = (p.x - base.x) * xscale;
		double y = (p.y - base.y) * yscale;
		double r = Math.toRadians(ang1);
		return new DCxxf.Pnt(at.x + x * Math.cos(r) - y * Math.sin(r),
				at.y + x * Math.sin(r) + y * Math.cos(r), at.z + p.z - base.z);
	}
}
