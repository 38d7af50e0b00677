package cn.mividor.platform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import cn.mividor.extension.common.GyyxListener;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.Services;

/** Test helper: a game activity with GyyxSDKUnify initialised, a listener that records, and looper pumping. */
public final class UnifyRun {

    /** Records what a GyyxListener was told. */
    public static class Recorder implements GyyxListener {
        /**
         * Volatile because the SDK may call back from other threads while pump polls on the test
         * thread.
         */
        public volatile int completes;
        public volatile Bundle completed;
        public volatile boolean errored;
        public volatile Bundle error;
        public volatile boolean cancelled;

        public void onComplete(Bundle bundle) {
            completed = bundle;
            completes++;
        }

        public void onError(Bundle bundle) {
            error = bundle;
            errored = true;
        }

        public void onCancel() {
            cancelled = true;
        }

        /**
         * Counts as an error but leaves error null, which tests use to tell an exception from an
         * onError.
         */
        public void onException(Exception e) {
            errored = true;
        }
    }

    private UnifyRun() {
    }

    /** Starts the services, opens a game activity and runs init to completion, as a game does first. */
    public static Activity initGame() {
        Services.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        Recorder init = new Recorder();
        GyyxSDKUnify.getInstance().init(activity, init);
        pump(() -> init.completes > 0);
        return activity;
    }

    /** Runs the main looper in step with real time until the condition holds; fails after 15 s. */
    public static void pump(BooleanSupplier condition) {
        // Fails after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Real sleep lets background threads such as network calls progress.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Advances the looper's clock by the same 20 ms, so posted and delayed work keeps pace
            // with real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
