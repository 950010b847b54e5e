package com.pelrerex.sdk.reston;

import android.content.Context;

import com.pelrerex.sdk.HeartBreathDeviceHelper;

/**
 * The helper for RestOn belts: the heart-breath device helper under the name the RestOn API gives
 * it.
 */
public class RestOnHelper extends HeartBreathDeviceHelper {

    private static RestOnHelper instance;

    /**
     * Protected so it can be subclassed; everyone else goes through getInstance and shares one
     * instance.
     */
    protected RestOnHelper(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used, because later calls return the existing instance.
     */
    public static synchronized RestOnHelper getInstance(Context context) {
        // The method locks the class, so two first calls at once never build two instances.
        if (instance == null) {
            instance = new RestOnHelper(context);
        }
        return instance;
    }
}
