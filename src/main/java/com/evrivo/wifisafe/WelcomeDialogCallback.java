/*
 * Handles the two buttons of the dialog shown when the signature check fails. Both buttons open
 * the uninstall screen for this package, and the left one first opens a web page in a viewer.
 */
package com.evrivo.wifisafe;

import android.content.Intent;
import android.net.Uri;

import com.evrivo.wifisafe.support.DialogCallback;

/**
 * 签名校验报警框回调
 */
final class WelcomeDialogCallback implements DialogCallback{
	final WifiSafeWelcomeActivity activity;
	WelcomeDialogCallback(WifiSafeWelcomeActivity activity)
	{
	    this.activity = activity;
	}
	
	@Override
	public final boolean onLeftClick(){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner.example"));
	      this.activity.startActivity(intent);
	      Intent i = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + this.activity.getPackageName()));
	      this.activity.startActivity(i);
	      return false;
	}
	
	@Override
	public final void onRightClick()
	  {
	    Intent i = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + this.activity.getPackageName()));
	    this.activity.startActivity(i);
	  }
}
