/*
 * Robolectric tests of the welcome activity, its loading animation surface and the main screen.
 * The first test follows the start-up timeline with a signature that does not match. After setup,
 * the app key and channel are already set. No dialog exists at 3 seconds, and the non-cancellable
 * signature-error dialog is up by 5 seconds. The test then checks what each button starts and that
 * pausing clears the stored dialog. tearDown waits for the vendor update thread that each start
 * runs.
 */
package com.evrivo.wifisafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivo.wifisafe.activity.WifiSafeActivity;
import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.support.AlertDialogManager;
import com.evrivo.wifisafe.weidgt.DialogPwdin;
import com.evrivo.wifisafe.weidgt.ZenClockSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WelcomeTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	@After
	public void tearDown() throws Exception {
		TestSupport.awaitVendorUpdate();
	}

	@Test
	public void refusedSignatureShowsConfirmDialog() {
		ActivityController<WifiSafeWelcomeActivity> controller =
				Robolectric.buildActivity(WifiSafeWelcomeActivity.class).setup();
		WifiSafeWelcomeActivity activity = controller.get();
		assertTrue(activity.findViewById(R.id.svSingle) instanceof ZenClockSurface);
		// An empty appKey is expected, and a channel of "evrivo" instead of AppConfig's default
		// "wifisafe", so start-up must have replaced the default.
		assertEquals("", AppConfig.appKey);
		assertEquals("evrivo", AppConfig.channel);

		// The looper is advanced in two steps, so the dialog is pinned to between 3 and 5 seconds
		// after setup.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(AlertDialogManager.getInstance().dialog);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		DialogPwdin dialog = (DialogPwdin) ShadowDialog.getLatestDialog();
		assertSame(dialog, AlertDialogManager.getInstance().dialog);
		assertTrue(dialog.isShowing());
		// Non-cancellable, as showConfirmDialog sets it, so back presses cannot close it.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(activity.getString(R.string.sign_error_tip), dialog.topText.getText().toString());
		assertEquals(activity.getString(R.string.app_name), dialog.topTextName.getText().toString());

		ShadowActivity shadow = shadowOf(activity);
		// The left button is expected to open a web page and request uninstall while the dialog
		// stays up, which means its callback returns false.
		dialog.leftButton.performClick();
		// the most recent start comes first: the page, then the uninstall request
		assertUninstall(shadow.getNextStartedActivity());
		Intent page = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.partner.example", page.getDataString());
		assertTrue(dialog.isShowing());

		// The right button is expected to start only the uninstall request.
		dialog.rightButton.performClick();
		assertUninstall(shadow.getNextStartedActivity());
		// Null here confirms that the two clicks started nothing else.
		assertNull(shadow.getNextStartedActivity());

		// Pausing is expected to clear AlertDialogManager.dialog, so the singleton no longer holds
		// this activity's dialog.
		controller.pause();
		assertNull(AlertDialogManager.getInstance().dialog);
	}

	/**
	 * Uninstall is ACTION_DELETE on the package: URI of the app's own package.
	 */
	private static void assertUninstall(Intent intent) {
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.evrivo.wifisafe", intent.getDataString());
	}

	@Test
	public void loadingAnimationRunsUntilTheSurfaceGoes() throws Exception {
		WifiSafeWelcomeActivity activity = Robolectric.buildActivity(WifiSafeWelcomeActivity.class).setup().get();
		ZenClockSurface surface = activity.findViewById(R.id.svSingle);
		// surfaceCreated is called by hand and is expected to start a thread whose class is
		// ClockThread.
		surface.surfaceCreated(surface.getHolder());
		Thread drawThread = null;
		// Matched by simple class name across all live threads. If none matches, drawThread stays
		// null and the join below throws NullPointerException.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getSimpleName().equals("ClockThread")) {
				drawThread = t;
			}
		}
		// The timed join doubles as a 300 ms wait, and the thread must still be running
		// afterwards.
		drawThread.join(300);
		assertTrue(drawThread.isAlive());
		surface.surfaceDestroyed(surface.getHolder());
		// After surfaceDestroyed, the thread is expected to end within a second.
		drawThread.join(1000);
		assertFalse(drawThread.isAlive());
	}

	@Test
	public void mainScreenShowsItsLayout() {
		WifiSafeActivity activity = Robolectric.buildActivity(WifiSafeActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Expects the first child of the layout root to be the title TextView, so reordering the
		// layout breaks this lookup.
		TextView title = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(activity.getString(R.string.mian_title_text), title.getText().toString());
	}
}
