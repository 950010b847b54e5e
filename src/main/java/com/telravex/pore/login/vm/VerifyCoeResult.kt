/*
 * Verifies an invitation code for a department ID by delegating to the repository; invoke()
 * returns its Result<String> as is.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class VerifyCoeResult(
    private val viewModel: UserViewModel,
    private val deptId: Int,
    private val invitationCode: String) {
    suspend operator fun invoke(): Result<String> {
        return viewModel.repository.verifyCoe(deptId, invitationCode)
    }
}
