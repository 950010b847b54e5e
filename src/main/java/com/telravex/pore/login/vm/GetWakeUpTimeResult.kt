/*
 * Takes no time argument and suspends until the repository's getWakeUpTime returns.
 */
package com.telravex.pore.login.vm

suspend fun getWakeUpTimeResult(model: EquipmentViewModel) = model.repository.getWakeUpTime()
