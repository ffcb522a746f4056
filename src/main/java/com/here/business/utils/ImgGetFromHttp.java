/*
 * Fetches an image over HTTP GET from the address ApiBase.apply builds from uri and decodes the
 * body into a Bitmap. Each call makes its own DefaultHttpClient and shuts it down afterwards, and
 * the caller gets null on a non-200 status, a missing body or an I/O failure.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImgGetFromHttp {

	public static Bitmap get(String uri) {
		HttpClient httpclient = new DefaultHttpClient();
		// instantiate http get request
		HttpGet httpPost = new HttpGet(ApiBase.apply(uri));
		try {
			HttpResponse response = httpclient.execute(httpPost);
			// obtain status code
			if (response.getStatusLine().getStatusCode() == 200) {
				// do action based on status .. if 200 is fine
				// obtain the response body
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					InputStream instream = null;
					try {
						// read body
						instream = entity.getContent();
						// convert body to bitmap
						Bitmap bitmap = BitmapFactory.decodeStream(instream);
						// decodeStream yields null for a body that is not a decodable image, so
						// even a 200 reply can end in a null result.
						return bitmap;
					} finally {
						if (instream != null) {
							try {
								instream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							entity.consumeContent();
						}
					}
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			// Runs after the return above as well, so the client's connections are released on
			// every path.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}
}
