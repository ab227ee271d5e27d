/*
 * Keeps chat requests within limits and asks the AI to reply in the device language. getPrefix
 * looks up the app's language, then the language code, in languageNames and builds an instruction
 * prefix. The two limitRequest overloads trim chat history: one by a character budget and one by a
 * fixed fraction. Both return a new RequestData and leave the caller's history list as it was.
 */
package com.sysalor.aiservice.util

import com.sysalor.aiservice.AIServiceLib
import com.sysalor.aiservice.bean.HistoryData
import com.sysalor.aiservice.bean.RequestData
import com.sysalor.aiservice.extensions.analysis
import java.util.Locale

object StringUtil {
    // 要求 AI 用当前语言回复的前缀
    fun getPrefix(): String {
        val language = AppUtil.getLanguage(AIServiceLib.getContext())
        // The lowercased app language is tried first and the raw language code second. If neither
        // is a key, the prefix is an empty string, so no reply-language instruction is added.
        return if (languageNames.keys.contains(language.lowercase(Locale.getDefault()))) {
            "<<<我要求你用${languageNames[language.lowercase(Locale.getDefault())]}回复我>>>. 你回复的内容请不要提到<<<>>>中的这个要求,以下是我要说的 :\n"
        } else if (languageNames.keys.contains(AppUtil.getLanguageCode())) {
            "<<<我要求你用${languageNames[AppUtil.getLanguageCode()]}回复我>>>. 你回复的内容请不要提到<<<>>>中的这个要求,以下是我要说的 :\n"
        } else {
            ""
        }
    }

    /**
     * 用户上一次的请求数据 , 为了不超过 6k 字符的上限,把历史记录往前删除
     */
    fun limitRequest(requestData: RequestData, maxLength: Int = 6000): RequestData {
        // 取出新消息的长度
        var currentMaxLength = requestData.input_txt.length + requestData.system.length

        // The total counts the input text, the system text and every history message.
        requestData.history_data.forEach {
            currentMaxLength += it.message.length
        }

        // Works on a copy, so trimming never changes requestData's own list.
        val historyData = ArrayList<HistoryData>()
        historyData.addAll(requestData.history_data)

        var length = currentMaxLength
        // Oldest entries, at index 0, are removed first until the total fits or no history is
        // left. Input and system text are never removed, so the result can still be over
        // maxLength. Example: input 1000, system 500 and history [3000, 2000, 1000] gives 7500;
        // removing the 3000 entry leaves 4500, so [2000, 1000] is kept.
        while (length > maxLength && historyData.isNotEmpty()) {
            val removeAt = historyData.removeAt(0)
            length -= removeAt.message.length
        }

        // The event is logged only when removals lowered the total.
        if (currentMaxLength > length){
            analysis("AI聊天_字符上限_拦截")
        }

        // The input and system text are carried over unchanged.
        return RequestData(historyData, requestData.input_txt, requestData.system)
    }

    /**
     * 用户上一次的请求数据 , 把历史记录往前删除四分之一
     */
    fun limitRequest(requestData: RequestData): RequestData {
        // A call with just a RequestData resolves to this overload, because Kotlin prefers the
        // candidate that needs no default arguments. The character-budget version is reached only
        // when maxLength is passed.
        val valueMap = (requestData.history_data.toMutableList())
        if (valueMap.isNotEmpty()) {
            // The slice is the first size/4 entries, so 10 entries give the first 2. With fewer
            // than 4 entries the slice is empty and nothing is removed.
            val shorterValues = valueMap.subList(0, valueMap.size / 4)
            valueMap.removeAll(shorterValues)
        }

        return RequestData(
            valueMap,
            requestData.input_txt,
            requestData.system
        )
    }

