/*
 * Thin wrappers over File and Files. The booleans from mkdirs and delete are not passed on, so
 * callers cannot see whether they worked.
 */
package com.alnora.sxpygc.happytour.download;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileUtil {

	public static boolean fileExist(String path) {
		return new File(path).exists();
	}

	public static void createFolders(String path) {
		new File(path).mkdirs();
	}

	public static void createFile(String path, String text, String charset) throws IOException {
		// Files.write creates the file or truncates an existing one. The parent folder must
		// already exist.
		Files.write(new File(path).toPath(), text.getBytes(charset));
	}

	public static void delFile(String path) {
		new File(path).delete();
	}
}
