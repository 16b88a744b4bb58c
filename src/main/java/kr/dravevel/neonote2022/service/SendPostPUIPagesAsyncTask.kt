/*
 * Posts the notebook pages selected by `ids` to a remote endpoint as JSON and acts on the server's
 * reply. `doInBackground` loads the pages and builds a one-off Retrofit service from the scheme
 * and authority of `url`. It sends the JSON from `CommonUtils.makeJsonArray` to the remaining path
 * and subscribes without waiting. On the main thread, the reply either opens a web view at a
 * returned URL or may mark the first page's notebook inactive and show a toast. `onPostExecute`
 * then logs a "pui" analytics event and clears `disposables`.
 */
package kr.dravevel.neonote2022.service

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.URI
import java.util.Locale
import java.util.concurrent.ExecutionException

import kr.dravevel.neonote2022.app.WebViewActivity
import kr.dravevel.neonote2022.network.PostPUIAPI
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.repository.StrokeRepository
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.neonote2022.util.CommonUtils
import kr.dravevel.sdk.util.NLog

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class SendPostPUIPagesAsyncTask (
    private val context: Context,
    private val ids: LongArray,
    private val url: String,
    private val isGoToReturnUrl: Boolean = false
): AsyncTask<Void, Void, ArrayList<String?>>()
{
    /**
     * These four values build the analytics item id and name in `onPostExecute`; nothing in this
     * class assigns them.
     */
    var section = 0
    var owner = 0
    var bookCode = 0
    var pageNo = 0

    val pageRepository = PageRepository(context)
    val strokeRepository = StrokeRepository(context)
    val noteBooksRepository = NoteBooksRepository(context)

    val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    val disposables = CompositeDisposable()

    override fun doInBackground(vararg params: Void?): ArrayList<String?>
    {
        return getStreamUris()
    }

    fun getStreamUris(): ArrayList<String?>
    {
        val uris = ArrayList<String?>()

        // This stays null if loading throws either caught exception, and the reply handler then
        // skips deactivating the notebook.
        var pages: List<PageWithStrokes>? = null

        try {
            pages = pageRepository.getPagesWithStrokes(ids.toList())
        }
        catch (e: ExecutionException) {
            e.printStackTrace()
        }
        catch (e: InterruptedException) {
            e.printStackTrace()
        }

        val result: JsonObject = CommonUtils.makeJsonArray(context, ids)

        NLog.d("[SendPostPUIPagesAsyncTask] result = $result")

        // build url string
        val officeUrl = URI.create(url).toURL()
        val baseUrl = "${officeUrl.protocol}://${officeUrl.authority}/"
        // `indexOf` finds baseUrl inside url, and everything after it becomes the relative path;
        // for the example above, path is "api/pui".
        val path = url.substring(url.indexOf(baseUrl) + baseUrl.length)

        val httpClient = OkHttpClient.Builder()
            .build()

        // prepare a service
        val retrofit  = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        val service: PostPUIAPI = retrofit.create<PostPUIAPI>(PostPUIAPI::class.java)

        val call = service.sendPostPUI(path, result)

        // The request runs on the io scheduler, so `subscribe` returns at once and
        // `doInBackground` can finish before any reply arrives. The callbacks run on the main
        // thread because they show toasts and start an activity.
        val subscribe = call.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .map { it.string() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { body ->
                    NLog.d("SendPostPUIPagesAsyncTask onCompleted : $body")
                    // The body must be a JSON object; `asJsonObject` throws if it parses to
                    // anything else.
                    val json: JsonObject = JsonParser.parseString(body).asJsonObject

                    if (isGoToReturnUrl) {
                        // In this mode the reply must carry a string "url" field, which is opened
                        // in `WebViewActivity`.
                        val returnUrl: String = json.get("url").asString
                        WebViewActivity.startWebViewActivity(context, "", returnUrl, true)
                    } else {
                        val isActive = json.getAsJsonObject("content").get("isActive")

                        // Only an explicit false deactivates, and only the notebook of `pages[0]`
                        // is updated; a missing isActive comes back from `get` as null and is
                        // ignored.
                        if(isActive != null && !isActive.asBoolean && pages != null && pages.isNotEmpty()){
                            try{
                                val book = noteBooksRepository.getNoteBook(pages[0].page.notebook_id)
                                if(book != null)
                                    noteBooksRepository.updateBookActive(book, false)
                            }
                            catch (e: ExecutionException) {
                                e.printStackTrace()
                            }
                            catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                        }

                        CommonUtils.showToast(context, "서버로 전송이 완료되었습니다.")
                    }
                },
                {
                    // Network, HTTP and body-reading errors from the chain end here and produce
                    // the failure toast.
                    NLog.d("SendPostPUIPagesAsyncTask onError = ${it.message}")
                    CommonUtils.showToast(context, "서버로 전송에 실패했습니다.")
                }
            )

        return uris
    }

    public override fun onPostExecute(result: ArrayList<String?>?)
    {
        // Firebase Analytics
        var bundle = Bundle()
        // With section 1, owner 2 and bookCode 3 the item id is "1_2_3"; adding pageNo 4 gives the
        // item name "1_2_3_4_post".
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.format(
            Locale.getDefault(),
            "%d_%d_%d",
            section,
            owner,
            bookCode))
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, String.format(
            Locale.getDefault(),
            "%d_%d_%d_%d_%s",
            section,
            owner,
            bookCode,
            pageNo,
            "post"
        ))
        mFirebaseAnalytics.logEvent("pui", bundle)

        // Clearing disposes anything added to the container and leaves it reusable.
        disposables.clear()
    }
}
