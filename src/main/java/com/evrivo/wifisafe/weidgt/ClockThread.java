/*
 * Runs a background loop that spins a bitmap on a ZenClockSurface. Each pass locks a square at the
 * surface's top-left corner, clears it to transparent, and draws the view's picture through a
 * matrix turned another 18 degrees about the view centre. It then sleeps 100 ms and posts the
 * canvas. It reads the view's holder, picture and runFlag fields directly, and keeps looping until
 * the view clears runFlag.
 */
package com.evrivo.wifisafe.weidgt;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.evrivo.wifisafe.config.AppConfig;

/**
 * 画表线程
 * 
 * @ClassName ClockThread
 * 
 */
final class ClockThread extends Thread {

	final ZenClockSurface clockView;
	/**
	 * The matrix is never reset, so each frame adds 18 degrees; 20 frames make a full turn, about
	 * two seconds at the 100 ms pause.
	 */
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();

	public ClockThread(ZenClockSurface clockView) {
		super();
		this.clockView = clockView;

		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
	}

	@Override
	public final void run() {

		while (clockView.runFlag) {

			Canvas canvas = null; // 声明一个画布对象

			try {
				// 获取画布
				canvas = clockView.holder.lockCanvas(new Rect(0, 0, (int) (45 * AppConfig.scale + 0.5f),(int) (45 * AppConfig.scale + 0.5f)));
				synchronized (clockView.holder) { // 同步锁

					if (canvas != null) {
						matrix.postRotate(18f,clockView.getWidth()/2,clockView.getHeight()/2);
						matrix.postTranslate(0, 0);
						canvas.drawColor(Color.TRANSPARENT,
								PorterDuff.Mode.CLEAR);
						canvas.drawBitmap(clockView.picture, matrix, paint);
					}

					Thread.sleep(100); // 睡眠时间为100毫秒

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					// 将画布内容释放
					clockView.holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
