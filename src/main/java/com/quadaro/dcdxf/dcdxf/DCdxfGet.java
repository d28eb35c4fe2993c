/*
 * Fills the buffer's DCxxf drawing from an ASCII DXF that the buffer reads pair by pair. get()
 * looks for SECTION markers and hands each known section to a reader that takes pairs up to its
 * ENDSEC. readEntity and readEntities push back the code 0 pair that ends their part, so the
 * caller reads it next. Blocks are looked up by name only after every section is read, and the
 * extents are computed last because that walk goes through the linked inserts.
 */
package com.quadaro.dcdxf.dcdxf;

import com.quadaro.dcdxf.dcxxf.DCxxf;
import com.quadaro.dcdxf.dcxxf.DCxxfEntHeader;
import com.quadaro.dcdxf.dcxxf.DCxxfTblLayer;

import java.io.IOException;
import java.util.List;

/**
 * Reads an ASCII DXF into the buffer's drawing: HEADER ($EXTMIN, $EXTMAX), TABLES (LAYER), BLOCKS
 * and ENTITIES. Other sections and tables are skipped.
 */
public class DCdxfGet {

	/**
	 * Throws IOException when the input is not an ASCII DXF (a group code that isn't a number, a
	 * value missing, or no section at all). Extents missing from the header are computed from the
	 * model-space entities.
	 */
	public static void get(DCdxfGetBuffer b) throws IOException {
		if (b.getInputType() != DCdxfGetBuffer.INPUT_ASCII) throw new IOException("DXF: only ASCII input is read");
		DCxxf d = b.getDrawing();
		boolean sections = false;
		while (b.next()) {
			// Only code 0 pairs can start a section; the pairs between sections are skipped.
			if (b.code != 0) continue;
			if ("EOF".equals(b.value)) break;
			if (!"SECTION".equals(b.value)) continue;
			// The section's name must be the very next pair, as group 2.
			if (!b.next() || b.code != 2) throw new IOException("DXF: section without a name");
			sections = true;
			if ("HEADER".equals(b.value)) readHeader(b, d);
			else if ("TABLES".equals(b.value)) readLayers(b, d);
			else if ("BLOCKS".equals(b.value)) readBlocks(b, d);
			else if ("ENTITIES".equals(b.value)) readEntities(b, d, d.secEntities.insMSpace.block.entities, "ENDSEC");
		}
		if (!sections) throw new IOException("DXF: no section found");

		// Linking comes after the loop, so an INSERT can name a block that appears anywhere in the
		// file; a name with no block leaves block null, and walk() then skips that insert.
		for (DCxxf.Block block : d.blocks.values()) linkInserts(d, block.entities);
		linkInserts(d, d.secEntities.insMSpace.block.entities);
		// This runs after linking because the walk places points through each insert's block.
		if (!d.secHeader.extValid) computeExtents(d);
	}

	private static void readHeader(DCdxfGetBuffer b, DCxxf d) throws IOException {
		String var = "";
		boolean min = false, max = false;
		// var keeps the last $ variable name, and the 10/20/30 pairs after it belong to that
		// variable.
		while (b.next()) {
			if (b.code == 0 && "ENDSEC".equals(b.value)) break;
			if (b.code == 9) {
				var = b.value;
				continue;
			}
			DCxxf.Pnt p = "$EXTMIN".equals(var) ? d.secHeader.extmin : "$EXTMAX".equals(var) ? d.secHeader.extmax : null;
			if (p == null) continue;
			if (b.code == 10) p.x = b.num();
			else if (b.code == 20) p.y = b.num();
			else if (b.code == 30) p.z = b.num();
			// Any pair under $EXTMIN or $EXTMAX counts as read, not only 10/20/30.
			if (p == d.secHeader.extmin) min = true; else max = true;
		}
		// For example, min (1e20, 1e20) and max (-1e20, -1e20) fail lo.x <= hi.x, so get()
		// computes the extents from the entities instead.
		DCxxf.Pnt lo = d.secHeader.extmin, hi = d.secHeader.extmax;
		// An unsaved drawing carries +-1e20 here.
		d.secHeader.extValid = min && max && lo.x <= hi.x && lo.y <= hi.y && Math.abs(lo.x) < 1e19 && Math.abs(hi.x) < 1e19;
	}

