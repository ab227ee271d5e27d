package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beat.music.motion.tempo.video.editor.filmola.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the pager/list adapters: holds the items in mList, inflates getLayoutId(viewType) for
 * each row and hands each item to convert.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    protected List<T> mList = new ArrayList<>();

    /** Called once the adapter is attached to its list. */
    public abstract void onInit();

    public abstract void convert(ListViewHolder holder, T item);

    public abstract int getLayoutId(int viewType);

    /** The view type of a row; by default the pager's item layout, so getLayoutId may return it as is. */
    public int getViewType(int position) {
        return R.layout.rv_item_expert_banner;
    }

    public void setData(List<? extends T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mList;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        onInit();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        convert(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
