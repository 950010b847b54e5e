/*
 * Checks how ChQueue treats overflow and an empty poll: offers beyond its bound are discarded
 * while earlier items stay, and they come out in first-in-first-out order.
 */
package com.melnovio.cherosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melnovio.cherosdk.ecg.processor.ChQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chest-strap ECG wave buffer, as the live ECG view uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChEcgBufferTest {

    @Test
    public void fullQueueDropsNewestAndEmptyPollGivesNull() {
        ChQueue<Integer> queue = new ChQueue<>(2, "wave");
        queue.offer(1);
        queue.offer(2);
        // The third offer meets a full queue, so 3 is dropped, the size stays 2, and the polls
        // below see 1 then 2.
        queue.offer(3);
        assertEquals(2, queue.getSize());
        assertEquals(Integer.valueOf(1), queue.poll());
        assertEquals(Integer.valueOf(2), queue.poll());
        assertNull(queue.poll());
    }
}
