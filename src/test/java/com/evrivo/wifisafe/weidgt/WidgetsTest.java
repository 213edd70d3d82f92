/*
 * Tests three custom widgets: the clock animation thread behind ZenClockSurface, the DialogPwdin
 * confirm dialog, and ListViewInScroll inside a ScrollView. The clock test starts the welcome
 * activity, so it resets singletons first and waits for the vendor update thread at the end.
 */
package com.evrivo.wifisafe.weidgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrivo.wifisafe.R;
import com.evrivo.wifisafe.TestSupport;
import com.evrivo.wifisafe.WifiSafeWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WidgetsTest {

	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static ClockThread clockThreadOf(ZenClockSurface surface) {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Matched by its clockView, so a thread left by another surface is not picked. Returns
			// null when none exists.
			if (t instanceof ClockThread && ((ClockThread) t).clockView == surface) {
				return (ClockThread) t;
			}
		}
		return null;
	}

	@Test
	public void clockThreadRunsWhileFlagIsSetAndEndsOnDestroy() throws Exception {
		TestSupport.resetSingletons();
		WifiSafeWelcomeActivity welcome = Robolectric.buildActivity(WifiSafeWelcomeActivity.class).setup().get();
		ZenClockSurface surface = (ZenClockSurface) welcome.findViewById(R.id.svSingle);
		// After setup, the surface is expected to have its picture loaded and runFlag already set,
		// before any surface callback.
		assertNotNull(surface.picture);
		assertTrue(surface.runFlag);
		// Called by hand with the surface's own holder, to start drawing.
		surface.surfaceCreated(surface.holder);
		ClockThread thread = clockThreadOf(surface);
		// A sleep rather than a join, since the thread is expected to still be alive 250 ms later.
		Thread.sleep(250);
		assertTrue(thread.isAlive());

		// Expected to clear runFlag so the drawing loop ends. The join waits up to 2 seconds.
		surface.surfaceDestroyed(surface.holder);
		thread.join(2000);
		assertFalse(thread.isAlive());
		assertFalse(surface.runFlag);
		TestSupport.awaitVendorUpdate();
	}

	@Test
	public void dialogSetsTitlesAddsCentreViewAfterShowAndHidesRightButton() {
		Activity activity = activity();
		DialogPwdin dialog = new DialogPwdin(activity);
		// Added before show, and the assertion below expects the centre view to be empty, so
		// content must be added after show.
		dialog.addCenterView(new TextView(activity), new LinearLayout.LayoutParams(-1, -2));
		dialog.show();
		assertEquals(0, dialog.getCenterView().getChildCount());

		dialog.setDialogTitle("des", "name");
		// A null description is expected to keep the earlier one, while the name is replaced.
		dialog.setDialogTitle(null, "name 2");
		assertEquals("des", dialog.topText.getText().toString());
		assertEquals("name 2", dialog.topTextName.getText().toString());

		dialog.addCenterView(new TextView(activity), new LinearLayout.LayoutParams(-1, -2));
		assertEquals(1, dialog.getCenterView().getChildCount());

		dialog.showRightButton(true);
		assertEquals(View.VISIBLE, dialog.rightButton.getVisibility());
		// Hiding sets GONE, not INVISIBLE, and leaves the left button untouched.
		dialog.showRightButton(false);
		assertEquals(View.GONE, dialog.rightButton.getVisibility());
		assertEquals(View.VISIBLE, dialog.leftButton.getVisibility());
	}

	@Test
	public void listInScrollViewLaysOutEveryRow() {
		Activity activity = activity();
		String[] rows = new String[30];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = "row " + i;
		}
		ListViewInScroll list = new ListViewInScroll(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(list);
		// Measured at exactly 480x800. Inside a ScrollView a ListView normally measures only one
		// row tall, and this list is expected to take the height of all 30 rows instead.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 800);

		// Every row is expected to be a laid-out child, not just the rows that fit in 800 pixels.
		assertEquals(rows.length, list.getChildCount());
		assertTrue(list.getMeasuredHeight() > 800);
	}
}
