/*
 * Plain HTTP GET that returns the whole body as UTF-8 text, with 10-second connect and read
 * timeouts. Any failure gives an empty string, including a status of 400 or above, because
 * getInputStream throws for those.
 */
package com.evrivo.wifisafe.support;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http 工具
 */
public class HttpUtil {

	/**
	 * GET 读取文本
	 * @param url 地址
	 * @return 返回内容, 失败时为空字符串
	 */
	public String fetchText(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			String text = FileStorage.readText(conn.getInputStream());
			conn.disconnect();
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
