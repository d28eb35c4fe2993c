package com.quadaro.dcdxf.dcxxf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A DXF drawing as read by DCdxfGet: the header extents, the layer table, the blocks and the
 * model-space entities (held as the block of the model-space insert).
 */
public class DCxxf {

	/** A coordinate triple. */
	public static class Pnt {
		public double x, y, z;

		public Pnt() { }

		public Pnt(double x, double y, double z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/** HEADER section: $EXTMIN and $EXTMAX. */
	public static class SecHeader {
		public Pnt extmin = new Pnt();
		public Pnt extmax = new Pnt();
		/** False until both extents are read, or computed from the entities when absent. */
		public boolean extValid = false;
	}

	/** A named list of entities with its base point (a BLOCK, or model space). */
	public static class Block {
		private final String name;
		public Pnt base = new Pnt();
		public final List<DCxxfEntHeader> entities = new ArrayList<>();

		public Block(String name) {
			this.name = name;
		}

		public String getBlockname2() {
			return name;
		}

		/** Entity i, or null past the end. */
		public DCxxfEnt nextEntity(int i) {
			return (i >= 0 && i < entities.size()) ? entities.get(i) : null;
		}
	}

	/** ENTITIES section: model space is an insert (at the origin, scale 1) of its own block. */
	public static class SecEntities {
		public final DCxxfEntHeader insMSpace = new DCxxfEntHeader("INSERT");

		SecEntities() {
			insMSpace.block = new Block("*MODEL_SPACE");
		}
	}

	public final SecHeader secHeader = new SecHeader();
	public final SecEntities secEntities = new SecEntities();
	/** LAYER table by name, in file order. */
	public final LinkedHashMap<String, DCxxfTblLayer> layers = new LinkedHashMap<>();
	public final LinkedHashMap<String, Block> blocks = new LinkedHashMap<>();

	/** Receives the entities that walk() reaches. */
	public interface Visitor {
		/** chain: the inserts that place e, model space first; see place(). */
		void entity(DCxxfEntHeader e, List<DCxxfEntHeader> chain);
	}

	/** Visits every model-space entity, entering INSERTs (at most 8 deep) instead of visiting them. */
	public void walk(Visitor v) {
		List<DCxxfEntHeader> chain = new ArrayList<>();
		chain.add(secEntities.insMSpace);
		walk(chain, v);
	}

	private void walk(List<DCxxfEntHeader> chain, Visitor v) {
		DCxxfEntHeader ins = chain.get(chain.size() - 1);
		if (ins.block == null || chain.size() > 8) return;
		for (DCxxfEntHeader e : ins.block.entities) {
			if ("INSERT".equals(e.type)) {
				chain.add(e);
				walk(chain, v);
				chain.remove(chain.size() - 1);
			} else {
				v.entity(e, chain);
			}
		}
	}

	/** A point of an entity that walk() reached, in model-space coordinates. */
	public static Pnt place(List<DCxxfEntHeader> chain, Pnt p) {
		for (int i = chain.size() - 1; i >= 0; i--) p = chain.get(i).place(p);
		return p;
	}

	/** The named layer, added with colour 7 when the table lacks it (as CAD programs do). */
	public DCxxfTblLayer getLayer(String name) {
		DCxxfTblLayer layer = layers.get(name);
		if (layer == null) {
			layer = new DCxxfTblLayer(name);
			layers.put(name, layer);
		}
		return layer;
	}
}
