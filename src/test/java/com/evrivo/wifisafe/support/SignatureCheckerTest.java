/*
 * Checks SignatureChecker against the application's own package info. The test sets its signatures
 * through Robolectric's package manager shadow and later changes the same PackageInfo object in
 * place for the null case.
 */
package com.evrivo.wifisafe.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.evrivo.wifisafe.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class SignatureCheckerTest {

	@After
	public void tearDown() throws Exception {
		TestSupport.awaitVendorUpdate();
	}

	@Test
	public void agreesOnlyWithThePackagesOwnSignature() throws Exception {
		// Reset first because fetching the application runs start-up, and with it the update
		// thread that tearDown waits for.
		TestSupport.resetSingletons();
		Context app = RuntimeEnvironment.getApplication();
		String pkg = app.getPackageName();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg);
		// Signature parses the hex into bytes and toCharsString writes the same lowercase hex
		// back, so the checker ends up comparing "30820122a0" with itself.
		info.signatures = new Signature[] { new Signature("30820122a0") };

		assertTrue(SignatureChecker.verifySignature("30820122a0", pkg, app));
		// Differs only in the last digit, which is enough to give false.
		assertFalse(SignatureChecker.verifySignature("30820122a1", pkg, app));
		// Empty input is refused before the package manager is asked.
		assertFalse(SignatureChecker.verifySignature("", pkg, app));
		// An unknown package raises NameNotFoundException inside the checker, which turns it into
		// false.
		assertFalse(SignatureChecker.verifySignature("30820122a0", "com.example.none", app));
		// Relies on the shadow returning this same object, so clearing the field is seen by the
		// next lookup.
		info.signatures = null;
		assertFalse(SignatureChecker.verifySignature("30820122a0", pkg, app));
	}
}
