/*
 * Turns the system RSSI-changed broadcast into an Rx Observable of signal strength values. Each
 * subscription registers its own receiver, which reads the current connection info on every
 * broadcast and emits its RSSI. Disposing the subscription unregisters that receiver on the main
 * thread and logs rather than throws on failure. defaultIfEmpty supplies 0 only if the stream
 * completes without emitting.
 */
package com.dramerix.firelauncher.wifi.signal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dramerix.firelauncher.helpers.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

public final class WifiRssiObservable {

    public Observable<Integer> observeRssi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        // create runs subscribeRssi once per subscriber, so each subscriber has its own receiver.
        return Observable.<Integer>create(emitter -> subscribeRssi(wifiManager, context, intentFilter, emitter))
                .defaultIfEmpty(0);
    }

    private void subscribeRssi(WifiManager wifiManager, Context context, IntentFilter intentFilter, ObservableEmitter emitter) {
        BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context c, Intent intent) {
                // The value is read from the WifiManager at delivery time rather than from the
                // intent's extras.
                WifiInfo info = wifiManager.getConnectionInfo();
                int rssi = info.getRssi();
                emitter.onNext(rssi);
            }
        };

        context.registerReceiver(rssiReceiver, intentFilter);

        Action unregisterAction = () -> unregisterQuietly(context, rssiReceiver);
        // Disposal can happen on any thread, so the unregister step is routed through
        // runOnMainThread.
        emitter.setDisposable(Disposables.fromAction(() -> runOnMainThread(unregisterAction)));
    }

    private static void logError(String message, Exception e) {
        Logger.logError(message, e);
    }

    // Receivers are unregistered on the main thread
    private void runOnMainThread(Action action) throws Exception {
        // On the main looper the action runs inline; otherwise it goes to a one-off main-thread
        // worker.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            Scheduler.Worker scheduler = AndroidSchedulers.mainThread().createWorker();
            scheduler.schedule(() -> runThenComplete(action, scheduler));
        }
    }

    /**
     * The worker is disposed after the action even when the action throws, so it is never left
     * open.
     */
    private void runThenComplete(Action action, Scheduler.Worker scheduler) {
        try {
            action.run();
        } catch (Exception e) {
            logError("Could not unregister receiver in UI Thread", e);
        }
        scheduler.dispose();
    }

    /**
     * Errors such as a receiver no longer being registered are logged, so disposing twice does not
     * throw.
     */
    private void unregisterQuietly(Context context, BroadcastReceiver rssiReceiver) {
        try {
            context.unregisterReceiver(rssiReceiver);
        } catch (Exception e) {
            logError("receiver was already unregistered", e);
        }
    }
}
