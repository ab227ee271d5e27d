/*
 * Publishes, through a LiveData string, the group name of the item that is last visible as a
 * RecyclerView scrolls. The caller creates the object, observes getGroupName(), then calls
 * listener() with the RecyclerView and the list backing its adapter. Each scroll callback looks up
 * the list item at the last visible position and pushes its groupName() into the LiveData.
 */
package com.sysalor.common.recyclerview;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalor.common.interfaces.IGroupName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RecyclerViewScrollGroupNameListener {

    @NotNull
    public MutableLiveData<String> groupName;

    public RecyclerViewScrollGroupNameListener() {
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        // Starts at the empty string so observers see "" rather than null before the first scroll.
        mutableLiveData.setValue("");
        this.groupName = mutableLiveData;
    }

    @NotNull
    public final MutableLiveData<String> getGroupName() {
        return this.groupName;
    }

    public final void setGroupName(@NotNull MutableLiveData<String> groupName) {
        this.groupName = groupName;
    }

    public final <T extends IGroupName> void listener(@NotNull final RecyclerView recyclerView, @NotNull final List<T> list) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView1, int i10, int i11) {
                super.onScrolled(recyclerView1, i10, i11);
                // The view must use a LinearLayoutManager or a subclass, because any other manager
                // makes this cast throw.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView1.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Skips RecyclerView.NO_POSITION (-1), which is returned when nothing is visible,
                // and skips positions past the end of list when the adapter shows more rows than
                // list holds.
                if (lastVisibleItemPosition < list.size() && lastVisibleItemPosition >= 0) {
                    try {
                        IGroupName groupName = (IGroupName) list.get(lastVisibleItemPosition);
                        getGroupName().setValue(groupName.groupName());
                    } catch (Throwable th2) {
                        th2.printStackTrace();
                    }
                }
            }
        });
    }
}
