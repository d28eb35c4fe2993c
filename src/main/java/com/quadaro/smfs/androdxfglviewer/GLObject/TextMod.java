/*
 * Keeps TextEng objects in a synchronized Vector and draws those whose layer is not hidden. A null
 * list of hidden layers hides none of them.
 */
package com.quadaro.smfs.androdxfglviewer.GLObject;

import java.util.List;
import java.util.Vector;

/** The drawing's texts. */
public class TextMod {
	private final Vector<TextEng> items = new Vector<>();

	public void add(TextEng text) {
		items.add(text);
	}

	public int size() {
		return items.size();
	}

	public TextEng get(int i) {
		return items.get(i);
	}

	public void draw(float[] mvpMatrix, List<String> hiddenLayers) {
		// Iterating a Vector is not atomic, so the loop holds its lock to block add calls from
		// other threads while it runs.
		synchronized (items) {
			for (TextEng t : items) {
				if (hiddenLayers == null || !hiddenLayers.contains(t.getLayer_name())) t.draw(mvpMatrix);
			}
		}
	}
}
