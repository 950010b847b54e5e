/*
 * Builds and drives a pipeline of DataInterceptor stages linked through their next fields. head is
 * the entry point and tail is the last stage added. Samples enter through process at head.
 * clearAll, destroyAll and the listener dispatches walk from head along next, calling stages in
 * the order they were added.
 */
package com.brirotro.sdk.interceptor2;

import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;

public class InterceptorChain implements BaselineListener {

    public DataInterceptor head;
    public DataInterceptor tail;

    /**
     * The first add sets only head. The second sets tail and links it after head. Later adds
     * append after tail. The key is stored on the interceptor, and this chain is returned so calls
     * can be chained.
     */
    public InterceptorChain add(String key, DataInterceptor interceptor) {
        interceptor.key = key;
        if (head == null) {
            head = interceptor;
        } else if (tail == null) {
            tail = interceptor;
            head.next = interceptor;
        } else {
            tail.next = interceptor;
            tail = interceptor;
        }
        return this;
    }


    public void clearAll() {
        DataInterceptor p = head;
        while (p != null) {
            p.clear();
            p = p.next;
        }
    }

    public void destroyAll() {
        DataInterceptor p = head;
        while (p != null) {
            p.destroy();
            p = p.next;
        }
    }

    public void checkNotEmpty() {
        if (head == null) {
            throw new RuntimeException("Empty interceptor list");
        }
    }

    /**
     * head must be set; checkNotEmpty enforces that by throwing.
     */
    public SampleData process(SampleData impl) {
        return head.process(impl);
    }

    @Override
    public void setBaselineOpen(boolean enabled) {
        DataInterceptor p = head;
        while (p != null) {
            if (p instanceof BaselineListener) {
                (( BaselineListener) p).setBaselineOpen(enabled);
            }
            p = p.next;
        }
    }

    public void dispatchProfile(Profile person) {
        DataInterceptor p = head;
        while (p != null) {
            if (p instanceof ProfileListener) {
                (( ProfileListener) p).onProfile(person);
            }
            p = p.next;
        }
    }

}
