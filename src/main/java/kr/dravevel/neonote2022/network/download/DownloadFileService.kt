/*
 * Retrofit GET downloads from an absolute URL, with an RxJava Single form and a suspend form;
 * @Streaming leaves the body unbuffered, so callers must read and close it.
 */
package kr.dravevel.neonote2022.network.download

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadFileService {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Single<ResponseBody>

    @Streaming
    @GET
    suspend fun downloadFileCoroutine(@Url fileUrl: String): Response<ResponseBody>
}
