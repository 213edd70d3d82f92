/*
 * Shared helpers for the Robolectric tests and Launch. One clears singletons between tests, and
 * the other waits for the background vendor update that application start-up begins.
 */
package com.evrivo.wifisafe;

import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.db.WifiMacDao;
import com.evrivo.wifisafe.support.FileStorage;

import java.lang.reflect.Field;

/**
 * Helpers for the tests and the launcher.
 */
public class TestSupport {

	/**
	 * Robolectric gives each test a new application and new folders, while the app's singletons
	 * live on in the shared sandbox: drop those that hold a folder or a database.
	 */
	public static void resetSingletons() throws Exception {
		for (Class<?> c : new Class<?>[] { FileStorage.class, WifiMacDao.class }) {
			// Clears the private static field through reflection, so renaming instance in either
			// class breaks every test that calls this.
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// nothing listens there: the update thread that each start runs fails at once
		AppConfig.macVendorUrl = "http://127.0.0.1:1/macvendor";
	}

	/**
	 * Waits for the vendor update thread that MyApplication.onCreate started.
	 */
	public static void awaitVendorUpdate() throws InterruptedException {
		// Only live threads are listed, so an update thread that has already finished is simply
		// not waited for.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MacVendorUpdateThread) {
				t.join();
			}
		}
	}
}
