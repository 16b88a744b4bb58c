// Stands in for androidx.room.RxRoom from androidx.room:room-rxjava2, which is not served for
// room 2.6.1. Only createObservable, the one member the DAOs call, is provided: it emits the
// query's result on subscribe and again each time one of the named tables is invalidated.
package androidx.room;

import androidx.annotation.NonNull;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {

    public static <T> Observable<T> createObservable(final RoomDatabase database, final boolean inTransaction,
            final String[] tableNames, final Callable<T> callable) {
        // Queries must stay off the main thread, so they run on the database's own executor.
        final Scheduler scheduler = Schedulers.from(
                inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        return Observable.<T>create(emitter -> {
            final ObservableEmitter<T> serialized = emitter.serialize();
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emit(database, inTransaction, callable, serialized);
                }
            };
            if (!serialized.isDisposed()) {
                database.getInvalidationTracker().addObserver(observer);
                serialized.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            }
            emit(database, inTransaction, callable, serialized);
        }).subscribeOn(scheduler).unsubscribeOn(scheduler);
    }

    // A null result is skipped, since an Observable cannot carry null.
    private static <T> void emit(RoomDatabase database, boolean inTransaction, Callable<T> callable,
            ObservableEmitter<T> emitter) {
        if (emitter.isDisposed()) {
            return;
        }
        try {
            final T value = inTransaction ? database.runInTransaction(callable) : callable.call();
            if (value != null) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
