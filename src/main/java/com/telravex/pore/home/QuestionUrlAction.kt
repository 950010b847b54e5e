/*
 * Reads the question URL from the fragment's view model when invoked and passes it to
 * judgeQuestionUrl.
 */
package com.telravex.pore.home

class QuestionUrlAction(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        fragment.judgeQuestionUrl(fragment.vm.questionUrl.value)
    }
}
