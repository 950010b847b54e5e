package com.brirotro.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.open.BaseLineRemover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The baseline removal of the home screen's live ECG strip, as BaseLineRemover feeds it one-second samples. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcgSignalTest {

    private static SampleData second(int index, long time) {
        int[] ecg = new int[128];
        for (int i = 0; i < ecg.length; i++) {
            int n = index * 128 + i;
            ecg[i] = 3000 + 2 * n + (n % 100 == 50 ? 1000 : 0);
        }
        SampleData sample = new SampleData();
        sample.putData(DataType.DataKey.ecg, ecg);
        sample.setTime(time);
        return sample;
    }

    @Test
    public void continuousSecondsLoseOffsetAndDriftButKeepTheBeats() {
        BaseLineRemover remover = new BaseLineRemover(null, (device, poped) -> { });
        SampleData first = second(0, 1000L);
        SampleData middle = second(1, 2000L);
        assertNull(remover.handle(first));
        assertSame(first, remover.handle(middle));
        assertSame(middle, remover.handle(second(2, 3000L)));
        int[] out = (int[]) middle.getData(DataType.DataKey.denoiseEcg);
        for (int i = 128; i < 256; i++) {
            assertEquals(i % 100 == 50 ? 1000 : 0, out[i], 30);
        }
    }

    @Test
    public void aGapInTheSamplesPassesTheSecondThroughUnfiltered() {
        BaseLineRemover remover = new BaseLineRemover(null, (device, poped) -> { });
        remover.handle(second(0, 1000L));
        SampleData middle = second(1, 2000L);
        remover.handle(middle);
        assertSame(middle, remover.handle(second(2, 6000L)));
        assertNull(middle.getData(DataType.DataKey.denoiseEcg));
    }
}
