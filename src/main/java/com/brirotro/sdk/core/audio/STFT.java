package com.brirotro.sdk.core.audio;

/**
 * No static loader here. The native libraries must already be loaded before calling.
 */
public class STFT {

    /**
     * STFT变换
     *
     * @param ecgOrg ECG数据
     * @param srate  采样率
     * @return 时频特征
     */
     public static native double[][] transform(double[] ecgOrg, int srate);

}
