/*
 * Runs only the last runnable of a burst: each debounce call replaces the pending runnable and
 * restarts a 250 ms countdown, and when a countdown finishes the pending runnable runs once and is
 * cleared.
 */
package com.dramerix.firelauncher.screens.pickfile.model;

import android.os.CountDownTimer;

public final class DebouncedRunner {

    private Runnable pending;

    private CountDownTimer timer;

    public DebouncedRunner() {
    }

    public final void debounce(Runnable runnable) {
        this.pending = runnable;

        cancelTimer();
        // Cancelling first keeps at most one timer alive, so calls 100 ms apart postpone the run
        // until 250 ms after the last one.
        startTimer();
    }

    private void startTimer() {
        this.timer = new CountDownTimer(250, 250) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                runPending();
            }
        };
        this.timer.start();
    }

    private void cancelTimer() {
        if (this.timer == null) {
            return;
        }

        this.timer.cancel();
        this.timer = null;
    }

    void runPending() {
        if (this.pending == null) {
            return;
        }

        this.pending.run();
        this.pending = null;
    }
}
