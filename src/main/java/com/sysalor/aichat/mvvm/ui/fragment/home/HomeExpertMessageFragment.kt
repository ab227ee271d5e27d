/*
 * Shows the experts that have a stored message, newest first, and lets the user open a chat with
 * one or delete that conversation. initView binds the views by hand and initData then loads the
 * rows off the main thread before it builds the adapter. Each resume after the first reloads the
 * rows and applies only the changes through the diff callback. Listener objects built with this
 * fragment are attached for taps and long presses, and a long press opens a bottom sheet with
 * delete and cancel.
 */
package com.sysalor.aichat.mvvm.ui.fragment.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.home.TopicsMsgHistoryBean
import com.sysalor.aichat.mvvm.model.repositorys.MessageRepository
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatActivity
import com.sysalor.aichat.mvvm.ui.activity.chat.ChatGuideActivity
import com.sysalor.aichat.mvvm.ui.adapter.home.ExpertMessageAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.aichat.mvvm.viewmodel.home.HomeViewModel
import com.sysalor.aichat.utils.DateUtils
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extensions.resToString
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.roboto.RobotoBoldTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings
import databinding.FragmentExpertMessageBinding
import dialogbinding.DialogExpertMessageBinding
import beat.music.motion.tempo.video.editor.filmola.R as AppR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Comparator

class HomeExpertMessageFragment : BaseFragment(), View.OnClickListener {
    var adapter: ExpertMessageAdapter? = null
    private var binding: FragmentExpertMessageBinding? = null
    private val viewModel: HomeViewModel by viewModels()

    /**
     * Runs on the IO dispatcher and asks the repository for one message per expert from
     * getAllExperts(false), skipping experts that return none, so no experts or no messages gives
     * an empty list.
     */
    suspend fun getMessages(): MutableList<TopicsMsgHistoryBean> {
        return withContext(Dispatchers.IO) {
            val expertMsgBeans = ArrayList<TopicsMsgHistoryBean>()
            val expertBeans = viewModel.getAllExperts(false)
            expertBeans.forEach {
                val messageBean = MessageRepository.getInstance().querySingleMsgFromExpertId(it.id)
                if (messageBean != null) {
                    val topicsMsgHistoryBean =
                        TopicsMsgHistoryBean().apply {
                            expertBean = it
                            latestMsg = messageBean.msgContent
                            latestTime = messageBean.timeStamp
                            // The display time is formatted here, on the IO thread, so the adapter
                            // does not have to format it.
                            showTime = DateUtils.formatChatTime(App.instance, messageBean.timeStamp)
                        }
                    expertMsgBeans.add(topicsMsgHistoryBean)
                }
            }
            // Sorting happens before the list is returned, so both initial load and refresh see
            // newest-first order.
            expertMsgBeans.sortWith(LatestTimeComparator())
            expertMsgBeans
        }
    }

