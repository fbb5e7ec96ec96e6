package com.garvolin.library.util;

import android.content.Context;
import android.os.Build;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Uncaught-exception handler: appends the time, phone and stack trace to the crash file, marks
 * BaseConstants.CRASH_RECORD in the preferences, then lets the previous handler end the process.
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly, so every caller of getInstance() shares one handler and one crash file.
     */
    private static final CrashHandlerUtil INSTANCE = new CrashHandlerUtil();

    private Context context;
    private String crashFile;
    private Thread.UncaughtExceptionHandler previous;

    private CrashHandlerUtil() {
    }

    public static CrashHandlerUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param type which crash file: 0 this app's (BaseConstants.CRASH_233_TXT), 1 CRASH_CLE_TXT,
     *             2 CRASH_SHELL_TXT, 3 CRASH_SENCE_TXT
     */
    public void init(Context context, int type) {
        // The application context is kept so this process-wide singleton never holds on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        switch (type) {
            case 1:
                crashFile = BaseConstants.CRASH_CLE_TXT;
                break;
            case 2:
                crashFile = BaseConstants.CRASH_SHELL_TXT;
                break;
            case 3:
                crashFile = BaseConstants.CRASH_SENCE_TXT;
                break;
            default:
                crashFile = BaseConstants.CRASH_233_TXT;
                break;
        }
        // Without this check a second init() would store this handler as previous, and every crash
        // would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // A new formatter per crash, because SimpleDateFormat is not thread-safe. The record is
        // the time, maker, model and Android release, the thread name in brackets, then the trace.
        String record = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + " " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + " [" + thread.getName() + "]\n" + trace + "\n";
        try (FileWriter writer = new FileWriter(crashFile, true)) {
            writer.write(record);
        } catch (IOException e) {
            // A failed write only logs; the preference flag below is still set.
            LogUtil.e("crash file: " + e.getMessage());
        }
        // commit() writes synchronously. The process is about to end, and apply() could still be
        // pending when it does.
        context.getSharedPreferences(BaseConstants.CRASH_RECORD, Context.MODE_PRIVATE).edit()
                .putBoolean(BaseConstants.CRASH_RECORD, true).commit();
        // With no earlier handler, nothing here ends the process.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
