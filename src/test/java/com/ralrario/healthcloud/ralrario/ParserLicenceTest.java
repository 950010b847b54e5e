package com.ralrario.healthcloud.ralrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.valrovio.pozparser.POzParserLib;
import com.valrovio.spo2parser.SpO2ParserLib;
import com.valrovio.tempparser.TempParserLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The chest-strap job's licence step (EcgChSearchActivity through ChSdkManager to the parser
 * libraries): the libraries load and start, no licence is present and activation is refused, so
 * the search never starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ParserLicenceTest {

    @Test
    public void licenceIsMissingAndActivationIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        EcgLib.init();
        TempParserLib.init();
        SpO2ParserLib.init();
        POzParserLib.init();

        assertEquals(EcgLib.LICENSE_STATE_MISSING, EcgLib.licenseState());
        assertEquals(SpO2ParserLib.LICENSE_STATE_MISSING, SpO2ParserLib.licenseState());
        assertEquals(POzParserLib.LICENSE_STATE_MISSING, POzParserLib.licenseState());
        assertNotEquals(EcgLib.LICENSE_STATE_VALID, EcgLib.localActivate(context, "YOUR_COMPANY_ID"));
        assertNotEquals(EcgLib.LICENSE_STATE_VALID, EcgLib.remoteActivate(context, "YOUR_COMPANY_ID"));
    }
}
