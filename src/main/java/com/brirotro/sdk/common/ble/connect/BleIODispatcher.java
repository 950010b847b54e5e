/*
 * Runs BLE requests for one device strictly one at a time. execute() queues a request, and every
 * step that touches the running request is posted as a Runnable to a serialized subject. That
 * subject runs the Runnables in order on an RxJava IO thread. A request starts only when none is
 * running, and it must call onRequestFinish to let the next one start. setConnectMaster must be
 * called before execute, because requests and scheduling both use it.
 */
package com.brirotro.sdk.common.ble.connect;

import android.content.Context;

import com.brirotro.sdk.common.ble.connect.base.BaseGattIOOperation;
import com.brirotro.sdk.common.ble.connect.base.BaseIORequest;
import com.brirotro.sdk.common.ble.connect.listener.IBleDispatcher;
import com.brirotro.sdk.common.ble.utils.BluetoothLog;
import com.brirotro.sdk.common.utils.log.VitalLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 请求在IO线程上串行处理
 */
public class BleIODispatcher implements IBleDispatcher {

    private String mac;
    private Context mContext;

    // 待处理的请求最大数量
    private static final int MAX_REQUEST_COUNT = 1000;

    /**
     * Serialized so onNext may be called from any thread. observeOn then runs the posted Runnables
     * one at a time, in posting order, which keeps access to mCurrentRequest single-threaded.
     */
    private Subject<Runnable> subject;
    private BaseGattIOOperation connectMaster;
    /**
     * The single request in flight. While it is non-null, scheduleNextRequest does nothing until
     * onRequestFinish or clearAllRequest resets it.
     */
    private volatile BaseIORequest mCurrentRequest;

    private LinkedBlockingQueue<BaseIORequest> mBleWorkList;

    public BleIODispatcher(Context context, String mac) {
        this.subject = PublishSubject.<Runnable>create().toSerialized();
        this.mac = mac;
        this.mContext = context.getApplicationContext();

        subject.observeOn(Schedulers.io()).subscribe(new Observer<Runnable>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void onError(Throwable e) {
                VitalLog.e(e);
            }

            @Override
            public void onComplete() {

            }
        });

        mBleWorkList = new LinkedBlockingQueue<>();
    }

    /**
     * Binds the request to this dispatcher, the application context and the connect master current
     * at this moment. If 1000 requests are already waiting, the new one is rejected through
     * onError 3203 and not queued. A scheduling pass is posted either way.
     */
    public synchronized void execute(BaseIORequest request) {
        request.setDispatcher(this);
        request.setContext(mContext);
        request.setConnectMaster(connectMaster);
        if (mBleWorkList.size() < MAX_REQUEST_COUNT) {
            mBleWorkList.add(request);
        } else {
            request.onError(3203, "request overflow");
        }
        // subject执行在IO线程,是串行的,这里进行多一条线程切换,保证操作mCurrentRequest不会有多线程的问题
        subject.onNext((Runnable) () -> {
            checkRuntime();
            scheduleNextRequest();
        });
    }

    /**
     * Accepts the running request, or any request when none is running, for example after
     * clearAllRequest. Any other request throws IllegalStateException inside the posted Runnable.
     */
    @Override
    public synchronized void onRequestFinish(BaseIORequest request) {
        subject.onNext((Runnable) () -> {
            checkRuntime();
            if (request == mCurrentRequest || mCurrentRequest == null) {
                mCurrentRequest = null;
            } else {
                throw new IllegalStateException("dispatcher request not match");
            }
            scheduleNextRequest();
        });
    }

    private synchronized void scheduleNextRequest() {
        if (mCurrentRequest != null) {
            return;
        }
        // poll returns null on an empty queue, leaving the dispatcher idle until the next execute.
        mCurrentRequest = mBleWorkList.poll();

        if (mCurrentRequest != null) {
            // The connect master is told about the request before process starts; connectMaster
            // must be non-null here.
            connectMaster.setCurrentRequest(mCurrentRequest);
            mCurrentRequest.process(this);
        }
    }


    /**
     * Runs on the same serial stream, so it cannot interleave with a scheduling pass. It cancels
     * the running request first, then each waiting one, and empties the queue.
     */
    public synchronized void clearAllRequest() {
        subject.onNext(new Runnable() {
            @Override
            public void run() {
                BluetoothLog.w("dispatcher Process clearAllRequest");
                checkRuntime();
                if (mCurrentRequest != null) {
                    mCurrentRequest.cancel();
                    mCurrentRequest = null;
                }

                for (BaseIORequest bleRequest : mBleWorkList) {
                    bleRequest.cancel();
                }
                mBleWorkList.clear();
            }
        });
    }

    public void setConnectMaster(BaseGattIOOperation connectMaster) {
        this.connectMaster = connectMaster;
    }

    /**
     * Completes the stream and drops the subject. Runnables posted earlier are still delivered
     * before the completion reaches the observer.
     */
    public void onDestroy() {
        if (subject != null) {
            subject.onComplete();
            subject = null;
        }
    }

    public void checkRuntime() {

    }
}
