/*
 * Sends a URL-encoded form by HTTP POST and reads the whole reply as UTF-8 text. Every I/O failure
 * is turned into a null result instead of an exception.
 */
package com.quarilia.mit_atrade.commons.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** HTTP 表单请求 */
public final class HttpUtil {
	private HttpUtil() {
	}

	/** POST 表单并返回响应正文，服务器不可达时返回 null */
	public static String request(String url, Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		try {
			// A null params map throws here and is not caught. Each pair is encoded, so {"A":"x
			// y"} becomes A=x+y, and a null value is sent as the text null.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The connection is given 10 seconds to connect and 20 seconds between reads; a
			// timeout ends in the IOException branch.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// For an error HTTP status, getInputStream throws an IOException, so that case also
			// returns null.
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					body.write(buffer, 0, n);
				}
				// The body is decoded as UTF-8 whatever charset the server declares.
				return new String(body.toByteArray(), "UTF-8");
			}
		} catch (IOException e) {
			return null;
		}
	}
}
