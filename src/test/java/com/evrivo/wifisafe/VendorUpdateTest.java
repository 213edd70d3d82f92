/*
 * Tests the vendor list update against a local HTTP server. setUp serves FIRST, starts the
 * application so its update thread fetches it, and waits for that thread, so each test starts with
 * FIRST in the local file, the table and macMap. The tests then call run directly and check the
 * outcomes. A longer list replaces all three stores. A shorter list, an equal-length list or a
 * failed fetch leaves them untouched.
 */
package com.evrivo.wifisafe;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.db.WifiMacDbHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class VendorUpdateTest {

	/**
	 * Each line is prefix|vendor, and only the first separator splits, so 00:03:93 is expected to
	 * map to Apple|Apple Computer.
	 */
	private static final String FIRST = "00:00:0C|Cisco\n00:03:93|Apple|Apple Computer\n00:1A:11|Google\n";
	// a line with no vendor after the separator is passed over
	private static final String SECOND = "00:00:0C|Cisco Systems\n00:12:34|\n00:1B:63|Apple|Apple Inc\n00:1A:11|Google LLC\n";

	private HttpServer server;
	/**
	 * volatile because the server's handler thread reads it while the test thread changes it
	 * between updates.
	 */
	private volatile String served;
	private MyApplication app;
	private File local;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		// Port 0 lets the system pick a free port, which is then put into macVendorUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/macvendor", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = served.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		// Set before start, so the first fetch, made by start-up's thread, already gets FIRST.
		served = FIRST;
		// Assigned after resetSingletons has pointed the URL at a dead port, and before the
		// application starts.
		AppConfig.macVendorUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/macvendor";
		// The application is created lazily here, so its update thread uses the URL just set.
		app = (MyApplication) RuntimeEnvironment.getApplication();
		TestSupport.awaitVendorUpdate();
		// The local copy is expected at rootPath + folderName + fileName of the application's
		// FileStorage.
		local = new File(app.fileUtils.rootPath + app.fileUtils.folderName + app.fileUtils.fileName);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private Map<String, String> table() {
		Map<String, String> rows = new HashMap<String, String>();
		// Reads the table directly, not through the DAO, so it checks what was stored and not
		// macMap.
		Cursor c = new WifiMacDbHelper(app).getReadableDatabase().rawQuery(
				"SELECT mac, vendor FROM wifisafe_mac", null);
		while (c.moveToNext()) {
			rows.put(c.getString(0), c.getString(1));
		}
		c.close();
		return rows;
	}

	private static Map<String, String> entries(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		// Takes key, value pairs. An odd count would throw on the last key.
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private String localText() throws Exception {
		return new String(Files.readAllBytes(local.toPath()), "UTF-8");
	}

	@Test
	public void longerListReplacesFileTableAndMap() throws Exception {
		Map<String, String> first = entries("00:00:0C", "Cisco", "00:03:93", "Apple|Apple Computer",
				"00:1A:11", "Google");
		// After start-up, the file text is expected to be exactly what was served, and the table
		// and map are expected to hold all three entries.
		assertEquals(FIRST, localText());
		assertEquals(first, table());
		assertEquals(first, app.dbManager.macMap);

		served = SECOND;
		// run is called directly on this thread, so the results can be checked at once without
		// joining.
		new MacVendorUpdateThread(app).run();
		// The expected entries leave out 00:12:34, which has nothing after its separator. They
		// also leave out 00:03:93, which SECOND lacks, so the table is expected to be replaced,
		// not merged.
		Map<String, String> second = entries("00:00:0C", "Cisco Systems", "00:1B:63", "Apple|Apple Inc",
				"00:1A:11", "Google LLC");
		assertEquals(SECOND, localText());
		assertEquals(second, table());
		assertEquals(second, app.dbManager.macMap);
	}

	@Test
	public void shorterListOrFailedFetchChangesNothing() throws Exception {
		Map<String, String> before = table();
		// One character shorter than FIRST, with the trailing newline removed and Cisco changed,
		// so changed content alone must not trigger an update.
		served = FIRST.substring(0, FIRST.length() - 1).replace("Cisco", "Cisc0");
		new MacVendorUpdateThread(app).run();
		// Same length as FIRST with different content, which is also expected to be ignored.
		served = FIRST.replace("Cisco", "Cisc0");
		new MacVendorUpdateThread(app).run();
		// Nothing listens on port 1, so the fetch fails and gives empty text.
		AppConfig.macVendorUrl = "http://127.0.0.1:1/macvendor";
		new MacVendorUpdateThread(app).run();

		// All three stores must still hold the start-up state after the three runs.
		assertEquals(FIRST, localText());
		assertEquals(before, table());
		assertEquals(before, app.dbManager.macMap);
	}
}
