/*
 * Short-lived entry activity for push and deep-link launches that records analytics and then
 * forwards or closes. It first logs a local or remote push open, based on the router_type extra. A
 * data URI whose integer type parameter matches an expert id opens HomeActivity for that expert.
 * Otherwise, the custom_action and is_running_foreground extras decide whether SplashActivity
 * starts. Every path ends by finishing this activity.
 */
package com.sysalor.aichat.mvvm.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import kotlinx.coroutines.launch

class RouterActivity : BaseActivity() {
    companion object {
        /**
         * LOCAL_PUSH is also the fallback when the intent carries no router_type extra.
         */
        const val LOCAL_PUSH = 1000
        const val REMOTE_PUSH = 1001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        router()
    }

    private fun router() {
        if (intent == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            val data = intent.data
            // Any value other than the two constants is not logged as a push open.
            val routerType = intent.getIntExtra("router_type", LOCAL_PUSH)
            if(routerType == LOCAL_PUSH){
                this@RouterActivity.analysis(R.string.anal_local_push, R.string.anal_page_open)
            }else if(routerType == REMOTE_PUSH){
                this@RouterActivity.analysis(R.string.anal_remote_push, R.string.anal_page_open)
            }
            // isDeepLink is true only when a matching expert was found and HomeActivity was
            // started. For example, ?type=abc gives null from toIntOrNull, and ?type=7 with no
            // expert whose id is 7 gives false.
            val isDeepLink = data?.let { uri ->
                val queryParameter = uri.getQueryParameter("type")
                val typeId = queryParameter?.toIntOrNull()
                typeId?.let { id ->
                    val experts = ExpertsRepository.getInstance().getCacheExperts()
                        .toMutableList().apply {
                            addAll(ExpertsRepository.getInstance().getLocalExperts())
                            add(ExpertsRepository.getInstance().getDefaultExpert())
                        }
                    // Returns false from the let block, so control falls through to the
                    // custom_action handling.
                    experts.find { it.id == id } ?: return@let false

                    this@RouterActivity.analysis(
                        R.string.anal_deep_link.resToString(),
                        id.toString(),
                        R.string.anal_page_open.resToString()
                    )

                    // This local intent shadows the activity's intent only inside this block.
                    val intent = Intent(this@RouterActivity, HomeActivity::class.java).apply {
                        putExtra("intent_expert_id", id)
                    }
                    startActivity(intent)
                    finish()
                    true
                } ?: false
            } ?: false
            // The deep-link branch has already started HomeActivity and finished this activity, so
            // the action handling is skipped.
            if (isDeepLink) {
                return@launch
            }
            val action = intent.getStringExtra("custom_action")
            val isRunningApp =
                intent.getBooleanExtra("is_running_foreground", false)

            // For this fixed action, SplashActivity starts only when the app is not already in the
            // foreground. Any other action, or none, just closes.
            if (action == "\u6253\u5f00\u5e94\u7528") {
                if (isRunningApp) {
                    finish()
                } else {
                    SplashActivity.start(this@RouterActivity, false)
                    finish()
                }
            } else {
                finish()
            }
        }
    }
}
