package com.brirotro.sdk.common.eventbus;

/**
 * Posting strategy: each implementation decides on which thread and when a subscription receives
 * an event.
 */
interface Poster {

    /**
     * Enqueue an event to be posted for a particular subscription.
     *
     * @param subscription Subscription which will receive the event.
     * @param event        Event that will be posted to subscribers.
     */
    void enqueue(Subscription subscription, Object event);

}
