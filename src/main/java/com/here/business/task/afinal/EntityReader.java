/*
 * Drains an HTTP entity's body into memory in 1024-byte chunks, reports progress to an optional
 * callback, and decodes the bytes as a String in the given charset; a null entity gives null.
 */
package com.here.business.task.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class EntityReader {
	public Object readEntity(HttpEntity entity, EntityCallBack progresslistener, String charset) {
		Object vo = null;
		try {
			if (entity != null) {
				ByteArrayOutputStream sb = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int l = -1;
				// This is whatever getContentLength reports, which is negative when the length is
				// unknown, so callbacks can receive a total that is smaller than the bytes read.
				long count = entity.getContentLength();
				long currenttransfer = 0;
				InputStream inputstream = entity.getContent();
				while ((l = inputstream.read(b)) != -1) {
					sb.write(b, 0, l);
					currenttransfer = currenttransfer + l;
					if (progresslistener != null) {
						progresslistener.callBack(count, currenttransfer, false);
					}
				}
				if (progresslistener != null) {
					progresslistener.callBack(count, currenttransfer, true);
				}
				b = sb.toByteArray();
				sb.close();
				inputstream.close();

				String value = new String(b, charset);
				vo = value;
			}
		} catch (IOException e) {
			// 原样抛出，不做包装
			throw EntityReader.<RuntimeException>sneakyThrow(e);
		}
		return vo;
	}

	/**
	 * T is inferred as RuntimeException at the call site, so the checked IOException leaves
	 * readEntity undeclared and unwrapped; the erased cast does not change the object. The return
	 * type lets the caller write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
