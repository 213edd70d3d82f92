/*
 * Singleton that builds and shows the signature-error confirm dialog and keeps the last one shown
 * in dialog, so other code can reach or clear it. The dialog cannot be cancelled, and each button
 * forwards to the given DialogCallback.
 */
package com.evrivo.wifisafe.support;

import android.app.Activity;
import android.view.View;

import com.evrivo.wifisafe.R;
import com.evrivo.wifisafe.weidgt.DialogPwdin;

/**
 * 弹出框管理
 */
public class AlertDialogManager {

	private static AlertDialogManager instance;

	/**
	 * 当前显示的对话框
	 */
	public DialogPwdin dialog;

	private AlertDialogManager() {
	}

	public static synchronized AlertDialogManager getInstance() {
		if (instance == null) {
			instance = new AlertDialogManager();
		}
		return instance;
	}

	/**
	 * 签名不符确认框
	 * @param activity
	 * @param callback 左右按钮回调, 左按钮返回 true 时关闭
	 */
	public void showConfirmDialog(Activity activity, final DialogCallback callback) {
		final DialogPwdin confirm = new DialogPwdin(activity);
		confirm.setCancelable(false);
		// Titles and buttons are set after show. WidgetsTest expects DialogPwdin content added
		// before show to be lost.
		confirm.show();
		confirm.setDialogTitle(activity.getString(R.string.sign_error_tip),
				activity.getString(R.string.app_name));
		confirm.leftButton.setText(R.string.gohome);
		confirm.leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only when the callback returns true. WelcomeTest expects the dialog to
				// stay up after this click, so its callback returns false.
				if (callback.onLeftClick()) {
					confirm.dismiss();
				}
			}
		});
		confirm.rightButton.setText(R.string.uninstall);
		confirm.rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right button never dismisses the dialog itself. What follows is up to the
				// callback.
				callback.onRightClick();
			}
		});
		// Replaces any earlier reference without dismissing that earlier dialog.
		dialog = confirm;
	}
}
