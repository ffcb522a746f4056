/*
 * Encodes a Bitmap into an in-memory PNG byte array; when needRecycle is true the bitmap is
 * recycled after compressing, so callers must not draw it afterwards.
 */
package com.here.business.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {
	
	public static byte[] toPngBytes(Bitmap bmp,boolean needRecycle)
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
