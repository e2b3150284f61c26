package in.kaka.lib.push.receiver;

import in.kaka.lib.helper.PushHelper;

/**
 * Registers with XG push again after a failed registration; the only place that counts the
 * receiver's retries.
 */
class RegisterRetryTask implements Runnable {

    private final XGPushMessageReceiver receiver;

    RegisterRetryTask(XGPushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Incremented before register is called, so the count already includes this attempt.
        receiver.retryCount++;
        PushHelper.register();
    }
}
