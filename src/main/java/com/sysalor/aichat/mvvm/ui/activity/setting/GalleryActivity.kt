/*
 * A picture-picking screen: the user browses folders, searches, or takes a camera photo, and the
 * chosen image URIs go back to the caller under RESULT_IMAGES with RESULT_OK. Hosted fragments
 * report selection events through the GalleryCallback methods. When the max-select extra is 1, the
 * first selection finishes the screen at once; otherwise selections go to the select fragment, and
 * onNext returns the final list. Search text is sent to an overlay search fragment, and back first
 * closes that overlay. Page open and close analytics are both tagged with the caller's click
 * position.
 */
package com.sysalor.aichat.mvvm.ui.activity.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sysalor.aichat.mvvm.model.bean.permission.PermissionBean
import com.sysalor.aichat.mvvm.ui.activity.BaseActivity
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GalleryFolderFragment
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GallerySearchFragment
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GallerySelectFragment
import com.sysalor.aichat.utils.permission.PermissionUtil
import com.sysalor.common.analytics.AnalyticsMap
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.KeyboardUtil
import com.sysalor.common.util.ToastUtil
import viewmodel.GalleryViewModel
import callback.GalleryCallback
import cache.SelectedImageCache
import databinding.ActivityGalleryBinding
import beat.music.motion.tempo.video.editor.filmola.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GalleryActivity : BaseActivity(), GalleryCallback, View.OnClickListener {
    companion object {
        const val RESULT_IMAGES = "result_images"
        /**
         * Request code that onActivityResult matches to tell a camera capture apart from other
         * results.
         */
        private const val REQUEST_CAMERA = 1001
    }

    /**
     * Set to null in onDestroy, so every access uses safe calls and does nothing after
     * destruction.
     */
    private var binding: ActivityGalleryBinding? = null

    private val keyboardUtil = KeyboardUtil()

    /**
     * Read once in onCreate with a default of 0, and reused by both the open and the close
     * analytics events.
     */
    private var clickPos = 0

    /**
     * Set just before the capture intent is launched and read back in onActivityResult, where it
     * either becomes the selected image or is deleted on cancel.
     */
    var cameraUri: Uri? = null

    var resultIntent: Intent? = null

    private val viewModel: GalleryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        clickPos = intent.getIntExtra("intent_click_position", 0)
        analysis(
            AnalyticsMap.from(clickPos),
            getString(com.sysalor.common.R.string.anal_select_picture),
            getString(com.sysalor.common.R.string.anal_page_open)
        )
        initView()
        initSearch()
        initViewModel()
    }

    private fun initViewModel() {
        // Both limits default to 1. For example, a max extra of 3 lets doCamera run until the
        // selected-image cache holds 3 entries.
        viewModel.maxSelect = intent.getIntExtra("intent_select_max", 1)
        viewModel.minSelect = intent.getIntExtra("intent_select_min", 1)
    }

    override fun searchKey(): String {
        // Returns an empty string when the binding or the text is null, so doSearch's emptiness
        // check also covers those cases.
        return binding?.etSearch?.text?.toString() ?: ""
    }

    override fun getSearchKey(): String {
        return searchKey()
    }

    override fun isSingle(): Boolean {
        return single()
    }

    private fun initSearch() {
        // Only the IME search action is consumed; returning false leaves other editor actions to
        // their default handling.
        binding?.etSearch?.setOnEditorActionListener { _, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                doSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding?.etSearch?.addTextChangedListener(LengthWarningWatcher())
        // The 50-character filter and the watcher's threshold match. Typing the 50th character, or
        // pasting longer text that gets cut to 50, shows the reduce-input toast.
        binding?.etSearch?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))

        if (AppUtil.isRtl()) {
            binding?.etSearch?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }

    class LengthWarningWatcher : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            i: Int,
            i1: Int,
            i2: Int
        ) {
        }

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            if (editable.toString().length >= 50) {
                ToastUtil.longTop(com.sysalor.common.R.string.please_reduce_the_input)
            }
        }
    }

    private fun initView() {
        binding?.ivClose?.setOnClickListener(this)
        binding?.ivCamera?.setOnClickListener(this)
        binding?.ivSearch?.setOnClickListener(this)
        binding?.ivClear?.setOnClickListener(this)
    }

    /**
     * Reads the same extra and default as maxSelect, so single mode and the view model's limit
     * agree; a max of 1 means single, and a max of 5 means multi-select.
     */
    override fun single(): Boolean {
        return intent.getIntExtra("intent_select_max", 1) == 1
    }

    override fun onNext(galleryImages: List<GalleryImage>) {
        val data = Intent()
        val images = arrayListOf<Uri>()
        for (galleryImage in galleryImages) {
            // Expects each image to carry a uri, because the non-null assertion is applied to
            // every entry.
            images.add(galleryImage.uri!!)
        }
        data.putParcelableArrayListExtra(RESULT_IMAGES, images)
        resultIntent = data
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onLargeMode(uri: Uri?) {
        // A null uri hides the large preview; a non-null uri shows it and loads the image with
        // Glide.
        binding?.ivLarge?.visibility = if (uri != null) View.VISIBLE else View.GONE
        binding?.ivLarge?.let { Glide.with(this).load(uri).into(it) }
    }

    override fun onSelect(galleryImage: GalleryImage) {
        if (isSingle()) {
            // In single mode the uri is set both as the intent data and as a one-element list
            // under RESULT_IMAGES, so a caller can read it either way.
            resultIntent = Intent().apply {
                data = galleryImage.uri
            }.putParcelableArrayListExtra(RESULT_IMAGES, arrayListOf(galleryImage.uri))
            setResult(Activity.RESULT_OK, this.resultIntent)
            finish()
        } else {
            // In multi-select mode the choice goes to the select fragment, and the activity stays
            // open until onNext.
            binding?.fcvSelect?.getFragment<GallerySelectFragment>()?.select(galleryImage)
        }
    }

    override fun onUnSelect(galleryImage: GalleryImage) {
        // Tells the folder fragment to drop the image, so its grid matches the selection.
        binding?.fcvImages?.getFragment<GalleryFolderFragment>()?.unSelect(galleryImage)
    }

    override fun onRemoveSearch() {
        binding?.fcvSearch?.visibility = View.GONE
        binding?.etSearch?.setText("")
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // Ignores a repeat tap on the same view id within the 500 window passed to ClickUtil.
        if (ClickUtil.isFastDoubleClick(viewId, 500)) {
            return
        }
        when (viewId) {
            R.id.iv_close -> {
                onBackPressed()
            }
            R.id.iv_camera -> {
                doCamera()
            }
            R.id.iv_search -> {
                doSearch()
            }
            R.id.iv_clear -> {
                doClear()
            }
            else -> {
            }
        }
    }

    private fun doSearch() {
        // An empty key only shows a toast, and the search overlay stays as it was.
        if (TextUtils.isEmpty(getSearchKey())) {
            ToastUtil.longTop(com.sysalor.common.R.string.please_enter)
            return
        }
        //隐藏键盘
        hideSoftKeyBoard()
        binding?.etSearch?.clearFocus()
        binding?.fcvSearch?.visibility = View.VISIBLE
        // Shows the overlay and passes it the current text, which the 50-character filter has
        // already capped.
        binding?.fcvSearch?.getFragment<GallerySearchFragment>()?.search(getSearchKey())
    }

    private fun hideSoftKeyBoard() {
        keyboardUtil.hideSoftKeyboard(this, binding?.etSearch)
    }

    private fun doClear() {
        binding?.etSearch?.setText("")
    }

    private fun doCamera() {
        // Blocks capture once the selection is full. For example, with maxSelect 1 and one cached
        // image, a toast is shown and no permission is requested.
        if (SelectedImageCache.instance.count() >= viewModel.maxSelect) {
            ToastUtil.longCenter("已达到最大限制")
            return
        }
        PermissionUtil.requestPermission(this, PermissionBean.cameraPermissionBean(), {
            // Builds the output uri and launches the capture from an IO coroutine, only after the
            // camera permission callback succeeds.
            lifecycleScope.launch(Dispatchers.IO) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Without an app that handles image capture, nothing is launched and no result
                // arrives, and no picture entry is made.
                if (cameraIntent.resolveActivity(packageManager) != null) {
                    cameraUri = FileUtil.getCameraUri(this@GalleryActivity)
                    val uri = cameraUri
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    // Adds read access to the output uri on API level N (24) and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivityForResult(cameraIntent, REQUEST_CAMERA)
                }
            }
        }, {})
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CAMERA -> {
                    // Routes the photo through onSelect, so single mode finishes with it and
                    // multi-select adds it to the selection.
                    this.onSelect(GalleryImage(uri = cameraUri, type = 1))
                }
                else -> {
                }
            }
        } else if (requestCode == REQUEST_CAMERA) {
            // A cancelled capture leaves no empty picture entry.
            cameraUri?.let { contentResolver.delete(it, null, null) }
        }
    }

    override fun onBackPressed() {
        // While search results are showing, back hides them and empties the box instead of leaving
        // the screen.
        if (binding?.fcvSearch?.visibility == View.VISIBLE) {
            binding?.fcvSearch?.visibility = View.GONE
            binding?.etSearch?.setText("")
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        analysis(
            AnalyticsMap.from(clickPos),
            getString(com.sysalor.common.R.string.anal_select_picture),
            getString(com.sysalor.common.R.string.anal_page_close)
        )
        // Cleared after the close event is sent, so the getString calls above still run on a live
        // activity.
        binding = null
        super.onDestroy()
    }
}
