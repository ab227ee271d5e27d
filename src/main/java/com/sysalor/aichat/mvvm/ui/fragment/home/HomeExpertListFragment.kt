/*
 * Shows the cached experts in a list and opens a chat with whichever expert is tapped. initView
 * builds the view binding from the inflated root. initData then reads that binding inside a
 * lifecycleScope coroutine to attach a new adapter with a footer and a click listener. onItemClick
 * throttles repeated taps, logs an analytics event and starts ChatActivity with the tapped expert.
 * onDestroyView clears the binding.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.annotation.SuppressLint
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beat.music.motion.tempo.video.editor.filmola.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.aichat.mvvm.model.repositorys.ExpertsRepository
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.adapter.home.ExpertListAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.ClickUtil
import androidx.viewbinding.ViewBindings
import app.intent.IndexedActivityContract
import databinding.ExpertListBinding
import kotlinx.coroutines.launch

class HomeExpertListFragment : BaseFragment(), View.OnClickListener {
    private var expertsBinding: ExpertListBinding? = null
    private var expertsAdapter: ExpertListAdapter? = null
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment reaches the created state.
     */
    private val vipMainSubscriptionActivityLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(IndexedActivityContract(VipActivity::class.java)) { isVip ->
            if (isVip) {

            }
        }

    companion object {}


    override fun layoutRes(): Int {
        return R.layout.fragment_expert_list
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        // Looks the RecyclerView up under the root by id and fails fast with the resource name
        // when the layout lacks it.
        val rvExpertList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rv_expert_list)
        if (rvExpertList == null) {
            val resourceName = rootView.resources.getResourceName(R.id.rv_expert_list)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        expertsBinding = ExpertListBinding(rootView as ConstraintLayout, rvExpertList)
    }

    override fun onDestroyView() {
        // Cleared before super so no view references outlive the view; later binding access is
        // null-safe, so a coroutine finishing late simply skips the RecyclerView.
        expertsBinding = null
        super.onDestroyView()
    }

    override fun initData() {
        lifecycleScope.launch {
            val experts = ExpertsRepository.getInstance().getCacheExperts()

            // A new adapter is built on each load; if the binding is null it is created but never
            // attached.
            expertsAdapter = ExpertListAdapter(experts)
            expertsBinding?.rvExpertList?.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = expertsAdapter
            }

            // Inflated without a parent, so the footer root's layout_ attributes are not applied.
            val footerView = layoutInflater.inflate(R.layout.layout_expert_footer_view, null)
            expertsAdapter?.addFooterView(footerView)

            expertsAdapter?.setOnItemClickListener(HomeItemClickListener(this@HomeExpertListFragment, 0))
        }
    }

    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A second tap on a view with the same id within 600 ms is ignored.
        if (ClickUtil.isFastDoubleClick(view.id, 600L)) {
            return
        }

        context?.let { ctx ->
            analysis(
                com.sysalor.router.R.string.anal_expert.resToString(),
                com.sysalor.common.R.string.anal_expert_list.resToString(),
                com.sysalor.common.R.string.anal_chat.resToString(),
                com.sysalor.common.R.string.anal_click.resToString()
            )
            // If the adapter is null, null is passed as the expert.
            ChatActivity.start(
                ctx,
                100003,
                expertsAdapter?.data?.get(position) as com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean?
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onClick(v: View?) {

    }
}
