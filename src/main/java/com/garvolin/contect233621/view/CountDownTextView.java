package com.garvolin.contect233621.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Text that counts down (e.g. a "send the code again" link): while counting it shows
 * prefix + remaining + suffix and takes clicks only if allowed; at the end it shows the normal
 * text again and is clickable.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    public interface OnCountDownTickListener {
        void onTick(long untilFinished);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String normalText = "";
    private String countDownPrefix = "";
    private String countDownSuffix = "";
    private boolean closeKeepCountDown;
    private boolean countDownClickable;
    private boolean showFormatTime;
    private TimeUnit intervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener onCountDownStartListener;
    private OnCountDownTickListener onCountDownTickListener;
    private OnCountDownFinishListener onCountDownFinishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * During a countdown the text is only stored; onFinish shows it.
     */
    public CountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        if (timer == null) {
            setText(normalText);
        }
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        this.countDownPrefix = prefix;
        this.countDownSuffix = suffix;
        return this;
    }

    /** true: the countdown goes on when the view leaves the window; false: it stops there. */
    public CountDownTextView setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        this.countDownClickable = countDownClickable;
        return this;
    }

    /** true: the remaining time is shown as mm:ss (hh:mm:ss past an hour) instead of a count. */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    /** The unit of the count given to startCountDown and shown while counting. */
    public CountDownTextView setIntervalUnit(TimeUnit intervalUnit) {
        this.intervalUnit = intervalUnit;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        this.onCountDownStartListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        this.onCountDownTickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.onCountDownFinishListener = listener;
        return this;
    }

    /** Starts (or restarts) counting down from the given number of interval units. */
    public void startCountDown(long count) {
        // Restarting cancels the old timer so that its ticks and finish do not run alongside the
        // new ones.
        if (timer != null) {
            timer.cancel();
        }
        // For example, SECONDS gives 1000 ms per tick and per unit counted.
        final long unitMillis = intervalUnit.toMillis(1);
        // Clicks are taken during the count only if countDownClickable is set.
        setClickable(countDownClickable);
        setEnabled(countDownClickable);
        // Shows the full count at once instead of waiting for the first tick.
        showRemaining(count);
        if (onCountDownStartListener != null) {
            onCountDownStartListener.onStart();
        }
        timer = new CountDownTimer(count * unitMillis, unitMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 2999 ms left at 1000 ms per unit shows 3, so the last unit shows 1
                // and never 0 before the normal text comes back.
                long remaining = (millisUntilFinished + unitMillis - 1) / unitMillis;
                showRemaining(remaining);
                if (onCountDownTickListener != null) {
                    onCountDownTickListener.onTick(remaining);
                }
            }

            @Override
            public void onFinish() {
                // Cleared first, so setNormalText shows its text at once again and detaching has
                // nothing to cancel.
                timer = null;
                setEnabled(true);
                setClickable(true);
                setText(normalText);
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onFinish();
                }
            }
        }.start();
    }

    private void showRemaining(long remaining) {
        String value;
        if (showFormatTime) {
            // The count is turned into seconds first: MINUTES with 2 left gives 120, shown as
            // 02:00; 3725 seconds shows 01:02:05.
            long seconds = intervalUnit.toSeconds(remaining);
            // Locale.US keeps ASCII digits whatever the device language.
            value = seconds >= 3600
                    ? String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                    : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            value = String.valueOf(remaining);
        }
        setText(countDownPrefix + value + countDownSuffix);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled timer never reaches onFinish, so the finish listener is not called and the
        // normal text is not put back.
        if (!closeKeepCountDown && timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
