package c4

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.sysalor.aichat.mvvm.model.bean.gallery.SearchBean
import com.sysalor.common.BaseContext
import com.sysalor.common.manager.OkHttpManager
import com.sysalor.common.util.EnvironmentUtil
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.io.IOException

/**
 * State of the gallery's online image search: the folder the chosen images are downloaded to, and
 * the search itself (a Pixabay-style API: q, page, per_page; the answer is a SearchBean).
 */
class ImageSearchViewModel : ViewModel() {
    val folder: String = EnvironmentUtil.buildPath(BaseContext.context.filesDir, "search").absolutePath

    /** One page (from 1) of the images matching the key; runs where it is subscribed. */
    fun search(key: String, page: Int): Single<SearchBean> = Single.fromCallable {
        val url = SEARCH_URL.toHttpUrl().newBuilder()
            .addQueryParameter("q", key)
            .addQueryParameter("image_type", "photo")
            .addQueryParameter("page", page.toString())
            .addQueryParameter("per_page", PAGE_SIZE.toString())
            .build()
        OkHttpManager.getOkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
            if (!it.isSuccessful) throw IOException("image search answered ${it.code}")
            Gson().fromJson(it.body!!.string(), SearchBean::class.java)
        }
    }

    companion object {
        const val SEARCH_URL = "https://pixabay.com/api/"
        const val PAGE_SIZE = 20
    }
}
