/*
 * Decodes standard Base64 text to bytes with Android's DEFAULT flags. Malformed input throws
 * IllegalArgumentException.
 */
package com.evrivo.wifisafe.support;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Codec {

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
