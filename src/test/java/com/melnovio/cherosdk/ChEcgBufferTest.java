package com.melnovio.cherosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melnovio.cherosdk.ecg.processor.ChQueue;
import com.melnovio.cherosdk.ecg.processor.ChTempTransfrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chest-strap ECG wave buffer and its temperature scaling, as the live ECG view uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChEcgBufferTest {

    @Test
    public void fullQueueDropsNewestAndEmptyPollGivesNull() {
        ChQueue<Integer> queue = new ChQueue<>(2, "wave");
        queue.offer(1);
        queue.offer(2);
        queue.offer(3);
        assertEquals(2, queue.getSize());
        assertEquals(Integer.valueOf(1), queue.poll());
        assertEquals(Integer.valueOf(2), queue.poll());
        assertNull(queue.poll());
    }

    @Test
    public void temperatureIsSentInHundredths() {
        assertEquals(37.12f, ChTempTransfrom.parseTemp(3712), 0.0001f);
    }
}
