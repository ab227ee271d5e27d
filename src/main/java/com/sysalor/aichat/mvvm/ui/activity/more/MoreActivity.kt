/*
 * Shows a scrollable list of experts and opens a chat screen for the one tapped. onCreate inflates
 * the binding first, then sets up observation of the view model's experts, the back button and the
 * list, in that order. initData loads the experts in a coroutine, builds the adapter, routes item
 * taps to jumpToChat and may scroll to an expert id passed through start. The view model is shared
 * by every coroutine here and also refreshes its cache on each resume.
 */
package com.sysalor.aichat.mvvm.ui.activity.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import android.view.View
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatResultObserver
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatGuideActivity
import com.sysalor.aichat.mvvm.ui.adapter.more.MoreAdapter
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.StatusBarUtil
import databinding.ActivityMoreBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MoreActivity : BaseActivity() {

    private val homeViewModel: HomeViewModel by viewModels()

    private var adapter: MoreAdapter? = null


    private fun initLiveData() {
        homeViewModel.experts.observe(this, ChatResultObserver(this, 1))
    }

    /**
     * Stays null until onCreate inflates it, so every later access goes through safe calls.
     */
    private var binding: ActivityMoreBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        // These run after the binding is set, because initView and initData reach into its views.
        initLiveData()
        initView()
        initData()

        analysis(R.string.anal_more_page, R.string.anal_page_open)
    }

    override fun onDestroy() {
        super.onDestroy()
        analysis(R.string.anal_more_page, R.string.anal_page_close)
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.updateCache()
    }

    private fun initView() {
        binding?.ivBack?.setOnClickListener(MoreClickDispatcher(this, 0))
    }

    /**
     * Runs in lifecycleScope so the view model's history check can finish before navigating; any
     * coroutine still running ends with the activity.
     */
    private fun jumpToChat(bean: ExpertBean) {
        lifecycleScope.launch {
            // Expert id 5 skips the history and unlock checks and goes straight to ChatActivity.
            if (bean.id == 5) {
                ChatActivity.start(this@MoreActivity, 100000, bean)
                return@launch
            }

            // Both conditions must hold; an expert with no history, even a free one, goes to
            // ChatGuideActivity instead.
            if (
                homeViewModel.hasHistory(bean.id) &&
                (bean.isFreeNow || bean.lock == 0 || bean.isPaid)// 免费专家、解锁专家、付费专家
            ) {
                ChatActivity.start(this@MoreActivity, 100000, bean)
            } else {
                ChatGuideActivity.start(this@MoreActivity, bean)
            }
        }
    }

    fun initData() {
        lifecycleScope.launch {
            val data = homeViewModel.getAllExperts(false)
            adapter = MoreAdapter(data)
            adapter?.setOnItemClickListener { quickAdapter, _, position ->
                quickAdapter.getItem(position).also { item ->
                    if (item is ExpertBean) {
                        jumpToChat(item)
                    }
                }
            }
            binding?.list?.adapter = adapter

            // The id comes from start; if it is missing, the default -1 matches no expert and
            // indexOfFirst also returns -1.
            val expertId = intent.getIntExtra("intent_expert_id", -1)
            val index = data.indexOfFirst {
                it.id == expertId
            }

            // Only indices above zero scroll, so a match at index 0 and no match at all both stay
            // put; for example, a match at index 4 scrolls there after the half-second delay.
            if(index > 0) {
                delay(500)
                binding?.list?.smoothScrollToPosition(index)
            }
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: MoreActivity, view: View) = activity.finish()

        @JvmStatic
        fun onListChanged(activity: MoreActivity, list: List<ExpertBean>) {
            // Reload the expert list and hand it to the adapter
            activity.lifecycleScope.launch {
                val data = activity.homeViewModel.getAllExperts(false)
                activity.adapter?.setNewInstance(data.toMutableList())
            }
        }

        /**
         * The id is read back by initData to pick the row to scroll to.
         */
        fun start(context: Context, expertId: Int) {
            val intent = Intent(context, MoreActivity::class.java)
            intent.putExtra("intent_expert_id", expertId)
            context.startActivity(intent)
        }
    }
}
