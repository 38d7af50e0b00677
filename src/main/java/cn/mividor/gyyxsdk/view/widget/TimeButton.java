/*
 * Each startTimer disables the button and starts a fresh 60-second timer that ticks every second.
 * It cancels any running timer first, so two timers never write the text at once.
 */
package cn.mividor.gyyxsdk.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * "Get code" button: after a code was sent it counts 60 seconds down, unusable, then reads
 * "重新获取" and can be tapped again.
 */
public class TimeButton extends Button {

    private CountDownTimer timer;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer() {
        if (timer != null) {
            timer.cancel();
        }
        // Disabled first, so taps during the countdown do nothing.
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows 60, and 400 ms shows 1.
                setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks from updating a detached view; onFinish then never runs.
        if (timer != null) {
            timer.cancel();
        }
    }
}