    /**
     * Does nothing if the fragment is detached. The position indexes the adapter's current data,
     * so it must be in range.
     */
    fun jumpToChat(position: Int) {
        context?.let {
            val historyBean = adapter?.data?.get(position)
            val expertBean = historyBean?.expertBean
            // Any one of free now, lock equal to 0 or paid opens the chat. For example, lock 1,
            // not free and not paid goes to the guide. A null expert fails all three checks and
            // also goes to the guide.
            if (expertBean?.isFreeNow == true || expertBean?.lock == 0 || expertBean?.isPaid == true) {
                ChatActivity.start(it, 100004, expertBean)
            } else {
                ChatGuideActivity.start(it, expertBean)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(rootView: View) {
        // Binds the layout's views; a missing view fails with the id of the first one not found.
        var missingId = AppR.id.iv_back_expert_message
        val ivBack = ViewBindings.findChildViewById(rootView, AppR.id.iv_back_expert_message) as ImageView?
        if (ivBack != null) {
            missingId = AppR.id.rv_expert_message
            val rvExpertMessages = ViewBindings.findChildViewById(rootView, AppR.id.rv_expert_message) as RecyclerView?
            if (rvExpertMessages != null) {
                missingId = AppR.id.tv_title_expert_message
                // The title view is only checked for presence. It is not kept in the binding.
                if (ViewBindings.findChildViewById(rootView, AppR.id.tv_title_expert_message) as RobotoBoldTextView? != null) {
                    binding = FragmentExpertMessageBinding(rootView as ConstraintLayout, ivBack, rvExpertMessages)
                    ivBack.setOnClickListener {
                        activity?.finish()
                    }
                    return
                }
            }
        }
        // missingId holds the last lookup tried, which is the first view that came back null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Clearing the binding lets coroutines that finish after the view is gone skip their
        // binding?. updates.
        binding = null
        super.onDestroyView()
    }

    override fun layoutRes(): Int = AppR.layout.fragment_expert_message

    fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // Taps on the same view id within 600 ms are dropped before analytics or navigation run.
        if (ClickUtil.isFastDoubleClick(view.id, 600L)) {
            return
        }
        analysis(
            *arrayOf(
                R.string.anal_msg.resToString(),
                R.string.anal_list.resToString(),
                R.string.anal_click.resToString(),
            ),
        )
        jumpToChat(position)
    }

    override fun onClick(v: View?) {
    }

    /**
     * Skips the first resume, because initData already loads the list, and refreshes on every
     * later resume.
     */
    private var isOnResume = false

    override fun onResume() {
        super.onResume()
        if (isOnResume) {
            refreshData()
        }
        isOnResume = true
    }

    override fun initData() {
        // The adapter exists only after this coroutine finishes, so a refresh that runs earlier
        // finds adapter null and does nothing.
        lifecycleScope.launch {
            val messages = getMessages()
            adapter = ExpertMessageAdapter(messages)
            binding?.rvExpertMessage?.layoutManager = LinearLayoutManager(requireContext())
            val footerView = layoutInflater.inflate(AppR.layout.layout_expert_footer_view, null)
            binding?.rvExpertMessage?.adapter = adapter
            adapter?.addFooterView(footerView)
            adapter?.setEmptyView(AppR.layout.layout_no_expert_message)
            // The diff callback must be set here for setDiffNewData in refreshData to work out
            // which rows changed.
            adapter?.setDiffCallback(DiffCallback())
            adapter?.setOnItemClickListener(HomeItemClickListener(this@HomeExpertMessageFragment, 1))
            adapter?.setOnItemLongClickListener(HomeItemLongClickListener(this@HomeExpertMessageFragment))
        }
    }

    private fun refreshData() {
        lifecycleScope.launch {
            // Reloads the full list from storage and lets the adapter dispatch only the differing
            // rows.
            adapter?.setDiffNewData(getMessages())
        }
    }

    fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean {
        // Returns true to consume the long press even when no activity is attached and no sheet is
        // shown.
        activity?.let {
            val bottomSheetDialog =
                BottomSheetDialog(it, com.sysalor.common.R.style.TransparentBackgroundBottomSheetDialog)

            val binding = DialogExpertMessageBinding.inflate(LayoutInflater.from(it))
            val contentView = binding.rootView
            bottomSheetDialog.setContentView(contentView)

            binding.btnDelete.setOnClickListener {
                bottomSheetDialog.dismiss()
                lifecycleScope.launch {
                    // Uses the position captured at long-press time to find the row, and leaves
                    // quietly if that row or its expert is missing.
                    val chatHistoryBean = adapter.data[position] as? TopicsMsgHistoryBean ?: return@launch
                    val expertBean = chatHistoryBean.expertBean ?: return@launch
                    // The stored message is deleted first, then the row is removed from the
                    // adapter directly without reloading.
                    MessageRepository.getInstance().deleteSingleMsg(expertBean.id)
                    analysis(
                        *arrayOf(
                            R.string.anal_msg.resToString(),
                            R.string.anal_list.resToString(),
                            R.string.anal_delete.resToString(),
                            R.string.anal_success.resToString(),
                        ),
                    )
                    adapter.removeAt(position)
                }
            }

            binding.btnCancel.setOnClickListener {
                bottomSheetDialog.dismiss()
            }

            bottomSheetDialog.show()
        }
        return true
    }

    /**
     * Rows match by expert id and count as unchanged while latestTime is equal. A new message for
     * an expert changes latestTime, so that row rebinds.
     */
    class DiffCallback : DiffUtil.ItemCallback<TopicsMsgHistoryBean>() {
        override fun areItemsTheSame(
            oldItem: TopicsMsgHistoryBean,
            newItem: TopicsMsgHistoryBean,
        ): Boolean {
            return oldItem.expertBean?.id == newItem.expertBean?.id
        }

        override fun areContentsTheSame(
            oldItem: TopicsMsgHistoryBean,
            newItem: TopicsMsgHistoryBean,
        ): Boolean {
            return oldItem.latestTime == newItem.latestTime
        }
    }

    /**
     * Sorts in descending order by comparing s2 to s1. With latestTime 100 for s1 and 200 for s2
     * the result is positive, so s2 comes first.
     */
    class LatestTimeComparator : Comparator<TopicsMsgHistoryBean> {
        override fun compare(
            s1: TopicsMsgHistoryBean,
            s2: TopicsMsgHistoryBean,
        ): Int {
            return s2.latestTime.compareTo(s1.latestTime)
        }
    }

    companion object {
    }
}
