/*
 * Returns UTF-8 text's MD5 as 32 zero-padded hex digits.
 */
package com.xbcx.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the xbcx framework's Encrypter: the lower-case hex MD5 of a string.
 */
public class Encrypter {

	public static String encryptByMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
