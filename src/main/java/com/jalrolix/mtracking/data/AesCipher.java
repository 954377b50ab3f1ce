/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and IV
 * fixed at construction, and carries the ciphertext as Base64 text. Each call creates a fresh
 * Cipher, so one instance can serve many calls.
 */
package com.jalrolix.mtracking.data;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private IvParameterSpec iv;
	private SecretKeySpec key;

	public AesCipher(byte[] keyBytes, byte[] ivBytes) {
		this.iv = new IvParameterSpec(ivBytes);
		this.key = new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * Failures are logged and yield an empty string, whereas encrypt yields null on failure.
	 */
	public String decrypt(String text) {
		StringBuilder builder = new StringBuilder();
		try {
			Cipher c = Cipher.getInstance(TRANSFORMATION);
			c.init(Cipher.DECRYPT_MODE, key, iv);
			byte[] encryptedBytes = Base64.decode(text, 0);
			return new String(c.doFinal(encryptedBytes), "UTF-8");
		} catch (Exception e) {
			Logger.error(getClass().toString(), e.getMessage(), e);
		}
		return builder.toString();
	}

	public String encrypt(String text) {
		String result = null;
		try {
			Cipher c = Cipher.getInstance(TRANSFORMATION);
			c.init(Cipher.ENCRYPT_MODE, key, iv);
			byte[] encryptedBytes = c.doFinal(text.getBytes());
			result = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
		} catch (Exception e) {
			Logger.error(getClass().toString(), e.getMessage(), e);
		}
		return result;
	}

}
