/*
 * Shows the selected gallery images as a horizontal row of exactly maxCount slots, where empty
 * slots are placeholder images with no uri. The host activity calls select to fill the first empty
 * slot, a child click on a slot calls unSelect, which removes it and appends a fresh placeholder
 * at the end, and the next button hands only the filled slots to the host. Both paths update the
 * shared SelectedImageCache and enable next only while its count lies between the view model's
 * minCount and maxCount.
 */
package com.sysalor.aichat.mvvm.ui.fragment.gallery

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.sysalor.aichat.mvvm.ui.activity.setting.GalleryActivity
import com.sysalor.aichat.mvvm.ui.adapter.gallery.GallerySelectAdapter
import com.sysalor.aichat.mvvm.ui.fragment.BaseFragment
import com.sysalor.common.R
import com.sysalor.common.bean.gallery.GalleryImage
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.ToastUtil
import c4.GalleryViewModel
import h3.FragmentGallerySelectBinding
import k3.GalleryCallback
import r3.SelectedImageCache

class GallerySelectFragment : BaseFragment(), View.OnClickListener {

    private var binding: FragmentGallerySelectBinding? = null
    private var adapter: GallerySelectAdapter? = null
    private val viewModel by activityViewModels<GalleryViewModel>()
    /**
     * Set in onAttach only when the host is a GalleryActivity; otherwise it stays null and onNext
     * and onUnSelect are skipped.
     */
    private var gallery: GalleryCallback? = null

    override fun layoutRes(): Int {
        return beat.music.motion.tempo.video.editor.filmola.R.layout.fragment_gallery_select
    }

    override fun initView(rootView: View) {
        binding = FragmentGallerySelectBinding.bind(rootView)
        initViewClick()
        initSelectList()
        initTitle()
    }

    override fun initData() {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is GalleryActivity) {
            gallery = context
        }
    }

    override fun onClick(v: View?) {
        // Repeated fast taps on the same view are dropped.
        if (ClickUtil.isFastDoubleClick(v?.id)) {
            return
        }

        when (v?.id) {
            beat.music.motion.tempo.video.editor.filmola.R.id.tv_next -> doNext()
        }
    }

    private fun doNext() {
        // Placeholder slots have no uri, so only real selections reach onNext; nothing happens
        // while the adapter is missing.
        val data = adapter?.data?.filter {
            (it as GalleryImage).uri != null
        } as? MutableList<GalleryImage> ?: return
        gallery?.onNext(data)
    }


    private fun initSelectList() {
        binding?.rvImages?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        val selectImages = mutableListOf<GalleryImage>()

        // Fills the list with placeholders up front, so the row always holds maxCount items and
        // select only replaces them.
        for (i in 0 until viewModel.maxCount) {
            val emptyImage = GalleryImage(resId = R.drawable.common_shape_rect)
            selectImages.add(emptyImage)
        }

        adapter = GallerySelectAdapter(selectImages).apply {
            draggableModule?.isDragEnabled = true
            draggableModule?.isDragOnLongPressEnabled = true
            // Limits drag moves to the horizontal axis, matching the horizontal layout.
            draggableModule?.itemTouchHelperCallback?.setDragMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
            draggableModule?.setOnItemDragListener(ItemDragListener())

            // A child click inside a slot removes that slot's image, unless it is a fast repeat or
            // the item is not a GalleryImage.
            setOnItemChildClickListener { adapter, view, position ->
                val fastDoubleClick = ClickUtil.isFastDoubleClick(view.id)
                val image = adapter.getItem(position) as? GalleryImage
                if (!fastDoubleClick && image != null) {
                    unSelect(image, position)
                }
            }
        }

        binding?.rvImages?.adapter = adapter
    }

    class ItemDragListener : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            ToastUtil.shortCenter(R.string.collage_a7)
            // Enlarges the dragged item during the drag; onItemDragEnd restores the scale to 1.
            viewHolder?.itemView?.scaleX = 1.2f
            viewHolder?.itemView?.scaleY = 1.2f
        }

        override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
        }

        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            viewHolder?.itemView?.scaleX = 1f
            viewHolder?.itemView?.scaleY = 1f
        }
    }

    private fun initTitle() {
        val min = viewModel.minCount
        val max = viewModel.maxCount

        // With min 3 and max 3 the title shows "3"; with min 1 and max 5 it shows "1-5".
        if (max == min) {
            binding?.tvTitle?.text = getString(R.string.z148, max.toString())
        } else {
            binding?.tvTitle?.text = getString(R.string.z148, "$min-$max")
        }
    }

    private fun initViewClick() {
        binding?.tvNext?.setOnClickListener(this)
    }

    fun select(image: GalleryImage) {
        val data = adapter?.data ?: return

        val emptyImage = adapter?.data?.firstOrNull {
            (it as GalleryImage).uri == null
        }

        // When every slot is already filled, the image is dropped, but the next button state is
        // still recalculated.
        if (emptyImage != null) {
            val index = data.indexOf(emptyImage)
            // Removing and then inserting at the same index keeps the row length unchanged.
            adapter?.removeAt(index)
            adapter?.addData(index, image)
            SelectedImageCache.instance.let {
                if (!it.selectedImages.contains(image)) {
                    it.selectedImages.add(image)
                }
            }
        }

        val count = SelectedImageCache.instance.count()

        // For example, with min 2 and max 5, a count of 3 enables next and a count of 1 disables
        // it.
        binding?.tvNext?.isEnabled = !(count < viewModel.minCount || count > viewModel.maxCount)
    }

    private fun unSelect(image: GalleryImage, position: Int) {

        val selectCount = image.selectCount
        // The image leaves the cache only once selectCount drops below zero, so an image at 0 goes
        // to -1 and is removed.
        image.selectCount = selectCount - 1

        adapter?.removeAt(position)

        val emptyImage = GalleryImage(resId = R.drawable.common_shape_rect)
        // The new placeholder goes to the end, so the remaining filled slots shift left and keep
        // their order.
        adapter?.addData(emptyImage)

        gallery?.onUnSelect(image)

        SelectedImageCache.instance.let {
            if (it.selectedImages.contains(image) && image.selectCount < 0) {
                it.selectedImages.remove(image)
            }
        }

        val count = SelectedImageCache.instance.count()

        binding?.tvNext?.isEnabled = !(count < viewModel.minCount || count > viewModel.maxCount)
    }


    override fun onDestroyView() {
        // Cleared before super, so later calls through binding?. do nothing once the view is gone.
        binding = null
        super.onDestroyView()
    }
}
