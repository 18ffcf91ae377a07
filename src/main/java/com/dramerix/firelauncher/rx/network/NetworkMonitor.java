package com.dramerix.firelauncher.rx.network;

import android.content.Context;
import android.os.Build;

import com.dramerix.firelauncher.wifi.signal.WifiRssiObservable;

import io.a.m;
import io.a.s;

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
    public static m<NetworkState> check(Context context) {
        boolean isHigherV23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        boolean isHigherV21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        com.dramerix.firelauncher.rx.network.observing.connection.strategy.NetworkObservingStrategy strategy;
        // The strategy follows the API level: 23 and later use Marshmallow, 21 and 22 use
        // Lollipop, and older versions use the pre-Lollipop strategy.
        if (isHigherV23) {
            strategy = new com.dramerix.firelauncher.rx.network.observing.connection.strategy.impl.MarshmallowNetworkObservingStrategy();
        } else if (isHigherV21) {
            strategy = new com.dramerix.firelauncher.rx.network.observing.connection.strategy.impl.LollipopNetworkObservingStrategy();
        } else {
            strategy = new com.dramerix.firelauncher.rx.network.observing.connection.strategy.impl.PreLollipopNetworkObservingStrategy();
        }
        // The context is checked only after the strategy is built, because building the strategy
        // does not use it.
        Preconditions.requireNonNull(context, "context == null");
        Preconditions.requireNonNull(strategy, "strategy == null");
        return strategy.observe(context);
    }

    /**
     * 按默认设置观察互联网连通性
     *
     * @return Observable
     */
    public static m<Boolean> isGranted() {
        // Every parameter comes from the default settings, so callers cannot change host, port,
        // timeout or ping counts.
        com.dramerix.firelauncher.rx.network.observing.internet.check.InternetCheckSettings execute = com.dramerix.firelauncher.rx.network.observing.internet.check.InternetCheckSettings.getDefault();
        com.dramerix.firelauncher.rx.network.observing.internet.check.InternetCheckStrategy strategy = execute.strategy;
        int pingCount = execute.pingCount;
        int pingInterval = execute.pingInterval;
        String host = execute.host;
        int port = execute.port;
        int timeoutInMs = execute.timeoutInMs;
        int totalPings = execute.totalPings;
        com.dramerix.firelauncher.rx.network.observing.internet.check.error.CheckLogger logger = execute.logger;
        Preconditions.requireNonNull(strategy, "strategy == null");
        // Continuous observation passes pingCount and pingInterval, which the single check below
        // does not use.
        return strategy.observe(pingCount, pingInterval, host, port, timeoutInMs, totalPings, logger);
    }

    /**
     * 按默认设置单次检查互联网连通性
     *
     * @return Single
     */
    public static s<Boolean> isGrantedSingle() {
        com.dramerix.firelauncher.rx.network.observing.internet.check.InternetCheckSettings execute = com.dramerix.firelauncher.rx.network.observing.internet.check.InternetCheckSettings.getDefault();
        com.dramerix.firelauncher.rx.network.observing.internet.check.InternetCheckStrategy strategy = execute.strategy;
        String host = execute.host;
        int port = execute.port;
        int timeoutInMs = execute.timeoutInMs;
        int totalPings = execute.totalPings;
        com.dramerix.firelauncher.rx.network.observing.internet.check.error.CheckLogger logger = execute.logger;
        Preconditions.requireNonNull(strategy, "strategy == null");
        // A one-shot check that uses host, port, timeout, totalPings and logger, but not pingCount
        // or pingInterval.
        return strategy.check(host, port, timeoutInMs, totalPings, logger);
    }

    /**
     * 获取Wi-Fi 信号强度的级别
     */
    public static m<Integer> observeCount(Context context) {
        // A new observable is created on every call, so the callers don't share one.
        return new WifiRssiObservable().observeRssi(context);
    }

}
