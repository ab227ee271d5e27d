/*
 * Feeds a ViewPager2 with one GalleryImageFragment per folder. Each fragment gets its folder's
 * path as the "folder_path" argument. Each created fragment is recorded by position in
 * fragmentRefs through a weak reference, which does not keep the page alive.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.sysalor.aichat.mvvm.ui.fragment.gallery.GalleryImageFragment
import com.sysalor.common.bean.gallery.GalleryFolder
import java.lang.ref.WeakReference

/**
 * One page of images for each gallery folder.
 */
class GalleryFolderAdapter(
    activity: FragmentActivity,
    private val folders: List<GalleryFolder>
) : FragmentStateAdapter(activity) {

    /** The page fragments made so far, by position. */
    val fragmentRefs = mutableMapOf<Int, WeakReference<GalleryImageFragment>>()

    override fun getItemCount(): Int = folders.size

    override fun createFragment(position: Int): Fragment =
        GalleryImageFragment().apply {
            arguments = Bundle().apply { putString("folder_path", folders[position].path) }
            // When the pager recreates a page, the new fragment's reference replaces the older one
            // at that position.
            fragmentRefs[position] = WeakReference(this)
        }
}
