/*
 * Retrofit interface that fetches the firmware version list as an unparsed JSON body;
 * Configuration.TEST_FIRMWARE_DEV_SERVER picks the development or release folder for BASE_URL.
 */
package kr.dravevel.neonote2022.network;

import io.reactivex.Single;

import kr.dravevel.neonote2022.Configuration;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface FirmwareAPI {

    String BASE_URL = Configuration.TEST_FIRMWARE_DEV_SERVER?"https://resources.example/resource/dev_fw/":"https://resources.example/resource/fw20/";

    @Headers("Accept: application/json")
    @GET("firmware_all_3.json")
    Single<ResponseBody> getFirmwareVersion();
}
