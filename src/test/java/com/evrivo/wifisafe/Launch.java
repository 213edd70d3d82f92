/*
 * Runs the app's launcher activity as a device would, then prints which screen ends up shown and
 * any still-visible confirm dialog's texts and buttons. When macvendor.url is set, it also prints
 * the vendor entries loaded by the update. It asserts nothing and serves as a manual check.
 */
package com.evrivo.wifisafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.evrivo.wifisafe.db.WifiMacDao;
import com.evrivo.wifisafe.weidgt.DialogPwdin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.Map;

/**
 * Starts the app as a device would (mvn -q test -Dtest=Launch) and prints what the screen shows.
 * With -Dmacvendor.url=... it also waits for the vendor list update and prints the entries.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class Launch {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		// Finds the launcher through the manifest's launch intent, so this follows whichever
		// activity the manifest marks as the entry point.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives create, start and resume. The main looper is then advanced by 4 seconds, so
		// work posted with shorter delays has run.
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		// If the activity has started another one, that one is reported as the screen; otherwise
		// the launcher itself is.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		System.out.println("screen: " + (next != null ? next.getComponent().getClassName()
				: activity.getClass().getName()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a DialogPwdin that is still showing is printed, and other or dismissed dialogs are
		// skipped.
		if (dialog instanceof DialogPwdin && dialog.isShowing()) {
			DialogPwdin d = (DialogPwdin) dialog;
			System.out.println("dialog: " + d.topTextName.getText());
			System.out.println("  " + d.topText.getText());
			System.out.println("  [" + d.leftButton.getText() + "] [" + d.rightButton.getText() + "]");
		}

		// AppConfig.macVendorUrl already took this property when the class loaded, so it has to be
		// given on the command line, not set at run time.
		if (System.getProperty("macvendor.url") != null) {
			// Blocks until the update thread ends, so macMap reflects that thread's result.
			TestSupport.awaitVendorUpdate();
			Map<String, String> macs = WifiMacDao.getInstance(app).macMap;
			System.out.println("vendor entries: " + macs.size());
			for (Map.Entry<String, String> e : macs.entrySet()) {
				System.out.println("  " + e.getKey() + " " + e.getValue());
			}
		}
	}
}
