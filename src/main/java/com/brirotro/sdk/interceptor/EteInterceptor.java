/*
 * Data interceptor that passes each accepted sample to an ETEManager and attaches the most recent
 * ETE result to the sample. The manager reports results through a listener callback that stores
 * them in eteResult. transform moves a stored result onto the sample being transformed and then
 * clears the field, so each stored result is attached to one sample. Profile updates received
 * through onProfile reset the manager's parameters, which start from fixed defaults set in the
 * constructor.
 */
package com.brirotro.sdk.interceptor;

import android.util.Log;

import com.brirotro.sdk.device.vv330.config.DeviceSetup;
import com.brirotro.sdk.interceptor2.DataInterceptor;
import com.brirotro.sdk.interceptor2.ProfileListener;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceModel;
import com.brirotro.sdk.model.Motion;
import com.brirotro.sdk.model.Profile;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.DataType;
import com.brirotro.sdk.utils.LogCommon;
import com.brirotro.sdk.vital.ete.ETEDataReceiveListener;
import com.brirotro.sdk.vital.ete.ETEManager;
import com.brirotro.sdk.vital.ete.ETEParameter;
import com.brirotro.sdk.vital.ete.ETEResult;

public class EteInterceptor extends DataInterceptor implements ProfileListener {

    public ETEManager eteManager;

    /**
     * The listener's write and transform's check-then-clear both hold the lock on this
     * interceptor. This means a result that arrives between the null check and the clear cannot be
     * wiped out without being attached.
     */
    public volatile ETEResult eteResult;

    public Profile profile;

    public EteInterceptor(Device device, boolean flash) {
        super(device, flash);

        // The manager must be created before setEteParameters is called, because that method uses
        // it.
        eteManager = new ETEManager(device,flash);
        eteManager.registerETEDataReceiveListener(new ETEDataReceiveListener() {
            @Override
            public void onETEResultUpdated(ETEResult result) {
                synchronized (EteInterceptor.this) {
                    eteResult = result;
                }
            }
        });
        // These defaults apply until a profile arrives: account "default", age 30, male, height
        // 180, weight 75.
        this.setEteParameters("default", 30, Profile.Gender.M, 180, 75);
        tag = "FBInterceptor";
    }

    public final int setEteParameters(String accountId, int age, Profile.Gender gender, int height, int weight) {
        ETEParameter parameter = new ETEParameter();
        parameter.age = age;
        // Gender F maps to 1; M, and also null, map to 2.
        parameter.gender = (gender == Profile.Gender.F ? 1 : 2);
        parameter.height = height;
        parameter.weight = weight;
        parameter.accountId = accountId;

        int returnType = eteManager.setETEParameters(parameter);
        // The manager's return value is checked against 1. Any other value is logged and returned
        // to the caller unchanged.
        if (returnType != 1) {
            logE(tag, "setETEParameters failed");
        }
        return returnType;
    }

    public int applyProfile(Profile profile) {
        this.profile = profile;
        // A null profile is still stored, but the manager keeps its previous parameters and the
        // method returns 0.
        if (null == profile) {
            return 0;
        }
        return setEteParameters(profile.id, profile.age, profile.gender, profile.height, profile.weight);
    }

    @Override
    public boolean isValid(SampleData sampleData) {
        Long time = (Long) sampleData.getData(DataType.DataKey.time);
        Motion[] acc = (Motion[]) sampleData.getData(DataType.DataKey.acc);
        int[] rri = (int[]) sampleData.getData(DataType.DataKey.rri);
        Boolean leadOn = (Boolean) sampleData.getData(DataType.DataKey.leadOn);

        if (time == null || time <= 0) {
            logI(tag, "data has no time field, skip RR algo.");
            return false;
        }
        if (acc == null || acc.length <= 0) {
            logW(tag, "data has no acc data, skip algo.");
            return false;
        }
        // At least 10 motion entries are required, so a sample with 9 is rejected.
        if (acc.length < 10) {
            logW(tag, "data has not enough acc data, skip algo.");
            return false;
        }
        if (rri == null || rri.length <= 0) {
            logW(tag, "data has no rri data, skip algo.");
            return false;
        }
        // missing leadOn is filled in as lead on
        if (leadOn == null) {
            sampleData.putData(DataType.DataKey.leadOn, true);
            logW(tag, "data has no leadOn field, use default false.");
        }
        // This check runs after the leadOn fill-in, so a sample rejected here may already have
        // been modified.
        boolean enable = DeviceSetup.getInstance().isEteResultEnable(device);
        if(!enable){
            return false;
        }
        return super.isValid(sampleData);
    }

    @Override
    public SampleData transform(SampleData sampleData) {
        try {
            // Analysis runs first, so if the manager delivers a result during this call, that
            // result is attached to this same sample.
            this.eteManager.analyzerData(sampleData);
            synchronized (EteInterceptor.this) {
                if (eteResult != null) {
                    // hr is replaced by the corrected value only for VVBP samples whose protocol
                    // is not "0x43" (compared ignoring case). A missing protocol does not match,
                    // so hr is replaced in that case too.
                    if (sampleData.deviceModel == DeviceModel.VVBP
                            && !"0x43".equalsIgnoreCase((String) sampleData.getData(DataType.DataKey.protocol))) {
                        sampleData.putData(DataType.DataKey.hr, eteResult.ETEcorrectedHr);
                    }
                    sampleData.putData(DataType.DataKey.fbAlgo, eteResult);
                    eteResult = null;
                }
            }
        } catch (Exception e) {
            // Any exception is logged with the device prefix and the sample time, and the sample
            // is still returned, possibly with only some of the steps applied.
            logE(tag, LogCommon.getPrefix(device) + ", time = " + sampleData.getTime() + "\n" + Log.getStackTraceString(e));
        }
        return sampleData;
    }

    @Override
    public void onProfile(Profile profile) {
        // The status code returned by applyProfile is discarded.
        applyProfile(profile);
    }
}
