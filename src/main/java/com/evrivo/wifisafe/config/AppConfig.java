/*
 * Process-wide static settings that other code fills in and reads. Only channel, scale and
 * macVendorUrl start with values, and the rest stay null until assigned. macVendorUrl reads its
 * system property once, when the class loads, so tests assign the field directly instead.
 */
package com.evrivo.wifisafe.config;

/**
 * 全局配置
 */
public class AppConfig {

	/**
	 * 日志目录
	 */
	public static String crashPath;

	/**
	 * 版本号
	 */
	public static String version;

	public static String packageName;

	public static String installer;

	/**
	 * Native 读出的签名
	 */
	public static String lastError;

	/**
	 * 解密后的Appkey
	 */
	public static String appKey;

	/**
	 * 渠道, 没有渠道文件时用默认值
	 */
	public static String channel = "wifisafe";

	/**
	 * 屏幕密度
	 */
	public static float scale = 1;

	/**
	 * 厂家库地址, 可由系统属性 macvendor.url 替换
	 */
	public static String macVendorUrl = System.getProperty("macvendor.url",
			"https://git.example/user/mytest/raw/master/macvendor");
}
