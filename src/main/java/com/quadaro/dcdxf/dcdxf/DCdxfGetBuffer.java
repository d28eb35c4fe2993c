package com.quadaro.dcdxf.dcdxf;

import com.quadaro.dcdxf.dcxxf.DCxxf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * The input of DCdxfGet: an ASCII DXF stream read as group code / value pairs in the given
 * charset, and the drawing that the pairs fill.
 */
public class DCdxfGetBuffer {
	/** The only input type: an ASCII DXF. */
	public static final int INPUT_ASCII = 1;

	private BufferedReader reader = null;
	private DCxxf drawing = null;
	private int inputType = INPUT_ASCII;
	private int lineNo = 0;
	private boolean pushedBack = false;

	/** The current pair. */
	int code;
	String value;

	/**
	 * An unknown or unsupported charset name falls back to EUC-KR.
	 */
	public void setInput(int type, InputStream in, DCxxf drawing, String encoding) {
		Charset cs = Charset.forName("EUC-KR");
		try {
			if (encoding != null && Charset.isSupported(encoding)) cs = Charset.forName(encoding);
		} catch (Exception e) {
			// an illegal name keeps EUC-KR
		}
		this.inputType = type;
		this.reader = new BufferedReader(new InputStreamReader(in, cs));
		this.drawing = drawing;
		this.lineNo = 0;
		this.pushedBack = false;
	}

	public DCxxf getDrawing() {
		return drawing;
	}

	int getInputType() {
		return inputType;
	}

	/** Reads the next pair; false at the end of the input. A group code that isn't a number throws. */
	boolean next() throws IOException {
		if (pushedBack) {
			pushedBack = false;
			return true;
		}
		String c = reader.readLine();
		while (c != null && lineNo == 0 && c.replace("\uFEFF", "").trim().isEmpty()) {
			c = reader.readLine();
		}
		if (c == null) return false;
		String v = reader.readLine();
		lineNo += 2;
		if (v == null) throw new IOException("DXF: no value after group code at line " + (lineNo - 1));
		try {
			code = Integer.parseInt(c.replace("\uFEFF", "").trim());
		} catch (NumberFormatException e) {
			throw new IOException("DXF: not a group code at line " + (lineNo - 1) + ": " + c);
		}
		value = v.trim();
		if (code == 1 || code == 3) value = v;	// text keeps its spaces
		return true;
	}

	/** The pair just read comes again on the next call of next(). */
	void pushBack() {
		pushedBack = true;
	}

	double num() throws IOException {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			throw new IOException("DXF: not a number at line " + lineNo + ": " + value);
		}
	}

	int integer() throws IOException {
		return (int) num();
	}
}
