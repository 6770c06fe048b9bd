package com.veltanex.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing helpers.
 */
public class SimpleCrypto
{

	/**
	 * Returns the SHA-1 of the text's UTF-8 bytes as 40 lower-case hex digits.
	 */
	public static String sha1Hash(String text)
	{
		// A negative byte prints as its unsigned two digits, e.g. -1 as ff, so the result is
		// always 40 characters.
		try
		{
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder rc = new StringBuilder();
			for (byte b : hash)
			{
				rc.append(String.format("%02x", b));
			}
			return rc.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			// every Java platform has SHA-1
			throw new IllegalStateException(e);
		}
	}
}
