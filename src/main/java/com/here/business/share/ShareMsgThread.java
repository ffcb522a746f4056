/*
 * Downloads the page at info.url with Jsoup on its own thread and fills the caller's CardInfo with
 * the page title, a digest and an image. It then hands that same object to activity.handler so it
 * is shown on the handler's thread. On IOException nothing is posted.
 */
package com.here.business.share;

import android.os.Message;

import com.here.business.bean.CardInfo;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class ShareMsgThread extends Thread {
	final ShareMsgActivity activity;
	private final CardInfo info;

	ShareMsgThread(ShareMsgActivity activity, CardInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			Document doc = Jsoup.connect(info.url).get();

			if (doc != null) {
				info.title = doc.title();

				Elements divs = doc.getElementsByTag("body");
				if (divs != null && divs.size() > 0) {
					Element div = divs.first();

					Elements es = div.getElementsByTag("p");
					for (Element e : es) {
						String t = e.text();
						// The first paragraph longer than 20 characters wins: a 15-character
						// caption is skipped, and a 40-character sentence is taken and ends the
						// loop.
						if (t != null && t.length() > 20) {
							info.digest = t;
							break;
						}
					}

					es = div.select("img[src]");
					if (es != null && es.size() > 0) {
						Element e = es.first();
						// attr returns the src value as written, so a relative path stays
						// relative.
						info.img = e.attr("src");
					}
				}

				Message msg = new Message();
				msg.obj = info;
				activity.handler.sendMessage(msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
