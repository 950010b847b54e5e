package com.brirotro.sdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brirotro.sdk.model.common.DataDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

/**
 * A sample's values are kept under the key names of its JSON form (DataSerializer); the home screen
 * reads them through the typed getters (heart rate, respiration rate, lead state, flash).
 */
public class SampleDataKeysTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(SampleData.class, new DataDeserializer()).create();

    @Test
    public void jsonSampleGivesTheValuesTheHomeScreenShows() {
        SampleData sample = gson.fromJson("{\"deviceSN\":\"1234\",\"time\":1700000000000,\"extras\":"
                + "{\"HR\":72,\"RR\":16,\"avRR\":15.0,\"leadOn\":true,\"flash\":false,\"ecg\":[1,2,3]}}", SampleData.class);

        assertEquals(Integer.valueOf(72), sample.getHr());
        assertEquals(Integer.valueOf(16), sample.getRr());
        assertEquals(Integer.valueOf(15), sample.getAverageRR());
        assertTrue(sample.isLeadOn());
        assertFalse(sample.isFlash());
        assertEquals(Long.valueOf(1700000000000L), sample.getTime());
        assertEquals(3, sample.getECG().length);
    }
}
