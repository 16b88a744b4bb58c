/*
 * Builds a JSON payload from a page's handwriting-recognition result and posts it to the URL given
 * at construction. doInBackground reads streamUris, whose getter loads the page with its strokes
 * and returns null when the page has no server uuid. Otherwise it assembles the payload with
 * makeJsonArray and fires an asynchronous Retrofit request. The getter returns the payload itself
 * right after subscribing, not the server response, which is only logged.
 */
package kr.dravevel.neonote2022.hwr

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import kr.dravevel.neonote2022.network.PostTranscribeAPI
import kr.dravevel.neonote2022.repository.NoteBooksRepository
import kr.dravevel.neonote2022.repository.PageRepository
import kr.dravevel.neonote2022.repository.StrokeRepository
import kr.dravevel.neonote2022.room.data.PageWithStrokes
import kr.dravevel.sdk.util.NLog
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class SendPostTranscribeAsyncTask(
    private val context: Context,
    private val pageId: Long,
    private val hwrResult: HwrResult,
   private val url: String
) : AsyncTask<Void, Void, JsonObject?>() {
    val pageRepository = PageRepository(context)
    val strokeRepository = StrokeRepository(context)
    val noteBooksRepository = NoteBooksRepository(context)
    val mFirebaseAnalytics: FirebaseAnalytics
    val disposables = CompositeDisposable()

    override fun doInBackground(vararg params: Void?): JsonObject? {
        return streamUris
    }

    // Overload, not an override of AsyncTask.onPostExecute(JsonObject)
    fun onPostExecute(result: ArrayList<String>?) {
        disposables.clear()
    }

    val streamUris: JsonObject?
        get() {
            var pageWithStrokes: PageWithStrokes? = null
            try {
                // A failed or interrupted lookup leaves pageWithStrokes null, which the uuid check
                // below turns into a null result.
                pageWithStrokes = pageRepository.getPageWithStrokes(pageId)
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            val server_uuid = pageWithStrokes?.page?.server_uuid
            // isEmpty covers both a missing page and a null or empty uuid, so in either case the
            // task returns null without sending anything.
            if (TextUtils.isEmpty(server_uuid)) {
                NLog.w("[SendPostTranscribeAsyncTask] page server uuid is null.")
                return null
            }
            val result = makeJsonArray(pageWithStrokes)
            NLog.d("[SendPostTranscribeAsyncTask] result = $result")
            val url = URI.create(this.url).toURL()
            val baseUrl = url.protocol + "://" + url.authority + "/"
            // Splits the URL for Retrofit, whose base must end in a slash: for scheme https,
            // authority host:8080 and path /api/transcribe, baseUrl is the scheme, authority and a
            // trailing slash, and endpoint is api/transcribe.
            val endpoint = this.url.substring(this.url.indexOf(baseUrl) + baseUrl.length)
            val client: OkHttpClient = OkHttpClient.Builder().build()
            val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build()
            val api = retrofit.create(PostTranscribeAPI::class.java)
            // Runs the request on the io scheduler and delivers to the main thread, where success
            // logs the body text and failure logs the error message; neither outcome changes the
            // value returned below.
            api.sendPostTranscibe(endpoint, result)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map { responseBody -> responseBody.string() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { body -> NLog.d("SendPostTranscribeAsyncTask onCompleted : $body") }
                ) { e -> NLog.d("SendPostTranscribeAsyncTask onError = " + e.message) }

            return result
        }

    private fun makeJsonArray(pageWithStrokes: PageWithStrokes?): JsonObject {
        val result = JsonObject()
        // A null page yields an empty object rather than an exception.
        if (pageWithStrokes == null) {
            return result
        }
        // Stays empty when no Firebase user is signed in, so the payload is still built with an
        // empty userid.
        var userid = ""
        val currentUser = FirebaseAuth.getInstance().currentUser
        if (currentUser != null) {
            userid = currentUser.uid
        }
        val pageid: String? = pageWithStrokes.page.server_uuid
        result.addProperty("userid", userid)
        result.addProperty("pageid", pageid)
        result.addProperty("pageName", pageWithStrokes.page.alias)
        result.addProperty("transText", hwrResult.resultPlainText)
        val jsonArray = JsonArray()
        // Flattens the nested word lists into one words array in their original order; wordList
        // and each inner list must be non-null or the !! throws.
        for (list in hwrResult.recognizeTextResult.wordList!!) {
            for (recognizeWordResult in list!!) {
                val obj = JsonObject()
                obj.addProperty("label", recognizeWordResult.word)
                obj.addProperty("candidates", recognizeWordResult.wordCandidate)
                // bounds must hold JSON text; it is parsed so that box carries a nested JSON value
                // rather than a quoted string.
                val jsonElement: JsonElement = JsonParser.parseString(recognizeWordResult.bounds)
                obj.add("box", jsonElement)
                jsonArray.add(obj)
            }
        }
        result.add("words", jsonArray)
        return result
    }

    init {
        // Assigns the val declared above without an initializer; because this block comes last, it
        // runs after all the property initializers.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }
}
