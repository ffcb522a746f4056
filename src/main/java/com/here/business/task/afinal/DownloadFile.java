/*
 * Runs one HTTP GET per call on its own thread and writes the body into a file, posting each step
 * to the callback through a Handler on the main looper. The length already on disk decides whether
 * a Range header is sent. The 200 or 206 answer then decides whether the file is overwritten or
 * appended to. The volatile stopped flag is set by stop() from any thread and read by the copy
 * loop before each chunk.
 */
package com.here.business.task.afinal;

import android.os.Handler;
import android.os.Looper;

import com.here.business.utils.ApiBase;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads a url into a file on its own thread. A part already on disk is resumed with a Range
 * request; the server answers 416 when nothing is left to fetch.
 */
public class DownloadFile {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean stopped;

	/**
	 * Returns at once, and every callback arrives later on the main thread. The returned object is
	 * the one whose stop() ends this download.
	 */
	public DownloadFile startDownloadFileByUrl(final String url, final String path, final AjaxCallBack<File> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, new File(path), callBack);
			}
		}, "DownloadFile").start();
		return this;
	}

	/** Ends the download after the chunk being written; the part stays on disk. */
	public void stop() {
		stopped = true;
	}

	private void download(String url, final File file, final AjaxCallBack<File> callBack) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		DefaultHttpClient client = new DefaultHttpClient();
		client.setHttpRequestRetryHandler(new RetryHandler(5));
		try {
			HttpGet get = new HttpGet(ApiBase.apply(url));
			long done = file.exists() ? file.length() : 0;
			// Example: 1000 bytes on disk gives the header "bytes=1000-", asking only for the
			// bytes from offset 1000 on.
			if (done > 0) {
				get.addHeader("Range", "bytes=" + done + "-");
			}
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			if (status != 200 && status != 206) {
				throw new IOException(status + " " + response.getStatusLine().getReasonPhrase());
			}
			// A 200 answer carries the whole file, so the count restarts at zero. The stream below
			// then opens the file without append, so the part on disk is overwritten.
			if (status == 200) {
				done = 0;
			}
			// Example: 1000 bytes on disk and a 206 body of 500 give a total of 1500. An unknown
			// body length stays -1 rather than becoming done - 1.
			final long total = response.getEntity().getContentLength() < 0 ? -1 : done + response.getEntity().getContentLength();
			file.getParentFile().mkdirs();
			InputStream in = response.getEntity().getContent();
			OutputStream out = new FileOutputStream(file, status == 206);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while (!stopped && (n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					done += n;
					// A final copy per chunk, so each posted runnable reports the count at its own
					// moment and not a later one.
					final long current = done;
					handler.post(new Runnable() {
						public void run() {
							callBack.onLoading(total, current);
						}
					});
				}
			} finally {
				out.close();
				in.close();
			}
			// After stop() no success is posted, and the part written so far stays on disk for a
			// later Range request.
			if (!stopped) {
				handler.post(new Runnable() {
					public void run() {
						callBack.onSuccess(file);
					}
				});
			}
		} catch (final IOException e) {
			// Transport errors and any status other than 200 or 206 both arrive here. For a
			// rejected status the message begins with its code, as in "416 ...".
			handler.post(new Runnable() {
				public void run() {
					callBack.onFailure(e, e.getMessage());
				}
			});
		} finally {
			// Runs on every path (success, failure or stop), so each download uses and releases
			// its own client.
			client.getConnectionManager().shutdown();
		}
	}
}
