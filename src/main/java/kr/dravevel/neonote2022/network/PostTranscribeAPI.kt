/*
 * Retrofit interface that POSTs a JSON body to whatever URL the caller passes and emits the raw
 * response body as a Single; URL holds a fixed endpoint that callers can pass.
 */
package kr.dravevel.neonote2022.network

import com.google.gson.JsonObject

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface PostTranscribeAPI {

    companion object {
        const val URL = "https://transcribe.example/search"
    }

    @Headers("Content-Type: application/json")
    @POST("")
    fun sendPostTranscibe(@Url url: String, @Body json: JsonObject): Single<ResponseBody>
}
