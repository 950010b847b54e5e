/*
 * Uploads one multipart picture part through the repository; the Result type allows a null String,
 * so callers must handle that case.
 */
package com.telravex.pore.login.vm

import com.telravex.pore.base.Result
import okhttp3.MultipartBody

internal class UploadPictureResult(private val viewModel: UserViewModel,
                                  private val part: MultipartBody.Part) {
    suspend operator fun invoke():Result<String?>{
        return viewModel.repository.uploadPicture(part)
    }
}
