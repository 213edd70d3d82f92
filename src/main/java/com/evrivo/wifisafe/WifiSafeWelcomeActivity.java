/*
 * Splash screen that starts a clock animation and reads a key and a signature value from the
 * native library. It decrypts the key into AppConfig.appKey, reads the channel from an asset file
 * and passes it to Umeng analytics. After four seconds it hands control to WelcomeHandler, which
 * checks the signature and moves on.
 */
package com.evrivo.wifisafe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.support.AlertDialogManager;
import com.evrivo.wifisafe.support.Base64Codec;
import com.evrivo.wifisafe.support.CipherEngine;
import com.evrivo.wifisafe.weidgt.ZenClockSurface;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 欢迎界面，处理
 */
public class WifiSafeWelcomeActivity extends Activity {

	static {
        // Runs when the class loads, before any native method is called. If the library cannot be
        // found, class loading fails.
        System.loadLibrary("JniWiFiSafe");
    }
	
    /**
     * Native 获取Appkey.
     * @return appkey
     */
    public static native String getValueFromJNI();

    /**
     * Native 获取签名
     * @return 签名
     */
    public static native String getMySignature();

	/**
	 * Created along with the activity on the main thread, so the delayed message is handled on
	 * that thread.
	 */
	private Handler handler = new WelcomeHandler(this);
	private ZenClockSurface clockSurface;

	/**
	 * 读取渠道信息
	 * @param fileName 文件名
	 * @return 返回渠道或空字符串
	 */
	private String readAssetFile(String fileName) {
		String result = "";

		try (InputStreamReader inputReader = new InputStreamReader(this
				.getResources().getAssets().open(fileName));
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = null;

			while ((line = bufReader.readLine()) != null) {
				// Lines are joined with no separator, so "a" and "b" become "ab". On a read error
				// the text gathered so far is returned.
				result += line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		AppConfig.scale = metrics.density; // 屏幕密度
		setContentView(R.layout.activity_welcome);
		this.clockSurface = this.findViewById(R.id.svSingle);
		this.clockSurface.setAnimRunning(true);

		//获取appkey并解密
		String key = getValueFromJNI();
		// Stored for WelcomeHandler, which passes it to verifySignature.
		AppConfig.lastError = getMySignature();
		CipherEngine cipherengine = new CipherEngine();
		byte[] secretKey = "KEY_PLACEHOLDER".getBytes();
		// The native value is Base64 text, and its decoded bytes are decrypted with the fixed key
		// bytes above.
		byte[] encodedData = Base64Codec.decode(key);
		byte[] plainData = cipherengine.decrypt(secretKey, encodedData, 0);
		AppConfig.appKey = new String(plainData);

		//渠道
		String channel = readAssetFile("channel");
		if (channel != null && !channel.equals("")) {
			// The channel text must contain "#"; the field after the first "#" is used. With no
			// channel file, AppConfig.channel keeps its existing value.
			AppConfig.channel = channel.split("#")[1];
		}
		// For channel text "x#store#y", the value passed here is "store".
		AnalyticsConfig.setChannel(AppConfig.channel);
		handler.sendEmptyMessageDelayed(0, 4000);// 延迟4秒进入主界面
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		AlertDialogManager instance = AlertDialogManager.getInstance();
		// Drops the shared dialog reference on pause, so the manager does not keep it after this
		// screen leaves the foreground.
		if (instance.dialog != null) {
			instance.dialog = null;
		}
		super.onPause();

	}
}
