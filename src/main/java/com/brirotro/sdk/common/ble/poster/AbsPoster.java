/*
 * Keeps a set of listeners of type T and a Handler that subclasses post deliveries to. The handler
 * uses the main looper until setHandler replaces it.
 */
package com.brirotro.sdk.common.ble.poster;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AbsPoster<T> implements Poster<T>{

    /**
     * A copy-on-write set ignores duplicate registrations and lets subclasses iterate while others
     * register or unregister.
     */
    protected CopyOnWriteArraySet<T> callbackList;

    protected Handler handler;
    protected boolean sync;

    public boolean isSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the live set, so changes made through it alter the registrations.
     */
    public Set<T> getCallbackList(){
        return callbackList;
    }

    public AbsPoster() {
        this.callbackList = new CopyOnWriteArraySet<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void registerCallback(T poster) {
        callbackList.add(poster);
    }

    @Override
    public void unregisterCallback(T poster) {
        callbackList.remove(poster);
    }

    @Override
    public void unregisterCallbackAll() {
        callbackList.clear();
    }

}
