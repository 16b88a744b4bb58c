/*
 * Retrofit calls for the resource server, with section, owner and book as path parts. Gson parses
 * the note, page and symbol JSON straight into the metadata entities, and a raw streamed body is
 * used for cover files. The relative paths resolve against the base URL set in
 * ResourceStudioService.getClient.
 */
package kr.dravevel.neonote2022.resourcestudio

import kr.dravevel.neonote2022.room.entity.metadata.NoteMeta
import kr.dravevel.neonote2022.room.entity.metadata.PageMeta
import kr.dravevel.neonote2022.room.entity.metadata.SymbolMeta
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ResourceStudioAPI {

    @Headers("Content-Type: application/json")
    @GET("page/{section}/{owner}/{book}.json")
    suspend fun getPageData(
        @Path("section") section: Int, @Path("owner") owner: Int, @Path("book") book: Int
    ): Response<List<PageMeta>>

    @Headers("Content-Type: application/json")
    @GET("note/{section}/{owner}/{book}.json")
    suspend fun getNoteData(
        @Path("section") section: Int, @Path("owner") owner: Int, @Path("book") book: Int
    ): Response<NoteMeta>

    @Headers("Content-Type: application/json")
    @GET("symbol/{section}/{owner}/{book}.json")
    suspend fun getSymbolData(
        @Path("section") section: Int, @Path("owner") owner: Int, @Path("book") book: Int
    ): Response<List<SymbolMeta>>

    @Streaming
    @GET
    suspend fun downloadCoverFile(
        @Url fileUrl: String
    ): Response<ResponseBody>

}
