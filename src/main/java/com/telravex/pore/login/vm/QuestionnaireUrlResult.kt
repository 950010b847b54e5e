/*
 * Fetches the questionnaire URL from the view model's repository when invoked.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result

internal class QuestionnaireUrlResult(private val viewModel: UserViewModel) {
    suspend operator fun invoke(): Result<String> = viewModel.repository.getQuestionnaireUrl()
}
