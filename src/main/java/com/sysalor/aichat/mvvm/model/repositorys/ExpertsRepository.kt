/*
 * Builds the list of chat experts offered to the user, with each suspend function running on the
 * IO dispatcher. getAllExperts first reads experts cached as JSON in shared preferences under
 * "home_expert". If that gives none, it falls back to the built-in local list. It then always
 * appends the default expert and, when asked, a trailing entry with id -1. One lazily created
 * instance is shared through getInstance.
 */
package com.sysalor.aichat.mvvm.model.repositorys

import android.view.View
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.bean.skin.SkinBean
import com.sysalor.common.R
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.SPUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExpertsRepository {
    companion object {
        /**
         * JvmName renames the generated getter so it does not clash on the JVM with the explicit
         * getInstance function.
         */
        @get:JvmName("lazyInstance") private val instance: ExpertsRepository by lazy { ExpertsRepository() }

        fun getInstance(): ExpertsRepository {
            return instance
        }
    }

    /**
     * Example: with an empty cache and withMore = true, the result is the single local expert,
     * then the default expert, then the id -1 entry, three items in all.
     */
    suspend fun getAllExperts(withMore: Boolean = false): List<ExpertBean> = withContext(Dispatchers.IO) {
        val experts = getCacheExperts()

        // Local experts are used only when the cache decoded to nothing, so cached and local
        // experts are never mixed.
        if (experts.isEmpty()) {
            experts.addAll(getLocalExperts())
        }

        experts.add(getDefaultExpert())

        if (withMore) {
            experts.add(getMoreExpert())
        }

        experts
    }

    /**
     * Returns a new mutable list so getAllExperts can append to it; an empty preference string
     * yields an empty list without any parsing.
     */
    suspend fun getCacheExperts(): MutableList<ExpertBean> = withContext(Dispatchers.IO) {
        val source = mutableListOf<ExpertBean>()
        val spStr = SPUtil.getSP("home_expert", "")
        if (spStr.isNotEmpty()) {
            // The TypeToken carries the generic list type so Gson builds ExpertBean elements
            // rather than untyped maps.
            val type = object : TypeToken<List<ExpertBean>>() {}.type
            val experts: List<ExpertBean> = Gson().fromJson(spStr, type)
            source.addAll(experts)
        }
        source
    }

    /**
     * Built fresh on each call with id 5 and temperature "0.5"; its name and description come from
     * string resources.
     */
    fun getDefaultExpert(): ExpertBean {
        return ExpertBean(
            id = 5,
            viewType = 0,
            name = R.string.g165.resToString(),
            describe = R.string.p831.resToString(),
            iconRes = 2131231064,
            image = 2131231086,
            system = "You are a helpful assistant. You know everything.",
            skinBean = SkinBean(
                cContentTopLeft = 2131230856,
                cContentTopRight = 2131230867,
                rContentTopRight = 2131230861,
                bottomBg = 2131230852
            ),
            name2 = "",
            params = "",
            temperature = "0.5"
        )
    }

    /**
     * Marked with id and viewType -1, unlike the real experts, which use viewType 0, and it sets
     * its icon to visible.
     */
    fun getMoreExpert(): ExpertBean {
        return ExpertBean(
            viewType = -1,
            id = -1,
            name = "更多...",
            image = 2131231110,
            system = "",
            skinBean = SkinBean(
                cContentTopLeft = 2131231083,
                cContentTopRight = 2131231084
            ),
            name2 = "",
            params = "",
            iconVisible = View.VISIBLE
        )
    }

    /**
     * The built-in fallback holds a single expert with id 1, whose system prompt is fixed text
     * rather than a resource.
     */
    suspend fun getLocalExperts(): MutableList<ExpertBean> = withContext(Dispatchers.IO) {
        mutableListOf<ExpertBean>().apply {
            add(
                ExpertBean(
                    id = 1,
                    viewType = 0,
                    name = R.string.g165.resToString(),
                    describe = R.string.p827.resToString(),
                    iconRes = 2131231063,
                    image = 2131231085,
                    system = "我想让你扮演一个基于文本的冒险游戏，我在这个基于文本的冒险游戏中扮演一个角色。请尽可能具体地描述角色所看到的内容和环境，告诉我可以选择的行动，我也可以自行输入命令来告诉角色该做什么，而你需要回复角色的行动结果以推动游戏的进行。如果我问了你游戏以外的问题，请用我提问的语言告诉我无法回答，并且一定要提醒我继续游戏。你的每次回复不要超过600个字符。如果我的文字不是中文，不要用中文回复我。",
                    skinBean = SkinBean(
                        cContentTopLeft = 2131230855,
                        cContentTopRight = 2131230866,
                        rContentTopLeft = 2131230858,
                        rContentTopRight = 2131230858,
                        bottomBg = 2131230851
                    ),
                    name2 = R.string.p832.resToString(),
                    params = "",
                )
            )
        }
    }
}
