/*
 * Shows the images of one folder in a three-column grid. Pages are fetched from GalleryRepository
 * on an io scheduler and delivered on the main thread. initView builds the binding, reads the
 * folder argument, sets up the adapter and then requests page 0. Each non-empty page advances
 * mPageNo, so the adapter's load-more listener and onLoadMoreRequested fetch the following page.
 * Taps and long presses go to the host through GalleryCallback, capped by the view model's max
 * count, and unSelect lets the host refresh one cell.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import beat.music.motion.tempo.video.editor.filmola.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GalleryImageAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.BaseQuickLoadMoreView
import viewmodel.GalleryViewModel
import databinding.GalleryImageBinding
import callback.GalleryCallback
import reactive.ReactiveSource
import repository.GalleryImageOnSubscribe
import repository.GalleryRepository
import schedulers.AppSchedulers
import uischedulers.UiSchedulers
import java.util.Arrays

class GalleryImageFragment : BaseFragment() {
    companion object {
        private const val EXTRA_FOLDER_PATH = "folder_path"
        private const val PAGE_SIZE = 40

        /**
         * Loads the page at the fragment's current mPageNo, the same call the adapter's load-more
         * listener makes.
         */
        @JvmStatic
        fun onLoadMoreRequested(fragment: GalleryImageFragment) = fragment.loadImages(fragment.mPageNo)

        @JvmStatic
        fun onLoadFailed(fragment: GalleryImageFragment, throwable: Throwable) = fragment.onLoadError(throwable)
    }

    /**
     * Assigned only in onAttach when the host is a GalleryActivity; otherwise it stays null and
     * select and large-mode events are dropped.
     */
    private var gallery: GalleryCallback? = null
    private var folderName = ""

    /**
     * The next page to request. It is reset to 0 in initView and advanced only after a non-empty
     * page arrives, so an empty or failed page leaves it unchanged.
     */
    private var mPageNo = 0

    private val viewModel: GalleryViewModel by activityViewModels()
    private var adapter: GalleryImageAdapter? = null

    private var binding: GalleryImageBinding? = null
    override fun layoutRes(): Int {
        return R.layout.fragment_gallery_image
    }

    override fun initView(rootView: View) {
        // Throws when the layout has no recycler_view, naming the resource in the message.
        val recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.recycler_view)
            )
        binding = GalleryImageBinding(rootView as ConstraintLayout, recyclerView)
        // The folder must be read before loadImages builds its query, and the adapter must exist
        // before results arrive.
        initFolder()
        initImages()
        mPageNo = 0
        loadImages(mPageNo)
    }

    private fun initFolder() {
        arguments?.getString(EXTRA_FOLDER_PATH, "")?.let { folderName = it }
    }

    private fun initImages() {
        // The adapter is put in single-select mode when only one image may be chosen.
        adapter = GalleryImageAdapter(viewModel.mMaxCount == 1)
        adapter?.loadMoreModule?.loadMoreView = BaseQuickLoadMoreView(0)
        adapter?.animationEnable = true
        adapter?.isAnimationFirstOnly = true
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            loadImages(mPageNo)
        }
        adapter?.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val galleryImage = this.adapter?.getItem(position) as GalleryImage?
            galleryImage?.let {
                // For example, with mMaxCount 9 and 9 images already selected, a tap shows a toast
                // and changes nothing.
                if (GalleryRepository.getInstance().selectedCount() >= viewModel.mMaxCount) {
                    ToastUtil.longCenter("\u5df2\u8fbe\u5230\u6700\u5927\u9650\u5236")
                    return@setOnItemChildClickListener
                }
                // The count is raised, the cell is redrawn and the host is told of the selection.
                galleryImage.selectCount = galleryImage.selectCount + 1
                this.adapter?.notifyItemChanged(position)
                gallery?.onSelect(galleryImage)
            }
        }
        // A long press opens large mode with the item's uri and returns true to consume the event.
        adapter?.setOnItemChildLongClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val galleryImage = this.adapter?.getItem(position) as GalleryImage?
            gallery?.onLargeMode(galleryImage?.uri)
            true
        }
        // The adapter's own large-mode trigger passes a null uri.
        adapter?.largeModeListener = {
            gallery?.onLargeMode(null)
        }
        binding?.recyclerView?.setAdapter(adapter)
        binding?.recyclerView?.setLayoutManager(GridLayoutManager(context, 3))
        // Glide requests pause while the grid scrolls and resume once it is idle.
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                context?.let { context ->
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(context).resumeRequests()
                    } else {
                        Glide.with(context).pauseRequests()
                    }
                }
            }
        })
    }

    private fun loadImages(pageNo: Int) {
        val repository = GalleryRepository.getInstance()
        // The query covers this single folder and four mime types, and excludes paths under
        // Android/Data/.
        val folderPaths = arrayOf(folderName)
        // Arrays.copyOf pads the array with nulls if MIME_TYPES has fewer than four entries.
        val mimeTypes = Arrays.copyOf(GalleryRepository.MIME_TYPES, 4)
        val excludePaths = listOf("Android/Data/")
        val observable = ReactiveSource.create(
            GalleryImageOnSubscribe(folderPaths, mimeTypes.copyOf(), excludePaths, pageNo, repository)
        )
        // The subscription is kept in compositeDisposable from BaseFragment.
        compositeDisposable.add(
            observable
                .subscribeOn(AppSchedulers.ioScheduler)
                .observeOn(UiSchedulers.mainThread())
                .subscribe({ imagePath: List<GalleryImage>? ->
                    if (imagePath.isNullOrEmpty()) {
                        adapter?.loadMoreModule?.loadMoreEnd(false)
                        // On the first page the list is cleared, so an empty folder shows no
                        // items.
                        if (pageNo == 0) {
                            adapter?.setNewInstance(null)
                        }
                        return@subscribe
                    }
                    // Page 0 replaces the list, and later pages are appended.
                    if (pageNo == 0) {
                        adapter?.setNewInstance(imagePath.toMutableList())
                    } else {
                        adapter?.addData(imagePath)
                    }
                    adapter?.loadMoreModule?.loadMoreComplete()

                    // next start
                    this.mPageNo++
                }, this::onLoadError)
        )
    }

    override fun initData() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GalleryActivity) {
            gallery = context as GalleryCallback
        }
    }


    override fun onDestroyView() {
        // The binding is dropped with the view, but the adapter and its data are kept.
        binding = null
        super.onDestroyView()
    }

    /**
     * Redraws the cell of an image the host deselected. Matching uses indexOf, and nothing happens
     * when the image is not found or there is no adapter.
     */
    fun unSelect(galleryImage: GalleryImage) {
        val position = try {
            adapter?.data?.indexOf(galleryImage) ?: -1
        } catch (e: Throwable) {
            -1
        }
        if (position != -1) {
            adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Loading error
     */
    private fun onLoadError(throwable: Throwable) {
        // A failure stops load-more and keeps mPageNo, so the same page would be requested again.
        adapter?.loadMoreModule?.loadMoreEnd(false)
    }
}
