/*
 * Runs the chat screen for one expert, which is read from the launching intent. Stored messages
 * load page by page into a ChatAdapter from viewModel.messageList. Typed text, voice recordings
 * and resends all go through sendMessageCoroutine, and every later state change comes back through
 * viewModel.singleMessage to onSingleMessage, which keeps the time-header and error rows in step
 * and toggles the send controls. The free-plan DAO observer and the VIP page result both redraw
 * the free-message counter through updateFreePlanView. Export asks exportViewModel for every row,
 * then writes the file on the IO dispatcher while isExporting makes a back press ask first. Theme
 * music starts in onCreate, is paused through a job launched in onPause, and resumes in onResume.
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.content.res.Resources
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.intent.ActivityExtrasContract
import beat.music.motion.tempo.video.editor.filmola.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sysalor.aichat.application.App
import com.sysalor.aichat.mvvm.model.bean.chat.ChatMessageBean
import com.sysalor.aichat.mvvm.model.bean.expert.ExpertBean
import com.sysalor.aichat.mvvm.model.db.entity.LocalFreePlanInfo
import com.sysalor.aichat.mvvm.model.db.entity.MessageBean
import com.sysalor.aichat.mvvm.model.repositorys.AppDataInfoManager
import com.sysalor.aichat.mvvm.model.repositorys.freeplan.FreePlanRepository
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.VipActivity
import com.sysalor.aichat.mvvm.ui.activity.vip.old.OneTimePaymentActivity
import com.sysalor.aichat.mvvm.ui.adapter.ChatAdapter
import com.sysalor.aichat.mvvm.ui.dialog.ad.FreeMessageRewardDialog
import com.sysalor.aichat.mvvm.ui.dialog.export.ExportBreakDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.FeedBackDialog
import com.sysalor.aichat.mvvm.ui.dialog.feedback.RatingStarDialog
import com.sysalor.aichat.mvvm.ui.view.recorder.AudioRecorderButton
import com.sysalor.aichat.mvvm.viewmodel.FreePlanViewModel
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatExportViewModel
import com.sysalor.aichat.mvvm.viewmodel.chat.ChatViewModel
import com.sysalor.aichat.utils.AudioPlayer
import com.sysalor.aichat.utils.DocumentUtil
import com.sysalor.aichat.utils.PlaybackCompletionListener
import com.sysalor.aichat.utils.PlayerPreparedListener
import com.sysalor.aichat.utils.extractImageLink
import com.sysalor.common.analytics.analysis
import com.sysalor.common.constans.IntentKeys
import com.sysalor.common.util.KeyboardUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.common.util.ToastUtil
import databinding.ActivityChatBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ExportProgressListener
import player.MediaPlayer2
import com.sysalor.common.R as CommonR

/**
 * The chat with one expert. Most of its work lives in the ChatActivity*.kt pieces and the
 * listener/observer classes beside it; this class holds their state and joins them.
 */
class ChatActivity : BaseActivity() {

    /**
     * Set in onCreate and nulled in onDestroy; the other methods reach views through ?. so a late
     * coroutine or callback after destroy leaves the views alone.
     */
    var binding: ActivityChatBinding? = null

    /**
     * Null when the intent has no expert extra or holds another type; message queries then use id
     * 0 and the VIP intent uses -1.
     */
    var expertBean: ExpertBean? = null

    /**
     * Built on first access through ViewModelLazy from this activity's store, factory and creation
     * extras, so the observers in onCreate and the calls below share one instance.
     */
    val viewModel: ChatViewModel by ViewModelLazy(
        ChatViewModel::class,
        ChatActivityViewModelStore(this),
        DefaultFactoryLambda(this),
        ChatActivityViewModelExtras(null, this)
    )
    /**
     * Used here only for the reset-time text shown when no free messages are left.
     */
    val freePlanViewModel: FreePlanViewModel by ViewModelLazy(
        FreePlanViewModel::class,
        ViewModelStoreLambda(this),
        DefaultFactoryFallbackLambda(this),
        CreationExtrasLambda(null, this)
    )
    /**
     * Kept apart from viewModel so export results arrive on their own LiveData, read only by
     * onExportMessages.
     */
    private val exportViewModel: ChatExportViewModel by viewModels()

    /**
     * Null until initList runs; every method that touches rows returns early while it is null.
     */
    var chatAdapter: ChatAdapter? = null

