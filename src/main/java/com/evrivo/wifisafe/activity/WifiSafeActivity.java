/*
 * Main screen activity: on creation it only inflates the activity_maclist layout and sets up no
 * further state.
 */
package com.evrivo.wifisafe.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evrivo.wifisafe.R;

/**
 * 主界面
 */
public class WifiSafeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maclist);
	}
}
