/*
 * Retrofit interface for lock records; create, read and delete all target the same path, with the
 * name argument filling its segment and the response read as LockData.
 */
package kr.dravevel.neonote2022.network;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface DraveVelServiceInterface {
    String BASE_URL = "https://lockservice.example";

    @POST("/test/{name}")
    @FormUrlEncoded
    Call<LockData> createLockData(
            @Path("name") String name,
            LockData lockData);

    @GET("/test/{name}")
    Call<LockData> getLockData(@Path("name") String key);

    @DELETE("/test/{name}")
    Call<LockData> deleteLockData(@Path("name") String key);
}
