/*
 * Keeps the Callback2 passed at construction; start() only calls its onStart, and onError ignores
 * errors unless an implementer overrides it.
 */
package com.brirotro.sdk.callback;

import com.brirotro.sdk.model.SampleData;

public abstract class SampleSource {

    public Callback2 callback;

    public interface Callback2 {

        void onStart();

        boolean onData(SampleData... data);

        default void onError(int code, String msg) {

        }
    }

    public SampleSource(Callback2 mCallback) {
        this.callback = mCallback;
    }

    public void start(){
        callback.onStart();
    }


}
