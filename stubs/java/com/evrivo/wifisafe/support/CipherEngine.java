package com.evrivo.wifisafe.support;

/**
 * Stand-in: the cipher that hides the app key is not in this repository and is not written
 * here. decrypt hands back the bytes it is given.
 */
public class CipherEngine {

	public byte[] decrypt(byte[] key, byte[] data, int offset) {
		return data;
	}
}
