package com.brirotro.sdk.common.queue;

import java.util.concurrent.DelayQueue;

/**
 * Messages are ordered and released by their due time through a DelayQueue; offer never blocks
 * because the queue is unbounded.
 */
public class MessageQueue {

    private boolean mQuitting;

    DelayQueue<Message> queue;


    public MessageQueue() {
        queue = new DelayQueue<>();
    }

    /**
     * @param msg 消息
     */
    public void enqueue(Message msg) {
        queue.offer(msg);
    }

    /**
     * @return null if the queue is quitting or the wait was interrupted, otherwise the next
     * due message in the queue (blocking until one is due).
     */
    public Message next() {
        Message message = null;
        try {
            if (mQuitting) {
                return null;
            }
            message = queue.take();//可阻塞
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * The safe flag is ignored; quitting only stops later next calls from blocking, and messages
     * already queued are kept.
     */
    void quit(boolean safe) {
        synchronized (this) {
            if (mQuitting) {
                return;
            }
            mQuitting = true;
        }
    }

}
