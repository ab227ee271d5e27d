/*
 * Shows the image from the launching intent's data URI in a square crop view, lets the user swap
 * it for a gallery pick, and on the start button crops it to 400x400, saves it as the user icon
 * and finishes with RESULT_OK. The binding is created in onCreate before initView and initData
 * read it, and is cleared in onDestroy, so every use goes through a null-safe call.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sysalor.aichat.constant.UserManager
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.launcher.gallery.GalleryReqUriLauncher
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.StatusBarUtil
import com.sysalor.router.bean.GalleryRequest
import beat.music.motion.tempo.video.editor.filmola.R
import databinding.ActivityCropBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CropActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Static entry that forwards a view click to the private replaceIcon of the given
         * activity.
         */
        @JvmStatic
        fun onReplaceIconClick(activity: CropActivity, view: View) = activity.replaceIcon(view)
    }

    private var binding: ActivityCropBinding? = null

    private var uri: Uri? = null

    private val singleGalleryLauncher = GalleryReqUriLauncher(this)

    private fun initData() {
        uri = intent.data
        binding?.cropView?.setImageUriAsync(uri)
        // A fixed 1:1 ratio keeps the crop square, so the 400x400 output in replaceIcon is not
        // stretched.
        binding?.cropView?.isFixedAspectRatio = true
        binding?.cropView?.setAspectRatio(1, 1)

        binding?.tvStart?.setOnClickListener { view -> onReplaceIconClick(this, view) }
    }

    private fun replaceIcon(view: View) {
        run {
            // A fast repeat tap on the same view id returns here, before the loading overlay or a
            // second save.
            if (ClickUtil.isFastDoubleClick(view.id)) {
                return
            }

            binding?.includeLoading?.visibility = View.VISIBLE

            analysis(
                com.sysalor.router.R.string.anal_setting,
                com.sysalor.common.R.string.anal_user_icon,
                com.sysalor.common.R.string.anal_replace,
                com.sysalor.common.R.string.anal_click
            )

            lifecycleScope.launch {
                // Cropping runs on the IO dispatcher; if the binding is already null the bitmap is
                // null, nothing is saved, yet the activity still finishes with RESULT_OK.
                val bitmap = withContext(Dispatchers.IO) {
                    binding?.cropView?.getCroppedImage(400, 400)
                }
                bitmap?.let {
                    UserManager.getInstance().saveUserIcon(it)
                }

                analysis(
                    com.sysalor.router.R.string.anal_setting,
                    com.sysalor.common.R.string.anal_user_icon,
                    com.sysalor.common.R.string.anal_replace_success
                )

                // Keeps the loading overlay up about 200 ms before hiding it and closing.
                delay(200)
                binding?.includeLoading?.visibility = View.GONE
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun initView() {
        binding?.ivBack?.setOnClickListener(this)
        binding?.ivPhotoAlbum?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_photo_album -> {
                singleGalleryLauncher.launch(request = GalleryRequest(requestCode = 100001)) { it ->
                    it?.let {
                        uri = it
                        binding?.cropView?.setImageUriAsync(it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setDarkMode(this)

        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed views are not held.
        binding = null
    }
}
