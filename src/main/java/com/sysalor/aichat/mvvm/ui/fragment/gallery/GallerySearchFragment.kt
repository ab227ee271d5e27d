/*
 * Shows image search results in a two-column staggered grid and hands a chosen result, downloaded
 * to a local file, to the host activity. search() resets the key and page counter, then load()
 * asks ImageSearchViewModel for one page and either replaces or appends the adapter data. The
 * adapter's load-more callback calls load again with mPageNo, which moves forward only after a
 * non-empty page. Tapping an item opens a dialog while the download runs; its path becomes a file
 * Uri passed to GalleryCallback.onSelect, and closing the dialog disposes the download. initView
 * must build the binding before initViews and initListener run, since both read it.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import beat.music.motion.tempo.video.editor.filmola.R as AppR
import com.bumptech.glide.Glide
import com.sysalor.aichat.mvvm.model.bean.gallery.SearchBean
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GallerySearchAdapter
import com.sysalor.aichat.mvvm.ui.dialog.gallery.GallerySearchDialog
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.manager.ExpandStaggeredManager
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.view.BaseQuickLoadMoreView
import c4.ImageSearchViewModel
import h3.GallerySearchBinding
import k3.GalleryCallback
import r3.ImageCacheHolder
import com.sysalor.ad.admob.requestAd.CapturedStateListener
import androidx.viewbinding.ViewBindings
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Implements View.OnClickListener so the flag and reset views share one onClick handler.
 */
