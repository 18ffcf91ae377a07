/*
 * Wraps the ReactiveNetwork library. It picks a network observing strategy by SDK level for
 * connectivity changes, builds default InternetObservingSettings for either a continuous or a
 * one-shot internet check, and hands Wi-Fi signal observation to WifiRssiObservable. A null
 * context or strategy is rejected through Preconditions with IllegalArgumentException before the
 * stream is created.
 */
package com.dramerix.firelauncher.rx.network;

import android.content.Context;
import android.os.Build;

import com.dramerix.firelauncher.wifi.signal.WifiRssiObservable;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingSettings;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.InternetObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.internet.observing.error.ErrorHandler;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.NetworkObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.LollipopNetworkObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.MarshmallowNetworkObservingStrategy;
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.PreLollipopNetworkObservingStrategy;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * 检查网络状态
 */
public final class NetworkMonitor {

    /**
     * 观察哪些网络可用
     * <p>
     * strategy 执行策略
     *
     * @return Observable
     */
    public static Observable<Connectivity> observeNetworkConnectivity(Context context) {
        // API 23 and up uses the Marshmallow strategy, 21 and 22 use the Lollipop one, and
        // anything older uses the pre-Lollipop one. For example, SDK 22 fails the first test and
        // passes the second.
        boolean isHigherV23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean isHigherV21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        NetworkObservingStrategy strategy;
        if (isHigherV23) {
            strategy = new MarshmallowNetworkObservingStrategy();
        } else if (isHigherV21) {
            strategy = new LollipopNetworkObservingStrategy();
        } else {
            strategy = new PreLollipopNetworkObservingStrategy();
        }
        // The strategy is built before this check, so a null context fails here with the message
        // "context == null" rather than inside the strategy.
        Preconditions.requireNonNull(context, "context == null");
        Preconditions.requireNonNull(strategy, "strategy == null");
        return strategy.observeNetworkConnectivity(context);
    }

    /**
     * 按默认设置观察互联网连通性
     *
     * @return Observable
     */
    public static Observable<Boolean> observeInternetConnectivity() {
        // Each call builds a fresh default settings object and unpacks every field, so callers
        // cannot change the host, port, timeout or intervals through this method.
        InternetObservingSettings settings = InternetObservingSettings.create();
        InternetObservingStrategy strategy = settings.strategy();
        int initialInterval = settings.initialInterval();
        int interval = settings.interval();
        String host = settings.host();
        int port = settings.port();
        int timeoutInMs = settings.timeout();
        int httpResponse = settings.httpResponse();
        ErrorHandler errorHandler = settings.errorHandler();
        // Throws IllegalArgumentException if the default settings yield no strategy.
        Preconditions.requireNonNull(strategy, "strategy == null");
        // Continuous observation passes initialInterval and interval, which the single check below
        // does not use.
        return strategy.observeInternetConnectivity(initialInterval, interval, host, port, timeoutInMs, httpResponse, errorHandler);
    }

    /**
     * 按默认设置单次检查互联网连通性
     *
     * @return Single
     */
    public static Single<Boolean> checkInternetConnectivity() {
        // Reads the same default settings as observeInternetConnectivity, so both methods probe
        // the same host and port.
        InternetObservingSettings settings = InternetObservingSettings.create();
        InternetObservingStrategy strategy = settings.strategy();
        String host = settings.host();
        int port = settings.port();
        int timeoutInMs = settings.timeout();
        int httpResponse = settings.httpResponse();
        ErrorHandler errorHandler = settings.errorHandler();
        Preconditions.requireNonNull(strategy, "strategy == null");
        // A one-shot check that uses host, port, timeout, httpResponse and errorHandler, but not
        // initialInterval or interval.
        return strategy.checkInternetConnectivity(host, port, timeoutInMs, httpResponse, errorHandler);
    }

    /**
     * 获取Wi-Fi 信号强度的级别
     */
    public static Observable<Integer> observeWifiRssi(Context context) {
        // Each call creates a new WifiRssiObservable, so each caller gets its own stream.
        return new WifiRssiObservable().observeRssi(context);
    }

}
