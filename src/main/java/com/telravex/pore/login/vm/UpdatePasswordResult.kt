/*
 * Wraps one password-update request: the constructor captures phone, new password and code, and
 * the suspend invoke() hands them to the view model's repository.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class UpdatePasswordResult (private val viewModel: UserViewModel,private val phone: String,
                                    private val password: String,private val code: String){
    suspend operator fun invoke():Result<Any>{
        return viewModel.repository.updatePassword(phone,password,code)
    }
}
