/*
 * Keeps the device's push registration and topic subscriptions in step with its current language,
 * app version, statistics uuid and push token. getTopicLanguage and parseVersionNumber derive a
 * language tag and a numeric version string. registerFirebaseToken compares these, plus uuid and
 * token, with values saved under the SP keys, and when any differs it posts them to the token URL
 * and saves them once a response arrives. firebaseSubscribeToTopic uses the same values as topic
 * names. Both methods share the language and version keys, so whichever runs first on a fresh
 * install seeds them for the other.
 */
package com.sysalor.aichat.mvvm.model.repositorys.firebase

import android.text.TextUtils
import com.sysalor.aichat.application.App
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.SPUtil
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import e8.a
import http.HttpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirebaseMessageRepository {

    companion object {


        /**
         * One shared instance, created on first access; Kotlin's default lazy mode synchronizes
         * that creation.
         */
        val instance by lazy { FirebaseMessageRepository() }

        /**
         * Chinese always becomes zh_CN or zh_TW, English keeps its country suffix, and any other
         * language is cut back to its bare code. For example, "zh" with "HK" gives "zh_TW", "en"
         * with "US" gives "en_US", and "fr" with "FR" gives "fr". With an empty country, "en"
         * stays "en". The repository parameter is not read.
         */
        private fun getTopicLanguage(repository: FirebaseMessageRepository): String {
            val currentCountryCode = AppUtil.getSetCountryCode(App.getApp())
            var language = AppUtil.getLanguageCode(App.getApp())
            if (language == "zh") {
                language = if (currentCountryCode == "CN") {
                    "zh_CN"
                } else {
                    "zh_TW"
                }
            }
            // Appends the country only when the code has no suffix yet, so the zh_CN and zh_TW set
            // above keep theirs.
            if(!language.contains("_") && currentCountryCode.isNotEmpty()){
                language = "${language}_${currentCountryCode}"
            }
            val split = language.split("_")
            if (split.isNotEmpty()) {
                if (split[0] != "zh" && split[0] != "en") {
                    language = split[0]
                }
            }
            return language
        }

        /**
         * Leading zeros vanish once the string becomes an Int, so "2.3.10" yields 2003010. Empty
         * input returns 0. Any failure also returns 0, such as a non-digit first segment ("v2.0"
         * builds "0v2000000") or a result beyond Int range, both of which Integer.valueOf rejects.
         */
        private fun parseVersionNumber(repository: FirebaseMessageRepository, str: String): Int {
            //例如版本号2.3.10，每段补0至3位后拼接为“002003010”
            //超过3段时例如版本号2.3.10.222，每段补0至2位后拼接为“020310222”，最多取前4段
            try {
                var result = 0
                if (!TextUtils.isEmpty(str)) {
                    val resultStr = StringBuffer()
                    val point = "."
                    // The backslash makes the regex match a literal dot rather than any character.
                    val version = str.split(Regex("\\" + point)).toTypedArray()
                    //结果的最小长度，不足时在末尾补0（超过3段时为8，否则为9）
                    val needAddZeroNumber = if (version.size > 3) 8 else 9
                    //每段补0后的最小长度（超过3段时为2，否则为3）
                    var curNeedAddZeroNumber = if (version.size > 3) 2 else 3
                    for (j in version.indices) {
                        val s = version[j]
                        if (j > 1) {
                            //第三段起只保留开头的数字
                            val buffer = StringBuffer()
                            // For example, "10-beta" becomes "10", and a letter-first segment such
                            // as "beta" becomes "", which is then padded to all zeros.
                            for (indexChar in s.indices) {
                                val curStr = s[indexChar].toString()
                                if (TextUtils.isDigitsOnly(curStr)) {
                                    buffer.append(curStr)
                                } else {
                                    if (curStr != ".") {
                                        break
                                    }
                                }
                            }
                            version[j] = buffer.toString()
                        }

                        val sb = StringBuffer(version[j])
                        //补0操作
                        while (sb.length < curNeedAddZeroNumber) {
                            // insert(0, 0) prepends the character '0'.
                            sb.insert(0, 0)
                        }
                        resultStr.append(sb)
                        // Only the first four segments are used, because the loop breaks right
                        // after appending index 3.
                        if (j >= 3) {
                            break
                        }
                    }
                    // Short versions are padded at the end, so "2.3" gives "002003" and then
                    // "002003000".
                    while (resultStr.length < needAddZeroNumber) {
                        resultStr.append(0)
                    }
                    result = Integer.valueOf(resultStr.toString())
                }
                return result
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }
    }

    private val FIREBASE_TOKEN_URL = "https://api.example/vsPush/1.0.1/pushClient/reportRegistToken.html?"
    /**
     * Holds the underscore language last uploaded or first subscribed to, and is read by both
     * public methods.
     */
    private val FIREBASE_LANGUAGE_CODE = "sp_last_topic_language_code"
    /**
     * Holds the parsed version as a string, where "0" means nothing is stored yet.
     */
    private val FIREBASE_LANGUAGE_VERSION = "sp_last_topic_version_name"
    private val FIREBASE_LANGUAGE_UUID = "sp_last_uuid"
    // The last token the server took. "sp_firebase_message_token" holds the newest token, which
    // onNewToken stores before it is reported.
    private val FIREBASE_LANGUAGE_TOKEN = "sp_last_push_token"

    /**
     * Returns at once, because the work runs on GlobalScope and nothing cancels it. A null or
     * empty token, or an empty uuid, ends it without an upload.
     */
    fun registerFirebaseToken(firebaseToken: String?) {
        if (firebaseToken.isNullOrEmpty()) return
        GlobalScope.launch {
            var uuId = withContext(Dispatchers.IO) {
                var result = EnjoyStaInternal.getInstance().getUuid(false)
                if (result.isNullOrEmpty()) {
                    result = EnjoyStaInternal.getInstance().getUuid(true)
                }
                result
            }
            if (uuId.isEmpty()) return@launch

            var language = withContext(Dispatchers.IO) {
                getTopicLanguage(this@FirebaseMessageRepository)
            }

            var versionName = withContext(Dispatchers.IO) {
                parseVersionNumber(this@FirebaseMessageRepository, AppUtil.getAppVersionName(App.getApp())).toString()
            }

            var lastTopicVersion = withContext(Dispatchers.IO) {
                // If parsing failed, versionName is "0", which equals this default when nothing is
                // stored, so the version then counts as unchanged.
                SPUtil.getSP(FIREBASE_LANGUAGE_VERSION, "0")
            }

            var lastTopicLanguage = withContext(Dispatchers.IO) {
                SPUtil.getSP(FIREBASE_LANGUAGE_CODE, "")
            }

            var lastUuId = withContext(Dispatchers.IO) {
                SPUtil.getSP(FIREBASE_LANGUAGE_UUID, "")
            }

            var oldToken = withContext(Dispatchers.IO) {
                SPUtil.getSP(FIREBASE_LANGUAGE_TOKEN, "")
            }

            // The token is compared too, so a new token alone triggers an upload.
            val isVersionNameSame = versionName == lastTopicVersion
            val isLanguageSame = lastTopicLanguage == language
            val isUUIDSame = lastUuId == uuId
            val isTokenSame = oldToken == firebaseToken

            // All four values must match to skip the upload. On a fresh install the stored uuid is
            // "", and the uuid here is non-empty, so the first call always uploads.
            if (isVersionNameSame &&
                    isLanguageSame &&
                    isUUIDSame &&
                    isTokenSame
            ) {
                return@launch
            }

            withContext(Dispatchers.IO) {
                if (!isVersionNameSame) {
                    a.g("firebase")
                    a.b("版本号已修改----")
                }

                if (!isLanguageSame) {
                    a.g("firebase")
                    a.b("语言编码已修改----")
                    a.g("firebase")
                    a.b("新语言：%s", language)
                }

                if (!isUUIDSame) {
                    a.g("firebase")
                    a.b("uuid已修改----")
                }

                val userId = AppUtil.getUserId()
                val topicLanguage = language

                // The underscore form is what gets stored and what getTopicLanguage returns
                // for comparison. Only the uploaded value uses hyphens, e.g. "zh_CN" becomes
                // "zh-CN".
                language = language.replace("_", "-")

                a.g("firebase")
                a.b("需要上传token。 language:%s, versionName:%s, uuId:%s", language, versionName, uuId)

                // oldPushId is the last token the server accepted, or "" before any upload.
                // versionName and versionCode here are the raw app values, not the parsed number.
                val params = hashMapOf(
                    "osType" to "1",
                    "pushId" to firebaseToken,
                    "platformType" to "5",
                    "oldPushId" to oldToken,
                    "pkgName" to AppUtil.getPackageName(App.getApp()),
                    "lang" to language,
                    "channelName" to "GOOGLEPLAY",
                    "versionName" to AppUtil.getAppVersionName(App.getApp()),
                    "versionCode" to AppUtil.getAppVersionCode(App.getApp()).toString(),
                    "userId" to userId,
                    "uuId" to uuId,
                    "phoneModel" to AppUtil.getOSModel(),
                    "osVersion" to AppUtil.getOSVersion(),
                )

                val result = HttpUtil.request(FIREBASE_TOKEN_URL, Gson().toJson(params))
                a.g("firebase")
                a.b(result ?: "")
                if (result != null) {
                    // These values are saved only after the request returns, so a later call
                    // uploads again when it did not.
                    SPUtil.setSP(FIREBASE_LANGUAGE_VERSION, versionName)
                    SPUtil.setSP(FIREBASE_LANGUAGE_UUID, uuId)
                    SPUtil.setSP(FIREBASE_LANGUAGE_CODE, topicLanguage)
                    SPUtil.setSP(FIREBASE_LANGUAGE_TOKEN, firebaseToken)
                }
            }
        }
    }

    /**
     * Unlike registerFirebaseToken, it reads SP on Dispatchers.Default, the dispatcher
     * GlobalScope.launch uses by default. It writes a key only when that key is empty or "0".
     * Otherwise only a successful upload in registerFirebaseToken replaces the stored value, so
     * until then each call unsubscribes the same old topic again.
     */
    fun firebaseSubscribeToTopic() {
        GlobalScope.launch {
            val language = getTopicLanguage(this@FirebaseMessageRepository)
            val versionName = parseVersionNumber(this@FirebaseMessageRepository, AppUtil.getAppVersionName(App.getApp())).toString()

            var lastTopicVersion = SPUtil.getSP(FIREBASE_LANGUAGE_VERSION, "0")
            var lastTopicLanguage = SPUtil.getSP(FIREBASE_LANGUAGE_CODE, "")

            a.g("firebase")
            a.b("语言：$language")
            a.g("firebase")
            a.b("版本号：$versionName")
            if (lastTopicLanguage.isEmpty()) {
                //第一次安装
                SPUtil.setSP(FIREBASE_LANGUAGE_CODE, language)
            } else if (lastTopicLanguage != language) {
                //上次语言跟现在语言不一样
                a.g("firebase")
                a.b("语言更改，解除" + lastTopicLanguage + " 语言的订阅")
                // The old topic is the stored underscore language, for example "zh_TW" after a
                // switch to "zh_CN".
                FirebaseMessaging.getInstance().unsubscribeFromTopic(lastTopicLanguage)

            }
            if (lastTopicVersion == "0") {
                //第一次安装
                SPUtil.setSP(FIREBASE_LANGUAGE_VERSION, versionName)
            } else if (lastTopicVersion != versionName) {
                //上次版本号更改
                a.g("firebase")
                a.b("版本更新，解除" + lastTopicVersion + " 版本的订阅")
                FirebaseMessaging.getInstance().unsubscribeFromTopic(lastTopicVersion)
            }

            // Subscribing happens on every call, even when nothing changed. The version topic is
            // the parsed number string, for example "2003010".
            FirebaseMessaging.getInstance().subscribeToTopic(language)
            FirebaseMessaging.getInstance().subscribeToTopic(versionName)
            a.g("firebase")
            a.b("增加订阅主题:$language, $versionName")
        }
    }
}
