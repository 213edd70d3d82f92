/*
 * Singleton helper for files on external storage. Every path argument is appended to rootPath, the
 * storage root plus a slash, so callers pass strings such as folderName + fileName. readText is
 * shared with HttpUtil to drain any stream into a UTF-8 string. Failures are printed and turned
 * into false, an empty string or nothing, never thrown.
 */
package com.evrivo.wifisafe.support;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 外部存储上的文件读写, 路径都在 rootPath 之下
 */
public class FileStorage {

	private static FileStorage instance;

	/**
	 * Fixed when the singleton is created, so a later storage change goes unseen until the
	 * instance is replaced, which is why the tests reset it.
	 */
	public String rootPath = Environment.getExternalStorageDirectory() + "/";
	public String folderName = "WiFiSafe/";
	/**
	 * 本地厂家库
	 */
	public String fileName = "macvendor";

	private FileStorage() {
	}

	public static synchronized FileStorage getInstance() {
		if (instance == null) {
			instance = new FileStorage();
		}
		return instance;
	}

	public boolean fileExists(String path) {
		return new File(rootPath + path).exists();
	}

	public boolean createDirectory(String path) {
		// Paths are concatenated, not joined. mkdirs also creates missing parents and returns
		// false when the directory already exists, so false does not always mean failure.
		return new File(rootPath + path).mkdirs();
	}

	public boolean createFile(String path) {
		try {
			// Returns false when the file already exists. A missing parent folder raises an
			// IOException, which is reported here as false.
			return new File(rootPath + path).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 读取文件全部文本
	 * @param file 文件
	 * @return 文本, 读不到时为空字符串
	 */
	public String readFileText(File file) {
		try {
			// A missing file throws FileNotFoundException and yields "". An empty file also yields
			// "", so callers cannot tell the two apart.
			return readText(new FileInputStream(file));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 读完并关闭流
	 */
	static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads in 4096-byte chunks until end of stream. Decoding happens only at the end, so a
		// multi-byte UTF-8 character split across chunks stays intact.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/**
	 * 用 content 替换文件内容
	 */
	public void writeFile(String folder, String file, String content) {
		try {
			// Truncates any existing file. The folder must already exist, or the error is only
			// printed.
			FileOutputStream out = new FileOutputStream(rootPath + folder + file);
			out.write(content.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
