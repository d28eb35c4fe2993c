package com.quadaro.fislib.format;

import java.io.Reader;

/**
 * CSV 읽기: opencsv 2.3 (net.sf.opencsv) 의 CSVReader 그대로.
 */
public class CSVReader extends au.com.bytecode.opencsv.CSVReader {

	public CSVReader(Reader reader) {
		super(reader);
	}
}
