package com.dramerix.firelauncher.wifi.signal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.dramerix.firelauncher.helpers.Logger;

import io.a.b.d_2;
import io.a.m;
import io.a.n;
import io.a.r;

public final class WifiRssiObservable {

    public m<Integer> observeRssi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        return m.<Integer>a(emitter -> subscribeRssi(wifiManager, context, intentFilter, emitter))
                .b(0);
    }

    private void subscribeRssi(WifiManager wifiManager, Context context, IntentFilter intentFilter, n emitter) {
        BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context c, Intent intent) {
                WifiInfo info = wifiManager.getConnectionInfo();
                int rssi = info.getRssi();
                emitter.a(rssi);
            }
        };

        context.registerReceiver(rssiReceiver, intentFilter);

        io.a.d.a_2 unregisterAction = () -> unregisterQuietly(context, rssiReceiver);
        emitter.a(d_2.a(() -> runOnMainThread(unregisterAction)));
    }

    private static void logError(String message, Exception e) {
        Logger.logError(message, e);
    }

    // Receivers are unregistered on the main thread
    private void runOnMainThread(io.a.d.a_2 action) throws Exception {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            action.run();
        } else {
            r.c_2 scheduler = io.a.a.b.a_2.a().a();
            scheduler.a(() -> runThenComplete(action, scheduler));
        }
    }

    private void runThenComplete(io.a.d.a_2 action, r.c_2 scheduler) {
        try {
            action.run();
        } catch (Exception e) {
            logError("Could not unregister receiver in UI Thread", e);
        }
        scheduler.a();
    }

    private void unregisterQuietly(Context context, BroadcastReceiver rssiReceiver) {
        try {
            context.unregisterReceiver(rssiReceiver);
        } catch (Exception e) {
            logError("receiver was already unregistered", e);
        }
    }
}
