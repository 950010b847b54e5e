/*
 * Groups a list of AddDevice entries under one group name.
 */
package com.telravex.pore.home.bean

data class DeviceAdapterBean(
    val groupName: String,
    val deviceTypes: List<AddDevice>
)
