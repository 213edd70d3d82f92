/*
 * Compares a given signature string with the first signing certificate the PackageManager reports
 * for a package, in its toCharsString hex form. A null or empty input, an unknown package or a
 * package without signatures all give false instead of an exception.
 */
package com.evrivo.wifisafe.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * 签名校验
 */
public class SignatureChecker {

	/**
	 * 包的签名是否与给定签名一致
	 * @param signature 给定签名
	 * @param packageName 包名
	 * @param context
	 * @return 一致时为 true
	 */
	public static boolean verifySignature(String signature, String packageName,
			Context context) {
		if (signature == null || signature.equals("")) {
			return false;
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null || signatures.length == 0) {
				return false;
			}
			// Only the first certificate is compared, and any further signers are ignored.
			return signature.equals(signatures[0].toCharsString());
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
