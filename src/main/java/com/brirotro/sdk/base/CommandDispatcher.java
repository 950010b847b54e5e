/*
 * Runs commands one at a time in priority order. enqueue adds a command to pendingQueue and posts
 * a runNext task to commandSubject, whose tasks run in posting order on an RxJava io worker.
 * runNext starts the head of the queue only while currentCall is null, and finish clears
 * currentCall and starts the next one. Repeated sendDataAck commands with equal bytes are dropped,
 * and destroy turns the dispatcher off and cancels the current and pending commands.
 */
package com.brirotro.sdk.base;

import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class CommandDispatcher {

    public static final String TAG = "CommandDispatcher";
    public static final int INITIAL_CAPACITY = 1000;

    /**
     * Serialized so tasks may be posted from any thread; observeOn hands them to one io worker, so
     * each task runs after the previous one returns.
     */
    public Subject<Runnable> commandSubject = PublishSubject.<Runnable>create().toSerialized();

    /**
     * The command in flight, where null means runNext may start another; set by runNext and
     * cleared by finish and cancelAll.
     */
    public volatile RealCommand currentCall;

    /**
     * A higher priority ordinal comes out first: ordinals 2 and 0 compare as 0 - 2 = -2, which
     * puts the ordinal-2 command ahead. The queue keeps no arrival order between equal priorities,
     * and INITIAL_CAPACITY is only a starting size.
     */
    public PriorityBlockingQueue<RealCommand> pendingQueue = new PriorityBlockingQueue<>(INITIAL_CAPACITY, new Comparator<RealCommand>() {
        @Override
        public int compare(RealCommand call1, RealCommand call2) {
            return (call2.getPriority().ordinal() - call1.getPriority().ordinal());
        }
    });
    public volatile boolean enabled = true;


    public CommandDispatcher() {
        commandSubject.observeOn(Schedulers.io())
                .subscribe(new Observer<Runnable>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        VitalLog.e(e);
                    }

                    @Override
                    public void onNext(Runnable runnable) {
                        runnable.run();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public synchronized void enqueue(RealCommand call) {
        // If the request is a same one, don't enqueue it.
        if (call.getType() == CommandAllType.sendDataAck) {
            if (isSameRequest(call, currentCall)) {
                return;
            }

            for (RealCommand queuedCall : pendingQueue) {
                if (isSameRequest(call, queuedCall)) {
                    return;
                }
            }
        }

        pendingQueue.add(call);
        // commandSubject is null only after destroy, and the command then stays queued with no run
        // posted.
        if (commandSubject == null) return;
        commandSubject.onNext(new Runnable() {
            @Override
            public void run() {
                runNext();
            }
        });
    }

    public void finish(final RealCommand call) {
        if (!enabled) return;
        if (commandSubject == null) return;
        commandSubject.onNext(new Runnable() {
            @Override
            public void run() {
                // A mismatch is only logged; currentCall is cleared either way so the queue keeps
                // moving.
                if (call != currentCall && currentCall != null) {
                    String errMsg = "finish error: call = " + call.toString() + ", currentCall = " + currentCall.toString();
                    VitalLog.w(TAG, errMsg);
                }
                currentCall = null;
                runNext();
            }
        });


    }

    public synchronized void runNext() {
        if (!enabled) return;
        // A command is still running, and its finish will post the next runNext.
        if (currentCall != null) {
            return;
        }

        final RealCommand nextCall = pendingQueue.poll();
        if (nextCall != null) {
            currentCall = nextCall;
            // execute runs on the caller's thread, which is the io worker when reached through a
            // posted task, and it holds this lock until it returns.
            currentCall.execute();
        }
    }

    public void destroy() {
        enabled = false;
        BluetoothLog.w("dispatcher on destroy");

        // cancelAll must come before commandSubject is nulled, because it posts through the
        // subject and returns early on null; its task is posted ahead of onComplete, so it still
        // runs.
        cancelAll();
        if (commandSubject != null) {
            commandSubject.onComplete();
            commandSubject = null;
        }
    }

    public RealCommand getCurrentCall() {
        return currentCall;
    }

    public final boolean isSameRequest(RealCommand call1, RealCommand call2) {

        // either one is null
        if (call1 == null || call2 == null) return false;
        // not the same type
        if (call1.getType() != call2.getType()) return false;

        if (call1.getType() == CommandAllType.sendDataAck) {
            byte[] requestData1 = call1.getRequestData();
            byte[] requestData2 = call2.getRequestData();
            // Arrays.equals treats two null arrays as equal, so two sendDataAck commands without
            // data count as the same.
            return Arrays.equals(requestData1, requestData2);
        }

        return false;
    }

    public void cancelAll() {
        if (commandSubject == null) return;
        commandSubject.onNext(new Runnable() {
            @Override
            public void run() {
                if (currentCall != null) {
                    currentCall.onCancel();
                    currentCall = null;
                }
                // Polling cancels pending commands in priority order; the clear afterwards drops,
                // without onCancel, anything added after the last poll.
                RealCommand runningCall = pendingQueue.poll();
                while (runningCall != null) {
                    runningCall.onCancel();
                    runningCall = pendingQueue.poll();
                }
                pendingQueue.clear();

            }
        });

    }


}
