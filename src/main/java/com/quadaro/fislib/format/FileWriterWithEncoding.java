/*
 * Subclass of the commons-io FileWriterWithEncoding that adds no behaviour; each constructor
 * passes the file name or File and the encoding name to super.
 */
package com.quadaro.fislib.format;

import java.io.File;
import java.io.IOException;

/**
 * 인코딩을 지정하는 파일 Writer: commons-io 의 FileWriterWithEncoding 그대로.
 */
public class FileWriterWithEncoding extends org.apache.commons.io.output.FileWriterWithEncoding {

	public FileWriterWithEncoding(String filename, String encoding) throws IOException {
		super(filename, encoding);
	}

	/**
	 * When append is true, writing continues after the existing content instead of replacing it.
	 */
	public FileWriterWithEncoding(String filename, String encoding, boolean append) throws IOException {
		super(filename, encoding, append);
	}

	public FileWriterWithEncoding(File file, String encoding) throws IOException {
		super(file, encoding);
	}
}
