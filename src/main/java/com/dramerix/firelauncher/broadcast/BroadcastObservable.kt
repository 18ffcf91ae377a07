/*
 * Wraps a dynamically registered BroadcastReceiver as an RxJava Observable. Each subscription
 * registers a fresh receiver for the filter and emits every matching Intent through onNext until
 * it is disposed; it never completes. The subscribing thread must have a Looper: off the main
 * thread, a Handler on that Looper delivers broadcasts there. Disposal unregisters the receiver
 * exactly once.
 */
package com.dramerix.firelauncher.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.atomic.AtomicBoolean

class BroadcastObservable(context: Context, private val intentFilter: IntentFilter): Observable<Intent>() {

    private val appContext:Context

    init {
        // Registering through the application context keeps a subscription from holding the
        // caller's context.
        appContext = context.applicationContext
    }

    override fun subscribeActual(observer: Observer<in Intent>) {
        // Without a Looper, broadcasts have no thread to be delivered on. Rx requires onSubscribe
        // before onError, hence the empty disposable first.
        if (Looper.myLooper() == null) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Calling thread is not associated with Looper"))
            return
        }

        val receiverDisposable = ReceiverDisposable(appContext, observer)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            appContext.registerReceiver(receiverDisposable, intentFilter)
        } else {
            appContext.registerReceiver(receiverDisposable, intentFilter, null, Handler(Looper.myLooper()))
        }
        observer.onSubscribe(receiverDisposable)
    }

    private class ReceiverDisposable(private val context: Context, private val observer: Observer<in Intent>): BroadcastReceiver(), Disposable {
        private val disposed: AtomicBoolean = AtomicBoolean(false)

        override fun dispose() {
            // compareAndSet lets repeated or concurrent dispose calls unregister only once, since
            // unregistering an unknown receiver throws IllegalArgumentException.
            if (disposed.compareAndSet(false, true)) {
                context.unregisterReceiver(this)
            }
        }

        override fun isDisposed(): Boolean {
            return disposed.get()
        }

        override fun onReceive(context: Context, intent: Intent) {
            // Drops broadcasts that arrive after dispose but were already queued.
            if (!disposed.get()) {
                observer.onNext(intent)
            }
        }

    }

}
