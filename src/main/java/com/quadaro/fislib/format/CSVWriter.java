/*
 * Thin subclass of opencsv's CSVWriter whose constructors pass their arguments straight to the
 * library's.
 */
package com.quadaro.fislib.format;

import java.io.Writer;

/**
 * CSV 쓰기: opencsv 2.3 (net.sf.opencsv) 의 CSVWriter 그대로.
 */
public class CSVWriter extends au.com.bytecode.opencsv.CSVWriter {

	public CSVWriter(Writer writer) {
		super(writer);
	}

	public CSVWriter(Writer writer, char separator, char quotechar, char escapechar, String lineEnd) {
		super(writer, separator, quotechar, escapechar, lineEnd);
	}
}
