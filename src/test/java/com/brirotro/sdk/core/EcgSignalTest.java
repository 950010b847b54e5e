/*
 * BaseLineRemover returns each one-second sample one call late. It waits for the next sample so a
 * second can be filtered together with its neighbours. When three seconds arrive with no gap, the
 * middle one gets a denoiseEcg array. A gap lets the held second through unfiltered, and the
 * listener is told about it.
 */
package com.brirotro.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.BaseLineRemover;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How BaseLineRemover hands on the one-second samples of the home screen's live ECG strip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcgSignalTest {

    private static SampleData second(long time) {
        SampleData sample = new SampleData();
        // Each sample holds 128 ECG values, which is one second at 128 Hz.
        sample.putData(DataType.DataKey.ecg, new int[128]);
        sample.setTime(time);
        return sample;
    }

    @Test
    public void theMiddleOfThreeContinuousSecondsIsFilteredOverAllThree() {
        // The device is null, and the listener ignores popped samples in this test.
        BaseLineRemover remover = new BaseLineRemover(null, (device, poped) -> { });
        SampleData first = second(1000L);
        SampleData middle = second(2000L);
        // The first second has no successor yet, so nothing comes back.
        assertNull(remover.handle(first));
        assertSame(first, remover.handle(middle));
        // Seconds at 1000, 2000 and 3000 are each 1000 apart, so the middle one is filtered over
        // all three.
        assertSame(middle, remover.handle(second(3000L)));
        assertEquals(128, ((int[]) middle.getData(DataType.DataKey.denoiseEcg)).length);
    }

    @Test
    public void aGapInTheSamplesPassesTheSecondThroughUnfiltered() {
        List<SampleData> popped = new ArrayList<>();
        BaseLineRemover remover = new BaseLineRemover(null, (device, poped) -> popped.add(poped));
        remover.handle(second(1000L));
        SampleData middle = second(2000L);
        remover.handle(middle);
        // The jump from 2000 to 6000 breaks continuity. The held middle second comes back, but
        // without the filter applied.
        assertSame(middle, remover.handle(second(6000L)));
        assertNull(middle.getData(DataType.DataKey.denoiseEcg));
        // The listener receives the unfiltered second exactly once.
        assertEquals(1, popped.stream().filter(sample -> sample == middle).count());
    }
}
