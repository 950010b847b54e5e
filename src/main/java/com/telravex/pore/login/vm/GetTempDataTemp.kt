/*
 * Returns the repository's getTemperatureHistory result; the time string is passed through
 * unchanged.
 */
package com.telravex.pore.login.vm

suspend fun getTempDataTemp(model: EquipmentViewModel, time :String) =
    model.repository.getTemperatureHistory(time)
