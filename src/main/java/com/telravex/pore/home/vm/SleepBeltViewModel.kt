/*
 * Holds observable request state for a screen: a loading flag and an error message.
 */
package com.telravex.pore.home.vm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Both LiveData fields start with no value, so observers receive nothing until a value is set or
 * posted.
 */
class SleepBeltViewModel(application: Application) : AndroidViewModel(application) {
    /** 接口是否请求中 */
    val loading = MutableLiveData<Boolean>()
    /** 接口请求失败的错误信息 */
    val msg = MutableLiveData<String>()
}
