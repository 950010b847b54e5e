/*
 * Calls the repository's getTemperatureHistoryTime, unlike getTempDataTemp, which calls
 * getTemperatureHistory.
 */
package com.telravex.pore.login.vm

suspend fun getTemperatureHistoryTimeTempTime(model: EquipmentViewModel, time :String) =
    model.repository.getTemperatureHistoryTime(time)
