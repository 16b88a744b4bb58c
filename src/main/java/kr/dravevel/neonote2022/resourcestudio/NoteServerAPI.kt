/*
 * Retrofit calls to a notebook server: one fetches the Android notebook attribute list as a raw
 * body, and the other streams a zip file from an absolute URL.
 */
package kr.dravevel.neonote2022.resourcestudio

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Streaming
import retrofit2.http.Url

interface NoteServerAPI {

    @Headers("Content-Type: application/json")
    @GET("v1/notebooks/attributes?device=android")
    suspend fun getNoteData(): Response<ResponseBody>

    @Streaming
    @GET
    @Headers("Content-Type: application/zip;charset=utf-8")
    suspend fun downloadImageZip(@Url fileUrl: String): Response<ResponseBody>

}
