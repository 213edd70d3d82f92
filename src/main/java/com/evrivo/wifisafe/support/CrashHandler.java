/*
 * Process-wide handler for uncaught exceptions. init installs this singleton as the default
 * handler and remembers the previous one. Each uncaught exception is written to a log file under
 * AppConfig.crashPath and then passed to that previous handler. init must run only once, since a
 * second call would save this handler as its own predecessor.
 */
package com.evrivo.wifisafe.support;

import android.content.Context;

import com.evrivo.wifisafe.config.AppConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: 未捕获异常写入日志目录后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The timestamp goes inside the log. The file name uses epoch milliseconds instead, as
		// crash-<millis>.log.
		String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US)
				.format(new Date());
		try {
			// If the file cannot be opened or written, the error is only printed and the exception
			// is still handed on below.
			PrintWriter pw = new PrintWriter(new FileWriter(new File(
					AppConfig.crashPath, "crash-" + System.currentTimeMillis() + ".log")));
			pw.println(time);
			pw.println(AppConfig.version);
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no previous handler, the exception ends here after logging.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
