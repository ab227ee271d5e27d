/*
 * Shows a single chat image full screen and lets the user close it or save it to the gallery.
 * initView reads the image URL from the fragment arguments and has Glide decode it as a Bitmap.
 * The Bitmap is shown in a PhotoView and kept in a field for later saving. onClick handles closing
 * and downloading; saving waits for storage permission. Analytics events mark opening, the save
 * tap and closing, and onDestroyView drops the binding.
 */
package com.sysalor.aichat.mvvm.ui.dialog

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import beat.music.motion.tempo.video.editor.filmola.R
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.utils.saveBitmapToGallery
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.common.R as CommonR
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.photoView.PhotoView
import androidx.viewbinding.ViewBindings
import h3.DialogChatReceiveImageBinding

class ChatReceiveImageDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {

    }

    override fun layoutId() = R.layout.dialog_chat_receive_image

    /**
     * Set in initView and cleared in onDestroyView, so every later access goes through safe calls.
     */
    private var binding: DialogChatReceiveImageBinding? = null
    private var imageUrl: String? = null
    /**
     * Last Bitmap delivered by Glide; it stays null until loading finishes, and the download
     * branch saves only this cached copy.
     */
    private var bitmap: Bitmap? = null

    override fun initView(rootView: View) {
        // Bind the required child views; a missing one is reported by its resource name
        val clFather = rootView as ConstraintLayout
        val ibClose = ViewBindings.findChildViewById(rootView, R.id.ib_close) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ib_close))
            )
        val ibDownload = ViewBindings.findChildViewById(rootView, R.id.ib_download) as AppCompatImageButton?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.ib_download))
            )
        val pv = ViewBindings.findChildViewById(rootView, R.id.pv) as PhotoView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.pv))
            )
        // The root ConstraintLayout fills both the root slot and the clFather slot of the binding.
        binding = DialogChatReceiveImageBinding(clFather, clFather, ibClose, ibDownload, pv)
        analysis("AI聊天_AI图片_大图_页面打开")
        // With no URL argument the method returns here, so none of the three click listeners below
        // are attached.
        arguments?.getString("intent_chat_receive_img_url")?.let { url ->
            imageUrl = url
            Glide.with(this)
                .asBitmap()
                .load(url)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitmap = resource
                        // If the view was destroyed before Glide delivered, binding is null and
                        // only the bitmap field is updated.
                        binding?.pv?.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } ?: return
        binding?.ibClose?.setOnClickListener(this)
        binding?.ibDownload?.setOnClickListener(this)
        binding?.clFather?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Repeated taps that ClickUtil treats as too fast are ignored before any branch runs.
        if (ClickUtil.isFastDoubleClick(v?.id))
            return
        when (v?.id) {
            R.id.ib_close, R.id.cl_father -> {
                dismiss()
            }
            R.id.ib_download -> {
                analysis("AI聊天_AI图片_大图_保存_点击")
                // The save block runs only after the permission is granted; a tap before the image
                // has loaded does nothing and shows no toast.
                PermissionUtil.requestPermissionGrantedOnly(this, PermissionBean.storagePermissionBean()) {
                    bitmap?.let {
                        // The millisecond timestamp gives each save a distinct file name of the
                        // form IMG_<millis>.jpg.
                        val name = "IMG_${System.currentTimeMillis()}.jpg"
                        val path = requireContext().saveBitmapToGallery(it, name)
                        // A null path from saveBitmapToGallery produces no message, so a failed
                        // save stays silent.
                        if (path != null) {
                            ToastUtil.shortCenter(CommonR.string.a189)
                        }
                    }
                }
            }
        }
    }

    override fun isFullScreen(): Boolean = true

    override fun onDestroyView() {
        analysis("AI聊天_AI图片_大图_页面关闭")
        // Clearing the binding before super keeps late Glide callbacks from touching the destroyed
        // views.
        binding = null
        super.onDestroyView()
    }
}
