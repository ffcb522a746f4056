/*
 * Fetches an image over HTTP with a new DefaultHttpClient per call and decodes it into a Bitmap,
 * blocking the calling thread; a non-200 status, a missing body, a protocol or I/O error, or
 * undecodable data each yield null.
 */
package com.here.business.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class RemoteBitmapLoader {

    /**
     * 加载endpoint指向的远程图片并返回
     * 
     * @param endpoint
     *            url或uri,通常为url
     * @return 如果加载成功,为一张bitmap, 否则为null
     */
    public static Bitmap downloadBitmap(String endpoint) {
        final HttpClient client = new DefaultHttpClient();
        // The endpoint passes through ApiBase.apply before it becomes the request URL.
        final HttpGet getRequest = new HttpGet(ApiBase.apply(endpoint));

        try {
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            // A 404, for example, returns null at once; the outer finally still shuts the client
            // down.
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }
            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                try {
                    inputStream = entity.getContent();
                    // The bitmap returns from inside the try, so the stream is closed and the
                    // entity consumed before the client is shut down.
                    return BitmapFactory.decodeStream(inputStream);
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        entity.consumeContent();
                    }
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each call owns its client, so shutting its connection manager down releases the
            // connection.
            client.getConnectionManager().shutdown();
        }
        return null;
    }

}
