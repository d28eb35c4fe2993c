/*
 * Holds one cell of a grid survey and converts it to and from org.json. convertJsonToClass reads
 * each key as a string and parses the ints through FisUtil. convertClassToJson writes the fields
 * back as JSON numbers and text. Both methods return their result, so calls can be chained.
 */
package com.quadaro.smfs.entity.fis;

import com.quadaro.smfs.utility.FisUtil;

import org.json.JSONObject;

/**
 * 격자 조사 칸 하나 (격자 idx, 칸 위치 x/y/z, 종류, 메모)
 */
public class FisGridItemVO {
	private int idx = 0;
	private int gridIdx = 0;
	private int x = 0;
	private int y = 0;
	private int z = 0;
	private int type = 0;
	private String memo = "";

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}

	public int getGridIdx() {
		return gridIdx;
	}

	public void setGridIdx(int gridIdx) {
		this.gridIdx = gridIdx;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getZ() {
		return z;
	}

	public void setZ(int z) {
		this.z = z;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	//json to vo
	public FisGridItemVO convertJsonToClass(JSONObject json) {
		// A null object leaves every field as it was.
		if (json == null) {
			return this;
		}
		// Fields are assigned one by one, so an exception partway through leaves the earlier
		// fields updated and the later ones unchanged.
		try {
			// A missing idx or gridIdx becomes -1, while missing x, y, z or type become 0. This
			// way a parsed item without ids differs from a fresh one, whose ids are 0.
			idx = json.has("idx") ? FisUtil.convertStrToInteger(json.getString("idx")) : -1;
			gridIdx = json.has("gridIdx") ? FisUtil.convertStrToInteger(json.getString("gridIdx")) : -1;
			x = json.has("x") ? FisUtil.convertStrToInteger(json.getString("x")) : 0;
			y = json.has("y") ? FisUtil.convertStrToInteger(json.getString("y")) : 0;
			z = json.has("z") ? FisUtil.convertStrToInteger(json.getString("z")) : 0;
			type = json.has("type") ? FisUtil.convertStrToInteger(json.getString("type")) : 0;
			// A missing memo resets the field to "" and does not keep the old text.
			memo = json.has("memo") ? json.getString("memo") : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	//vo to json
	public JSONObject convertClassToJson(JSONObject json) {
		if (json == null) {
			// With no object given, a new one is made. Otherwise keys are written into the
			// caller's object, which replaces same-named keys and keeps all others.
			json = new JSONObject();
		}
		try {
			// The ints go in as JSON numbers. On the reading side getString coerces them back to
			// text before they are parsed, so a round trip keeps the values.
			json.put("idx", idx);
			json.put("gridIdx", gridIdx);
			json.put("x", x);
			json.put("y", y);
			json.put("z", z);
			json.put("type", type);
			json.put("memo", memo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
