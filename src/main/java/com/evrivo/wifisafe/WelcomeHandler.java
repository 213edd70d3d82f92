/*
 * Runs when the welcome screen's delayed message arrives and ignores the message contents. If
 * verifySignature rejects the stored signature value, it shows the confirm dialog wired to
 * WelcomeDialogCallback; otherwise it opens the main screen with a fade and closes the welcome
 * screen.
 */
package com.evrivo.wifisafe;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evrivo.wifisafe.activity.WifiSafeActivity;
import com.evrivo.wifisafe.config.AppConfig;
import com.evrivo.wifisafe.support.AlertDialogManager;
import com.evrivo.wifisafe.support.SignatureChecker;

/**
 * WifiSafeWelcomeActivity Handler
 */
final class WelcomeHandler extends Handler {
	final WifiSafeWelcomeActivity activity;

	WelcomeHandler(WifiSafeWelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!SignatureChecker.verifySignature(AppConfig.lastError,
				activity.getPackageName(), activity)) {
			AlertDialogManager.getInstance().showConfirmDialog(activity, new WelcomeDialogCallback(activity));
		} else {
			// Skips navigation if the welcome screen is already closing, for example when the user
			// left during the delay.
			if (activity.isFinishing()) {
				return;
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, WifiSafeActivity.class);
				activity.startActivity(intent);
			    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);  
				activity.finish();
			}
		}
	}
}
