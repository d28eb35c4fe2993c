/*
 * Stand-in for org.dxfBuilder (a DXF writer that no registry serves), written from the four
 * utility/DxfWriter methods that use it: a drawing of VPORT table entries and entities, written
 * as an ASCII DXF (R12: HEADER, TABLES, ENTITIES) in UTF-8.
 */
package org.dxfBuilder;

import org.dxfBuilder.tables.VPort;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DXFFile {
	private final List<VPort> tables = new ArrayList<VPort>();
	private final List<DXFEntity> entities = new ArrayList<DXFEntity>();

	public List<VPort> getTables() {
		return tables;
	}

	public List<DXFEntity> getEntities() {
		return entities;
	}

	public void write(OutputStream outputStream) throws IOException {
		StringBuilder out = new StringBuilder();
		group(out, 0, "SECTION");
		group(out, 2, "HEADER");
		group(out, 9, "$ACADVER");
		group(out, 1, "AC1009");
		group(out, 0, "ENDSEC");
		group(out, 0, "SECTION");
		group(out, 2, "TABLES");
		group(out, 0, "TABLE");
		group(out, 2, "VPORT");
		group(out, 70, tables.size());
		for (VPort vport : tables) vport.write(out);
		group(out, 0, "ENDTAB");
		group(out, 0, "ENDSEC");
		group(out, 0, "SECTION");
		group(out, 2, "ENTITIES");
		for (DXFEntity entity : entities) entity.write(out);
		group(out, 0, "ENDSEC");
		group(out, 0, "EOF");
		outputStream.write(out.toString().getBytes(StandardCharsets.UTF_8));
		outputStream.flush();
	}

	/** One group: its code on a line, then its value (numbers in plain notation). */
	public static void group(StringBuilder out, int code, Object value) {
		String text = value instanceof Double ? BigDecimal.valueOf((Double) value).stripTrailingZeros().toPlainString() : String.valueOf(value);
		out.append(code < 10 ? "  " : code < 100 ? " " : "").append(code).append('\n').append(text).append('\n');
	}

	/** A point as the groups baseCode, baseCode + 10 and baseCode + 20 (x, y, z). */
	public static void point(StringBuilder out, int baseCode, DXFPoint p) {
		group(out, baseCode, p.x);
		group(out, baseCode + 10, p.y);
		group(out, baseCode + 20, p.z);
	}
}
