/*
 * Sets up MMKV storage for the SDK. initialize must run first with a root directory. After that,
 * defaultMMKV opens one shared multi-process store under a fixed ID.
 */
package com.brirotro.sdk.open

import android.content.Context
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.brirotro.sdk.common.utils.log.VitalLog

object VivaLINKMMKV {

    const val mmkvTag = "VivaLINK_MMKV_KV"

    @JvmStatic
    fun defaultMMKV(): MMKV {
        return MMKV.mmkvWithID(mmkvTag, MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * @param root 根目录
     * @return 传入的根目录 [root]
     */
    @JvmStatic
    fun initialize(context: Context, root: String): String {
        MMKV.initialize(context, root, null, MMKVLogLevel.LevelDebug)
        VitalLog.i("mmkv root: $root")
        return root
    }

}
