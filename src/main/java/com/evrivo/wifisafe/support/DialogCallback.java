package com.evrivo.wifisafe.support;

/**
 * 对话框按钮回调
 */
public interface DialogCallback {

	/**
	 * 左按钮
	 * @return true 时关闭对话框
	 */
	boolean onLeftClick();

	/**
	 * 右按钮
	 */
	void onRightClick();
}