	private static void readLayers(DCdxfGetBuffer b, DCxxf d) throws IOException {
		while (b.next()) {
			if (b.code != 0) continue;
			if ("ENDSEC".equals(b.value)) break;
			if (!"LAYER".equals(b.value)) continue;
			String name = null;
			int aci = 7, flags = 0;
			// The code 0 that ends this entry is pushed back so the outer loop sees it, whether it
			// is the next LAYER or ENDSEC.
			while (b.next() && b.code != 0) {
				if (b.code == 2) name = b.value;
				else if (b.code == 62) aci = b.integer();
				else if (b.code == 70) flags = b.integer();
			}
			b.pushBack();
			// An entry with no name is dropped, and a repeated name overwrites the colour and
			// flags of the same layer object.
			if (name != null) {
				DCxxfTblLayer layer = d.getLayer(name);
				layer.aci = aci;
				layer.flags = flags;
			}
		}
	}

	private static void readBlocks(DCdxfGetBuffer b, DCxxf d) throws IOException {
		while (b.next()) {
			if (b.code != 0) continue;
			if ("ENDSEC".equals(b.value)) break;
			if (!"BLOCK".equals(b.value)) continue;
			// The BLOCK header gives the name (group 2) and the base point (the first group 10); a
			// repeated name replaces the earlier block in the map.
			DCxxfEntHeader head = readEntity(b, d, "BLOCK");
			DCxxf.Block block = new DCxxf.Block(head.blockName);
			if (!head.pnts.isEmpty()) block.base = head.pnts.get(0);
			d.blocks.put(head.blockName, block);
			readEntities(b, d, block.entities, "ENDBLK");
		}
	}

	/** Reads entities into list up to the end marker (or ENDSEC); VERTEX entities go into their POLYLINE. */
	private static void readEntities(DCdxfGetBuffer b, DCxxf d, List<DCxxfEntHeader> list, String end) throws IOException {
		// poly is the POLYLINE still open; each VERTEX adds its point to it until SEQEND.
		DCxxfEntHeader poly = null;
		while (b.next()) {
			if (b.code != 0) continue;
			String type = b.value;
			// The end marker is consumed, but ENDSEC is pushed back so that the loop in get() or
			// readBlocks() ends the section.
			if (type.equals(end)) return;
			if ("ENDSEC".equals(type)) {
				b.pushBack();
				return;
			}
			DCxxfEntHeader e = readEntity(b, d, type);
			// A VERTEX is never listed itself, and one that comes outside a POLYLINE is dropped;
			// ATTRIB entities are dropped too.
			if ("VERTEX".equals(type)) {
				if (poly != null && !e.pnts.isEmpty()) poly.pnts.add(e.pnts.get(0));
			} else if ("SEQEND".equals(type)) {
				poly = null;
			} else if (!"ATTRIB".equals(type)) {
				list.add(e);
				if ("POLYLINE".equals(type)) {
					e.pnts.clear();	// its own point only carries the elevation
					poly = e;
				}
			}
		}
	}

