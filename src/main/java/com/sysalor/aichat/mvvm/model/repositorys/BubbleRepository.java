/*
 * Supplies chat bubble styles through one shared instance that is created lazily by
 * holder.getInstance(). getBubbleList builds a one-element list holding defaultBubble and sets its
 * select flag to whether its id equals the saved "text_bubble_select" preference, which defaults
 * to 0. getSelectedBubbleName uses that list for VIP users, takes the first selected bubble or
 * falls back to defaultBubble, and returns its name resource. Non-VIP users get defaultBubble's
 * name directly. Because the list reuses the same defaultBubble object, each getBubbleList call
 * overwrites that object's select flag.
 */
package com.sysalor.aichat.mvvm.model.repositorys;

import beat.music.motion.tempo.video.editor.filmola.R;

import com.sysalor.aichat.application.App;
import com.sysalor.aichat.mvvm.model.bean.setting.BubbleBean;
import com.sysalor.common.util.SPUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BubbleRepository {
    @Nullable
    public static BubbleRepository instance;
    @NotNull
    public static final BubbleRepositoryHolder holder = new BubbleRepositoryHolder();
    @NotNull
    public final BubbleBean defaultBubble = new BubbleBean(0, R.drawable.bg_bubble_right_default, R.drawable.bg_radio_bubble_default, com.sysalor.common.R.string.app_default, false, false);

    // Lazily creates the shared repository with double-checked locking.
    public static final class BubbleRepositoryHolder {
        @NotNull
        public final BubbleRepository getInstance() {
            BubbleRepository bubbleRepository = BubbleRepository.instance;
            if (bubbleRepository != null) {
                return bubbleRepository;
            }
            synchronized (this) {
                // The second read inside the lock means that two threads which both saw null
                // outside it still create only one repository.
                BubbleRepository bubbleRepository2 = BubbleRepository.instance;
                if (bubbleRepository2 != null) {
                    return bubbleRepository2;
                }
                BubbleRepository bubbleRepository3 = new BubbleRepository();
                BubbleRepository.instance = bubbleRepository3;
                return bubbleRepository3;
            }
        }
    }

    // Only VIP users get their selected bubble; everyone else gets the default one.
    public final int getSelectedBubbleName() {
        BubbleBean bubbleBean;
        if (App.Companion.getInstance().vip) {
            Iterable bubbleList = getBubbleList();
            ArrayList arrayList = new ArrayList();
            for (Object obj : bubbleList) {
                BubbleBean bubble = (BubbleBean) obj;
                if (bubble.getSelect()) {
                    arrayList.add(bubble);
                }
            }
            // With the preference at 0, the default bubble is selected and returned from the list;
            // with any other saved id, nothing matches and the fallback returns that same
            // defaultBubble.
            bubbleBean = !arrayList.isEmpty() ? (BubbleBean) arrayList.get(0) : this.defaultBubble;
        } else {
            bubbleBean = this.defaultBubble;
        }
        return bubbleBean.getName();
    }

    @NotNull
    public final List<BubbleBean> getBubbleList() {
        List bubbleList = CollectionsKt.listOf(new BubbleBean[]{this.defaultBubble});
        int sp = SPUtil.getSP("text_bubble_select", 0);
        Iterator it = bubbleList.iterator();
        while (it.hasNext()) {
            BubbleBean bubbleBean = (BubbleBean) it.next();
            // The flag is set to true or false on every call, so a match from an earlier
            // preference value is cleared when the preference changes.
            bubbleBean.setSelect(bubbleBean.getId() == sp);
        }
        return bubbleList;
    }
}
