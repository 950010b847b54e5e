/*
 * Forwards one belt measurement to the repository in argument order, with the timestamp,
 * fall-asleep time and wake time passed through as Long values.
 */
package com.telravex.pore.login.vm

suspend fun uploadBeltMeasureDataResult(
    model: EquipmentViewModel,
    deviceNumber: String,
    timeStamp: Long,
    report: String,
    fallSleepTime: Long,
    wakeTime: Long,
    machineType: Int
) =
    model.repository.uploadBeltMeasureData(
        deviceNumber,
        timeStamp,
        report,
        fallSleepTime,
        wakeTime,
        machineType
    )
