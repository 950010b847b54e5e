/*
 * Passes time unchanged to model.repository.getSpiHistoryTime and returns its result.
 */
package com.telravex.pore.login.vm

suspend fun getSpiHistoryTimeResult(model: EquipmentViewModel, time :String) =
    model.repository.getSpiHistoryTime(time)