    // Paging of the stored messages: pages of pageSize rows older than limitTime.
    var pageNum = 0
    /**
     * Every getMsg call passes the same page size, so page n covers the rows n*20 to n*20+19; for
     * example pageNum 2 asks for rows 40 to 59.
     */
    val pageSize = 20
    /**
     * A val fixed when the activity is constructed, so all page queries of this screen share one
     * cutoff and the page boundaries do not move while new messages are saved.
     */
    val limitTime = System.currentTimeMillis()

    /**
     * Player of the expert's theme music; onResume resumes it only when it is non-null, and
     * onDestroy stops it.
     */
    var mediaPlayer: MediaPlayer2? = null
    var musicAnimator: ObjectAnimator? = null
    /**
     * Launched by onPause and cancelled by onResume, so returning to the screen before it finishes
     * keeps the music going.
     */
    private var musicPauseJob: Job? = null

    // Set when a send was stopped by the free-message check and the VIP page was opened for it.
    var isSendAction = false

    /**
     * Mirrors the value last passed to setSending.
     */
    private var isSending = false
    /**
     * Counts successful replies during this activity instance; each new value is handed to
     * isShowFeedCoroutine to decide on a feedback prompt.
     */
    private var successCount = 0
    /**
     * Pending export format, set by export and cleared on the first delivery to onExportMessages;
     * a later delivery of the same LiveData, such as to a recreated activity, finds null and
     * starts no export.
     */
    private var exportType: String? = null
    /**
     * True from the start of a file write until success, error or the end of the write coroutine;
     * exitChat reads it to decide whether to ask before leaving.
     */
    private var isExporting = false
    /**
     * Stored only when registration succeeded, so onDestroy unregisters only a callback the system
     * accepted.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Registered while the activity is constructed, because registerForActivityResult has to be
     * called before the activity starts; its result callback is ChatItemListener.
     */
    @Suppress("UNCHECKED_CAST")
    private val vipLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityExtrasContract(VipActivity::class.java),
        ChatItemListener(this) as ActivityResultCallback<Intent>
    )

    /**
     * Static entry points for listener and observer classes; each one forwards to an instance
     * method of the activity it is given.
     */
    companion object {

        // The expert goes in as an extra that onCreate reads back with getSerializableExtra; a
        // null expert leaves the title empty and hides the music button.
        fun start(context: Context, clickPos: Int, expert: ExpertBean?) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(IntentKeys.INTENT_CLICK_POSITION, clickPos)
            intent.putExtra(IntentKeys.INTENT_EXPERT, expert)
            context.startActivity(intent)
        }

        // The view tag is the format that showExportPop gave the menu item ("pdf", "docx" or
        // "txt"); a view without a string tag exports PDF.
        @JvmStatic
        fun onExportClick(popup: PopupWindow, activity: ChatActivity, view: View) {
            popup.dismiss()
            activity.export(view.tag as? String ?: "pdf")
        }

        @JvmStatic
        fun onRestartPopClick(activity: ChatActivity, popup: PopupWindow, view: View) {
            popup.dismiss()
            activity.showRestartSheet()
        }

        // clearAndExit suspends, so it runs on the activity's lifecycleScope and is cancelled with
        // the activity.
        @JvmStatic
        fun onRestartConfirmClick(activity: ChatActivity, dialog: BottomSheetDialog, view: View) {
            activity.lifecycleScope.launch { activity.clearAndExit(dialog) }
        }

        @JvmStatic
        fun onRestartCancelClick(activity: ChatActivity, dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        // The dialog is passed on so openMorePopCoroutine can dismiss it itself.
        @JvmStatic
        fun onClearConfirmClick(activity: ChatActivity, dialog: BottomSheetDialog, view: View) {
            activity.lifecycleScope.launch { activity.openMorePopCoroutine(dialog) }
        }

        @JvmStatic
        fun onClearCancelClick(activity: ChatActivity, dialog: BottomSheetDialog, view: View) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onItemChildClick(activity: ChatActivity, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            activity.itemChildClick(view, position)
        }

        // The returned intent is ignored; vipResult works only from the activity's own state.
        @JvmStatic
        fun onVipResult(activity: ChatActivity, intent: Intent?) {
            activity.vipResult()
        }

        // The emitted info is ignored because updateFreePlanView loads the plan again itself.
        @JvmStatic
        fun onFreePlanInfoChanged(activity: ChatActivity, info: LocalFreePlanInfo?) {
            activity.updateFreePlanView()
        }

        // A null list counts as empty: on page 0 that clears the list, on a later page it turns
        // off loading of older pages.
        @JvmStatic
        fun onMessagesLoaded(activity: ChatActivity, list: List<ChatMessageBean>?) {
            activity.messagesLoaded(list ?: ArrayList())
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is stored before initList and initClick run, because their listeners and
        // later callbacks read it through the field.
        val chatBinding = ActivityChatBinding.inflate(layoutInflater)
        binding = chatBinding
        setContentView(chatBinding.root)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        // as? yields null for a missing extra or an extra of another type instead of throwing.
        expertBean = intent?.getSerializableExtra(IntentKeys.INTENT_EXPERT) as? ExpertBean
        chatBinding.tvTitle.text = expertBean?.name ?: ""

        initList(chatBinding)
        initClick(chatBinding)

        // The observers are attached before the first getMsg below, so the first page is delivered
        // to messagesLoaded.
        viewModel.messageList.observe(this, ChatResultObserver(this, 0))
        viewModel.singleMessage.observe(this) { onSingleMessage(it) }
        FreePlanRepository.getInstance().dao.observePlan()
            .observe(this, ChatDataObserver(this, 0))
        exportViewModel.messages.observe(this) { onExportMessages(it) }

        registerNetworkChange()
        // Music is only started when an expert is present; without one the music button is hidden.
        expertBean?.let { exp ->
            lifecycleScope.launch { startMusic(exp, chatBinding.ivMusic) }
        } ?: run { chatBinding.ivMusic.visibility = View.GONE }
        updateFreePlanView()

        // Back presses go through exitChat, so an export still running is confirmed first and does
        // not just finish the activity.
        onBackPressedDispatcher.addCallback(this) { exitChat() }

        // Requests page 0, the newest rows before limitTime; a later page comes from the up-fetch
        // listener and passes false as the last argument.
        viewModel.getMsg(expertBean?.id ?: 0, limitTime, pageSize, pageNum, true)
    }

    override fun onResume() {
        super.onResume()
        // Cancelling first stops a pause still pending from onPause from taking effect after the
        // music resumes.
        musicPauseJob?.cancel()
        lifecycleScope.launch {
            // Music resumes only when a player exists and music is still configured for this
            // expert, so music the user switched off stays off.
            if (mediaPlayer != null && viewModel.isMusicConfigured(expertBean?.id ?: 0)) {
                continueMusic()
                if (musicAnimator?.isPaused == true) musicAnimator?.resume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        musicAnimator?.pause()
        // The animation stops at once, while the music pause runs as a job that onResume may still
        // cancel.
        musicPauseJob = lifecycleScope.launch { pauseMusicAfterDelay() }
        stopVoice()
    }

    override fun onDestroy() {
        networkCallback?.let {
            // Unregistering can throw, for example for a callback the system no longer knows; the
            // error is printed and teardown continues.
            try {
                (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        networkCallback = null
        musicAnimator?.cancel()
        musicAnimator = null
        mediaPlayer?.stop()
        mediaPlayer = null
        stopVoice()
        // lifecycleScope is cancelled with the activity, so the exit count is kept on GlobalScope.
        GlobalScope.launch { AppDataInfoManager.instance.addExitChatCount() }
        binding = null
        super.onDestroy()
    }

    private fun initList(chatBinding: ActivityChatBinding) {
        // Starts empty; messagesLoaded fills it once the first page arrives.
        val adapter = ChatAdapter(ArrayList(), expertBean)
        chatAdapter = adapter
        chatBinding.rvChat.layoutManager = LinearLayoutManager(this)
        chatBinding.rvChat.adapter = adapter
        // Child views of a row dispatch through ChatItemListener, which reaches itemChildClick
        // through the companion.
        adapter.setOnItemChildClickListener(ChatItemListener(this))
        adapter.setOnItemChildLongClickListener { a, view, position ->
            val bean = a.data.getOrNull(position) as? ChatMessageBean
            lifecycleScope.launch { showReportPopup(view, bean) }
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
        // Scrolling up to the top loads the next older page.
        adapter.upFetchModule.isUpFetchEnable = true
        adapter.upFetchModule.setOnUpFetchListener {
            // Marking the fetch as running keeps the module from firing again before
            // messagesLoaded clears the flag.
            adapter.upFetchModule.isUpFetching = true
            // Incremented before the request so that messagesLoaded sees a non-zero page and
            // inserts the rows above instead of replacing the list; for example the first scroll
            // to the top asks for page 1.
            pageNum++
            // Called while the list binds its top row: the page may come back at once, so it is
            // asked for after this layout pass.
            chatBinding.rvChat.post { viewModel.getMsg(expertBean?.id ?: 0, limitTime, pageSize, pageNum, false) }
        }
    }

    private fun initClick(chatBinding: ActivityChatBinding) {
        chatBinding.ivBack.setOnClickListener { exitChat() }
        chatBinding.ivSend.setOnClickListener {
            // The text is trimmed, so input made only of spaces is rejected with the toast like
            // empty input.
            val text = chatBinding.tvInput.text?.toString()?.trim() ?: ""
            if (text.isEmpty()) {
                ToastUtil.shortCenter(CommonR.string.please_enter)
                return@setOnClickListener
            }
            // A null bean marks a new message; the resend path in itemChildClick passes the failed
            // row instead.
            lifecycleScope.launch { sendMessageCoroutine(false, null, text, "", 0f) }
        }
        chatBinding.ivVoice.setOnClickListener {
            // Switches between typing and the hold-to-record button.
            if (chatBinding.inputView.visibility == View.VISIBLE) {
                // Recording permission is requested each time the user switches to the record
                // button.
                ChatActivityRequestPermission(this).invoke()
                KeyboardUtil().hideSoftKeyboard(this)
                chatBinding.inputView.visibility = View.GONE
                chatBinding.btnRecorder.visibility = View.VISIBLE
            } else {
                chatBinding.btnRecorder.visibility = View.GONE
                chatBinding.inputView.visibility = View.VISIBLE
            }
        }
        chatBinding.btnRecorder.setOnAudioFinishRecorderListener(object :
            AudioRecorderButton.OnAudioFinishRecorderListener {
            override fun onAudioFinish(seconds: Float, audioSavedPath: String) {
                // An empty path is a recording that failed; there is nothing to send.
                if (audioSavedPath.isEmpty()) return
                lifecycleScope.launch {
                    sendMessageCoroutine(false, null, "", audioSavedPath, seconds)
                }
            }
        })
        // switchMusic turns the theme music off or on depending on whether it is currently
        // configured for this expert.
        chatBinding.ivMusic.setOnClickListener { switchMusic() }
        chatBinding.ivMore.setOnClickListener { showMorePop(it) }
    }

    /** Loaded page of messages: page 0 replaces the list, later pages go on top. */
    private fun messagesLoaded(list: List<ChatMessageBean>) {
        // Pages that arrive before initList has built the adapter are dropped.
        val adapter = chatAdapter ?: return
        if (pageNum == 0) {
            // setList replaces whatever the list held, including rows added earlier by
            // onSingleMessage.
            adapter.setList(list)
            // The default expert greets an empty conversation.
            if (list.isEmpty() && expertBean?.id == 5) {
                viewModel.setPreMsg()
            }
            // Page 0 holds the newest rows, so the view jumps to the end.
            scrollToBottom()
        } else {
            // Clearing the flag lets the next scroll to the top fetch again.
            adapter.upFetchModule.isUpFetching = false
            if (list.isEmpty()) {
                // An empty page means nothing older is stored, so fetching stops for the rest of
                // this screen.
                adapter.upFetchModule.isUpFetchEnable = false
            } else {
                // Older rows are inserted at index 0 so the rows already shown keep their order
                // below them.
                adapter.addData(0, list)
            }
        }
    }

    /** A sent message changed state, or a reply arrived. */
    private fun onSingleMessage(bean: ChatMessageBean?) {
        bean ?: return
        val adapter = chatAdapter ?: return
        // Rows are matched by identity, so an update must be the same object the adapter holds; an
        // equal copy is not found and is appended as a new message.
        var index = adapter.data.indexOfFirst { it === bean }
        if (index >= 0) {
            // Any error row under the message is removed before the new status is drawn, so at
            // most one error row follows each message.
            removeErrorRow(index)
            // A resent message moves to the end of the list.
            if (bean.msgStatus == 101 && index != adapter.data.size - 1) {
                adapter.removeAt(index)
                // Setting -1 sends the message through the append branch below.
                index = -1
            } else {
                adapter.setData(index, bean)
                addErrorRow(index, bean)
            }
        }
        if (index < 0) {
            // A time header is added when none exists yet or the last one is at least a minute
            // old; for example a header at 10:00:00 and a message at 10:00:45 give 45000 ms and no
            // header, while one at 10:01:00 gives 60000 and a new header.
            val lastTime = adapter.data.lastOrNull { it.itemType == 0 }?.time
            if (lastTime == null || bean.time - lastTime >= 60000) {
                adapter.addData(ChatMessageBean(time = bean.time, itemType = 0))
            }
            adapter.addData(bean)
            addErrorRow(adapter.data.size - 1, bean)
        }
        scrollToBottom()

        // For item types 2 and 4 the send controls are disabled while the status is 101 and
        // enabled again on any other status.
        if (bean.itemType == 2 || bean.itemType == 4) {
            setSending(bean.msgStatus == 101)
        } else if (bean.itemType == 1 && bean.msgStatus == 201) {
            onReplySuccess()
        }
    }

    private fun removeErrorRow(index: Int) {
        val adapter = chatAdapter ?: return
        // Only the row directly under the message is checked; an item type 3 there is its error
        // row.
        if (index + 1 < adapter.data.size && adapter.data[index + 1].itemType == 3) {
            adapter.removeAt(index + 1)
        }
    }

    private fun addErrorRow(index: Int, bean: ChatMessageBean) {
        // Statuses 103 to 108 each show their own text; any other status adds no row.
        val text = when (bean.msgStatus) {
            103 -> getString(CommonR.string.p692)
            104 -> getString(CommonR.string.a110)
            105 -> getString(CommonR.string.p265)
            106 -> getString(CommonR.string.p693)
            107 -> getString(CommonR.string.p854)
            108 -> getString(CommonR.string.p855)
            else -> return
        }
        val row = ChatMessageBean(time = bean.time, itemType = 3, msgContent = text)
        // The error row carries the status of the message it belongs to.
        row.msgStatus = bean.msgStatus
        chatAdapter?.addData(index + 1, row)
    }

    private fun onReplySuccess() {
        successCount++
        val count = successCount
        lifecycleScope.launch {
            // The free plan is refreshed before the prompt check for each successful reply.
            initFreePlan()
            if (isShowFeedCoroutine(count)) {
                // On the third reply the prompt is a row in the list; at any other count
                // isShowFeedCoroutine lets through, the FeedBackDialog is shown.
                if (count == 3) {
                    // The first prompt of a conversation is a row in the list.
                    chatAdapter?.addData(ChatMessageBean(time = System.currentTimeMillis(), itemType = 5, commentType = 1))
                    scrollToBottom()
                } else {
                    showFeedBackDialog()
                }
            }
        }
    }

    private fun itemChildClick(view: View, position: Int) {
        // A position outside the data does nothing.
        val item = chatAdapter?.data?.getOrNull(position) ?: return
        when (view.id) {
            R.id.iv_send_error -> {
                lifecycleScope.launch {
                    // The failed row itself is passed, so onSingleMessage finds it by identity and
                    // updates or moves it rather than adding a second copy.
                    sendMessageCoroutine(false, item, item.msgContent, item.msgFilePath, item.msgDuration)
                }
            }
            R.id.ll_radio_content -> playVoice(item)
            R.id.iv_send_trans -> showVoiceText(item)
            R.id.iv_comment_like, R.id.tv_comment_like -> {
                // The like buttons live on the feedback row added in onReplySuccess.
                lifecycleScope.launch { rateOnStore(position) }
            }
            R.id.iv_comment_dislike, R.id.tv_comment_dislike -> {
                // Dislike just removes the feedback row from the list.
                chatAdapter?.removeAt(position)
            }
            R.id.iv_content -> {
                // Only the first value of the extracted pair, the link, is used; an empty link
                // opens nothing.
                val url = extractImageLink(item.msgContent).first
                if (url.isNotEmpty()) {
                    val intent = Intent(this, ChatReceiveImageActivity::class.java)
                    intent.putExtra(IntentKeys.INTENT_CHAT_RECEIVE_IMG_URL, url)
                    startActivity(intent)
                }
            }
        }
    }

    private fun playVoice(item: ChatMessageBean) {
        // Read before stopVoice, which clears msgIsPlay on every row; tapping a playing voice
        // message therefore stops it, and tapping another one stops the current one and starts the
        // new one.
        val wasPlaying = item.msgIsPlay
        stopVoice()
        if (wasPlaying) {
            return
        }
        // The prepared and completion listeners report play state here, which updates the row's
        // playing flag and rebinds the row.
        val listener = AudioPlayer.OnPlayStateListener { playing ->
            item.msgIsPlay = playing
            refreshItem(item)
        }
        val player = MediaPlayer()
        // The player is stored in AudioPlayer.player before preparing so stopVoice can stop and
        // release it at any point.
        AudioPlayer.player = player
        try {
            player.setDataSource(item.msgFilePath)
            player.setOnPreparedListener(PlayerPreparedListener(listener, player))
            player.setOnCompletionListener(PlaybackCompletionListener(listener))
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopVoice() {
        AudioPlayer.player?.let {
            try {
                // MediaPlayer.stop throws IllegalStateException in some states, such as before
                // preparing finishes; it is caught so release still runs.
                it.stop()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            it.release()
        }
        AudioPlayer.player = null
        // Every row still marked as playing is reset and rebound, so no row keeps a playing
        // indicator after the player is gone.
        chatAdapter?.data?.forEach {
            if (it.msgIsPlay) {
                it.msgIsPlay = false
                refreshItem(it)
            }
        }
    }

    /** Reveals the transcript of a sent voice message. */
    private fun showVoiceText(item: ChatMessageBean) {
        // Only a message not yet transcribed starts the sequence, so repeated taps during or after
        // it do nothing.
        if (item.msgTransStatus != ChatMessageBean.MSG_TRANS_NO) {
            return
        }
        analysis(CommonR.string.anal_chat_trans, CommonR.string.anal_click)
        item.msgTransStatus = ChatMessageBean.MSG_TRANS
        refreshItem(item)
        lifecycleScope.launch {
            // The row shows the in-progress state for about a second and then the transcript
            // state.
            delayOneSecond()
            item.msgTransStatus = ChatMessageBean.MSG_TRANS_SUCCESS
            refreshItem(item)
        }
    }

    private fun refreshItem(item: ChatMessageBean) {
        val adapter = chatAdapter ?: return
        // Looks the row up by identity; an item no longer in the list is not redrawn.
        val index = adapter.data.indexOfFirst { it === item }
        if (index >= 0) {
            adapter.setData(index, item)
        }
    }

    private fun scrollToBottom() {
        // An empty list skips the scroll, since position -1 would be invalid.
        val count = chatAdapter?.itemCount ?: 0
        if (count > 0) {
            binding?.rvChat?.scrollToPosition(count - 1)
        }
    }

    fun setSending(sending: Boolean) {
        isSending = sending
        // Both send paths are switched together, so neither a text nor a recording can be sent
        // while a message is in state 101.
        binding?.ivSend?.isEnabled = !sending
        binding?.btnRecorder?.isEnabled = !sending
    }

    fun analysisSendMsg() {
        analysis(CommonR.string.anal_chat, CommonR.string.anal_msg, CommonR.string.anal_click)
    }

    /** Opens the VIP page; a send stopped by the free-message check comes here with true. */
    fun startToVip(isFreeNone: Boolean) {
        val intent = Intent()
        // Two distinct values are sent as the click position depending on isFreeNone, together
        // with the expert id, or -1 when there is no expert.
        intent.putExtra(IntentKeys.INTENT_CLICK_POSITION, if (isFreeNone) 10084 else 10083)
        intent.putExtra("intent_expert_id", expertBean?.id ?: -1)
        vipLauncher.launch(intent)
    }

    private fun vipResult() {
        // The counter is redrawn after every return from the VIP page.
        updateFreePlanView()
        if (isSendAction) {
            // The flag is cleared first, so one blocked send leads to at most one reward offer.
            isSendAction = false
            // Still not VIP after the VIP page: offer free messages for a rewarded ad.
            if (!App.getInstance().vip) {
                showRewardDialog()
            }
        }
    }

    private fun showRewardDialog() {
        // The music animation is paused while the dialog is up; ResumeMusicOnRewardClose runs when
        // it closes.
        musicAnimator?.pause()
        val dialog = FreeMessageRewardDialog()
        dialog.onCloseListener = { rewarded ->
            ResumeMusicOnRewardClose(this).invoke()
            if (rewarded) {
                // The counter is redrawn only when the ad was rewarded.
                updateFreePlanView()
            }
        }
        dialog.show(supportFragmentManager, "FreeMessageRewardDialog")
    }

    /** Shows what is left of the free messages, or when they come back. */
    fun updateFreePlanView() {
        lifecycleScope.launch {
            // VIP users see no counter.
            if (App.getInstance().vip) {
                binding?.tvDownTime?.visibility = View.GONE
                return@launch
            }
            val info = loadLocalFreePlanInfo(this@ChatActivity)
            if (info == null) {
                binding?.tvDownTime?.visibility = View.GONE
                return@launch
            }
            // With messages left the counter shows their number, for example 3 fills z147 with 3;
            // at 0 it shows the reset time from freePlanViewModel instead.
            val count = info.availableCount()
            val spanBuilder = SpannableStringBuilder()
            if (count > 0) {
                spanBuilder.append(getString(CommonR.string.z147, count))
            } else {
                spanBuilder.append(freePlanViewModel.getFreeTrialResetTimeInfo())
            }
            binding?.tvDownTime?.visibility = View.VISIBLE
            showDownTimeCoroutine(spanBuilder)
        }
    }

    private fun registerNetworkChange() {
        // Runs once at once, and again each time the default network becomes available.
        lifecycleScope.launch { registerNetworkChangeCoroutine() }
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Network callbacks arrive off the main thread, so the work is moved to
                // Dispatchers.Main.
                lifecycleScope.launch(Dispatchers.Main) { registerNetworkChangeCoroutine() }
            }
        }
        try {
            (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun switchMusic() {
        lifecycleScope.launch {
            // Configured music is switched off and the icon shows closed; otherwise it is switched
            // on and the animation resumes if paused or starts if it never ran.
            if (viewModel.isMusicConfigured(expertBean?.id ?: 0)) {
                stopThemeMusic()
                musicAnimator?.pause()
                binding?.ivMusic?.setImageResource(R.drawable.ic_icon_music_close)
            } else {
                playThemeMusic()
                if (musicAnimator?.isPaused == true) musicAnimator?.resume() else musicAnimator?.start()
                binding?.ivMusic?.setImageResource(R.drawable.icon_music_open)
            }
        }
    }

    /** After the conversation was cleared, the list starts again. */
    fun openMorePopResult() {
        resetMessages()
    }

    fun showRatingStarFun() {
        musicAnimator?.pause()
        // The music animation is paused while the dialog is up; ResumeMusicOnRatingCancel is
        // called when it is dismissed.
        val dialog = RatingStarDialog()
        dialog.dismissDialogClickListener = ResumeMusicOnRatingCancel(this)
        dialog.show(supportFragmentManager, "RatingStarDialog")
    }

    private fun showFeedBackDialog() {
        musicAnimator?.pause()
        val dialog = FeedBackDialog()
        // Like leads on to the rating dialog; dislike resumes the music animation.
        dialog.likeClickListener = ShowRatingStarAction(this)
        dialog.disLikeClickListener = ResumeMusicOnRatingClose(this)
        dialog.show(supportFragmentManager, "FeedBackDialog")
    }

    private fun exitChat() {
        // While exporting, back shows a confirmation instead of leaving; confirming sets the
        // shared DocumentUtil.cancelled flag and clears isExporting without finishing, so a
        // further back press finishes.
        if (isExporting) {
            val dialog = ExportBreakDialog()
            dialog.setSureClickListener {
                DocumentUtil.cancelled = true
                isExporting = false
                // Dismissing while allowing state loss avoids an exception when the activity state
                // was already saved.
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(supportFragmentManager, "ExportBreakDialog")
            return
        }
        finish()
    }

    private fun menuItem(text: CharSequence, tag: String? = null): TextView {
        // Horizontal padding is twice the vertical one; the tag carries the export format for
        // export items.
        val padding = resources.getDimensionPixelSize(com.hilyfux.crop.R.dimen.dp_10)
        return TextView(this).apply {
            this.text = text
            this.tag = tag
            setPadding(padding * 2, padding, padding * 2, padding)
            setTextColor(getColor(R.color.ph_text))
        }
    }

    private fun popup(content: LinearLayout): PopupWindow {
        // The window is focusable and touchable outside, and a non-null background drawable is set
        // so a touch outside the menu dismisses it.
        val pop = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(BitmapDrawable(null as Resources?, null as Bitmap?))
        content.setBackgroundColor(getColor(android.R.color.white))
        return pop
    }

    /** The "more" menu: export, restart, clear. */
    private fun showMorePop(anchor: View) {
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val pop = popup(content)
        // Export closes this menu and opens the format menu at the same anchor.
        content.addView(menuItem("Export").apply {
            setOnClickListener {
                pop.dismiss()
                showExportPop(anchor)
            }
        })
        content.addView(menuItem(getString(R.string.label_reset)).apply {
            // ChatMenuClickListener with mode 0 handles the restart entry; the same class with
            // mode 1 is the cancel button of the clear sheet.
            setOnClickListener(ChatMenuClickListener(this@ChatActivity, pop, 0))
        })
        content.addView(menuItem(getString(R.string.label_delete)).apply {
            setOnClickListener {
                pop.dismiss()
                showClearSheet()
            }
        })
        pop.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    private fun showExportPop(anchor: View) {
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val pop = popup(content)
        // Each item's tag is its format, and all items share one listener kind, which tells them
        // apart by that tag.
        for ((label, type) in listOf("PDF" to "pdf", "DOCX" to "docx", "TXT" to "txt")) {
            content.addView(menuItem(label, type).apply {
                setOnClickListener(ChatActionClickListener(pop, this@ChatActivity, 0))
            })
        }
        pop.showAsDropDown(anchor, 0, 0, Gravity.END)
    }

    private fun sheet(title: CharSequence, build: (BottomSheetDialog) -> Pair<View.OnClickListener, View.OnClickListener>): BottomSheetDialog {
        val dialog = BottomSheetDialog(this)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // build receives the dialog before the buttons exist, so its listeners can dismiss it; the
        // dialog is returned unshown.
        val (confirm, cancel) = build(dialog)
        content.addView(menuItem(title))
        content.addView(menuItem(getString(R.string.label_ok)).apply { setOnClickListener(confirm) })
        content.addView(menuItem(getString(R.string.label_cancel)).apply { setOnClickListener(cancel) })
        dialog.setContentView(content)
        return dialog
    }

    fun showRestartSheet() {
        analysis(CommonR.string.anal_chat_restart_dialog, CommonR.string.anal_page_open)
        sheet(getString(R.string.label_reset)) {
            // Confirm is ChatActionClickListener and cancel is ChatOptionClickListener with mode
            // 1.
            ChatActionClickListener(this, it) to ChatOptionClickListener(this, it, 1)
        }.show()
    }

    private fun showClearSheet() {
        sheet(getString(R.string.label_delete)) {
            // Here ChatOptionClickListener with mode 0 confirms and ChatMenuClickListener with
            // mode 1 cancels.
            ChatOptionClickListener(this, it, 0) to ChatMenuClickListener(this, it, 1)
        }.show()
    }

    /** Export of the whole conversation; the rows arrive through exportViewModel.messages. */
    fun export(type: String) {
        analysis(CommonR.string.anal_export, CommonR.string.anal_click)
        // The format is stored before the request, because the rows come back asynchronously to
        // onExportMessages, which needs it.
        exportType = type
        exportViewModel.getMsg(expertBean?.id ?: 0, null)
    }

    private fun onExportMessages(list: List<MessageBean>?) {
        // Deliveries with no pending format are ignored, and the format is consumed so one request
        // gives at most one file.
        val type = exportType ?: return
        exportType = null
        // An empty or null result writes no file, and isExporting stays false.
        if (list.isNullOrEmpty()) {
            return
        }
        isExporting = true
        // The shared cancel flag is reset, so a cancel from an earlier export does not stop this
        // one.
        DocumentUtil.cancelled = false
        val listener = object : ExportProgressListener {
            override fun onStart() {}

            override fun onProgress(percent: Int) {}

            override fun onSuccess(uri: Uri?, path: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    isExporting = false
                    ToastUtil.shortCenter(path)
                    // after an export, the one-time purchase (once a day)
                    if (AppDataInfoManager.instance.showOneTimeByExport()) {
                        AppDataInfoManager.instance.addShowOneTimeByExport()
                        startActivity(Intent(this@ChatActivity, OneTimePaymentActivity::class.java))
                    }
                }
            }

            override fun onError(message: String) {
                lifecycleScope.launch(Dispatchers.Main) {
                    isExporting = false
                    ToastUtil.shortCenter(message)
                }
            }
        }
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // Any format other than "docx" or "txt" is written as PDF.
                    when (type) {
                        "docx" -> DocumentUtil.exportDocx(list, listener)
                        "txt" -> DocumentUtil.exportTxt(list, listener)
                        else -> DocumentUtil.exportPdf(list, listener)
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // An exception from the writer is reported through the same onError path as a
                // writer-reported error, with an empty message when the exception has none.
                listener.onError(e.message ?: "")
            } finally {
                // Runs also when the coroutine is cancelled, so isExporting never stays true after
                // the write ends.
                isExporting = false
            }
        }
    }
}
