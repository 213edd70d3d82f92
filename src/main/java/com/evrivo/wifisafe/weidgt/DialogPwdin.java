/*
 * Provides a dialog themed with R.style.MyDialog, whose public views are bound from
 * R.layout.mydialog in onCreate. Until the dialog is created, every view field is null. In that
 * state addCenterView and setDialogTitle do nothing and getCenterView returns null. Callers should
 * therefore show the dialog before filling in its title, centre content or buttons.
 */
package com.evrivo.wifisafe.weidgt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.wifisafe.R;

/**
 * 自定义Dialog基类
 */
public class DialogPwdin extends Dialog {

	/**
	 * 上面的text
	 */
	public TextView topText;
	public TextView topTextName;

	/**
	 * 内嵌LinearLayout
	 */
	public LinearLayout centerLayout;
	/**
	 * 左边按钮
	 */
	public Button leftButton;
	/**
	 * 右边按钮
	 */
	public Button rightButton;

	Context context;
	public DialogPwdin(Context context) {
		super(context,R.style.MyDialog);
		this.context = context;
	}

	/**
	 * 添加一个View在centerLayout
	 * @param v
	 * @param params
	 */
	public void addCenterView(View v,LinearLayout.LayoutParams params) {
		if(centerLayout!=null) {
			centerLayout.addView(v,params);
		}
	}

	/**
	 * 返回弹出框中View
	 * @return
	 */
	public LinearLayout getCenterView() {
		// Both branches give the same value, so this returns centerLayout as is, or null before
		// onCreate.
		if(centerLayout!=null) {
			return centerLayout;
		}else {
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog);
		topText = findViewById(R.id.mydialog_main_top_des);//上面的文本
		topTextName = findViewById(R.id.mydialog_main_top_name);
		centerLayout = findViewById(R.id.mydialog_main_center);
		leftButton = findViewById(R.id.mydialog_left_button);
		rightButton = findViewById(R.id.mydialog_right_button);

	}

	/**
	 * 设置上上方标题
	 */
	public void setDialogTitle(String description,String name) {
		// Only topText is checked; topTextName is bound in the same onCreate, so it is expected to
		// be non-null whenever topText is. A null description or name leaves that text unchanged.
		if(topText!=null) {
			if(description != null) {
				topText.setText(description);
			}
			if(name != null) {
				topTextName.setText(name);
			}
		}
	}

	/**
	 * 是否显示右边按钮
	 * @param show
	 */
	public void showRightButton(boolean show) {
		// Only hides the button. Passing true leaves its current visibility as it is, and nothing
		// happens before onCreate has bound both buttons.
		if(show==false && rightButton!=null && leftButton!=null) {
			rightButton.setVisibility(View.GONE);
		}
	}
}
