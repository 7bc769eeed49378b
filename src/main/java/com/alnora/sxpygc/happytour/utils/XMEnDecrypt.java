package com.alnora.sxpygc.happytour.utils;

import java.io.File;
import java.nio.file.Files;

/**
 * The app's encryption of its text files: each byte XORed with a fixed key, so that the same
 * transform turns the file back.
 */
public class XMEnDecrypt {

	private static final byte[] KEY = "sxpygc".getBytes();

	/**
	 * src is read whole before dst is written, so both may name the same file.
	 */
	public static void XMEncryptFile(String src, String dst) {
		try {
			byte[] data = Files.readAllBytes(new File(src).toPath());
			for (int i = 0; i < data.length; i++) {
				// The key repeats every KEY.length bytes, so applying this twice restores the
				// input.
				data[i] ^= KEY[i % KEY.length];
			}
			Files.write(new File(dst).toPath(), data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
