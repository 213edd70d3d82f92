/*
 * Sets up process-wide state when the app starts: static context and telephony references, package
 * details in AppConfig, the crash-log folder, file storage and the MAC database. onCreate must
 * assign dbManager and fileUtils before initDB, because initDB loads the table and starts the
 * vendor update thread, which uses both fields. readMac turns a pipe-separated text file into the
 * key-value map used to refill the table.
 */
package com.evrivo.wifisafe;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.db.WifiMacDao;
import com.evrivo.wifisafe.db.WifiMacDbHelper;
import com.evrivo.wifisafe.support.CrashHandler;
import com.evrivo.wifisafe.support.FileStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Application主类
 */
public class MyApplication extends Application {

	FileStorage fileUtils;
	WifiMacDao dbManager;
	/**
	 * Static so other classes can reach the context. It is null until onCreate runs.
	 */
	public static Context applicationContext = null;
	public static TelephonyManager telephonyManager;

	/**
	 * 创建日志目录
	 */
	private void buildCrashFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			AppConfig.crashPath = Environment.getExternalStorageDirectory() + "/WiFiSafe/";
		} else {
			AppConfig.crashPath = "/mnt/emmc/WiFiSafe/";
		}
		File file = new File(AppConfig.crashPath);
		if (!file.exists()) {
			file.mkdir();
		}
	}

	/**
	 * 初始化数据库
	 */
	private void initDB() {
		WifiMacDbHelper dbHelper = new WifiMacDbHelper(this);
		// The cached map is loaded and the update thread started only when ensureDatabase returns
		// true.
		if (dbHelper.ensureDatabase()) {
			dbManager.loadAllToMap();
			new MacVendorUpdateThread(this).start();
		}
	}

	/**
	 * 读取文件内所有行
	 * @param path 文件路径
	 * @return Map
	 */
	final Map<String, String> readMac(String path) {
		Map<String, String> hash = new HashMap<String, String>();
		File file = new File(path);
		if (file.exists()) {
			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
				String tmp;
				while ((tmp = br.readLine()) != null) {
					// Lines without "|" are skipped. For "A|B|C|D" the key is A and the value is
					// "B|C", with the fourth field dropped; for "A|B" the value is B. A later line
					// with the same key replaces the earlier one.
					if (tmp.contains("|")) {
						final String[] values = tmp.split("\\|");
						if (values.length > 2) {
							hash.put(values[0], values[1] + "|" + values[2]);
						} else if (values.length > 1) {
							hash.put(values[0], values[1]);
						}

					}
				}
				return hash;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached for a missing file, giving an empty map, or after a read error, keeping the
		// lines parsed before the error.
		return hash;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		applicationContext = this.getApplicationContext();
		dbManager = WifiMacDao.getInstance(applicationContext);
		
		CrashHandler.getInstance().init(applicationContext);
		

		telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		try {
			PackageInfo info = getApplicationContext().getPackageManager()
					.getPackageInfo(this.getPackageName(), 0);
			AppConfig.version = info.versionName;
			AppConfig.packageName = info.packageName;
			AppConfig.installer = getPackageManager().getInstallerPackageName(info.packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		buildCrashFile();
		fileUtils = FileStorage.getInstance();
		// 初始化数据库
		initDB();

	}

}