	/** Reads the groups of one entity, leaving the next entity's code 0 to be read again. */
	private static DCxxfEntHeader readEntity(DCdxfGetBuffer b, DCxxf d, String type) throws IOException {
		DCxxfEntHeader e = new DCxxfEntHeader(type);
		String layer = "0";
		// cur is the point started by the last group 10, so each 20/30 fills it; LWPOLYLINE gets
		// one point for each of its vertices.
		DCxxf.Pnt cur = null;
		// MTEXT sends long text as group 3 chunks before the final group 1, which is joined on
		// after them.
		StringBuilder chunks = new StringBuilder();
		while (b.next()) {
			if (b.code == 0) {
				b.pushBack();
				break;
			}
			switch (b.code) {
			case 1: e.text = chunks + b.value; break;
			case 2: e.blockName = b.value; break;
			case 3: chunks.append(b.value); break;
			case 8: layer = b.value; break;
			case 10: cur = new DCxxf.Pnt(b.num(), 0, 0); e.pnts.add(cur); break;
			case 20: if (cur != null) cur.y = b.num(); break;
			case 30: if (cur != null) cur.z = b.num(); break;
			case 11: e.pnt2 = new DCxxf.Pnt(b.num(), 0, 0); break;
			case 21: if (e.pnt2 != null) e.pnt2.y = b.num(); break;
			case 31: if (e.pnt2 != null) e.pnt2.z = b.num(); break;
			// One group serves as text height or as radius, depending on the type.
			case 40: e.height = e.radius = b.num(); break;
			case 41: e.xscale = b.num(); break;
			case 42: e.yscale = b.num(); break;
			case 50: e.ang1 = b.num(); break;
			case 51: e.ang2 = b.num(); break;
			case 62: e.hdr_aci = b.integer(); break;
			case 70: e.flags = b.integer(); break;
			case 71:
				// Attachment 5 gives a = 4, so halign 1 and valign 2; attachment 7 gives halign 0
				// and valign 1, the same values TEXT uses for bottom.
				if ("MTEXT".equals(type)) {	// attachment 1..9: top-left .. bottom-right
					int a = b.integer() - 1;
					e.halign = a % 3;
					e.valign = 3 - a / 3;
				}
				break;
			case 72: if (!"MTEXT".equals(type)) e.halign = b.integer(); break;
			case 73: if (!"MTEXT".equals(type)) e.valign = b.integer(); break;
			default: break;
			}
		}
		// For example, "{\fArial|b0;Hi}\PThere" becomes "Hi There".
		if ("MTEXT".equals(type)) {
			// drops inline formats such as \fArial|b0; and braces, a paragraph break becomes a space
			e.text = e.text.replace("\\P", " ").replaceAll("\\\\[A-Za-z][^;\\\\]*;", "").replaceAll("[{}]", "");
		}
		// A layer missing from the table is added with colour 7.
		e.hdr_layer = d.getLayer(layer);
		return e;
	}

	private static void linkInserts(DCxxf d, List<DCxxfEntHeader> list) {
		for (DCxxfEntHeader e : list) {
			if ("INSERT".equals(e.type)) e.block = d.blocks.get(e.blockName);
		}
	}

	private static void computeExtents(DCxxf d) {
		// The box holds minX, minY, maxX and maxY, starting inverted so the first point sets all
		// four.
		final double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
		d.walk(new DCxxf.Visitor() {
			@Override
			public void entity(DCxxfEntHeader e, List<DCxxfEntHeader> chain) {
				// Only circles and arcs widen the box by their radius, and an arc counts as its
				// whole circle.
				double r = ("CIRCLE".equals(e.type) || "ARC".equals(e.type)) ? e.radius : 0;
				List<DCxxf.Pnt> pts = new java.util.ArrayList<>(e.pnts);
				if ("LINE".equals(e.type) && e.pnt2 != null) pts.add(e.pnt2);
				for (DCxxf.Pnt p : pts) {
					// The point is mapped through the chain from the innermost insert out to model
					// space.
					DCxxf.Pnt w = DCxxf.place(chain, p);
					box[0] = Math.min(box[0], w.x - r);
					box[1] = Math.min(box[1], w.y - r);
					box[2] = Math.max(box[2], w.x + r);
					box[3] = Math.max(box[3], w.y + r);
				}
			}
		});
		if (box[0] > box[2]) return;	// nothing drawn: the extents stay 0
		d.secHeader.extmin = new DCxxf.Pnt(box[0], box[1], 0);
		d.secHeader.extmax = new DCxxf.Pnt(box[2], box[3], 0);
		d.secHeader.extValid = true;
	}
}
