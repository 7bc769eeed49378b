package com.alnora.sxpygc;

import android.app.Application;

import com.alnora.sxpygc.happytour.utils.DefinitionAdv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class MyApp extends Application {

	/**
	 * Set in onCreate and null before that, so the folder lookups in DefinitionAdv cannot be used
	 * until the application is created.
	 */
	private static MyApp instance;

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * Appends the line to fileName in the app's log folder.
	 */
	public static void saveLog(String msg, String fileName) {
		saveLogWithPath(msg, DefinitionAdv.getMainResourcefolder() + "/log/" + fileName);
	}

	/**
	 * Appends the line to the file at path, creating its folder first.
	 */
	public static void saveLogWithPath(String msg, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		// Opened in append mode, so each call adds one line after what the file already holds.
		// Write errors are only printed.
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "utf-8")) {
			writer.write(msg + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
