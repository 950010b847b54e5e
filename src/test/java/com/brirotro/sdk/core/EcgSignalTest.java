package com.brirotro.sdk.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brirotro.sdk.core.baseline.BaselineFilter;
import com.brirotro.sdk.core.compress.EcgCompression;
import com.brirotro.sdk.parser.RalraRio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ECG patch's signal path: frame decompression and the baseline removal of the home screen's live ECG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EcgSignalTest {

    @Test
    public void compressedFrameDecodesToTheSamples() {
        int[] ecg = {120, 118, 125, 900, -700, 130, 131};
        int[] encoded = EcgCompression.compression_data(ecg, 100);
        byte[] frame = new byte[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            frame[i] = (byte) encoded[i];
        }
        assertArrayEquals(ecg, RalraRio.decompress(frame));
    }

    /** As BaseLineRemover joins three one-second samples: the middle one loses offset and drift, beats stay. */
    @Test
    public void baselineFilterRemovesOffsetAndDrift() {
        double[] ecg = new double[3 * 128];
        for (int i = 0; i < ecg.length; i++) {
            ecg[i] = 3000 + 2.0 * i + (i % 100 == 50 ? 1000 : 0);
        }
        double[] out = BaselineFilter.filter(ecg);
        for (int i = 128; i < 256; i++) {
            assertEquals(i % 100 == 50 ? 1000 : 0, out[i], 30);
        }
    }
}
