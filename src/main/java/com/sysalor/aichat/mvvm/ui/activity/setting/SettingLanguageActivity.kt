/*
 * Shows the available languages in a list; tapping one stores and applies it, then restarts the
 * home screen in a fresh task. onCreate checks the three required views, builds the binding, then
 * runs initView and initLanguageList in that order, and both of those read the binding that
 * onDestroy clears. The adapter and its click handler are set up before a coroutine loads the list
 * into it. Which language is selected lives only in the adapter's items, and each click leaves
 * exactly one marked.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.application.App
import com.sysalor.aichat.databinding.ActivityLanguageBinding
import com.sysalor.aichat.mvvm.model.bean.setting.LanguageBean
import com.sysalor.aichat.mvvm.model.repositorys.LanguageRepository
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.activity.HomeActivity
import com.sysalor.aichat.mvvm.ui.adapter.setting.SettingLanguageAdapter
import com.sysalor.aichat.mvvm.viewmodel.LanguageViewModel
import com.sysalor.common.BaseContext
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.LanguageConfig
import com.sysalor.common.util.LanguageUtil
import com.sysalor.common.util.StatusBarUtil
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import params.DefaultParamsProvider

class SettingLanguageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun onBackClick(activity: SettingLanguageActivity, view: View) = activity.onBackPressed()
    }

    private val languageViewModel: LanguageViewModel by viewModels()
    private var languageAdapter: SettingLanguageAdapter? = null

    /**
     * Set only when every required view is found and cleared in onDestroy; all later uses go
     * through safe calls, so they do nothing once it is null.
     */
    private var binding: ActivityLanguageBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_language, null, false)
        // Look up the required child views; the last id tried is reported if one is missing
        var missingId = R.id.cl_top_bar
        val topBar: ConstraintLayout? = ViewBindings.findChildViewById(root, R.id.cl_top_bar)
        if (topBar != null) {
            missingId = R.id.iv_back
            val ivBack: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.iv_back)
            if (ivBack != null) {
                missingId = R.id.rv_language
                val rvLanguage: RecyclerView? = ViewBindings.findChildViewById(root, R.id.rv_language)
                if (rvLanguage != null) {
                    // The layout's root must itself be a ConstraintLayout, or this cast throws.
                    val layout = root as ConstraintLayout
                    binding = ActivityLanguageBinding(layout, ivBack, rvLanguage)
                    setContentView(layout)
                    StatusBarUtil.setTranslucentForImageView(this, 0, null)
                    StatusBarUtil.setDarkMode(this)
                    initView()
                    initLanguageList()
                    return
                }
            }
        }
        // If cl_top_bar and iv_back are found but rv_language is not, missingId is rv_language,
        // and its full resource name goes into the exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    private fun initLanguageList() {
        languageAdapter = SettingLanguageAdapter()
        binding?.rvLanguage?.layoutManager = LinearLayoutManager(this)
        binding?.rvLanguage?.adapter = languageAdapter
        languageAdapter?.setOnItemClickListener { adapter, view, position ->
            if (ClickUtil.isFastDoubleClick(view.id, 600L)) return@setOnItemClickListener
            val languageBean: LanguageBean = adapter.getItem(position) as LanguageBean
            languageAdapter?.apply {
                (data[position] as LanguageBean).select = true
                val size = data.size
                for (i in 0 until size) {
                    if (i != position && (data[i] as LanguageBean).select) {
                        (data[i] as LanguageBean).select = false
                    }
                }
                // Two rows change state, so the whole list is redrawn.
                notifyDataSetChanged()
            }
            val languageCode = languageBean.code
            LanguageRepository.getInstance()
            // The code is stored and applied before the default params are rebuilt and the home
            // screen is started.
            LanguageConfig.setLanguageCode(App.getApp(), languageCode)
            LanguageUtil.changeLanguage(App.getApp(), languageCode)
            BaseContext.setDefaultParams(DefaultParamsProvider.createDefaultParams())
            // Restart the home screen so the new language takes effect
            val intent = Intent(this, HomeActivity::class.java)
            // CLEAR_TASK with NEW_TASK finishes every activity in the existing task, this one
            // included, so all screens are recreated.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            overridePendingTransition(
                R.anim.activity_forward_enter_horizontal,
                R.anim.activity_forward_exit_horizontal
            )
        }

        lifecycleScope.launch {
            val languages = LanguageRepository.getInstance().getLanguages()
            withContext(Dispatchers.Main) {
                // A mutable copy is given to the adapter so the click handler can change the
                // select flags on its items.
                languageAdapter?.setNewInstance(languages.toMutableList())
            }
        }
    }

    private fun initView() {
        // Back icon clicks go to SettingClickDispatcher, which is given this activity and the
        // value 1.
        binding?.ivBack?.setOnClickListener(SettingClickDispatcher(this, 1))
    }
}
