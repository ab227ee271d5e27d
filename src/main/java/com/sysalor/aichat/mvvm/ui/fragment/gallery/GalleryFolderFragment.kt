/*
 * Shows the gallery's folders as scrollable tabs over a ViewPager2. After the views are bound,
 * loadTabs builds the folder list on an IO thread from viewModel.getFolderSource and
 * SelectedImageCache. It then, on the main thread, installs a GalleryFolderAdapter and links the
 * tabs with TabLayoutMediator, naming each tab after its folder. unSelect passes a deselection to
 * every child page fragment the adapter still holds. The host is kept as the GalleryCallback only
 * when it is a GalleryActivity.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import adapters.GalleryFolderAdapter
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import beat.music.motion.tempo.video.editor.filmola.R
import callback.GalleryCallback
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.bean.gallery.GalleryFolder
import com.sysalor.common.bean.gallery.GalleryImage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewbinding.ViewBindings
import databinding.GalleryFolderBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import repository.SelectedImageCache
import viewmodel.GalleryViewModel

class GalleryFolderFragment : BaseFragment() {
    private var gallery: GalleryCallback? = null
    private val viewModel: GalleryViewModel by activityViewModels()
    private var binding: GalleryFolderBinding? = null
    private var adapter: GalleryFolderAdapter? = null

    override fun layoutRes() = R.layout.fragment_gallery_folder

    override fun initView(rootView: View) {
        // Bind the required views; the id of the first missing one is reported
        var id = R.id.ll_ad_container
        // The ad container is only checked for presence; it is not passed into the binding.
        if ((ViewBindings.findChildViewById(rootView, R.id.ll_ad_container) as LinearLayout?) != null) {
            id = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout) as TabLayout?
            if (tabLayout != null) {
                id = R.id.view_pager2
                val viewPager2 = ViewBindings.findChildViewById(rootView, R.id.view_pager2) as ViewPager2?
                if (viewPager2 != null) {
                    binding = GalleryFolderBinding(rootView as ConstraintLayout, tabLayout, viewPager2)
                    // The tab mode is set before the folders load, so the tabs the mediator adds
                    // later already scroll.
                    initTabs()
                    loadTabs()
                    return
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initData() {
    }

    private fun initTabs() {
        binding?.tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
    }

    private fun loadTabs() {
        // The subscription goes into compositeDisposable from BaseFragment. A failed load only
        // prints the stack trace, so no pages or tabs appear.
        compositeDisposable.add(
            Observable.create(viewModel.getFolderSource(SelectedImageCache.instance))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onFoldersLoaded(this, it) },
                    { logLoadError(it) }
                )
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is any other kind of context, gallery stays null.
        if (context is GalleryActivity) {
            this.gallery = context
        }
    }

    override fun onDestroyView() {
        // Clearing binding makes onFoldersLoaded skip its work when the load finishes after the
        // view is destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * Before the folders load, adapter is null and this does nothing. Fragments whose references
     * return null are skipped.
     */
    fun unSelect(galleryImage: GalleryImage) {
        adapter?.let {
            for ((_, fragmentRef) in it.fragmentRefs) {
                fragmentRef.get()?.unSelect(galleryImage)
            }
        }
    }

    companion object {
        @JvmStatic
        fun setTabTitle(folders: List<GalleryFolder>, tab: TabLayout.Tab, position: Int) {
            // position indexes the same list given to the adapter, so every tab position has a
            // matching folder.
            tab.text = folders[position].name
        }

        @JvmStatic
        fun logLoadError(throwable: Throwable) {
            throwable.printStackTrace()
        }

        @JvmStatic
        fun onFoldersLoaded(fragment: GalleryFolderFragment, folders: List<GalleryFolder>) {
            // Each call builds a new adapter and replaces the field, so unSelect always reaches
            // the most recent pages.
            fragment.binding?.let {
                GalleryFolderAdapter(fragment.requireActivity(), folders).also { adapter ->
                    fragment.adapter = adapter
                    it.viewPager2.adapter = adapter
                }

                // attach runs after the ViewPager2 adapter is set, because TabLayoutMediator needs
                // an adapter when it attaches.
                TabLayoutMediator(
                    it.tabLayout,
                    it.viewPager2
                ) { tab, position -> setTabTitle(folders, tab, position) }.attach()
            }
        }
    }
}
