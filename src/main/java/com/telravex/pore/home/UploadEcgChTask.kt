/*
 * On each timer run, reads currentEcgChHr and currentEcgChBr and passes both to uploadEcgChData.
 */
package com.telravex.pore.home

import java.util.TimerTask

class UploadEcgChTask(private val fragment: HomeFragment) : TimerTask() {

    override fun run() {
        fragment.uploadEcgChData(
            fragment.currentEcgChHr,
            fragment.currentEcgChBr
        )
    }
}
