package in.kaka.lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down whole seconds on the main thread. It starts when it is made: the listener gets the
 * remaining seconds at once and then once a second, and onFinish(false) when none are left.
 * cancel(true) ends it early and reports onFinish(true).
 */
public class CountdownTimer {

    public interface Listener {
        void onTick(long seconds);

        void showRetryText(long seconds);

        void onFinish(boolean cancelled);
    }

    /**
     * The main looper, so listener calls come on the main thread, whichever thread made the timer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private long remaining;
    private boolean finished;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            if (remaining > 0) {
                listener.onTick(remaining);
                // The listener sees the count before it drops: 3 seconds gives 3, 2, 1, then
                // onFinish(false) a second after 1. Zero gives onFinish(false) at once.
                remaining--;
                handler.postDelayed(this, 1000);
            } else {
                finished = true;
                listener.onFinish(false);
            }
        }
    };

    public CountdownTimer(int seconds, Listener listener) {
        this.listener = listener;
        this.remaining = seconds;
        handler.post(ticker);
    }

    /**
     * Stops the countdown; with notify the listener gets onFinish(true).
     */
    public void cancel(boolean notify) {
        // Pending ticks are removed even after a finish; once finished, cancel reports nothing
        // more.
        handler.removeCallbacks(ticker);
        if (finished) {
            return;
        }
        finished = true;
        if (notify) {
            listener.onFinish(true);
        }
    }
}