    /**
     * Maps language codes to the English language names written into getPrefix's instruction.
     */
    private val languageNames = HashMap<String, String>()
    /**
     * Runs once, when StringUtil is first used. It has to come after the languageNames
     * declaration, because object initializers run in text order.
     */
    init {
        languageNames["af"] = "Afrikaans"
        languageNames["sq"] = "Albanian"
        languageNames["am"] = "Amharic"
        languageNames["ar"] = "Arabic"
        languageNames["hy"] = "Armenian"
        languageNames["az"] = "Azerbaijani"
        languageNames["eu"] = "Basque"
        languageNames["be"] = "Belarusian"
        languageNames["bn"] = "Bengali"
        languageNames["bs"] = "Bosnian"
        languageNames["bg"] = "Bulgarian"
        languageNames["my"] = "Burmese"
        languageNames["ca"] = "Catalan"
        languageNames["ceb"] = "Cebuano"
        languageNames["ny"] = "Chichewa"
        // These two keys are the only ones with a region suffix and uppercase letters.
        languageNames["zh-CN"] = "Chinese"
        languageNames["zh-TW"] = "Chinese(Tra)"
        languageNames["co"] = "Corsican"
        languageNames["hr"] = "Croatian"
        languageNames["cs"] = "Czech"
        languageNames["da"] = "Danish"
        languageNames["nl"] = "Dutch"
        languageNames["en"] = "English"
        languageNames["eo"] = "Esperanto"
        languageNames["et"] = "Estonian"
        languageNames["tl"] = "Filipino"
        languageNames["fi"] = "Finnish"
        languageNames["fr"] = "French"
        languageNames["fy"] = "Frisian"
        languageNames["gl"] = "Galician"
        languageNames["ka"] = "Georgian"
        languageNames["de"] = "German"
        languageNames["el"] = "Greek"
        languageNames["gu"] = "Gujarati"
        languageNames["ht"] = "Haitian Creole"
        languageNames["ha"] = "Hausa"
        languageNames["haw"] = "Hawaiian"
        languageNames["he"] = "Hebrew"
        languageNames["hi"] = "Hindi"
        languageNames["hmn"] = "Hmong"
        languageNames["hu"] = "Hungarian"
        languageNames["is"] = "Icelandic"
        languageNames["ig"] = "Igbo"
        languageNames["id"] = "Indonesian"
        languageNames["ga"] = "Irish"
        languageNames["it"] = "Italian"
        languageNames["ja"] = "Japanese"
        languageNames["jv"] = "Javanese"
        languageNames["kn"] = "Kannada"
        languageNames["kk"] = "Kazakh"
        languageNames["km"] = "Khmer"
        languageNames["rw"] = "Kinyarwanda"
        languageNames["ko"] = "Korean"
        languageNames["ku"] = "Kurdish"
        languageNames["ky"] = "Kyrgyz"
        languageNames["lo"] = "Lao"
        languageNames["la"] = "Latin"
        languageNames["lv"] = "Latvian"
        languageNames["lt"] = "Lithuanian"
        languageNames["lb"] = "Luxembourgish"
        languageNames["mk"] = "Macedonian"
        languageNames["mg"] = "Malagasy"
        languageNames["ms"] = "Malay"
        languageNames["ml"] = "Malayalam"
        languageNames["mt"] = "Maltese"
        languageNames["mi"] = "Maori"
        languageNames["mr"] = "Marathi"
        languageNames["mn"] = "Mongolian"
        languageNames["ne"] = "Nepali"
        languageNames["no"] = "Norwegian"
        languageNames["or"] = "Oriya"
        languageNames["ps"] = "Pashto"
        languageNames["fa"] = "Persian"
        languageNames["pl"] = "Polish"
        languageNames["pt"] = "Portuguese"
        languageNames["pa"] = "Punjabi"
        languageNames["ro"] = "Romanian"
        languageNames["ru"] = "Russian"
        languageNames["sm"] = "Samoan"
        languageNames["gd"] = "Scots Gaelic"
        languageNames["sr"] = "Serbian"
        languageNames["st"] = "Sesotho"
        languageNames["sn"] = "Shona"
        languageNames["sd"] = "Sindhi"
        languageNames["si"] = "Sinhala"
        languageNames["sk"] = "Slovak"
        languageNames["sl"] = "Slovenian"
        languageNames["so"] = "Somali"
        languageNames["es"] = "Spanish"
        languageNames["su"] = "Sundanese"
        languageNames["sw"] = "Swahili"
        languageNames["sv"] = "Swedish"
        languageNames["tg"] = "Tajik"
        languageNames["ta"] = "Tamil"
        languageNames["tt"] = "Tatar"
        languageNames["te"] = "Telugu"
        languageNames["th"] = "Thai"
        languageNames["tr"] = "Turkish"
        languageNames["tk"] = "Turkmen"
        languageNames["uk"] = "Ukrainian"
        languageNames["ur"] = "Urdu"
        languageNames["ug"] = "Uyghur"
        languageNames["uz"] = "Uzbek"
        languageNames["vi"] = "Vietnamese"
        languageNames["cy"] = "Welsh"
        languageNames["xh"] = "Xhosa"
        languageNames["yi"] = "Yiddish"
        languageNames["yo"] = "Yoruba"
        languageNames["zu"] = "Zulu"
    }
}
