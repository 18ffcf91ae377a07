/*
 * Stand-in for androidx.room.RxRoom of androidx.room:room-rxjava2, which no reachable registry
 * serves: only the member the DAOs call, built on Room's InvalidationTracker.
 */
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class RxRoom {
    private RxRoom() {
    }

    /**
     * Runs the query on subscription and again whenever one of the tables changes; a query that
     * finds nothing emits nothing. Queries run on the database's query executor.
     */
    public static <T> Observable<T> createObservable(final RoomDatabase database, final String[] tableNames,
                                                     final Callable<T> callable) {
        Scheduler scheduler = Schedulers.from(database.getQueryExecutor());
        return Observable.<Boolean>create(emitter -> {
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(true);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            // Runs on the disposing thread; Room adds unsubscribeOn so removal uses the query
            // scheduler.
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(true);
        }).subscribeOn(scheduler).observeOn(scheduler).concatMapMaybe(changed -> Maybe.fromCallable(callable));
    }
}
