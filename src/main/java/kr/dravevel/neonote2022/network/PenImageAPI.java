/*
 * Retrofit interface that fetches info.json, relative to the client's base URL, as an unparsed
 * body.
 */
package kr.dravevel.neonote2022.network;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface PenImageAPI {

    @Headers("Accept: application/json")
    @GET("info.json")
    Single<ResponseBody> getPenImageInfo();
}
