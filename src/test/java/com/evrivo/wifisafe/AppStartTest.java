/*
 * Robolectric tests of application start-up. Fetching the lazily created application runs its
 * onCreate, and the tests check the config, crash handler, log folder and vendor database it
 * leaves behind. Singletons are reset before each test and the default uncaught-exception handler
 * is restored after, since both outlive one test in the sandbox.
 */
package com.evrivo.wifisafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Environment;

import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.db.WifiMacDao;
import com.evrivo.wifisafe.db.WifiMacDbHelper;
import com.evrivo.wifisafe.support.CrashHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppStartTest {

	private Thread.UncaughtExceptionHandler saved;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		// Saved before any start, so the CrashHandler installed by the application does not stay
		// default for later tests.
		saved = Thread.getDefaultUncaughtExceptionHandler();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void tearDown() throws Exception {
		// Joins the update thread first, so it finishes against this test's own database and
		// folders.
		TestSupport.awaitVendorUpdate();
		Thread.setDefaultUncaughtExceptionHandler(saved);
	}

	@Test
	public void startFillsConfigAndOpensDatabase() {
		// With LazyLoad.ON, the application and its onCreate only run at this call, after setUp
		// has prepared storage state and singletons.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

		assertEquals("1.0", AppConfig.version);
		assertEquals("com.evrivo.wifisafe", AppConfig.packageName);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// The crash folder is expected to be the storage root plus WiFiSafe/, matching
		// FileStorage.folderName, and start-up is expected to create it.
		assertEquals(Environment.getExternalStorageDirectory() + "/WiFiSafe/", AppConfig.crashPath);
		assertTrue(new File(AppConfig.crashPath).isDirectory());
		// Start-up is expected to keep the WifiMacDao singleton in dbManager, with macMap still
		// empty on a fresh database.
		assertSame(WifiMacDao.getInstance(app), app.dbManager);
		assertTrue(app.dbManager.macMap.isEmpty());
		// The count query succeeds only if wifisafe_mac exists, so this checks that the table was
		// created, not how many rows it has.
		Cursor c = new WifiMacDbHelper(app).getReadableDatabase().rawQuery(
				"SELECT count(*) FROM wifisafe_mac", null);
		assertTrue(c.moveToFirst());
		c.close();
	}

	@Test
	public void unmountedStorageLogsToInternalPath() {
		// Set before the application is first fetched, so onCreate sees removed storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		RuntimeEnvironment.getApplication();
		// Without external storage, the crash folder is expected to be the fixed path
		// /mnt/emmc/WiFiSafe/.
		assertEquals("/mnt/emmc/WiFiSafe/", AppConfig.crashPath);
	}

	@Test
	public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
		final Throwable[] handed = new Throwable[1];
		// Installed before start-up, so CrashHandler.init records it as the previous handler and
		// the test can see what gets passed on.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				handed[0] = e;
			}
		});
		RuntimeEnvironment.getApplication();
		final RuntimeException boom = new RuntimeException("boom in a worker");
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				throw boom;
			}
		});
		// Thrown on its own thread, so it reaches the default handler instead of failing the test
		// thread.
		worker.start();
		worker.join();

		assertSame(boom, handed[0]);
		File[] logs = new File(AppConfig.crashPath).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.startsWith("crash");
			}
		});
		// Exactly one log is expected, which relies on each test getting a fresh folder.
		assertEquals(1, logs.length);
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains(AppConfig.version));
		assertTrue(log.contains("boom in a worker"));
	}
}
