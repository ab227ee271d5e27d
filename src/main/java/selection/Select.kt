package selection

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Single selection in a list: [select] marks the item at [position] and [bind] redraws it in its
 * holder (or the row is notified when it has none on screen); every other item goes to [clear]
 * with its position and its holder, null when the row is not on screen.
 */
fun <T, VH : BaseViewHolder> BaseQuickAdapter<T, VH>.select(
    recyclerView: RecyclerView,
    position: Int,
    select: (T) -> Unit,
    bind: (T, VH) -> Unit,
    clear: (T, Int, VH?) -> Unit
) {
    data.forEachIndexed { index, item ->
        @Suppress("UNCHECKED_CAST")
        val holder = recyclerView.findViewHolderForAdapterPosition(index + headerLayoutCount) as? VH
        if (index == position) {
            select(item)
            if (holder != null) bind(item, holder) else notifyItemChanged(index + headerLayoutCount)
        } else {
            clear(item, index, holder)
        }
    }
}
