/*
 * Turns bytes into non-negative ints, reading arrays as little-endian unsigned numbers.
 */
package com.here.business.utils;

public class MathUtil {
	private static final String TAG = MathUtil.class.getSimpleName();

	/** 二进制字节(8位)转Int(十进制),1个字节 */
	public static final int byteToInt(final byte hex){
		
		return (int) hex & 0xff;
		
	}

	/** 二进制字节(8位)转Int(十进制),多个1位字节 */
	public static final int byteToInt(byte[] hex) {
		if (hex == null || hex.length == 0) {
			return Integer.MIN_VALUE;
		}
		int result = 0;
		for (int i = 0; i < hex.length; i++) {
			// Byte i is weighted by 256^i, so {0x01, 0x02} gives 1 + 2*256 = 513.
			result += byteToInt(hex[i]) * (int) Math.pow(0xFF + 1, i);
		}
		return result;
	}
}
