package com.quadaro.smfs.androdxfglviewer.GLObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The drawing's objects of one kind, drawn as one batch without the hidden layers. The batch is
 * rebuilt when objects are added or the hidden layers or the background change.
 */
abstract class GLMod<T> {
	private final Vector<T> items = new Vector<>();
	private GLBatch batch;
	private int builtCount = -1;
	private List<String> builtHidden = null;
	private boolean builtLight;

	public void add(T item) {
		items.add(item);
	}

	public int size() {
		return items.size();
	}

	public T get(int i) {
		return items.get(i);
	}

	abstract String layerOf(T item);

	/** Adds item's vertices for the batch's mode. */
	abstract void build(T item, GLBatch b, boolean lightBg);

	abstract void drawBatch(float[] mvp, GLBatch b);

	public void draw(float[] mvpMatrix, List<String> hiddenLayers, boolean lightBg) {
		if (batch == null || builtCount != items.size() || builtLight != lightBg
				|| (hiddenLayers == null ? builtHidden != null : !hiddenLayers.equals(builtHidden))) {
			batch = new GLBatch();
			synchronized (items) {
				for (T item : items) {
					if (hiddenLayers == null || !hiddenLayers.contains(layerOf(item))) build(item, batch, lightBg);
				}
				builtCount = items.size();
			}
			builtHidden = hiddenLayers == null ? null : new ArrayList<>(hiddenLayers);
			builtLight = lightBg;
		}
		drawBatch(mvpMatrix, batch);
	}
}
