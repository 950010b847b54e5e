/*
 * Registers one subscriber object twice and posts a String and an Integer. Each event must reach
 * the matching @Subscribe method once, on the thread mode that method asks for. After
 * unregistering, events must no longer arrive.
 */
package com.brirotro.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Looper;

import com.brirotro.sdk.common.eventbus.Subscribe;
import com.brirotro.sdk.common.eventbus.ThreadMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The SDK's parts talk through the event bus (connection steps, patch status, data to save). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventBusHelperTest {

    static class Base {
        final List<String> got = new ArrayList<>();

        @Subscribe
        public void onText(String text) {
            got.add("base " + text);
        }
    }

    static class Child extends Base {
        final CountDownLatch saved = new CountDownLatch(1);
        /**
         * This field is written on the bus's background thread and read on the test thread.
         */
        volatile Looper savedOn;

        @Override
        @Subscribe
        public void onText(String text) {
            got.add("child " + text);
        }

        /**
         * BACKGROUND delivery has to happen off the main looper. The latch lets the test wait up
         * to five seconds for it.
         */
        @Subscribe(threadMode = ThreadMode.BACKGROUND)
        public void onNumber(Integer number) {
            savedOn = Looper.myLooper();
            saved.countDown();
        }
    }

    @Test
    public void registeredObjectGetsEachEventOnceOnTheThreadItAsksFor() throws Exception {
        Child child = new Child();
        EventBusHelper.register(child);
        // Registering the same object a second time must not make it receive events twice.
        EventBusHelper.register(child);
        EventBusHelper.getDefault().post("a");
        EventBusHelper.getDefault().post(7);
        assertEquals(true, child.saved.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper(), child.savedOn);

        EventBusHelper.unregister(child);
        EventBusHelper.getDefault().post("b");
        // This single entry proves three things: one delivery despite two registrations, the
        // override winning over the base method, and no delivery of "b" after unregister.
        assertEquals(List.of("child a"), child.got);
    }
}
