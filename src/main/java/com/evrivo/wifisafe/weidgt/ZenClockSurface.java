/*
 * Shows a spinning loading image on a transparent SurfaceView kept on top of the window. init
 * decodes the drawable and scales it to a square of 45 * AppConfig.scale pixels. surfaceCreated
 * starts a new ClockThread, and surfaceDestroyed clears runFlag and interrupts that thread. The
 * thread loops only while runFlag is true, so setAnimRunning(true) must come before the surface is
 * created; otherwise the thread exits at once and is not restarted.
 */
package com.evrivo.wifisafe.weidgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrivo.wifisafe.R;
import com.evrivo.wifisafe.config.AppConfig;

/**
 * 此View由您自定义使用
 * 
 * @ClassName ZenClockSurface
 */
public class ZenClockSurface extends SurfaceView implements
		SurfaceHolder.Callback {

	SurfaceHolder holder;
	private ClockThread drawClock;
	boolean runFlag = false;
	Bitmap picture;

	public ZenClockSurface(Context context) {
		super(context);
		init();
	}

	public ZenClockSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ZenClockSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		this.setZOrderOnTop(true);
		holder = getHolder();
		holder.setFormat(PixelFormat.TRANSLUCENT); // 设置画布背景为透明
		holder.addCallback(this); // 对surfaceview添加回调

		picture = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.loading_0);
		// The + 0.5f rounds to the nearest pixel: a scale of 2 gives 90.5, then 90. ClockThread
		// locks a square of the same size.
		picture = Bitmap.createScaledBitmap(picture,
				(int) (45 * AppConfig.scale + 0.5f),
				(int) (45 * AppConfig.scale + 0.5f), true);
	}

	public void setAnimRunning(boolean running) {

		this.runFlag = running;
	}

	// 当surfaceview被改变时执行的方法。如当屏幕大小发生改变时
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	// 当surfaceview被创建时执行的方法
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		drawClock = new ClockThread(this);
		drawClock.start();
	}

	// 当surfaceview被销毁时执行的方法
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		runFlag = false; // 将循环变量值为false，即终止线程thread

		if (drawClock != null) {
			// Interrupting breaks a pending sleep. ClockThread catches the exception, and the loop
			// then sees runFlag false and ends.
			drawClock.interrupt();
		}

	}
}
