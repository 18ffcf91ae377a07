/*
 * Provides a static-style factory that returns a BroadcastObservable for a context and filter,
 * exposed as a plain Observable<Intent>.
 */
package com.dramerix.firelauncher.broadcast

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import io.reactivex.Observable

class BroadcastObservables {

    companion object ObservableFactory {

        fun create(context: Context, filter: IntentFilter): Observable<Intent> {
            return BroadcastObservable(context, filter)
        }

    }

}
