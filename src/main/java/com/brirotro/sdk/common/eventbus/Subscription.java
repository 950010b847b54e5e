package com.brirotro.sdk.common.eventbus;

/**
 * A subscriber's method for one event type, as a Poster receives it to deliver an event to.
 */
final class Subscription {
}
