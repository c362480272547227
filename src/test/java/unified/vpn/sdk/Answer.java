/*
 * Captures the single outcome of an SDK callback, whether a value, an error or bare completion, so
 * a test can wait for it. await() idles the Robolectric main looper between 5 ms sleeps so that
 * callbacks posted to the main thread get to run; get() and errorMessage() both build on await().
 */
package unified.vpn.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Catches one SDK callback; get() idles the main looper (UI mode) until it arrives.
 */
public class Answer<T> implements Callback<T>, CompletableCallback {
    public volatile boolean done;
    public volatile T value;
    public volatile VpnException error;
    public volatile Thread thread;

    @Override
    public void success(T result) {
        value = result;
        finish();
    }

    @Override
    public void failure(VpnException e) {
        error = e;
        finish();
    }

    @Override
    public void complete() {
        finish();
    }

    @Override
    public void error(VpnException e) {
        failure(e);
    }

    private void finish() {
        thread = Thread.currentThread();
        // Set last, so a thread that reads the volatile done as true also sees the value or error
        // written before it.
        done = true;
    }

    /**
     * Gives up after at most 2000 rounds, which is about ten seconds of sleeping.
     */
    public Answer<T> await() throws InterruptedException {
        for (int i = 0; i < 2000 && !done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!done) {
            throw new AssertionError("no callback");
        }
        return this;
    }

    public T get() throws InterruptedException {
        await();
        if (error != null) {
            throw new AssertionError(error.getMessage(), error);
        }
        return value;
    }

    public String errorMessage() throws InterruptedException {
        await();
        return error == null ? null : error.getMessage();
    }
}
