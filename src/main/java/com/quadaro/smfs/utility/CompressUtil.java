package com.quadaro.smfs.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 파일/폴더를 zip 으로 압축. 출력 스트림은 압축이 끝나면 닫는다.
 */
public class CompressUtil {

	// 폴더는 그 이름 아래에 하위 파일 전체를, 파일은 이름 그대로 담는다.
	public void zip(File src, FileOutputStream out) throws IOException {
		try (ZipOutputStream zos = new ZipOutputStream(out)) {
			addEntry(zos, src, src.getName());
		}
	}

	// 목록의 파일을 각각 이름 그대로 담는다.
	public void zip(List<File> files, FileOutputStream out) throws IOException {
		try (ZipOutputStream zos = new ZipOutputStream(out)) {
			for (File file : files) {
				addEntry(zos, file, file.getName());
			}
		}
	}

	private void addEntry(ZipOutputStream zos, File file, String name) throws IOException {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			zos.putNextEntry(new ZipEntry(name + "/"));
			zos.closeEntry();
			if (children != null) {
				for (File child : children) {
					addEntry(zos, child, name + "/" + child.getName());
				}
			}
			return;
		}
		zos.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(file)) {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				zos.write(buf, 0, len);
			}
		}
		zos.closeEntry();
	}
}
