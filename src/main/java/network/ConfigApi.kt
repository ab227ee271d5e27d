package network

import com.google.gson.JsonObject
import com.sysalor.aichat.mvvm.model.bean.ThemePkg
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The app server's configuration requests (base URL from BaseContext, through RetrofitClient):
 * the home expert catalogue (HomeViewModel) and the key-info remote config (AppRemoteConfigs).
 */
interface ConfigApi {
    @FormUrlEncoded
    @POST("config/getConfig")
    fun getConfig(@FieldMap params: Map<String, String>): Observable<ThemePkg>

    /** The answer is read as JSON text: {"keyInfo": [{key: value, ...}, ...]}. */
    @FormUrlEncoded
    @POST("config/fetchKeyInfo")
    suspend fun fetchKeyInfo(@FieldMap params: Map<String, String>): JsonObject
}
