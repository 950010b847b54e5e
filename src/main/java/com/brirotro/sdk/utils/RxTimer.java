package com.brirotro.sdk.utils;

import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Runs delayed or repeating work on RxJava schedulers and keeps each subscription under a nanoTime
 * id so it can be cancelled.
 */
public class RxTimer {
    private Map<Long, Disposable> disposableMap = new ConcurrentHashMap<>();

    public RxTimer() {
    }

    /**
     * milliseconds later, execute rxAction() in IO thread
     *
     * @param milliseconds delay time
     * @param rxAction     execute method
     */
    public long timer(long milliseconds, final RxAction rxAction) {
        return timer(milliseconds, rxAction, null, null);
    }

    /**
     * milliseconds later, execute rxAction() in IO thread
     *
     * @param milliseconds         delay time
     * @param rxAction             execute method
     * @param subscribeOnScheduler scheduler to subscribe on, IO thread if null
     */
    public long timer(long milliseconds, final RxAction rxAction, Scheduler subscribeOnScheduler) {
        return timer(milliseconds, rxAction, subscribeOnScheduler, null);
    }

    /**
     * milliseconds later, execute rxAction()
     *
     * @param milliseconds         delay time
     * @param rxAction             execute method
     * @param subscribeOnScheduler scheduler to subscribe on, IO thread if null
     * @param observeOnScheduler   scheduler to execute rxAction() on, IO thread if null
     */
    public long timer(long milliseconds, final RxAction rxAction, Scheduler subscribeOnScheduler,
            Scheduler observeOnScheduler) {
        // The id is System.nanoTime(), so two calls in the same nanosecond would share an id and
        // one map entry.
        long id = System.nanoTime();
        io.reactivex.Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeOnScheduler == null ? Schedulers.io() : subscribeOnScheduler)
                .observeOn(observeOnScheduler == null ? Schedulers.io() : observeOnScheduler)
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is stored as soon as it starts, so cancel(id) works
                        // before the delay has elapsed.
                        disposableMap.put(id, d);
                    }

                    @Override
                    public void onNext(Long number) {
                        // For a timer this fires once with the value 0.
                        if (rxAction != null) rxAction.action(number);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A completed or failed timer removes its own entry, so the map does not
                        // keep finished timers.
                        cancel(id);
                    }

                    @Override
                    public void onComplete() {
                        cancel(id);
                    }
                });
        return id;
    }

    public long schedule(final Runnable runnable) {
        long id = System.nanoTime();
        // The source emits one item and then completes, so onNext runs the runnable once.
        io.reactivex.Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                e.onNext(new Object());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new io.reactivex.Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposableMap.put(id, d);
            }

            @Override
            public void onNext(Object o) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                VitalLog.e(e);
                cancel(id);
            }

            @Override
            public void onComplete() {
                cancel(id);
            }
        });
        return id;
    }

    /**
     * loop execute rxAction() in IO thread every milliseconds
     *
     * @param milliseconds period time
     * @param rxAction     execute method
     */
    public long interval(long milliseconds, final RxAction rxAction) {
        return interval(milliseconds, rxAction, null, null);
    }

    /**
     * loop execute rxAction() every milliseconds
     *
     * @param milliseconds       period time
     * @param rxAction           execute method
     * @param observeOnScheduler scheduler to execute rxAction() on, IO thread if null
     */
    public long interval(long milliseconds, final RxAction rxAction, Scheduler observeOnScheduler) {
        return interval(milliseconds, rxAction, observeOnScheduler, null);
    }

    /**
     * loop execute rxAction() every milliseconds
     *
     * @param milliseconds         period time
     * @param rxAction             execute method
     * @param observeOnScheduler   scheduler to execute rxAction() on, IO thread if null
     * @param subscribeOnScheduler scheduler to subscribe on, IO thread if null
     */
    public long interval(long milliseconds, final RxAction rxAction, Scheduler observeOnScheduler,
            Scheduler subscribeOnScheduler) {
        long id = System.nanoTime();
        // An interval never completes by itself and is never removed from the map here; only
        // cancel or cancelAll stops it.
        io.reactivex.Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .subscribeOn(subscribeOnScheduler == null ? Schedulers.io() : subscribeOnScheduler)
                .observeOn(observeOnScheduler == null ? Schedulers.io() : observeOnScheduler)
                .subscribe(new io.reactivex.Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposableMap.put(id, d);
                    }

                    @Override
                    public void onNext(Long number) {
                        if (rxAction != null) rxAction.action(number);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only logged; the entry stays in the map until cancel is
                        // called.
                        VitalLog.e(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return id;
    }

    /**
     * Unknown ids are ignored. Every entry with a matching key is disposed and removed.
     */
    public void cancel(long id) {
        Iterator<Map.Entry<Long, Disposable>> iterator = disposableMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Disposable> next = iterator.next();
            // Both sides unbox to long, so this compares values, not Long references.
            if (next.getKey() == id) {
                Disposable value = next.getValue();
                if (value != null && !value.isDisposed()) {
                    value.dispose();
                }
                iterator.remove();
            }
        }
    }

    /**
     * Disposes every tracked timer, interval and schedule, then empties the map.
     */
    public void cancelAll() {

        Iterator<Map.Entry<Long, Disposable>> iterator = disposableMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, Disposable> next = iterator.next();
            Disposable value = next.getValue();
            if (value != null && !value.isDisposed()) {
                value.dispose();
            }
            iterator.remove();
        }
    }

    public interface RxAction {
        void action(long number);
    }
}
