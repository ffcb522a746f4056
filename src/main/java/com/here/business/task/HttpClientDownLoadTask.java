/*
 * Downloads a URL to a file path with a new DefaultHttpClient per call, blocking the calling
 * thread until it finishes.
 */
package com.here.business.task;

import com.here.business.utils.ApiBase;
import com.here.business.utils.FileUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

/** Blocking downloads of the server's list files (industries, schools). */
class HttpClientDownLoadTask {

	/** Saves what url serves into the file at path; a reply other than 200 fails. */
	static void downloadFile(String path, String url) throws IOException {
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(ApiBase.apply(url)));
			// Checked before anything is written, so a reply other than 200 leaves the file at
			// path untouched.
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("download " + url + ": " + response.getStatusLine());
			}
			FileUtils.write(path, response.getEntity().getContent());
		} finally {
			// The client's connections are shut down on every path, including a failed status or a
			// thrown exception.
			client.getConnectionManager().shutdown();
		}
	}
}