class GallerySearchFragment : BaseFragment(),
    View.OnClickListener {

    private var binding: GallerySearchBinding? = null
    /**
     * Set in onAttach only when the host is GalleryActivity; while null, onSelect and
     * onRemoveSearch calls are skipped.
     */
    private var gallery: GalleryCallback? = null
    private var adapter: GallerySearchAdapter? = null

    private var searchDialog: GallerySearchDialog? = null

    /**
     * An empty key makes load return without a request, so nothing loads until search() is called.
     */
    private var searchKey = ""
    /**
     * Next page to request; starts at 1, is reset by search() and is advanced only in load's
     * success path.
     */
    private var mPageNo = 1

    /**
     * Current image download, disposed when the dialog is dismissed or the view is destroyed.
     */
    private var downloadTask: Disposable? = null
    /**
     * Latest page request, disposed by search() so a page for the previous key cannot be added to
     * the new list.
     */
    private var searchTask: Disposable? = null

    private val viewModel by viewModels<ImageSearchViewModel>()

    private fun initViews() {
        adapter = GallerySearchAdapter().apply {
            loadMoreModule.loadMoreView = BaseQuickLoadMoreView(0)
        }
        val staggeredGridLayoutManager = ExpandStaggeredManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )

        // GAP_HANDLING_NONE stops the layout manager from moving items between columns to fill
        // gaps.
        staggeredGridLayoutManager.gapStrategy =
            StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding?.rvSearchImage?.layoutManager = staggeredGridLayoutManager

        // The page number is read when the callback fires, so after a failed page the same number
        // is requested again.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            load(mPageNo)
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            val fastDoubleClick = ClickUtil.isFastDoubleClick(view.id)
            val imageBean = adapter.getItem(position) as? SearchBean.HitsBean
            // A repeat tap within ClickUtil's window, or an item that is not a HitsBean, is
            // ignored.
            if (fastDoubleClick || imageBean == null) {
                return@setOnItemClickListener
            }
            context?.analysis(R.string.anal_online_search_image_select)
            // A new dialog is made for each tap and kept in the field so onImageChosen and the
            // error path can dismiss it.
            searchDialog = GallerySearchDialog().apply {
                arguments = Bundle().apply {
                    putBoolean(
                        "outside_cancel",
                        false
                    )
                }
            }
            // Any dismissal, by the user or by the success and error paths, disposes the download,
            // so leaving the dialog stops the image from being delivered.
            searchDialog?.setDismissListener(DialogInterface.OnDismissListener {
                if (downloadTask?.isDisposed != true) {
                    downloadTask?.dispose()
                }
            })
            searchDialog?.show(childFragmentManager, "search-dialog")

            val searchViewModel = viewModel
            val imageUrl = imageBean.largeImageURL
            // The numeric id is turned into text and passed with the folder and the large image
            // URL to CapturedStateListener, whose emitted value is used as a file path.
            val imageId = imageBean.id.toString()
            // Make sure the shared repository instance exists before downloading
            if (ImageCacheHolder.instance == null) {
                // The second null check inside the lock stops two racing callers from both
                // creating an instance.
                synchronized(ImageCacheHolder) {
                    if (ImageCacheHolder.instance == null) {
                        ImageCacheHolder.instance = ImageCacheHolder()
                    }
                }
            }
            val folder = searchViewModel.folder
            // The download runs on io, but the result comes back on the main thread because
            // onImageChosen dismisses the dialog and calls into the host. Errors are printed and
            // close the dialog.
            downloadTask = Single.create<String> {
                CapturedStateListener(
                    imageId,
                    folder,
                    imageUrl
                ).downloadImage(it)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ path ->
                    onImageChosen(path)
                }) {
                    it.printStackTrace()
                    searchDialog?.dismiss()
                }
        }
        binding?.rvSearchImage?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                adapter?.context?.let {
                    // Glide requests are paused while the list moves and resumed once it is idle,
                    // but only when AppUtil.isAndroid10() returns false.
                    if (!AppUtil.isAndroid10()) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            Glide.with(it).resumeRequests()
                        } else {
                            Glide.with(it).pauseRequests()
                        }
                    }
                }
            }
        })
        // The adapter is attached last, after the layout manager and listeners are in place.
        binding?.rvSearchImage?.adapter = adapter
    }

    private fun initListener() {
        binding?.ivFlag?.setOnClickListener(this)
        binding?.rvReset?.setOnClickListener(this)
    }

    /**
     * Dismissing first also runs the dismiss listener before the host receives the file Uri.
     */
    private fun onImageChosen(path: String) {
        searchDialog?.dismiss()
        val file = File(path)
        gallery?.onSelect(GalleryImage().apply { uri = Uri.fromFile(file) })
    }

    /**
     * Called from outside with a new key. Example: after three pages for one key, a new key sets
     * mPageNo to 1, empties the list with setNewInstance(null) and requests page 1.
     */
    fun search(key: String) {
        context?.analysis(R.string.anal_online_search_image_click)
        searchTask?.dispose()
        searchKey = key
        mPageNo = 1
        adapter?.setNewInstance(null)
        load(mPageNo)
    }

    private fun load(page: Int) {
        // No key, no request; page 1 replaces the list, later pages append
        if (searchKey.isEmpty()) return
        // Example: page 2 returning 20 hits appends them, completes load-more and sets mPageNo to
        // 3; an empty page ends load-more and leaves mPageNo at 2; an error calls loadMoreFail and
        // also leaves it unchanged.
        compositeDisposable.add(viewModel.search(searchKey, page).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ bean ->
                if (page == 1) adapter?.setNewInstance(bean.hits) else adapter?.addData(bean.hits)
                if (bean.hits.isEmpty()) adapter?.loadMoreModule?.loadMoreEnd(false) else {
                    adapter?.loadMoreModule?.loadMoreComplete()
                    mPageNo = page + 1
                }
            }) { adapter?.loadMoreModule?.loadMoreFail() }.also { searchTask = it })
    }

    override fun initView(rootView: View) {
        // Binds the views, failing the way view binding does when one is missing
        var missingId = AppR.id.include_no_net
        // missingId is updated before each lookup, so the single throw at the end names the first
        // view that was not found.
        val includeNoNet: View? = ViewBindings.findChildViewById(rootView, AppR.id.include_no_net)
        if (includeNoNet != null) {
            // The included layouts are cast and their inner images checked, but only the flag,
            // reset and list views go into the binding.
            includeNoNet as ConstraintLayout
            val ivNoNet: AppCompatImageView? = ViewBindings.findChildViewById(includeNoNet, AppR.id.iv_no_net)
            if (ivNoNet == null) {
                val resourceName = includeNoNet.resources.getResourceName(AppR.id.iv_no_net)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            missingId = AppR.id.include_no_result
            val includeNoResult: View? = ViewBindings.findChildViewById(rootView, AppR.id.include_no_result)
            if (includeNoResult != null) {
                includeNoResult as ConstraintLayout
                val ivNoResults: AppCompatImageView? = ViewBindings.findChildViewById(includeNoResult, AppR.id.iv_no_results)
                if (ivNoResults == null) {
                    val resourceName = includeNoResult.resources.getResourceName(AppR.id.iv_no_results)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
                missingId = AppR.id.iv_flag
                val ivFlag: AppCompatImageView? = ViewBindings.findChildViewById(rootView, AppR.id.iv_flag)
                if (ivFlag != null) {
                    missingId = AppR.id.rv_reset
                    val rvReset: AppCompatTextView? = ViewBindings.findChildViewById(rootView, AppR.id.rv_reset)
                    if (rvReset != null) {
                        missingId = AppR.id.rv_search_image
                        val rvSearchImage: RecyclerView? = ViewBindings.findChildViewById(rootView, AppR.id.rv_search_image)
                        if (rvSearchImage != null) {
                            binding = GallerySearchBinding(
                                rootView as ConstraintLayout,
                                ivFlag,
                                rvReset,
                                rvSearchImage
                            )
                            // initViews and initListener run only here, after the binding exists,
                            // because both read it.
                            initViews()
                            initListener()
                            return
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initData() {
        // If search() has not been called yet the key is empty and load returns at once.
        load(mPageNo)
    }

    override fun layoutRes() = AppR.layout.fragment_gallery_search

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a GalleryActivity host is kept as the callback; any other host leaves gallery null.
        if (context is GalleryActivity) {
            gallery = context
        }
    }

    override fun onClick(v: View?) {
        if (ClickUtil.isFastDoubleClick(v?.id)) {
            return
        }
        when (v?.id) {
            AppR.id.iv_flag -> {
                v.let {
                    val context = requireContext()
                    // The URL comes from a string resource; an empty value skips the launch, and
                    // any Throwable from parsing or starting the activity is printed instead of
                    // crashing.
                    val url = getString(AppR.string.url_pixabay)
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            val uri = Uri.parse(url)
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                uri
                            )
                            context.startActivity(intent)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
            // Reset asks the host to remove the search screen; nothing happens if no callback was
            // set.
            AppR.id.rv_reset -> gallery?.onRemoveSearch()
            else -> {
            }
        }
    }

    override fun onDestroyView() {
        // The binding is dropped, the adapter's click and load-more listeners are cleared, and the
        // download is disposed so it cannot deliver into a destroyed view.
        binding = null
        adapter?.setOnItemClickListener(null)
        adapter?.loadMoreModule?.setOnLoadMoreListener(null)
        downloadTask?.dispose()
        downloadTask = null
        super.onDestroyView()
    }
}
