/*
 * Returns a code for the first device found, checking in a fixed order: ecg 1, ecgCh 2, o2 3,
 * bleM70 4, bp 5, or -1 when none is found.
 */
package com.telravex.pore.home.util

import com.telravex.pore.util.BLEM70o2Manager
import com.telravex.pore.util.DeviceManager
import com.telravex.pore.util.ECGChManger

object OrderUtil {

    fun getHrDeviceOrder():Int{
        // A device counts only when its LiveData value and that value's device are both non-null.
        // If several are present, the earliest branch wins.
        return if(DeviceManager.currentEcgDevice.value?.device!=null){//ecg
            1
        }else if(ECGChManger.currentEcgChDevice.value?.device!=null){//ecgCh
            2
        }else if(DeviceManager.currentO2Device.value?.device!=null){//o2
            3
        } else if(BLEM70o2Manager.currentM70CDevice.value?.device!=null){//bleM70
            4
        } else if(DeviceManager.currentBPDevice.value?.device!=null){//bp
            5
        }else{
            -1
        }
    }
}
