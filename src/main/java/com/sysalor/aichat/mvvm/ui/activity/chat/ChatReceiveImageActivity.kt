/*
 * Shows a full-screen image whose URL arrives as an intent extra, and lets the user close the
 * screen or save the image to the gallery. onCreate inflates the binding and then calls initView,
 * which starts a Glide bitmap load. The loaded bitmap is shown and also kept in imgBitmap, which
 * the download click reads later. Saving runs only inside the storage-permission callback, and
 * only once a bitmap has arrived. Analytics events are sent when the screen opens, when save is
 * tapped and from finish().
 */
package com.sysalor.aichat.mvvm.ui.activity.chat

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import beat.music.motion.tempo.video.editor.filmola.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.aichat.utils.saveBitmapToGallery
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.ToastUtil
import databinding.ActivityChatReceiveImageBinding

/**
 * AI聊天：接收图片详情页
 */
class ChatReceiveImageActivity : BaseActivity(), View.OnClickListener {

    private var binding: ActivityChatReceiveImageBinding? = null

    private var imgUrl: String? = null
    /**
     * Null until Glide delivers the bitmap, so tapping download before loading completes saves
     * nothing and shows no toast.
     */
    private var imgBitmap: Bitmap? = null

    companion object
    {
        //接收ai文件的地址
        const val INTENT_CHAT_RECEIVE_IMG_URL = "intent_chat_receive_img_url"
    }

    private fun initView()
    {
        imgUrl = intent.getStringExtra(INTENT_CHAT_RECEIVE_IMG_URL)
        binding?.run {
            Glide.with(this@ChatReceiveImageActivity)
                .asBitmap()
                .load(imgUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        imgBitmap = resource
                        pv.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }
        binding?.clFather?.setOnClickListener(this)
        binding?.ibClose?.setOnClickListener(this)
        binding?.ibDownload?.setOnClickListener(this)
    }

    /**
     * Logging the close event here covers every exit that goes through finish(), not only the
     * close button.
     */
    override fun finish() {
        analysis("AI聊天_AI图片_大图_页面关闭")
        super.finish()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is forced on every API level except Android 8.0 (API 26), which keeps the
        // requested orientation unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 强制竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding = ActivityChatReceiveImageBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initView()
        analysis("AI聊天_AI图片_大图_页面打开")
    }

    override fun onClick(view: View?) {
        if (ClickUtil.isFastDoubleClick(view?.id))
        {
            return
        }
        // A null view maps to 0, which matches no id and falls through to the empty else branch.
        when(view?.id ?: 0) {
            // Tapping the background container behaves the same as the close button.
            R.id.cl_father, R.id.ib_close -> {
                ActivityCompat.finishAfterTransition(this)
            }
            R.id.ib_download ->
            {
                analysis("AI聊天_AI图片_大图_保存_点击")
                val permissionBeans = PermissionBean.writeStoragePermissionBean()
                PermissionUtil.requestPermissionGrantedOnly(
                    this,
                    permissionBeans
                )
                {
                    if (null != imgBitmap) {
                        // The file name is IMG_ followed by the current epoch milliseconds and
                        // .jpg. The success toast appears only when the save call returns
                        // non-null.
                        if (saveBitmapToGallery(
                                this,
                                imgBitmap!!,
                                "IMG_${System.currentTimeMillis()}.jpg"
                            ) != null
                        ) {
                            ToastUtil.shortCenter(com.sysalor.common.R.string.a189)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        // After this, binding?. calls become no-ops.
        binding = null
        super.onDestroy()
    }
}
