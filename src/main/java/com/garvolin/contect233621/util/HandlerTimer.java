package com.garvolin.contect233621.util;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

/**
 * Repeating tasks on a Handler's thread.
 */
public class HandlerTimer {
    private final Handler handler;

    public HandlerTimer(Handler handler) {
        this.handler = handler;
    }

    /** Runs the task after the delay, then again every period, until cancelled. */
    public TimerTask schedule(Runnable task, long delay, long period, TimeUnit unit) {
        // Both times are converted to milliseconds once, when scheduled.
        TimerTask timerTask = new TimerTask(task, unit.toMillis(period));
        handler.postDelayed(timerTask, unit.toMillis(delay));
        return timerTask;
    }

    public void cancel(TimerTask timerTask) {
        timerTask.cancelled = true;
        handler.removeCallbacks(timerTask);
    }

    public class TimerTask implements Runnable {
        private final Runnable task;
        private final long periodMillis;
        /**
         * Volatile, so a cancel from another thread is seen by the handler's thread.
         */
        private volatile boolean cancelled;

        TimerTask(Runnable task, long periodMillis) {
            this.task = task;
            this.periodMillis = periodMillis;
        }

        @Override
        public void run() {
            // Also checked here, because a run already under way when cancel came can still repost
            // itself.
            if (cancelled) {
                return;
            }
            task.run();
            // Reposted after the task, so the period counts from the end of each run. For example,
            // a 1 s period and a 200 ms task start 1.2 s apart.
            if (!cancelled) {
                handler.postDelayed(this, periodMillis);
            }
        }
    }
}
