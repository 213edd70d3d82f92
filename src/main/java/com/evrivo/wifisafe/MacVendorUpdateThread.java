/*
 * Refreshes the MAC vendor list on a background thread. It downloads the list text, makes sure the
 * local folder and file exist, and compares the download with the stored copy. Only when the
 * download is longer does it overwrite the file, rebuild the wifisafe_mac table from that file and
 * reload the in-memory map.
 */
package com.evrivo.wifisafe;

import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.support.HttpUtil;

import java.io.File;
import java.util.Map;

/**
 * 更新厂家库
 */
final class MacVendorUpdateThread extends Thread {
	final MyApplication application;

	MacVendorUpdateThread(MyApplication application) {
		this.application = application;
	}

	@Override
	public final void run() {
		HttpUtil httputil = new HttpUtil();

		String content = httputil.fetchText(AppConfig.macVendorUrl);

		if (!this.application.fileUtils
				.fileExists(this.application.fileUtils.folderName)) {
			this.application.fileUtils
					.createDirectory(this.application.fileUtils.folderName);
		}

		if (!this.application.fileUtils
				.fileExists(this.application.fileUtils.folderName
						+ this.application.fileUtils.fileName)) {
			this.application.fileUtils
					.createFile(this.application.fileUtils.folderName
							+ this.application.fileUtils.fileName);

		}

		File f = new File(this.application.fileUtils.rootPath
				+ this.application.fileUtils.folderName
				+ this.application.fileUtils.fileName);

		String localcontent = this.application.fileUtils.readFileText(f);

		// Length alone decides. A 5000-character download over a 4800-character file is saved,
		// while an equal or shorter one leaves both file and table untouched.
		if (content.length() > localcontent.length()) {
			// 写入文件
			this.application.fileUtils.writeFile(
					this.application.fileUtils.folderName,
					this.application.fileUtils.fileName, content);
			// 清空数据库表
			this.application.dbManager.clearTable("wifisafe_mac");
			// 从文件读入到数据库.
			Map<String, String> dbMap = this.application.readMac(this.application.fileUtils.rootPath
					+ this.application.fileUtils.folderName
					+ this.application.fileUtils.fileName);
			// The table was cleared first, so no stale rows survive beside the new ones.
			// loadAllToMap must come after the insert so the in-memory map reflects the rebuilt
			// table.
			this.application.dbManager.insertMacs(dbMap);
			this.application.dbManager.loadAllToMap();
		}

	}
}
