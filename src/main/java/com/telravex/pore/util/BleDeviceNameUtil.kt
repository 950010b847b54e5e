/*
 * Pulls one field's bytes out of a raw BLE scan record and decodes them as UTF-8. The record is
 * read as a chain of length-prefixed entries, each holding a type byte followed by data. It
 * returns null when no entry matches or when the chain is malformed.
 */
package com.telravex.pore.util

import okhttp3.internal.and

/**
 * 获取BLE设备名，
 * BLE扫描record如果扫描到设备名的话，那么一定在这个record的字节里面
 * 想要把设备名解析出来，必须要了解record的解析规则
 *
 * class name： BleDeviceNameUtil
 *
 */
object BleDeviceNameUtil {

    /**
     * 获取BLE设备名
     *
     *
     * @param type 要查找的数据类型
     * @param record 是 ScanResult 里面的字段
     */
    fun getBleDeviceName(type: Int, record: ByteArray): String? {
        var deviceNameByte: ByteArray? = null
        var index = 0
        // Each entry is [length][type][length-1 data bytes], and length counts the type byte. For
        // example, 05 09 41 42 43 44 has type 9 and data "ABCD", and the next entry starts at
        // index 6.
        while (index < record.size) {
            val length =
                record[index] and 0xFF
            if (length == 0 || index + length + 1 > record.size) {
                return null
            }
            val recordType = record[index + 1] and 0xff// 获取type
            // Any entry ending past byte 62 makes the whole lookup return null, even if the entry
            // fits inside a longer array.
            if (index + length + 1 > 62 || length == 0) {
                return null
            }
            if (type == recordType) {//搜索特定的值 来取得相关值
                deviceNameByte = ByteArray(length - 1)
                for (i in 0 until length - 1) {
                    deviceNameByte[i] = record[index + 2 + i]// 设备名
                }
                break
            } else {
                index += length + 1
            }
        }
        return deviceNameByte?.toString(Charsets.UTF_8)
    }
}
