/*
 * Holds the measureline records gathered during a survey together with an integer point index,
 * both exposed through getters and setters. The list is never null: it starts empty, and
 * setVec_line replaces a null argument with a new empty Vector.
 */
package com.quadaro.smfs.control;

import com.quadaro.smfs.entity.measureline;

import java.util.Vector;

//측량중 찍었던 점 매니저
public class MeasureLineManager {
	private int  point_idx = 0;
	private Vector<measureline> vec_line  = new Vector<measureline>();

	public int getPoint_idx() {
		return point_idx;
	}

	public void setPoint_idx(int point_idx) {
		this.point_idx = point_idx;
	}

	public Vector<measureline> getVec_line() {
		return vec_line;
	}

	public void setVec_line(Vector<measureline> vec_line) {
		// Null becomes an empty list, so callers of getVec_line need no null check.
		if(vec_line == null) {
			this.vec_line  = new Vector<measureline>();
		}else{
			this.vec_line = vec_line;		
		}
	}
}
