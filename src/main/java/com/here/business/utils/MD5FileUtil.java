/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the hex string, so a large file
 * is never loaded whole.
 */
package com.here.business.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

public class MD5FileUtil {

	/** MD5 of the file's bytes in the same lower-case hex as HashUtils. */
	public static String getFileMD5String(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at end of file, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				md.update(buffer, 0, n);
			}
			return ByteString.of(md.digest()).hex();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this only rewraps the checked exception.
			throw new IllegalStateException(e);
		} finally {
			// Closing in finally releases the file even when reading throws.
			in.close();
		}
	}
}
