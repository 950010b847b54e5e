/*
 * Sends the caller-built UploadBaseDataBean unchanged to the repository's uploadBaseHealthData.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.mine.bean.UploadBaseDataBean

suspend fun uploadBaseHealthDataResult(
    model: EquipmentViewModel,
    bean: UploadBaseDataBean
) =
    model.repository.uploadBaseHealthData(bean)
