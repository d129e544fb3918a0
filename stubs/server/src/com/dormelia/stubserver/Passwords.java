// The stand-in server: the login-password form the app sends; the same output as the com.idroid.utils.EncryptUtil stand-in's encryptLoginPass (lowercase hex MD5 of the UTF-8 text).
package com.dormelia.stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Passwords {

	private Passwords() {
	}

	/** What EncryptUtil.encryptLoginPass(plain) gives: the password as the app sends and the server stores it. */
	public static String loginPass(String plain) {
		return md5Hex(plain);
	}

	static String md5Hex(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
