/*
 * Decides for HttpClient whether a failed request may run again. It checks an attempt limit, then
 * exact exception classes, then refuses POST requests, and sleeps one second before each retry it
 * allows. The two static sets are filled once at class load and shared by all instances.
 */
package com.here.business.task.afinal;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * 加入智能异常回滚,主要是在一些特定的情况下会抛出异常而不继续，这里判断如果发生细化的这些异常中的一种就再连接一次,
 * 现在主要粗别出socket网络异常或server端因异常断开链接，如果不进行回滚，虽然不影响整体业务逻辑走向，但总归用户体验会有些影响.
 */
public class RetryHandler implements HttpRequestRetryHandler {
	private static HashSet<Class<?>> retryableExceptions;// 可以回滚的异常
	private static HashSet<Class<?>> nonRetryableExceptions;// 不进行回滚的异常
	static {
		retryableExceptions = new HashSet<Class<?>>();
		// Membership is tested with getClass(), so only these exact classes match; subclasses such
		// as ConnectException fall through to the later checks.
		retryableExceptions.add(NoHttpResponseException.class);
		retryableExceptions.add(UnknownHostException.class);
		retryableExceptions.add(SocketException.class);
		nonRetryableExceptions = new HashSet<Class<?>>();
		nonRetryableExceptions
				// 下面是不支持回滚的异常类型
				.add(InterruptedIOException.class);
		nonRetryableExceptions.add(SSLHandshakeException.class);
	}

	private final int maxRetries;// 定义回滚最多次数

	public RetryHandler(int maxRetries) {
		this.maxRetries = maxRetries;
	}

	/**
	 * 根据不同异常进行回滚，只对确定的网络,server端异常进行回滚.
	 */
	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		// 如果执行过后的请求的状态为http.request_sent
		Boolean requestSent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);

		boolean sent = (requestSent != null && requestSent.booleanValue());

		// retry starts as true, so an exception found in neither set is retried whether or not the
		// request was sent; only the limit and the non-retryable set turn it off.
		boolean retry = true;
		// 遇到异常后如果达到设定的回滚次数不进行回滚
		if (executionCount > maxRetries) {
			retry = false;
		// 判断回滚对象是否属于异常列表
		} else if (nonRetryableExceptions.contains(exception.getClass())) {
			retry = false;
		} else if (retryableExceptions.contains(exception.getClass())) {
			retry = true;
		} else if (!sent) {
			retry = true;
		}

		if (retry) {
			HttpUriRequest currentReq = (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);

			// 判断是否为POST请求的回滚
			retry = (currentReq != null && !"POST".equals(currentReq.getMethod()));
		}

		// 回滚前休眠1s
		if (retry) {
			// Blocks the executing thread for one second before HttpClient tries again.
			SystemClock.sleep(1000);
		} else {
			exception.printStackTrace();
		}

		return retry;
	}
}
